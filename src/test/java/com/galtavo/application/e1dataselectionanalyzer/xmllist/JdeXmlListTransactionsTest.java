/*
 * Builds a three-clause data selection and one column selection and asks JdeXmlListTransactions
 * for the CreateList request text. It then parses that text with JDOM's SAXBuilder and reads
 * attributes back from the tree. Several values hold XML special characters. A raw < or & in an
 * attribute makes the document fail to parse, so equal values after parsing show they were escaped
 * and then restored. The checks go from the root attributes down through ACTION and
 * RUNTIME_OPTIONS to each CLAUSE.
 */
package com.galtavo.application.e1dataselectionanalyzer.xmllist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelection;
import com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelectionEqual;
import com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelectionList;

import java.io.StringReader;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.jupiter.api.Test;

class JdeXmlListTransactionsTest {

    /**
     * Fills the fields every selection here shares and returns the same subtype it got, so callers
     * can go on to subtype setters such as setComparisonOperator or setValues. The alias drops the
     * first two characters of the column, so "SIOBNM" gives "OBNM".
     */
    private static <T extends XmlListDataSelection> T column(T sel, String column, int type) {
        sel.setTable("F9860");
        sel.setColumn(column);
        sel.setAlias(column.substring(2));
        sel.setType(type);
        return sel;
    }

    @Test
    void createListCarriesOneBalancedDataSelectionWithEscapedValues() throws Exception {
        // OPEN, PART_AND and CLOSE_AND make up one group. The checks below expect them back in
        // this order with the clause types WHERE, AND and AND.
        XmlListDataSelectionEqual open = column(new XmlListDataSelectionEqual(), "SISY", XmlListDataSelection.OPEN);
        open.setComparisonOperator(XmlListDataSelectionEqual.GE);
        open.setValue("3");
        XmlListDataSelectionEqual part = column(new XmlListDataSelectionEqual(), "SIOBNM", XmlListDataSelection.PART_AND);
        part.setComparisonOperator(XmlListDataSelectionEqual.LT);
        // Holds all five XML special characters, so this one value covers every escape in an
        // attribute.
        part.setValue("R<5\"&'>");
        XmlListDataSelectionList close = column(new XmlListDataSelectionList(), "SIFUNO", XmlListDataSelection.CLOSE_AND);
        // A list selection comes out as operator IN with one LITERAL per value, kept in the given
        // order. The & in "A&B" is escaped a second time here.
        close.setValues(List.of("UBE", "A&B"));
        // A column selection is set up apart from the data selections and is expected under
        // COLUMN_SELECTION, not as a clause.
        JdeXmlListColumnSelection obnm = new JdeXmlListColumnSelection();
        obnm.setTable("F9860");
        obnm.setColumn("SIOBNM");
        obnm.setAlias("OBNM");

        ConnectionSettingsV2 connection = new ConnectionSettingsV2();
        connection.setJdeUser("JDE");
        // The password carries &, < and a double quote and is expected back unchanged in the
        // root's pwd attribute.
        connection.setJdePassword("p&w<\"");
        connection.setEnvironment("PY920");
        JdeXmlListTransactions txn = new JdeXmlListTransactions();
        txn.setTable("F9860");
        txn.setSession("S1");
        txn.setColumnSelections(List.of(obnm));
        txn.setDataSelection(List.of(open, part, close));
        // SAXBuilder throws here if any of those characters was written unescaped, so the parse
        // itself is part of the check.
        Element root = new SAXBuilder().build(new StringReader(txn.prepareAndLoadCreateList(connection))).getRootElement();

        assertEquals("list", root.getAttributeValue("type"));
        assertEquals("p&w<\"", root.getAttributeValue("pwd"));
        // The test never sets a role, so "*ALL" has to come from JdeXmlListTransactions or from
        // ConnectionSettingsV2.
        assertEquals("*ALL", root.getAttributeValue("role"));
        assertEquals("S1", root.getAttributeValue("session"));
        Element action = root.getChild("ACTION");
        assertEquals("CreateList", action.getAttributeValue("TYPE"));
        assertEquals("F9860", action.getChild("TABLE_NAME").getAttributeValue("VALUE"));
        Element options = action.getChild("RUNTIME_OPTIONS");
        assertEquals("SIOBNM", options.getChild("COLUMN_SELECTION").getChild("COLUMN").getAttributeValue("NAME"));
        List<Element> clauses = options.getChild("DATA_SELECTION").getChildren("CLAUSE");
        // Exactly three clauses, one per data selection: grouping the clauses adds no extra CLAUSE
        // elements.
        assertEquals(3, clauses.size());
        assertEquals("WHERE", clauses.get(0).getAttributeValue("TYPE"));
        assertEquals("GE", clauses.get(0).getChild("OPERATOR").getAttributeValue("TYPE"));
        assertEquals("AND", clauses.get(1).getAttributeValue("TYPE"));
        assertEquals("LT", clauses.get(1).getChild("OPERATOR").getAttributeValue("TYPE"));
        assertEquals("R<5\"&'>", clauses.get(1).getChild("OPERAND").getChild("LITERAL").getAttributeValue("VALUE"));
        assertEquals("AND", clauses.get(2).getAttributeValue("TYPE"));
        assertEquals("IN", clauses.get(2).getChild("OPERATOR").getAttributeValue("TYPE"));
        List<Element> literals = clauses.get(2).getChild("OPERAND").getChild("LIST").getChildren("LITERAL");
        assertEquals("UBE", literals.get(0).getAttributeValue("VALUE"));
        assertEquals("A&B", literals.get(1).getAttributeValue("VALUE"));
    }
}
