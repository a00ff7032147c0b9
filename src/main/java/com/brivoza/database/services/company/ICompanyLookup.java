package com.brivoza.database.services.company;

import com.brivoza.database.base.JDBException;

/**
 * Looks up company master (F0010) values.
 */
public interface ICompanyLookup {

  /**
   * @return The information of company 00000, or a default when it has no row
   * @throws JDBException Thrown on error
   */
  ICompanyInformation getCompanyInformation() throws JDBException;

  /**
   * @param companyID Company
   * @return The information of the company, or null when it has no row
   * @throws JDBException Thrown on error
   */
  ICompanyInformation getCompanyInformation(String companyID) throws JDBException;

  /**
   * @param companyKey Company
   * @return Currency code of the company, or null when it has no row
   * @throws JDBException Thrown on error
   */
  String getCompanyCurrencyCode(String companyKey) throws JDBException;

  /**
   * @param companyKey Company
   * @return Book to tax indicator of the company, or null when it has no row
   * @throws JDBException Thrown on error
   */
  String getCompanyBookToTax(String companyKey) throws JDBException;

  /**
   * @param companyKey Company
   * @return Address book interface indicator of the company, or null when it has no row
   * @throws JDBException Thrown on error
   */
  String getCompanyAddressBookInterface(String companyKey) throws JDBException;
}
