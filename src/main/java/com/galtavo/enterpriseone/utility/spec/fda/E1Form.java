/*
 * One form of an interactive application. It holds scalar parts (properties, grid, interconnect
 * structure, parent-child key) that stay null until set, and four maps built empty in the
 * constructor. Those maps are final and returned live, so loaders add hyper buttons, tab pages,
 * text segments and generic controls straight into them. E1InteractiveApplication reads the hyper
 * button, tab page, grid and generic control entries to resolve an object ID to a title.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

import java.util.Map;
import java.util.TreeMap;

public class E1Form
{
    private String formName;
    private FdaFormPropertiesType formProperties;
    /**
     * Can be null. E1InteractiveApplication checks it before comparing the grid's object ID.
     */
    private FdaGrid gridProperties;
    /**
     * Keyed by object ID, and looked up by that ID when a title is resolved.
     */
    private final Map<Long, FdaGenericControl> formGenericControls;
    /**
     * Keyed by object ID. A hit here makes the title lookup report the object as a hyper button.
     */
    private final Map<Long, FdaHyperButtonItem> hyperButtons;
    private FdaInterconnectStructure interconnectStructure;
    private final Map<Integer, E1TabPage> tabPages;
    private final Map<Long, E1TextSegment> textSegments;
    private FdaParentChild parentChildKey;
    
    /**
     * Creates only the four maps, so the other fields read null until their setters run.
     */
    public E1Form()
    {
        hyperButtons = new TreeMap<>();
        tabPages = new TreeMap<>();
        textSegments = new TreeMap<>();
        formGenericControls = new TreeMap<>();
    }

    public Map<Long, FdaHyperButtonItem> getHyperButtons()
    {
        return hyperButtons;
    }

    public FdaInterconnectStructure getInterconnectStructure()
    {
        return interconnectStructure;
    }

    public void setInterconnectStructure(FdaInterconnectStructure interconnectStructure)
    {
        this.interconnectStructure = interconnectStructure;
    }

    public FdaGrid getGridProperties()
    {
        return gridProperties;
    }

    public void setGridProperties(FdaGrid gridProperties)
    {
        this.gridProperties = gridProperties;
    }

    public Map<Integer, E1TabPage> getTabPages()
    {
        return tabPages;
    }

    public Map<Long, E1TextSegment> getTextSegments()
    {
        return textSegments;
    }

    public FdaParentChild getParentChildKey()
    {
        return parentChildKey;
    }

    public void setParentChildKey(FdaParentChild parentChildKey)
    {
        this.parentChildKey = parentChildKey;
    }

    public String getFormName()
    {
        return formName;
    }

    public void setFormName(String formName)
    {
        this.formName = formName;
    }

    public FdaFormPropertiesType getFormProperties()
    {
        return formProperties;
    }

    public void setFormProperties(FdaFormPropertiesType formProperties)
    {
        this.formProperties = formProperties;
    }

    public Map<Long, FdaGenericControl> getFormGenericControls()
    {
        return formGenericControls;
    }
}
