package com.galtavo.application.e1dataselectionanalyzer.embeddeddb;

import java.time.LocalDateTime;

/**
 * One stored JDE connection (a connectionsv2 row). Connection type 0 is the E1 XML interop server,
 * 1 a direct database connection. The database types of the main, Object Librarian and Data
 * Dictionary connections are 1 = AS/400, 2 = MS-SQL, 3 = Oracle, as JdbcConnectionManager takes
 * them.
 */
public class ConnectionSettingsV2
{
  private static final int CONNECTION_TYPE_XML = 0;

  /** Role sent with every XML request; the connection table has no column for it. */
  private static final String DEFAULT_ROLE = "*ALL";
  private String name;
  private String environment;
  private String server;
  private String jdeUser;
  private String jdePassword;
  private String lastSystem;
  private String catalog;
  private String schema;
  private String properties;
  private String olServer;
  private String olUser;
  private String olPassword;
  private String olCatalog;
  private String olSchema;
  private String olProperties;
  private String ddServer;
  private String ddUser;
  private String ddPassword;
  private String ddCatalog;
  private String ddSchema;
  private String ddProperties;
  private int port;
  private int connectionType;
  private int dbType;
  private int olPort;
  private int olDbType;
  private int ddPort;
  private int ddDbType;
  private LocalDateTime lastRun;
  /** Table name prefix of the cache being built or read; see getDsTableName. */
  private String dsTableNameOverride;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getEnvironment()
  {
    return environment;
  }

  public void setEnvironment(String environment)
  {
    this.environment = environment;
  }

  public String getServer()
  {
    return server;
  }

  public void setServer(String server)
  {
    this.server = server;
  }

  public String getJdeUser()
  {
    return jdeUser;
  }

  public void setJdeUser(String jdeUser)
  {
    this.jdeUser = jdeUser;
  }

  public String getJdePassword()
  {
    return jdePassword;
  }

  public void setJdePassword(String jdePassword)
  {
    this.jdePassword = jdePassword;
  }

  public String getLastSystem()
  {
    return lastSystem;
  }

  public void setLastSystem(String lastSystem)
  {
    this.lastSystem = lastSystem;
  }

  public String getCatalog()
  {
    return catalog;
  }

  public void setCatalog(String catalog)
  {
    this.catalog = catalog;
  }

  public String getSchema()
  {
    return schema;
  }

  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  public String getProperties()
  {
    return properties;
  }

  public void setProperties(String properties)
  {
    this.properties = properties;
  }

  public String getOlServer()
  {
    return olServer;
  }

  public void setOlServer(String olServer)
  {
    this.olServer = olServer;
  }

  public String getOlUser()
  {
    return olUser;
  }

  public void setOlUser(String olUser)
  {
    this.olUser = olUser;
  }

  public String getOlPassword()
  {
    return olPassword;
  }

  public void setOlPassword(String olPassword)
  {
    this.olPassword = olPassword;
  }

  public String getOlCatalog()
  {
    return olCatalog;
  }

  public void setOlCatalog(String olCatalog)
  {
    this.olCatalog = olCatalog;
  }

  public String getOlSchema()
  {
    return olSchema;
  }

  public void setOlSchema(String olSchema)
  {
    this.olSchema = olSchema;
  }

  public String getOlProperties()
  {
    return olProperties;
  }

  public void setOlProperties(String olProperties)
  {
    this.olProperties = olProperties;
  }

  public String getDdServer()
  {
    return ddServer;
  }

  public void setDdServer(String ddServer)
  {
    this.ddServer = ddServer;
  }

  public String getDdUser()
  {
    return ddUser;
  }

  public void setDdUser(String ddUser)
  {
    this.ddUser = ddUser;
  }

  public String getDdPassword()
  {
    return ddPassword;
  }

  public void setDdPassword(String ddPassword)
  {
    this.ddPassword = ddPassword;
  }

  public String getDdCatalog()
  {
    return ddCatalog;
  }

  public void setDdCatalog(String ddCatalog)
  {
    this.ddCatalog = ddCatalog;
  }

  public String getDdSchema()
  {
    return ddSchema;
  }

  public void setDdSchema(String ddSchema)
  {
    this.ddSchema = ddSchema;
  }

  public String getDdProperties()
  {
    return ddProperties;
  }

  public void setDdProperties(String ddProperties)
  {
    this.ddProperties = ddProperties;
  }

  public int getPort()
  {
    return port;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public int getConnectionType()
  {
    return connectionType;
  }

  public void setConnectionType(int connectionType)
  {
    this.connectionType = connectionType;
  }

  public int getDbType()
  {
    return dbType;
  }

  public void setDbType(int dbType)
  {
    this.dbType = dbType;
  }

  public int getOlPort()
  {
    return olPort;
  }

  public void setOlPort(int olPort)
  {
    this.olPort = olPort;
  }

  public int getOlDbType()
  {
    return olDbType;
  }

  public void setOlDbType(int olDbType)
  {
    this.olDbType = olDbType;
  }

  public int getDdPort()
  {
    return ddPort;
  }

  public void setDdPort(int ddPort)
  {
    this.ddPort = ddPort;
  }

  public int getDdDbType()
  {
    return ddDbType;
  }

  public void setDdDbType(int ddDbType)
  {
    this.ddDbType = ddDbType;
  }

  public LocalDateTime getLastRun()
  {
    return lastRun;
  }

  public void setLastRun(LocalDateTime lastRun)
  {
    this.lastRun = lastRun;
  }

  public String getRole()
  {
    return DEFAULT_ROLE;
  }

  /** The label the connection table shows: "E1 XML" for type 0, "Database" for any other. */
  public String getConnectionTypeLabel()
  {
    return connectionType == CONNECTION_TYPE_XML ? "E1 XML" : "Database";
  }

  public void setDsTableNameOverride(String dsTableNameOverride)
  {
    this.dsTableNameOverride = dsTableNameOverride;
  }

  /**
   * The prefix of the <prefix>ver and <prefix>data tables: the override when one is set (callers
   * set "ds" + cache id), otherwise the older per-connection name.
   */
  public String getDsTableName()
  {
    if (dsTableNameOverride != null)
    {
      return dsTableNameOverride;
    }
    return getDsTableName(name);
  }

  /**
   * The older per-connection table prefix: "ds" followed by the connection name with every
   * character that is not a letter or digit replaced by '_', so that it is a valid Derby
   * identifier.
   */
  public static String getDsTableName(String connectionName)
  {
    return "ds" + (connectionName == null ? "" : connectionName.trim().replaceAll("[^A-Za-z0-9]", "_"));
  }
}
