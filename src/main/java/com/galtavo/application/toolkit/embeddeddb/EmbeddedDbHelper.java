package com.galtavo.application.toolkit.embeddeddb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shared helpers for the embedded Derby databases of a toolkit application. None of them throws:
 * they run in finally blocks and on paths where a failure must not hide the original result.
 */
public class EmbeddedDbHelper {

    private static final Logger LOGGER = Logger.getLogger(EmbeddedDbHelper.class.getName());

    /** Derby's SQL state for "table does not exist". */
    private static final String TABLE_DOES_NOT_EXIST = "42Y55";

    /** Closes the connection if there is one. */
    public static void closeEmbeddedDatabase(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                LOGGER.log(Level.WARNING, "Error closing embedded database connection", e);
            }
        }
    }

    /**
     * Shuts the named embedded database down. Derby reports a clean shutdown with an exception
     * (SQL state 08006), which is expected and only logged at FINE.
     */
    public static void shutdownEmbeddedDatabase(String dbName) {
        try {
            DriverManager.getConnection("jdbc:derby:" + dbName + ";shutdown=true").close();
        } catch (SQLException e) {
            if ("08006".equals(e.getSQLState())) {
                LOGGER.fine("Embedded database " + dbName + " shut down");
            } else {
                LOGGER.log(Level.WARNING, "Error shutting down embedded database " + dbName, e);
            }
        }
    }

    /** Drops the table. A table that does not exist is not an error. */
    public static void dropTable(Statement statement, String table) {
        try {
            statement.execute("DROP TABLE " + table);
        } catch (SQLException e) {
            if (!TABLE_DOES_NOT_EXIST.equals(e.getSQLState())) {
                LOGGER.log(Level.WARNING, "Error dropping table " + table, e);
            }
        }
    }
}
