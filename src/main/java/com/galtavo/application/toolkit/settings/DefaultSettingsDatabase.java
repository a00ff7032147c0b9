/*
 * Stores string key/value pairs in one table of an embedded Derby database. Each public method
 * opens its own connection through open, which creates the table on first use, and closes it in
 * finally through EmbeddedDbHelper, so no connection stays open between calls.
 */
package com.galtavo.application.toolkit.settings;

import com.galtavo.application.toolkit.embeddeddb.EmbeddedDbHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;

/**
 * Key/value defaults of the application (the main window's X, Y, WIDTH and HEIGHT), kept in the
 * toolkit_defaults table of the embedded "settings" database, which the application shares.
 */
public class DefaultSettingsDatabase {

    private static final String DERBY_URL = "jdbc:derby:settings;create=true";
    private static final String TABLE = "toolkit_defaults";

    /** All stored defaults; empty when nothing was saved yet. */
    public Map<String, String> getDefaults() throws SQLException {
        // TreeMap returns the keys sorted; the window's defaults come back as HEIGHT, WIDTH, X, Y.
        Map<String, String> defaults = new TreeMap<>();
        Connection conn = null;
        try {
            // conn is assigned inside the try, so if open throws, conn stays null and the helper's
            // null check skips the close.
            conn = open();
            try (Statement st = conn.createStatement();
                    ResultSet rs = st.executeQuery("SELECT def_key, def_value FROM " + TABLE)) {
                while (rs.next()) {
                    defaults.put(rs.getString(1), rs.getString(2));
                }
            }
        } finally {
            EmbeddedDbHelper.closeEmbeddedDatabase(conn);
        }
        return defaults;
    }

    /** Stores each entry, replacing the value of a key that is already there. */
    public void saveDefaults(Map<String, String> values) throws SQLException {
        Connection conn = null;
        try {
            conn = open();
            try (PreparedStatement update = conn.prepareStatement("UPDATE " + TABLE + " SET def_value = ? WHERE def_key = ?");
                    PreparedStatement insert = conn.prepareStatement("INSERT INTO " + TABLE + " (def_key, def_value) VALUES (?, ?)")) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    update.setString(1, entry.getValue());
                    update.setString(2, entry.getKey());
                    // Update runs first and insert only when no row matched, so an existing key is
                    // overwritten and a new key is added; for example, saving X=10 when X is
                    // stored updates one row and skips the insert.
                    if (update.executeUpdate() == 0) {
                        insert.setString(1, entry.getKey());
                        insert.setString(2, entry.getValue());
                        insert.executeUpdate();
                    }
                }
            }
        } finally {
            EmbeddedDbHelper.closeEmbeddedDatabase(conn);
        }
    }

    private Connection open() throws SQLException {
        Connection conn = DriverManager.getConnection(DERBY_URL);
        // Derby stores unquoted identifiers in upper case, so the metadata lookup must use
        // TOOLKIT_DEFAULTS; a lower-case name would find nothing, and the CREATE TABLE would then
        // fail on the second run.
        if (!conn.getMetaData().getTables(null, null, TABLE.toUpperCase(), null).next()) {
            try (Statement st = conn.createStatement()) {
                st.execute("CREATE TABLE " + TABLE + " (def_key VARCHAR(100) NOT NULL PRIMARY KEY, def_value VARCHAR(1000))");
            }
        }
        return conn;
    }
}
