/*
 * Covers two ways of reading event rules. f98740 fills an E1UniversalBatchEngine with its sections
 * and events, and also collects its event variables, data dictionary aliases, called functions and
 * their data structures. BusinessFunctionEventRules reads the rules for each function of an NER
 * that f9860 and f9862 have already loaded from the object librarian. The kinds helper turns an
 * event's rules into their classes, so rule order can be checked in one assertion.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.enterpriseone.utility.spec.Assign;
import com.galtavo.enterpriseone.utility.spec.BusinessFunctionCall;
import com.galtavo.enterpriseone.utility.spec.Comment;
import com.galtavo.enterpriseone.utility.spec.Else;
import com.galtavo.enterpriseone.utility.spec.EndIf;
import com.galtavo.enterpriseone.utility.spec.EventRuleAbstract;
import com.galtavo.enterpriseone.utility.spec.FileIO;
import com.galtavo.enterpriseone.utility.spec.FileIoParameter;
import com.galtavo.enterpriseone.utility.spec.LogicControl;
import com.galtavo.enterpriseone.utility.spec.SpecEvent;
import com.galtavo.enterpriseone.utility.spec.SpecFormSection;
import com.galtavo.enterpriseone.utility.spec.SystemFunction;
import com.galtavo.enterpriseone.utility.spec.bsfn.BsfnNerCDesign;
import com.galtavo.enterpriseone.utility.spec.bsfn.Function;
import com.galtavo.enterpriseone.utility.spec.rda.E1UniversalBatchEngine;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Reads the event rules of a report and of an NER business function from F98740 and F98741 of the JDE database stand-in. */
class EventRuleSpecFetchTest {

    @BeforeAll
    static void registerStandIn() throws Exception {
        JdeDatabaseStandIn.register();
    }

    /**
     * Uses each rule's runtime class, so the assertions compare exact subclasses in order.
     */
    private static List<Class<?>> kinds(SpecEvent event) {
        return event.getEventRules().stream().<Class<?>>map(EventRuleAbstract::getClass).toList();
    }

    @Test
    void loadsReportSectionEventsAndReportVariables() throws Exception {
        JdbcConnectionManager conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_MSSQL);
        try {
            // Created empty with only the report name, then filled in place by f98740.
            E1UniversalBatchEngine ube = new E1UniversalBatchEngine("R5542001");
            EventRuleSpecFetch.f98740(ube, conn);

            assertFalse(ube.isParseError());
            // the report scope variables (event 65535) are read but belong to no section
            assertEquals(Set.of("3"), ube.getEvents().keySet());
            SpecFormSection section = ube.getEvents().get("3");
            assertEquals("RDA", section.getType());
            // Controls are keyed by Long and events by Double. 0L and 13.0 box to those types, and
            // an int or long event key would find nothing.
            SpecEvent doSection = section.getControls().get(0L).getEvents().get(13.0);
            assertEquals(List.of(Comment.class, LogicControl.class, BusinessFunctionCall.class, Assign.class, Else.class,
                    Assign.class, EndIf.class), kinds(doSection));
            BusinessFunctionCall call = (BusinessFunctionCall) doSection.getEventRules().get(2);
            // Parameters are keyed by Long. Parameter 4 is an output, and parameter 2 is passed as
            // the literal "24".
            assertEquals("OUT", call.getParameters().get(4L).getDirection());
            assertEquals("24", call.getParameters().get(2L).getLiteralValue());
            // toString gives the readable form of an assignment, with the section id, the target
            // field and the source variable.
            assertEquals("RV Sec ID:3 (12) = VA evt_mnTargetAmount_AA", doSection.getEventRules().get(3).toString());
            // A disabled rule stays in the list and is flagged, not left out.
            assertTrue(doSection.getEventRules().get(5).isDisabled());

            // Side results gathered while reading the rules. Only the keys are checked.
            assertEquals(Set.of(1L, 2L), ube.getEventVariables().keySet());
            assertEquals(Set.of("AA", "MATH01"), ube.getDdItems().keySet());
            assertEquals(Set.of("GetBranchSalesTarget"), ube.getCalledBsfns().keySet());
            assertEquals(Set.of("D5542010"), ube.getCalledObjectDstrs().keySet());
        } finally {
            conn.closeConnection();
        }
    }

    @Test
    void loadsRulesOfEachBusinessFunction() throws Exception {
        // Needs two connections: ol for the object librarian records, and py (Oracle central
        // objects) for the rules.
        JdbcConnectionManager ol = BusinessFunctionSpecFetchTest.objectLibrarian();
        JdbcConnectionManager py = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_ORACLE);
        try {
            BsfnNerCDesign bsfn = (BsfnNerCDesign) BusinessFunctionSpecFetch.f9860(ol, "N5542020");
            BusinessFunctionSpecFetch.f9862(bsfn, ol);
            // Reads rules for the functions that f9862 already put into bsfn, so it has to come
            // after f9862.
            EventRuleSpecFetch.BusinessFunctionEventRules(bsfn, py);

            Function function = bsfn.getFunctions().get("ValidateBranchSalesTarget");
            assertEquals(Set.of(1L), function.getEventVariables().keySet());
            // A function's body is its event keyed by 0.0.
            SpecEvent body = function.getEvents().get(0.0);
            assertEquals(List.of(FileIO.class, LogicControl.class, Assign.class, Else.class, SystemFunction.class,
                    EndIf.class), kinds(body));
            FileIO fetch = (FileIO) body.getEventRules().get(0);
            assertEquals("FetchSingle", fetch.getOperation());
            // The first key column is MCU, filled from the processing option template D5542010 and
            // not from a variable.
            FileIoParameter key = fetch.getTableColumnOperations().get(0);
            assertEquals("MCU", key.getToAlias());
            assertEquals(FileIoParameter.PO_TEMPL, key.getFromType());
            assertEquals("D5542010", key.getFromTemplate());
            // The fetch also leaves a per-table record of the operation in bsfn's tables.
            assertEquals("FetchSingle", bsfn.getTables().get("F5542010").getOperation());
        } finally {
            // Both connections are closed in the finally block, whatever the test outcome.
            ol.closeConnection();
            py.closeConnection();
        }
    }
}
