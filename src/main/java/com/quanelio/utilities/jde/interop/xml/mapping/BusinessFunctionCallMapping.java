package com.quanelio.utilities.jde.interop.xml.mapping;

import com.quanelio.utilities.jde.interop.xml.exception.BusinessFunctionMappingException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Ties a logical function name to one JDE business function through the mapping file, and moves
 * values between the caller's parameter map and the callMethod element of an XML CallObject
 * request or response. The mapping file reads:
 *
 * <pre>
 * &lt;mapping&gt;
 *   &lt;function name="Test" bsfn="GetAuditInfo"&gt;
 *     &lt;param name="USER" member="szUserName" direction="out"/&gt;
 *   &lt;/function&gt;
 * &lt;/mapping&gt;
 * </pre>
 *
 * name is the logical name the callers use, bsfn the business function, member the data structure
 * member and direction one of in, out or both. Values of in and both parameters are sent from the
 * map (a missing value is sent empty); out parameters are sent empty. Values of out and both
 * parameters in the response are written into the same map instance the caller passed in, as
 * returned; a member missing from the response leaves the map entry as it was.
 */
public class BusinessFunctionCallMapping {

	private static final String IN = "in";
	private static final String OUT = "out";

	private String functionName;
	private byte[] mappingStream;
	private Map<String, String> parameters;

	/** The function element read from the mapping file; cleared when the name or file changes. */
	private Element function;

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
		function = null;
	}

	public void setMappingStream(byte[] mappingStream) {
		this.mappingStream = mappingStream;
		function = null;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public String getParameterValue(String name) {
		return parameters.get(name);
	}

	/**
	 * The callMethod element of the request: the business function's name, the application and one
	 * param per mapped member.
	 */
	public Element createCallMethod(String application) throws BusinessFunctionMappingException {
		Element callMethod = new Element("callMethod");
		callMethod.setAttribute("name", function().getAttributeValue("bsfn"));
		callMethod.setAttribute("app", application == null ? "" : application);
		Element params = new Element("params");
		for (Element mapped : function().getChildren("param")) {
			String value = null;
			if (!OUT.equals(mapped.getAttributeValue("direction"))) {
				value = parameters.get(mapped.getAttributeValue("name"));
			}
			params.addContent(new Element("param")
					.setAttribute("name", mapped.getAttributeValue("member"))
					.setText(value == null ? "" : value));
		}
		callMethod.addContent(params);
		return callMethod;
	}

	/** Writes the out and both values of a response's callMethod element into the caller's map. */
	public void readCallMethod(Element callMethod) throws BusinessFunctionMappingException {
		Map<String, String> returned = new HashMap<>();
		Element params = callMethod.getChild("params");
		if (params != null) {
			for (Element param : params.getChildren("param")) {
				returned.put(param.getAttributeValue("name"), param.getText());
			}
		}
		for (Element mapped : function().getChildren("param")) {
			String member = mapped.getAttributeValue("member");
			if (!IN.equals(mapped.getAttributeValue("direction")) && returned.containsKey(member)) {
				parameters.put(mapped.getAttributeValue("name"), returned.get(member));
			}
		}
	}

	/** Finds the definition of functionName in the mapping file, once. */
	private Element function() throws BusinessFunctionMappingException {
		if (function != null) {
			return function;
		}
		if (mappingStream == null) {
			throw new BusinessFunctionMappingException("No mapping file loaded, cannot call " + functionName);
		}
		Element root;
		try {
			root = new SAXBuilder().build(new ByteArrayInputStream(mappingStream)).getRootElement();
		} catch (JDOMException | IOException ex) {
			throw new BusinessFunctionMappingException("The mapping file cannot be read: " + ex.getMessage(), ex);
		}
		Element found = null;
		for (Element candidate : root.getChildren("function")) {
			if (candidate.getAttributeValue("name", "").equals(functionName)) {
				found = candidate;
				break;
			}
		}
		if (found == null) {
			throw new BusinessFunctionMappingException("Function " + functionName + " is not in the mapping file");
		}
		function = found;
		return function;
	}
}
