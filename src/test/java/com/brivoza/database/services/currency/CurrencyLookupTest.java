/*
 * Checks CurrencyLookup.getCurrencyDecimals: a currency with a row yields its number of decimals,
 * and an unknown code yields null.
 */
package com.brivoza.database.services.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.services.base.JDBServiceCache;

import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Currency decimals from F0013 of the stand-in JDE runtime. */
class CurrencyLookupTest {

    @Test
    void readsTheDecimalsOfAKnownCurrencyAndNullForAnUnknownOne() throws Exception {
        JdeDatabaseStandIn.register();
        CurrencyLookup lookup = new CurrencyLookup(new JDBDatabaseAccess(), new JDBServiceCache(), null);
        assertEquals(3, lookup.getCurrencyDecimals("BHD"));
        // assertNull can only pass if the method returns a reference type, because an autoboxed
        // int is never null.
        assertNull(lookup.getCurrencyDecimals("XYZ"));
    }
}
