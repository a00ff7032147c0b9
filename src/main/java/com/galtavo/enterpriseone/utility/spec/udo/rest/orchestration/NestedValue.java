/*
 * Holds three independent nullable strings as a mutable bean whose setters and getters store and
 * return them unchanged, with equals and hashCode defined over all three values.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import java.util.Objects;

/**
 * The JSON specification for a nested value within a nested key-value
 *
 */
public class NestedValue
{

	/*-------------------------------------------------------------------------------------------
	----------------------------------------Member Variables-----------------------------------
	-------------------------------------------------------------------------------------------*/
	private String content;
	private String specialValueId;
	private String specialValueString;


	/*-------------------------------------------------------------------------------------------
	----------------------------------------Accessors------------------------------------------
	-------------------------------------------------------------------------------------------*/
	/**
	 * @return content
	 */
	public String getContent()
	{
		return content;
	}

	/**
	 * @return specialValueId
	 */
	public String getSpecialValueId()
	{
		return specialValueId;
	}

	/**
	 * @return specialValueString
	 */
	public String getSpecialValueString()
	{
		return specialValueString;
	}

	/**
	 * @param content set content
	 */
	public void setContent(String content)
	{
		this.content = content;
	}

	/**
	 * @param specialValueId - set specialValueId
	 */
	public void setSpecialValueId(String specialValueId)
	{
		this.specialValueId = specialValueId;
	}

	/**
	 * @param specialValueString - set specialValueString
	 */
	public void setSpecialValueString(String specialValueString)
	{
		this.specialValueString = specialValueString;
	}

	@Override
	public int hashCode()
	{
		// Starts at 7 and folds each field in with multiplier 53; Objects.hashCode gives 0 for
		// null, so a fresh instance with all three fields null hashes to 7*53*53*53 = 1042139.
		int hash = 7;
		hash = 53 * hash + Objects.hashCode(this.content);
		hash = 53 * hash + Objects.hashCode(this.specialValueId);
		hash = 53 * hash + Objects.hashCode(this.specialValueString);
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
		// Requires the exact same class rather than instanceof, so a subclass instance never
		// equals a plain NestedValue and equality stays symmetric.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final NestedValue other = (NestedValue) obj;
		if (!Objects.equals(this.content, other.content))
		{
			return false;
		}
		if (!Objects.equals(this.specialValueId, other.specialValueId))
		{
			return false;
		}
		// Objects.equals treats two nulls as equal, so two fresh instances compare equal, which
		// matches their equal hash codes.
		return Objects.equals(this.specialValueString, other.specialValueString);
	}


}
