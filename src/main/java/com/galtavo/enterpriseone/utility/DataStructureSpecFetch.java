package com.galtavo.enterpriseone.utility;

import com.galtavo.enterpriseone.utility.spec.dstr.DstrDesign;
import com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign;
import com.galtavo.enterpriseone.utility.spec.podstr.ProcOptDataItem;
import com.galtavo.enterpriseone.utility.spec.podstr.ProcOptPage;
import com.galtavo.enterpriseone.utility.spec.podstr.ProcOptValueAlias;
import com.galtavo.enterpriseone.utility.spec.template.DstrDesignAbstract;
import com.galtavo.enterpriseone.utility.spec.template.DstrDesignItem;
import com.galtavo.enterpriseone.utility.spec.xml.E1DataStructureSpecXmlFactory;
import com.galtavo.enterpriseone.utility.spec.xml.E1ProcOptSpecXmlFactory;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Static readers that load data structure and processing option specs from f98743 and f98306,
 * using the schema of the given connection.
 */
public class DataStructureSpecFetch {

	private static final Logger LOGGER = Logger.getLogger(DataStructureSpecFetch.class.getName());

	/**
	 * Fetch E1 data structure definition from f98743.
	 * 
	 * <p>
	 * Every row returned is parsed: rows of data structure type 2 are parsed as
	 * processing option definitions, all other rows as data structure
	 * definitions. When several rows are returned only the last one parsed is
	 * kept.
	 * </p>
	 * 
	 * @param obnm         Template Name
	 * @param dbConnection Database connection to OMW
	 * @return Data structure definition (null when there is no f98743 row; on
	 *         error a definition flagged with the parse error)
	 * @throws Exception Exception
	 */
	public static DstrDesignAbstract f98743(String obnm, JdbcConnectionManager dbConnection)
			throws Exception {

		DstrDesignAbstract dstr = null;
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		try {

			// rtrim lets a caller pass the name without the column's padding. Only the schema is
			// concatenated into the SQL; the name is bound as a parameter.
			String queryStmnt = "select * from " + dbConnection.getSchema()
					+ ".f98743 where rtrim(dtobnm) = ? order by dtOBNM";

			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, obnm);
			rs = psQuery.executeQuery();

			int rowCount = 0;
			if (rs != null) {
				while (rs.next()) {
					rowCount++;
					// Columns are read by position from select *, so a change in the table's
					// column order changes what is read here.
					int dstrType = rs.getInt(2);
					LOGGER.fine("f98743 row " + rowCount + " for " + obnm + ": dstrType=" + dstrType);
					Blob textBlob = rs.getBlob(5);
					// Only type 2 is a processing option. Every other value goes to the data
					// structure parser, including 0, which getInt returns for a SQL NULL.
					switch (dstrType) {
					case 2:
						dstr = E1ProcOptSpecXmlFactory.getProcOptFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
						break;
					default:
						dstr = E1DataStructureSpecXmlFactory
								.getDataStructureFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
						break;
					}
				}
				if (rowCount == 0) {
					LOGGER.warning("f98743 returned no rows for template " + obnm);
				} else if (rowCount > 1) {
					LOGGER.warning("f98743 returned " + rowCount + " rows for template " + obnm
							+ " — only the last one processed is kept; structure may be ambiguous.");
				}
			}

		} catch (Exception ex) {
			// If the failure comes before any row is parsed, an empty DstrDesign carries the error
			// so the caller still gets a result. Otherwise the last parsed result is the one
			// flagged.
			if (dstr == null) {
				dstr = new DstrDesign();
			}
			dstr.setParseError(true);
			dstr.setException(ex);
		} finally {
			// Close failures are ignored so they cannot replace the result or the exception
			// already recorded.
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

		return dstr;

	}

	/**
	 * Fetch the texts of a processing option template from f98306.
	 *
	 * <p>
	 * f98306 rows carry a <em>line type</em>:
	 * </p>
	 * <ul>
	 * <li>3 — title line — the page title and the page text.</li>
	 * <li>2 — comment line — a comment sequence and its text.</li>
	 * <li>any other — field line — the text of the item at the sequence within
	 * the page; a type 1 line without an existing member creates a value
	 * alias.</li>
	 * </ul>
	 *
	 * @param obnm         Template Name
	 * @param dbConnection Database connection to OMW
	 * @param po           Processing option definition to be labelled
	 * @throws Exception on database error
	 */
	public static void f98306(String obnm, JdbcConnectionManager dbConnection, PoDstrDesign po)
			throws Exception {

		PreparedStatement psQuery = null;
		ResultSet rs = null;
		try {

			String queryStmnt = "select * from " + dbConnection.getSchema()
					+ ".f98306 where rtrim(ptobnm) = ?"
					+ " order by ptobnm, ptpotp, ptitnum, ptsqnum";

			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, obnm);
			rs = psQuery.executeQuery();

			int rowCount = 0;
			if (rs != null) {
				while (rs.next()) {
					rowCount++;
					int itemType = rs.getInt(2);
					int pageNumber = rs.getInt(3);
					int sequence = rs.getInt(4);
					// Columns 9 and 10 may be null; trim keeps null rather than failing.
					String text = trim(rs.getString(9));
					String pageText = trim(rs.getString(10));

					LOGGER.fine("f98306 row " + rowCount + " for " + obnm
							+ ": type=" + itemType + " page=" + pageNumber + " seq=" + sequence
							+ " text=[" + text + "]");

					// A page is created for any page number seen, so a row of any type is enough
					// to add a page.
					ProcOptPage page = po.getPages().get(pageNumber);
					if (page == null) {
						page = new ProcOptPage();
						po.getPages().put(pageNumber, page);
					}

					if (itemType == 3) {
						page.setPageTitle(text);
						page.setPageText(pageText);
					} else if (itemType == 2) {
						page.getPageComments().put(sequence, text);
					} else {
						// field line — find the item carrying this position
						// within the page and overlay the text onto it
						if (!page.getItemIds().isEmpty()) {
							Long itemId = page.getItemIds().get(sequence);
							if (itemId != null) {
								DstrDesignItem dstrItem = po.getMembers().get(itemId);
								if (dstrItem != null) {
									// Exact class match, so subclasses of either type get no text.
									if (dstrItem.getClass().equals(ProcOptValueAlias.class)) {
										((ProcOptValueAlias) dstrItem).setProcessingOptionText(text);
									} else if (dstrItem.getClass().equals(ProcOptDataItem.class)) {
										((ProcOptDataItem) dstrItem).setProcessingOptionText(text);
									}
								} else if (itemType == 1) {
									// A type 1 line whose item id has no member yet gets a new
									// value alias under that id.
									ProcOptValueAlias item = new ProcOptValueAlias();
									po.getMembers().put(itemId, item);
									item.setProcessingOptionText(text);
								}
							}
						}
					}
				}
				if (rowCount == 0) {
					LOGGER.warning("f98306 returned no rows for template " + obnm);
				}
				for (Map.Entry<Integer, ProcOptPage> entry : po.getPages().entrySet()) {
					ProcOptPage p = entry.getValue();
					LOGGER.fine("f98306 result — template " + obnm + " page " + entry.getKey()
							+ ": title=[" + p.getPageTitle() + "]"
							+ " comments=" + p.getPageComments());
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
	 * Trims the value, keeping null as null
	 */
	private static String trim(String s) {
		return s == null ? null : s.trim();
	}

}
