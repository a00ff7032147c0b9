/*
 * Holds the settings of one service-request step whose type string, passed to the superclass
 * constructor, is "watchlist": a forceUpdate flag, a watchlistObjectName string, a setDirtyOnly
 * flag and sixteen more boolean flags. Every field is read and written through a plain getter and
 * setter pair with no validation, so an instance is a mutable value holder filled field by field.
 * Equality and hashing combine the superclass's equals and hashCode with all nineteen fields
 * declared here, so two steps match only when both the inherited state and every flag and the name
 * agree.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Objects;

public class ServiceRequestStepWatchListSpec extends ServiceRequestStepAbstractSpec {

    /**
     * Booleans default to false, so a freshly built step has every flag off until a setter runs.
     */
    private boolean forceUpdate;
    /**
     * Null until set; equals compares it with Objects.equals, so two steps with no name set count
     * as equal on this field.
     */
    private String watchlistObjectName;
    private boolean setDirtyOnly;

    /**
     * These sixteen flags are independent: no setter reads or changes any other field, so any
     * combination of them can be stored.
     */
    private boolean watchListOBNM;
    private boolean name;
    private boolean formTitle;
    private boolean queryName;
    private boolean records;
    private boolean modifier;
    private boolean gridRows;
    private boolean lastRunTime;
    private boolean description;
    private boolean warningThreshold;
    private boolean criticalThreshold;
    private boolean queryObjectName;
    private boolean maxRecords;
    private boolean formOID;
    private boolean critical;
    private boolean warning;

    /**
     * The only constructor, so every instance, and every subclass instance, passes the fixed type
     * string "watchlist" to the superclass.
     */
    public ServiceRequestStepWatchListSpec() {
        super("watchlist");
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getWatchlistObjectName() {
        return watchlistObjectName;
    }

    public void setWatchlistObjectName(String watchlistObjectName) {
        this.watchlistObjectName = watchlistObjectName;
    }

    public boolean isSetDirtyOnly() {
        return setDirtyOnly;
    }

    /**
     * Under JavaBean naming, the boolean property behind isSetDirtyOnly is called setDirtyOnly,
     * which is why its setter carries the doubled prefix; renaming either accessor changes that
     * property name.
     */
    public void setSetDirtyOnly(boolean setDirtyOnly) {
        this.setDirtyOnly = setDirtyOnly;
    }

    public boolean isWatchListOBNM() {
        return watchListOBNM;
    }

    public void setWatchListOBNM(boolean watchListOBNM) {
        this.watchListOBNM = watchListOBNM;
    }

    public boolean isName() {
        return name;
    }

    public void setName(boolean name) {
        this.name = name;
    }

    public boolean isFormTitle() {
        return formTitle;
    }

    public void setFormTitle(boolean formTitle) {
        this.formTitle = formTitle;
    }

    public boolean isQueryName() {
        return queryName;
    }

    public void setQueryName(boolean queryName) {
        this.queryName = queryName;
    }

    public boolean isRecords() {
        return records;
    }

    public void setRecords(boolean records) {
        this.records = records;
    }

    public boolean isModifier() {
        return modifier;
    }

    public void setModifier(boolean modifier) {
        this.modifier = modifier;
    }

    public boolean isGridRows() {
        return gridRows;
    }

    public void setGridRows(boolean gridRows) {
        this.gridRows = gridRows;
    }

    public boolean isLastRunTime() {
        return lastRunTime;
    }

    public void setLastRunTime(boolean lastRunTime) {
        this.lastRunTime = lastRunTime;
    }

    public boolean isDescription() {
        return description;
    }

    public void setDescription(boolean description) {
        this.description = description;
    }

    public boolean isWarningThreshold() {
        return warningThreshold;
    }

    public void setWarningThreshold(boolean warningThreshold) {
        this.warningThreshold = warningThreshold;
    }

    public boolean isCriticalThreshold() {
        return criticalThreshold;
    }

    public void setCriticalThreshold(boolean criticalThreshold) {
        this.criticalThreshold = criticalThreshold;
    }

    public boolean isQueryObjectName() {
        return queryObjectName;
    }

    public void setQueryObjectName(boolean queryObjectName) {
        this.queryObjectName = queryObjectName;
    }

    public boolean isMaxRecords() {
        return maxRecords;
    }

    public void setMaxRecords(boolean maxRecords) {
        this.maxRecords = maxRecords;
    }

    public boolean isFormOID() {
        return formOID;
    }

    public void setFormOID(boolean formOID) {
        this.formOID = formOID;
    }

    public boolean isCritical() {
        return critical;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check means a subclass instance never equals an instance of this class,
        // which keeps equals symmetric across the hierarchy.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Inherited state is compared first; without this step two watchlist steps differing only
        // in superclass fields would count as equal.
        if (!super.equals(o)) {
            return false;
        }
        ServiceRequestStepWatchListSpec that = (ServiceRequestStepWatchListSpec) o;
        return forceUpdate == that.forceUpdate 
                && setDirtyOnly == that.setDirtyOnly 
                && watchListOBNM == that.watchListOBNM 
                && name == that.name 
                && formTitle == that.formTitle 
                && queryName == that.queryName 
                && records == that.records 
                && modifier == that.modifier 
                && gridRows == that.gridRows 
                && lastRunTime == that.lastRunTime 
                && description == that.description 
                && warningThreshold == that.warningThreshold 
                && criticalThreshold == that.criticalThreshold 
                && queryObjectName == that.queryObjectName 
                && maxRecords == that.maxRecords 
                && formOID == that.formOID
                && critical == that.critical
                && warning == that.warning
                && Objects.equals(watchlistObjectName, that.watchlistObjectName);
    }

    @Override
    public int hashCode() {
        // Mixes super.hashCode() with the same nineteen fields that equals compares, so equal
        // objects hash alike; the booleans are boxed for the varargs call. A new field must be
        // added here and in equals together.
        return Objects.hash(super.hashCode(), forceUpdate, watchlistObjectName, setDirtyOnly, watchListOBNM, name, formTitle, queryName, records, modifier, gridRows, lastRunTime, description, warningThreshold, criticalThreshold, queryObjectName, maxRecords, formOID, critical, warning);
    }

}
