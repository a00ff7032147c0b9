/*
 * Drives BusinessFunctionRequest.submit against a one-shot local ServerSocket that records the
 * request and answers with a canned jdeResponse. Helpers build a BusinessFunctionCallMapping from
 * the DataSelectionMapping.xml resource and a request with fixed credentials. Each network test
 * submits, waits for the server thread, then inspects the sent XML, the returned error list, the
 * caller's parameter map and the session. Two tests use a port that was bound and released, to see
 * which exception a refused connection and an unknown function name give.
 */
package com.quanelio.utilities.jde.interop.xml.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanelio.utilities.jde.interop.xml.exception.BusinessFunctionMappingException;
import com.quanelio.utilities.jde.interop.xml.exception.JDEConnectionException;
import com.quanelio.utilities.jde.interop.xml.mapping.BusinessFunctionCallMapping;

import java.io.InputStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.jupiter.api.Test;

class BusinessFunctionRequestTest {

    /**
     * Answers DataSelectionGet55 with code 0, new values for its three params and session 7001,
     * all of which the first test expects written back.
     */
    private static final String GET_REPLY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<jdeResponse type=\"callmethod\" user=\"JDE\" environment=\"JDV920\" session=\"7001\">"
            + "<callMethod name=\"DataSelectionGet55\" app=\"catDataSelectionAnalyzer\"><returnCode code=\"0\"/>"
            + "<params><param name=\"mnCursor\">2</param><param name=\"szDataSelectionText\">Where BC Address Number = 1001</param>"
            + "<param name=\"cErrorCode\">0</param></params></callMethod></jdeResponse>";

    /**
     * Return code 2 with one error and no params; submit should render the error as code, colon,
     * space and text.
     */
    private static final String ERROR_REPLY = "<jdeResponse type=\"callmethod\" session=\"7001\">"
            + "<callMethod name=\"DataSelectionInitialize55\"><returnCode code=\"2\"/>"
            + "<errors><error code=\"0780\">Version not found</error></errors></callMethod></jdeResponse>";

    /**
     * The resource must be on the test classpath; otherwise getResourceAsStream returns null and
     * the read below throws NullPointerException.
     */
    private static BusinessFunctionCallMapping mapping(String function, Map<String, String> parameters) throws Exception {
        byte[] bytes;
        try (InputStream in = BusinessFunctionRequestTest.class.getResourceAsStream(
                "/com/galtavo/application/e1dataselectionanalyzer/DataSelectionMapping.xml")) {
            bytes = in.readAllBytes();
        }
        BusinessFunctionCallMapping mapping = new BusinessFunctionCallMapping();
        mapping.setFunctionName(function);
        mapping.setMappingStream(bytes);
        mapping.setParameters(parameters);
        return mapping;
    }

    private static BusinessFunctionRequest request(BusinessFunctionCallMapping mapping) {
        BusinessFunctionRequest request = new BusinessFunctionRequest();
        request.setApplication("catDataSelectionAnalyzer");
        request.setUser("JDE");
        request.setPassword("secret");
        request.setRole("*ALL");
        request.setEnvironment("JDV920");
        request.setCallMapping(mapping);
        return request;
    }

    /** Answers one connection with reply; completes with the request text it read. */
    private static CompletableFuture<String> serveOnce(ServerSocket server, String reply) {
        // Runs on another thread so the test thread can call submit meanwhile; the bound socket
        // queues the connection even before accept runs.
        return CompletableFuture.supplyAsync(() -> {
            try (Socket socket = server.accept()) {
                // readAllBytes returns only at end of stream, so the reply is written only after
                // the client has ended its output.
                String request = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
                return request;
            } catch (Exception ex) {
                // Wrapping completes the future exceptionally, so get in the test throws instead
                // of waiting out its timeout.
                throw new RuntimeException(ex);
            }
        });
    }

    /**
     * Port 0 asks the system for a free port; closing the socket on return leaves nothing
     * listening there, so a connection attempt is refused.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            return server.getLocalPort();
        }
    }

    @Test
    void sendsMappedCallAndWritesOutputsIntoCallersMap() throws Exception {
        Map<String, String> parameters = new TreeMap<>();
        parameters.put("OBJECT", "R0010P");
        parameters.put("CURSOR", "1");
        BusinessFunctionCallMapping mapping = mapping("DataSelectionGet", parameters);
        BusinessFunctionRequest request = request(mapping);

        List<String> errors;
        String sent;
        try (ServerSocket server = new ServerSocket(0)) {
            CompletableFuture<String> received = serveOnce(server, GET_REPLY);
            errors = request.submit("localhost", server.getLocalPort(), false);
            sent = received.get(10, TimeUnit.SECONDS);
        }

        Element root = new SAXBuilder().build(new StringReader(sent)).getRootElement();
        assertEquals("jdeRequest", root.getName());
        assertEquals("callmethod", root.getAttributeValue("type"));
        assertEquals("JDE", root.getAttributeValue("user"));
        assertEquals("secret", root.getAttributeValue("pwd"));
        assertEquals("*ALL", root.getAttributeValue("role"));
        assertEquals("JDV920", root.getAttributeValue("environment"));
        // No session was set, so the attribute is sent empty rather than left out.
        assertEquals("", root.getAttributeValue("session"));
        Element call = root.getChild("callMethod");
        // The mapping file turns the function name DataSelectionGet into DataSelectionGet55.
        assertEquals("DataSelectionGet55", call.getAttributeValue("name"));
        assertEquals("catDataSelectionAnalyzer", call.getAttributeValue("app"));
        List<Element> params = call.getChild("params").getChildren("param");
        // Params go out in the mapping's order, not the TreeMap's sorted key order, and mnCursor
        // carries the CURSOR value 1.
        assertEquals(List.of("mnCursor", "szDataSelectionText", "cErrorCode"),
                params.stream().map(p -> p.getAttributeValue("name")).toList());
        assertEquals("1", params.get(0).getText());

        assertTrue(errors.isEmpty());
        // Outputs land in the very map the caller passed: CURSOR takes the returned 2, DS_TEXT and
        // ERROR_CODE are added, and OBJECT keeps its input.
        assertSame(parameters, mapping.getParameters());
        assertEquals("2", parameters.get("CURSOR"));
        assertEquals("Where BC Address Number = 1001", parameters.get("DS_TEXT"));
        assertEquals("0", mapping.getParameterValue("ERROR_CODE"));
        assertEquals("R0010P", parameters.get("OBJECT"));
        // The session id is read from the response's session attribute.
        assertEquals("7001", request.getSession());
    }

    @Test
    void errorResponseGivesCodeAndTextInMutableList() throws Exception {
        Map<String, String> parameters = new TreeMap<>();
        BusinessFunctionRequest request = request(mapping("DataSelectionInitialize", parameters));
        request.setSession("7001");

        List<String> errors;
        try (ServerSocket server = new ServerSocket(0)) {
            CompletableFuture<String> received = serveOnce(server, ERROR_REPLY);
            errors = request.submit("localhost", server.getLocalPort(), false);
            received.get(10, TimeUnit.SECONDS);
        }

        assertEquals(List.of("0780: Version not found"), errors);
        // The returned list must accept add; an immutable list would throw here.
        errors.add("Intialization Error!");
        assertEquals(2, errors.size());
    }

    @Test
    void unreachableHostGivesJdeConnectionException() throws Exception {
        BusinessFunctionRequest request = request(mapping("Test", new TreeMap<>()));
        int port = closedPort();

        assertThrows(JDEConnectionException.class, () -> request.submit("localhost", port, true));
    }

    @Test
    void unknownFunctionGivesMappingException() throws Exception {
        BusinessFunctionRequest request = request(mapping("NoSuchFunction", new TreeMap<>()));
        int port = closedPort();

        // The port is closed, so a mapping exception rather than a connection one shows the
        // function name is looked up before any connection is tried.
        assertThrows(BusinessFunctionMappingException.class, () -> request.submit("localhost", port, false));
    }
}
