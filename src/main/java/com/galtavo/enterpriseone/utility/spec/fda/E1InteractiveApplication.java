/*
 * Interactive application spec that keeps forms, bitmap strips, COM objects and subform proxies in
 * sorted maps, and records whether parsing failed. Its main job is getObjectTitleAndType, which
 * resolves a form name and object ID to a kind tag and a readable title. It tries the inherited
 * controls and text IDs first, then the data dictionary items, and then the form's hyper buttons,
 * tab pages, grid and generic controls. getObjectTitle and getObjectTitleWithType both call it and
 * return parts of its result.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

import com.galtavo.enterpriseone.utility.datadictionary.DdItem;
import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneSpecProgram;
import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;
import com.galtavo.enterpriseone.utility.spec.template.TextId;

import java.util.Map;
import java.util.TreeMap;

public class E1InteractiveApplication extends EnterpriseOneSpecProgram
{
    private FdaApplicationProperties properties;
    private final Map<String, E1Form> forms;
    private final Map<Long, FdaBitmapStrip> bitmapStrip;
    private final Map<Integer, FdaComObject> comObjects;
    private final Map<String, FdaSubFormProxy> subFormProxies;
    /**
     * Fixed table of built-in command IDs to labels, filled in the constructor. It is read only
     * when a hyper button has a positive command ID.
     */
    private final Map<Long, String> commandIds;

    /**
     * Defaults to no error and no exception until a loader records a failure through the setters.
     */
    private boolean parseError = false;
    private Throwable exception = null;  
    
    public E1InteractiveApplication(String name)
    {
        super(name);
        forms = new TreeMap<>();
        bitmapStrip = new TreeMap<>();
        comObjects = new TreeMap<>();
        subFormProxies = new TreeMap<>();
        commandIds = new TreeMap<>();
        
        // A button with command 950 resolves to "Add". A positive ID not listed here is shown as
        // "Command ID " plus the number.
        commandIds.put(1L,"OK/Select");
        commandIds.put(2L,"Cancel");
        commandIds.put(950L,"Add");
        commandIds.put(951L,"Copy");
        commandIds.put(952L,"Delete");
        commandIds.put(953L,"Find");
        commandIds.put(200L,"File Menu Begin");
        commandIds.put(141L,"View Menu Begin");
        commandIds.put(142L,"Report Menu Begin");
        commandIds.put(143L,"Form Exists Begin");
        commandIds.put(144L,"Row Exists Begin");
    }
    
    public FdaApplicationProperties getProperties()
    {
        return properties;
    }

    public void setProperties(FdaApplicationProperties properties)
    {
        this.properties = properties;
    }

    public Map<String, E1Form> getForms()
    {
        return forms;
    }

    public Map<Long, FdaBitmapStrip> getBitmapStrip()
    {
        return bitmapStrip;
    }

    public Map<Integer, FdaComObject> getComObjects()
    {
        return comObjects;
    }

    public Map<String, FdaSubFormProxy> getSubFormProxies()
    {
        return subFormProxies;
    }

    @Override
    public boolean isParseError()
    {
        return parseError;
    }

    @Override
    public void setParseError(boolean parseError)
    {
        this.parseError = parseError;
    }

    @Override
    public Throwable getException()
    {
        return exception;
    }

    @Override
    public void setException(Throwable exception)
    {
        this.exception = exception;
    }          
    
    /**
     * Returns a two-element array: a kind tag ("GC", "FC", "TAB", "GRID", "HC" or "UNKNOWN") and a
     * title. A lookup that finds nothing still returns a tag with a diagnostic message instead of
     * a title.
     */
    public String[] getObjectTitleAndType(String formName, long objectId)
    {
        // Both slots start null. A null tag after the control lookup is the signal to search the
        // form itself.
        String[] reportText = new String[2]; 
        
        // Inherited controls are grouped by form name, then keyed by object ID. A missing form or
        // an ID not in the group skips to the form search below.
        Map<Long,FormSectionControl> formObjects = getControls().get(formName);
        if (formObjects != null && !formObjects.isEmpty())
        {
            FormSectionControl fc = formObjects.get(objectId);
            if ( fc != null)
            {
                TextId text = getTextIds().get(fc.getTextId());
                if ( text != null)
                {
                    // Exact class comparison, so only an FdaGridColumn itself is tagged "GC"; a
                    // subclass of it would be tagged "FC".
                    if (fc.getClass().equals(FdaGridColumn.class))
                    {
                        reportText[0] = "GC";
                        reportText[1] = text.getText().trim();  
                    }
                    else
                    {
                        reportText[0] = "FC";
                        reportText[1] = text.getText().trim();    
                    }
                }
                else
                {
                    // If Text Id is missing, assume its an alias object
                    String objName = null;
                    // Without a text ID, the data dictionary item for the control's alias supplies
                    // the title. A missing alias or item leaves objName null and leads to the
                    // diagnostic below.
                    if (fc.getDbAlias() != null && getDdItems().get(fc.getDbAlias()) != null)
                    {
                        if (fc.getClass().equals(FdaGridColumn.class))
                        {
                            // Grid columns join their two heading lines with no separator, so
                            // headings "Order" and "Number" give "OrderNumber".
                            objName = getDdItems().get(fc.getDbAlias()).getGridHeading1() + getDdItems().get(fc.getDbAlias()).getGridHeading2();
                        }
                        else
                        {
                            objName = getDdItems().get(fc.getDbAlias()).getRowHeading();
                        }
                    }
                    // A blank heading counts as missing, just like null.
                    if (objName != null && !objName.trim().isEmpty())
                    {
                        if (fc.getClass().equals(FdaGridColumn.class))
                        {
                            reportText[0] = "GC";
                            reportText[1] = objName.trim();  
                        }
                        else
                        {
                            reportText[0] = "FC";
                            reportText[1] = objName.trim();  
                        }
                    }
                    else
                    {
                        // The tag is always "FC" here, even for a grid column. The title becomes a
                        // message that names the text ID, object ID, form and alias.
                        reportText[0] = "FC";
                        reportText[1] = String.format("Text ID %d not found for Object ID %d form %s. Alias: %s.", 
                            fc.getTextId(), objectId, formName, fc.getDbAlias());                    
                    }
                }
            }
        }
        
        // Reached only when no control was found, because every control branch above sets the tag.
        if (reportText[0] == null)
        {
            E1Form form = getForms().get(formName);
            if (form != null)
            {
                // Hyper buttons take priority. Tab pages, grid and generic controls are searched
                // only when no button has this ID.
                FdaHyperButtonItem button = form.getHyperButtons().get(objectId);
                if (button == null)
                {
                    // Search tab pages
                    for (E1TabPage tabPage : form.getTabPages().values())
                    {
                        // Each tab page must have its properties set, because they are read for
                        // every page scanned. On a match the tag becomes "TAB". The loop breaks
                        // only when title text is found; otherwise it keeps scanning.
                        if (objectId == tabPage.getTabPageProperties().getObjectId())
                        {
                            TextId text = getTextIds().get(tabPage.getTabPageProperties().getTabPageTitleId());
                            reportText[0] = "TAB";
                            if (text != null)
                            {
                                reportText[1] = text.getText().trim();        
                                break;
                            }
                        }
                    }  
                    
                    if (reportText[0] == null)
                    {
                        // Check grid object
                        if (form.getGridProperties() != null)
                        {
                            // Matches only when the ID equals the form grid's own object ID. The
                            // grid's title is used only if its text ID resolves; otherwise the
                            // generic control check runs.
                            if (objectId == form.getGridProperties().getObjectId())
                            {
                                TextId text = getTextIds().get(form.getGridProperties().getTextId());                            
                                if (text != null)
                                {
                                    reportText[0] = "GRID";
                                    reportText[1] = text.getText().trim();        
                                }
                            }
                        }
                    }

                    // The last resort. The tag is "FC" whatever happens next.
                    if (reportText[0] == null)
                    {
                        // Must be a generic control
                        reportText[0] = "FC";
                        // Looked up in the form's own generic controls. This is a separate map
                        // from the inherited controls checked at the start.
                        FdaGenericControl genCtl = form.getFormGenericControls().get(objectId);
                        if (genCtl != null)
                        {
                            TextId text = getTextIds().get(genCtl.getTextId());
                            if (text != null)
                            {
                                reportText[1] = text.getText().trim();
                            }
                            else
                            {
                                // Still not yet, try getting the text from the dd
                                if (genCtl.getDbAlias() != null &&
                                    getDdItems().get(genCtl.getDbAlias()) != null &&
                                    getDdItems().get(genCtl.getDbAlias()).getRowHeading() != null)
                                {
                                    // The trimmed row heading is used only when the alias, the
                                    // dictionary item and its row heading are all non-null.
                                    reportText[1] = getDdItems().get(genCtl.getDbAlias()).getRowHeading().trim();
                                }
                                
                                // Still null means neither text source gave a title, so a message
                                // naming the control, text ID and form is used.
                                if (reportText[1] == null)
                                {
                                    reportText[1] = String.format("Generic Control ID %d Text Id %d not found for \"%s\" ", objectId, genCtl.getTextId(), formName);                                
                                }                                
                            }
                        }
                        else
                        {
                            // The ID matched no button, tab page, grid or generic control on this
                            // form.
                            reportText[1] = String.format("Form Control ID %d not found for \"%s\" ", objectId, formName);                        
                        }
                    }
                }
                else
                {
                    // A positive command ID is resolved through commandIds. Zero or below means
                    // the label comes from the button's text ID instead.
                    if (button.getCommandId() > 0)
                    {
                        if (commandIds.containsKey(button.getCommandId()))
                        {
                            reportText[0] = "HC";
                            reportText[1] = commandIds.get(button.getCommandId()).trim();
                        }
                        else
                        {
                            reportText[0] = "HC";
                            reportText[1] = "Command ID " + button.getCommandId();
                        }
                    }
                    else
                    {
                        // Must be a text ID
                        TextId text = getTextIds().get(button.getTextId());
                        if (text != null)
                        {
                            // Button text may hold a label and a second part separated by a tab.
                            // "Save\t Ctrl+S" becomes "Save/Ctrl+S": only the part after the tab
                            // is trimmed, and anything after a second tab is dropped.
                            String[] parsed = text.getText().split("\t");
                            reportText[0] = "HC";
                            if (parsed.length > 1)
                            {
                                reportText[1] = parsed[0] + "/" + parsed[1].trim();
                            }
                            else
                            {                                
                                reportText[1] = text.getText().trim();
                            }
                        }
                        else
                        {
                            reportText[0] = "HC";
                            reportText[1] = String.format("Button Control ID %d Text Id %d not found for \"%s\" ", objectId, button.getTextId(), formName);                        
                        }
                    }
                }                
            }
            else
            {
                // Tag "UNKNOWN" is produced only when no control matched and the form name is not
                // in the forms map.
                reportText[0] = "UNKNOWN";
                reportText[1] = String.format("Form \"%s\" not found for Obj Id %d", formName, objectId);                        
            }
        }
        return reportText;
    }    
    
    /**
     * Returns only the title slot. It can be null only when a tab page matched without resolvable
     * title text.
     */
    public String getObjectTitle(String formName, long objectId)
    {
        String[] test = getObjectTitleAndType(formName, objectId);
        return test[1];
    }
    
    /**
     * Joins tag and title with a space, for example "HC Add".
     */
    public String getObjectTitleWithType(String formName, long objectId)
    {
        String[] test = getObjectTitleAndType(formName, objectId);
        return test[0] + " " + test[1];
    }    
}
