package com.brivoza.database.services.currency;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBTable;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.services.objectlookup.ObjectLookupService;

/**
 * Reads currency code (F0013) rows as CurrencyInformation, through the service cache. The object
 * lookup service is not needed: the data access object reaches F0013 itself.
 */
class CurrencyTable {
  private static final JDBTable F0013 = new JDBTable("F0013");

  private final JDBDatabaseAccess mDatabaseAccess;
  private final JDBServiceCache mServiceCache;

  CurrencyTable(JDBDatabaseAccess databaseAccess, JDBServiceCache serviceCache, ObjectLookupService objectCache) {
    mDatabaseAccess = databaseAccess;
    mServiceCache = serviceCache;
  }

  /**
   * @param key A CurrencyKey
   * @return The CurrencyInformation of the key's currency, or null when it has no row
   * @throws JDBException Thrown on error
   */
  Object getSingle(JDBServiceKey key) throws JDBException {
    return mServiceCache.getSingle(mDatabaseAccess, F0013, CurrencySelectionFactory.INSTANCE,
        CurrencyDataFactory.INSTANCE, key);
  }
}
