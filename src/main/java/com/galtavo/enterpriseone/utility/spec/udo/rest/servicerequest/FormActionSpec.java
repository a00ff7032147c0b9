package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * One action of a form request step: a value set into a control, a button pressed, or grid rows
 * filled. The control id setter keeps the name the parser calls it by.
 */
public class FormActionSpec {

	/**
	 * Grid rows, keyed by the position the parser gives them; never null and filled in place.
	 */
	private final Map<Integer, RowDataSpec>	rowData	= new TreeMap<Integer, RowDataSpec>();
	private String							type;
	private String							mappedTo;
	private String							action;
	private String							input;
	private String							inputGrid;
	private String							title;
	private String							controlId;
	private String							value;
	private DefaultValueSpec				defaultValue;

	public Map<Integer, RowDataSpec> getRowData() {
		return this.rowData;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMappedTo() {
		return this.mappedTo;
	}

	public void setMappedTo(String mappedTo) {
		this.mappedTo = mappedTo;
	}

	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void setInputGrid(String inputGrid) {
		this.inputGrid = inputGrid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContrlId(String controlId) {
		this.controlId = controlId;
	}

	public void setValue(String value) {
		this.value = value;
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
		FormActionSpec that = (FormActionSpec) o;
		return Objects.equals(rowData, that.rowData) && Objects.equals(type, that.type) && Objects.equals(mappedTo, that.mappedTo)
			&& Objects.equals(action, that.action) && Objects.equals(input, that.input) && Objects.equals(inputGrid, that.inputGrid)
			&& Objects.equals(title, that.title) && Objects.equals(controlId, that.controlId) && Objects.equals(value, that.value)
			&& Objects.equals(defaultValue, that.defaultValue);
	}

	@Override
	public int hashCode() {
		return Objects.hash(rowData, type, mappedTo, action, input, inputGrid, title, controlId, value, defaultValue);
	}
}
