package ch.sic.ibantool;

import java.util.Vector;

/**
 * MainReader: Basis der Eingabe (MainReaderASCII, MainReaderXML). open liest die ganze Datei;
 * NextRecord gibt die Records in der Reihenfolge der Datei, jeder durch den Syntax-Check der Datei.
 * 
 *******************************************************************************/

abstract class MainReader
{
	Vector<MainIBANRecord> Records = new Vector<MainIBANRecord>();
	private int next = 0;
	private Mainsyntax_check syntax = new Mainsyntax_check();

	abstract void open(String filename) throws Exception;

	int Listsize()
	{
		return Records.size();
	}

	MainIBANRecord NextRecord()
	{
		return syntax.syntax_check(Records.get(next++));
	}

	void close()
	{
		Records.clear();
	}

	// Neuer Record aus den vier Eingabefeldern
	void AddRecord(String SeqNr, String IndKuRef, String BCPC, String KoZE)
	{
		MainIBANRecord rec = new MainIBANRecord();
		rec.SeqNr = new StringBuffer(SeqNr);
		rec.IndKuRef = new StringBuffer(IndKuRef);
		rec.InBC = new StringBuffer(BCPC);
		rec.KoZE = new StringBuffer(KoZE);
		Records.add(rec);
	}
}
