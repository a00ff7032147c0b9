/*
 * Reads the data selection of one object and version from a remote server through a chain of
 * business function calls, and stores the resulting rows in a local database.
 * processDataSelections sets the order: initialize (which yields the session), load the cache and
 * get its row count, fetch the rows one by one, then close the selection and the session in
 * finally. One TreeMap of parameters goes into every call, and ERROR_CODE, ROW_COUNT, CURSOR and
 * DS_TEXT are read back from it afterwards, so the calls use it as both input and output. The
 * session field carries over between those calls within one run and is cleared at the end. The
 * setters must supply the mapping bytes, connection settings and database connection before
 * processing starts.
 */
package com.galtavo.application.e1dataselectionanalyzer.process;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.objects.DataSelectionItem;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;
import com.quanelio.utilities.jde.interop.xml.exception.BusinessFunctionMappingException;
import com.quanelio.utilities.jde.interop.xml.exception.JDEConnectionException;
import com.quanelio.utilities.jde.interop.xml.mapping.BusinessFunctionCallMapping;
import com.quanelio.utilities.jde.interop.xml.process.BusinessFunctionRequest;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom2.JDOMException;

public class VersionDataSelectionProcessor {

	/**
	 * Mapping bytes passed as the mapping stream of every business function call built here.
	 */
	private byte[] mappingFile;
	private ConnectionSettingsV2 e1Connection;
	/**
	 * Session id shared by all requests of one processDataSelections run; initializeDataSelection
	 * sets it and closeJdeSession resets it to null, so each run starts without one.
	 */
	private String session;
	private Connection derby;
	/**
	 * Defaults to true; only when it is false does a successful run reset the version's error flag
	 * to 0 in the database.
	 */
	private boolean fullRefresh = true;

	private static final String OBJECT = "OBJECT";
	private static final String VERSION = "VERSION";
	private static final String CURSOR = "CURSOR";
	private static final String JOB_NUMBER = "JOB_NUMBER";
	private static final String TEXT = "DS_TEXT";
	private static final String ERROR_CODE = "ERROR_CODE";
	private static final String ROW_COUNT = "ROW_COUNT";

	private static final Logger LOGGER = Logger.getLogger(VersionDataSelectionProcessor.class.getName());

	/**
	 * Copies credentials, role and environment from e1Connection, so e1Connection must be set
	 * before any call. The session is attached only once one exists, so the first request of a run
	 * is sent without one.
	 */
	private BusinessFunctionRequest buildRequest() {
		BusinessFunctionRequest req = new BusinessFunctionRequest();
		req.setApplication("catDataSelectionAnalyzer");
		req.setUser(e1Connection.getJdeUser());
		req.setPassword(e1Connection.getJdePassword());
		req.setRole(e1Connection.getRole());
		req.setEnvironment(e1Connection.getEnvironment());
		if (session != null) {
			req.setSession(session);
		}
		return req;
	}

	private String initializeDataSelection(Map<String,String> parameters) throws BusinessFunctionMappingException, JDOMException, IOException, JDEConnectionException, InvalidJdeVersionException, Exception {
		BusinessFunctionCallMapping mapping = new BusinessFunctionCallMapping();
		mapping.setFunctionName("DataSelectionInitialize");
		mapping.setMappingStream(mappingFile);
		mapping.setParameters(parameters);

		BusinessFunctionRequest request = buildRequest();
		request.setCallMapping(mapping);

		List<String> errors = request.submit(e1Connection.getServer(), e1Connection.getPort(), false);
		// ERROR_CODE is read back from the same parameters map after submit; a value of "1" is
		// added as an error, so a call with no transport errors still fails.
		if (parameters.containsKey(ERROR_CODE) && parameters.get(ERROR_CODE) != null && parameters.get(ERROR_CODE).equals("1")) {
			errors.add("Intialization Error!");
		}
		// Keeps the session returned here in the field, so the following cache, get and close
		// requests reuse it.
		session = request.getSession();
		if (errors.isEmpty()) {
			// An error-free call that leaves the mapping without parameters is still treated as a
			// failure.
			if (mapping.getParameters() == null) {
				throw new Exception("Mapping call didn't properly load the response data.");
			}
		}
		else {
			LOGGER.fine("Initiate Text " + errors.toString());
			// Only the first error is checked. If it contains any of the listed markers, the
			// version is reported as invalid, which the caller records instead of rethrowing; any
			// other error becomes a generic Exception.
			if (errors.get(0).contains("0780") || errors.get(0).contains("21:") || errors.get(0).contains("11:")) {
				throw new InvalidJdeVersionException();
			}
			throw new Exception(errors.toString());
		}

		return session;
	}
	/**
	 * Errors here are logged and never thrown. This runs in a finally block, where a thrown
	 * exception would replace the one already propagating and would skip closeJdeSession.
	 */
	private void closeDataSelection(Map<String, String> parameters) {

		BusinessFunctionCallMapping mapping = new BusinessFunctionCallMapping();
		mapping.setFunctionName("DataSelectionClose");
		mapping.setMappingStream(mappingFile);
		mapping.setParameters(parameters);

		BusinessFunctionRequest request = buildRequest();
		request.setCallMapping(mapping);

		try {
			List<String> errors = request.submit(e1Connection.getServer(), e1Connection.getPort(), false);
			if (parameters.containsKey(ERROR_CODE) && parameters.get(ERROR_CODE) != null && parameters.get(ERROR_CODE).equals("1")) {
				errors.add("Cache Close Error!");
			}
		} catch (BusinessFunctionMappingException ex) {
			Logger.getLogger(VersionDataSelectionProcessor.class.getName()).log(Level.SEVERE, null, ex);
		} catch (JDOMException | IOException ex) {
			Logger.getLogger(VersionDataSelectionProcessor.class.getName()).log(Level.SEVERE, null, ex);
		} catch (Exception ex) {
			Logger.getLogger(VersionDataSelectionProcessor.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	/**
	 * Returns the ROW_COUNT written back by the cache call; any error, including ERROR_CODE "1",
	 * throws instead.
	 */
	private int addDataSelectionCache(Map<String, String> parameters) throws BusinessFunctionMappingException, JDOMException, IOException, JDEConnectionException, Exception {
		int rowCount = 0;
		BusinessFunctionCallMapping mapping = new BusinessFunctionCallMapping();
		mapping.setFunctionName("DataSelectionSetCache");
		mapping.setMappingStream(mappingFile);
		mapping.setParameters(parameters);

		BusinessFunctionRequest request = buildRequest();
		request.setCallMapping(mapping);

		List<String> errors = request.submit(e1Connection.getServer(), e1Connection.getPort(), false);
		if (parameters.containsKey(ERROR_CODE) && parameters.get(ERROR_CODE) != null && parameters.get(ERROR_CODE).equals("1")) {
			errors.add("Add Data Selections to Cache Error!");
		}

		if (!errors.isEmpty()) {
			throw new Exception(errors.toString());
		}
		else {
			// A missing, blank or non-numeric ROW_COUNT leaves the result at 0: " 5 " gives 5, but
			// "abc" gives 0. A result of 0 makes the caller store a single "No Data Selection"
			// row.
			if (parameters.get(ROW_COUNT) != null && !parameters.get(ROW_COUNT).trim().isEmpty()) {
				try {
					rowCount = Integer.parseInt(parameters.get(ROW_COUNT).trim());
				} catch (NumberFormatException e) {
				}
			}
		}

		return rowCount;
	}
	/**
	 * Fetches rows with repeated DataSelectionGet calls on the same parameters map and keys them
	 * by row index in a TreeMap, so iteration returns them in fetch order. With dsCount 3, the
	 * first call gives key 0 and the loop runs while count is below 4, adding keys 1 to 3, so at
	 * most dsCount + 1 rows are returned.
	 */
	private Map<Integer,DataSelectionItem> getVersionDataSelection(Map<String,String> parameters, int dsCount) throws BusinessFunctionMappingException, JDOMException, IOException, JDEConnectionException, Exception {
		Map<Integer,DataSelectionItem> versionData = new TreeMap<>();
		BusinessFunctionCallMapping fetch;
		List<String> errors;
		BusinessFunctionRequest fetchRequest;
		// Get initial row
		fetch = new BusinessFunctionCallMapping();
		fetch.setFunctionName("DataSelectionGet");
		fetch.setMappingStream(mappingFile);
		fetch.setParameters(parameters);
		fetchRequest = buildRequest();
		fetchRequest.setCallMapping(fetch);
		errors = fetchRequest.submit(e1Connection.getServer(), e1Connection.getPort(), false);
		// Errors are fatal here only when ERROR_CODE is not "1"; with "1", the version falls
		// through to a single placeholder row at key 0.
		if (!errors.isEmpty() && !"1".equals(parameters.get(ERROR_CODE))) {
			LOGGER.fine("Get Data Selections " + errors.toString());
			// A first error containing this marker marks the version as invalid rather than
			// failing the whole run.
			if (errors.get(0).contains("078M")) {
				throw new InvalidJdeVersionException();
			}
			throw new Exception(errors.toString());
		}
		if (parameters.get(ERROR_CODE) != null && parameters.get(ERROR_CODE).equals("1")) {
			DataSelectionItem dataSel = new DataSelectionItem();
			dataSel.setObject(parameters.get(OBJECT));
			dataSel.setVersion(parameters.get(VERSION));
			dataSel.setDataSelectionText("No Data Selection", 0);
			versionData.put(0, dataSel);
		}
		else {
			String cursor = parameters.get(CURSOR);
			int count = 0;
			boolean continueLoop = true;
			DataSelectionItem dataSel = new DataSelectionItem();
			dataSel.setObject(parameters.get(OBJECT));
			dataSel.setVersion(parameters.get(VERSION));
			LOGGER.info("DS_TEXT raw=[" + parameters.get(TEXT) + "] for " + parameters.get(OBJECT)
																	   + "/" + parameters.get(VERSION) + " row=0");
			dataSel.setDataSelectionText(parameters.get(TEXT), count);
			versionData.put(count++, dataSel);

			// Removing DS_TEXT keeps the previous row's text out of the map passed to the next
			// DataSelectionGet call.
			parameters.remove(TEXT);
			while (continueLoop && count<dsCount+1) {
				BusinessFunctionCallMapping dataFetch;
				BusinessFunctionRequest dataRequest;
				dataFetch = new BusinessFunctionCallMapping();
				dataFetch.setFunctionName("DataSelectionGet");
				dataFetch.setMappingStream(mappingFile);
				dataFetch.setParameters(parameters);
				dataRequest = buildRequest();
				dataRequest.setCallMapping(dataFetch);
				errors = dataRequest.submit(e1Connection.getServer(), e1Connection.getPort(), false);
				if (errors.isEmpty()) {
					// ERROR_CODE "1" on an otherwise clean call ends the loop early, so fewer than
					// dsCount + 1 rows may be returned.
					if (parameters.get(ERROR_CODE) != null && parameters.get(ERROR_CODE).equals("1")) {
						continueLoop = false;
					}
					else {
						dataSel = new DataSelectionItem();
						dataSel.setObject(parameters.get(OBJECT));
						dataSel.setVersion(parameters.get(VERSION));
						LOGGER.info("DS_TEXT raw=[" + parameters.get(TEXT) + "] for " + parameters.get(OBJECT)
																				   + "/" + parameters.get(VERSION) + " row=" + count);
						dataSel.setDataSelectionText(parameters.get(TEXT), count);
						versionData.put(count++, dataSel);

						parameters.remove(TEXT);
					}
				}
				else {
					LOGGER.fine("Get Data Selections " + errors.toString());
					if (errors.get(0).contains("078M")) {
						throw new InvalidJdeVersionException();
					}
					else {
						throw new Exception(errors.toString());
					}
				}
			}
		}

		return versionData;
	}

	/**
	 * Handles one object and version; because the session is closed in finally, each call opens
	 * and ends its own session.
	 */
	public void processDataSelections(ObjectVersionData version) throws SQLException, JDEConnectionException, Exception {
		Map<String,String> parameters = new TreeMap<>();

		parameters.put(OBJECT, version.getObject());
		parameters.put(VERSION, version.getVersion());
		// The job number is random in the range 0 to 999 and goes with every call of this run
		// through the shared map.
		int jobNumber = ThreadLocalRandom.current().nextInt(0, 1000);
		parameters.put(JOB_NUMBER, Integer.toString(jobNumber));

		try {
			String returnedSession = initializeDataSelection(parameters);
			// A null or blank session field takes the session returned by initialization.
			if (session == null) {
				session = returnedSession;
			}
			else if (session.trim().isEmpty()) {
				session = returnedSession;
			}

			int dsRowCount = addDataSelectionCache(parameters);

			// Both branches write at least one row; when fullRefresh is false, the version's error
			// flag is reset to 0 after the rows are stored.
			if (dsRowCount > 0) {
				Map<Integer, DataSelectionItem> versionData = getVersionDataSelection(parameters, dsRowCount);
				for (Integer field : versionData.keySet()) {
					DerbyDatabaseDataSelection.insertDataSelectionData(derby, e1Connection.getDsTableName(), versionData.get(field));
				}
				if (!fullRefresh) {
					DerbyDatabaseDataSelection.updateVersionError(derby, e1Connection.getDsTableName(), version, 0);
				}
			}
			else {
				DataSelectionItem ds = new DataSelectionItem();
				ds.setObject(version.getObject());
				ds.setVersion(version.getVersion());
				ds.setDataSelectionText("No Data Selection", 0);
				DerbyDatabaseDataSelection.insertDataSelectionData(derby, e1Connection.getDsTableName(), ds);
				if (!fullRefresh) {
					DerbyDatabaseDataSelection.updateVersionError(derby, e1Connection.getDsTableName(), version, 0);
				}
			}
		} catch (InvalidJdeVersionException ex) {
			// An invalid version is not rethrown. Its message, the default text unless another was
			// given, is stored as the row text and the error flag is set to 1, so the caller sees
			// a normal return.
			DataSelectionItem dataSel = new DataSelectionItem();
			dataSel.setObject(version.getObject());
			dataSel.setVersion(version.getVersion());
			dataSel.setDataSelectionText(ex.getMessage(), 0);
			DerbyDatabaseDataSelection.insertDataSelectionData(derby, e1Connection.getDsTableName(), dataSel);
			DerbyDatabaseDataSelection.updateVersionError(derby, e1Connection.getDsTableName(), version, 1);
			LOGGER.severe(ex.getMessage());
		} catch (JDOMException ex) {
			// For the other failures, the version's stored rows are deleted before rethrowing, so
			// rows written before an SQLException partway through the insert loop do not remain.
			LOGGER.log(Level.SEVERE, null, ex);
			DerbyDatabaseDataSelection.deleteDataSelectionData(derby, version.getObject(), version.getVersion(), e1Connection.getDsTableName());
			throw ex;
		} catch (IOException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
			DerbyDatabaseDataSelection.deleteDataSelectionData(derby, version.getObject(), version.getVersion(), e1Connection.getDsTableName());
			throw ex;
		} catch (JDEConnectionException ex) {
			DerbyDatabaseDataSelection.deleteDataSelectionData(derby, version.getObject(), version.getVersion(), e1Connection.getDsTableName());
			throw ex;
		} catch (SQLException ex) {
			DerbyDatabaseDataSelection.deleteDataSelectionData(derby, version.getObject(), version.getVersion(), e1Connection.getDsTableName());
			throw ex;
		} catch (Throwable ex) {
			// Any other Throwable, including Errors, is wrapped in a plain Exception. Without a
			// message, the class name is used: a NullPointerException with no text becomes
			// "Processing error java.lang.NullPointerException".
			DerbyDatabaseDataSelection.deleteDataSelectionData(derby, version.getObject(), version.getVersion(), e1Connection.getDsTableName());
			String message = ex.getMessage();
			if (message == null) {
				message = ex.getClass().getName();
			}
			throw new Exception("Processing error " + message);
		}
		finally  {
			// Runs whether or not processing failed: the selection is closed first while the
			// session is still set, then the session is ended.
			closeDataSelection(parameters);
			closeJdeSession();
		}
	}
	/**
	 * Does nothing when there is no session. The field is set to null even after a close that
	 * fails with IOException, so the next run starts with a fresh session.
	 */
	private void closeJdeSession() {
		if (session != null && !session.isEmpty()) {
			BusinessFunctionRequest req = new BusinessFunctionRequest();
			req.setApplication("catDataSelectionAnalyzer");
			req.setEnvironment(e1Connection.getEnvironment());
			req.setPassword(e1Connection.getJdePassword());
			req.setRole(e1Connection.getRole());
			req.setSession(session);
			req.setUser(e1Connection.getJdeUser());
			try {
				req.closeSession(e1Connection.getServer(), e1Connection.getPort());
			} catch (IOException ex) {
				LOGGER.log(Level.SEVERE, null, ex);
			}
			session = null;
		}
	}
	/**
	 * @param mappingFile the mappingFile to set
	 */
	public void setMappingFile(byte[] mappingFile) {
		this.mappingFile = mappingFile;
	}
	/**
	 * @param e1Connection the e1Connection to set
	 */
	public void setE1Connection(ConnectionSettingsV2 e1Connection) {
		this.e1Connection = e1Connection;
	}
	/**
	 * @param derby the derby to set
	 */
	public void setDerby(Connection derby) {
		this.derby = derby;
	}
	/**
	 * @param fullRefresh the fullRefresh to set
	 */
	public void setFullRefresh(boolean fullRefresh) {
		this.fullRefresh = fullRefresh;
	}
}
