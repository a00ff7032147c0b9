package com.brivoza.database.services.company;

import java.util.Objects;

/**
 * Immutable holder for one company master record. Every field is set once in the constructor, and
 * no setter exists.
 */
public class CompanyInformation implements ICompanyInformation {
  // data members
  /**
   * Currency code
   */
  private String mCurrencyCode;
  /**
   * Currency environment
   */
  private String mCurrencyEnvironmentValue;
  /**
   * Currency environment
   */
  private boolean mCurrencyEnvironment;

  /**
   * Book to tax
   */
  private String mBookToTax;

  /**
   * Address book interface
   */
  private String mAddressBookInterface;

  // constructors

  /**
   * Constructor
   * 
   * @param mCurrencyCode Currency code
   * @param mCurrencyEnvironmentValue Currency environment value
   * @param mCurrencyEnvironment Current currency environment indicator
   * @param mBookToTax Book to tax indicator
   * @param mAddressBookInterface Use Address book interface
   */
  CompanyInformation(String mCurrencyCode,
      String mCurrencyEnvironmentValue,
      boolean mCurrencyEnvironment,
      String mBookToTax,
      String mAddressBookInterface) {
    this.mCurrencyCode = mCurrencyCode;
    this.mCurrencyEnvironmentValue = mCurrencyEnvironmentValue;
    this.mCurrencyEnvironment = mCurrencyEnvironment;
    this.mBookToTax = mBookToTax;
    this.mAddressBookInterface = mAddressBookInterface;

  }

  // ICompanyInformation members

  /**
   * @see com.brivoza.database.services.company.ICompanyInformation#getCurrencyCode()
   */
  @Override
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  /**
   * @see com.brivoza.database.services.company.ICompanyInformation#getCurrencyEnvironmentValue()
   */
  @Override
  public String getCurrencyEnvironmentValue() {
    return mCurrencyEnvironmentValue;
  }

  /**
   * @see com.brivoza.database.services.company.ICompanyInformation#isCurrencyEnvironment()
   */
  @Override
  public boolean isCurrencyEnvironment() {
    return mCurrencyEnvironment;
  }

  /**
   * @see com.brivoza.database.services.company.ICompanyInformation#getBookToTax()
   */
  @Override
  public String getBookToTax() {
    return mBookToTax;
  }

  /**
   * @see com.brivoza.database.services.company.ICompanyInformation#getAddressBookInterface()
   */
  @Override
  public String getAddressBookInterface() {
    return mAddressBookInterface;
  }

  // java.lang.Object members

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CompanyInformation)) {
      return false;
    }
    // All fields are compared: currency code, the raw environment value, the environment flag,
    // book to tax and address book interface.
    CompanyInformation other = (CompanyInformation) obj;
    return mCurrencyEnvironment == other.mCurrencyEnvironment
        && Objects.equals(mCurrencyCode, other.mCurrencyCode)
        && Objects.equals(mCurrencyEnvironmentValue, other.mCurrencyEnvironmentValue)
        && Objects.equals(mBookToTax, other.mBookToTax)
        && Objects.equals(mAddressBookInterface, other.mAddressBookInterface);
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Derived only from the flag, one of the fields equals compares, so equal instances share a hash.
    // 17 * 37 is 629, giving 630 when the flag is set and 629 when it is not.
    return 17 * 37 + (mCurrencyEnvironment ? 1 : 0);
  }

}
