/*
 * One tab page of a form: its control properties plus its child controls, sorted by integer key in
 * a TreeMap.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

import java.util.TreeMap;

public class E1TabPage
{
    /**
     * Must be set before E1InteractiveApplication resolves titles, since it reads each page's
     * object ID and title text ID.
     */
    private FdaTabPageControl tabPageProperties;
    private TreeMap<Integer,FdaTabPageChild> tabChildren = new TreeMap<>();    

    public FdaTabPageControl getTabPageProperties()
    {
        return tabPageProperties;
    }

    public void setTabPageProperties(FdaTabPageControl tabPageProperties)
    {
        this.tabPageProperties = tabPageProperties;
    }

    public TreeMap<Integer, FdaTabPageChild> getTabChildren()
    {
        return tabChildren;
    }

    /**
     * Replaces the whole map instead of copying entries into it.
     */
    public void setTabChildren(TreeMap<Integer, FdaTabPageChild> tabChildren)
    {
        this.tabChildren = tabChildren;
    }
}
