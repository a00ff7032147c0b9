/*
 * Reads a jdeRequest with JAXB, sets sessionidle, writes it back with XMLBeans.marshal and parses
 * the output to compare attributes and body. It then checks that XMLBeans.unmarshal accepts a zero
 * returnCode. A non-zero returnCode, an errorReport or malformed XML is expected to become an
 * XMLBeansException.
 */
package com.brivoza.system.xml.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import jakarta.xml.bind.JAXBContext;

import java.io.StringReader;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.jupiter.api.Test;

class XMLBeansTest {

    @Test
    void requestReadFromXmlIsWrittenBackWithItsBodyAndTheSessionIdle() throws Exception {
        // The escaped ampersand in the literal checks that escaping survives both reading and
        // writing.
        String xml = "<jdeRequest type=\"list\" user=\"JDE\" pwd=\"JDE\" role=\"*ALL\" environment=\"PY920\" session=\"\">"
                + "<ACTION TYPE=\"CreateList\"><TABLE_NAME VALUE=\"F9860\"/><RUNTIME_OPTIONS><DATA_SELECTION>"
                + "<CLAUSE TYPE=\"WHERE\"><OPERAND><LITERAL VALUE=\"A&amp;B\"/></OPERAND></CLAUSE>"
                + "</DATA_SELECTION></RUNTIME_OPTIONS></ACTION></jdeRequest>";
        JdeRequest request = (JdeRequest) JAXBContext.newInstance(JdeRequest.class).createUnmarshaller()
                .unmarshal(new StringReader(xml));
        // Set after unmarshalling, so the sessionidle attribute in the output can only come from
        // the bean's setter.
        request.setSessionIdle("1000");

        // Parsing the output again proves it is well-formed XML, and lets the checks compare
        // decoded attribute values rather than raw text.
        Element root = new SAXBuilder().build(new StringReader(XMLBeans.marshal(request))).getRootElement();

        assertEquals("jdeRequest", root.getName());
        assertEquals("list", root.getAttributeValue("type"));
        assertEquals("JDE", root.getAttributeValue("pwd"));
        assertEquals("*ALL", root.getAttributeValue("role"));
        assertEquals("PY920", root.getAttributeValue("environment"));
        // The empty session attribute must stay present as "": getAttributeValue returns null when
        // an attribute is absent.
        assertEquals("", root.getAttributeValue("session"));
        assertEquals("1000", root.getAttributeValue("sessionidle"));
        Element action = root.getChild("ACTION");
        assertEquals("F9860", action.getChild("TABLE_NAME").getAttributeValue("VALUE"));
        // The input's &amp; reads as A&B, so marshal must escape it again for the parser to get
        // A&B back.
        assertEquals("A&B", action.getChild("RUNTIME_OPTIONS").getChild("DATA_SELECTION").getChild("CLAUSE")
                .getChild("OPERAND").getChild("LITERAL").getAttributeValue("VALUE"));
    }

    @Test
    void responseWithANonZeroReturnCodeIsRefusedWithItsCodeAndText() throws Exception {
        JdeResponse ok = XMLBeans.unmarshal("<jdeResponse type=\"list\" session=\"42\"><returnCode code=\"0\"/>"
                + "<ACTION TYPE=\"CreateList\"><HANDLE>7</HANDLE></ACTION></jdeResponse>");
        // A zero code with a normal ACTION is accepted, and the returnCode element stays readable.
        assertNotNull(ok.getReturnCode());

        XMLBeansException failed = assertThrows(XMLBeansException.class, () -> XMLBeans.unmarshal(
                "<jdeResponse type=\"list\" session=\"\"><returnCode code=\"14\">Invalid user or password</returnCode></jdeResponse>"));
        // The message has the form "returnCode code: text, errorReport report", with null for any
        // part the reply lacks. There is no cause, because the reply parsed fine and only its
        // content is refused.
        assertEquals("returnCode 14: Invalid user or password, errorReport null", failed.getMessage());
        assertNull(failed.getCause());

        XMLBeansException reported = assertThrows(XMLBeansException.class, () -> XMLBeans.unmarshal(
                "<jdeResponse><errorReport>Table F0000 not found</errorReport></jdeResponse>"));
        // An errorReport alone counts as a failure, even without a returnCode.
        assertEquals("returnCode null, errorReport Table F0000 not found", reported.getMessage());

        // Malformed XML surfaces as XMLBeansException too, so callers need only one catch.
        assertThrows(XMLBeansException.class, () -> XMLBeans.unmarshal("<jdeResponse><unclosed></jdeResponse>"));
    }
}
