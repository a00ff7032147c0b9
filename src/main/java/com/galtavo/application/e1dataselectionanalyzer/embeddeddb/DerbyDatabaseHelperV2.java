/*
 * Stores the analyzer's saved connections, application settings, last comparison run and cache
 * bookkeeping in an embedded Derby database, and brings that database's schema up to date.
 * initializeEmbeddedDatabase runs first. It creates any missing table, widens or rebuilds older
 * tables, backfills a new cache column, and then resets in-progress report history through a
 * companion helper on the same connection. Most methods without a Connection parameter open their
 * own connection and close it in a finally block, while overloads that take a Connection reuse the
 * caller's and leave it open. The insert, update, select and delete operations log SQL errors
 * instead of throwing, so callers see null, an empty list or no effect.
 */
package com.galtavo.application.e1dataselectionanalyzer.embeddeddb;

import com.galtavo.application.e1dataselectionanalyzer.model.ConnectionTableModelV2;
import com.galtavo.application.toolkit.embeddeddb.EmbeddedDbHelper;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Holds no instance state: every member is static. Table and column names are kept in constants,
 * with rh_cacheinfo the one literal, so that the CREATE, ALTER, INSERT, UPDATE and SELECT texts
 * built below stay in step with one another.
 */
public class DerbyDatabaseHelperV2 extends EmbeddedDbHelper {
	private static final Logger LOGGER = Logger.getLogger(DerbyDatabaseHelperV2.class.getName());

	// Database configuration
	private static final String DERBY_URL = "jdbc:derby:settings;create=true";
	/**
	 * Loaded by Class.forName at the start of initializeEmbeddedDatabase, before any connection is
	 * opened.
	 */
	private static final String DERBY_DRIVER = "org.apache.derby.jdbc.EmbeddedDriver";
	private static final String TABLE_CONNECTIONS = "connectionsv2";
	private static final String TABLE_SETTINGS = "settings";
	private static final String TABLE_LASTUSED = "lastused";
	private static final String TABLE_CACHEDATASETS = "cachedatasets";
	private static final String TABLE_REPORT_HISTORY = "report_history";
	/**
	 * Twenty-nine is the full connectionsv2 width: 13 base columns, 8 OL columns and 8 DD columns,
	 * as listed in createConnectionV2Table. initializeEmbeddedDatabase compares the live column
	 * count against it.
	 */
	private static final int _TC_CONN_COLUMNS = 29;
	// Column names for connectionsv2 table
	private static final String COL_CONN_NAME = "conn_name";
	private static final String COL_CONN_ENV = "conn_env";
	private static final String COL_CONN_SERVER = "conn_server";
	private static final String COL_CONN_USERID = "conn_userid";
	private static final String COL_CONN_PASSWORD = "conn_password";
	private static final String COL_CONN_PORT = "conn_port";
	private static final String COL_CONN_LASTLOAD = "conn_lastload";
	private static final String COL_CONN_LASTSYSTEM = "conn_lastsystem";
	private static final String COL_CONN_CONNTYPE = "conn_conntype";
	private static final String COL_CONN_DBTYPE = "conn_dbtype";
	private static final String COL_CONN_CATALOG = "conn_catalog";
	private static final String COL_CONN_SCHEMA = "conn_schema";
	private static final String COL_CONN_PROPS = "conn_props";
	// OL variant columns
	private static final String COL_CONN_OLSERVER = "conn_olserver";
	private static final String COL_CONN_OLUSER = "conn_oluser";
	private static final String COL_CONN_OLPASSWORD = "conn_olpassword";
	private static final String COL_CONN_OLPORT = "conn_olport";
	private static final String COL_CONN_OLDBTYPE = "conn_oldbtype";
	private static final String COL_CONN_OLCATALOG = "conn_olcatalog";
	private static final String COL_CONN_OLSCHEMA = "conn_olschema";
	private static final String COL_CONN_OLPROPS = "conn_olprops";
	// DD variant columns
	private static final String COL_CONN_DDSERVER = "conn_ddserver";
	private static final String COL_CONN_DDUSER = "conn_dduser";
	private static final String COL_CONN_DDPASSWORD = "conn_ddpassword";
	private static final String COL_CONN_DDPORT = "conn_ddport";
	private static final String COL_CONN_DDDBTYPE = "conn_dddbtype";
	private static final String COL_CONN_DDCATALOG = "conn_ddcatalog";
	private static final String COL_CONN_DDSCHEMA = "conn_ddschema";
	private static final String COL_CONN_DDPROPS = "conn_ddprops";

	// Column names for settings table
	private static final String COL_SET_ID = "set_id";
	private static final String COL_SET_LASTFILE = "set_lastfile";
	private static final String COL_SET_LASTEXPORTDSEL = "set_lastexportdsel";
	private static final String COL_SET_LASTEXPORTERRORS = "set_lastexporterrors";
	private static final String COL_SET_LASTCOMPARE = "set_lastcompare";
	private static final String COL_SET_LASTCOMPARECS = "set_lastcomparecs";
	/**
	 * Six settings columns: set_id, set_lastfile and the four last-folder columns. A live table
	 * with fewer columns gets those four added.
	 */
	private static final int _TC_SETTINGS_COLUMNS = 6;

	// Column names for report_history table
	private static final String COL_RH_ID = "rh_id";
	private static final String COL_RH_TASKTYPE = "rh_tasktype";
	private static final String COL_RH_STARTED = "rh_started";
	private static final String COL_RH_OUTPUTFOLDER = "rh_outputfolder";
	private static final String COL_RH_STATUS = "rh_status";
	/**
	 * Six includes rh_cacheinfo, which createReportHistoryTable creates and
	 * initializeEmbeddedDatabase adds by ALTER to an older table.
	 */
	private static final int _TC_REPORT_HISTORY_COLUMNS = 6;

	// Column names for lastused table
	private static final String COL_LAST_LEFTCONNECTION = "last_leftconnection";
	private static final String COL_LAST_RIGHTCONNECTION = "last_rightconnection";
	private static final String COL_LAST_JOINTYPE = "last_jointype";
	private static final String COL_LAST_COMPTYPE = "last_comptype";
	private static final String COL_LAST_MATCHTYPE = "last_matchtype";
	private static final String COL_LAST_LASTFILE = "last_lastfile";
	private static final String COL_LAST_LASTRUN = "last_lastrun";

	// Column names for cachedatasets table
	private static final String COL_CACHE_ID = "cache_id";
	private static final String COL_CACHE_CONNECTION = "cache_connection";
	private static final String COL_CACHE_STARTED = "cache_started";
	private static final String COL_CACHE_SYSTEMCODE = "cache_systemcode";
	private static final String COL_CACHE_STATUS = "cache_status";
	private static final String COL_CACHE_OBJECTTYPE = "cache_objecttype";
	private static final String COL_CACHE_DURATION = "cache_duration";
	private static final String COL_CACHE_CONNTYPE = "cache_conntype";
	private static final String COL_CACHE_TABLENAME = "cache_tablename";
	private static final String COL_CACHE_DESCRIPTION = "cache_description";

	// Initialize the database, creating or upgrading tables as needed
	public static void initializeEmbeddedDatabase() {
		Connection conn = null;
		try {
			// If the class is missing, the ClassNotFoundException branch logs it and no connection
			// is opened.
			Class.forName(DERBY_DRIVER);
			conn = openEmbeddedDatabase();

			// Check for schema changes in connectionsv2 table
			if (tableExists(conn, TABLE_CONNECTIONS)) {
				// getColumnCount gives -1 on a metadata error, which is neither 21 nor 29 and so
				// takes the drop-and-recreate branch.
				int colCount = getColumnCount(conn, TABLE_CONNECTIONS);
				// 21 is 29 minus the 8 DD columns; only that exact layout is widened in place,
				// keeping its rows.
				if (colCount == 21) {
					LOGGER.info("Schema upgrade: adding DD columns to " + TABLE_CONNECTIONS);
					alterAddDdColumns(conn);
				} else if (colCount != _TC_CONN_COLUMNS) {
					LOGGER.info("Schema upgrade detected for " + TABLE_CONNECTIONS + ": found " + colCount
							+ " columns, expected " + _TC_CONN_COLUMNS + ". Dropping and recreating.");
					// dropTable goes through the toolkit helper, and the table that follows starts
					// empty.
					dropTable(conn, TABLE_CONNECTIONS);
					createConnectionV2Table(conn);
				}
			} else {
				createConnectionV2Table(conn);
			}

			// Check for schema changes in settings table
			if (!tableExists(conn, TABLE_SETTINGS)) {
				// new ApplicationSettings() supplies the id and field values of that default row.
				createSettingsTable(conn);
				insertSettingsTable(new ApplicationSettings(), conn);
			} else {
				int settingsColCount = getColumnCount(conn, TABLE_SETTINGS);
				// Below six columns, all four folder columns are attempted.
				// alterAddSettingsFolderColumns tolerates those that already exist, so a table
				// short of only some of them still ends up complete.
				if (settingsColCount < _TC_SETTINGS_COLUMNS) {
					LOGGER.info("Schema upgrade: adding last-folder columns to " + TABLE_SETTINGS);
					alterAddSettingsFolderColumns(conn);
				}
				// Check if settings table has data
				if (getSettingsRowCount(conn) == 0) {
					insertSettingsTable(new ApplicationSettings(), conn);
				}
			}

			// Check for lastused table
			if (!tableExists(conn, TABLE_LASTUSED)) {
				createLastUsedTable(conn);
			}

			// Check for cachedatasets table
			if (!tableExists(conn, TABLE_CACHEDATASETS)) {
				createCacheDataSetsTable(conn);
			} else {
				// Migration: add cache_duration column if missing
				try (ResultSet cols = conn.getMetaData().getColumns(null, null, TABLE_CACHEDATASETS.toUpperCase(), COL_CACHE_DURATION.toUpperCase())) {
					if (!cols.next()) {
						LOGGER.info("Schema upgrade: adding " + COL_CACHE_DURATION + " column to " + TABLE_CACHEDATASETS);
						try (Statement st = conn.createStatement()) {
							// DEFAULT 0 gives rows that already exist a duration of zero instead
							// of NULL.
							st.execute("ALTER TABLE " + TABLE_CACHEDATASETS
									+ " ADD COLUMN " + COL_CACHE_DURATION + " BIGINT DEFAULT 0");
						}
					}
				} catch (Exception ex) {
					LOGGER.log(Level.WARNING, "cache_duration migration check failed", ex);
				}
				// Migration: add cache_conntype column if missing
				try (ResultSet cols2 = conn.getMetaData().getColumns(null, null, TABLE_CACHEDATASETS.toUpperCase(), COL_CACHE_CONNTYPE.toUpperCase())) {
					// Added with no default, so existing rows get NULL in cache_conntype.
					if (!cols2.next()) {
						LOGGER.info("Schema upgrade: adding " + COL_CACHE_CONNTYPE + " column to " + TABLE_CACHEDATASETS);
						try (Statement st = conn.createStatement()) {
							st.execute("ALTER TABLE " + TABLE_CACHEDATASETS
									+ " ADD COLUMN " + COL_CACHE_CONNTYPE + " VARCHAR(50)");
						}
					}
				} catch (Exception ex) {
					LOGGER.log(Level.WARNING, "cache_conntype migration check failed", ex);
				}
				// Migration: add cache_tablename column if missing
				try (ResultSet cols3 = conn.getMetaData().getColumns(null, null, TABLE_CACHEDATASETS.toUpperCase(), COL_CACHE_TABLENAME.toUpperCase())) {
					// When the column already exists, nothing in this block runs, so the backfill
					// never overwrites table names written later.
					if (!cols3.next()) {
						LOGGER.info("Schema upgrade: adding " + COL_CACHE_TABLENAME + " column to " + TABLE_CACHEDATASETS);
						try (Statement st = conn.createStatement()) {
							st.execute("ALTER TABLE " + TABLE_CACHEDATASETS
									+ " ADD COLUMN " + COL_CACHE_TABLENAME + " VARCHAR(100)");
						}
						// Backfill existing rows with the table name derived from their connection
						try (Statement qst = conn.createStatement();
						     ResultSet unset = qst.executeQuery("SELECT " + COL_CACHE_ID + ", " + COL_CACHE_CONNECTION
							     + " FROM " + TABLE_CACHEDATASETS)) {
							while (unset.next()) {
								long cid = unset.getLong(1);
								// The name comes from ConnectionSettingsV2.getDsTableName applied
								// to the row's connection. deleteConnectionV2 uses the same
								// fallback for rows whose table name is blank.
								String oldName = ConnectionSettingsV2.getDsTableName(unset.getString(2));
								// A PreparedStatement is built per row while the outer ResultSet
								// stays open on its own Statement, qst.
								try (PreparedStatement ust = conn.prepareStatement("UPDATE " + TABLE_CACHEDATASETS
										+ " SET " + COL_CACHE_TABLENAME + "=?"
										+ " WHERE " + COL_CACHE_ID + "=?")) {
									ust.setString(1, oldName);
									ust.setLong(2, cid);
									ust.executeUpdate();
								}
							}
						}
					}
				} catch (Exception ex) {
					LOGGER.log(Level.WARNING, "cache_tablename migration check failed", ex);
				}
				// Migration: add cache_description column if missing
				try (ResultSet cols4 = conn.getMetaData().getColumns(null, null, TABLE_CACHEDATASETS.toUpperCase(), COL_CACHE_DESCRIPTION.toUpperCase())) {
					// Added with no default, so existing rows get NULL descriptions.
					if (!cols4.next()) {
						LOGGER.info("Schema upgrade: adding " + COL_CACHE_DESCRIPTION + " column to " + TABLE_CACHEDATASETS);
						try (Statement st = conn.createStatement()) {
							st.execute("ALTER TABLE " + TABLE_CACHEDATASETS
									+ " ADD COLUMN " + COL_CACHE_DESCRIPTION + " VARCHAR(255)");
						}
					}
				} catch (Exception ex) {
					LOGGER.log(Level.WARNING, "cache_description migration check failed", ex);
				}
			}

			// Check for report_history table
			if (!tableExists(conn, TABLE_REPORT_HISTORY)) {
				createReportHistoryTable(conn);
			} else {
				// Fewer than six columns is read as rh_cacheinfo alone being absent. This ALTER
				// has no try of its own, so a failure here ends initialization through the outer
				// SQLException catch.
				int rhColCount = getColumnCount(conn, TABLE_REPORT_HISTORY);
				if (rhColCount < _TC_REPORT_HISTORY_COLUMNS) {
					LOGGER.info("Schema upgrade: adding rh_cacheinfo column to " + TABLE_REPORT_HISTORY);
					try (Statement st = conn.createStatement()) {
						st.execute("ALTER TABLE " + TABLE_REPORT_HISTORY + " ADD COLUMN rh_cacheinfo VARCHAR(500)");
					}
				}
			}

			// Reset report history records still marked as in progress
			DerbyDatabaseReportHistoryHelper.resetInProgressRecords(conn);

		} catch (ClassNotFoundException e) {
			LOGGER.log(Level.SEVERE, "Derby driver not found", e);
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error initializing embedded database", e);
		} finally {
			// Runs on success and after either caught exception; conn is still null when the
			// driver load or the open failed.
			closeEmbeddedDatabase(conn);
		}
	}

	// Open embedded database connection
	public static Connection openEmbeddedDatabase() throws SQLException {
		// Each call gives a new connection. Every method here that calls this closes the
		// connection through closeEmbeddedDatabase in a finally block.
		return DriverManager.getConnection(DERBY_URL);
	}

	// Close embedded database connection
	public static void closeEmbeddedDatabase(Connection conn) {
		EmbeddedDbHelper.closeEmbeddedDatabase(conn);
	}

	// Shutdown embedded database
	public static void shutdownEmbeddedDatabase() {
		// The name matches the database part of DERBY_URL.
		EmbeddedDbHelper.shutdownEmbeddedDatabase("settings");
	}

	// Create the connectionsv2 table
	public static void createConnectionV2Table(Connection conn) throws SQLException {
		String sql = "CREATE TABLE " + TABLE_CONNECTIONS + " (" +
				COL_CONN_NAME + " VARCHAR(100) NOT NULL PRIMARY KEY, " +
				COL_CONN_ENV + " VARCHAR(20), " +
				COL_CONN_SERVER + " VARCHAR(100), " +
				COL_CONN_USERID + " VARCHAR(100), " +
				COL_CONN_PASSWORD + " VARCHAR(256), " +
				COL_CONN_PORT + " INT, " +
				COL_CONN_LASTLOAD + " TIMESTAMP, " +
				COL_CONN_LASTSYSTEM + " VARCHAR(50), " +
				COL_CONN_CONNTYPE + " INT, " +
				COL_CONN_DBTYPE + " INT, " +
				COL_CONN_CATALOG + " VARCHAR(100), " +
				COL_CONN_SCHEMA + " VARCHAR(100), " +
				COL_CONN_PROPS + " VARCHAR(500), " +
				COL_CONN_OLSERVER + " VARCHAR(100), " +
				COL_CONN_OLUSER + " VARCHAR(100), " +
				COL_CONN_OLPASSWORD + " VARCHAR(256), " +
				COL_CONN_OLPORT + " INT, " +
				COL_CONN_OLDBTYPE + " INT, " +
				COL_CONN_OLCATALOG + " VARCHAR(100), " +
				COL_CONN_OLSCHEMA + " VARCHAR(100), " +
				COL_CONN_OLPROPS + " VARCHAR(500), " +
				COL_CONN_DDSERVER + " VARCHAR(100), " +
				COL_CONN_DDUSER + " VARCHAR(100), " +
				COL_CONN_DDPASSWORD + " VARCHAR(256), " +
				COL_CONN_DDPORT + " INT, " +
				COL_CONN_DDDBTYPE + " INT, " +
				COL_CONN_DDCATALOG + " VARCHAR(100), " +
				COL_CONN_DDSCHEMA + " VARCHAR(100), " +
				COL_CONN_DDPROPS + " VARCHAR(500)" +
				")";
		try (Statement stmt = conn.createStatement()) {
			stmt.execute(sql);
			LOGGER.info("Created table: " + TABLE_CONNECTIONS);
		}
	}

	// Create the settings table
	public static void createSettingsTable(Connection conn) throws SQLException {
		// Created without rows; initializeEmbeddedDatabase inserts the default row right after.
		String sql = "CREATE TABLE " + TABLE_SETTINGS + " (" +
				COL_SET_ID + " INT NOT NULL PRIMARY KEY, " +
				COL_SET_LASTFILE + " VARCHAR(1000), " +
				COL_SET_LASTEXPORTDSEL + " VARCHAR(1000), " +
				COL_SET_LASTEXPORTERRORS + " VARCHAR(1000), " +
				COL_SET_LASTCOMPARE + " VARCHAR(1000), " +
				COL_SET_LASTCOMPARECS + " VARCHAR(1000)" +
				")";
		try (Statement stmt = conn.createStatement()) {
			stmt.execute(sql);
			LOGGER.info("Created table: " + TABLE_SETTINGS);
		}
	}

	// Create the lastused table
	public static void createLastUsedTable(Connection conn) throws SQLException {
		// The table has no primary key. updateLastRun keeps it to one row by counting before it
		// chooses between UPDATE and INSERT.
		String sql = "CREATE TABLE " + TABLE_LASTUSED + " (" +
				COL_LAST_LEFTCONNECTION + " VARCHAR(100), " +
				COL_LAST_RIGHTCONNECTION + " VARCHAR(100), " +
				COL_LAST_JOINTYPE + " INT, " +
				COL_LAST_COMPTYPE + " INT, " +
				COL_LAST_MATCHTYPE + " INT, " +
				COL_LAST_LASTFILE + " VARCHAR(1000), " +
				COL_LAST_LASTRUN + " TIMESTAMP" +
				")";
		try (Statement stmt = conn.createStatement()) {
			stmt.execute(sql);
			LOGGER.info("Created table: " + TABLE_LASTUSED);
		}
	}

	// Create the cachedatasets table
	public static void createCacheDataSetsTable(Connection conn) throws SQLException {
		// cache_id is GENERATED ALWAYS, so inserts must leave it out and Derby assigns the values.
		// The last four columns are the ones the migrations in initializeEmbeddedDatabase add to
		// older tables, with the same types and default.
		String sql = "CREATE TABLE " + TABLE_CACHEDATASETS + " (" +
				COL_CACHE_ID + " BIGINT GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
				COL_CACHE_CONNECTION + " VARCHAR(100), " +
				COL_CACHE_STARTED + " TIMESTAMP, " +
				COL_CACHE_SYSTEMCODE + " VARCHAR(50), " +
				COL_CACHE_STATUS + " INT, " +
				COL_CACHE_OBJECTTYPE + " INT, " +
				COL_CACHE_DURATION + " BIGINT DEFAULT 0, " +
				COL_CACHE_CONNTYPE + " VARCHAR(50), " +
				COL_CACHE_TABLENAME + " VARCHAR(100), " +
				COL_CACHE_DESCRIPTION + " VARCHAR(255)" +
				")";
		try (Statement stmt = conn.createStatement()) {
			stmt.execute(sql);
			LOGGER.info("Created table: " + TABLE_CACHEDATASETS);
		}
	}

	// Create the report_history table
	public static void createReportHistoryTable(Connection conn) throws SQLException {
		// rh_id is an identity column like cache_id. The rh_cacheinfo definition matches the ALTER
		// applied to older report_history tables, giving six columns either way.
		String sql = "CREATE TABLE " + TABLE_REPORT_HISTORY + " (" +
				COL_RH_ID + " BIGINT GENERATED ALWAYS AS IDENTITY PRIMARY KEY, " +
				COL_RH_TASKTYPE + " VARCHAR(100), " +
				COL_RH_STARTED + " TIMESTAMP, " +
				COL_RH_OUTPUTFOLDER + " VARCHAR(1000), " +
				COL_RH_STATUS + " INT, " +
				"rh_cacheinfo VARCHAR(500)" +
				")";
		try (Statement stmt = conn.createStatement()) {
			stmt.execute(sql);
			LOGGER.info("Created table: " + TABLE_REPORT_HISTORY);
		}
	}

	// Insert a connection into the database
	public static void insertConnection(ConnectionSettingsV2 connection) {
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			String sql = "INSERT INTO " + TABLE_CONNECTIONS + " (" +
					COL_CONN_NAME + ", " +
					COL_CONN_ENV + ", " +
					COL_CONN_SERVER + ", " +
					COL_CONN_USERID + ", " +
					COL_CONN_PASSWORD + ", " +
					COL_CONN_PORT + ", " +
					COL_CONN_LASTLOAD + ", " +
					COL_CONN_LASTSYSTEM + ", " +
					COL_CONN_CONNTYPE + ", " +
					COL_CONN_DBTYPE + ", " +
					COL_CONN_CATALOG + ", " +
					COL_CONN_SCHEMA + ", " +
					COL_CONN_PROPS + ", " +
					COL_CONN_OLSERVER + ", " +
					COL_CONN_OLUSER + ", " +
					COL_CONN_OLPASSWORD + ", " +
					COL_CONN_OLPORT + ", " +
					COL_CONN_OLDBTYPE + ", " +
					COL_CONN_OLCATALOG + ", " +
					COL_CONN_OLSCHEMA + ", " +
					COL_CONN_OLPROPS + ", " +
					COL_CONN_DDSERVER + ", " +
					COL_CONN_DDUSER + ", " +
					COL_CONN_DDPASSWORD + ", " +
					COL_CONN_DDPORT + ", " +
					COL_CONN_DDDBTYPE + ", " +
					COL_CONN_DDCATALOG + ", " +
					COL_CONN_DDSCHEMA + ", " +
					COL_CONN_DDPROPS +
					") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				setConnectionPreparedStatement(ps, connection);
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			// The catch covers both a failed open and a failed insert, and the logged name comes
			// from the argument.
			LOGGER.log(Level.SEVERE, "Error inserting connection: " + connection.getName(), e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
	}

	// Update a connection in the database
	public static void updateConnection(ConnectionSettingsV2 connectionSettings) {
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			updateConnection(connectionSettings, conn);
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error opening database for updateConnection", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
	}

	// Update a connection in the database
	public static void updateConnection(ConnectionSettingsV2 connectionSettings, Connection conn) {
		String sql = "UPDATE " + TABLE_CONNECTIONS + " SET " +
				COL_CONN_ENV + "=?, " +
				COL_CONN_SERVER + "=?, " +
				COL_CONN_USERID + "=?, " +
				COL_CONN_PASSWORD + "=?, " +
				COL_CONN_PORT + "=?, " +
				COL_CONN_LASTLOAD + "=?, " +
				COL_CONN_LASTSYSTEM + "=?, " +
				COL_CONN_CONNTYPE + "=?, " +
				COL_CONN_DBTYPE + "=?, " +
				COL_CONN_CATALOG + "=?, " +
				COL_CONN_SCHEMA + "=?, " +
				COL_CONN_PROPS + "=?, " +
				COL_CONN_OLSERVER + "=?, " +
				COL_CONN_OLUSER + "=?, " +
				COL_CONN_OLPASSWORD + "=?, " +
				COL_CONN_OLPORT + "=?, " +
				COL_CONN_OLDBTYPE + "=?, " +
				COL_CONN_OLCATALOG + "=?, " +
				COL_CONN_OLSCHEMA + "=?, " +
				COL_CONN_OLPROPS + "=?, " +
				COL_CONN_DDSERVER + "=?, " +
				COL_CONN_DDUSER + "=?, " +
				COL_CONN_DDPASSWORD + "=?, " +
				COL_CONN_DDPORT + "=?, " +
				COL_CONN_DDDBTYPE + "=?, " +
				COL_CONN_DDCATALOG + "=?, " +
				COL_CONN_DDSCHEMA + "=?, " +
				COL_CONN_DDPROPS + "=? " +
				"WHERE " + COL_CONN_NAME + "=?";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			// Indexes 1 to 28 follow the SET list, which is the insert order without conn_name. A
			// column added to one list has to be added to the other and to
			// setConnectionPreparedStatement as well.
			ps.setString(1, connectionSettings.getEnvironment());
			ps.setString(2, connectionSettings.getServer());
			ps.setString(3, connectionSettings.getJdeUser());
			ps.setString(4, connectionSettings.getJdePassword());
			// setNullableInt takes a boxed value, so a null one becomes SQL NULL instead of a
			// NullPointerException.
			setNullableInt(ps, 5, connectionSettings.getPort());
			setNullableTimestamp(ps, 6, connectionSettings.getLastRun());
			ps.setString(7, connectionSettings.getLastSystem());
			setNullableInt(ps, 8, connectionSettings.getConnectionType());
			setNullableInt(ps, 9, connectionSettings.getDbType());
			ps.setString(10, connectionSettings.getCatalog());
			ps.setString(11, connectionSettings.getSchema());
			ps.setString(12, connectionSettings.getProperties());
			ps.setString(13, connectionSettings.getOlServer());
			ps.setString(14, connectionSettings.getOlUser());
			ps.setString(15, connectionSettings.getOlPassword());
			setNullableInt(ps, 16, connectionSettings.getOlPort());
			setNullableInt(ps, 17, connectionSettings.getOlDbType());
			ps.setString(18, connectionSettings.getOlCatalog());
			ps.setString(19, connectionSettings.getOlSchema());
			ps.setString(20, connectionSettings.getOlProperties());
			ps.setString(21, connectionSettings.getDdServer());
			ps.setString(22, connectionSettings.getDdUser());
			ps.setString(23, connectionSettings.getDdPassword());
			setNullableInt(ps, 24, connectionSettings.getDdPort());
			setNullableInt(ps, 25, connectionSettings.getDdDbType());
			ps.setString(26, connectionSettings.getDdCatalog());
			ps.setString(27, connectionSettings.getDdSchema());
			ps.setString(28, connectionSettings.getDdProperties());
			ps.setString(29, connectionSettings.getName());
			ps.executeUpdate();
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error updating connection: " + connectionSettings.getName(), e);
		}
	}

	// Select a connection from the database
	public static ConnectionSettingsV2 selectConnectionV2(String connectionName) {
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			return selectConnectionV2(connectionName, conn);
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error opening database for selectConnectionV2", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
		return null;
	}

	// Select a connection from the database
	public static ConnectionSettingsV2 selectConnectionV2(String connectionName, Connection conn) {
		// The lookup is on the primary key, so at most one row comes back. Null is returned for no
		// row and for a query error alike.
		String sql = "SELECT * FROM " + TABLE_CONNECTIONS + " WHERE " + COL_CONN_NAME + "=?";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, connectionName);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					return mapResultSetToConnectionV2(rs);
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error selecting connection: " + connectionName, e);
		}
		return null;
	}

	// Select all connections from the database
	public static List<ConnectionSettingsV2> selectAllConnectionsV2() {
		List<ConnectionSettingsV2> list = new ArrayList<>();
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			String sql = "SELECT * FROM " + TABLE_CONNECTIONS + " ORDER BY " + COL_CONN_NAME;
			try (PreparedStatement ps = conn.prepareStatement(sql);
					ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					list.add(mapResultSetToConnectionV2(rs));
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error selecting all connections", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
		return list;
	}

	// Select loaded connections for comparison (excluding specified connection)
	public static List<ConnectionSettingsV2> selectConnectionsForComparisonV2(String except) {
		List<ConnectionSettingsV2> list = new ArrayList<>();
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			String sql = "SELECT * FROM " + TABLE_CONNECTIONS +
					" WHERE " + COL_CONN_LASTLOAD + " IS NOT NULL" +
					" AND " + COL_CONN_NAME + " != ?" +
					" ORDER BY " + COL_CONN_NAME;
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				// A null argument becomes an empty string, because comparing with NULL in SQL is
				// never true and would return no rows at all. With the empty string, every loaded
				// connection whose name is not empty is kept.
				ps.setString(1, except == null ? "" : except);
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						list.add(mapResultSetToConnectionV2(rs));
					}
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error selecting connections for comparison", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
		return list;
	}

	// Delete a connection from the database
	public static void deleteConnectionV2(String connectionName) {
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			String sql = "DELETE FROM " + TABLE_CONNECTIONS + " WHERE " + COL_CONN_NAME + "=?";
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				ps.setString(1, connectionName);
				ps.executeUpdate();
			}
			// The connection's cached data goes with it: the ds tables of each cache, then the
			// cachedatasets rows.
			String select = "SELECT " + COL_CACHE_TABLENAME + " FROM " + TABLE_CACHEDATASETS + " WHERE " + COL_CACHE_CONNECTION + "=?";
			try (PreparedStatement ps = conn.prepareStatement(select); Statement st = conn.createStatement()) {
				ps.setString(1, connectionName);
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						String tableName = rs.getString(1);
						// A null or blank cache_tablename falls back to the name derived from the
						// connection, the same value the migration backfilled. A single Statement
						// is reused for every drop.
						DerbyDatabaseDataSelection.dropDataSelectionTables(st, tableName == null || tableName.isBlank()
								? ConnectionSettingsV2.getDsTableName(connectionName) : tableName);
					}
				}
			}
			// Uses the same filter as the select above, so each row whose tables were just dropped
			// is removed.
			try (PreparedStatement ps = conn.prepareStatement("DELETE FROM " + TABLE_CACHEDATASETS + " WHERE " + COL_CACHE_CONNECTION + "=?")) {
				ps.setString(1, connectionName);
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error deleting connection: " + connectionName, e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
	}

	// Get a list of connections for the GUI table
	public static ObservableList<ConnectionTableModelV2> getConnectionsTable() {
		ObservableList<ConnectionTableModelV2> result = FXCollections.observableArrayList();
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			String sql = "SELECT * FROM " + TABLE_CONNECTIONS + " ORDER BY " + COL_CONN_NAME;
			try (PreparedStatement ps = conn.prepareStatement(sql);
					ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					ConnectionTableModelV2 model = new ConnectionTableModelV2();
					model.setName(rs.getString(COL_CONN_NAME));
					model.setEnvironment(rs.getString(COL_CONN_ENV));
					model.setServer(rs.getString(COL_CONN_SERVER));
					// conn_conntype 0 shows as E1 XML and any other value as Database. getInt
					// returns 0 for SQL NULL, so a null type also shows as E1 XML.
					model.setConnectionType(rs.getInt(COL_CONN_CONNTYPE) == 0 ? "E1 XML" : "Database");
					Timestamp lastLoad = rs.getTimestamp(COL_CONN_LASTLOAD);
					if (lastLoad != null) {
						// Never-loaded connections keep the model's default last-run value. Loaded
						// ones get LocalDateTime.toString text, with a T between date and time.
						model.setLastRun(lastLoad.toLocalDateTime().toString());
					}
					model.setLastSystemCodes(rs.getString(COL_CONN_LASTSYSTEM));
					result.add(model);
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error getting connections table", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
		return result;
	}

	// Insert settings into the database
	public static void insertSettingsTable(ApplicationSettings settings) {
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			insertSettingsTable(settings, conn);
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error opening database for insertSettingsTable", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
	}

	// Insert settings into the database
	public static void insertSettingsTable(ApplicationSettings settings, Connection conn) {
		String sql = "INSERT INTO " + TABLE_SETTINGS + " (" +
				COL_SET_ID + ", " +
				COL_SET_LASTFILE + ", " +
				COL_SET_LASTEXPORTDSEL + ", " +
				COL_SET_LASTEXPORTERRORS + ", " +
				COL_SET_LASTCOMPARE + ", " +
				COL_SET_LASTCOMPARECS +
				") VALUES (?,?,?,?,?,?)";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setInt(1, settings.getId());
			ps.setString(2, settings.getLastFile());
			ps.setString(3, settings.getLastExportDselFolder());
			ps.setString(4, settings.getLastExportErrorsFolder());
			ps.setString(5, settings.getLastCompareFolder());
			ps.setString(6, settings.getLastCompareCsvFolder());
			ps.executeUpdate();
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error inserting settings", e);
		}
	}

	// Update settings in the database
	public static void updateSettingsTable(ApplicationSettings settings) {
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			updateSettingsTable(settings, conn);
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error opening database for updateSettingsTable", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
	}

	// Update settings in the database
	public static void updateSettingsTable(ApplicationSettings settings, Connection conn) {
		String sql = "UPDATE " + TABLE_SETTINGS + " SET " +
				COL_SET_LASTFILE + "=?, " +
				COL_SET_LASTEXPORTDSEL + "=?, " +
				COL_SET_LASTEXPORTERRORS + "=?, " +
				COL_SET_LASTCOMPARE + "=?, " +
				COL_SET_LASTCOMPARECS + "=? " +
				"WHERE " + COL_SET_ID + "=?";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, settings.getLastFile());
			ps.setString(2, settings.getLastExportDselFolder());
			ps.setString(3, settings.getLastExportErrorsFolder());
			ps.setString(4, settings.getLastCompareFolder());
			ps.setString(5, settings.getLastCompareCsvFolder());
			ps.setInt(6, settings.getId());
			ps.executeUpdate();
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error updating settings", e);
		}
	}

	// Select settings from the database
	public static ApplicationSettings selectSettingsTable() {
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			return selectSettingsTable(conn);
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error opening database for selectSettingsTable", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
		return null;
	}

	// Select settings from the database
	public static ApplicationSettings selectSettingsTable(Connection conn) {
		String sql = "SELECT * FROM " + TABLE_SETTINGS;
		try (PreparedStatement ps = conn.prepareStatement(sql);
				ResultSet rs = ps.executeQuery()) {
			if (rs.next()) {
				ApplicationSettings settings = new ApplicationSettings();
				settings.setId(rs.getInt(COL_SET_ID));
				settings.setLastFile(rs.getString(COL_SET_LASTFILE));
				settings.setLastExportDselFolder(rs.getString(COL_SET_LASTEXPORTDSEL));
				settings.setLastExportErrorsFolder(rs.getString(COL_SET_LASTEXPORTERRORS));
				settings.setLastCompareFolder(rs.getString(COL_SET_LASTCOMPARE));
				settings.setLastCompareCsvFolder(rs.getString(COL_SET_LASTCOMPARECS));
				return settings;
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error selecting settings", e);
		}
		return null;
	}

	// Get the last run from the database
	public static LastRun getLastRun() {
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();
			String sql = "SELECT * FROM " + TABLE_LASTUSED;
			try (PreparedStatement ps = conn.prepareStatement(sql);
					ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					LastRun lastRun = new LastRun();
					lastRun.setLeftConnection(rs.getString(COL_LAST_LEFTCONNECTION));
					lastRun.setRightConnection(rs.getString(COL_LAST_RIGHTCONNECTION));
					lastRun.setJoinType(rs.getInt(COL_LAST_JOINTYPE));
					lastRun.setCompType(rs.getInt(COL_LAST_COMPTYPE));
					lastRun.setMatchType(rs.getInt(COL_LAST_MATCHTYPE));
					lastRun.setLastFile(rs.getString(COL_LAST_LASTFILE));
					Timestamp lastRunTs = rs.getTimestamp(COL_LAST_LASTRUN);
					if (lastRunTs != null) {
						lastRun.setLastRun(lastRunTs.toLocalDateTime());
					}
					return lastRun;
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error getting last run", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
		return null;
	}

	// Update the last run in the database
	public static void updateLastRun(LastRun lastRun) {
		Connection conn = null;
		try {
			conn = openEmbeddedDatabase();

			// Check if there's any row
			boolean exists = false;
			String checkSql = "SELECT COUNT(*) FROM " + TABLE_LASTUSED;
			try (PreparedStatement ps = conn.prepareStatement(checkSql);
					ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					// COUNT(*) returns one row, and exists is true for one or more existing rows.
					exists = rs.getInt(1) > 0;
				}
			}
			if (exists) {
				// Update existing row
				String sql = "UPDATE " + TABLE_LASTUSED + " SET " +
						COL_LAST_LEFTCONNECTION + "=?, " +
						COL_LAST_RIGHTCONNECTION + "=?, " +
						COL_LAST_JOINTYPE + "=?, " +
						COL_LAST_COMPTYPE + "=?, " +
						COL_LAST_MATCHTYPE + "=?, " +
						COL_LAST_LASTFILE + "=?, " +
						COL_LAST_LASTRUN + "=?";
				try (PreparedStatement ps = conn.prepareStatement(sql)) {
					ps.setString(1, lastRun.getLeftConnection());
					ps.setString(2, lastRun.getRightConnection());
					// Join, comparison and match types go through setInt, so NULL is never written
					// for them.
					ps.setInt(3, lastRun.getJoinType());
					ps.setInt(4, lastRun.getCompType());
					ps.setInt(5, lastRun.getMatchType());
					ps.setString(6, lastRun.getLastFile());
					setNullableTimestamp(ps, 7, lastRun.getLastRun());
					ps.executeUpdate();
				}
			} else {
				// Insert new row
				String sql = "INSERT INTO " + TABLE_LASTUSED + " (" +
						COL_LAST_LEFTCONNECTION + ", " +
						COL_LAST_RIGHTCONNECTION + ", " +
						COL_LAST_JOINTYPE + ", " +
						COL_LAST_COMPTYPE + ", " +
						COL_LAST_MATCHTYPE + ", " +
						COL_LAST_LASTFILE + ", " +
						COL_LAST_LASTRUN +
						") VALUES (?,?,?,?,?,?,?)";
				try (PreparedStatement ps = conn.prepareStatement(sql)) {
					ps.setString(1, lastRun.getLeftConnection());
					ps.setString(2, lastRun.getRightConnection());
					ps.setInt(3, lastRun.getJoinType());
					ps.setInt(4, lastRun.getCompType());
					ps.setInt(5, lastRun.getMatchType());
					ps.setString(6, lastRun.getLastFile());
					setNullableTimestamp(ps, 7, lastRun.getLastRun());
					ps.executeUpdate();
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error updating last run", e);
		} finally {
			closeEmbeddedDatabase(conn);
		}
	}

	// Get the number of rows in the settings table
	private static int getSettingsRowCount(Connection conn) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM " + TABLE_SETTINGS);
				ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	// Check if a table exists
	private static boolean tableExists(Connection conn, String tableName) {
		try {
			DatabaseMetaData meta = conn.getMetaData();
			// The upper-case name matches Derby's storage of unquoted identifiers. A null schema
			// pattern searches every schema, so a same-named table in any schema counts.
			try (ResultSet rs = meta.getTables(null, null, tableName.toUpperCase(), new String[] { "TABLE" })) {
				return rs.next();
			}
		} catch (SQLException e) {
			LOGGER.log(Level.WARNING, "Error checking table existence: " + tableName, e);
			return false;
		}
	}

	// Get the number of columns in a table
	private static int getColumnCount(Connection conn, String tableName) {
		try {
			DatabaseMetaData meta = conn.getMetaData();
			// A null column pattern lists every column of the named table.
			try (ResultSet rs = meta.getColumns(null, null, tableName.toUpperCase(), null)) {
				int count = 0;
				while (rs.next()) {
					count++;
				}
				return count;
			}
		} catch (SQLException e) {
			LOGGER.log(Level.WARNING, "Error getting column count for table: " + tableName, e);
			return -1;
		}
	}

	// Safely add last-folder columns to settings table
	private static void alterAddSettingsFolderColumns(Connection conn) throws SQLException {
		String[] cols = {COL_SET_LASTEXPORTDSEL, COL_SET_LASTEXPORTERRORS, COL_SET_LASTCOMPARE, COL_SET_LASTCOMPARECS};
		try (Statement stmt = conn.createStatement()) {
			for (String col : cols) {
				try {
					// VARCHAR(1000) matches the definitions in createSettingsTable.
					stmt.execute("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + col + " VARCHAR(1000)");
				} catch (SQLException ex) {
					LOGGER.log(Level.WARNING, "Could not add column " + col + " (may already exist): " + ex.getMessage());
				}
			}
		}
		LOGGER.info("Added last-folder columns to " + TABLE_SETTINGS);
	}

	// Safely add DD columns to existing table (no data loss)
	private static void alterAddDdColumns(Connection conn) throws SQLException {
		String[][] cols = {
			{COL_CONN_DDSERVER, "VARCHAR(100)"},
			{COL_CONN_DDUSER, "VARCHAR(100)"},
			{COL_CONN_DDPASSWORD, "VARCHAR(256)"},
			{COL_CONN_DDPORT, "INT"},
			{COL_CONN_DDDBTYPE, "INT"},
			{COL_CONN_DDCATALOG, "VARCHAR(100)"},
			{COL_CONN_DDSCHEMA, "VARCHAR(100)"},
			{COL_CONN_DDPROPS, "VARCHAR(500)"}
		};
		try (Statement stmt = conn.createStatement()) {
			for (String[] col : cols) {
				// Types match createConnectionV2Table, so an upgraded table ends up with the same
				// column definitions as a new one.
				stmt.execute("ALTER TABLE " + TABLE_CONNECTIONS + " ADD COLUMN " + col[0] + " " + col[1]);
			}
		}
		LOGGER.info("Added DD columns to " + TABLE_CONNECTIONS);
	}

	// Drop a table
	private static void dropTable(Connection conn, String tableName) throws SQLException {
		try (Statement stmt = conn.createStatement()) {
			EmbeddedDbHelper.dropTable(stmt, tableName);
			LOGGER.info("Dropped table: " + tableName);
		}
	}

	// Set the PreparedStatement parameters for a full ConnectionSettingsV2
	private static void setConnectionPreparedStatement(PreparedStatement ps, ConnectionSettingsV2 connection) throws SQLException {
		int i = 1;
		ps.setString(i++, connection.getName());
		ps.setString(i++, connection.getEnvironment());
		ps.setString(i++, connection.getServer());
		ps.setString(i++, connection.getJdeUser());
		ps.setString(i++, connection.getJdePassword());
		setNullableInt(ps, i++, connection.getPort());
		setNullableTimestamp(ps, i++, connection.getLastRun());
		ps.setString(i++, connection.getLastSystem());
		setNullableInt(ps, i++, connection.getConnectionType());
		setNullableInt(ps, i++, connection.getDbType());
		ps.setString(i++, connection.getCatalog());
		ps.setString(i++, connection.getSchema());
		ps.setString(i++, connection.getProperties());
		ps.setString(i++, connection.getOlServer());
		ps.setString(i++, connection.getOlUser());
		ps.setString(i++, connection.getOlPassword());
		setNullableInt(ps, i++, connection.getOlPort());
		setNullableInt(ps, i++, connection.getOlDbType());
		ps.setString(i++, connection.getOlCatalog());
		ps.setString(i++, connection.getOlSchema());
		ps.setString(i++, connection.getOlProperties());
		ps.setString(i++, connection.getDdServer());
		ps.setString(i++, connection.getDdUser());
		ps.setString(i++, connection.getDdPassword());
		setNullableInt(ps, i++, connection.getDdPort());
		setNullableInt(ps, i++, connection.getDdDbType());
		ps.setString(i++, connection.getDdCatalog());
		ps.setString(i++, connection.getDdSchema());
		ps.setString(i++, connection.getDdProperties());
	}

	// Map a ResultSet to a ConnectionSettingsV2
	private static ConnectionSettingsV2 mapResultSetToConnectionV2(ResultSet rs) throws SQLException {
		ConnectionSettingsV2 connection = new ConnectionSettingsV2();
		connection.setName(rs.getString(COL_CONN_NAME));
		connection.setEnvironment(rs.getString(COL_CONN_ENV));
		connection.setServer(rs.getString(COL_CONN_SERVER));
		connection.setJdeUser(rs.getString(COL_CONN_USERID));
		connection.setJdePassword(rs.getString(COL_CONN_PASSWORD));
		connection.setPort(rs.getInt(COL_CONN_PORT));
		Timestamp lastLoad = rs.getTimestamp(COL_CONN_LASTLOAD);
		if (lastLoad != null) {
			connection.setLastRun(lastLoad.toLocalDateTime());
		}
		connection.setLastSystem(rs.getString(COL_CONN_LASTSYSTEM));
		connection.setConnectionType(rs.getInt(COL_CONN_CONNTYPE));
		connection.setDbType(rs.getInt(COL_CONN_DBTYPE));
		connection.setCatalog(rs.getString(COL_CONN_CATALOG));
		connection.setSchema(rs.getString(COL_CONN_SCHEMA));
		connection.setProperties(rs.getString(COL_CONN_PROPS));
		connection.setOlServer(rs.getString(COL_CONN_OLSERVER));
		connection.setOlUser(rs.getString(COL_CONN_OLUSER));
		connection.setOlPassword(rs.getString(COL_CONN_OLPASSWORD));
		connection.setOlPort(rs.getInt(COL_CONN_OLPORT));
		connection.setOlDbType(rs.getInt(COL_CONN_OLDBTYPE));
		connection.setOlCatalog(rs.getString(COL_CONN_OLCATALOG));
		connection.setOlSchema(rs.getString(COL_CONN_OLSCHEMA));
		connection.setOlProperties(rs.getString(COL_CONN_OLPROPS));
		connection.setDdServer(rs.getString(COL_CONN_DDSERVER));
		connection.setDdUser(rs.getString(COL_CONN_DDUSER));
		connection.setDdPassword(rs.getString(COL_CONN_DDPASSWORD));
		connection.setDdPort(rs.getInt(COL_CONN_DDPORT));
		connection.setDdDbType(rs.getInt(COL_CONN_DDDBTYPE));
		connection.setDdCatalog(rs.getString(COL_CONN_DDCATALOG));
		connection.setDdSchema(rs.getString(COL_CONN_DDSCHEMA));
		connection.setDdProperties(rs.getString(COL_CONN_DDPROPS));
		return connection;
	}

	// Set a nullable Integer on a PreparedStatement
	private static void setNullableInt(PreparedStatement ps, int index, Integer value) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.INTEGER);
		} else {
			ps.setInt(index, value);
		}
	}

	// Set a nullable Timestamp on a PreparedStatement
	private static void setNullableTimestamp(PreparedStatement ps, int index, LocalDateTime value) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.TIMESTAMP);
		} else {
			ps.setTimestamp(index, Timestamp.valueOf(value));
		}
	}

}
