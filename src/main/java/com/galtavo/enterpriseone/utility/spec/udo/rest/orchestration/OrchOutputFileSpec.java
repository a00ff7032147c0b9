package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import java.util.Objects;

/**
 * Holds one output entry. Two specs are equal only when useArray, variable and arrayName all
 * match, with nulls matching nulls.
 */
public class OrchOutputFileSpec
{

	/*---------------------------------------------------------------------------------------------
	-------------------------------------FIELDS-------------------------------------------------
	---------------------------------------------------------------------------------------------*/

	/** Value set in group rest calls for output in orchs - if true output this variable */
	private boolean useArray;
	/** The name of the variable in the variable definition for the output */
	private String variable;
	/** The name to use in the group rest call to identify the response */
	private String arrayName;


	/*---------------------------------------------------------------------------------------------
	-------------------------------------METHODS-------------------------------------------------
	---------------------------------------------------------------------------------------------*/
	/**
	 * Get use array
	 *
	 * @return boolean
	 */
	public boolean isUseArray()
	{
		return useArray;
	}

	/**
	 * Set use array
	 *
	 * @param useArray boolean
	 */
	public void setUseArray(boolean useArray)
	{
		this.useArray = useArray;
	}

	/**
	 * Get variable
	 *
	 * @return String
	 */
	public String getVariable()
	{
		return variable;
	}

	/**
	 * Set variable
	 *
	 * @param variable String
	 */
	public void setVariable(String variable)
	{
		this.variable = variable;
	}

	/**
	 * Get array name
	 *
	 * @return String
	 */
	public String getArrayName()
	{
		return arrayName;
	}

	/**
	 * Set array name
	 *
	 * @param arrayName String
	 */
	public void setArrayName(String arrayName)
	{
		this.arrayName = arrayName;
	}

	@Override
	public int hashCode()
	{
		int hash = 3;
		// useArray counts as 1 or 0. With variable and arrayName both null the hash is 2747428
		// when useArray is true and 2738019 when it is false.
		hash = 97 * hash + (this.useArray ? 1 : 0);
		hash = 97 * hash + Objects.hashCode(this.variable);
		hash = 97 * hash + Objects.hashCode(this.arrayName);
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// This is an exact class match, so a subclass instance never equals an OrchOutputFileSpec.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final OrchOutputFileSpec other = (OrchOutputFileSpec) obj;
		if (this.useArray != other.useArray)
		{
			return false;
		}
		if (!Objects.equals(this.variable, other.variable))
		{
			return false;
		}
		return Objects.equals(this.arrayName, other.arrayName);
	}

}
