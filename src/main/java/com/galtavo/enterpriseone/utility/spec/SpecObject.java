/*
 * Holds the result of parsing one object: its name, form or section entries keyed by string,
 * variables keyed by long id, and a parse-error flag with a Throwable.
 */
package com.galtavo.enterpriseone.utility.spec;

import java.util.HashMap;
import java.util.Map;

public class SpecObject {
	private String objectName;
	/**
	 * Both maps start empty as HashMaps, so their iteration order is not fixed, and the getters
	 * return the live maps.
	 */
	private Map<String, SpecFormSection> formEvents = new HashMap<String, SpecFormSection>();
	private Map<Long, EventRuleVariableSpec> eventVariables = new HashMap<Long, com.galtavo.enterpriseone.utility.spec.EventRuleVariableSpec>();
	/**
	 * parseError and exception are separate fields, so setting one leaves the other unchanged.
	 */
	private boolean parseError = false;
	private Throwable exception;
	public String getObjectNameX() {
		return objectName;
	}
	public void setObjectNameX(String objectName) {
		this.objectName = objectName;
	}
	public Map<String, SpecFormSection> getFormEventsX() {
		return formEvents;
	}
	public void setFormEventsX(Map<String, SpecFormSection> formEvents) {
		this.formEvents = formEvents;
	}
	public boolean isParseErrorX() {
		return parseError;
	}
	public void setParseErrorX(boolean parseError) {
		this.parseError = parseError;
	}
	public Throwable getExceptionX() {
		return exception;
	}
	public void setExceptionX(Throwable exception) {
		this.exception = exception;
	}
	public Map<Long, EventRuleVariableSpec> getEventVariablesX() {
		return eventVariables;
	}
	public void setEventVariablesX(Map<Long, EventRuleVariableSpec> eventVariables) {
		this.eventVariables = eventVariables;
	}
		

}
