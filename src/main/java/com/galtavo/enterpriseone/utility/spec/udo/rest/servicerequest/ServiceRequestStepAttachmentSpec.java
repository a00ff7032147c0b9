/*
 * Attachment step of a service request, holding eight settings mapped through Jackson XML
 * annotations, including an optional nested BlobTableDetails. The no-argument constructor passes
 * "attachments" to the superclass. equals and hashCode extend the superclass versions with all
 * eight fields.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Objects;

public class ServiceRequestStepAttachmentSpec
	extends ServiceRequestStepAbstractSpec
{
	/**
	 * Each localName repeats the field name, so the XML element name stays fixed if the field is
	 * renamed.
	 */
	@JacksonXmlProperty(localName = "responseFileNameVariable")
	private String responseFileNameVariable;
	/**
	 * Starts null until setBlobTableDetails is called. equals compares it with
	 * BlobTableDetails.equals, which also covers its field map.
	 */
	@JacksonXmlProperty(localName = "blobTableDetails")
	private BlobTableDetails blobTableDetails;
	@JacksonXmlProperty(localName = "appendOnNewLine")
	private boolean appendOnNewLine;
	@JacksonXmlProperty(localName = "htmlText")
	private boolean htmlText;
	@JacksonXmlProperty(localName = "richText")
	private boolean richText;
	@JacksonXmlProperty(localName = "blobTable")
	private boolean blobTable;
	@JacksonXmlProperty(localName = "keepTempFiles")
	private boolean keepTempFiles;
	@JacksonXmlProperty(localName = "overwriteFile")
	private boolean overwriteFile;

	/**
	 * The fixed "attachments" string goes to the superclass constructor on every instance,
	 * including those Jackson creates when reading XML.
	 */
	public ServiceRequestStepAttachmentSpec()
	{
		super("attachments");
	}

	public String getResponseFileNameVariable()
	{
		return responseFileNameVariable;
	}

	public void setResponseFileNameVariable(String responseFileNameVariable)
	{
		this.responseFileNameVariable = responseFileNameVariable;
	}

	public BlobTableDetails getBlobTableDetails()
	{
		return blobTableDetails;
	}

	public void setBlobTableDetails(BlobTableDetails blobTableDetails)
	{
		this.blobTableDetails = blobTableDetails;
	}

	public boolean isAppendOnNewLine()
	{
		return appendOnNewLine;
	}

	public void setAppendOnNewLine(boolean appendOnNewLine)
	{
		this.appendOnNewLine = appendOnNewLine;
	}

	public boolean isHtmlText()
	{
		return htmlText;
	}

	public void setHtmlText(boolean htmlText)
	{
		this.htmlText = htmlText;
	}

	public boolean isRichText()
	{
		return richText;
	}

	public void setRichText(boolean richText)
	{
		this.richText = richText;
	}

	public boolean isBlobTable()
	{
		return blobTable;
	}

	public void setBlobTable(boolean blobTable)
	{
		this.blobTable = blobTable;
	}

	public boolean isKeepTempFiles()
	{
		return keepTempFiles;
	}

	public void setKeepTempFiles(boolean keepTempFiles)
	{
		this.keepTempFiles = keepTempFiles;
	}

	public boolean isOverwriteFile()
	{
		return overwriteFile;
	}

	public void setOverwriteFile(boolean overwriteFile)
	{
		this.overwriteFile = overwriteFile;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// getClass makes a subclass instance never equal to this class. super.equals runs before
		// the local fields, so superclass state must match first.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		if (!super.equals(o))
		{
			return false;
		}
		ServiceRequestStepAttachmentSpec that = (ServiceRequestStepAttachmentSpec) o;
		return appendOnNewLine == that.appendOnNewLine && htmlText == that.htmlText && richText == that.richText &&
			blobTable == that.blobTable && keepTempFiles == that.keepTempFiles && overwriteFile == that.overwriteFile &&
			Objects.equals(responseFileNameVariable, that.responseFileNameVariable) && Objects.equals(blobTableDetails, that.blobTableDetails);
	}

	@Override
	public int hashCode()
	{
		// Uses the same eight fields as equals plus super.hashCode, so equal instances keep equal
		// hashes. Changing any field after insertion into a hash set makes the entry unfindable
		// there.
		return Objects.hash(super.hashCode(), responseFileNameVariable, blobTableDetails, appendOnNewLine, htmlText, richText, blobTable, keepTempFiles, overwriteFile);
	}
}
