package com.brivoza.database.services.company;

import com.brivoza.database.services.base.JDBBaseServiceKey;

import java.util.Objects;

/**
 * Key of a company master (F0010) row: the company. Pooled and changed between uses, so a kept key
 * is a copy (newCopy).
 */
class CompanyMasterKey extends JDBBaseServiceKey {
  /**
   * Company identifier
   */
  private String mCompanyID;

  String getCompanyID() {
    return mCompanyID;
  }

  void setCompanyID(String companyID) {
    mCompanyID = companyID;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof CompanyMasterKey && Objects.equals(mCompanyID, ((CompanyMasterKey) obj).mCompanyID);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(mCompanyID);
  }
}
