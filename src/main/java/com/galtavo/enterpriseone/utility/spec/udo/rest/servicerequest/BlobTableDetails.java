/*
 * Mutable bean describing a blob table operation: string settings, a removeFile flag and a
 * name-keyed map of BlobTableField records. The map is created once and filled through its getter.
 * hashCode and equals cover the same ten fields, so equal instances hash alike.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class BlobTableDetails
{
	private String crudOp;
	private String tableName;
	private String targetType;
	private String fileName;
	private String blobColumnAlias;
	/**
	 * TreeMap keeps keys in ascending natural order, so iteration and toString do not depend on
	 * insertion order. As with any naturally ordered TreeMap, putting a null key throws
	 * NullPointerException.
	 */
	private final Map<String, BlobTableField> blobTableFields = new TreeMap<>();
	private String statusVariable;
	private String numRowsChangedVariable;
	private boolean removeFile;
	private String fileNameColumnAlias;

	public String getCrudOp()
	{
		return crudOp;
	}

	public void setCrudOp(String crudOp)
	{
		this.crudOp = crudOp;
	}

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getBlobColumnAlias()
	{
		return blobColumnAlias;
	}

	public void setBlobColumnAlias(String blobColumnAlias)
	{
		this.blobColumnAlias = blobColumnAlias;
	}

	/**
	 * Returns the live map rather than a copy, so puts through it change this object's equality
	 * and hash.
	 */
	public Map<String, BlobTableField> getBlobTableFields()
	{
		return blobTableFields;
	}

	public String getStatusVariable()
	{
		return statusVariable;
	}

	public void setStatusVariable(String statusVariable)
	{
		this.statusVariable = statusVariable;
	}

	public String getNumRowsChangedVariable()
	{
		return numRowsChangedVariable;
	}

	public void setNumRowsChangedVariable(String numRowsChangedVariable)
	{
		this.numRowsChangedVariable = numRowsChangedVariable;
	}

	public boolean isRemoveFile()
	{
		return removeFile;
	}

	public void setRemoveFile(boolean removeFile)
	{
		this.removeFile = removeFile;
	}

	public String getFileNameColumnAlias()
	{
		return fileNameColumnAlias;
	}

	public void setFileNameColumnAlias(String fileNameColumnAlias)
	{
		this.fileNameColumnAlias = fileNameColumnAlias;
	}

	@Override
	public int hashCode()
	{
		// Each of the ten steps multiplies the running value by 71 in int arithmetic, which wraps
		// silently on overflow.
		int hash = 3;
		hash = 71 * hash + Objects.hashCode(this.crudOp);
		hash = 71 * hash + Objects.hashCode(this.tableName);
		hash = 71 * hash + Objects.hashCode(this.targetType);
		hash = 71 * hash + Objects.hashCode(this.fileName);
		hash = 71 * hash + Objects.hashCode(this.blobColumnAlias);
		hash = 71 * hash + Objects.hashCode(this.blobTableFields);
		hash = 71 * hash + Objects.hashCode(this.statusVariable);
		hash = 71 * hash + Objects.hashCode(this.numRowsChangedVariable);
		// The flag adds 1 or 0. Two instances that differ only in removeFile therefore end with
		// hashes 71 apart, once the final step multiplies by 71 again.
		hash = 71 * hash + (this.removeFile ? 1 : 0);
		hash = 71 * hash + Objects.hashCode(this.fileNameColumnAlias);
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
		final BlobTableDetails other = (BlobTableDetails) obj;
		// The order of the checks does not change the result. The primitive flag goes first, and
		// the map goes last, compared entry by entry using record equality.
		if (this.removeFile != other.removeFile)
		{
			return false;
		}
		if (!Objects.equals(this.crudOp, other.crudOp))
		{
			return false;
		}
		if (!Objects.equals(this.tableName, other.tableName))
		{
			return false;
		}
		if (!Objects.equals(this.targetType, other.targetType))
		{
			return false;
		}
		if (!Objects.equals(this.fileName, other.fileName))
		{
			return false;
		}
		if (!Objects.equals(this.blobColumnAlias, other.blobColumnAlias))
		{
			return false;
		}
		if (!Objects.equals(this.statusVariable, other.statusVariable))
		{
			return false;
		}
		if (!Objects.equals(this.numRowsChangedVariable, other.numRowsChangedVariable))
		{
			return false;
		}
		if (!Objects.equals(this.fileNameColumnAlias, other.fileNameColumnAlias))
		{
			return false;
		}
		return Objects.equals(this.blobTableFields, other.blobTableFields);
	}
}
