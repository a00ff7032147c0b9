/*
 * Variable spec for an interface variable: it adds flags and the szLibId and szIId strings to the
 * inherited fields, and prints only the name and data type.
 */
package com.galtavo.enterpriseone.utility.spec;

public class EventRuleInterfaceVariable extends EventRuleVariableSpec {
	private long objectId;
	private int flags;
	private String szLibId;
	private String szIId;
	
	public EventRuleInterfaceVariable() {
		super();
		setAlias("Interface Variable");
	}
	
	@Override
	public String toString() {
		return getVariableName() + " (" + getDataType() + ")";
	}

	@Override
	public long getObjectId() {
		return objectId;
	}
	
	@Override
	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getSzLibId() {
		return szLibId;
	}

	public void setSzLibId(String szLibId) {
		this.szLibId = szLibId;
	}

	public String getSzIId() {
		return szIId;
	}

	public void setSzIId(String szIId) {
		this.szIId = szIId;
	}
}
