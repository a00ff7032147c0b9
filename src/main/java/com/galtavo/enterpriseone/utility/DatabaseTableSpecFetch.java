package com.galtavo.enterpriseone.utility;

import com.galtavo.enterpriseone.utility.spec.tble.IndexColumnSpec;
import com.galtavo.enterpriseone.utility.spec.tble.IndexSpec;
import com.galtavo.enterpriseone.utility.spec.tble.TbleDesign;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Readers for f98711, f98712 and f98713 that fill one TbleDesign: columns, indexes and index
 * columns.
 */
public class DatabaseTableSpecFetch {

	/**
	 * 
	 * Retrieves the Specification for a Table Object in E1
	 * 
	 * @param obnm         Table Object Name
	 * @param dbConnection OMW database connection
	 * @return Table specification
	 * @throws Exception Exception
	 * 
	 */
	public static TbleDesign f98711(String obnm, JdbcConnectionManager dbConnection) throws Exception {

		// Created before the query so a failure in f98711 still returns a design, flagged with the
		// parse error.
		TbleDesign tble = new TbleDesign(obnm);
		ResultSet rs = null;
		PreparedStatement psQuery = null;
		try {

			String queryStmnt = "select * from " + dbConnection.getSchema() + ".f98711 where rtrim(tdobnm) = ?"
					+ " order by tdobnm, tdpseq";
			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, obnm);
			rs = psQuery.executeQuery();

			if (rs != null) {
				int seq;
				String alias;
				new String();
				while (rs.next()) {
					seq = rs.getInt(5);
					// Columns 4 and 6 are used without a null check. A null throws, is caught
					// below, and leaves a partly filled design flagged as a parse error.
					alias = rs.getString(4).toUpperCase().trim();
					tble.getColumnAliases().put(seq, alias);
					String sqlColumnName = rs.getString(6).toUpperCase().trim();
					tble.getColumnSqlNames().put(seq, sqlColumnName);

					// Every row overwrites the prefix, so the row with the highest tdpseq decides
					// it. A SQL name shorter than two characters throws and is caught as a parse
					// error.
					String prefix = sqlColumnName.substring(0, 2);
					tble.setPrefix(prefix);

					// The alias is registered with a null value.
					tble.getDdItems().put(alias, null);
				}
			}

		} catch (Exception ex) {
			tble.setParseError(true);
			tble.setException(ex);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
			}
			if (psQuery != null) {
				try {
					psQuery.close();
				} catch (SQLException e) {
				}
			}
		}

		return tble;
	}

	/**
	 * 
	 * Fetch all indexes for a Table Specification
	 * 
	 * @param tble         JDEar Table Design
	 * @param dbConnection OMW database connection
	 * @throws Exception Exception
	 * 
	 */
	public static void f98712(TbleDesign tble, JdbcConnectionManager dbConnection) throws Exception {

		ResultSet rs = null;
		PreparedStatement psQuery = null;
		try {
			String queryStmnt = "select * from " + dbConnection.getSchema() + ".f98712 where rtrim(tpobnm) = ?"
					+ " order by tpobnm, tpinid";
			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, tble.getObjectName());
			rs = psQuery.executeQuery();
			if (rs != null) {
				int id;
				String desc;
				int primary;
				int unique;
				new String();
				while (rs.next()) {
					id = rs.getInt(3);
					desc = rs.getString(4);
					primary = rs.getInt(5);
					unique = rs.getInt(6);
					// Test if there is an entry in indexes hashmap for the id
					IndexSpec index = tble.getIndexes().get(id);
					if (index == null) { // If not then create a new entry in indexes Hashmap
						index = new IndexSpec();
						tble.getIndexes().put(id, index);
					}
					index.setId(id);
					index.setDescription(desc);
					// These flags are only ever set to true; any other value leaves the existing
					// setting.
					if (primary == 1) {
						index.setPrimary(true);
					}
					if (unique == 1) {
						index.setUnique(true);
					}
				}
			}
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
			}
			if (psQuery != null) {
				try {
					psQuery.close();
				} catch (SQLException e) {
				}
			}
		}
	}

	/**
	 * Fetch index columns for a Tables index specification
	 *
	 * @param tble         JDEar Table Design
	 * @param dbConnection OMW database connection
	 * @throws Exception Exception
	 * 
	 */
	public static void f98713(TbleDesign tble, JdbcConnectionManager dbConnection) throws Exception {

		ResultSet rs = null;
		PreparedStatement psQuery = null;
		try {
			String queryStmnt = "select * from " + dbConnection.getSchema() + ".f98713 where rtrim(tlobnm) = ?"
					+ " order by tlobnm, tlinid, tlcmpi";
			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, tble.getObjectName());
			rs = psQuery.executeQuery();

			if (rs != null) {
				int id;
				int seq;
				String alias;
				String asc;
				while (rs.next()) {
					id = rs.getInt(3);
					// Test if there is an entry in indexes hashmap for the id
					IndexSpec index = tble.getIndexes().get(id);
					if (index == null) { // If not then create a new entry in indexes Hashmap
						index = new IndexSpec();
						tble.getIndexes().put(id, index);
					}
					seq = rs.getInt(7);
					IndexColumnSpec col = index.getColumns().get(seq);
					if (col == null) { // If not then create a new entry in columns Hashmap
						col = new IndexColumnSpec();
						index.getColumns().put(seq, col);
					}
					col.setSequence(seq);
					alias = rs.getString(6);
					asc = rs.getString(8);
					col.setAlias(alias);
					// The value is compared untrimmed. Only the exact string "A" leaves the
					// column's ascending setting as it is, and a null value throws.
					if (!asc.equals("A")) {
						col.setAscending(false);
					}
				}
			}
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
			}
			if (psQuery != null) {
				try {
					psQuery.close();
				} catch (SQLException e) {
				}
			}
		}
	}

}
