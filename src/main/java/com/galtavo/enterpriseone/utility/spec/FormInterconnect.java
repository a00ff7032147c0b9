package com.galtavo.enterpriseone.utility.spec;

/**
 * Event rule that calls a form of an application with a version; its parameters live in the
 * inherited map.
 */
public class FormInterconnect extends EventRuleParamatizedAbstract {
	private String applicationName;
	private String formName;
	private String version;

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		String textString = "Call Form: " + applicationName + " Form: " + formName + " Version: " + version;
		// disabled rules are marked with a "!!!" prefix
		if (isDisabled()) textString = "!!!" + textString;
		return textString;
	}
}
