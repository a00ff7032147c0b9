/*
 * Renders an Else statement as text, with a "!!!" prefix when the statement is disabled.
 */
package com.galtavo.enterpriseone.utility.spec;

public class Else extends EventRuleAbstract {

	@Override
	public String toString() {
		String textString = "Else";
		
		if (this.isDisabled()) {
			textString = "!!!" + textString;
		}
		
		return textString;
	}
}
