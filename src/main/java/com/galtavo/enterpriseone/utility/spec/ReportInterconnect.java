/*
 * Parameterized event rule that names a report, a section id and a version, and renders them as
 * one line of text.
 */
package com.galtavo.enterpriseone.utility.spec;

public class ReportInterconnect extends EventRuleParamatizedAbstract{
	private String reportName;
	private long sectionId;
	private String version;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * For example, report R1, section 5 and version V1 give "Call UBE: R1 Section: 5 Version: V1".
	 * A null report name or version prints as null.
	 */
	public String toString() {
		String textString = "Call UBE: " + reportName 
				+ " Section: " + sectionId + " Version: " + version;
		// disabled rules are marked with a "!!!" prefix
		if(isDisabled()) textString = "!!!" + textString;
		return textString;
	}

	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	public long getSectionId() {
		return sectionId;
	}
	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}
}
