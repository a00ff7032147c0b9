package com.galtavo.enterpriseone.utility.spec;

/**
 * One parameter of a business function call or an interconnect, keyed by its item id in the
 * rule's parameter map. parameterType tells which of the source fields are filled: 1 report
 * constant, 2 report variable, 3 previous report variable, 4 variable, 5 template member, 6 table
 * column, 7 system value, 8 literal, 9 previous table column, 10 output column, 11 text variable,
 * 12 input column, 13 grid column, 14 form control, 15 grid buffer column, 16 QBE column, 17 system
 * variable, 18 constant, 0 undefined.
 */
public class EventRuleParameter {
	private long itemId;
	private String itemType;
	private String direction;
	private int parameterType;
	private String businessView;
	private String table;
	private String alias;
	private int tableSequence;
	private String literalType;
	private String literalValue;
	private String templateName;
	private long objectId;
	private int style;
	private String objectType;
	private int size;
	private long sectionId;
	private int dataItemSequence;
	private long gridId;

	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public int getParameterType() {
		return parameterType;
	}
	public void setParameterType(int parameterType) {
		this.parameterType = parameterType;
	}
	public void setBusinessView(String businessView) {
		this.businessView = businessView;
	}
	public void setTable(String table) {
		this.table = table;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setTableSequence(int tableSequence) {
		this.tableSequence = tableSequence;
	}
	public void setLiteralType(String literalType) {
		this.literalType = literalType;
	}
	public String getLiteralValue() {
		return literalValue;
	}
	public void setLiteralValue(String literalValue) {
		this.literalValue = literalValue;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
	public void setStyle(int style) {
		this.style = style;
	}
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}
	public void setDataItemSequence(int dataItemSequence) {
		this.dataItemSequence = dataItemSequence;
	}
	public void setGridId(long gridId) {
		this.gridId = gridId;
	}
}
