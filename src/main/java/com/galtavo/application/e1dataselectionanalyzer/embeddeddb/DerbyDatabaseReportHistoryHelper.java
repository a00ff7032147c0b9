/*
 * Keeps a history of report runs in the report_history table of the same embedded Derby database.
 * insertReportStart adds a row with the current time and status 0 and returns its generated id,
 * which the caller later passes to updateStatus or deleteById. selectAll reads every row back as a
 * ReportHistory, newest first. resetInProgressRecords, unlike the other methods, runs on a
 * connection the caller supplies and moves every row still at status 0 to status 3.
 */
package com.galtavo.application.e1dataselectionanalyzer.embeddeddb;

import com.galtavo.application.e1dataselectionanalyzer.objects.ReportHistory;
import com.galtavo.application.toolkit.embeddeddb.EmbeddedDbHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper-класс для операций с таблицей report_history в Derby.
 */
public class DerbyDatabaseReportHistoryHelper extends EmbeddedDbHelper
{
    private static final String PROTOCOL = "jdbc:derby:settings";
    private static final String TABLE = "report_history";

    private static final String COL_ID = "rh_id";
    private static final String COL_TASKTYPE = "rh_tasktype";
    private static final String COL_STARTED = "rh_started";
    private static final String COL_OUTPUT = "rh_outputfolder";
    private static final String COL_STATUS = "rh_status";
    private static final String COL_CACHEINFO = "rh_cacheinfo";

    private static Connection getConnection() throws SQLException
    {
        return DriverManager.getConnection(PROTOCOL);
    }

    // ========== INSERT ==========

    public static long insertReportStart(String taskType, String outputFolder) throws SQLException
    {
        // The two-argument form stores no cache info.
        return insertReportStart(taskType, outputFolder, null);
    }

    public static long insertReportStart(String taskType, String outputFolder, String cacheInfo) throws SQLException
    {
        // The start time is the local clock at the moment of insert, so ordering in selectAll
        // follows insert order unless the clock moves back.
        final String sql = "INSERT INTO " + TABLE + " (" + COL_TASKTYPE + ", " + COL_STARTED + ", " + COL_OUTPUT + ", " + COL_STATUS + ", " + COL_CACHEINFO + ") VALUES (?,?,?,?,?)";
        try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS))
        {
            ps.setString(1, taskType);
            ps.setTimestamp(2, Timestamp.valueOf(LocalDateTime.now()));
            ps.setString(3, outputFolder);
            // 0 — в процессе
            ps.setInt(4, 0);
            ps.setString(5, cacheInfo);
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys())
            {
                if (keys.next())
                    return keys.getLong(1);
            }
        }
        // Thrown only when the insert succeeded but no generated key came back.
        throw new SQLException("No generated key returned for " + TABLE + " insert");
    }

    // ========== UPDATE ==========

    public static void updateStatus(long id, int status) throws SQLException
    {
        // An absent id updates nothing and raises no error.
        final String sql = "UPDATE " + TABLE + " SET " + COL_STATUS + " = ? WHERE " + COL_ID + " = ?";
        try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql))
        {
            ps.setInt(1, status);
            ps.setLong(2, id);
            ps.executeUpdate();
        }
    }

    // ========== DELETE ==========

    public static void deleteById(long id) throws SQLException
    {
        final String sql = "DELETE FROM " + TABLE + " WHERE " + COL_ID + " = ?";
        try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql))
        {
            ps.setLong(1, id);
            ps.executeUpdate();
        }
    }

    // ========== SELECT ==========

    public static List<ReportHistory> selectAll() throws SQLException
    {
        // These columns are listed here rather than through a shared constant. mapRow reads them
        // by name, so any column mapRow reads must also appear in this list.
        final String sql = "SELECT " + COL_ID + ", " + COL_TASKTYPE + ", " + COL_STARTED + ", " + COL_OUTPUT + ", " + COL_STATUS + ", " + COL_CACHEINFO + " FROM " + TABLE + " ORDER BY " + COL_STARTED + " DESC";
        List<ReportHistory> list = new ArrayList<>();
        try (Connection conn = getConnection(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql))
        {
            while (rs.next())
                list.add(mapRow(rs));
        }
        return list;
    }

    /**
     * Обновить все зависшие записи IN_PROGRESS (статус 0) на ERROR (статус 3).
     */
    public static void resetInProgressRecords(java.sql.Connection conn) throws SQLException
    {
        // The caller owns the connection. It is neither opened nor closed here, so the update
        // commits or rolls back under the caller's transaction settings. Every status 0 row is
        // changed, including one for a report that is still running when this is called.
        final String sql = "UPDATE " + TABLE + " SET " + COL_STATUS + " = ? WHERE " + COL_STATUS + " = ?";
        try (PreparedStatement ps = conn.prepareStatement(sql))
        {
            ps.setInt(1, 3);
            ps.setInt(2, 0);
            ps.executeUpdate();
        }
    }

    private static ReportHistory mapRow(ResultSet rs) throws SQLException
    {
        ReportHistory rh = new ReportHistory();
        rh.setId(rs.getLong(COL_ID));
        rh.setTaskType(rs.getString(COL_TASKTYPE));
        // A NULL start time leaves the start date unset.
        Timestamp ts = rs.getTimestamp(COL_STARTED);
        if (ts != null)
            rh.setStartDateTime(ts.toLocalDateTime());
        rh.setOutputFolder(rs.getString(COL_OUTPUT));
        rh.setStatus(rs.getInt(COL_STATUS));
        rh.setCacheInfo(rs.getString(COL_CACHEINFO));
        return rh;
    }
}
