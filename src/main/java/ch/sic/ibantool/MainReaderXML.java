/*
 * Parses the whole XML file into a DOM tree. Each IBANRECORD element, in document order, becomes
 * one record through the inherited AddRecord.
 */
package ch.sic.ibantool;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Liest IBANRECORD Elemente im Format von MainWriterXML: Attribut SEQNR, Elemente INDKUREF, BCPC, KOZE.
 */
class MainReaderXML extends MainReader
{
	void open(String filename) throws Exception
	{
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.File(filename));
		NodeList list = document.getElementsByTagName("IBANRECORD");
		for (int i = 0; i < list.getLength(); i++)
		{
			Element rec = (Element) list.item(i);
			// A missing SEQNR attribute reads as an empty string, as DOM getAttribute defines.
			AddRecord(rec.getAttribute("SEQNR"), Text(rec, "INDKUREF"), Text(rec, "BCPC"), Text(rec, "KOZE"));
		}
	}

	private String Text(Element rec, String name)
	{
		NodeList list = rec.getElementsByTagName(name);
		// The search covers all descendants and takes the first one found. A missing element
		// yields "" so AddRecord always gets four strings.
		return list.getLength() == 0 ? "" : list.item(0).getTextContent();
	}
}
