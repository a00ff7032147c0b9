/*
 * Renders an IN clause of a list data selection as XML text, with one LITERAL per value inside a
 * LIST operand. Table, column, alias and type come from the parent class, and the values come from
 * setValues. generateSelection uses the same six layouts as the single-value comparison, so its
 * output can be chained with other selections by type. Each value is entity-escaped as its LITERAL
 * is appended.
 */
package com.quanelio.utilities.jde.interop.xml.list;

import java.util.List;

public class XmlListDataSelectionList extends XmlListDataSelection
{

    private final String DATASELECTIONOPEN = "<DATA_SELECTION>";
    /**
     * The operator is fixed to IN, and the template already opens OPERAND and LIST, so literals go
     * straight inside.
     */
    private final String DATASELECTIONCLAUSEOPEN = "<CLAUSE TYPE=\"&TYPE\"><COLUMN NAME=\"&COLUMN\" TABLE=\"&TABLE\" INSTANCE=\"0\" ALIAS=\"&ALIAS\"/><OPERATOR TYPE=\"IN\"/><OPERAND><LIST>";
    private final String DATASELECTIONLITERAL = "<LITERAL VALUE=\"&DSVALUE\"/>";
    private final String DATASELECTIONCLAUSECLOSE = "</LIST></OPERAND></CLAUSE>";
    private final String DATASELECTIONCLOSE = " </DATA_SELECTION>";
    private List<String> values;

    public XmlListDataSelectionList()
    {
    }

    public List<String> getValues()
    {
        return values;
    }

    public void setValues(List<String> values)
    {
        // The list is stored as passed, not copied, so later changes to it show up in the next
        // generated selection.
        this.values = values;
    }

    /* (non-Javadoc)
     * @see com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelection#generateSelection()
     */
    @Override
    public String generateSelection()
    {
        String selectionString = new String();

        // The layout per type matches the single-value comparison. COMPLETE and OPEN open
        // DATA_SELECTION with a WHERE clause, PART_OR and PART_AND emit bare OR or AND clauses,
        // and COMPLETE plus both CLOSE cases close the wrapper. Any other type returns the empty
        // string.
        switch (this.getType())
        {
        case COMPLETE:
            selectionString = DATASELECTIONOPEN;
            selectionString = selectionString + DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "WHERE");
            // A null or empty list yields an empty <LIST></LIST>; otherwise each value becomes one
            // LITERAL in list order, duplicates included. A null element makes escapeAttribute
            // return null, and String.replace then throws NullPointerException.
            if (this.values != null)
            {
                for (String value : values)
                {
                    // Literals are appended after the placeholders are filled, so the entities
                    // produced by escaping are not altered by the replace calls.
                    selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(value));
                }
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            // Example: values A and B with type COMPLETE end with <OPERATOR
            // TYPE="IN"/><OPERAND><LIST><LITERAL VALUE="A"/><LITERAL
            // VALUE="B"/></LIST></OPERAND></CLAUSE> </DATA_SELECTION>.
            selectionString = selectionString + DATASELECTIONCLOSE;
            break;
        case OPEN:
            selectionString = DATASELECTIONOPEN;
            selectionString = selectionString + DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "WHERE");
            if (this.values != null)
            {
                for (String value : values)
                {
                    selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(value));
                }
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            // Leaves DATA_SELECTION open for a later CLOSE_OR or CLOSE_AND output.
            break;
        case PART_OR:
            selectionString = DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "OR");
            if (this.values != null)
            {
                for (String value : values)
                {
                    selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(value));
                }
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            break;
        case PART_AND:
            selectionString = DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "AND");
            if (this.values != null)
            {
                for (String value : values)
                {
                    selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(value));
                }
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            break;
        case CLOSE_OR:
            selectionString = DATASELECTIONCLAUSEOPEN.replace("&COLUMN", this.column);
            selectionString = selectionString.replace("&TABLE", this.table);
            selectionString = selectionString.replace("&ALIAS", this.alias);
            selectionString = selectionString.replace("&TYPE", "OR");
            if (this.values != null)
            {
                for (String value : values)
                {
                    selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(value));
                }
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
            if (this.values != null)
            {
                for (String value : values)
                {
                    selectionString = selectionString + DATASELECTIONLITERAL.replace("&DSVALUE", escapeAttribute(value));
                }
            }
            selectionString = selectionString + DATASELECTIONCLAUSECLOSE;
            selectionString = selectionString + DATASELECTIONCLOSE;
            break;
        default:
        }

        return selectionString;
    }

    /**
     * Same escaping as the single-value comparison: the five XML special characters become
     * entities, so it's becomes it&apos;s. Null stays null.
     */
    private static String escapeAttribute(String text)
    {
        if (text == null)
        {
            return null;
        }
        // The capacity is only a starting size; it's grows by five characters as ' becomes &apos;.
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
