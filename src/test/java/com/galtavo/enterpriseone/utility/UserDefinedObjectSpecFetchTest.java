/*
 * Checks that UserDefinedObjectSpecFetch reads one object of each user defined kind by name and
 * maps it into the matching spec type: orchestration, service request, cross reference, rule,
 * white list, notification and composite page. One connection is opened before the first test and
 * closed after the last, so the tests share it and none closes it itself. Each getter returns a
 * list; the tests take its first element and check fields parsed from the object's XML and, where
 * the XML lacks a value, from its table columns. Several objects refer to each other by name,
 * linking the orchestration to the rule and notification tested below.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage.CompositePageSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.crossreference.CrossReferenceSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.notification.NotificationRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration.OrchestrationSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration.OrchestrationStepSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.rule.RuleSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepFormSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.whitelist.WhiteListSpec;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Reads one user defined object of each kind from the JDE database stand-in, over the SQL Server URL. */
class UserDefinedObjectSpecFetchTest {

    /**
     * Shared by every test; set in connect and closed in disconnect.
     */
    private static JdbcConnectionManager conn;

    @BeforeAll
    static void connect() throws Exception {
        // Registration has to come before centralObjects opens the connection.
        JdeDatabaseStandIn.register();
        conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_MSSQL);
    }

    @AfterAll
    static void disconnect() {
        conn.closeConnection();
    }

    @Test
    void orchestration() throws Exception {
        // The size check asserts that a lookup by name yields exactly one object.
        List<OrchestrationSpec> orchs = UserDefinedObjectSpecFetch.getOrchestration("ORC_55OPENORD", conn);
        assertEquals(1, orchs.size());
        OrchestrationSpec orch = orchs.get(0);
        // the name from the XML (declared UTF-16, stored as UTF-8) wins over column 3
        assertEquals("55 Open Orders – Follow-up", orch.getName());
        assertEquals("PUBLIC", orch.getUser());
        assertEquals("Finds the late open orders of a branch and notifies it", orch.getDescription());
        // Input types come back as a list of maps, keyed here by the attribute name.
        assertEquals("Branch", orch.getInputTypes().get(0).get("name"));
        // Step 1 is the second step, the one that calls the rule read in the rule test; its true
        // actions hold the notification read in the notification test.
        OrchestrationStepSpec rule = orch.getOrchestrationSteps().get(1);
        assertEquals("RUL_55LATE", rule.getOmwObjectName());
        assertEquals("NTF_55LATEORD", rule.getTrueActions().get(0).getOmwObjectName());
        // Output mappings of the first step are maps too; the OrderNumber variable is the one the
        // notification subject refers to.
        assertEquals("OrderNumber",
                orch.getOrchestrationSteps().get(0).getOutputMappings().getOrchOutputMappings().get(0).get("variable"));
    }

    @Test
    void serviceRequest() throws Exception {
        ServiceRequestSpec sreq = UserDefinedObjectSpecFetch.getServiceRequest("SRE_55ORDINQ", conn).get(0);
        assertEquals("55 Open Orders of a Branch", sreq.getName());
        assertTrue(sreq.isReturnFromAllForms());
        // Service request steps come in several kinds; the first must be a form step for the form
        // fields below to exist.
        ServiceRequestStepFormSpec form = assertInstanceOf(ServiceRequestStepFormSpec.class, sreq.getServiceRequests().get(0));
        assertEquals("P4210_W4210E", form.getAppId());
        assertEquals("ZJDE0001", form.getVersion());
        assertEquals("Branch", form.getFormActions().get(0).getMappedTo());
        assertEquals("Find", form.getFormActions().get(1).getAction());
        // Return controls are keyed by the string "1" and their columns by the long 42; variable()
        // reads the column's mapped variable.
        assertEquals("DaysOpen", form.getReturnControls().get("1").getColumns().get(42L).variable());
    }

    @Test
    void crossReference() throws Exception {
        CrossReferenceSpec xref = UserDefinedObjectSpecFetch.getCrossReference("XRF_55CUST", conn).get(0);
        assertEquals("WebShopCustomer", xref.getObjectType());
        // Input and output keys are lists in stored order, so AddressNumber must come before
        // ShipTo.
        assertEquals(List.of("ShopCustomerId"), xref.getInputKeys());
        assertEquals(List.of("AddressNumber", "ShipTo"), xref.getOutputKeys());
        assertEquals("55", xref.getProductCode());
    }

    @Test
    void rule() throws Exception {
        RuleSpec rule = UserDefinedObjectSpecFetch.getRule("RUL_55LATE", conn).get(0);
        assertEquals("all", rule.getMatchType());
        // Match type "all" applies across the two conditions.
        assertEquals(2, rule.getConditions().size());
        assertEquals("greaterThan", rule.getConditions().get(0).operator());
        // value2 carries both the compared value and a flag marking it as a literal rather than a
        // variable.
        assertEquals("30", rule.getConditions().get(0).value2().value());
        assertTrue(rule.getConditions().get(0).value2().literalValue());
    }

    @Test
    void whiteList() throws Exception {
        WhiteListSpec wl = UserDefinedObjectSpecFetch.getWhiteList("WHL_55BRANCH", conn).get(0);
        assertEquals("WLIST", wl.getType());
        assertEquals("FollowUpBranch", wl.getObjectType());
        assertEquals(List.of("Branch"), wl.getInputKeys());
    }

    @Test
    void notification() throws Exception {
        NotificationRequestSpec ntf = UserDefinedObjectSpecFetch.getNotification("NTF_55LATEORD", conn).get(0);
        // The subject keeps the ${OrderNumber} placeholder as stored; nothing expands it.
        assertEquals("Sales order ${OrderNumber} is late", ntf.getMessageSubject());
        assertEquals(3, ntf.getInputs().size());
        assertEquals("P4210", ntf.getShortcut().getApplication());
        // The shortcut's form interconnect lists its inputs; the first has id 3.
        assertEquals(3L, ntf.getShortcut().getFormInterconnect().getFormInputs().get(0).id());
    }

    @Test
    void compositePage() throws Exception {
        CompositePageSpec page = UserDefinedObjectSpecFetch.getCompositePage("CPG_55ORDDESK", conn).get(0);
        // no name in the XML: column 3 is used; the user has no asterisk to drop
        assertEquals("Order Desk", page.getName());
        assertEquals("SLS01", page.getUser());
        assertEquals("1.0", page.getVersion());
        // The container has its own name, distinct from the page name, and holds two nested
        // containers.
        assertEquals("Order Desk – M30", page.getContainer().getName());
        assertEquals(2, page.getContainer().getContainers().size());
        // The title catalog is keyed by strings, not numbers.
        assertEquals("Open orders", page.getTitleCatalog().get("1").getTabName());
        // The content at index 1 points to R5542001, the report read in the batch engine fetch
        // test.
        assertEquals("R5542001", page.getContents().get(1).getContentData().getReportId());
    }
}
