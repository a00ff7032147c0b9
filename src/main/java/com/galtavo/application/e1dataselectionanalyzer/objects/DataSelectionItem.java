package com.galtavo.application.e1dataselectionanalyzer.objects;

/**
 * Represents a single data selection row uploaded from the Data Selection csv file,
 * turned into a human-readable text.
 */
public class DataSelectionItem {

    /**
     * Serves both as the input marker for an empty selection and as the stored text for one.
     */
    public static final String NO_SEL = "No Data Selection";
    public static final String WHERE = "Where";
    public static final String AND = "And";
    public static final String OR = "Or";

    // Whitespace run used within the csv file to represent the EQUALS operator
    private static final String EQ = "                                ";

    // Original  program/object
    private String object;

    // environment version
    private String version;

    // Row number
    private int row;

    // Data selection String
    private String dataSelectionText;

    public String getObject() {return object;}

    public void setObject(String object) {
        this.object = object;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    /**
     * Sets the data selection text and the row
     * sequence number.
     *
     * @param text raw data selection text from the csv file
     * @param row  csv row number; row 0 is prefixed with "Where", later rows with "And"
     */
    public void setDataSelectionText(String text, int row) {
        // Set the csv file row number
        this.row = row;

        // Null, blank or already-marked text stores NO_SEL with no Where/And prefix. The row
        // number has already been updated before this check.
        if(text == null || text.trim().isEmpty() || text.equals(NO_SEL)) {
            // no data selection
            dataSelectionText = NO_SEL;
            return;
        }

        // Correct the characters representing the EQUALS operator to the standard 'is equal to'
        text = text.replace(EQ," is equal to ");

        // Replace all white space with singular spaces
        text = text.replaceAll("\\s+"," ").trim();

        // Remove all quotes
        text = text.replace("\"","");

        // Replace <Zero> with '0'
        text = text.replace("<Zero>","0");

        // Convert semicolon separators to commas
        text = text.replace("; ",",").replace(";",",");

        // Set all " To " to " to "
        text = text.replace(" To "," to ");

        // Replace CSV alias operator keywords (NOT_BLANK, NOT_EQ, GR_OR_EQ, etc.)
        // with readable phrases.
        text = normalizeOperatorKeywords(text);

        // Removing quotes and rewriting words can leave doubled spaces, for example A " B becomes
        // A  B, so they are collapsed again.
        text = text.replaceAll("\\s+"," ").trim();

        // Prefix Where / And keyword
        if (row == 0) {
            // (where) Data Item Values
            if (!text.toUpperCase().startsWith(WHERE.toUpperCase())) {
                // The check is case-insensitive and looks only at leading letters. Text already
                // starting with "where" in any case is not prefixed again.
                text = (WHERE + " " + text);
            }
        } else {
            // (and/or) Data Item Values
            String uppercase = text.toUpperCase();
            // Every row other than 0, including negative numbers, gets the And prefix unless it
            // already starts with the word And or Or. Text merely beginning with those letters,
            // such as "Order ...", is still prefixed.
            if (!uppercase.startsWith(AND.toUpperCase() + " ")
                && !uppercase.startsWith(OR.toUpperCase() + " ")) {
                text = (AND + " " + text);
            }
        }
        dataSelectionText = text;
    }

    /**
     * Replaces CSV-specific operator keywords with human-readable equivalents.
     * The CSV uses E1 operator constant names (e.g. NOT_BLANK) instead of
     * phrases (e.g. "is not blank").
     */
    private static String normalizeOperatorKeywords(String text) {
        // A keyword is matched only with a space on both sides. Because the text was trimmed
        // first, a keyword at its very start or end is left unchanged.
        text = text.replace(" NOT_BLANK ", " is not blank ");
        // The not-in-list keyword is rendered as "is not equal to", the same phrase as NOT_EQ.
        text = text.replace(" NOT_IN_LIST ", " is not equal to ");
        text = text.replace(" NOT_EQ ", " is not equal to ");
        text = text.replace(" NOT_EQUAL ", " is not equal to ");
        text = text.replace(" GR_OR_EQ ", " is greater than or equal to ");
        text = text.replace(" GREATER_OR_EQUAL ", " is greater than or equal to ");
        text = text.replace(" LE_OR_EQ ", " is less than or equal to ");
        text = text.replace(" LESS_OR_EQUAL ", " is less than or equal to ");
        text = text.replace(" VALUE_IN_LIST ", " is in list ");
        text = text.replace(" IN_LIST ", " is in list ");
        text = text.replace(" GR ", " is greater than ");
        text = text.replace(" BLANK ", " is blank ");
        return text;
    }

    public String getDataSelectionText() {return dataSelectionText;}

    /**
     * Returns an empty string if no text was ever set. Otherwise it returns the text with
     * whitespace collapsed to single spaces.
     */
    public String getItemCompressedText() {
        if (dataSelectionText == null) return "";
        return dataSelectionText.trim().replaceAll("\\s+", " ");
    }
}
