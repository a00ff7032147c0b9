/*
 * Turns one XML stream per call into one spec model object for an interactive application or form.
 * Each reader has getRecord parse the stream and walk from the root through FDARecord to the named
 * record element. It takes the application and form names from the root through getRootValue, then
 * switches over every attribute of the record, setting a field or throwing through notCoded.
 * Controls, grid columns and hyper items share getControlIdAttribute and getControlChildren, while
 * texts and interconnect items are handed to the report and data structure factories. Every member
 * is static and holds no state, so calls can come in any order; getFormAsvrDetailFromXml changes
 * the E1Form passed to it.
 */
package com.galtavo.enterpriseone.utility.spec.xml;

import com.galtavo.enterpriseone.utility.spec.fda.E1Form;
import com.galtavo.enterpriseone.utility.spec.fda.FdaApplicationProperties;
import com.galtavo.enterpriseone.utility.spec.fda.FdaBitMapControl;
import com.galtavo.enterpriseone.utility.spec.fda.FdaBitmapStrip;
import com.galtavo.enterpriseone.utility.spec.fda.FdaCheckbox;
import com.galtavo.enterpriseone.utility.spec.fda.FdaComObject;
import com.galtavo.enterpriseone.utility.spec.fda.FdaEditControl;
import com.galtavo.enterpriseone.utility.spec.fda.FdaFormControl;
import com.galtavo.enterpriseone.utility.spec.fda.FdaFormProperties;
import com.galtavo.enterpriseone.utility.spec.fda.FdaGenericControl;
import com.galtavo.enterpriseone.utility.spec.fda.FdaGrid;
import com.galtavo.enterpriseone.utility.spec.fda.FdaGridColumn;
import com.galtavo.enterpriseone.utility.spec.fda.FdaHyperButtonContainer;
import com.galtavo.enterpriseone.utility.spec.fda.FdaHyperButtonItem;
import com.galtavo.enterpriseone.utility.spec.fda.FdaInterconnectItem;
import com.galtavo.enterpriseone.utility.spec.fda.FdaInterconnectStructure;
import com.galtavo.enterpriseone.utility.spec.fda.FdaParentChild;
import com.galtavo.enterpriseone.utility.spec.fda.FdaRadioButton;
import com.galtavo.enterpriseone.utility.spec.fda.FdaSubForm;
import com.galtavo.enterpriseone.utility.spec.fda.FdaSubFormProxy;
import com.galtavo.enterpriseone.utility.spec.fda.FdaTabPageChild;
import com.galtavo.enterpriseone.utility.spec.fda.FdaTabPageControl;
import com.galtavo.enterpriseone.utility.spec.fda.FdaTextVariable;
import com.galtavo.enterpriseone.utility.spec.template.DstrDesignItem;
import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;
import com.galtavo.enterpriseone.utility.spec.template.TextId;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.jdom2.Attribute;
import org.jdom2.DataConversionException;
import org.jdom2.Document;
import org.jdom2.Namespace;

/**
 * E1FdaSpecXmlFactory builds the interactive application (FDA) spec objects from the XML of the
 * f98750, f98751 and f98753 blobs. A text is its root element (FDAText). Any other record sits
 * under the root in FDARecord as one named element; the root's Application and Form attributes
 * name the application and form the record belongs to. Attribute names are those of the model's
 * fields; what the model shares with report objects keeps the report names (ObjectID, TextID,
 * AssociateObjectID, POTemplate, Dbref, JdeLogFont) and interconnect items are data structure
 * items (DSTemplateDetail, read by the data structure reader). An attribute or child element the
 * model has no field for throws, naming it, except in JdeLogFont and under DSTemplateDetail (only
 * its Dbref is read).
 */
public class E1FdaSpecXmlFactory {

	/**
	 * Root-level names: getRootValue reads APPLICATION and FORM from the root element, and
	 * getRecord passes through FDA_REC to reach every record except the text.
	 */
	private static final String APPLICATION = "Application";
	private static final String FORM = "Form";
	private static final String FDA_REC = "FDARecord";

	/**
	 * Attribute names used by more than one record. For controls, grid columns and hyper items,
	 * getControlIdAttribute takes ObjectID, TextID and AssociateObjectID before each record's own
	 * switch runs.
	 */
	private static final String TEXT_ID = "TextID";
	private static final String OBJ_ID = "ObjectID";
	private static final String ASSOC_ID = "AssociateObjectID";
	private static final String PO_TEMPLATE = "POTemplate";
	private static final String DB_REF = "Dbref";
	/**
	 * Attributes of a Dbref child. getFormInterconnectFromXml reads all three, trimmed and
	 * defaulting to an empty string; getControlChildren reads only the table and szDict,
	 * untrimmed.
	 */
	private static final String SZVIEW = "szView";
	private static final String SZTABLE = "szTable";
	private static final String SZALIAS = "szDict";
	/**
	 * A child element of a control or grid column; each of its attributes becomes one map entry.
	 */
	private static final String DD_OVERRIDES = "DdOverrides";

	/**
	 * The only element name read by getApplicationPropertiesFromXml.
	 */
	private static final String FDA_APPLICATION = "FDAApplication";

	/**
	 * Three record elements that share one attribute set, FORM_TYPE through ENTRY_POINT, through
	 * getFormPropertyAttributes. Any other attribute on any of them throws.
	 */
	private static final String FDA_FORM = "FDAForm";
	private static final String FDA_SUBFORM = "FDASubForm";
	private static final String FDA_ASVR_DETAIL = "FDAAsvrDetail";
	private static final String FORM_TYPE = "FormType";
	private static final String BUSINESS_VIEW_NAME = "BusinessViewName";
	private static final String FORM_TITLE_ID = "FormTitleID";
	private static final String WIDTH = "Width";
	private static final String HEIGHT = "Height";
	private static final String ENTRY_POINT = "EntryPoint";

	/**
	 * getFormControlFromXml matches the trimmed CONTROL_TYPE value against the seven type names
	 * that follow to pick the model class.
	 */
	private static final String FDA_CONTROL = "FDAControl";
	private static final String CONTROL_TYPE = "ControlType";
	private static final String EDIT_FIELD = "EDIT_FIELD";
	private static final String CHECKBOX = "CHECKBOX";
	private static final String RADIO_BUTTON = "RADIO_BUTTON";
	private static final String BITMAP_CONTROL = "BITMAP_CONTROL";
	private static final String GRID = "GRID";
	private static final String HYPER_ITEM_CONTAINER = "HYPER_ITEM_CONTAINER";
	private static final String SUBFORM_PROXY = "SUBFORM_PROXY";
	/**
	 * Attributes any control may carry, read by the common switch in getFormControlFromXml once
	 * the ID and type-specific checks have passed on them.
	 */
	private static final String TAB_ORDER_INDEX = "TabOrderIndex";
	private static final String DB_GROUP_ID = "DbGroupID";
	private static final String LEFT_COORD = "LeftCoordinate";
	private static final String TOP_COORD = "TopCoordinate";
	private static final String WIN_STYLE_FLAG = "WinStyleFlag";
	private static final String EX_WINDOWS_STYLE_FLAG = "ExWindowsStyleFlag";
	private static final String OVERRIDE_TEXT_FLAG = "OverrideTextFlag";
	private static final String VALUE_REQUIRED = "ValueRequired";
	private static final String WINDOW_ITEM_ID = "WindowItemID";
	private static final String STANDARD_FLAGS = "StandardFlags";
	private static final String NEXT_EVENT = "NextEvent";
	private static final String CG_STYLE = "CgStyle";
	private static final String CONTROL_VALUE_ID = "ControlValueID";
	private static final String TOOL_TIP_TEXT_ID = "ToolTipTextID";
	private static final String ALT_GRID_FORMAT_TEXT_ID = "AlternateGridFormatTextID";
	/**
	 * The three compare styles are stored untrimmed, unlike most other string values in this
	 * class.
	 */
	private static final String COMPARE_STYLE = "CompareStyle";
	private static final String CHECKED_COMPARE_STYLE = "CheckedCompareStyle";
	private static final String UNCHECKED_COMPARE_STYLE = "UncheckedCompareStyle";
	/**
	 * Attributes accepted for only one kind of control, in getControlTypeAttribute. Put on any
	 * other kind, they reach the common switch and throw.
	 */
	private static final String PUSH_BUTTON_AUTO_BEHAVIOR = "PushButtonAutoBehavior";
	private static final String BSVW_NAME = "BsvwName";
	private static final String NUMBER_JOIN_COLUMNS = "NumberJoinColumns";
	private static final String HTML_GRID_ROW_COUNT = "HtmlGridRowCount";
	private static final String BITMAP_FILE_NAME_ID = "BitmapFileNameID";
	private static final String SUBFORM_PROXY_NAME = "SubFormProxyName";
	private static final String SUBFORM_PROXY_APP = "SubFormProxyApp";

	/**
	 * Attributes of a grid column record. SequenceNumber, Flags and CgStyle reuse names that other
	 * records also read.
	 */
	private static final String FDA_GRID_COLUMN = "FDAGridColumn";
	private static final String GRID_ID = "GridID";
	private static final String SEQUENCE_NUMBER = "SequenceNumber";
	private static final String SORT_SEQUENCE = "SortSequence";
	private static final String DISPLAY_STYLE = "DisplayStyle";
	private static final String MORE_FLAGS = "MoreFlags";
	private static final String NUMBER_OF_TEXT_CHAR = "NumberOfTextChar";
	private static final String VISIBLE = "Visible";
	private static final String INPUT_CAPABLE = "InputCapable";
	private static final String SORT_ORDER = "SortOrder";
	private static final String FLAGS = "Flags";
	private static final String ID_INSTANCE = "IdInstance";
	private static final String VALUE_TEXT = "ValueText";

	/**
	 * The interconnect record may hold only DSTemplateDetail children, each with an optional Dbref
	 * child.
	 */
	private static final String FDA_FORM_INTERCONNECT = "FDAFormInterconnect";
	private static final String DS_DETAIL = "DSTemplateDetail";

	/**
	 * Hyper item attributes. BITMAP_STRIP here is an integer attribute of the item, not the
	 * FDABitmapStrip record read below.
	 */
	private static final String FDA_HYPER_ITEM = "FDAHyperItem";
	private static final String HYPER_CONTAINER_ID = "HyperControlContainerID";
	private static final String ITEM_SEQUENCE = "ItemSequence";
	private static final String BITMAP_STRIP = "BitmapStrip";
	private static final String STYLE_FLAGS = "StyleFlags";
	private static final String BITMAP_INDEX = "BitmapIndex";
	private static final String COMMAND_ID = "CommandID";
	private static final String INIT_STATE = "InitState";
	private static final String OVERRIDE_TEXT = "OverrideText";

	/**
	 * Attributes of an application-level bitmap strip record.
	 */
	private static final String FDA_BITMAP_STRIP = "FDABitmapStrip";
	private static final String BITMAP_STRIP_ID = "BitmapStripID";
	private static final String BITMAP_STRIP_FILE_NAME = "BitmapStripFileName";
	private static final String IMAGE_COUNT = "ImageCount";

	/**
	 * Attributes of a parent/child link. The six view, table and alias values are stored
	 * untrimmed.
	 */
	private static final String FDA_PARENT_CHILD = "FDAParentChild";
	private static final String PARENT_CHILD_OBJ_ID = "ParentChildObjectID";
	private static final String PARENT_VIEW = "ParentView";
	private static final String PARENT_TABLE = "ParentTable";
	private static final String PARENT_ALIAS = "ParentAlias";
	private static final String CHILD_VIEW = "ChildView";
	private static final String CHILD_TABLE = "ChildTable";
	private static final String CHILD_ALIAS = "ChildAlias";

	/**
	 * Tab page and tab item records share TabControlObjectID and PageNumber; only the item has
	 * ChildObjectID.
	 */
	private static final String FDA_TAB_PAGE = "FDATabPage";
	private static final String FDA_TAB_ITEM = "FDATabItem";
	private static final String TAB_CONTROL_OBJ_ID = "TabControlObjectID";
	private static final String PAGE_NUMBER = "PageNumber";
	private static final String TAB_PAGE_TITLE_ID = "TabPageTitleID";
	private static final String CHILD_OBJ_ID = "ChildObjectID";

	/**
	 * Attributes of a COM object record. The class ID is trimmed; the object type is not.
	 */
	private static final String FDA_COM_OBJECT = "FDAComObject";
	private static final String AUTOMATION_OBJ_SEQ = "AutomationObjectSequenceNumber";
	private static final String COM_OBJECT_TYPE = "ComObjectType";
	private static final String COM_CLASS_ID = "ComClassID";
	private static final String MAJOR_LIB_VERSION = "MajorLibVersionNumber";
	private static final String MINOR_LIB_VERSION = "MinorLibVersionNumber";

	/**
	 * Attributes of the text variable record itself; the LOG_ names below belong to its JdeLogFont
	 * child.
	 */
	private static final String FDA_TEXT_VARIABLE = "FDATextVariable";
	private static final String TEXT_BLOCK_OBJ_ID = "TextBlockControlObjectID";
	private static final String SEGMENT_ID = "SegmentID";
	private static final String SEGMENT_COLOR = "SegmentColor";
	private static final String FDA_TEXT_ID = "FdaTextID";
	private static final String FONT_POINT_SIZE = "FontPointSize";
	private static final String CLICKABLE = "Clickable";
	private static final String JDE_LOG_FONT = "JdeLogFont";
	/**
	 * Lower-case attribute names inside JdeLogFont. No default branch reads them, so any other
	 * font attribute is ignored instead of throwing.
	 */
	private static final String LOG_HEIGHT = "height";
	private static final String LOG_ORIENTATION = "orientation";
	private static final String LOG_CHAR_SET = "charSet";
	private static final String LOG_OUT_PRECISION = "outPrecision";
	private static final String LOG_CLIP_PRECISION = "clipPrecision";
	private static final String LOG_QUALITY = "quality";
	private static final String LOG_PITCH_FAMILY = "pitchAndFamily";
	private static final String LOG_FACE_NAME = "faceName";

	/**
	 * Get the FDAText ID from the XML input stream: the root element's TextID and its text, kept
	 * untrimmed, read as a report text is.
	 */
	public static TextId getFdaTextFromXml(InputStream is) throws Exception {
		// FDAText is the root element and has no FDARecord level, so getRecord does not apply and
		// the report reader is used in its place.
		return E1RdaSpecXmlFactory.getRdaTextFromXml(is);
	}

	/**
	 * Get the application properties (record type 1)
	 */
	public static FdaApplicationProperties getApplicationPropertiesFromXml(InputStream is) throws Exception {
		org.jdom2.Element fdaAppl = getRecord(is, FDA_APPLICATION);
		FdaApplicationProperties appl = new FdaApplicationProperties();
		// The application name comes from the root, not the record, so it is set before the loop;
		// the loop sees only the record element's own attributes.
		appl.setApplicationName(getRootValue(fdaAppl, APPLICATION));
		for (Attribute attr : fdaAppl.getAttributes()) {
			switch (attr.getName()) {
			case TEXT_ID:
				// jdom2's getLongValue throws DataConversionException when the text is not a
				// number, which ends the read.
				appl.setTextId(attr.getLongValue());
				break;
			case PO_TEMPLATE:
				// The processing option template name is stored trimmed.
				appl.setProcessingOption(attr.getValue().trim());
				break;
			default:
				// Any attribute other than TextID and POTemplate makes the whole record fail, so a
				// new attribute in the XML needs a case here.
				throw notCoded(fdaAppl, attr);
			}
		}
		return appl;
	}

	/**
	 * Get the form properties (record type 2)
	 */
	public static FdaFormProperties getFormPropertiesFromXml(InputStream is) throws Exception {
		org.jdom2.Element fdaForm = getRecord(is, FDA_FORM);
		FdaFormProperties form = new FdaFormProperties();
		// Both names come from the root attributes and are null when the root lacks them.
		form.setApplicationName(getRootValue(fdaForm, APPLICATION));
		form.setFormName(getRootValue(fdaForm, FORM));
		getFormPropertyAttributes(fdaForm, form);
		return form;
	}

	/**
	 * Get the subform properties (record type 17)
	 */
	public static FdaSubForm getSubFormFromXml(InputStream is) throws Exception {
		org.jdom2.Element fdaSubForm = getRecord(is, FDA_SUBFORM);
		FdaSubForm subForm = new FdaSubForm();
		subForm.setApplicationName(getRootValue(fdaSubForm, APPLICATION));
		subForm.setFormName(getRootValue(fdaSubForm, FORM));
		// FdaSubForm is passed where FdaFormProperties is expected, so it must be a subtype, and
		// it takes exactly the attribute set of a form.
		getFormPropertyAttributes(fdaSubForm, subForm);
		return subForm;
	}

	/**
	 * Applies a form's detail (f98753) to its form properties, making form properties named after
	 * the form when it has none yet. A detail without a form has nothing to apply to.
	 */
	public static void getFormAsvrDetailFromXml(InputStream is, E1Form form) throws Exception {
		// The record is parsed and checked before the null test, so a malformed detail still
		// throws even when no form is given.
		org.jdom2.Element detail = getRecord(is, FDA_ASVR_DETAIL);
		if (form != null) {
			// A form with no properties gets new ones. The application name comes from the
			// detail's root, but the form name comes from the E1Form, not the root's Form
			// attribute.
			if (form.getFormProperties() == null) {
				FdaFormProperties properties = new FdaFormProperties();
				properties.setApplicationName(getRootValue(detail, APPLICATION));
				properties.setFormName(form.getFormName());
				form.setFormProperties(properties);
			}
			// Only attributes present in the detail are set, on properties that may already hold
			// values from the form record. The cast fails if the form holds properties of another
			// class.
			getFormPropertyAttributes(detail, (FdaFormProperties) form.getFormProperties());
		}
	}

	/**
	 * Shared by forms, subforms and form details. Width and Height are read as int and EntryPoint
	 * through jdom2's getBooleanValue, which throws on text it cannot read as a boolean.
	 */
	private static void getFormPropertyAttributes(org.jdom2.Element fdaForm, FdaFormProperties form)
			throws Exception {
		for (Attribute attr : fdaForm.getAttributes()) {
			switch (attr.getName()) {
			case FORM_TYPE:
				form.setFormType(attr.getValue().trim());
				break;
			case BUSINESS_VIEW_NAME:
				form.setBusinessViewName(attr.getValue().trim());
				break;
			case FORM_TITLE_ID:
				form.setFormTitleId(attr.getLongValue());
				break;
			case WIDTH:
				form.setWidth(attr.getIntValue());
				break;
			case HEIGHT:
				form.setHeight(attr.getIntValue());
				break;
			case ENTRY_POINT:
				form.setEntryPoint(attr.getBooleanValue());
				break;
			default:
				throw notCoded(fdaForm, attr);
			}
		}
	}

	/**
	 * Get a form control (record type 3). ControlType picks the class: EDIT_FIELD, CHECKBOX,
	 * RADIO_BUTTON, BITMAP_CONTROL, GRID, HYPER_ITEM_CONTAINER and SUBFORM_PROXY have their own;
	 * any other type, or none, gives an FdaGenericControl holding the type as read.
	 */
	public static FdaFormControl getFormControlFromXml(InputStream is) throws Exception {
		org.jdom2.Element fdaCtrl = getRecord(is, FDA_CONTROL);
		// A missing ControlType gives null, which a string switch cannot take, so it is mapped to
		// an empty string and lands in the default case. For example, ControlType=" GRID " is
		// trimmed to "GRID" and gives an FdaGrid.
		String controlType = fdaCtrl.getAttributeValue(CONTROL_TYPE);
		FdaFormControl control;
		switch (controlType == null ? "" : controlType.trim()) {
		case EDIT_FIELD:
			control = new FdaEditControl();
			break;
		case CHECKBOX:
			control = new FdaCheckbox();
			break;
		case RADIO_BUTTON:
			control = new FdaRadioButton();
			break;
		case BITMAP_CONTROL:
			control = new FdaBitMapControl();
			break;
		case GRID:
			control = new FdaGrid();
			break;
		case HYPER_ITEM_CONTAINER:
			control = new FdaHyperButtonContainer();
			break;
		case SUBFORM_PROXY:
			// Only a subform proxy records the application name; other control classes keep just
			// the form name.
			FdaSubFormProxy proxy = new FdaSubFormProxy();
			proxy.setApplicationName(getRootValue(fdaCtrl, APPLICATION));
			control = proxy;
			break;
		default:
			control = new FdaGenericControl();
			break;
		}
		// The stored type is the trimmed value, or null when the attribute is absent, so a generic
		// control keeps whatever type the XML named.
		control.setControlType(controlType == null ? null : controlType.trim());
		control.setFormName(getRootValue(fdaCtrl, FORM));

		for (Attribute attr : fdaCtrl.getAttributes()) {
			// The ID attributes are tried first, then the type-specific ones, then the common
			// switch. For example, BsvwName on an EDIT_FIELD is refused by getControlTypeAttribute
			// and then throws "FDAControl attribute not coded BsvwName".
			if (getControlIdAttribute(attr, control) || getControlTypeAttribute(attr, control)) {
				continue;
			}
			switch (attr.getName()) {
			// ControlType was already read before the loop; this empty case keeps it from reaching
			// the default and throwing.
			case CONTROL_TYPE:
				break;
			case TAB_ORDER_INDEX:
				control.setTabOrderIndex(attr.getIntValue());
				break;
			case DB_GROUP_ID:
				control.setDbGroupId(attr.getIntValue());
				break;
			case LEFT_COORD:
				control.setLeftCoordinate(attr.getLongValue());
				break;
			case TOP_COORD:
				control.setTopCoordinate(attr.getLongValue());
				break;
			case WIDTH:
				control.setWidth(attr.getIntValue());
				break;
			case HEIGHT:
				control.setHeight(attr.getIntValue());
				break;
			case WIN_STYLE_FLAG:
				control.setWinStyleFlag(attr.getLongValue());
				break;
			case EX_WINDOWS_STYLE_FLAG:
				control.setExWindowsStyleFlag(attr.getLongValue());
				break;
			case OVERRIDE_TEXT_FLAG:
				control.setOverrideTextFlag(attr.getBooleanValue());
				break;
			case VALUE_REQUIRED:
				control.setValueRequired(attr.getBooleanValue());
				break;
			case WINDOW_ITEM_ID:
				control.setWindowItemId(attr.getLongValue());
				break;
			case STANDARD_FLAGS:
				control.setStandardFlags(attr.getLongValue());
				break;
			case NEXT_EVENT:
				control.setNextEvent(attr.getLongValue());
				break;
			case CG_STYLE:
				control.setCgStyle(attr.getLongValue());
				break;
			case CONTROL_VALUE_ID:
				control.setControlValueId(attr.getLongValue());
				break;
			case TOOL_TIP_TEXT_ID:
				control.setToolTipTextId(attr.getLongValue());
				break;
			case ALT_GRID_FORMAT_TEXT_ID:
				control.setAlternateGridFormatTextId(attr.getLongValue());
				break;
			case COMPARE_STYLE:
				// Compare styles keep their surrounding spaces.
				control.setCompareStyle(attr.getValue());
				break;
			case CHECKED_COMPARE_STYLE:
				control.setCheckedCompareStyle(attr.getValue());
				break;
			case UNCHECKED_COMPARE_STYLE:
				control.setUncheckedCompareStyle(attr.getValue());
				break;
			default:
				throw notCoded(fdaCtrl, attr);
			}
		}
		// DdOverrides entries go into the control's own map as returned by getDdOverrides. If that
		// map is null, a DdOverrides child throws.
		getControlChildren(fdaCtrl, control, control.getDdOverrides());
		return control;
	}

	/**
	 * The attributes only one kind of control holds; false when the control has no such field.
	 */
	private static boolean getControlTypeAttribute(Attribute attr, FdaFormControl control)
			throws DataConversionException {
		// Each branch uses a pattern-matching instanceof and only returns true when the name
		// matches; a name matched by no branch falls through to false so the caller's switch
		// decides.
		if (control instanceof FdaGrid grid) {
			switch (attr.getName()) {
			case BSVW_NAME:
				grid.setBsvwName(attr.getValue().trim());
				return true;
			case NUMBER_JOIN_COLUMNS:
				grid.setNumberJoinColumns(attr.getIntValue());
				return true;
			case HTML_GRID_ROW_COUNT:
				grid.setHtmlGridRowCount(attr.getIntValue());
				return true;
			}
		} else if (control instanceof FdaSubFormProxy proxy) {
			switch (attr.getName()) {
			case BUSINESS_VIEW_NAME:
				proxy.setBusinessViewName(attr.getValue().trim());
				return true;
			case SUBFORM_PROXY_NAME:
				proxy.setSubFormProxyName(attr.getValue().trim());
				return true;
			case SUBFORM_PROXY_APP:
				proxy.setSubFormProxyApp(attr.getValue().trim());
				return true;
			}
		} else if (control instanceof FdaBitMapControl bitmap) {
			// For a bitmap control, BitmapFileNameID is the only extra attribute, read as a long.
			if (attr.getName().equals(BITMAP_FILE_NAME_ID)) {
				bitmap.setBitmapFileNameId(attr.getLongValue());
				return true;
			}
		} else if (control instanceof FdaGenericControl generic) {
			// FdaGenericControl is built only for unknown or missing types, so
			// PushButtonAutoBehavior is accepted only on those and is stored untrimmed.
			if (attr.getName().equals(PUSH_BUTTON_AUTO_BEHAVIOR)) {
				generic.setPushButtonAutoBehavior(attr.getValue());
				return true;
			}
		}
		return false;
	}

	/**
	 * Get a grid column (record type 5)
	 */
	public static FdaGridColumn getGridControlFromXml(InputStream is) throws Exception {
		// A grid column holds the form name only; unlike a subform proxy it records no application
		// name.
		org.jdom2.Element fdaCol = getRecord(is, FDA_GRID_COLUMN);
		FdaGridColumn column = new FdaGridColumn();
		column.setFormName(getRootValue(fdaCol, FORM));
		for (Attribute attr : fdaCol.getAttributes()) {
			// Grid columns have no type-specific attributes, so only the shared ID check comes
			// before the switch.
			if (getControlIdAttribute(attr, column)) {
				continue;
			}
			switch (attr.getName()) {
			case GRID_ID:
				column.setGridId(attr.getIntValue());
				break;
			case DB_GROUP_ID:
				column.setDbGroupId(attr.getIntValue());
				break;
			case SEQUENCE_NUMBER:
				column.setSequenceNumber(attr.getIntValue());
				break;
			case SORT_SEQUENCE:
				column.setSortSequence(attr.getIntValue());
				break;
			case DISPLAY_STYLE:
				column.setDisplayStyle(attr.getIntValue());
				break;
			case MORE_FLAGS:
				column.setMoreFlags(attr.getIntValue());
				break;
			case OVERRIDE_TEXT_FLAG:
				column.setOverrideTextFlag(attr.getBooleanValue());
				break;
			case NUMBER_OF_TEXT_CHAR:
				column.setNumberOfTextChar(attr.getIntValue());
				break;
			case VISIBLE:
				column.setVisible(attr.getBooleanValue());
				break;
			case INPUT_CAPABLE:
				column.setInputCapable(attr.getBooleanValue());
				break;
			case SORT_ORDER:
				// SortOrder is stored as the raw string, while the other grid column values are
				// numbers or booleans.
				column.setSortOrder(attr.getValue());
				break;
			case CG_STYLE:
				column.setCgStyle(attr.getLongValue());
				break;
			case FLAGS:
				column.setFlags(attr.getLongValue());
				break;
			case ID_INSTANCE:
				column.setIdInstance(attr.getLongValue());
				break;
			case VALUE_TEXT:
				column.setValueText(attr.getLongValue());
				break;
			default:
				throw notCoded(fdaCol, attr);
			}
		}
		// As with controls, the column's own override map receives any DdOverrides attributes.
		getControlChildren(fdaCol, column, column.getDdOverrides());
		return column;
	}

	/**
	 * Get a form's interconnect structure (record type 8): its data structure items, keyed by item
	 * ID, each with the form column it goes to in a Dbref child.
	 */
	public static FdaInterconnectStructure getFormInterconnectFromXml(InputStream is) throws Exception {
		org.jdom2.Element fdaFi = getRecord(is, FDA_FORM_INTERCONNECT);
		// Dbref is looked up in the record's namespace, so a Dbref in any other namespace is
		// treated as missing.
		Namespace ns = fdaFi.getNamespace();
		FdaInterconnectStructure fis = new FdaInterconnectStructure();
		fis.setFormName(getRootValue(fdaFi, FORM));
		// A TreeMap keeps items sorted by item ID in the key's natural order. A repeated item ID
		// replaces the earlier item.
		fis.setStructure(new TreeMap<>());
		for (org.jdom2.Element dsDetail : fdaFi.getChildren()) {
			// Any child other than DSTemplateDetail aborts the read, naming the element.
			if (!dsDetail.getName().equals(DS_DETAIL)) {
				throw new Exception(FDA_FORM_INTERCONNECT + " element not coded " + dsDetail.getName());
			}
			// The data structure reader builds the item from the detail element; only the Dbref is
			// read here on top of it.
			DstrDesignItem dstrItem = E1DataStructureSpecXmlFactory.getDetailItem(dsDetail);
			FdaInterconnectItem item = new FdaInterconnectItem(dstrItem);
			org.jdom2.Element dbRef = dsDetail.getChild(DB_REF, ns);
			// With no Dbref, the to-view, to-table and to-alias are never set. With a Dbref
			// lacking, for example, szView, the to-view becomes an empty string through
			// valueOrEmpty.
			if (dbRef != null) {
				item.setToView(valueOrEmpty(dbRef, SZVIEW));
				item.setToTable(valueOrEmpty(dbRef, SZTABLE));
				item.setToAlias(valueOrEmpty(dbRef, SZALIAS));
			}
			fis.getStructure().put(item.getItemId(), item);
		}
		return fis;
	}

	/**
	 * Get a hyper button item (record type 9)
	 */
	public static FdaHyperButtonItem getHyperItemFromXml(InputStream is) throws Exception {
		// Hyper items, like grid columns, record only the form name and run the shared ID check
		// first.
		org.jdom2.Element fdaHyper = getRecord(is, FDA_HYPER_ITEM);
		FdaHyperButtonItem hyper = new FdaHyperButtonItem();
		hyper.setFormName(getRootValue(fdaHyper, FORM));
		for (Attribute attr : fdaHyper.getAttributes()) {
			if (getControlIdAttribute(attr, hyper)) {
				continue;
			}
			switch (attr.getName()) {
			case HYPER_CONTAINER_ID:
				hyper.setHyperControlContainerId(attr.getLongValue());
				break;
			case ITEM_SEQUENCE:
				hyper.setItemSequence(attr.getIntValue());
				break;
			case BITMAP_STRIP:
				hyper.setBitmapStrip(attr.getIntValue());
				break;
			case STYLE_FLAGS:
				hyper.setStyleFlags(attr.getLongValue());
				break;
			case BITMAP_INDEX:
				hyper.setBitmapIndex(attr.getIntValue());
				break;
			case FLAGS:
				hyper.setFlags(attr.getLongValue());
				break;
			case COMMAND_ID:
				hyper.setCommandId(attr.getLongValue());
				break;
			case INIT_STATE:
				hyper.setInitState(attr.getIntValue());
				break;
			case OVERRIDE_TEXT:
				hyper.setOverrideText(attr.getValue());
				break;
			default:
				throw notCoded(fdaHyper, attr);
			}
		}
		// A null map means a DdOverrides child fails the condition in getControlChildren and
		// throws "element not coded"; a Dbref child is still accepted.
		getControlChildren(fdaHyper, hyper, null);
		return hyper;
	}

	/**
	 * Get a bitmap strip of the application (record type 10)
	 */
	public static FdaBitmapStrip getBitmapStripFromXml(InputStream is) throws Exception {
		// A bitmap strip belongs to the application, so it takes the application name rather than
		// the form name.
		org.jdom2.Element fdaBitmap = getRecord(is, FDA_BITMAP_STRIP);
		FdaBitmapStrip bitmap = new FdaBitmapStrip();
		bitmap.setApplicationName(getRootValue(fdaBitmap, APPLICATION));
		for (Attribute attr : fdaBitmap.getAttributes()) {
			switch (attr.getName()) {
			case BITMAP_STRIP_ID:
				bitmap.setBitmapStripId(attr.getLongValue());
				break;
			case BITMAP_STRIP_FILE_NAME:
				bitmap.setBitmapStripFileName(attr.getValue().trim());
				break;
			case IMAGE_COUNT:
				bitmap.setImageCount(attr.getIntValue());
				break;
			default:
				throw notCoded(fdaBitmap, attr);
			}
		}
		return bitmap;
	}

	/**
	 * Get a form's parent/child link (record type 11)
	 */
	public static FdaParentChild getParentChildFromXml(InputStream is) throws Exception {
		// ObjectID is handled by this switch, not getControlIdAttribute, so a TextID or
		// AssociateObjectID here throws.
		org.jdom2.Element fdaPc = getRecord(is, FDA_PARENT_CHILD);
		FdaParentChild pc = new FdaParentChild();
		pc.setFormName(getRootValue(fdaPc, FORM));
		for (Attribute attr : fdaPc.getAttributes()) {
			switch (attr.getName()) {
			case PARENT_CHILD_OBJ_ID:
				pc.setParentChildObjectId(attr.getLongValue());
				break;
			case OBJ_ID:
				pc.setObjectId(attr.getLongValue());
				break;
			case SEQUENCE_NUMBER:
				pc.setSequenceNumber(attr.getIntValue());
				break;
			case PARENT_VIEW:
				pc.setParentView(attr.getValue());
				break;
			case PARENT_TABLE:
				pc.setParentTable(attr.getValue());
				break;
			case PARENT_ALIAS:
				pc.setParentAlias(attr.getValue());
				break;
			case CHILD_VIEW:
				pc.setChildView(attr.getValue());
				break;
			case CHILD_TABLE:
				pc.setChildTable(attr.getValue());
				break;
			case CHILD_ALIAS:
				pc.setChildAlias(attr.getValue());
				break;
			default:
				throw notCoded(fdaPc, attr);
			}
		}
		return pc;
	}

	/**
	 * Get a page of a tab control (record type 13)
	 */
	public static FdaTabPageControl getTabControlFromXml(InputStream is) throws Exception {
		// Tab pages read ObjectID in their own switch; any other attribute throws.
		org.jdom2.Element fdaTab = getRecord(is, FDA_TAB_PAGE);
		FdaTabPageControl tab = new FdaTabPageControl();
		tab.setFormName(getRootValue(fdaTab, FORM));
		for (Attribute attr : fdaTab.getAttributes()) {
			switch (attr.getName()) {
			case TAB_CONTROL_OBJ_ID:
				tab.setTabControlObjectId(attr.getLongValue());
				break;
			case PAGE_NUMBER:
				tab.setPageNumber(attr.getIntValue());
				break;
			case TAB_PAGE_TITLE_ID:
				tab.setTabPageTitleId(attr.getLongValue());
				break;
			case OBJ_ID:
				tab.setObjectId(attr.getLongValue());
				break;
			case FLAGS:
				tab.setFlags(attr.getLongValue());
				break;
			default:
				throw notCoded(fdaTab, attr);
			}
		}
		return tab;
	}

	/**
	 * Get a control placed on a tab page (record type 14)
	 */
	public static FdaTabPageChild getTabChildFromXml(InputStream is) throws Exception {
		// A tab item has no ObjectID. Its ChildObjectID ties it to a control, and
		// TabControlObjectID with PageNumber tie it to its page.
		org.jdom2.Element fdaItem = getRecord(is, FDA_TAB_ITEM);
		FdaTabPageChild child = new FdaTabPageChild();
		child.setFormName(getRootValue(fdaItem, FORM));
		for (Attribute attr : fdaItem.getAttributes()) {
			switch (attr.getName()) {
			case TAB_CONTROL_OBJ_ID:
				child.setTabControlObjectId(attr.getLongValue());
				break;
			case PAGE_NUMBER:
				child.setPageNumber(attr.getIntValue());
				break;
			case SEQUENCE_NUMBER:
				child.setSequenceNumber(attr.getIntValue());
				break;
			case CHILD_OBJ_ID:
				child.setChildObjectId(attr.getLongValue());
				break;
			default:
				throw notCoded(fdaItem, attr);
			}
		}
		return child;
	}

	/**
	 * Get a COM object of the application (record type 15)
	 */
	public static FdaComObject getComObjectFromXml(InputStream is) throws Exception {
		// A COM object belongs to the application, so only the root's Application attribute is
		// read.
		org.jdom2.Element fdaCom = getRecord(is, FDA_COM_OBJECT);
		FdaComObject com = new FdaComObject();
		com.setApplicationName(getRootValue(fdaCom, APPLICATION));
		for (Attribute attr : fdaCom.getAttributes()) {
			switch (attr.getName()) {
			case AUTOMATION_OBJ_SEQ:
				com.setAutomationObjectSequenceNumber(attr.getIntValue());
				break;
			case COM_OBJECT_TYPE:
				com.setComObjectType(attr.getValue());
				break;
			case COM_CLASS_ID:
				com.setComClassId(attr.getValue().trim());
				break;
			case MAJOR_LIB_VERSION:
				com.setMajorLibVersionNumber(attr.getIntValue());
				break;
			case MINOR_LIB_VERSION:
				com.setMinorLibVersionNumber(attr.getIntValue());
				break;
			default:
				throw notCoded(fdaCom, attr);
			}
		}
		return com;
	}

	/**
	 * Get a text variable (one segment of a text block control, record type 16); its font is the
	 * JdeLogFont child.
	 */
	public static FdaTextVariable getTextVariableFromXml(InputStream is) throws Exception {
		// A text variable takes only the form name; its attributes are all numeric except the
		// boolean Clickable.
		org.jdom2.Element fdaTv = getRecord(is, FDA_TEXT_VARIABLE);
		FdaTextVariable tv = new FdaTextVariable();
		tv.setFormName(getRootValue(fdaTv, FORM));
		for (Attribute attr : fdaTv.getAttributes()) {
			switch (attr.getName()) {
			case TEXT_BLOCK_OBJ_ID:
				tv.setTextBlockControlObjectId(attr.getLongValue());
				break;
			case SEGMENT_ID:
				tv.setSegmentId(attr.getLongValue());
				break;
			case SEGMENT_COLOR:
				tv.setSegmentColor(attr.getLongValue());
				break;
			case FDA_TEXT_ID:
				tv.setFdaTextId(attr.getLongValue());
				break;
			case FONT_POINT_SIZE:
				tv.setFontPointSize(attr.getIntValue());
				break;
			case CLICKABLE:
				tv.setClickable(attr.getBooleanValue());
				break;
			default:
				throw notCoded(fdaTv, attr);
			}
		}
		// Only JdeLogFont children are allowed. Several of them are all applied in turn, so a
		// later one overwrites the values it repeats.
		for (org.jdom2.Element fdaChld : fdaTv.getChildren()) {
			if (!fdaChld.getName().equals(JDE_LOG_FONT)) {
				throw new Exception(FDA_TEXT_VARIABLE + " element not coded " + fdaChld.getName());
			}
			// Font attributes the model does not hold (weight, ...) are passed over.
			for (Attribute attr : fdaChld.getAttributes()) {
				switch (attr.getName()) {
				case LOG_HEIGHT:
					tv.setFontHeight(attr.getIntValue());
					break;
				case LOG_ORIENTATION:
					tv.setFontOrientation(attr.getIntValue());
					break;
				case LOG_CHAR_SET:
					tv.setFontCharSet(attr.getIntValue());
					break;
				case LOG_OUT_PRECISION:
					tv.setFontOutPrecision(attr.getIntValue());
					break;
				case LOG_CLIP_PRECISION:
					tv.setFontClipPrecision(attr.getIntValue());
					break;
				case LOG_QUALITY:
					tv.setFontQuality(attr.getIntValue());
					break;
				case LOG_PITCH_FAMILY:
					tv.setFontPitchAndFamily(attr.getIntValue());
					break;
				case LOG_FACE_NAME:
					// The face name is stored untrimmed; all other font values are read as int and
					// throw when they are not numbers.
					tv.setFontFaceName(attr.getValue());
					break;
				}
			}
		}
		return tv;
	}

	/**
	 * The record element of an f98751/f98753 blob: root, then FDARecord, then the named element.
	 * A missing level throws an Exception naming it.
	 */
	private static org.jdom2.Element getRecord(InputStream is, String name) throws Exception {
		// Each call consumes its stream, so a record cannot be read twice from the same stream.
		Document document = DomFactory.getDOMfromXmlStream(is);
		org.jdom2.Element root = document.getRootElement();
		if (root != null) {
			// The root's namespace is used for both lookups, so FDARecord and the record must
			// share it; a child in another namespace is reported as missing.
			Namespace ns = root.getNamespace();
			org.jdom2.Element fdaRec = root.getChild(FDA_REC, ns);
			if (fdaRec != null) {
				// getChild returns the first matching child; any further element of the same name
				// is ignored.
				org.jdom2.Element record = fdaRec.getChild(name, ns);
				if (record != null) {
					return record;
				}
				throw new Exception("Invalid XML - " + name + " is missing");
			}
			throw new Exception("Invalid XML - " + FDA_REC + " is missing");
		}
		throw new Exception("Invalid XML - XML Root is missing");
	}

	/**
	 * An attribute of the root element, trimmed; null when it is missing.
	 */
	private static String getRootValue(org.jdom2.Element record, String name) {
		// The value is read from the root of the record's own document, so it works from any
		// record that getRecord returned while it is still attached.
		String value = record.getDocument().getRootElement().getAttributeValue(name);
		return value == null ? null : value.trim();
	}

	/**
	 * Unlike getRootValue, a missing attribute gives an empty string rather than null.
	 */
	private static String valueOrEmpty(org.jdom2.Element element, String name) {
		String value = element.getAttributeValue(name);
		return value == null ? "" : value.trim();
	}

	/**
	 * Returned rather than thrown so that callers write "throw notCoded(...)", which the compiler
	 * treats as ending the default branch. For example, it builds the message "FDAHyperItem
	 * attribute not coded Foo".
	 */
	private static Exception notCoded(org.jdom2.Element element, Attribute attr) {
		return new Exception(element.getName() + " attribute not coded " + attr.getName());
	}

	/**
	 * ObjectID, TextID and AssociateObjectID, which every control, grid column and hyper item
	 * has; false for any other attribute.
	 */
	private static boolean getControlIdAttribute(Attribute attr, FormSectionControl control)
			throws DataConversionException {
		// Callers pass controls, grid columns and hyper items here, so all three are
		// FormSectionControl subtypes. AssociateObjectID is stored as the associated description
		// ID.
		switch (attr.getName()) {
		case OBJ_ID:
			control.setObjectId(attr.getLongValue());
			return true;
		case TEXT_ID:
			control.setTextId(attr.getLongValue());
			return true;
		case ASSOC_ID:
			control.setAssociatedDescriptionId(attr.getLongValue());
			return true;
		}
		return false;
	}

	/**
	 * Dbref gives the data dictionary table and alias; DdOverrides holds one attribute per
	 * overridden data dictionary value, where ddOverrides is not null.
	 */
	private static void getControlChildren(org.jdom2.Element fdaCtrl, FormSectionControl control,
			Map<String, String> ddOverrides) throws Exception {
		// Children are matched by local name only. Order does not matter, but each child must be
		// Dbref or an accepted DdOverrides.
		for (org.jdom2.Element fdaChld : fdaCtrl.getChildren()) {
			if (fdaChld.getName().equals(DB_REF)) {
				// Table and alias are stored untrimmed, and a missing attribute leaves the field
				// as it was; szView and any other Dbref attribute are ignored here.
				String table = fdaChld.getAttributeValue(SZTABLE);
				if (table != null) {
					control.setDbTable(table);
				}
				String alias = fdaChld.getAttributeValue(SZALIAS);
				if (alias != null) {
					control.setDbAlias(alias);
				}
			} else if (fdaChld.getName().equals(DD_OVERRIDES) && ddOverrides != null) {
				// Each attribute name becomes a key; a second DdOverrides element replaces the
				// values of names it repeats.
				for (Attribute attr : fdaChld.getAttributes()) {
					ddOverrides.put(attr.getName(), attr.getValue());
				}
			} else {
				// Reached by any other element and by DdOverrides when no map was passed, as for
				// hyper items.
				throw new Exception(fdaCtrl.getName() + " element not coded " + fdaChld.getName());
			}
		}
	}
}
