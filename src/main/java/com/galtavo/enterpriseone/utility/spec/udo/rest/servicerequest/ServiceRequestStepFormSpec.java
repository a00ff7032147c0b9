/*
 * Holds the settings of a service-request step labelled "formRequest". These are ordered form
 * actions, return controls keyed by name, returned control IDs and return-value header and row
 * names, plus flags and paging and caching values. Scalars use setter/getter pairs. The five
 * collections are created once and filled through the live references their getters return. equals
 * and hashCode cover the superclass state and every field declared here.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class ServiceRequestStepFormSpec extends ServiceRequestStepAbstractSpec {
	
	/**
	 * A TreeMap with Integer keys keeps actions in ascending key order; actions put under 2 and
	 * then 1 iterate as 1, 2.
	 */
	private final Map<Integer,FormActionSpec>		formActions			= new TreeMap<Integer,FormActionSpec>();
	/**
	 * String keys sort in natural, case-sensitive lexicographic order, so "10" comes before "9"
	 * and "B" before "a". A null key throws NullPointerException.
	 */
	private final Map<String,FormControlMapItemSpec>	returnControls		= new TreeMap<String,FormControlMapItemSpec>();
	/**
	 * These three lists keep insertion order and allow duplicates. equals compares them position
	 * by position.
	 */
	private final List<String>						returnControlIDs	= new ArrayList<String>();
	private final List<String>						returnValueHeaderNames = new ArrayList<String>();
	private final List<String>						returnValueRowNames	= new ArrayList<String>();
	
	/**
	 * All six strings are null until set; equals matches two nulls.
	 */
	private String									formTitle;
	private String									formInterconnects;
	private String									gridDataSetVariableName;
	private String									outputType;
	private String									queryObjectName;
	private String									turboMode;
	
	/**
	 * The flags default to false and are compared by value.
	 */
	private boolean									excludeSummaryRow;
	private boolean									stopOnWarning;
	private boolean									allowCache;
	private boolean									forceUpdate;
	private boolean									enableAsyncEvents;
	private boolean									bypassER;
	
	/**
	 * All three start at 0 and have no range check. Unlike the data-request step, maxPageSize here
	 * is an int.
	 */
	private int										cacheTime;
	private int										pageSize;
	private int										maxPageSize;
	
	/**
	 * Takes no arguments and only fixes the step label held by the superclass.
	 */
	public ServiceRequestStepFormSpec() {
		super( "formRequest" );
	}
	
	/**
	 * Returns the live map, not a copy; entries put through it change this spec's equality and
	 * hash.
	 */
	public Map<Integer,FormActionSpec> getFormActions() {
		return this.formActions;
	}
	
	/**
	 * A live map too; its entries stay sorted by control name.
	 */
	public Map<String,FormControlMapItemSpec> getReturnControls() {
		return this.returnControls;
	}
	
	public boolean isExcludeSummaryRow() {
		return this.excludeSummaryRow;
	}
	
	public void setExcludeSummaryRow(final boolean excludeSummaryRow) {
		this.excludeSummaryRow = excludeSummaryRow;
	}
	
	public boolean isStopOnWarning() {
		return this.stopOnWarning;
	}
	
	public void setStopOnWarning(final boolean stopOnWarning) {
		this.stopOnWarning = stopOnWarning;
	}
	
	public int getMaxPageSize() {
		return this.maxPageSize;
	}
	
	public void setMaxPageSize(final int maxPageSize) {
		this.maxPageSize = maxPageSize;
	}
	
	public String getOutputType() {
		return this.outputType;
	}
	
	public void setOutputType(final String outputType) {
		this.outputType = outputType;
	}
	
	public boolean isAllowCache() {
		return this.allowCache;
	}
	
	public void setAllowCache(final boolean allowCache) {
		this.allowCache = allowCache;
	}
	
	public boolean isForceUpdate() {
		return this.forceUpdate;
	}
	
	public void setForceUpdate(final boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	
	public int getCacheTime() {
		return this.cacheTime;
	}
	
	public void setCacheTime(final int cacheTime) {
		this.cacheTime = cacheTime;
	}
	
	public String getTurboMode() {
		return this.turboMode;
	}
	
	public void setTurboMode(final String turboMode) {
		this.turboMode = turboMode;
	}
	
	public List<String> getReturnControlIDs() {
		return this.returnControlIDs;
	}
	
	public boolean isEnableAsyncEvents() {
		return this.enableAsyncEvents;
	}
	
	public void setEnableAsyncEvents(final boolean enableAsyncEvents) {
		this.enableAsyncEvents = enableAsyncEvents;
	}
	
	public List<String> getReturnValueHeaderNames() {
		return this.returnValueHeaderNames;
	}
	
	public String getQueryObjectName() {
		return this.queryObjectName;
	}
	
	public void setQueryObjectName(final String queryObjectName) {
		this.queryObjectName = queryObjectName;
	}
	
	public String getFormTitle() {
		return this.formTitle;
	}
	
	public void setFormTitle(final String formTitle) {
		this.formTitle = formTitle;
	}
	
	public String getFormInterconnects() {
		return this.formInterconnects;
	}
	
	public void setFormInterconnects(final String formInterconnects) {
		this.formInterconnects = formInterconnects;
	}
	
	public List<String> getReturnValueRowNames() {
		return this.returnValueRowNames;
	}
	
	public String getGridDataSetVariableName() {
		return this.gridDataSetVariableName;
	}
	
	public void setGridDataSetVariableName(final String gridDataSetVariableName) {
		this.gridDataSetVariableName = gridDataSetVariableName;
	}
	
	public int getPageSize() {
		return this.pageSize;
	}
	
	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}
	
	public boolean isBypassER() {
		return this.bypassER;
	}
	
	public void setBypassER(final boolean bypassER) {
		this.bypassER = bypassER;
	}
	
	/**
	 * Checks run in order: identity, exact class match so subclasses never compare equal,
	 * superclass state, then every field here. Objects are compared with Objects.equals and
	 * scalars with ==.
	 */
	@Override
	public boolean equals(final Object o) {
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}
		if ( !super.equals( o ) ) {
			return false;
		}
		final ServiceRequestStepFormSpec that = (ServiceRequestStepFormSpec)o;
		return this.excludeSummaryRow == that.excludeSummaryRow && this.stopOnWarning == that.stopOnWarning && this.maxPageSize == that.maxPageSize && this.allowCache == that.allowCache && this.forceUpdate == that.forceUpdate
				&& this.cacheTime == that.cacheTime && this.enableAsyncEvents == that.enableAsyncEvents && this.pageSize == that.pageSize && this.bypassER == that.bypassER && Objects.equals( this.formActions, that.formActions )
				&& Objects.equals( this.returnControls, that.returnControls ) && Objects.equals( this.outputType, that.outputType ) && Objects.equals( this.turboMode, that.turboMode )
				&& Objects.equals( this.returnControlIDs, that.returnControlIDs ) && Objects.equals( this.returnValueHeaderNames, that.returnValueHeaderNames ) && Objects.equals( this.queryObjectName, that.queryObjectName )
				&& Objects.equals( this.formTitle, that.formTitle ) && Objects.equals( this.formInterconnects, that.formInterconnects ) && Objects.equals( this.returnValueRowNames, that.returnValueRowNames )
				&& Objects.equals( this.gridDataSetVariableName, that.gridDataSetVariableName );
	}
	
	/**
	 * Hashes the superclass value together with the same fields equals uses, keeping equal specs'
	 * hashes identical. Mutating a collection changes the hash, so a spec must not be altered
	 * while stored as a hash key.
	 */
	@Override
	public int hashCode() {
		return Objects.hash( super.hashCode(), this.formActions, this.returnControls, this.excludeSummaryRow, this.stopOnWarning, this.maxPageSize, this.outputType, this.allowCache, this.forceUpdate, this.cacheTime, this.turboMode,
				this.returnControlIDs, this.enableAsyncEvents, this.returnValueHeaderNames, this.queryObjectName, this.formTitle, this.formInterconnects, this.returnValueRowNames, this.gridDataSetVariableName, this.pageSize,
				this.bypassER );
	}
}
