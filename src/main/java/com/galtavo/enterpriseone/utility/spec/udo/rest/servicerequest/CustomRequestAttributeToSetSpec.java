package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Objects;

/**
 * An attribute a custom request step sets: its name, the input it takes its value from and the
 * default value used without that input.
 */
public class CustomRequestAttributeToSetSpec {

	private String				name;
	private String				input;
	private DefaultValueSpec	defaultValue;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInput() {
		return this.input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void setDefaultValue(DefaultValueSpec defaultValue) {
		this.defaultValue = defaultValue;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CustomRequestAttributeToSetSpec that = (CustomRequestAttributeToSetSpec) o;
		return Objects.equals(name, that.name) && Objects.equals(input, that.input) && Objects.equals(defaultValue, that.defaultValue);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, input, defaultValue);
	}
}
