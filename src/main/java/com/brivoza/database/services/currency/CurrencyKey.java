package com.brivoza.database.services.currency;

import com.brivoza.database.services.base.JDBBaseServiceKey;

import java.util.Objects;

/**
 * Key of a currency code (F0013) row: the currency code. Pooled and changed between uses, so a kept
 * key is a copy (newCopy).
 */
class CurrencyKey extends JDBBaseServiceKey {
  /**
   * Currency code
   */
  private String mCurrencyCode;

  String getCurrencyCode() {
    return mCurrencyCode;
  }

  void setCurrencyCode(String currencyCode) {
    mCurrencyCode = currencyCode;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof CurrencyKey && Objects.equals(mCurrencyCode, ((CurrencyKey) obj).mCurrencyCode);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(mCurrencyCode);
  }
}
