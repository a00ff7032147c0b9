/*
 * Fills data dictionary details for each alias key in a caller's map, first with headings from
 * f9202 and then with item attributes from f9210. Each table gets one prepared statement, reused
 * for every alias with its parameters cleared before each bind. Items are created for aliases
 * whose value is null when a row matches, and existing items are updated in place.
 */
package com.galtavo.enterpriseone.utility;

import com.galtavo.enterpriseone.utility.datadictionary.DdItem;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public class DataDictionaryAilasFetch {

	/**
	 * SQL errors from preparing or executing propagate to the caller, and one raised in the first
	 * pass means the second pass never runs.
	 */
	public static void getDdInfo(Map<String, DdItem> aliases, JdbcConnectionManager ddConnection) throws SQLException {
		
		String queryStmnt = "select * from " + ddConnection.getSchema() + ".f9202 where rtrim(frdtai) = ? order by frsyr";
		PreparedStatement psQuery = ddConnection.getConnection().prepareStatement(queryStmnt);
		try {
		for(String alias : aliases.keySet()) {
			psQuery.clearParameters();
			// The alias is trimmed only for the query; the map key and setAlias keep the untrimmed
			// text.
			psQuery.setString(1, alias.trim());
			
			ResultSet rs = null;
			
			try {
				rs = psQuery.executeQuery();
				
				if (rs != null) {
					if (rs.next()) {
						DdItem item = aliases.get(alias);
						if(item == null) {
							item = new DdItem();
						}
						// The key is already in the map, so this put only replaces its value and
						// does not change the key set being iterated.
						aliases.put(alias, item);
						item.setAlias(alias);
						item.setRowHeading(rs.getString(7));
						item.setGridHeading1(rs.getString(4));
						item.setGridHeading2(rs.getString(5));
					}
				}
			} finally {
				if (rs != null) {
					
					try {
						rs.close();
					} catch (Exception e) {
					}
				}
			}
		}
		
		} finally {
			if (psQuery != null) {
				
				try {
					psQuery.close();
				} catch (Exception e) {
				}
			}
		}
		
		queryStmnt = "select * from " + ddConnection.getSchema() + ".f9210 where rtrim(frdtai) = ?";
		psQuery = ddConnection.getConnection().prepareStatement(queryStmnt);
		try {
		for(String alias : aliases.keySet()) {
			psQuery.clearParameters();
			psQuery.setString(1, alias.trim());
			
			ResultSet rs = null;
			
			try {
				rs = psQuery.executeQuery();
				
				if (rs != null) {
					// With no ORDER BY, when several f9210 rows match, the one used is whichever
					// the database returns first.
					if (rs.next()) {
						DdItem item = aliases.get(alias);
						if(item == null) {
							item = new DdItem();
							aliases.put(alias, item);
						}
						item.setDataItem(rs.getString(26));
						item.setSize(rs.getInt(4));
						// A null or non-numeric decimals column makes parseInt throw, and the
						// empty catch leaves display decimals as they were.
						String dec = rs.getString(10);
						try {
							item.setDisplayDecimals(Integer.parseInt(dec));
						} catch (Exception e) {
						}
						item.setOwType(rs.getInt(27));
						
						// a user defined edit rule wins over a business function rule
						String editRule = rs.getString(32);
						String bsfnRule = rs.getString(40);
						// Example: a blank edit rule with business function rule X stores edit
						// rule BSFN and edit rule 1 X, leaving edit rule 2 untouched; if both are
						// blank, no edit rule is set.
						if(editRule != null && !editRule.trim().isEmpty()) {
							item.setEditRule(editRule);
							item.setEditRule1(rs.getString(33));
							item.setEditRule2(rs.getString(34));
						} else if(bsfnRule != null && !bsfnRule.trim().isEmpty()) {
							item.setEditRule("BSFN");
							item.setEditRule1(bsfnRule);
						}
						
						String displayRule = rs.getString(35);
						// The display rule and the search form are set only when non-blank, so
						// blank columns do not overwrite values already on the item.
						if(displayRule != null && !displayRule.trim().isEmpty()) {
							item.setDisplayRule(displayRule);
							item.setDisplayRule1(rs.getString(36));
						}
						
						String searchForm = rs.getString(42);
						if(searchForm != null && !searchForm.trim().isEmpty()) {
							item.setSearchForm(searchForm);
						}
					}
				}
			} finally {
				if (rs != null) {
					
					try {
						rs.close();
					} catch (Exception e) {
					}
				}
			}
		}
		
		} finally {
			if (psQuery != null) {
				
				try {
					psQuery.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
