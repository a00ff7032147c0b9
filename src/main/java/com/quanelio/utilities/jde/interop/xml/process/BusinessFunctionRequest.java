package com.quanelio.utilities.jde.interop.xml.process;

import com.brivoza.system.xml.XMLRequest;
import com.quanelio.utilities.jde.interop.xml.exception.BusinessFunctionMappingException;
import com.quanelio.utilities.jde.interop.xml.exception.JDEConnectionException;
import com.quanelio.utilities.jde.interop.xml.mapping.BusinessFunctionCallMapping;

import java.io.IOException;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * One business function call over the JDE XML interop server (XML CallObject). The request is
 *
 * <pre>
 * &lt;jdeRequest type="callmethod" user="…" pwd="…" role="…" environment="…" session="…"&gt;
 *   &lt;callMethod name="BSFN" app="…"&gt;&lt;params&gt;&lt;param name="member"&gt;value&lt;/param&gt;…&lt;/params&gt;&lt;/callMethod&gt;
 * &lt;/jdeRequest&gt;
 * </pre>
 *
 * with an empty session attribute when no session is set. The reply is a jdeResponse whose session
 * attribute is kept for the next call, with the same callMethod element carrying the returned
 * params and, on failure, &lt;errors&gt;&lt;error code="…"&gt;text&lt;/error&gt;&lt;/errors&gt;. A
 * &lt;returnCode code="…"&gt;text&lt;/returnCode&gt; directly under jdeResponse with a code other
 * than 0 is a failure of the whole request (for example a refused sign-on). The callMethod's own
 * returnCode is the business function's return value and not an error.
 */
public class BusinessFunctionRequest {

	private static final Logger LOGGER = Logger.getLogger(BusinessFunctionRequest.class.getName());

	private String application;
	private String user;
	private String password;
	private String role;
	private String environment;
	private String session;
	private BusinessFunctionCallMapping callMapping;

	public void setApplication(String application) {
		this.application = application;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getSession() {
		return session;
	}

	public void setCallMapping(BusinessFunctionCallMapping callMapping) {
		this.callMapping = callMapping;
	}

	/**
	 * Sends the mapped call and writes the returned params into the mapping's parameter map. Returns
	 * the errors of the reply as "code: text", in a list the caller may extend; an empty list means
	 * success. With closeSessionAfter the session is ended on the server after the call.
	 */
	public List<String> submit(String host, int port, boolean closeSessionAfter)
			throws BusinessFunctionMappingException, JDEConnectionException, JDOMException, IOException {
		Element request = jdeRequest();
		request.addContent(callMapping.createCallMethod(application));

		String reply;
		try {
			reply = new XMLRequest(host, port, toXml(request)).execute();
		} catch (ConnectException | NoRouteToHostException | UnknownHostException ex) {
			throw new JDEConnectionException("XML interop server " + host + ":" + port + " cannot be reached: " + ex.getMessage(), ex);
		}
		LOGGER.fine(reply);

		Element response = new SAXBuilder().build(new StringReader(reply)).getRootElement();
		String returnedSession = response.getAttributeValue("session");
		if (returnedSession != null && !returnedSession.isEmpty()) {
			session = returnedSession;
		}

		List<String> errors = new ArrayList<>();
		Element returnCode = response.getChild("returnCode");
		if (returnCode != null && !"0".equals(returnCode.getAttributeValue("code"))) {
			errors.add(returnCode.getAttributeValue("code") + ": " + returnCode.getTextTrim());
		}
		Element callMethod = response.getChild("callMethod");
		if (callMethod != null) {
			Element errorList = callMethod.getChild("errors");
			if (errorList != null) {
				for (Element error : errorList.getChildren("error")) {
					errors.add(error.getAttributeValue("code") + ": " + error.getTextTrim());
				}
			}
			callMapping.readCallMethod(callMethod);
		} else if (errors.isEmpty()) {
			errors.add("The jdeResponse has no callMethod element");
		}

		if (closeSessionAfter) {
			closeSession(host, port);
		}
		return errors;
	}

	/**
	 * Ends the session on the server with &lt;endSession/&gt; and forgets it. The reply is not
	 * checked. Does nothing when no session is held.
	 */
	public void closeSession(String host, int port) throws IOException {
		if (session == null || session.isEmpty()) {
			return;
		}
		Element request = jdeRequest();
		request.addContent(new Element("endSession"));
		LOGGER.fine(new XMLRequest(host, port, toXml(request)).execute());
		session = null;
	}

	private Element jdeRequest() {
		return new Element("jdeRequest")
				.setAttribute("type", "callmethod")
				.setAttribute("user", value(user))
				.setAttribute("pwd", value(password))
				.setAttribute("role", value(role))
				.setAttribute("environment", value(environment))
				.setAttribute("session", value(session));
	}

	private static String toXml(Element root) {
		return new XMLOutputter(Format.getRawFormat()).outputString(new Document(root));
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}
}
