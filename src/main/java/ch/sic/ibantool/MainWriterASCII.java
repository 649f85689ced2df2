/*
 * Writes IBAN results as semicolon-separated text lines: one line per record, then a totals line.
 * open must run first, because it creates the buffered writer that AddRecord and AddTotalRecord
 * write to. close flushes that writer and closes the file. SetExtended adds extra fields to record
 * and totals lines, but only to lines written after the call.
 */
package ch.sic.ibantool;

import java.io.BufferedWriter;
import java.io.FileWriter;

class MainWriterASCII extends MainWriter{
	
	private String FileName;
	private int NumRecords;
	private StringBuffer stringRead;
	private int LastRecordSeqNr = 0;
	/**
	 * Wraps fw, and every line goes through this buffer, so text may stay in memory until close
	 * flushes it.
	 */
	private BufferedWriter bw;
	private FileWriter fw;
	/**
	 * Read at write time, so switching it part way through a file gives lines of mixed shape.
	 */
	private boolean  extendedmode = false;
	
	// open file
	
	void open(String filename) throws Exception{
		FileName = filename;
		fw = new FileWriter(FileName);
		bw = new BufferedWriter(fw);	
	}
	
	// add new record
	
	void AddRecord(MainIBANRecord iban)  throws Exception{
		
		// make sure values are not null
		
		if(iban.IndKuRef == null){ iban.IndKuRef = new StringBuffer("");}
		// These defaults replace nulls on the caller's record object itself, so afterwards the
		// caller also sees empty buffers instead of null.
		if(iban.InBC == null){  iban.InBC = new StringBuffer(""); }
		if(iban.KoZE == null){  iban.KoZE = new StringBuffer(""); }
		if(iban.IID_BC == null){ iban.IID_BC = new StringBuffer(""); }
		if(iban.IID_PC == null){ iban.IID_PC = new StringBuffer("");}
		if(iban.Iban == null){ iban.Iban = new StringBuffer("");}
		// bcrecord itself must not be null; only its Email field gets a default.
		if(iban.bcrecord.Email == null){ iban.bcrecord.Email = "";}
		
		// VFlag has to be two characters
		
		StringBuffer tmp_VFlag = new StringBuffer(String.valueOf(iban.VFlag));
		// Pads a single digit with a leading zero, e.g. 5 becomes "05" while 29 stays "29".
		if(tmp_VFlag.length() == 1) tmp_VFlag.insert(0, "0");
		
		 
		// Build String
		StringBuffer LinetoWrite = new StringBuffer( iban.SeqNr.toString()+ 
		";" + iban.IndKuRef.toString() + ";" +iban.InBC.toString() + ";" +iban.KoZE.toString() + ";" + tmp_VFlag.toString() + ";" );
		// Each field, including the last one, ends with a semicolon, so a base line has nine
		// fields each followed by ";".
		LinetoWrite.append(iban.IID_BC.toString() + ";" +iban.IID_PC.toString() + ";" +iban.Iban.toString() + ";");
		
		// E-Mail
		LinetoWrite.append(iban.bcrecord.Email.toString()+ ";");
		
		// Writing file

		bw.write(LinetoWrite.toString());
		
		// Each extended value is prefixed with ";", and the base line already ends with one, so
		// these values follow an empty field.
		if(extendedmode == true){
			bw.write(";" + String.valueOf(iban.Feld2Typ));
			bw.write(";" + String.valueOf(iban.Feld3Typ));
			bw.write(";" + String.valueOf(iban.KoZe_modifiziert));
		}
		
		// BufferedWriter.newLine writes the platform's line separator.
		bw.newLine();

	}

	
	
	// close the stream
	
	void close() throws Exception {
		
		
		// Close Stream
		if(bw != null) bw.close();
		
	}


	
	/**
	 * Writes the sequence text, the counts Flag01 to Flag29 and TotalRecords, separated by
	 * semicolons, as the last data line.
	 */
	void AddTotalRecord(RecordTotal totrec) throws Exception{
		
		
		
		// Defaults a null sequence number to empty on the passed object, so the line starts with
		// ";".
		if(totrec.SeqNummer == null){ totrec.SeqNummer = new StringBuffer("");}
		
		
		 
		// Build String
		StringBuffer sbwrite = new StringBuffer( 	
		totrec.SeqNummer.toString()+ ";" + 
		String.valueOf(totrec.Flag01) + ";" +
		String.valueOf(totrec.Flag02) + ";" +
		String.valueOf(totrec.Flag03) + ";" +
		String.valueOf(totrec.Flag04) + ";" + 
		String.valueOf(totrec.Flag05) + ";" +
		String.valueOf(totrec.Flag06) + ";" +
		String.valueOf(totrec.Flag07) + ";" +
		String.valueOf(totrec.Flag08) + ";" +
		String.valueOf(totrec.Flag09) + ";" +
		String.valueOf(totrec.Flag10) + ";" +
		String.valueOf(totrec.Flag11) + ";" +
		String.valueOf(totrec.Flag12) + ";" +
		String.valueOf(totrec.Flag13) + ";" +
		String.valueOf(totrec.Flag14) + ";" +
		
		
		String.valueOf(totrec.Flag15) + ";" +
		String.valueOf(totrec.Flag16) + ";" +
		String.valueOf(totrec.Flag17) + ";" +
		String.valueOf(totrec.Flag18) + ";" +
		String.valueOf(totrec.Flag19) + ";" +
		String.valueOf(totrec.Flag20) + ";" +
		String.valueOf(totrec.Flag21) + ";" +
		String.valueOf(totrec.Flag22) + ";" +
		String.valueOf(totrec.Flag23) + ";" +
		
		String.valueOf(totrec.Flag24) + ";" +
		String.valueOf(totrec.Flag25) + ";" +
		String.valueOf(totrec.Flag26) + ";" +
		String.valueOf(totrec.Flag27) + ";" +
		String.valueOf(totrec.Flag28) + ";" +
		String.valueOf(totrec.Flag29) + ";" +
		String.valueOf(totrec.TotalRecords)
		
		);


		if(extendedmode == true){
			
			// calculate percentage of iban calculations
			int totalOK = totrec.Flag01 + totrec.Flag02 + totrec.Flag03 + totrec.Flag04 + totrec.Flag05 +totrec.Flag06 +totrec.Flag07 +totrec.Flag08 +totrec.Flag09;
			// The integer division runs before the float conversion, so the fraction is dropped;
			// e.g. 2 OK of 3 gives 200/3 = 66, printed as 66.0, and a total of zero gives 0.
			float percentageiban = totrec.TotalRecords == 0 ? 0 : (100*totalOK) / (totrec.TotalRecords);
			
			// write to buffer
			sbwrite.append(" Percentage IBAN calculations: " + percentageiban +"%");
			
		}
		

		// Writing file

		bw.write(sbwrite.toString());
		// The percentage text is attached directly after TotalRecords with a leading space, not as
		// a separate field.
		bw.newLine();
		
		
	
		
	}
	
	/**
	 * Applies to both record and totals lines written after this call.
	 */
	void SetExtended(boolean mode){
		extendedmode = mode;
	}
	
}
