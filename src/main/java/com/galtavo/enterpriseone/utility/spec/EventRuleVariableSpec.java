/*
 * Plain holder for one event-rule variable: where it sits (form name, object id, event id, scope
 * code) and what it is (name, id, alias, data type, size). toString joins the name, data type,
 * size and alias.
 */
package com.galtavo.enterpriseone.utility.spec;

public class EventRuleVariableSpec {
	/**
	 * The scope codes are raw ints, and setScope does no range check, so any int can be stored in
	 * scope.
	 */
	public static final int SCOPE_FORM = 9;
	public static final int SCOPE_GRID = 73;
	public static final int SCOPE_EVENT_32 = 32;
	public static final int SCOPE_EVENT_33 = 33;
	public static final int SCOPE_SECTION = 8;
	public static final int SCOPE_UBE = 5;
	private String formName;
	private String variableName;
	private long variableId;
	private long objectId;
	/**
	 * eventId is a double here, while GbrLink keeps its eventId as a long.
	 */
	private double eventId;
	private String alias;
	private int scope;
	private String dataType;
	private int size;
	
	public String getVariableName() {
		return variableName;
	}
	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}
	public long getVariableId() {
		return variableId;
	}
	public void setVariableId(long variableId) {
		this.variableId = variableId;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public int getScope() {
		return scope;
	}
	public void setScope(int scope) {
		this.scope = scope;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Null fields print as the word null. For example, name X, type null, size 0 and alias null
	 * give "X (null, 0, null)".
	 */
	public String toString() {
		return variableName + " (" + dataType + ", " + size + ", " + alias + ")";
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public double getEventId() {
		return eventId;
	}

	public void setEventId(double eventId) {
		this.eventId = eventId;
	}
}
