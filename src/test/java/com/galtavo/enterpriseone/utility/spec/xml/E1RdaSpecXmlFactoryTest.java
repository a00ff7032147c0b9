/*
 * Checks three readers of E1RdaSpecXmlFactory on hand-built RDASpec fragments: section data
 * selection into an E1UniversalBatchEngine, a single report object, and a row criterion into an
 * RdaSection. The selection fixture carries one node per predicate kind (literal, literal list,
 * literal range, special value and table column), so one parse covers them all. The other two
 * tests pin attribute order handling and what an empty criterion leaves behind.
 */
package com.galtavo.enterpriseone.utility.spec.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.galtavo.enterpriseone.utility.spec.rda.E1UniversalBatchEngine;
import com.galtavo.enterpriseone.utility.spec.rda.RdaColumnSelect;
import com.galtavo.enterpriseone.utility.spec.rda.RdaObject;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSection;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectElement;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteral;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteralList;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteralRange;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateSpecialValue;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateTableColumn;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class E1RdaSpecXmlFactoryTest {

    /**
     * Encodes the text as UTF-8 bytes, so the readers receive a stream, as they would from stored
     * spec data.
     */
    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds the subject element for one column of F4211 through view V4211A; only the alias
     * changes between nodes.
     */
    private static String subject(String alias) {
        return "<zSubject><DSOBJBSTableColumn szView=\"V4211A\"><Dbref szTable=\"F4211\" szDict=\"" + alias
                + "\"/></DSOBJBSTableColumn></zSubject>";
    }

    /**
     * All five nodes belong to section 1; the first node has no logicOp attribute.
     */
    private static final String SELECTION = "<RDASpec><RDARecord><RDASelect SectionID=\"1\"><CRE_HEADER szView=\"V4211A\">"
            + "<CRE_NODE idEVDT=\"String\" eCompType=\"EQ\">" + subject("MCU")
            + "<zPredicate><DSOBJLiteral><DSOBJLiteralItem idEVDT=\"String\"><LiteralString>M30</LiteralString>"
            + "</DSOBJLiteralItem></DSOBJLiteral></zPredicate></CRE_NODE>"
            + "<CRE_NODE logicOp=\"AND\" eCompType=\"VALUE_IN_LIST\">" + subject("DCTO")
            + "<zPredicate><DSOBJLiteral><DSOBJLiteralList><literalValue>SO</literalValue>"
            + "<literalValue>S4</literalValue></DSOBJLiteralList></DSOBJLiteral></zPredicate></CRE_NODE>"
            + "<CRE_NODE logicOp=\"OR\" idEVDT=\"MathNumeric\" eCompType=\"IN_A_RANGE\">" + subject("DOCO")
            + "<zPredicate><DSOBJLiteral><DSOBJLiteralRange><startValue>100</startValue>"
            + "<endValue>200</endValue></DSOBJLiteralRange></DSOBJLiteral></zPredicate></CRE_NODE>"
            + "<CRE_NODE logicOp=\"AND\" idEVDT=\"MathNumeric\" eCompType=\"NE\">" + subject("UORG")
            + "<zPredicate><DSOBJSpecialValue nType=\"0\"/></zPredicate></CRE_NODE>"
            + "<CRE_NODE logicOp=\"AND\" eCompType=\"NE\">" + subject("NXTR")
            + "<zPredicate><DSOBJBSTableColumn szView=\"V4211A\"><Dbref szTable=\"F4211\" szDict=\"LTTR\"/>"
            + "</DSOBJBSTableColumn></zPredicate></CRE_NODE>"
            + "</CRE_HEADER></RDASelect></RDARecord></RDASpec>";

    @Test
    void sectionSelectionHoldsEveryNodeWithItsPredicate() throws Exception {
        E1UniversalBatchEngine ube = new E1UniversalBatchEngine("R42520");
        E1RdaSpecXmlFactory.getUbeSectionSelectionFromXml(xml(SELECTION), ube);

        // The reader creates section 1 itself, since ube starts with no sections.
        TreeMap<Integer, RdaSelectElement> select = ube.getSections().get(1L).getSectionSelect();
        // Elements are numbered from 1 in document order, one per CRE_NODE.
        assertEquals(List.of(1, 2, 3, 4, 5), List.copyOf(select.keySet()));

        RdaSelectElement literal = select.get(1);
        assertEquals("F4211", literal.getSubjectTable());
        assertEquals("MCU", literal.getSubjectAlias());
        // The first node has no logicOp, yet reads back "AND", so that is the value used when the
        // attribute is absent.
        assertEquals("AND", literal.getAndOr());
        assertEquals("EQ", literal.getComparison());
        // The value is read from the LiteralString child.
        assertEquals("M30", assertInstanceOf(RdaSelectPredicateLiteral.class, literal.getPredicate()).getValue());

        RdaSelectElement list = select.get(2);
        assertEquals("DCTO", list.getSubjectAlias());
        assertEquals("VALUE_IN_LIST", list.getComparison());
        // List values keep the order of the literalValue elements.
        assertEquals(List.of("SO", "S4"),
                assertInstanceOf(RdaSelectPredicateLiteralList.class, list.getPredicate()).getValues());

        RdaSelectElement range = select.get(3);
        assertEquals("OR", range.getAndOr());
        assertEquals("IN_A_RANGE", range.getComparison());
        RdaSelectPredicateLiteralRange bounds = assertInstanceOf(RdaSelectPredicateLiteralRange.class, range.getPredicate());
        // Range bounds stay strings even though the node's type is MathNumeric.
        assertEquals("100", bounds.getStartValue());
        assertEquals("200", bounds.getEndValue());

        RdaSelectElement zero = select.get(4);
        assertEquals("UORG", zero.getSubjectAlias());
        assertEquals("NE", zero.getComparison());
        // The special value with nType "0" must print as <Zero>.
        assertEquals("<Zero>", assertInstanceOf(RdaSelectPredicateSpecialValue.class, zero.getPredicate()).toString());

        RdaSelectElement column = select.get(5);
        assertEquals("NXTR", column.getSubjectAlias());
        // The predicate names another column of the same table, LTTR, rather than a literal.
        RdaSelectPredicateTableColumn other = assertInstanceOf(RdaSelectPredicateTableColumn.class, column.getPredicate());
        assertEquals("F4211", other.getTable());
        assertEquals("LTTR", other.getAlias());
    }

    @Test
    void reportObjectKeepsObjectIdWhenSectionIdFollowsIt() throws Exception {
        // ObjectID comes before SectionID in the element; both ids must still be read.
        RdaObject object = E1RdaSpecXmlFactory.getReportObjectFromXml(
                xml("<RDASpec><RDARecord><RDAObject ObjectID=\"7\" SectionID=\"2\"/></RDARecord></RDASpec>"));
        assertEquals(7L, object.getObjectId());
        assertEquals(2L, object.getSectionId());
    }

    @Test
    void emptyRowCriterionLeavesColumnSelectionsAlone() throws Exception {
        RdaSection section = new RdaSection();
        // Seeds a column selection for row 3 so the test can see that the row criterion leaves it
        // in place.
        section.getColumnSelections().put(3L, new RdaColumnSelect());
        // The CRE_HEADER is empty, so there are no nodes to read for row 3.
        E1RdaSpecXmlFactory.getUbeRowSelectionFromXml(
                xml("<RDASpec><RDARecord><RDARowCriterion SectionID=\"1\" RowID=\"3\"><CRE_HEADER/>"
                        + "</RDARowCriterion></RDARecord></RDASpec>"), section);
        assertNotNull(section.getColumnSelections().get(3L));
        // Row 3 is created by the reader, but with no row selections, because the criterion had no
        // nodes.
        assertNull(section.getRows().get(3L).getRowSelections());
    }
}
