/*
 * Holds the layout, text and font settings of one row entry as a plain mutable bean, where every
 * field has its own getter and setter with no validation and no derived state. A new instance has
 * type "TEXT", the four String fields justify, totalType, logFaceName and editCode set to the
 * empty string, and every numeric field set to zero. The log* fields use the same names and types
 * as the font fields on RdaSectionProperties. Unlike that class, propertyFlags here is never
 * decoded into booleans.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public class RdaRowProperties {

    private long sectionId;

    private long rowId;

    private String type;

    /**
     * The value is stored exactly as given and never split into bits here, so whatever reads it
     * has to interpret each bit itself.
     */
    private int propertyFlags;

    /**
     * Position and size are independent longs with no range check, so negative or zero widths and
     * heights are kept as passed in.
     */
    private long leftCoordinate;

    private long topCoordinate;

    private long width;

    private long height;

    private int scaleFactor;

    private long textId;

    private long rowTextId;

    private long objectId;

    /**
     * No order between this value and objectIdThruRow is enforced, so code that treats the two as
     * a span has to check which one is smaller itself.
     */
    private long objectIdFromRow;

    private long objectIdThruRow;

    private int pointSize;

    private int ulineThickness;

    /**
     * The empty-string defaults keep the getters from returning null on a fresh instance, but each
     * setter stores its argument unchanged, null included.
     */
    private String justify = "";

    private int displayStyle;

    private String totalType = "";

    /**
     * The nine log* fields line up one to one with those on RdaSectionProperties. Neither class
     * refers to the other, so moving font settings between them is a field-by-field copy.
     */
    private int logHeight;

    private int logOrientation;

    private int logWeight;

    private int logCharSet;

    private int logOutPrecision;

    private int logClipPrecision;

    private int logQuality;

    private int logPitchAndFamily;

    private String logFaceName = "";

    private String editCode = "";

    /**
     * Type is the only field with a non-empty default, so code that branches on getType sees
     * "TEXT" for any row whose type was never set.
     */
    public RdaRowProperties() {
        type = "TEXT";
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getType() {
        return type;
    }

    /**
     * Nothing limits type to known values, so any String, including null, replaces the "TEXT"
     * default.
     */
    public void setType(String type) {
        this.type = type;
    }

    public int getPropertyFlags() {
        return propertyFlags;
    }

    public void setPropertyFlags(int propertyFlags) {
        this.propertyFlags = propertyFlags;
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

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public long getRowTextId() {
        return rowTextId;
    }

    public void setRowTextId(long rowTextId) {
        this.rowTextId = rowTextId;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public int getPointSize() {
        return pointSize;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    public String getJustify() {
        return justify;
    }

    public void setJustify(String justify) {
        this.justify = justify;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public String getTotalType() {
        return totalType;
    }

    public void setTotalType(String totalType) {
        this.totalType = totalType;
    }

    public int getLogHeight() {
        return logHeight;
    }

    public void setLogHeight(int logHeight) {
        this.logHeight = logHeight;
    }

    public int getLogOrientation() {
        return logOrientation;
    }

    public void setLogOrientation(int logOrientation) {
        this.logOrientation = logOrientation;
    }

    public int getLogWeight() {
        return logWeight;
    }

    public void setLogWeight(int logWeight) {
        this.logWeight = logWeight;
    }

    public int getLogCharSet() {
        return logCharSet;
    }

    public void setLogCharSet(int logCharSet) {
        this.logCharSet = logCharSet;
    }

    public int getLogOutPrecision() {
        return logOutPrecision;
    }

    public void setLogOutPrecision(int logOutPrecision) {
        this.logOutPrecision = logOutPrecision;
    }

    public int getLogClipPrecision() {
        return logClipPrecision;
    }

    public void setLogClipPrecision(int logClipPrecision) {
        this.logClipPrecision = logClipPrecision;
    }

    public int getLogQuality() {
        return logQuality;
    }

    public void setLogQuality(int logQuality) {
        this.logQuality = logQuality;
    }

    public int getLogPitchAndFamily() {
        return logPitchAndFamily;
    }

    public void setLogPitchAndFamily(int logPitchAndFamily) {
        this.logPitchAndFamily = logPitchAndFamily;
    }

    public String getLogFaceName() {
        return logFaceName;
    }

    public void setLogFaceName(String logFaceName) {
        this.logFaceName = logFaceName;
    }

    public int getUlineThickness() {
        return ulineThickness;
    }

    public void setUlineThickness(int ulineThickness) {
        this.ulineThickness = ulineThickness;
    }

    public long getObjectIdFromRow() {
        return objectIdFromRow;
    }

    public void setObjectIdFromRow(long objectIdFromRow) {
        this.objectIdFromRow = objectIdFromRow;
    }

    public long getObjectIdThruRow() {
        return objectIdThruRow;
    }

    public void setObjectIdThruRow(long objectIdThruRow) {
        this.objectIdThruRow = objectIdThruRow;
    }

    public String getEditCode() {
        return editCode;
    }

    public void setEditCode(String editCode) {
        this.editCode = editCode;
    }
}
