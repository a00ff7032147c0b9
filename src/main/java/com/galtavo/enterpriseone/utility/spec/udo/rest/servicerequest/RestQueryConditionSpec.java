/*
 * Holds one query condition as plain fields, with equals and hashCode comparing all of them by
 * value.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Objects;

/**
 * One condition of a data request query or of its having clause: the control (column) id, the
 * operator and the value compared with.
 */
public class RestQueryConditionSpec {

	/**
	 * The compared-with value is itself a spec object, so equality and hashing here rely on its
	 * own equals and hashCode.
	 */
	private RestQueryValueSpec	value;
	private String				id;
	private String				operator;
	private String				operatorString;
	private String				aggregation;

	public RestQueryValueSpec getValue() {
		return this.value;
	}

	public void setValue(RestQueryValueSpec value) {
		this.value = value;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOperatorString(String operatorString) {
		this.operatorString = operatorString;
	}

	public void setAggregation(String aggregation) {
		this.aggregation = aggregation;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		RestQueryConditionSpec that = (RestQueryConditionSpec) o;
		// All five fields take part, including both the operator and its string form and the
		// aggregation, so two conditions differing only in aggregation are unequal; a field left
		// null matches only null.
		return Objects.equals(value, that.value) && Objects.equals(id, that.id) && Objects.equals(operator, that.operator)
			&& Objects.equals(operatorString, that.operatorString) && Objects.equals(aggregation, that.aggregation);
	}

	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares, keeping the hashes of equal conditions
		// the same.
		return Objects.hash(value, id, operator, operatorString, aggregation);
	}
}
