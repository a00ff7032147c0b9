/*
 * Models a business view design: its primary table and index, the tables it uses, index columns,
 * numbered view columns and the joins between tables. Both constructors set the type code to 4 and
 * start every collection empty. Each setter swaps in the caller's collection in place of the
 * current one. getBusinessViewType derives its result from both the stored type and the join list,
 * so joins should be loaded before the type is read.
 */
package com.galtavo.enterpriseone.utility.spec.bsvw;

import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneBaseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BsvwDesign extends EnterpriseOneBaseObject
{
    private String primaryTable;
    private String description;
    private String systemCode;
    private String businessViewUse;
    /**
     * Raw stored value. Read it through getBusinessViewType, which may report TYPE_NONE instead.
     */
    private int businessViewType;
    private long primaryIndex;
    private int style;
    private List<String> tables;
    private List<TableColumn> indexColumns;
    /**
     * TreeMap, so columns iterate in ascending order of their integer key.
     */
    private Map<Integer, BsvwColumn> bsvwColumns;
    private List<Join> join;
    
    /**
     * TYPE_NONE is never stored by this class. getBusinessViewType reports it only in place of a
     * stored TYPE_SIMPLE when the view has no joins.
     */
    public final static int TYPE_NONE = 99;
    public final static int TYPE_SIMPLE = 0;
    public final static int TYPE_UNION = 1;
    public final static int TYPE_DISTINCT= 2;
    public final static int TYPE_DISTINCTUNION = 3;
    public final static int TYPE_UNIONALL= 4;
    public final static int TYPE_DISTINCTUNIONALL= 5;
    
    public BsvwDesign(String objectName)
    {
        super(objectName);
        type = 4;
        tables = new ArrayList<>();
        join = new ArrayList<>();
        bsvwColumns = new TreeMap<>();
        indexColumns = new ArrayList<>();
    }    
    
    /**
     * Matches the named constructor's setup, so a view built either way starts with the same empty
     * collections and type code.
     */
    public BsvwDesign()
    {
        super();
        type = 4;
        tables = new ArrayList<>();
        join = new ArrayList<>();
        bsvwColumns = new TreeMap<>();
        indexColumns = new ArrayList<>();
    }    
    
    public String getPrimaryTable()
    {
        return primaryTable;
    }

    public void setPrimaryTable(String primaryTable)
    {
        this.primaryTable = primaryTable;
    }

    public long getPrimaryIndex()
    {
        return primaryIndex;
    }

    public void setPrimaryIndex(long primaryIndex)
    {
        this.primaryIndex = primaryIndex;
    }

    public int getStyle()
    {
        return style;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public List<String> getTables()
    {
        return tables;
    }

    /**
     * Replaces the list rather than copying into it, so later changes the caller makes to that
     * list show up here.
     */
    public void setTables(List<String> tables)
    {
        this.tables = tables;
    }

    public List<TableColumn> getIndexColumns()
    {
        return indexColumns;
    }

    public void setIndexColumns(List<TableColumn> indexColumns)
    {
        this.indexColumns = indexColumns;
    }

    public Map<Integer, BsvwColumn> getBsvwColumns()
    {
        return bsvwColumns;
    }

    public void setBsvwColumns(Map<Integer, BsvwColumn> bsvwColumns)
    {
        this.bsvwColumns = bsvwColumns;
    }

    public List<Join> getJoin()
    {
        return join;
    }

    public void setJoin(List<Join> join)
    {
        this.join = join;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Overrides the base accessor to store the system code in this class's own field.
     */
    @Override
    public String getSystemCode()
    {
        return systemCode;
    }

    @Override
    public void setSystemCode(String systemCode)
    {
        this.systemCode = systemCode;
    }

    public String getBusinessViewUse()
    {
        return businessViewUse;
    }

    public void setBusinessViewUse(String businessViewUse)
    {
        this.businessViewUse = businessViewUse;
    }

    /**
     * Derives the reported type from the stored value and the join list. For example, stored 0
     * with no joins gives TYPE_NONE (99), stored 0 with one join gives 0, and stored 1 with no
     * joins gives 1.
     */
    public int getBusinessViewType()
    {
        int bvType = businessViewType;
        if (businessViewType == 0 && join.isEmpty())
        {
            bvType = TYPE_NONE;
        }
        return bvType;
    }

    public void setBusinessViewType(int businessViewType)
    {
        this.businessViewType = businessViewType;
    }
}
