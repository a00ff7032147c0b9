/*
 * Renders a single-value comparison clause of a list data selection as XML text, from the table,
 * column, alias and type held by the parent class plus its own operator and value. The operator is
 * stored as its text name, set from an integer code by the constructors or setComparisonOperator.
 * generateSelection picks one of six layouts from getType. Each layout decides whether the clause
 * opens or closes the DATA_SELECTION wrapper and whether it joins with WHERE, OR or AND, so
 * several selections can be chained into one block.
 */
package com.quanelio.utilities.jde.interop.xml.list;

public class XmlListDataSelectionEqual extends XmlListDataSelection
{
    private static final String QUAL = "&QUAL";
    /**
     * Template pieces; placeholders start with & and are filled with String.replace in
     * generateSelection.
     */
    private final String DATASELECTIONOPEN = "<DATA_SELECTION>";
    
    /**
     * Everything up to the opening OPERAND tag, with &TYPE, &COLUMN, &TABLE, &ALIAS and &QUAL
     * still to fill.
     */
    private final String DATASELECTIONCLAUSEOPEN = "<CLAUSE TYPE=\"&TYPE\"><COLUMN NAME=\"&COLUMN\" TABLE=\"&TABLE\" INSTANCE=\"0\" ALIAS=\"&ALIAS\"/><OPERATOR TYPE=\"&QUAL\"/><OPERAND>";
    private final String DATASELECTIONLITERAL = "<LITERAL VALUE=\"&DSVALUE\"/>";
    private final String DATASELECTIONCLAUSECLOSE = "</OPERAND></CLAUSE>";
    /**
     * The leading space is emitted as part of the closing tag.
     */
    private final String DATASELECTIONCLOSE = " </DATA_SELECTION>";

    private String value;
    /**
     * Operator name written into OPERATOR TYPE, always one of the six *_STRING constants.
     */
    private String operatorType;
    
    //The various JDELIST comparison operators
    public static final int EQ = 0;
    public static final int NE = 1;
    public static final int LT = 2;
    public static final int LE = 3;
    public static final int GT = 4;
    public static final int GE = 5;
    /**
     * Text written into the OPERATOR TYPE attribute for each code above.
     */
    private static final String EQ_STRING = "EQ";
    private static final String NE_STRING = "NE";
    private static final String LT_STRING = "LT";
    private static final String LE_STRING = "LE";
    private static final String GT_STRING = "GT";
    private static final String GE_STRING = "GE";

    /*
     * Default is EQ comparison operator
     */
    public XmlListDataSelectionEqual()
    {
        operatorType = EQ_STRING;
    }

    public XmlListDataSelectionEqual(int qualifier)
    {
        // Uses the same mapping as setComparisonOperator, so an unknown code here also becomes EQ.
        setComparisonOperator(qualifier);
    }

    public void setComparisonOperator(int qualifier)
    {
        // Maps codes 0 to 5 to their names; any other code, such as 7 or -1, falls back to EQ, so
        // operatorType is never null after construction.
        switch (qualifier)
        {
        case NE:
            operatorType = NE_STRING;
            break;
        case EQ:
            operatorType = EQ_STRING;
            break;
        case LT:
            operatorType = LT_STRING;
            break;
        case LE:
            operatorType = LE_STRING;
            break;
        case GT:
            operatorType = GT_STRING;
            break;
        case GE:
            operatorType = GE_STRING;
            break;
        default:
            operatorType = EQ_STRING;
        }
    }

    public String getValue()
    {

        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }


    /* (non-Javadoc)
     * @see com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelection#generateSelection()
     */
    @Override
    public String generateSelection()
    {
        String selectionString = new String();

        // COMPLETE wraps one WHERE clause in a full DATA_SELECTION. OPEN starts the wrapper with a
        // WHERE clause and leaves it open. PART_OR and PART_AND emit a bare OR or AND clause.
        // CLOSE_OR and CLOSE_AND emit that clause and then close the wrapper. Joining an OPEN
        // output, any PART outputs and one CLOSE output in that order gives one balanced element.
        switch (this.getType())
        {
        case COMPLETE:
            selectionString = DATASELECTIONOPEN;
            // The column is put into the template before it is appended; the later replace calls
            // run over the whole string, which works because DATASELECTIONOPEN holds no
            // placeholders.
            selectionString = selectionString + DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "WHERE");
            selectionString = selectionString.replace(QUAL, this.operatorType);
            // The literal is appended after every placeholder is filled, so entities such as &amp;
            // produced by escaping are never touched by the replace calls; a null value leaves
            // OPERAND empty.
            if (this.value != null)
            {
                selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(this.value));
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            // Example: column C1, table T1, alias A1, operator GT and value 5 give
            // <DATA_SELECTION><CLAUSE TYPE="WHERE"><COLUMN NAME="C1" TABLE="T1" INSTANCE="0"
            // ALIAS="A1"/><OPERATOR TYPE="GT"/><OPERAND><LITERAL VALUE="5"/></OPERAND></CLAUSE>
            // </DATA_SELECTION>.
            selectionString = selectionString + DATASELECTIONCLOSE;
            break;
        case OPEN:
            selectionString = DATASELECTIONOPEN;
            selectionString = selectionString + DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "WHERE");
            selectionString = selectionString.replace(QUAL, this.operatorType);
            if (this.value != null)
            {
                selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(this.value));
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            // DATA_SELECTION stays open; a later CLOSE_OR or CLOSE_AND output supplies the closing
            // tag.
            break;
        case PART_OR:
            // No DATA_SELECTION tag on either side; this OR clause goes between an OPEN output and
            // a CLOSE output.
            selectionString = DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "OR");
            selectionString = selectionString.replace(QUAL, this.operatorType);
            if (this.value != null)
            {
                selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(this.value));
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            break;
        case PART_AND:
            selectionString = DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "AND");
            selectionString = selectionString.replace(QUAL, this.operatorType);
            if (this.value != null)
            {
                selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(this.value));
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            break;
        case CLOSE_OR:
            selectionString = DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "OR");
            selectionString = selectionString.replace(QUAL, this.operatorType);
            if (this.value != null)
            {
                selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(this.value));
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            // Closes the wrapper that an earlier OPEN output left open.
            selectionString = selectionString + DATASELECTIONCLOSE;
            break;
        case CLOSE_AND:
            selectionString = DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "AND");
            selectionString = selectionString.replace(QUAL, this.operatorType);
            if (this.value != null)
            {
                selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(this.value));
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            selectionString = selectionString + DATASELECTIONCLOSE;
            break;
        // Any other type leaves selectionString as the empty string.
        default:
        }

        return selectionString;
    }

    /**
     * Replaces the five XML special characters with entities, so a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;. Null stays null.
     */
    private static String escapeAttribute(String text)
    {
        if (text == null)
        {
            return null;
        }
        // The builder starts at the input length and grows as entities are added; for example, <
        // becomes four characters, adding three.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
