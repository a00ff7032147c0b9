/*
 * Reads a business view specification from XML into a BsvwDesign. The three getBsvwFromXml
 * overloads parse a file, stream or string through DomFactory and pass the resulting JDOM document
 * to getBsvwFromXmlDocument, which does all the mapping. That method first copies the root
 * attributes onto the design. It then walks the root's children and sends each known collection
 * element to its own branch, which fills the tables, index columns, columns keyed by sequence, and
 * joins. An unknown attribute on the root or on any collection item throws, while an unknown child
 * element of the root is skipped.
 */
package com.galtavo.enterpriseone.utility.spec.xml;

import com.galtavo.enterpriseone.utility.spec.bsvw.BsvwColumn;
import com.galtavo.enterpriseone.utility.spec.bsvw.BsvwDesign;
import com.galtavo.enterpriseone.utility.spec.bsvw.Join;
import com.galtavo.enterpriseone.utility.spec.bsvw.TableColumn;

import java.io.File;
import java.io.InputStream;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;

public class E1BsvwSpecXmlFactory {
	
	/**
	 * Attribute names accepted on the root element; any other root attribute makes parsing throw.
	 * TABLE is also matched on table, Dbref and column items.
	 */
	private static final String STYLE            = "idStyle";
	private static final String VIEW             = "szView";
	private static final String TYPE             = "nType";
	private static final String TABLE            = "szTable";
	private static final String DESCRIPTION      = "szDescription";
	private static final String SYSTEM_CODE      = "szSystemCode";
	private static final String BUSINESSVIEW_USE = "szBusinessViewUse";
	
	/**
	 * Child elements of the collection are read without checking their names, so BOB_TABLE only
	 * appears in the error message.
	 */
	private static final String TABLE_COLLECTION = "Bob_TableCollection";
	private static final String BOB_TABLE        = "Bob_Table";
	private static final String PRIMARY_INDEX    = "idPrimaryIndex";
	
	/**
	 * ALIAS is read both on Dbref items and on column items.
	 */
	private static final String DBREF_COLLECTION = "DbrefCollection";
	private static final String DBREF              = "Dbref";
	private static final String ALIAS            = "szDict";
	
	/**
	 * BOB_COLUMN, like the other item names, is used only in error text.
	 */
	private static final String COLUMN_COLLECTION ="Bob_ColumnCollection";
	private static final String BOB_COLUMN        ="Bob_Column";
	private static final String FLAGS             ="iFlags";
	private static final String REQ               ="bRequired";
	private static final String SEQ               = "nSeq";
	private static final String INSTANCE          = "idInstance";
	
	/**
	 * Join attributes are split into a left side (the F table and dict) and a right side (the P
	 * table and dict).
	 */
	private static final String JOIN_COLLECTION = "Bob_JoinCollection";
	private static final String BOB_JOIN        = "Bob_Join";
	private static final String ID_F_INSTANCE   = "idFInstance";
	private static final String JOIN_OPERATOR   = "chOperator";
	private static final String JOIN_TYPE       = "chType";
	private static final String LEFT_TABLE      = "szFTable";
	private static final String LEFT_ALIAS      = "szFDict";
	private static final String RIGHT_TABLE     = "szPTable";
	private static final String RIGHT_ALIAS     = "szPDict";
	private static final String RIGHT_INSTANCE  = "idPInstance";
	
	/**
	 * Get a business view specification in xml format
	 * 
	 * @param file the file containing the xml specification
	 * @return the business view specification object
	 * @throws Exception
	 */
	public static BsvwDesign getBsvwFromXml(File file) throws Exception {
		Document document = DomFactory.getDOMfromXmlFile(file);
		return getBsvwFromXmlDocument(document);
	}
	
	/**
	 * Get a business view specification in xml format
	 * 
	 * @param is the input stream containing the xml specification
	 * @return the business view specification object
	 * @throws Exception
	 */
	public static BsvwDesign getBsvwFromXml(InputStream is) throws Exception {
		Document document = DomFactory.getDOMfromXmlStream(is);
		return getBsvwFromXmlDocument(document);

	}
	
	/**
	 * Get a business view specification in xml format
	 * 
	 * @param ins the string containing the xml specification
	 * @return the business view specification object
	 * @throws Exception
	 */
	public static BsvwDesign getBsvwFromXml(String ins) throws Exception {
		Document document = DomFactory.getDOMfromXmlString(ins);
		return getBsvwFromXmlDocument(document);
	}
	
	/**
	 * Get a business view specification in xml document format
	 * 
	 * @param document the document containing the xml specification
	 * @return the business view specification object
	 * @throws Exception
	 */
	public static BsvwDesign getBsvwFromXmlDocument(Document document) throws Exception {
		
    	// The design is created up front but is returned only when a root element exists.
    	BsvwDesign bsvw = new BsvwDesign();
    	
		Element root = document.getRootElement();
		if(root != null) {
			// Integer attributes go through getIntValue, so a non-numeric value throws a
			// DataConversionException and aborts the whole parse.
			for(Attribute attr : root.getAttributes()) {
				switch (attr.getName()) {
				case STYLE:            bsvw.setStyle(attr.getIntValue());                    break;
				case VIEW:             bsvw.setObjectName(attr.getValue());                  break;
				case TYPE:             bsvw.setBusinessViewType(attr.getIntValue());         break;
				case TABLE:            bsvw.setPrimaryTable(attr.getValue());                break;
				case DESCRIPTION:      bsvw.setDescription(attr.getValue());                 break;
				case SYSTEM_CODE:      bsvw.setSystemCode(attr.getValue());                  break;
				case BUSINESSVIEW_USE: bsvw.setBusinessViewUse(attr.getValue());             break;
				default:
					throw new Exception("Invalid XML - BSVW tag has extra attribute " +attr.getName()); 
				} 
			}
			// Unlike attributes, an unrecognised child element of the root falls to the default
			// branch and is ignored.
			for(Element child : root.getChildren()) {
				switch (child.getName()) {
				case TABLE_COLLECTION:{
					// PRIMARY_INDEX is overwritten by each item that has it, so the last one wins,
					// while every TABLE value is added in document order.
					for(Element tableCollection : child.getChildren()) {
						for(Attribute attr : tableCollection.getAttributes()) {
							switch (attr.getName()) {
							case PRIMARY_INDEX: bsvw.setPrimaryIndex(attr.getLongValue()); break;
							case TABLE:         bsvw.getTables().add(attr.getValue());     break;
							default:
								throw new Exception("Invalid XML - "+BOB_TABLE+" tag has an uncoded attribute " +attr.getName()); 
							}
						}
					}
				} break;
				
				case DBREF_COLLECTION:{
					for(Element dbrefCollection : child.getChildren()) {
						// The column is added before its attributes are read, so an item with no
						// attributes still yields an empty TableColumn entry.
						TableColumn column = new TableColumn();
						bsvw.getIndexColumns().add(column);
						for(Attribute attr : dbrefCollection.getAttributes()) {
							switch (attr.getName()) {
							case TABLE: column.setTable(attr.getValue());  break;
							case ALIAS: column.setAlias(attr.getValue());  break;
							default:
								throw new Exception("Invalid XML - "+DBREF+" tag has an uncoded attribute " +attr.getName()); 
							}
						}
					}
				} break;
				
				case COLUMN_COLLECTION:{
					for(Element columnCollection : child.getChildren()) {
						// This column is stored only after all its attributes are read, because
						// its key is the nSeq value, which may appear after other attributes.
						BsvwColumn column = new BsvwColumn();
						for(Attribute attr : columnCollection.getAttributes()) {
							switch (attr.getName()) {
							case FLAGS:    column.setFlags(attr.getIntValue());    break;
							case SEQ:      column.setSequence(attr.getIntValue()); break;
							case INSTANCE: column.setInstance(attr.getIntValue()); break;
							case TABLE:    column.getColumn().setTable(attr.getValue());  break;
							case ALIAS:    column.getColumn().setAlias(attr.getValue());  break;
							// Only the integer value 1 marks the column required. Any other number
							// leaves the flag unchanged, and a non-numeric value throws.
							case REQ:      if(attr.getIntValue()==1) column.setRequired(true);  break;

							default:
								throw new Exception("Invalid XML - "+BOB_COLUMN+" tag has an uncoded attribute " +attr.getName()); 
							}
						}
						// Columns are keyed by sequence, so two items with the same nSeq share one
						// key.
						bsvw.getBsvwColumns().put(column.getSequence(),column); 
					}
				} break;
				
				case JOIN_COLLECTION:{
					// Despite its name, the loop variable holds one join element per pass.
					for(Element columnCollection : child.getChildren()) {
						Join join = new Join();
						// As with Dbref items, the join is registered before its attributes are
						// filled in.
						bsvw.getJoin().add(join);
						for(Attribute attr : columnCollection.getAttributes()) {
							switch (attr.getName()) {
							case JOIN_OPERATOR:  join.setOperator(attr.getIntValue());         break;
							case JOIN_TYPE:      join.setType(attr.getIntValue());             break;
							// idPInstance is read as an int into setInstance, while idFInstance is
							// read as a long into setfInstance.
							case RIGHT_INSTANCE: join.setInstance(attr.getIntValue());         break;
							case LEFT_TABLE:     join.getLeftTable().setTable(attr.getValue());  break;
							case LEFT_ALIAS:     join.getLeftTable().setAlias(attr.getValue());  break;
							case RIGHT_TABLE:    join.getRightTable().setTable(attr.getValue()); break;
							case RIGHT_ALIAS:    join.getRightTable().setAlias(attr.getValue()); break;
							case ID_F_INSTANCE:  join.setfInstance(attr.getLongValue());        break;
							default:
								throw new Exception("Invalid XML - "+BOB_JOIN+" tag has an uncoded attribute " +attr.getName()); 
							}
						}
					}
				} break;
				
				default: break;
				}
			}
			return bsvw;
		}
		// Reached only when the document has no root element.
		throw new Exception("Invalid XML - XML Root is missing");
	}

}
