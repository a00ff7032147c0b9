/*
 * Loads one business view spec by object name from the f98720 table and parses the XML held in its
 * third column into a BsvwDesign. It returns null when no row matches; instead of throwing, any
 * failure caught here yields a design marked with the parse error and the exception.
 */
package com.galtavo.enterpriseone.utility;

import com.galtavo.enterpriseone.utility.spec.bsvw.BsvwDesign;
import com.galtavo.enterpriseone.utility.spec.xml.E1BsvwSpecXmlFactory;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BusinessViewSpecFetch {

	public static BsvwDesign f98720(String obnm,  JdbcConnectionManager dbConnection) {
		
		String output = new String();
		BsvwDesign bsvw = null;
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		
		try {
			String queryStmnt = "select * from " + dbConnection.getSchema() + ".f98720 where rtrim(bvobnm) = ? order by bvOBNM";
			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, String.valueOf(obnm));
			
			rs = psQuery.executeQuery();
			
			if (rs != null) {
				// Only the first matching row is parsed.
				if (rs.next()) {
					Blob textBlob = rs.getBlob(3);
					rs.getString(1);
					
					try {
						bsvw = E1BsvwSpecXmlFactory.getBsvwFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
					} finally {
						// keep the raw spec text so it can be printed if parsing fails
						output = rs.getString(1) + "\n" + EventRuleSpecBlobHelper.getSpecFileString(textBlob);
					}
					
				}
			}
		} catch (Exception ex) {
		
			ex.printStackTrace();
			System.out.println(output);
			
			// When the failure happened before a design existed, as with a query error or a parse
			// exception, an empty BsvwDesign is made to carry the error flag.
			if (bsvw == null) {
				bsvw = new BsvwDesign();
			}
			bsvw.setParseError(true);
			bsvw.setException(ex);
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
		
		return bsvw;
	}
}
