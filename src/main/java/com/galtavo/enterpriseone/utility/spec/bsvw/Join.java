/*
 * One join between two table columns in a business view. It carries a join-type code, a comparison
 * operator code and two instance numbers. The named constants give the meaning of the int codes
 * for type and operator.
 */
package com.galtavo.enterpriseone.utility.spec.bsvw;

public class Join
{
    private TableColumn leftTable;
    private TableColumn rightTable;
    private int type;
    private int operator;
    private int instance;
    private long fInstance;

    /**
     * Values for the type field. The default of 0 matches TYPE_SIMPLE, so a new join is simple
     * until set otherwise.
     */
    public final static int TYPE_SIMPLE = 0;
    public final static int TYPE_LEFTOUTER = 1;
    public final static int TYPE_RIGHTOUTER = 2;
    public final static int TYPE_SQLLEFTOUTER = 4;
    
    /**
     * Values for the operator field. The default of 0 matches OP_EQ.
     */
    public final static int OP_EQ = 0;
    public final static int OP_LT = 1;
    public final static int OP_GT = 2;
    public final static int OP_LE = 3;
    public final static int OP_GE = 4;
    public final static int OP_NE = 5;

    /**
     * Both sides start as empty TableColumn objects, so getLeftTable and getRightTable return an
     * object to fill in unless a setter has replaced it.
     */
    public Join()
    {
        leftTable = new TableColumn();
        rightTable = new TableColumn();
    }
    
    public TableColumn getLeftTable()
    {
        return leftTable;
    }

    public void setLeftTable(TableColumn leftTable)
    {
        this.leftTable = leftTable;
    }

    public TableColumn getRightTable()
    {
        return rightTable;
    }

    public void setRightTable(TableColumn rightTable)
    {
        this.rightTable = rightTable;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getOperator()
    {
        return operator;
    }

    public void setOperator(int operator)
    {
        this.operator = operator;
    }

    public int getInstance()
    {
        return instance;
    }

    public void setInstance(int instance)
    {
        this.instance = instance;
    }

    /**
     * The accessor name keeps the lowercase f of the field fInstance.
     */
    public long getfInstance()
    {
        return fInstance;
    }

    public void setfInstance(long fInstance)
    {
        this.fInstance = fInstance;
    }
}
