package com.galtavo.enterpriseone.utility.spec;

/**
 * An If or While line, kept as its criterion text; type tells which of the two it is.
 */
public class LogicControl extends EventRuleAbstract {
	private String type;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
