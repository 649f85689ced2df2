/*
 * Builds an XML tree in memory for IBAN results and writes it to disk only in close. open creates
 * an OUTPUT root holding a CALC_DATE timestamp and an empty IBANRECORDLIST. Each AddRecord call
 * appends one IBANRECORD to that list and counts it. AddTotalRecord adds a TOTALRECORD of flag
 * counts under the root. close puts the count on the list as SIZE and serializes the whole tree to
 * the path given to open, so open must come first and close last.
 */
package ch.sic.ibantool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

class MainWriterXML extends MainWriter{
	
	/**
	 * Set in open and used by close as the output file path.
	 */
	String path;
	
	/**
	 * The single DOM tree that every method adds to; it stays null until open runs.
	 */
	Document document = null;
	/**
	 * Number of AddRecord calls, written by close as the SIZE attribute.
	 */
	private int counter=0;
	/**
	 * The IBANRECORDLIST element; each record node is appended to it.
	 */
	private Node Ibanrecordlist;
	 private boolean  extendedmode = false;
	
	
	Document doc_total = null;
	/**
	 * The OUTPUT element; CALC_DATE, the record list and the total record are its children, in the
	 * order they are appended.
	 */
	Node rootNode;
	
	
	
	/**
	 * Only prepares the in-memory tree; no file is created until close, so a failure before close
	 * leaves nothing on disk.
	 */
	void open(String dir) throws Exception{	
		
		
		// Document
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		document = builder.newDocument();
		

		// The document can have only one element child, so everything else goes below this OUTPUT
		// node.
		rootNode = document.createElement("OUTPUT");
		document.appendChild(rootNode);
		
		path = dir;
		
	
		// CALC DATE + TIME
		
		String datetime
		
		=  Calctime();
		
		// Uses the time at open, not at close, so it records when the output was started.
		Node CALCDATE_Node = document.createElement("CALC_DATE");
	
		Text CALCDATE_newTextNode = document.createTextNode(datetime);
		CALCDATE_Node.appendChild(CALCDATE_newTextNode);

		rootNode.appendChild(CALCDATE_Node);
		
		
		
		// IBAN - RECORD-LISTE
		
		// Make Root-Node
		
		Node IBANRECORD_LIST_Node = document.createElement("IBANRECORDLIST");
		// The lookup that follows finds this same element, because it is the only IBANRECORDLIST
		// in the tree.
		rootNode.appendChild(IBANRECORD_LIST_Node);
		
		// Get Root-Node as Node-Object
		Ibanrecordlist =  document.getElementsByTagName("IBANRECORDLIST").item(0);

	
	}
	
	
	/**
	 * Unlike the ASCII writer, this method gives no null defaults: IndKuRef, InBC, KoZE, IID_BC,
	 * IID_PC and Iban must be non-null, or toString throws NullPointerException. bcrecord must
	 * also be non-null.
	 */
	void AddRecord(MainIBANRecord rec) throws Exception {
		
		Node tmp_node = document.createElement("IBANRECORD");
		
		// The attribute is set on the element only after the element is placed in the list. Child
		// order here fixes element order in the output: INDKUREF, BCPC, KOZE, VFLAG, BCZEFI,
		// PCZEFI, IBAN, MAILZEFI.
		Attr tmp_seq = document.createAttribute("SEQNR");
		tmp_seq.setValue(rec.SeqNr.toString());
		
		
		
		// INNERE KUNDENREF
		
		Node tmp_INDUKUREF = document.createElement("INDKUREF");
		Text INDUKUREF_TextNode = document.createTextNode(rec.IndKuRef.toString());
		tmp_INDUKUREF.appendChild(INDUKUREF_TextNode);
		
		tmp_node.appendChild(tmp_INDUKUREF);

		// BC-NUMMER/PC-NUMMER (BCPCNR)
		
		Node tmp_BCPC = document.createElement("BCPC");
		Text BCPC_TextNode = document.createTextNode(rec.InBC.toString());
		tmp_BCPC.appendChild(BCPC_TextNode);
		
		tmp_node.appendChild(tmp_BCPC);
	
		
		// KONTOZEILE-TRUNCED
		
		Node tmp_KOZE = document.createElement("KOZE");
		Text KOZE_TextNode = document.createTextNode(rec.KoZE.toString());
		tmp_KOZE.appendChild(KOZE_TextNode);
		
		tmp_node.appendChild(tmp_KOZE);
		
		
		
		// VFlag
		
		Node tmp_VFLAG = document.createElement("VFLAG");
		// Written without padding, so 5 appears as "5" here but as "05" in the ASCII writer.
		Text VFLAG_TextNode = document.createTextNode(String.valueOf(rec.VFlag));
		tmp_VFLAG.appendChild(VFLAG_TextNode);
		
		tmp_node.appendChild(tmp_VFLAG);
		
		// BCZEFI
		
		Node  tmp_BCZEFI = document.createElement("BCZEFI");
		Text BCZEFI_TextNode = document.createTextNode(rec.IID_BC.toString());
		tmp_BCZEFI.appendChild(BCZEFI_TextNode);
		
		tmp_node.appendChild(tmp_BCZEFI);
		
		
		
		// PCZEFI
		
		Node tmp_PCZEFI =document.createElement("PCZEFI");
		Text PCZEFI_TextNode = document.createTextNode(rec.IID_PC.toString());
		tmp_PCZEFI.appendChild(PCZEFI_TextNode);
		
		tmp_node.appendChild(tmp_PCZEFI);
		
		
		// IBAN
		
		Node tmp_IBAN = document.createElement("IBAN");
		Text IBAN_TextNode = document.createTextNode(rec.Iban.toString());
		tmp_IBAN.appendChild(IBAN_TextNode);
		
		tmp_node.appendChild(tmp_IBAN);
		
		
	
		Node tmp_mailzefi = document.createElement("MAILZEFI");
		String _email = rec.bcrecord.Email;
		// A null or too-short address becomes one space, e.g. "ab" is written as " ", so MAILZEFI
		// always has a text child.
		if(_email == null || _email.length() < 3) _email = " ";
		Text tmp_mailzefi_txt = document.createTextNode(_email);
		tmp_mailzefi.appendChild(tmp_mailzefi_txt);
		
		tmp_node.appendChild(tmp_mailzefi);


		// Append current Node
		

		// IBANRECORDLIST
	
		Ibanrecordlist.appendChild(tmp_node);

		// Append Attribute to IBANRECORD
		
		tmp_node.getAttributes().setNamedItem(tmp_seq);
		
		
		// increment Counter
		counter++;
	}
	
	
	/**
	 * Builds a label such as "9h5m3s_" followed by day-month-year, without zero padding, in the
	 * time zone with ID "ECT".
	 */
	private String Calctime(){
		
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeZone(TimeZone.getTimeZone("ECT"));		
		// Calendar.MONTH counts from zero, so 1 is added; index 0 is printed as 1.
		String date = cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH)+1) + "-" + cal.get(Calendar.YEAR);
		String time = cal.get(Calendar.HOUR_OF_DAY) + "h" + cal.get(Calendar.MINUTE) + "m" + cal.get(Calendar.SECOND) + "s";
		
		
		return time + "_" + date;
		
   }
	
	
	
	/**
	 * Appends to the OUTPUT root after IBANRECORDLIST, so the totals follow the records in the
	 * file; calling this twice gives two TOTALRECORD elements. Nothing is written to disk here;
	 * close serializes the tree.
	 */
	void AddTotalRecord(RecordTotal totrec) throws Exception {
		
		
		// TOTALRECORD
		
	
		// Root Totalrecord
		 Node TOT_Root = document.createElement("TOTALRECORD");
		 rootNode.appendChild(TOT_Root);
	
		 // VFlag01
		 
			Node flag01 = document.createElement("VFlag01");
			// Each count becomes a VFlagNN element holding its decimal text, in order from 01 to
			// 29.
			Text flag01_TextNode = document.createTextNode(String.valueOf(totrec.Flag01));
			flag01.appendChild(flag01_TextNode);
			
			TOT_Root.appendChild(flag01);
			
			
		 // VFlag02
			
			Node flag02 = document.createElement("VFlag02");
			Text flag02_TextNode = document.createTextNode(String.valueOf(totrec.Flag02));
			flag02.appendChild(flag02_TextNode);
			
			TOT_Root.appendChild(flag02);
			
		 // VFlag03
			
			Node flag03 = document.createElement("VFlag03");
			Text flag03_TextNode = document.createTextNode(String.valueOf(totrec.Flag03));
			flag03.appendChild(flag03_TextNode);
			
			TOT_Root.appendChild(flag03);
			
		 // VFlag04
			
			Node flag04 = document.createElement("VFlag04");
			Text flag04_TextNode = document.createTextNode(String.valueOf(totrec.Flag04));
			flag04.appendChild(flag04_TextNode);
			
			TOT_Root.appendChild(flag04);
			
		 // VFlag05
			
			Node flag05 = document.createElement("VFlag05");
			Text flag05_TextNode = document.createTextNode(String.valueOf(totrec.Flag05));
			flag05.appendChild(flag05_TextNode);
			
			TOT_Root.appendChild(flag05);
			

		 // VFlag06
			
			Node flag06 = document.createElement("VFlag06");
			Text flag06_TextNode = document.createTextNode(String.valueOf(totrec.Flag06));
			flag06.appendChild(flag06_TextNode);
			
			TOT_Root.appendChild(flag06);
			

		// VFlag07
			
			Node flag07 = document.createElement("VFlag07");
			Text flag07_TextNode = document.createTextNode(String.valueOf(totrec.Flag07));
			flag07.appendChild(flag07_TextNode);
			
			TOT_Root.appendChild(flag07);

			
		// VFlag08
			
			Node flag08 = document.createElement("VFlag08");
			Text flag08_TextNode = document.createTextNode(String.valueOf(totrec.Flag08));
			flag08.appendChild(flag08_TextNode);
			
			TOT_Root.appendChild(flag08);	
			
			
		// VFlag09 

			Node flag09 = document.createElement("VFlag09");
			Text flag09_TextNode = document.createTextNode(String.valueOf(totrec.Flag09));
			flag09.appendChild(flag09_TextNode);
			
			TOT_Root.appendChild(flag09);
			
			
		// VFlag10
			
			Node flag10 = document.createElement("VFlag10");
			Text flag10_TextNode = document.createTextNode(String.valueOf(totrec.Flag10));
			flag10.appendChild(flag10_TextNode);
			
			TOT_Root.appendChild(flag10);
			
			
		// VFlag11
			Node flag11 = document.createElement("VFlag11");
			Text flag11_TextNode = document.createTextNode(String.valueOf(totrec.Flag11));
			flag11.appendChild(flag11_TextNode);
			
			TOT_Root.appendChild(flag11);
			
		// VFlag12
			Node flag12 = document.createElement("VFlag12");
			Text flag12_TextNode = document.createTextNode(String.valueOf(totrec.Flag12));
			flag12.appendChild(flag12_TextNode);
			
			TOT_Root.appendChild(flag12);
			
		// VFlag13
			Node flag13 = document.createElement("VFlag13");
			Text flag13_TextNode = document.createTextNode(String.valueOf(totrec.Flag13));
			flag13.appendChild(flag13_TextNode);
			
			TOT_Root.appendChild(flag13);
			

		// VFlag14
			Node flag14 = document.createElement("VFlag14");
			Text flag14_TextNode = document.createTextNode(String.valueOf(totrec.Flag14));
			flag14.appendChild(flag14_TextNode);
			
			TOT_Root.appendChild(flag14);
			
		// VFlag15
			Node flag15 = document.createElement("VFlag15");
			Text flag15_TextNode = document.createTextNode(String.valueOf(totrec.Flag15));
			flag15.appendChild(flag15_TextNode);
			
			TOT_Root.appendChild(flag15);
			

		// VFlag16
			Node flag16 = document.createElement("VFlag16");
			Text flag16_TextNode = document.createTextNode(String.valueOf(totrec.Flag16));
			flag16.appendChild(flag16_TextNode);
			
			TOT_Root.appendChild(flag16);

		// VFlag17

			Node flag17 = document.createElement("VFlag17");
			Text flag17_TextNode = document.createTextNode(String.valueOf(totrec.Flag17));
			flag17.appendChild(flag17_TextNode);
			
			TOT_Root.appendChild(flag17);
			

		// VFlag18
			Node flag18 = document.createElement("VFlag18");
			Text flag18_TextNode = document.createTextNode(String.valueOf(totrec.Flag18));
			flag18.appendChild(flag18_TextNode);
			
			TOT_Root.appendChild(flag18);
			

		// VFlag19
			Node flag19 = document.createElement("VFlag19");
			Text flag19_TextNode = document.createTextNode(String.valueOf(totrec.Flag19));
			flag19.appendChild(flag19_TextNode);
			
			TOT_Root.appendChild(flag19);
			

		// VFlag20
			Node flag20 = document.createElement("VFlag20");
			Text flag20_TextNode = document.createTextNode(String.valueOf(totrec.Flag20));
			flag20.appendChild(flag20_TextNode);
			
			TOT_Root.appendChild(flag20);
			

		// VFlag21
			Node flag21 = document.createElement("VFlag21");
			Text flag21_TextNode = document.createTextNode(String.valueOf(totrec.Flag21));
			flag21.appendChild(flag21_TextNode);
			
			TOT_Root.appendChild(flag21);
			

		// VFlag22
			Node flag22 = document.createElement("VFlag22");
			Text flag22_TextNode = document.createTextNode(String.valueOf(totrec.Flag22));
			flag22.appendChild(flag22_TextNode);
			
			TOT_Root.appendChild(flag22);
			

		// VFlag23
			Node flag23 = document.createElement("VFlag23");
			Text flag23_TextNode = document.createTextNode(String.valueOf(totrec.Flag23));
			flag23.appendChild(flag23_TextNode);
			
			TOT_Root.appendChild(flag23);
			

		// VFlag24
			Node flag24 = document.createElement("VFlag24");
			Text flag24_TextNode = document.createTextNode(String.valueOf(totrec.Flag24));
			flag24.appendChild(flag24_TextNode);
			
			TOT_Root.appendChild(flag24);
			

		// VFlag25
			Node flag25 = document.createElement("VFlag25");
			Text flag25_TextNode = document.createTextNode(String.valueOf(totrec.Flag25));
			flag25.appendChild(flag25_TextNode);
			
			TOT_Root.appendChild(flag25);
			

		// VFlag26
			Node flag26 = document.createElement("VFlag26");
			Text flag26_TextNode = document.createTextNode(String.valueOf(totrec.Flag26));
			flag26.appendChild(flag26_TextNode);
			
			TOT_Root.appendChild(flag26);
			
		// VFlag27
			Node flag27 = document.createElement("VFlag27");
			Text flag27_TextNode = document.createTextNode(String.valueOf(totrec.Flag27));
			flag27.appendChild(flag27_TextNode);
			
			TOT_Root.appendChild(flag27);
			

		// VFlag28
			Node flag28 = document.createElement("VFlag28");
			Text flag28_TextNode = document.createTextNode(String.valueOf(totrec.Flag28));
			flag28.appendChild(flag28_TextNode);
			
			TOT_Root.appendChild(flag28);
			
		// VFlag29
			Node flag29 = document.createElement("VFlag29");
			Text flag29_TextNode = document.createTextNode(String.valueOf(totrec.Flag29));
			flag29.appendChild(flag29_TextNode);
			
			TOT_Root.appendChild(flag29);
			
			
		// Recordcounter
			Node Recordcounter = document.createElement("Recordcounter");
			// TotalRecords comes from the caller's totals object, not from counter, so it can
			// differ from the SIZE attribute that close writes.
			Text Recordcounter_text = document.createTextNode(String.valueOf(totrec.TotalRecords));
			Recordcounter.appendChild(Recordcounter_text);
			
			TOT_Root.appendChild(Recordcounter);
			
		// Merges adjacent text nodes below TOTALRECORD into single nodes.
		TOT_Root.normalize();
		
		
		TransformerFactory xformFactory = TransformerFactory.newInstance();
		Transformer idTransform = xformFactory.newTransformer();
		Source input = new DOMSource(document);
		
		String path_tmp = path;
		StringBuffer path_tmpX = new StringBuffer(path_tmp);
		path_tmpX = path_tmpX.reverse();
		// Scans the reversed path for the first backslash, which is the last one in the original,
		// then cuts the text to the directory part including it; e.g. "C:\out\a.xml" gives i=5,
		// y=7 and "C:\out\". With no backslash, the loop finds no match and path_tmpX keeps its
		// reversed content.
		for(int i = 0; i < path_tmpX.toString().length(); i++){
			if(path_tmpX.charAt(i) == '\\'){
				
				// reverse
				path_tmpX = path_tmpX.reverse();
				
				// find last \ in path
				int y = path_tmpX.toString().length() - i;
				
				path_tmpX = new StringBuffer(path_tmpX.substring(0, y));
				
				break;
			}
		}
		
	}
	
	
	void close() throws Exception{
		
		// set Counter to Attribut
		
		// Append Attribute to IBANRECORDLIST 
		Attr Size_Node = document.createAttribute("SIZE");
		

	    // Retrieve the root element
	    Element root = document.getDocumentElement();
	    
		// Equals the number of successful AddRecord calls since open.
		Size_Node.setValue(String.valueOf(counter));
		
		// Size als attribut zufuegen
		((Ibanrecordlist)).getAttributes().setNamedItem(Size_Node);
		
		
		// Stream
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		Source source = new DOMSource(document);
		// FileOutputStream creates the file, or truncates it if it already exists.
		OutputStream os = new FileOutputStream(new File(path));
		Result result = new StreamResult(os);
		// A transformer with no stylesheet copies the DOM to the stream unchanged, so the file
		// holds exactly the built tree.
		transformer.transform(source, result);
		os.close();
		

	}
	
	void SetExtended(boolean mode){
		extendedmode = mode;
	}
	
}
