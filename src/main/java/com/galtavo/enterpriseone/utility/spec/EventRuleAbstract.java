package com.galtavo.enterpriseone.utility.spec;

/**
 * Base of every event rule line held in SpecEvent's rule list: its text and whether it is
 * disabled. A disabled rule stays in the list and is shown with a "!!!" prefix.
 */
public abstract class EventRuleAbstract {
	private String text;
	private boolean disabled = false;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public boolean isDisabled() {
		return disabled;
	}
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	@Override
	public String toString() {
		String textString = getText();
		// disabled rules are marked with a "!!!" prefix
		if (isDisabled()) textString = "!!!" + textString;
		return textString;
	}
}
