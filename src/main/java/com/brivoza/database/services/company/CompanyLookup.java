package com.brivoza.database.services.company;

import com.brivoza.base.util.ObjectDispenser;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.services.objectlookup.ObjectLookupService;
import com.brivoza.system.bsfn.IUserSession;
import com.brivoza.system.bsfn.ThreadLocalUserSession;

/**
 * Reads company master rows through the table and its caches. A per-session map sits in front for
 * the single-field getters.
 */
public class CompanyLookup implements ICompanyLookup {
  // constants
  /**
   * JD Edwards Company identifier
   */
  private static final String COMPANY_BRIVOZA = "00000";

  // static data members
  /**
   * Default company information
   */
  private static final CompanyInformation DEFAULT_COMPANY_INFORMATION = new CompanyInformation(
      "",
      "Y",
      true,
      null,
      null);

  /**
   * Key dispenser for company master info retrieval on OCM
   */
  private static ObjectDispenser companyKeyDispenser = new ObjectDispenser(new CompanyMasterKey(),
      5);

  // data members
  /**
   * The company master table, used to read F0010
   */
  private CompanyMasterTable companyMasterTable;

  // constructors

  /**
   * Constructor, initialize internals
   * 
   * @param databaseAccess Data access object used in query processing
   * @param serviceCache Service cache used to cache company data
   * @param objectCache Object lookup service used for caching
   */
  public CompanyLookup(JDBDatabaseAccess databaseAccess, JDBServiceCache serviceCache,
      ObjectLookupService objectCache) {

    companyMasterTable = new CompanyMasterTable(databaseAccess, serviceCache, objectCache);

  }

  // ICompanyLookup members

  /**
   * @see ICompanyLookup#getCompanyInformation()
   */
  @Override
  public ICompanyInformation getCompanyInformation() throws JDBException {
    // Always reads company 00000. When that row is absent it falls back to the shared default:
    // empty currency code, environment value "Y" with the flag on, and null book to tax and
    // address book interface.
    CompanyInformation companyInformation = getCompanyInformationFromOCM(COMPANY_BRIVOZA);

    if (companyInformation == null) {
      return DEFAULT_COMPANY_INFORMATION;
    } else {
      return companyInformation;
    }

  }

  /**
   * @see ICompanyLookup#getCompanyInformation(String)
   */
  @Override
  public ICompanyInformation getCompanyInformation(String companyID) throws JDBException {
    // Unlike the no-argument form there is no fallback, so null is returned when no row matches.
    return getCompanyInformationFromOCM(companyID);
  }

  /**
   * @see ICompanyLookup#getCompanyCurrencyCode(String)
   */
  @Override
  public String getCompanyCurrencyCode(String companyKey) throws JDBException {
    // Null when the company has no row. The two getters below behave the same way.
    String strCurrencyCode = null;
    CompanyInfoForJavaTriggerBSFN companyInfoForJavaTriggerBSFN = getCompanyInfoForJavaTriggerBSFN(companyKey);
    if (companyInfoForJavaTriggerBSFN != null) {
      strCurrencyCode = companyInfoForJavaTriggerBSFN.getCurrencyCode();
    }

    return strCurrencyCode;
  }

  /**
   * @see ICompanyLookup#getCompanyBookToTax(String)
   */
  @Override
  public String getCompanyBookToTax(String companyKey) throws JDBException {
    String strBookToTax = null;
    CompanyInfoForJavaTriggerBSFN companyInfoForJavaTriggerBSFN = getCompanyInfoForJavaTriggerBSFN(companyKey);
    if (companyInfoForJavaTriggerBSFN != null) {
      strBookToTax = companyInfoForJavaTriggerBSFN.getBookToTax();
    }

    return strBookToTax;
  }

  /**
   * @see ICompanyLookup#getCompanyAddressBookInterface(String)
   */
  @Override
  public String getCompanyAddressBookInterface(String companyKey) throws JDBException {
    String strAddressBookInterface = null;
    CompanyInfoForJavaTriggerBSFN companyInfoForJavaTriggerBSFN = getCompanyInfoForJavaTriggerBSFN(companyKey);
    if (companyInfoForJavaTriggerBSFN != null) {
      strAddressBookInterface = companyInfoForJavaTriggerBSFN.getAddressBookInterface();
    }

    return strAddressBookInterface;
  }

  // private methods

  /**
   * Get company information for Java trigger processor
   * 
   * @param companyKey The company key
   * @return The CompanyInfoForJavaTriggerBSFN
   * @throws JDBException Thrown on error
   */
  @SuppressWarnings("unchecked")
  private CompanyInfoForJavaTriggerBSFN getCompanyInfoForJavaTriggerBSFN(String companyKey) throws JDBException {
    // Checked before the session is touched, so a null key never becomes a session map entry.
    if (companyKey == null)
      throw new NullPointerException("companyIdentifier");

    CompanyInfoForJavaTriggerBSFN companyInfoForJavaTriggerBSFN = null;

    // get current user session
    IUserSession userSession = ThreadLocalUserSession.getUserSession();

    // Without a session map nothing is kept per session, and every call reads through the table
    // again.
    if (userSession.getCompanyInfoMap() == null) {
      // create company info for java trigger bsfn
      companyInfoForJavaTriggerBSFN = createCompanyInfoForJavaTriggerBSFN(companyKey);
    } else {
      // Uses containsKey rather than a null test on get. A company with no row is stored as null
      // and is then not queried again for the rest of the session.
      if (userSession.getCompanyInfoMap().containsKey(companyKey)) {
        companyInfoForJavaTriggerBSFN = (CompanyInfoForJavaTriggerBSFN) userSession.getCompanyInfoMap().get(companyKey);
      } else {
        // create company info for java trigger bsfn
        companyInfoForJavaTriggerBSFN = createCompanyInfoForJavaTriggerBSFN(companyKey);
        // The result is stored even when null, which is what makes the containsKey test above stop
        // repeat lookups.
        userSession.getCompanyInfoMap().put(companyKey, companyInfoForJavaTriggerBSFN);
      }
    }

    return companyInfoForJavaTriggerBSFN;
  }

  /**
   * Create CompanyInfoForJavaTriggerBSFN
   * 
   * @param companyKey Company key
   * @return The CompanyInfoForJavaTriggerBSFN
   * @throws JDBException Thrown on error
   */
  private CompanyInfoForJavaTriggerBSFN createCompanyInfoForJavaTriggerBSFN(String companyKey) throws JDBException {
    CompanyInformation companyInformation = null;
    CompanyInfoForJavaTriggerBSFN companyInfoForJavaTriggerBSFN = null;

    // Null when no row matched, and then no trigger info is built.
    companyInformation = getCompanyInformationFromOCM(companyKey);
    if (companyInformation != null) {
      companyInfoForJavaTriggerBSFN = new CompanyInfoForJavaTriggerBSFN(companyInformation.getCurrencyCode(),
          companyInformation.getBookToTax(), companyInformation.getAddressBookInterface());
    }

    return companyInfoForJavaTriggerBSFN;

  }

  /**
   * Get company information from OCM
   * 
   * @param companyKey Company Key
   * @return The CompanyInformation
   * @throws JDBException Thrown on error
   */
  private CompanyInformation getCompanyInformationFromOCM(String companyKey) throws JDBException {
    if (companyKey == null)
      throw new NullPointerException("companyIdentifier");

    CompanyMasterKey companyMasterKey = null;
    CompanyInformation companyInformation = null;
    try {
      // Keys come from a shared pool of five. The borrowed key is mutated here, so it is returned
      // in finally and must not be used after release.
      companyMasterKey = (CompanyMasterKey) companyKeyDispenser.getObject();
      companyMasterKey.setCompanyID(companyKey);

      // The cast holds because the company master data factory always builds CompanyInformation
      // instances.
      companyInformation = (CompanyInformation) companyMasterTable.getSingle(companyMasterKey);

    } finally {
      companyKeyDispenser.releaseObject(companyMasterKey);
    }

    return companyInformation;

  }

}
