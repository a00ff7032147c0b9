package com.brivoza.database.services.currency;

/**
 * Fields are set only in the constructor and never change, which is what lets the hash be computed
 * once and cached.
 */
public class CurrencyInformation implements ICurrencyInformation {
  // data members
  /**
   * Currency code
   */
  private String mCurrencyCode;
  /**
   * Currency description
   */
  private String mDescription;

  /**
   * Currency decimals
   */
  private int mCurrencyDecimals;

  /** The hash code */
  private int mHashCode = -1;

  // constructors

  /**
   * Constructor
   * 
   * @param mCurrencyCode Currency code
   * @param mDescription Currency description
   * @param mCurrencyDecimals Currency decimals
   */
  CurrencyInformation(String mCurrencyCode, String mDescription, int mCurrencyDecimals) {
    this.mCurrencyCode = mCurrencyCode;
    this.mDescription = mDescription;
    this.mCurrencyDecimals = mCurrencyDecimals;

  }

  // ICurrencyInformation members

  /**
   * @see com.brivoza.database.services.currency.ICurrencyInformation#getCurrencyCode()
   */
  @Override
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  /**
   * @see com.brivoza.database.services.currency.ICurrencyInformation#getDescription()
   */
  @Override
  public String getDescription() {
    return mDescription;
  }

  /**
   * @see com.brivoza.database.services.currency.ICurrencyInformation#getCurrencyDecimals()
   */
  @Override
  public int getCurrencyDecimals() {
    return mCurrencyDecimals;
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
    if (!(obj instanceof CurrencyInformation)) {
      return false;
    }
    CurrencyInformation currencyInformation = (CurrencyInformation) obj;
    // Cheap reject before the field comparisons: unequal hashes can only come from unequal fields.
    if (currencyInformation.hashCode() != hashCode()) {
      return false;
    }
    // A null field equals only another null field.
    return nullSensitiveCompare(mCurrencyCode, currencyInformation.mCurrencyCode) &&
        nullSensitiveCompare(mDescription, currencyInformation.mDescription) &&
        mCurrencyDecimals == currencyInformation.mCurrencyDecimals;
  }

  /**
   * Do the null sensitive compare
   * 
   * @param obj1 First of two objects to compare
   * @param obj2 Second of two objects to compare
   * @return True if equal, otherwise false
   */
  private static final boolean nullSensitiveCompare(Object obj1, Object obj2) {
    if (obj1 == null) {
      return (obj2 == null);
    } else if (obj2 == null) {
      return false;
    } else {
      return obj1.equals(obj2);
    }
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // -1 marks a hash not yet computed. If the real hash is -1 it is recomputed on every call,
    // which is slower but still correct. The caching is unsynchronized, so concurrent first calls
    // may each compute the same value.
    if (mHashCode == -1) {
      mHashCode = calculateHashCode();
    }
    return mHashCode;
  }

  /**
   * Calculates the hash code
   * 
   * @return The new hash code value
   */
  private int calculateHashCode() {
    // Null fields are skipped rather than adding 0, and the arithmetic may overflow and wrap.
    // Example: null code and description with 2 decimals gives 17 * 37 + 2 = 631.
    var hash = 17;

    if (this.mCurrencyCode != null)
      hash = hash * 37 + this.mCurrencyCode.hashCode();

    if (this.mDescription != null)
      hash = hash * 37 + this.mDescription.hashCode();

    hash = hash * 37 + this.mCurrencyDecimals;

    return hash;
  }

}
