/*
 * Converts request beans to XML and XML responses back to beans with JAXB, logging each side at
 * debug level and turning exceptions into XMLBeansException. marshal checks for null and
 * serializes a JdeRequest. unmarshal parses a JdeResponse and then treats a nonzero return code or
 * any error report in it as a failure. Both build a fresh JAXBContext on every call, so the static
 * logger is the only shared state. printStackTrace renders a throwable for the severe log
 * messages, and main parses a sample request with JAXB and prints it back out through marshal.
 */
package com.brivoza.system.xml.beans;

import com.brivoza.base.logging.E1Logger;
import com.brivoza.base.logging.JdeLog;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.MarshalException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.UnmarshalException;
import jakarta.xml.bind.Unmarshaller;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * This is utility class which provides static methods for marshalling and
 * un-marshalling plain old java objects to and from their XML representation.
 * This class also performs logging and exception handling.
 */
public class XMLBeans
{
    /** E1Logger instance */
    private static E1Logger sE1Logger = JdeLog.getE1Logger(XMLBeans.class);

    /**
     * Private so the class is used only through its static methods.
     */
    private XMLBeans()
    {
    }

    /**
     * Returns the xml representation of the beans passed in the parameter list.
     * 
     * @param requestAsBean Object of type JdeRequest.
     * @return - String containing XML representing the JdeRequest.
     * @throws XMLBeansException
     */
    public static String marshal(JdeRequest requestAsBean) throws XMLBeansException
    {
        // Every exception raised in this block, including the null check below, is caught by one
        // of the handlers, logged at severe level with its stack trace and rethrown wrapped in
        // XMLBeansException.
        try
        {
            if (requestAsBean == null)
            {
                // Thrown inside the try, so it reaches the generic Exception handler and the
                // caller sees XMLBeansException, not NullPointerException.
                throw new NullPointerException("requestAsBean");
            }

            // The isDebug guard keeps the bean's toString and the buffer work from running when
            // debug logging is off.
            if (sE1Logger.isDebug())
            {
                StringBuffer sb = new StringBuffer(286);
                sb.append("Request as bean: [");
                sb.append(requestAsBean);
                sb.append("]");
                sE1Logger.debug(23, sb.toString(), null, null, null);
            }

            Writer xmlAsWriter = new StringWriter();

            // A new context bound to JdeRequest alone is built on every call.
            JAXBContext jaxbCtx = JAXBContext.newInstance(JdeRequest.class);
            Marshaller jaxbMarshaller = jaxbCtx.createMarshaller();
            jaxbMarshaller.marshal(requestAsBean, xmlAsWriter);

            // Once marshal returns, the StringWriter holds the whole document, so toString yields
            // the complete XML.
            String xmlRequestString = xmlAsWriter.toString();
            if (sE1Logger.isDebug())
            {
                StringBuffer sb = new StringBuffer(286);
                sb.append("Request as XML: [");
                sb.append(xmlRequestString);
                sb.append("]");
                sE1Logger.debug(23, sb.toString(), null, null, null);
            }
            return xmlRequestString;
        }
        catch (MarshalException me)
        {
            // MarshalException is a subclass of JAXBException, so its handler must come before the
            // JAXBException one, or the later catch would be unreachable and fail to compile.
            sE1Logger.severe(23, "MarshalException occured while Marshalling. StackTrace: " + printStackTrace(me), null,
                            null, me);
            throw new XMLBeansException(me);
        }
        catch (JAXBException je)
        {
            sE1Logger.severe(23, "JAXBException occured while Marshalling. StackTrace: " + printStackTrace(je), null,
                            null, je);
            throw new XMLBeansException(je);
        }
        catch (Exception e)
        {
            // Catches everything else, such as the null check above or a runtime error from the
            // bean, so any exception reaches callers as XMLBeansException.
            sE1Logger.severe(23, "Exception occured while Marshalling. StackTrace: " + printStackTrace(e), null, null, e);
            throw new XMLBeansException(e);
        }
    }

    /**
     * Returns the java bean representation of the xml passed in the parameter
     * list.
     * 
     * @param responseAsXml String containing the XML representation of the
     *            JdeResponse.
     * @return - JdeResponse object.
     * @throws XMLBeansException
     */
    public static JdeResponse unmarshal(String responseAsXml) throws XMLBeansException
    {
        try
        {
            if (sE1Logger.isDebug())
            {
                StringBuffer sb = new StringBuffer(286);
                sb.append("Response as XML: [");
                sb.append(responseAsXml);
                sb.append("]");
                sE1Logger.debug(23, sb.toString(), null, null, null);
            }

            // Bound to JdeResponse alone; the parsed root object is cast to that class below.
            JAXBContext jaxbCtx = JAXBContext.newInstance(JdeResponse.class);
            Unmarshaller jaxbUnMarshaller = jaxbCtx.createUnmarshaller();
            // A null responseAsXml makes the StringReader constructor throw NullPointerException,
            // which the generic handler logs and wraps.
            JdeResponse responseAsBean = (JdeResponse) jaxbUnMarshaller.unmarshal(new StringReader(responseAsXml));

            if (sE1Logger.isDebug())
            {
                StringBuffer sb = new StringBuffer(286);
                sb.append("Response as bean: [");
                sb.append(responseAsBean);
                sb.append("]");
                sE1Logger.debug(23, sb.toString(), null, null, null);
            }

            // Either element may be absent from the response, and null then means it carried none.
            ReturnCode returnCodeTag = responseAsBean.getReturnCode();
            
            ErrorReport errorReport = responseAsBean.getErrorReport();
            
            // Fails when the return code is present and nonzero, or when any error report exists:
            // a zero code with an error report still throws, while a zero code with no report
            // returns the bean.
            if( (returnCodeTag != null && returnCodeTag.isNonZero()) || errorReport != null)
            {
                // Build error message to throw
                throw new XMLBeansException(returnCodeTag, errorReport);
            }

            return responseAsBean;
        }
            
        catch (UnmarshalException ue)
        {
            // UnmarshalException comes first because it is a JAXBException subclass; the
            // XMLBeansException handler below sits before Exception, so the failure built above is
            // not logged or wrapped a second time.
            sE1Logger.severe(23, "UnmarshalException occured while Unmarshalling. StackTrace: " + printStackTrace(ue), null,
                            null, ue);
            throw new XMLBeansException(ue);
        }
        catch (JAXBException je)
        {
            sE1Logger.severe(23, "JAXBException occured while Unmarshalling. StackTrace: " + printStackTrace(je), null,
                            null, je);
            throw new XMLBeansException(je);
        }
        catch (XMLBeansException xe)
        {
            // The failure the response reports goes to the caller as it was built above.
            throw xe;
        }
        catch (Exception e)
        {
            // Anything else, such as a null input or a failed cast, is logged and wrapped.
            sE1Logger.severe(23, "Exception occured while Unmarshalling. StackTrace: " + printStackTrace(e), null, null, e);
            throw new XMLBeansException(e);
        }
    }

    /**
     * Renders the throwable's stack trace into a string for log messages; a null argument yields
     * an empty string.
     */
    public static String printStackTrace(Throwable e)
    {
        StringWriter sw = new StringWriter();

        if (e != null)
        {
            e.printStackTrace(new PrintWriter(sw));
        }

        return sw.toString();
    }
    
    /**
     * for testing
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception
    {
        // Sample request document parsed below; the XML comment and the whitespace inside it are
        // part of the input.
        String xml = "<?xml version=\"1.0\"?>\n"+
        "<jdeRequest type=\"list\" user=\"JDE\" pwd=\"JDE\" environment=\"DV7333\">\n"+
        "  <!-- sessionid and sessionidle above are optional and an existing sessionid could be passed in -->\n"+
        "  <ACTION TYPE=\"CreateList\">\n"+
        "    <TABLE_NAME VALUE=\"F98611\"/>\n"+
        "    <TABLE_TYPE VALUE=\"OWTABLE\"/>\n"+
        "    \t<RUNTIME_OPTIONS>\n"+
        "        \t<DATA_SELECTION>\n"+
        "            \n"+
        "\t\t</DATA_SELECTION>\n"+
        "\t\t<DATA_SEQUENCING>\n"+
        "\t\t\n"+
        "\t\t</DATA_SEQUENCING>\n"+
        "\t</RUNTIME_OPTIONS>\n"+
        "\t\n"+
        "  </ACTION>\n"+
        "</jdeRequest>";
        
        // for testing and validating of JdeRequest object
        JAXBContext jaxbCtx = JAXBContext.newInstance(JdeRequest.class);
        
        // Parses the sample into a JdeRequest with JAXB directly, because unmarshal only produces
        // JdeResponse.
        Unmarshaller jaxbUnMarshaller = jaxbCtx.createUnmarshaller();
        JdeRequest responseAsBean = (JdeRequest) jaxbUnMarshaller.unmarshal(new StringReader(xml));
        
        // Changes one field after parsing, so the printed XML shows a value set on the bean.
        responseAsBean.setSessionIdle("1000");
       
        // Sends the bean back through marshal, which also writes the debug log lines when that
        // level is on.
        System.out.println(marshal(responseAsBean));
    }
    
    
}
