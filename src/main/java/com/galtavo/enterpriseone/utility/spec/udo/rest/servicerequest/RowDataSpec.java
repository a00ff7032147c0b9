/*
 * Mutable bean for one row mapping: an input string, an int mappedTo, an action, a title and an
 * optional DefaultValueSpec. equals and hashCode cover the same five fields. Instances used as map
 * keys or set members must not be changed afterwards, or lookups stop finding them.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Objects;

public class RowDataSpec
{
	private String      input;
	private int         mappedTo;
	private String      action;
	private DefaultValueSpec defaultValue;
	private String title;

	public String getInput()
	{
		return input;
	}

	public void setInput(String input)
	{
		this.input = input;
	}

	public int getMappedTo()
	{
		return mappedTo;
	}

	public void setMappedTo(int mappedTo)
	{
		this.mappedTo = mappedTo;
	}

	public String getAction()
	{
		return action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public DefaultValueSpec getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(DefaultValueSpec defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	@Override
	public int hashCode()
	{
		// With every reference null and mappedTo 0, each step only multiplies by 53, giving 3 ×
		// 53^5 = 1254586479. Raising mappedTo by 1 raises the result by 53^3 = 148877.
		int hash = 3;
		hash = 53 * hash + Objects.hashCode(this.input);
		hash = 53 * hash + this.mappedTo;
		hash = 53 * hash + Objects.hashCode(this.action);
		hash = 53 * hash + Objects.hashCode(this.defaultValue);
		hash = 53 * hash + Objects.hashCode(this.title);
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
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final RowDataSpec other = (RowDataSpec) obj;
		if (!Objects.equals(this.input, other.input))
		{
			return false;
		}
		if (this.mappedTo != other.mappedTo)
		{
			return false;
		}
		if (!Objects.equals(this.action, other.action))
		{
			return false;
		}
		if (!Objects.equals(this.title, other.title))
		{
			return false;
		}
		// The record's generated equals compares literalValue, value and type, and Objects.equals
		// treats two null defaults as equal.
		return Objects.equals(this.defaultValue, other.defaultValue);
	}
}
