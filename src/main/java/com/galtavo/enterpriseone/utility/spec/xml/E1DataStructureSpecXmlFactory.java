package com.galtavo.enterpriseone.utility.spec.xml;

import com.galtavo.enterpriseone.utility.spec.dstr.DstrDesign;
import com.galtavo.enterpriseone.utility.spec.template.DstrDesignItem;

import java.io.File;
import java.io.InputStream;

import org.jdom2.Attribute;
import org.jdom2.DataConversionException;
import org.jdom2.Document;
import org.jdom2.Element;

/**
 * 
 * Build a data structure object from Xml
 *
 */
public class E1DataStructureSpecXmlFactory {
	
	private static final String TEMPLATE_NAME     = "DsTemplateName";
	private static final String TEMPLATE_TYPE     = "TemplateType";
	private static final String TEMPLATE_SHORTNAME= "ShortTemplateName";
	private static final String TEMPLATE_OWNER    = "Owner";
	private static final String TEMPLATE_NEXTID   = "NextItemID";
	
	private static final String DS_DETAILS   = "DSTemplateDetails";
	private static final String DS_DETAIL    = "DSTemplateDetail";
	private static final String DS_DETAIL_REQ = "Required";
	private static final String DS_DETAIL_IOTYPE = "IOType";
	private static final String DS_DETAIL_ITEM_ID     = "ItemID";
	private static final String DS_DETAIL_PROMPT_ID   = "DsPromptID";
	private static final String DS_DETAIL_DISPLAY_SEQ = "DisplaySequence";
	private static final String DS_DETAIL_COPYWORD    = "CopyWord";
	private static final String DS_DETAIL_ALIAS       = "DDAlias";
	private static final String DS_DETAIL_FIELD_NAME  = "FieldName";
	private static final String DS_DETAIL_LENGTH      = "LengthInVersData";

	/**
	 * Get a data structure specification from xml data
	 * 
	 * @param file the file containing xml specification for a data structure
	 * @return the data structure specification object
	 * @throws JDOMException
	 * @throws IOException
	 * @throws DataConversionException
	 */
	public static DstrDesign getDataStructureFromXml(File file) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getDataStructureFromXmlDocument(document);
	}
	
	/**
	 * Get a data structure specification from an xml input stream
	 * 
	 * @param is the xml input stream containing the data structure specification
	 * @return the data structure specification object
	 * @throws JDOMException
	 * @throws IOException
	 * @throws DataConversionException
	 */
	public static DstrDesign getDataStructureFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getDataStructureFromXmlDocument(document);

	}
	
	/**
	 * Get a data structure specification from an xml string containing the specification
	 * 
	 * @param ins the xml string containing the data structure specification
	 * @return the data structure specification object
	 * @throws JDOMException
	 * @throws IOException
	 * @throws DataConversionException
	 */
	public static DstrDesign getDataStructureFromXml(String ins) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		return getDataStructureFromXmlDocument(document);
	}
	
	/**
	 * Get a data structure specification from a document object containing the xml
	 * specification for the data structure
	 * 
	 * @param document a document object containing the xml data structure specification
	 * @return the data structure specification object
	 * @throws DataConversionException 
	 */
	public static DstrDesign getDataStructureFromXmlDocument(Document document) throws Exception {
		DstrDesign dstr = new DstrDesign();
		
		Element root = document.getRootElement();
		if(root != null)
		{
			root.getNamespace();
			
			// Root attributes are lenient here: getRootAttribute drops names it does not know.
			for(Attribute rootAttr : root.getAttributes()) 
			{
				getRootAttribute(rootAttr, dstr);
			}
			
			
			// DSTemplateDetails is the only child the root may have. Any other child aborts the
			// parse.
			for(Element ds_details: root.getChildren())
			{
				switch( ds_details.getName())
				{
					case DS_DETAILS: 
					{
						getDetails(ds_details, dstr);
					}
					break;
					
					default: throw new Exception("Unknow tag in "+DS_DETAILS+" " +ds_details.getName());
				}

			}
			
			
			return dstr;
		}
		
		throw new Exception("Invalid XML - XML Root is missing");
	}
	
	/**
	 * Copy a known template attribute into the data structure; unknown ones are ignored.
	 * 
	 * @param rootAttr the attribute of the template root element
	 * @param dstr the data structure being built
	 * @throws DataConversionException
	 */
	private static void getRootAttribute(Attribute rootAttr,
			DstrDesign dstr) throws DataConversionException {
		switch(rootAttr.getName())	
		{
			case TEMPLATE_NAME: dstr.setObjectName(rootAttr.getValue()); break;
			case TEMPLATE_TYPE: dstr.setStructureType(rootAttr.getValue());break;
			case TEMPLATE_SHORTNAME: dstr.setShortName(rootAttr.getValue()); break;
			case TEMPLATE_OWNER: dstr.setOwner(rootAttr.getValue()); break;
			// NextItemID must be an integer. A non-numeric value throws DataConversionException
			// and aborts the parse.
			case TEMPLATE_NEXTID: dstr.setNextItemId(rootAttr.getLongValue()); break;

			default: break;
		}
	}

	/**
	 * Each child must be a DSTemplateDetail, and each of its attributes one of the listed names.
	 * Anything else throws, so a partial structure is never returned.
	 */
	private static void getDetails(Element ds_details, DstrDesign dstr) throws Exception 
	{
		for(Element ds_detail : ds_details.getChildren())
		{
			if(ds_detail.getName().equals(DS_DETAIL))
			{
				DstrDesignItem dstrItem = getDetailItem(ds_detail);
				// Members are keyed by ItemID, so a repeated ID replaces the earlier item. The
				// sequence map points DisplaySequence to ItemID. For example, DisplaySequence 2
				// with ItemID 7 gives sequence {2:7} and members {7:item}. Display order is
				// therefore resolved through members, and a repeated DisplaySequence keeps only
				// the last item.
				dstr.getMembers().put(dstrItem.getId(),dstrItem);
				dstr.getSequence().put(dstrItem.getSequence(), dstrItem.getId());
			}else{
				throw new Exception("DSTR Template detail has invalid element - "+ds_detail.getName());
			}
		}
	}

	/**
	 * The data structure item of one DSTemplateDetail; an attribute that is not listed throws.
	 * The form interconnect items of an interactive application are read the same way.
	 */
	static DstrDesignItem getDetailItem(Element ds_detail) throws Exception
	{
		DstrDesignItem dstrItem = new DstrDesignItem();
		for(Attribute attr : ds_detail.getAttributes())
		{
			switch(attr.getName())
			{
				case DS_DETAIL_ITEM_ID:  dstrItem.setId(attr.getLongValue()); break;
				case DS_DETAIL_PROMPT_ID: dstrItem.setPromptId(attr.getLongValue()); break;
				case DS_DETAIL_DISPLAY_SEQ: dstrItem.setSequence(attr.getIntValue());break;
				case DS_DETAIL_COPYWORD: dstrItem.setCopyWord(attr.getValue());break;
				case DS_DETAIL_ALIAS: dstrItem.setAlias(attr.getValue());break;
				case DS_DETAIL_FIELD_NAME: dstrItem.setName(attr.getValue()); break;
				case DS_DETAIL_LENGTH: dstrItem.setLength(attr.getIntValue());break;
				case DS_DETAIL_IOTYPE: dstrItem.setIoType(attr.getValue());break;
				// Required is kept as the raw attribute text and is not converted to a
				// boolean.
				case DS_DETAIL_REQ: dstrItem.setRequired(attr.getValue()); break;
				default: throw new Exception(attr.getName()+": Unknown attribute in "+ DS_DETAIL);
			}
		}
		return dstrItem;
	}
	
	

}
