/*
 * Stand-in for the JDE XML interop server: the XML listener of the JDE enterprise server that
 * answers jdeRequest documents of type "list" (CreateList, GetGroup and DeleteList over a table)
 * and "callmethod" (business function calls, endSession). The real server cannot be had here.
 * This one listens on the loopback address and speaks the plain framing of the XMLRequest
 * stand-in: one request per TCP connection, read until the client shuts down its output, then the
 * reply, then the connection is closed.
 *
 * It answers from the JDE database stand-in over JDBC (catalog JDE), signing on to it with the
 * request's user and password, so a user or password the database refuses is refused here too.
 * The request's environment names the schemas: a leading "J" is dropped to give the path code,
 * whose schema holds the central objects (JPY920 and PY920 both read PY920); the digits at its
 * end are the release, and the object librarian and data dictionary are OL<release> and
 * DD<release> (OL920, DD920). A list reads its table from the path code schema, or else from the
 * object librarian schema.
 *
 * The business functions are the server side of DataSelectionMapping.xml: GetAuditInfo gives the
 * signed-on user; DataSelectionInitialize55 reads the data selection of one report version from
 * its spec (through the program's own spec readers and formatter, VersionDataSelectionProcessorJdbc)
 * and keeps it open in the session; DataSelectionSetCache55 gives its row count,
 * DataSelectionGet55 one row per call at the cursor, DataSelectionClose55 closes it. A version
 * that is not in F983051 is answered with error 0780, one whose report has no specs with error 21.
 */
package standin.xmlinterop;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;
import com.galtavo.application.e1dataselectionanalyzer.process.VersionDataSelectionProcessorJdbc;
import com.galtavo.enterpriseone.utility.UniversalBatchEngineRdaSpecFetch;
import com.galtavo.enterpriseone.utility.spec.rda.E1UniversalBatchEngine;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSection;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class XmlInteropServerStandIn implements Closeable {

	private static final Logger LOGGER = Logger.getLogger(XmlInteropServerStandIn.class.getName());

	/** The system property with the port the stand-in start listens on. */
	public static final String PORT_PROPERTY = "standin.xmlinterop.port";
	public static final int DEFAULT_PORT = 6016;

	/** Return and error codes of the replies. */
	private static final String REFUSED = "5";
	private static final String BAD_REQUEST = "3";
	private static final String INVALID_VERSION = "0780";
	private static final String NO_SPECS = "21";
	private static final String NOTHING_OPEN = "078M";

	/** Data dictionary type of a date: such columns hold a Julian date CYYDDD and are listed as yyyy/MM/dd. */
	private static final String DD_TYPE_DATE = "11";

	private static final Pattern ENVIRONMENT = Pattern.compile("J?(\\w*?(\\d+))");
	private static final Map<String, String> OPERATORS = Map.of("EQ", "=", "NE", "<>", "LT", "<", "LE", "<=",
			"GT", ">", "GE", ">=");

	private final ServerSocket serverSocket;
	private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "xml-interop-stand-in-request");
		thread.setDaemon(true);
		return thread;
	});
	private final AtomicLong ids = new AtomicLong(1000);
	private final Map<String, Session> sessions = new ConcurrentHashMap<>();
	/** Open lists by handle: the rows, already in their reply form. */
	private final Map<String, List<Element>> lists = new ConcurrentHashMap<>();

	/** One signed-on session, with the data selection its DataSelectionInitialize opened. */
	private static class Session {
		final String id;
		final String user;
		volatile List<String> selection;

		Session(String id, String user) {
			this.id = id;
			this.user = user;
		}
	}

	/** A failure of the whole request, answered as the reply's returnCode. */
	private static class Refusal extends Exception {
		final String code;

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** The schemas of a request's environment and its sign-on to the JDE database stand-in. */
	private static class SignOn implements Closeable {
		final String user;
		final String environment;
		final JdbcConnectionManager main = new JdbcConnectionManager();
		final String objectLibrarian;
		final String dataDictionary;
		private final String password;
		private JdbcConnectionManager dd;

		SignOn(Element request) throws Refusal {
			user = request.getAttributeValue("user", "").trim().toUpperCase();
			password = request.getAttributeValue("pwd", "");
			environment = request.getAttributeValue("environment", "").trim().toUpperCase();
			Matcher m = ENVIRONMENT.matcher(environment);
			if (!m.matches()) {
				throw new Refusal(REFUSED, "Environment " + environment + " is not valid");
			}
			objectLibrarian = "OL" + m.group(2);
			dataDictionary = "DD" + m.group(2);
			open(main, m.group(1));
			boolean valid = false;
			try {
				valid = hasTable(m.group(1), "F983051") && hasTable(objectLibrarian, "F9860");
			} catch (SQLException ex) {
				LOGGER.log(Level.FINE, "Reading the tables of " + environment + " failed", ex);
			}
			if (!valid) {
				close();
				throw new Refusal(REFUSED, "Environment " + environment + " is not valid");
			}
		}

		private void open(JdbcConnectionManager db, String schema) throws Refusal {
			db.setServer("localhost");
			db.setCatalog("JDE");
			db.setType(JdbcConnectionManager.TYPE_AS400);
			db.setUserid(user);
			db.setPassword(password);
			db.setSchema(schema);
			try {
				db.openConnection();
			} catch (SQLException ex) {
				throw new Refusal(REFUSED, "User " + user + " cannot sign on to " + environment + ": " + ex.getMessage());
			}
		}

		JdbcConnectionManager dataDictionary() throws Refusal {
			if (dd == null) {
				dd = new JdbcConnectionManager();
				open(dd, dataDictionary);
			}
			return dd;
		}

		boolean hasTable(String schema, String table) throws SQLException {
			try (ResultSet rs = main.getConnection().getMetaData().getTables(null, schema, table, null)) {
				return rs.next();
			}
		}

		@Override
		public void close() {
			main.closeConnection();
			if (dd != null) {
				dd.closeConnection();
			}
		}
	}

	private XmlInteropServerStandIn(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	/** Listens on the loopback address at port (0 takes a free port). */
	public static XmlInteropServerStandIn start(int port) throws IOException {
		XmlInteropServerStandIn server = new XmlInteropServerStandIn(
				new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
		Thread acceptor = new Thread(server::accept, "xml-interop-stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
		LOGGER.info("JDE XML interop server stand-in listening on localhost:" + server.getPort());
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Stops listening; later requests find no server, as when the server goes down. */
	@Override
	public void close() throws IOException {
		serverSocket.close();
		workers.shutdown();
	}

	private void accept() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				workers.execute(() -> answer(socket));
			} catch (IOException ex) {
				if (!serverSocket.isClosed()) {
					LOGGER.log(Level.WARNING, "Accepting a request failed", ex);
				}
			}
		}
	}

	private void answer(Socket socket) {
		try (socket) {
			String request = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			socket.getOutputStream().write(reply(request).getBytes(StandardCharsets.UTF_8));
		} catch (IOException ex) {
			LOGGER.log(Level.FINE, "Answering a request failed", ex);
		}
	}

	/** The reply document to one request document. */
	String reply(String xml) {
		Element response = new Element("jdeResponse");
		try {
			Element request = new SAXBuilder().build(new StringReader(xml)).getRootElement();
			String type = request.getAttributeValue("type", "");
			response.setAttribute("type", type);
			response.setAttribute("user", request.getAttributeValue("user", ""));
			response.setAttribute("environment", request.getAttributeValue("environment", ""));
			try (SignOn signOn = new SignOn(request)) {
				Session session = session(request.getAttributeValue("session", ""), signOn.user);
				response.setAttribute("session", session.id);
				if ("list".equals(type) && request.getChild("ACTION") != null) {
					response.addContent(list(request.getChild("ACTION"), signOn));
				} else if ("callmethod".equals(type) && request.getChild("endSession") != null) {
					sessions.remove(session.id);
					response.addContent(returnCode("0", ""));
				} else if ("callmethod".equals(type) && request.getChild("callMethod") != null) {
					response.addContent(callMethod(request.getChild("callMethod"), signOn, session));
				} else {
					throw new Refusal(BAD_REQUEST, "Request type " + type + " without a known action");
				}
			}
		} catch (Refusal ex) {
			response.addContent(returnCode(ex.code, ex.getMessage()));
		} catch (JDOMException | IOException ex) {
			response.addContent(returnCode(BAD_REQUEST, "The request cannot be read: " + ex.getMessage()));
		}
		String reply = toXml(response);
		LOGGER.fine(() -> "Reply " + reply);
		return reply;
	}

	/** The request's session when this server holds it for the same user, or a new one. */
	private Session session(String id, String user) {
		Session session = sessions.get(id);
		if (session == null || !session.user.equals(user)) {
			session = new Session(Long.toString(ids.incrementAndGet()), user);
			sessions.put(session.id, session);
		}
		return session;
	}

	// ---- list requests ----

	private Element list(Element action, SignOn signOn) throws Refusal {
		String type = action.getAttributeValue("TYPE", "");
		Element reply = new Element("ACTION").setAttribute("TYPE", type);
		if ("CreateList".equals(type)) {
			List<Element> rows = createList(action, signOn);
			String handle = Long.toString(ids.incrementAndGet());
			lists.put(handle, rows);
			return reply.addContent(new Element("HANDLE").setText(handle))
					.addContent(new Element("SIZE").setText(Integer.toString(rows.size())));
		}
		String handle = action.getChild("HANDLE") == null ? "" : action.getChild("HANDLE").getAttributeValue("VALUE", "");
		List<Element> rows = "DeleteList".equals(type) ? lists.remove(handle) : lists.get(handle);
		if (rows == null) {
			throw new Refusal(BAD_REQUEST, "No open list with handle " + handle);
		}
		reply.addContent(new Element("HANDLE").setText(handle));
		if ("GetGroup".equals(type)) {
			reply.addContent(new Element("SIZE").setText(Integer.toString(rows.size())));
			for (Element row : rows) {
				reply.addContent(row.clone());
			}
		} else if (!"DeleteList".equals(type)) {
			throw new Refusal(BAD_REQUEST, "Unknown list action " + type);
		}
		return reply;
	}

	/**
	 * Runs the list's query: the requested columns under their aliases (all columns, aliased by
	 * their name without the two-letter table prefix, when none are requested), filtered by the
	 * data selection clauses, joined left to right.
	 */
	private List<Element> createList(Element action, SignOn signOn) throws Refusal {
		Element tableName = action.getChild("TABLE_NAME");
		String table = tableName == null ? "" : tableName.getAttributeValue("VALUE", "").trim().toUpperCase();
		try {
			String schema = signOn.hasTable(signOn.main.getSchema(), table) ? signOn.main.getSchema()
					: signOn.hasTable(signOn.objectLibrarian, table) ? signOn.objectLibrarian : null;
			if (schema == null || !table.matches("\\w+")) {
				throw new Refusal(BAD_REQUEST, "Table " + table + " is not in environment " + signOn.environment);
			}
			Set<String> columns = new LinkedHashSet<>();
			try (ResultSet rs = signOn.main.getConnection().getMetaData().getColumns(null, schema, table, null)) {
				while (rs.next()) {
					columns.add(rs.getString("COLUMN_NAME").toUpperCase());
				}
			}

			Element options = action.getChild("RUNTIME_OPTIONS");
			Map<String, String> aliases = new LinkedHashMap<>();
			Element columnSelection = options == null ? null : options.getChild("COLUMN_SELECTION");
			if (columnSelection != null) {
				for (Element column : columnSelection.getChildren("COLUMN")) {
					aliases.put(column(column, columns, table), column.getAttributeValue("ALIAS", ""));
				}
			} else {
				columns.forEach(column -> aliases.put(column, column.substring(2)));
			}

			List<String> values = new ArrayList<>();
			String where = "";
			for (Element dataSelection : options == null ? Collections.<Element>emptyList() : options.getChildren("DATA_SELECTION")) {
				for (Element clause : dataSelection.getChildren("CLAUSE")) {
					String condition = condition(clause, columns, table, values);
					where = where.isEmpty() ? condition
							: "(" + where + ") " + ("OR".equals(clause.getAttributeValue("TYPE")) ? "OR " : "AND ") + condition;
				}
			}

			String sql = "SELECT " + String.join(", ", aliases.keySet()) + " FROM " + schema + "." + table
					+ (where.isEmpty() ? "" : " WHERE " + where);
			Set<String> dates = dateColumns(aliases.keySet(), signOn);
			List<Element> rows = new ArrayList<>();
			try (PreparedStatement ps = signOn.main.getConnection().prepareStatement(sql)) {
				for (int i = 0; i < values.size(); i++) {
					ps.setString(i + 1, values.get(i));
				}
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						Element row = new Element(table);
						int i = 1;
						for (Map.Entry<String, String> column : aliases.entrySet()) {
							String value = dates.contains(column.getKey()) ? date(rs.getInt(i++)) : rs.getString(i++);
							row.addContent(new Element(column.getValue()).setText(value == null ? "" : value));
						}
						rows.add(row);
					}
				}
			}
			return rows;
		} catch (SQLException ex) {
			throw new Refusal(BAD_REQUEST, "List over " + table + " failed: " + ex.getMessage());
		}
	}

	/** The column a COLUMN element names, which must be one of the table's columns. */
	private static String column(Element column, Set<String> columns, String table) throws Refusal {
		String name = column == null ? "" : column.getAttributeValue("NAME", "").trim().toUpperCase();
		if (!columns.contains(name)) {
			throw new Refusal(BAD_REQUEST, "Column " + name + " is not in table " + table);
		}
		return name;
	}

	/** One clause as SQL; its literals are added to values as parameters. */
	private static String condition(Element clause, Set<String> columns, String table, List<String> values) throws Refusal {
		String column = column(clause.getChild("COLUMN"), columns, table);
		String operator = clause.getChild("OPERATOR") == null ? "" : clause.getChild("OPERATOR").getAttributeValue("TYPE", "");
		Element operand = clause.getChild("OPERAND");
		List<Element> literals = operand == null ? Collections.emptyList()
				: operand.getChild("LIST") != null ? operand.getChild("LIST").getChildren("LITERAL") : operand.getChildren("LITERAL");
		if ("IN".equals(operator)) {
			literals.forEach(literal -> values.add(literal.getAttributeValue("VALUE", "")));
			return column + " IN (" + String.join(", ", Collections.nCopies(literals.size(), "?")) + ")";
		}
		if (!OPERATORS.containsKey(operator) || literals.size() != 1) {
			throw new Refusal(BAD_REQUEST, "Operator " + operator + " with " + literals.size() + " literals is not supported");
		}
		values.add(literals.get(0).getAttributeValue("VALUE", ""));
		return column + " " + OPERATORS.get(operator) + " ?";
	}

	/** The columns whose data dictionary item (the column name without its prefix) is a date. */
	private static Set<String> dateColumns(Set<String> columns, SignOn signOn) throws Refusal, SQLException {
		Set<String> dates = new TreeSet<>();
		String sql = "SELECT FRDTAT FROM " + signOn.dataDictionary + ".F9200 WHERE RTRIM(FRDTAI) = ?";
		try (PreparedStatement ps = signOn.dataDictionary().getConnection().prepareStatement(sql)) {
			for (String column : columns) {
				ps.setString(1, column.substring(2));
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next() && DD_TYPE_DATE.equals(rs.getString(1).trim())) {
						dates.add(column);
					}
				}
			}
		}
		return dates;
	}

	/** A Julian date CYYDDD as yyyy/MM/dd; 0 is no date. */
	private static String date(int julian) {
		return julian <= 0 ? "" : LocalDate.ofYearDay(1900 + julian / 1000, julian % 1000)
				.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
	}

	// ---- business function calls ----

	private Element callMethod(Element call, SignOn signOn, Session session) throws Refusal {
		String name = call.getAttributeValue("name", "");
		Map<String, String> params = new LinkedHashMap<>();
		Element requestParams = call.getChild("params");
		if (requestParams != null) {
			for (Element param : requestParams.getChildren("param")) {
				params.put(param.getAttributeValue("name", ""), param.getText());
			}
		}
		Element errors = new Element("errors");
		switch (name) {
		case "GetAuditInfo":
			params.put("szUserName", session.user);
			break;
		case "DataSelectionInitialize55":
			initialize(params.getOrDefault("szObjectName", "").trim(), params.getOrDefault("szVersion", "").trim(),
					signOn, session, errors);
			params.put("cErrorCode", session.selection == null ? "1" : "0");
			break;
		case "DataSelectionSetCache55":
			if (session.selection != null) {
				params.put("mnRowCount", Integer.toString(session.selection.size()));
			}
			params.put("cErrorCode", nothingOpen(session, errors) ? "1" : "0");
			break;
		case "DataSelectionGet55":
			get(params, session, errors);
			break;
		case "DataSelectionClose55":
			params.put("cErrorCode", nothingOpen(session, errors) ? "1" : "0");
			session.selection = null;
			break;
		default:
			errors.addContent(error(BAD_REQUEST, "Business function " + name + " is not on this server"));
		}

		Element reply = new Element("callMethod").setAttribute("name", name).setAttribute("app", call.getAttributeValue("app", ""));
		reply.addContent(returnCode(errors.getChildren().isEmpty() ? "0" : "2", null));
		Element replyParams = new Element("params");
		params.forEach((member, value) -> replyParams.addContent(new Element("param").setAttribute("name", member).setText(value)));
		reply.addContent(replyParams);
		if (!errors.getChildren().isEmpty()) {
			reply.addContent(errors);
		}
		return reply;
	}

	/** Opens the data selection of object/version in the session, or answers 0780 for an unknown version. */
	private void initialize(String object, String version, SignOn signOn, Session session, Element errors) throws Refusal {
		session.selection = null;
		try {
			String sql = "SELECT VRPID FROM " + signOn.main.getSchema() + ".F983051 WHERE RTRIM(VRPID) = ? AND RTRIM(VRVERS) = ?";
			try (PreparedStatement ps = signOn.main.getConnection().prepareStatement(sql)) {
				ps.setString(1, object);
				ps.setString(2, version);
				try (ResultSet rs = ps.executeQuery()) {
					if (!rs.next()) {
						errors.addContent(error(INVALID_VERSION, "Version " + version + " of " + object
								+ " does not exist in environment " + signOn.environment));
						return;
					}
				}
			}
			session.selection = dataSelection(object, version, signOn);
			if (session.selection == null) {
				errors.addContent(error(NO_SPECS, "The specifications of report " + object + " are not in environment " + signOn.environment));
			}
		} catch (Exception ex) {
			LOGGER.log(Level.WARNING, "Reading the data selection of " + object + "/" + version + " failed", ex);
			errors.addContent(error(BAD_REQUEST, "The data selection of " + object + "/" + version + " cannot be read: " + ex.getMessage()));
		}
	}

	/**
	 * The data selection lines of a version, made from its spec by the program's own reader and
	 * formatter, which write them into a scratch table. A version without a selection gets the
	 * formatter's placeholder row alone, which is no rows here. Null when the report has no specs.
	 */
	private static List<String> dataSelection(String object, String version, SignOn signOn) throws Exception {
		E1UniversalBatchEngine ube = new E1UniversalBatchEngine(object);
		UniversalBatchEngineRdaSpecFetch.f98761(ube, signOn.main);
		if (ube.getSections().isEmpty()) {
			return null;
		}
		VersionDataSelectionProcessorJdbc processor = new VersionDataSelectionProcessorJdbc();
		RdaSection primary = processor.findPrimarySection(ube);
		List<String> lines = new ArrayList<>();
		if (primary == null) {
			return lines;
		}
		ConnectionSettingsV2 settings = new ConnectionSettingsV2();
		settings.setSchema(signOn.main.getSchema());
		settings.setDdSchema(signOn.dataDictionary);
		settings.setDsTableNameOverride("SEL");
		ObjectVersionData objectVersion = new ObjectVersionData();
		objectVersion.setObject(object);
		objectVersion.setVersion(version);
		try (Connection scratch = org.h2.Driver.load().connect("jdbc:h2:mem:", new Properties());
				Statement st = scratch.createStatement()) {
			DerbyDatabaseDataSelection.createDataSelectionDataTable(st, "SEL");
			processor.setMainJdbc(signOn.main);
			processor.setDdJdbc(signOn.dataDictionary());
			processor.setDerby(scratch);
			processor.setE1Connection(settings);
			processor.setUbe(ube);
			processor.processDataSelection(objectVersion, primary, primary.getId());
			try (ResultSet rs = st.executeQuery("SELECT data_dseltext FROM SELdata ORDER BY data_row")) {
				while (rs.next()) {
					lines.add(rs.getString(1));
				}
			}
		}
		if (lines.size() == 1 && "No Data Selection".equals(lines.get(0))) {
			lines.clear();
		}
		return lines;
	}

	/** The row at the cursor (blank is 0) and the cursor moved on; error code 1 past the last row. */
	private static void get(Map<String, String> params, Session session, Element errors) {
		if (nothingOpen(session, errors)) {
			params.put("cErrorCode", "1");
			return;
		}
		String cursorText = params.getOrDefault("mnCursor", "").trim();
		int cursor;
		try {
			cursor = cursorText.isEmpty() ? 0 : Integer.parseInt(cursorText);
		} catch (NumberFormatException ex) {
			cursor = Integer.MAX_VALUE;
		}
		if (cursor < 0 || cursor >= session.selection.size()) {
			params.put("szDataSelectionText", "");
			params.put("cErrorCode", "1");
			return;
		}
		params.put("szDataSelectionText", session.selection.get(cursor));
		params.put("mnCursor", Integer.toString(cursor + 1));
		params.put("cErrorCode", "0");
	}

	private static boolean nothingOpen(Session session, Element errors) {
		if (session.selection == null) {
			errors.addContent(error(NOTHING_OPEN, "No data selection is open in session " + session.id));
			return true;
		}
		return false;
	}

	private static Element error(String code, String text) {
		return new Element("error").setAttribute("code", code).setText(text);
	}

	private static Element returnCode(String code, String text) {
		Element returnCode = new Element("returnCode").setAttribute("code", code);
		return text == null ? returnCode : returnCode.setText(text);
	}

	private static String toXml(Element root) {
		return new XMLOutputter(Format.getRawFormat()).outputString(new Document(root));
	}
}
