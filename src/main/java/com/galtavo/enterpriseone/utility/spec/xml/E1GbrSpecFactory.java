/*
 * Turns an XML stream of event rule entries into a SpecEvent's rule list. Each child of the root
 * is dispatched by element name to a private builder, and the resulting rule objects are appended
 * to event.getEventRules() in document order. Along the way it registers keys in the caller's
 * maps: variables by id, aliases in ddItems, called function names, template names and table uses,
 * mostly with null or empty placeholder values. BusinessFunctionCall, FormInterconnect and
 * ReportInterconnect parameters all go through getEventRuleParameters. Most unknown names throw,
 * and rules and map entries already added stay in place.
 */
package com.galtavo.enterpriseone.utility.spec.xml;

import com.galtavo.enterpriseone.utility.datadictionary.DdItem;
import com.galtavo.enterpriseone.utility.spec.Assign;
import com.galtavo.enterpriseone.utility.spec.BusinessFunctionCall;
import com.galtavo.enterpriseone.utility.spec.Comment;
import com.galtavo.enterpriseone.utility.spec.Else;
import com.galtavo.enterpriseone.utility.spec.EndIf;
import com.galtavo.enterpriseone.utility.spec.EndWhile;
import com.galtavo.enterpriseone.utility.spec.EventOptions;
import com.galtavo.enterpriseone.utility.spec.EventRuleInterfaceVariable;
import com.galtavo.enterpriseone.utility.spec.EventRuleParameter;
import com.galtavo.enterpriseone.utility.spec.EventRuleVariableSpec;
import com.galtavo.enterpriseone.utility.spec.FileIO;
import com.galtavo.enterpriseone.utility.spec.FileIoParameter;
import com.galtavo.enterpriseone.utility.spec.FormInterconnect;
import com.galtavo.enterpriseone.utility.spec.Invoke;
import com.galtavo.enterpriseone.utility.spec.LogicControl;
import com.galtavo.enterpriseone.utility.spec.ReportInterconnect;
import com.galtavo.enterpriseone.utility.spec.SpecEvent;
import com.galtavo.enterpriseone.utility.spec.SystemFunction;
import com.galtavo.enterpriseone.utility.spec.dstr.DstrDesign;
import com.galtavo.enterpriseone.utility.spec.template.TableUse;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.jdom2.Attribute;
import org.jdom2.DataConversionException;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * Every member is static and every field is a constant string, so separate calls share no state
 * here. All accumulated results live in the SpecEvent and the maps the caller passes to
 * getEventRuleFromXml.
 */
public class E1GbrSpecFactory {

	/**
	 * Names of the root's child elements, one per rule kind. The switch in getEventRuleFromXml
	 * compares them with String.equals, so case matters: the XML must carry exactly GBREvent or
	 * GBRVAR as written here.
	 */
	private static final String GBR_EVENT = "GBREvent";
	private static final String GBR_VAR = "GBRVAR";
	private static final String GBR_OPT = "GBROPTIONS";
	private static final String GBR_COMMENT = "GBRCOMMENT";
	private static final String GBR_ASSIGN = "GBRASSIGN";
	private static final String GBR_CRIT = "GBRCRIT";
	private static final String GBR_ENDIF = "GBREndIf";
	private static final String GBR_ELSE = "GBRElse";
	private static final String GBR_ENDWHILE = "GBREndWhile";
	private static final String GBR_SYSFUNC = "GBRSLBF";
	private static final String GBR_FILEIO = "GBRFileIOOp";
	private static final String GBR_BSFN = "GBRBF";
	private static final String GBR_FORM_INTER = "GBRFI";
	private static final String GBR_UBE_INTER = "GBRRI";
	private static final String ERPARAM = "ERPARAM";
	private static final String GBR_PARAM = "GBRParam";
	private static final String GBR_INTERFACE_VAR = "GBRINTERFACEVAR";
	private static final String GBR_INVOKE = "GBRINVOKE";

	/**
	 * Attribute and child names read from rule elements and their DSOBJ children. Each is matched
	 * exactly against getName(), so a renamed attribute in the XML either reaches a throwing
	 * default branch or is silently skipped, depending on which switch reads it.
	 */
	private static final String TEXT = "text";
	private static final String DISABLED = "disabled";
	private static final String SZ_VARIABLE_NAME = "szVariableName";
	private static final String DSOBJ_VARIABLE = "DSOBJVariable";
	private static final String ID_VARIABLE = "idVariable";
	private static final String SZ_DICT = "szDict";
	private static final String W_STYLE = "wStyle";
	private static final String DATA_TYPE = "dataType";
	private static final String SIZE = "size";
	private static final String DW_GBROPT__HTMLPOST = "dwGBROPT_HTMLPOST";
	private static final String DW_GBROPT_REPEAT = "dwGBROPT_REPEAT";
	private static final String B_DISABLE = "bDisable";
	private static final String TYPE_EVDT = "typeEVDT";
	private static final String TEXT_STRING = "textString";
	private static final String LPSQ_CRIT_DESC = "lpszCritDesc";
	private static final String TYPE = "type";
	private static final String E_FUNC_TYPE = "eFuncType";
	private static final String SUMMARY_TEXT = "summary_text";
	private static final String OPERATION = "operation";
	private static final String INDEX_ID = "indexId";
	private static final String N_TYPE = "nType";
	private static final String NAME = "Name";
	private static final String DSOBJ_FILEIO = "DSOBJFileIO";
	private static final String SZFUNC_NAME = "szFuncName";
	private static final String SZ_TMPL_NAME = "szTmplName";
	private static final String VERSION_DESC = "versionDesc";
	private static final String APPLICATION_NAME = "applicationName";
	private static final String TMPL_NAME = "tmplName";
	private static final String FORM_NAME = "formName";
	private static final String REPORT_NAME = "reportName";
	private static final String TO_SECTION_ID = "toSectionID";

	/**
	 * Element names for the operand objects found under ObjTo, ERPARAM, DsObjFrom, DsObjTo and
	 * DSOBJCollection. One name can play different roles by context: DSOBJVariable is a variable
	 * definition under GBRVAR but an operand elsewhere.
	 */
	private static final String DSOBJ_LITERAL = "DSOBJLiteral";
	private static final String DSOBJ_MEMBER = "DSOBJMember";
	private static final String DSOBJ_BS_TABLE_COLUMN = "DSOBJBSTableColumn";
	private static final String DSOBJ_TABLE_COLUMN = "DSOBJTableColumn";
	private static final String DSOBJ_PREV_BS_TABLE_COLUMN = "DSOBJPrevBSTableColumn";
	private static final String DSOBJ_LITERAL_ITEM = "DSOBJLiteralItem";
	private static final String DSOBJ_SYSTEM_VALUE = "DSOBJSystemValue";
	private static final String DSOBJ_SYSTEM_VARIABLE = "DSOBJSystemVariable";
	private static final String DSOBJ_REPORT_VARIABLE = "DSOBJReportVariable";
	private static final String DSOBJ_PREV_REPORT_VARIABLE = "DSOBJPrevReportVariable";
	private static final String DSOBJ_REPORT_CONSTANT = "DSOBJReportConstant";
	private static final String DSOBJ_UNDEFINED = "DSOBJUndefined";
	private static final String DSOBJ_OUTPUT_COLUMN = "DSOBJOutputColumn";
	private static final String DSOBJ_INPUT_COLUMN = "DSOBJInputColumn";
	private static final String DSOBJ_TEXT_VARIABLE = "DSOBJTextVariable";
	private static final String DSOBJ_FORM_CONTROL = "DSOBJFormControl";
	private static final String DSOBJ_GRID_BUFF_COLUMN = "DSOBJGridBuffColumn";
	private static final String DSOBJ_GRID_COLUMN = "DSOBJGridColumn";
	private static final String DSOBJ_QBE_GRID_COLUMN = "DSOBJQBEGridColumn";
	private static final String DSOBJ_CONSTANT = "DSOBJConstant";
	private static final String DSOBJ_COLLECTION = "DSOBJCollection";

	/**
	 * Names used when reading overrides on a system function: the ERDDOverrides element, its flags
	 * attribute, and the attributes that parseDdOverrides copies one by one onto the
	 * SystemFunction.
	 */
	private static final String ER_DD_OVERRIDES = "ERDDOverrides";
	private static final String DD_OVERRIDES = "DdOverrides";
	private static final String FLAGS = "flags";
	private static final String DEFAULT = "szDfltValue";
	private static final String SEARCH_FORM = "szSearchForm";
	private static final String DISP_BSFN = "szDispBhvrFunction";
	private static final String DISP_RULE = "szAS400DispRule";
	private static final String DISP_PARM = "szAS400DispParm";

	private static final String EDIT_BSFN = "szEditBhvrFunction";
	private static final String EDIT_RULE = "szAS400EditRule";
	private static final String EDIT_PARM1 = "szAS400EditParm1";
	private static final String EDIT_PARM2 = "szAS400EditParm2";

	private static final String NN_INDEX = "nNextNumberIndex";
	private static final String NN_SYS = "szNextNumberSystem";
	private static final String ALLOW_BLANK = "bAllowBlank";
	private static final String UPPER_CASE = "bUpperCaseOnly";
	private static final String DISP_DEC = "nDispDecimals";

	/**
	 * Names found inside ERPARAM entries and literal operands; Dbref is the child that carries
	 * szTable and szDict for table column operands.
	 */
	private static final String LITERAL_STRING = "LiteralString";
	private static final String W_COPY_WORD = "wCopyWord";
	private static final String ID_TYPE = "idType";
	private static final String ID_ITEM = "idItem";
	private static final String ID_EDVT = "idEVDT";
	private static final String ID_VALUE = "idValue";
	private static final String SZ_VIEW = "szView";
	private static final String SZ_TABLE = "szTable";
	private static final String DB_REF = "Dbref";
	private static final String ID_SECTION = "idSection";
	private static final String ID_CONSTANT = "idConstant";
	private static final String ID_OBJECT = "idObject";
	private static final String N_TABLE_SEQ = "nTableSeq";
	private static final String N_DATA_ITEM_SEQ = "nDataItemSeq";
	private static final String DSOBJ_LITERAL_LIST = "DSOBJLiteralList";
	private static final String LITERAL_INT = "LiteralInt";
	private static final String LITERAL_VALUE = "literalValue";
	private static final String DSOBJ_LITERAL_RANGE = "DSOBJLiteralRange";
	private static final String ID_GRID = "idGrid";
	private static final String START_VALUE = "startValue";
	private static final String END_VALUE = "endValue";

	/**
	 * Element and attribute names of DSItem entries under a file operation's GBRParam child, read
	 * by parseFileIoDsItem, parseFromColumn and parseToColumn.
	 */
	private static final String DS_ITEM = "DSItem";
	private static final String DSOBJ_TO = "DsObjTo";
	private static final String DSOBJ_FROM = "DsObjFrom";
	private static final String ITEM_ID = "itemId";
	private static final String PAGE = "page";
	private static final String DISPLAY_SEQ = "displaySeq";
	private static final String COPY_WORD = "copyWord";
	private static final String DICTIONARY_ID = "dictionaryId";
	private static final String DATA_ITEM = "dataItem";
	private static final String I_SEQ = "iSeq";
	private static final String DS_PROMPT_ID = "dsPromptId";

	/**
	 * Attributes read only from GBRINTERFACEVAR elements.
	 */
	private static final String SZ_LIB_ID = "szLibID";
	private static final String SZ_I_ID = "szIID";
	private static final String DW_FLAGS = "dwFlags";

	private static final String W_FLAGS = "wFlags";
	/**
	 * Read only from GBRINVOKE elements.
	 */
	private static final String SZ_METHOD_NAME = "szMethodName";

	/**
	 * Child name under call elements that getEventRuleParameters accepts and skips.
	 */
	private static final String VERSION_OBJ = "VersionObj";

	/**
	 * Reads the stream and fills event and the maps in place; nothing is returned. The maps and
	 * the event's rule list must be non-null and writable. Existing entries are kept, because keys
	 * are added only when absent, except in eventVariables, where a repeated id replaces the
	 * value, and in tables, where an existing TableUse is reused.
	 */
	public static void getEventRuleFromXml(InputStream is, SpecEvent event, Map<Long, EventRuleVariableSpec> eventVariables,
			Map<String, DdItem> ddItems, Map<String, String> calledBsfns, Map<String, DstrDesign> calledObjectDstrs,
			Map<String, TableUse> tables) throws Exception {

		Document document = DomFactory.getDOMfromXmlStream(is);
		Element root = document.getRootElement();

		if (root != null) {
			// The root's namespace is reused for every getChild lookup in the helpers. JDOM's
			// getChild(name, ns) matches name and namespace together, whereas the getChildren()
			// loops compare local names only, so a child in another namespace is missed by the
			// former but still seen by the latter.
			Namespace ns = root.getNamespace();

			for (Element eventElement : root.getChildren()) {

				// Each child adds at most one rule, so GBRCRIT, GBRElse, GBREndIf and GBREndWhile
				// entries keep the order written in the XML. Nothing here pairs them or checks
				// that they balance.
				switch (eventElement.getName()) {
				// GBREvent carries nothing read here; it adds no rule and touches no map.
				case GBR_EVENT: {
					break;
				}

				// getVariableFromElement only reads the XML, so form name, object id and event
				// type id come from the event. The variable is keyed by its id, and a second
				// variable with the same id replaces the first.
				case GBR_VAR: {
					EventRuleVariableSpec erVar = getVariableFromElement(eventElement, ns);
					erVar.setFormName(event.getFormName());
					erVar.setObjectId(event.getObjectId());
					erVar.setEventId(event.getEventTypeId());

					eventVariables.put(erVar.getVariableId(), erVar);

					// The alias is added with a null value only when absent, so a DdItem the
					// caller already put there for that alias is kept; the null is a placeholder
					// for the caller to fill.
					if (!ddItems.containsKey(erVar.getAlias())) {
						ddItems.put(erVar.getAlias(), null);
					}

					break;
				}

				// Interface variables share eventVariables and its id space with ordinary ones, so
				// equal ids replace each other. The event's object id overwrites any idObject read
				// from the element, and no event type id is set here, unlike GBRVAR.
				case GBR_INTERFACE_VAR: {
					EventRuleInterfaceVariable ierVar = getInterfaceVariableFromElement(eventElement, ns);
					ierVar.setFormName(event.getFormName());
					ierVar.setObjectId(event.getObjectId());

					eventVariables.put(ierVar.getVariableId(), ierVar);

					if (!ddItems.containsKey(ierVar.getAlias())) {
						ddItems.put(ierVar.getAlias(), null);
					}

					break;
				}

				// Options replace whatever the event held, so with several GBROPTIONS entries the
				// last one wins.
				case GBR_OPT: {
					EventOptions opt = getEventOptionFromElement(eventElement);
					event.setOptions(opt);
					break;
				}

				case GBR_ASSIGN: {
					event.getEventRules().add(getAssignmentFromElement(eventElement));
					break;
				}

				// The function name is registered with an empty string and the template name with
				// null, each only when absent, so values the caller filled earlier survive
				// repeated calls.
				case GBR_BSFN: {
					BusinessFunctionCall bsfn = getBusinessFunctionFromElement(eventElement);
					if (!calledBsfns.containsKey(bsfn.getFunction())) {
						calledBsfns.put(bsfn.getFunction(), "");
					}
					if (!calledObjectDstrs.containsKey(bsfn.getDstrTemplateName())) {
						calledObjectDstrs.put(bsfn.getDstrTemplateName(), null);
					}

					event.getEventRules().add(bsfn);
					break;
				}

				case GBR_COMMENT: {
					event.getEventRules().add(getCommentFromElement(eventElement, ns));
					break;
				}

				case GBR_CRIT: {
					event.getEventRules().add(getLogicControlFromElement(eventElement));
					break;
				}

				case GBR_ENDIF: {
					event.getEventRules().add(getEndIfFromElement(eventElement));
					break;
				}

				case GBR_ELSE: {
					event.getEventRules().add(getElseFromElement(eventElement));
					break;
				}

				case GBR_ENDWHILE: {
					event.getEventRules().add(getEndWhileFromElement(eventElement));
					break;
				}

				// Each table name gets one TableUse, created on first sight and reused for later
				// file operations on the same table, including across calls when the caller passes
				// the same map; every operation is handed to setOperation on that shared entry.
				case GBR_FILEIO: {
					FileIO file = getFileOperationFromElement(eventElement, ns);

					TableUse use = tables.get(file.getName());
					if (use == null) {
						use = new TableUse();
						use.setName(file.getName());
						tables.put(file.getName(), use);
					}
					use.setOperation(file.getOperation());

					event.getEventRules().add(file);
					break;
				}

				// Only the template name is registered for a form interconnect; the form name goes
				// into the rule but into no map.
				case GBR_FORM_INTER: {
					FormInterconnect form = getFormInterconnectFromElement(eventElement);
					event.getEventRules().add(form);

					if (!calledObjectDstrs.containsKey(form.getDstrTemplateName())) {
						calledObjectDstrs.put(form.getDstrTemplateName(), null);
					}

					break;

				}
				// As for forms, only the template name is registered; the report name and section
				// id stay on the rule.
				case GBR_UBE_INTER: {
					ReportInterconnect ube = getUbeInterconnectFromElement(eventElement);
					event.getEventRules().add(ube);

					if (!calledObjectDstrs.containsKey(ube.getDstrTemplateName())) {
						calledObjectDstrs.put(ube.getDstrTemplateName(), null);
					}
					break;

				}
				case GBR_SYSFUNC: {
					event.getEventRules().add(getSystemFunctionFromElement(eventElement, ns));
					break;
				}

				case GBR_INVOKE: {
					event.getEventRules().add(getInvokeFromElement(eventElement));
					break;
				}
				// An unknown element aborts the whole parse, and the spec key in the message
				// identifies which event's XML held it. Rules and map entries added before it
				// remain.
				default: {
					throw new Exception(
							"Unknown event Rule Type: " + eventElement.getName() + " Spec Key: " + event.getEventSpecKey());
				}

				}

			}

		} else {
			// A document without a root is rejected before any map or rule is touched.
			throw new Exception("Invalid XML - XML Root is missing");
		}

	}

	/**
	 * Only szVariableName is read from the GBRVAR element itself; its other attributes are
	 * ignored. Everything else comes from the DSOBJVariable child in the root namespace, where any
	 * attribute outside the five known names throws, and id, style and size must be numeric or
	 * JDOM throws DataConversionException. Alias and data type are trimmed, but the variable name
	 * is not.
	 */
	private static EventRuleVariableSpec getVariableFromElement(Element eventElement, Namespace ns) throws Exception {
		EventRuleVariableSpec erVar = new EventRuleVariableSpec();
		erVar.setVariableName(eventElement.getAttributeValue(SZ_VARIABLE_NAME));

		Element objVariable = eventElement.getChild(DSOBJ_VARIABLE, ns);

		if (objVariable != null) {
			for (Attribute attr : objVariable.getAttributes()) {
				switch (attr.getName()) {
				case ID_VARIABLE: {
					erVar.setVariableId(attr.getLongValue());
					break;
				}

				case SZ_DICT: {
					erVar.setAlias(attr.getValue().trim());
					break;
				}

				case W_STYLE: {
					erVar.setScope(attr.getIntValue());
					break;
				}

				case DATA_TYPE: {
					erVar.setDataType(attr.getValue().trim());
					break;
				}

				case SIZE: {
					erVar.setSize(attr.getIntValue());
					break;
				}

				default: {
					throw new Exception("Variable definition has undefined attribute " + attr.getName());
				}
				}
			}
		} else {
			throw new Exception("Variable definition missing DSOBJVariable data.");
		}

		return erVar;
	}

	/**
	 * Unlike getVariableFromElement, the element's own attributes go through a switch without a
	 * default, so unknown ones are skipped rather than rejected. The DSOBJVariable child is
	 * handled as it is there and must exist.
	 */
	private static EventRuleInterfaceVariable getInterfaceVariableFromElement(Element eventElement, Namespace ns)
			throws Exception {
		EventRuleInterfaceVariable erVar = new EventRuleInterfaceVariable();
		for (Attribute at : eventElement.getAttributes()) {
			switch (at.getName()) {
			case SZ_VARIABLE_NAME:
				erVar.setVariableName(at.getValue());
				break;

			case SZ_LIB_ID:
				erVar.setSzLibId(at.getValue());
				break;

			case SZ_I_ID:
				erVar.setSzIId(at.getValue());
				break;

			case ID_OBJECT:
				erVar.setObjectId(at.getLongValue());
				break;

			case DW_FLAGS:
				erVar.setFlags(at.getIntValue());
				break;
			}
		}

		Element objVariable = eventElement.getChild(DSOBJ_VARIABLE, ns);

		if (objVariable != null) {
			for (Attribute attr : objVariable.getAttributes()) {
				switch (attr.getName()) {
				case ID_VARIABLE: {
					erVar.setVariableId(attr.getLongValue());
					break;
				}

				case SZ_DICT: {
					erVar.setAlias(attr.getValue().trim());
					break;
				}

				case W_STYLE: {
					erVar.setScope(attr.getIntValue());
					break;
				}

				case DATA_TYPE: {
					erVar.setDataType(attr.getValue().trim());
					break;
				}

				case SIZE: {
					erVar.setSize(attr.getIntValue());
					break;
				}

				default: {
					throw new Exception("Interface Variable definition has undefined attribute " + attr.getName());
				}
				}
			}
		} else {
			throw new Exception("Inteface Variable definition missing DSOBJVariable data.");
		}

		return erVar;
	}

	/**
	 * Every attribute must be one of the three option names and hold a value JDOM's
	 * getBooleanValue accepts, such as true, false, 1 or 0; anything else throws. Options not
	 * present keep the EventOptions defaults.
	 */
	private static EventOptions getEventOptionFromElement(Element eventElement) throws Exception {
		EventOptions opt = new EventOptions();
		for (Attribute attr : eventElement.getAttributes()) {
			switch (attr.getName()) {
			case B_DISABLE: {
				opt.setDisable(attr.getBooleanValue());
				break;
			}

			case DW_GBROPT__HTMLPOST: {
				opt.setHtmlPost(attr.getBooleanValue());
				break;
			}

			case DW_GBROPT_REPEAT: {
				opt.setRepeat(attr.getBooleanValue());
				break;
			}

			default: {
				throw new Exception("Option definition has undefined attribute " + attr.getName());
			}
			}
		}
		return opt;

	}

	/**
	 * Builds an Assign whose text holds the whole assignment as a string. When the stored text
	 * already contains an equals sign it is used as is; otherwise a left-hand side is rebuilt from
	 * the ObjTo child and put in front.
	 */
	private static Assign getAssignmentFromElement(Element eventElement) throws Exception {
		Assign er = new Assign();
		// replace rewrites entity text left in the textString value, as for condition text. The
		// attribute must be present: getAttributeValue returns null when it is missing, and
		// replace then fails.
		String text = replace(eventElement.getAttributeValue(TEXT_STRING)).trim();

		// Worked case: textString "10" with ObjTo holding DSOBJFormControl idObject="23" gives
		// "FC(23) = 10". Each ObjTo operand prefixes the current text, so with two operands the
		// later one ends up leftmost. Children not named ObjTo are ignored.
		if (!text.contains("=")) {

			for (Element child : eventElement.getChildren()) {
				if (child.getName().equals("ObjTo")) {
					for (Element obj : child.getChildren()) {
						switch (obj.getName()) {
						case DSOBJ_FORM_CONTROL: {
							text = "FC(" + obj.getAttributeValue(ID_OBJECT) + ") = " + text;
							break;
						}

						// Example: szTmplName="T1" and idItem="4" give "PO T1(4) = " followed by
						// the right side.
						case DSOBJ_MEMBER: {
							text = "PO " + obj.getAttributeValue(SZ_TMPL_NAME) + "(" + obj.getAttributeValue(ID_ITEM)
									+ ") = " + text;
							break;
						}

						// The two-letter prefixes are added here by the caller, while
						// parseVariableAssignElement returns its own "VA" form and
						// parseTableColumnAssignElement output gets no prefix at all, as in
						// "3:T1:A1 = 10".
						case DSOBJ_BS_TABLE_COLUMN: {
							text = "BC " + parseBsvwTableColumnAssignElement(obj) + " = " + text;
							break;
						}

						case DSOBJ_TABLE_COLUMN: {
							text = parseTableColumnAssignElement(obj) + " = " + text;
							break;
						}

						case DSOBJ_REPORT_VARIABLE: {
							text = "RV " + parseReportVariableAssignElement(obj) + " = " + text;
							break;
						}

						case DSOBJ_VARIABLE: {
							text = parseVariableAssignElement(obj) + " = " + text;
							break;
						}

						case DSOBJ_INPUT_COLUMN: {
							text = "IC " + parseDbColumnAssignElement(obj) + " = " + text;
							break;
						}

						case DSOBJ_OUTPUT_COLUMN: {
							text = "OC " + parseDbColumnAssignElement(obj) + " = " + text;
							break;
						}

						case DSOBJ_PREV_BS_TABLE_COLUMN: {
							text = "PC " + parseBsvwTableColumnAssignElement(obj) + " = " + text;
							break;
						}

						case DSOBJ_PREV_REPORT_VARIABLE: {
							text = "PV " + parseReportVariableAssignElement(obj) + " = " + text;
							break;
						}

						// Text variables carry only idObject; idObject="7" gives "TV (7) = 10",
						// with a space before the bracket, unlike FC.
						case DSOBJ_TEXT_VARIABLE: {
							text = "TV (" + obj.getAttributeValue(ID_OBJECT) + ") = " + text;
							break;
						}

						case DSOBJ_GRID_COLUMN: {
							text = "GC " + parseGridColumnAssignElement(obj) + " = " + text;
							break;
						}

						case DSOBJ_GRID_BUFF_COLUMN: {
							text = "GB " + parseGridColumnAssignElement(obj) + " = " + text;
							break;
						}

						case DSOBJ_QBE_GRID_COLUMN: {
							text = "QC " + parseGridColumnAssignElement(obj) + " = " + text;
							break;
						}

						// An unknown operand replaces text with its name followed by each
						// attribute as [name:value], for example "DSOBJX[idObject:5]", and throws
						// that as the message, so the Assign is never returned.
						default: {
							text = obj.getName();
							for (Attribute att : obj.getAttributes()) {

								text = text + "[" + att.getName() + ":" + att.getValue() + "]";
							}
							throw new Exception(text);
						}
						}
					}
				}
			}
		}
		er.setText(text);
		// typeEVDT must be present, because trim is called on the value directly.
		er.setType(eventElement.getAttributeValue(TYPE_EVDT).trim());
		// disabled is optional: when absent, the Assign keeps its default, and a value that is not
		// a boolean throws.
		Attribute attr = eventElement.getAttribute(DISABLED);
		if (attr != null) {
			er.setDisabled(attr.getBooleanValue());
		}
		return er;
	}

	/**
	 * szFuncName and szTmplName must both be present, since they are trimmed directly; the trimmed
	 * values are the keys getEventRuleFromXml registers.
	 */
	private static BusinessFunctionCall getBusinessFunctionFromElement(Element eventElement) throws Exception {
		BusinessFunctionCall er = new BusinessFunctionCall();
		er.setFunction(eventElement.getAttributeValue(SZFUNC_NAME).trim());
		er.setDstrTemplateName(eventElement.getAttributeValue(SZ_TMPL_NAME).trim());
		Attribute attr = eventElement.getAttribute(DISABLED);
		if (attr != null) {
			er.setDisabled(attr.getBooleanValue());
		}

		// Parameters are added to the map the rule itself owns, keyed by each ERPARAM's idItem.
		getEventRuleParameters(er.getParameters(), eventElement);
		return er;
	}

	/**
	 * The text child is looked up in the root namespace, and without it the comment text is "// ".
	 * Of the element's attributes, only disabled is read.
	 */
	private static Comment getCommentFromElement(Element eventElement, Namespace ns) throws Exception {
		Comment er = new Comment();
		Element textElement = eventElement.getChild(TEXT, ns);
		if (textElement != null) {
			er.setText(textElement.getText().trim());
		} else {
			er.setText("// ");
		}

		Attribute attr = eventElement.getAttribute(DISABLED);
		if (attr != null) {
			er.setDisabled(attr.getBooleanValue());
		}
		return er;
	}

	/**
	 * Attributes outside the three names are skipped. The criteria text goes through replace, so
	 * entity text such as &lt; comes out as <; without lpszCritDesc the text keeps the
	 * LogicControl default.
	 */
	private static LogicControl getLogicControlFromElement(Element eventElement) throws Exception {
		LogicControl er = new LogicControl();
		for (Attribute attr : eventElement.getAttributes()) {
			switch (attr.getName()) {
			case LPSQ_CRIT_DESC: {
				er.setText(replace(attr.getValue()).trim());
				break;
			}

			case TYPE: {
				er.setType(attr.getValue().trim());
				break;
			}
			case DISABLED: {
				er.setDisabled(attr.getBooleanValue());
				break;
			}
			}
		}
		return er;
	}

	/**
	 * Only these three entity forms are rewritten; others such as &gt; stay as written. &amp; is
	 * handled last, so a doubly escaped "&amp;lt;" becomes "&lt;" rather than "<". replaceAll
	 * takes a regular expression, but these patterns hold no special characters, so they match
	 * literally. A null argument throws.
	 */
	private static String replace(String text) {
		text = text.replaceAll("&quot;", "\"");
		text = text.replaceAll("&lt;", "<");
		text = text.replaceAll("&amp;", "&");
		return text;

	}

	/**
	 * Element attributes outside operation, indexId and disabled are ignored, while children are
	 * checked strictly: only DSOBJFileIO and GBRParam are accepted.
	 */
	private static FileIO getFileOperationFromElement(Element eventElement, Namespace ns) throws Exception {
		FileIO er = new FileIO();
		for (Attribute attr : eventElement.getAttributes()) {
			switch (attr.getName()) {
			case OPERATION: {
				er.setOperation(attr.getValue().trim());
				break;
			}

			case INDEX_ID: {
				er.setIndexId(attr.getIntValue());
				break;
			}

			case DISABLED: {
				er.setDisabled(attr.getBooleanValue());
				break;
			}
			}
		}

		for (Element textElement : eventElement.getChildren()) {
			switch (textElement.getName()) {
			// Supplies the name that getEventRuleFromXml keys tables by; an attribute other than
			// Name or nType throws.
			case DSOBJ_FILEIO: {
				for (Attribute attr : textElement.getAttributes()) {
					switch (attr.getName()) {
					case NAME: {
						er.setName(attr.getValue().trim());
						break;
					}

					case N_TYPE: {
						er.setType(attr.getValue().trim());
						break;
					}

					default: {
						throw new Exception("File Operation has no File Object Data.");
					}
					}
				}
				break;
			}

			// Each DSItem becomes one FileIoParameter appended in document order; any other child
			// of GBRParam throws.
			case GBR_PARAM: {
				for (Element dsItem : textElement.getChildren()) {
					switch (dsItem.getName()) {
					case DS_ITEM: {
						er.getTableColumnOperations().add(parseFileIoDsItem(dsItem));

						break;
					}
					default: {
						throw new Exception(
								"File Operation " + textElement.getName() + " has unknown item " + dsItem.getName());
					}
					}
				}
				break;
			}
			default: {
				throw new Exception("Unknown File Operation element " + textElement.getName());
			}
			}
		}

		return er;
	}

	/**
	 * Version and template name go through replace, while the other values are only trimmed;
	 * unknown attributes are skipped. The template name set here is the key getEventRuleFromXml
	 * registers in calledObjectDstrs.
	 */
	private static FormInterconnect getFormInterconnectFromElement(Element eventElement) throws Exception {
		FormInterconnect er = new FormInterconnect();

		for (Attribute attr : eventElement.getAttributes()) {
			switch (attr.getName()) {
			case VERSION_DESC: {
				er.setVersion(replace(attr.getValue()).trim());
				break;
			}
			case APPLICATION_NAME: {
				er.setApplicationName(attr.getValue().trim());
				break;
			}
			case TMPL_NAME: {
				er.setDstrTemplateName(replace(attr.getValue()).trim());
				break;
			}
			case FORM_NAME: {
				er.setFormName(attr.getValue().trim());
				break;
			}
			case DISABLED: {
				er.setDisabled(attr.getBooleanValue());
				break;
			}
			}
		}

		getEventRuleParameters(er.getParameters(), eventElement);
		return er;
	}

	/**
	 * Mirrors getFormInterconnectFromElement, with reportName in place of formName and toSectionID
	 * read as a long.
	 */
	private static ReportInterconnect getUbeInterconnectFromElement(Element eventElement) throws Exception {
		ReportInterconnect er = new ReportInterconnect();

		for (Attribute attr : eventElement.getAttributes()) {
			switch (attr.getName()) {
			case VERSION_DESC: {
				er.setVersion(replace(attr.getValue()).trim());
				break;
			}
			case REPORT_NAME: {
				er.setReportName(attr.getValue().trim());
				break;
			}
			case TMPL_NAME: {
				er.setDstrTemplateName(replace(attr.getValue()).trim());
				break;
			}
			case TO_SECTION_ID: {
				er.setSectionId(attr.getLongValue());
				break;
			}
			case DISABLED: {
				er.setDisabled(attr.getBooleanValue());
				break;
			}
			}
		}

		getEventRuleParameters(er.getParameters(), eventElement);
		return er;
	}

	/**
	 * Attributes are applied before the override check, so any state they set is visible to
	 * isDdOverride; unknown attributes are skipped.
	 */
	private static SystemFunction getSystemFunctionFromElement(Element eventElement, Namespace ns) throws Exception {

		SystemFunction er = new SystemFunction();

		for (Attribute attr : eventElement.getAttributes()) {
			switch (attr.getName()) {
			case SUMMARY_TEXT: {
				er.setText(attr.getValue().trim());
				break;
			}
			case E_FUNC_TYPE: {
				er.setFunctionTypeId(attr.getIntValue());
				break;
			}
			case DISABLED: {
				er.setDisabled(attr.getBooleanValue());
				break;
			}
			}
		}

		// The DSOBJCollection child is read only when isDdOverride is true. It and its grid, form
		// control and literal children are optional, and children with other names are skipped.
		if (er.isDdOverride()) {
			Element dsobjCollection = eventElement.getChild(DSOBJ_COLLECTION, ns);
			if (dsobjCollection != null) {
				for (Element child : dsobjCollection.getChildren()) {
					switch (child.getName()) {

					// Grid column attributes are strict: anything but szView, idObject or idGrid
					// throws, with the function text in the message.
					case DSOBJ_GRID_COLUMN: {
						for (Attribute pAtt : child.getAttributes()) {
							switch (pAtt.getName()) {
							case SZ_VIEW: {
								er.setGridView(pAtt.getValue());
								break;
							}

							case ID_OBJECT: {
								er.setGridControlId(pAtt.getLongValue());
								break;
							}

							case ID_GRID: {
								er.setGridId(pAtt.getLongValue());
								break;
							}

							default: {
								throw new Exception("Undefined Grid Column Element System Function " + er.getText()
										+ child.getName() + " attribute " + pAtt.getName());
							}
							}
						}

						break;
					}

					// idObject is optional here, unlike the grid column attributes above.
					case DSOBJ_FORM_CONTROL: {
						Attribute attr = child.getAttribute(ID_OBJECT);
						if (attr != null) {
							er.setFormControlId(attr.getLongValue());
						}
						break;
					}

					// Overrides sit two levels down, from DSOBJLiteral to DSOBJLiteralItem to
					// ERDDOverrides, all looked up in the root namespace; a missing level leaves
					// the overrides unset. The flags value, when present, must be an integer.
					case DSOBJ_LITERAL: {
						Element literalItem = child.getChild(DSOBJ_LITERAL_ITEM, ns);
						if (literalItem != null) {
							Element ddOverElement = literalItem.getChild(ER_DD_OVERRIDES, ns);
							if (ddOverElement != null) {
								Attribute att = ddOverElement.getAttribute(FLAGS);
								if (att != null) {
									er.setDisabledOverrides(att.getIntValue());
								}

								// Every child's attributes are copied, whatever the child's name;
								// with several children, a later value for the same attribute
								// replaces an earlier one.
								for (Element ddSub : ddOverElement.getChildren()) {

									parseDdOverrides(ddSub, er);

								}
							}
						}
						break;
					}
					}

				}

			}
		}

		return er;
	}

	/**
	 * Only szMethodName is read from the element, and other attributes are skipped. The method
	 * name and data type are stored untrimmed.
	 */
	private static Invoke getInvokeFromElement(Element eventElement) throws Exception {
		Invoke er = new Invoke();

		for (Attribute attr : eventElement.getAttributes()) {
			switch (attr.getName()) {
			case SZ_METHOD_NAME: {
				er.setMethodName(attr.getValue());
				break;
			}

			}
		}

		// DSOBJVariable children are matched by name in any namespace; with several, later ids and
		// data types replace earlier ones. Other children and attributes are ignored.
		for (Element objVariable : eventElement.getChildren()) {
			if (objVariable.getName().equals(DSOBJ_VARIABLE)) {
				for (Attribute attr : objVariable.getAttributes()) {
					switch (attr.getName()) {
					case ID_VARIABLE: {
						er.setVariableId(attr.getLongValue());
						break;
					}

					case DATA_TYPE: {
						er.setDataType(attr.getValue());
						break;
					}

					}
				}
			}
		}

		return er;
	}

	/**
	 * EndIf, Else and EndWhile carry no data beyond the optional disabled flag.
	 */
	private static EndIf getEndIfFromElement(Element eventElement) throws Exception {
		EndIf er = new EndIf();
		Attribute attr = eventElement.getAttribute(DISABLED);
		if (attr != null) {
			er.setDisabled(attr.getBooleanValue());
		}
		return er;
	}

	private static Else getElseFromElement(Element eventElement) throws Exception {
		Else er = new Else();
		Attribute attr = eventElement.getAttribute(DISABLED);
		if (attr != null) {
			er.setDisabled(attr.getBooleanValue());
		}
		return er;
	}

	private static EndWhile getEndWhileFromElement(Element eventElement) throws Exception {
		EndWhile er = new EndWhile();
		Attribute attr = eventElement.getAttribute(DISABLED);
		if (attr != null) {
			er.setDisabled(attr.getBooleanValue());
		}
		return er;
	}

	/**
	 * Any attribute except szView throws. Each Dbref child must carry both szTable and szDict, and
	 * with several the last one's table and alias stay. Children with other names are ignored.
	 */
	private static void parseBsvwTableColumnParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case SZ_VIEW: {
				parameter.setBusinessView(pAtt.getValue());
				break;
			}

			default: {
				throw new Exception("Undefined Business Function Element " + parameterElement.getName() + " attribute "
						+ pAtt.getName());
			}
			}
		}

		for (Element dbRef : parameterElement.getChildren()) {
			if (dbRef.getName().equals(DB_REF)) {
				String table = dbRef.getAttributeValue(SZ_TABLE);
				String alias = dbRef.getAttributeValue(SZ_DICT);
				if (table != null && alias != null) {
					parameter.setTable(table);
					parameter.setAlias(alias);
				} else {
					throw new Exception("Invalid Element " + parameterElement.getName()
							+ " BSNF Parameter - table and/or alias atribute(s) missing from dbRef");
				}
			}
		}
	}

	/**
	 * Builds view:table:alias text for an assignment. Example: szView="V1" and Dbref szTable="T1"
	 * szDict="A1" give "V1:T1:A1". A second Dbref appends again, giving "V1:T1:A1:T2:A2", because
	 * the string keeps growing where the parameter version overwrites.
	 */
	private static String parseBsvwTableColumnAssignElement(Element parameterElement) throws Exception {
		String assign = "";

		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case SZ_VIEW: {
				assign = pAtt.getValue();
				break;
			}

			default: {
				throw new Exception("Undefined Business Function Element " + parameterElement.getName() + " attribute "
						+ pAtt.getName());
			}
			}
		}

		for (Element dbRef : parameterElement.getChildren()) {
			if (dbRef.getName().equals(DB_REF)) {
				String table = dbRef.getAttributeValue(SZ_TABLE);
				String alias = dbRef.getAttributeValue(SZ_DICT);
				if (table != null && alias != null) {
					assign = assign + ":" + table + ":" + alias;
				} else {
					throw new Exception("Invalid Element " + parameterElement.getName()
							+ " BSNF Parameter - table and/or alias atribute(s) missing from dbRef");
				}
			}
		}

		return assign;
	}

	/**
	 * Same as parseBsvwTableColumnParameterElement, but the only allowed attribute is iSeq, stored
	 * as the table sequence.
	 */
	private static void parseTableColumnParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case I_SEQ: {
				parameter.setTableSequence(pAtt.getIntValue());
				break;
			}

			default: {
				throw new Exception("Undefined Business Function Element " + parameterElement.getName() + " attribute "
						+ pAtt.getName());
			}
			}
		}

		// Dbref handling matches the business view parser: both names are required and the last
		// Dbref is kept.
		for (Element dbRef : parameterElement.getChildren()) {
			if (dbRef.getName().equals(DB_REF)) {
				String table = dbRef.getAttributeValue(SZ_TABLE);
				String alias = dbRef.getAttributeValue(SZ_DICT);
				if (table != null && alias != null) {
					parameter.setTable(table);
					parameter.setAlias(alias);
				} else {
					throw new Exception("Invalid Element " + parameterElement.getName()
							+ " BSNF Parameter - table and/or alias atribute(s) missing from dbRef");
				}
			}
		}
	}

	/**
	 * Example: iSeq="3" with Dbref T1 and A1 gives "3:T1:A1"; without iSeq the text starts with
	 * the colon, as in ":T1:A1". The number is parsed and reprinted, so "03" comes out as "3".
	 */
	private static String parseTableColumnAssignElement(Element parameterElement) throws Exception {
		String assign = "";

		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case I_SEQ: {
				assign = Integer.toString(pAtt.getIntValue());
				break;
			}

			default: {
				throw new Exception("Undefined Business Function Element " + parameterElement.getName() + " attribute "
						+ pAtt.getName());
			}
			}
		}

		for (Element dbRef : parameterElement.getChildren()) {
			if (dbRef.getName().equals(DB_REF)) {
				String table = dbRef.getAttributeValue(SZ_TABLE);
				String alias = dbRef.getAttributeValue(SZ_DICT);
				if (table != null && alias != null) {
					assign = assign + ":" + table + ":" + alias;
				} else {
					throw new Exception("Invalid Element " + parameterElement.getName()
							+ " BSNF Parameter - table and/or alias atribute(s) missing from dbRef");
				}
			}
		}

		return assign;
	}

	/**
	 * Every child of DSOBJLiteral writes the literal value, so with several children the last one
	 * wins, and a child of another kind throws. Values are stored untrimmed and without entity
	 * rewriting.
	 */
	private static void parseLiteralParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {

		for (Element literalItem : parameterElement.getChildren()) {

			switch (literalItem.getName()) {
			// idEVDT gives the literal type, null when absent. LiteralString and LiteralInt are
			// stored the same way, as raw text.
			case DSOBJ_LITERAL_ITEM: {
				parameter.setLiteralType(literalItem.getAttributeValue(ID_EDVT));
				for (Element literalValue : literalItem.getChildren()) {
					if (literalValue.getName().equals(LITERAL_STRING)) {
						parameter.setLiteralValue(literalValue.getText());
					} else if (literalValue.getName().equals(LITERAL_INT)) {
						parameter.setLiteralValue(literalValue.getText());
					} else {
						throw new Exception(
								"Unknown Element " + literalItem.getName() + " BSNF Parameter " + literalValue.getName());
					}
				}
				break;
			}

			// Values are joined with commas, so A, B and C give "A,B,C". An empty value adds
			// nothing while nothing has been collected yet, so "" then B gives "B", but A then ""
			// gives "A,".
			case DSOBJ_LITERAL_LIST: {
				String values = "";
				for (Element listValue : literalItem.getChildren()) {
					if (listValue.getName().equals(LITERAL_VALUE)) {
						if (!values.isEmpty()) {
							values = values + ",";
						}

						values = values + listValue.getText();
					} else {
						throw new Exception(
								"Unknown Element " + listValue.getName() + " BSNF Parameter value " + listValue.getName());
					}
				}
				parameter.setLiteralValue(values);
				break;
			}

			// Produces "start to end", so 1 and 9 give "1 to 9"; a missing bound leaves its side
			// empty, as in " to 9". Any child besides startValue and endValue throws.
			case DSOBJ_LITERAL_RANGE: {
				String start = "";
				String end = "";

				for (Element listValue : literalItem.getChildren()) {
					switch (listValue.getName()) {
					case START_VALUE: {
						start = listValue.getText();
						break;
					}

					case END_VALUE: {
						end = listValue.getText();
						break;
					}
					default: {
						throw new Exception(
								"Unknown Element " + listValue.getName() + " BSNF Parameter value " + listValue.getName());
					}

					}
				}

				parameter.setLiteralValue(start + " to " + end);
				break;
			}
			default:
				throw new Exception("Unknown Literal BSNF Parameter value " + literalItem.getName());
			}
		}
	}

	/**
	 * The template name and idItem, stored as the object id, are the only allowed attributes.
	 */
	private static void parseMemberParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case SZ_TMPL_NAME: {
				parameter.setTemplateName(pAtt.getValue());
				break;
			}

			case ID_ITEM: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			default: {
				throw new Exception("Undefined Business Function PO Memmber attribute " + pAtt.getName());
			}
			}
		}
	}

	/**
	 * Accepts the same five attributes as a variable definition but stores the alias and data type
	 * untrimmed, with the data type as the object type.
	 */
	private static void parseVariableParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case ID_VARIABLE: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			case SZ_DICT: {
				parameter.setAlias(pAtt.getValue());
				break;
			}

			case W_STYLE: {
				parameter.setStyle(pAtt.getIntValue());
				break;
			}

			case DATA_TYPE: {
				parameter.setObjectType(pAtt.getValue());
				break;
			}

			case SIZE: {
				parameter.setSize(pAtt.getIntValue());
				break;
			}

			default: {
				throw new Exception("Undefined Variable attribute " + pAtt.getName());
			}
			}
		}
	}

	/**
	 * Only idVariable is read and other attributes are ignored, unlike the strict parameter
	 * version. idVariable="42" gives "VA (42)", and without it the result is "VA ()"; the caller
	 * adds no prefix, since this text carries its own.
	 */
	private static String parseVariableAssignElement(Element parameterElement) throws Exception {
		String id = "";
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case ID_VARIABLE: {
				id = Long.toString(pAtt.getLongValue());
				break;
			}

			}
		}

		return "VA (" + id + ")";

	}

	/**
	 * idVariable becomes the object id and idSection the section id. Used for both current and
	 * previous report variables, which differ only in the parameter type the caller sets.
	 */
	private static void parseReportVariableParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case ID_VARIABLE: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			case ID_SECTION: {
				parameter.setSectionId(pAtt.getLongValue());
				break;
			}

			default: {
				throw new Exception("Undefined Report Variable Element " + parameterElement.getName() + " attribute "
						+ pAtt.getName());
			}
			}
		}
	}

	/**
	 * Example: idSection="7" and idVariable="12" give "Sec ID:7 (12)", which the caller prefixes
	 * with RV or PV. Numbers are reparsed, so "007" comes out as "7".
	 */
	private static String parseReportVariableAssignElement(Element parameterElement) throws Exception {
		String obj = "";
		String sec = "";
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case ID_VARIABLE: {
				obj = Long.toString(pAtt.getLongValue());
				break;
			}

			case ID_SECTION: {
				sec = Long.toString(pAtt.getLongValue());
				break;
			}

			default: {
				throw new Exception("Undefined Report Variable Element " + parameterElement.getName() + " attribute "
						+ pAtt.getName());
			}
			}
		}

		return "Sec ID:" + sec + " (" + obj + ")";

	}

	/**
	 * idValue becomes the object id and idEVDT the object type; any other attribute throws.
	 */
	private static void parseSystemValueParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case ID_VALUE: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			case ID_EDVT: {
				parameter.setObjectType(pAtt.getValue());
				break;
			}

			default: {
				throw new Exception(
						"Undefined System Value Element " + parameterElement.getName() + " attribute " + pAtt.getName());
			}
			}
		}
	}

	/**
	 * Same shape as the system value parser, but the id comes from idVariable.
	 */
	private static void parseSystemVariableParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case ID_VARIABLE: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			case ID_EDVT: {
				parameter.setObjectType(pAtt.getValue());
				break;
			}

			default: {
				throw new Exception("Undefined System Variable Element " + parameterElement.getName() + " attribute "
						+ pAtt.getName());
			}
			}
		}
	}

	/**
	 * idVariable and idConstant both write the object id, so if an element carries both, the one
	 * later in attribute order wins.
	 */
	private static void parseSystemConstantParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case ID_VARIABLE: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			// The constant id is stored as the object id, leaving the item id read from idItem on
			// ERPARAM in step with the map key.
			case ID_CONSTANT: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			case ID_EDVT: {
				parameter.setObjectType(pAtt.getValue());
				break;
			}

			default: {
				throw new Exception(
						"Undefined Constant Element " + parameterElement.getName() + " attribute " + pAtt.getName());
			}
			}
		}
	}

	/**
	 * idSection becomes the section id and idConstant the object id.
	 */
	private static void parseReportConstantParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case ID_SECTION: {
				parameter.setSectionId(pAtt.getLongValue());
				break;
			}

			case ID_CONSTANT: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			default: {
				throw new Exception("Undefined Report Constant Element " + parameterElement.getName() + " attribute "
						+ pAtt.getName());
			}
			}
		}
	}

	/**
	 * A text variable operand has just idObject, stored as the object id.
	 */
	private static void parseTextVariableParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case ID_OBJECT: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			default: {
				throw new Exception(
						"Undefined Text Variable Element " + parameterElement.getName() + " attribute " + pAtt.getName());
			}
			}
		}
	}

	/**
	 * Shared by input and output columns, which the caller tells apart only by the parameter type
	 * it sets, 12 or 10.
	 */
	private static void parseDbColumnParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case N_TABLE_SEQ: {
				parameter.setTableSequence(pAtt.getIntValue());
				break;
			}

			case N_DATA_ITEM_SEQ: {
				parameter.setDataItemSequence(pAtt.getIntValue());
				break;
			}

			default: {
				throw new Exception(
						"Undefined DB Column Element " + parameterElement.getName() + " attribute " + pAtt.getName());
			}
			}
		}
	}

	/**
	 * Example: nTableSeq="2" and nDataItemSeq="5" give "2:5", which the caller prefixes with IC or
	 * OC. A missing value leaves its side empty, as in ":5".
	 */
	private static String parseDbColumnAssignElement(Element parameterElement) throws Exception {
		String table = "";
		String seq = "";

		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case N_TABLE_SEQ: {
				table = Integer.toString(pAtt.getIntValue());
				break;
			}

			case N_DATA_ITEM_SEQ: {
				seq = Integer.toString(pAtt.getIntValue());
				break;
			}

			default: {
				throw new Exception(
						"Undefined DB Column Element " + parameterElement.getName() + " attribute " + pAtt.getName());
			}
			}
		}

		return table + ":" + seq;
	}

	/**
	 * Shared by DSOBJGridColumn, DSOBJGridBuffColumn and DSOBJQBEGridColumn, which are told apart
	 * only by the parameter type the caller sets.
	 */
	private static void parseGridColumnParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case SZ_VIEW: {
				parameter.setBusinessView(pAtt.getValue());
				break;
			}

			case ID_OBJECT: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			case ID_GRID: {
				parameter.setGridId(pAtt.getLongValue());
				break;
			}

			default: {
				throw new Exception(
						"Undefined Grid Column Element " + parameterElement.getName() + " attribute " + pAtt.getName());
			}
			}
		}
	}

	/**
	 * The output puts the grid id before the object id, as view:grid(object): szView="V1",
	 * idGrid="3" and idObject="20" give "V1:3(20)", and the caller adds GC, GB or QC.
	 */
	private static String parseGridColumnAssignElement(Element parameterElement) throws Exception {
		String b = "";
		String o = "";
		String g = "";

		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {
			case SZ_VIEW: {
				b = pAtt.getValue();
				break;
			}

			case ID_OBJECT: {
				o = Long.toString(pAtt.getLongValue());
				break;
			}

			case ID_GRID: {
				g = Long.toString(pAtt.getLongValue());
				break;
			}

			default: {
				throw new Exception(
						"Undefined Grid Column Element " + parameterElement.getName() + " attribute " + pAtt.getName());
			}
			}
		}

		return b + ":" + g + "(" + o + ")";

	}

	/**
	 * Only idObject is allowed.
	 */
	private static void parseFormControlParameterElement(EventRuleParameter parameter, Element parameterElement)
			throws Exception {
		for (Attribute pAtt : parameterElement.getAttributes()) {
			switch (pAtt.getName()) {

			case ID_OBJECT: {
				parameter.setObjectId(pAtt.getLongValue());
				break;
			}

			default: {
				throw new Exception(
						"Undefined Form Control Element " + parameterElement.getName() + " attribute " + pAtt.getName());
			}
			}
		}
	}

	/**
	 * itemId, displaySeq, dictionaryId and dsPromptId are accepted but not stored; listing them
	 * keeps them away from the default branch, which throws. copyWord is stored as the operation
	 * and dataItem as the from data item.
	 */
	private static FileIoParameter parseFileIoDsItem(Element dsItem) throws Exception {

		FileIoParameter fip = new FileIoParameter();

		for (Attribute attr : dsItem.getAttributes()) {
			switch (attr.getName()) {
			case ITEM_ID:
				break;
			case PAGE:
				fip.setPage(attr.getIntValue());
				break;
			case DISPLAY_SEQ:
				break;

			case COPY_WORD: {
				fip.setOperation(attr.getValue());
				break;
			}

			case DICTIONARY_ID:
				break;
			case DATA_ITEM:
				fip.setFromDataItem(attr.getValue());
				break;
			case DS_PROMPT_ID:
				break;
			default: {
				throw new Exception("File IO Parameter " + dsItem.getName() + " has unknown attributes " + attr.getName());
			}
			}
		}

		// DsObjFrom and DsObjTo fill the two sides of the same FileIoParameter; either may be
		// absent, and any other child throws.
		for (Element item : dsItem.getChildren()) {
			switch (item.getName()) {
			case DSOBJ_FROM: {
				parseFromColumn(item, fip);
				break;
			}
			case DSOBJ_TO:
				parseToColumn(item, fip);
				break;
			default: {
				throw new Exception("File IO Parameter " + dsItem.getName() + " has unknown elements " + item.getName());
			}
			}
		}

		return fip;
	}

	/**
	 * Every child sets the to type, so with several children the last one's type stands, while
	 * values set by earlier children remain.
	 */
	private static void parseToColumn(Element item, FileIoParameter fip) throws Exception {
		for (Element toCol : item.getChildren()) {

			switch (toCol.getName()) {
			// Table column target: iSeq is the only attribute allowed, and Dbref children supply
			// the table, the alias and idInstance; other names throw.
			case DSOBJ_TABLE_COLUMN: {
				fip.setToType("TABLE COLUMN");
				for (Attribute at : toCol.getAttributes()) {
					switch (at.getName()) {
					case I_SEQ: {
						fip.setToSequence(at.getIntValue());
						break;
					}
					default: {
						throw new Exception("File IO TO Column " + toCol.getName() + " has unknown attribute " + at.getName());

					}
					}
				}

				for (Element dbRef : toCol.getChildren()) {

					switch (dbRef.getName()) {
					case DB_REF: {
						for (Attribute at : dbRef.getAttributes()) {
							switch (at.getName()) {
							case SZ_TABLE:
								fip.setToTable(at.getValue());
								break;
							case SZ_DICT:
								fip.setToAlias(at.getValue());
								break;
							case "idInstance":
								fip.setInstance(at.getValue());
								break;
							default: {
								throw new Exception(
										"File IO TO Column " + dbRef.getName() + " has unknown attribute " + at.getName());

							}
							}
						}
						break;
					}
					default: {
						throw new Exception("File IO TO Column " + toCol.getName() + " has unknown element " + dbRef.getName());

					}
					}
				}

				break;
			}

			// An undefined target records only the type, and its attributes are ignored.
			case DSOBJ_UNDEFINED: {
				fip.setToType("UNDEFINED");
				break;
			}
			// For a variable target the fields are reused: idVariable goes into the to alias and
			// szDict into the to table, both as text. wStyle and size are accepted and dropped.
			case DSOBJ_VARIABLE: {
				fip.setToType("VARIABLE");
				for (Attribute at : toCol.getAttributes()) {
					switch (at.getName()) {
					case ID_VARIABLE: {
						fip.setToAlias(at.getValue());
						break;
					}

					case W_STYLE: {
						break;
					}
					case SIZE: {
						break;
					}
					case DATA_TYPE: {
						fip.setToDataType(at.getValue());
						break;
					}
					case SZ_DICT: {
						fip.setToTable(at.getValue());
						break;
					}

					default: {
						throw new Exception("File IO TO Column " + toCol.getName() + " has unknown attribute " + at.getName());
					}
					}
				}
				break;
			}

			// Member target: the template name is stored as the to table and idItem as the to
			// alias, with the type taken from FileIoParameter.TO_MEMBER rather than a literal
			// string.
			case DSOBJ_MEMBER: {
				fip.setToType(FileIoParameter.TO_MEMBER);
				for (Attribute at : toCol.getAttributes()) {
					switch (at.getName()) {
					case SZ_TMPL_NAME: {
						fip.setToTable(at.getValue());
						break;
					}

					case ID_ITEM: {
						fip.setToAlias(at.getValue());
						break;
					}

					default: {
						throw new Exception("File IO From Column " + toCol.getName() + " attribute " + at.getName());
					}
					}
				}

				break;
			}

			default: {
				throw new Exception("File IO TO Column " + item.getName() + " has unknown elements " + toCol.getName());
			}
			}
		}
	}

	/**
	 * Each recognised source sets a numeric from type and copies its attributes; with several
	 * children the last type stands. Unknown children or attributes throw.
	 */
	private static void parseFromColumn(Element item, FileIoParameter fip) throws Exception {
		for (Element from : item.getChildren()) {

			switch (from.getName()) {
			// idVariable is read with getIntValue here, so a value outside int range throws
			// DataConversionException, while the other ids in this method are read as longs.
			case DSOBJ_VARIABLE: {
				fip.setFromType(1);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case ID_VARIABLE: {
						fip.setFromObjectId(at.getIntValue());
						break;
					}
					case W_STYLE: {
						fip.setFromStyle(at.getIntValue());
						break;
					}
					case SIZE: {
						fip.setFromSize(at.getIntValue());
						break;
					}
					case SZ_DICT: {
						fip.setFromAlias(at.getValue());
						break;
					}
					case DATA_TYPE: {
						fip.setFromDataType(at.getValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown attribute " + at.getName());
					}
					}
				}

				break;
			}

			// Business view columns and plain table columns further down both set type 2, and only
			// this one reads szView.
			case DSOBJ_BS_TABLE_COLUMN: {
				fip.setFromType(2);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case SZ_VIEW: {
						fip.setFromBusinessView(at.getValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown attribute " + at.getName());
					}
					}
				}

				for (Element dbRef : from.getChildren()) {

					switch (dbRef.getName()) {
					case DB_REF: {
						for (Attribute dbAt : dbRef.getAttributes()) {
							switch (dbAt.getName()) {
							case SZ_TABLE:
								fip.setFromTable(dbAt.getValue());
								break;
							case SZ_DICT:
								fip.setFromAlias(dbAt.getValue());
								break;
							default: {
								throw new Exception(
										"File IO From Column " + dbRef.getName() + " has unknown attribute " + dbAt.getName());
							}
							}
						}
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown element " + dbRef.getName());
					}
					}
				}

				break;
			}

			// Read the same way as DSOBJBSTableColumn, with from type 14.
			case DSOBJ_PREV_BS_TABLE_COLUMN: {
				fip.setFromType(14);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case SZ_VIEW: {
						fip.setFromBusinessView(at.getValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown attribute " + at.getName());
					}
					}
				}

				for (Element dbRef : from.getChildren()) {

					switch (dbRef.getName()) {
					case DB_REF: {
						for (Attribute dbAt : dbRef.getAttributes()) {
							switch (dbAt.getName()) {
							case SZ_TABLE:
								fip.setFromTable(dbAt.getValue());
								break;
							case SZ_DICT:
								fip.setFromAlias(dbAt.getValue());
								break;
							default: {
								throw new Exception(
										"File IO From Column " + dbRef.getName() + " has unknown attribute " + dbAt.getName());
							}
							}
						}
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown element " + dbRef.getName());
					}
					}
				}

				break;
			}

			// Input and output columns accept nTableSeq and nDataItemSeq but store neither; only
			// the Dbref table and alias are kept.
			case DSOBJ_INPUT_COLUMN: {
				fip.setFromType(8);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case N_TABLE_SEQ:
						break;

					case N_DATA_ITEM_SEQ:
						break;
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown attribute " + at.getName());
					}
					}
				}

				for (Element dbRef : from.getChildren()) {
					switch (dbRef.getName()) {
					case DB_REF: {
						for (Attribute dbAt : dbRef.getAttributes()) {
							switch (dbAt.getName()) {
							case SZ_TABLE:
								fip.setFromTable(dbAt.getValue());
								break;
							case SZ_DICT:
								fip.setFromAlias(dbAt.getValue());
								break;
							default: {
								throw new Exception(
										"File IO From Column " + dbRef.getName() + " has unknown attribute " + dbAt.getName());
							}
							}
						}
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown element " + dbRef.getName());
					}
					}
				}
				break;
			}

			case DSOBJ_OUTPUT_COLUMN: {
				fip.setFromType(9);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case N_TABLE_SEQ:
						break;

					case N_DATA_ITEM_SEQ:
						break;
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown attribute " + at.getName());
					}
					}
				}

				for (Element dbRef : from.getChildren()) {
					switch (dbRef.getName()) {
					case DB_REF: {
						for (Attribute dbAt : dbRef.getAttributes()) {
							switch (dbAt.getName()) {
							case SZ_TABLE:
								fip.setFromTable(dbAt.getValue());
								break;
							case SZ_DICT:
								fip.setFromAlias(dbAt.getValue());
								break;
							default: {
								throw new Exception(
										"File IO From Column " + dbRef.getName() + " has unknown attribute " + dbAt.getName());
							}
							}
						}
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown element " + dbRef.getName());
					}
					}
				}
				break;
			}

			// Form control sources carry just idObject.
			case DSOBJ_FORM_CONTROL: {
				fip.setFromType(3);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case ID_OBJECT: {
						fip.setFromObjectId(at.getLongValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown attribute " + at.getName());
					}
					}
				}
				break;
			}

			// Grid sources, type 4, and grid buffer sources, type 5, read the same three
			// attributes; only the from type separates them.
			case DSOBJ_GRID_COLUMN: {
				fip.setFromType(4);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case SZ_VIEW: {
						fip.setFromBusinessView(at.getValue());
						break;
					}
					case ID_OBJECT: {
						fip.setFromObjectId(at.getLongValue());
						break;
					}
					case ID_GRID: {
						fip.setFromGridId(at.getLongValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " attribute " + at.getName());
					}
					}
				}
				break;
			}
			case DSOBJ_GRID_BUFF_COLUMN: {
				fip.setFromType(5);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case SZ_VIEW: {
						fip.setFromBusinessView(at.getValue());
						break;
					}
					case ID_OBJECT: {
						fip.setFromObjectId(at.getLongValue());
						break;
					}
					case ID_GRID: {
						fip.setFromGridId(at.getLongValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " attribute " + at.getName());
					}
					}
				}
				break;
			}
			// Member source: the template name is kept on its own and idItem becomes the object
			// id.
			case DSOBJ_MEMBER: {
				fip.setFromType(6);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case SZ_TMPL_NAME: {
						fip.setFromTemplate(at.getValue());
						break;
					}

					case ID_ITEM: {
						fip.setFromObjectId(at.getLongValue());
						break;
					}

					default: {
						throw new Exception("File IO From Column " + from.getName() + " attribute " + at.getName());
					}
					}
				}

				break;
			}

			// Report variables (10), report constants (12) and previous report variables (11) all
			// fill the object id and section id; for constants the id comes from idConstant.
			case DSOBJ_REPORT_VARIABLE: {
				fip.setFromType(10);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case ID_VARIABLE: {
						fip.setFromObjectId(at.getLongValue());
						break;
					}
					case ID_SECTION: {
						fip.setFromSectionId(at.getLongValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " attribute " + at.getName());
					}
					}
				}
				break;
			}

			case DSOBJ_REPORT_CONSTANT: {
				fip.setFromType(12);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case ID_CONSTANT: {
						fip.setFromObjectId(at.getLongValue());
						break;
					}
					case ID_SECTION: {
						fip.setFromSectionId(at.getLongValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " attribute " + at.getName());
					}
					}
				}
				break;
			}

			case DSOBJ_PREV_REPORT_VARIABLE: {
				fip.setFromType(11);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case ID_VARIABLE: {
						fip.setFromObjectId(at.getLongValue());
						break;
					}
					case ID_SECTION: {
						fip.setFromSectionId(at.getLongValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " attribute " + at.getName());
					}
					}
				}
				break;
			}

			// An undefined source sets from type 0 and reads nothing, ignoring any attributes.
			case DSOBJ_UNDEFINED: {
				fip.setFromType(0);
				break;
			}

			// System variables (13) and system values (7) both take idEVDT as the data type and
			// idValue as the object id.
			case DSOBJ_SYSTEM_VARIABLE: {
				fip.setFromType(13);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case ID_EDVT: {
						fip.setFromDataType(at.getValue());
						break;
					}
					case ID_VALUE: {
						fip.setFromObjectId(at.getLongValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " attribute " + at.getName());
					}
					}
				}
				break;
			}

			case DSOBJ_SYSTEM_VALUE: {
				fip.setFromType(7);
				for (Attribute at : from.getAttributes()) {
					switch (at.getName()) {
					case ID_EDVT: {
						fip.setFromDataType(at.getValue());
						break;
					}
					case ID_VALUE: {
						fip.setFromObjectId(at.getLongValue());
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " attribute " + at.getName());
					}
					}
				}
				break;
			}

			// A plain table column reads no attributes of its own, so any it has are ignored, and
			// takes its table and alias from Dbref.
			case DSOBJ_TABLE_COLUMN: {
				fip.setFromType(2);
				for (Element dbRef : from.getChildren()) {

					switch (dbRef.getName()) {
					case DB_REF: {
						for (Attribute dbAt : dbRef.getAttributes()) {
							switch (dbAt.getName()) {
							case SZ_TABLE:
								fip.setFromTable(dbAt.getValue());
								break;
							case SZ_DICT:
								fip.setFromAlias(dbAt.getValue());
								break;
							default: {
								throw new Exception(
										"File IO From Column " + dbRef.getName() + " has unknown attribute " + dbAt.getName());
							}
							}
						}
						break;
					}
					default: {
						throw new Exception("File IO From Column " + from.getName() + " has unknown element " + dbRef.getName());
					}
					}
				}

				break;
			}

			default: {
				throw new Exception("File IO From Column " + item.getName() + " has unknown elements " + from.getName());
			}
			}
		}

	}

	/**
	 * Copies each known attribute onto the SystemFunction as raw text, including numeric-looking
	 * ones such as nNextNumberIndex and nDispDecimals; unknown attributes are skipped. Only the
	 * two boolean flags need conversion, and their failures are caught, which is why the method
	 * declares no checked exception.
	 */
	private static void parseDdOverrides(Element overrides, SystemFunction er) {

		for (Attribute ddAttr : overrides.getAttributes()) {
			switch (ddAttr.getName()) {
			case DEFAULT: {
				er.setDefaultValue(ddAttr.getValue());
				break;
			}
			case SEARCH_FORM: {
				er.setVisualAssist(ddAttr.getValue());
				break;
			}
			case DISP_BSFN: {
				er.setDisplayRuleBsfn(ddAttr.getValue());
				break;
			}
			case DISP_RULE: {
				er.setDisplayRule(ddAttr.getValue());
				break;
			}
			case DISP_PARM: {
				er.setDisplayParmameter(ddAttr.getValue());
				break;
			}
			case EDIT_BSFN: {
				er.setEditRuleBsfn(ddAttr.getValue());
				break;
			}
			case EDIT_RULE: {
				er.setEditRule(ddAttr.getValue());
				break;
			}
			case EDIT_PARM1: {
				er.setEditParmameter1(ddAttr.getValue());
				break;
			}
			case EDIT_PARM2: {
				er.setEditParmameter2(ddAttr.getValue());
				break;
			}
			case NN_SYS: {
				er.setNextNumberSystem(ddAttr.getValue());
				break;
			}
			case NN_INDEX: {
				er.setNextNumberIndex(ddAttr.getValue());
				break;
			}
			case DISP_DEC: {
				er.setDisplayDecimals(ddAttr.getValue());
				break;
			}
			case ALLOW_BLANK: {
				try {
					er.setAllowBlank(ddAttr.getBooleanValue());
				} catch (DataConversionException e) {
					// a value that is not a boolean leaves the flag unchanged
				}
				break;
			}
			case UPPER_CASE: {

				try {
					er.setUpperCaseOnly(ddAttr.getBooleanValue());
				} catch (DataConversionException e) {
					// a value that is not a boolean leaves the flag unchanged
				}
				break;
			}

			} // end switch

		} // end for

	}

	/**
	 * Turns each ERPARAM child into an EventRuleParameter keyed by idItem, so a repeated idItem
	 * replaces the earlier entry. VersionObj children are skipped and any other child throws.
	 */
	private static void getEventRuleParameters(Map<Long, EventRuleParameter> parameters, Element eventElement)
			throws Exception {
		for (Element child : eventElement.getChildren()) {

			if (child.getName().equals(ERPARAM)) {
				EventRuleParameter parameter = new EventRuleParameter();

				// ERPARAM allows only idItem, idType and wCopyWord; the copy word is stored
				// untrimmed as the direction.
				for (Attribute pAtt : child.getAttributes()) {
					switch (pAtt.getName()) {
					case ID_ITEM: {
						parameter.setItemId(pAtt.getLongValue());
						break;
					}

					case ID_TYPE: {
						parameter.setItemType(pAtt.getValue());
						break;
					}

					case W_COPY_WORD: {
						parameter.setDirection(pAtt.getValue());
						break;
					}

					default: {
						throw new Exception("Undefined Business Function ERPARAM attribute " + pAtt.getName());
					}
					}
				}

				// The parameter is put into the map before its operand is parsed; the map holds
				// the same object, so the setters below still show up in the entry.
				parameters.put(parameter.getItemId(), parameter);
				List<Element> parameterElements = child.getChildren();
				// Only the first child describes the operand, and any further children are
				// ignored; an ERPARAM with no child keeps the default parameter type.
				if (parameterElements != null && !parameterElements.isEmpty()) {
					Element parameterElement = parameterElements.get(0);

					switch (parameterElement.getName()) {
					// Each case sets a numeric parameter type and hands the element to the
					// matching parser. Some parsers serve several types: business view and plain
					// table columns both get 6, and the grid parser serves 13, 15 and 16.
					case DSOBJ_BS_TABLE_COLUMN: {
						parameter.setParameterType(6);
						parseBsvwTableColumnParameterElement(parameter, parameterElement);
						break;
					}

					case DSOBJ_TABLE_COLUMN: {
						parameter.setParameterType(6);
						parseTableColumnParameterElement(parameter, parameterElement);
						break;
					}

					case DSOBJ_LITERAL: {
						parameter.setParameterType(8);
						parseLiteralParameterElement(parameter, parameterElement);
						break;
					}

					case DSOBJ_SYSTEM_VALUE: {
						parameter.setParameterType(7);
						parseSystemValueParameterElement(parameter, parameterElement);
						break;
					}

					case DSOBJ_SYSTEM_VARIABLE: {
						parameter.setParameterType(17);
						parseSystemVariableParameterElement(parameter, parameterElement);
						break;
					}

					case DSOBJ_REPORT_VARIABLE: {
						parameter.setParameterType(2);
						parseReportVariableParameterElement(parameter, parameterElement);
						break;
					}

					case DSOBJ_REPORT_CONSTANT: {
						parameter.setParameterType(1);
						parseReportConstantParameterElement(parameter, parameterElement);
						break;
					}

					// DSOBJUndefined sets type 0 and reads no attributes.
					case DSOBJ_UNDEFINED:
						parameter.setParameterType(0);
						break;
					case DSOBJ_MEMBER:
						parameter.setParameterType(5);
						parseMemberParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_VARIABLE:
						parameter.setParameterType(4);
						parseVariableParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_INPUT_COLUMN:
						parameter.setParameterType(12);
						parseDbColumnParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_OUTPUT_COLUMN:
						parameter.setParameterType(10);
						parseDbColumnParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_PREV_BS_TABLE_COLUMN:
						parameter.setParameterType(9);
						parseBsvwTableColumnParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_PREV_REPORT_VARIABLE:
						parameter.setParameterType(3);
						parseReportVariableParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_TEXT_VARIABLE:
						parameter.setParameterType(11);
						parseTextVariableParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_GRID_COLUMN:
						parameter.setParameterType(13);
						parseGridColumnParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_GRID_BUFF_COLUMN:
						parameter.setParameterType(15);
						parseGridColumnParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_QBE_GRID_COLUMN:
						parameter.setParameterType(16);
						parseGridColumnParameterElement(parameter, parameterElement);
						break;

					case DSOBJ_FORM_CONTROL:
						parameter.setParameterType(14);
						parseFormControlParameterElement(parameter, parameterElement);
						break;

					// DSOBJConstant goes through parseSystemConstantParameterElement with type 18.
					case DSOBJ_CONSTANT:
						parameter.setParameterType(18);
						parseSystemConstantParameterElement(parameter, parameterElement);
						break;
					default:
						// An unknown operand throws after the parameter is already in the map, and
						// the exception ends the whole parse.
						throw new Exception("Undefined Business Function parameter element " + parameterElement.getName());
					}
				}

			} else if (child.getName().equals(VERSION_OBJ)) {
				// version objects carry no parameter data
			} else {
				throw new Exception("Undefined Business Function child element " + child.getName());
			}
		}
	}

}
