/*
 * Collects the parts of a table conversion: string properties, columns keyed by integer, tables,
 * an input table number, output table numbers and output formats. Each collection is final and
 * created empty in the constructor, so it is never null. Callers fill the collections through
 * their getters, since no setter replaces them.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableConversionHeader{

	/**
	 * Stored and returned only. No code here increments it or draws ids from it.
	 */
	private long nextSequenceId;
	private final Map<String,String> properties;
	/**
	 * A HashMap, so iterating it does not follow key order. Callers that need the columns in
	 * sequence must sort the keys.
	 */
	private final Map<Integer,TableConversionColumn> columns;
	private final List<TableConversionTable> tables;
	/**
	 * A plain int, like the Integers in outputTables. Nothing here checks either against the size
	 * of the tables list.
	 */
	private int inputTable;
	private final List<Integer> outputTables;
	private final List<TableConversionFormat> formats;

	public TableConversionHeader() {
		properties = new HashMap<String,String>();
		columns = new HashMap<Integer,TableConversionColumn>();
		tables = new ArrayList<TableConversionTable>();
		outputTables = new ArrayList<Integer>();
		formats = new ArrayList<TableConversionFormat>();
	}

	public String toString() {
		return "Table Conversion Documentation not yet implemented";
	}

	public long getNextSequenceId() {
		return nextSequenceId;
	}

	public void setNextSequenceId(long nextSequenceId) {
		this.nextSequenceId = nextSequenceId;
	}

	public Map<String,String> getProperties() {
		return properties;
	}

	public Map<Integer,TableConversionColumn> getColumns() {
		return columns;
	}

	public int getInputTable() {
		return inputTable;
	}

	public void setInputTable(int inputTable) {
		this.inputTable = inputTable;
	}

	public List<Integer> getOutputTables() {
		return outputTables;
	}

	public List<TableConversionTable> getTables() {
		return tables;
	}

	public List<TableConversionFormat> getFormats() {
		return formats;
	}

}
