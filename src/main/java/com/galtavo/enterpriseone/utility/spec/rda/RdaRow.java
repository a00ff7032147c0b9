/*
 * Holds one report row: its id, its properties, its row selections and a TreeMap of cells keyed by
 * a long id.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.TreeMap;

public class RdaRow {
	private long rowId;
	private RdaRowProperties properties;
	private RdaRowSelect rowSelections;
	private TreeMap<Long, RdaCell> cells;


	/**
	 * Only cells gets a value here; properties and rowSelections stay null until set. setCells
	 * replaces the whole map with the caller's map, which may be null.
	 */
	public RdaRow() {
		cells=new TreeMap<>();
	}
	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public RdaRowProperties getProperties() {
		return properties;
	}

	public void setProperties(RdaRowProperties properties) {
		this.properties = properties;
	}

	public RdaRowSelect getRowSelections() {
		return rowSelections;
	}

	public void setRowSelections(RdaRowSelect rowSelections) {
		this.rowSelections = rowSelections;
	}

	public TreeMap<Long, RdaCell> getCells() {
		return cells;
	}

	public void setCells(TreeMap<Long, RdaCell> cells) {
		this.cells = cells;
	}


}
