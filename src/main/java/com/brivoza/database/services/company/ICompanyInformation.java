package com.brivoza.database.services.company;

/**
 * The company master (F0010) values of one company.
 */
public interface ICompanyInformation {

  /**
   * @return Currency code of the company
   */
  String getCurrencyCode();

  /**
   * @return Currency environment value as stored (Y, N, Z, ...)
   */
  String getCurrencyEnvironmentValue();

  /**
   * @return False only when the currency environment value is "N"
   */
  boolean isCurrencyEnvironment();

  /**
   * @return Book to tax indicator
   */
  String getBookToTax();

  /**
   * @return Address book interface indicator
   */
  String getAddressBookInterface();
}
