/*
 * Loads one interactive application's specification rows from the f98750, f98751 and f98753 tables
 * in the connection's schema, selecting by the application's object name, and fills the
 * E1InteractiveApplication passed in. Each static method runs one parameterized query, turns each
 * row's blob into a stream with EventRuleSpecBlobHelper, parses it with E1FdaSpecXmlFactory, and
 * stores the result in maps on appl or on E1Form objects created on demand in appl.getForms(). The
 * only state the methods share is appl itself. f98751 and f98753 record a failure on appl as a
 * parse error plus the exception, while f98750 only prints the stack trace.
 */
package com.galtavo.enterpriseone.utility;

import com.galtavo.enterpriseone.utility.spec.fda.E1Form;
import com.galtavo.enterpriseone.utility.spec.fda.E1InteractiveApplication;
import com.galtavo.enterpriseone.utility.spec.fda.E1TabPage;
import com.galtavo.enterpriseone.utility.spec.fda.E1TextSegment;
import com.galtavo.enterpriseone.utility.spec.fda.FdaApplicationProperties;
import com.galtavo.enterpriseone.utility.spec.fda.FdaBitmapStrip;
import com.galtavo.enterpriseone.utility.spec.fda.FdaComObject;
import com.galtavo.enterpriseone.utility.spec.fda.FdaFormControl;
import com.galtavo.enterpriseone.utility.spec.fda.FdaFormProperties;
import com.galtavo.enterpriseone.utility.spec.fda.FdaGenericControl;
import com.galtavo.enterpriseone.utility.spec.fda.FdaGrid;
import com.galtavo.enterpriseone.utility.spec.fda.FdaGridColumn;
import com.galtavo.enterpriseone.utility.spec.fda.FdaHyperButtonItem;
import com.galtavo.enterpriseone.utility.spec.fda.FdaInterconnectStructure;
import com.galtavo.enterpriseone.utility.spec.fda.FdaParentChild;
import com.galtavo.enterpriseone.utility.spec.fda.FdaSubForm;
import com.galtavo.enterpriseone.utility.spec.fda.FdaSubFormProxy;
import com.galtavo.enterpriseone.utility.spec.fda.FdaTabPageChild;
import com.galtavo.enterpriseone.utility.spec.fda.FdaTabPageControl;
import com.galtavo.enterpriseone.utility.spec.fda.FdaTextVariable;
import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;
import com.galtavo.enterpriseone.utility.spec.template.TextId;
import com.galtavo.enterpriseone.utility.spec.xml.E1FdaSpecXmlFactory;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

public class InteractiveApplicationFdaSpecFetch {
    
    /**
     * Record-type codes read from column 4 of f98751; each picks the parser and the target map for
     * that row's blob. Any other value, such as 4, 6 or 12, reaches the default branch and stops
     * the load.
     */
    private static final int REC_TYP_01_APPL_PROP = 1;
    private static final int REC_TYP_02_FORM_PROP = 2;
    private static final int REC_TYP_03_FC_PROP = 3;
    private static final int REC_TYP_05_GC_PROP = 5;
    private static final int REC_TYP_08_FI_PROP = 8;
    private static final int REC_TYP_09_EXIT_PROP = 9;
    private static final int REC_TYP_10_BITM_PROP = 10;
    private static final int REC_TYP_11_PRNTCHLD_PROP = 11;
    private static final int REC_TYP_13_TABPG_PROP = 13;
    private static final int REC_TYP_14_TABITM_PROP = 14;
    private static final int REC_TYP_15_COMOBJ_PROP = 15;
    private static final int REC_TYP_16_TXTVAR_PROP = 16;
    private static final int REC_TYP_17_SUBFRM_PROP = 17;

    /**
     * Row dumps are written at fine level, but the dump strings in f98751 and f98753 are built for
     * every row whatever the level.
     */
    private static final Logger LOGGER = Logger.getLogger(InteractiveApplicationFdaSpecFetch.class.getName());

    // Doubles single quotes so the value can sit inside an SQL string literal.
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Parses each text row's column 6 blob into a TextId and puts it into appl.getTextIds() by its
     * id, so a later row with the same id replaces the earlier one. The first failure prints its
     * trace and ends the loop, leaving whatever texts were already added, with nothing marked on
     * appl.
     */
    public static void f98750 ( E1InteractiveApplication appl, JdbcConnectionManager dbConnection) {
        String queryStmnt;
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        
        try {
            // Only the schema name is joined into the SQL text; the object name is bound as a
            // parameter.
            queryStmnt = "select * from " + dbConnection.getSchema() + ".f98750 where ftobnm = ? order by ftOBNM, fttextid"; 
            psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
            psQuery.setString(1, appl.getObjectName());
            rs = psQuery.executeQuery();
            if (rs != null) {
                while (rs.next()) {                    
                    // The column is read by position from select *, so it depends on the table's
                    // column order.
                    Blob textBlob = rs.getBlob(6);
                    TextId text = E1FdaSpecXmlFactory.getFdaTextFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                    appl.getTextIds().put(text.getId(), text);
                }
            }       
        } catch ( SQLException ex ) {
             ex.printStackTrace();
        } catch (Exception ex) {
             ex.printStackTrace();
        } finally { 
            // Only the result set and statement are closed here; the connection stays open and
            // belongs to dbConnection. Errors while closing are ignored.
            if (rs != null) {
                try { rs.close(); } catch (SQLException ex) {}
            }
            if (psQuery != null) {
                try { psQuery.close(); } catch (SQLException ex) {}
            }            
        }                      
    }
    
    /**
     * Parses f98751 rows into application, form, control, tab, bitmap, COM object, text-variable
     * and subform data. The order by form name and record type makes a form's tab page rows (type
     * 13) come before its tab item rows (type 14), which look those pages up. The first exception
     * ends the load and marks appl as failed; rows read before it stay applied.
     */
    public static void f98751 ( E1InteractiveApplication appl, JdbcConnectionManager dbConnection) {
        String queryStmnt;
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        // Holds the dump of the latest row, so the outer catch can print the row that failed.
        String output = new String();
        
        try {
            queryStmnt = "select * from " + dbConnection.getSchema() + ".f98751 where fsobnm = ? order by fsOBNM, fsfmnm, fsrcrdtp, fsctrlid"; 
            psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
            psQuery.setString(1, appl.getObjectName());
            rs = psQuery.executeQuery();
            E1Form form;
            if (rs != null) {
                while (rs.next()) {
                    Blob textBlob = rs.getBlob(9);
                    int recType = rs.getInt(4);
                    String formName = rs.getString("FSFMNM");
                    // Reset for each row. A null or blank form name leaves form null, so
                    // form-level record types on that row throw NullPointerException and end the
                    // load through the outer catch.
                    form = null;
                    if ((formName != null) && (!formName.trim().isEmpty())) {
                        formName = formName.trim();
                        LOGGER.fine("Form name: " + formName + ".");
                        // Forms are shared by trimmed name, so rows for the same form name reuse
                        // one E1Form.
                        form = appl.getForms().get(formName);
                        if (form ==  null) {
                            LOGGER.fine("New Form");
                            form = new E1Form();
                            form.setFormName(formName);
                            appl.getForms().put(formName, form);
                        }
                    }
                    
                    // This try has no catch, so an exception from any case runs the finally dump
                    // and then leaves the while loop, skipping all later rows.
                    try {
                        switch (recType) {
                            case REC_TYP_01_APPL_PROP:
                                LOGGER.fine("APPL Properties");
                                appl.setProperties(E1FdaSpecXmlFactory.getApplicationPropertiesFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob)));                   
                                break;
                            case REC_TYP_02_FORM_PROP:
                                LOGGER.fine("Form Properties");
                                FdaFormProperties formProp = E1FdaSpecXmlFactory.getFormPropertiesFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                form.setFormProperties(formProp);
                                break;
                            case REC_TYP_03_FC_PROP:
                                LOGGER.fine("Form Control Properties");
                                FdaFormControl fc = E1FdaSpecXmlFactory.getFormControlFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                // getClass().equals matches exact classes only. A subclass of
                                // FdaGrid, FdaSubFormProxy or FdaGenericControl falls through to
                                // the final else branch.
                                if (fc.getClass().equals(FdaGrid.class)) {
                                    form.setGridProperties((FdaGrid) fc);
                                } else if (fc.getClass().equals(FdaSubFormProxy.class)) {
                                    // Subform proxies are stored on the application, keyed by the
                                    // proxy's own form name rather than the form in the current
                                    // row.
                                    appl.getSubFormProxies().put(((FdaSubFormProxy) fc).getFormName(), (FdaSubFormProxy)fc);
                                } else if (fc.getClass().equals(FdaGenericControl.class)) {
                                    form.getFormGenericControls().put(((FdaGenericControl) fc).getObjectId(), (FdaGenericControl)fc);
                                } else {
                                    // Records a non-blank database alias as a key with a null
                                    // value. An alias that is already present keeps its value.
                                    if ((fc.getDbAlias() != null)) {
                                        if (!fc.getDbAlias().trim().isEmpty()) {
                                            if (!appl.getDdItems().keySet().contains(fc.getDbAlias())) {
                                                appl.getDdItems().put(fc.getDbAlias(), null);
                                            }
                                        }
                                    }
                                    // Controls are grouped per form name in a TreeMap keyed by
                                    // object id. Iteration is therefore in ascending object id,
                                    // and a repeated id replaces the earlier control.
                                    Map<Long, FormSectionControl> objects = appl.getControls().get(form.getFormName());
                                    if (objects == null) {
                                        objects = new TreeMap<>();
                                        appl.getControls().put(form.getFormName(), objects);
                                    }
                                    objects.put(fc.getObjectId(), fc);
                                }

                                LOGGER.fine(String.format("Form: %s Obj ID: %d Text ID: %d", formName, fc.getObjectId(), fc.getTextId()));
                                break;
                            case REC_TYP_05_GC_PROP:
                                LOGGER.fine("Grid Column Properties");
                                
                                FdaGridColumn gc = E1FdaSpecXmlFactory.getGridControlFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                // Grid columns go into the same per-form control map as form
                                // controls, so a column and a control with the same object id
                                // overwrite each other.
                                Map<Long, FormSectionControl> objects = appl.getControls().get(form.getFormName());
                                if (gc.getDbAlias() != null) {
                                    if (!gc.getDbAlias().trim().isEmpty()) {
                                        if (!appl.getDdItems().keySet().contains(gc.getDbAlias())) {
                                            appl.getDdItems().put(gc.getDbAlias(), null);
                                        }
                                    }
                                }                                
                                if (objects == null) {
                                    objects = new TreeMap<>();
                                    appl.getControls().put(form.getFormName(), objects);
                                }
                                objects.put(gc.getObjectId(), gc);
                                LOGGER.fine(String.format("Form: %s Obj ID: %d Text ID: %d", formName, gc.getObjectId(), gc.getTextId()));

                                break;
                            case REC_TYP_08_FI_PROP:
                                LOGGER.fine("Form Interconnect Properties");
                                FdaInterconnectStructure fis = E1FdaSpecXmlFactory.getFormInterconnectFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                form.setInterconnectStructure(fis);
                                break;
                            case REC_TYP_09_EXIT_PROP:
                                LOGGER.fine("Exit Properties");
                                FdaHyperButtonItem hyper = E1FdaSpecXmlFactory.getHyperItemFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                // Exit buttons are kept per form by object id.
                                form.getHyperButtons().put(hyper.getObjectId(), hyper);
                                LOGGER.fine(String.format("Form: %s Obj ID: %d Text ID: %d", formName, hyper.getObjectId(), hyper.getTextId()));
                                break;
                            case REC_TYP_10_BITM_PROP:
                                LOGGER.fine("Bitmap Properties");
                                FdaBitmapStrip bitm = E1FdaSpecXmlFactory.getBitmapStripFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                // Bitmap strips are stored once per application by strip id,
                                // whichever form row they arrive on.
                                appl.getBitmapStrip().put(bitm.getBitmapStripId(), bitm);
                                LOGGER.fine(String.format("Form: %s Bitmap ID: %d", formName, bitm.getBitmapStripId()));
                                break;
                            case REC_TYP_11_PRNTCHLD_PROP:
                                LOGGER.fine("Parent Child Properties");
                                FdaParentChild pc = E1FdaSpecXmlFactory.getParentChildFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                form.setParentChildKey(pc);
                                break;
                            case REC_TYP_13_TABPG_PROP:
                                LOGGER.fine("Tab Page Properties");
                                FdaTabPageControl tp = E1FdaSpecXmlFactory.getTabControlFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                E1TabPage tabPage = new E1TabPage();
                                tabPage.setTabPageProperties(tp);
                                // A new E1TabPage is built for each row, so a second type 13 row
                                // with the same page number replaces the first page along with any
                                // children it held.
                                form.getTabPages().put(tp.getPageNumber(), tabPage);
                                break;
                            case REC_TYP_14_TABITM_PROP:
                                LOGGER.fine("Tab Item Properties");
                                FdaTabPageChild tc = E1FdaSpecXmlFactory.getTabChildFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                // Null if no type 13 row for this page number was read earlier for
                                // this form; the next line then throws and ends the load.
                                E1TabPage tpg = form.getTabPages().get(tc.getPageNumber());
                                tpg.getTabChildren().put(tc.getSequenceNumber(), tc);
                                break;
                            case REC_TYP_15_COMOBJ_PROP:
                                LOGGER.fine("Com Object Properties");
                                FdaComObject com = E1FdaSpecXmlFactory.getComObjectFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));                                
                                // COM objects are stored once per application by automation
                                // sequence number.
                                appl.getComObjects().put(com.getAutomationObjectSequenceNumber(), com);
                                break;
                            case REC_TYP_16_TXTVAR_PROP:
                                LOGGER.fine("Text Variable Properties");
                                FdaTextVariable tv = E1FdaSpecXmlFactory.getTextVariableFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));
                                // Text variables are grouped by the text block control they belong
                                // to and then by segment id. The segment holder is created on
                                // first use.
                                E1TextSegment seg = form.getTextSegments().get(tv.getTextBlockControlObjectId());
                                if ( seg == null) {
                                    seg = new E1TextSegment();
                                    form.getTextSegments().put(tv.getTextBlockControlObjectId(), seg);                            
                                }
                                seg.getSegments().put(tv.getSegmentId(), tv);
                                break;
                            case REC_TYP_17_SUBFRM_PROP:
                                LOGGER.fine("Subform Properties");
                                FdaSubForm sf = E1FdaSpecXmlFactory.getSubFormFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob));                                
                                // Subform properties use the same slot as type 2 form properties.
                                // Since type 17 sorts after type 2 within a form, a subform row
                                // replaces earlier form properties for the same name.
                                form.setFormProperties(sf);                   
                                break;
                            default:
                                // Raising here, not skipping, means one unknown record type stops
                                // every later row of the application.
                                throw new Exception("APPL REC type not coded " + recType);
                        }                        
                    } finally {
                            // Runs for every row, whether it succeeded or failed. The dump joins
                            // columns 1 to 8 and 10 to 15, leaving out blob column 9, and adds the
                            // blob's text on a new line.
                            output = rs.getString(1) + "," + 
                                     rs.getString(2) + "," + 
                                     rs.getString(3) + "," + 
                                     rs.getString(4) + "," + 
                                     rs.getString(5) + "," + 
                                     rs.getString(6) + "," +
                                     rs.getString(7) + "," + 
                                     rs.getString(8) + "," + 
                                     rs.getString(10) + "," + 
                                     rs.getString(11) + "," + 
                                     rs.getString(12) + "," + 
                                     rs.getString(13) + "," +
                                     rs.getString(14) + "," + 
                                     rs.getString(15) + 
                                     "\n" + EventRuleSpecBlobHelper.getSpecFileString(textBlob);
                            LOGGER.fine(output);
                    }                    
                }
            }       
        } catch ( Exception ex ) {
            // The row printed is the one whose finally ran last, which is the row that failed.
            ex.printStackTrace();
            System.out.println(output);
            // Ensures callers reading getProperties() after a failure get an empty object instead
            // of null. For example, an unknown type on the first row, before any type 1 row,
            // leaves properties unset until this line.
            if (appl.getProperties() == null) {
                appl.setProperties(new FdaApplicationProperties());
            }
            appl.setParseError(true);
            appl.setException(ex);            
        } finally {
            if (rs != null) {
                try { rs.close(); } catch (SQLException ex) {}
            }
            if (psQuery != null) {
                try { psQuery.close(); } catch (SQLException ex) {}
            }            
        }                 
    }

    /**
     * Applies f98753 detail XML (column 5) to the matching form, creating the form if it is new. A
     * blank form name passes a null form. Any error stops the remaining rows and, like f98751,
     * marks appl with a parse error.
     */
    public static void f98753 ( E1InteractiveApplication appl, JdbcConnectionManager dbConnection) {
        String queryStmnt;
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        String output = new String();
        
        try {
            queryStmnt = "select * from " + dbConnection.getSchema() + ".f98753 where adobnm = ? order by adOBNM, adfmnm"; 
            psQuery = dbConnection.getConnection().prepareStatement(queryStmnt);
            psQuery.setString(1, appl.getObjectName());
            rs = psQuery.executeQuery();
            // Declared outside the loop so the finally can reach it. If getBlob throws, the dump
            // shows the previous row's blob, or null on the first row.
            Blob textBlob = null;
            E1Form form;

            if (rs != null) {
                while (rs.next()) {
                    try {
                        textBlob = rs.getBlob(5);
                        // The form name is read by position (column 3) from select *, unlike the
                        // named FSFMNM read in f98751.
                        String formName = rs.getString(3);
                        form = null;
                        if ((formName != null) && (!formName.trim().isEmpty())) {
                            formName = formName.trim();
                            form = appl.getForms().get(formName);
                            if (form ==  null) {
                                form = new E1Form();
                                form.setFormName(formName);
                                appl.getForms().put(formName, form);
                            }
                        }
                        LOGGER.fine("ASVR Detail");
                        // The parser writes its results straight into the given form, so nothing
                        // is assigned to the form here.
                        E1FdaSpecXmlFactory.getFormAsvrDetailFromXml(EventRuleSpecBlobHelper.getSpecFileIs(textBlob), form);
                    } finally {
                        // Dumps columns 1 to 4 plus the blob text for each row, on success and on
                        // failure.
                        output = rs.getString(1) + "," + rs.getString(2) + "," + rs.getString(3) + "," + rs.getString(4) + "\n" + EventRuleSpecBlobHelper.getSpecFileString(textBlob);
                        LOGGER.fine(output);
                    }
                }
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
            System.out.println(output);
            // Unlike f98751, no empty application properties are supplied here, so getProperties()
            // keeps whatever value it had.
            appl.setParseError(true);
            appl.setException(ex);
        } finally {
            if (rs != null) {
                try { rs.close(); } catch (SQLException ex) {}
            }
            if (psQuery != null) {
                try { psQuery.close(); } catch (SQLException ex) {}
            }            
        }                 
    }
}
