/*
 * Holds one calculation string tied to a section, an object in that section and a sequence number.
 * It is a plain bean whose setters store values unchanged.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public class RdaCalculation {
	private String calcuationType;
	/**
	 * The three ids are independent longs that default to 0. Nothing here checks that they match
	 * an existing section or object, or that the trio is unique.
	 */
	private long sectionId;
	private long objectId;
	private long sequenceId;
	private String calculation;

	public String getCalcuationType() {
		return calcuationType;
	}

	public void setCalcuationType(String calcuationType) {
		this.calcuationType = calcuationType;
	}

	public long getSectionId() {
		return sectionId;
	}

	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public String getCalculation() {
		return calculation;
	}

	public void setCalculation(String calculation) {
		this.calculation = calculation;
	}

	public long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(long sequenceId) {
		this.sequenceId = sequenceId;
	}
}
