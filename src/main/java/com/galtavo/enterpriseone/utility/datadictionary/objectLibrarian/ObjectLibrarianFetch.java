/*
 * Reads object librarian rows over JDBC from the schema that the JdbcConnectionManager names, with
 * the schema placed before each table name. f9860 copies the first matching F9860 row into an
 * EnterpriseOneBaseObject. f9862 rewrites the values of a map of function names in place.
 * getSystemCode returns one object's SISY. The two fetchAll methods return lists of three-column
 * string rows filtered by type codes. The first three methods print and swallow errors, while the
 * fetchAll methods pass SQLException to the caller. No method closes the connection itself.
 */
package com.galtavo.enterpriseone.utility.datadictionary.objectLibrarian;

import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneBaseObject;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public class ObjectLibrarianFetch {
	
	
	public static void f9860(EnterpriseOneBaseObject e1Object, JdbcConnectionManager dbConnection) {
		
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		
		try {
			// rtrim on the stored name lets padded column values match an unpadded parameter.
			String queryStmnt = "select * from " + dbConnection.getSchema() + ".f9860 where rtrim(siobnm) = ?";
			
			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, e1Object.getObjectName());
			rs = psQuery.executeQuery();
			// Only the first matching row is used, and when none matches, the object is left
			// unchanged.
			if (rs != null && rs.next()) {
				e1Object.setObjectDescription(rs.getString("simd"));
				e1Object.setSystemCode(rs.getString("sisy"));
				e1Object.setFunctionType(rs.getString("siolcd01"));
				e1Object.setOcmCategory(rs.getString("siolcd02"));
				e1Object.setAbcPriority(rs.getString("siolcd03"));
				e1Object.setProcessType(rs.getString("siolcd04"));
				e1Object.setOlCatCode05(rs.getString("siolcd05"));
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (rs != null) { try { rs.close(); } catch (SQLException e) {} }
			if (psQuery != null) { try { psQuery.close(); } catch (SQLException e) {} }
		}
	}
	

	/**
	 * Each key is a function name. Its value is replaced with the trimmed SIOBNM of the first
	 * F9862 row whose SIFCTNM matches. Keys with no row keep their old value.
	 */
	public static void f9862(Map<String,String> bsfns, JdbcConnectionManager dbConnection) {
		
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		
		try {
			String queryStmnt = "select * from " + dbConnection.getSchema() + ".f9862 where rtrim(sifctnm) = ?";
			
			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			// Only keys that already exist are written, so the map gains no new entries while it
			// is iterated.
			for (String function : bsfns.keySet()) {
				// One prepared statement is reused for every key, so the previous binding is
				// cleared before each run.
				psQuery.clearParameters();
				psQuery.setObject(1, function);
				rs = psQuery.executeQuery();
				if (rs != null && rs.next()) {
					bsfns.put(function, rs.getString("siobnm").trim());
				}
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (rs != null) { try { rs.close(); } catch (SQLException e) {} }
			if (psQuery != null) { try { psQuery.close(); } catch (SQLException e) {} }
		}
	}

	/**
	 * Fetch the system code for an object from F9860.SISY.
	 * Returns empty string if not found or on error.
	 */
	public static String getSystemCode(String objectName, JdbcConnectionManager dbConnection) {
		try (java.sql.PreparedStatement ps = dbConnection.getConnection().prepareStatement(
				"select rtrim(sisy) from " + dbConnection.getSchema() + ".f9860 where rtrim(siobnm) = ?")) {
			// objectName must be non-null, because trim is called on it before any SQL runs and
			// only SQLException is caught.
			ps.setString(1, objectName.trim());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				String code = rs.getString(1);
				// These explicit closes come before try-with-resources closes the statement again.
				// Under JDBC, closing a statement that is already closed has no effect.
				rs.close(); ps.close();
				return (code != null) ? code.trim() : "";
			}
			rs.close(); ps.close();
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Query all objects from F9860 filtered by specific function types.
	 * Returns rows of [objectName, objectDescription, functionType].
	 */
	public static java.util.ArrayList<String[]> fetchAllF9860Objects(
			String[] sifunoTypes, JdbcConnectionManager dbConnection) throws java.sql.SQLException {

		java.util.ArrayList<String[]> results = new java.util.ArrayList<>();
		// Builds one placeholder per type code, so three codes give "?,?,?". The codes themselves
		// are bound as parameters, not spliced into the SQL.
		String types = java.util.Arrays.stream(sifunoTypes)
				.map(t -> "?")
				.collect(java.util.stream.Collectors.joining(","));
		String sql = "select rtrim(SIOBNM), rtrim(SIMD), rtrim(SIFUNO) from "
				+ dbConnection.getSchema() + ".F9860 where SIFUNO in (" + types + ") "
				+ "order by SIFUNO, SIOBNM";
		try (java.sql.PreparedStatement ps = dbConnection.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < sifunoTypes.length; i++) {
				// JDBC parameters are 1-based, so array index i binds to position i + 1.
				ps.setString(i + 1, sifunoTypes[i]);
			}
			try (java.sql.ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					// Each row is {object name, description, function type}, sorted by function
					// type and then by name. Values can be null where the columns are null.
					results.add(new String[]{ rs.getString(1), rs.getString(2), rs.getString(3) });
				}
			}
		}
		return results;
	}

	/**
	 * Query UDO objects from F9860W filtered by specific object types.
	 * Returns rows of the selected WOWOOBNMS, WOWOOBNML and WOWOTYP columns.
	 */
	public static java.util.ArrayList<String[]> fetchAllUdoObjects(
			String[] wowotypTypes, JdbcConnectionManager dbConnection) throws java.sql.SQLException {

		java.util.ArrayList<String[]> results = new java.util.ArrayList<>();
		// Uses the same placeholder scheme as fetchAllF9860Objects, with one "?" per WOWOTYP code.
		String types = java.util.Arrays.stream(wowotypTypes)
				.map(t -> "?")
				.collect(java.util.stream.Collectors.joining(","));
		String sql = "select rtrim(WOWOOBNMS), rtrim(WOWOOBNML), rtrim(WOWOTYP) from "
				+ dbConnection.getSchema() + ".F9860W where WOWOTYP in (" + types + ") "
				+ "order by WOWOTYP, WOWOOBNMS";
		try (java.sql.PreparedStatement ps = dbConnection.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < wowotypTypes.length; i++) {
				ps.setString(i + 1, wowotypTypes[i]);
			}
			try (java.sql.ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					// Each row is {WOWOOBNMS, WOWOOBNML, WOWOTYP}, trimmed and sorted by type and
					// then by WOWOOBNMS.
					results.add(new String[]{ rs.getString(1), rs.getString(2), rs.getString(3) });
				}
			}
		}
		return results;
	}

}
