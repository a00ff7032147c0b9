package com.galtavo.enterpriseone.utility.spec;

/**
 * A method call on an object held in an event rule variable.
 */
public class Invoke extends EventRuleAbstract {
	private String methodName;
	private long variableId;
	private String dataType;

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public long getVariableId() {
		return variableId;
	}
	public void setVariableId(long variableId) {
		this.variableId = variableId;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toString() {
		String textString = "VA (" + variableId + ")." + methodName;
		// disabled rules are marked with a "!!!" prefix
		if (isDisabled()) textString = "!!!" + textString;
		return textString;
	}
}
