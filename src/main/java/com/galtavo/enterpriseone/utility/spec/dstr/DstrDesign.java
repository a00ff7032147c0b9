/*
 * Data structure design with the type code set to 5. It adds a map from integer positions to long
 * values, sorted by position.
 */
package com.galtavo.enterpriseone.utility.spec.dstr;

import com.galtavo.enterpriseone.utility.spec.template.DstrDesignAbstract;

import java.util.Map;
import java.util.TreeMap;

public class DstrDesign extends DstrDesignAbstract
{
    /**
     * TreeMap keyed by Integer, so iteration runs from the lowest position upward. It is final and
     * returned live.
     */
    private final Map<Integer,Long> sequence;

    public DstrDesign(String objectName)
    {
        super(objectName);
        this.type = 5;
        this.sequence = new TreeMap<>();
    }     
    
    public DstrDesign()
    {
        super();
        this.type = 5;
        this.sequence = new TreeMap<>();
    }     
    
    public Map<Integer,Long> getSequence()
    {
        return sequence;
    }
}
