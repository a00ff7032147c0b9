/*
 * Checks the SQL text and bind values that RoleLookupSelectionFactory and RoleChooserSelectFactory
 * build from their keys. It then runs the lookup selection on VJDBJROLE to see which role row
 * matches a pathcode, environment and date.
 */
package com.brivoza.database.services.role;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brivoza.base.datatypes.SqlDate;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.base.JDBTable;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** The SQL of the role selections, and the roles of user PSMITH they select on the stand-in JDE runtime. */
class RoleSelectionFactoriesTest {

    private static final SqlDate JUNE_2024 = new SqlDate(Date.valueOf("2024-06-01").getTime());

    /**
     * appendSql writes ? placeholders into the builder and adds the bound values to the list in
     * placeholder order. This helper returns only the text, so the caller checks the values
     * separately.
     */
    private static String sql(JDBSelection selection, List<Object> values) {
        StringBuilder sql = new StringBuilder();
        selection.appendSql(sql, values);
        return sql.toString();
    }

    @Test
    void writesEachKindOfCondition() {
        List<Object> values = new ArrayList<>();
        RoleLookupKey key = new RoleLookupKey("PSMITH", new String[] { "PY920", "PD920" }, "JPY920", "F", JUNE_2024, true);
        assertEquals("(RLTOROLE = ? AND EXISTS (SELECT 1 FROM VJDBJEFPC WHERE (EMENHV01 = ? AND EMPATHCD IN (?, ?)"
                + " AND LLUSER = RLFRROLE)) AND EXISTS (SELECT 1 FROM VJDBJEFPC WHERE (LLLL = ? AND LLUSER = RLFRROLE))"
                + " AND (ROLNGP = ? OR ROLNGP = ?) AND RLEFTB <= ? AND (RLEFTE IS NULL OR RLEFTE > ?) AND RLFUROLE1 = ?)",
                sql(RoleLookupSelectionFactory.INSTANCE.newSelection(key), values));
        // There is one value per ?, in SQL order. Two pathcodes give IN (?, ?) and bind both.
        // ROLNGP binds " " and "F". The date is bound twice, for the start and end bounds.
        assertEquals(List.of("PSMITH", "1", "PY920", "PD920", "JPY920", " ", "F", JUNE_2024, JUNE_2024, "1"), values);

        // Cleared so that the chooser's assertion sees only its own two values.
        values.clear();
        assertEquals("(RLFRROLE = ? AND RLROLETP = ?)",
                sql(RoleChooserSelectFactory.INSTANCE.newSelection(new RoleChooserKey("FINANCE", "U")), values));
        assertEquals(List.of("FINANCE", "U"), values);
    }

    /**
     * Builds a key with a null fourth argument and false. It selects at most one row of VJDBJROLE
     * with the lookup data factory's fields, and maps that row to RoleInformation, or returns null
     * when nothing matches.
     */
    private static RoleInformation role(String[] pathcodes, String environment, String date) throws Exception {
        RoleLookupKey key = new RoleLookupKey("PSMITH", pathcodes, environment, null,
                new SqlDate(Date.valueOf(date).getTime()), false);
        JDBFieldMap row = new JDBDatabaseAccess().selectSingleRow(new JDBTable("VJDBJROLE"),
                RoleLookupDataFactory.INSTANCE.getFields(), RoleLookupSelectionFactory.INSTANCE.newSelection(key), null);
        return row == null ? null : (RoleInformation) RoleLookupDataFactory.INSTANCE.newObject(row);
    }

    @Test
    void selectsTheRolesOfAUserByPathcodeEnvironmentAndDate() throws Exception {
        JdeDatabaseStandIn.register();
        assertEquals("FINANCE", role(new String[] { "PY920" }, "JPY920", "2024-06-01").role());
        assertEquals("SALES", role(new String[] { "DV920" }, "JDV920", "2024-06-01").role());
        // Pathcode and environment must both match: PY920 with JDV920 finds nothing, and so do no
        // pathcodes with no environment.
        assertNull(role(new String[] { "PY920" }, "JDV920", "2024-06-01"));
        assertNull(role(new String[0], null, "2024-06-01"));

        // With null pathcodes, a row is still found for JPD910 on the earlier date. On the later
        // date that date is past the row's expiration, so no row is found.
        RoleInformation archive = role(null, "JPD910", "2019-06-01");
        assertEquals("Archive", archive.description());
        assertEquals("2023-12-31", archive.expiration().toString());
        assertNull(role(null, "JPD910", "2024-06-01"));
    }
}
