package com.galtavo.application.e1dataselectionanalyzer.xmllist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.jupiter.api.Test;

class JdeXmlListDataSelectionTest {

    private static <T extends JdeXmlListDataSelection> T column(T sel, String column, int type) {
        sel.setTable("F9860");
        sel.setColumn(column);
        sel.setAlias(column.substring(2));
        sel.setType(type);
        return sel;
    }

    @Test
    void openPartAndCloseClausesFormOneBalancedDataSelection() throws Exception {
        JdeXmlListDataSelectionEqual open = column(new JdeXmlListDataSelectionEqual(), "SIFUNO", JdeXmlListDataSelection.OPEN);
        open.setValue("UBE");
        JdeXmlListDataSelectionEqual part = column(new JdeXmlListDataSelectionEqual(), "SIOBNM", JdeXmlListDataSelection.PART_AND);
        part.setComparisonOperator(JdeXmlListDataSelectionEqual.GE);
        part.setValue("R0");
        JdeXmlListDataSelectionList close = column(new JdeXmlListDataSelectionList(), "SISY", JdeXmlListDataSelection.CLOSE_OR);
        close.setValues(List.of("01", "09"));

        String xml = open.generateSelection() + part.generateSelection() + close.generateSelection();
        Element ds = new SAXBuilder().build(new StringReader(xml)).getRootElement();

        List<Element> clauses = ds.getChildren("CLAUSE");
        assertEquals(3, clauses.size());
        assertEquals("WHERE", clauses.get(0).getAttributeValue("TYPE"));
        assertEquals("AND", clauses.get(1).getAttributeValue("TYPE"));
        assertEquals("GE", clauses.get(1).getChild("OPERATOR").getAttributeValue("TYPE"));
        assertEquals("R0", clauses.get(1).getChild("OPERAND").getChild("LITERAL").getAttributeValue("VALUE"));
        assertEquals("OR", clauses.get(2).getAttributeValue("TYPE"));
        assertEquals("IN", clauses.get(2).getChild("OPERATOR").getAttributeValue("TYPE"));
        assertEquals(2, clauses.get(2).getChild("OPERAND").getChild("LIST").getChildren("LITERAL").size());
    }
}
