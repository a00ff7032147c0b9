package com.galtavo.enterpriseone.utility.spec.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Take a document and build a Xml DOM document
 *
 */
public class DomFactory {
	
	static {
		// Lift the JDK limit on XML element depth; zero means no limit.
		 System.setProperty("jdk.xml.maxElementDepth", "0");
	}
	/**
	 * Parse an XML file
	 * 
	 * @param file xml file
	 * @return DOM document 
	 * @throws JDOMException
	 * @throws IOException
	 */
	public static Document getDOMfromXmlFile(File file) throws JDOMException, IOException  {
		// A new builder is made on every call, so the features set below apply only to this parse
		// and no parser state is shared between calls.
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or load external DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// The features must be set before build; once build is called the file is parsed with
		// whatever the builder holds at that moment.
		return builder.build(file);
	}
	
	/**
	 * Parse an XML stream
	 * 
	 * @param is xml input stream
	 * @return DOM document 
	 * @throws JDOMException
	 * @throws IOException
	 */
	public static Document getDOMfromXmlStream(InputStream is) throws JDOMException, IOException  {
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or load external DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder.build(is);
	}
	
	/**
	 * Parse an XML string
	 * 
	 * @param ins string containing Xml
	 * @return DOM document 
	 * @throws JDOMException
	 * @throws IOException
	 */
	public static Document getDOMfromXmlString(String ins) throws JDOMException, IOException {
		// A null string fails here with a NullPointerException before any parsing starts.
		StringReader reader = new StringReader(ins);
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or load external DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder.build(reader); 
	}

}
