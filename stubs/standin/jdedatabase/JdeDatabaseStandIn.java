/*
 * Stand-in for the JDE database server: DB2 for i (jt400), SQL Server (mssql-jdbc) and Oracle
 * (ojdbc11), none of which can be had here. It answers the JDBC URLs that JdbcConnectionManager
 * forms for its three types, serves localhost only, and hands each connection on to an in-memory
 * H2 database in the matching compatibility mode, seeded on first use from the files beside this
 * class (catalog JDE -> JDE.sql, spec XML under spec/). Registered only by the stand-in start and
 * by tests, through register().
 */
package standin.jdedatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.h2.tools.RunScript;

public class JdeDatabaseStandIn implements Driver {

	private static final Logger LOGGER = Logger.getLogger(JdeDatabaseStandIn.class.getName());

	/** jdbc:as400://server[:port][;database name=catalog][;properties] */
	private static final Pattern AS400 = Pattern.compile("jdbc:as400://([^:;/]+)(?::(\\d+))?((?:;[^;]*)*)");
	/** jdbc:sqlserver://server[:port][;databaseName=catalog][;properties] */
	private static final Pattern MSSQL = Pattern.compile("jdbc:sqlserver://([^:;/\\\\]+)(?::(\\d+))?((?:;[^;]*)*)");
	/** jdbc:oracle:thin:@//server[:port]/catalog[?properties] (the catalog is the service name) */
	private static final Pattern ORACLE = Pattern.compile("jdbc:oracle:thin:@//([^:/?]+)(?::(\\d+))?/([^?]*)(?:\\?.*)?");

	/** One URL of each type, to find the real drivers that answer them. */
	private static final String[] SAMPLE_URLS = { "jdbc:as400://localhost", "jdbc:sqlserver://localhost",
			"jdbc:oracle:thin:@//localhost/JDE" };

	private static JdeDatabaseStandIn registered;

	/** H2 databases already seeded in this JVM. */
	private static final Set<String> SEEDED = new HashSet<>();

	/**
	 * Puts the stand-in in DriverManager ahead of everything for these URLs. The real drivers that
	 * answer them are deregistered and not registered again: DriverManager tries the next driver
	 * after one throws, so a real driver behind the stand-in would still try to reach a server the
	 * stand-in refused.
	 */
	public static synchronized void register() throws SQLException {
		if (registered != null) {
			return;
		}
		List<Driver> real = new ArrayList<>();
		for (Driver driver : Collections.list(DriverManager.getDrivers())) {
			for (String url : SAMPLE_URLS) {
				if (driver.acceptsURL(url)) {
					real.add(driver);
					break;
				}
			}
		}
		for (Driver driver : real) {
			LOGGER.fine("Deregistering " + driver.getClass().getName());
			DriverManager.deregisterDriver(driver);
		}
		registered = new JdeDatabaseStandIn();
		DriverManager.registerDriver(registered);
	}

	/**
	 * Called by the seed SQL through the alias SPEC_BLOB: the spec file spec/name deflated the way
	 * spec blobs are stored (raw deflate, no zlib header).
	 */
	public static byte[] specBlob(String name) throws IOException {
		try (InputStream in = JdeDatabaseStandIn.class.getResourceAsStream("spec/" + name)) {
			if (in == null) {
				throw new IOException("No spec file " + name);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (DeflaterOutputStream deflate = new DeflaterOutputStream(out,
					new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
				in.transferTo(deflate);
			}
			return out.toByteArray();
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && (AS400.matcher(url).matches() || MSSQL.matcher(url).matches()
				|| ORACLE.matcher(url).matches());
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (url == null) {
			return null;
		}
		String server;
		String catalog;
		String mode;
		Matcher m;
		if ((m = AS400.matcher(url)).matches()) {
			server = m.group(1);
			catalog = property(m.group(3), "database name");
			mode = "DB2";
		} else if ((m = MSSQL.matcher(url)).matches()) {
			server = m.group(1);
			catalog = property(m.group(3), "databaseName");
			mode = "MSSQLServer";
		} else if ((m = ORACLE.matcher(url)).matches()) {
			server = m.group(1);
			catalog = m.group(3);
			mode = "Oracle";
		} else {
			return null;
		}

		String port = m.group(2) == null ? "" : ":" + m.group(2);
		if (!"localhost".equalsIgnoreCase(server.trim())) {
			throw new SQLException("Unable to connect to server " + server + port
					+ ": the host cannot be reached", "08001");
		}
		catalog = catalog == null ? "" : catalog.trim().toUpperCase();
		if (!catalog.matches("\\w+") || JdeDatabaseStandIn.class.getResource(catalog + ".sql") == null) {
			throw new SQLException("Cannot open database \"" + catalog + "\" on " + server + port
					+ ": the database does not exist", "3D000");
		}

		String h2Url = "jdbc:h2:mem:" + catalog + "_" + mode.toUpperCase() + ";MODE=" + mode;
		seed(h2Url, catalog);

		// H2 checks the user and password against the users the seed created.
		Properties h2Info = new Properties();
		if (info != null && info.getProperty("user") != null) {
			h2Info.setProperty("user", info.getProperty("user"));
		}
		if (info != null && info.getProperty("password") != null) {
			h2Info.setProperty("password", info.getProperty("password"));
		}
		return org.h2.Driver.load().connect(h2Url, h2Info);
	}

	/**
	 * Creates the in-memory database on first use, kept for the life of the JVM, and runs the seed
	 * catalog.sql in it as a throw-away administrator.
	 */
	private static synchronized void seed(String h2Url, String catalog) throws SQLException {
		if (SEEDED.contains(h2Url)) {
			return;
		}
		LOGGER.info("Seeding " + h2Url + " from " + catalog + ".sql");
		Properties admin = new Properties();
		admin.setProperty("user", "SEED");
		admin.setProperty("password", UUID.randomUUID().toString());
		try (Connection conn = org.h2.Driver.load().connect(h2Url + ";DB_CLOSE_DELAY=-1", admin);
				Reader script = new InputStreamReader(JdeDatabaseStandIn.class.getResourceAsStream(catalog + ".sql"),
						StandardCharsets.UTF_8)) {
			RunScript.execute(conn, script);
		} catch (IOException e) {
			throw new SQLException("Seeding " + catalog + " failed", e);
		}
		SEEDED.add(h2Url);
	}

	/** The value of key (ignoring case) in ";key=value;key=value", or null. */
	private static String property(String props, String key) {
		for (String pair : props.split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).trim().equalsIgnoreCase(key)) {
				return pair.substring(eq + 1);
			}
		}
		return null;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() {
		return LOGGER;
	}
}
