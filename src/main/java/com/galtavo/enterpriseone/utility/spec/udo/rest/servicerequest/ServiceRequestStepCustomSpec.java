/*
 * Holds the settings of one service-request step of kind "customServiceRequest": attribute
 * assignments, outputs, inputs and return controls keyed by number, plus script and function
 * identifiers and two flags. The four maps are created once and handed out live so callers fill
 * them in place, while scalars use setters. equals and hashCode combine the parent's state with
 * the same set of fields, and never match across different runtime classes.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class ServiceRequestStepCustomSpec extends ServiceRequestStepAbstractSpec {

	/**
	 * String-keyed TreeMaps sort by natural, case-sensitive order, and a repeated key replaces the
	 * earlier value.
	 */
	private final Map<String, CustomRequestAttributeToSetSpec>	attributesToSet			= new TreeMap<String, CustomRequestAttributeToSetSpec>();
	private final Map<String, RestOutputSpec>					outputs					= new TreeMap<String, RestOutputSpec>();
	/**
	 * Long keys sort numerically, not as text: keys 10 and 2 iterate as 2 then 10. With natural
	 * ordering a null key throws NullPointerException.
	 */
	private final Map<Long, RestBsfnInputSpec>					bsfnInputs				= new TreeMap<Long, RestBsfnInputSpec>();
	private final Map<Long, RestBsfnReturnControlSpec>			bsfnReturnControls		= new TreeMap<Long, RestBsfnReturnControlSpec>();
	private String												groovyMethod;
	private String												scriptLanguage;
	private String												array;
	private String												arrayOutputs;
	/**
	 * Read through isIsAsynch and written through setIsAsynch; defaults to false.
	 */
	private boolean												isAsynch;
	private boolean csvHasHeaders;
	private String												objectName;
	private String												functionName;
	private String												dataStructureName;

	/**
	 * Passes the step kind "customServiceRequest" to the parent; every collection is already
	 * initialized at its declaration.
	 */
	public ServiceRequestStepCustomSpec() {
		super("customServiceRequest");
	}

	public Map<String, CustomRequestAttributeToSetSpec> getAttributesToSet()
	{
		return this.attributesToSet;
	}

	public Map<String, RestOutputSpec> getOutputs()
	{
		return this.outputs;
	}

	public Map<Long, RestBsfnInputSpec> getBsfnInputs()
	{
		return this.bsfnInputs;
	}

	public Map<Long, RestBsfnReturnControlSpec> getBsfnReturnControls()
	{
		return this.bsfnReturnControls;
	}

	public String getGroovyMethod()
	{
		return this.groovyMethod;
	}

	public void setGroovyMethod(final String groovyMethod)
	{
		this.groovyMethod = groovyMethod;
	}

	public String getScriptLanguage()
	{
		return this.scriptLanguage;
	}

	public void setScriptLanguage(final String scriptLanguage)
	{
		this.scriptLanguage = scriptLanguage;
	}

	public String getArray()
	{
		return this.array;
	}

	public void setArray(final String array)
	{
		this.array = array;
	}

	public String getArrayOutputs()
	{
		return this.arrayOutputs;
	}

	public void setArrayOutputs(final String arrayOutputs)
	{
		this.arrayOutputs = arrayOutputs;
	}

	public boolean isIsAsynch()
	{
		return this.isAsynch;
	}

	public void setIsAsynch(final boolean isAsynch)
	{
		this.isAsynch = isAsynch;
	}

	public String getObjectName()
	{
		return this.objectName;
	}

	public void setObjectName(final String objectName)
	{
		this.objectName = objectName;
	}

	public String getFunctionName()
	{
		return this.functionName;
	}

	public void setFunctionName(final String functionName)
	{
		this.functionName = functionName;
	}

	public String getDataStructureName()
	{
		return this.dataStructureName;
	}

	public void setDataStructureName(final String dataStructureName)
	{
		this.dataStructureName = dataStructureName;
	}

	/**
	 * Identity short-cut first, then an exact class check, then the parent state, then the fields.
	 * The flags are compared by value and the rest with Objects.equals, so two nulls match and the
	 * maps compare by entries.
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
		ServiceRequestStepCustomSpec that = (ServiceRequestStepCustomSpec) o;
		return isAsynch == that.isAsynch &&
				csvHasHeaders == that.csvHasHeaders &&
				Objects.equals(attributesToSet, that.attributesToSet) &&
				Objects.equals(outputs, that.outputs) &&
				Objects.equals(bsfnInputs, that.bsfnInputs) &&
				Objects.equals(bsfnReturnControls, that.bsfnReturnControls) &&
				Objects.equals(groovyMethod, that.groovyMethod) &&
				Objects.equals(scriptLanguage, that.scriptLanguage) &&
				Objects.equals(array, that.array) &&
				Objects.equals(arrayOutputs, that.arrayOutputs) &&
				Objects.equals(objectName, that.objectName) &&
				Objects.equals(functionName, that.functionName) &&
				Objects.equals(dataStructureName, that.dataStructureName);
	}

	/**
	 * Covers exactly the fields compared in equals, in a different order. Order changes the hash
	 * value but not its consistency with equals.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(super.hashCode(), attributesToSet, outputs, bsfnInputs, bsfnReturnControls, groovyMethod, scriptLanguage, array, arrayOutputs, isAsynch, objectName, functionName, dataStructureName, csvHasHeaders);
	}

	public boolean isCsvHasHeaders() {
		return csvHasHeaders;
	}

	public void setCsvHasHeaders(boolean csvHasHeaders) {
		this.csvHasHeaders = csvHasHeaders;
	}
}
