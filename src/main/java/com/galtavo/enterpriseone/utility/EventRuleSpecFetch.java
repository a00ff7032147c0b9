/*
 * Loads event rule specifications from the OMW tables into in-memory program and business function
 * models. f98740 lists the form, control and event rows of a program and hands each event spec key
 * to fetchEventRule, which reads the matching f98741 blobs, inflates them and parses them into one
 * SpecEvent. BusinessFunctionEventRules does the same f98741 read for each function of a business
 * function. Parsing also fills the owner's shared collections, such as data dictionary items,
 * called functions and tables.
 */
package com.galtavo.enterpriseone.utility;

import com.galtavo.enterpriseone.utility.spec.SpecControl;
import com.galtavo.enterpriseone.utility.spec.SpecEvent;
import com.galtavo.enterpriseone.utility.spec.SpecFormSection;
import com.galtavo.enterpriseone.utility.spec.bsfn.BsfnNerCDesign;
import com.galtavo.enterpriseone.utility.spec.bsfn.Function;
import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneSpecProgram;
import com.galtavo.enterpriseone.utility.spec.xml.E1GbrSpecFactory;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

public class EventRuleSpecFetch {

	private static final Logger LOGGER = Logger.getLogger(EventRuleSpecFetch.class.getName());

	/**
	 * An empty version is blank, so no version filter is added to the query.
	 */
	public static void f98740(EnterpriseOneSpecProgram object, JdbcConnectionManager dbConnection) {
		f98740(object, "", dbConnection);
	}

	public static void f98740(EnterpriseOneSpecProgram object, String vers, JdbcConnectionManager dbConnection) {
		String output = new String();
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		try {

			String queryStmnt = "select * from " + dbConnection.getSchema() + ".f98740 where rtrim(elobnm) = ?";
			// The version is appended as a second parameter only when non-blank, and it must be
			// bound below under the same test, or the placeholder count will not match.
			if (!vers.isBlank()) {
				queryStmnt = queryStmnt + " and rtrim(elvers) = ?";
			}
			queryStmnt = queryStmnt + " order by elOBNM, elfmnm, elctrlid, elwevent";
			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, object.getObjectName().trim());
			if (!vers.isBlank()) {
				psQuery.setString(2, vers.trim());
			}
			rs = psQuery.executeQuery();

			if (rs != null) {

				while (rs.next()) {
					long objectId = rs.getLong(6);
					long formId = rs.getLong(5);
					String formName = rs.getString(16).trim();
					// A blank form name falls back to the numeric form id, e.g. form id 42 is
					// stored under "42".
					if (formName.isEmpty()) {
						formName = Long.toString(formId);
					}

					int eventInt = rs.getInt(7);
					double eventId = Double.valueOf(eventInt);
					int productType = rs.getInt(3);
					String specKey = rs.getString(17);

					// Rows with event id 65535 are still fetched and parsed, which feeds the
					// program's shared collections, but their event is stored under no form or
					// control and no form is created for them.
					if (eventId != 65535.0) {

						SpecFormSection form = object.getEvents().get(formName);
						if (form == null) {
							form = new SpecFormSection();
							form.setName(formName);

							// The type is set only when the form is first created; 2 and 5 both
							// map to RDA, and unlisted product types leave it unset.
							switch (productType) {
							case 1:
								form.setType("FDA");
								break;
							case 2:
								form.setType("RDA");
								break;
							case 4:
								form.setType("TDA");
								break;
							case 5:
								form.setType("RDA");
								break;
							default:
							}
							object.getEvents().put(formName, form);
						}

						if (productType == 4) {
							/*
							 * Table event ids are scaled down by ten and offset by one
							 */
							eventId = eventId / 10 + 1;
						}

						SpecControl control = form.getControls().get(objectId);
						if (control == null) {
							control = new SpecControl();
							control.setId(objectId);
							form.getControls().put(objectId, control);
						}
						output = formName + ":" + objectId + ":" + eventId + ":" + specKey;
						LOGGER.fine(output);
						// A later row with the same event id for the same control replaces the
						// earlier event.
						control.getEvents().put(eventId,
								fetchEventRule(specKey, eventId, dbConnection, object, formName, objectId));
					} else {
						output = formName + ":" + objectId + ":" + eventId + ":" + specKey;
						LOGGER.fine(output);
						fetchEventRule(specKey, eventId, dbConnection, object, formName, objectId);
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, including one from fetchEventRule, stops the remaining rows; forms and
			// events already added stay on the object, and output holds the last row reached.
			ex.printStackTrace();
			System.out.println(output);
			object.setException(ex);
			object.setParseError(true);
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
	 * Throws on database or parse errors, leaving flagging to the caller. With no f98741 rows it
	 * still returns the event, holding only the key, type, form name and control id set here.
	 */
	private static SpecEvent fetchEventRule(String key, double eventId, JdbcConnectionManager dbConnection,
			EnterpriseOneSpecProgram object, String formName,long objectId) throws Exception {
		SpecEvent event = new SpecEvent();
		event.setEventSpecKey(key);
		event.setEventTypeId(eventId);
		event.setFormName(formName);
		event.setObjectId(objectId);
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		try {
			// The key is matched exactly here, while BusinessFunctionEventRules trims both sides.
			String queryStmnt = "select * from " + dbConnection.getSchema()
					+ ".f98741 where esevsk = ? order by esevsk";
			psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
			psQuery.setString(1, key);
			rs = psQuery.executeQuery();

			if (rs != null) {
				while (rs.next()) {

					Blob textBlob = rs.getBlob(3);

					// Every blob for the key is parsed into the same event.
					E1GbrSpecFactory.getEventRuleFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), event,
							object.getEventVariables(), object.getDdItems(), object.getCalledBsfns(),
							object.getCalledObjectDstrs(), object.getTables());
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
		return event;
	}

	public static void BusinessFunctionEventRules(BsfnNerCDesign bsfn, JdbcConnectionManager dbConnection)
			throws Exception {

		for (Function function : bsfn.getFunctions().values()) {
			SpecEvent event = new SpecEvent();
			event.setEventSpecKey(function.getEventKey());
			event.setEventTypeId(0);
			event.setFormName(function.getName());
			event.setObjectId(0);
			// The event is registered before the query, so a function with no f98741 rows still
			// gets an empty event under type 0.
			function.getEvents().put(event.getEventTypeId(), event);
			PreparedStatement psQuery = null;
			ResultSet rs = null;
			try {
				String queryStmnt = "select * from " + dbConnection.getSchema()
						+ ".f98741 where rtrim(esevsk) = ? order by esevsk";
				psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
				psQuery.setString(1, function.getEventKey().trim());
				rs = psQuery.executeQuery();

				if (rs != null) {
					while (rs.next()) {

						Blob textBlob = rs.getBlob(3);

						// Event variables are kept per function, while data dictionary items,
						// called functions, data structures and tables are collected on the
						// business function as a whole.
						E1GbrSpecFactory.getEventRuleFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), event,
								function.getEventVariables(), bsfn.getDdItems(), bsfn.getCalledBsfns(),
								bsfn.getCalledObjectDstrs(), bsfn.getTables());
					}
				}
			} finally {
				// An exception is not caught, so it ends the loop; events of functions handled
				// earlier remain.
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
}
