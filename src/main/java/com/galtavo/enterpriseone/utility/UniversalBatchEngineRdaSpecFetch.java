package com.galtavo.enterpriseone.utility;

import com.galtavo.enterpriseone.utility.spec.rda.E1UniversalBatchEngine;
import com.galtavo.enterpriseone.utility.spec.rda.RdaCalculation;
import com.galtavo.enterpriseone.utility.spec.rda.RdaCell;
import com.galtavo.enterpriseone.utility.spec.rda.RdaObject;
import com.galtavo.enterpriseone.utility.spec.rda.RdaRow;
import com.galtavo.enterpriseone.utility.spec.rda.RdaRowProperties;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSection;
import com.galtavo.enterpriseone.utility.spec.rda.RdaUbeProperties;
import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;
import com.galtavo.enterpriseone.utility.spec.template.TextId;
import com.galtavo.enterpriseone.utility.spec.xml.E1RdaSpecXmlFactory;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UniversalBatchEngineRdaSpecFetch {

	/**
	 * REC_TYPE options for records in build:
	 * 
	 * Type<br>
	 * 1 UBE RECTYPE01 PROP <br>
	 * 2 UBE RECTYPE02 SEC PROP <br>
	 * 3 UBE RECTYPE03 OBJECT <br>
	 * 
	 * 4 UBE RECTYPE04 RDACALC <br>
	 * 5 UBE RECTYPE05 SUBSEC JOINS <br>
	 * 6 UBE RECTYPE06 SORT (RDASORT) <br>
	 * 7 UBE RECTYPE07 SELECTION (RDASELECTION) <br>
	 * 8 UBE RECTYPE08 DB OPERATION
	 * 
	 * 9 UBE RECTYPE09 DB OPERATION MAP<br>
	 * 10 UBE RECTYPE10 RDA ROW<br>
	 * 11 UBE RECTYPE11 RDA CELL<br>
	 * 
	 * 12 UBE RECTYPE12 RDAMAP OVERRIDE RECORD<br>
	 * 13 UBE RECTYPE13 RDACALC ROW<br>
	 * 14 UBE RECTYPE14 RDACALC CELL<br>
	 * 
	 * 16 UBE REC type 16 RDA ER OVERRIDE - not yet supported<br>
	 * 17 UBE RECTYPE17 ROW CRITERION<br>
	 * 19 UBE RECTYPE19 COLUMN CRITERION<br>
	 * 20 UBE RECTYPE20 RDASECTION OVERRIDE<br>
	 * 
	 * 51 UBE TC Header specs
	 * */
	private static final int REC_TYP_UBE_RECTYPE01_PROP = 1;
	private static final int REC_TYP_UBE_RECTYPE02_SEC_PROP = 2;
	private static final int REC_TYP_UBE_RECTYPE03_OBJECT = 3;

	private static final int REC_TYP_UBE_RECTYPE04_RDACALC = 4;
	private static final int REC_TYP_UBE_RECTYPE05_SUBSEC_JOINS = 5;
	private static final int REC_TYP_UBE_RECTYPE06_SORT = 6;
	private static final int REC_TYP_UBE_RECTYPE07_SELECTION = 7;
	private static final int REC_TYP_UBE_RECTYPE08_DB_OPERATION = 8;

	private static final int REC_TYP_UBE_RECTYPE09_DB_OPERATION_MAP = 9;
	private static final int REC_TYP_UBE_RECTYPE10_RDA_ROW = 10;
	private static final int REC_TYP_UBE_RECTYPE11_RDA_CELL = 11;

	private static final int REC_TYP_UBE_RECTYPE12_RDAMAP_OVERRIDE = 12;
	private static final int REC_TYP_UBE_RECTYPE13_RDACALC_ROW = 13;
	private static final int REC_TYP_UBE_RECTYPE14_RDACALC_CELL = 14;

	private static final int REC_TYP_UBE_RECTYPE16_RDA_ER_OVERRIDE = 16;
	private static final int REC_TYP_UBE_RECTYPE17_ROW_CRITERION = 17;
	private static final int REC_TYP_UBE_RECTYPE19_COLUMN_CRITERION = 19;
	private static final int REC_TYP_UBE_RECTYPE20_RDASECTION_OVERRIDE = 20;

	private static final int REC_TYP_UBE_RECTYPE51_TC_HEADER = 51;

	/** Load ube and section text ids from DB **/
	public static void f98760(E1UniversalBatchEngine ube, JdbcConnectionManager dbConnection) {
		// "+" is the version used when none is given.
		f98760(ube, "+", dbConnection);
	}

	/**
	 * Load textIds to given UBE from table F98760 (RTOBNM, RTVERS, RTTEXTID)
	 * **/
	public static void f98760(E1UniversalBatchEngine ube, String version, JdbcConnectionManager dbConnection) {
		PreparedStatement psQuery = null;
		ResultSet rs = null;

		try {
			String queryStmnt = "select * from " + dbConnection.getSchema() + ".f98760 where rtobnm = ? "
					+ "and rtvers = ? order by RtOBNM, Rttextid";

			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, ube.getObjectName());
			psQuery.setString(2, version);
			rs = psQuery.executeQuery();

			if (rs != null) {
				// Output Data

				while (rs.next()) {
					// Column 6 of F98760 holds the text XML. A text id that repeats replaces the
					// earlier entry in the map.
					Blob textBlob = rs.getBlob(6);
					TextId text = E1RdaSpecXmlFactory
							.getRdaTextFromXml(EventRuleSpecBlobHelper.getSpecFileString(textBlob));

					ube.getTextIds().put(text.getId(), text);
				}
			} // End output data

		} catch (SQLException ex) {
			// Errors here are only printed. The UBE is not flagged, and text ids read before the
			// failure remain.
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Close the result set, statement.
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException e) {
			}
			try {
				if (psQuery != null)
					psQuery.close();
			} catch (SQLException e) {
			}
		}

		return;
	} // End of Method

	/** Load ube and section specifications from DB. **/
	public static void f98761(E1UniversalBatchEngine ube, JdbcConnectionManager dbConnection) {
		f98761(ube, "+", dbConnection);
	}

	/**
	 * Load the specs for the given UBE into oject tree from database.
	 * <p>
	 * System sub-loads
	 * <ul>
	 * <li>Fetch sub-section details
	 * <li>Fetch calculations
	 * <li>Fetch sort & selection
	 * <li>Fetch db specs
	 * <li>Fetch user controls
	 * <li>Fetch display formatting
	 * <ul>
	 * 
	 * Spec record types<br>
	 * REC_TYPE Options pulled from database: Type<br>
	 * 1 UBE RECTYPE01 PROP <br>
	 * 2 UBE RECTYPE02 SEC PROP <br>
	 * 3 UBE RECTYPE03 OBJECT <br>
	 * 
	 * 4 UBE RECTYPE04 RDACALC <br>
	 * 5 UBE RECTYPE05 SUBSEC JOINS <br>
	 * 6 UBE RECTYPE06 SORT (RDASORT) <br>
	 * 7 UBE RECTYPE07 SELECTION (RDASELECTION) <br>
	 * 8 UBE RECTYPE08 DB OPERATION
	 * 
	 * 9 UBE RECTYPE09 DB OPERATION MAP<br>
	 * 10 UBE RECTYPE10 RDA ROW<br>
	 * 11 UBE RECTYPE11 RDA CELL<br>
	 * 
	 * 12 UBE RECTYPE12 RDAMAP OVERRIDE RECORD<br>
	 * 13 UBE RECTYPE13 RDACALC ROW<br>
	 * 14 UBE RECTYPE14 RDACALC CELL<br>
	 * 
	 * 16 UBE REC type 16 RDA ER OVERRIDE - not yet supported<br>
	 * 17 UBE RECTYPE17 ROW CRITERION<br>
	 * 19 UBE RECTYPE19 COLUMN CRITERION<br>
	 * 20 UBE RECTYPE20 RDASECTION OVERRIDE<br>
	 * 
	 * 51 UBE TC Header specs
	 * 
	 * @param ube
	 * @param version      - Which version to pull (default is "+")
	 * @param dbConnection - Connection to the database
	 */
	public static void f98761(E1UniversalBatchEngine ube, String version, JdbcConnectionManager dbConnection) {
		// Holds the comma-joined columns of the current spec row so they can be printed if loading
		// fails.
		String output = new String(); // Temp string for trouble shooting
		PreparedStatement psQuery = null;
		ResultSet rs = null;

		boolean printXml = true;
		try {
			String queryStmnt = "select * from " + dbConnection.getSchema() + ".f98761 where rsobnm = ? "
					+ "and rsvers = ? "
					+ "order by RsOBNM, rsrcrdtp, rsctrlid";

			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, ube.getObjectName());
			psQuery.setString(2, version);
			rs = psQuery.executeQuery();

			if (rs != null) {
				// Output Data

				while (rs.next()) {
					// These positions depend on the column order of select * on F98761: 4 is the
					// record type, 5 the section id, 9 the XML blob.
					Blob textBlob = rs.getBlob(9);

					int recType = rs.getInt(4);
					long sectionId = rs.getLong(5);
					RdaSection section = null;

					/**
					 * Find the section which matches the spec within the UBE spec, creating it if
					 * not found. Sec id = 0 is the ube header and has no section.
					 **/
					if (sectionId > 0) {
						section = ube.getSections().get(sectionId);
						if (section == null) {
							section = new RdaSection();
							section.setId(sectionId);

							ube.getSections().put(sectionId, section);
						}
					}

					// This try has no catch, so any failure inside a case ends the whole loop
					// through the outer catch. Rows after a bad record are never loaded. The
					// finally still runs first, so output describes the row that failed.
					try {

						switch (recType) {

						case REC_TYP_UBE_RECTYPE01_PROP:
							/** Store UBE Properties in UBE. **/
							ube.setUbeProperties(
									E1RdaSpecXmlFactory.getUbePropertiesFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob)));
							break;

						case REC_TYP_UBE_RECTYPE02_SEC_PROP: {
							/**
							 * Assign SEC prop to the section and register its business view.
							 ***/
							section.setProperties(
									E1RdaSpecXmlFactory.getSectionPropertiesFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob)));
							// Only the view name is registered here, with a null value. The
							// containsKey check keeps a value already stored for that view from
							// being replaced with null.
							if (!ube.getBusinessViews().containsKey(section.getProperties().getView())) {
								ube.getBusinessViews().put(section.getProperties().getView(), null);
							}
						}
							break;

						case REC_TYP_UBE_RECTYPE03_OBJECT: {
							RdaObject rdaObj = E1RdaSpecXmlFactory.getReportObjectFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));

							Map<Long, FormSectionControl> sectionObjects = ube.getControls().get(Long.toString(sectionId));
							if (sectionObjects == null) {
								sectionObjects = new HashMap<Long, FormSectionControl>();

								ube.getControls().put(Long.toString(sectionId), sectionObjects);
							}
							sectionObjects.put(rdaObj.getObjectId(), rdaObj);

							// Same key-only registration for data dictionary aliases. Objects
							// without an alias are not registered.
							if (rdaObj.getDbAlias() != null) {
								if (!ube.getDdItems().containsKey(rdaObj.getDbAlias())) {
									ube.getDdItems().put(rdaObj.getDbAlias(), null);
								}
							}
						}
							break;

						// Record types 4, 13 and 14 share one calculation map keyed by object id.
						// A later record with the same id replaces the earlier one.
						case REC_TYP_UBE_RECTYPE04_RDACALC:
						case REC_TYP_UBE_RECTYPE13_RDACALC_ROW:
						case REC_TYP_UBE_RECTYPE14_RDACALC_CELL: {
							RdaCalculation calc = E1RdaSpecXmlFactory.getCalculationFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
							if (section.getCalculations() == null) {
								section.setCalculations(new TreeMap<Long, RdaCalculation>());
							}
							section.getCalculations().put(calc.getObjectId(), calc);
						}
							break;

						case REC_TYP_UBE_RECTYPE05_SUBSEC_JOINS:
							E1RdaSpecXmlFactory.getUbeSubSectionJoinFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), ube);
							break;
						case REC_TYP_UBE_RECTYPE06_SORT:
							E1RdaSpecXmlFactory.getUbeSectionSortFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), ube);
							break;
						case REC_TYP_UBE_RECTYPE07_SELECTION:
							E1RdaSpecXmlFactory.getUbeSectionSelectionFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob),
									ube);
							break;
						case REC_TYP_UBE_RECTYPE08_DB_OPERATION:
							E1RdaSpecXmlFactory.getUbeDbOperationFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), ube);
							break;
						case REC_TYP_UBE_RECTYPE09_DB_OPERATION_MAP:
							E1RdaSpecXmlFactory.getUbeDbOperationMapFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), ube);
							break;
						case REC_TYP_UBE_RECTYPE10_RDA_ROW: {
							RdaRowProperties rowProp = E1RdaSpecXmlFactory.getRowPropertiesFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
							if (section.getRows() == null) {
								section.setRows(new TreeMap<Long, RdaRow>());
							}
							// A row may already exist, created by a cell record, so its properties
							// are attached to it rather than replacing it.
							RdaRow row = section.getRows().get(rowProp.getRowId());
							if (row == null) {
								row = new RdaRow();
								row.setRowId(rowProp.getRowId());
								section.getRows().put(rowProp.getRowId(), row);
							}
							row.setProperties(rowProp);
						}
							break;
						case REC_TYP_UBE_RECTYPE11_RDA_CELL: {
							RdaCell cell = E1RdaSpecXmlFactory.getCellFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
							if (section.getRows() == null) {
								section.setRows(new TreeMap<Long, RdaRow>());
							}
							// A cell can arrive before its row's properties, so the row is created
							// on demand. Cells are keyed by column object id within the row.
							RdaRow row = section.getRows().get(cell.getRowId());
							if (row == null) {
								row = new RdaRow();
								row.setRowId(cell.getRowId());
								section.getRows().put(cell.getRowId(), row);
							}
							if (row.getCells() == null) {
								row.setCells(new TreeMap<Long, RdaCell>());
							}
							row.getCells().put(cell.getColumnObjectId(), cell);
						}
							break;
						case REC_TYP_UBE_RECTYPE12_RDAMAP_OVERRIDE:
							E1RdaSpecXmlFactory.getUbeMapOverrideFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), section);
							break;
						case REC_TYP_UBE_RECTYPE16_RDA_ER_OVERRIDE:
							// Not yet supported; skipped so later record types still load.
							break;
						case REC_TYP_UBE_RECTYPE17_ROW_CRITERION:
							E1RdaSpecXmlFactory.getUbeRowSelectionFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), section);
							break;
						case REC_TYP_UBE_RECTYPE19_COLUMN_CRITERION:
							E1RdaSpecXmlFactory.getUbeColumnSelectionFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob),
									section);
							break;
						case REC_TYP_UBE_RECTYPE20_RDASECTION_OVERRIDE:
							E1RdaSpecXmlFactory.getUbeSectionOverridesFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob),
									section);
							break;
					case REC_TYP_UBE_RECTYPE51_TC_HEADER:
						E1RdaSpecXmlFactory.getUbeTCHeaderFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), ube);
						break;
						default:
							// Unknown types skip the XML dump. The throw then ends the load, so
							// printXml never needs resetting.
							printXml = false;
							throw new Exception("UBE REC type not coded " + recType);
						}
					} finally {
						// Column 9 is skipped because it is the spec blob; when printXml is set,
						// its text is appended below instead. This runs for every row, but output
						// keeps only the latest one, which the outer catch prints.
						output = rs.getString(1) + ',' + rs.getString(2) + ',' + rs.getString(3) + ',' + rs.getString(4)
								+ ',' + rs.getString(5) + ',' + rs.getString(6) + ',' + rs.getString(7) + ','
								+ rs.getString(8) + ',' + rs.getString(10) + ',' + rs.getString(11) + ','
								+ rs.getString(12) + ',' + rs.getString(13) + ',' + rs.getString(14) + ','
								+ rs.getString(15);

						if (printXml) {
							output += "\n" + (EventRuleSpecBlobHelper.getSpecFileString(textBlob));
						}
					}
				}
			} // End output data

		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(output);
			// After any failure, the UBE keeps whatever loaded before it, is marked with a parse
			// error and holds the exception. Properties are defaulted so callers reading them do
			// not meet null.
			if (ube.getUbeProperties() == null)
				ube.setUbeProperties(new RdaUbeProperties());
			ube.setParseError(true);
			ube.setException(ex);
		} finally {
			// Close the result set, statement.
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException e) {
			}
			try {
				if (psQuery != null)
					psQuery.close();
			} catch (SQLException e) {
			}
		}

		return;
	} // End of Method

}
