package com.brivoza.database.services.currency;

import com.brivoza.base.util.ObjectDispenser;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.services.objectlookup.ObjectLookupService;
import com.brivoza.system.bsfn.IUserSession;
import com.brivoza.system.bsfn.ThreadLocalUserSession;

/**
 * Looks up currency decimal places from F0013. A per-session map sits in front of the table and
 * its caches.
 */
public class CurrencyLookup implements ICurrencyLookup {

  // static data members
  /**
   * Dispenser of Currency master keys
   */
  private static ObjectDispenser sCurrencyKeyDispenser = new ObjectDispenser(
      new CurrencyKey(), 5);

  // data members
  /**
   * Currency table for F0013 data
   */
  private CurrencyTable mCurrencyTable;

  // constructors

  /**
   * Constructor, initialize internals
   * 
   * @param databaseAccess Data access object used in query processing
   * @param serviceCache Service cache used to cache currency data
   * @param objectCache Object lookup service used for caching
   */
  public CurrencyLookup(JDBDatabaseAccess databaseAccess, JDBServiceCache serviceCache,
      ObjectLookupService objectCache) {

    mCurrencyTable = new CurrencyTable(databaseAccess, serviceCache, objectCache);

  }

  // ICurrencyLookup members
  /**
   * @see com.brivoza.database.services.currency.ICurrencyLookup#getCurrencyDecimals(String)
   */
  @SuppressWarnings("unchecked")
  public Integer getCurrencyDecimals(String currencyCode) throws JDBException {
    // Rejected before the session map is touched, so null never becomes a map key.
    if (currencyCode == null)
      throw new NullPointerException("currencyCode");

    Integer currencyDecimals = null;

    // get current user session
    IUserSession userSession = ThreadLocalUserSession.getUserSession();

    // Without a session map every call reads through the table.
    if (userSession.getCurrencyInfoMap() == null) {
      currencyDecimals = getCurrencyDecimalsFromOCM(currencyCode);
    } else {
      // Uses containsKey rather than a null check. An unknown currency is stored as null and is
      // not queried again in that session.
      if (userSession.getCurrencyInfoMap().containsKey(currencyCode)) {
        currencyDecimals = (Integer) userSession.getCurrencyInfoMap().get(currencyCode);
      } else {
        // Get decimalplace from OCM
        currencyDecimals = getCurrencyDecimalsFromOCM(currencyCode);
        userSession.getCurrencyInfoMap().put(currencyCode, currencyDecimals);
      }
    }

    // Null when the currency code has no F0013 row.
    return currencyDecimals;
  }

  // private methods
  private Integer getCurrencyDecimalsFromOCM(String currencyCode) throws JDBException {

    CurrencyInformation currencyInformation = null;
    CurrencyKey currencyKey = null;
    Integer currencyDecimals = null;
    try {
      // retrieve the cached instance
      currencyKey = (CurrencyKey) sCurrencyKeyDispenser.getObject();
      // The pooled key is shared across callers and mutated here. It is released in finally and
      // must not be kept after that.
      currencyKey.setCurrencyCode(currencyCode);

      currencyInformation = (CurrencyInformation) mCurrencyTable.getSingle(currencyKey);

      // Check returned currency information instance
      if (currencyInformation != null) {
        currencyDecimals = new Integer(currencyInformation.getCurrencyDecimals());
      }

    } finally {
      // release the cached instance
      sCurrencyKeyDispenser.releaseObject(currencyKey);
    }

    return currencyDecimals;
  }
}
