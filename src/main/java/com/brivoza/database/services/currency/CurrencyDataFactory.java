package com.brivoza.database.services.currency;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F0013;

/**
 * Builds CurrencyInformation from one F0013 row. There is a single stateless shared instance.
 */
class CurrencyDataFactory implements JDBServiceDataFactory {
  // static data members
  /**
   * Singleton instance of the class. Servicable unless classes of this type
   * need to be swapped in at runtime.
   */
  static final CurrencyDataFactory INSTANCE = new CurrencyDataFactory();

  /**
   * Constructor, cannot be externally constructed.
   */
  private CurrencyDataFactory() {
    super();
  }

  /**
   * @see JDBServiceDataFactory#getFields()
   */
  @Override
  public JDBField[] getFields() {
    return F0013.FIELDS;
  }

  /**
   * @see JDBServiceDataFactory#getType()
   */
  @Override
  public Class getType() {
    return CurrencyInformation.class;
  }

  /**
   * @see JDBServiceDataFactory#newObject(JDBFieldMap)
   */
  @Override
  public Object newObject(final JDBFieldMap fieldMap) throws JDBException {

    // constructor arguments
    /** Currency code */
    String currencyCode = null;
    /** Currency description */
    String description = null;
    /** Currency decimals */
    int decimals = 0;

    /**
     * Pull the data from the field map for the constructor arguments
     */
    currencyCode = fieldMap.getString(F0013.CURRENCY_CODE_FIELD);
    description = fieldMap.getString(F0013.DESCRIPTION_FIELD);
    // The decimals column is read raw and must be a String holding an integer, such as "2" giving
    // 2. Any other type throws ClassCastException, and non-numeric text throws
    // NumberFormatException.
    decimals = Integer.parseInt((String) fieldMap.getValue(F0013.CURRENCY_DECIMALS_FIELD));

    /**
     * Construct the data instance
     */
    return new CurrencyInformation(currencyCode, description, decimals);

  }

}
