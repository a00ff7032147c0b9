/*
 * Holds the predicate side of a UdoDataSelection and renders it as a short readable label. Plain
 * setters fill the scalar fields, while the values list is created once and filled through the
 * list that getValues returns, since it has no setter. toString picks its rendering by testing
 * literalType first, then the reportVariable flag, then templateName, and otherwise falls back to
 * a field dump. equals and hashCode use twelve of the fourteen fields; specialValue and table are
 * left out of both.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UdoDataSelectionPredicate {

    /**
     * The int ids default to 0, which equals, hashCode and toString treat as an ordinary value
     * rather than as unset.
     */
    private int itemId;
    private int sectionId;
    private int variableId;
    private String templateName;
    private String literalType;
    private String arrayName;
    private String columnName;
    private String view;
    private String dictItem;
    private String specialValue;
    /**
     * Final and created once: getValues returns this same list, not a copy, so callers add values
     * through it and each change shows up in equals, hashCode and toString.
     */
    private final List<String> values = new ArrayList<>();
    private boolean processingOption;
    private boolean reportVariable;
    /**
     * This flag and specialValue have accessors but take no part in equals, hashCode or toString.
     */
    private boolean table;

    /**
     * @return the itemId
     */
    public int getItemId() {
        return itemId;
    }

    /**
     * @return the sectionId
     */
    public int getSectionId() {
        return sectionId;
    }

    /**
     * @return the variableId
     */
    public int getVariableId() {
        return variableId;
    }

    /**
     * @return the templateName
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * @return the literalType
     */
    public String getLiteralType() {
        return literalType;
    }

    /**
     * @return the arrayName
     */
    public String getArrayName() {
        return arrayName;
    }

    /**
     * @return the columnName
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * @return the values
     */
    public List<String> getValues() {
        return values;
    }

    /**
     * @return the processingOption
     */
    public boolean isProcessingOption() {
        return processingOption;
    }

    /**
     * @return the reportVariable
     */
    public boolean isReportVariable() {
        return reportVariable;
    }

    /**
     * @param itemId the itemId to set
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * @param sectionId the sectionId to set
     */
    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * @param variableId the variableId to set
     */
    public void setVariableId(int variableId) {
        this.variableId = variableId;
    }

    /**
     * @param templateName the templateName to set
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * @param literalType the literalType to set
     */
    public void setLiteralType(String literalType) {
        this.literalType = literalType;
    }

    /**
     * @param arrayName the arrayName to set
     */
    public void setArrayName(String arrayName) {
        this.arrayName = arrayName;
    }

    /**
     * @param columnName the columnName to set
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * @param processingOption the processingOption to set
     */
    public void setProcessingOption(boolean processingOption) {
        this.processingOption = processingOption;
    }

    /**
     * @param reportVariable the reportVariable to set
     */
    public void setReportVariable(boolean reportVariable) {
        this.reportVariable = reportVariable;
    }

    /**
     * @return whether the predicate is a table column (named by view and dictItem)
     */
    public boolean isTable() {
        return table;
    }

    /**
     * @param table the table flag to set
     */
    public void setTable(boolean table) {
        this.table = table;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Seed 3, multiplier 53; int fields are added as they are and booleans as 1 or 0, and the
        // list's own hashCode makes the result depend on the order of its values.
        hash = 53 * hash + this.itemId;
        hash = 53 * hash + this.sectionId;
        hash = 53 * hash + this.variableId;
        hash = 53 * hash + Objects.hashCode(this.templateName);
        hash = 53 * hash + Objects.hashCode(this.literalType);
        hash = 53 * hash + Objects.hashCode(this.arrayName);
        hash = 53 * hash + Objects.hashCode(this.columnName);
        hash = 53 * hash + Objects.hashCode(this.view);
        hash = 53 * hash + Objects.hashCode(this.dictItem);
        hash = 53 * hash + Objects.hashCode(this.values);
        hash = 53 * hash + (this.processingOption ? 1 : 0);
        hash = 53 * hash + (this.reportVariable ? 1 : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final UdoDataSelectionPredicate other = (UdoDataSelectionPredicate) obj;
        // Compares the same twelve fields that hashCode mixes in, which keeps equal objects on equal
        // hashes.
        if (this.itemId != other.itemId) {
            return false;
        }
        if (this.sectionId != other.sectionId) {
            return false;
        }
        if (this.variableId != other.variableId) {
            return false;
        }
        // Primitive fields are checked before the strings and the list; any mismatch returns false
        // at once, so the order affects only speed.
        if (this.processingOption != other.processingOption) {
            return false;
        }
        if (this.reportVariable != other.reportVariable) {
            return false;
        }
        if (!Objects.equals(this.templateName, other.templateName)) {
            return false;
        }
        if (!Objects.equals(this.literalType, other.literalType)) {
            return false;
        }
        if (!Objects.equals(this.arrayName, other.arrayName)) {
            return false;
        }
        if (!Objects.equals(this.columnName, other.columnName)) {
            return false;
        }
        if (!Objects.equals(this.view, other.view)) {
            return false;
        }
        if (!Objects.equals(this.dictItem, other.dictItem)) {
            return false;
        }
        // List.equals compares element by element in order, so the same values in a different
        // order do not match.
        return Objects.equals(this.values, other.values);
    }

    @Override
    public String toString() {
        // Starts empty and stays empty for an unrecognised literalType or for a templateName
        // starting with neither "T" nor "R", so the method can return an empty string.
        String str = "";
        // literalType takes precedence: once it is non-null, reportVariable and templateName are
        // ignored even if they are also set.
        if (this.literalType != null) {
            if (!this.values.isEmpty()) {
                switch (this.literalType) {
                    case "SINGLE":
                        // Only the first value is shown and any further ones are ignored; a blank
                        // value, empty or whitespace only, is shown as <BLANK>.
                        str = this.values.get(0);
                        if (str.isBlank()) {
                            str = "<BLANK>";
                        }
                        break;
                    case "LIST":
                        for (String value : this.values) {
                            // Every piece appended is non-empty, either <BLANK> or a non-blank
                            // value, so an empty str reliably means nothing has been written yet
                            // and commas fall only between items; ["A", " ", "B"] becomes
                            // "A,<BLANK>,B".
                            if (!str.isEmpty()) {
                                str += ",";
                            }
                            if (value.isBlank()) {
                                str += "<BLANK>";
                            } else {
                                str += value;
                            }
                        }
                        break;
                    // Expects at least two values: only the first two are used, and with a single
                    // value get(1) throws IndexOutOfBoundsException. ["100", "200"] gives "100 to
                    // 200", and ["", "5"] gives "<BLANK> to 5".
                    case "RANGE":
                        if (this.values.get(0).isBlank()) {
                            str = "<BLANK>";
                        } else {
                            str = this.values.get(0);
                        }
                        str += " to ";
                        if (this.values.get(1).isBlank()) {
                            str += "<BLANK>";
                        } else {
                            str += this.values.get(1);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // A set literalType with an empty values list is rendered as an array reference; a
                // null arrayName or columnName prints as "null", giving for example "Array: null
                // [null]".
                str = "Array: " + this.arrayName + " [" + this.columnName + "]";
            }
        } else if (this.reportVariable) {
            // For example, variableId 7 and sectionId 2 give "RV ID: 7 Section[2]".
            str = "RV ID: " + this.variableId + " Section[" + this.sectionId + "]";
        } else if (this.templateName != null) {
            // The prefix test is case-sensitive: "T" and "R" select the two labels, each showing
            // itemId and the template name, while any other prefix, including an empty
            // templateName, leaves the result empty.
            if (this.templateName.startsWith("T")) {
                str = "PO ID: " + this.itemId + " Template[" + this.templateName + "]";
            } else if (this.templateName.startsWith("R")) {
                str = "FI ID: " + this.itemId + " Template[" + this.templateName + "]";
            }
        } else {
            // Fallback when nothing identifies the kind; it lists every compared field except view
            // and dictItem.
            str = "UdoDataSelectionPredicate{" + "itemId=" + itemId + ", sectionId=" + sectionId + ", variableId=" + variableId + ", templateName=" + templateName + ", literalType=" + literalType + ", arrayName=" + arrayName + ", columnName=" + columnName + ", values=" + values + ", processingOption=" + processingOption + ", reportVariable=" + reportVariable + '}';
        }
        return str;
    }

    /**
     * @return the view
     */
    public String getView() {
        return view;
    }

    /**
     * @param view the view to set
     */
    public void setView(String view) {
        this.view = view;
    }

    /**
     * @return the dictItem
     */
    public String getDictItem() {
        return dictItem;
    }

    /**
     * @param dictItem the dictItem to set
     */
    public void setDictItem(String dictItem) {
        this.dictItem = dictItem;
    }

    /**
     * @return the specialValue
     */
    public String getSpecialValue() {
        return specialValue;
    }

    /**
     * @param specialValue the specialValue to set
     */
    public void setSpecialValue(String specialValue) {
        this.specialValue = specialValue;
    }

}
