package com.galtavo.enterpriseone.utility.spec;

import java.util.ArrayList;
import java.util.List;

/**
 * A table I/O line: the operation on the table (or business view) name, the index it uses, and one
 * FileIoParameter per column mapping.
 */
public class FileIO extends EventRuleAbstract {
	private String operation;
	private int indexId;
	private String name;
	private String type;
	private final List<FileIoParameter> tableColumnOperations = new ArrayList<FileIoParameter>();

	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public int getIndexId() {
		return indexId;
	}
	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<FileIoParameter> getTableColumnOperations() {
		return tableColumnOperations;
	}

	@Override
	public String toString() {
		String textString = name + "." + operation + " Index: " + indexId;
		// disabled rules are marked with a "!!!" prefix
		if (isDisabled()) textString = "!!!" + textString;
		return textString;
	}
}
