/*
 * Builds one COLUMN element with INSTANCE 0 by putting the table, column and alias from the
 * setters into a fixed template; all three must be set first, because String.replace throws
 * NullPointerException on a null replacement.
 */
package com.quanelio.utilities.jde.interop.xml.list;

public class XmlListColumnSelection {
	
	private static final String TABLE = "&TABLE";
	private static final String COLUMN = "&COLUMN";
	private static final String ALIAS = "&ALIAS";
	
	private String table;
	private String column;
	private String alias;
	
	private static final String COLUMNTAG = "<COLUMN NAME=\"&COLUMN\" TABLE=\"&TABLE\" INSTANCE=\"0\" ALIAS=\"&ALIAS\"/>"; 
	
	public String generateColumns()
	{
		// Example: table T1, column C1 and alias A1 give <COLUMN NAME="C1" TABLE="T1" INSTANCE="0"
		// ALIAS="A1"/>.
		String selectionString = COLUMNTAG;
		selectionString = selectionString.replace(TABLE, table);
		selectionString = selectionString.replace(COLUMN, column);
		selectionString = selectionString.replace(ALIAS, alias);
		
		return selectionString;
		
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

}
