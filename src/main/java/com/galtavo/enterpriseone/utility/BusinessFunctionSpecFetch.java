/*
 * Copies business function spec rows from the f9860, f9862 and f98601 to f98603 tables, qualified
 * by the connection's schema, into design objects. f9860 creates the design and picks its kind
 * from the source language column. f9862 then adds functions to the C/NER kind, while f98601,
 * f98602 and f98603 add the package name, published method file and method lists to the business
 * service kind. Each method prepares one statement, binds the object name, reads columns by
 * position or name, and closes the result set and statement in finally, ignoring errors from
 * closing.
 */
package com.galtavo.enterpriseone.utility;

import com.galtavo.enterpriseone.utility.spec.bsfn.BsfnDesign;
import com.galtavo.enterpriseone.utility.spec.bsfn.BsfnNerCDesign;
import com.galtavo.enterpriseone.utility.spec.bsfn.BusinessServiceDesign;
import com.galtavo.enterpriseone.utility.spec.bsfn.Function;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that copy spec rows into design objects. Most catch their own exceptions and
 * print the stack trace, so a failure leaves the target only partly filled.
 */
public class BusinessFunctionSpecFetch {

	/**
	 * Adds one Function per matching f9862 row to the design's functions map, keyed by function
	 * name, so a repeated name keeps the last row read. A null in any of the seven trimmed columns
	 * throws, and the catch below leaves functions from earlier rows in the map.
	 */
	public static void f9862(BsfnNerCDesign bsfn, JdbcConnectionManager olConnection) {
		
		String output = null;
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		
		try {
			// rtrim on the column lets stored names with trailing spaces match, but the bound
			// value is not trimmed, so a name with trailing spaces finds nothing.
			String queryStmnt = "select * from " + olConnection.getSchema() + ".f9862 where rtrim(siobnm) = ? order by siOBNM, sifctnm";
			psQuery = olConnection.getConnection().prepareStatement(queryStmnt);
			// String.valueOf binds a null object name as the text "null" rather than as a SQL
			// null.
			psQuery.setString(1, String.valueOf(bsfn.getObjectName()));
			
			rs = psQuery.executeQuery();
			
			if (rs != null) {
				while (rs.next()) {
		    		Function function = new Function(rs.getString(2).trim(), rs.getString(3).trim(), rs.getString(20).trim(),
		    				rs.getString(10).trim(), rs.getString(11).trim(), rs.getString(12).trim(), rs.getString(21).trim());
		    		bsfn.getFunctions().put(function.getName(), function);
		    	}
			}
		} catch (SQLException ex) {
			
			ex.printStackTrace();
			System.out.println(output);
		} catch (Exception ex) {
		
			ex.printStackTrace();
			System.out.println(output);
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
	 * Builds the design from the first row only. Returns null when no row matches or when the
	 * source language is null. A database error is rethrown as an unchecked exception.
	 */
	public static BsfnDesign f9860(JdbcConnectionManager olConnection, String objectName) {
		
		BsfnDesign bsfn = null;
		String output = null;
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		
		try {
			String queryStmnt = "select * from " + olConnection.getSchema() + ".f9860 where rtrim(siobnm) = ? order by siOBNM";
			psQuery = olConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, String.valueOf(objectName));
			
			rs = psQuery.executeQuery();
			
			if (rs != null) {
				// Only the first returned row is used; any further matching rows are ignored.
				if (rs.next()) {
					// "SBF" source language marks a business service rather than a C/NER function
					if(rs.getString("SISRCLNG").equalsIgnoreCase("SBF")) {
						bsfn = new BusinessServiceDesign(objectName);
					} else {
						bsfn = new BsfnNerCDesign(objectName);
					}
					bsfn.setObjectDescription(rs.getString("SIMD"));
					bsfn.setSystemCode(rs.getString("SISY"));
					bsfn.setDll(rs.getString("SIPARDLL"));
					bsfn.setLocation(rs.getString("SIOLCD01"));
					bsfn.setSourceLanguage(rs.getString("SISRCLNG"));
				}
			}
		} catch (SQLException ex) {
			
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
		
			// Any non-SQL exception is printed and swallowed, so the method returns the design
			// built so far, which may be null or only partly filled.
			ex.printStackTrace();
			System.out.println(output);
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
		
		return bsfn;
	}
	
	/**
	 * Sets the package name from column 2 of the first matching f98601 row; with no row the
	 * package name is left as it was.
	 */
	public static void f98601(BusinessServiceDesign bssv, JdbcConnectionManager olConnection) {
		
		String output = null;
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		
		try {
			String queryStmnt = "select * from " + olConnection.getSchema() + ".f98601 where rtrim(oeobnm) = ? order by oeOBNM";
			psQuery = olConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, String.valueOf(bssv.getObjectName()));
			
			rs = psQuery.executeQuery();
			
			if (rs != null) {
				if (rs.next()) {
					bssv.setPackageName(rs.getString(2).trim());
				}
			}
		} catch (SQLException ex) {
			
			ex.printStackTrace();
			System.out.println(output);
		} catch (Exception ex) {
		
			ex.printStackTrace();
			System.out.println(output);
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
	 * Sets the published method file from column 4 of the first f98602 row matching both object
	 * name and path code. No match leaves the field unchanged.
	 */
	public static void f98602(BusinessServiceDesign bssv, String pathCode, JdbcConnectionManager olConnection) {
		
		String output = null;
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		
		try {
			String queryStmnt = "select * from " + olConnection.getSchema() + ".f98602 where rtrim(sdobnm) = ? and rtrim(sdpathcd) = ? order by sdOBNM";
			psQuery = olConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, String.valueOf(bssv.getObjectName()));
			psQuery.setString(2, String.valueOf(pathCode));
			
			rs = psQuery.executeQuery();
			
			if (rs != null) {
				if (rs.next()) {
					bssv.setPublishedMethodFile(rs.getString(4).trim());
				}
			}
		} catch (SQLException ex) {
			
			ex.printStackTrace();
			System.out.println(output);
		} catch (Exception ex) {
		
			ex.printStackTrace();
			System.out.println(output);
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
	 * Adds every f98603 row matching object name and path code to the service's methods map, with
	 * column 3 as the file and column 4 as the method.
	 */
	public static void f98603(BusinessServiceDesign bssv, String pathCode, JdbcConnectionManager olConnection) {
		
		String output = null;
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		
		try {
			String queryStmnt = "select * from " + olConnection.getSchema() + ".f98603 where rtrim(smobnm) = ? and rtrim(smpathcd) = ? order by smOBNM";
			psQuery = olConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, String.valueOf(bssv.getObjectName()));
			psQuery.setString(2, String.valueOf(pathCode));
			
			rs = psQuery.executeQuery();
			
			if (rs != null) {
				while (rs.next()) {
					// group method names by the file that publishes them
					String fileName = rs.getString(3).trim();
					// Lists are created on first use and nothing is cleared beforehand, so a
					// second call for the same design adds each method again. Example: rows (A,
					// m1), (A, m2), (B, m3) give A to [m1, m2] and B to [m3], in the order the
					// rows arrive.
					List<String> methods = bssv.getMethods().get(fileName);
					if (methods == null) {
						methods = new ArrayList<String>();
						bssv.getMethods().put(fileName, methods);
					}
					methods.add(rs.getString(4).trim());
		    	}
			}
		} catch (SQLException ex) {
			
			ex.printStackTrace();
			System.out.println(output);
		} catch (Exception ex) {
		
			ex.printStackTrace();
			System.out.println(output);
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
