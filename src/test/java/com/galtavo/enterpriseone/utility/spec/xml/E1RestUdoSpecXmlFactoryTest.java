/*
 * Checks that E1RestUdoSpecXmlFactory.getRestUdoFromXml turns user defined object XML into spec
 * objects. A ServiceRequest root becomes a ServiceRequestSpec, and each step under
 * serviceRequestSteps becomes the step subclass chosen by its type attribute, keyed in document
 * order from 0. One shared document, STEPS, holds a step of each of the eight types; the first
 * test reads it back field by field. The last test edits copies of it so that a batch list wrapper
 * holds a child of the wrong name. The middle test feeds an unknown root and an unknown step type
 * and checks the exact messages.
 */
package com.galtavo.enterpriseone.utility.spec.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepAbstractSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepAttachmentSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepBatchSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepConnectorSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepCustomSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepDataRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepFormSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepMessageSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepWatchListSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.UdoDataSelectionPredicate;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** The root dispatch of the user defined object XML and the parsers of the service request steps. */
class E1RestUdoSpecXmlFactoryTest {

    /**
     * Eight steps, one per type value, in the order the test indexes them 0 to 7. List parts nest
     * a wrapper and its items under the same element name, as criteria inside criteria, and the
     * last test depends on that exact text when it renames the inner element.
     */
    private static final String STEPS = """
            <ServiceRequest><name>55 Every Step</name><serviceRequestSteps>
              <step type="attachments" appOID="P00251_W00251D" version="ZJDE0001">
                <appendOnNewLine>false</appendOnNewLine><htmlText>true</htmlText><richText>false</richText><blobTable>true</blobTable>
              </step>
              <step type="batch"><launchUBERequest>
                <reportName>R5542001</reportName><reportVersion>XJDE0002</reportVersion>
                <dataSelection><criteria><criteria>
                  <subject><view>V4211A</view><dictItem>DCTO</dictItem></subject>
                  <predicate><table>true</table><view>V4211A</view><dictItem>DCT4</dictItem><processingOption>false</processingOption></predicate>
                  <comparisonType>EQUAL</comparisonType><operator>AND</operator>
                </criteria></criteria></dataSelection>
                <dataSequence><orderByColumns><orderByColumns><seq>1</seq><table>F4211</table><dictItem>MCU</dictItem></orderByColumns></orderByColumns></dataSequence>
              </launchUBERequest></step>
              <step type="connector"><connectorRequest>
                <endpoint>https://shop.example/orders</endpoint>
                <additionalParts><additionalParts><name>metadata</name><partBody>{"branch":"M30"}</partBody><contentType>application/json</contentType></additionalParts></additionalParts>
              </connectorRequest></step>
              <step type="customServiceRequest">
                <attributesToSet><attributesToSet name="Branch"><input>BranchInput</input></attributesToSet></attributesToSet>
                <bsfnReturnControls><bsfnReturnControls><controlID>5</controlID><variable>CreditLimit</variable><title>Credit Limit</title></bsfnReturnControls></bsfnReturnControls>
              </step>
              <step type="dataRequest"><dataRequest>
                <targetName>F4211</targetName>
                <query><complexQuery><complexQuery><query><condition><condition>
                  <controlId>F4211.MCU</controlId><operator>EQUAL</operator><value><value><content>M30</content></value></value>
                </condition></condition></query></complexQuery></complexQuery></query>
              </dataRequest></step>
              <step type="formRequest" appOID="P4210_W4210E" version="ZJDE0001">
                <formActions><formActions type="input"><controlID>19</controlID><mappedTo>Branch</mappedTo></formActions></formActions>
              </step>
              <step type="message"><messageRequest><messageDetails><send_message_ext>
                <subject>Late orders</subject>
                <shortcut><application>P4210</application><formInterconnect><formInputs><formInputs><id>3</id><value>OrderNumber</value></formInputs></formInputs></formInterconnect></shortcut>
              </send_message_ext></messageDetails></messageRequest></step>
              <step type="watchlist"><watchlistRequest><watchlistObjectName>WL_55LATE</watchlistObjectName></watchlistRequest></step>
            </serviceRequestSteps></ServiceRequest>
            """;

    @Test
    void readsAStepOfEachServiceRequestKind() throws Exception {
        // assertInstanceOf both checks the type the root dispatch picked and returns the cast
        // value, so a wrong dispatch fails here rather than as a ClassCastException later.
        ServiceRequestSpec sreq = assertInstanceOf(ServiceRequestSpec.class, E1RestUdoSpecXmlFactory.getRestUdoFromXml(STEPS));
        Map<Integer, ServiceRequestStepAbstractSpec> steps = sreq.getServiceRequests();
        // Eight is the number of step elements in STEPS, so a step that was dropped shows here
        // before an index lookup returns null.
        assertEquals(8, steps.size());

        // Keys are Integer positions in document order, so get(0) is the attachments step; appId
        // comes from its appOID attribute, the four flags from child element text.
        ServiceRequestStepAttachmentSpec attachment = assertInstanceOf(ServiceRequestStepAttachmentSpec.class, steps.get(0));
        assertEquals("P00251_W00251D", attachment.getAppId());
        assertFalse(attachment.isAppendOnNewLine());
        assertTrue(attachment.isHtmlText());
        assertFalse(attachment.isRichText());
        assertTrue(attachment.isBlobTable());

        ServiceRequestStepBatchSpec batch = assertInstanceOf(ServiceRequestStepBatchSpec.class, steps.get(1));
        assertEquals("R5542001", batch.getReportName());
        // get(0) is the only criterion in dataSelection; its predicate holds table and
        // processingOption as booleans parsed from the text true and false.
        UdoDataSelectionPredicate predicate = batch.getDataSelection().get(0).getPredicate();
        assertTrue(predicate.isTable());
        assertFalse(predicate.isProcessingOption());
        assertEquals("MCU", batch.getDataSequencing().get(0).getDictItem());

        ServiceRequestStepConnectorSpec connector = assertInstanceOf(ServiceRequestStepConnectorSpec.class, steps.get(2));
        // Additional parts are keyed by their name child, and the JSON text in partBody comes back
        // unchanged through getBody.
        assertEquals("{\"branch\":\"M30\"}", connector.getAdditionalParts().get("metadata").getBody());

        ServiceRequestStepCustomSpec custom = assertInstanceOf(ServiceRequestStepCustomSpec.class, steps.get(3));
        assertEquals("BranchInput", custom.getAttributesToSet().get("Branch").getInput());
        // Return controls are keyed by controlID as a long, so the lookup must use 5L; an int 5
        // would box to an Integer, which never equals a Long key, and get would return null.
        assertEquals("CreditLimit", custom.getBsfnReturnControls().get(5L).variable());
        assertEquals("Credit Limit", custom.getBsfnReturnControls().get(5L).title());

        ServiceRequestStepDataRequestSpec data = assertInstanceOf(ServiceRequestStepDataRequestSpec.class, steps.get(4));
        assertEquals("F4211", data.getTargetName());
        // Conditions are flattened out of the complexQuery, query and condition nesting into a
        // list; the first carries controlId as its id and the content of its first value.
        assertEquals("F4211.MCU", data.getConditions().get(0).getId());
        assertEquals("M30", data.getConditions().get(0).getValue().content());

        ServiceRequestStepFormSpec form = assertInstanceOf(ServiceRequestStepFormSpec.class, steps.get(5));
        assertEquals("P4210_W4210E", form.getAppId());
        assertEquals("Branch", form.getFormActions().get(0).getMappedTo());

        ServiceRequestStepMessageSpec message = assertInstanceOf(ServiceRequestStepMessageSpec.class, steps.get(6));
        assertEquals("Late orders", message.getSubject());
        assertEquals("P4210", message.getShortCut().getApplication());
        // Form inputs are keyed by a long id as return controls are, hence 3L.
        assertEquals("OrderNumber", message.getShortCut().getFormInterconnects().get(3L).value());

        ServiceRequestStepWatchListSpec watchlist = assertInstanceOf(ServiceRequestStepWatchListSpec.class, steps.get(7));
        assertEquals("WL_55LATE", watchlist.getWatchlistObjectName());
    }

    @Test
    void rejectsUnknownRootAndStepType() {
        // A root other than ServiceRequest is rejected with a message naming the element.
        Exception root = assertThrows(Exception.class, () -> E1RestUdoSpecXmlFactory.getRestUdoFromXml("<Report><name>R1</name></Report>"));
        assertEquals("Unknown root element Report", root.getMessage());
        // A step whose type matches none of the eight known values fails with a message carrying
        // that value; the empty step is enough for the check to fire.
        Exception step = assertThrows(Exception.class, () -> E1RestUdoSpecXmlFactory.getRestUdoFromXml(
                "<ServiceRequest><serviceRequestSteps><step type=\"report\"/></serviceRequestSteps></ServiceRequest>"));
        assertEquals("Invalid Step Type report", step.getMessage());
    }

    @Test
    void rejectsAStrayElementInBatchSelectionAndSequence() {
        // The first replace turns only the inner orderByColumns start tag, the one followed by
        // seq, into column, and the second its matching end tag, leaving the outer wrapper;
        // parsing must fail because the wrapper holds an element of another name.
        String sequence = STEPS.replace("<orderByColumns><seq>", "<column><seq>").replace("MCU</dictItem></orderByColumns>", "MCU</dictItem></column>");
        assertThrows(Exception.class, () -> E1RestUdoSpecXmlFactory.getRestUdoFromXml(sequence));
        // Likewise only the inner criteria pair becomes criterion, since just the outer start tag
        // is followed directly by another criteria start tag, and the parse must throw.
        String selection = STEPS.replace("<criteria><criteria>", "<criteria><criterion>").replace("</criteria></criteria>", "</criterion></criteria>");
        assertThrows(Exception.class, () -> E1RestUdoSpecXmlFactory.getRestUdoFromXml(selection));
    }
}
