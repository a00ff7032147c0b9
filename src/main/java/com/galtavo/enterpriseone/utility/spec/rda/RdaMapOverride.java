/*
 * Holds override flags and data dictionary overrides for one object in a section, told apart by a
 * sequence id.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.TreeMap;

public class RdaMapOverride {
	private long sectionId;
	private long objectId;
	private long sequenceId;
	private long overrideFlags;
	/**
	 * This map is not created by the class. It stays null until setDataDictionaryOverrides is
	 * called, and the setter keeps the caller's map reference instead of making a copy.
	 */
	private TreeMap<String, Long> dataDictionaryOverrides;

	public long getSectionId() {
		return this.sectionId;
	}

	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}

	public long getObjectId() {
		return this.objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public long getSequenceId() {
		return this.sequenceId;
	}

	public void setSequenceId(long sequenceId) {
		this.sequenceId = sequenceId;
	}

	public long getOverrideFlags() {
		return overrideFlags;
	}

	public void setOverrideFlags(long overrideFlags) {
		this.overrideFlags = overrideFlags;
	}

	public TreeMap<String, Long> getDataDictionaryOverrides() {
		return dataDictionaryOverrides;
	}

	public void setDataDictionaryOverrides(TreeMap<String, Long> dataDictionaryOverrides) {
		this.dataDictionaryOverrides = dataDictionaryOverrides;
	}
}
