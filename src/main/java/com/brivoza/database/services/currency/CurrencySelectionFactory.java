package com.brivoza.database.services.currency;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F0013;

class CurrencySelectionFactory implements JDBServiceSelectionFactory {
  // static data members
  /**
   * Singleton instance of the class. Servicable unless classes of this type
   * need to be swapped in at runtime.
   */
  static final CurrencySelectionFactory INSTANCE = new CurrencySelectionFactory();

  /**
   * Constructor, cannot be externally constructed.
   */
  private CurrencySelectionFactory() {
    super();
  }

  /**
   * @see JDBServiceSelectionFactory#newSelection(JDBServiceKey)
   */
  @Override
  public JDBSelection newSelection(final JDBServiceKey serviceKey) {

    // typecast service key to proper type
    var currencyKey = (CurrencyKey) serviceKey;

    // return the JDBSelection instance to use in database retrieval
    return new JDBFieldComparison(F0013.CURRENCY_CODE_FIELD, JDBComparisonOp.EQ,
        currencyKey.getCurrencyCode());

  }

}
