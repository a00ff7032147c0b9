/*
 * Assembles the request strings for a list exchange: CreateList defines the table, column
 * selection and data selection; GetGroup fetches rows for a handle; DeleteList releases that
 * handle. Each prepare method copies a template and replaces its markers, taking user, password,
 * environment and role from the connection settings with XML escaping. The table and the
 * selections are read from fields that must be set before the create request is built. The later
 * two methods take the handle as a parameter rather than reading the field.
 */
package com.galtavo.application.e1dataselectionanalyzer.xmllist;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelection;

import java.util.List;

public class JdeXmlListTransactions {

    private String session;
    /**
     * Only stored by setHandle and returned by getHandle; the prepare methods use their handle
     * parameter instead.
     */
    private String handle;

    private String table;
    /**
     * Entries are concatenated in list order, so their types must open, continue and close the
     * DATA_SELECTION block consistently.
     */
    private List<XmlListDataSelection> dataSelections;
    private List<JdeXmlListColumnSelection> columnSelections;


    private final String USER = "&USER";
    private final String PWD = "&PWD";
    private final String ENV = "&ENV";
    private final String ROLE = "&ROLE";
    private final String SESSION = "&SESSION";
    private final String HANDLETAG= "&HANDLE";
    private final String TABLE = "&TABLE";
    private final String DATASELECTION = "&DATASELECTION";
    private final String COLUMNSELECTION = "&COLUMNSELECTION";

    public static final String RETURNCODE = "returnCode";
    public static final String ERRORREPORT = "errorReport";
    public static final String JDERESPONSE = "jderesponse";
    public static final String SESSIONATTR = "session";
    public static final String HANDLE = "HANDLE";
    public static final String ACTION = "ACTION";
    public static final String SIZE = "SIZE";

    /**
     * COLUMNSELECTION and DATASELECTION sit side by side inside RUNTIME_OPTIONS, so either can be
     * replaced with an empty string and the element stays well formed.
     */
    private final String CREATELIST = "<?xml version=\"1.0\"?><jdeRequest type=\"list\" user=\"&USER\" pwd=\"&PWD\" role=\"&ROLE\" environment=\"&ENV\" session=\"&SESSION\" sessionidle=\"\">" +
            "<ACTION TYPE=\"CreateList\"><TABLE_NAME VALUE=\"&TABLE\"/><TABLE_TYPE VALUE=\"OWTABLE\"/><TEMPLATE_TYPE VALUE=\"OUTPUT\"/><FORMAT VALUE=\"UT\"/>" +
            "<RUNTIME_OPTIONS>&COLUMNSELECTION&DATASELECTION</RUNTIME_OPTIONS></ACTION></jdeRequest>";

    private final String GETGROUP = "<?xml version=\"1.0\"?><jdeRequest type=\"list\" user=\"&USER\" pwd=\"&PWD\" role=\"&ROLE\" environment=\"&ENV\" session=\"&SESSION\" sessionidle=\"\">" +
            "<ACTION TYPE=\"GetGroup\"><HANDLE VALUE=\"&HANDLE\"/></ACTION></jdeRequest>";
    /**
     * Unlike the other two templates, this one has no session attribute, so the session field does
     * not affect it.
     */
    private final String CLOSEGROUP = "<?xml version=\"1.0\"?><jdeRequest type=\"list\" user=\"&USER\" pwd=\"&PWD\" role=\"&ROLE\" environment=\"&ENV\">" +
            "<ACTION TYPE=\"DeleteList\"><HANDLE VALUE=\"&HANDLE\"/></ACTION></jdeRequest>";

    private final String COLUMNSELECTIONOPEN = "<COLUMN_SELECTION>";
    private final String COLUMNSELECTIONCLOSE = "</COLUMN_SELECTION>";

    /**
     * For example, a password a<b becomes a&lt;b. A null value throws, so every connection field
     * used here must be non-null.
     */
    private static String escapeXmlAttribute(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setSession(String session) {
        // Null is stored as an empty string, so the request renders session="" and the replace
        // call does not fail.
        this.session = (session != null ? session : "");
    }

    public void setDataSelection(List<XmlListDataSelection> dataSelections) {
        this.dataSelections = dataSelections;
    }

    public void setColumnSelections(List<JdeXmlListColumnSelection> columnSelections) {
        this.columnSelections = columnSelections;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public List<JdeXmlListColumnSelection> getColumnSelections() {
        return columnSelections;
    }

    /**
     * Only returns the CreateList text. COLUMN_SELECTION is added only for a non-empty column
     * list, and data selections are joined exactly as given.
     */
    public String prepareAndLoadCreateList(ConnectionSettingsV2 connection) {
        String xmlIn = CREATELIST;
        xmlIn = xmlIn.replace(USER,escapeXmlAttribute(connection.getJdeUser()));
        xmlIn = xmlIn.replace(PWD,escapeXmlAttribute(connection.getJdePassword()));
        xmlIn = xmlIn.replace(ENV,escapeXmlAttribute(connection.getEnvironment()));
        xmlIn = xmlIn.replace(ROLE,escapeXmlAttribute(connection.getRole()));
        // The field starts as null if setSession was never called, which is the case this check
        // covers.
        xmlIn = xmlIn.replace(SESSION, (session == null? "" : session));
        xmlIn = xmlIn.replace(TABLE, table);
        // For example, two columns give the opening COLUMN_SELECTION tag, their two COLUMN
        // elements and the closing tag; an empty list gives none of these.
        if (columnSelections != null && ! columnSelections.isEmpty()) {
            String selection = COLUMNSELECTIONOPEN;
            for (JdeXmlListColumnSelection col : columnSelections) {
                selection += col.generateColumns();
            }
            selection += COLUMNSELECTIONCLOSE;
            xmlIn = xmlIn.replace(COLUMNSELECTION, selection);
        } else {
            xmlIn = xmlIn.replace(COLUMNSELECTION, "");
        }
        if (dataSelections != null) {
            String selection = "";
            for (XmlListDataSelection dSel : dataSelections) {
                selection += dSel.generateSelection();
            }
            xmlIn = xmlIn.replace(DATASELECTION, selection);
        } else {
            xmlIn = xmlIn.replace(DATASELECTION, "");
        }
        return xmlIn;
    }

    /**
     * Uses the same credential and session substitution as the create request and fills in the
     * given handle.
     */
    public String prepareAndLoadGetGroup(ConnectionSettingsV2 connection, String handle) {
        String xmlIn = GETGROUP;
        xmlIn = xmlIn.replace(USER,escapeXmlAttribute(connection.getJdeUser()));
        xmlIn = xmlIn.replace(PWD,escapeXmlAttribute(connection.getJdePassword()));
        xmlIn = xmlIn.replace(ENV,escapeXmlAttribute(connection.getEnvironment()));
        xmlIn = xmlIn.replace(ROLE,escapeXmlAttribute(connection.getRole()));
        xmlIn = xmlIn.replace(SESSION, (session == null? "" : session));
        xmlIn = xmlIn.replace(HANDLETAG, handle);
        return xmlIn;
    }

    /**
     * Only credentials and the given handle are substituted here.
     */
    public String prepareAndLoadCloseGroup(ConnectionSettingsV2 connection, String handle) {
        String xmlIn = CLOSEGROUP;
        xmlIn = xmlIn.replace(USER,escapeXmlAttribute(connection.getJdeUser()));
        xmlIn = xmlIn.replace(PWD,escapeXmlAttribute(connection.getJdePassword()));
        xmlIn = xmlIn.replace(ENV,escapeXmlAttribute(connection.getEnvironment()));
        xmlIn = xmlIn.replace(ROLE,escapeXmlAttribute(connection.getRole()));
        xmlIn = xmlIn.replace(HANDLETAG, handle);
        return xmlIn;
    }

}
