/*
 * Adds to the base object the cross-references a spec object collects: data dictionary items, data
 * structures of called objects, called business functions, table uses and business views. Each is
 * a TreeMap keyed by name, so iteration runs in key order; the getters return the live maps for
 * callers to fill and read, and there are no setters.
 */
package com.galtavo.enterpriseone.utility.spec.template;

import com.galtavo.enterpriseone.utility.datadictionary.DdItem;
import com.galtavo.enterpriseone.utility.spec.bsvw.BsvwDesign;
import com.galtavo.enterpriseone.utility.spec.dstr.DstrDesign;

import java.util.Map;
import java.util.TreeMap;

public class EnterpriseOneSpecObject extends EnterpriseOneBaseObject {


    /**
     * Created at declaration, so these two maps exist before the constructor body runs.
     */
    private final Map<String, DdItem> ddItems = new TreeMap<>();
    private final Map<String, DstrDesign> calledObjectDstrs = new TreeMap<>();

    private final Map<String, String> calledBsfns;
    private final Map<String, TableUse> tables;
    private final Map<String, BsvwDesign> businessViews;

    public EnterpriseOneSpecObject(String objectName) {
        super(objectName);
        this.calledBsfns = new TreeMap<>();
        this.tables = new TreeMap<>();
        this.businessViews = new TreeMap<>();
    }

    /**
     * @return the ddItems
     */
    public Map<String, DdItem> getDdItems() {
        return ddItems;
    }

    /**
     * @return the calledObjectDstrs
     */
    public Map<String, DstrDesign> getCalledObjectDstrs() {
        return calledObjectDstrs;
    }

    /**
     * @return the tables
     */
    public Map<String, TableUse> getTables() {
        return tables;
    }

    /**
     * @return the businessViews
     */
    public Map<String, BsvwDesign> getBusinessViews() {
        return businessViews;
    }

    /**
     * @return the calledBsfns
     */
    public Map<String, String> getCalledBsfns() {
        return calledBsfns;
    }

}
