/*
 * Base for event rules that take parameters, held in a TreeMap keyed by long id so that iteration
 * runs in ascending key order, plus a template name.
 */
package com.galtavo.enterpriseone.utility.spec;

import java.util.Map;
import java.util.TreeMap;

public abstract class EventRuleParamatizedAbstract extends EventRuleAbstract {
	private final TreeMap<Long, com.galtavo.enterpriseone.utility.spec.EventRuleParameter> parameters = new TreeMap<Long, com.galtavo.enterpriseone.utility.spec.EventRuleParameter>();
	private String dstrTemplateName = "";

	/**
	 * Returns the live map, so callers add parameters through it.
	 */
	public Map<Long, com.galtavo.enterpriseone.utility.spec.EventRuleParameter> getParameters() {
		return parameters;
	}

	public String getDstrTemplateName() {
		return dstrTemplateName;
	}

	public void setDstrTemplateName(String dstrTemplateName) {
		this.dstrTemplateName = dstrTemplateName;
	}
}
