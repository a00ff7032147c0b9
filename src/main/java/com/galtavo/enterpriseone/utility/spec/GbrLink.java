/*
 * Plain holder that ties a product type, application id and form-or-section id to an event id and
 * an event spec key. Every field starts as null or 0 and changes only through its setter.
 */
package com.galtavo.enterpriseone.utility.spec;

public class GbrLink {
	private String productType;
	private String applicationId;
	private String formOrSectionId;
	/**
	 * eventId is a long here, while EventRuleVariableSpec keeps its event id as a double.
	 */
	private long eventId;
	private String eventSpecKey;

	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public String getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getFormOrSectionId() {
		return formOrSectionId;
	}
	public void setFormOrSectionId(String formOrSectionId) {
		this.formOrSectionId = formOrSectionId;
	}
	public long getEventId() {
		return eventId;
	}
	public void setEventId(long eventId) {
		this.eventId = eventId;
	}
	public String getEventSpecKey() {
		return eventSpecKey;
	}
	public void setEventSpecKey(String eventSpecKey) {
		this.eventSpecKey = eventSpecKey;
	}
}
