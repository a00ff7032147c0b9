package com.galtavo.enterpriseone.utility.spec;

/**
 * An assignment, kept as its text (for example "VA (1) = 5") and its data type.
 */
public class Assign extends EventRuleAbstract {
	private String type;

	public void setType(String type) {
		this.type = type;
	}
}
