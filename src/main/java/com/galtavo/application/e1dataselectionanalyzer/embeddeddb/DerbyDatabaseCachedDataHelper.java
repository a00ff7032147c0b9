/*
 * Records and reads the lifecycle of cached data sets in the cachedatasets table of the embedded
 * Derby database at jdbc:derby:settings. A caller starts an entry with insertCacheStart, which
 * stores status 0 and returns the generated id. It then uses that id to attach a table name and to
 * move the status on through updateStatus or updateStatusWithRetry. Readers select rows by status,
 * 0 for entries still in progress and 1 for completed ones, and mapRow turns each row into a
 * CachedDataSet. Each statement runs on a connection opened for it and closed right after, so
 * calls share nothing but the table itself.
 */
package com.galtavo.application.e1dataselectionanalyzer.embeddeddb;

import com.galtavo.application.e1dataselectionanalyzer.objects.CachedDataSet;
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
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper-класс для операций с таблицей cachedatasets в Derby.
 */
public class DerbyDatabaseCachedDataHelper extends EmbeddedDbHelper
{
  private static final Logger logger = Logger.getLogger(DerbyDatabaseCachedDataHelper.class.getName());

  /**
   * The report history helper uses the same URL, so both tables live in one Derby database, and no
   * user or password is passed.
   */
  private static final String PROTOCOL = "jdbc:derby:settings";
  private static final String TABLE = "cachedatasets";

  // Имена колонок
  private static final String COL_ID = "cache_id";
  private static final String COL_CONN = "cache_connection";
  private static final String COL_STARTED = "cache_started";
  private static final String COL_SYSTEM = "cache_systemcode";
  private static final String COL_STATUS = "cache_status";
  private static final String COL_OBJTYPE = "cache_objecttype";
  private static final String COL_DURATION = "cache_duration";
  private static final String COL_CONNTYPE = "cache_conntype";
  private static final String COL_TABLENAME = "cache_tablename";
  private static final String COL_DESCRIPTION = "cache_description";
  /**
   * Shared column list for every full-row SELECT. mapRow reads columns by name, so a query that
   * left one of these out would make mapRow fail with an SQLException.
   */
  private static final String SELECT_COLS =
          COL_ID + ", " + COL_CONN + ", " + COL_STARTED + ", " + COL_SYSTEM + ", " +
          COL_STATUS + ", " + COL_OBJTYPE + ", " + COL_DURATION + ", " + COL_CONNTYPE +
          ", " + COL_TABLENAME + ", " + COL_DESCRIPTION;

  /**
   * Opens a new connection on every call; each caller closes it through try-with-resources.
   */
  private static Connection getConnection() throws SQLException
  {
    return DriverManager.getConnection(PROTOCOL);
  }

  // ========== INSERT ==========

  public static long insertCacheStart(String connectionName, String systemCode, int objectType) throws SQLException
  {
    // Defaults to an empty connection type and no description.
    return insertCacheStart(connectionName, systemCode, objectType, "", null);
  }

  public static long insertCacheStart(String connectionName, String systemCode, int objectType, String connType) throws SQLException
  {
    return insertCacheStart(connectionName, systemCode, objectType, connType, null);
  }

  /**
   * Writes the current local time as the start and status 0. Duration and table name are not in
   * the column list, so this statement does not set them.
   */
  public static long insertCacheStart(String connectionName, String systemCode, int objectType, String connType, String description) throws SQLException
  {
    final String sql = "INSERT INTO " + TABLE + " (" + COL_CONN + ", " + COL_STARTED + ", " + COL_SYSTEM + ", " + COL_STATUS + ", " + COL_OBJTYPE + ", " + COL_CONNTYPE + ", " + COL_DESCRIPTION + ") VALUES (?,?,?,?,?,?,?)";
    try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS))
    {
      ps.setString(1, connectionName);
      ps.setTimestamp(2, Timestamp.valueOf(LocalDateTime.now()));
      ps.setString(3, systemCode);
      // 0 — в процессе
      ps.setInt(4, 0);
      ps.setInt(5, objectType);
      // A null connection type is stored as an empty string, while the description is passed
      // exactly as given.
      ps.setString(6, connType != null ? connType : "");
      ps.setString(7, description);
      ps.executeUpdate();
      try (ResultSet keys = ps.getGeneratedKeys())
      {
        if (keys.next())
          return keys.getLong(1);
      }
    }
    // Reached only when the insert ran but keys.next() found no row. An error from the insert
    // itself propagates before this point.
    throw new SQLException("No generated key returned for " + TABLE + " insert");
  }

  // ========== UPDATE ==========

  public static void updateTableName(long id, String tableName) throws SQLException
  {
    // Matches by id. An id with no row updates nothing and raises no error.
    final String sql = "UPDATE " + TABLE + " SET " + COL_TABLENAME + " = ? WHERE " + COL_ID + " = ?";
    try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql))
    {
      ps.setString(1, tableName);
      ps.setLong(2, id);
      ps.executeUpdate();
    }
  }

  public static void updateStatus(long id, int status) throws SQLException
  {
    final String sql = "UPDATE " + TABLE + " SET " + COL_STATUS + " = ? WHERE " + COL_ID + " = ?";
    try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql))
    {
      ps.setInt(1, status);
      ps.setLong(2, id);
      ps.executeUpdate();
    }
  }

  public static void updateStatus(long id, int status, long durationSeconds) throws SQLException
  {
    // Status and duration are written by a single statement rather than by two separate updates.
    final String sql = "UPDATE " + TABLE + " SET " + COL_STATUS + " = ?, " + COL_DURATION + " = ? WHERE " + COL_ID + " = ?";
    try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql))
    {
      ps.setInt(1, status);
      ps.setLong(2, durationSeconds);
      ps.setLong(3, id);
      ps.executeUpdate();
    }
  }

  /**
   * Попытка обновить статус кеша в БД с повторными попытками (до 3 раз).
   */
  public static void updateStatusWithRetry(long id, int status, long durationSeconds)
  {
    // Makes up to three attempts, pausing 500 ms between them but not after the last, so at most
    // about one second of waiting is added. The method never throws. A failure only reaches the
    // log, and the caller cannot tell whether the status was stored.
    final int maxAttempts = 3;
    for (int attempt = 0; attempt < maxAttempts; attempt++)
    {
      try
      {
        updateStatus(id, status, durationSeconds);
        return; // success
      }
      catch (SQLException ex)
      {
        logger.log(Level.WARNING, "updateStatus attempt " + (attempt + 1) + " failed for cache " + id, ex);
        if (attempt < maxAttempts - 1)
        {
          // On interrupt the flag is set again and the loop goes on. With the flag set, the next
          // Thread.sleep throws at once, so the remaining attempts run without a pause.
          try { Thread.sleep(500); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
        }
      }
    }
    logger.log(Level.SEVERE, "All updateStatus attempts failed for cache " + id + " — status remains incorrect in DB");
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

  /**
   * Получить имя подключения из записи cachedatasets по id, затем удалить запись.
   */
  public static String deleteByIdGetConnection(long id) throws SQLException
  {
    // Stays null when no row has this id. The delete still runs in that case and removes nothing.
    // The read and the delete each use their own connection.
    String connName = null;
    final String selectSql = "SELECT " + COL_CONN + " FROM " + TABLE + " WHERE " + COL_ID + " = ?";
    try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(selectSql))
    {
      ps.setLong(1, id);
      try (ResultSet rs = ps.executeQuery())
      {
        if (rs.next()) connName = rs.getString(1);
      }
    }
    deleteById(id);
    return connName;
  }

  // ========== SELECT ==========

  /**
   * Выбрать все завершённые записи (status=1), отсортированные по дате DESC.
   */
  public static List<CachedDataSet> selectAllCompleted() throws SQLException
  {
    // Returns only status 1 rows, newest start first. An empty result gives an empty list, never
    // null.
    final String sql = "SELECT " + SELECT_COLS + " FROM " + TABLE + " WHERE " + COL_STATUS + " = 1 ORDER BY " + COL_STARTED + " DESC";
    List<CachedDataSet> list = new ArrayList<>();
    try (Connection conn = getConnection(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql))
    {
      while (rs.next())
        list.add(mapRow(rs));
    }
    return list;
  }

  /**
   * Выбрать все записи, отсортированные по дате создания DESC.
   */
  public static List<CachedDataSet> selectAll() throws SQLException
  {
    // Returns rows of every status, in the same newest-first order as selectAllCompleted.
    final String sql = "SELECT " + SELECT_COLS + " FROM " + TABLE + " ORDER BY " + COL_STARTED + " DESC";
    List<CachedDataSet> list = new ArrayList<>();
    try (Connection conn = getConnection(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql))
    {
      while (rs.next())
        list.add(mapRow(rs));
    }
    return list;
  }

  /**
   * Проверить наличие завершённого кеша у соединения.
   */
  public static boolean hasCompletedCache(String connectionName)
  {
    // FETCH FIRST 1 ROWS ONLY stops at the first match. Any SQLException is logged and reported as
    // false, so false means either that there is no completed cache or that the check failed.
    final String sql = "SELECT 1 FROM " + TABLE + " WHERE " + COL_CONN + " = ? AND " + COL_STATUS + " = 1 FETCH FIRST 1 ROWS ONLY";
    try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql))
    {
      ps.setString(1, connectionName);
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next();
      }
    }
    catch (SQLException e)
    {
      logger.log(Level.WARNING, "hasCompletedCache check failed", e);
      return false;
    }
  }

  /**
   * Найти кеш по id.
   */
  public static CachedDataSet selectById(long id) throws SQLException
  {
    final String sql = "SELECT " + SELECT_COLS + " FROM " + TABLE + " WHERE " + COL_ID + " = ?";
    try (Connection conn = getConnection())
    {
      try (PreparedStatement ps = conn.prepareStatement(sql))
      {
        ps.setLong(1, id);
        try (ResultSet rs = ps.executeQuery())
        {
          if (rs.next()) return mapRow(rs);
        }
      }
    }
    // A missing id yields null rather than an exception.
    return null;
  }

  /**
   * Найти WIP-кеш для соединения (status=0), если уже есть.
   * Возвращает последнюю запись в статусе IN_PROGRESS для данного подключения.
   */
  public static CachedDataSet findInProgress(String connectionName) throws SQLException
  {
    // When one connection has several status 0 rows, only the one with the latest start time is
    // returned. If there are none, the result is null.
    final String sql = "SELECT " + SELECT_COLS + " FROM " + TABLE + " WHERE " + COL_CONN + " = ? AND " + COL_STATUS + " = 0 ORDER BY " + COL_STARTED + " DESC FETCH FIRST 1 ROWS ONLY";
    try (Connection conn = getConnection())
    {
      try (PreparedStatement ps = conn.prepareStatement(sql))
      {
        ps.setString(1, connectionName);
        try (ResultSet rs = ps.executeQuery())
        {
          if (rs.next()) return mapRow(rs);
        }
      }
    }
    return null;
  }

  // ========== MAPPING ==========

  private static CachedDataSet mapRow(ResultSet rs) throws SQLException
  {
    CachedDataSet ds = new CachedDataSet();
    ds.setId(rs.getLong(COL_ID));
    ds.setConnectionName(rs.getString(COL_CONN));
    // A NULL start time leaves the generated date unset instead of failing on toLocalDateTime.
    Timestamp ts = rs.getTimestamp(COL_STARTED);
    if (ts != null)
      ds.setGeneratedDateTime(ts.toLocalDateTime());
    ds.setSystemCode(rs.getString(COL_SYSTEM));
    ds.setStatus(rs.getInt(COL_STATUS));
    ds.setObjectType(rs.getInt(COL_OBJTYPE));
    // A SQL NULL duration reads as 0 through getLong. Status and object type read the same way
    // through getInt.
    ds.setDurationSeconds(rs.getLong(COL_DURATION));
    ds.setConnectionType(rs.getString(COL_CONNTYPE));
    ds.setDsTableName(rs.getString(COL_TABLENAME));
    ds.setDescription(rs.getString(COL_DESCRIPTION));
    return ds;
  }
}
