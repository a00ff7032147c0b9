package com.brivoza.database.services.company;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F0010;

/**
 * Turns a CompanyMasterKey into an equality filter on the F0010 company identifier column. Any
 * other key type fails with ClassCastException. The key is read at this point, so it must still
 * hold its company ID when the selection is built.
 */
class CompanyMasterSelectionFactory implements JDBServiceSelectionFactory {
  // static data members
  /**
   * Singleton instance of the class. Servicable unless classes of this type
   * need to be swapped in at runtime.
   */
  static final CompanyMasterSelectionFactory INSTANCE = new CompanyMasterSelectionFactory();

  /**
   * Constructor, cannot be externally constructed.
   */
  private CompanyMasterSelectionFactory() {
    super();
  }

  /**
   * @see JDBServiceSelectionFactory#newSelection(JDBServiceKey)
   */
  @Override
  public JDBSelection newSelection(final JDBServiceKey serviceKey) {

    // typecast service key to proper type
    var companyMasterKey = (CompanyMasterKey) serviceKey;

    // return the JDBSelection instance to use in database retrieval
    return new JDBFieldComparison(
        F0010.COMPANY_IDENTIFIER_FIELD,
        JDBComparisonOp.EQ,
        companyMasterKey.getCompanyID());

  }

}
