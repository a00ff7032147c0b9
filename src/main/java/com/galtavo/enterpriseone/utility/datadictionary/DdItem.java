/*
 * Holds one data dictionary item as a mutable bean of texts, headings, sizes, an integer type code
 * and rule and search-form strings. Most accessors store and return fields unchanged, but the
 * heading getters normalize what they return. getRowHeading falls back to the description and
 * flattens newlines. The grid heading getters never return null and trim their result.
 * getOwTypeString turns the numeric type code into a display name through the constants below.
 */
package com.galtavo.enterpriseone.utility.datadictionary;

public class DdItem {
			
			
		private String alias;
		private String description;
		private String dataItem;
		private String rowHeading;
		private String gridHeading1;
		private String gridHeading2;
		/**
		 * The int fields are 0 until set, and 0 matches no case in getOwTypeString.
		 */
		private int displayDecimals;
		private int size;
		private int owType;
		/**
		 * The rule and search-form fields start as empty strings, so their getters return ""
		 * rather than null until a setter stores something else.
		 */
		private String editRule = "";
		private String editRule1 = "";
		private String editRule2 = "";
		private String displayRule = "";
		private String displayRule1 = "";
		private String searchForm = "";

		private static final String CHAR = "Character";
		private static final String DATE = "Date";
		private static final String INT = "Integer";
		private static final String CLOB = "Character(Blob)";
		private static final String BLOB = "Binary(Blob)";
		private static final String STRING = "String";
		private static final String VARSTRING = "Variable String";
		private static final String UTIME = "JDE UTime";
		private static final String ID = "Identifier(ID)";
		private static final String NUMERIC = "Numeric";

		public String getAlias() {
			return alias;
		}
		public void setAlias(String alias) {
			this.alias = alias;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getRowHeading() {
			// Picks the row heading unless it is null or only whitespace, then uses the
			// description instead. For example, a rowHeading of "  " with a description of "Ship
			// Qty" yields "Ship Qty".
			String text = "";
			
			if (rowHeading == null || rowHeading.trim().isEmpty()) {
				text = description;
			} else {
				text = rowHeading;
			}
			
			// The null check covers the case where the fallback description is itself null.
			// Multi-line text is kept on one line, so "Qty\nShipped" becomes "Qty|Shipped".
			if (text != null && text.contains("\n")) {
				text = text.replace("\n", "|");
			}
			
			return text;
		}
		public void setRowHeading(String rowHeading) {
			this.rowHeading = rowHeading;
		}
		public String getGridHeading1() {
			
			// A null field is replaced by "" and kept that way, so this getter can change the
			// object's state. The trim applies only to the returned value, and the stored text
			// keeps its spaces.
			if (gridHeading1 == null) {
				gridHeading1 = "";
			}
			return gridHeading1.trim();
		}
		public void setGridHeading1(String gridHeading1) {
			this.gridHeading1 = gridHeading1;
		}
		public String getGridHeading2() {
			
			if (gridHeading2 == null) {
				gridHeading2 = "";
			}
			return gridHeading2.trim();
		}
		public void setGridHeading2(String gridHeading2) {
			this.gridHeading2 = gridHeading2;
		}
		
		public String getDataItem() {
			return dataItem;
		}
		
		public void setDataItem(String dataItem) {
			this.dataItem = dataItem;
		}

		public int getDisplayDecimals() {
			return displayDecimals;
		}
		public void setDisplayDecimals(int displayDecimals) {
			this.displayDecimals = displayDecimals;
		}
		public int getSize() {
			return size;
		}
		public void setSize(int size) {
			this.size = size;
		}
		public int getOwType() {
			return owType;
		}
		public void setOwType(int owType) {
			this.owType = owType;
		}
		
		/**
		 * Returns the display name of the owType data type code.
		 * @return the type name, or "Invalid type" for an unknown code
		 */
		public String getOwTypeString() {
			
			// Only the ten listed codes have names. Any other value, including an unset 0, gives
			// "Invalid type".
			switch (owType) {
			case 1:
				return CHAR;
			case 2:
				return STRING;
			case 7:
				return ID;
			case 9:
				return NUMERIC;
			case 11:
				return DATE;
			case 15:
				return INT;
			case 17:
				return CLOB;
			case 18:
				return BLOB;
			case 20:
				return VARSTRING;
			case 55:
				return UTIME;
			default:
				return "Invalid type";
			}
			
		}
		
		public String getEditRule() {
			return editRule;
		}
		public void setEditRule(String editRule) {
			this.editRule = editRule;
		}
		public String getEditRule1() {
			return editRule1;
		}
		public void setEditRule1(String editRule1) {
			this.editRule1 = editRule1;
		}
		public String getEditRule2() {
			return editRule2;
		}
		public void setEditRule2(String editRule2) {
			this.editRule2 = editRule2;
		}
		public String getDisplayRule() {
			return displayRule;
		}
		public void setDisplayRule(String displayRule) {
			this.displayRule = displayRule;
		}
		public String getDisplayRule1() {
			return displayRule1;
		}
		public void setDisplayRule1(String displayRule1) {
			this.displayRule1 = displayRule1;
		}
		public String getSearchForm() {
			return searchForm;
		}
		public void setSearchForm(String searchForm) {
			this.searchForm = searchForm;
		}
}
