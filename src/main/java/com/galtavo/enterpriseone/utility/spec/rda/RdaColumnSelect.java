/*
 * Holds the select elements of one report column, identified by section and column id, in a
 * TreeMap keyed by element number.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.TreeMap;

public class RdaColumnSelect {
	private long sectionId;
	private long columnId;
	private final TreeMap<Integer, RdaSelectElement> columnElements;

	public RdaColumnSelect() {
		columnElements=new TreeMap<>();
	}

	public long getSectionId () {
		return sectionId;
	}

	public void setSectionId (long sectionId) {
		this.sectionId = sectionId;
	}

	public long getColumnId () {
		return columnId;
	}

	public void setColumnId (long columnId) {
		this.columnId = columnId;
	}

	/**
	 * Returns the live map, so callers fill it directly and read it in ascending key order.
	 */
	public TreeMap<Integer, RdaSelectElement> getColumnElements() {
		return columnElements;
	}
}
