package com.brivoza.database.services.company;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBTable;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.services.objectlookup.ObjectLookupService;

/**
 * Reads company master (F0010) rows as CompanyInformation, through the service cache. The object
 * lookup service is not needed: the data access object reaches F0010 itself.
 */
class CompanyMasterTable {
  private static final JDBTable F0010 = new JDBTable("F0010");

  private final JDBDatabaseAccess mDatabaseAccess;
  private final JDBServiceCache mServiceCache;

  CompanyMasterTable(JDBDatabaseAccess databaseAccess, JDBServiceCache serviceCache,
      ObjectLookupService objectCache) {
    mDatabaseAccess = databaseAccess;
    mServiceCache = serviceCache;
  }

  /**
   * @param key A CompanyMasterKey
   * @return The CompanyInformation of the key's company, or null when it has no row
   * @throws JDBException Thrown on error
   */
  Object getSingle(JDBServiceKey key) throws JDBException {
    return mServiceCache.getSingle(mDatabaseAccess, F0010, CompanyMasterSelectionFactory.INSTANCE,
        CompanyMasterDataFactory.INSTANCE, key);
  }
}
