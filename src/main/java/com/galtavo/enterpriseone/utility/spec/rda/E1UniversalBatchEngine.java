package com.galtavo.enterpriseone.utility.spec.rda;

import com.galtavo.enterpriseone.utility.spec.dstr.DstrDesign;
import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneSpecProgram;
import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;
import com.galtavo.enterpriseone.utility.spec.template.TextId;

import java.util.Map;
import java.util.TreeMap;

public class E1UniversalBatchEngine extends EnterpriseOneSpecProgram {
	/**
	 * form properties (Descriptor Properties)
	 */
	private RdaUbeProperties ubeProperties;

	/**
	 * RPT Interconnect
	 */
	private DstrDesign reportInterconnect;

	/**
	 * Both maps are sorted by id and created once. The getters return them live so the caller can
	 * fill them.
	 */
	private final TreeMap<Long, RdaSubSectionJoin> subSectionJoins;

	private final TreeMap<Long, RdaSection> sections;

	private TableConversionHeader TcHeader = null;

	//
	// The following two values will be set during a parsing activity.
	// They can be reset prior to any parser interaction.
	//
	/**
	 * Error setting.  True if the any errors during Parsing.
	 */
	private boolean parseError=false;

	/**
	 * Exception setting.  If an exception occurrs during the parse, it will be supplied here.
	 */
	private Throwable exception=null;

	public E1UniversalBatchEngine(String objectName) {
		super(objectName);
		subSectionJoins = new TreeMap<>();
		sections = new TreeMap<>();
		type = 1;

	}

	public RdaUbeProperties getUbeProperties() {
		return ubeProperties;
	}

	public void setUbeProperties(RdaUbeProperties ubeProperties) {
		this.ubeProperties = ubeProperties;
	}

	public TreeMap<Long, RdaSubSectionJoin> getSubSectionJoins() {
		return subSectionJoins;
	}

	public TreeMap<Long, RdaSection> getSections() {
		return sections;
	}

	public String getObjectTitle(long sectionId, long objectId) {
		String[] reportText = getObjectTitleAndType(sectionId, objectId);
		// Joins the prefix and the title with one space, for example "RV Customer Name".
		return reportText[0] + " " + reportText[1];
	}

	public String[] getObjectTitleAndType(long sectionId, long objectId) {
		// The first element is always the fixed prefix "RV". The second is replaced only when a
		// text or a data dictionary heading is found.
		String[] reportText = new String[]{"RV", "No Text"};
		// The outer controls map is keyed by the section id as a string. The inner map is keyed by
		// the numeric object id.
		Map<Long, FormSectionControl> sectionObjects = getControls().get(Long.toString(sectionId));
		if (sectionObjects == null || sectionObjects.isEmpty()) {
			reportText[1] = "Obj Id " + objectId + " not found for section " + sectionId;
		} else {
			FormSectionControl rv = sectionObjects.get(objectId);
			if (rv == null) {
				reportText[1] = "Obj Id " + objectId + " not found for section " + sectionId;
				return reportText;
			}
			// The control's own text id takes precedence over any data dictionary heading.
			TextId text = getTextIds().get(rv.getTextId());
			if (text != null) {
				reportText[1] = text.getText();
			} else {
				String objName = null;
				// Columnar sections join the two grid headings with no separator. Other sections
				// use the row heading.
				if (rv.getDbAlias() != null && getDdItems().get(rv.getDbAlias()) != null) {
					if (sections.get(sectionId).getProperties().getSectionType().equals("COLUMNAR"))
						objName = getDdItems().get(rv.getDbAlias()).getGridHeading1() + getDdItems().get(rv.getDbAlias()).getGridHeading2();
					else
						objName = getDdItems().get(rv.getDbAlias()).getRowHeading();
				}
				// A blank or whitespace-only heading is ignored, so "No Text" stays.
				if (objName != null && !objName.trim().isEmpty()) {
					reportText[1] = objName;
				}
			}
		}
		return reportText;
	}

	public DstrDesign getReportInterconnect() {
		return reportInterconnect;
	}

	public void setReportInterconnect(DstrDesign reportInterconnect) {
		this.reportInterconnect = reportInterconnect;
	}

	public TableConversionHeader getTcHeader() {
		return TcHeader;
	}

	public void setTcHeader(TableConversionHeader TcHeader) {
		// This also overwrites the type code set by the constructor, even when the header passed
		// is null.
		type=7;
		this.TcHeader = TcHeader;
	}

	/**
	 * @return True if there is an parsing errors.
	 */
	@Override
	public boolean isParseError() {
		return parseError;
	}

	/**
	 * Set to true if there was an error in the Parsing and the there is an error threw.
	 */
	@Override
	public void setParseError(boolean parseError) {
		this.parseError = parseError;
	}

	/**
	 * @return Exception for Parsing error if there is one.
	 */
	@Override
	public Throwable getException() {
		return exception;
	}

	/**
	 * Exception set in a Parsing error if it occurs.
	 */
	@Override
	public void setException(Throwable exception) {
		this.exception = exception;
	}


}
