/*
 * Checks that the three InteractiveApplicationFdaSpecFetch readers fill one
 * E1InteractiveApplication from rows of F98750, F98751 and F98753. The first test opens a SQL
 * Server type connection through the shared centralObjects helper and runs f98750, f98751 and
 * f98753 in that order on the same object. It closes the connection in a finally block, and only
 * then inspects the forms, controls, texts and data dictionary items left in memory. The second
 * test runs f98751 alone over an Oracle type connection and checks that a record type the reader
 * does not handle raises a parse error, while what was read before it is kept.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.enterpriseone.utility.spec.fda.E1Form;
import com.galtavo.enterpriseone.utility.spec.fda.E1InteractiveApplication;
import com.galtavo.enterpriseone.utility.spec.fda.FdaCheckbox;
import com.galtavo.enterpriseone.utility.spec.fda.FdaEditControl;
import com.galtavo.enterpriseone.utility.spec.fda.FdaFormProperties;
import com.galtavo.enterpriseone.utility.spec.fda.FdaGridColumn;
import com.galtavo.enterpriseone.utility.spec.fda.FdaHyperButtonContainer;
import com.galtavo.enterpriseone.utility.spec.fda.FdaRadioButton;
import com.galtavo.enterpriseone.utility.spec.fda.FdaSubForm;
import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Reads interactive application specs from F98750, F98751 and F98753 of the JDE database stand-in. */
class InteractiveApplicationFdaSpecFetchTest {

    /**
     * Runs once, before any test calls openConnection, so every connection the tests open comes
     * after the registration.
     */
    @BeforeAll
    static void registerStandIn() throws Exception {
        JdeDatabaseStandIn.register();
    }

    @Test
    void loadsApplicationWhole() throws Exception {
        // centralObjects is the package-private helper of UniversalBatchEngineRdaSpecFetchTest and
        // returns a connection that is already open, which is why the try starts only after it.
        JdbcConnectionManager conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_MSSQL);
        E1InteractiveApplication appl = new E1InteractiveApplication("P5542010");
        try {
            // All three calls add to the same appl, so the asserts below check the combined result
            // of the three tables, not any one of them alone.
            InteractiveApplicationFdaSpecFetch.f98750(appl, conn);
            InteractiveApplicationFdaSpecFetch.f98751(appl, conn);
            InteractiveApplicationFdaSpecFetch.f98753(appl, conn);
        } finally {
            // Closing in finally releases the connection even when a reader throws; the asserts
            // run after the close, so they only read state already held by appl.
            conn.closeConnection();
        }

        assertFalse(appl.isParseError());
        assertEquals(13, appl.getTextIds().size());
        // The title is reached in two steps: the properties hold only a text id, and getTextIds
        // maps that id to the entry that carries the text.
        assertEquals("Held Sales Order Review", appl.getTextIds().get(appl.getProperties().getTextId()).getText());
        // The expected list is in ascending name order, so this also pins the iteration order of
        // getForms(), with the subform name sorting first.
        assertEquals(List.of("S5542010C", "W5542010A", "W5542010B"), List.copyOf(appl.getForms().keySet()));
        assertEquals(1, appl.getBitmapStrip().size());
        assertEquals(1, appl.getComObjects().size());

        // Find/browse: grid with its columns in the form's controls, entry point from F98753
        E1Form browse = appl.getForms().get("W5542010A");
        FdaFormProperties browseProps = assertInstanceOf(FdaFormProperties.class, browse.getFormProperties());
        assertEquals("FIND_BROWSE", browseProps.getFormType());
        assertTrue(browseProps.isEntryPoint());
        assertEquals("V5542010", browse.getGridProperties().getBsvwName());
        // getObjectTitleWithType joins a type prefix and the title of the object with that id on
        // that form; for example, object 1 of W5542010A gives "GRID Held Orders".
        assertEquals("GRID Held Orders", appl.getObjectTitleWithType("W5542010A", 1));
        Map<Long, FormSectionControl> browseControls = appl.getControls().get("W5542010A");
        assertInstanceOf(FdaEditControl.class, browseControls.get(2L));
        assertInstanceOf(FdaHyperButtonContainer.class, browseControls.get(3L));
        // The filter keeps the map's iteration order, so the four grid columns must come out as
        // DCTO, AN8, SHAN, NXTR, with other control kinds skipped.
        assertEquals(List.of("DCTO", "AN8", "SHAN", "NXTR"), browseControls.values().stream()
                .filter(FdaGridColumn.class::isInstance).map(FormSectionControl::getDbAlias).collect(Collectors.toList()));
        // The cast relies on id 13 being one of the grid columns counted just above; the spec
        // marks it as not visible.
        assertFalse(((FdaGridColumn) browseControls.get(13L)).isVisible());
        assertEquals("GC Sold To", appl.getObjectTitleWithType("W5542010A", 12));
        assertEquals("HC Find", appl.getObjectTitleWithType("W5542010A", 21));
        assertEquals("SHAN", browse.getParentChildKey().getChildAlias());

        // Fix/inspect: controls by kind, tab pages, interconnect, hyper item, text block, subform
        E1Form revise = appl.getForms().get("W5542010B");
        assertEquals("FIX_INSPECT", revise.getFormProperties().getFormType());
        assertFalse(revise.getFormProperties().isEntryPoint());
        Map<Long, FormSectionControl> reviseControls = appl.getControls().get("W5542010B");
        assertInstanceOf(FdaEditControl.class, reviseControls.get(1L));
        assertInstanceOf(FdaCheckbox.class, reviseControls.get(2L));
        assertInstanceOf(FdaRadioButton.class, reviseControls.get(3L));
        assertInstanceOf(FdaRadioButton.class, reviseControls.get(4L));
        assertEquals("FC Release Hold", appl.getObjectTitleWithType("W5542010B", 2));
        assertEquals("FC Rush", appl.getObjectTitleWithType("W5542010B", 4));
        // Generic controls such as the tab control sit in getFormGenericControls of the form, not
        // in the getControls map of the application.
        assertEquals("TAB_CONTROL", revise.getFormGenericControls().get(5L).getControlType());
        assertEquals("TAB Hold", appl.getObjectTitleWithType("W5542010B", 32));
        // Entry 1 of tab page 2's children points to object id 2, which is the Release Hold
        // checkbox asserted at id 2L above.
        assertEquals(2L, revise.getTabPages().get(2).getTabChildren().get(1).getChildObjectId());
        assertEquals("HC &Release Hold/Ctrl+R", appl.getObjectTitleWithType("W5542010B", 21));
        // Interconnect entry 2 carries both the direction marker and the alias it maps to.
        assertEquals("<->", revise.getInterconnectStructure().getStructure().get(2L).getDirection());
        assertEquals("AN8", revise.getInterconnectStructure().getStructure().get(2L).getToAlias());
        // Text block 6 is split into segments; segment 1 refers to text id 12 rather than holding
        // its text.
        assertEquals(12L, revise.getTextSegments().get(6L).getSegments().get(1L).getFdaTextId());
        // getSubFormProxies is keyed by the hosting form and names the subform it embeds.
        assertEquals("S5542010C", appl.getSubFormProxies().get("W5542010B").getSubFormProxyName());

        // A subform's properties come back as FdaSubForm, not FdaFormProperties, and carry their
        // own title text id.
        FdaSubForm subForm = assertInstanceOf(FdaSubForm.class, appl.getForms().get("S5542010C").getFormProperties());
        assertEquals("Customer Hold Summary", appl.getTextIds().get(subForm.getFormTitleId()).getText());
        // containsAll allows the data dictionary map to hold more items than these five.
        assertTrue(appl.getDdItems().keySet().containsAll(List.of("MCU", "DCTO", "AN8", "SHAN", "NXTR")));
    }

    @Test
    void uncodedRecordTypeStopsTheLoad() throws Exception {
        // This test uses the Oracle connection type where the first used SQL Server, through the
        // same helper.
        JdbcConnectionManager conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_ORACLE);
        E1InteractiveApplication appl = new E1InteractiveApplication("P5542012");
        try {
            // Only f98751 runs, so any record that stops the load comes from F98751.
            InteractiveApplicationFdaSpecFetch.f98751(appl, conn);
        } finally {
            conn.closeConnection();
        }

        assertTrue(appl.isParseError());
        // The message ends with the record type number, 12, that the reader did not handle.
        assertEquals("APPL REC type not coded 12", appl.getException().getMessage());
        // The form read before the failing record is still in appl, so a parse error does not
        // discard earlier results.
        assertEquals("FIX_INSPECT", appl.getForms().get("W5542012A").getFormProperties().getFormType());
    }
}
