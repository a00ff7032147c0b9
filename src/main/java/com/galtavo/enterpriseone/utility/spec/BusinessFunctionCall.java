package com.galtavo.enterpriseone.utility.spec;

/**
 * A business function call: the function name, its data structure (the inherited template name)
 * and its parameters in the inherited map.
 */
public class BusinessFunctionCall extends EventRuleParamatizedAbstract {
	private String function;

	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}

	@Override
	public String toString() {
		String textString = "Call BSFN: " + function + " (" + getDstrTemplateName() + ")";
		// disabled rules are marked with a "!!!" prefix
		if (isDisabled()) textString = "!!!" + textString;
		return textString;
	}
}
