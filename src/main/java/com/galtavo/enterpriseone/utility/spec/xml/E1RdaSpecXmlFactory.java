/*
 * Parses JD Edwards EnterpriseOne XML spec records into report model objects, using JDOM for the
 * main path and W3C DOM only as a fallback for text records. Each record kind has File,
 * InputStream and String overloads; each gets a JDOM Document from DomFactory and hands it to a
 * Document method. That method walks root, then the RDARecord child, then one record element, and
 * throws an Exception naming the first missing level. Some record kinds come back as new objects,
 * while others are merged into a supplied E1UniversalBatchEngine or RdaSection, creating sections,
 * rows and maps when they are first needed. Selection criteria under CRE_HEADER/CRE_NODE go
 * through the node parsers and getLiteralPredicate. The class keeps no state beyond its constant
 * names, so calls can come in any order, though later records for the same key replace or extend
 * earlier ones.
 */
package com.galtavo.enterpriseone.utility.spec.xml;

import com.galtavo.enterpriseone.utility.spec.rda.E1UniversalBatchEngine;
import com.galtavo.enterpriseone.utility.spec.rda.RdaCalculation;
import com.galtavo.enterpriseone.utility.spec.rda.RdaCell;
import com.galtavo.enterpriseone.utility.spec.rda.RdaColumnSelect;
import com.galtavo.enterpriseone.utility.spec.rda.RdaMapOverride;
import com.galtavo.enterpriseone.utility.spec.rda.RdaObject;
import com.galtavo.enterpriseone.utility.spec.rda.RdaRow;
import com.galtavo.enterpriseone.utility.spec.rda.RdaRowProperties;
import com.galtavo.enterpriseone.utility.spec.rda.RdaRowSelect;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSection;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSectionDbOperation;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSectionDbOperationMap;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSectionOverride;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSectionProperties;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSectionSort;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectElement;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicate;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateDstrMember;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteral;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteralList;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteralRange;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicatePreviousReportVariable;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateReportVariable;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateSpecialValue;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateSystemValue;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateTableColumn;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateTableColumnPrev;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSubSectionJoin;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSubSectionJoinColumns;
import com.galtavo.enterpriseone.utility.spec.rda.RdaUbeProperties;
import com.galtavo.enterpriseone.utility.spec.rda.TableConversionColumn;
import com.galtavo.enterpriseone.utility.spec.rda.TableConversionFormat;
import com.galtavo.enterpriseone.utility.spec.rda.TableConversionHeader;
import com.galtavo.enterpriseone.utility.spec.rda.TableConversionTable;
import com.galtavo.enterpriseone.utility.spec.template.TextId;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom2.Attribute;
import org.jdom2.DataConversionException;
import org.jdom2.Document;
import org.jdom2.Namespace;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * E1RdaSpecXmlFactory creates the Java DOM from the JD EDwards EnterpriseOne XML
 * interface file object.
 */

public class E1RdaSpecXmlFactory {

	/**
	 * XML element and attribute names matched by the parsers below. Some constants share a value,
	 * such as SCALE_FACTOR and RDA_SCALE_FACTOR ("ScaleFactor") or RDA_OBJECT_SEQID and
	 * RDA_SEQUENCE_ID ("SequenceID"), and each of them is used in a different switch. Java rejects
	 * two equal case labels in one switch, so a new case must not repeat a value that the same
	 * switch already matches. RDAText names the element the W3C fallback searches for; Report and
	 * Version are read from the document root.
	 */
	private static final String RDA_TEXT = "RDAText";
	private static final String REPORT = "Report";
	private static final String VERSION = "Version";

	/**
	 * Identifier and layout attributes shared by several record kinds. TextID is read by the text,
	 * section, object, row and cell parsers, and the coordinate and size names are used alike for
	 * sections, objects and rows.
	 */
	private static final String TEXT_ID = "TextID";
	private static final String COL_HDR_TEXT_ID = "ColumnHeaderTextID";
	private static final String RDA_SZVIEW = "szView";
	private static final String RDA_SZTABLE = "szTable";
	private static final String RDA_SZALIAS = "szDict";
	private static final String RDA_SEC_ID = "SectionID";
	private static final String RDA_OBJ_ID = "ObjectID";
	private static final String RDA_NEXT_OBJ_ID = "NextObjectID";
	private static final String RDA_DB_REF = "Dbref";
	private static final String RDA_LEFT_COORD = "LeftCoordinate";
	private static final String RDA_TOP_COORD = "TopCoordinate";
	private static final String RDA_WIDTH = "Width";
	private static final String RDA_HEIGHT = "Height";
	private static final String RDA_STYLE_FLAGS = "StyleFlags";
	private static final String RDA_POINT_SIZE = "PointSize";
	private static final String RDA_SCALE_FACTOR = "ScaleFactor";
	private static final String RDA_SPACE_STYLE_FLAG = "SpaceStyleFlag";
	/**
	 * RDARecord is the single wrapper element under the root that every Document parser except the
	 * text parser descends into. RDAReport carries the report-level attributes that
	 * getRdaReportPropertyAttributes reads.
	 */
	private static final String RDA_REC = "RDARecord";
	private static final String RDA_REPORT = "RDAReport";
	private static final String PROP_FLAGS = "PropertyFlags";
	private static final String REPORT_FLAGS = "ReportFlags";
	private static final String PO_TEMPLATE = "POTemplate";
	private static final String DS_NAME = "DSName";
	private static final String SRC_ENV_ID = "SourceTextID";
	private static final String TRGT_ENV_ID = "TargetTextID";
	private static final String SRC_STYLE_FLAGS = "SourceStyleFlags";
	private static final String LIMIT_ROWS = "LimitRowsValue";
	private static final String SCALE_FACTOR = "ScaleFactor";
	private static final String NEXT_TEXT_ID = "NextTextID";
	private static final String SUB_SYS_WAIT = "SubSysWaitTime";
	private static final String COVER_PAGE = "CoverPageFlags";
	private static final String PAPER_TYPE = "PaperType";
	/**
	 * Attributes of the RDAPrintInfo child of RDAReport. They are read by
	 * getRdaPrintPropertyAttributes; any other attribute on that element is ignored.
	 */
	private static final String RDA_PRINT_INFO = "RDAPrintInfo";
	private static final String PAGE_SIZE = "PageSize";
	private static final String PAGE_WIDTH = "PageWidth";
	private static final String PAGE_HEIGHT = "PageHeight";
	private static final String PAGE_ORIENTATION = "PageOrientation";
	private static final String PAGE_RDA_SRV_STRING = "RDAServerString1";
	/**
	 * Attribute names of a JdeLogFont element. The report-level parser reads only height,
	 * orientation and charSet, while the section, object, row and cell parsers also read the
	 * remaining six.
	 */
	private static final String JDE_LOG_FONT = "JdeLogFont";
	private static final String LOG_HEIGHT = "height";
	private static final String LOG_ORIENTATION = "orientation";
	private static final String LOG_CHAR_SET = "charSet";

	private static final String LOG_WEIGHT = "weight";
	private static final String LOG_OUT_PRECISION = "outPrecision";
	private static final String LOG_CLIP_PRECISION = "clipPrecision";
	private static final String LOG_QUALITY = "quality";
	private static final String LOG_PITCH_FAMILY = "pitchAndFamily";
	private static final String LOG_FACE_NAME = "faceName";

	/**
	 * Extra RDASection attributes that getRdaSectionPropertyAttributes accepts. Without a case
	 * there, an attribute would make that method throw.
	 */
	private static final String TABULAR_FLAG = "TabularPropertyFlags";
	private static final String ROW_DESC_COL_ID = "RowDescColObjectID";

	/**
	 * RDAJoin record and its child elements, which name the parent and child table of one join
	 * column.
	 */
	private static final String RDA_JOIN = "RDAJoin";
	private static final String RDA_JOIN_CHILD = "RDAChildDBRef";
	private static final String RDA_JOIN_PARENT = "RDAParentDBRef";

	/**
	 * RDASort record. Its SortOrder attribute is also looked up on TC ColumnSequence elements in
	 * getInput.
	 */
	private static final String RDA_SORT = "RDASort";
	private static final String RDA_SORT_ORDER = "SortOrder";

	/**
	 * RDADest record attributes. The parser treats any attribute outside these names, plus
	 * SectionID, ObjectID and the flat-file pair, as an error.
	 */
	private static final String RDA_DEST = "RDADest";
	private static final String RDA_DEST_TBLE = "TableName";
	private static final String RDA_DEST_OPER = "Operation";

	/**
	 * RDAMap record attributes and child element names. Unknown names in either place make
	 * getUbeDbOperationMapFromXmlDocument throw.
	 */
	private static final String RDA_DESTMAP = "RDAMap";
	private static final String RDA_DESTMAP_DERIVED = "Derived";
	private static final String RDA_DESTMAP_SRC_SEC = "SourceSectionID";
	private static final String RDA_DESTMAP_SRC_OBJ = "SourceObjectID";
	private static final String RDA_DESTMAP_TGT_OBJ = "TargetObjectID";
	private static final String RDA_DESTMAP_SRC_DBREF = "RDASourceDBRef";
	private static final String RDA_DESTMAP_TGT_DBREF = "RDATargetDBRef";

	/**
	 * RDASelect record. A present SelectionFlag attribute makes the section-selection parser skip
	 * the record.
	 */
	private static final String RDA_SELECT = "RDASelect";
	private static final String RDA_SELECT_FLAG = "SelectionFlag";
	private static final String RDA_CHANGE_TIME = "szLastChangeTime";
	private static final String RDA_CHANGE_USER = "szLastChangeUser";
	private static final String RDA_CHANGE_DATE = "ERPDate";
	private static final String RDA_CHANGE_DATE_YR = "Year";
	private static final String RDA_CHANGE_DATE_MON = "Month";
	private static final String RDA_CHANGE_DATE_DAY = "Day";

	/**
	 * Criteria tree names: CRE_HEADER holds CRE_NODE children, each with a logic operator, data
	 * type and comparison, and each carrying a zSubject and a zPredicate child.
	 */
	private static final String RDA_SELECT_HEADER = "CRE_HEADER";
	private static final String RDA_SELECT_NODE = "CRE_NODE";
	private static final String RDA_SELECT_DATA_TYPE = "idEVDT";
	private static final String RDA_SELECT_LOGIC_OP = "logicOp";
	private static final String RDA_SELECT_COMP_TYPE = "eCompType";
	private static final String RDA_SELECT_SUBJECT = "zSubject";

	/**
	 * Element and attribute names of the predicate kinds that the three node parsers switch on. An
	 * element under zPredicate that matches none of them is rejected.
	 */
	private static final String RDA_SELECT_TBLE_COL = "DSOBJBSTableColumn";
	private static final String RDA_SELECT_TBLE_COL_PREV = "DSOBJPrevBSTableColumn";
	private static final String RDA_SELECT_REPORT_VAR = "DSOBJReportVariable";
	private static final String RDA_SELECT_PREV_RPT_VAR = "DSOBJPrevReportVariable";
	private static final String RDA_SELECT_REPORT_VAR_SECID = "idSection";
	private static final String RDA_SELECT_REPORT_VAR_VARID = "idVariable";
	private static final String RDA_SELECT_PREDICATE = "zPredicate";
	private static final String RDA_SELECT_LITERAL = "DSOBJLiteral";
	private static final String RDA_SELECT_LITERAL_ITEM = "DSOBJLiteralItem";
	private static final String RDA_SELECT_LITERAL_STRING = "LiteralString";
	private static final String RDA_SELECT_LITERAL_INT = "LiteralInt";
	private static final String RDA_SELECT_SPECIAL_VALUE = "DSOBJSpecialValue";
	private static final String RDA_SELECT_SYSTEM_VALUE = "DSOBJSystemValue";
	private static final String RDA_SELECT_TYPE = "nType";
	private static final String RDA_SELECT_LITERAL_LIST = "DSOBJLiteralList";
	private static final String RDA_SELECT_LITERAL_VALUE = "literalValue";
	private static final String RDA_SELECT_LITERAL_RANGE = "DSOBJLiteralRange";
	private static final String RDA_SELECT_START_VALUE = "startValue";
	private static final String RDA_SELECT_END_VALUE = "endValue";
	private static final String RDA_SELECT_SYSTEM_VALUE_ID = "idValue";
	private static final String RDA_SELECT_ID_ITEM = "idItem";
	private static final String RDA_SELECT_TMPL_NAME = "szTmplName";
	private static final String RDA_SELECT_TMPL_PRED = "DSOBJMember";

	/**
	 * RDASection record element and the attribute names its strict attribute parser accepts.
	 */
	private static final String RDA_SECTION = "RDASection";
	private static final String RDA_SECTION_VIEW = "ViewName";
	private static final String RDA_SECTION_TYPE = "SectionType";

	private static final String RDA_SECTION_JOIN_PARENT = "ParentSectionID";
	private static final String RDA_SECTION_JOIN_TRIGGER = "TriggerSectionID";
	private static final String RDA_SECTION_JOIN_TRIGGER_OBJECT = "TriggerObjectID";
	private static final String RDA_SECTION_MAX_COL_HDR = "MaxColumnHeaderLines";
	private static final String RDA_SECTION_NUM_ROW = "NumOfRowItems";
	private static final String RDA_SECTION_WZRD_TEMPL = "WizardTmplD";
	private static final String RDA_SECTION_LVL_OF_DTL = "LevelOfDetail";
	private static final String RDA_SECTION_REV_SIGN = "RevSign";
	private static final String RDA_SECTION_RGB_COLOR_REF = "RGBColorRef";
	private static final String RDA_SECTION_PRINT_ZERO_ROWS = "PrintZeroRows";

	/**
	 * RDAObject attributes. Every attribute on an RDAObject element must match one of these or a
	 * shared name, or getRdaObjectAttributes throws.
	 */
	private static final String RDA_OBJECT = "RDAObject";
	private static final String RDA_OBJECT_SEQID = "SequenceID";
	private static final String RDA_OBJECT_OBJSEQ = "ObjectSequence";
	private static final String RDA_OBJECT_ASSOC_ID = "AssociateObjectID";
	private static final String RDA_OBJECT_TYPE = "ObjectType";
	private static final String RDA_OBJECT_EDIT_CODE = "EditCode";
	private static final String RDA_OBJECT_DBGROUP = "DBGroup";
	private static final String RDA_OBJECT_RGB_COLOR = "RGBColorRef";
	private static final String RDA_OBJECT_DATA_TYPE = "DataType";
	private static final String RDA_DISP_LENGTH = "DispLength";
	private static final String RDA_DISP_DECIMALS = "DispDecimals";
	private static final String RDA_DISPLAY_STYLE = "DisplayStyle";
	private static final String RDA_OBJECT_JUSTIFY = "Justify";
	private static final String RDA_OBJECT_TOTAL_TYPE = "TotalType";
	private static final String RDA_OBJECT_SRC_SECTION = "SourceSectionID";
	private static final String RDA_OBJECT_SRC_OBJECT = "SourceObjectID";

	/**
	 * RDAColumnCriterion record, keyed by SectionID plus ColumnID.
	 */
	private static final String RDA_COLUMN_CRITERION = "RDAColumnCriterion";
	private static final String RDA_COLUMN_ID = "ColumnID";

	/**
	 * Table conversion element and attribute names used by the TCHeader parser and its helpers
	 * getTcTable, getTcColumn, getFormat and getInput.
	 */
	private static final String TC_HEADER = "TCHeader";
	private static final String TC_NEXT_SEQ_ID = "NextSequenceID";
	private static final String TC_TABLE = "TCTable";
	private static final String TC_COLUMN = "TCColumn";
	private static final String TC_FORMAT = "TCFormat";
	private static final String TC_INPUT = "TCInputTable";
	private static final String TC_OUTPUT = "TCOutputTable";
	private static final String TC_CLEAR = "ClearTable";
	private static final String TC_PROPERTY = "TCProperty";
	private static final String TC_SEQUENCE = "Sequence";
	private static final String TC_NAME = "Name";
	private static final String TC_TYPE = "Type";
	private static final String TC_REFTBLEFORMAT = "RefTableFormat";
	private static final String TC_FORMATREF = "FormatRef";
	private static final String TC_CDRVTYPE = "CDriverType";
	private static final String TC_CDRVTYPESIZE = "CDriverTypeSize";
	private static final String TC_DATALEN = "DataItemLength";
	private static final String TC_E1TYPE = "EVDType";
	private static final String TC_REFCOLDESC = "RefBufferColumnDescription";
	private static final String TC_COLUMNREF = "ColumnRef";
	private static final String TC_REFINPUT = "RefInputTable";
	private static final String TC_REFOUTPUT = "RefOutputTable";
	private static final String TC_STRINGVALUE = "StringValue";
	private static final String TC_INTVALUE = "IntegerValue";
	private static final String TC_VALUE = "value";
	private static final String TC_COLSEQUENCE = "ColumnSequence";
	private static final String TC_SELECT_TBLE_COL = "DSOBJInputColumn";

	/**
	 * TCProperty names that getFormat recognises inside a TCFormat, plus the XMLType property read
	 * on a TCTable.
	 */
	private static final String TC_REF_BASED_COL = "RefBasedDataColumn";
	private static final String TC_DELIM_OUT = "DelimitedOutput";
	private static final String TC_DELIM_CHAR = "DelimiterChar";
	private static final String TC_QUOTE_CHAR = "QuoteChar";
	private static final String TC_FIRST_ROW_NAMES = "FirstRowIsNames";
	private static final String TC_XML_TYPE = "XMLType";

	/**
	 * RDASectionOverride attributes. Unknown names are ignored there instead of being rejected.
	 */
	private static final String RDA_SECTION_OVERRIDE = "RDASectionOverride";
	private static final String RDA_EVENT_ID = "EventID";
	private static final String RDA_ROW_REPORT = "RowReport";
	private static final String RDA_ROW_VERSION = "RowVersion";
	private static final String RDA_ROW_SECTION_ID = "RowSectionID";
	private static final String RDA_COL_REPORT = "ColReport";
	private static final String RDA_COL_VERSION = "ColVersion";
	private static final String RDA_COL_SECTION_ID = "ColSectionID";

	/**
	 * RDARow record attributes accepted by getRdaRowAttributes.
	 */
	private static final String RDA_ROW = "RDARow";
	private static final String RDA_ROW_ID = "RowID";
	private static final String RDA_ROW_TEXT_ID = "RowTextID";
	private static final String RDA_TYPE = "Type";
	private static final String RDA_ULINE_THICKNESS = "ULineThickness";
	private static final String RDA_DISP_STYLE = "DispStyle";
	private static final String RDA_OBJ_ID_FROM_ROW = "ObjectIDFromRow";
	private static final String RDA_OBJ_ID_THRU_ROW = "ObjectIDThruRow";
	private static final String RDA_EDIT_CODE = "EditCode";

	/**
	 * RDACalc record, its attributes and the expression header element whose text attribute holds
	 * the calculation.
	 */
	private static final String RDA_CALCULATION = "RDACalc";
	private static final String RDA_CALCULATION_TEXT = "text";
	private static final String RDA_CALCULATION_TYPE = "calcType";
	private static final String RDA_OBJECT_EXPRESSION = "DSOBJExpression";
	private static final String RDA_OBJECT_EXPRESSION_HEADER = "DSOBJExpressionHeader";

	/**
	 * RDARowCriterion record, keyed by SectionID plus RowID.
	 */
	private static final String RDA_ROW_CRITERION = "RDARowCriterion";
	
	/**
	 * RDACell attributes accepted by getRdaCellAttributes, together with shared names such as
	 * RowID and ColumnID.
	 */
	private static final String RDA_CELL = "RDACell";
	private static final String RDA_CELL_TEXT_ID = "CellTextID";
	private static final String RDA_COL_OBJECT_ID = "ColObjectID";
	
	/**
	 * RDAMapOverride record. DdOverrides is looked up as a sibling under RDARecord, not inside the
	 * override element.
	 */
	private static final String RDA_MAP_OVERRIDE = "RDAMapOverride";
	private static final String RDA_SEQUENCE_ID = "SequenceID";
	private static final String RDA_OVERRIDE_FLAGS = "OverrideFlags";
	private static final String RDA_DD_OVERRIDES = "DdOverrides";
	
	/**
	 * Flat-file attributes of RDADest and the TargetFlatFile child of RDAMap.
	 */
	private static final String RDA_DEST_FLATFILE_FLAG = "FlatFileFlag";
	private static final String RDA_DEST_FLATFILE_PATH = "FlatFilePath";
	private static final String RDA_TARGET_FLAT_FILE = "TargetFlatFile";

	/**
	 * Sequence attribute on RDAMap child elements. Only a TargetFlatFile child uses its value.
	 */
	private static final String RDA_SEQUENCE = "Sequence";
	
	/**
	 * Get the RDAText ID from the XML File
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static TextId getRdaTextFromXml(File file) throws Exception {
		// The file is turned into a JDOM Document by DomFactory and passed on, so the root checks
		// and parsing rules are the same whichever of the three overloads the caller uses.
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getRdaTextFromXmlDocument(document);
	}

	/**
	 * Get the RDAText ID from the XML input stream
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static TextId getRdaTextFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getRdaTextFromXmlDocument(document);
	}

	/**
	 * Get the RDAText ID as a String
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static TextId getRdaTextFromXml(String ins) throws Exception {
		// The JDOM path is tried first. Any Exception from it, whether a parse failure, a missing
		// root or a missing or non-numeric TextID, sends control to the catch block, which parses
		// the same string again with the JDK's W3C DOM parser.
		try {
			Document document = DomFactory.getDOMfromXmlString(ins);
			return getRdaTextFromXmlDocument(document);
		} catch (Exception ex) {
			// The fallback builder is namespace-aware and switches off external entity and DTD
			// loading before it parses. It then searches the whole tree for RDAText rather than
			// requiring it as the root, so text wrapped inside another root element is still
			// found.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			org.w3c.dom.Document doc = builder.parse(new InputSource(new StringReader(ins)));
			// getElementsByTagName returns matches in document order, so item(0) is the first
			// RDAText element wherever it sits in the tree.
			NodeList nodeList = doc.getElementsByTagName(RDA_TEXT);
			Element element = (Element) nodeList.item(0);
			// An absent TextID attribute gives an empty value here, which Long.parseLong rejects
			// with NumberFormatException. Because the catch block is not itself guarded, that
			// exception leaves this method.
			String textID = element.getAttribute(TEXT_ID);
			// getTextContent joins the text of all descendants, whereas the JDOM path reads only
			// the direct text of the root element.
			String textContent = element.getTextContent();
			TextId text = new TextId();
			text.setId(Long.parseLong(textID));
			text.setText(textContent);
			return text;
		}
	}

	/**
	 * Get the RDAText ID from the XML Document
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public static TextId getRdaTextFromXmlDocument(Document document) throws Exception {
		// The root element itself is the RDAText record, so unlike the other parsers there is no
		// RDARecord level here. TextID must be a decimal long, so TextID="42" gives id 42. If it
		// is absent, getAttributeValue returns null and Long.parseLong throws
		// NumberFormatException. The text is stored untrimmed.
		TextId text = new TextId();
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			String value = root.getText();
			text.setText(value);
			String textIdValue = root.getAttributeValue(TEXT_ID);
			long textId = Long.parseLong(textIdValue);
			text.setId(textId);
			return text;
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * Get the RDAUbeProperties from the XML File
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static RdaUbeProperties getUbePropertiesFromXml(File file) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getUbePropertiesFromXmlDocument(document);
	}

	/**
	 * Get the RDAUbeProperties from the XML input stream
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static RdaUbeProperties getUbePropertiesFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getUbePropertiesFromXmlDocument(document);
	}

	/**
	 * Get the RDAUbeProperties from the XML as a String
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static RdaUbeProperties getUbePropertiesFromXml(String ins) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		return getUbePropertiesFromXmlDocument(document);
	}

	/**
	 * Get the RDAUbeProperties from the XML XML Document
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public static RdaUbeProperties getUbePropertiesFromXmlDocument(Document document) throws Exception {
		// The result is built first and filled in place, and it is returned only after root,
		// RDARecord and RDAReport have all been found.
		RdaUbeProperties ube = new RdaUbeProperties();
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_REPORT, ns);
				if (rdaAppl != null) {
					// Report and Version come from root attributes, not from RDAReport, and are
					// trimmed. Both must be present, because getAttributeValue returns null for an
					// absent attribute and trim() on null throws NullPointerException.
					ube.setReport(root.getAttributeValue(REPORT).trim());
					ube.setVersion(root.getAttributeValue(VERSION).trim());
					// Attributes are read before children. Since none of the child parsers sets
					// the same fields, this order only decides which exception comes first when
					// both hold bad data.
					getRdaReportPropertyAttributes(rdaAppl, ube);

					// Only the RDAPrintInfo and JdeLogFont children are read; other children are
					// skipped without error. If a child name repeats, each copy is applied in
					// document order, so the last value of an attribute wins.
					for (org.jdom2.Element rdaChld : rdaAppl.getChildren()) {
						switch (rdaChld.getName()) {
						case RDA_PRINT_INFO:
							getRdaPrintPropertyAttributes(rdaChld, ube);
							break;
						case JDE_LOG_FONT:
							getRdaLogFontPropertyAttributes(rdaChld, ube);
							break;
						}
					}
					return ube;
				}
				throw new Exception("Invalid XML - RDAReport is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * Unknown attributes fall through the switch with no default and are ignored, unlike the
	 * section, object, row, cell and calc parsers, which throw. Numeric attributes go through
	 * JDOM's getIntValue or getLongValue, which throw DataConversionException when the text is not
	 * a number of that size.
	 */
	private static void getRdaReportPropertyAttributes(org.jdom2.Element rdaAppl, RdaUbeProperties ube)
			throws Exception {
		for (Attribute attr : rdaAppl.getAttributes()) {
			switch (attr.getName()) {
				case PROP_FLAGS:
					ube.setPropertyFlags(attr.getIntValue());
					break;
				case REPORT_FLAGS:
					ube.setReportFlags(attr.getIntValue());
					break;
				case PO_TEMPLATE:
					// The processing option template, data source name and paper type are trimmed.
					// The string attributes of sections, objects, rows and cells are stored
					// exactly as read.
					ube.setProcessingOption(attr.getValue().trim());
					break;
				case DS_NAME:
					ube.setInterconnectName(attr.getValue().trim());
					break;
				case SRC_ENV_ID:
					ube.setSourceEnvTextId(attr.getLongValue());
					break;
				case TRGT_ENV_ID:
					ube.setTargetEnvTextID(attr.getLongValue());
					break;
				case SRC_STYLE_FLAGS:
					ube.setSourceStyleFlags(attr.getIntValue());
					break;
				case LIMIT_ROWS:
					ube.setLimitRowsValue(attr.getIntValue());
					break;
				case SCALE_FACTOR:
					// Report-level scale factor is matched through SCALE_FACTOR; the section,
					// object and row parsers match the same attribute name through
					// RDA_SCALE_FACTOR.
					ube.setScalefactor(attr.getIntValue());
					break;
				case NEXT_TEXT_ID:
					ube.setNextTextId(attr.getLongValue());
					break;
				case SUB_SYS_WAIT:
					ube.setSubSysWaitTime(attr.getLongValue());
					break;
				case COVER_PAGE:
					ube.setCoverPageFlags(attr.getIntValue());
					break;
				case PAPER_TYPE:
					ube.setPaperType(attr.getValue().trim());
					break;
			}

		}
	}

	/**
	 * Reads page size and orientation as ints, page width and height as longs, and the server
	 * string trimmed. Other RDAPrintInfo attributes are ignored.
	 */
	private static void getRdaPrintPropertyAttributes(org.jdom2.Element printProperties, RdaUbeProperties ube)
			throws Exception {
		for (Attribute attr : printProperties.getAttributes()) {
			switch (attr.getName()) {
				case PAGE_SIZE:
					ube.setPageSize(attr.getIntValue());
					break;
				case PAGE_WIDTH:
					ube.setPageWidth(attr.getLongValue());
					break;
				case PAGE_HEIGHT:
					ube.setPageHeight(attr.getLongValue());
					break;
				case PAGE_ORIENTATION:
					ube.setPageOrientation(attr.getIntValue());
					break;
				case PAGE_RDA_SRV_STRING:
					ube.setRdaServerString1(attr.getValue().trim());
					break;
			}
		}
	}

	/**
	 * Only height, orientation and charSet are kept at report level. Weight, precision, quality,
	 * pitch and face name on this element are dropped, although the section, object, row and cell
	 * parsers keep them.
	 */
	private static void getRdaLogFontPropertyAttributes(org.jdom2.Element logProperties, RdaUbeProperties ube)
			throws Exception {
		for (Attribute attr : logProperties.getAttributes()) {
			switch (attr.getName()) {
				case LOG_HEIGHT:
					ube.setLogFontHeight(attr.getIntValue());
					break;
				case LOG_ORIENTATION:
					ube.setLogFontOrientation(attr.getIntValue());
					break;
				case LOG_CHAR_SET:
					ube.setLogFontCharSet(attr.getIntValue());
					break;
			}
		}
	}

	/**
	 * getUbeSubSectionJoin adds the join criteria between JDE DBObjects in the Sub-SectionID
	 * 
	 * @param file
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSubSectionJoinFromXml(File file, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		getUbeSubSectionJoinFromXmlDocument(document, ube);
	}

	/**
	 * getUbeSubSectionJoin adds the join criteria between JDE DBObjects in the Sub-SectionID
	 * 
	 * @param input stream
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSubSectionJoinFromXml(InputStream is, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeSubSectionJoinFromXmlDocument(document, ube);
	}

	/**
	 * getUbeSubSectionJoin adds the join criteria between JDE DBObjects in the Sub-SectionID
	 * 
	 * @param ins
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSubSectionJoinFromXml(String ins, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeSubSectionJoinFromXmlDocument(document, ube);
	}

	/**
	 * getUbeSubSectionJoin adds the join criteria between JDE DBObjects in the Sub-SectionID
	 * 
	 * @param document
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSubSectionJoinFromXmlDocument(Document document, E1UniversalBatchEngine ube)
			throws Exception {
		// Merges one RDAJoin record into the engine's sub-section joins. Calling it once per join
		// record builds up all join columns of each child section.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_JOIN, ns);
				if (rdaAppl != null) {
					// SectionID and ObjectID are both required. A missing one reaches the parse
					// call as null and throws NumberFormatException. ObjectID becomes the join
					// column sequence as given, with no offset, unlike the sort parser.
					long secId = Long.parseLong(rdaAppl.getAttributeValue(RDA_SEC_ID));
					int sequence = Integer.parseInt(rdaAppl.getAttributeValue(RDA_OBJ_ID));
					// The join for this child section is reused when an earlier record created it.
					// A new join is registered under the section id and records that id as its
					// child section. For example, records with ObjectID 1 and 2 for SectionID 5
					// yield one join for section 5 holding columns 1 and 2.
					RdaSubSectionJoin join = ube.getSubSectionJoins().get(secId);
					if (join == null) {
						join = new RdaSubSectionJoin();
						ube.getSubSectionJoins().put(secId, join);
						join.setChildSection(secId);
					}
					RdaSubSectionJoinColumns joinCol = new RdaSubSectionJoinColumns();
					joinCol.setSequence(sequence);
					// The column is stored before its children are read, so it stays registered
					// even if no parent or child reference follows. A later record with the same
					// ObjectID replaces it.
					join.getJoinColumns().put(sequence, joinCol);
					for (org.jdom2.Element rdaChld : rdaAppl.getChildren()) {
                        // szTable and szDict are read for every child before the name is checked.
                        // They are used only for the parent and child reference elements, and an
                        // absent attribute is stored as null.
                        String table = rdaChld.getAttributeValue(RDA_SZTABLE);
                        String alias = rdaChld.getAttributeValue(RDA_SZALIAS);
                        switch (rdaChld.getName()) {
                            case RDA_JOIN_PARENT:
                                joinCol.setParentTable(table);
                                joinCol.setParentAlias(alias);
                                break;
                            case RDA_JOIN_CHILD:
                                joinCol.setChildTable(table);
                                joinCol.setChildAlias(alias);
                                break;
                        }
					}
					return;
				}
				throw new Exception("Invalid XML - RDAJoin is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * getUbeSectionSort retrieves the section sort
	 * 
	 * @param file
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSectionSortFromXml(File file, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		getUbeSectionSortFromXmlDocument(document, ube);
	}

	/**
	 * getUbeSectionSort retrieves the section sort
	 * 
	 * @param input stream
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSectionSortFromXml(InputStream is, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeSectionSortFromXmlDocument(document, ube);
	}

	/**
	 * getUbeSectionSort retrieves the section sort
	 * 
	 * @param ins
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSectionSortFromXml(String ins, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeSectionSortFromXmlDocument(document, ube);
	}

	/**
	 * getUbeSectionSort retrieves the section sort
	 * 
	 * @param document
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSectionSortFromXmlDocument(Document document, E1UniversalBatchEngine ube)
			throws Exception {
		// Adds sort entries from one RDASort record to the matching section, creating the section
		// under its id when it does not yet exist.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_SORT, ns);
				if (rdaAppl != null) {
					long secId = Long.parseLong(rdaAppl.getAttributeValue(RDA_SEC_ID));
					// ObjectID in the XML starts at 1 while the sort map key starts at 0, so
					// ObjectID="3" is stored under sequence 2. A missing ObjectID or SectionID
					// throws NumberFormatException.
					int sequence = Integer.parseInt(rdaAppl.getAttributeValue(RDA_OBJ_ID))-1;

					RdaSection section = ube.getSections().get(secId);
					if (section == null) {
						section = new RdaSection();
						ube.getSections().put(secId, section);
						section.setId(secId);
					}
					// One RdaSectionSort is built per child element. Its table and alias come from
					// the child, while SortOrder and PropertyFlags are read from the RDASort
					// element itself, so all children of one record share those two values.
					for (org.jdom2.Element rdaChld : rdaAppl.getChildren()) {
						RdaSectionSort sort = new RdaSectionSort();
						sort.setSortOrder(rdaAppl.getAttributeValue(RDA_SORT_ORDER));
						// PropertyFlags is optional. When it is absent the setter is not called
						// and the sort keeps its default flags.
						String propFlags = rdaAppl.getAttributeValue(PROP_FLAGS);
						if (propFlags != null) {
						    sort.setPropertyFlags(Long.parseLong(propFlags));
						}
                        String table = rdaChld.getAttributeValue(RDA_SZTABLE);
                        String alias = rdaChld.getAttributeValue(RDA_SZALIAS);
                        sort.setSectionId(secId);
                        sort.setSequence(sequence);
                        sort.setAlias(alias);
                        sort.setTable(table);
                        section.getSectionSort().put(sequence, sort);
					}
					return;
				}
				throw new Exception("Invalid XML - RDASort is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * getUbeDbOperation retrieves the section database operation
	 * 
	 * @param file
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeDbOperationFromXml(File file, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		getUbeDbOperationFromXmlDocument(document, ube);
	}

	/**
	 * getUbeDbOperation retrieves the section database operation
	 * 
	 * @param input stream
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeDbOperationFromXml(InputStream is, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeDbOperationFromXmlDocument(document, ube);
	}

	/**
	 * getUbeDbOperation retrieves the section database operation
	 * 
	 * @param ins
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeDbOperationFromXml(String ins, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeDbOperationFromXmlDocument(document, ube);
	}

	/**
	 * getUbeDbOperation retrieves the section database operation
	 * 
	 * @param document
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeDbOperationFromXmlDocument(Document document, E1UniversalBatchEngine ube)
			throws Exception {
		// Builds one RdaSectionDbOperation from RDADest attributes and attaches it to its section,
		// creating the section on demand.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_DEST, ns);
				if (rdaAppl != null) {

					RdaSectionDbOperation dbOp = new RdaSectionDbOperation();
					// The switch is strict: an attribute outside the six known names throws with
					// that name in the message, so a new export attribute needs a new case here
					// before such files can be read.
					for (Attribute attr : rdaAppl.getAttributes()) {
						switch (attr.getName()) {
							case RDA_SEC_ID:
								// Section and object ids must be numeric longs. Table name,
								// operation and the flat-file values are stored as raw strings
								// without trimming.
								dbOp.setSectionId(attr.getLongValue());
								break;
							case RDA_OBJ_ID:
								dbOp.setObjectId(attr.getLongValue());
								break;
							case RDA_DEST_TBLE:
								dbOp.setTableName(attr.getValue());
								break;
							case RDA_DEST_OPER:
								dbOp.setOperation(attr.getValue());
								break;
							case RDA_DEST_FLATFILE_FLAG:
								dbOp.setFlatFileFlag(attr.getValue());
								break;
							case RDA_DEST_FLATFILE_PATH:
								dbOp.setFlatFilePath(attr.getValue());
								break;
							default:
								throw new Exception(attr.getName()+": Unknown "+RDA_DEST+" attribute");
						}
					}
					// The section is looked up only after all attributes are read, because the
					// section id comes from the parsed operation. Each call adds one more
					// operation to that section.
					RdaSection sec = ube.getSections().get(dbOp.getSectionId());
					if (sec == null) {
						sec = new RdaSection();
						ube.getSections().put(dbOp.getSectionId(), sec);
						sec.setId(dbOp.getSectionId());
					}
					sec.getDbOperations().add(dbOp);
					return;
				}
				throw new Exception("Invalid XML - RDADest is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * getUbeDbOperationMap retrieves the section database operation map
	 * 
	 * @param file
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeDbOperationMapFromXml(File file, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		getUbeDbOperationMapFromXmlDocument(document, ube);
	}

	/**
	 * getUbeDbOperationMap retrieves the section database operation map
	 * 
	 * @param input stream
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeDbOperationMapFromXml(InputStream is, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeDbOperationMapFromXmlDocument(document, ube);
	}

	/**
	 * getUbeDbOperationMap retrieves the section database operation map
	 * 
	 * @param ins
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeDbOperationMapFromXml(String ins, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeDbOperationMapFromXmlDocument(document, ube);
	}

	/**
	 * getUbeDbOperationMap retrieves the section database operation map
	 * 
	 * @param document
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeDbOperationMapFromXmlDocument(Document document, E1UniversalBatchEngine ube)
			throws Exception {
		// Builds one RdaSectionDbOperationMap from an RDAMap record and its reference children,
		// then adds it to the owning section.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_DESTMAP, ns);
				if (rdaAppl != null) {

					RdaSectionDbOperationMap dbOpMap = new RdaSectionDbOperationMap();
					// The attribute switch is strict like RDADest. SequenceID is matched through
					// RDA_SEQUENCE_ID, and source and target ids must be numeric longs.
					for (Attribute attr : rdaAppl.getAttributes()) {
						switch (attr.getName()) {
							case RDA_SEC_ID:
								dbOpMap.setSectionId(attr.getLongValue());
								break;
							case RDA_SEQUENCE_ID:
								dbOpMap.setSequenceId(attr.getLongValue());
								break;
							case RDA_DESTMAP_SRC_SEC:
								dbOpMap.setSourceSectionId(attr.getLongValue());
								break;
							case RDA_DESTMAP_TGT_OBJ:
								dbOpMap.setTargetObjectId(attr.getLongValue());
								break;
							case RDA_DESTMAP_SRC_OBJ:
								dbOpMap.setSourceObjectId(attr.getLongValue());
								break;
							case RDA_DESTMAP_DERIVED:
								dbOpMap.setDerived(attr.getValue());
								break;
							default:
								throw new Exception(attr.getName()+": Unknown "+RDA_DESTMAP+" attribute");
						}
					}
					// Each child starts with empty table and alias strings and sequence 0, so a
					// child missing szTable, szDict or Sequence leaves that default. Attributes
					// other than those three throw.
					for (org.jdom2.Element dbRef : rdaAppl.getChildren()) {
						String table = new String();
						String alias = new String();
						int sequence=0;
						for (Attribute attr : dbRef.getAttributes()) {
							switch (attr.getName()) {
								case RDA_SZTABLE:
									table=attr.getValue();
									break;
								case RDA_SZALIAS:
									alias=attr.getValue();
									break;
								case RDA_SEQUENCE:
									sequence= attr.getIntValue();
									break;
								default:
									throw new Exception(attr.getName()+": Unknown "+dbRef.getName()+" attribute");
							}
						}
						// The child's element name decides what the values set. RDATargetDBRef
						// fills the target table and alias, RDASourceDBRef the source pair, and
						// TargetFlatFile only the flat-file sequence. For example, <RDATargetDBRef
						// szTable="T1" szDict="A1"/> sets target table T1 and alias A1. Any other
						// child name throws.
						switch (dbRef.getName()) {
							case RDA_DESTMAP_TGT_DBREF:
								dbOpMap.setTargetTable(table);
								dbOpMap.setTargetAlias(alias);
								break;
							case RDA_DESTMAP_SRC_DBREF:
								dbOpMap.setSourceTable(table);
								dbOpMap.setSourceAlias(alias);
								break;
							case RDA_TARGET_FLAT_FILE:
								dbOpMap.setTargetFlatFileSequence(sequence);
								break;
							default:
								throw new Exception(dbRef.getName()+": Unknown "+RDA_DESTMAP+" element");
						}
					}
					// The section is found or created by the map's own section id, and each call
					// adds one more map to it.
					RdaSection sec = ube.getSections().get(dbOpMap.getSectionId());
					if (sec == null) {
						sec = new RdaSection();
						ube.getSections().put(dbOpMap.getSectionId(), sec);
						sec.setId(dbOpMap.getSectionId());
					}
					sec.getDbOperationMaps().add(dbOpMap);
					return;
				}
				throw new Exception("Invalid XML - RDAMap is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * getUbeSectionSelection retrieves the section selection criteria
	 * 
	 * @param file
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSectionSelectionFromXml(File file, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		getUbeSectionSelectionFromXmlDocument(document, ube);
	}

	/**
	 * getUbeSectionSelection retrieves the section selection criteria
	 * 
	 * @param inputStream
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSectionSelectionFromXml(InputStream is, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeSectionSelectionFromXmlDocument(document, ube);
	}

	/**
	 * getUbeSectionSelection retrieves the section selection criteria
	 * 
	 * @param ins
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSectionSelectionFromXml(String ins, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeSectionSelectionFromXmlDocument(document, ube);
	}

	/**
	 * getUbeSectionSelection retrieves the section selection criteria
	 * 
	 * @param document
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeSectionSelectionFromXmlDocument(Document document, E1UniversalBatchEngine ube)
			throws Exception {
		// Loads section-level selection criteria from one RDASelect record into the section's
		// selection map, keyed by node sequence.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_SELECT, ns);
				if (rdaAppl != null) {

					long secId = Long.parseLong(rdaAppl.getAttributeValue(RDA_SEC_ID));
					// SelectionFlag acts as a switch by presence. Any value, even an empty one,
					// makes the method return without touching the engine, and not even the
					// section is created.
					String selectionFlag = rdaAppl.getAttributeValue(RDA_SELECT_FLAG);
					if (selectionFlag==null) {   // selection is valid
						RdaSection section = ube.getSections().get(secId);
						if (section == null) {
						    section = new RdaSection();
							ube.getSections().put(secId, section);
							section.setId(secId);
						}
						// CRE_HEADER is required only when the record is not skipped.
						org.jdom2.Element rdaCriteriaHeader = rdaAppl.getChild(RDA_SELECT_HEADER, ns);
						if (rdaCriteriaHeader == null) {
							throw new Exception("Invalid XML - CRE_HEADER is missing");
						}
						// The selection map is created lazily. It is a TreeMap, so iteration
						// follows the integer sequence keys.
						TreeMap<Integer,RdaSelectElement> selections = section.getSectionSelect();
						if (selections == null) {
							selections = new TreeMap<Integer,RdaSelectElement>();
							section.setSectionSelect(selections);
						}

						String bigMessed = rdaCriteriaHeader.getAttributeValue(RDA_SZVIEW);
						// Numbering restarts at 1 on every call and counts only CRE_NODE children.
						// A header holding CRE_NODE, another element and CRE_NODE gives keys 1 and
						// 2. A second record for the same section overwrites keys from 1 upward
						// instead of appending after them.
						int sequence=1;
						for (org.jdom2.Element rdaNode : rdaCriteriaHeader.getChildren()) {
							if (rdaNode.getName().equals(RDA_SELECT_NODE)) {
								RdaSelectElement select =  getSelectFromNode(rdaNode,ns);
								select.setParentId(secId);
								select.setSequence(sequence);
								section.getSectionSelect().put(sequence++, select);
							}
						}
					}
					return;
				}
				throw new Exception("Invalid XML - RDASelect is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * Parses one CRE_NODE for section selection and table conversion input. Unlike the column and
	 * row variants, it also accepts a DSOBJInputColumn subject and handles the
	 * DSOBJPrevReportVariable predicate.
	 */
	private static RdaSelectElement getSelectFromNode(org.jdom2.Element rdaNode, Namespace ns) throws Exception{
		RdaSelectElement select = new RdaSelectElement();
        // Missing node attributes take defaults: logic operator AND, data type String and
        // comparison EQ. A node with none of the three is therefore read as an AND equality test
        // on strings.
        String logicOp = rdaNode.getAttributeValue(RDA_SELECT_LOGIC_OP);
        if (logicOp == null) logicOp="AND";
		String dataType = rdaNode.getAttributeValue(RDA_SELECT_DATA_TYPE);
        if (dataType == null) dataType="String";

        String compType = rdaNode.getAttributeValue(RDA_SELECT_COMP_TYPE);
        if (compType == null) compType="EQ";

        select.setAndOr(logicOp);
		select.setComparison(compType);
		select.setDataType(dataType);

		org.jdom2.Element subject = rdaNode.getChild(RDA_SELECT_SUBJECT, ns);
		// tc records that the subject was looked up as DSOBJInputColumn because no
		// DSOBJBSTableColumn was present. It is set even if that second lookup also fails, but a
		// null subject then goes to the throw further down.
		boolean tc = false;
		if (subject != null) {
			org.jdom2.Element subjTable = subject.getChild(RDA_SELECT_TBLE_COL, ns);
			if (subjTable==null) {
				subjTable = subject.getChild(TC_SELECT_TBLE_COL, ns);
				tc=true;
			}
			if (subjTable != null) {
				String view = subjTable.getAttributeValue(RDA_SZVIEW);
				// An input-column subject may omit szView and gets an empty view instead. A
				// table-column subject without szView is rejected.
				if (view==null&&tc) view="";
				if (view != null) {
					select.setSubjectView(view);
					// Each Dbref child overwrites the subject table and alias, so with several
					// Dbref children the last one wins. With none, both stay unset. Children with
					// other names are skipped.
					for (org.jdom2.Element dbRef : subjTable.getChildren()) {
						if (dbRef.getName().equals(RDA_DB_REF)) {
							String t = dbRef.getAttributeValue(RDA_SZTABLE);
							String a = dbRef.getAttributeValue(RDA_SZALIAS);
							if (t != null && a != null) {
								select.setSubjectTable(t);
								select.setSubjectAlias(a);
							} else {
								throw new Exception("Invalid XML CRE_NODE -> Subject - table and/or alias atribute(s) missing from dbRef");
							}
						}
					}
				} else {
					throw new Exception("Invalid XML CRE_NODE -> Subject - szView atribute is missing from DSOBJSTableColumn");
				}
				// The predicate variable lives outside the loop, so it carries over from one
				// zPredicate child to the next.
				RdaSelectPredicate selectPredicate = null;

				org.jdom2.Element predicate = rdaNode.getChild(RDA_SELECT_PREDICATE, ns);
				if (predicate != null) {
					// setPredicate runs once per child, so with several children under zPredicate
					// the last one determines the stored predicate.
					for (org.jdom2.Element predCrit : predicate.getChildren()) {
						// prev starts true. Only DSOBJBSTableColumn sets it false, and that case
						// has no break, so it falls through into the previous-column case to share
						// its parsing. DSOBJBSTableColumn yields RdaSelectPredicateTableColumn and
						// DSOBJPrevBSTableColumn yields RdaSelectPredicateTableColumnPrev.
						boolean prev = true;
						switch (predCrit.getName()) {
							case RDA_SELECT_LITERAL:
								selectPredicate = getLiteralPredicate(predCrit, ns);
								break;
							case RDA_SELECT_TBLE_COL:
								prev = false;
							case RDA_SELECT_TBLE_COL_PREV:
								String view1 = predCrit.getAttributeValue(RDA_SZVIEW);
								if (view1 == null) {
									throw new Exception("Invalid XML CRE_NODE -> Predicate - szView atribute is missing from DSOBJSTableColumn/Prev");
								}
								// Table and alias stay null unless a Dbref child exists, so a
								// column predicate without Dbref carries only its view. A Dbref
								// that lacks either attribute throws instead.
								String table = null;
								String alias = null;
								for (org.jdom2.Element dbRef : predCrit.getChildren()) {
									if (dbRef.getName().equals(RDA_DB_REF)) {
										table = dbRef.getAttributeValue(RDA_SZTABLE);
										alias = dbRef.getAttributeValue(RDA_SZALIAS);
										if (table == null || alias == null) {
											throw new Exception("Invalid XML CRE_NODE -> Predicate - table and/or alias atribute(s) missing from dbRef");
										}
									}
								}
								if (prev) {
									selectPredicate = new RdaSelectPredicateTableColumnPrev();
									((RdaSelectPredicateTableColumnPrev) selectPredicate).setAlias(alias);
									((RdaSelectPredicateTableColumnPrev) selectPredicate).setTable(table);
									((RdaSelectPredicateTableColumnPrev) selectPredicate).setView(view1);
								} else {
									selectPredicate = new RdaSelectPredicateTableColumn();
									((RdaSelectPredicateTableColumn) selectPredicate).setAlias(alias);
									((RdaSelectPredicateTableColumn) selectPredicate).setTable(table);
									((RdaSelectPredicateTableColumn) selectPredicate).setView(view1);
								}
								break;
							// Report variable attributes other than idSection and idVariable are
							// ignored. A missing one leaves that field at its default.
							case RDA_SELECT_REPORT_VAR:
								selectPredicate = new RdaSelectPredicateReportVariable();
								for (Attribute attr : predCrit.getAttributes()) {
									switch (attr.getName()) {
										case RDA_SELECT_REPORT_VAR_SECID:
											((RdaSelectPredicateReportVariable) selectPredicate).setSectionId(attr.getLongValue());
											break;
										case RDA_SELECT_REPORT_VAR_VARID:
											((RdaSelectPredicateReportVariable) selectPredicate).setVariableId(attr.getLongValue());
											break;
									}
								}
								break;
							case RDA_SELECT_PREV_RPT_VAR:
								// Same attribute handling as the current report variable, stored
								// in the previous-report-variable predicate type.
								selectPredicate = new RdaSelectPredicatePreviousReportVariable();
								for (Attribute attr : predCrit.getAttributes()) {
									switch (attr.getName()) {
										case RDA_SELECT_REPORT_VAR_SECID:
											((RdaSelectPredicatePreviousReportVariable) selectPredicate).setSectionId(attr.getLongValue());
											break;
										case RDA_SELECT_REPORT_VAR_VARID:
											((RdaSelectPredicatePreviousReportVariable) selectPredicate).setVariableId(attr.getLongValue());
											break;
									}
								}
								break;
							case RDA_SELECT_SPECIAL_VALUE:
								selectPredicate = new RdaSelectPredicateSpecialValue();
								// nType is required and parsed with Integer.parseInt, so a
								// non-numeric value throws NumberFormatException.
								String type = predCrit.getAttributeValue(RDA_SELECT_TYPE);
								if (type != null) {
									((RdaSelectPredicateSpecialValue) selectPredicate).setDataType(Integer.parseInt(type));
								} else {
									throw new Exception("Invalid XML CRE_NODE -> Predicate - nType atribute is missing from DSOBJSpecialValue");
								}
								break;
							case RDA_SELECT_SYSTEM_VALUE:
								// The system value switch is strict. Any attribute besides idValue
								// and idEVDT throws with both the element and attribute names.
								selectPredicate = new RdaSelectPredicateSystemValue();
								for (Attribute attr : predCrit.getAttributes()) {
									switch (attr.getName()) {
										case RDA_SELECT_SYSTEM_VALUE_ID:
											((RdaSelectPredicateSystemValue) selectPredicate).setValue(attr.getLongValue());
											break;
										case RDA_SELECT_DATA_TYPE:
											((RdaSelectPredicateSystemValue) selectPredicate).setDataType(attr.getValue());
											break;
										default:
											throw new Exception("Unknown " + predCrit.getName() + " Predicate attribute " + attr.getName() + " has not been coded for.");
									}
								}
								break;
                            case RDA_SELECT_TMPL_PRED:
                                // For DSOBJMember, idItem becomes the member id and szTmplName the
                                // data structure name. Other attributes are ignored.
                                selectPredicate = new RdaSelectPredicateDstrMember();
                                for (Attribute attr : predCrit.getAttributes()) {
                                    switch (attr.getName()) {
                                        case RDA_SELECT_ID_ITEM:
                                            ((RdaSelectPredicateDstrMember) selectPredicate).setId(attr.getLongValue());
                                            break;
                                        case RDA_SELECT_TMPL_NAME:
                                            ((RdaSelectPredicateDstrMember) selectPredicate).setDataStructure(attr.getValue());
                                            break;
                                    }
                                }
                                break;
							// Every zPredicate child must be one of the handled kinds; any other
							// element name aborts the whole node with an exception.
							default:
								throw new Exception("Invalid  XML CRE_NODE -> Predicate - type " + predCrit.getName() + " has not been coded for.");
						}
						select.setPredicate(selectPredicate);
					}
				} else {
					throw new Exception("Invalid XML - Predicate is missing from CRE_NODE");
				}
			} else {
				throw new Exception("Invalid XML CRE_NODE -> Subject - DSOBJSTableColumn/DSOBJInputColumn is missing from Subject");
			}
		} else {
			throw new Exception("Invalid XML - Subject is missing from CRE_NODE");
		}
		return select;
	}

	/**
	 * Returns null when predCrit has no DSOBJLiteralItem, DSOBJLiteralList or DSOBJLiteralRange
	 * child; the caller then stores a null predicate. If several recognised children appear, each
	 * replaces the result, so the last one is returned. The namespace argument is not consulted.
	 */
	private static RdaSelectPredicate getLiteralPredicate(org.jdom2.Element predCrit, Namespace ns) {
		RdaSelectPredicate pred = null;
		for (org.jdom2.Element literal : predCrit.getChildren()) {
			switch (literal.getName()) {
				case RDA_SELECT_LITERAL_ITEM:
					RdaSelectPredicateLiteral rdaLiteral = new RdaSelectPredicateLiteral();
					pred = rdaLiteral;
					// The literal's data type is the raw idEVDT attribute and is null when absent,
					// with no String default as on the node.
					String type = literal.getAttributeValue(RDA_SELECT_DATA_TYPE);
					rdaLiteral.setDataType(type);
					for (org.jdom2.Element litValue : literal.getChildren()) { // TO_DO assumes single literal value we
																				// may have string/char/int/float
						rdaLiteral.setValue(litValue.getText());
					}
					break;
				case RDA_SELECT_LITERAL_LIST:
					RdaSelectPredicateLiteralList rdaLiteralList = new RdaSelectPredicateLiteralList();
					pred = rdaLiteralList;
					// Every child's text is appended in document order whatever the child is
					// called.
					for (org.jdom2.Element litList : literal.getChildren()) { // assumes always string
						rdaLiteralList.getValues().add(litList.getText());
					}

					break;
				case RDA_SELECT_LITERAL_RANGE:
					RdaSelectPredicateLiteralRange rdaLiteralRange = new RdaSelectPredicateLiteralRange();
					pred = rdaLiteralRange;
					// A child named startValue sets the start; a child with any other name sets
					// the end, so with several such children the last one is the end value.
					for (org.jdom2.Element litRange : literal.getChildren()) { // assumes always string
						if (litRange.getName().equals(RDA_SELECT_START_VALUE)) {
							rdaLiteralRange.setStartValue(litRange.getText());
						} else {
							rdaLiteralRange.setEndValue(litRange.getText());
						}
					}
					break;
			}
		}
		return pred;
	}

	/**
	 * Get the RDASectionProperties from the XML File
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static RdaSectionProperties getSectionPropertiesFromXml(File file) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getSectionPropertiesFromXmlDocument(document);
	}

	/**
	 * Get the RDASectionProperties from the XML input stream
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static RdaSectionProperties getSectionPropertiesFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getSectionPropertiesFromXmlDocument(document);
	}

	/**
	 * Get the RDASectionProperties from the XML as a String
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static RdaSectionProperties getSectionPropertiesFromXml(String ins) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		return getSectionPropertiesFromXmlDocument(document);
	}

	/**
	 * Get the RDASectionProperties from the XML XML Document
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public static RdaSectionProperties getSectionPropertiesFromXmlDocument(Document document) throws Exception {
		// Section properties come back as a new object rather than merged into a section.
		// Attributes are read first and then any JdeLogFont children.
		RdaSectionProperties ube = new RdaSectionProperties();
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_SECTION, ns);
				if (rdaAppl != null) {
					getRdaSectionPropertyAttributes(rdaAppl, ube);

					for (org.jdom2.Element rdaChld : rdaAppl.getChildren()) {
						switch (rdaChld.getName()) {
							case JDE_LOG_FONT:
								getRdaSectionLogFontPropertyAttributes(rdaChld, ube);
								break;
						}
					}
					return ube;
				}
				throw new Exception("Invalid XML - RDASection is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * The switch is strict. ObjectID is accepted but discarded, and any attribute without a case
	 * throws with its name, so a new section attribute in the export needs a case here.
	 */
	private static void getRdaSectionPropertyAttributes(org.jdom2.Element rdaAppl, RdaSectionProperties section)
			throws Exception {
		for (Attribute attr : rdaAppl.getAttributes()) {
			switch (attr.getName()) {
			case RDA_OBJ_ID:
				break;
			case RDA_SEC_ID:
				section.setId(attr.getLongValue());
				break;
			case RDA_SECTION_VIEW:
				section.setView(attr.getValue());
				break;
			case PROP_FLAGS:
				section.setPropertyFlags(attr.getIntValue());
				break;
			case RDA_SECTION_TYPE:
				section.setSectionType(attr.getValue());
				break;
			case RDA_STYLE_FLAGS:
				section.setStyleFlags(attr.getIntValue());
				break;
			case RDA_LEFT_COORD:
				section.setLeftCoordinate(attr.getLongValue());
				break;
			case RDA_TOP_COORD:
				section.setTopCoordinate(attr.getLongValue());
				break;
			case RDA_WIDTH:
				section.setWidth(attr.getLongValue());
				break;
			case RDA_HEIGHT:
				section.setHeight(attr.getLongValue());
				break;
			case TEXT_ID:
				section.setTextId(attr.getLongValue());
				break;
			case RDA_NEXT_OBJ_ID:
				section.setNextObjectId(attr.getLongValue());
				break;
			case RDA_POINT_SIZE:
				section.setPointSize(attr.getIntValue());
				break;
			case RDA_SCALE_FACTOR:
				section.setScaleFactor(attr.getIntValue());
				break;
			// Join parent, trigger section and trigger object ids are stored as longs, as are
			// coordinates, sizes and ids. Flags, point size, scale factor and counts are ints and
			// throw DataConversionException when outside int range.
			case RDA_SECTION_JOIN_PARENT:
				section.setJoinParentSectionId(attr.getLongValue());
				break;
			case RDA_SECTION_JOIN_TRIGGER:
				section.setJoinTriggerSectionId(attr.getLongValue());
				break;
			case RDA_SECTION_JOIN_TRIGGER_OBJECT:
				section.setJoinTriggerObjectId(attr.getLongValue());
				break;
			case RDA_SECTION_MAX_COL_HDR:
				section.setMaxColumnHeaderLines(attr.getIntValue());
				break;
			case RDA_SECTION_NUM_ROW:
				section.setNumRowItems(attr.getIntValue());
				break;
			case RDA_SPACE_STYLE_FLAG:
				section.setSpaceStyleFlag(attr.getIntValue());
				break;
			case TABULAR_FLAG:
				section.setTabluarPropertyFlags(attr.getIntValue());
				break;
			case ROW_DESC_COL_ID:
				section.setRowDescColObjectId(attr.getLongValue());
				break;
			case RDA_SECTION_WZRD_TEMPL:
				section.setWizardTmplD(attr.getLongValue());
				break;
			case RDA_SECTION_LVL_OF_DTL:
				section.setLevelOfDetail(attr.getIntValue());
				break;
			case RDA_SECTION_REV_SIGN:
				section.setRevSign(attr.getValue());
				break;
			case RDA_SECTION_RGB_COLOR_REF:
				section.setRgbColorRef(attr.getLongValue());
				break;
			case RDA_SECTION_PRINT_ZERO_ROWS:
				section.setPrintZeroRows(attr.getValue());
				break;
			default:
				throw new Exception("RDASection property attribute not coded " + attr.getName());
			}
		}
	}

	/**
	 * Reads all nine JdeLogFont attributes; any other attribute is ignored, not rejected.
	 */
	private static void getRdaSectionLogFontPropertyAttributes(org.jdom2.Element logProperties,
			RdaSectionProperties ube) throws Exception {
		for (Attribute attr : logProperties.getAttributes()) {
			switch (attr.getName()) {
			case LOG_HEIGHT:
				ube.setLogHeight(attr.getIntValue());
				break;
			case LOG_ORIENTATION:
				ube.setLogOrientation(attr.getIntValue());
				break;
			case LOG_WEIGHT:
				ube.setLogWeight(attr.getIntValue());
				break;
			case LOG_CHAR_SET:
				ube.setLogCharSet(attr.getIntValue());
				break;
			case LOG_OUT_PRECISION:
				ube.setLogOutPrecision(attr.getIntValue());
				break;
			case LOG_CLIP_PRECISION:
				ube.setLogClipPrecision(attr.getIntValue());
				break;
			case LOG_QUALITY:
				ube.setLogQuality(attr.getIntValue());
				break;
			case LOG_PITCH_FAMILY:
				ube.setLogPitchAndFamily(attr.getIntValue());
				break;
			case LOG_FACE_NAME:
				ube.setLogFaceName(attr.getValue());
				break;
			}
		}
	}

	/**
	 * Get the RDAObject from the XML File
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static RdaObject getReportObjectFromXml(File file) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getReportObjectFromXmlDocument(document);
	}

	/**
	 * Get the RDAObject from the XML input stream
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static RdaObject getReportObjectFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getReportObjectFromXmlDocument(document);
	}

	/**
	 * Get the RDAObject from the XML as a String
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static RdaObject getReportObjectFromXml(String ins) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		return getReportObjectFromXmlDocument(document);
	}

	/**
	 * Get the RDAObject from the XML XML Document
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public static RdaObject getReportObjectFromXmlDocument(Document document) throws Exception {
		// Returns a new RdaObject filled from RDAObject attributes, then from Dbref and JdeLogFont
		// children. Other child elements are skipped.
		RdaObject ube = new RdaObject();
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_OBJECT, ns);
				if (rdaAppl != null) {
					getRdaObjectAttributes(rdaAppl, ube);

					for (org.jdom2.Element rdaChld : rdaAppl.getChildren()) {
						switch (rdaChld.getName()) {
						// Table and alias are each set only when the attribute exists, so a Dbref
						// missing one keeps the value from an earlier Dbref, if there was one.
						case RDA_DB_REF:
							String table = rdaChld.getAttributeValue(RDA_SZTABLE);
							if (table != null) {
								ube.setDbTable(table);
							}
							String alias = rdaChld.getAttributeValue(RDA_SZALIAS);
							if (alias != null) {
								ube.setDbAlias(alias);
							}
							break;
						case JDE_LOG_FONT:
							getRdaObjectLogFontPropertyAttributes(rdaChld, ube);
							break;
						}
					}
					return ube;
				}
				throw new Exception("Invalid XML - RDAObject is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * The switch is strict: any RDAObject attribute without a case throws with its name.
	 */
	private static void getRdaObjectAttributes(org.jdom2.Element rdaAppl, RdaObject object) throws Exception {
		for (Attribute attr : rdaAppl.getAttributes()) {
			switch (attr.getName()) {
			case RDA_SEC_ID:
				object.setSectionId(attr.getLongValue());
				break;
			case RDA_OBJECT_SEQID:
				object.setSequence(attr.getLongValue());
				break;
			case RDA_OBJECT_OBJSEQ:
				object.setObjectSequence(attr.getLongValue());
				break;
			case RDA_OBJECT_ASSOC_ID:
				object.setAssociatedDescriptionId(attr.getLongValue());
				break;
			case PROP_FLAGS:
				object.setPropertyFlags(attr.getIntValue());
				break;
			case RDA_STYLE_FLAGS:
				object.setStyleFlags(attr.getIntValue());
				break;
			case RDA_OBJECT_TYPE:
				object.setObjectType(attr.getValue());
				break;
			case RDA_LEFT_COORD:
				object.setLeftCoordinate(attr.getLongValue());
				break;
			case RDA_TOP_COORD:
				object.setTopCoordinate(attr.getLongValue());
				break;
			case RDA_WIDTH:
				object.setWidth(attr.getLongValue());
				break;
			case RDA_HEIGHT:
				object.setHeight(attr.getLongValue());
				break;
			case RDA_OBJECT_DATA_TYPE:
				object.setDataType(attr.getValue());
				break;
			case RDA_DISP_LENGTH:
				object.setDisplayLength(attr.getIntValue());
				break;
			case RDA_DISP_DECIMALS:
				object.setDisplayDecimals(attr.getIntValue());
				break;
			case RDA_OBJECT_EDIT_CODE:
				object.setEditCode(attr.getValue());
				break;
			case RDA_DISPLAY_STYLE:
				object.setDisplayStyle(attr.getIntValue());
				break;
			case TEXT_ID:
				object.setTextId(attr.getLongValue());
				break;
			case COL_HDR_TEXT_ID:
				object.setColumnHeaderTextId(attr.getLongValue());
				break;
			case RDA_OBJ_ID:
				object.setObjectId(attr.getLongValue());
				break;
			case RDA_OBJECT_DBGROUP:
				object.setDbGroup(attr.getIntValue());
				break;
			case RDA_POINT_SIZE:
				object.setPointSize(attr.getIntValue());
				break;
			case RDA_OBJECT_RGB_COLOR:
				// Here RGBColorRef is read as an int, while the section parser reads the same
				// attribute as a long, so a value above Integer.MAX_VALUE is accepted for sections
				// but throws DataConversionException for objects.
				object.setRgbColor(attr.getIntValue());
				break;
			case RDA_OBJECT_JUSTIFY:
				object.setJustify(attr.getValue());
				break;
			case RDA_OBJECT_TOTAL_TYPE:
				object.setTotalType(attr.getValue());
				break;
			case RDA_OBJECT_SRC_SECTION:
				object.setSourceSectionId(attr.getLongValue());
				break;
			case RDA_OBJECT_SRC_OBJECT:
				object.setSourceObjectId(attr.getLongValue());
				break;
			case RDA_SCALE_FACTOR:
				object.setScaleFactor(attr.getIntValue());
				break;
			default:
				throw new Exception("RDAObject attribute not coded " + attr.getName());
			}
		}
	}

	/**
	 * Same nine-attribute log font mapping as for sections, applied to the object. Unknown
	 * attributes are ignored.
	 */
	private static void getRdaObjectLogFontPropertyAttributes(org.jdom2.Element logProperties, RdaObject ube)
			throws Exception {
		for (Attribute attr : logProperties.getAttributes()) {
			switch (attr.getName()) {
			case LOG_HEIGHT:
				ube.setLogHeight(attr.getIntValue());
				break;
			case LOG_ORIENTATION:
				ube.setLogOrientation(attr.getIntValue());
				break;
			case LOG_WEIGHT:
				ube.setLogWeight(attr.getIntValue());
				break;
			case LOG_CHAR_SET:
				ube.setLogCharSet(attr.getIntValue());
				break;
			case LOG_OUT_PRECISION:
				ube.setLogOutPrecision(attr.getIntValue());
				break;
			case LOG_CLIP_PRECISION:
				ube.setLogClipPrecision(attr.getIntValue());
				break;
			case LOG_QUALITY:
				ube.setLogQuality(attr.getIntValue());
				break;
			case LOG_PITCH_FAMILY:
				ube.setLogPitchAndFamily(attr.getIntValue());
				break;
			case LOG_FACE_NAME:
				ube.setLogFaceName(attr.getValue());
				break;
			}
		}
	}

	/**
	 * getUbeColumnSelection retrieves the column selection criteria
	 * 
	 * @param file
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeColumnSelectionFromXml(File file, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		// The Document overload is private, so these three overloads are the only entry points for
		// column criteria.
		getUbeColumnSelectionFromXml(document, section);
	}

	/**
	 * getUbeColumnSelection retrieves the column selection criteria
	 * 
	 * @param inputStream
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeColumnSelectionFromXml(InputStream is, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeColumnSelectionFromXml(document, section);
	}

	/**
	 * getUbeColumnSelection retrieves the column selection criteria
	 * 
	 * @param ins
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeColumnSelectionFromXml(String ins, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeColumnSelectionFromXml(document, section);
	}

	/**
	 * getUbeColumnSelection retrieves the column selection criteria
	 * 
	 * @param document
	 * @param section
	 * @throws Exception
	 */
	private static void getUbeColumnSelectionFromXml(Document document, RdaSection section) throws Exception {

		// Merges one RDAColumnCriterion record into the given section's column selections, keyed
		// by ColumnID. The section is passed in, so no section lookup or creation happens here.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_COLUMN_CRITERION, ns);
				if (rdaAppl != null) {

					// SectionID and ColumnID are both required numeric longs; SectionID is stored
					// only on a newly created column selection.
					long secId = Long.parseLong(rdaAppl.getAttributeValue(RDA_SEC_ID));
					long columnId = Long.parseLong(rdaAppl.getAttributeValue(RDA_COLUMN_ID));
					org.jdom2.Element rdaCriteriaHeader = rdaAppl.getChild(RDA_SELECT_HEADER, ns);
					if (rdaCriteriaHeader != null) {
						// The column selection map is created on first use, and one
						// RdaColumnSelect per column id is reused across calls.
						TreeMap<Long, RdaColumnSelect> selections = section.getColumnSelections();
						if (selections == null) {
							selections = new TreeMap<Long, RdaColumnSelect>();
							section.setColumnSelections(selections);
						}
						RdaColumnSelect colSelection = selections.get(columnId);
						if (colSelection == null) {
						    colSelection = new RdaColumnSelect();
						    colSelection.setColumnId(columnId);
						    colSelection.setSectionId(secId);
						    selections.put(columnId, colSelection);
						}
						// Numbering restarts at 1 on each call and counts only CRE_NODE children,
						// so a later record for the same column overwrites keys from 1 upward.
						int sequence=1;
						for (org.jdom2.Element rdaNode : rdaCriteriaHeader.getChildren()) {
							if (rdaNode.getName().equals(RDA_SELECT_NODE)) {
								RdaSelectElement select = getColumnSelectFromNode(rdaNode, ns);
								select.setParentId(columnId);
								colSelection.getColumnElements().put(sequence++, select);
							}
						}
						// A column with no criteria elements is removed again, so the map holds
						// only columns that have criteria. The map itself stays on the section
						// even if it becomes empty.
						if (colSelection.getColumnElements().isEmpty()) {
						    section.getColumnSelections().remove(columnId);
						}
					} else {
						throw new Exception("Invalid XML - CRE_HEADER is missing");
					}
					return;
				}
				throw new Exception("Invalid XML - RDAColumnCriterion is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * Differs from getSelectFromNode in two ways: the subject must be DSOBJBSTableColumn, and
	 * there is no case for DSOBJPrevReportVariable, so that predicate throws the "not coded for"
	 * exception here. Defaults and other predicate handling are the same.
	 */
	private static RdaSelectElement getColumnSelectFromNode(org.jdom2.Element rdaNode, Namespace ns) throws Exception {
		RdaSelectElement select = new RdaSelectElement();
        String logicOp = rdaNode.getAttributeValue(RDA_SELECT_LOGIC_OP);
        if (logicOp == null) logicOp="AND";
		String dataType = rdaNode.getAttributeValue(RDA_SELECT_DATA_TYPE);
        if (dataType == null) dataType="String";

        String compType = rdaNode.getAttributeValue(RDA_SELECT_COMP_TYPE);
        if (compType == null) compType="EQ";

        select.setAndOr(logicOp);
		select.setComparison(compType);
		select.setDataType(dataType);
        
		org.jdom2.Element subject = rdaNode.getChild(RDA_SELECT_SUBJECT, ns);
		if (subject != null) {
			org.jdom2.Element subjTable = subject.getChild(RDA_SELECT_TBLE_COL, ns);
			if (subjTable != null) {
				String view = subjTable.getAttributeValue(RDA_SZVIEW);
				if (view != null) {
					select.setSubjectView(view);
					for (org.jdom2.Element dbRef : subjTable.getChildren()) {
						if (dbRef.getName().equals(RDA_DB_REF)) {
							String t = dbRef.getAttributeValue(RDA_SZTABLE);
							String a = dbRef.getAttributeValue(RDA_SZALIAS);
							if (t != null && a != null) {
								select.setSubjectTable(t);
								select.setSubjectAlias(a);
							} else {
								throw new Exception("Invalid XML CRE_NODE -> Subject - table and/or alias atribute(s) missing from dbRef");
							}
						}
					}
				} else {
					throw new Exception("Invalid XML CRE_NODE -> Subject - szView atribute is missing from DSOBJSTableColumn");
				}
				// As in the section parser, the last zPredicate child decides the stored
				// predicate, and a table column falls through into the previous-column case with
				// prev set false.
				RdaSelectPredicate selectPredicate = null;

				org.jdom2.Element predicate = rdaNode.getChild(RDA_SELECT_PREDICATE, ns);
				if (predicate != null) {
					for (org.jdom2.Element predCrit : predicate.getChildren()) {
						boolean prev = true;
						switch (predCrit.getName()) {
						case RDA_SELECT_LITERAL:
							selectPredicate = getLiteralPredicate(predCrit, ns);
							break;
						case RDA_SELECT_TBLE_COL:
							prev = false;
						case RDA_SELECT_TBLE_COL_PREV:
							String view1 = predCrit.getAttributeValue(RDA_SZVIEW);
							if (view1 == null) {
								throw new Exception("Invalid XML CRE_NODE -> Predicate - szView atribute is missing from DSOBJSTableColumn/Prev");
							}
							String table = null;
							String alias = null;
							for (org.jdom2.Element dbRef : predCrit.getChildren()) {
								if (dbRef.getName().equals(RDA_DB_REF)) {
									table = dbRef.getAttributeValue(RDA_SZTABLE);
									alias = dbRef.getAttributeValue(RDA_SZALIAS);
									if (table == null || alias == null) {
										throw new Exception("Invalid XML CRE_NODE -> Predicate - table and/or alias atribute(s) missing from dbRef");
									}
								}
							}
							if (prev) {
								selectPredicate = new RdaSelectPredicateTableColumnPrev();
								((RdaSelectPredicateTableColumnPrev) selectPredicate).setAlias(alias);
								((RdaSelectPredicateTableColumnPrev) selectPredicate).setTable(table);
								((RdaSelectPredicateTableColumnPrev) selectPredicate).setView(view1);
							} else {
								selectPredicate = new RdaSelectPredicateTableColumn();
								((RdaSelectPredicateTableColumn) selectPredicate).setAlias(alias);
								((RdaSelectPredicateTableColumn) selectPredicate).setTable(table);
								((RdaSelectPredicateTableColumn) selectPredicate).setView(view1);
							}
							break;
						case RDA_SELECT_REPORT_VAR:
							selectPredicate = new RdaSelectPredicateReportVariable();
							for (Attribute attr : predCrit.getAttributes()) {
								switch (attr.getName()) {
								case RDA_SELECT_REPORT_VAR_SECID:
									((RdaSelectPredicateReportVariable) selectPredicate).setSectionId(attr.getLongValue());
									break;
								case RDA_SELECT_REPORT_VAR_VARID:
									((RdaSelectPredicateReportVariable) selectPredicate).setVariableId(attr.getLongValue());
									break;
								}
							}
							break;
						case RDA_SELECT_SPECIAL_VALUE:
							selectPredicate = new RdaSelectPredicateSpecialValue();
							String type = predCrit.getAttributeValue(RDA_SELECT_TYPE);
							if (type != null) {
								((RdaSelectPredicateSpecialValue) selectPredicate).setDataType(Integer.parseInt(type));
							} else {
								throw new Exception("Invalid XML CRE_NODE -> Predicate - nType atribute is missing from DSOBJSpecialValue");
							}
							break;
						case RDA_SELECT_SYSTEM_VALUE:
							selectPredicate = new RdaSelectPredicateSystemValue();
							for (Attribute attr : predCrit.getAttributes()) {
								switch (attr.getName()) {
								case RDA_SELECT_SYSTEM_VALUE_ID:
									((RdaSelectPredicateSystemValue) selectPredicate).setValue(attr.getLongValue());
									break;
								case RDA_SELECT_DATA_TYPE:
									((RdaSelectPredicateSystemValue) selectPredicate).setDataType(attr.getValue());
									break;
								default:
									throw new Exception("Unknown " + predCrit.getName() + " Predicate attribute " + attr.getName() + " has not been coded for.");
								}
							}
							break;
                        case RDA_SELECT_TMPL_PRED:
                            selectPredicate = new RdaSelectPredicateDstrMember();
                            for (Attribute attr : predCrit.getAttributes()) {
                                switch (attr.getName()) {
                                    case RDA_SELECT_ID_ITEM:
                                        ((RdaSelectPredicateDstrMember) selectPredicate).setId(attr.getLongValue());
                                        break;
                                    case RDA_SELECT_TMPL_NAME:
                                        ((RdaSelectPredicateDstrMember) selectPredicate).setDataStructure(attr.getValue());
                                        break;
                                }
                            }
                            break;							
						default:
							throw new Exception("Invalid XML CRE_NODE -> Predicate - type " + predCrit.getName() + " has not been coded for.");
						}
						select.setPredicate(selectPredicate);
					}
				} else {
					throw new Exception("Invalid XML - Predicate is missing from CRE_NODE");
				}
			} else {
				throw new Exception("Invalid XML CRE_NODE -> Subject - DSOBJSTableColumn is missing from Subject");
			}
		} else {
			throw new Exception("Invalid XML - Subject is missing from CRE_NODE");
		}
		return select;
	}

	/**
	 * getUbeTCHeader retrieves the table conversion metadata
	 * 
	 * @param file
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeTCHeaderFromXml(File file, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		getUbeTCHeaderFromXml(document, ube);
	}

	/**
	 * getUbeTCHeader retrieves the table conversion metadata
	 * 
	 * @param input stream
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeTCHeaderFromXml(InputStream is, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeTCHeaderFromXml(document, ube);
	}

	/**
	 * getUbeTCHeader retrieves the table conversion metadata
	 * 
	 * @param ins
	 * @param ube
	 * @throws Exception
	 */
	public static void getUbeTCHeaderFromXml(String ins, E1UniversalBatchEngine ube) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeTCHeaderFromXml(document, ube);
	}

	/**
	 * getUbeTCHeader retrieves the table conversion metadata
	 * 
	 * @param document
	 * @param ube
	 * @throws Exception
	 */
	private static void getUbeTCHeaderFromXml(Document document, E1UniversalBatchEngine ube) throws Exception {

		// Reads the table conversion header, attaches it to the engine, and routes each child by
		// element name to the table, column, format, input, output or property handling. Unknown
		// child names are ignored.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element tcHeaderElement = rdaRec.getChild(TC_HEADER, ns);
				if (tcHeaderElement != null) {
					// NextSequenceID is required and must be numeric; a missing one throws
					// NumberFormatException before the engine is touched.
					long nextSeqId = Long.parseLong(tcHeaderElement.getAttributeValue(TC_NEXT_SEQ_ID));
					TableConversionHeader tcHeader = new TableConversionHeader();
					tcHeader.setNextSequenceId(nextSeqId);
					
					// The header is attached before its children are parsed, so it replaces any
					// earlier header even if parsing later fails.
					ube.setTcHeader(tcHeader);
					// Columns are keyed by a 0-based counter in document order, independent of
					// each column's own Sequence attribute. Three TCColumn elements get keys 0, 1
					// and 2.
					int tcRef=0;
					for (org.jdom2.Element tcHeaderChild : tcHeaderElement.getChildren()) {
						switch (tcHeaderChild.getName()) {
							case TC_TABLE:
								getTcTable(tcHeaderChild, tcHeader.getTables());
								break;
							case TC_COLUMN:
								TableConversionColumn tcc = getTcColumn(tcHeaderChild);
								tcHeader.getColumns().put(tcRef++, tcc);
								// A non-empty column alias is registered in the engine's data
								// dictionary map with a null value. The containsKey check keeps
								// any value that is already stored for that alias.
								if (tcc.getE1Alias()!=null&&!tcc.getE1Alias().isEmpty()) {
									if (!ube.getDdItems().containsKey(tcc.getE1Alias())) {
										ube.getDdItems().put(tcc.getE1Alias(), null);
									}
								}
								break;
							case TC_FORMAT:
								getFormat(tcHeaderChild, tcHeader.getFormats());
								break;
							case TC_INPUT:
								// Input selection and sort entries go into the section stored
								// under id 0, created on demand. This path does not call setId on
								// the new section, unlike the other creation paths.
								RdaSection section = ube.getSections().get(0L);
								if (section == null) {
									section = new RdaSection();
									ube.getSections().put(0L, section);
								}
								getInput(tcHeaderChild, ns, tcHeader, section);
								break;
							case TC_OUTPUT:
								// RefOutputTable is read as an int and appended to the output
								// table list. An optional ClearTable attribute is stored in the
								// header properties under the key ClearTable.
								Attribute rotAtt = tcHeaderChild.getAttribute(TC_REFOUTPUT);
								tcHeader.getOutputTables().add(rotAtt.getIntValue());
								Attribute clrAtt = tcHeaderChild.getAttribute(TC_CLEAR);
								if (clrAtt!=null) tcHeader.getProperties().put(TC_CLEAR, clrAtt.getValue());
								break;
							// A property takes its name from Name and its value from the first
							// child only: the child's value attribute when present, otherwise its
							// text. A TCProperty with no children adds nothing. For example, a
							// first child <IntegerValue value="1"/> stores "1", and
							// <StringValue>abc</StringValue> stores "abc".
							case TC_PROPERTY:
								String name = tcHeaderChild.getAttributeValue(TC_NAME);
								List<org.jdom2.Element> values = tcHeaderChild.getChildren();
								if (!values.isEmpty() && values.get(0)!=null) {
									Attribute valAtt = values.get(0).getAttribute(TC_VALUE);
									if (valAtt != null) {
										tcHeader.getProperties().put(name, valAtt.getValue());
									} else {
										tcHeader.getProperties().put(name, values.get(0).getText());
									}
								}
								break;

						}
					}
					return;
				}
				throw new Exception("Invalid XML - TCHeader is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * getUbeSectionOverrides retrieves the section override
	 * 
	 * @param file
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeSectionOverridesFromXml(File file, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		getUbeSectionOverridesFromXml(document, section);
	}

	/**
	 * getUbeSectionOverrides retrieves the section override
	 * 
	 * @param inputStream
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeSectionOverridesFromXml(InputStream is, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeSectionOverridesFromXml(document, section);
	}

	/**
	 * getUbeSectionOverrides retrieves the section override
	 * 
	 * @param ins
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeSectionOverridesFromXml(String ins, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeSectionOverridesFromXml(document, section);
	}

	/**
	 * getUbeSectionOverrides retrieves the section override
	 * 
	 * @param document
	 * @param section
	 * @throws Exception
	 */
	private static void getUbeSectionOverridesFromXml(Document document, RdaSection section) throws Exception {

		// Reads one RDASectionOverride into a new RdaSectionOverride on the given section. Unknown
		// attributes are ignored.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_SECTION_OVERRIDE, ns);
				if (rdaAppl != null) {
					// The override is attached before its attributes are read, so the section gets
					// a new override, replacing any earlier one, even when the element has no
					// attributes.
					RdaSectionOverride ovr = new RdaSectionOverride();
					section.setSectionOverride(ovr);
					
					for (Attribute attrib : rdaAppl.getAttributes()) {
						switch(attrib.getName()) {
							case RDA_SEC_ID:
								// Id attributes go through Long.parseLong on the raw value, which
								// throws NumberFormatException for non-numeric text. Report and
								// version names are stored as read.
								ovr.setSectionId(Long.parseLong(attrib.getValue()));
								break;
							case RDA_EVENT_ID:
								ovr.setEventId(Long.parseLong(attrib.getValue()));
								break;
							case RDA_ROW_SECTION_ID:
								ovr.setRowSectionId(Long.parseLong(attrib.getValue()));
								break;
							case RDA_COL_SECTION_ID:
								ovr.setColSectionId(Long.parseLong(attrib.getValue()));
								break;
							case RDA_ROW_REPORT:
								ovr.setRowReport(attrib.getValue());
								break;
							case RDA_ROW_VERSION:
								ovr.setRowVersion(attrib.getValue());
								break;
							case RDA_COL_REPORT:
								ovr.setColumnReport(attrib.getValue());
								break;
							case RDA_COL_VERSION:
								ovr.setColumnVersion(attrib.getValue());
								break;
						}
					}
					return;
				}
				throw new Exception("Invalid XML - RDASectionOverride is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * Get the RDARowProperties from the XML File
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static RdaRowProperties getRowPropertiesFromXml(File file) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getRowPropertiesFromXml(document);
	}

	/**
	 * Get the RDARowProperties from the XML input stream
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static RdaRowProperties getRowPropertiesFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getRowPropertiesFromXml(document);
	}

	/**
	 * Get the RDARowProperties from the XML as a String
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static RdaRowProperties getRowPropertiesFromXml(String ins) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		return getRowPropertiesFromXml(document);
	}

	/**
	 * Get the RDARowProperties from the XML XML Document
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public static RdaRowProperties getRowPropertiesFromXml(Document document) throws Exception {
		// Returns a new RdaRowProperties from RDARow attributes and any JdeLogFont children. Other
		// children are skipped.
		RdaRowProperties row = new RdaRowProperties();
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_ROW, ns);
				if (rdaAppl != null) {
					getRdaRowAttributes(rdaAppl, row);

					for (org.jdom2.Element rdaChld : rdaAppl.getChildren()) {
						switch (rdaChld.getName()) {
						case JDE_LOG_FONT:
							getRdaRowLogFontPropertyAttributes(rdaChld, row);
							break;
						}
					}
					return row;
				}
				throw new Exception("Invalid XML - RDARow is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * The switch is strict: RDARow attributes without a case throw with their name. The Type,
	 * Justify, TotalType and EditCode names are shared constants, so their values also match the
	 * object parser.
	 */
	private static void getRdaRowAttributes(org.jdom2.Element rdaAppl, RdaRowProperties row) throws Exception {
		for (Attribute attr : rdaAppl.getAttributes()) {
			switch (attr.getName()) {
			case RDA_SEC_ID:
				row.setSectionId(attr.getLongValue());
				break;
			case RDA_ROW_ID:
				row.setRowId(attr.getLongValue());
				break;
			case RDA_TYPE:
				row.setType(attr.getValue());
				break;
			case PROP_FLAGS:
				row.setPropertyFlags(attr.getIntValue());
				break;
			case RDA_LEFT_COORD:
				row.setLeftCoordinate(attr.getLongValue());
				break;
			case RDA_TOP_COORD:
				row.setTopCoordinate(attr.getLongValue());
				break;
			case RDA_WIDTH:
				row.setWidth(attr.getLongValue());
				break;
			case RDA_HEIGHT:
				row.setHeight(attr.getLongValue());
				break;
			case RDA_SCALE_FACTOR:
				row.setScaleFactor(attr.getIntValue());
				break;
			case TEXT_ID:
				row.setTextId(attr.getLongValue());
				break;
			case RDA_ROW_TEXT_ID:
				row.setRowTextId(attr.getLongValue());
				break;
			case RDA_OBJ_ID:
				row.setObjectId(attr.getLongValue());
				break;
			case RDA_POINT_SIZE:
				row.setPointSize(attr.getIntValue());
				break;
			case RDA_OBJECT_JUSTIFY:
				row.setJustify(attr.getValue());
				break;
			case RDA_DISP_STYLE:
				row.setDisplayStyle(attr.getIntValue());
				break;
			case RDA_OBJECT_TOTAL_TYPE:
				row.setTotalType(attr.getValue());
				break;
			case RDA_ULINE_THICKNESS:
				row.setUlineThickness(attr.getIntValue());
				break;
			case RDA_OBJ_ID_FROM_ROW:
				row.setObjectIdFromRow(attr.getLongValue());
				break;
			case RDA_OBJ_ID_THRU_ROW:
				row.setObjectIdThruRow(attr.getLongValue());
				break;
			case RDA_EDIT_CODE:
				row.setEditCode(attr.getValue());
				break;
			default:
				throw new Exception("RDARow attribute not coded " + attr.getName());
			}
		}
	}

	/**
	 * Same nine-attribute log font mapping, applied to row properties. Unknown attributes are
	 * ignored.
	 */
	private static void getRdaRowLogFontPropertyAttributes(org.jdom2.Element logProperties, RdaRowProperties row)
			throws Exception {
		for (Attribute attr : logProperties.getAttributes()) {
			switch (attr.getName()) {
			case LOG_HEIGHT:
				row.setLogHeight(attr.getIntValue());
				break;
			case LOG_ORIENTATION:
				row.setLogOrientation(attr.getIntValue());
				break;
			case LOG_WEIGHT:
				row.setLogWeight(attr.getIntValue());
				break;
			case LOG_CHAR_SET:
				row.setLogCharSet(attr.getIntValue());
				break;
			case LOG_OUT_PRECISION:
				row.setLogOutPrecision(attr.getIntValue());
				break;
			case LOG_CLIP_PRECISION:
				row.setLogClipPrecision(attr.getIntValue());
				break;
			case LOG_QUALITY:
				row.setLogQuality(attr.getIntValue());
				break;
			case LOG_PITCH_FAMILY:
				row.setLogPitchAndFamily(attr.getIntValue());
				break;
			case LOG_FACE_NAME:
				row.setLogFaceName(attr.getValue());
				break;
			}
		}
	}

	/**
	 * getUbeCalculation retrieves a calculation
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static RdaCalculation getCalculationFromXml(File file) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getCalculationFromXml(document);
	}

	/**
	 * getUbeCalculation retrieves a calculation
	 * 
	 * @param input stream
	 * @return
	 * @throws Exception
	 */
	public static RdaCalculation getCalculationFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getCalculationFromXml(document);
	}

	/**
	 * getUbeCalculation retrieves a calculation
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static RdaCalculation getCalculationFromXml(String ins) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		return getCalculationFromXml(document);
	}

	/**
	 * getUbeCalculation retrieves a calculation
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	private static RdaCalculation getCalculationFromXml(Document document) throws Exception {
		// Returns a new RdaCalculation. The expression text is optional: if DSOBJExpression or its
		// header child is absent, only the attributes are set.
		RdaCalculation calc = new RdaCalculation();
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_CALCULATION, ns);
				if (rdaAppl != null) {
					getRdaCalcAttributes(rdaAppl, calc);
					// Among the DSOBJExpression children only DSOBJExpressionHeader is read, and
					// its text attribute becomes the calculation. With several headers the last
					// one wins.
					org.jdom2.Element rdaChld = rdaAppl.getChild(RDA_OBJECT_EXPRESSION, ns);
					if (rdaChld != null) {
						for (org.jdom2.Element exprChild : rdaChld.getChildren()) {
							switch (exprChild.getName()) {
							case RDA_OBJECT_EXPRESSION_HEADER:
								calc.setCalculation(exprChild.getAttributeValue(RDA_CALCULATION_TEXT));
								break;
							}
						}
					}
					return calc;
				}
				throw new Exception("Invalid XML - RDACalc is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * Accepts only SectionID, calcType, ObjectID and SequenceID, and throws on any other attribute
	 * name.
	 */
	private static void getRdaCalcAttributes(org.jdom2.Element rdaAppl, RdaCalculation calc) throws Exception {
		for (Attribute attr : rdaAppl.getAttributes()) {
			switch (attr.getName()) {
			case RDA_SEC_ID:
				calc.setSectionId(attr.getLongValue());
				break;
			case RDA_CALCULATION_TYPE:
				calc.setCalcuationType(attr.getValue());
				break;
			case RDA_OBJ_ID:
				calc.setObjectId(attr.getLongValue());
				break;
			case RDA_OBJECT_SEQID:
				calc.setSequenceId(attr.getLongValue());
				break;
			default:
				throw new Exception("RDACalc attribute not coded " + attr.getName());
			}
		}
	}

	/**
	 * getUbeRowSelection retrieves the row selection criteria
	 * 
	 * @param file
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeRowSelectionFromXml(File file, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		getUbeRowSelectionFromXml(document, section);
	}

	/**
	 * getUbeRowSelection retrieves the row selection criteria
	 * 
	 * @param inputStream
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeRowSelectionFromXml(InputStream is, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeRowSelectionFromXml(document, section);

	}

	/**
	 * getUbeRowSelection retrieves the row selection criteria
	 * 
	 * @param ins
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeRowSelectionFromXml(String ins, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeRowSelectionFromXml(document, section);
	}

	/**
	 * getUbeRowSelection retrieves the row selection criteria
	 * 
	 * @param document
	 * @param section
	 * @throws Exception
	 */
	private static void getUbeRowSelectionFromXml(Document document, RdaSection section) throws Exception {

		// Merges one RDARowCriterion record into the given section's row, keyed by RowID, and
		// creates the row when it is not already there.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_ROW_CRITERION, ns);
				if (rdaAppl != null) {

					// SectionID and RowID are required numeric longs. SectionID is stored only
					// when a new RdaRowSelect is created.
					long secId = Long.parseLong(rdaAppl.getAttributeValue(RDA_SEC_ID));
					long rowId = Long.parseLong(rdaAppl.getAttributeValue(RDA_ROW_ID));
					RdaRow row = section.getRows().get(rowId);
					
					if (row==null) {
						row=new RdaRow();
						row.setRowId(rowId);
						section.getRows().put(rowId, row);
					}
					
					org.jdom2.Element rdaCriteriaHeader = rdaAppl.getChild(RDA_SELECT_HEADER, ns);
					if (rdaCriteriaHeader != null) {
						RdaRowSelect rowSelection = row.getRowSelections();
						if (rowSelection == null) {
						    rowSelection = new RdaRowSelect();
						    rowSelection.setRowId(rowId);
						    rowSelection.setSectionId(secId);
						    row.setRowSelections(rowSelection);
						}
						// Numbering restarts at 1 on each call and counts only CRE_NODE children,
						// so repeated records for a row overwrite keys from 1 upward.
						int sequence=1;
						for (org.jdom2.Element rdaNode : rdaCriteriaHeader.getChildren()) {
							if (rdaNode.getName().equals(RDA_SELECT_NODE)) {
								RdaSelectElement select = getRowSelectFromNode(rdaNode, ns);
								select.setParentId(rowId);
								rowSelection.getRowElements().put(sequence++, select);
							}
						}
						// When no criteria were collected, the row's selection is cleared to null,
						// but the row itself stays in the section's row map.
						if (rowSelection.getRowElements().isEmpty()) {
						    row.setRowSelections(null);
						}
					} else {
						throw new Exception("Invalid XML - CRE_HEADER is missing");
					}
					return;
				}
				throw new Exception("Invalid XML - RDARowCriterion is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * Same rules as getColumnSelectFromNode: the subject must be DSOBJBSTableColumn and
	 * DSOBJPrevReportVariable is not accepted. Logic operator, data type and comparison default to
	 * AND, String and EQ.
	 */
	private static RdaSelectElement getRowSelectFromNode(org.jdom2.Element rdaNode, Namespace ns) throws Exception {
		RdaSelectElement select = new RdaSelectElement();
        String logicOp = rdaNode.getAttributeValue(RDA_SELECT_LOGIC_OP);
        if (logicOp == null) logicOp="AND";
		String dataType = rdaNode.getAttributeValue(RDA_SELECT_DATA_TYPE);
        if (dataType == null) dataType="String";

        String compType = rdaNode.getAttributeValue(RDA_SELECT_COMP_TYPE);
        if (compType == null) compType="EQ";

        select.setAndOr(logicOp);
		select.setComparison(compType);
		select.setDataType(dataType);
        
		org.jdom2.Element subject = rdaNode.getChild(RDA_SELECT_SUBJECT, ns);
		if (subject != null) {
			org.jdom2.Element subjTable = subject.getChild(RDA_SELECT_TBLE_COL, ns);
			if (subjTable != null) {
				String view = subjTable.getAttributeValue(RDA_SZVIEW);
				if (view != null) {
					select.setSubjectView(view);
					for (org.jdom2.Element dbRef : subjTable.getChildren()) {
						if (dbRef.getName().equals(RDA_DB_REF)) {
							String t = dbRef.getAttributeValue(RDA_SZTABLE);
							String a = dbRef.getAttributeValue(RDA_SZALIAS);
							if (t != null && a != null) {
								select.setSubjectTable(t);
								select.setSubjectAlias(a);
							} else {
								throw new Exception("Invalid XML CRE_NODE -> Subject - table and/or alias atribute(s) missing from dbRef");
							}
						}
					}
				} else {
					throw new Exception("Invalid XML CRE_NODE -> Subject - szView atribute is missing from DSOBJSTableColumn");
				}
				RdaSelectPredicate selectPredicate = null;

				org.jdom2.Element predicate = rdaNode.getChild(RDA_SELECT_PREDICATE, ns);
				if (predicate != null) {
					for (org.jdom2.Element predCrit : predicate.getChildren()) {
						boolean prev = true;
						switch (predCrit.getName()) {
						case RDA_SELECT_LITERAL:
							selectPredicate = getLiteralPredicate(predCrit, ns);
							break;
						case RDA_SELECT_TBLE_COL:
							prev = false;
						case RDA_SELECT_TBLE_COL_PREV:
							String view1 = predCrit.getAttributeValue(RDA_SZVIEW);
							if (view1 == null) {
								throw new Exception("Invalid XML CRE_NODE -> Predicate - szView atribute is missing from DSOBJSTableColumn/Prev");
							}
							String table = null;
							String alias = null;
							for (org.jdom2.Element dbRef : predCrit.getChildren()) {
								if (dbRef.getName().equals(RDA_DB_REF)) {
									table = dbRef.getAttributeValue(RDA_SZTABLE);
									alias = dbRef.getAttributeValue(RDA_SZALIAS);
									if (table == null || alias == null) {
										throw new Exception("Invalid XML CRE_NODE -> Predicate - table and/or alias atribute(s) missing from dbRef");
									}
								}
							}
							if (prev) {
								selectPredicate = new RdaSelectPredicateTableColumnPrev();
								((RdaSelectPredicateTableColumnPrev) selectPredicate).setAlias(alias);
								((RdaSelectPredicateTableColumnPrev) selectPredicate).setTable(table);
								((RdaSelectPredicateTableColumnPrev) selectPredicate).setView(view1);
							} else {
								selectPredicate = new RdaSelectPredicateTableColumn();
								((RdaSelectPredicateTableColumn) selectPredicate).setAlias(alias);
								((RdaSelectPredicateTableColumn) selectPredicate).setTable(table);
								((RdaSelectPredicateTableColumn) selectPredicate).setView(view1);
							}
							break;
						case RDA_SELECT_REPORT_VAR:
							selectPredicate = new RdaSelectPredicateReportVariable();
							for (Attribute attr : predCrit.getAttributes()) {
								switch (attr.getName()) {
								case RDA_SELECT_REPORT_VAR_SECID:
									((RdaSelectPredicateReportVariable) selectPredicate).setSectionId(attr.getLongValue());
									break;
								case RDA_SELECT_REPORT_VAR_VARID:
									((RdaSelectPredicateReportVariable) selectPredicate).setVariableId(attr.getLongValue());
									break;
								}
							}
							break;
						case RDA_SELECT_SPECIAL_VALUE:
							selectPredicate = new RdaSelectPredicateSpecialValue();
							String type = predCrit.getAttributeValue(RDA_SELECT_TYPE);
							if (type != null) {
								((RdaSelectPredicateSpecialValue) selectPredicate).setDataType(Integer.parseInt(type));
							} else {
								throw new Exception("Invalid XML CRE_NODE -> Predicate - nType atribute is missing from DSOBJSpecialValue");
							}
							break;
						case RDA_SELECT_SYSTEM_VALUE:
							selectPredicate = new RdaSelectPredicateSystemValue();
							for (Attribute attr : predCrit.getAttributes()) {
								switch (attr.getName()) {
								case RDA_SELECT_SYSTEM_VALUE_ID:
									((RdaSelectPredicateSystemValue) selectPredicate).setValue(attr.getLongValue());
									break;
								case RDA_SELECT_DATA_TYPE:
									((RdaSelectPredicateSystemValue) selectPredicate).setDataType(attr.getValue());
									break;
								default:
									throw new Exception("Unknown " + predCrit.getName() + " Predicate attribute " + attr.getName() + " has not been coded for.");
								}
							}
							break;
                        case RDA_SELECT_TMPL_PRED:
                            selectPredicate = new RdaSelectPredicateDstrMember();
                            for (Attribute attr : predCrit.getAttributes()) {
                                switch (attr.getName()) {
                                    case RDA_SELECT_ID_ITEM:
                                        ((RdaSelectPredicateDstrMember) selectPredicate).setId(attr.getLongValue());
                                        break;
                                    case RDA_SELECT_TMPL_NAME:
                                        ((RdaSelectPredicateDstrMember) selectPredicate).setDataStructure(attr.getValue());
                                        break;
                                }
                            }
                            break;							
						default:
							throw new Exception("Invalid XML CRE_NODE -> Predicate - type " + predCrit.getName() + " has not been coded for.");
						}
						select.setPredicate(selectPredicate);
					}
				} else {
					throw new Exception("Invalid XML - Predicate is missing from CRE_NODE");
				}
			} else {
				throw new Exception("Invalid XML CRE_NODE -> Subject - DSOBJSTableColumn is missing from Subject");
			}
		} else {
			throw new Exception("Invalid XML - Subject is missing from CRE_NODE");
		}
		return select;
	}

	
	/**
	 * Get the RDACell from the XML File
	 *
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static RdaCell getCellFromXml(File file) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getCellFromXml(document);
	}

	/**
	 * Get the RDACell from the XML input stream
	 *
	 * @param input stream
	 * @return
	 * @throws Exception
	 */
	public static RdaCell getCellFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getCellFromXml(document);
	}

	/**
	 * Get the RDACell from the XML as a String
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static RdaCell getCellFromXml(String ins) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		return getCellFromXml(document);
	}

	/**
	 * Get the RDACell from the XML XML Document
	 * 
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public static RdaCell getCellFromXml(Document document) throws Exception {
		// Returns a new RdaCell from RDACell attributes and any JdeLogFont children. Other
		// children are skipped.
		RdaCell cell = new RdaCell();
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_CELL, ns);
				if (rdaAppl != null) {
					getRdaCellAttributes(rdaAppl, cell);

					for (org.jdom2.Element rdaChld : rdaAppl.getChildren()) {
						switch (rdaChld.getName()) {
						case JDE_LOG_FONT:
							getRdaCellLogFontPropertyAttributes(rdaChld, cell);
							break;
						}
					}
					return cell;
				}
				throw new Exception("Invalid XML - RDACell is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * The switch is strict: any attribute other than the listed ones throws. PropertyFlags is read
	 * as a long here, whereas sections, objects and rows read it as an int.
	 */
	private static void getRdaCellAttributes(org.jdom2.Element rdaAppl, RdaCell cell) throws Exception {
		for (Attribute attr : rdaAppl.getAttributes()) {
			switch (attr.getName()) {
			case RDA_SEC_ID:
				cell.setSectionId(attr.getLongValue());
				break;
			case RDA_ROW_ID:
				cell.setRowId(attr.getLongValue());
				break;
			case RDA_COLUMN_ID:
			    cell.setColumnId(attr.getLongValue());
			    break;
			case RDA_TYPE:
				cell.setType(attr.getValue());
				break;
			case TEXT_ID:
				cell.setTextId(attr.getLongValue());
				break;
			case RDA_COL_OBJECT_ID:
			    cell.setColumnObjectId(attr.getLongValue());
			    break;
			case PROP_FLAGS:
				cell.setPropertyFlags(attr.getLongValue());
				break;
			case RDA_DISP_LENGTH:
				cell.setDisplayLength(attr.getIntValue());
				break;
			case RDA_CELL_TEXT_ID:
				cell.setCellTextId(attr.getLongValue());
				break;
			default:
				throw new Exception("RDACell attribute not coded " + attr.getName());
			}
		}
	}

	/**
	 * Same nine-attribute log font mapping, applied to the cell. Unknown attributes are ignored.
	 */
	private static void getRdaCellLogFontPropertyAttributes(org.jdom2.Element logProperties, RdaCell cell)
			throws Exception {
		for (Attribute attr : logProperties.getAttributes()) {
			switch (attr.getName()) {
			case LOG_HEIGHT:
				cell.setLogHeight(attr.getIntValue());
				break;
			case LOG_ORIENTATION:
				cell.setLogOrientation(attr.getIntValue());
				break;
			case LOG_WEIGHT:
				cell.setLogWeight(attr.getIntValue());
				break;
			case LOG_CHAR_SET:
				cell.setLogCharSet(attr.getIntValue());
				break;
			case LOG_OUT_PRECISION:
				cell.setLogOutPrecision(attr.getIntValue());
				break;
			case LOG_CLIP_PRECISION:
				cell.setLogClipPrecision(attr.getIntValue());
				break;
			case LOG_QUALITY:
				cell.setLogQuality(attr.getIntValue());
				break;
			case LOG_PITCH_FAMILY:
				cell.setLogPitchAndFamily(attr.getIntValue());
				break;
			case LOG_FACE_NAME:
				cell.setLogFaceName(attr.getValue());
				break;
			}
		}
	}

	/**
	 * getUbeMapOverride retrieves the map overrides
	 * 
	 * @param file
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeMapOverrideFromXml(File file, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		getUbeMapOverrideFromXml(document, section);
	}

	/**
	 * getUbeMapOverride retrieves the map overrides
	 * 
	 * @param inputStream
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeMapOverrideFromXml(InputStream is, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		getUbeMapOverrideFromXml(document, section);
	}

	/**
	 * getUbeMapOverride retrieves the map overrides
	 * 
	 * @param ins
	 * @param section
	 * @throws Exception
	 */
	public static void getUbeMapOverrideFromXml(String ins, RdaSection section) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		getUbeMapOverrideFromXml(document, section);
	}

	/**
	 * getUbeMapOverride retrieves the map overrides
	 * 
	 * @param document
	 * @param section
	 * @throws Exception
	 */
	private static void getUbeMapOverrideFromXml(Document document, RdaSection section) throws Exception {

		// Builds one RdaMapOverride from RDAMapOverride attributes and the sibling DdOverrides
		// element, then stores it in the section's map overrides.
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			Namespace ns = root.getNamespace();
			// root children
			org.jdom2.Element rdaRec = root.getChild(RDA_REC, ns);
			if (rdaRec != null) {
				org.jdom2.Element rdaAppl = rdaRec.getChild(RDA_MAP_OVERRIDE, ns);
				if (rdaAppl != null) {
					RdaMapOverride ovr = new RdaMapOverride();
					// Ids and flags go through Long.parseLong on the raw value; unknown attributes
					// are ignored.
					for (Attribute attrib : rdaAppl.getAttributes()) {
						switch (attrib.getName()) {
							case RDA_SEC_ID:
								ovr.setSectionId(Long.parseLong(attrib.getValue()));
								break;
							case RDA_OBJ_ID:
								ovr.setObjectId(Long.parseLong(attrib.getValue()));
								break;
							case RDA_SEQUENCE_ID:
								ovr.setSequenceId(Long.parseLong(attrib.getValue()));
								break;
							case RDA_OVERRIDE_FLAGS:
								ovr.setOverrideFlags(Long.parseLong(attrib.getValue()));
								break;
						}
					}
					
					// add to section
					if (section.getMapOverrides()==null) {
						section.setMapOverrides(new TreeMap<Long,RdaMapOverride>());
					}
					// Overrides are keyed by sequence id, so a later record with the same
					// SequenceID replaces the earlier override in the section's TreeMap.
					section.getMapOverrides().put(ovr.getSequenceId(), ovr);

					if (ovr.getDataDictionaryOverrides()==null) {
						ovr.setDataDictionaryOverrides(new TreeMap<String,Long>());
					}
					// DdOverrides is looked up under RDARecord, next to RDAMapOverride rather than
					// inside it. Each of its attributes becomes one entry, the attribute name as
					// key and its value parsed as a long; for example, ABC="7" stores ABC mapped
					// to 7.
					org.jdom2.Element ddOvr = rdaRec.getChild(RDA_DD_OVERRIDES,ns);
					if (ddOvr!=null) {
						for (Attribute attrib: ddOvr.getAttributes()) {
							ovr.getDataDictionaryOverrides().put(attrib.getName(), Long.parseLong(attrib.getValue()));
						}
					}
					return;
				}
				throw new Exception("Invalid XML - RDAMapOverride is missing");
			}
			throw new Exception("Invalid XML - RDARecord is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * Builds one table conversion table from a TCTable element. It is added to the list before its
	 * children are read, so list order follows document order. Name and Type are stored raw. A
	 * non-numeric Sequence is swallowed, leaving the sequence setter uncalled. Unknown attributes
	 * are ignored.
	 */
	private static void  getTcTable(org.jdom2.Element tableTag, List<TableConversionTable> tables) throws DataConversionException {
		TableConversionTable table = new TableConversionTable();
		for (Attribute tAtt : tableTag.getAttributes()) {
			switch (tAtt.getName()) {
				case TC_NAME:
					table.setName(tAtt.getValue());
					break;
				case TC_SEQUENCE:
					try {
						table.setSequence(tAtt.getIntValue());
					} catch (DataConversionException e) {
					}
					break;
				case TC_TYPE:
					table.setType(tAtt.getValue());
					break;
			}
		}
		tables.add(table);
		for (org.jdom2.Element tableChild : tableTag.getChildren()) {
			switch (tableChild.getName()) {
				// Each RefTableFormat with a FormatRef adds that format index as an int; one
				// without FormatRef is skipped.
				case TC_REFTBLEFORMAT:
					String frmRef = tableChild.getAttributeValue(TC_FORMATREF);
					if (frmRef!=null) {
						table.getFormatsUsed().add(Integer.parseInt(frmRef));
					}
					break;
				// Only the TCProperty named XMLType is used on a table; properties with other
				// names are ignored.
				case TC_PROPERTY:
					String nameAtt = tableChild.getAttributeValue(TC_NAME);
					if (nameAtt != null && nameAtt.equals(TC_XML_TYPE)) {
						table.setXmlType(getIntegerValue(tableChild));
					}
					break;
			}
		}
	}

	/**
	 * Builds one column from a TCColumn element. A non-numeric Sequence, DataItemLength or
	 * CDriverTypeSize is swallowed and that setter is skipped, while unknown attributes are
	 * ignored.
	 */
	private static TableConversionColumn getTcColumn(org.jdom2.Element columnTag) throws Exception{
		TableConversionColumn column = new TableConversionColumn();
		for (Attribute attr : columnTag.getAttributes()) {
			switch (attr.getName()) {
				case TC_NAME:
					column.setName(attr.getValue());
					break;
				case TC_SEQUENCE:
					try {
						column.setSequence(attr.getIntValue());
					} catch (DataConversionException e) {
					}
					break;
				case TC_E1TYPE:
					column.setE1Type(attr.getValue());
					break;
				case TC_DATALEN:
					try {
						column.setDataItemLength(attr.getIntValue());
					} catch (DataConversionException e) {
					}
					break;
				case TC_CDRVTYPE:
					column.setDataType(attr.getValue());
					break;
				case TC_CDRVTYPESIZE:
					try {
						column.setDataTypeSize(attr.getIntValue());
					} catch (DataConversionException e) {
					}
					break;
			}
		}
		// get the db ref for JDE dicts and tables
		for (org.jdom2.Element dbRef : columnTag.getChildren()) {
			// In each Dbref the table is optional but the alias is required. A Dbref without
			// szDict throws, and with several Dbref children the last one sets the values. The
			// alias is what the TCHeader parser registers as a data dictionary item.
			if (dbRef.getName().equals(RDA_DB_REF)) {
				String t = dbRef.getAttributeValue(RDA_SZTABLE);
				String a = dbRef.getAttributeValue(RDA_SZALIAS);
				if (t != null) {
					column.setTable(t);
				}
				if (a != null) {
					column.setE1Alias(a);
				}
				else {
					throw new Exception("Invalid XML Dbref -> TCColumn - alias atribute missing from dbRef");
				}
			}
		}
		return column;
	}

	/**
	 * Builds one format from a TCFormat element. Name is required, and without it the method
	 * throws before adding anything. The format is added to the list before its details are read,
	 * so it stays in the list if a later conversion throws.
	 */
	private static void getFormat(org.jdom2.Element child, List<TableConversionFormat> formats) throws Exception  {
		Attribute nameAtt = child.getAttribute("Name");
		if (nameAtt!=null) {
			TableConversionFormat format = new TableConversionFormat();
			formats.add(format);
			format.setName(nameAtt.getValue());
			// RefBasedDataColumn and Sequence are optional. When present they must be integers, or
			// getIntValue throws DataConversionException.
			Attribute refAtt = child.getAttribute(TC_REF_BASED_COL);
			if (refAtt!=null) {
				format.setRefBasedDataColumn(refAtt.getIntValue());
			}
			Attribute seqAtt = child.getAttribute(TC_SEQUENCE);
			if (seqAtt!=null) {
				format.setSequence(seqAtt.getIntValue());
			}

			// RefBufferColumnDescription children each add their ColumnRef index in document
			// order. TCProperty children are matched by Name; other child names are ignored.
			for (org.jdom2.Element refCol: child.getChildren()) {
				switch (refCol.getName()) {
					case TC_REFCOLDESC:
						Attribute colRefAtt = refCol.getAttribute(TC_COLUMNREF);
						if (colRefAtt!=null) {
							format.getRefBufferColumns().add(colRefAtt.getIntValue());
						}
						break;
					case TC_PROPERTY:
						// nameAtt is reused here to hold the property's Name. Each recognised
						// property reads only its first child value element.
						nameAtt = refCol.getAttribute("Name");
						if (nameAtt!=null) {
							switch (nameAtt.getValue()) {
								case TC_DELIM_OUT:
									List<org.jdom2.Element> children = refCol.getChildren();
									if (children!=null && !children.isEmpty()) {
										format.setDelimitedOutput(getIntegerValue(children.get(0)));
									}
									break;
								case TC_DELIM_CHAR:
									children = refCol.getChildren();
									if (children!=null && !children.isEmpty()) {
										format.setDelimiter(getStringValue(children.get(0)));
									}
									break;
								case TC_QUOTE_CHAR:
									children = refCol.getChildren();
									if (children!=null && !children.isEmpty()) {
										format.setTextQualifier(getStringValue(children.get(0)));
									}
									break;
								case TC_FIRST_ROW_NAMES:
									children = refCol.getChildren();
									if (children!=null && !children.isEmpty()) {
										// FirstRowIsNames is true only when the integer value is
										// exactly 1; a value of 0 or 2, or a value read as 0,
										// gives false.
										if(getIntegerValue(children.get(0))==1) {
											format.setFirstRowIsNames(true);
										} else {
											format.setFirstRowIsNames(false);
										}
									}
									break;
							}
						}
						break;
				}
			}
		} else {
			throw new Exception("Invalid XML - Name in TCFormat is missing");
		}
	}

	/**
	 * Returns the value attribute as an int only when the element is named IntegerValue. Another
	 * element name, or an IntegerValue without value, returns 0, so passing
	 * <StringValue>1</StringValue> yields 0.
	 */
	private static int getIntegerValue(org.jdom2.Element intTag) throws DataConversionException {
		if (intTag.getName().equals(TC_INTVALUE)) {
			if (intTag.getAttribute(TC_VALUE)!=null) {
				return intTag.getAttribute(TC_VALUE).getIntValue();
			} else {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * For a StringValue element, getValue joins the text of all descendants. Any other element
	 * name returns an empty string.
	 */
	private static String getStringValue(org.jdom2.Element stringTag) {
		if (stringTag.getName().equals(TC_STRINGVALUE)) {
			return stringTag.getValue();
		}
		return "";
	}

	/**
	 * Fills the header's input table and section 0's selection and sort from a TCInputTable
	 * element. RefInputTable is required and must be an integer.
	 */
	private static void getInput(org.jdom2.Element tcHeaderChild, Namespace ns, TableConversionHeader tcHeader, RdaSection section) throws Exception {
		Attribute ritAtt = tcHeaderChild.getAttribute("RefInputTable");
		tcHeader.setInputTable(ritAtt.getIntValue());
		int sortSeq = 0;
		for (org.jdom2.Element inputChild: tcHeaderChild.getChildren()) {
			switch (inputChild.getName()) {
				case RDA_SELECT_HEADER:
					// Input criteria go through getSelectFromNode, so DSOBJInputColumn subjects
					// are accepted. Each node gets parent id 0, and numbering restarts at 1 for
					// every CRE_HEADER.
					TreeMap<Integer, RdaSelectElement> selections = section.getSectionSelect();
					if (selections == null) {
						selections = new TreeMap<Integer, RdaSelectElement>();
						section.setSectionSelect(selections);
					}

					int sequence=1;
					for (org.jdom2.Element rdaNode : inputChild.getChildren()) {
						if (rdaNode.getName().equals(RDA_SELECT_NODE)) {
							RdaSelectElement select =  getSelectFromNode(rdaNode,ns);
							select.setParentId(0L);
							select.setSequence(sequence);
							section.getSectionSelect().put(sequence++, select);
						}
					}
					break;
				case TC_COLSEQUENCE:
					// Each child of a ColumnSequence, whatever its name, becomes one sort entry;
					// table and alias start as empty strings when missing. SortOrder is read from
					// the ColumnSequence element, so its children share it. The sort key runs from
					// 0 across all ColumnSequence elements, so elements with two and one children
					// give keys 0, 1 and 2.
					for (org.jdom2.Element dbRef : inputChild.getChildren()) {
						String table = new String();
						String alias = new String();
						for (Attribute attr : dbRef.getAttributes()) {
							switch (attr.getName()) {
								case RDA_SZTABLE:
									table = attr.getValue();
									break;
								case RDA_SZALIAS:
									alias = attr.getValue();
									break;
							}
						}
						RdaSectionSort sort = new RdaSectionSort();
						Attribute sortAtt = inputChild.getAttribute(RDA_SORT_ORDER);
						if (sortAtt!=null) {
							sort.setSortOrder(sortAtt.getValue());
						}
						sort.setTable(table);
						sort.setAlias(alias);
						sort.setSequence(sortSeq);
						section.getSectionSort().put(sortSeq++, sort);
					}
					break;
			}
		}
	}
}
