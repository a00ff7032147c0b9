/*
 * Holds the parsed design of a table object: column aliases and SQL names keyed by column number,
 * index specs keyed by index number, a table prefix and the data dictionary items it uses. The
 * getters return the live maps, so callers fill them in place; parse failures are recorded through
 * the error flag and exception setters.
 */
package com.galtavo.enterpriseone.utility.spec.tble;

import com.galtavo.enterpriseone.utility.datadictionary.DdItem;
import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneSpecProgram;

import java.util.Map;
import java.util.TreeMap;

public class TbleDesign extends EnterpriseOneSpecProgram {

    private String prefix;
    private final Map<Integer, String> columnAliases;
    private final Map<Integer, String> columnSqlNames;
    private final Map<Integer, IndexSpec> indexes;
    private final Map<String, DdItem> ddItems;
    /**
     * These fields are also declared in EnterpriseOneBaseObject, but the overriding accessors
     * below read and write only these copies, never the base class's private ones.
     */
    private boolean parseError = false;
    private Throwable exception = null;

    public TbleDesign(String objectName) {
        super(objectName);
        // Fixes the kind as TBLE, so the inherited getTypeDescription returns "TBLE"; a later
        // setProcessType("5") would still switch it to TC.
        this.type = TBLE;
        // TreeMap keys keep columns and indexes in ascending numeric order when iterated.
        columnAliases = new TreeMap<>();
        columnSqlNames = new TreeMap<>();
        indexes = new TreeMap<>();
        ddItems = new TreeMap<>();
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * @param prefix the prefix to set
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * @return the columnAliases
     */
    public Map<Integer, String> getColumnAliases() {
        return columnAliases;
    }

    /**
     * @return the columnSqlNames
     */
    public Map<Integer, String> getColumnSqlNames() {
        return columnSqlNames;
    }

    /**
     * @return the indexes
     */
    public Map<Integer, IndexSpec> getIndexes() {
        return indexes;
    }

    /**
     * @return the parseError
     */
    @Override
    public boolean isParseError() {
        return parseError;
    }

    /**
     * @param parseError the parseError to set
     */
    @Override
    public void setParseError(boolean parseError) {
        this.parseError = parseError;
    }

    /**
     * @return the exception
     */
    @Override
    public Throwable getException() {
        return exception;
    }

    /**
     * @param exception the exception to set
     */
    @Override
    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /**
     * Returns this class's own map, so the one declared in EnterpriseOneSpecObject is not reached
     * through this getter.
     */
    @Override
    public Map<String, DdItem> getDdItems() {
        return ddItems;
    }

}
