/*
 * Checks E1GbrSpecFactory.getEventRuleFromXml, which parses a GBRSpec XML stream into rules on a
 * SpecEvent and, along the way, fills five lookup maps: variables, data dictionary items, business
 * functions, data structures and tables. Every test wraps its fragment in a GBRSpec root through
 * parse and reads back the event's rule list. The fixtures are instance fields, so under JUnit's
 * default per-method lifecycle each test starts with a fresh event and empty maps.
 */
package com.galtavo.enterpriseone.utility.spec.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.enterpriseone.utility.datadictionary.DdItem;
import com.galtavo.enterpriseone.utility.spec.Assign;
import com.galtavo.enterpriseone.utility.spec.BusinessFunctionCall;
import com.galtavo.enterpriseone.utility.spec.Comment;
import com.galtavo.enterpriseone.utility.spec.Else;
import com.galtavo.enterpriseone.utility.spec.EndIf;
import com.galtavo.enterpriseone.utility.spec.EndWhile;
import com.galtavo.enterpriseone.utility.spec.EventRuleAbstract;
import com.galtavo.enterpriseone.utility.spec.EventRuleVariableSpec;
import com.galtavo.enterpriseone.utility.spec.FileIO;
import com.galtavo.enterpriseone.utility.spec.FileIoParameter;
import com.galtavo.enterpriseone.utility.spec.FormInterconnect;
import com.galtavo.enterpriseone.utility.spec.Invoke;
import com.galtavo.enterpriseone.utility.spec.LogicControl;
import com.galtavo.enterpriseone.utility.spec.ReportInterconnect;
import com.galtavo.enterpriseone.utility.spec.SpecEvent;
import com.galtavo.enterpriseone.utility.spec.SystemFunction;
import com.galtavo.enterpriseone.utility.spec.dstr.DstrDesign;
import com.galtavo.enterpriseone.utility.spec.template.TableUse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class E1GbrSpecFactoryTest {

    /**
     * Collects both the parsed rules and the event options.
     */
    private final SpecEvent event = new SpecEvent();
    /**
     * TreeMaps give sorted keys, though the asserts compare key sets and do not depend on that
     * order.
     */
    private final Map<Long, EventRuleVariableSpec> variables = new TreeMap<>();
    private final Map<String, DdItem> ddItems = new TreeMap<>();
    private final Map<String, String> bsfns = new TreeMap<>();
    private final Map<String, DstrDesign> dstrs = new TreeMap<>();
    private final Map<String, TableUse> tables = new TreeMap<>();

    /**
     * Wraps the fragment in a GBRSpec root, encodes it as UTF-8 and returns the event's rule list,
     * so rules added before an exception stay visible afterwards.
     */
    private List<EventRuleAbstract> parse(String rules) throws Exception {
        E1GbrSpecFactory.getEventRuleFromXml(new ByteArrayInputStream(("<GBRSpec>" + rules + "</GBRSpec>")
                .getBytes(StandardCharsets.UTF_8)), event, variables, ddItems, bsfns, dstrs, tables);
        return event.getEventRules();
    }

    /**
     * Shared by two tests; the tmplName values of both elements are what go into the dstrs map.
     */
    private static final String INTERCONNECTS = "<GBRFI applicationName=\"P01012\" formName=\"W01012B\" versionDesc=\"ZJDE0001\""
            + " tmplName=\"D01012B\"/><GBRRI reportName=\"R01402W\" toSectionID=\"1\" versionDesc=\"XJDE0001\" tmplName=\"T01402W\"/>";

    @Test
    void everyRuleKindInDocumentOrder() throws Exception {
        // Of the 16 elements, GBREvent, GBROPTIONS, GBRVAR and GBRINTERFACEVAR add no rule, which
        // leaves the 12 rule classes asserted below.
        List<EventRuleAbstract> rules = parse("<GBREvent/>"
                + "<GBROPTIONS bDisable=\"0\" dwGBROPT_REPEAT=\"1\" dwGBROPT_HTMLPOST=\"0\"/>"
                + "<GBRVAR szVariableName=\"evt_szName_ALPH\"><DSOBJVariable idVariable=\"1\" szDict=\"ALPH \" wStyle=\"33\""
                + " dataType=\"String\" size=\"40\"/></GBRVAR>"
                + "<GBRINTERFACEVAR szVariableName=\"evt_oList\" szLibID=\"L1\" dwFlags=\"2\"><DSOBJVariable idVariable=\"2\""
                + " dataType=\"Object\"/></GBRINTERFACEVAR>"
                + "<GBRCOMMENT disabled=\"1\"><text>old rule</text></GBRCOMMENT>"
                + "<GBRCRIT type=\"While\" lpszCritDesc=\"While VA evt_mnCount is less than 10\"/>"
                + "<GBRASSIGN textString=\"5\" typeEVDT=\"MathNumeric\"><ObjTo><DSOBJFormControl idObject=\"12\"/></ObjTo></GBRASSIGN>"
                + "<GBRBF szFuncName=\"GetAddressBookDescription\" szTmplName=\"D0100001\"><ERPARAM idItem=\"1\" wCopyWord=\"IN\">"
                + "<DSOBJFormControl idObject=\"12\"/></ERPARAM><VersionObj/></GBRBF>"
                + "<GBRFileIOOp operation=\"Select\" indexId=\"2\"><DSOBJFileIO Name=\"F0101\" nType=\"1\"/></GBRFileIOOp>"
                + INTERCONNECTS
                + "<GBRSLBF summary_text=\"Hide Control(FC Name)\" eFuncType=\"12\"/>"
                + "<GBRINVOKE szMethodName=\"clear\"><DSOBJVariable idVariable=\"2\" dataType=\"Object\"/></GBRINVOKE>"
                + "<GBRElse/><GBREndIf/><GBREndWhile disabled=\"true\"/>");

        // The rule classes must come out in the same order as their elements appear in the
        // document.
        assertEquals(List.of(Comment.class, LogicControl.class, Assign.class, BusinessFunctionCall.class, FileIO.class,
                FormInterconnect.class, ReportInterconnect.class, SystemFunction.class, Invoke.class, Else.class, EndIf.class,
                EndWhile.class), rules.stream().map(Object::getClass).toList());
        // disabled="1" prints with a "!!!" prefix before the text, and disabled="true" on
        // GBREndWhile does the same, as the last assert shows.
        assertEquals("!!!old rule", rules.get(0).toString());
        assertEquals("While", ((LogicControl) rules.get(1)).getType());
        // An assignment to form control 12 prints as "FC(12) = 5".
        assertEquals("FC(12) = 5", rules.get(2).toString());
        // Parameters are keyed by their idItem, here 1L.
        assertEquals(14, ((BusinessFunctionCall) rules.get(3)).getParameters().get(1L).getParameterType());
        assertEquals(2, ((FileIO) rules.get(4)).getIndexId());
        assertEquals("Call Form: P01012 Form: W01012B Version: ZJDE0001", rules.get(5).toString());
        assertEquals(1L, ((ReportInterconnect) rules.get(6)).getSectionId());
        assertEquals("Hide Control(FC Name)", rules.get(7).toString());
        assertEquals(2L, ((Invoke) rules.get(8)).getVariableId());
        assertEquals("!!!End While", rules.get(11).toString());

        // dwGBROPT_REPEAT="1" turns on the repeat option of the event.
        assertTrue(event.getOptions().isRepeat());
        // Ids 1 and 2 come from GBRVAR and GBRINTERFACEVAR; the GBRINVOKE reference to variable 2
        // adds no third key.
        assertEquals(Set.of(1L, 2L), variables.keySet());
        // "ALPH " is trimmed to ALPH, and the interface variable, which has no szDict, is filed
        // under "Interface Variable".
        assertEquals(Set.of("ALPH", "Interface Variable"), ddItems.keySet());
        assertEquals(Set.of("GetAddressBookDescription"), bsfns.keySet());
        // Three data structures: the business function template plus the tmplName of each
        // interconnect.
        assertEquals(Set.of("D0100001", "D01012B", "T01402W"), dstrs.keySet());
        // Tables are keyed by file name and remember the operation.
        assertEquals("Select", tables.get("F0101").getOperation());
    }

    @Test
    void unknownElementStopsTheParse() throws Exception {
        // GBRLOOP has no handler, so the parse throws with the element name in the message, and
        // the comment parsed before it stays in the rule list.
        Exception e = assertThrows(Exception.class, () -> parse("<GBRCOMMENT><text>kept</text></GBRCOMMENT><GBRLOOP/>"));
        assertTrue(e.getMessage().contains("GBRLOOP"));
        assertEquals(1, event.getEventRules().size());
    }

    @Test
    void interconnectsKeepDataStructuresAlreadyResolved() throws Exception {
        // Entries already in dstrs must survive the parse as the same objects, not be replaced by
        // new ones.
        DstrDesign form = new DstrDesign();
        DstrDesign report = new DstrDesign();
        dstrs.put("D01012B", form);
        dstrs.put("T01402W", report);
        parse(INTERCONNECTS);
        assertSame(form, dstrs.get("D01012B"));
        assertSame(report, dstrs.get("T01402W"));
    }

    @Test
    void fileIoTargetsKeepTheirKindAndLeaveTheSourceAlone() throws Exception {
        // The first GBRParam maps a variable to a table member; the second has only a target, a
        // variable.
        FileIO io = (FileIO) parse("<GBRFileIOOp operation=\"FetchSingle\"><DSOBJFileIO Name=\"F0101\"/><GBRParam><DSItem copyWord=\"EQUAL\">"
                + "<DsObjFrom><DSOBJVariable idVariable=\"3\" szDict=\"AN8\"/></DsObjFrom>"
                + "<DsObjTo><DSOBJMember szTmplName=\"T0101\" idItem=\"4\"/></DsObjTo></DSItem></GBRParam>"
                + "<GBRParam><DSItem copyWord=\"EQUAL\"><DsObjTo><DSOBJVariable idVariable=\"5\" dataType=\"MathNumeric\"/></DsObjTo>"
                + "</DSItem></GBRParam></GBRFileIOOp>").get(0);
        FileIoParameter item = io.getTableColumnOperations().get(0);
        // The source of the first item is an event rule variable with id 3, and its target is a
        // table member.
        assertEquals(FileIoParameter.ER_VAR, item.getFromType());
        assertEquals(3L, item.getFromObjectId());
        assertEquals(FileIoParameter.TO_MEMBER, item.getToType());
        assertEquals("T0101", item.getToTable());
        // The alias holds the idItem value "4" as a string, not a dictionary alias.
        assertEquals("4", item.getToAlias());
        FileIoParameter variable = io.getTableColumnOperations().get(1);
        assertEquals(FileIoParameter.TO_VARIABLE, variable.getToType());
        // A variable target keeps its declared data type.
        assertEquals("MathNumeric", variable.getToDataType());
    }

    @Test
    void entityTextLeftInCriterionIsDecoded() throws Exception {
        // The attribute is escaped twice: the XML parser turns &amp;lt; into &lt;, and the factory
        // must decode that again to reach <.
        LogicControl criterion = (LogicControl) parse("<GBRCRIT type=\"If\" lpszCritDesc=\"If VA evt_a &amp;lt; 5"
                + " &amp;amp; VA evt_b is equal to &amp;quot;X&amp;quot;\"/>").get(0);
        assertEquals("If VA evt_a < 5 & VA evt_b is equal to \"X\"", criterion.getText());
    }
}
