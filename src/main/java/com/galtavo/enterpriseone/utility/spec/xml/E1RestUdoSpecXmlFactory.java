/*
 * Turns an XML definition of a REST user-defined object into a typed spec, choosing the parser by
 * the name of the root element. Callers pass a file, stream, string or parsed JDOM document, and
 * every public entry point ends in the Document overload, which does the dispatch. Orchestration,
 * notification and composite page roots are written back out as text and bound by Jackson's
 * XmlMapper. Service request, rule, white list and cross reference roots are walked element by
 * element by private helpers, which fill the spec's own lists and maps in document order.
 * Malformed numbers, unknown step types and some unknown names end the parse with an exception,
 * while many other unknown names are silently skipped.
 */
package com.galtavo.enterpriseone.utility.spec.xml;

import com.galtavo.enterpriseone.utility.spec.udo.rest.RestObjectAbstractSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage.CompositePageSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.crossreference.CrossReferenceSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.notification.NotificationRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration.OrchestrationSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.rule.RuleSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.AdditionalPart;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.BlobTableDetails;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.BlobTableField;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ConditionSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.CustomRequestAttributeToSetSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.DefaultValueSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.FormActionSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.FormControlMapItemSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.FormInputSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.LaunchUbePrintOptionsSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.LaunchUbeReportInterConnectValueSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.MessageAttachmentSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RecipientSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestAggregationSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestBsfnInputSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestBsfnReturnControlSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestGridColumnSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestGroupBySpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestInputSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestOrderBySpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestOutputSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestQueryConditionSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RestQueryValueSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.RowDataSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepAbstractSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepAttachmentSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepBatchSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepConnectorSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepCustomSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepDataRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepFormSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepMessageSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepWatchListSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ShortCutSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.UdoDataSelection;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.UdoDataSelectionPredicate;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.UdoDataSelectionSubject;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.UdoDataSequencing;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ValueSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.whitelist.WhiteListSpec;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.input.BOMInputStream;
import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Has only static members, and its only fields are string constants. Each parse creates its own
 * builder, mapper and spec objects, so no data is carried from one call to the next.
 */
public class E1RestUdoSpecXmlFactory {

  /**
   * Element and attribute names compared with switch labels and String.equals, so each must match
   * the XML exactly, including letter case. Some entries hold the same text under two names, such
   * as BLOB_TABLE and BLOBTABLE. Editing one leaves the other unchanged, and both cannot label
   * cases in one switch, because equal constant labels are a compile error.
   */
  private static final String ACTION = "action";
  private static final String ADDITIONALPARTS = "additionalParts";
  private static final String ADDRESS_NUMBER = "address_number";
  private static final String AGGREGATION = "aggregation";
  private static final String AGGREGATIONS = "aggregations";
  private static final String ALIASNAMING = "aliasNaming";
  private static final String ALLOWCACHE = "allowCache";
  private static final String APP_STACK = "appStack";
  private static final String APPEND_ON_NEW_LINE = "appendOnNewLine";
  private static final String APPENDONNEWLINE = "appendOnNewLine";
  private static final String APPLICATION = "application";
  private static final String APPOID = "appOID";
  private static final String ARRAY = "array";
  private static final String ARRAYCOLUMNS = "arrayColumns";
  private static final String ARRAYOUTPUTS = "arrayOutputs";
  private static final String ATTACHMENT = "attachment";
  private static final String ATTACHMENTS = "attachments";
  private static final String ATTRIBUTESTOSET = "attributesToSet";
  private static final String AUTOCLEAR = "autoClear";
  private static final String AUTOFIND = "autoFind";
  private static final String BATCHDATAREQUEST = "batchDataRequest";
  private static final String BCC = "bcc";
  private static final String BIREPORTLANGUAGES = "biReportLanguages";
  private static final String BINARYBODY = "binaryBody";
  private static final String BLOB_COLUMN_ALIAS = "blobColumnAlias";
  private static final String BLOB_TABLE = "blobTable";
  private static final String BLOB_TABLE_DETAILS = "blobTableDetails";
  private static final String BLOB_TABLE_FIELDS = "blobTableFields";
  private static final String BLOBCOLUMNALIAS = "blobColumnAlias";
  private static final String BLOBTABLE = "blobTable";
  private static final String BLOBTABLEDETAILS = "blobTableDetails";
  private static final String BLOBTABLEFIELDS = "blobTableFields";
  private static final String BSFNINPUTS = "bsfnInputs";
  private static final String BSFNRETURNCONTROLS = "bsfnReturnControls";
  private static final String BYPASS_FORM_ER = "bypassFormServiceEREvent";
  private static final String BYPASSER = "bypassER";
  private static final String BYPASSFORMSERVICEEREVENT = "bypassFormServiceEREvent";
  /**
   * Prefix tested with startsWith to pick return control entries inside formControlMap. G0 plays
   * the same role for grid columns inside a columns element.
   */
  private static final String C0 = "C0";
  private static final String CACHETIME = "cacheTime";
  private static final String CATEGORY = "category";
  private static final String CC = "cc";
  private static final String COLUMN = "column";
  private static final String COLUMNS = "columns";
  private static final String COMPLEXQUERY = "complexQuery";
  /**
   * Root element name that routes a document to the composite page mapper. The other root names
   * tested by the dispatcher are ORCH, NTF, SERV, RULE, WLIST and XREF.
   */
  private static final String COMPOSITE = "RIAF";
  private static final String CONDITION = "condition";
  private static final String CONDITIONS = "conditions";
  private static final String CONNECTIONKEY = "connectionKey";
  private static final String CONNECTIONTYPE = "connectionType";
  private static final String CONNECTORREQUEST = "connectorRequest";
  private static final String CONTACT_NUMBER = "contact_number";
  private static final String CONTENT = "content";
  private static final String CONTENTTYPE = "contentType";
  private static final String CONTROLID = "controlID";
  /**
   * Differs from CONTROLID only in the case of the last letter. Query conditions match controlId,
   * while BSFN inputs, form actions, return controls and grid columns match controlID, so a
   * document using the wrong form has those values silently skipped.
   */
  private static final String CONTROLId = "controlId";
  private static final String COUNTVARIABLENAME = "countVariableName";
  private static final String CRITICAL = "critical";
  private static final String CRITICAL_THRESHOLD = "criticalThreshold";
  private static final String CRUD = "crudOp";
  private static final String CRUDOP = "crudOp";
  private static final String CSVHEADERS = "csvHeaders";
  private static final String CURRENCY = "currency";
  private static final String DATAREQUEST = "dataRequest";
  private static final String DATASERVICETYPE = "dataServiceType";
  private static final String DATASETVARIABLENAME = "dataSetVariableName";
  private static final String DATASTRUCTURENAME = "dataStructureName";
  private static final String DATATYPE = "dataType";
  private static final String DD_ALIAS = "ddAlias";
  private static final String DDALIAS = "ddAlias";
  private static final String DEFAULTVALUE = "defaultValue";
  private static final String DESC = "description";
  private static final String DIRECTION = "direction";
  private static final String DOWNLOADIMMEDIATELY = "downloadImmediately";
  private static final String ELEMENTS = "elements";
  private static final String EMAIL_ADDRESS = "email_address";
  private static final String ENABLEASYNCEVENTS = "enableAsyncEvents";
  private static final String ENABLENEXTPAGEPROCESSING = "enableNextPageProcessing";
  private static final String ENDPOINT = "endpoint";
  private static final String ENDPOINTOMWOBJECTNAME = "endpointOMWObjectName";
  private static final String ENDPOINTTYPE = "endpointType";
  private static final String EXCLUDESUMMARYROW = "excludeSummaryRow";
  private static final String EXECUTEORDOWNLOAD = "executeOrDownload";
  private static final String EXECUTIONSERVER = "executionServer";
  private static final String FILE_NAME = "fileName";
  private static final String FILE_NAME_COLUMN_ALIAS = "fileNameColumnAlias";
  private static final String FILENAME = "fileName";
  private static final String FILENAMECOLUMNALIAS = "fileNameColumnAlias";
  private static final String FILEOUTPUTOVERWRITE = "fileOutputOverwriteFile";
  private static final String FILEOUTPUTKEEPTEMP = "fileOutputKeepTempFiles";
  private static final String FILEPARTNAME = "filePartName";
  private static final String FILETYPE = "fileType";
  private static final String FIREANDFORGET = "fireAndForget";
  private static final String FORCEUPDATE = "forceUpdate";
  private static final String FORM_MODE = "formMode";
  private static final String FORM_NAME = "form_name";
  private static final String FORM_OID = "formOID";
  private static final String FORMACTIONS = "formActions";
  private static final String FORMCONTROLMAP = "formControlMap";
  private static final String FORMINPUTS = "formInputs";
  private static final String FORMINTERCONNECT = "formInterconnect";
  private static final String FORMINTERCONNECTS = "formInterconnects";
  private static final String FORMMODE = "formMode";
  private static final String FORMTITLE = "formTitle";
  /**
   * Lower-case variant of FORMTITLE. The watch list step matches formtitle as a literal, while
   * form request steps match the camel-case formTitle.
   */
  private static final String FORMtITLE = "formtitle";
  private static final String FUNCTIONNAME = "functionName";
  private static final String G0 = "G0";
  private static final String GRIDDATASETVARIABLENAME = "gridDataSetVariableName";
  private static final String GRIDROWS = "gridrows";
  private static final String GROOVYMETHOD = "groovyMethod";
  private static final String GROOVYSCRIPT = "groovyScript";
  private static final String GROUP = "group";
  private static final String GROUPBY = "groupBy";
  private static final String HAVING = "having";
  private static final String HEADERS = "headers";
  private static final String HTML_TEXT = "htmlText";
  private static final String HTMLTEXT = "htmlText";
  private static final String HTTPMETHOD = "httpMethod";
  private static final String ID = "id";
  private static final String INCLUDEBINARYINEMAIL = "includeBinaryInEmail";
  private static final String INCLUDECOUNT = "includeCount";
  private static final String INCLUDEEMPTYQUERYVALUES = "includeEmptyQueryValues";
  private static final String INCLUDERESPONSESTATUS = "includeResponseStatus";
  private static final String INCLUDETIMINGS = "includeTimings";
  private static final String INPUT = "input";
  private static final String INPUT_KEYS = "inputKeys";
  private static final String INPUTFORMAT = "inputFormat";
  private static final String INPUTGRID = "inputGrid";
  private static final String INPUTS = "inputs";
  private static final String ISASYNCH = "isAsynch";
  private static final String JDEDEBUGLOG = "jdeDebugLog";
  private static final String JDELOG = "jdeLog";
  private static final String JOBNUMBER = "jobNumber";
  private static final String JSONCONTENTBODY = "jsoncontentBody";
  private static final String JSONCONTENTMULTI = "jsoncontentMulti";
  private static final String KEEPTEMPFILES = "keepTempFiles";
  private static final String KEY = "key";
  private static final String LAST_RUN_TIME = "lastRunTime";
  private static final String LAUNCHUBEREQUEST = "launchUBERequest";
  private static final String LITERAL_VALUE = "literalValue";
  private static final String LOCALE = "locale";
  private static final String MAPPEDTO = "mappedTo";
  private static final String MATCHTYPE = "matchType";
  private static final String MAX_RECORDS = "maxRecords";
  private static final String MAXPAGESIZE = "maxPageSize";
  private static final String MESSAGE_TEXT = "message_text";
  private static final String MSG_AS_RICH_TEXT = "msgAsRichText";
  private static final String MESSAGE_BODY_AS_RICH_TEXT = "messageBodyAsRichText";
  private static final String MESSAGE_BODY_AS_RICH_TEXT_RT = "messageBodyAsRichTextRT";
  private static final String MESSAGEBODY = "messageBody";
  private static final String MESSAGEDETAILS = "messageDetails";
  private static final String MESSAGEREQUEST = "messageRequest";
  private static final String MODIFIER = "modifier";
  private static final String MONITORSERVICE = "monitorService";
  private static final String NAME = "name";
  private static final String NTF = "NotificationRequest";
  private static final String NUM_ROWS_CHANGED_VAR = "numRowsChangedVariable";
  private static final String NUMBERCOPIES = "numberCopies";
  private static final String NUMBERTHREADS = "numberThreads";
  private static final String NUMROWSCHANGEDVARIABLE = "numRowsChangedVariable";
  private static final String OBJECT_TYPE = "objectType";
  private static final String OBJECTNAME = "objectName";
  private static final String OMW_NAME = "omwObjectName";
  private static final String OPERATOR = "operator";
  private static final String OPERATORSTRING = "operatorString";
  private static final String ORCH = "Orchestration";
  private static final String ORDERBY = "orderBy";
  private static final String ORIENTATION = "orientation";
  private static final String OSAINTERFACENAME = "osaInterfaceName";
  private static final String OUTPUT = "output";
  private static final String OUTPUT_KEYS = "outputKeys";
  private static final String OUTPUTS = "outputs";
  private static final String OUTPUTTOFILE = "outputToFile";
  private static final String OUTPUTTYPE = "outputType";
  private static final String OVERWRITEFILE = "overwriteFile";
  private static final String PAGESIZE = "pageSize";
  private static final String PAPERSOURCE = "paperSource";
  private static final String PAPERTYPE = "paperType";
  private static final String PARAMETERS = "parameters";
  private static final String PARTBODY = "partBody";
  private static final String PATHING = "pathing";
  private static final String PRINTERNAME = "printerName";
  private static final String PRINTIMMEDIATE = "printImmediate";
  private static final String PRINTOPTIONS = "printOptions";
  private static final String PRINTSTYLESDT = "printStyleSDT";
  private static final String PROD_CODE = "productCode";
  private static final String QUERY = "query";
  private static final String QUERYNAME = "queryname";
  private static final String QUERYOBJECTNAME = "queryObjectName";
  private static final String QUEUENAME = "queueName";
  private static final String RECIPIENT = "recipient";
  private static final String RECIPIENT_TYPE = "recipient_type";
  private static final String RECORDS = "records";
  private static final String REMOVE_FILE = "removeFile";
  private static final String REPORTFILENAMEVARIABLE = "reportFileNameVariable";
  private static final String REPORTLOGGINGLEVEL = "reportLoggingLevel";
  private static final String REPORTNAME = "reportName";
  private static final String REPORTVERSION = "reportVersion";
  private static final String RESPONSEFILENAMEVARIABLE = "responseFileNameVariable";
  private static final String RESPONSEHEADERS = "responseHeaders";
  private static final String RET_FROM_ALL_FORMS = "returnFromAllForms";
  private static final String RETURNCONTROLIDS = "returnControlIDs";
  private static final String RETURNCONTROLS = "returnControls";
  private static final String RETURNVALUEHEADERNAMES = "returnValueHeaderNames";
  private static final String RETURNVALUEROW1NAMES = "returnValueRow1Names";
  private static final String RICH_TEXT = "richText";
  private static final String RICHTEXT = "richText";
  private static final String RIVALUES = "riValues";
  private static final String ROWDATA = "rowData";
  private static final String RULE = "Rule";
  private static final String SAVECSVFILE = "saveCSVFile";
  private static final String SAVEPDLFILE = "savePDLFile";
  private static final String SCRIPTLANGUAGE = "scriptLanguage";
  private static final String SEND = "send";
  private static final String SEND_MESSAGE_EXT = "send_message_ext";
  private static final String SERV = "ServiceRequest";
  private static final String SERV_RQ_STEPS = "serviceRequestSteps";
  private static final String SERVER = "server";
  private static final String SERVICEREQUESTSTEPS = "serviceRequestSteps";
  private static final String SETDIRTYONLY = "setDirtyOnly";
  private static final String SHORT_DESC = "shortDesc";
  private static final String SHORTCUT = "shortcut";
  private static final String SHOWACTIONCONTROLS = "showActionControls";
  private static final String SPECIALHANDLING = "specialHandling";
  private static final String SPECIALVALUEID = "specialValueId";
  private static final String SPECIALVALUESTRING = "specialValueString";
  private static final String SSOENABLED = "ssoEnabled";
  private static final String STATUS_VARIABLE = "statusVariable";
  private static final String STATUSVARIABLE = "statusVariable";
  private static final String STOPONWARNING = "stopOnWarning";
  private static final String STRING = "string";
  private static final String STRUCTURE_TYPE = "structure_type";
  private static final String STUDIO_VER = "studioVersion";
  private static final String SUBJECT = "subject";
  private static final String TABLE_NAME = "tableName";
  private static final String TABLENAME = "tableName";
  private static final String TARGET_TYPE = "targetType";
  private static final String TARGETNAME = "targetName";
  private static final String TEXTSUBSTITUTION = "textSubstitution";
  private static final String TITLE = "title";
  private static final String TO = "to";
  private static final String TURBOMODE = "turboMode";
  private static final String TYPE = "type";
  private static final String UPD_TIME = "updateTime";
  private static final String USECONNECTIONSECURITY = "useConnectionSecurity";
  private static final String USERPREFERENCEDATETIMEFORMAT = "userPreferenceDateTimeFormat";
  private static final String USETEMPLOCATION = "useTempLocation";
  private static final String VALUE = "value";
  private static final String VALUE1 = "value1";
  private static final String VALUE2 = "value2";
  private static final String VARIABLE = "variable";
  private static final String VARIABLENAME = "variableName";
  private static final String VARIABLENAMES = "variableNames";
  private static final String VERSION = "version";
  private static final String VIEWTYPE = "viewType";
  private static final String WARNING = "warning";
  private static final String WARNING_THRESHOLD = "warningThreshold";
  private static final String WATCH_LIST_OBNM = "watchListOBNM";
  private static final String WATCHLIST_OBJECT_NAME = "watchlistObjectName";
  private static final String WATCHLIST_REQUEST = "watchlistRequest";
  private static final String WLIST = "WhiteList";
  private static final String XREF = "CrossReference";
  private static final String THIRD_PARTY = "thirdPartyAppId";
  private static final String OUTBOUND = "outbound";

  /**
   * Builds the JDOM document through DomFactory and hands it to the dispatching overload. Parse or
   * mapping failures propagate unchanged to the caller as exceptions.
   */
  public static RestObjectAbstractSpec getRestUdoFromXml(File file) throws Exception {
    Document document = DomFactory.getDOMfromXmlFile(file);
    return getRestUdoFromXml(document);
  }

  /**
   * Same path as the file overload, reading the XML from a caller-supplied stream.
   */
  public static RestObjectAbstractSpec getRestUdoFromXml(InputStream is) throws Exception {
    Document document = DomFactory.getDOMfromXmlStream(is);
    return getRestUdoFromXml(document);
  }

  /**
   * Same path as the file overload, with the whole XML already held in memory as a string.
   */
  public static RestObjectAbstractSpec getRestUdoFromXml(String inString) throws Exception {
    Document document = DomFactory.getDOMfromXmlString(inString);
    return getRestUdoFromXml(document);
  }

  /**
   * Decodes the stream as UTF-16 text through a BOMInputStream wrapper. Java's UTF-16 decoder uses
   * a byte-order mark, if one reaches it, to pick big- or little-endian, and assumes big-endian
   * when there is none. Because SAXBuilder receives a Reader of characters, the encoding named in
   * the XML declaration does not choose the charset.
   */
  public static RestObjectAbstractSpec getRestUdoFromXmlUtf16(InputStream is) throws Exception {
    BOMInputStream bomInputStream = new BOMInputStream(is);
    SAXBuilder saxBuilder = new SAXBuilder();
    // Do not resolve external entities or DTDs
    saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // build reads the whole input before dispatch, so the stream is fully consumed even when the
    // root name is then rejected. JDOM and I/O exceptions pass straight out through the throws
    // clause.
    Document document = saxBuilder.build(new InputStreamReader(bomInputStream, StandardCharsets.UTF_16));
    return getRestUdoFromXml(document);
  }
  /**
   * Encodes the string to UTF-16 bytes and lets the parser detect the encoding from the first
   * bytes. String.getBytes with UTF_16 writes a big-endian byte-order mark followed by big-endian
   * code units. For example, the four characters <a/> become 2 mark bytes plus 8 data bytes, 10
   * bytes in all.
   */
  public static RestObjectAbstractSpec getRestUdoFromXmlUtf16(String inString) throws Exception {
    SAXBuilder saxBuilder = new SAXBuilder();
    // Do not resolve external entities or DTDs
    saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Document document = saxBuilder.build(new ByteArrayInputStream(inString.getBytes(StandardCharsets.UTF_16)));
    return getRestUdoFromXml(document);
  }


  /**
   * Chooses a parser by the exact, case-sensitive local name of the root, so a namespace prefix or
   * URI plays no part. The first three cases pass the whole document to Jackson. The other four
   * pass only the root element to the hand-written walkers.
   */
  public static RestObjectAbstractSpec getRestUdoFromXml(Document document) throws Exception {
    RestObjectAbstractSpec udo = null;

    Element root = document.getRootElement();
    if (root != null) {
      switch (root.getName()) {
        case ORCH:
          udo = getOrchestration(document);
          break;
        case NTF:
          udo = getNotification(document);
          break;
        case COMPOSITE:
          udo = getCompositePage(document);
          break;
        case SERV:
          udo = getServiceRequest(root);
          break;
        case RULE:
          udo = getRule(root);
          break;
        case WLIST:
          udo = getWhiteList(root);
          break;
        case XREF:
          udo = getCrossReference(root);
          break;
        default:
          // The message carries the offending name. A root named Report, for example, fails with
          // Unknown root element Report.
          throw new Exception("Unknown root element " + root.getName());
      }
    } else {
      // Reached when getRootElement yields null, that is, when no root element is attached to the
      // document.
      throw new Exception("Invalid XML - XML Root is missing");
    }

    return udo;
  }

  /**
   * Serializes the JDOM tree back to a string with XMLOutputter and lets a new XmlMapper bind it
   * to OrchestrationSpec. The layout must therefore follow that class's Jackson mapping rather
   * than the switch rules used elsewhere in this file. Binding errors surface from readValue as
   * IOException subtypes.
   */
  private static OrchestrationSpec getOrchestration(Document document) throws IOException {
    XmlMapper xmlMapper = new XmlMapper();
    XMLOutputter xmlOutputter = new XMLOutputter();
    String xmlString = xmlOutputter.outputString(document);
    return xmlMapper.readValue(xmlString, OrchestrationSpec.class);
  }

  /**
   * Same text round trip as getOrchestration, bound to NotificationRequestSpec. A fresh mapper and
   * outputter are built on each call.
   */
  private static NotificationRequestSpec getNotification(Document document) throws IOException {
    XmlMapper xmlMapper = new XmlMapper();
    XMLOutputter xmlOutputter = new XMLOutputter();
    String xmlString = xmlOutputter.outputString(document);
    return xmlMapper.readValue(xmlString, NotificationRequestSpec.class);
  }

  /**
   * Same text round trip as getOrchestration, bound to CompositePageSpec.
   */
  private static CompositePageSpec getCompositePage(Document document) throws IOException {
    XmlMapper xmlMapper = new XmlMapper();
    XMLOutputter xmlOutputter = new XMLOutputter();
    String xmlString = xmlOutputter.outputString(document);
    return xmlMapper.readValue(xmlString, CompositePageSpec.class);
  }

  /**
   * Fills a ServiceRequestSpec from the root's direct children in document order. Names not
   * handled here go to getCommonElements, which drops names it does not know. A misspelled
   * top-level tag is therefore lost without error, while a bad step fails the whole parse.
   */
  private static ServiceRequestSpec getServiceRequest(Element root) throws Exception {

    ServiceRequestSpec udo = new ServiceRequestSpec();

    for (Element child : root.getChildren()) {
      switch (child.getName()) {
        case APP_STACK:
          // Boolean.parseBoolean is true only for the text true in any letter case.
          // <appStack>TRUE</appStack> sets true, while <appStack>yes</appStack> or an empty tag
          // sets false.
          udo.setAppStack(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case BYPASSER:
          udo.setBypassEr(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case RET_FROM_ALL_FORMS:
          udo.setReturnFromAllForms(Boolean.parseBoolean(child.getTextTrim()));
          break;

        case SERV_RQ_STEPS:
          // Steps go into the map the spec already holds. A second serviceRequestSteps element
          // restarts numbering at 0 and replaces the earlier steps that share those keys.
          getServiceRequestSteps(udo.getServiceRequests(), child);
          break;
        default:
          getCommonElements(udo, child);
          break;
      }
    }

    return udo;
  }

  /**
   * Reads matchType from an attribute of the root, looked up in the root's own namespace, and the
   * remaining fields from child elements. Without the attribute, matchType is left as RuleSpec
   * sets it.
   */
  private static RuleSpec getRule(Element root) {
    RuleSpec udo = new RuleSpec();

    // Check if attributes are present
    Namespace ns = root.getNamespace();

    Attribute attr = root.getAttribute(MATCHTYPE, ns);
    if (attr != null) {
      udo.setMatchType(attr.getValue());
    }

    for (Element child : root.getChildren()) {
      switch (child.getName()) {
        case SCRIPTLANGUAGE:
          udo.setScriptLanguage(child.getTextTrim());
          break;
        case CONDITIONS:
          // Rule conditions use a doubly nested conditions layout; getRuleConditions describes the
          // expected shape.
          getRuleConditions(udo.getConditions(), child);
          break;
        default:
          getCommonElements(udo, child);
          break;
      }
    }
    return udo;
  }

  /**
   * Builds a WhiteListSpec in which objectType is trimmed text and inputKeys becomes a list of key
   * names. Every other child is tried as a common field and dropped if unknown.
   */
  private static WhiteListSpec getWhiteList(Element root) {
    WhiteListSpec udo = new WhiteListSpec();
    for (Element child : root.getChildren()) {
      switch (child.getName()) {
        case OBJECT_TYPE:
          udo.setObjectType(child.getTextTrim());
          break;
        case INPUT_KEYS:
          getInputKeys(udo.getInputKeys(), child);
          break;
        default:
          getCommonElements(udo, child);
          break;
      }
    }
    return udo;
  }

  /**
   * Works like the white list parser, with three additions: thirdPartyAppId, an outbound flag that
   * is true only for the text true in any case, and a separate outputKeys list.
   */
  private static CrossReferenceSpec getCrossReference(Element root) {
    CrossReferenceSpec udo = new CrossReferenceSpec();
    for (Element child : root.getChildren()) {
      switch (child.getName()) {
        case OBJECT_TYPE:
          udo.setObjectType(child.getTextTrim());
          break;
        case THIRD_PARTY:
          udo.setThirdPartyAppId(child.getTextTrim());
          break;
        case OUTBOUND:
          udo.setOutbound(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case INPUT_KEYS:
          getInputKeys(udo.getInputKeys(), child);
          break;
        case OUTPUT_KEYS:
          getOutputKeys(udo.getOutputKeys(), child);
          break;
        default:
          getCommonElements(udo, child);
          break;
      }
    }

    return udo;
  }

  /**
   * Copies the fields every REST object shares, trimming surrounding whitespace from each value.
   * It is the default branch for all four hand-walked root types, so a name caught by a
   * type-specific case never reaches it. Unknown names hit the empty default and are ignored.
   */
  private static void getCommonElements(RestObjectAbstractSpec udo, Element child) {
    switch (child.getName()) {
      case NAME:
        udo.setName(child.getTextTrim());
        break;
      case OMW_NAME:
        udo.setOmwObjectName(child.getTextTrim());
        break;
      case DESC:
        udo.setDescription(child.getTextTrim());
        break;
      case GROUP:
        udo.setGroup(child.getTextTrim());
        break;
      case LOCALE:
        udo.setLocale(child.getTextTrim());
        break;
      case PROD_CODE:
        udo.setProductCode(child.getTextTrim());
        break;
      case SHORT_DESC:
        udo.setShortDesc(child.getTextTrim());
        break;
      case STUDIO_VER:
        udo.setStudioVersion(child.getTextTrim());
        break;
      case CATEGORY:
        udo.setCategory(child.getTextTrim());
        break;
      case UPD_TIME:
        // Parsed as a long: text 42 stores 42. Text 4.2, an empty tag, or a value outside the long
        // range such as 9223372036854775808 throws NumberFormatException.
        String time = child.getTextTrim();
        try {
          udo.setUpdateTime(Long.parseLong(time));
        } catch (NumberFormatException e) {
          // An unparsable time stamp is ignored.
        }
        break;
      default:
        break;
    }

  }

  /**
   * Expects conditions nested inside conditions. Each inner element carries operator and type
   * attributes, matched by local name in any namespace, and value1 and value2 children. Missing
   * attributes stay empty strings and missing value elements stay null. One ConditionSpec is still
   * added per inner element, in document order, and differently named children are skipped.
   */
  private static void getRuleConditions(List<ConditionSpec> conditions, Element child) {
    for (Element conditionElement : child.getChildren()) {
      if (conditionElement.getName().equals(CONDITIONS)) {
        String operator = "";
        String type = "";
        for (Attribute attr : conditionElement.getAttributes()) {
          switch (attr.getName()) {
            case OPERATOR:
              operator = attr.getValue();
              break;
            case TYPE:
              type = attr.getValue();
              break;
          }
        }
        ValueSpec value1 = null;
        ValueSpec value2 = null;
        for (Element valueElement : conditionElement.getChildren()) {
          switch (valueElement.getName()) {
            case VALUE1:
              value1 = getValue(valueElement);
              break;
            case VALUE2:
              value2 = getValue(valueElement);
              break;
          }
        }

          conditions.add(new ConditionSpec(value1, operator, value2, type));
      }
    }
  }

  /**
   * Builds a ValueSpec from a value1 or value2 element. The type and literalValue attributes
   * supply type and flag, and the trimmed text of a child named value supplies the value.
   * literalValue is true only for the text true in any case. With several value children the last
   * one wins, and with none the value is an empty string.
   */
  private static ValueSpec getValue(Element valueElement) {
    String value = "";
    String type = "";
    boolean literal = false;

    for (Attribute attr : valueElement.getAttributes()) {
      switch (attr.getName()) {
        case TYPE:
          type = attr.getValue();
          break;
        case LITERAL_VALUE:
          literal = Boolean.parseBoolean(attr.getValue());
          break;

      }
    }

    for (Element child : valueElement.getChildren()) {
      if (child.getName().equals(VALUE)) {
        value = child.getTextTrim();
      }
    }
    return new ValueSpec(value, type, literal);
  }

  /**
   * Expects inputKeys nested inside inputKeys and appends each inner element's trimmed text in
   * document order. Duplicates are kept, an empty inner element adds an empty string, and
   * differently named children are skipped.
   */
  private static void getInputKeys(List<String> inputKeys, Element child) {
    for (Element inputKey : child.getChildren()) {
      if (inputKey.getName().equals(INPUT_KEYS)) {
        inputKeys.add(inputKey.getTextTrim());
      }
    }
  }

  /**
   * Same pattern as getInputKeys, applied to outputKeys nested inside outputKeys.
   */
  private static void getOutputKeys(List<String> outputKeys, Element child) {
    for (Element outputKey : child.getChildren()) {
      if (outputKey.getName().equals(OUTPUT_KEYS)) {
        outputKeys.add(outputKey.getTextTrim());
      }
    }
  }

  /**
   * Turns each direct child into a step, choosing the parser by the child's type attribute, looked
   * up in the namespace of the serviceRequestSteps element. The child's own element name plays no
   * part. A step with no type, an unknown type, or a parser that throws aborts the whole service
   * request, so the caller never receives a partly filled spec.
   */
  private static void getServiceRequestSteps(Map<Integer, ServiceRequestStepAbstractSpec> serviceRequests,
    Element child) throws Exception {

    Namespace ns = child.getNamespace();
    int stepNumber = 0;
    for (Element stepElement : child.getChildren()) {
      ServiceRequestStepAbstractSpec stepSpec = null;
      Attribute attr = stepElement.getAttribute(TYPE, ns);
      if (attr != null) {
        // Type values must match exactly. attachments comes from ATTACHMENTS and dataRequest from
        // DATAREQUEST, the rest are literals, and a value such as DataRequest falls to the default
        // and throws.
        switch (attr.getValue()) {
          case ATTACHMENTS:
            stepSpec = getAttachmentRequest(stepElement);
            break;

          case "batch":
            stepSpec = getBatchRequest(stepElement);
            break;
          case "connector":
            stepSpec = getConnectorRequest(stepElement);
            break;

          case "customServiceRequest":
            stepSpec = getCustomRequest(stepElement);
            break;

          case DATAREQUEST:
            stepSpec = getDataRequest(stepElement);
            break;

          case "formRequest":
            stepSpec = getFormRequest(stepElement);
            break;

          case "message":
            stepSpec = getMessageRequest(stepElement);
            break;

          case "watchlist":
            stepSpec = getWatchlistRequest(stepElement);
            break;

          default:
            throw new Exception("Invalid Step Type " + attr.getValue());
        }

        if (stepSpec != null) {
          // Common attributes are applied after the type-specific parser. For form steps they set
          // the same four fields getFormRequest already read, using the same attribute text.
          getCommonStepAttributes(stepSpec, stepElement);
          // The post-increment stores the current number and then advances it. Children typed
          // dataRequest, formRequest and message therefore get keys 0, 1 and 2.
          serviceRequests.put(stepNumber++, stepSpec);
        } else {
          throw new Exception("Invalid Step - Null Object");
        }
      } else {
        throw new Exception("Invalid Step - No Type.");
      }
    }

  }

  /**
   * Reads an attachments-type step from its direct children. The flags take true only from the
   * text true in any case, and blobTableDetails becomes its own object. Names from gtStructureName
   * through replaceOrAppend are accepted but not stored on the spec, and any name outside the full
   * list throws with that name in the message.
   */
  private static ServiceRequestStepAttachmentSpec getAttachmentRequest(Element step) throws Exception {
    ServiceRequestStepAttachmentSpec spec = new ServiceRequestStepAttachmentSpec();

    for (Element child : step.getChildren()) {
      switch (child.getName()) {
        case APPEND_ON_NEW_LINE:
          spec.setAppendOnNewLine(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case HTML_TEXT:
          spec.setHtmlText(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case RICH_TEXT:
          spec.setRichText(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case BLOB_TABLE:
          spec.setBlobTable(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case BLOB_TABLE_DETAILS:
          spec.setBlobTableDetails(getBlobTableDetails(child));
          break;
        case KEEPTEMPFILES:
          spec.setKeepTempFiles(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case OVERWRITEFILE:
          spec.setOverwriteFile(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case RESPONSEFILENAMEVARIABLE:
          spec.setResponseFileNameVariable(child.getTextTrim());
          break;
        case "gtStructureName":
          break;
        case "moKeys":
          int i = 0;
          break;
        case "moType":
          i = 0;
          break;
        case "action":
          i = 0;
          break;
        case "itemName":
          i = 0;
          break;
        case "fileName":
          i = 0;
          break;
        case "responseSequenceName":
          i = 0;
          break;
        case "itemNameVariable":
          i = 0;
          break;
        case "sequence":
          i = 0;
          break;
        case "downloadAll":
          i = 0;
          break;
        case "responseArrayName":
          i = 0;
          break;
        case "inputText":
          i = 0;
          break;
        case "replaceOrAppend":
          i = 0;
          break;
        default:
          throw new Exception("Invalid child " + child.getName() + " for Attachment Step.");
      }
    }

    return spec;
  }

  /**
   * Reads a batch step whose settings may sit directly under the step or inside launchUBERequest.
   * Both places call the same setters, so for report name, version, queue name, fire-and-forget
   * and the log flags, the element later in document order wins. logLevel must be integer text,
   * because Integer.parseInt throws on 2.0 or an empty tag. An unknown name throws.
   */
  private static ServiceRequestStepBatchSpec getBatchRequest(Element step) throws Exception {
    ServiceRequestStepBatchSpec spec = new ServiceRequestStepBatchSpec();
    for (Element child : step.getChildren()) {

      switch (child.getName()) {

        case LAUNCHUBEREQUEST:
          // Inside launchUBERequest the level is named reportLoggingLevel, yet it lands in the
          // same logLevel field as the direct logLevel child.
          getLaunchUbeRequest(child, spec);
          break;
        case EXECUTEORDOWNLOAD:
          spec.setExecuteOrDownload(child.getTextTrim());
          break;
        case OVERWRITEFILE:
          spec.setOverwriteFile(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case KEEPTEMPFILES:
          spec.setKeepTempFiles(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "downloadImmediately":
          spec.setDownloadImmediately(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case REPORTNAME:
          spec.setReportName(child.getTextTrim());
          break;
        case REPORTVERSION:
          spec.setReportVersion(child.getTextTrim());
          break;
        case QUEUENAME:
          spec.setQueueName(child.getTextTrim());
          break;
        case JOBNUMBER:
          spec.setJobNumber(child.getTextTrim());
          break;
        case EXECUTIONSERVER:
          spec.setExecutionServer(child.getTextTrim());
          break;
        case FILETYPE:
          spec.setFileType(child.getTextTrim());
          break;
        case REPORTFILENAMEVARIABLE:
          spec.setReportFileNameVariable(child.getTextTrim());
          break;
        case FIREANDFORGET:
          spec.setFireAndForget(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case JDELOG:
          spec.setJdeLog(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case JDEDEBUGLOG:
          spec.setJdeDebugLog(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "logLevel":
          spec.setLogLevel(Integer.parseInt(child.getTextTrim()));
          break;
        default:
          throw new Exception("Invalid child " + child.getName() + " for Batch Step.");

      }
    }

    return spec;

  }

  /**
   * Reads only children named connectorRequest and skips other direct children of the step without
   * error. Several connectorRequest elements all write into one spec. Later values replace earlier
   * ones for single-valued fields, while inputs, outputs, parameters, headers and additional parts
   * are merged into the spec's maps.
   */
  private static ServiceRequestStepConnectorSpec getConnectorRequest(Element step) throws Exception {
    ServiceRequestStepConnectorSpec spec = new ServiceRequestStepConnectorSpec();

    for (Element connector : step.getChildren()) {
      if (connector.getName().equals("connectorRequest")) {
        // Unknown names are collected in error instead of thrown at once, so one exception lists
        // every unrecognized child of this connectorRequest. Setters for recognized children still
        // run, but the caller never receives that spec once the exception propagates.
        String error = "";
        for (Element child : connector.getChildren()) {
          switch (child.getName()) {
            case CONNECTIONKEY:
              spec.setConnectionKey(child.getTextTrim());
              break;
            case "connectionType":
              spec.setConnectionType(child.getTextTrim());
              break;
            case ENDPOINT:
              spec.setEndpoint(child.getTextTrim());
              break;
            case "endpointType":
              spec.setEndpointType(child.getTextTrim());
              break;
            case ENDPOINTOMWOBJECTNAME:
              spec.setEndpointOMWObjectName(child.getTextTrim());
              break;
            case "inputFormat":
              spec.setInputFormat(child.getTextTrim());
              break;
            case FIREANDFORGET:
              spec.setFireAndForget(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case HTTPMETHOD:
              spec.setHttpMethod(child.getTextTrim());
              break;
            case SEND:
              spec.setSend(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case REMOVE_FILE:
              spec.setRemoveFile(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case USETEMPLOCATION:
              spec.setUseTempLocation(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case ARRAYCOLUMNS:
              spec.setArrayColumns(child.getTextTrim());
              break;
            case CSVHEADERS:
              spec.setCsvHeaders(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case GROOVYSCRIPT:
              spec.setGroovyScript(child.getTextTrim());
              break;
            case SCRIPTLANGUAGE:
              spec.setScriptLanguage(child.getTextTrim());
              break;
            case NUMBERTHREADS:
              // numberThreads must be integer text. An empty tag or a value such as 4.0 throws
              // NumberFormatException and ends the parse.
              spec.setNumberThreads(Integer.parseInt(child.getTextTrim()));
              break;
            case USECONNECTIONSECURITY:
              spec.setUseConnectionSecurity(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case MESSAGEBODY:
              spec.setMessageBody(child.getTextTrim());
              break;
            case JSONCONTENTBODY:
              spec.setJsoncontentBody(child.getTextTrim());
              break;
            case JSONCONTENTMULTI:
              spec.setJsoncontentMulti(child.getTextTrim());
              break;
            case FILEPARTNAME:
              spec.setFilePartName(child.getTextTrim());
              break;
            case JOBNUMBER:
              spec.setJobNumber(child.getTextTrim());
              break;
            case EXECUTIONSERVER:
              spec.setExecutionServer(child.getTextTrim());
              break;
            case VIEWTYPE:
              spec.setViewType(child.getTextTrim());
              break;
            case INPUTS:
              getInputs(spec.getInputs(), child);
              break;
            case OUTPUTS:
              getOutputs(spec.getOutputs(), child);
              break;
            case PARAMETERS:
              getParameters(spec.getParameters(), child);
              break;
            case HEADERS:
              getHeaders(spec.getHeaders(), child);
              break;
            case PATHING:
              spec.setPathing(getPathing(child));
              break;
            case ADDITIONALPARTS:
              getAdditionalParts(spec.getAdditionalParts(), child);
              break;
            case RESPONSEHEADERS:
              // responseHeaders keeps its untrimmed text, unlike the other string fields here, so
              // leading and trailing whitespace and line breaks are preserved.
              spec.setResponseHeaders(child.getText());
              break;
            case OUTPUTTOFILE:
              spec.setOutputToFile(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case FILEOUTPUTOVERWRITE:
              spec.setFileOutputOverwriteFile(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case FILEOUTPUTKEEPTEMP:
              spec.setFileOutputKeepTempFiles(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case INCLUDERESPONSESTATUS:
              spec.setIncludeResponseStatus(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case BINARYBODY:
              spec.setBinaryBody(Boolean.parseBoolean(child.getTextTrim()));
              break;
            case OUTPUTTYPE:
              spec.setOutputType(child.getTextTrim());
              break;
            case "ftpType":
              spec.setFtpType(child.getTextTrim());
              break;
            case "sourceFileName":
              spec.setSourceFileName(child.getTextTrim());
              break;
            case "pathExt":
              spec.setPathExt(child.getTextTrim());
              break;
            case "delimiter":
              spec.setDelimiter(child.getTextTrim());
              break;
            case ARRAY:
              spec.setArray(child.getTextTrim());
              break;
            case "objectInArray":
              spec.setObjectInArray(child.getTextTrim());
              break;
            case "arrayInObject":
              spec.setArrayInObject(child.getTextTrim());
              break;
            case "targetFileName":
              spec.setTargetFileName(child.getTextTrim());
              break;
            case "scriptType":
              // scriptType is accepted without being stored, which also keeps it out of the error
              // list.
              int i = 0;
              break;
            default:
              // Each entry begins with a line break followed by the name, so error is non-blank
              // exactly when at least one unknown child was seen. toString appends JDOM's short
              // description of the element.
              error = error + "\n" + child.getName() + " \n " + child.toString();
              break;
          }
        }
        if (!error.isBlank()) {
          throw new Exception("Invalid child(ren) " + error);
        }
      }
    }
    return spec;
  }

  /**
   * Reads a custom request step from its direct children. attributesToSet, outputs, bsfnInputs and
   * bsfnReturnControls are nested sections merged into the spec's maps, and array is stored as
   * whatever getArray returns. Any name outside the listed cases throws with that name in the
   * message.
   */
  private static ServiceRequestStepCustomSpec getCustomRequest(Element step) throws Exception {
    ServiceRequestStepCustomSpec spec = new ServiceRequestStepCustomSpec();

    for (Element child : step.getChildren()) {
      switch (child.getName()) {
        case ATTRIBUTESTOSET:
          getAttributesToSet(spec.getAttributesToSet(), child);
          break;
        case ISASYNCH:
          spec.setIsAsynch(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "csvHasHeaders":
          spec.setCsvHasHeaders(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case GROOVYMETHOD:
          spec.setGroovyMethod(child.getTextTrim());
          break;
        case OUTPUTS:
          getOutputs(spec.getOutputs(), child);
          break;
        case SCRIPTLANGUAGE:
          spec.setScriptLanguage(child.getTextTrim());
          break;
        case OBJECTNAME:
          spec.setObjectName(child.getTextTrim());
          break;
        case FUNCTIONNAME:
          spec.setFunctionName(child.getTextTrim());
          break;
        case "dataStructureName":
          spec.setDataStructureName(child.getTextTrim());
          break;
        case BSFNINPUTS:
          getBsfnInputs(spec.getBsfnInputs(), child);
          break;
        case BSFNRETURNCONTROLS:
          getBsfnReturnControls(spec.getBsfnReturnControls(), child);
          break;
        case ARRAY:
          spec.setArray(getArray(child));
          break;
        case ARRAYOUTPUTS:
          spec.setArrayOutputs(child.getTextTrim());
          break;
        default:
          throw new Exception("Invalid child " + child.getName() + " for Custom Request Step.");
      }
    }

    return spec;
  }

  /**
   * Every direct child of the step must be named dataRequest, or the parse throws, and all such
   * elements fill one shared spec. cacheTime and pageSize go through Integer.parseInt: text 10 is
   * stored as 10, while 10.5 throws. maxPageSize is kept as its trimmed text. returnControlIDs and
   * variableNames are pipe-separated lists handled by splitTagText.
   */
  private static ServiceRequestStepDataRequestSpec getDataRequest(Element step) throws Exception {
    ServiceRequestStepDataRequestSpec spec = new ServiceRequestStepDataRequestSpec();
    for (Element dataRequest : step.getChildren()) {
      if (dataRequest.getName().equals(DATAREQUEST)) {
        for (Element child : dataRequest.getChildren()) {
          // A child with blank text and no child elements is skipped before dispatch. An empty
          // numeric tag therefore never reaches the parseInt calls, and an empty unknown tag does
          // not throw; query, aggregation and having hold elements and are dispatched.
          if (child.getText() != null && (!child.getTextTrim().isBlank() || !child.getChildren().isEmpty())) {
            switch (child.getName()) {
              case SSOENABLED:
                spec.setSsoEnabled(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case ALIASNAMING:
                spec.setAliasNaming(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case SHOWACTIONCONTROLS:
                spec.setShowActionControls(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case INCLUDETIMINGS:
                spec.setIncludeTimings(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case ALLOWCACHE:
                spec.setAllowCache(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case FORCEUPDATE:
                spec.setForceUpdate(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case SETDIRTYONLY:
                spec.setSetDirtyOnly(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case "maxPageSize":
                spec.setMaxPageSize(child.getTextTrim());
                break;
              case RETURNCONTROLIDS:
                splitTagText(spec.getReturnControlIDs(), child);
                break;
              case QUERY:
                // query, aggregation and having are read by helpers that ignore unknown nested
                // names, unlike this switch, which throws on an unknown direct child.
                getQuery(spec, child);
                break;
              case TARGETNAME:
                spec.setTargetName(child.getTextTrim());
                break;
              case TARGET_TYPE:
                spec.setTargetType(child.getTextTrim());
                break;
              case DATASERVICETYPE:
                spec.setDataServiceType(child.getTextTrim());
                break;
              case VARIABLENAMES:
                splitTagText(spec.getVariableNames(), child);
                break;
              case DATASETVARIABLENAME:
                spec.setDataSetVariableName(child.getTextTrim());
                break;
              case AGGREGATION:
                getAggregation(spec, child);
                break;
              case HAVING:
                getHaving(spec.getHaving(), child);
                break;
              case OUTPUTTYPE:
                spec.setOutputType(child.getTextTrim());
                break;
              case CACHETIME:
                spec.setCacheTime(Integer.parseInt(child.getTextTrim()));
                break;
              case USERPREFERENCEDATETIMEFORMAT:
                spec.setUserPreferenceDateTimeFormat(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case "enableNextPageProcessing":
                spec.setEnableNextPageProcessing(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case BATCHDATAREQUEST:
                spec.setBatchDataRequest(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case MONITORSERVICE:
                spec.setMonitorService(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case PAGESIZE:
                spec.setPageSize(Integer.parseInt(child.getTextTrim()));
                break;
              case INCLUDECOUNT:
                spec.setIncludeCount(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case COUNTVARIABLENAME:
                spec.setCountVariableName(child.getTextTrim());
                break;
              case INCLUDEEMPTYQUERYVALUES:
                spec.setIncludeEmptyQueryValues(Boolean.parseBoolean(child.getTextTrim()));
                break;
              case QUERYOBJECTNAME:
                spec.setQueryObjectName(child.getTextTrim());
                break;
              case FORMACTIONS:
                spec.setFormActions(child.getTextTrim());
                break;
              default:
                throw new Exception("Invalid child " + child.getName() + " for Data Request Element.");
            }
          }
        }
      } else {
        // Any sibling other than dataRequest, even an empty one, aborts the step before later
        // siblings are looked at.
        throw new Exception("Invalid child " + dataRequest.getName() + " for Data Request Type Step.");
      }
    }
    return spec;
  }

  /**
   * Reads a form step. appOID, the bypass flag, version and formMode come from attributes of the
   * step element, and everything else comes from children. maxPageSize, pageSize and cacheTime
   * must parse as int. Empty returnControlIDs, returnValueHeaderNames and returnValueRow1Names
   * tags each add one empty string, because splitting an empty string yields one empty element.
   */
  private static ServiceRequestStepFormSpec getFormRequest(Element step) throws Exception {
    ServiceRequestStepFormSpec spec = new ServiceRequestStepFormSpec();
    for (Attribute attr : step.getAttributes()) {
      switch (attr.getName()) {
        case APPOID:
          spec.setAppId(attr.getValue());
          break;
        case BYPASSFORMSERVICEEREVENT:
          spec.setBypassFormServiceEr(Boolean.parseBoolean(attr.getValue()));
          break;
        case VERSION:
          spec.setVersion(attr.getValue());
          break;
        case FORMMODE:
          spec.setFormMode(attr.getValue());
          break;

      }
    }

    for (Element child : step.getChildren()) {
      switch (child.getName()) {
        case FORMACTIONS:
          getFormActions(spec.getFormActions(), child);
          break;
        case RETURNCONTROLS:
          getReturnControls(spec.getReturnControls(), child);
          break;
        case STOPONWARNING:
          spec.setStopOnWarning(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case MAXPAGESIZE:
          // Here maxPageSize is parsed to an int, while the data request step keeps the same tag
          // as text.
          spec.setMaxPageSize(Integer.parseInt(child.getTextTrim()));
          break;
        case PAGESIZE:
          spec.setPageSize(Integer.parseInt(child.getTextTrim()));
          break;
        case OUTPUTTYPE:
          spec.setOutputType(child.getTextTrim());
          break;
        case ALLOWCACHE:
          spec.setAllowCache(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case FORCEUPDATE:
          spec.setForceUpdate(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case BYPASSER:
          spec.setBypassER(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case ENABLEASYNCEVENTS:
          spec.setEnableAsyncEvents(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case EXCLUDESUMMARYROW:
          spec.setExcludeSummaryRow(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case CACHETIME:
          spec.setCacheTime(Integer.parseInt(child.getTextTrim()));
          break;
        case TURBOMODE:
          spec.setTurboMode(child.getTextTrim());
          break;
        case QUERYOBJECTNAME:
          spec.setQueryObjectName(child.getTextTrim());
          break;
        case FORMTITLE:
          spec.setFormTitle(child.getTextTrim());
          break;
        case GRIDDATASETVARIABLENAME:
          spec.setGridDataSetVariableName(child.getTextTrim());
          break;
        case RETURNCONTROLIDS:
          splitTagText(spec.getReturnControlIDs(), child);
          break;
        case RETURNVALUEHEADERNAMES:
          splitTagText(spec.getReturnValueHeaderNames(), child);
          break;
        case RETURNVALUEROW1NAMES:
          splitTagText(spec.getReturnValueRowNames(), child);
          break;
        // An empty formInterconnects element is accepted and stores nothing, while any child
        // element inside it fails the step.
        case FORMINTERCONNECTS: {
          if (!child.getChildren().isEmpty()) {
            throw new Exception("Form Interconnect tag not empty for Form Request Step.");
          }
          break;
        }
        default:
          throw new Exception("Invalid child " + child.getName() + " for Form Request Step.");
      }
    }
    return spec;
  }

  /**
   * Follows messageRequest, then messageDetails, then send_message_ext, each found by getChild in
   * the step's namespace, which returns only the first child of that name. If any level is
   * missing, the step comes back as an empty message spec without error. Unknown children at every
   * level are ignored.
   */
  private static ServiceRequestStepMessageSpec getMessageRequest(Element step) {
    ServiceRequestStepMessageSpec spec = new ServiceRequestStepMessageSpec();

    if (step.getChild(MESSAGEREQUEST, step.getNamespace()) != null) {
      Element mr = step.getChild(MESSAGEREQUEST, step.getNamespace());

      if (mr.getChild(MESSAGEDETAILS, step.getNamespace()) != null) {
        Element md = mr.getChild(MESSAGEDETAILS, step.getNamespace());

        if (md.getChild(SEND_MESSAGE_EXT, step.getNamespace()) != null) {
          getSendMessageExt(spec, md.getChild(SEND_MESSAGE_EXT, step.getNamespace()));
        }
      }
    }

    return spec;
  }

  /**
   * Reads a watch list step. Apart from watchlistRequest, every recognized child, including name,
   * description and maxRecords, goes through Boolean.parseBoolean. Only the text true in any
   * letter case sets a field to true, and a name or a number gives false. Any other child name
   * throws.
   */
  private static ServiceRequestStepWatchListSpec getWatchlistRequest(Element step) throws Exception {
    ServiceRequestStepWatchListSpec spec = new ServiceRequestStepWatchListSpec();
    for (Element child : step.getChildren()) {
      switch (child.getName()) {
        case WATCHLIST_REQUEST:
          getWatchListRequest(spec, child);
          break;
        case "watchListOBNM":
          spec.setWatchListOBNM(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "name":
          spec.setName(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "formtitle":
          spec.setFormTitle(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "queryname":
          spec.setQueryName(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "records":
          spec.setRecords(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "modifier":
          spec.setModifier(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "gridrows":
          spec.setGridRows(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "lastRunTime":
          spec.setLastRunTime(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "description":
          spec.setDescription(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "warningThreshold":
          spec.setWarningThreshold(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "criticalThreshold":
          spec.setCriticalThreshold(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "queryObjectName":
          spec.setQueryObjectName(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "maxRecords":
          spec.setMaxRecords(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "formOID":
          spec.setFormOID(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "critical":
          spec.setCritical(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case "warning":
          spec.setWarning(Boolean.parseBoolean(child.getTextTrim()));
          break;
        default:
          throw new Exception("Invalid child " + child.getName() + " for Watch List Step.");
      }
    }
    return spec;
  }

  /**
   * Applies the four attributes any step may carry, matched by local name. Other attributes,
   * including type, fall through the switch with no effect.
   */
  private static void getCommonStepAttributes(ServiceRequestStepAbstractSpec stepSpec, Element stepElement) {
    for (Attribute attr : stepElement.getAttributes()) {
      switch (attr.getName()) {
        case APPOID:
          stepSpec.setAppId(attr.getValue());
          break;
        case BYPASSFORMSERVICEEREVENT:
          stepSpec.setBypassFormServiceEr(Boolean.parseBoolean(attr.getValue()));
          break;
        case VERSION:
          stepSpec.setVersion(attr.getValue());
          break;
        case FORMMODE:
          stepSpec.setFormMode(attr.getValue());
          break;
      }
    }
  }

  /**
   * Fills BlobTableDetails from its children with trimmed text. removeFile is true only for the
   * text true in any case, and unrecognized names fall to the empty default and are skipped.
   */
  private static BlobTableDetails getBlobTableDetails(Element blobTable) {
    BlobTableDetails spec = new BlobTableDetails();
    for (Element child : blobTable.getChildren()) {
      switch (child.getName()) {
        case CRUDOP:
          spec.setCrudOp(child.getTextTrim());
          break;
        case TABLENAME:
          spec.setTableName(child.getTextTrim());
          break;
        case TARGET_TYPE:
          spec.setTargetType(child.getTextTrim());
          break;
        case FILENAME:
          spec.setFileName(child.getTextTrim());
          break;
        case FILENAMECOLUMNALIAS:
          spec.setFileNameColumnAlias(child.getTextTrim());
          break;
        case BLOBCOLUMNALIAS:
          spec.setBlobColumnAlias(child.getTextTrim());
          break;
        case STATUSVARIABLE:
          spec.setStatusVariable(child.getTextTrim());
          break;
        case NUMROWSCHANGEDVARIABLE:
          spec.setNumRowsChangedVariable(child.getTextTrim());
          break;
        case REMOVE_FILE:
          spec.setRemoveFile(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case BLOBTABLEFIELDS:
          getBlobTableFields(child, spec.getBlobTableFields());
          break;
        default:
          break;
      }
    }
    return spec;
  }

  /**
   * Expects blobTableFields nested inside blobTableFields. Each inner element with ddAlias, value
   * and type children becomes a BlobTableField keyed by its alias. Missing children stay empty
   * strings, so fields without a ddAlias share the empty key. A later field with a repeated alias
   * replaces the earlier one.
   */
  private static void getBlobTableFields(Element blobTable,
    Map<String, BlobTableField> blobTableFields) {

    for (Element blobTableFieldsElement : blobTable.getChildren()) {
      if (blobTableFieldsElement.getName().equals(BLOBTABLEFIELDS)) {
        String alias = "";
        String value = "";
        String type = "";
        for (Element field : blobTableFieldsElement.getChildren()) {
          switch (field.getName()) {
            case DDALIAS:
              alias = field.getTextTrim();
              break;
            case VALUE:
              value = field.getTextTrim();
              break;
            case TYPE:
              type = field.getTextTrim();
              break;
          }
        }

          blobTableFields.put(alias, new BlobTableField(alias, value, type));
      }
    }
  }

  /**
   * Reads the launchUBERequest element into the batch spec. List sections are appended to the
   * spec's collections, so two biReportLanguages elements contribute both sets of entries.
   * poValues entries replace earlier ones with the same id. Every unknown child throws.
   */
  private static void getLaunchUbeRequest(Element launch, ServiceRequestStepBatchSpec spec)
    throws Exception {

    for (Element child : launch.getChildren()) {
      switch (child.getName()) {
        case REPORTNAME:
          spec.setReportName(child.getTextTrim());
          break;
        case REPORTVERSION:
          spec.setReportVersion(child.getTextTrim());
          break;

        case RIVALUES:
          getRiValues(child,spec.getReportInterconnects());
          break;

        case PRINTOPTIONS:
          spec.setPrintOptions(getPrintOptions(child));
          break;

        case QUEUENAME:
          spec.setQueueName(child.getTextTrim());
          break;

        case "fireAndForget":
          spec.setFireAndForget(Boolean.parseBoolean(child.getTextTrim()));
          break;

        case "jdeLog":
          spec.setJdeLog(Boolean.parseBoolean(child.getTextTrim()));
          break;

        case "jdeDebugLog":
          spec.setJdeDebugLog(Boolean.parseBoolean(child.getTextTrim()));
          break;

        case "reportLoggingLevel":
          spec.setLogLevel(Integer.parseInt(child.getTextTrim()));
          break;

        case "biReportLanguages": {
          spec.getReportLanguages().addAll(getBiReportLanguages(child));
          break;
        }

        case "biReportOutputTypes": {
          spec.getBiOutputTypes().addAll(getBiOutputTypes(child));
          break;
        }

        case "biReportDeliveryTypes": {
          spec.getBiDeliveryTypes().addAll(getBiDeliveryTypes(child));
          break;
        }

        case "poValues":
          spec.getProcessingOptions().putAll(getProcessingOptions(child));
          break;

        case "dataSelection": {
          spec.getDataSelection().addAll(getDataSelection(child));
          break;
        }

        case "dataSequence": {
          spec.getDataSequencing().addAll(getDataSequencing(child));
          break;
        }
        case "versionVariable":
          spec.setVersionVariable(child.getTextTrim());
          break;
        default:
          // The message joins the parent name and the child text with no separator. A child foo
          // with text bar under launchUBERequest ends with for Batch launchUBERequestbar.
          throw new Exception("Invalid child " + child.getName() + " for Batch " + launch.getName() + child.getText());
      }
    }
  }

  /**
   * Expects riValues nested inside riValues, with id and value children. id goes through
   * Long.parseLong, so non-numeric or empty id text throws, while a missing id stays 0. Entries
   * are appended in document order and duplicates are kept.
   */
  private static void getRiValues(Element ri, List<LaunchUbeReportInterConnectValueSpec> reportInterconnects) {
    for (Element child : ri.getChildren()) {
      if (child.getName().equals(RIVALUES)) {
        long id = 0;
        String value = "";
        for(Element field: child.getChildren()){
          switch (field.getName()){
            case ID:id= Long.parseLong(field.getTextTrim());
            break;
            case VALUE: value = field.getTextTrim();
            break;
          }
        }
        reportInterconnects.add(new LaunchUbeReportInterConnectValueSpec(id,value));
      }
    }
  }

  /**
   * Collects the print settings into locals that default to empty strings, 0 and false, then
   * passes them all to the constructor in one call. orientation, printStyleSDT, numberCopies and
   * paperSource must be int text: <numberCopies>2</numberCopies> gives 2, while an empty
   * numberCopies tag throws. Unknown names are ignored, and a repeated name keeps its last value.
   */
  private static LaunchUbePrintOptionsSpec getPrintOptions(Element print) {
    String printerName = "";
    String paperType = "";
    int orientation = 0;
    int printStyleSDT = 0;
    int numberCopies = 0;
    int paperSource = 0;
    boolean printImmediate = false;
    boolean savePDLFile = false;
    boolean saveCSVFile = false;
    String osaInterfaceName = "";

    for (Element child : print.getChildren()) {
      switch (child.getName()) {
        case PRINTERNAME:
          printerName = child.getTextTrim();
          break;
        case PAPERTYPE:
          paperType = child.getTextTrim();
          break;
        case ORIENTATION:
          orientation = Integer.parseInt(child.getTextTrim());
          break;
        case PRINTSTYLESDT:
          printStyleSDT = Integer.parseInt(child.getTextTrim());
          break;
        case NUMBERCOPIES:
          numberCopies = Integer.parseInt(child.getTextTrim());
          break;
        case PAPERSOURCE:
          paperSource = Integer.parseInt(child.getTextTrim());
          break;
        case PRINTIMMEDIATE:
          printImmediate = Boolean.parseBoolean(child.getTextTrim());
          break;
        case SAVEPDLFILE:
          savePDLFile = Boolean.parseBoolean(child.getTextTrim());
          break;
        case SAVECSVFILE:
          saveCSVFile = Boolean.parseBoolean(child.getTextTrim());
          break;
        case OSAINTERFACENAME:
          osaInterfaceName = child.getTextTrim();
          break;
      }
    }
    return new LaunchUbePrintOptionsSpec(printerName, paperType, orientation, printStyleSDT, numberCopies, paperSource, printImmediate, savePDLFile, saveCSVFile, osaInterfaceName);
  }

  /**
   * Expects inputs nested inside inputs. The literalValue attribute is looked up in the inner
   * element's namespace and is true only for the text true in any case, while name and value come
   * from children. Entries are keyed by name, so a repeated name replaces the earlier input and a
   * missing name uses the empty key.
   */
  private static void getInputs(Map<String, RestInputSpec> inputs, Element inputsElement) {
    for (Element child : inputsElement.getChildren()) {
      switch (child.getName()) {
        case INPUTS: {
          String name = "";
          String value = "";
          boolean literal = false;
          if (child.getAttribute(LITERAL_VALUE, child.getNamespace()) != null) {
            literal =  Boolean.parseBoolean(child.getAttribute(LITERAL_VALUE, child.getNamespace()).getValue());
          }
          for (Element valueTag : child.getChildren()) {
            switch (valueTag.getName()) {
              case NAME:
                name = valueTag.getTextTrim();
                break;
              case VALUE:
                value = valueTag.getTextTrim();
                break;
            }
          }
          inputs.put(name, new RestInputSpec(name, value, literal));
          break;
        }
      }
    }

  }

  /**
   * Expects outputs nested inside outputs. The variableName attribute, not a child element,
   * supplies both the key and the name, and the output child supplies the text. Without the
   * attribute the key is the empty string, and with several output children the last one is kept.
   */
  private static void getOutputs(Map<String, RestOutputSpec> outputs, Element outputElement) {
    for (Element child : outputElement.getChildren()) {
      switch (child.getName()) {
        case OUTPUTS: {
          String name = "";
          String output = "";
          if (child.getAttribute(VARIABLENAME, child.getNamespace()) != null) {
            name = child.getAttribute(VARIABLENAME, child.getNamespace()).getValue();
          }
          for (Element outputTag : child.getChildren()) {
            if (outputTag.getName().equals(OUTPUT)) {
              output = outputTag.getTextTrim();
            }
          }
          outputs.put(name, new RestOutputSpec(name, output));
          break;
        }
      }
    }
  }

  /**
   * Parameters and headers share one parser and differ only in the nested element name it looks
   * for.
   */
  private static void getParameters(Map<String, String> parameters, Element parametersElement) {
    getKeyValueTags(PARAMETERS, parameters, parametersElement);
  }

  private static void getHeaders(Map<String, String> headers, Element child) {
    getKeyValueTags(HEADERS, headers, child);
  }

  /**
   * Reads tagName nested inside tagName, where each inner element holds key and value children,
   * and maps the trimmed key to the trimmed value. Two inner headers entries with key Accept leave
   * one entry holding the second value. Missing key or value children become empty strings, and
   * children with other names are skipped.
   */
  private static void getKeyValueTags(String tagName, Map<String, String> tree, Element keyValueTag) {
    for (Element child : keyValueTag.getChildren()) {
      if (child.getName().equals(tagName)) {
        String key = "";
        String value = "";
        for (Element pTag : child.getChildren()) {
          switch (pTag.getName()) {
            case KEY:
              key = pTag.getTextTrim();
              break;
            case VALUE:
              value = pTag.getTextTrim();
              break;
          }
        }
        tree.put(key, value);
      }
    }
  }

  /**
   * Returns the trimmed text of the last pathing child inside the outer pathing element, or an
   * empty string when there is none. Text sitting directly in the outer element is not read.
   */
  private static String getPathing(Element pathing) {
    String pathingValue = "";
    for (Element child : pathing.getChildren()) {
      if (child.getName().equals(PATHING)) {
        pathingValue = child.getTextTrim();
      }
    }
    return pathingValue;
  }

  /**
   * Expects additionalParts nested inside additionalParts, with name, partBody and contentType
   * children stored through setters. Parts are keyed by the name read from the element, so a
   * repeated name replaces the earlier part.
   */
  private static void getAdditionalParts(Map<String, AdditionalPart> additionalParts, Element additionalPartsTag) {
    for (Element child : additionalPartsTag.getChildren()) {
      if (child.getName().equals(ADDITIONALPARTS)) {
        AdditionalPart part = new AdditionalPart();
        for (Element pTag : child.getChildren()) {
          switch (pTag.getName()) {
            case NAME:
              part.setName(pTag.getTextTrim());
              break;
            case PARTBODY:
              part.setBody(pTag.getTextTrim());
              break;
            case "contentType":
              part.setContentType(pTag.getTextTrim());
              break;
          }
        }
        additionalParts.put(part.getName(), part);
      }
    }
  }

  /**
   * Expects attributesToSet nested inside attributesToSet. The name comes from an attribute of the
   * inner element, and the input and defaultValue come from its children, with defaultValue parsed
   * by getDefaultValue. Entries are keyed by that name, so a repeated name replaces the earlier
   * entry.
   */
  private static void getAttributesToSet(Map<String, CustomRequestAttributeToSetSpec> attributesToSet,
    Element attributeTag) {

    for (Element child : attributeTag.getChildren()) {
      if (child.getName().equals(ATTRIBUTESTOSET)) {
        CustomRequestAttributeToSetSpec attrToSet = new CustomRequestAttributeToSetSpec();
        for (Element aTag : child.getChildren()) {
          // set name attribute
          if (child.getAttribute(NAME, child.getNamespace()) != null) {
            attrToSet.setName(child.getAttribute(NAME, child.getNamespace()).getValue());
          }
          switch (aTag.getName()) {
            case INPUT:
              attrToSet.setInput(aTag.getTextTrim());
              break;
            case DEFAULTVALUE:
              attrToSet.setDefaultValue(getDefaultValue(aTag));

              break;

          }
        }
        attributesToSet.put(attrToSet.getName(), attrToSet);
      }
    }
  }

  /**
   * Builds a DefaultValueSpec from the trimmed text of the first value child plus the type and
   * literalValue attributes. With no value child the value is empty, and literalValue is false
   * unless the attribute reads true in any case. The constructor takes the literal flag first,
   * then the value, then the type.
   */
  private static DefaultValueSpec getDefaultValue(Element defaultTag) {

    boolean literalValue = false;
    String type = "";
    String value = "";

    Element child = defaultTag.getChild(VALUE, defaultTag.getNamespace());
    if (child != null) {
      value = child.getTextTrim();
    }

    for (Attribute attr : defaultTag.getAttributes()) {
      switch (attr.getName()) {
        case TYPE:
          type = attr.getValue();
          break;
        case LITERAL_VALUE:
          literalValue = Boolean.parseBoolean(attr.getValue());
          break;
      }
    }

    return new DefaultValueSpec(literalValue, value, type);
  }

  /**
   * Expects bsfnInputs nested inside bsfnInputs, with each entry keyed by its controlID parsed as
   * a long. A missing controlID leaves key 0, so several such entries collapse into one, and
   * non-numeric controlID text throws. defaultValue stays null when an entry has no defaultValue
   * child.
   */
  private static void getBsfnInputs(Map<Long, RestBsfnInputSpec> bsfnInputs, Element bsfnElement) {
    for (Element child : bsfnElement.getChildren()) {
      if (child.getName().equals(BSFNINPUTS)) {
        long id = 0l;
        String name = "";
        String input = "";
        String type = "";
        DefaultValueSpec defaultValue = null;
        for (Element inputTag : child.getChildren()) {
          switch (inputTag.getName()) {
            case INPUT:
              input = inputTag.getTextTrim();
              break;
            case NAME:
              name = inputTag.getTextTrim();
              break;
            case CONTROLID:
              id = Long.parseLong(inputTag.getTextTrim());
              break;
            case TYPE:
              type = inputTag.getTextTrim();
              break;
            case DEFAULTVALUE:
              defaultValue = getDefaultValue(inputTag);
              break;
          }
        }

          bsfnInputs.put(id, new RestBsfnInputSpec(id, name, input, type, defaultValue));
      }
    }
  }

  /**
   * The title element fills the title of the return control. Keying and defaults follow the
   * BSFN inputs.
   */
  private static void getBsfnReturnControls(Map<Long, RestBsfnReturnControlSpec> bsfnReturnControls, Element bsfnElement) {
      // Expects bsfnReturnControls nested inside bsfnReturnControls, keyed by controlID parsed as
      // a long, with 0 when absent. The title text is passed as the third constructor argument,
      // after variable, and no default value element is read. A repeated controlID replaces the
      // earlier entry.
      for (Element child : bsfnElement.getChildren()) {
        if (child.getName().equals(BSFNRETURNCONTROLS)) {
          long id = 0l;
          String name = "";
          String variable = "";
          String type = "";
          for (Element inputTag : child.getChildren()) {
            switch (inputTag.getName()) {
              case VARIABLE:
                variable = inputTag.getTextTrim();
                break;
              case TITLE:
                name = inputTag.getTextTrim();
                break;
              case CONTROLID:
                id = Long.parseLong(inputTag.getTextTrim());
                break;
              case TYPE:
                type = inputTag.getTextTrim();
                break;
            }
          }
          bsfnReturnControls.put(id,new RestBsfnReturnControlSpec(id, variable, name, type));
        }
      }
  }

  /**
   * Splits the trimmed text on the pipe character, escaped because split takes a regular
   * expression, and appends each piece. String.split drops trailing empty pieces but keeps inner
   * ones, so 12||14| gives 12, an empty string and 14. Pieces are not trimmed: 12 | 14 gives 12
   * with a trailing space and 14 with a leading space.
   */
  private static void splitTagText(List<String> returnControlIDs, Element controlIds) {
    for (String id : controlIds.getTextTrim().split("\\|")) {
      returnControlIDs.add(id);
    }
  }

  /**
   * Reads autoFind, autoClear and a complex query whose conditions sit four levels down: query,
   * then complexQuery, then a second complexQuery, then query, whose condition and matchType
   * children are read. Every nested lookup uses the outer complexQuery's namespace and takes only
   * the first match. Missing levels and unknown names are ignored.
   */
  private static void getQuery(ServiceRequestStepDataRequestSpec spec, Element query) {
    for (Element child : query.getChildren()) {
      switch (child.getName()) {
        case COMPLEXQUERY: {
          if (child.getChild(COMPLEXQUERY, child.getNamespace()) != null) {
            Element complex = child.getChild(COMPLEXQUERY, child.getNamespace());
            if (complex.getChild(QUERY, child.getNamespace()) != null) {
              Element querySub = complex.getChild(QUERY, child.getNamespace());
              for (Element queryChild : querySub.getChildren()) {
                switch (queryChild.getName()) {
                  case CONDITION:
                    getConditions(spec.getConditions(), queryChild);
                    break;
                  case MATCHTYPE:
                    spec.setMatchType(queryChild.getTextTrim());
                    break;
                }
              }
            }
          }
          break;
        }
        case AUTOFIND:
          spec.setAutoFind(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case AUTOCLEAR:
          spec.setAutoClear(Boolean.parseBoolean(child.getTextTrim()));
          break;
      }
    }
  }

  /**
   * Takes an element whose children named condition are the actual conditions, so the XML nests
   * condition inside condition. Each RestQueryConditionSpec is added to the list before its fields
   * are set, and the same object is then filled in, so the list ends with completed entries in
   * document order.
   */
  private static void getConditions(List<RestQueryConditionSpec> conditions, Element conditionElement) {
    for (Element child : conditionElement.getChildren()) {
      if (child.getName().equals(CONDITION)) {
        RestQueryConditionSpec condition = new RestQueryConditionSpec();
        conditions.add(condition);
        for (Element conditionTag : child.getChildren()) {
          switch (conditionTag.getName()) {
            case VALUE:
              condition.setValue(getConditionValue(conditionTag));
              break;
            case CONTROLId:
              condition.setId(conditionTag.getTextTrim());
              break;
            case OPERATOR:
              condition.setOperator(conditionTag.getTextTrim());
              break;
            case "operatorString":
              condition.setOperatorString(conditionTag.getTextTrim());
              break;
            case AGGREGATION:
              condition.setAggregation(conditionTag.getTextTrim());
              break;
          }
        }
      }
    }
  }

  /**
   * Reads a value element whose children named value each hold content, specialValueId and
   * specialValueString. All inner values write the same three locals. With two inner values the
   * later content wins, and any field the later one omits keeps the earlier text. Fields never
   * seen stay empty strings.
   */
  private static RestQueryValueSpec getConditionValue(Element valueElement) {
    String content = "";
    String specialValueId = "";
    String specialValueString = "";

    for (Element child : valueElement.getChildren()) {
      if (child.getName().equals(VALUE)) {
        for (Element valueTag : child.getChildren()) {
          switch (valueTag.getName()) {
            case CONTENT:
              content = valueTag.getTextTrim();
              break;
            case SPECIALVALUEID:
              specialValueId = valueTag.getTextTrim();
              break;
            case SPECIALVALUESTRING:
              specialValueString = valueTag.getTextTrim();
              break;
          }
        }
      }
    }
    return new RestQueryValueSpec(content, specialValueId, specialValueString);
  }

  /**
   * Only the first condition child of having is used, and its own condition children become the
   * list entries, giving a having, condition, condition layout. Without such a child the list is
   * left unchanged.
   */
  private static void getHaving(List<RestQueryConditionSpec> having, Element havingElement) {
    if (havingElement.getChild(CONDITION, havingElement.getNamespace()) != null) {
      getConditions(having,havingElement.getChild(CONDITION,havingElement.getNamespace()));
    }
  }

  /**
   * Dispatches the aggregations, groupBy and orderBy sections of an aggregation element and
   * ignores any other name.
   */
  private static void getAggregation(ServiceRequestStepDataRequestSpec spec, Element aggregationElement) {
    for (Element child : aggregationElement.getChildren()) {
      switch (child.getName()) {
        case AGGREGATIONS:
          getAggregations(spec.getAggregations(), child);
          break;
        case GROUPBY:
          getGroupBy(spec.getGroupBy(), child);
          break;
        case ORDERBY:
          getOrderBy(spec.getOrderBy(), child);
          break;
      }
    }
  }

  /**
   * Expects aggregations nested inside aggregations, with column, aggregation and specialHandling
   * children. Entries are appended in document order, with empty strings for missing children.
   */
  private static void getAggregations(List<RestAggregationSpec> aggregations, Element aggregationsElement) {
    for (Element child : aggregationsElement.getChildren()) {
      if (child.getName().equals(AGGREGATIONS)) {
        String column = "";
        String aggregationType = "";
        String specialHandling = "";
        for (Element aggTag : child.getChildren()) {
          switch (aggTag.getName()) {
            case COLUMN:
              column = aggTag.getTextTrim();
              break;
            case AGGREGATION:
              aggregationType = aggTag.getTextTrim();
              break;
            case SPECIALHANDLING:
              specialHandling = aggTag.getTextTrim();
              break;
          }
        }
        aggregations.add(new RestAggregationSpec(column, aggregationType, specialHandling));
      }
    }
  }

  /**
   * Expects groupBy nested inside groupBy and keys entries 0, 1, 2 in the order found, counting
   * only matching children. The constructor receives column, then specialHandling, then
   * description. The counter restarts at 0 on each call, so a second groupBy section replaces
   * entries from the first that share keys.
   */
  private static void getGroupBy(Map<Integer, RestGroupBySpec> groupBy, Element groupByElement) {
    int i = 0;
    for (Element child : groupByElement.getChildren()) {
      if (child.getName().equals(GROUPBY)) {
        String column = "";
        String description = "";
        String specialHandling = "";
        for (Element aggTag : child.getChildren()) {
          switch (aggTag.getName()) {
            case COLUMN:
              column = aggTag.getTextTrim();
              break;
            case DESC:
              description = aggTag.getTextTrim();
              break;
            case SPECIALHANDLING:
              specialHandling = aggTag.getTextTrim();
              break;
          }
        }
        groupBy.put(i++,new RestGroupBySpec(column, specialHandling, description));
      }
    }
  }

  /**
   * Numbers entries the same way as getGroupBy, with direction in place of description. The
   * constructor order here is column, direction, specialHandling.
   */
  private static void getOrderBy(Map<Integer, RestOrderBySpec> orderBy, Element orderByElement) {
    int i = 0;
    for (Element child : orderByElement.getChildren()) {
      if (child.getName().equals(ORDERBY)) {
        String column = "";
        String direction = "";
        String specialHandling = "";
        for (Element aggTag : child.getChildren()) {
          switch (aggTag.getName()) {
            case COLUMN:
              column = aggTag.getTextTrim();
              break;
            case DIRECTION:
              direction = aggTag.getTextTrim();
              break;
            case SPECIALHANDLING:
              specialHandling = aggTag.getTextTrim();
              break;
          }
        }
        orderBy.put(i++,new RestOrderBySpec(column,direction,specialHandling));
      }
    }
  }

  /**
   * Reads forceUpdate and watchlistObjectName from the watchlistRequest element and ignores other
   * names.
   */
  private static void getWatchListRequest(ServiceRequestStepWatchListSpec spec, Element wlElement) {
    for (Element child : wlElement.getChildren()) {
      switch (child.getName()) {
        case FORCEUPDATE:
          spec.setForceUpdate(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case WATCHLIST_OBJECT_NAME:
          spec.setWatchlistObjectName(child.getTextTrim());
          break;
      }
    }
  }

  /**
   * Fills the message spec from send_message_ext, where to, cc and bcc each yield one recipient.
   * messageBodyAsRichText and messageBodyAsRichTextRT are stored as text, while msgAsRichText is a
   * flag. Unknown names are ignored.
   */
  private static void getSendMessageExt(ServiceRequestStepMessageSpec spec, Element sendMessageElement) {
    for (Element child : sendMessageElement.getChildren()) {
      switch (child.getName()) {
        case TO:
          spec.setTo(getAddress(child));
          break;
        case CC:
          spec.setCc(getAddress(child));
          break;
        case BCC:
          spec.setBcc(getAddress(child));
          break;
        case "subject":
          spec.setSubject(child.getTextTrim());
          break;
        case "message_text":
          spec.setMessageText(child.getTextTrim());
          break;
        case SHORTCUT:
          spec.setShortCut(getShortCut(child));
          break;
        case MESSAGE_BODY_AS_RICH_TEXT:
          spec.setMessageTextAsRichText(child.getTextTrim());
          break;
        case MESSAGE_BODY_AS_RICH_TEXT_RT:
          spec.setMessageTextAsRichTextRT(child.getTextTrim());
          break;
        case MSG_AS_RICH_TEXT:
          spec.setSendAsRichText(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case ATTACHMENTS:
          getAttachments(spec, child);
          break;
      }
    }
  }

  /**
   * Reads one recipient through recipient and then a nested recipient, looking up both levels in
   * the outer element's namespace and using only the first match. address_number and email_address
   * both fill deliveryAddress, so when both are present the later one in the document wins.
   * Missing levels give a spec of four empty strings.
   */
  private static RecipientSpec getAddress(Element addressElement) {
    String type = "";
    String deliveryAddress = "";
    String contactNumber = "";
    String structureType = "";

    if (addressElement.getChild(RECIPIENT, addressElement.getNamespace()) != null) {
      Element r = addressElement.getChild(RECIPIENT, addressElement.getNamespace());
      if (r.getChild(RECIPIENT, addressElement.getNamespace()) != null) {
        for (Element rData : r.getChild(RECIPIENT, addressElement.getNamespace()).getChildren()) {
          switch (rData.getName()) {
            case RECIPIENT_TYPE:
              type = rData.getTextTrim();
              break;
            case ADDRESS_NUMBER:
              deliveryAddress = rData.getTextTrim();
              break;
            case EMAIL_ADDRESS:
              deliveryAddress = rData.getTextTrim();
              break;
            case CONTACT_NUMBER:
              contactNumber = rData.getTextTrim();
              break;
            case STRUCTURE_TYPE:
              structureType = rData.getTextTrim();
              break;
          }
        }
      }
    }
    return new RecipientSpec(type, deliveryAddress, contactNumber, structureType);
  }

  /**
   * Reads application, form_name, version and formInterconnect. A repeated formInterconnect merges
   * into the same map.
   */
  private static ShortCutSpec getShortCut(Element shortcutElement) {
    ShortCutSpec spec = new ShortCutSpec();
    for (Element child : shortcutElement.getChildren()) {
      switch (child.getName()) {
        case APPLICATION:
          spec.setApplication(child.getTextTrim());
          break;
        case FORM_NAME:
          spec.setFormName(child.getTextTrim());
          break;
        case VERSION:
          spec.setVersion(child.getTextTrim());
          break;
        case FORMINTERCONNECT:
          getFormInterconnects(spec.getFormInterconnects(), child);
          break;
      }
    }
    return spec;
  }

  /**
   * Expects formInterconnect, then formInputs, then inner formInputs entries with id and value
   * children. Entries are keyed by the id parsed as a long, so non-numeric id text throws, a
   * missing id uses key 0, and a repeated id replaces the earlier value.
   */
  private static void getFormInterconnects(Map<Long, FormInputSpec> formInterconnects, Element fiElement) {
    if (fiElement.getChild(FORMINPUTS, fiElement.getNamespace()) != null) {
      Element formInput = fiElement.getChild(FORMINPUTS, fiElement.getNamespace());
      for (Element formInputTag : formInput.getChildren()) {
        if (formInputTag.getName().equals(FORMINPUTS)) {
          long id = 0;
          String value = "";
          for (Element sub : formInputTag.getChildren()) {
            switch (sub.getName()) {
              case ID:
                id = Long.parseLong(sub.getTextTrim());
                break;
              case VALUE:
                value = sub.getTextTrim();
                break;
            }
          }
          formInterconnects.put(id, new FormInputSpec(id, value));
        }
      }
    }
  }

    /**
     * Reads includeBinaryInEmail and passes each attachment child to getAttachment. Other names
     * are ignored.
     */
    private static void getAttachments (ServiceRequestStepMessageSpec spec, Element attachmentsElement){
    for (Element child : attachmentsElement.getChildren()) {
      switch (child.getName()) {
        case INCLUDEBINARYINEMAIL:
          spec.setIncludeBinaryInEmail(Boolean.parseBoolean(child.getTextTrim()));
          break;
        case ATTACHMENT:
          getAttachment(spec.getAttachments(), child);
      }

    }
  }

    /**
     * Expects attachment nested inside attachment. Each inner element becomes a
     * MessageAttachmentSpec built from type, server, jobNumber, outputType and reportName,
     * appended in document order with empty strings for missing children.
     */
    private static void getAttachment (List < MessageAttachmentSpec > attachments, Element attachmentElement){
    for (Element child : attachmentElement.getChildren()) {
      if (child.getName().equals(ATTACHMENT)) {
        String type = "";
        String server = "";
        String jobNumber = "";
        String outputType = "";
        String reportName = "";
        for (Element aData : child.getChildren()) {
          switch (aData.getName()) {
            case TYPE:
              type = aData.getTextTrim();
              break;
            case SERVER:
              server = aData.getTextTrim();
              break;
            case JOBNUMBER:
              jobNumber = aData.getTextTrim();
              break;
            case OUTPUTTYPE:
              outputType = aData.getTextTrim();
              break;
            case REPORTNAME:
              reportName = aData.getTextTrim();
              break;
          }
        }
        attachments.add(new MessageAttachmentSpec(type, server, jobNumber, outputType, reportName));
      }
    }
  }

  /**
   * Every child must be named formActions, or the parse throws. Each action is stored under keys
   * 0, 1, 2 in order before its fields are read, and its type comes from an attribute. Both value
   * and textSubstitution write the action's value, so whichever comes later in the document wins.
   */
  private static void getFormActions(Map<Integer, FormActionSpec> formActions, Element actionElement) throws Exception {
    int i = 0;
    for (Element action : actionElement.getChildren()) {
      if (action.getName().equals(FORMACTIONS)) {

        FormActionSpec formAction = new FormActionSpec();
        formActions.put(i++,formAction);

        if (action.getAttribute(TYPE, action.getNamespace()) != null) {
          formAction.setType(action.getAttribute(TYPE, action.getNamespace()).getValue());

        }
        for (Element actionValues : action.getChildren()) {
          switch (actionValues.getName()) {
            case MAPPEDTO:
              formAction.setMappedTo(actionValues.getTextTrim());
              break;
            case ACTION:
              formAction.setAction(actionValues.getTextTrim());
              break;
            case INPUT:
              formAction.setInput(actionValues.getTextTrim());
              break;
            case INPUTGRID:
              formAction.setInputGrid(actionValues.getTextTrim());
              break;
            case TITLE:
              formAction.setTitle(actionValues.getTextTrim());
              break;
            case CONTROLID:
              formAction.setContrlId(actionValues.getTextTrim());
              break;
            case VALUE:
              formAction.setValue(actionValues.getTextTrim());
              break;
            case DEFAULTVALUE:
              // A defaultValue with no child elements is treated as a literal: text 100 gives
              // literal true, value 100 and an empty type. With children it is parsed like other
              // default values, and the literal flag then depends on the attribute.
              if (actionValues.getChildren().isEmpty()) {
                formAction.setDefaultValue(new DefaultValueSpec(true, actionValues.getTextTrim(), ""));
              } else {
                formAction.setDefaultValue(getDefaultValue(actionValues));
              }
              break;
            case TEXTSUBSTITUTION:
              getTextSubstitution(formAction, actionValues); // Uses the first string element, if present.
              break;
            case ROWDATA:
              // Row numbers start from 0 in each action's own rowData map, so rows of different
              // actions do not share a sequence.
              getRowData(formAction.getRowData(), actionValues, 0);
          }
        }

      } else {
        throw new Exception("Invalid child " + action.getName() + " for Form Action element.");
      }
    }
  }

  private static void getTextSubstitution(FormActionSpec formAction, Element textSubstitutionElement) {
    if (textSubstitutionElement.getChild(STRING, textSubstitutionElement.getNamespace()) != null) {
      formAction.setValue(textSubstitutionElement.getChild(STRING, textSubstitutionElement.getNamespace()).getTextTrim());
    }
  }

  /**
   * Expects rowData nested inside rowData. Each inner element becomes a RowDataSpec stored under
   * i, i+1 and so on, and the next free index is returned. mappedTo must be int text, and an empty
   * tag throws. Started at 0 with three entries, it stores keys 0 to 2 and returns 3.
   */
  private static int getRowData(Map<Integer, RowDataSpec> rowData, Element rowDataElement, int i) {
    for (Element child : rowDataElement.getChildren()) {
      if (child.getName().equals(ROWDATA)) {
        RowDataSpec rowDataSpec = new RowDataSpec();
        for (Element rowTag : child.getChildren()) {
          switch (rowTag.getName()) {
            case INPUT:
              rowDataSpec.setInput(rowTag.getTextTrim());
              break;
            case ACTION:
              rowDataSpec.setAction(rowTag.getTextTrim());
              break;
            case TITLE:
              rowDataSpec.setTitle(rowTag.getTextTrim());
              break;
            case DEFAULTVALUE:
              rowDataSpec.setDefaultValue(getDefaultValue(rowTag));
              break;
            case MAPPEDTO:
              rowDataSpec.setMappedTo(Integer.parseInt(rowTag.getTextTrim()));
              break;
          }
        }

          rowData.put(i++, rowDataSpec);
      }
    }
    return i;
  }

    /**
     * Uses the first formControlMap child and reads only its children whose names begin with C0, a
     * case-sensitive test that skips all others. Each control is keyed by its controlID text, and
     * columns collects its grid columns.
     */
    private static void getReturnControls (Map < String, FormControlMapItemSpec > returnControls, Element returnControlsElement){
    if (returnControlsElement.getChild(FORMCONTROLMAP, returnControlsElement.getNamespace()) != null) {
      Element formControlMap = returnControlsElement.getChild(FORMCONTROLMAP, returnControlsElement.getNamespace());
      for (Element control : formControlMap.getChildren()) {
        if (control.getName().startsWith(C0)) {
          FormControlMapItemSpec formControl = new FormControlMapItemSpec();
          for (Element ctrlData : control.getChildren()) {
            switch (ctrlData.getName()) {
              case CONTROLID:
                formControl.setControlId(ctrlData.getTextTrim());
                break;
              case VARIABLE:
                formControl.setVariable(ctrlData.getTextTrim());
                break;
              case DATATYPE:
                formControl.setDataType(ctrlData.getTextTrim());
                break;
              case TITLE:
                formControl.setTitle(ctrlData.getTextTrim());
                break;
              case COLUMNS:
                getColumns(formControl.getColumns(), ctrlData);
                break;
            }
          }
          // The key is the raw controlID text, not a number, so 12 and 012 are different entries,
          // while a repeated identical ID replaces the earlier control.
          returnControls.put(formControl.getControlId(), formControl);
        }
      }
    }
  }

  /**
   * Reads only children whose names begin with G0, each keyed by its controlID parsed as a long,
   * with 0 when absent. Non-numeric text throws NumberFormatException.
   */
  private static void getColumns(Map<Long, RestGridColumnSpec> columns, Element columnsElement) {
    for (Element grid : columnsElement.getChildren()) {
      if (grid.getName().startsWith(G0)) {
        long controlId = 0;
        String variable = "";
        String title = "";
        String dataType = "";

        for (Element ctrlData : grid.getChildren()) {
          switch (ctrlData.getName()) {
            case CONTROLID:
              controlId = Long.parseLong(ctrlData.getTextTrim());
              break;
            case VARIABLE:
              variable = ctrlData.getTextTrim();
              break;
            case DATATYPE:
              dataType = ctrlData.getTextTrim();
              break;
            case TITLE:
              title = ctrlData.getTextTrim();
              break;
          }
        }

        // Because keys are parsed numbers, controlID text 012 and 12 both map to key 12, and the
        // later column replaces the earlier one.
        columns.put(controlId, new RestGridColumnSpec(controlId, variable, title, dataType));
      }
    }
  }

  private static String getArray(Element child) {
    // The array content is not parsed; a placeholder text is returned.
    return "Need More Data to get output";
  }

  /**
   * Expects biReportLanguages nested inside biReportLanguages and adds each inner element's text
   * untrimmed, so surrounding whitespace stays. Any other child name throws.
   */
  private static List<String> getBiReportLanguages(Element child) throws Exception {
    ArrayList<String> langs = new ArrayList<>();
    for (Element sub : child.getChildren()) {
      switch (sub.getName()) {
        case BIREPORTLANGUAGES:
          if (sub.getText() != null) {
            langs.add(sub.getText());
          }
          break;
        default:
          throw new Exception("Invalid child " + sub.getName() + " for biReportLanguages element.");
      }
    }
    return langs;
  }

  /**
   * Same pattern as getBiReportLanguages, applied to biReportOutputTypes.
   */
  private static List<String> getBiOutputTypes(Element child) throws Exception {
    ArrayList<String> list = new ArrayList<>();
    for (Element sub : child.getChildren()) {
      switch (sub.getName()) {
        case "biReportOutputTypes":
          if (sub.getText() != null) {
            list.add(sub.getText());
          }
          break;
        default:
          throw new Exception("Invalid child " + sub.getName() + " for biReportOutputTypes element.");
      }
    }
    return list;
  }

  /**
   * Same pattern as getBiReportLanguages, applied to biReportDeliveryTypes.
   */
  private static List<String> getBiDeliveryTypes(Element child) throws Exception {
    ArrayList<String> list = new ArrayList<>();
    for (Element sub : child.getChildren()) {
      switch (sub.getName()) {
        case "biReportDeliveryTypes":
          if (sub.getText() != null) {
            list.add(sub.getText());
          }
          break;
        default:
          throw new Exception("Invalid child " + sub.getName() + " for biReportDeliveryTypes element.");
      }
    }
    return list;
  }


  /**
   * Validates dataSequence, then orderByColumns, then inner orderByColumns entries, and throws on
   * an unexpected name at any level. Each entry is added before its fields are set. Text is read
   * untrimmed, so seq must be bare digits: <seq>2</seq> gives 2, but a line break inside the tag
   * throws NumberFormatException.
   */
  private static List<UdoDataSequencing> getDataSequencing(Element child) throws Exception {
    ArrayList<UdoDataSequencing> orderBy = new ArrayList<>();
    for(Element sub: child.getChildren()){
      switch (sub.getName()){
        case "orderByColumns":
          for(Element order: sub.getChildren()){
            switch (order.getName()){
              case "orderByColumns": {
                UdoDataSequencing seq = new UdoDataSequencing();
                orderBy.add(seq);
                for (Element column : order.getChildren()) {
                  switch (column.getName()) {
                    case DIRECTION:
                      seq.setDirection(column.getText());
                      break;
                    case "seq":
                      seq.setSequence(Integer.parseInt(column.getText()));
                      break;
                    case "table":
                      seq.setTable(column.getText());
                      break;
                    case "dictItem":
                      seq.setDictItem(column.getText());
                      break;
                    case "pageBreak":
                      seq.setPageBreak(Boolean.parseBoolean(column.getText()));
                      break;
                    case "levelBreak":
                      seq.setLevelBreak(Boolean.parseBoolean(column.getText()));
                      break;
                    default:
                      throw new Exception("Invalid child " + column.getName() + " for Order by child element.");
                  }
                }
              }
              break;
              default:
                throw new Exception("Invalid child " + order.getName() + " for dataSequence order by child element.");
            }
          }
          break;

        default:
          throw new Exception("Invalid child " + sub.getName() + " for dataSequence parent element.");
      }
    }
    return orderBy;
  }

  /**
   * Collects poValues nested inside poValues into a TreeMap, ordered by ascending id. Only ids
   * above 0 are kept, so a missing id, which stays 0, drops the entry. Ids go through
   * Integer.parseInt on untrimmed text. Entries with ids 3, 1 and 3 yield keys 1 and 3, with 3
   * holding the second value.
   */
  private static Map<Integer, String> getProcessingOptions(Element child) throws Exception {
      TreeMap<Integer, String> values = new TreeMap<>();
      for (Element xmlValues : child.getChildren()) {
        switch (xmlValues.getName()) {
          case "poValues": {
            int id = 0;
            String value = "";
            for (Element poPart : xmlValues.getChildren()) {
              switch (poPart.getName()) {
                case VALUE:
                  value = poPart.getText();
                  break;
                case ID:
                  id = Integer.parseInt(poPart.getText());
                  break;
                default:
                  throw new Exception("Invalid child " + poPart.getName() + " for poValue child element.");
              }

            }
            if (id > 0) {
              values.put(id, value);
            }
          }
          break;
          default:
            throw new Exception("Invalid child " + xmlValues.getName() + " for poValue parent element.");
        }
      }
      return values;
  }

  /**
   * Validates dataSelection, then criteria, then inner criteria entries, and throws on any other
   * name. Each inner criteria adds one UdoDataSelection built from subject, predicate,
   * comparisonType and operator. Its text fields are taken untrimmed.
   */
  private static List<UdoDataSelection> getDataSelection(Element child) throws Exception {

      ArrayList<UdoDataSelection> selects = new ArrayList<>();
      for (Element sub : child.getChildren()) {
        switch (sub.getName()) {
          case "criteria":
            for (Element criteria : sub.getChildren()) {
              switch (criteria.getName()) {
                case "criteria": {
                  UdoDataSelection sel = new UdoDataSelection();
                  selects.add(sel);
                  for (Element criteriaElement : criteria.getChildren()) {
                    switch (criteriaElement.getName()) {
                      case SUBJECT:
                        sel.setSubject(getSubject(criteriaElement));
                        break;
                      case "predicate":
                        sel.setPredicate(getPredicate(criteriaElement));
                        break;
                      case "comparisonType":
                        sel.setComparison(criteriaElement.getText());
                        break;
                      case OPERATOR:
                        sel.setOperator(criteriaElement.getText());
                        break;
                      default:
                        throw new Exception("Invalid child " + criteriaElement.getName() + " for criteria child element.");
                    }
                  }
                }
                break;
                default:
                  throw new Exception("Invalid child " + criteria.getName() + " for criteria parent element.");
              }
            }
            break;
          default:
            throw new Exception("Invalid child " + sub.getName() + " for dataSelection element.");
        }
      }

      return selects;
  }

  /**
   * Reads view, dictItem and table as untrimmed text and throws on any other child name.
   */
  private static UdoDataSelectionSubject getSubject(Element child) throws Exception{
      UdoDataSelectionSubject subject = new UdoDataSelectionSubject();
      for(Element subjectElement: child.getChildren()){
        switch (subjectElement.getName()){
          case "view" : subject.setView(subjectElement.getText());
            break;
          case "dictItem" : subject.setDictItem((subjectElement.getText()));
            break;
          case "table": subject.setTable(subjectElement.getText());
            break;
          default:
            throw new Exception("Invalid child " + subjectElement.getName() + " for Subject element.");
        }
      }
      return subject;
  }

  /**
   * itemID, sectionID and variableID go through Integer.parseInt on untrimmed text, so each must
   * be bare digits. The values section keeps only children named values, in document order. The
   * cases using getValue get JDOM's joined text of all descendant text nodes, while the getText
   * cases read only the element's direct text.
   */
  private static UdoDataSelectionPredicate getPredicate(Element child) throws Exception{
      UdoDataSelectionPredicate predicate = new UdoDataSelectionPredicate();
      for(Element predicateElement: child.getChildren()){
        switch (predicateElement.getName()){
          case "itemID": predicate.setItemId(Integer.parseInt(predicateElement.getText()));
            break;
          case "sectionID": predicate.setSectionId( Integer.parseInt(predicateElement.getText()));
            break;
          case "variableID": predicate.setVariableId(Integer.parseInt(predicateElement.getText()));
            break;
          case "templateName": predicate.setTemplateName(predicateElement.getText());
            break;
          case "literalType":  predicate.setLiteralType(predicateElement.getText());
            break;
          case "arrayName":  predicate.setArrayName(predicateElement.getText());
            break;
          case "columnName": predicate.setColumnName(predicateElement.getText());
            break;
          case "values":
            for(Element value: predicateElement.getChildren()){
              if(value.getName().equals("values")) {
                predicate.getValues().add(value.getText());
              }
            }
            break;
          case "table": predicate.setTable(Boolean.parseBoolean(predicateElement.getValue()));
            break;
          case "reportVariable": predicate.setReportVariable(Boolean.parseBoolean(predicateElement.getValue()));
            break;
          case "processingOption": predicate.setProcessingOption(Boolean.parseBoolean(predicateElement.getValue()));
            break;
          case "view": predicate.setView(predicateElement.getValue());
            break;
          case "dictItem": predicate.setDictItem(predicateElement.getValue());
            break;
          case "specialValue":predicate.setSpecialValue(predicateElement.getValue());
            break;
          default: throw new Exception("Invalid child " + predicateElement.getName() + " for Predicate element.");
        }
      }
      return predicate;
  }


}
