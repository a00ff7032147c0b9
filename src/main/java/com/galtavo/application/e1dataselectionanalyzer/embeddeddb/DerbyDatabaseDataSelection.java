/*
 * Stores and queries per-version data-selection text through JDBC in pairs of tables named from a
 * caller-supplied base name. One table is a version table keyed by object and version; the other
 * is a data table keyed by object, version and row number. Callers create the tables, insert a
 * version row and its numbered text lines, then read them back ordered so the lines can be
 * reassembled, or flag versions with an error and message. Comparison queries left-join one base
 * name's lines against another's, either directly or through a separate custom-compare table that
 * pairs arbitrary left and right versions, and leave the right side null where a line has no
 * counterpart. Every SQL string is assembled from parallel static column and type arrays, so their
 * order ties together table layout, insert parameter order and result column positions. Query
 * methods that return a ResultSet hand it to the caller still open.
 */
package com.galtavo.application.e1dataselectionanalyzer.embeddeddb;

import com.galtavo.application.e1dataselectionanalyzer.objects.DataSelectionItem;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;
import com.galtavo.application.toolkit.embeddeddb.EmbeddedDbHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * All members are static and take their Connection or Statement from the caller, so the class
 * holds no connection state; dropTable is reached through the EmbeddedDbHelper superclass.
 */
public class DerbyDatabaseDataSelection extends EmbeddedDbHelper  {
    
    /**
     * Appended to the caller's base name to form the two table names: with base "dsel" the tables
     * are "dselver" and "dseldata", so create, insert and select calls must all pass the same
     * base.
     */
    private static final String _TABLE_DSELVER_SUFFIX = "ver";        
    private static final String _TABLE_DSELDATA_SUFFIX = "data";
    /**
     * Fixed name, not built from a base name, so all custom comparisons share this one table
     * whatever base names are passed to the comparison queries.
     */
    private static final String _TABLE_CUSTOM_COMPARE = "customcompare";
    
        /**
         * Parallel to _TC_DSELVER_TYPES by index. The inserts use "values (...)" with no column
         * list, so this order must match both the table's column order and the order of the
         * setters in insertVersionData.
         */
        public static final String [] _TC_DSELVER_COLUMNS =
        {
                "ver_object",
                "ver_name",
                "ver_version",
                "ver_description", 
                "ver_systemcode", 
                "ver_lastmoduser", 
                "ver_lastmoddate",
                "ver_error",
                "ver_error_msg"
        };
        
        /**
         * Paired with _TC_DSELVER_COLUMNS by index when createDataSelectionTables builds the DDL;
         * ver_error is an int flag where 1 marks an error and 0 is what insertVersionData writes,
         * and ver_error_msg's width of 500 is the length updateVersionError truncates to.
         */
        private static final String [] _TC_DSELVER_TYPES =
        {
                "varchar(10)",
                "varchar(60)",
                "varchar(10)",
                "varchar(60)",
                "varchar(5)",
                "varchar(10)",
                "date",
                "int",
                "varchar(500)"
        };
        
        /**
         * A version's text is spread over several rows, each carrying its own data_row number; the
         * order here must match the setters in insertDataSelectionData because that insert has no
         * column list.
         */
        public static final String [] _TC_DATA_COLUMNS =
        {
                "data_object", 
                "data_version", 
                "data_row", 
                "data_dseltext" 
        };
        
        /**
         * Parallel to _TC_DATA_COLUMNS; each line holds up to 5000 characters, and data_row is an
         * int so lines sort numerically (2 before 10) rather than as strings.
         */
        private static final String [] _TC_DATA_TYPES =
        {
                "varchar(10)", 
                "varchar(10)", 
                "int", 
                "varchar(5000)"
        };

        /**
         * Select list shared by both selectDataSelectionForComparison overloads, giving ten result
         * columns: 1 system code, 2-5 template object, version, row and text from alias t0, 6-9
         * the same from the compare alias t1 (all null when unmatched), and 10 the error flag. The
         * unprefixed entries resolve against the unaliased template version table, which works
         * because the ver_ and data_ column names never collide.
         */
        public static final String [] COMPARE_COLNAMES =
            {
                _TC_DSELVER_COLUMNS[4],
            
                "t0." + _TC_DATA_COLUMNS[0],
                "t0." + _TC_DATA_COLUMNS[1],
                "t0." + _TC_DATA_COLUMNS[2],
                "t0." + _TC_DATA_COLUMNS[3],

                "t1." + _TC_DATA_COLUMNS[0],
                "t1." + _TC_DATA_COLUMNS[1],
                "t1." + _TC_DATA_COLUMNS[2],
                "t1." + _TC_DATA_COLUMNS[3],

                _TC_DSELVER_COLUMNS[7]

            };

        /**
         * Each custom comparison row pairs a left object/version, read from the template data
         * table, with a right object/version, read from the compare data table.
         */
        private static final String [] _TC_CUSTOM_COLUMNS =
        {
                "cust_left_obj", 
                "cust_left_ver", 
                "cust_right_obj", 
                "cust_right_ver" 
        };
        
        /**
         * Parallel to _TC_CUSTOM_COLUMNS; the widths match data_object and data_version, which
         * these columns are joined against.
         */
        private static final String [] _TC_CUSTOM_TYPES =
        {
                "varchar(10)", 
                "varchar(10)", 
                "varchar(10)", 
                "varchar(10)"
        };

        /**
         * Select list for both custom comparison queries, giving ten columns: 1 and 2 the left
         * object, 3 the left version, 4 the right object, 5 the right version, 6-7 row and text
         * from t0, 8-9 row and text from t1, and 10 the left version again. No system code or
         * error flag appears, because these queries do not join a version table.
         */
        public static final String [] CUSTOM_COMPARE_COLNAMES =
            {
                _TC_CUSTOM_COLUMNS[0],

                _TC_CUSTOM_COLUMNS[0],
                _TC_CUSTOM_COLUMNS[1],
                _TC_CUSTOM_COLUMNS[2],
                _TC_CUSTOM_COLUMNS[3],

                "t0." + _TC_DATA_COLUMNS[2],
                "t0." + _TC_DATA_COLUMNS[3],

                "t1." + _TC_DATA_COLUMNS[2],
                "t1." + _TC_DATA_COLUMNS[3],

                _TC_CUSTOM_COLUMNS[1],

            };

        /**
         * Drops both tables for the base name through the inherited dropTable helper, the version
         * table first.
         */
        public static void dropDataSelectionTables(Statement statement, String tableName)
        {
                dropTable(statement, tableName + _TABLE_DSELVER_SUFFIX);
                dropTable(statement, tableName + _TABLE_DSELDATA_SUFFIX);
}
        /**
         * Writes one numbered text line for an object/version, so it is called once per line. The
         * data table's primary key on object, version and row makes the database reject a second
         * insert with the same three values, so reloading a version needs its lines removed first,
         * which deleteDataSelectionData does.
         */
        public static void insertDataSelectionData(Connection conn, String tableName, DataSelectionItem dseltext) throws SQLException {            
                PreparedStatement psObj = null;
                try
                {
                    String psString = "insert into " + tableName + _TABLE_DSELDATA_SUFFIX + " values (";
                    
                    // Builds one placeholder per column; four columns give "?, ?, ?, ?".
                    for (int i = 0; i < _TC_DATA_COLUMNS.length; i++)
                    {
                            psString += "?";
                            if ((i + 1 ) < _TC_DATA_COLUMNS.length)
                                    psString += ", ";
                    }
                    
                    psString += ")";

                    psObj = conn.prepareStatement(psString);
                    psObj.clearParameters();
                    int col = 1;
                    psObj.setString(col++, dseltext.getObject());
                    psObj.setString(col++, dseltext.getVersion());
                    psObj.setInt   (col++, dseltext.getRow());
                    psObj.setString(col++, dseltext.getDataSelectionText());
                    
                    psObj.execute();
                } finally {                    
                    // Close errors are ignored so that, in the finally block, they cannot replace
                    // an exception thrown by execute.
                    try {if (psObj != null) psObj.close();} catch (SQLException se) {}
                }
        }

        /**
         * Select dataselection data across all systems and by object/version. The
         * numeric row field guarantees we can put the lines back together in correct order.
         */
        public static ResultSet selectDataSelectionData(Connection conn, String tableName) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            // Inner join, so versions without any data rows are left out; ordering by system code
            // first groups the output per system ahead of the object, version and row order.
            String psString =
                    "SELECT v.ver_object, v.ver_name, v.ver_version, v.ver_description, v.ver_systemcode, v.ver_lastmoduser, v.ver_lastmoddate, v.ver_error, "
                    + "d.data_object, d.data_version, d.data_row, d.data_dseltext "
                    + "FROM " + tableName + _TABLE_DSELVER_SUFFIX + " v "
                    + "JOIN " + tableName + _TABLE_DSELDATA_SUFFIX + " d "
                    + "ON v.ver_object = d.data_object AND v.ver_version = d.data_version "
                    + "ORDER BY v.ver_systemcode, v.ver_object, v.ver_version, d.data_row";

            pdObj = conn.prepareStatement(psString);

            pdObj.clearParameters();
            results = pdObj.executeQuery();
            return results;
        }
        
        /**
         * Reads only the data table, so no version columns come back; the result is one version's
         * lines in data_row order, and an unknown object/version yields an empty result.
         */
        public static ResultSet selectDataSelectionData(Connection conn, String tableName, String object, String version) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            String psString = "select * from " + tableName + _TABLE_DSELDATA_SUFFIX + " ";                
            psString += "where " + _TC_DATA_COLUMNS[0] + " = ?  and "
                    + _TC_DATA_COLUMNS[1] + " = ?  ";
            
            psString += "order by " + _TC_DATA_COLUMNS[0] + ", " + _TC_DATA_COLUMNS[1] + ", " + _TC_DATA_COLUMNS[2];

            pdObj = conn.prepareStatement(psString);

            pdObj.clearParameters();
            pdObj.setString(1, object);
            pdObj.setString(2, version);
            
            results = pdObj.executeQuery();
            return results;
        } 

        /**
         * Every version row, sorted by system code, object and version, including versions with no
         * data rows and those flagged as errors.
         */
        public static ResultSet selectDataSelectionVersions(Connection conn, String tableName) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            String psString = "select * from " + tableName + _TABLE_DSELVER_SUFFIX + " ";                
            
            psString += "order by " + _TC_DSELVER_COLUMNS[4] + ", " + _TC_DSELVER_COLUMNS[0] + ", " + _TC_DSELVER_COLUMNS[2];

            pdObj = conn.prepareStatement(psString);
            results = pdObj.executeQuery();
            return results;
        }
        
        /**
         * Versions of one object; ver_object in the order by is constant under the filter, so the
         * effective order is by version alone.
         */
        public static ResultSet selectDataSelectionVersions(Connection conn, String tableName, String object) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            String psString = "select * from " + tableName + _TABLE_DSELVER_SUFFIX + " ";                
            psString += "where " + _TC_DSELVER_COLUMNS[0] + " = ? ";                
            
            psString += "order by " + _TC_DSELVER_COLUMNS[0] + ", " + _TC_DSELVER_COLUMNS[2];

            pdObj = conn.prepareStatement(psString);
            pdObj.setString(1, object);
            results = pdObj.executeQuery();
            return results;
        }
        
        /**
         * Distinct object names from the version table in ascending order, so each object appears
         * once however many versions it has.
         */
        public static ResultSet selectDataSelectionObjects(Connection conn, String tableName) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            String psString = "select distinct " + _TC_DSELVER_COLUMNS[0] + " from " + tableName + _TABLE_DSELVER_SUFFIX + " ";                
            
            psString += "order by " + _TC_DSELVER_COLUMNS[0];

            pdObj = conn.prepareStatement(psString);
            results = pdObj.executeQuery();
            return results;
        }
        
        /**
         * Finds versions with no data rows: the left join leaves data_object null when nothing
         * matches, and the where clause keeps only those rows. A version with rows 1-3 is
         * excluded, while one with no rows is returned.
         */
        public static ResultSet selectDataSelectionVersionsRestart(Connection conn, String tableName) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            String psString = "select t0.* from " + tableName + _TABLE_DSELVER_SUFFIX + " t0 ";
            psString += "left join " + tableName + _TABLE_DSELDATA_SUFFIX + " on ";
            // Unqualified names are unambiguous here because the version and data tables use
            // different column prefixes.
            psString += _TC_DSELVER_COLUMNS[0] + " = " + _TC_DATA_COLUMNS[0] + " and ";
            psString += _TC_DSELVER_COLUMNS[2] + " = " + _TC_DATA_COLUMNS[1] + " ";
            
            psString += "where " + _TC_DATA_COLUMNS[0] + " is null ";
            
            psString += "order by " + _TC_DSELVER_COLUMNS[4] + ", " + _TC_DSELVER_COLUMNS[0] + ", " + _TC_DSELVER_COLUMNS[2];

            pdObj = conn.prepareStatement(psString);
            results = pdObj.executeQuery();
            return results;
        }
        
        /**
         * getErrors true selects ver_error = 1 and false selects ver_error = 0, so a row holding
         * any other value appears in neither result; the int is concatenated into the SQL rather
         * than bound.
         */
        public static ResultSet selectDataSelectionVersionsErrors(Connection conn, String tableName, boolean getErrors) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            int error = 0;
            if (getErrors)
                error = 1;  
            String psString = "select * from " + tableName + _TABLE_DSELVER_SUFFIX + " ";                
            psString += "where " + _TC_DSELVER_COLUMNS[7] + " = " + error + " ";                
            psString += "order by " + _TC_DSELVER_COLUMNS[4] + ", " + _TC_DSELVER_COLUMNS[0] + ", " + _TC_DSELVER_COLUMNS[2];

            pdObj = conn.prepareStatement(psString);
            results = pdObj.executeQuery();
            return results;
        }

        /**
         * Removes every line of one object/version from the data table and leaves its version row
         * in place; tableName comes last in this method's parameter list, unlike its neighbours.
         */
        public static void deleteDataSelectionData(Connection conn, String object, String version, String tableName) throws SQLException 
        {            
            PreparedStatement pdObj = null;
            try
            {
                String psString = "delete from " + tableName + _TABLE_DSELDATA_SUFFIX + " ";                
                psString += "where " + _TC_DATA_COLUMNS[0] + " = ? and ";
                psString += _TC_DATA_COLUMNS[1] + " = ?";                
                
                pdObj = conn.prepareStatement(psString);
                pdObj.clearParameters();
                pdObj.setString(1, object);
                pdObj.setString(2, version);

                pdObj.execute();
            } finally {                    
                try {if (pdObj != null) pdObj.close();} catch (SQLException se) {}
            }
        }

        /**
         * Creates the version table and then the data table; if the first create fails, for
         * example because the table already exists, the exception propagates and the data table is
         * not attempted.
         */
        public static void createDataSelectionTables(Statement statement, String tableName) throws SQLException
        {                
                
                String sql = "create table " + tableName + _TABLE_DSELVER_SUFFIX + "(";
                for (int i = 0; i < _TC_DSELVER_COLUMNS.length; i++)
                {
                        
                        // Each column ends with ", ", and the PRIMARY KEY clause appended next
                        // follows that trailing separator, so the DDL stays well formed.
                        sql += _TC_DSELVER_COLUMNS[i] + " " + _TC_DSELVER_TYPES[i] + ", ";
                }
                // Keyed on object and version, so there is one row per version; system code is not
                // part of the key.
                sql += "PRIMARY KEY (" + _TC_DSELVER_COLUMNS[0] + ", " + _TC_DSELVER_COLUMNS[2] + "))";
                
                statement.execute(sql);
                
                createDataSelectionDataTable(statement, tableName);
                
        }
    
        public static void createDataSelectionDataTable(Statement statement, String tableName) throws SQLException
        {
                String sql = "create table " + tableName + _TABLE_DSELDATA_SUFFIX + "(";
                for (int i = 0; i < _TC_DATA_COLUMNS.length; i++)
                {
                        
                        sql += _TC_DATA_COLUMNS[i] + " " + _TC_DATA_TYPES[i] + ", ";
                }
                // The composite key makes each line number unique within a version.
                sql += "PRIMARY KEY (" + _TC_DATA_COLUMNS[0] + ", " + _TC_DATA_COLUMNS[1] + ", " + _TC_DATA_COLUMNS[2] + "))";
                
                statement.execute(sql);
        }
        
        /**
         * Returns every column of both tables joined on object and version, ordered by object,
         * version and row; unlike selectDataSelectionData it does not sort by system code first.
         */
        public static ResultSet getDataSelection(String tableName, Connection conn) throws SQLException 
        {
            ResultSet results = null;                                
                
            //join tables
            String sql = "select * from " + tableName + _TABLE_DSELVER_SUFFIX + " join " + tableName + _TABLE_DSELDATA_SUFFIX + " on ";
            sql += _TC_DSELVER_COLUMNS[0] + " = " + _TC_DATA_COLUMNS[0] + " and ";
            sql += _TC_DSELVER_COLUMNS[2] + " = " + _TC_DATA_COLUMNS[1];
            sql += " order by " + _TC_DATA_COLUMNS[0] + ", " + _TC_DATA_COLUMNS[1] + ", ";
            sql += _TC_DATA_COLUMNS[2];
            
            PreparedStatement psSelect = conn.prepareStatement(sql);
            results = psSelect.executeQuery();
            
            return results;
        }
        
        /**
         * Drops only the data table and keeps the version rows; any SQLException, such as one for
         * an absent table, is swallowed here, while createDataSelectionDataTable lets its
         * exceptions propagate.
         */
        public static void dropDataSelectionDataTable(Statement statement, String tableName)
        {
            try
            {
                statement.execute("drop table " + tableName + _TABLE_DSELDATA_SUFFIX);
            } catch (java.sql.SQLException se){}
        }
        
        /**
         * Sets the flag with an empty message, which overwrites any earlier message stored for
         * that version.
         */
        public static void updateVersionError(Connection conn, String tableName, ObjectVersionData versionData, int errorFlag) throws SQLException
        {
            updateVersionError(conn, tableName, versionData, errorFlag, "");
        }
        
        public static void updateVersionError(Connection conn, String tableName, ObjectVersionData versionData, int errorFlag, String errorMsg) throws SQLException
        {
            String psString = "update " + tableName + _TABLE_DSELVER_SUFFIX + " set " + _TC_DSELVER_COLUMNS[7] + " = ?, " + _TC_DSELVER_COLUMNS[8] + " = ? where " + _TC_DSELVER_COLUMNS[0] + " = ? and " + _TC_DSELVER_COLUMNS[2] + " = ?";
            try (PreparedStatement psObj = conn.prepareStatement(psString))
            {
                psObj.setInt(1, errorFlag);
                // Trims messages to the 500-character column width, so a 620-character message
                // stores its first 500 characters; null passes through as null.
                psObj.setString(2, (errorMsg != null && errorMsg.length() > 500) ? errorMsg.substring(0, 500) : errorMsg);
                // The match is on object and version only, so updating a version absent from the
                // table changes no rows and raises nothing.
                psObj.setString(3, versionData.getObject());
                psObj.setString(4, versionData.getVersion());
                psObj.execute();
            }
        }
        /**
         * Builds ObjectVersionData for versions whose flag is 1, reading the first seven columns
         * by position; the query has no order by, so list order is whatever the database returns,
         * and the flag and message are not copied into the objects.
         */
        public static java.util.List<com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData> selectVersionsWithError(Connection conn, String tableName) throws SQLException
        {
            java.util.List<com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData> list = new java.util.ArrayList<>();
            String sql = "SELECT " + _TC_DSELVER_COLUMNS[0] + ", " + _TC_DSELVER_COLUMNS[1] + ", " + _TC_DSELVER_COLUMNS[2] + ", " + _TC_DSELVER_COLUMNS[3] + ", " + _TC_DSELVER_COLUMNS[4] + ", " + _TC_DSELVER_COLUMNS[5] + ", " + _TC_DSELVER_COLUMNS[6] + " FROM " + tableName + _TABLE_DSELVER_SUFFIX + " WHERE " + _TC_DSELVER_COLUMNS[7] + " = 1";
            try (PreparedStatement ps = conn.prepareStatement(sql); java.sql.ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData v = new com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData();
                    v.setObject(rs.getString(1));
                    v.setName(rs.getString(2));
                    v.setVersion(rs.getString(3));
                    v.setDescription(rs.getString(4));
                    v.setSystemCode(rs.getString(5));
                    v.setLastModUser(rs.getString(6));
                    // Null dates stay unset on the object instead of being converted, since
                    // toLocalDate cannot be called on null.
                    java.sql.Date d = rs.getDate(7);
                    if (d != null) v.setLastModDate(d.toLocalDate());
                    list.add(v);
                }
            }
            return list;
        }
        /**
         * Same mapping as selectVersionsWithError, but for every version and sorted by system
         * code, object and version; an empty table gives an empty list.
         */
        public static java.util.List<com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData> selectAllVersionsAsList(Connection conn, String tableName) throws SQLException
        {
            java.util.List<com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData> list = new java.util.ArrayList<>();
            String sql = "SELECT " + _TC_DSELVER_COLUMNS[0] + ", " + _TC_DSELVER_COLUMNS[1] + ", " + _TC_DSELVER_COLUMNS[2] + ", " + _TC_DSELVER_COLUMNS[3] + ", " + _TC_DSELVER_COLUMNS[4] + ", " + _TC_DSELVER_COLUMNS[5] + ", " + _TC_DSELVER_COLUMNS[6] + " FROM " + tableName + _TABLE_DSELVER_SUFFIX + " ORDER BY " + _TC_DSELVER_COLUMNS[4] + ", " + _TC_DSELVER_COLUMNS[0] + ", " + _TC_DSELVER_COLUMNS[2];
            try (PreparedStatement ps = conn.prepareStatement(sql); java.sql.ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData v = new com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData();
                    v.setObject(rs.getString(1));
                    v.setName(rs.getString(2));
                    v.setVersion(rs.getString(3));
                    v.setDescription(rs.getString(4));
                    v.setSystemCode(rs.getString(5));
                    v.setLastModUser(rs.getString(6));
                    java.sql.Date d = rs.getDate(7);
                    if (d != null) v.setLastModDate(d.toLocalDate());
                    list.add(v);
                }
            }
            return list;
        }
        public static int countVersionsWithError(Connection conn, String tableName) throws SQLException
        {
            String sql = "SELECT COUNT(*) FROM " + tableName + _TABLE_DSELVER_SUFFIX + " WHERE " + _TC_DSELVER_COLUMNS[7] + " = 1";
            try (PreparedStatement ps = conn.prepareStatement(sql); java.sql.ResultSet rs = ps.executeQuery())
            {
                // COUNT(*) returns one row even when nothing matches, so the 0 fallback applies
                // only if no row comes back at all.
                return rs.next() ? rs.getInt(1) : 0;
            }
        }
        
        /**
         * Adds one version row with error flag 0 and an empty message; a second insert with the
         * same object and version breaks the primary key and throws.
         */
        public static void insertVersionData(Connection conn, String tableName, com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData versionData) throws SQLException
        {
            PreparedStatement psObj = null;
            try
            {
                String psString = "insert into " + tableName + _TABLE_DSELVER_SUFFIX + " values (";
                for (int i = 0; i < _TC_DSELVER_COLUMNS.length; i++)
                {
                    psString += "?";
                    if ((i + 1) < _TC_DSELVER_COLUMNS.length) psString += ", ";
                }
                psString += ")";
                psObj = conn.prepareStatement(psString);
                psObj.clearParameters();
                int col = 1;
                psObj.setString(col++, versionData.getObject());
                psObj.setString(col++, versionData.getName());
                psObj.setString(col++, versionData.getVersion());
                psObj.setString(col++, versionData.getDescription());
                psObj.setString(col++, versionData.getSystemCode());
                psObj.setString(col++, versionData.getLastModUser());
                // A missing last-modified date is stored as SQL null.
                if (versionData.getLastModDate() != null)
                    psObj.setDate(col++, java.sql.Date.valueOf(versionData.getLastModDate()));
                else
                    psObj.setDate(col++, null);
                // New versions start unflagged, so selectDataSelectionVersionsErrors with
                // getErrors false includes them until updateVersionError sets the flag to 1.
                psObj.setInt(col++, 0);
                psObj.setString(col++, "");
                psObj.execute();
            }
            finally
            {
                try { if (psObj != null) psObj.close(); } catch (SQLException se) {}
            }
        }

        /**
         * Compares every template line with the compare table's line at the same object, version
         * and row number. The inner join to the template data means only template versions with
         * lines appear, and lines found only in the compare table never appear. For example, if
         * template V1 has rows 1-3 and compare V1 has rows 1-2, row 3 comes back with columns 6-9
         * null, and with missingOnly it is the only row returned. Matched rows may still differ in
         * text, which the caller sees by comparing columns 5 and 9.
         */
        public static ResultSet selectDataSelectionForComparison(Connection conn, String tableTemplate, String tableCompare, boolean missingOnly) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            String psString = "select ";
            for (int i = 0; i < COMPARE_COLNAMES.length; i++)
            {
                if (i > 0)
                    psString += ", ";
                psString += COMPARE_COLNAMES[i];
            }
            psString += " from " + tableTemplate + _TABLE_DSELVER_SUFFIX + " ";
            psString += "join " + tableTemplate + _TABLE_DSELDATA_SUFFIX + " t0 on ";        
            psString += _TC_DSELVER_COLUMNS[0] + " = " + "t0." + _TC_DATA_COLUMNS[0] + " and ";            
            psString += _TC_DSELVER_COLUMNS[2] + " = " + "t0." + _TC_DATA_COLUMNS[1] + " ";
            //left join to get unmatched rows
            psString += "left join " + tableCompare + _TABLE_DSELDATA_SUFFIX + " t1 on ";
            psString += " t0." + _TC_DATA_COLUMNS[0] + " = t1." + _TC_DATA_COLUMNS[0] + " and ";            
            psString += " t0." + _TC_DATA_COLUMNS[1] + " = t1." + _TC_DATA_COLUMNS[1] + " and ";
            psString += " t0." + _TC_DATA_COLUMNS[2] + " = t1." + _TC_DATA_COLUMNS[2];
            if (missingOnly) 
                psString += " where t1." + _TC_DATA_COLUMNS[0] + " is null"; //only include missing lines            
            
            // System code comes from the template version table, grouping results per system
            // before line order.
            psString += " order by " + _TC_DSELVER_COLUMNS[4] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[0] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[1] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[2];

            pdObj = conn.prepareStatement(psString);

            pdObj.clearParameters();                        
            
            results = pdObj.executeQuery();
            
            return results;
        }

        /**
         * The same query narrowed to one template object/version through bound parameters; because
         * a where clause already exists, missingOnly is appended with "and".
         */
        public static ResultSet selectDataSelectionForComparison(Connection conn, String tableTemplate, String tableCompare, String object, String version, boolean missingOnly) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            String psString = "select ";
            for (int i = 0; i < COMPARE_COLNAMES.length; i++)
            {
                if (i > 0)
                    psString += ", ";
                psString += COMPARE_COLNAMES[i];
            }
            psString += " from " + tableTemplate + _TABLE_DSELVER_SUFFIX + " ";
            //join all dseltext in left (template) table
            psString += "join " + tableTemplate + _TABLE_DSELDATA_SUFFIX + " t0 on ";        
            psString += _TC_DSELVER_COLUMNS[0] + " = " + "t0." + _TC_DATA_COLUMNS[0] + " and ";            
            psString += _TC_DSELVER_COLUMNS[2] + " = " + "t0." + _TC_DATA_COLUMNS[1] + " ";
            //left join to get unmatched rows
            psString += "left join " + tableCompare + _TABLE_DSELDATA_SUFFIX + " t1 on ";
            psString += " t0." + _TC_DATA_COLUMNS[0] + " = t1." + _TC_DATA_COLUMNS[0] + " and ";            
            psString += " t0." + _TC_DATA_COLUMNS[1] + " = t1." + _TC_DATA_COLUMNS[1] + " and ";
            psString += " t0." + _TC_DATA_COLUMNS[2] + " = t1." + _TC_DATA_COLUMNS[2];
            //where clause
            psString += " where t0." + _TC_DATA_COLUMNS[0] + " = ? and ";  
            psString += " t0." + _TC_DATA_COLUMNS[1] + " = ? ";
            if (missingOnly) 
                psString += " and t1." + _TC_DATA_COLUMNS[0] + " is null"; //only include missing lines
            
            //order by
            psString += " order by " + _TC_DSELVER_COLUMNS[4] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[0] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[1] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[2];

            pdObj = conn.prepareStatement(psString);

            pdObj.clearParameters();        
            pdObj.setString(1, object);
            pdObj.setString(2, version);            
            
            results = pdObj.executeQuery();
            
            return results;
        }
        
        /**
         * Any SQLException, including one for a missing table, is caught and ignored, so this can
         * run before createCustomCompareTable on a database that has no such table yet.
         */
        public static void dropCustomCompareTable(Connection conn) throws SQLException 
        {
            try
            {
                try (PreparedStatement statement = conn.prepareStatement("drop table " + _TABLE_CUSTOM_COMPARE))
                {
                    statement.execute();
                }
            } catch (java.sql.SQLException se)
            {
            }
        }
        
        /**
         * No primary key is declared, so the same pair can be inserted twice, and its lines then
         * appear twice in the custom comparison results.
         */
        public static void createCustomCompareTable(Connection conn) throws SQLException 
        {                
            String sql = "create table " + _TABLE_CUSTOM_COMPARE + " (";
            for (int i = 0; i < _TC_CUSTOM_COLUMNS.length; i++)
            {
                if (i > 0)
                    sql += ", ";
                sql += _TC_CUSTOM_COLUMNS[i] + " " + _TC_CUSTOM_TYPES[i];                        
            }                        
            sql += ")";
            try (PreparedStatement statement = conn.prepareStatement(sql))
            {
                statement.execute();
            }
        }
        
        /**
         * Inserts each array as one row, binding entries by position to left object, left version,
         * right object and right version. Parameters are cleared for each array so no value
         * carries over from the previous one, and an empty list inserts nothing.
         */
        public static void insertCustomCompareTable(Connection conn, List<String[]> customComparisons) throws SQLException 
        {
            String psString = "insert into " + _TABLE_CUSTOM_COMPARE + " values (";
            for (int i = 0; i < _TC_CUSTOM_COLUMNS.length; i++)
            {
                psString += "?";
                if ((i + 1 ) < _TC_CUSTOM_COLUMNS.length)
                    psString += ", ";
            }
            psString += ")";
            
            try (PreparedStatement psInsert = conn.prepareStatement(psString))
            {
                for (String[] compare : customComparisons)
                {
                    psInsert.clearParameters();                
                    for (int i = 0; i < compare.length; i++)
                    {
                        psInsert.setString((i+1), compare[i]);
                    }            
                    psInsert.execute();            
                }
            }
        }
    
        /**
         * For each stored pair, compares template lines for the left object/version against
         * compare lines for the right object/version, matched by row number only. Pairs whose left
         * side has no template lines produce no rows, and output is grouped by pair and then in
         * line order.
         */
        public static ResultSet selectDataSelectionForCustomComparison(Connection conn, String tableTemplate, String tableCompare, boolean missingOnly) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            String psString = "select ";
            for (int i = 0; i < CUSTOM_COMPARE_COLNAMES.length; i++)
            {
                if (i > 0)
                    psString += ", ";
                psString += CUSTOM_COMPARE_COLNAMES[i];
            }
            
            psString += " from " + _TABLE_CUSTOM_COMPARE + " ";               
            //join all dseltext in left (template) table
            psString += "join " + tableTemplate + _TABLE_DSELDATA_SUFFIX + " t0 on ";        
            psString += _TC_CUSTOM_COLUMNS[0] + " = " + "t0." + _TC_DATA_COLUMNS[0] + " and ";            
            psString += _TC_CUSTOM_COLUMNS[1] + " = " + "t0." + _TC_DATA_COLUMNS[1] + " ";
            //left join to get unmatched rows
            psString += "left join " + tableCompare + _TABLE_DSELDATA_SUFFIX + " t1 on ";
            // Right-side keys come from the pair rather than from t0, so the two sides can name
            // different objects or versions.
            psString += _TC_CUSTOM_COLUMNS[2] + " = t1." + _TC_DATA_COLUMNS[0] + " and ";            
            psString += _TC_CUSTOM_COLUMNS[3] + " = t1." + _TC_DATA_COLUMNS[1] + " and ";  
            psString += " t0." + _TC_DATA_COLUMNS[2] + " = t1." + _TC_DATA_COLUMNS[2];
            
            if (missingOnly) 
                psString += " where t1." + _TC_DATA_COLUMNS[0] + " is null"; //only include missing lines            
            
            //order by
            psString += " order by " + _TC_CUSTOM_COLUMNS[0] + ", " + _TC_CUSTOM_COLUMNS[1] + ", " + _TC_CUSTOM_COLUMNS[2] + ", " + _TC_CUSTOM_COLUMNS[3] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[0] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[1] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[2];

            pdObj = conn.prepareStatement(psString);

            pdObj.clearParameters();                        
            
            results = pdObj.executeQuery();
            
            return results;
        }
        
        /**
         * Reverse direction for a single pair: the right object/version's lines in the compare
         * table become t0, and the template's left lines are left-joined as t1, so missingOnly
         * returns lines present only on the right. Columns 6-9 therefore hold right-side data
         * first even though the column list is shared.
         */
        public static ResultSet selectDataSelectionForCustomComparisonFlip(Connection conn, String tableTemplate, String tableCompare, String leftObject, String leftVersion, String rightObject, String rightVersion, boolean missingOnly) throws SQLException 
        {
            PreparedStatement pdObj = null;
            ResultSet results = null;
            
            String psString = "select ";
            for (int i = 0; i < CUSTOM_COMPARE_COLNAMES.length; i++)
            {
                if (i > 0)
                    psString += ", ";
                psString += CUSTOM_COMPARE_COLNAMES[i];
            }
            
            psString += " from " + _TABLE_CUSTOM_COMPARE + " ";               

            //opposite comparison, join dseltext from right table
            psString += "join " + tableCompare + _TABLE_DSELDATA_SUFFIX + " t0 on ";        
            psString += _TC_CUSTOM_COLUMNS[2] + " = " + "t0." + _TC_DATA_COLUMNS[0] + " and ";            
            psString += _TC_CUSTOM_COLUMNS[3] + " = " + "t0." + _TC_DATA_COLUMNS[1] + " ";
            
            //left join to get unmatched rows
            psString += "left join " + tableTemplate + _TABLE_DSELDATA_SUFFIX + " t1 on ";
            psString += _TC_CUSTOM_COLUMNS[0] + " = t1." + _TC_DATA_COLUMNS[0] + " and ";            
            psString += _TC_CUSTOM_COLUMNS[1] + " = t1." + _TC_DATA_COLUMNS[1] + " and ";  
            psString += " t0." + _TC_DATA_COLUMNS[2] + " = t1." + _TC_DATA_COLUMNS[2];
                        
            //only get specific comparison
            psString += " where " + _TC_CUSTOM_COLUMNS[0] + " = ? and " + _TC_CUSTOM_COLUMNS[1] + " = ? and " + _TC_CUSTOM_COLUMNS[2] + " = ? and " + _TC_CUSTOM_COLUMNS[3] + " = ? ";
            if (missingOnly) 
                psString += " and t1." + _TC_DATA_COLUMNS[0] + " is null"; //only include missing lines            
            
            //order by
            psString += " order by " + _TC_CUSTOM_COLUMNS[0] + ", " + _TC_CUSTOM_COLUMNS[1] + ", " + _TC_CUSTOM_COLUMNS[2] + ", " + _TC_CUSTOM_COLUMNS[3] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[0] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[1] + ", ";
            psString += " t0." + _TC_DATA_COLUMNS[2];

            pdObj = conn.prepareStatement(psString);
        
            pdObj.clearParameters();        
            pdObj.setString(1, leftObject);
            pdObj.setString(2, leftVersion);            
            pdObj.setString(3, rightObject);
            pdObj.setString(4, rightVersion);            
            
            results = pdObj.executeQuery();
            
            return results;
        }        
}
