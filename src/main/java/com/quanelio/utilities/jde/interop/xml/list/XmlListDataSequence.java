/*
 * Builds one sort entry, a DATA element with a SORT attribute around a COLUMN element, by filling
 * a fixed template from the table, column and alias setters and the ascending flag.
 */
package com.quanelio.utilities.jde.interop.xml.list;

public class XmlListDataSequence {
	
	private static final String TABLE = "&TABLE";
	private static final String COLUMN = "&COLUMN";
	private static final String ALIAS = "&ALIAS";
	private static final String SORT = "&SORT";
	
	private static final String ASC = "ASCENDING";
	private static final String DESC = "DESCENDING";
	
	private String table;
	private String column;
	private String alias;
	
	/**
	 * Defaults to true, so the entry sorts ASCENDING unless setAscending(false) is called.
	 */
	private boolean ascending = true;
	
	private static final String COLUMNTAG = "<DATA SORT=\"&SORT\"><COLUMN NAME=\"&COLUMN\" TABLE=\"&TABLE\" INSTANCE=\"0\" ALIAS=\"&ALIAS\"/></DATA>"; 
	
	public String generateColumns()
	{
		String selectionString = COLUMNTAG;
		
		// Table, column and alias must be set first, because String.replace throws
		// NullPointerException on a null replacement; for example, column C1 with a descending
		// sort gives <DATA SORT="DESCENDING"><COLUMN NAME="C1" ... /></DATA>.
		selectionString = selectionString.replace(TABLE, table);
		selectionString = selectionString.replace(COLUMN, column);
		selectionString = selectionString.replace(ALIAS, alias);
		
		if(ascending)
		{
			selectionString = selectionString.replace(SORT, ASC);
		}
		else 	
		{
			selectionString = selectionString.replace(SORT, DESC);
		}
		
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

	public void setAscending(boolean ascendingSort)
	{
		this.ascending = ascendingSort;
	}
}
