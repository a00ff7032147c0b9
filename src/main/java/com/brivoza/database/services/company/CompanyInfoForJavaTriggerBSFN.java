package com.brivoza.database.services.company;

/**
 * The company values the per-session map keeps for the single-field getters of CompanyLookup.
 */
class CompanyInfoForJavaTriggerBSFN {
  /**
   * Currency code
   */
  private final String mCurrencyCode;

  /**
   * Book to tax
   */
  private final String mBookToTax;

  /**
   * Address book interface
   */
  private final String mAddressBookInterface;

  CompanyInfoForJavaTriggerBSFN(String currencyCode, String bookToTax, String addressBookInterface) {
    mCurrencyCode = currencyCode;
    mBookToTax = bookToTax;
    mAddressBookInterface = addressBookInterface;
  }

  String getCurrencyCode() {
    return mCurrencyCode;
  }

  String getBookToTax() {
    return mBookToTax;
  }

  String getAddressBookInterface() {
    return mAddressBookInterface;
  }
}
