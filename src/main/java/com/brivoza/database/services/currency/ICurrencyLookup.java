package com.brivoza.database.services.currency;

import com.brivoza.database.base.JDBException;

/**
 * Looks up currency code (F0013) values.
 */
public interface ICurrencyLookup {

  /**
   * @param currencyCode Currency code
   * @return Number of decimals of the currency, or null when it has no row
   * @throws JDBException Thrown on error
   */
  Integer getCurrencyDecimals(String currencyCode) throws JDBException;
}
