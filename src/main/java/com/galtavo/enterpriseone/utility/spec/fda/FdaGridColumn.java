/*
 * Describes one grid column. It extends FormSectionControl directly rather than FdaFormControl, so
 * it repeats its own form name, group id, style, override flag and override map, and its
 * constructor marks it with inherited type 1 instead of 0. A column is tied to a grid only through
 * the numeric gridId, and carries sequenceNumber and sortSequence as plain ints that nothing here
 * checks.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;

import java.util.TreeMap;

public class FdaGridColumn extends FormSectionControl {

    private String formName;

    private int gridId;

    private int dbGroupId;

    private int sequenceNumber;


    private int sortSequence;

    private int displayStyle;

    /**
     * moreFlags is an int while flags is a long; both are raw values stored unchanged.
     */
    private int moreFlags;
    private boolean overrideTextFlag;

    /**
     * The capitalised field names are used as they stand; their setters assign without this.
     * because the lowercase parameter names differ, so renaming a field to match its parameter
     * would need this. added or the assignment would do nothing.
     */
    private int NumberOfTextChar;
    private boolean Visible;

    private boolean inputCapable;

    /**
     * Sort order is a free string, separate from the int sortSequence; neither is validated.
     */
    private String sortOrder;

    private long cgStyle;

    private long flags;

    private  long idInstance;


    private long valueText;

    /**
     * Final and created in the constructor, so never null; getDdOverrides hands out this live map,
     * not a copy.
     */
    private final TreeMap<String, String> ddOverrides;

    public FdaGridColumn() {
        // Type 1 marks a grid column, while FdaFormControl sets 0 for form controls.
        this.type = 1;
        ddOverrides = new TreeMap<>();
    }


    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public int getGridId() {
        return gridId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public int getDbGroupId() {
        return dbGroupId;
    }

    public void setDbGroupId(int dbGroupId) {
        this.dbGroupId = dbGroupId;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }



    public boolean isOverrideTextFlag() {
        return overrideTextFlag;
    }

    public void setOverrideTextFlag(boolean overrideTextFlag) {
        this.overrideTextFlag = overrideTextFlag;
    }

    public int getNumberOfTextChar() {
        return NumberOfTextChar;
    }

    public void setNumberOfTextChar(int numberOfTextChar) {
        NumberOfTextChar = numberOfTextChar;
    }

    public boolean isVisible() {
        return Visible;
    }

    public void setVisible(boolean visible) {
        Visible = visible;
    }

    public boolean isInputCapable() {
        return inputCapable;
    }

    public void setInputCapable(boolean inputCapable) {
        this.inputCapable = inputCapable;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }


    public long getCgStyle() {
        return cgStyle;
    }

    public void setCgStyle(long cgStyle) {
        this.cgStyle = cgStyle;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public TreeMap<String, String> getDdOverrides() {
        return ddOverrides;
    }

    public int getSortSequence() {
        return sortSequence;
    }

    public void setSortSequence(int sortSequence) {
        this.sortSequence = sortSequence;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public int getMoreFlags() {
        return moreFlags;
    }

    public void setMoreFlags(int moreFlags) {
        this.moreFlags = moreFlags;
    }

    public long getValueText() {
        return valueText;
    }

    public void setValueText(long valueText) {
        this.valueText = valueText;
    }

    public long getIdInstance() {
        return idInstance;
    }

    public void setIdInstance(long idInstance) {
        this.idInstance = idInstance;
    }
}
