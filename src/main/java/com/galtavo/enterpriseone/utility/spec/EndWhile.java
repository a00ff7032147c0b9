/*
 * Renders an End While statement as text, with a "!!!" prefix when the statement is disabled.
 */
package com.galtavo.enterpriseone.utility.spec;

public class EndWhile extends EventRuleAbstract {
	
	@Override
	public String toString() {
		String textString = "End While";
		
		if (this.isDisabled()) {
			textString = "!!!" + textString;
		}
		return textString;
	}
}
