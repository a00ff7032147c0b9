/*
 * Builds one IN clause of a list data selection, writing every value in order as a LITERAL inside
 * a LIST operand. It uses the same open, part and close scheme as the single-value comparison
 * clause, chosen by the inherited type. It also supplies the XML escaping that both clause kinds
 * apply to literal values.
 */
package com.galtavo.application.e1dataselectionanalyzer.xmllist;

import com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelection;

import java.util.List;

public class JdeXmlListDataSelectionList extends XmlListDataSelection {

    private final String DATASELECTIONOPEN = "<DATA_SELECTION>";
    private final String DATASELECTIONCLAUSEOPEN = "<CLAUSE TYPE=\"&TYPE\"><COLUMN NAME=\"&COLUMN\" TABLE=\"&TABLE\" INSTANCE=\"0\" ALIAS=\"&ALIAS\"/><OPERATOR TYPE=\"IN\"/><OPERAND><LIST>";

    private final String DATASELECTIONLITERAL = "<LITERAL VALUE=\"&DSVALUE\"/>";

    private final String DATASELECTIONCLAUSECLOSE = "</LIST></OPERAND></CLAUSE>";
    private final String DATASELECTIONCLOSE = " </DATA_SELECTION>";

    /**
     * These repeat the base class values, so constants taken from either class select the same
     * switch cases.
     */
    public static final int COMPLETE = 0;
    public static final int OPEN = 1;
    public static final int CLOSE_AND = 11;
    public static final int CLOSE_OR = 10;

    private List<String> values;

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public String generateSelection() {
        String s = "";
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
        String s = DATASELECTIONCLAUSEOPEN.replace(COLUMN, column).replace(TABLE, table).replace(ALIAS, alias).replace(TYPE,clauseType);
        // A null list and an empty list both give an empty LIST element. For example, values [A,
        // B] give two LITERAL elements, A then B.
        if (values != null ) {
            for (String val : values) {
                s += DATASELECTIONLITERAL.replace(DSVALUE, escapeXml(val));
            }
        }
        s += DATASELECTIONCLAUSECLOSE;
        return s;
    }

    /**
     * The ampersand is replaced first so the entities added for the other characters are not
     * escaped a second time. A null argument throws.
     */
    static String escapeXml(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
