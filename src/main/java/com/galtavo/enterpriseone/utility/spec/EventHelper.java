/*
 * Translates numeric event ids into display names using a HashMap that the constructor fills once
 * per instance. Keys are Double, so the whole-number ids and the fractional ids 1.1 through 1.9
 * share one table. getEventName is the only way to read the table. It throws
 * UnknownEventIdException for an id that is not a key, instead of returning null, so callers must
 * handle that checked exception.
 */
package com.galtavo.enterpriseone.utility.spec;

import java.util.HashMap;
import java.util.Map;

public class EventHelper {

	
	/**
	 * Each instance builds its own map, and after construction nothing changes it.
	 */
	private Map<Double, String> eventNames;
	
	public EventHelper() {
		initializeNames();
	}
	
	/**
	 * Lookup uses Double equality, so the argument must equal a key exactly. Passing 1.0 returns
	 * "Process Begin", while a value that differs from 1.1 in its last bit throws. A null id is
	 * not a key, so it also throws, with the message "Event Id: null".
	 */
	public String getEventName(Double eventId) throws UnknownEventIdException {
		
		if (eventNames.containsKey(eventId)) {
			return eventNames.get(eventId);
		} else {
			// The message uses Double's text form, so an unknown id 99 reads "Event Id: 99.0".
			throw new UnknownEventIdException("Event Id: " + eventId);
		}
	}
	
	private void initializeNames() {
		
		// A fresh map is assigned here. The constructor is the only caller, so the table is
		// complete before any lookup.
		eventNames = new HashMap<Double, String>();
		
		eventNames.put(0D, "Button Clicked/Selection Changed");
		eventNames.put(1D, "Process Begin");
		eventNames.put(2D, "Process End");
		eventNames.put(3D, "Data Changed");
		eventNames.put(4D, "Row Fetched");
		eventNames.put(5D, "Format Fetched");
		eventNames.put(10D, "Refresh Section");
		eventNames.put(11D, "Initialize Section");
		eventNames.put(12D, "Advance Section");
		eventNames.put(13D, "Do Section");
		eventNames.put(14D, "Suspend Section");
		eventNames.put(15D, "End Section");
		// 16 and 31 first receive the same name. The later put for 31 replaces its entry, so only
		// 16 keeps "Report Level Events".
		eventNames.put(16D, "Report Level Events");
		eventNames.put(17D, "Initialize Page Header");
		eventNames.put(18D, "Initialize Page Footer");
		eventNames.put(19D, "Initialize Report Header");
		eventNames.put(20D, "Initialize Report Footer");
		eventNames.put(21D, "End Page Header");
		eventNames.put(23D, "End Report Header");
		eventNames.put(24D, "End Report Footer");
		eventNames.put(25D, "Intitialize Variable");
		eventNames.put(26D, "End Variable");
		// Ids named as obsolete still have entries, so looking them up returns a name instead of
		// throwing.
		eventNames.put(27D, "27-Obsolete Event");
		eventNames.put(29D, "Do Variable");
		eventNames.put(31D, "Report Level Events");
		// After this put, 31 and 32 both map to "Do Column Heading". Several names are shared by
		// more than one id, so the table cannot be reversed into name-to-id.
		eventNames.put(31D, "Do Column Heading");
		eventNames.put(32D, "Do Column Heading");
		eventNames.put(33D, "Initialize Break Section");
		eventNames.put(34D, "End Break Section");
		eventNames.put(35D, "Initialize Level Break Footer Section");
		eventNames.put(36D, "End Level Break Footer Section");
		eventNames.put(37D, "Initialize Level Break Header Section");
		eventNames.put(38D, "End Level Break Header Section");
		eventNames.put(40D, "After Last Object Print");
		eventNames.put(41D, "Before Level Break");
		eventNames.put(44D, "Column Inclusion");
		eventNames.put(46D, "Do Tabular Break");
		eventNames.put(47D, "Do Balance Auditor");
		eventNames.put(48D, "Do Initialize Printer");
		eventNames.put(49D, "Initialize Column");
		eventNames.put(51D, "Initialize Report");
		eventNames.put(52D, "End Report");
		eventNames.put(256D, "Control is Entered");
		eventNames.put(272D, "Dialog is Initialized");	
		eventNames.put(512D, "Control is Exited and Changed - Asynch");
		eventNames.put(768D, "768-Obsolete Event");	
		eventNames.put(1024D, "1024-Obsolete Event");
		eventNames.put(1076D, "Clear Screen Before Add");
		eventNames.put(1536D, "Post Dialog is Initialized");
		eventNames.put(1537D, "Grid Record Fetch");
		eventNames.put(1538D, "1538-Obsolete Event");
		eventNames.put(1540D, "Write Grid Line Before");	
		eventNames.put(1541D, "Last Grid Record Read");
		eventNames.put(1542D, "Add Grid record to DB Before");
		eventNames.put(1543D, "Add Grid record to DB After");
		eventNames.put(1544D, "All Grid Row Added to DB");
		eventNames.put(1545D, "Update Grid record Before");
		eventNames.put(1546D, "Update Grid record After");
		eventNames.put(1547D, "All Grid Row Updated to DB");
		eventNames.put(1548D, "Delete Grid Record Verify Before");
		eventNames.put(1549D, "Delete Grid Record Verify After");
		eventNames.put(1550D, "Delete Grid Row from DB Before");	
		eventNames.put(1551D, "Add Record to DB Before");
		eventNames.put(1552D, "Add Record to DB After");
		eventNames.put(1553D, "Update Record Before");
		eventNames.put(1554D, "Update Record After");
		eventNames.put(1555D, "1555-Obsolete Event");
		eventNames.put(1557D, "1557-Obsolete Event");
		eventNames.put(1586D, "1586-Obsolete Event");
		eventNames.put(1587D, "1587-Obsolete Event");
		eventNames.put(1588D, "1588-Obsolete Event");	
		// Entries are not inserted in numeric order, but that has no effect on HashMap lookups.
		eventNames.put(1559D, "Delete Grid Row from DB After");
		eventNames.put(1560D, "All Grid Records Deleted from DB");
		eventNames.put(1561D, "Add Last Entry to Grid");
		eventNames.put(1562D, "End Dialog");
		eventNames.put(1563D, "Post Button Clicked");
		eventNames.put(1564D, "Double Click Row Header");
		eventNames.put(1565D, "Set Focus on Grid");
		eventNames.put(1566D, "Kill Focus on Grid");
		eventNames.put(1567D, "Write Grid Line After");
		eventNames.put(1568D, "Clear Screen After Add");
		eventNames.put(1570D, "Control is Exited");
		eventNames.put(1571D, "Control is Exited and Changed - Inline");
		eventNames.put(1574D, "Media Object Form Attachment");
		eventNames.put(1575D, "Media Object Row Attachment");
		eventNames.put(1578D, "Visual Assist Button Clicked");
		eventNames.put(1579D, "Post Visual Assist in Clicked");
		eventNames.put(1582D, "Row is Entered");
		eventNames.put(1583D, "Call is Alerting");
		eventNames.put(1584D, "Get Custom Grid Row");
		eventNames.put(1590D, "Post Commit");
		eventNames.put(1591D, "Post Button Clicked - Hypercontrol");
		eventNames.put(1592D, "XAPI Subscribe Event");
		eventNames.put(1593D, "Notified By Child");
		eventNames.put(1594D, "Enter Focus" );
		eventNames.put(1595D, "Leave Focus");
		eventNames.put(1596D, "Row is Selected - Web");
		eventNames.put(1597D, "Notified By Parent");
		eventNames.put(1598D, "Load Calendar Activity");
		eventNames.put(1599D, "Drill Into Calendar Activity");
		eventNames.put(1600D, "Drill Into Time Span");
		eventNames.put(1602D, "Add Activity Button Clicked");
		eventNames.put(1604D, "Preferences Applied" );
		eventNames.put(1605D, "Portlet is Exited");
		eventNames.put(1606D, "Portlet is Initialized");
		eventNames.put(1607D, "Function Body");
		eventNames.put(1608D, "Selection Changed");
		eventNames.put(1609D, "Post Button Clicked - Asynch");
		eventNames.put(1610D, "Row is Unselected - Web");
		eventNames.put(1611D, "On Action (PSYNCH Mode)");
		eventNames.put(1612D, "WIZARD: Subform is Initialized");
		eventNames.put(1627D, "Chart is Clicked");
		eventNames.put(1628D, "Mouse is Hovered");
		eventNames.put(1629D, "Mouse is Hovered (Grid Control)");
		eventNames.put(1630D, "Parallel Event" );
		eventNames.put(1631D, "Form Service Request");
		eventNames.put(2029D, "2029-Obsolete Event");
		eventNames.put(9693D, "Kill Focus on Tree");
		eventNames.put(9694D, "Set Focus on Tree");
		eventNames.put(9695D, "Tree Node is Deleted");
		eventNames.put(9696D, "Double Click on Leaf Node");
		eventNames.put(9697D, "Tree Node Is Collapsing");
		eventNames.put(9698D, "Tree Node Is Expanding");
		eventNames.put(9699D, "Tree Node Selected");	
		eventNames.put(9776D, "Tree Node Bitmap Is Clicked");
		eventNames.put(9777D, "Tree Node is Outdented" );
		eventNames.put(9778D, "Tree Node is Indented");
		eventNames.put(9779D, "Node Outdent Verify Before");
		eventNames.put(9780D, "Node Indent Verify Before");
		eventNames.put(9781D, "Tree Node is Moved Down");
		eventNames.put(9782D, "Tree Node is Moved Up");
		eventNames.put(9783D, "Node Move Down Verify Before");
		eventNames.put(9784D, "Node Move Up Verify Before");
		eventNames.put(9787D, "Tree-Node Level Changed");
		eventNames.put(9789D, "Tree - Drag Over Node");
		eventNames.put(9790D, "Tree - Cancel Drag Drop/Paste");
		eventNames.put(9791D, "Tree - End Drag Drop/Paste");
		eventNames.put(9792D, "Tree - Begin Drag/Cut/Copy");
		eventNames.put(9795D, "Set Focus on Control");
		// 9796 and 9797 repeat the names given to 9697 and 9698, so a name alone does not identify
		// its id.
		eventNames.put(9796D, "Tree Node Is Collapsing");
		eventNames.put(9797D, "Tree Node Is Expanding");
		eventNames.put(9798D, "Tree Node Selection Change" );
		eventNames.put(9799D, "Tree Node Is Deleted");	
		eventNames.put(9848D, "Tab Page is Unselected");
		eventNames.put(9849D, "Tab Page is Selected");
		eventNames.put(9850D, "Tab Page is Initialized");	
		eventNames.put(9856D, "Grid Cell Display Changed");
		eventNames.put(9860D, "Grid Column Clicked" );
		eventNames.put(9862D, "Post Visual Assist Clicked");	
		eventNames.put(9863D, "Visual Assist Clicked");	
		eventNames.put(9869D, "Col is Exited");
		eventNames.put(9870D, "Row Exit/Changed - Inline");
		eventNames.put(9871D, "Col Exited & Changed - Inline");	
		eventNames.put(9879D, "Aggregation Clicked" );
		eventNames.put(9880D, "Row is Exited");
		eventNames.put(9895D, "Row Exit/Changed - Asynch");
		eventNames.put(9896D, "Col Exited & Changed - Asynch");
		// 65535 is the largest key in the table.
		eventNames.put(65535D, "Form Scope Variables" );
		// The fractional keys are autoboxed from double literals, so lookups must pass the same
		// literal values, for example 1.5 for "After Record is Deleted".
		eventNames.put(1.1D , "Before Record is Deleted" );
		eventNames.put(1.2D , "Before Record is Fetched" );
		eventNames.put(1.3D , "Before Record is Inserted" );
		eventNames.put(1.4D , "Before record is Updated" );
		eventNames.put(1.5D , "After Record is Deleted" );
		eventNames.put(1.6D , "After Record is Fetched" );
		eventNames.put(1.7D , "After Record is Inserted" );
		eventNames.put(1.8D , "After record is Updated" );
		eventNames.put(1.9D , "Currency Conversion is On" );
	}
	
}
