package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * A control a form request step returns: its id, the variable it goes to, its data type and
 * title, and for a grid its columns keyed by column control id.
 */
public class FormControlMapItemSpec {

	private final Map<Long, RestGridColumnSpec>	columns	= new TreeMap<Long, RestGridColumnSpec>();
	private String								controlId;
	private String								variable;
	private String								dataType;
	private String								title;

	public Map<Long, RestGridColumnSpec> getColumns() {
		return this.columns;
	}

	public String getControlId() {
		return this.controlId;
	}

	public void setControlId(String controlId) {
		this.controlId = controlId;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		FormControlMapItemSpec that = (FormControlMapItemSpec) o;
		return Objects.equals(columns, that.columns) && Objects.equals(controlId, that.controlId)
			&& Objects.equals(variable, that.variable) && Objects.equals(dataType, that.dataType) && Objects.equals(title, that.title);
	}

	@Override
	public int hashCode() {
		return Objects.hash(columns, controlId, variable, dataType, title);
	}
}
