/*
 * The spec library's example (com.galtavo.enterpriseone.utility), run against the JDE database
 * stand-in: it registers the stand-in, opens JdbcConnectionManager on the object librarian (OL920),
 * the central objects of PY920 and the data dictionary (DD920), reads one object of each type with
 * the library's readers and prints what came back. Run it with
 *   mvn -q javafx:run -Djavafx.mainClass=standin.SpecLibraryExample
 */
package standin;

import com.galtavo.enterpriseone.utility.BusinessFunctionSpecFetch;
import com.galtavo.enterpriseone.utility.BusinessViewSpecFetch;
import com.galtavo.enterpriseone.utility.DataDictionaryAilasFetch;
import com.galtavo.enterpriseone.utility.DataStructureSpecFetch;
import com.galtavo.enterpriseone.utility.DatabaseTableSpecFetch;
import com.galtavo.enterpriseone.utility.EventRuleSpecFetch;
import com.galtavo.enterpriseone.utility.InteractiveApplicationFdaSpecFetch;
import com.galtavo.enterpriseone.utility.UserDefinedObjectSpecFetch;
import com.galtavo.enterpriseone.utility.datadictionary.DdItem;
import com.galtavo.enterpriseone.utility.datadictionary.objectLibrarian.ObjectLibrarianFetch;
import com.galtavo.enterpriseone.utility.spec.EventHelper;
import com.galtavo.enterpriseone.utility.spec.EventRuleAbstract;
import com.galtavo.enterpriseone.utility.spec.SpecControl;
import com.galtavo.enterpriseone.utility.spec.SpecEvent;
import com.galtavo.enterpriseone.utility.spec.SpecFormSection;
import com.galtavo.enterpriseone.utility.spec.bsfn.BsfnNerCDesign;
import com.galtavo.enterpriseone.utility.spec.bsfn.BusinessServiceDesign;
import com.galtavo.enterpriseone.utility.spec.bsfn.Function;
import com.galtavo.enterpriseone.utility.spec.bsvw.BsvwColumn;
import com.galtavo.enterpriseone.utility.spec.bsvw.BsvwDesign;
import com.galtavo.enterpriseone.utility.spec.bsvw.Join;
import com.galtavo.enterpriseone.utility.spec.fda.E1InteractiveApplication;
import com.galtavo.enterpriseone.utility.spec.rda.E1UniversalBatchEngine;
import com.galtavo.enterpriseone.utility.spec.tble.IndexColumnSpec;
import com.galtavo.enterpriseone.utility.spec.tble.IndexSpec;
import com.galtavo.enterpriseone.utility.spec.tble.TbleDesign;
import com.galtavo.enterpriseone.utility.spec.udo.rest.RestObjectAbstractSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage.CompositePageSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.crossreference.CrossReferenceSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.notification.NotificationRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration.OrchestrationSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration.OrchestrationStepSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.rule.RuleSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestStepAbstractSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.whitelist.WhiteListSpec;
import com.galtavo.enterpriseone.utility.spec.template.DstrDesignAbstract;
import com.galtavo.enterpriseone.utility.spec.template.DstrDesignItem;
import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneBaseObject;
import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneSpecProgram;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.util.Map;
import java.util.TreeMap;

import standin.jdedatabase.JdeDatabaseStandIn;

public class SpecLibraryExample {

	public static void main(String[] args) throws Exception {
		JdeDatabaseStandIn.register();
		JdbcConnectionManager ol = open("OL920");
		JdbcConnectionManager py = open("PY920");
		JdbcConnectionManager dd = open("DD920");
		try {
			objectLibrarian(ol);
			TbleDesign table = table("F5542010", py);
			businessView("V5542010", py);
			dataStructure("D5542010", py);
			businessFunction("B5542010", ol);
			businessService("J5542030", "PY920", ol);
			E1UniversalBatchEngine report = reportEventRules("R5542001", py, ol);
			businessFunctionEventRules("N5542020", ol, py);
			interactiveApplication("P5542010", py);
			userDefinedObjects(py);
			// the data items the table and the report's event rules use
			Map<String, DdItem> aliases = new TreeMap<>(table.getDdItems());
			aliases.putAll(report.getDdItems());
			dataDictionary(aliases, dd);
		} finally {
			ol.closeConnection();
			py.closeConnection();
			dd.closeConnection();
		}
	}

	private static JdbcConnectionManager open(String schema) throws Exception {
		JdbcConnectionManager conn = new JdbcConnectionManager();
		conn.setType(JdbcConnectionManager.TYPE_AS400);
		conn.setServer("localhost");
		conn.setCatalog("JDE");
		conn.setSchema(schema);
		conn.setUserid("JDE");
		conn.setPassword("JDE");
		conn.openConnection();
		return conn;
	}

	private static void title(String text) {
		System.out.println();
		System.out.println("== " + text);
	}

	private static void objectLibrarian(JdbcConnectionManager ol) throws Exception {
		title("Object librarian (F9860, F9860W)");
		for (String[] row : ObjectLibrarianFetch.fetchAllF9860Objects(new String[] { "TBLE", "BSVW", "DSTR", "BSFN", "BSSV" }, ol)) {
			System.out.println(row[2] + "  " + row[0] + "  " + row[1]);
		}
		for (String[] row : ObjectLibrarianFetch.fetchAllUdoObjects(new String[] { "ORCH", "SREQ" }, ol)) {
			System.out.println(row[2] + "  " + row[0] + "  " + row[1]);
		}
		EnterpriseOneBaseObject object = new EnterpriseOneBaseObject("F5542010");
		ObjectLibrarianFetch.f9860(object, ol);
		System.out.println("F5542010: " + object.getObjectDescription() + ", system code "
				+ ObjectLibrarianFetch.getSystemCode("F5542010", ol) + ", function type " + object.getFunctionType());
	}

	private static TbleDesign table(String name, JdbcConnectionManager py) throws Exception {
		title("Table " + name + " (F98711, F98712, F98713)");
		TbleDesign table = DatabaseTableSpecFetch.f98711(name, py);
		DatabaseTableSpecFetch.f98712(table, py);
		DatabaseTableSpecFetch.f98713(table, py);
		System.out.println("prefix " + table.getPrefix() + ", columns " + table.getColumnSqlNames().values());
		for (IndexSpec index : table.getIndexes().values()) {
			StringBuilder columns = new StringBuilder();
			for (IndexColumnSpec column : index.getColumns().values()) {
				columns.append(' ').append(column.getAlias()).append(column.isAscending() ? "" : " desc");
			}
			System.out.println("index " + index.getId() + " " + index.getDescription() + (index.isPrimary() ? ", primary" : "")
					+ (index.isUnique() ? ", unique" : "") + ":" + columns);
		}
		return table;
	}

	private static void interactiveApplication(String name, JdbcConnectionManager py) throws Exception {
		title("Interactive application " + name + " (F98750, F98751, F98753)");
		E1InteractiveApplication appl = new E1InteractiveApplication(name);
		InteractiveApplicationFdaSpecFetch.f98750(appl, py);
		InteractiveApplicationFdaSpecFetch.f98751(appl, py);
		InteractiveApplicationFdaSpecFetch.f98753(appl, py);
		System.out.println(appl.getTextIds().get(appl.getProperties().getTextId()).getText() + ": forms "
				+ appl.getForms().keySet() + ", W5542010B object 2 = " + appl.getObjectTitleWithType("W5542010B", 2)
				+ ", parse error " + appl.isParseError());
	}

	private static void userDefinedObjects(JdbcConnectionManager py) throws Exception {
		title("User defined objects (F9524810, F9524840, F9524830, F9524850, F9524820, F952425, F952410)");
		OrchestrationSpec orch = UserDefinedObjectSpecFetch.getOrchestration("ORC_55OPENORD", py).get(0);
		printUdo(orch, "inputs " + orch.getInputTypes());
		for (OrchestrationStepSpec step : orch.getOrchestrationSteps()) {
			System.out.println("    step " + step.getStepId() + " " + step.getType() + " " + step.getOmwObjectName() + ": " + step.getName());
			for (OrchestrationStepSpec action : step.getTrueActions()) {
				System.out.println("        if true: " + action.getType() + " " + action.getOmwObjectName() + ": " + action.getName());
			}
		}
		ServiceRequestSpec request = UserDefinedObjectSpecFetch.getServiceRequest("SRE_55ORDINQ", py).get(0);
		printUdo(request, "");
		for (ServiceRequestStepAbstractSpec step : request.getServiceRequests().values()) {
			System.out.println("    " + step.getStepType() + " " + step.getAppId() + " " + step.getVersion());
		}
		RuleSpec rule = UserDefinedObjectSpecFetch.getRule("RUL_55LATE", py).get(0);
		printUdo(rule, "match " + rule.getMatchType() + " of " + rule.getConditions().size() + " conditions");
		WhiteListSpec whiteList = UserDefinedObjectSpecFetch.getWhiteList("WHL_55BRANCH", py).get(0);
		printUdo(whiteList, whiteList.getObjectType() + " by " + whiteList.getInputKeys());
		CrossReferenceSpec crossReference = UserDefinedObjectSpecFetch.getCrossReference("XRF_55CUST", py).get(0);
		printUdo(crossReference, crossReference.getObjectType() + " " + crossReference.getInputKeys() + " -> " + crossReference.getOutputKeys());
		NotificationRequestSpec notification = UserDefinedObjectSpecFetch.getNotification("NTF_55LATEORD", py).get(0);
		printUdo(notification, "\"" + notification.getMessageSubject() + "\", inputs " + notification.getInputs() + ", shortcut "
				+ notification.getShortcut().getApplication() + " " + notification.getShortcut().getFormName());
		CompositePageSpec page = UserDefinedObjectSpecFetch.getCompositePage("CPG_55ORDDESK", py).get(0);
		printUdo(page, "container " + page.getContainer().getName() + ", tabs " + page.getTitleCatalog().keySet());
	}

	private static void printUdo(RestObjectAbstractSpec udo, String detail) {
		System.out.println(udo.getType() + " " + udo.getOmwObjectName() + ": " + udo.getName() + " (" + udo.getUser() + ", product code "
				+ udo.getProductCode() + ") " + detail);
	}

	private static void businessView(String name, JdbcConnectionManager py) {
		title("Business view " + name + " (F98720)");
		BsvwDesign view = BusinessViewSpecFetch.f98720(name, py);
		System.out.println(view.getDescription() + ", tables " + view.getTables() + ", primary table " + view.getPrimaryTable());
		for (BsvwColumn column : view.getBsvwColumns().values()) {
			System.out.println(column.getSequence() + " " + column.getColumn().getTable() + "." + column.getColumn().getAlias()
					+ (column.isRequired() ? " (required)" : ""));
		}
		for (Join join : view.getJoin()) {
			System.out.println("join " + join.getLeftTable().getTable() + "." + join.getLeftTable().getAlias() + " = "
					+ join.getRightTable().getTable() + "." + join.getRightTable().getAlias() + ", type " + join.getType());
		}
	}

	private static void dataStructure(String name, JdbcConnectionManager py) throws Exception {
		title("Data structure " + name + " (F98743)");
		DstrDesignAbstract structure = DataStructureSpecFetch.f98743(name, py);
		for (DstrDesignItem member : structure.getMembers().values()) {
			System.out.println(member.getId() + " " + member.getName() + " (" + member.getAlias() + ", " + member.getCopyWord() + ")");
		}
	}

	private static void businessFunction(String name, JdbcConnectionManager ol) {
		title("Business function " + name + " (F9860, F9862)");
		BsfnNerCDesign bsfn = (BsfnNerCDesign) BusinessFunctionSpecFetch.f9860(ol, name);
		BusinessFunctionSpecFetch.f9862(bsfn, ol);
		System.out.println(bsfn.getObjectDescription() + ", " + bsfn.getSourceLanguage() + " in " + bsfn.getDll() + ", "
				+ bsfn.getLocationString());
		for (Function function : bsfn.getFunctions().values()) {
			System.out.println(function.getName() + "(" + function.getParameterStructure() + ") " + function.getDescription());
		}
	}

	private static void businessService(String name, String pathCode, JdbcConnectionManager ol) {
		title("Business service " + name + " (F9860, F98601, F98602, F98603)");
		BusinessServiceDesign bssv = (BusinessServiceDesign) BusinessFunctionSpecFetch.f9860(ol, name);
		BusinessFunctionSpecFetch.f98601(bssv, ol);
		BusinessFunctionSpecFetch.f98602(bssv, pathCode, ol);
		BusinessFunctionSpecFetch.f98603(bssv, pathCode, ol);
		System.out.println(bssv.getObjectDescription() + ", package " + bssv.getPackageName() + ", published "
				+ bssv.getPublishedMethodFile());
		System.out.println("methods " + bssv.getMethods());
	}

	private static E1UniversalBatchEngine reportEventRules(String name, JdbcConnectionManager py, JdbcConnectionManager ol)
			throws Exception {
		title("Event rules of report " + name + " (F98740, F98741)");
		E1UniversalBatchEngine report = new E1UniversalBatchEngine(name);
		EventRuleSpecFetch.f98740(report, py);
		EventHelper names = new EventHelper();
		for (SpecFormSection section : report.getEvents().values()) {
			for (SpecControl control : section.getControls().values()) {
				for (SpecEvent event : control.getEvents().values()) {
					System.out.println(section.getType() + " section " + section.getName() + ", object " + control.getId()
							+ ", " + names.getEventName(event.getEventTypeId()) + ":");
					printRules(event);
				}
			}
		}
		printUses(report, ol);
		return report;
	}

	private static void businessFunctionEventRules(String name, JdbcConnectionManager ol, JdbcConnectionManager py)
			throws Exception {
		title("Event rules of business function " + name + " (F9860, F9862, F98741)");
		BsfnNerCDesign bsfn = (BsfnNerCDesign) BusinessFunctionSpecFetch.f9860(ol, name);
		BusinessFunctionSpecFetch.f9862(bsfn, ol);
		EventRuleSpecFetch.BusinessFunctionEventRules(bsfn, py);
		for (Function function : bsfn.getFunctions().values()) {
			System.out.println(function.getName() + ", variables " + function.getEventVariables().values() + ":");
			for (SpecEvent event : function.getEvents().values()) {
				printRules(event);
			}
		}
		System.out.println("tables " + bsfn.getTables().keySet());
	}

	private static void printRules(SpecEvent event) {
		for (EventRuleAbstract rule : event.getEventRules()) {
			System.out.println("    " + rule);
		}
	}

	/** What the object's event rules use, with the called functions resolved to their source members. */
	private static void printUses(EnterpriseOneSpecProgram program, JdbcConnectionManager ol) {
		System.out.println("variables " + program.getEventVariables().values());
		ObjectLibrarianFetch.f9862(program.getCalledBsfns(), ol);
		System.out.println("calls " + program.getCalledBsfns() + ", data structures " + program.getCalledObjectDstrs().keySet()
				+ ", tables " + program.getTables().keySet());
	}

	private static void dataDictionary(Map<String, DdItem> aliases, JdbcConnectionManager dd) throws Exception {
		title("Data dictionary (F9202, F9210)");
		DataDictionaryAilasFetch.getDdInfo(aliases, dd);
		for (Map.Entry<String, DdItem> entry : aliases.entrySet()) {
			DdItem item = entry.getValue();
			System.out.println(entry.getKey() + ": " + (item == null ? "not in the data dictionary"
					: item.getRowHeading() + ", size " + item.getSize()
							+ (item.getEditRule().isBlank() ? "" : ", edit rule " + item.getEditRule() + " " + item.getEditRule1())));
		}
	}
}
