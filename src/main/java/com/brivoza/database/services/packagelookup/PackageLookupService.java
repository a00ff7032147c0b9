/*
 * Works out which spec package and data source a session should use. getPackageInformation chains
 * three steps: it fetches the pathcode, then finds the enterprise server's host and port from
 * PACKAGE BUILD settings or from the object lookup service, then reads the package name and data
 * source from F96511 rows keyed by host, port and pathcode. setSpecPackageInfo prefers the package
 * held in the user preference and stores the result on a database access as the PACKAGE_INFO
 * property. When web development is enabled, the local spec settings replace the table lookups.
 * Table results are cached in one static map shared by all instances, under keys built by
 * buildUserPackageKey.
 */
package com.brivoza.database.services.packagelookup;

import com.brivoza.base.install.JDEPackageInfo;
import com.brivoza.base.install.PackageInfo;
import com.brivoza.base.logging.E1Logger;
import com.brivoza.base.logging.JdeLog;
import com.brivoza.base.util.Statics;
import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.base.JDBPropertyName;
import com.brivoza.database.base.JDBTable;
import com.brivoza.database.jdb.JDBSystem;
import com.brivoza.database.services.pathcode.PathcodeLookupService;
import com.brivoza.database.services.serviceobj.F9651;
import com.brivoza.database.services.serviceobj.F96511;
import com.brivoza.services.ServiceException;
import com.brivoza.services.objectlookup.BusinessLogicDataSource;
import com.brivoza.services.objectlookup.DataSourceNotFoundException;
import com.brivoza.services.objectlookup.ObjectLookupService;
import com.brivoza.services.objectlookup.ObjectLookupServiceLoader;
import com.brivoza.services.objectlookup.ObjectType;
import com.brivoza.system.lib.JdeProperty;
import com.brivoza.system.lib.JdeUtil;
import com.brivoza.system.security.Session;
import com.peoplesoft.pt.e1.base.metadata.dataAccess.JDESpecAccess;
import com.peoplesoft.pt.e1.base.metadata.dataAccess.JDESpecException;
import com.peoplesoft.pt.e1.base.metadata.dataAccess.JDESpecKeyFactory;
import com.peoplesoft.pt.e1.base.metadata.dataAccess.JDESpecManager;
import com.peoplesoft.pt.e1.base.metadata.dataAccess.JDESpecRepository;
import com.peoplesoft.pt.e1.base.metadata.dataAccess.manifest.SpecManifestPrimarySpecKey;
import com.peoplesoft.pt.e1.base.metadata.manifest.ISpecManifest;
import com.peoplesoft.pt.e1.base.metadata.types.JdeSpecType;
import com.peoplesoft.pt.e1.base.metadata.types.ManifestName;

import java.util.Hashtable;
import java.util.Properties;

public class PackageLookupService
{
   private static E1Logger sE1Logger;
   /**
    * Shared by every instance; Hashtable synchronizes each call and holds no null values, so only
    * found, trimmed values are stored. Entries leave the map only through removeUserPackageName.
    */
   private static Hashtable<String, String> sPkgTable;
   private Session mSession = null;
   private JDBDatabaseAccess mDatabaseAccess = null;
   private ObjectLookupService mObjectLookupService;

	/**
	 * Value matched against the F9651 detail-type column; the two F96511 codes below are matched
	 * against that table's detail-type column in the same way.
	 */
	private static final String F9651_TYPE_DEPLOYMENT_STATUS = "32";
	private static final String F96511_TYPE_PACKAGE_NAME = "31";
	private static final String F96511_TYPE_PACKAGE_DATASOURCE = "33";
	
	/**
	 * Compared exactly against the trimmed F9651 record name in getServerDeploymentStatus.
	 */
	private static final String VALUE_UNAVAILABLE = "10";
	private static final String VALUE_PRODUCTION = "30";
	private static final String VALUE_PRE_DEPLOYMENT = "50";

   static
   {
      sE1Logger = JdeLog.getE1Logger(PackageLookupService.class);
      sPkgTable = new Hashtable<String, String>();
   }

   /**
    * The session is required; a null dbAccess is replaced by a logical connection from the
    * session. The object lookup service is found through properties carrying the session, and both
    * failures are rethrown as PackageLookupServiceException.
    */
   public PackageLookupService(Session session, JDBDatabaseAccess dbAccess) throws PackageLookupServiceException
   {
      if (session == null)
         throw new NullPointerException("session");

      this.mSession = session;
      this.mDatabaseAccess = dbAccess;
      if (this.mDatabaseAccess == null)
      {
         try
         {
            this.mDatabaseAccess = JDBSystem.getLogicalConnection(session, null);
         }
         catch (JDBException e)
         {
            throw new PackageLookupServiceException (e);
         }
      }

      Properties props = new Properties();
      props.put("session", session);
      try
      {
         this.mObjectLookupService = ObjectLookupServiceLoader.findService(props);
      }
      catch (ServiceException e)
      {
         sE1Logger.severe(25, e.getMessage(), null, null,e);
         throw new PackageLookupServiceException(e);
      }
   }

	/**
	 * Configured settings win unless the host is DEFAULT (case and surrounding spaces ignored) or
	 * the port is 0. For example, host ent1 with port 0 still takes the fallback, which replaces
	 * both values with those of the first business-function data source.
	 */
	public EnterpriseServer getEnterPriseSvrHostPort() throws PackageLookupServiceException
	{
      String hostName = null;
      int port = 0;
		EnterpriseServer enterPriseSvr;

		try
		{
			// DEFAULT and 0 are passed as the values to use when the setting is missing, which
			// routes a missing setting into the fallback.
			hostName = JdeProperty.getProperty("PACKAGE BUILD", "PackageDomainServer", "DEFAULT");
			port = JdeProperty.getProperty("PACKAGE BUILD", "PackageDomainPort", 0);

			if (hostName.trim().toUpperCase().equals("DEFAULT") || port == 0)
			{
				BusinessLogicDataSource[] Array;
				Array = this.mObjectLookupService.getBusinessLogicDataSources("DEFAULT", ObjectType.BUSINESS_FUNCTION);
				// Only DataSourceNotFoundException is wrapped; an empty array or a non-numeric
				// port string raises an unchecked exception here.
				hostName = Array[0].getServerHost();
				port = Integer.parseInt((Array[0].getServerPort()));
			}
		}
		catch (DataSourceNotFoundException e)
		{
			sE1Logger.severe(25, e.getMessage(), null, null, e);
			throw new PackageLookupServiceException(e);
		}

		enterPriseSvr = new EnterpriseServer(hostName, port);

      if (sE1Logger.isApp())
      {
         sE1Logger.app(25, "EnterPrise Server name: " + hostName + " and Port number: " + port, null, null, null);
      }

		return enterPriseSvr;
	}

	/**
	 * Reads the F9651 record name for the deployment-status type at this host and port. 10 maps to
	 * UNAVAILABLE, 50 to PRE_DEPLOYMENT and 30 to PRODUCTION; no value maps to UNDEFINED. Any
	 * other value throws IllegalArgumentException, which is not wrapped.
	 */
	public ServerDeploymentStatus getServerDeploymentStatus(EnterpriseServer serverInfo) throws PackageLookupServiceException
	{
		ServerDeploymentStatus result;

      String lookupResult = fetchFromF9651(F9651_TYPE_DEPLOYMENT_STATUS, serverInfo.getHostname(), Integer.toString(serverInfo.getPort()));

		if (lookupResult != null)
		{
			if (lookupResult.equals(VALUE_UNAVAILABLE))
			{
				result = ServerDeploymentStatus.UNAVAILABLE;
			}
			else if (lookupResult.equals(VALUE_PRE_DEPLOYMENT))
			{
				result = ServerDeploymentStatus.PRE_DEPLOYMENT;
			}
			else if (lookupResult.equals(VALUE_PRODUCTION))
			{
				result = ServerDeploymentStatus.PRODUCTION;
			}
			else
			{
				throw new IllegalArgumentException(lookupResult);
			}
		}
		else
		{
			result = ServerDeploymentStatus.UNDEFINED;
		}

      if (sE1Logger.isApp())
      {
         sE1Logger.app(25, "Deploymnent status: " + result.toString(), null, null, null);
      }

      return result;
	}

	/**
	 * Outside web development, each of the two F96511 lookups throws when its row or column is
	 * missing, so that branch never builds a JDEPackageInfo with a null name or data source.
	 */
	public PackageInfo getPackageInfo(EnterpriseServer server, String pathcode) throws PackageLookupServiceException
	{
      String packageName = null;
      String dataSource = null;

		if (JdeUtil.getIsWebDevelopmentEnabled())
		{
			packageName = JdeUtil.getLocalSpecPackageName();
			dataSource = JdeUtil.getLocalSpecDataSource();
		}
		else
		{
			String hostname = server.getHostname();
			String port = Integer.toString(server.getPort());
			packageName = fetchFromF96511(F96511_TYPE_PACKAGE_NAME, hostname, port, pathcode);
			dataSource = fetchFromF96511(F96511_TYPE_PACKAGE_DATASOURCE, hostname, port, pathcode);
		}

      return new JDEPackageInfo(packageName, dataSource);
	}

	/**
	 * Opens a remote repository for the given package on each call and reads the single manifest
	 * spec named MANIFEST. The finally block closes the repository on both success and failure,
	 * and only JDESpecException is wrapped.
	 */
	public ISpecManifest getSpecManifest(PackageInfo pkgInfo) throws PackageLookupServiceException
	{
		JDESpecRepository rep = null;

		ISpecManifest manifest = null;

		try
		{
			JDESpecManager manager = JDESpecManager.getSingleton();

			rep = manager.connectToRemote(mSession, pkgInfo);
			JDESpecAccess manifestAccess = (JDESpecAccess)rep.getSpecAccess(JdeSpecType.MANIFEST);

			SpecManifestPrimarySpecKey key = (SpecManifestPrimarySpecKey)JDESpecKeyFactory.create(JdeSpecType.MANIFEST, 1);

			key.setManifestName(new ManifestName("MANIFEST"));

			manifest = (ISpecManifest)manifestAccess.selectSingle(key).getMetaDataObject();
		}
		catch (JDESpecException e)
		{
			sE1Logger.severe(25, e.getMessage(), null, null, e);
			throw new PackageLookupServiceException(e);
		}
		finally
		{
			if (rep != null)
			{
				rep.close();
				rep = null;
			}
		}

		return manifest;
	}

   /**
    * Returns the trimmed record name for type, host and port, or null when no row or no value
    * exists. A null result is not cached, so the next call queries the table again.
    */
   private String fetchFromF9651(String type, String host, String port) throws PackageLookupServiceException
   {
      String value = null;
      JDBCompositeSelection whereCriteria = new JDBCompositeSelection();
      try
      {
         // With no user and no pathcode, the key has three parts, for example F9651|32|host1|6016;
         // host and port are trimmed for the key but passed untrimmed to the query.
         String key = buildUserPackageKey("F9651", null, type, host.trim(), port.trim(), null);
         // A cache hit returns without touching the database.
         if (sPkgTable.containsKey(key))
         {
            value = sPkgTable.get(key);
            if (value != null)
               return value;
         }

         JDBFieldComparison selectorHost = new JDBFieldComparison(F9651.MACHINE_KEY_FIELD, JDBComparisonOp.EQ, host);
         JDBFieldComparison selectorPort = new JDBFieldComparison(F9651.PORT_NUMBER_FIELD, JDBComparisonOp.EQ, port);
         JDBFieldComparison selectorType = new JDBFieldComparison(F9651.MACHINE_DETAIL_TYPE_FIELD, JDBComparisonOp.EQ, type);
         whereCriteria.addSelection(selectorHost);
         whereCriteria.addSelection(selectorPort);
         whereCriteria.addSelection(selectorType);

         JDBField[] columnsToSelect = new JDBField[] { F9651.MACHINE_DETAIL_RECORD_NAME_FIELD };
         JDBFieldMap map = mDatabaseAccess.selectSingleRow(new JDBTable("F9651"), columnsToSelect, whereCriteria, null);
         if (map != null)
         {
            value = map.getString(F9651.MACHINE_DETAIL_RECORD_NAME_FIELD);
            if (value != null)
            {
               value = value.trim();
               sPkgTable.put(key, value);
            }
         }
      }
      catch (JDBException e)
      {
         sE1Logger.severe(25, e.getMessage(), null, null, e);
         throw new PackageLookupServiceException(e);
      }
      return value;
   }

	/**
	 * Joins the parts with a bar. The user id is added only when type is the
	 * F96511_TYPE_PACKAGE_NAME constant and the user is not blank, so package names are cached per
	 * user while data sources are shared. Blank host, port or pathcode parts are left out. For
	 * example, F96511, USER1, that constant, host1, 6016 and PD give
	 * F96511|USER1|31|host1|6016|PD.
	 */
	private String buildUserPackageKey(String feature, String user, String type, String host, String port, String pathco)
	{
		StringBuffer Key = new StringBuffer(250);

		Key.append(feature);
		if (F96511_TYPE_PACKAGE_NAME == type && !Statics.isNullOrBlank(user))
		{
			Key.append("|");
			Key.append(user.trim());
		}

		Key.append("|");
		Key.append(type);

		if (!Statics.isNullOrBlank(host))
		{
			Key.append("|");
			Key.append(host.trim());
		}

		if (!Statics.isNullOrBlank(port))
		{
			Key.append("|");
			Key.append(port.trim());
		}

		if (!Statics.isNullOrBlank(pathco))
		{
			Key.append("|");
			Key.append(pathco.trim());
		}

		return Key.toString();
	}

	/**
	 * Builds the same key as the package-name lookup in fetchFromF96511, so the next call for this
	 * user, host, port and pathcode queries F96511 again. Cached data-source entries are left
	 * untouched.
	 */
	public void removeUserPackageName(String userId, String host, String port, String pathco)
	{
		String removeKey = buildUserPackageKey("F96511", userId, F96511_TYPE_PACKAGE_NAME, host, port, pathco);

		if (sPkgTable.containsKey(removeKey))
		{
			sPkgTable.remove(removeKey);
		}
	}

   /**
    * Unlike fetchFromF9651, a missing value is an error here: it is logged and thrown as
    * PackageLookupServiceException.
    */
   private String fetchFromF96511(String type, String host, String port, String pathcode) throws PackageLookupServiceException
   {
      String shareFolderPath = null;
      JDBCompositeSelection whereCriteria = new JDBCompositeSelection();

      try 
      {
         // The session user is trimmed here and again inside the key builder. A null user raises a
         // RuntimeException, which the handler below wraps.
         String key = buildUserPackageKey("F96511", mSession.getUser().trim(), type, host, port, pathcode);

         if (sPkgTable.containsKey(key))
         {
            shareFolderPath = sPkgTable.get(key);
            if (shareFolderPath != null)
            {
               return shareFolderPath;
            }
         }

         JDBFieldComparison selectorHost = new JDBFieldComparison(F96511.MACHINE_KEY_FIELD, JDBComparisonOp.EQ, host);
         JDBFieldComparison selectorPort = new JDBFieldComparison(F96511.PORT_NUMBER_FIELD, JDBComparisonOp.EQ, port);
         JDBFieldComparison selectorPathCode = new JDBFieldComparison(F96511.PATHCODE_FIELD, JDBComparisonOp.EQ, pathcode);
         JDBFieldComparison selectorType = new JDBFieldComparison(F96511.MACHINE_DETAIL_TYPE_FIELD, JDBComparisonOp.EQ, type);
         whereCriteria.addSelection(selectorHost);
         whereCriteria.addSelection(selectorPort);
         whereCriteria.addSelection(selectorPathCode);
         whereCriteria.addSelection(selectorType);

         JDBField[] columnsToSelect = new JDBField[] { F96511.SERVER_SHARE_PATH_FIELD };
         JDBFieldMap map = mDatabaseAccess.selectSingleRow(new JDBTable("F96511"), columnsToSelect, whereCriteria, null);
         if (map != null)
         {
            shareFolderPath = map.getString(F96511.SERVER_SHARE_PATH_FIELD);
            if (shareFolderPath != null)
            {
               shareFolderPath = shareFolderPath.trim();
               sPkgTable.put(key, shareFolderPath);
            }
         }

         // Reached both when no row matched and when the share path column was null.
         if (shareFolderPath == null)
         {
            StringBuffer buffer = new StringBuffer(150);
            buffer.append("PackageLookUpService: Could not find attribute <");
            buffer.append(type).append("> in table ").append("F96511");
            buffer.append(" for host <").append(host).append(">, port <").append(port);
            buffer.append(">, pathcode <").append(pathcode).append(">.");

            sE1Logger.severe(25, buffer.toString(), null, null, null);

            throw new PackageLookupServiceException(buffer.toString());
         }
      }
      catch (JDBException e)
      {
         sE1Logger.severe(25, "An JDB exception occurs for PackageLookupService for type=" + type + ", F96511 table. Exception=", null, null, e);
         throw new PackageLookupServiceException(e);
      }
      catch (RuntimeException e)
      {
         sE1Logger.severe(25, "An exception occurs for PackageLookupService for type=" + type + ", Exception=", null, null, e);
         throw new PackageLookupServiceException(e);
      }
      return shareFolderPath;
   }

   /**
    * Never throws; it logs at app level and returns null when the pathcode, the server or the
    * package lookup fails. The pathcode must be known before the F96511 lookup, and the server
    * before both table reads.
    */
   public PackageInfo getPackageInformation()
   {
      PackageInfo packageInfo = null;

		if (JdeUtil.getIsWebDevelopmentEnabled())
		{
			String packageName  = JdeUtil.getLocalSpecPackageName();
			String dataSource = JdeUtil.getLocalSpecDataSource();
			packageInfo = new JDEPackageInfo(packageName, dataSource);

			return packageInfo;
		}

      String pathcode = null;
      try
      {
         pathcode = PathcodeLookupService.getPathcode(mSession, mDatabaseAccess);
      }
      catch (JDBException e)
      {
         sE1Logger.app(23, "Failed to get pathcode.", null, null, e);
         return packageInfo;
      }

      EnterpriseServer enterPriseSvr = null;
      try
      {
         enterPriseSvr = getEnterPriseSvrHostPort();
      }
      catch (PackageLookupServiceException e)
      {
         sE1Logger.app(23, "Failed to locate the enterprise server with OCM", null, null, e);
         return packageInfo;
      }

      try
      {
         packageInfo = getPackageInfo(enterPriseSvr, pathcode);
      }
      catch (PackageLookupServiceException e)
      {
         sE1Logger.app(23, "Failed to get package information, exception - ", null, null, e);
      }

      return packageInfo;
   }

   /**
    * Stores the result on this service's own database access.
    */
   public PackageInfo setSpecPackageInfo()
   {
      return setSpecPackageInfo(null);
   }

   /**
    * A package already held in the user preference takes priority over a fresh lookup. The result
    * goes onto dbAccess, or onto this service's access when dbAccess is null. Any exception,
    * including one from setProperty, is logged and turns the result into null.
    */
   public PackageInfo setSpecPackageInfo(JDBDatabaseAccess dbAccess)
   {
      PackageInfo packageInfo = null;
      try
      {
         // Each link of the chain is checked for null before the package info is read.
         if (mSession.getUserEnv().getSessionHandle() != null 
                && mSession.getUserEnv().getSessionHandle().getUserPreference() != null
                    && mSession.getUserEnv().getSessionHandle().getUserPreference().getUserPackageInfo() != null)
         {
            packageInfo = mSession.getUserEnv().getSessionHandle().getUserPreference().getUserPackageInfo();
         }
         else
         {
            packageInfo = getPackageInformation();
         }

         // A null result from getPackageInformation leaves both database accesses unchanged.
         if (packageInfo != null)
         {
            if (dbAccess == null)
            {
               mDatabaseAccess.setProperty(JDBPropertyName.PACKAGE_INFO, packageInfo);
            }
            else
            {
               dbAccess.setProperty(JDBPropertyName.PACKAGE_INFO, packageInfo);
            }
         }
      }
      catch (Exception e)
      {
         sE1Logger.severe(23, "Failed to set package information, exception - ", null, null, e);
         packageInfo = null;
      }

      return packageInfo;
   }
}
