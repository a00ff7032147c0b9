package com.galtavo.enterpriseone.utility.spec.xml;

import com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign;
import com.galtavo.enterpriseone.utility.spec.podstr.ProcOptPage;
import com.galtavo.enterpriseone.utility.spec.podstr.ProcOptValueAlias;

import java.io.File;
import java.io.InputStream;

import org.jdom2.Attribute;
import org.jdom2.DataConversionException;
import org.jdom2.Document;
import org.jdom2.Element;

/**
 *
 * Build a processing option data structure object from Xml
 *
 */
public class E1ProcOptSpecXmlFactory {

	private static final String TEMPLATE_NAME     = "DsTemplateName";
	private static final String TEMPLATE_TYPE     = "TemplateType";
	private static final String TEMPLATE_SHORTNAME= "ShortTemplateName";
	private static final String TEMPLATE_OWNER    = "Owner";
	private static final String TEMPLATE_NEXTID   = "NextItemID";

	private static final String DS_DETAILS   = "DSTemplateDetails";
	private static final String DS_DETAIL    = "DSTemplateDetail";
	private static final String DS_DETAIL_ITEM_ID     = "ItemID";
	private static final String DS_DETAIL_PAGENUMBER  = "PageNumber";
	private static final String DS_DETAIL_DISPLAY_SEQ = "DisplaySequence";
	private static final String DS_DETAIL_COPYWORD    = "CopyWord";
	private static final String DS_DETAIL_ALIAS       = "DDAlias";
	private static final String DS_DETAIL_FIELD_NAME  = "FieldName";
	private static final String DS_DETAIL_LENGTH      = "LengthInVersData";

	private static final String DS_COMMENTS = "DSComments";
	private static final String DS_COMMENT  = "DSComment";
	private static final String DS_COMMENT_PAGENUMBER  = "PageNumber";
	private static final String DS_COMMENT_DISPLAY_SEQ = "DisplaySequence";
	private static final String DS_COMMENT_TEXT_ID     = "CommentTextID";

	private static final String DS_PAGE_TITLES = "DSPageTitles";
	private static final String DS_PAGE_TITLE  = "DSPageTitle";
	private static final String DS_PAGE_TITLE_PAGE_NUMBER = "PageNumber";
	private static final String DS_PAGE_TITLE_SHORT_ID = "ShortTitleTextID";
	private static final String DS_PAGE_TITLE_ID = "PageTitleTextID";
	/**
	 * Get a data structure specification from xml data
	 *
	 * @param file the file containing xml specification for a data structure
	 * @return the data structure specification object
	 * @throws JDOMException
	 * @throws IOException
	 * @throws DataConversionException
	 */
	public static PoDstrDesign getProcOptFromXml(File file) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getProcOptFromXmlDocument(document);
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
	public static PoDstrDesign getProcOptFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getProcOptFromXmlDocument(document);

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
	public static PoDstrDesign getProcOptFromXml(String ins) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		return getProcOptFromXmlDocument(document);
	}
	/**
	 * Get a data structure specification from a document object containing the xml
	 * specification for the data structure
	 *
	 * @param document a document object containing the xml data structure specification
	 * @return the data structure specification object
	 * @throws DataConversionException
	 */
	public static PoDstrDesign getProcOptFromXmlDocument(Document document) throws Exception {
		PoDstrDesign po = new PoDstrDesign();

		Element root = document.getRootElement();
		if(root != null)
		{
			root.getNamespace();

			for(Attribute rootAttr : root.getAttributes())
			{
				getRootAttribute(rootAttr, po);
			}


			// Unlike the data structure factory, unknown root children fall through the switch and
			// are ignored.
			for(Element ds_details: root.getChildren())
			{
				switch( ds_details.getName())
				{
					// The three sections may arrive in any order. Each one creates a page for any
					// number it mentions that has none yet, so after the loop a page exists for
					// every page number used anywhere.
					case DS_DETAILS:
					{
						getDetails(ds_details, po);
					}break;

					case DS_COMMENTS: //only the page numbers of the comments are used, to register their pages
					{
					  getComments(ds_details, po);
					}break;

					case DS_PAGE_TITLES:
					{
						getPageTitles(ds_details, po);
					}break;

				}

			}


			return po;
		}

		throw new Exception("Invalid XML - XML Root is missing");
	}



	/**
	 * Copy a known template attribute into the processing option structure; unknown ones are ignored.
	 *
	 * @param rootAttr the attribute of the template root element
	 * @param po the processing option structure being built
	 * @throws DataConversionException
	 */
	private static void getRootAttribute(Attribute rootAttr, PoDstrDesign po) throws DataConversionException {
		switch(rootAttr.getName())
		{
			case TEMPLATE_NAME: po.setObjectName(rootAttr.getValue()); break;
			case TEMPLATE_TYPE: po.setStructureType(rootAttr.getValue());break;
			case TEMPLATE_SHORTNAME: po.setShortName(rootAttr.getValue()); break;
			case TEMPLATE_OWNER: po.setOwner(rootAttr.getValue()); break;
			case TEMPLATE_NEXTID: po.setNextItemId(rootAttr.getLongValue()); break;

			default: break;
		}
	}

	private static void getDetails(Element ds_details, PoDstrDesign po) throws Exception
	{
		for(Element ds_detail : ds_details.getChildren())
		{
			if(ds_detail.getName().equals(DS_DETAIL))
			{
				ProcOptValueAlias poItem = new ProcOptValueAlias();
				for(Attribute attr : ds_detail.getAttributes())
				{
					switch(attr.getName())
					{
						case DS_DETAIL_ITEM_ID:  poItem.setId(attr.getLongValue()); break;
						case DS_DETAIL_PAGENUMBER: poItem.setPageNumber(attr.getIntValue());break;
						case DS_DETAIL_DISPLAY_SEQ: poItem.setSequence(attr.getIntValue());break;
						case DS_DETAIL_COPYWORD: poItem.setCopyWord(attr.getValue());break;
						case DS_DETAIL_ALIAS: poItem.setAlias(attr.getValue());break;
						case DS_DETAIL_FIELD_NAME: poItem.setName(attr.getValue()); break;
						// Unknown detail attributes are ignored here, whereas the data structure
						// factory throws on them.
						case DS_DETAIL_LENGTH: poItem.setLength(attr.getIntValue());break;
					}
				}

				// Pages are created on first use by the item's PageNumber. The page's own number
				// is set to the same value as its key.
				ProcOptPage page = po.getPages().get(poItem.getPageNumber());
				if(page==null)
				{
						page = new ProcOptPage();
						page.setPageNumber(poItem.getPageNumber());
						po.getPages().put(poItem.getPageNumber(), page);
				}
				// Within a page, DisplaySequence maps to ItemID. For example, item 12 on page 1 at
				// sequence 3 gives pages {1: {3:12}} and members {12:item}. Another item on the
				// same page and sequence replaces that entry.
				page.getItemIds().put(poItem.getSequence(),poItem.getId());
				po.getMembers().put(poItem.getId(),poItem);

			}else{
				throw new Exception("PO DSTR Template detail has invalid element - "+ds_detail.getName());
			}
		}
	}

	private static void getComments(Element ds_comments, PoDstrDesign po) throws Exception
	{
		for(Element ds_comment : ds_comments.getChildren())
		{
			if(ds_comment.getName().equals(DS_COMMENT))
			{
				// A comment with no PageNumber registers page 0.
				int pageNumber=0;for(Attribute attr : ds_comment.getAttributes())
				{
					switch(attr.getName())
					{
						case DS_COMMENT_PAGENUMBER: pageNumber=attr.getIntValue();break;

					}
				}

				// Only the page's existence is recorded; the comment's text ID and display
				// sequence are not stored.
				ProcOptPage page = po.getPages().get(pageNumber);
				if(page==null)
				{
						page = new ProcOptPage();
						page.setPageNumber(pageNumber);
						po.getPages().put(pageNumber, page);
				}

			}else{
				throw new Exception("PO DSTR Template comment has invalid element - "+ds_comment.getName());
			}
		}
	}

	private static void getPageTitles(Element ds_pageTitles, PoDstrDesign po) throws Exception
	{
		for(Element ds_pageTitle : ds_pageTitles.getChildren())
		{
			if(ds_pageTitle.getName().equals(DS_PAGE_TITLE))
			{
				ProcOptPage page = new ProcOptPage();
				for(Attribute attr : ds_pageTitle.getAttributes())
				{
					switch(attr.getName())
					{
						case DS_PAGE_TITLE_PAGE_NUMBER: page.setPageNumber(attr.getIntValue());break;
						case DS_PAGE_TITLE_SHORT_ID: page.setShortTextId(attr.getLongValue());break;
						case DS_PAGE_TITLE_ID: page.setPageTitleTextId(attr.getLongValue());break;
					}
				}
				// If a detail or comment already created this page, the title IDs are copied into
				// it so its item map is kept. Otherwise the newly built page is stored as is.
				ProcOptPage getPage = po.getPages().get(page.getPageNumber());
				if(getPage==null){
					po.getPages().put(page.getPageNumber(), page);
				}else{
					getPage.setPageNumber(page.getPageNumber());
					getPage.setPageTitleTextId(page.getPageTitleTextId());
					// Title values are copied whether or not the attribute was present. A title
					// without ShortTitleTextID therefore overwrites the existing value with a
					// fresh page's default, and a repeated title for the same page leaves the last
					// one's values.
					getPage.setShortTextId(page.getShortTextId());
				}

			}else{
				throw new Exception("PO DSTR Template Page Title has invalid element - "+ds_pageTitle.getName());
			}
		}

	}
}
