/*
 * Describes one object placed in a report section: where it sits, how it is sized, what data it
 * shows, and how that data is formatted and drawn. Because it extends FormSectionControl, it can
 * sit in the per-section controls map that E1UniversalBatchEngine.getObjectTitleAndType searches
 * by object id. That method takes the title from the inherited text id or data dictionary alias.
 * Every field here is set and read through plain accessors with no checks, so unset values stay 0
 * or null.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;

public class RdaObject extends FormSectionControl {
	private long sectionId;
	/**
	 * sequence and objectSequence are two separate values with their own setters; nothing keeps
	 * them in step.
	 */
	private long sequence;
	private long objectSequence;
	/**
	 * propertyFlags and styleFlags are int words whose bits are not decoded in this class.
	 */
	private int propertyFlags;
	private int styleFlags;
	/**
	 * objectType and dataType are free strings, not checked against any fixed list.
	 */
	private String objectType;
	private int dbGroup;
	/**
	 * Position and size are longs with no bounds check, so zero or negative widths and heights are
	 * stored as given.
	 */
	private long leftCoordinate;
	private long topCoordinate;
	private long width;
	private long height;

	private String dataType;

	/**
	 * displayLength, displayDecimals and displayStyle are independent ints; nothing here ties the
	 * decimal count to the length.
	 */
	private int displayLength;
	private int displayDecimals;
	private int displayStyle; //Display Field - Style


	/**
	 * scaleFactor is kept as a raw int, and this class applies it to no value.
	 */
	private int scaleFactor;

	private String editCode;
	private int pointSize;
	/**
	 * rgbColor is stored as one int and is not split into parts here.
	 */
	private int rgbColor;

	private String justify; //Display Field - Text Justification
	private String totalType; //Display Field - Total method

	/**
	 * The log* fields hold the font as raw ints plus a face name. They are separate from
	 * pointSize, so changing pointSize leaves logHeight as it was.
	 */
	private int logHeight;
	private int logOrientation;
	private int logWeight;
	private int logCharSet;
	private int logOutPrecision;
	private int logClipPrecision;
	private int logQuality;
	private int logPitchAndFamily;
	private String logFaceName;

	/**
	 * sourceSectionId and sourceObjectId form a second section and object pair, kept apart from
	 * sectionId. They stay 0 unless set.
	 */
	private long sourceSectionId;
	private long sourceObjectId;

	/**
	 * A text id for the column header, distinct from the text id inherited from
	 * FormSectionControl.
	 */
	private long columnHeaderTextId;


	/**
	 * Sets the inherited type field to 2. Other spec classes in this package use other numbers,
	 * such as 1 in E1UniversalBatchEngine.
	 */
	public RdaObject() {
		type = 2;
	}

	public long getSectionId() {
		return sectionId;
	}

	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public int getPropertyFlags() {
		return propertyFlags;
	}

	public void setPropertyFlags(int propertyFlags) {
		this.propertyFlags = propertyFlags;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public int getDbGroup() {
		return dbGroup;
	}

	public void setDbGroup(int dbGroup) {
		this.dbGroup = dbGroup;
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

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public int getDisplayLength() {
		return displayLength;
	}

	public void setDisplayLength(int displayLength) {
		this.displayLength = displayLength;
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

	public long getSourceSectionId() {
		return sourceSectionId;
	}

	public void setSourceSectionId(long sourceSectionId) {
		this.sourceSectionId = sourceSectionId;
	}

	public long getSourceObjectId() {
		return sourceObjectId;
	}

	public void setSourceObjectId(long sourceObjectId) {
		this.sourceObjectId = sourceObjectId;
	}

	public int getDisplayStyle() {
		return displayStyle;
	}




	public void setDisplayStyle(int displayStyle) {
		this.displayStyle = displayStyle;
	}

	public long getObjectSequence() {
		return objectSequence;
	}

	public void setObjectSequence(long objectSequence) {
		this.objectSequence = objectSequence;
	}

	public int getStyleFlags() {
		return styleFlags;
	}

	public void setStyleFlags(int styleFlags) {
		this.styleFlags = styleFlags;
	}

	public int getDisplayDecimals() {
		return displayDecimals;
	}

	public void setDisplayDecimals(int displayDecimals) {
		this.displayDecimals = displayDecimals;
	}

	public String getEditCode() {
		return editCode;
	}

	public void setEditCode(String editCode) {
		this.editCode = editCode;
	}

	public int getRgbColor() {
		return rgbColor;
	}

	public void setRgbColor(int rgbColor) {
		this.rgbColor = rgbColor;
	}

	public int getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(int scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public long getColumnHeaderTextId() {
		return columnHeaderTextId;
	}

	public void setColumnHeaderTextId(long columnHeaderTextId) {
		this.columnHeaderTextId = columnHeaderTextId;
	}

}
