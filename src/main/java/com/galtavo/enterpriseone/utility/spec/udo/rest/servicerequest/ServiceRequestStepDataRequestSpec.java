/*
 * Holds the settings of one service-request step whose type label, passed to the superclass, is
 * "dataRequest". The settings cover query conditions, aggregations, ordering, grouping and having
 * clauses, returned control IDs, variable names, a set of flags and paging and caching values. It
 * is a plain mutable bean: each scalar field has a getter and setter pair. The seven collections
 * are created once, never replaced, and filled by callers through the live references their
 * getters return. equals and hashCode combine the superclass state with every field declared here,
 * so two specs match only when all of it agrees.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class ServiceRequestStepDataRequestSpec extends ServiceRequestStepAbstractSpec {
	
	/**
	 * Final and created eagerly, so getConditions never returns null and a new spec starts with an
	 * empty list. List equality depends on order, so the same conditions added in a different
	 * order make equals return false.
	 */
	private final List<RestQueryConditionSpec>		conditions				= new ArrayList<RestQueryConditionSpec>();
	private final List<RestAggregationSpec>			aggregations			= new ArrayList<RestAggregationSpec>();
	/**
	 * A TreeMap keyed by Integer iterates in ascending key order whatever the insertion order;
	 * keys put as 3, 1, 2 come back as 1, 2, 3. Under natural ordering a null key throws
	 * NullPointerException. Map equality ignores order and compares key/value pairs only.
	 */
	private final Map<Integer,RestOrderBySpec>		orderBy					= new TreeMap<Integer,RestOrderBySpec>();
	/**
	 * Uses the same condition type as conditions but is a separate list, compared and hashed on
	 * its own.
	 */
	private final List<RestQueryConditionSpec>		having					= new ArrayList<RestQueryConditionSpec>();
	/**
	 * Follows the same ascending Integer key rule as orderBy.
	 */
	private final Map<Integer,RestGroupBySpec>		groupBy					= new TreeMap<Integer,RestGroupBySpec>();
	
	/**
	 * Plain string lists that keep insertion order and allow duplicates; both take part in equals
	 * and hashCode.
	 */
	private final List<String>						returnControlIDs		= new ArrayList<String>();
	private final List<String>						variableNames			= new ArrayList<String>();
	
	/**
	 * Every flag is false until its setter is called, and equals compares each one by value.
	 */
	private boolean									autoFind;
	private boolean									autoClear;
	private boolean									ssoEnabled;
	private boolean									aliasNaming;
	private boolean									showActionControls;
	private boolean									includeTimings;
	private boolean									allowCache;
	private boolean									forceUpdate;
	private boolean									setDirtyOnly;
	private boolean									userPreferenceDateTimeFormat;
	private boolean									enableNextPageProcessing;
	private boolean									batchDataRequest;
	private boolean									monitorService;
	private boolean									includeCount;
	private boolean									includeEmptyQueryValues;
	
	/**
	 * The strings stay null until set; equals uses Objects.equals, so two nulls match. maxPageSize
	 * is kept as text here, while pageSize below is an int.
	 */
	private String									matchType;
	private String									maxPageSize;
	private String									targetName;
	private String									targetType;
	private String									dataServiceType;
	private String									dataSetVariableName;
	private String									outputType;
	private String									formActions;
	private String									countVariableName;
	private String									queryObjectName;
	
	/**
	 * Both start at 0. The setters do no range check, so zero or negative values are stored
	 * exactly as given.
	 */
	private int										cacheTime;
	private int										pageSize;
	
	/**
	 * The constructor takes no arguments; the only value it sets is the step label handed to the
	 * superclass.
	 */
	public ServiceRequestStepDataRequestSpec() {
		super( "dataRequest" );
	}
	
	/**
	 * Returns the live list, not a copy. Adding or removing through it changes this spec and its
	 * equals and hashCode results.
	 */
	public List<RestQueryConditionSpec> getConditions() {
		return this.conditions;
	}
	
	public List<RestAggregationSpec> getAggregations() {
		return this.aggregations;
	}
	
	/**
	 * A live reference as well; callers put entries directly, and the key decides their position.
	 */
	public Map<Integer,RestOrderBySpec> getOrderBy() {
		return this.orderBy;
	}
	
	public String getMatchType() {
		return this.matchType;
	}
	
	public void setMatchType(final String matchType) {
		this.matchType = matchType;
	}
	
	public boolean isAutoFind() {
		return this.autoFind;
	}
	
	public void setAutoFind(final boolean autoFind) {
		this.autoFind = autoFind;
	}
	
	public boolean isAutoClear() {
		return this.autoClear;
	}
	
	public void setAutoClear(final boolean autoClear) {
		this.autoClear = autoClear;
	}
	
	public List<String> getReturnControlIDs() {
		return this.returnControlIDs;
	}
	
	public List<String> getVariableNames() {
		return this.variableNames;
	}
	
	public boolean isSsoEnabled() {
		return this.ssoEnabled;
	}
	
	public void setSsoEnabled(final boolean ssoEnabled) {
		this.ssoEnabled = ssoEnabled;
	}
	
	public boolean isAliasNaming() {
		return this.aliasNaming;
	}
	
	public void setAliasNaming(final boolean aliasNaming) {
		this.aliasNaming = aliasNaming;
	}
	
	public boolean isShowActionControls() {
		return this.showActionControls;
	}
	
	public void setShowActionControls(final boolean showActionControls) {
		this.showActionControls = showActionControls;
	}
	
	public boolean isIncludeTimings() {
		return this.includeTimings;
	}
	
	public void setIncludeTimings(final boolean includeTimings) {
		this.includeTimings = includeTimings;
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
	
	public boolean isSetDirtyOnly() {
		return this.setDirtyOnly;
	}
	
	public void setSetDirtyOnly(final boolean setDirtyOnly) {
		this.setDirtyOnly = setDirtyOnly;
	}
	
	public boolean isUserPreferenceDateTimeFormat() {
		return this.userPreferenceDateTimeFormat;
	}
	
	public void setUserPreferenceDateTimeFormat(final boolean userPreferenceDateTimeFormat) {
		this.userPreferenceDateTimeFormat = userPreferenceDateTimeFormat;
	}
	
	public boolean isEnableNextPageProcessing() {
		return this.enableNextPageProcessing;
	}
	
	public void setEnableNextPageProcessing(final boolean enableNextPageProcessing) {
		this.enableNextPageProcessing = enableNextPageProcessing;
	}
	
	public boolean isBatchDataRequest() {
		return this.batchDataRequest;
	}
	
	public void setBatchDataRequest(final boolean batchDataRequest) {
		this.batchDataRequest = batchDataRequest;
	}
	
	public boolean isMonitorService() {
		return this.monitorService;
	}
	
	public void setMonitorService(final boolean monitorService) {
		this.monitorService = monitorService;
	}
	
	public boolean isIncludeCount() {
		return this.includeCount;
	}
	
	public void setIncludeCount(final boolean includeCount) {
		this.includeCount = includeCount;
	}
	
	public boolean isIncludeEmptyQueryValues() {
		return this.includeEmptyQueryValues;
	}
	
	public void setIncludeEmptyQueryValues(final boolean includeEmptyQueryValues) {
		this.includeEmptyQueryValues = includeEmptyQueryValues;
	}
	
	public String getMaxPageSize() {
		return this.maxPageSize;
	}
	
	public void setMaxPageSize(final String maxPageSize) {
		this.maxPageSize = maxPageSize;
	}
	
	public String getTargetName() {
		return this.targetName;
	}
	
	public void setTargetName(final String targetName) {
		this.targetName = targetName;
	}
	
	public String getTargetType() {
		return this.targetType;
	}
	
	public void setTargetType(final String targetType) {
		this.targetType = targetType;
	}
	
	public String getDataServiceType() {
		return this.dataServiceType;
	}
	
	public void setDataServiceType(final String dataServiceType) {
		this.dataServiceType = dataServiceType;
	}
	
	public String getDataSetVariableName() {
		return this.dataSetVariableName;
	}
	
	public void setDataSetVariableName(final String dataSetVariableName) {
		this.dataSetVariableName = dataSetVariableName;
	}
	
	public String getOutputType() {
		return this.outputType;
	}
	
	public void setOutputType(final String outputType) {
		this.outputType = outputType;
	}
	
	public String getFormActions() {
		return this.formActions;
	}
	
	public void setFormActions(final String formActions) {
		this.formActions = formActions;
	}
	
	public String getCountVariableName() {
		return this.countVariableName;
	}
	
	public void setCountVariableName(final String countVariableName) {
		this.countVariableName = countVariableName;
	}
	
	public int getCacheTime() {
		return this.cacheTime;
	}
	
	public void setCacheTime(final int cacheTime) {
		this.cacheTime = cacheTime;
	}
	
	public int getPageSize() {
		return this.pageSize;
	}
	
	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}
	
	/**
	 * The checks run in order: the identity short-cut, then an exact class match so that a
	 * subclass instance never equals this one, then the superclass fields, then every field
	 * declared here. Scalars are compared with ==, and objects with Objects.equals, which treats
	 * null on both sides as equal.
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
		final ServiceRequestStepDataRequestSpec that = (ServiceRequestStepDataRequestSpec)o;
		return this.autoFind == that.autoFind && this.autoClear == that.autoClear && this.ssoEnabled == that.ssoEnabled && this.aliasNaming == that.aliasNaming && this.showActionControls == that.showActionControls
				&& this.includeTimings == that.includeTimings && this.allowCache == that.allowCache && this.forceUpdate == that.forceUpdate && this.setDirtyOnly == that.setDirtyOnly && this.userPreferenceDateTimeFormat == that.userPreferenceDateTimeFormat
				&& this.enableNextPageProcessing == that.enableNextPageProcessing && this.batchDataRequest == that.batchDataRequest && this.monitorService == that.monitorService && this.includeCount == that.includeCount
				&& this.includeEmptyQueryValues == that.includeEmptyQueryValues && this.cacheTime == that.cacheTime && this.pageSize == that.pageSize && Objects.equals( this.conditions, that.conditions )
				&& Objects.equals( this.aggregations, that.aggregations ) && Objects.equals( this.orderBy, that.orderBy ) && Objects.equals( this.matchType, that.matchType ) && Objects.equals( this.returnControlIDs, that.returnControlIDs )
				&& Objects.equals( this.variableNames, that.variableNames ) && Objects.equals( this.maxPageSize, that.maxPageSize ) && Objects.equals( this.targetName, that.targetName ) && Objects.equals( this.targetType, that.targetType )
				&& Objects.equals( this.dataServiceType, that.dataServiceType ) && Objects.equals( this.dataSetVariableName, that.dataSetVariableName ) && Objects.equals( this.outputType, that.outputType )
				&& Objects.equals( this.formActions, that.formActions ) && Objects.equals( this.groupBy, that.groupBy ) && Objects.equals( this.having, that.having ) && Objects.equals( this.queryObjectName, that.queryObjectName )
				&& Objects.equals( this.countVariableName, that.countVariableName );
	}
	
	/**
	 * Feeds the superclass hash and the same fields that equals compares into Objects.hash, so
	 * equal specs always hash alike. Because the mutable collections are part of the hash,
	 * changing a spec while it is a HashSet element or a HashMap key leaves it in the wrong
	 * bucket.
	 */
	@Override
	public int hashCode() {
		return Objects.hash( super.hashCode(), this.conditions, this.aggregations, this.orderBy, this.matchType, this.autoFind, this.autoClear, this.returnControlIDs, this.variableNames, this.ssoEnabled, this.aliasNaming,
				this.showActionControls, this.includeTimings, this.allowCache, this.forceUpdate, this.setDirtyOnly, this.userPreferenceDateTimeFormat, this.enableNextPageProcessing, this.batchDataRequest, this.monitorService,
				this.includeCount, this.includeEmptyQueryValues, this.maxPageSize, this.targetName, this.targetType, this.dataServiceType, this.dataSetVariableName, this.outputType, this.formActions, this.countVariableName,
				this.cacheTime, this.pageSize, this.having, this.groupBy, this.queryObjectName );
	}
	
	/**
	 * The live having list, with the same ordering and mutation rules as getConditions.
	 */
	public List<RestQueryConditionSpec> getHaving() {
		return this.having;
	}
	
	/**
	 * The live groupBy map, kept in ascending Integer key order.
	 */
	public Map<Integer,RestGroupBySpec> getGroupBy() {
		return this.groupBy;
	}
	
	public String getQueryObjectName() {
		return this.queryObjectName;
	}
	
	public void setQueryObjectName(final String queryObjectName) {
		this.queryObjectName = queryObjectName;
	}
}
