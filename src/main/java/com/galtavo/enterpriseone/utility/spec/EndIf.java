/*
 * Renders an End If statement as text, with a "!!!" prefix when the statement is disabled.
 */
package com.galtavo.enterpriseone.utility.spec;

public class EndIf extends EventRuleAbstract {

	
	
	@Override
	public String toString() {
		String textString = "End If";
		
		if (this.isDisabled()) {
			textString = "!!!" + textString;
		}
		
		return textString;
	}
}
