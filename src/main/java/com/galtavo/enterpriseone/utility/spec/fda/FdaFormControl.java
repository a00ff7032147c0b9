/*
 * Abstract base for form controls that holds the layout, style flags, text ids and override map
 * shared by its subclasses, and leaves the control type to them. Edit fields, grids, radio buttons
 * and hyper item containers return a fixed type and ignore setControlType, while generic controls
 * and subform proxies store whatever type they are given. The constructor marks each such control
 * with inherited type 0, whereas grid columns, which extend FormSectionControl directly, use 1.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;

import java.util.TreeMap;

public abstract class FdaFormControl  extends FormSectionControl {


    private String formName;
    private int tabOrderIndex;

    private int dbGroupId;

    // location of control in the form
    private long leftCoordinate;
    /**
     * Left and top coordinates are longs, unlike the int width and height, and all four are stored
     * without bounds checks, so negative or off-form values pass through unchanged.
     */
    private long topCoordinate;


    private int width;
    private int height;

    /**
     * Style flags are kept as raw long bit sets; this class neither decodes nor validates them.
     */
    private long winStyleFlag;
    private long exWindowsStyleFlag;


    private boolean overrideTextFlag;

    private  boolean valueRequired;
    private long windowItemId;
    private long standardFlags;

    private long nextEvent;

    private long cgStyle;

    /**
     * Value, tooltip and grid format text ids are numeric references held as longs and 0 until
     * set; the text itself is not stored here.
     */
    private long controlValueId;

    private long toolTipTextId;


    private long alternateGridFormatTextId;


    // if control is a check box, the values that represent the checked / unchecked states
    private String compareStyle;
    private String checkedCompareStyle;
    private String uncheckedCompareStyle;


    /**
     * Map from string key to string value; it is final and created in the constructor, so it is
     * never null, and as a TreeMap it iterates in sorted key order.
     */
    private final TreeMap<String, String> ddOverrides;

    public FdaFormControl() {
        super();
        // Type 0 is set for every form control; FdaGridColumn sets 1, so code reading the
        // inherited type can tell the two apart.
        this.type = 0;
        ddOverrides = new TreeMap<>();
    }


    /**
     * Fixed-type subclasses return a constant string, while stored-type ones return null until
     * setControlType has been called.
     */
    public abstract String getControlType();

    /**
     * May do nothing: fixed-type subclasses discard the argument, so callers cannot rely on
     * getControlType returning what they set.
     */
    public abstract void setControlType(String controlType);


    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }



    public int getTabOrderIndex() {
        return tabOrderIndex;
    }

    public void setTabOrderIndex(int tabOrderIndex) {
        this.tabOrderIndex = tabOrderIndex;
    }

    public long getLeftCoordinate() {
        return leftCoordinate;
    }

    public void setLeftCoordinate(long leftCoordinate) {
        this.leftCoordinate = leftCoordinate;
    }

    public long getTopCoordinate() {
        return topCoordinate;
    }

    public void setTopCoordinate(long topCoordinate) {
        this.topCoordinate = topCoordinate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getWinStyleFlag() {
        return winStyleFlag;
    }

    public void setWinStyleFlag(long winStyleFlag) {
        this.winStyleFlag = winStyleFlag;
    }

    public boolean isOverrideTextFlag() {
        return overrideTextFlag;
    }

    public void setOverrideTextFlag(boolean overrideTextFlag) {
        this.overrideTextFlag = overrideTextFlag;
    }

    public long getWindowItemId() {
        return windowItemId;
    }

    public void setWindowItemId(long windowItemId) {
        this.windowItemId = windowItemId;
    }

    public long getStandardFlags() {
        return standardFlags;
    }

    public void setStandardFlags(long standardFlags) {
        this.standardFlags = standardFlags;
    }

    public long getNextEvent() {
        return nextEvent;
    }

    public void setNextEvent(long nextEvent) {
        this.nextEvent = nextEvent;
    }

    public int getDbGroupId() {
        return dbGroupId;
    }

    public void setDbGroupId(int dbGroupId) {
        this.dbGroupId = dbGroupId;
    }


    public long getCgStyle() {
        return cgStyle;
    }

    public void setCgStyle(long cgStyle) {
        this.cgStyle = cgStyle;
    }


    /**
     * Returns the live map rather than a copy, so entries put through it change this control's
     * overrides directly; with no setter, the map itself cannot be replaced.
     */
    public TreeMap<String, String> getDdOverrides() {
        return ddOverrides;
    }

    public String getCompareStyle() {
        return compareStyle;
    }

    public void setCompareStyle(String compareStyle) {
        this.compareStyle = compareStyle;
    }

    public long getControlValueId() {
        return controlValueId;
    }

    public void setControlValueId(long controlValueId) {
        this.controlValueId = controlValueId;
    }

    public long getToolTipTextId() {
        return toolTipTextId;
    }

    public void setToolTipTextId(long toolTipTextId) {
        this.toolTipTextId = toolTipTextId;
    }

    public boolean isValueRequired() {
        return valueRequired;
    }

    public void setValueRequired(boolean valueRequired) {
        this.valueRequired = valueRequired;
    }

    public String getCheckedCompareStyle() {
        return checkedCompareStyle;
    }

    public void setCheckedCompareStyle(String checkedCompareStyle) {
        this.checkedCompareStyle = checkedCompareStyle;
    }

    public String getUncheckedCompareStyle() {
        return uncheckedCompareStyle;
    }

    public void setUncheckedCompareStyle(String uncheckedCompareStyle) {
        this.uncheckedCompareStyle = uncheckedCompareStyle;
    }

    public long getExWindowsStyleFlag() {
        return exWindowsStyleFlag;
    }

    public void setExWindowsStyleFlag(long exWindowsStyleFlag) {
        this.exWindowsStyleFlag = exWindowsStyleFlag;
    }

    public long getAlternateGridFormatTextId() {
        return alternateGridFormatTextId;
    }

    public void setAlternateGridFormatTextId(long alternateGridFormatTextId) {
        this.alternateGridFormatTextId = alternateGridFormatTextId;
    }
}
