/*
 * Checks CompanyLookup against the company rows that JdeDatabaseStandIn registers. It reads the
 * whole ICompanyInformation of the default company and of a known company, then each single-value
 * getter. For a company number that has no row, the lookup is expected to give null and not to
 * throw.
 */
package com.brivoza.database.services.company;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.services.base.JDBServiceCache;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Company lookups on F0010 of the stand-in JDE runtime; blank values are a single space. */
class CompanyLookupTest {

    /**
     * JUnit creates a new test instance for each test method by default, so each test gets a fresh
     * JDBServiceCache and no cached result carries over between tests.
     */
    private final CompanyLookup lookup = new CompanyLookup(new JDBDatabaseAccess(), new JDBServiceCache(), null);

    @BeforeAll
    static void registerStandIn() throws Exception {
        JdeDatabaseStandIn.register();
    }

    @Test
    void readsTheDefaultCompany() throws Exception {
        // The overload without arguments is expected to read the default company.
        ICompanyInformation info = lookup.getCompanyInformation();
        assertEquals("USD", info.getCurrencyCode());
        assertEquals("Y", info.getCurrencyEnvironmentValue());
        assertTrue(info.isCurrencyEnvironment());
        // A blank column comes back as a single space, not trimmed to "".
        assertEquals(" ", info.getBookToTax());
        assertEquals("N", info.getAddressBookInterface());
    }

    @Test
    void readsAKnownCompanyAndNoneForAnUnknownOne() throws Exception {
        ICompanyInformation info = lookup.getCompanyInformation("00001");
        assertEquals("N", info.getCurrencyEnvironmentValue());
        // Together with the default company's "Y", this pins isCurrencyEnvironment to the flag
        // value: "Y" gives true, "N" gives false.
        assertFalse(info.isCurrencyEnvironment());
        assertEquals("1", info.getBookToTax());
        assertEquals("Y", info.getAddressBookInterface());
        assertNull(lookup.getCompanyInformation("00999"));
    }

    @Test
    void readsSingleValuesOfAKnownCompanyAndNullForAnUnknownOne() throws Exception {
        assertEquals("EUR", lookup.getCompanyCurrencyCode("00200"));
        assertEquals(" ", lookup.getCompanyBookToTax("00200"));
        assertEquals(" ", lookup.getCompanyAddressBookInterface("00200"));
        // Each single-value getter also answers null for an unknown company, like
        // getCompanyInformation.
        assertNull(lookup.getCompanyCurrencyCode("00999"));
        assertNull(lookup.getCompanyBookToTax("00999"));
        assertNull(lookup.getCompanyAddressBookInterface("00999"));
    }
}
