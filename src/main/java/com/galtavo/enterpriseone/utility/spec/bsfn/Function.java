package com.galtavo.enterpriseone.utility.spec.bsfn;

import com.galtavo.enterpriseone.utility.spec.EventRuleVariableSpec;
import com.galtavo.enterpriseone.utility.spec.SpecEvent;

import java.util.Map;
import java.util.TreeMap;

/**
 * Describes one function. Seven descriptive strings are fixed at construction and cannot change,
 * and two sorted maps of event variables and events are filled afterwards by callers through the
 * live maps the getters return.
 */
public class Function
{
    private final String name;
    private final String description;
    private final String parameterStructure;
    private final String functionCategory;
    private final String functionUse;
    private final String f3Code;
    private final String eventKey;
    /**
     * Keyed by a Long, so variables iterate in ascending numeric order.
     */
    private final Map<Long, EventRuleVariableSpec> eventVariables;
    /**
     * Double keys let events sort numerically with fractional positions: an event keyed 1.5
     * iterates before one keyed 2.0.
     */
    private final Map<Double, SpecEvent> events;
    
    /**
     * Only stores the arguments. Nulls are kept as given, and both maps start empty.
     */
    public Function(String name, String description, String parameterStructure, String functionCategory, String functionUse, String f3Code, String eventKey)
    {
        this.name = name;
        this.description = description;
        this.parameterStructure = parameterStructure;
        this.functionCategory = functionCategory;
        this.functionUse = functionUse;
        this.f3Code = f3Code;
        this.eventKey = eventKey;
        eventVariables = new TreeMap<>();
        events = new TreeMap<>();
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getParameterStructure()
    {
        return parameterStructure;
    }

    public String getFunctionCategory()
    {
        return functionCategory;
    }

    public String getFunctionUse()
    {
        return functionUse;
    }

    public String getF3Code()
    {
        return f3Code;
    }

    public String getEventKey()
    {
        return eventKey;
    }

    public Map<Long, EventRuleVariableSpec> getEventVariables()
    {
        return eventVariables;
    }

    public Map<Double, SpecEvent> getEvents()
    {
        return events;
    }
}
