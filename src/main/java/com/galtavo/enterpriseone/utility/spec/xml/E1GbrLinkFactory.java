/*
 * Reads one GBR link from an XML input stream. It parses the stream through DomFactory and copies
 * the root element's attributes onto a GbrLink. String attributes are trimmed, and EventID is read
 * as a long. Any other root attribute throws, and child elements are not read.
 */
package com.galtavo.enterpriseone.utility.spec.xml;

import com.galtavo.enterpriseone.utility.spec.GbrLink;

import java.io.InputStream;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;

public class E1GbrLinkFactory {

	private static final String GBR_LINK    = "GBRLink";

	private static final String PROD_TYPE = "ProductType";
	private static final String APPL_ID   = "ApplicationID";
	private static final String FORM_SECTION_ID = "FormOrSectionID";
	private static final String EVENT_ID  = "EventID";
	private static final String EVENT_SPEC_KEY = "EventSpecKey";

	public static GbrLink getGbrLinkFromXml(InputStream is) throws Exception{

		GbrLink gbrLink = new GbrLink();

		Document document = DomFactory.getDOMfromXmlStream(is);

		Element root = document.getRootElement();
		if(root != null){
			for(Attribute itemAttr: root.getAttributes()){
				switch(itemAttr.getName()){
					// trim strips surrounding padding, so a value such as "  AB  " is stored as
					// "AB".
					case PROD_TYPE: gbrLink.setProductType(itemAttr.getValue().trim());break;
					case APPL_ID: gbrLink.setApplicationId(itemAttr.getValue().trim());break;
					case FORM_SECTION_ID: gbrLink.setFormOrSectionId(itemAttr.getValue().trim());break;
					// EventID is not trimmed here; a non-numeric value makes getLongValue throw.
					case EVENT_ID: gbrLink.setEventId(itemAttr.getLongValue());break;
					case EVENT_SPEC_KEY: gbrLink.setEventSpecKey(itemAttr.getValue().trim());break;
					// Any attribute not listed above stops the read, which keeps unexpected data
					// from being silently dropped.
					default: throw new Exception("GBR Link Attribute not deserialized. "+itemAttr.getName());
				}
			}
			return gbrLink;
		}
		// Reached only when the parsed document has no root element.
		throw new Exception("Invalid XML - XML Root is missing");
	}

}
