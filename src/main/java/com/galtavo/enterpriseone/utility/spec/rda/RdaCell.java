/*
 * Holds one cell of a report row: the section, row and column it sits in, two text ids, a flags
 * word, a column object id, a type string, a display length and the font it uses. Each setter
 * stores its value unchanged and each getter returns it, so unset numbers read 0 and unset strings
 * read null.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public class RdaCell {
	private long sectionId;
	private long rowId;
	private long columnId;
	/**
	 * textId and cellTextId are separate fields with their own accessors; setting one does not
	 * fill the other.
	 */
	private long textId;
	private long cellTextId;
	/**
	 * The flags are held as a single long. No bit helpers exist here, so callers test the bits
	 * themselves.
	 */
	private long propertyFlags;
	private long columnObjectId;
	/**
	 * type is a free string with no check against a fixed set of values.
	 */
	private String type;
	private int displayLength;
	/**
	 * The log* font fields are stored as raw ints plus a face name string, with no range checks
	 * and no defaults beyond Java's.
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

	public long getColumnId() {
		return columnId;
	}

	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}

	public long getTextId() {
		return textId;
	}

	public void setTextId(long textId) {
		this.textId = textId;
	}

	public long getColumnObjectId() {
		return columnObjectId;
	}

	public void setColumnObjectId(long columnObjectId) {
		this.columnObjectId = columnObjectId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public long getPropertyFlags() {
		return propertyFlags;
	}

	public void setPropertyFlags(long propertyFlags) {
		this.propertyFlags = propertyFlags;
	}

	public int getDisplayLength() {
		return displayLength;
	}

	/**
	 * displayLength has no lower bound enforced, so zero or negative values are kept as given.
	 */
	public void setDisplayLength(int displayLength) {
		this.displayLength = displayLength;
	}

	public long getCellTextId() {
		return cellTextId;
	}

	public void setCellTextId(long cellTextId) {
		this.cellTextId = cellTextId;
	}
}
