/*
 * Event rule for a system function: it stores a type id, base text and data dictionary override
 * settings, and getText builds the display line from them. Setting function type 133 or 134 turns
 * on ddOverride. Only then does getText append a DISABLE list, decoded from the disabledOverrides
 * bit mask, and each non-blank override in a fixed order. toString puts the disabled-rule marker
 * in front of getText's result.
 */
package com.galtavo.enterpriseone.utility.spec;

import java.util.ArrayList;
import java.util.List;

public class SystemFunction extends EventRuleAbstract {
	private int functionTypeId;
	private String text;
	
	/**
	 * The override fields start as 0, false or empty strings, so the isBlank checks in getText
	 * meet null only if a setter was given null.
	 */
	private long formControlId = 0;
	private long gridControlId = 0;
	private long gridId = 0;
	private String gridView = "";
	private boolean ddOverride = false;
	/**
	 * disabledOverrides is a bit mask of the DISABLE_ flags below, and it affects getText only
	 * when ddOverride is true.
	 */
	private int disabledOverrides = 0;
	private String defaultValue = "";
	private String visualAssist = "";
	private String displayRuleBsfn = "";
	private String displayRule = "";
	private String displayParmameter = "";
	private String editRuleBsfn = "";
	private String editRule = "";
	private String editParmameter1 = "";
	private String editParmameter2 = "";
	private String nextNumberIndex = "";
	private String nextNumberSystem = "";
	private boolean allowBlank = false;
	private boolean upperCaseOnly = false;
	private String displayDecimals = "";
	
	/**
	 * Bit flags OR-ed into disabledOverrides. For example, 0x0011 means that both editing and
	 * display are disabled.
	 */
	public static final int DISABLE_EDITING = 0x0001;
	public static final int DISABLE_DISPLAY = 0x0010;
	public static final int DISABLE_DEFAULT = 0x0002;
	public static final int DISABLE_NEXTNUMBER = 0x0004;
	public static final int DISABLE_UPPERCASE = 0x0008;
	public static final int DISABLE_VISUALASSIST = 0x0020;

	/**
	 * The first six labels are the names getDiabledOverrides puts in the DISABLE list for each set
	 * bit.
	 */
	public static final String TEXT_DEFAULT = "DEFAULT VALUE";
	public static final String TEXT_VISUALASSIST = "VISUAL ASSIST";
	public static final String TEXT_DISPLAY = "DISPLAY RULE";
	public static final String TEXT_EDITING = "EDIT RULE";
	public static final String TEXT_UDC = "UDC";
	public static final String TEXT_NEXTNUMBER = "NEXT NUMBER";
	public static final String TEXT_STYLES = "STYLES";
	public static final String TEXT_DECIMAL = "DISPLAY DECIMALS";
	public static final String TEXT_UPPERCASE = "UPPER CASE";
	
	public int getFunctionTypeId() {
		return functionTypeId;
	}
	public void setFunctionTypeId(int functionTypeId) {
		this.functionTypeId = functionTypeId;
		// function types 133 and 134 carry data dictionary overrides
		if(functionTypeId == 133 || functionTypeId == 134){
			// ddOverride is set to true only here and never reset, so a later call with another
			// type id leaves it true.
			ddOverride = true;
		}
	}
	public String getText() {
		// Starts from the raw text. If text is null, the appended parts follow the word null,
		// because string concatenation prints null that way.
		String sysText = text;
		if(ddOverride){
			// The gate is a value above zero, so a mask with its top bit set writes no list at
			// all. A mask of 0x40 passes the gate but matches no flag, which gives " DISABLE []".
			if(disabledOverrides > 0){
				sysText += " DISABLE [";
				// itemWritten stays false until one item is written, and after that a comma goes
				// before each later item.
				boolean itemWritten = false;
				// Items come in the order getDiabledOverrides checks the bits, not in bit order.
				// For example, mask 0x0011 gives " DISABLE [EDIT RULE, DISPLAY RULE]".
				for(String disabled : getDiabledOverrides()){
					if(itemWritten){
						sysText += ", ";
					}
					itemWritten = true;
					sysText += disabled;
				}
				sysText += "]";
			}
			if(!defaultValue.isBlank()){
				sysText +=  " DEFAULT VALUE[" + defaultValue + "]";
			}
			if(!visualAssist.isBlank()){
				sysText += " VISUAL ASSIST["
					+ visualAssist + "]";
			}
			if(!displayRuleBsfn.isBlank()){
				sysText +=  " DISPLAY RULE[" + displayRuleBsfn + "]";
			}
			if(!displayRule.isBlank()){
				// The display rule and its parameter are written together. Rule X with parameter Y
				// gives " DISPLAY RULE[X, Y]", and an empty parameter still leaves "X, " before
				// the bracket.
				sysText +=  " DISPLAY RULE[" + displayRule + ", " + displayParmameter + "]";
			}
			if(!editRuleBsfn.isBlank()){
				sysText += " EDIT RULE[" + editRuleBsfn +  "]";
			}
			if(!editRule.isBlank()){
				// Unlike the display rule, the first edit parameter follows a comma with no space,
				// and the second is added only when it is not blank. For example, this gives "
				// EDIT RULE[R,P1, P2]".
				sysText +=  " EDIT RULE[" + editRule + "," + editParmameter1;
				if(!editParmameter2.isBlank()){
					sysText += ", " + editParmameter2 ;
				}
				sysText += "]";
			}
			// Only nextNumberSystem decides whether this part is written, so a blank index still
			// prints as "INDEX: " with nothing after it.
			if(!nextNumberSystem.isBlank()){
				sysText +=  " NEXT NUMBER[ SY: "
					+ nextNumberSystem + ", INDEX: "
					+ nextNumberIndex + "]";
			}
			// Each style flag that is set is listed, comma-separated, so both flags true give "
			// STYLES[ALLOW BLANK, UPPER CASE]".
			if(allowBlank || upperCaseOnly) {
				sysText += " STYLES[";
				if(allowBlank) {
					sysText += "ALLOW BLANK";
				}
				if(upperCaseOnly) {
					if(allowBlank) {
						sysText += ", ";
					}
					sysText += "UPPER CASE";
				}
				sysText += "]";
			}
			if(!displayDecimals.isBlank()) {
				sysText += " DISPLAY DECIMALS[" + displayDecimals + "]";
			}
		}
		// Without ddOverride, the result is just the stored text.
		return sysText;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String toString() {
		String textString = getText();
		// disabled rules are marked with a "!!!" prefix
		if(isDisabled()) textString = "!!!" + textString;
		return textString;
	}
	/**
	 * Checks the flags in a fixed order: editing 0x01, display 0x10, default 0x02, next number
	 * 0x04, upper case 0x08, visual assist 0x20. It returns an empty list when none match.
	 */
	private List<String> getDiabledOverrides(){
		List<String> disabledList = new ArrayList<String>();
		if((getDisabledOverrides() & DISABLE_EDITING) != 0){
			disabledList.add(TEXT_EDITING);
		}
		if((getDisabledOverrides() & DISABLE_DISPLAY) != 0){
			disabledList.add(TEXT_DISPLAY);
		}
		if((getDisabledOverrides() & DISABLE_DEFAULT) != 0){
			disabledList.add(TEXT_DEFAULT);
		}
		if((getDisabledOverrides() & DISABLE_NEXTNUMBER) != 0){
			disabledList.add(TEXT_NEXTNUMBER);
		}
		if((getDisabledOverrides() & DISABLE_UPPERCASE) != 0){
			disabledList.add(TEXT_UPPERCASE);
		}
		if((getDisabledOverrides() & DISABLE_VISUALASSIST) != 0){
			disabledList.add(TEXT_VISUALASSIST);
		}
		return disabledList;
	}
	public boolean isDdOverride() {
		return ddOverride;
	}
	public int getDisabledOverrides() {
		return disabledOverrides;
	}
	public void setDisabledOverrides(int disabledOverrides) {
		this.disabledOverrides = disabledOverrides;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getVisualAssist() {
		return visualAssist;
	}
	public void setVisualAssist(String visualAssist) {
		this.visualAssist = visualAssist;
	}
	public String getDisplayRuleBsfn() {
		return displayRuleBsfn;
	}
	public void setDisplayRuleBsfn(String displayRuleBsfn) {
		this.displayRuleBsfn = displayRuleBsfn;
	}
	public String getDisplayRule() {
		return displayRule;
	}
	public void setDisplayRule(String displayRule) {
		this.displayRule = displayRule;
	}
	public String getDisplayParmameter() {
		return displayParmameter;
	}
	public void setDisplayParmameter(String displayParmameter) {
		this.displayParmameter = displayParmameter;
	}
	public String getEditRuleBsfn() {
		return editRuleBsfn;
	}
	public void setEditRuleBsfn(String editRuleBsfn) {
		this.editRuleBsfn = editRuleBsfn;
	}
	public String getEditRule() {
		return editRule;
	}
	public void setEditRule(String editRule) {
		this.editRule = editRule;
	}
	public String getEditParmameter1() {
		return editParmameter1;
	}
	public void setEditParmameter1(String editParmameter1) {
		this.editParmameter1 = editParmameter1;
	}
	public String getEditParmameter2() {
		return editParmameter2;
	}
	public void setEditParmameter2(String editParmameter2) {
		this.editParmameter2 = editParmameter2;
	}
	public String getNextNumberIndex() {
		return nextNumberIndex;
	}
	public void setNextNumberIndex(String nextNumberIndex) {
		this.nextNumberIndex = nextNumberIndex;
	}
	public String getNextNumberSystem() {
		return nextNumberSystem;
	}
	public void setNextNumberSystem(String nextNumberSystem) {
		this.nextNumberSystem = nextNumberSystem;
	}
	public boolean isAllowBlank() {
		return allowBlank;
	}
	public void setAllowBlank(boolean allowBlank) {
		this.allowBlank = allowBlank;
	}
	public boolean isUpperCaseOnly() {
		return upperCaseOnly;
	}
	public void setUpperCaseOnly(boolean upperCaseOnly) {
		this.upperCaseOnly = upperCaseOnly;
	}
	public String getDisplayDecimals() {
		return displayDecimals;
	}
	public void setDisplayDecimals(String displayDecimals) {
		this.displayDecimals = displayDecimals;
	}
	public long getFormControlId() {
		return formControlId;
	}
	public void setFormControlId(long formControlId) {
		this.formControlId = formControlId;
	}
	public long getGridControlId() {
		return gridControlId;
	}
	public void setGridControlId(long gridControlId) {
		this.gridControlId = gridControlId;
	}
	public long getGridId() {
		return gridId;
	}
	public void setGridId(long gridId) {
		this.gridId = gridId;
	}
	public String getGridView() {
		return gridView;
	}
	public void setGridView(String gridView) {
		this.gridView = gridView;
	}

}
