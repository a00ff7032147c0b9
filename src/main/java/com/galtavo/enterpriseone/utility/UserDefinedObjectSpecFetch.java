/*
 * Reads user defined object specs stored as XML in database tables and turns each row into a typed
 * spec object. Each public get method hands off to a private fetch method that queries its own
 * table for the given object name, parses the XML blob in column 6 through
 * E1RestUdoSpecXmlFactory, then sets description, object name, product code and user from columns
 * 4, 1, 5 and 2, and the name from column 3 when the XML gave none. Orchestration and composite
 * page rows are read into a string and parsed by the UTF-16 path; the others parse the blob stream
 * directly.
 */
package com.galtavo.enterpriseone.utility;

import com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage.CompositePageSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.crossreference.CrossReferenceSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.notification.NotificationRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration.OrchestrationSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.rule.RuleSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.ServiceRequestSpec;
import com.galtavo.enterpriseone.utility.spec.udo.rest.whitelist.WhiteListSpec;
import com.galtavo.enterpriseone.utility.spec.xml.E1RestUdoSpecXmlFactory;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/*
 * This class is used to retrieve User defined objects stored in the database
 * and turn them into instances of an XML Object that represents the underlying
 * XML
 */

public class UserDefinedObjectSpecFetch {

    /**
     * Returns one orchestration spec per matching row, sorted by the user column; an object name
     * with no rows gives an empty list rather than null.
     */
    public static List<OrchestrationSpec> getOrchestration(String object, JdbcConnectionManager connection)
            throws SQLException, IOException, Exception {
        return fetchOrchestration(object, connection);
    }

    /**
     * Same contract as getOrchestration, applied to service request rows.
     */
    public static List<ServiceRequestSpec> getServiceRequest(String object, JdbcConnectionManager connection)
            throws SQLException, IOException, Exception {
        return fetchServiceRequest(object, connection);
    }

    /**
     * Same contract as getOrchestration, applied to cross reference rows.
     */
    public static List<CrossReferenceSpec> getCrossReference(String object, JdbcConnectionManager connection)
            throws SQLException, IOException, Exception {
        return fetchCrossReference(object, connection);
    }

    /**
     * Same contract as getOrchestration, applied to rule rows.
     */
    public static List<RuleSpec> getRule(String object, JdbcConnectionManager connection) throws SQLException, IOException, Exception {
        return fetchRule(object, connection);
    }

    /**
     * Same contract as getOrchestration, applied to white list rows.
     */
    public static List<WhiteListSpec> getWhiteList(String object, JdbcConnectionManager connection) throws SQLException, IOException, Exception {
        return fetchWhiteList(object, connection);
    }

    /**
     * Same contract as getOrchestration, applied to notification rows.
     */
    public static List<NotificationRequestSpec> getNotification(String object, JdbcConnectionManager connection) throws SQLException, IOException, Exception {
        return fetchNotification(object, connection);
    }
    
    /**
     * Same contract as getOrchestration, applied to composite page rows.
     */
    public static List<CompositePageSpec> getCompositePage(String object, JdbcConnectionManager connection) throws SQLException, IOException, Exception {
        return fetchCompositePage(object, connection);
    }

    /**
     * Depends on the table's column order, because the query selects every column and reads them
     * by position: 1 object name, 2 user, 3 fallback name, 4 description, 5 product code, 6 XML
     * blob.
     */
    private static List<OrchestrationSpec> fetchOrchestration(String object, JdbcConnectionManager dbConnection)
            throws SQLException, IOException, Exception {

        // Only the object name is bound as a parameter; the schema comes from the connection and
        // is joined into the text. Ordering by object name and then user groups the rows for one
        // object and sorts them by user.
        String queryStmnt = "select * from " + dbConnection.getSchema() + ".F9524810 where ORWOOBNMS = ? order by ORWOOBNMS, orwouser";
        
        ArrayList<OrchestrationSpec> orchs = new ArrayList<>();
        
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        
        try {
            psQuery = dbConnection.createPreparedStatement(queryStmnt);
            psQuery.setString(1, object);
            rs = psQuery.executeQuery();
            
            if (rs != null) {
                while (rs.next()) {
                    // Removes every asterisk and the surrounding blanks, so a stored value such as
                    // "*ABC  " becomes "ABC". Because trim is called without a check, a null in
                    // this column, or in columns 1, 4 or 5 below, throws NullPointerException.
                    String user = rs.getString(2).replace("*", "").trim();
                    
                    Blob textBlob = rs.getBlob(6);

                    // The text is stored as UTF-8 bytes; its XML declaration may name UTF-16
                    StringBuilder textBuilder = new StringBuilder();

                    // Each row gets its own reader chain, closed by the try-with-resources block
                    // before parsing, so the blob stream is not held open while the XML is parsed.
                    try (
                        InputStream inputStream = textBlob.getBinaryStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

                            String line;
                            // readLine drops each line ending and the loop appends "\n", so CRLF
                            // endings become LF and the text always ends with a newline, even when
                            // the stored XML did not.
                            while((line = bufferedReader.readLine()) != null){
                                textBuilder.append(line).append("\n");
                            }
                    } 
                    
                    OrchestrationSpec udo;

                    // Tries the UTF-16 parse first; if it throws any exception the same text is
                    // parsed again by the plain string parser, and only an error from that second
                    // parse leaves this method. The cast throws ClassCastException when the XML
                    // yields a different spec type.
                    try {
                        udo = (OrchestrationSpec) E1RestUdoSpecXmlFactory.getRestUdoFromXmlUtf16(textBuilder.toString());
                    } catch (Exception ex) {
                        udo = (OrchestrationSpec) E1RestUdoSpecXmlFactory.getRestUdoFromXml(textBuilder.toString());
                    }
                    
                    // Values from the row replace whatever the XML held for description, object
                    // name, product code and user; each is trimmed, so trailing blanks in the
                    // column are removed.
                    udo.setDescription(rs.getString(4).trim());
                    udo.setOmwObjectName(rs.getString(1).trim());
                    udo.setProductCode(rs.getString(5).trim());
                    udo.setUser(user);
                    
                    // The name column is only a fallback: a null or blank name from the XML, such
                    // as "   ", is replaced by trimmed column 3, while a non-blank XML name is
                    // kept as parsed.
                    if (udo.getName() == null) {
                        udo.setName(rs.getString(3).trim());
                    }else if (udo.getName().isBlank()) {
                        udo.setName(rs.getString(3).trim());
                    }
                    
                    orchs.add(udo);
                }
                // Closes the result set on the normal path; the finally block below still runs,
                // and it is what closes the result set and statement when reading or parsing fails
                // part way, in which case rows already built are dropped with the list.
                rs.close();
            }
        } finally {
            JdbcConnectionManager.closeResultSet(rs);
            JdbcConnectionManager.closePreparedStatement(psQuery);
        }

        // Empty when no row matches the object name.
        return orchs;
    }

    /**
     * Uses the same row mapping as fetchOrchestration, but hands the blob's binary stream straight
     * to the XML factory, so there is no line normalization, no UTF-16 attempt and no fallback
     * parse; any parse error ends the whole fetch.
     */
    private static List<ServiceRequestSpec> fetchServiceRequest(String object, JdbcConnectionManager dbConnection)
            throws SQLException, IOException, Exception {

        // Same object-name filter and user ordering, against the service request table with its
        // own column prefix.
        String queryStmnt = "select * from " + dbConnection.getSchema() + ".F9524840 where sRWOOBNMS = ? order by sRWOOBNMS, srwouser";
        
        ArrayList<ServiceRequestSpec> orchs = new ArrayList<>();
        
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        
        try {
            psQuery = dbConnection.createPreparedStatement(queryStmnt);
            psQuery.setString(1, object);
            rs = psQuery.executeQuery();
            
            if (rs != null) {
                while (rs.next()) {
                    String user = rs.getString(2).replace("*", "").trim();
                    
                    Blob textBlob = rs.getBlob(6);

                    // The stream comes from the current row's blob and is fully parsed before
                    // rs.next moves the cursor to the next row.
                    ServiceRequestSpec udo = (ServiceRequestSpec) E1RestUdoSpecXmlFactory.getRestUdoFromXml(textBlob.getBinaryStream());
                    
                    udo.setDescription(rs.getString(4).trim());
                    udo.setOmwObjectName(rs.getString(1).trim());
                    udo.setProductCode(rs.getString(5).trim());
                    udo.setUser(user);
                    
                    if (udo.getName() == null) {
                        udo.setName(rs.getString(3).trim());
                    }else if (udo.getName().isBlank()) {
                        udo.setName(rs.getString(3).trim());
                    }
                    
                    orchs.add(udo);
                }
                rs.close();
            }

        } finally {
            JdbcConnectionManager.closeResultSet(rs);
            JdbcConnectionManager.closePreparedStatement(psQuery);
        }

        return orchs;
    }

    /**
     * Cross reference rows use the same positional mapping and direct stream parse as
     * fetchServiceRequest.
     */
    private static List<CrossReferenceSpec> fetchCrossReference(String object, JdbcConnectionManager dbConnection)
            throws SQLException, IOException, Exception {

        String queryStmnt = "select * from " + dbConnection.getSchema() + ".F9524820 where xRWOOBNMS = ? order by xRWOOBNMS, xrwouser";
        
        ArrayList<CrossReferenceSpec> orchs = new ArrayList<>();
        
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        
        try {
            psQuery = dbConnection.createPreparedStatement(queryStmnt);
            psQuery.setString(1, object);
            rs = psQuery.executeQuery();
            
            if (rs != null) {
                while (rs.next()) {
                    String user = rs.getString(2).replace("*", "").trim();
                    
                    Blob textBlob = rs.getBlob(6);

                    // A parsed object that is not a CrossReferenceSpec throws ClassCastException,
                    // which stops the loop and discards earlier rows.
                    CrossReferenceSpec udo = (CrossReferenceSpec) E1RestUdoSpecXmlFactory.getRestUdoFromXml(textBlob.getBinaryStream());
                    
                    udo.setDescription(rs.getString(4).trim());
                    udo.setOmwObjectName(rs.getString(1).trim());
                    udo.setProductCode(rs.getString(5).trim());
                    udo.setUser(user);
                    
                    if (udo.getName() == null) {
                        udo.setName(rs.getString(3).trim());
                    }else if (udo.getName().isBlank()) {
                        udo.setName(rs.getString(3).trim());
                    }
                    
                    orchs.add(udo);
                }
                rs.close();
            }

        } finally {
            JdbcConnectionManager.closeResultSet(rs);
            JdbcConnectionManager.closePreparedStatement(psQuery);
        }

        return orchs;
    }

    /**
     * Rule rows use the same positional mapping and direct stream parse as fetchServiceRequest.
     */
    private static List<RuleSpec> fetchRule(String object, JdbcConnectionManager dbConnection)
            throws SQLException, IOException, Exception {

        String queryStmnt = "select * from " + dbConnection.getSchema() + ".F9524830 where rlWOOBNMS = ? order by rlWOOBNMS, rlwouser";
        
        ArrayList<RuleSpec> orchs = new ArrayList<>();
        
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        
        try {
            psQuery = dbConnection.createPreparedStatement(queryStmnt);
            psQuery.setString(1, object);
            rs = psQuery.executeQuery();
            
            if (rs != null) {
                while (rs.next()) {
                    String user = rs.getString(2).replace("*", "").trim();
                    
                    Blob textBlob = rs.getBlob(6);

                    RuleSpec udo = (RuleSpec) E1RestUdoSpecXmlFactory.getRestUdoFromXml(textBlob.getBinaryStream());
                    udo.setDescription(rs.getString(4).trim());
                    udo.setOmwObjectName(rs.getString(1).trim());
                    udo.setProductCode(rs.getString(5).trim());
                    udo.setUser(user);
                    
                    if (udo.getName() == null) {
                        udo.setName(rs.getString(3).trim());
                    }else if (udo.getName().isBlank()) {
                        udo.setName(rs.getString(3).trim());
                    }
                    
                    orchs.add(udo);
                }
                rs.close();
            }

        } finally {
            JdbcConnectionManager.closeResultSet(rs);
            JdbcConnectionManager.closePreparedStatement(psQuery);
        }

        return orchs;
    }

    /**
     * White list rows use the same positional mapping and direct stream parse as
     * fetchServiceRequest.
     */
    private static List<WhiteListSpec> fetchWhiteList(String object, JdbcConnectionManager dbConnection)
            throws SQLException, IOException, Exception {

        String queryStmnt = "select * from " + dbConnection.getSchema() + ".F9524850 where wlWOOBNMS = ? order by wlWOOBNMS, wlwouser";
        
        ArrayList<WhiteListSpec> orchs = new ArrayList<>();
        
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        
        try {
            psQuery = dbConnection.createPreparedStatement(queryStmnt);
            psQuery.setString(1, object);
            rs = psQuery.executeQuery();
            
            if (rs != null) {
                while (rs.next()) {
                    String user = rs.getString(2).replace("*", "").trim();
                    Blob textBlob = rs.getBlob(6);

                    WhiteListSpec udo = (WhiteListSpec) E1RestUdoSpecXmlFactory.getRestUdoFromXml(textBlob.getBinaryStream());
                    
                    udo.setDescription(rs.getString(4).trim());
                    udo.setOmwObjectName(rs.getString(1).trim());
                    udo.setProductCode(rs.getString(5).trim());
                    udo.setUser(user);
                    
                    if (udo.getName() == null) {
                        udo.setName(rs.getString(3).trim());
                    }else if (udo.getName().isBlank()) {
                        udo.setName(rs.getString(3).trim());
                    }
                    
                    orchs.add(udo);
                }
                rs.close();
            }

        } finally {
            JdbcConnectionManager.closeResultSet(rs);
            JdbcConnectionManager.closePreparedStatement(psQuery);
        }

        return orchs;
    }

    /**
     * Notification rows use the same positional mapping and direct stream parse as
     * fetchServiceRequest.
     */
    private static List<NotificationRequestSpec> fetchNotification(String object, JdbcConnectionManager dbConnection)
            throws SQLException, IOException, Exception {

        // The two spaces after the table name are read by SQL as one separator.
        String queryStmnt = "select * from " + dbConnection.getSchema() + ".F952425  where ntWOOBNMS = ? order by ntWOOBNMS, ntwouser";
        
        ArrayList<NotificationRequestSpec> orchs = new ArrayList<>();
        
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        
        try {
            psQuery = dbConnection.createPreparedStatement(queryStmnt);
            psQuery.setString(1, object);
            rs = psQuery.executeQuery();
            
            if (rs != null) {
                while (rs.next()) {
                    String user = rs.getString(2).replace("*", "").trim();
                    Blob textBlob = rs.getBlob(6);

                    NotificationRequestSpec udo = (NotificationRequestSpec) E1RestUdoSpecXmlFactory.getRestUdoFromXml(textBlob.getBinaryStream());
                    
                    udo.setDescription(rs.getString(4).trim());
                    udo.setOmwObjectName(rs.getString(1).trim());
                    udo.setProductCode(rs.getString(5).trim());
                    udo.setUser(user);
                    
                    if (udo.getName() == null) {
                        udo.setName(rs.getString(3).trim());
                    }else if (udo.getName().isBlank()) {
                        udo.setName(rs.getString(3).trim());
                    }
                    
                    orchs.add(udo);
                }
                rs.close();
            }

        } finally {
            JdbcConnectionManager.closeResultSet(rs);
            JdbcConnectionManager.closePreparedStatement(psQuery);
        }

        return orchs;
    }
    
        /**
         * Composite page rows are read into text as orchestration rows are, but only the UTF-16
         * parse is tried: if it throws, the exception propagates and no list is returned.
         */
        private static List<CompositePageSpec> fetchCompositePage(String object, JdbcConnectionManager dbConnection)
            throws SQLException, IOException, Exception {

        String queryStmnt = "select * from " + dbConnection.getSchema() + ".F952410  where cpWOOBNMS = ? order by cpWOOBNMS, cpwouser";
        
        ArrayList<CompositePageSpec> orchs = new ArrayList<>();
        
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        
        try {
            psQuery = dbConnection.createPreparedStatement(queryStmnt);
            psQuery.setString(1, object);
            rs = psQuery.executeQuery();
            
            if (rs != null) {
                while (rs.next()) {
                    String user = rs.getString(2).replace("*", "").trim();
                    Blob textBlob = rs.getBlob(6);
                    
                    // The text is stored as UTF-8 bytes; its XML declaration may name UTF-16
                    StringBuilder textBuilder = new StringBuilder();

                    try (
                        InputStream inputStream = textBlob.getBinaryStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

                            String line;
                            // Same line handling as in fetchOrchestration: each line gets "\n",
                            // including the last.
                            while((line = bufferedReader.readLine()) != null){
                                textBuilder.append(line).append("\n");
                            }
                    } 
                    
                    // Throws ClassCastException if the parsed object is not a CompositePageSpec.
                    CompositePageSpec udo = (CompositePageSpec) E1RestUdoSpecXmlFactory.getRestUdoFromXmlUtf16(textBuilder.toString());
                    
                    udo.setDescription(rs.getString(4).trim());
                    udo.setOmwObjectName(rs.getString(1).trim());
                    udo.setProductCode(rs.getString(5).trim());
                    udo.setUser(user);
                    
                    // Column 3 fills the name only when the parsed name is null or blank.
                    if (udo.getName() == null) {
                        udo.setName(rs.getString(3).trim());
                    }else if (udo.getName().isBlank()) {
                        udo.setName(rs.getString(3).trim());
                    }
                    
                    orchs.add(udo);
                }
                rs.close();
            }

        } finally {
            JdbcConnectionManager.closeResultSet(rs);
            JdbcConnectionManager.closePreparedStatement(psQuery);
        }

        // Holds rows in the order the query returned them, sorted by user.
        return orchs;
    }

}
