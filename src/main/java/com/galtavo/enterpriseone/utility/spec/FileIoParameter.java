/*
 * Holds one parameter mapping: a target (sequence, type word, table, alias, data type) and a
 * source picked by a fromType code, plus the from fields that describe that source. An operation
 * word is used for comparisons. Every field is set through a setter with no checks, so callers
 * decide which from fields count for a given fromType. Nothing here links one field to another.
 */
package com.galtavo.enterpriseone.utility.spec;

public class FileIoParameter {
	private int toSequence;
	/**
	 * A new object starts with toType TO_TABLE_COL, not TO_UNDEFINED, so a caller that never sets
	 * toType gets the table-column target.
	 */
	private String toType = TO_TABLE_COL;
	private String toTable;
	private String toAlias;
	private String toDataType;
	private String instance;
	private long fromId;
	/**
	 * fromType starts at 0, which equals UNDEFINED, until a caller sets one of the codes below.
	 */
	private int fromType;
	private int page;
	/**
	 * operation starts as null, and the string constants further down are the words this class
	 * offers for it.
	 */
	private String operation;
	private String fromAlias;
	private String fromDataItem;
	private String fromBusinessView;
	private String fromTemplate;
	private String fromTable;
	private long fromObjectId;
	private long fromGridId;
	private long fromSectionId;
	private int fromStyle;
	private int fromSize;
	private String fromDataType;
	
	/**
	 * Source type codes for fromType run from 0 to 14 with no gaps. setFromType accepts any int,
	 * so values outside this range are stored as given.
	 */
	public static final int UNDEFINED = 0;
	public static final int ER_VAR = 1;
	public static final int TBLE_COL = 2;
	public static final int FORM_CTL = 3;
	public static final int GRID_COL = 4;	
	public static final int GRID_BUFF = 5;
	public static final int PO_TEMPL = 6;
	public static final int SYS_VAL = 7;
	public static final int IN_COL = 8;
	public static final int OUT_COL = 9;
	public static final int RPT_VAR = 10;
	public static final int PRPT_VAR = 11;
	public static final int RPT_CONST = 12;
	public static final int SYS_VAR = 13;
	public static final int PTBLE_COL = 14;

	/**
	 * Target type words for toType. setToType stores any string, so a caller comparing against
	 * these should use equals.
	 */
	public static final String TO_UNDEFINED = "UNDEFINED";
	public static final String TO_VARIABLE = "VARIABLE";
	public static final String TO_TABLE_COL = "TABLE COLUMN";
	public static final String TO_MEMBER = "MEMBER";

	
	/**
	 * Operation words for the operation field, kept as plain strings with no check on what is
	 * stored.
	 */
	public static final String EQUAL = "EQUAL";
	public static final String NOTEQUAL = "NOTEQUAL";
	public static final String LESSTHAN = "LESSTHAN";
	public static final String LESSOREQ = "LESSOREQ";
	public static final String OUT = "OUT";
	public static final String IN = "IN";
	public static final String GRTRTHAN = "GRTRTHAN";
	public static final String GRTROREQ = "GRTROREQ";
	public static final String EMPTY = "EMPTY";
	
	
	
	public int getToSequence() {
		return toSequence;
	}
	public void setToSequence(int toSequence) {
		this.toSequence = toSequence;
	}
	public String getToTable() {
		return toTable;
	}
	public void setToTable(String toTable) {
		this.toTable = toTable;
	}
	public String getToAlias() {
		return toAlias;
	}
	public void setToAlias(String toAlias) {
		this.toAlias = toAlias;
	}
	public long getFromId() {
		return fromId;
	}
	public void setFromId(long fromId) {
		this.fromId = fromId;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public String getFromAlias() {
		return fromAlias;
	}
	public void setFromAlias(String fromAlias) {
		this.fromAlias = fromAlias;
	}
	public String getFromDataItem() {
		return fromDataItem;
	}
	public void setFromDataItem(String fromDataItem) {
		this.fromDataItem = fromDataItem;
	}
	public String getFromBusinessView() {
		return fromBusinessView;
	}
	public void setFromBusinessView(String fromBusinessView) {
		this.fromBusinessView = fromBusinessView;
	}
	public String getFromTable() {
		return fromTable;
	}
	public void setFromTable(String fromTable) {
		this.fromTable = fromTable;
	}
	public long getFromObjectId() {
		return fromObjectId;
	}
	public void setFromObjectId(long fromObjectId) {
		this.fromObjectId = fromObjectId;
	}
	public int getFromStyle() {
		return fromStyle;
	}
	public void setFromStyle(int fromStyle) {
		this.fromStyle = fromStyle;
	}
	public int getFromSize() {
		return fromSize;
	}
	public void setFromSize(int fromSize) {
		this.fromSize = fromSize;
	}
	public String getFromDataType() {
		return fromDataType;
	}
	public void setFromDataType(String fromDataType) {
		this.fromDataType = fromDataType;
	}
	/**
	 * Returns the raw code, to be matched against the int constants above; for example, 4 is
	 * GRID_COL and 7 is SYS_VAL.
	 */
	public int getFromType() {
		return fromType;
	}
	public void setFromType(int fromType) {
		this.fromType = fromType;
	}
	public String getToDataType() {
		return toDataType;
	}
	public void setToDataType(String toDataType) {
		this.toDataType = toDataType;
	}
	public String getToType() {
		return toType;
	}
	public void setToType(String toType) {
		this.toType = toType;
	}
	public long getFromGridId() {
		return fromGridId;
	}
	public void setFromGridId(long fromGridId) {
		this.fromGridId = fromGridId;
	}
	public String getFromTemplate() {
		return fromTemplate;
	}
	public void setFromTemplate(String fromTemplate) {
		this.fromTemplate = fromTemplate;
	}
	public long getFromSectionId() {
		return fromSectionId;
	}
	public void setFromSectionId(long fromSectionId) {
		this.fromSectionId = fromSectionId;
	}
	/**
	 * instance starts as null, like the other string fields that have no initializer.
	 */
	public String getInstance() {
		return instance;
	}
	public void setInstance(String instance) {
		this.instance = instance;
	}
}
