package com.brivoza.database.services.currency;

/**
 * The currency code (F0013) values of one currency.
 */
public interface ICurrencyInformation {

  /**
   * @return Currency code
   */
  String getCurrencyCode();

  /**
   * @return Currency description
   */
  String getDescription();

  /**
   * @return Number of decimals of amounts in the currency
   */
  int getCurrencyDecimals();
}
