/*
 * Holds the settings of one service-request step of kind "batch": which report and version to run,
 * queue and server, logging and file-handling flags, and several lists and a map that describe the
 * run. Scalar values go in and out through paired setters and getters. Each collection is created
 * once with the object, never replaced, and returned by its getter as the live instance, so
 * callers fill it in place. equals and hashCode first take the parent's result and then the same
 * set of fields, so instances match only when they are of exactly this class and those fields
 * agree.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class ServiceRequestStepBatchSpec extends ServiceRequestStepAbstractSpec {

	private String	executeOrDownload;
	private boolean overwriteFile;

	private boolean keepTempFiles;
	private boolean	downloadImmediately;
	private String	reportName;
	private String	reportVersion;
	private String	queueName;
	private String	jobNumber;
	private String	executionServer;
	private String	fileType;
	private String	reportFileNameVariable;
	private String	versionVariable;

	private boolean								fireAndForget;
	private boolean								jdeLog;
	private boolean								jdeDebugLog;
	/**
	 * Defaults to 0 until setLogLevel is called; compared and hashed by plain int value.
	 */
	private int									logLevel;
	/**
	 * Final and created with the object, so it is never null. Order matters to equals because
	 * List.equals compares element by element: a list holding [a, b] does not equal one holding
	 * [b, a].
	 */
	private final List<LaunchUbeReportInterConnectValueSpec>	reportInterconnects	= new ArrayList<LaunchUbeReportInterConnectValueSpec>();
	private final List<String> reportLanguages = new ArrayList<>();
	private final List<String> biOutputTypes;
	private final List<String> biDeliveryTypes;

	private final List<UdoDataSelection>	dataSelection	= new ArrayList<UdoDataSelection>();
	private final List<UdoDataSequencing>	dataSequencing	= new ArrayList<UdoDataSequencing>();
	/**
	 * A TreeMap keeps keys in ascending Integer order: putting 3 and then 1 iterates as 1, 3. With
	 * natural ordering a null key throws NullPointerException. Map equality ignores the
	 * implementation and the insertion order, so any map with the same entries compares equal.
	 */
	private final Map<Integer, String>		processingOptions;

	private LaunchUbePrintOptionsSpec printOptions;

	/**
	 * Passes the step kind "batch" to the parent. The three final fields with no initializer must
	 * each be assigned exactly once here, or the class does not compile.
	 */
	public ServiceRequestStepBatchSpec() {
		super("batch");

		this.biDeliveryTypes = new ArrayList<>();
		this.biOutputTypes = new ArrayList<>();
		this.processingOptions = new TreeMap<>();
	}

	public String getReportName()
	{
		return this.reportName;
	}

	public void setReportName(final String reportName)
	{
		this.reportName = reportName;
	}

	public String getReportVersion()
	{
		return this.reportVersion;
	}

	public void setReportVersion(final String reportVersion)
	{
		this.reportVersion = reportVersion;
	}

	public String getQueueName()
	{
		return this.queueName;
	}

	public void setQueueName(final String queueName)
	{
		this.queueName = queueName;
	}

	public String getExecuteOrDownload()
	{
		return this.executeOrDownload;
	}

	public void setExecuteOrDownload(final String executeOrDownload)
	{
		this.executeOrDownload = executeOrDownload;
	}

	public boolean isFireAndForget()
	{
		return this.fireAndForget;
	}

	public void setFireAndForget(final boolean runInBackground)
	{
		this.fireAndForget = runInBackground;
	}

	public boolean isJdeLog()
	{
		return this.jdeLog;
	}

	public void setJdeLog(final boolean jdeLog)
	{
		this.jdeLog = jdeLog;
	}

	public boolean isOverwriteFile()
	{
		return this.overwriteFile;
	}

	public void setOverwriteFile(final boolean overwriteFile)
	{
		this.overwriteFile = overwriteFile;
	}

	public boolean isKeepTempFiles()
	{
		return this.keepTempFiles;
	}

	public void setKeepTempFiles(final boolean keepTempFiles)
	{
		this.keepTempFiles = keepTempFiles;
	}

	public boolean isDownloadImmediately()
	{
		return this.downloadImmediately;
	}

	public void setDownloadImmediately(final boolean downloadImmediately)
	{
		this.downloadImmediately = downloadImmediately;
	}

	public int getLogLevel()
	{
		return this.logLevel;
	}

	public void setLogLevel(final int serverLogLevel)
	{
		this.logLevel = serverLogLevel;
	}

	/**
	 * Returns the field itself, so adding or removing entries changes this spec's equality and
	 * hash directly.
	 */
	public List<LaunchUbeReportInterConnectValueSpec> getReportInterconnects()
	{
		return this.reportInterconnects;
	}

	public LaunchUbePrintOptionsSpec getPrintOptions()
	{
		return this.printOptions;
	}

	public void setPrintOptions(final LaunchUbePrintOptionsSpec printOptions)
	{
		this.printOptions = printOptions;
	}

	public String getFileType()
	{
		return this.fileType;
	}

	public String getReportFileNameVariable()
	{
		return this.reportFileNameVariable;
	}

	public void setFileType(final String fileType)
	{
		this.fileType = fileType;
	}

	public void setReportFileNameVariable(final String reportFileNameVariable)
	{
		this.reportFileNameVariable = reportFileNameVariable;
	}

	/**
	 * Checks in order: the same reference is equal, a null or any other runtime class (a subclass
	 * included) is not, and parent state must match. Only then are the fields compared.
	 * Objects.equals treats two nulls as equal, and the && chain stops at the first mismatch.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		if (!super.equals(o))
			return false;
		ServiceRequestStepBatchSpec that = (ServiceRequestStepBatchSpec) o;
		return fireAndForget == that.fireAndForget &&
				jdeLog == that.jdeLog &&
				jdeDebugLog == that.jdeDebugLog &&
				overwriteFile == that.overwriteFile &&
				keepTempFiles == that.keepTempFiles &&
				downloadImmediately == that.downloadImmediately &&
				logLevel == that.logLevel &&
				Objects.equals(reportName, that.reportName) &&
				Objects.equals(reportVersion, that.reportVersion) &&
				Objects.equals(queueName, that.queueName) &&
				Objects.equals(executeOrDownload, that.executeOrDownload) &&
				Objects.equals(reportInterconnects, that.reportInterconnects) &&
				Objects.equals(printOptions, that.printOptions) &&
				Objects.equals(jobNumber, that.jobNumber) &&
				Objects.equals(executionServer, that.executionServer) &&
				Objects.equals(fileType, that.fileType) &&
				Objects.equals(reportFileNameVariable, that.reportFileNameVariable) &&
				Objects.equals(reportLanguages, that.reportLanguages) &&
				Objects.equals(dataSelection, that.dataSelection) &&
				Objects.equals(dataSequencing, that.dataSequencing) &&
				Objects.equals(processingOptions, that.processingOptions);
	}

	/**
	 * Uses the parent hash plus the same fields that equals compares, which keeps equal objects
	 * hashing equally. A field added to one method must be added to the other. Because the live
	 * collections are included, changing them after the spec is stored as a HashMap key or HashSet
	 * element changes its hash.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(super.hashCode(), reportName, reportVersion, queueName, executeOrDownload, fireAndForget, jdeLog, jdeDebugLog, overwriteFile, keepTempFiles, downloadImmediately, logLevel, reportInterconnects, printOptions, reportLanguages, jobNumber, executionServer, fileType, reportFileNameVariable, dataSelection, dataSequencing, processingOptions);
	}

	public boolean isJdeDebugLog() {
		return jdeDebugLog;
	}

	public void setJdeDebugLog(boolean jdeDebugLog) {
		this.jdeDebugLog = jdeDebugLog;
	}

	public List<String> getReportLanguages() {
		return reportLanguages;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public String getExecutionServer() {
		return executionServer;
	}

	public void setExecutionServer(String executionServer) {
		this.executionServer = executionServer;
	}

	public List<UdoDataSelection> getDataSelection() {
		return dataSelection;
	}

	public List<UdoDataSequencing> getDataSequencing() {
		return dataSequencing;
	}

	/**
	 * Live map, so callers fill processing options by putting entries into it; there is no setter.
	 */
	public Map<Integer, String> getProcessingOptions() {
		return processingOptions;
	}

	public List<String> getBiOutputTypes() {
		return biOutputTypes;
	}

	public List<String> getBiDeliveryTypes() {
		return biDeliveryTypes;
	}

	public String getVersionVariable() {
		return versionVariable;
	}

	public void setVersionVariable(String versionVariable) {
		this.versionVariable = versionVariable;
	}
}
