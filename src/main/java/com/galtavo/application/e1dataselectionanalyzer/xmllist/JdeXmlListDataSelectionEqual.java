/*
 * Builds one comparison clause of a list data selection, comparing a column with a single literal
 * by an operator code that defaults to EQ. generateSelection uses the inherited type to decide
 * whether the clause opens the DATA_SELECTION block with WHERE, continues it with AND or OR,
 * closes it, or does all three at once. A caller chains several instances in order to form one
 * block. The inherited table, column and alias fill the COLUMN element.
 */
package com.galtavo.application.e1dataselectionanalyzer.xmllist;

import com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelection;

public class JdeXmlListDataSelectionEqual extends XmlListDataSelection {


    private static final String QUAL = "&QUAL";

    private final String DATASELECTIONOPEN = "<DATA_SELECTION>";
    private final String DATASELECTIONCLAUSEOPEN = "<CLAUSE TYPE=\"&TYPE\"><COLUMN NAME=\"&COLUMN\" TABLE=\"&TABLE\" INSTANCE=\"0\" ALIAS=\"&ALIAS\"/><OPERATOR TYPE=\"&QUAL\"/><OPERAND>";

    private final String DATASELECTIONLITERAL = "<LITERAL VALUE=\"&DSVALUE\"/>";

    private final String DATASELECTIONCLAUSECLOSE = "</OPERAND></CLAUSE>";
    private final String DATASELECTIONCLOSE = " </DATA_SELECTION>";

    private String value;
    /**
     * Written verbatim into OPERATOR TYPE and not checked; the EQ to GE string constants below are
     * the expected values.
     */
    private String qualifier = "EQ";


    public static final int EQ_INT = 0;
    public static final int NE_INT = 1;
    public static final int LT_INT = 2;
    public static final int LE_INT = 3;
    public static final int GT_INT = 4;
    public static final int GE_INT = 5;

    public static final String EQ = "EQ";
    public static final String NE = "NE";
    public static final String LT = "LT";
    public static final String LE = "LE";
    public static final String GT = "GT";
    public static final String GE = "GE";

    public String getValue() { return value; }
    public void setValue(String v) { value = v; }

    public String getComparisonOperator() { return qualifier; }
    public void setComparisonOperator(String op) { qualifier = op; }


    @Override
    public String generateSelection() {
        String s = "";
        // A type that matches none of the six cases gives an empty string, so that entry adds
        // nothing to the request.
        switch (type) {
            case COMPLETE:
                s = DATASELECTIONOPEN + clause(WHERE) + DATASELECTIONCLOSE;
                break;
            case OPEN:
                s = DATASELECTIONOPEN + clause(WHERE);
                break;
            case PART_AND:
                s = clause(AND);
                break;
            case PART_OR:
                s = clause(OR);
                break;
            case CLOSE_AND:
                s = clause(AND) + DATASELECTIONCLOSE;
                break;
            case CLOSE_OR:
                s = clause(OR) + DATASELECTIONCLOSE;
                break;
        }
        return s;
    }

    private String clause(String clauseType) {
        String s = DATASELECTIONCLAUSEOPEN.replace(COLUMN, column).replace(TABLE, table).replace(ALIAS, alias).replace(TYPE,clauseType).replace(QUAL, qualifier);
        // With a null value the OPERAND element is emitted empty. The value is escaped for XML, so
        // A&B becomes A&amp;B.
        if (value != null ) {
            s += DATASELECTIONLITERAL.replace(DSVALUE, JdeXmlListDataSelectionList.escapeXml(value));
        }
        s += DATASELECTIONCLAUSECLOSE;
        return s;
    }

}
