/*
 * Mutable spec for a rule: a match type, a script language and an ordered list of ConditionSpec
 * records, built on RestObjectAbstractSpec. Equality and hashing combine the superclass result
 * with these three fields, and getType fixes the kind to "RULE".
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.rule;

import com.galtavo.enterpriseone.utility.spec.udo.rest.RestObjectAbstractSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ConditionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RuleSpec
	extends RestObjectAbstractSpec
{
	private String matchType;
	private String scriptLanguage;

	/**
	 * Final and never replaced, so callers add conditions through the list returned by
	 * getConditions. List order counts in equals.
	 */
	private final List<ConditionSpec>      conditions = new ArrayList<>();

	public RuleSpec()
	{

	}

	public String getMatchType()
	{
		return matchType;
	}

	public void setMatchType(String matchType)
	{
		this.matchType = matchType;
	}

	public String getScriptLanguage()
	{
		return scriptLanguage;
	}

	public void setScriptLanguage(String scriptLanguage)
	{
		this.scriptLanguage = scriptLanguage;
	}

	public List<ConditionSpec> getConditions()
	{
		return conditions;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// getClass is used rather than instanceof, so a subclass instance never equals a plain
		// RuleSpec.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		if (!super.equals(o))
		{
			return false;
		}
		RuleSpec ruleSpec = (RuleSpec) o;
		return Objects.equals(matchType, ruleSpec.matchType) && Objects.equals(scriptLanguage, ruleSpec.scriptLanguage) &&
			Objects.equals(conditions, ruleSpec.conditions);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(super.hashCode(), matchType, scriptLanguage, conditions);
	}

	@Override
	public String getType()
	{
		return "RULE";
	}
}
