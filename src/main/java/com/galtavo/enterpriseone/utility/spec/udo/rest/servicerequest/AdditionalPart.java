/*
 * Holds one extra body part of a connector request as three strings, compared and hashed by value.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Objects;

/**
 * An additional part of a connector request (a multipart body part): its name, body and content
 * type.
 */
public class AdditionalPart {

	private String	name;
	private String	body;
	private String	contentType;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AdditionalPart that = (AdditionalPart) o;
		// Equal only when name, body and content type all match, with a null field matching only
		// null; hashCode uses the same three fields, so equal parts hash alike.
		return Objects.equals(name, that.name) && Objects.equals(body, that.body) && Objects.equals(contentType, that.contentType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, body, contentType);
	}
}
