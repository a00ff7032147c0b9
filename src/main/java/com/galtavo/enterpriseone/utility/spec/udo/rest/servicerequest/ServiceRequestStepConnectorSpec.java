/*
 * Holds the settings of one service-request step of kind "connector": the connection and endpoint
 * it targets, request shape (method, body, headers, parameters), file and CSV handling, and script
 * details. Five keyed collections are created with the object, kept sorted by key, and exposed as
 * live maps to fill in place. All other settings are scalars with getters and setters and no
 * cross-field logic, so nothing enforces which combinations make sense. equals and hashCode cover
 * the parent state plus the same field list, and an instance only ever equals another instance of
 * exactly this class.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class ServiceRequestStepConnectorSpec extends ServiceRequestStepAbstractSpec {

	/**
	 * TreeMap with String keys iterates in natural, case-sensitive order: "Zeta" comes before
	 * "alpha" because upper-case letters sort below lower-case ones. The same ordering applies to
	 * the outputs, parameters and headers maps.
	 */
	private final Map<String, RestInputSpec>		inputs				= new TreeMap<String, RestInputSpec>();
	private final Map<String, RestOutputSpec>		outputs				= new TreeMap<String, RestOutputSpec>();
	/**
	 * Also final, but assigned in the constructor instead of at its declaration. Either way it is
	 * set once and can never be null.
	 */
	private final Map<String, AdditionalPart>		additionalParts;
	/**
	 * Putting a key that is already present replaces its value: put("Accept", "a") followed by
	 * put("Accept", "b") leaves one entry with "b". The comparison is case-sensitive, so "accept"
	 * and "Accept" become two separate entries.
	 */
	private final Map<String, String>				parameters			= new TreeMap<String, String>();
	private final Map<String, String>				headers				= new TreeMap<String, String>();
	private String									connectionKey;
	private String									connectionType;
	private String									endpoint;
	private String									endpointOMWObjectName;
	private String									endpointType;
	private String									inputFormat;
	/**
	 * Like the other boolean flags here, this defaults to false until its setter is called.
	 */
	private boolean									fireAndForget;
	private String									httpMethod;
	private String									responseHeaders;
	private String									scriptLanguage;
	/**
	 * Defaults to 0 when never set; compared by plain int value in equals.
	 */
	private int										numberThreads;
	private boolean									useConnectionSecurity;
	private String									pathing;
	private boolean									send;
	private boolean									removeFile;
	private boolean									useTempLocation;
	private String									arrayColumns;
	private boolean									csvHeaders;
	private boolean									outputToFile;
	private boolean									fileOutputOverwriteFile;
	private boolean									fileOutputKeepTempFiles;

	/**
	 * includeResponseStatus and binaryBody are independent flags, separate from the
	 * responseHeaders string above.
	 */
	private boolean									includeResponseStatus;
	private boolean									binaryBody;
	private String									jsoncontentBody;
	private String									jsoncontentMulti;
	private String									messageBody;

	private String									groovyScript;
	private String									filePartName;
	private String jobNumber;
	private String executionServer;

	private String viewType;
	private String outputType;
	private String ftpType;

	/**
	 * Names and layout settings for file-oriented steps. sourceFileName, delimiter and
	 * targetFileName take part in equals and hashCode; pathExt, array, objectInArray and
	 * arrayInObject are left out of both.
	 */
	private String sourceFileName;
	private String pathExt;
	private String delimiter;
	private String array;
	private String objectInArray;
	private String arrayInObject;
	private String targetFileName;

	/**
	 * Passes the step kind "connector" to the parent. The one final map without an initializer
	 * must be assigned here.
	 */
	public ServiceRequestStepConnectorSpec() {
		super("connector");

		this.additionalParts = new TreeMap<String, AdditionalPart>();
	}

	/**
	 * Returns the live map; entries put into it become part of this spec's equality and hash.
	 */
	public Map<String, RestInputSpec> getInputs() {
		return this.inputs;
	}

	public Map<String, RestOutputSpec> getOutputs() {
		return this.outputs;
	}

	public Map<String, String> getParameters() {
		return this.parameters;
	}

	public Map<String, String> getHeaders() {
		return this.headers;
	}

	public String getConnectionKey() {
		return this.connectionKey;
	}

	public void setConnectionKey(final String connectionKey) {
		this.connectionKey = connectionKey;
	}

	public String getConnectionType() {
		return this.connectionType;
	}

	public void setConnectionType(final String connectionType) {
		this.connectionType = connectionType;
	}

	public String getEndpoint() {
		return this.endpoint;
	}

	public void setEndpoint(final String endpoint) {
		this.endpoint = endpoint;
	}

	public String getEndpointOMWObjectName() {
		return this.endpointOMWObjectName;
	}

	public void setEndpointOMWObjectName(final String endpointOMWObjectName) {
		this.endpointOMWObjectName = endpointOMWObjectName;
	}

	public String getEndpointType() {
		return this.endpointType;
	}

	public void setEndpointType(final String endpointType) {
		this.endpointType = endpointType;
	}

	public String getInputFormat() {
		return this.inputFormat;
	}

	public void setInputFormat(final String inputFormat) {
		this.inputFormat = inputFormat;
	}

	public boolean isFireAndForget() {
		return this.fireAndForget;
	}

	/**
	 * Stores the argument into fireAndForget; no other field is affected.
	 */
	public void setFireAndForget(final boolean runInBackground) {
		this.fireAndForget = runInBackground;
	}

	public String getHttpMethod() {
		return this.httpMethod;
	}

	public void setHttpMethod(final String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getResponseHeaders() {
		return this.responseHeaders;
	}

	public void setResponseHeaders(final String responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

	public String getScriptLanguage() {
		return this.scriptLanguage;
	}

	public void setScriptLanguage(final String scriptLanguage) {
		this.scriptLanguage = scriptLanguage;
	}

	public int getNumberThreads() {
		return this.numberThreads;
	}

	public void setNumberThreads(final int numberThreads) {
		this.numberThreads = numberThreads;
	}

	public boolean isUseConnectionSecurity() {
		return this.useConnectionSecurity;
	}

	public void setUseConnectionSecurity(final boolean useConnectionSecurity) {
		this.useConnectionSecurity = useConnectionSecurity;
	}

	public String getPathing() {
		return this.pathing;
	}

	public void setPathing(final String pathing) {
		this.pathing = pathing;
	}

	public boolean isSend() {
		return this.send;
	}

	public void setSend(final boolean send) {
		this.send = send;
	}

	public boolean isRemoveFile() {
		return this.removeFile;
	}

	public void setRemoveFile(final boolean removeFile) {
		this.removeFile = removeFile;
	}

	public boolean isUseTempLocation() {
		return this.useTempLocation;
	}

	public void setUseTempLocation(final boolean useTempLocation) {
		this.useTempLocation = useTempLocation;
	}

	public String getArrayColumns() {
		return this.arrayColumns;
	}

	public void setArrayColumns(final String arrayColumns) {
		this.arrayColumns = arrayColumns;
	}

	public boolean isCsvHeaders() {
		return this.csvHeaders;
	}

	public void setCsvHeaders(final boolean csvHeaders) {
		this.csvHeaders = csvHeaders;
	}

	public boolean isOutputToFile() {
		return this.outputToFile;
	}

	public void setOutputToFile(final boolean outputToFile) {
		this.outputToFile = outputToFile;
	}

	public boolean isFileOutputOverwriteFile() {
		return this.fileOutputOverwriteFile;
	}

	public void setFileOutputOverwriteFile(final boolean fileOutputOverwriteFile) {
		this.fileOutputOverwriteFile = fileOutputOverwriteFile;
	}

	public boolean isFileOutputKeepTempFiles() {
		return this.fileOutputKeepTempFiles;
	}

	public void setFileOutputKeepTempFiles(final boolean fileOutputKeepTempFiles) {
		this.fileOutputKeepTempFiles = fileOutputKeepTempFiles;
	}

	public String getJsoncontentBody() {
		return this.jsoncontentBody;
	}

	public void setJsoncontentBody(final String jsoncontentBody) {
		this.jsoncontentBody = jsoncontentBody;
	}

	public String getJsoncontentMulti() {
		return this.jsoncontentMulti;
	}

	public void setJsoncontentMulti(final String jsoncontentMulti) {
		this.jsoncontentMulti = jsoncontentMulti;
	}

	public String getMessageBody() {
		return this.messageBody;
	}

	public void setMessageBody(final String messageBody) {
		this.messageBody = messageBody;
	}

	@Override
	@SuppressWarnings("checkstyle:NeedBraces")
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		if (!super.equals(obj))
			return false;
		final ServiceRequestStepConnectorSpec other = (ServiceRequestStepConnectorSpec) obj;
		return Objects.equals(this.inputs, other.inputs)
				&& Objects.equals(this.outputs, other.outputs)
				&& Objects.equals(this.parameters, other.parameters)
				&& Objects.equals(this.headers, other.headers)
				&& Objects.equals(this.connectionKey, other.connectionKey)
				&& Objects.equals(this.connectionType, other.connectionType)
				&& Objects.equals(this.endpoint, other.endpoint)
				&& Objects.equals(this.endpointOMWObjectName, other.endpointOMWObjectName)
				&& Objects.equals(this.endpointType, other.endpointType)
				&& Objects.equals(this.inputFormat, other.inputFormat)
				&& this.fireAndForget == other.fireAndForget
				&& Objects.equals(this.httpMethod, other.httpMethod)
				&& Objects.equals(this.responseHeaders, other.responseHeaders)
				&& Objects.equals(this.scriptLanguage, other.scriptLanguage)
				&& this.numberThreads == other.numberThreads
				&& this.useConnectionSecurity == other.useConnectionSecurity
				&& Objects.equals(this.pathing, other.pathing)
				&& this.send == other.send
				&& this.removeFile == other.removeFile
				&& this.useTempLocation == other.useTempLocation
				&& Objects.equals(this.arrayColumns, other.arrayColumns)
				&& this.csvHeaders == other.csvHeaders
				&& this.outputToFile == other.outputToFile
				&& this.fileOutputOverwriteFile == other.fileOutputOverwriteFile
				&& this.fileOutputKeepTempFiles == other.fileOutputKeepTempFiles
				&& Objects.equals(this.jsoncontentBody, other.jsoncontentBody)
				&& Objects.equals(this.jsoncontentMulti, other.jsoncontentMulti)
				&& Objects.equals(this.additionalParts, other.additionalParts)
				&& Objects.equals(this.groovyScript, other.groovyScript)
				&& Objects.equals(this.filePartName, other.filePartName)
				&& Objects.equals(this.jobNumber, other.jobNumber)
				&& Objects.equals(this.executionServer, other.executionServer)
				&& Objects.equals(this.viewType, other.viewType)
				&& Objects.equals(this.messageBody, other.messageBody)
				&& (this.includeResponseStatus == other.includeResponseStatus)
				&& (this.binaryBody == other.binaryBody)
				&& Objects.equals(this.outputType, other.outputType)
				&& Objects.equals(this.ftpType, other.ftpType)
				&& Objects.equals(this.sourceFileName, other.sourceFileName)
				&& Objects.equals(this.delimiter, other.delimiter)
				&& Objects.equals(this.targetFileName, other.targetFileName);
	}

	public Map<String, AdditionalPart> getAdditionalParts() {
		return this.additionalParts;
	}

	public String getGroovyScript() {
		return this.groovyScript;
	}

	public void setGroovyScript(final String groovyScript) {
		this.groovyScript = groovyScript;
	}

	public String getFilePartName() {
		return this.filePartName;
	}

	public void setFilePartName(final String filePartName) {
		this.filePartName = filePartName;
	}

	public String getJobNumber() {
		return this.jobNumber;
	}

	public void setJobNumber(final String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public String getExecutionServer() {
		return this.executionServer;
	}

	public void setExecutionServer(final String executionServer) {
		this.executionServer = executionServer;
	}

	public String getViewType() {
		return this.viewType;
	}

	public void setViewType(final String viewType) {
		this.viewType = viewType;
	}

	public boolean isIncludeResponseStatus()
	{
		return this.includeResponseStatus;
	}

	public boolean isBinaryBody() {
		return this.binaryBody;
	}

	/**
	 * Writes only includeResponseStatus, whatever the parameter is named; responseHeaders stays
	 * untouched.
	 */
	public void setIncludeResponseStatus(final boolean includeResponseHeaders) {
		this.includeResponseStatus = includeResponseHeaders;
	}

	public void setBinaryBody(final boolean binaryBody) {
		this.binaryBody = binaryBody;
	}

	/**
	 * Hashes the parent hash plus the same fields that equals compares, so equal instances always
	 * hash alike. Any field added to equals must be added here too. The mutable maps are included,
	 * so filling them after the spec is stored as a hash key changes its bucket.
	 */
	@Override
	@SuppressWarnings("checkstyle:NeedBraces")
	public int hashCode() {
		return Objects.hash(super.hashCode(), this.inputs, this.outputs, this.parameters, this.headers,
				this.connectionKey, this.connectionType, this.endpoint, this.endpointOMWObjectName, this.endpointType,
				this.inputFormat, this.fireAndForget, this.httpMethod, this.responseHeaders, this.scriptLanguage,
				this.numberThreads, this.useConnectionSecurity, this.pathing, this.send, this.removeFile,
				this.useTempLocation, this.arrayColumns, this.csvHeaders, this.outputToFile, this.fileOutputOverwriteFile,
				this.fileOutputKeepTempFiles, this.jsoncontentBody, this.jsoncontentMulti, this.additionalParts,
				this.groovyScript, this.filePartName, this.jobNumber, this.executionServer, this.viewType,
				this.messageBody, this.includeResponseStatus, this.binaryBody, this.outputType, this.ftpType,
				this.sourceFileName, this.delimiter, this.targetFileName);
	}

	public String getOutputType() {
		return outputType;
	}

	public void setOutputType(String outputType) {
		this.outputType = outputType;
	}

	public String getFtpType() {
		return ftpType;
	}

	public void setFtpType(String ftpType) {
		this.ftpType = ftpType;
	}

	public String getSourceFileName() {
		return sourceFileName;
	}

	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}

	/**
	 * pathExt and its neighbours are plain holders: no getter or setter here checks or transforms
	 * the value.
	 */
	public String getPathExt() {
		return pathExt;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public String getArray() {
		return array;
	}

	public String getObjectInArray() {
		return objectInArray;
	}

	public String getArrayInObject() {
		return arrayInObject;
	}

	public void setPathExt(String pathExt) {
		this.pathExt = pathExt;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public void setArray(String array) {
		this.array = array;
	}

	public void setObjectInArray(String objectInArray) {
		this.objectInArray = objectInArray;
	}

	public void setArrayInObject(String arrayInObject) {
		this.arrayInObject = arrayInObject;
	}

	public String getTargetFileName() {
		return targetFileName;
	}

	public void setTargetFileName(String targetFileName) {
		this.targetFileName = targetFileName;
	}
}
