/*
 * Holds one event: the form name, object id, event spec key, event type id and options that
 * identify it, along with the ordered list of event rules that belong to it.
 */
package com.galtavo.enterpriseone.utility.spec;

import java.util.ArrayList;
import java.util.List;

public class SpecEvent {
	private String formName;
	private long objectId;
	private String eventSpecKey;
	private double eventTypeId;
	private EventOptions options;
	/**
	 * Starts as an empty ArrayList, so callers can add rules without setting a list. setEventRules
	 * replaces the list, and getEventRules returns the live list.
	 */
	private List<EventRuleAbstract> eventRules = new ArrayList<com.galtavo.enterpriseone.utility.spec.EventRuleAbstract>();
	
	public String getEventSpecKey() {
		return eventSpecKey;
	}
	public void setEventSpecKey(String eventSpecKey) {
		this.eventSpecKey = eventSpecKey;
	}
	public double getEventTypeId() {
		return eventTypeId;
	}
	public void setEventTypeId(double eventTypeId) {
		this.eventTypeId = eventTypeId;
	}
	public List<EventRuleAbstract> getEventRules() {
		return eventRules;
	}
	public void setEventRules(List<EventRuleAbstract> eventRules) {
		this.eventRules = eventRules;
	}
	public EventOptions getOptions() {
		return options;
	}
	public void setOptions(EventOptions options) {
		this.options = options;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	public long getObjectId() {
		return objectId;
	}
	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
}
