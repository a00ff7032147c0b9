package com.brivoza.database.services.company;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F0010;

/**
 * Builds CompanyInformation from one F0010 row. There is a single stateless shared instance.
 */
class CompanyMasterDataFactory implements JDBServiceDataFactory {
  // static data members
  /**
   * Singleton instance of the class. Servicable unless classes of this type
   * need to be swapped in at runtime.
   */
  static final CompanyMasterDataFactory INSTANCE = new CompanyMasterDataFactory();

  /**
   * Constructor, cannot be externally constructed.
   */
  private CompanyMasterDataFactory() {
    super();
  }

  /**
   * @see JDBServiceDataFactory#getFields()
   */
  @Override
  public JDBField[] getFields() {
    return F0010.FIELDS;
  }

  /**
   * @see JDBServiceDataFactory#getType()
   */
  @Override
  public Class getType() {
    return CompanyInformation.class;
  }

  /**
   * @see JDBServiceDataFactory#newObject(JDBFieldMap)
   */
  @Override
  public Object newObject(final JDBFieldMap fieldMap) throws JDBException {

    // constructor arguments
    /** Currency code */
    String currencyCode = null;
    /** currency environment value*/
    String currencyEnvironmentValue = null;
    /** currency environment*/
    boolean currencyEnvironment = false;

    /** Book to tax */
    String bookToTax = null;

    /** Use address book interface */
    String addressBookInterface = null;

    /**
     * Pull the data from the field map for the constructor arguments
     */
    currencyCode = fieldMap.getString(F0010.CURRENCY_CODE_FIELD);
    currencyEnvironmentValue = fieldMap.getString(F0010.CURRENCY_ENVIRONMENT_FIELD);
    // Only an exact, case-sensitive "N" turns the environment off. Blank, "n" or any other value
    // counts as on. A null value from the field map throws NullPointerException here.
    currencyEnvironment = (currencyEnvironmentValue.equals("N")==false);

    bookToTax = fieldMap.getString(F0010.BOOK_TO_TAX_FIELD);

    addressBookInterface = fieldMap.getString(F0010.ADDRESS_BOOK_INTERFACE_FIELD);
    
    /**
     * Construct the data instance
     */
    return new CompanyInformation(currencyCode, currencyEnvironmentValue, currencyEnvironment,
        bookToTax, addressBookInterface);

  }

}
