package com.galtavo.enterpriseone.utility.spec.bsfn;

import java.util.Map;
import java.util.TreeMap;

/**
 * Business function design that keeps its functions in a map sorted by key, and sets the inherited
 * type code to 3.
 */
public class BsfnNerCDesign extends BsfnDesign
{
    /**
     * A TreeMap, so getFunctions iterates in ascending key order. It is returned live, so callers
     * fill it directly.
     */
    private final Map<String, Function> functions;

    public BsfnNerCDesign (String objectName)
    {
        super(objectName);
        type = 3;
        functions = new TreeMap<>();
    }

    public Map<String, Function> getFunctions()
    {
        return functions;
    }
}
