package com.tayollo.utility.database.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens one JDBC connection to a JDE database. The type picks the driver: 1 = AS/400 (jt400),
 * 2 = MS-SQL, 3 = Oracle. Server, port, catalog and the properties text go into the URL as each
 * driver expects; a port of 0 or less leaves the driver's default port. The schema is not part of
 * the connection: callers use getSchema to qualify their table names.
 */
public class JdbcConnectionManager {

	private static final Logger LOGGER = Logger.getLogger(JdbcConnectionManager.class.getName());

	public static final int TYPE_AS400 = 1;
	public static final int TYPE_MSSQL = 2;
	public static final int TYPE_ORACLE = 3;

	private String server;
	private int port;
	private String userid;
	private String password;
	private String catalog;
	private String schema;
	private String properties;
	private int type;

	private Connection connection;

	public void setServer(String server) { this.server = server; }
	public void setPort(int port) { this.port = port; }
	public void setUserid(String userid) { this.userid = userid; }
	public void setPassword(String password) { this.password = password; }
	public void setCatalog(String catalog) { this.catalog = catalog; }
	public void setSchema(String schema) { this.schema = schema; }
	public void setProperties(String properties) { this.properties = properties; }
	public void setType(int type) { this.type = type; }

	public String getSchema() { return schema; }

	/**
	 * The URL for the configured type:
	 * AS/400 jdbc:as400://server[:port][;database name=catalog][;properties],
	 * MS-SQL jdbc:sqlserver://server[:port][;databaseName=catalog][;properties],
	 * Oracle jdbc:oracle:thin:@//server[:port]/catalog[?properties] (catalog is the service name).
	 */
	String getUrl() throws SQLException {
		String host = trim(server) + (port > 0 ? ":" + port : "");
		String cat = trim(catalog);
		String props = trim(properties);
		switch (type) {
		case TYPE_AS400:
			return "jdbc:as400://" + host + (cat.isEmpty() ? "" : ";database name=" + cat) + append(";", props);
		case TYPE_MSSQL:
			return "jdbc:sqlserver://" + host + (cat.isEmpty() ? "" : ";databaseName=" + cat) + append(";", props);
		case TYPE_ORACLE:
			return "jdbc:oracle:thin:@//" + host + "/" + cat + append("?", props);
		default:
			throw new SQLException("Unknown database type " + type);
		}
	}

	/** Connects with the current settings. */
	public void openConnection() throws SQLException {
		String url = getUrl();
		LOGGER.fine("Connecting to " + url);
		connection = DriverManager.getConnection(url, userid, password);
	}

	/** Safe to call in a finally block: it never throws and does nothing when nothing is open. */
	public void closeConnection() {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				LOGGER.log(Level.FINE, "Closing connection failed", e);
			}
			connection = null;
		}
	}

	public Connection getConnection() throws SQLException {
		if (connection == null) {
			throw new SQLException("Connection is not open");
		}
		return connection;
	}

	public PreparedStatement createPreparedStatement(String sql) throws SQLException {
		return getConnection().prepareStatement(sql);
	}

	public static void closeResultSet(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				LOGGER.log(Level.FINE, "Closing result set failed", e);
			}
		}
	}

	public static void closePreparedStatement(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
				LOGGER.log(Level.FINE, "Closing statement failed", e);
			}
		}
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	/** The properties text after the driver's separator, or nothing when there is none. */
	private static String append(String separator, String props) {
		return props.isEmpty() ? "" : separator + props;
	}
}
