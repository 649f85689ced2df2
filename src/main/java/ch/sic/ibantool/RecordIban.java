/*
 * Holds the text fields of one IBAN output record; the constructor sets each to an empty buffer,
 * so a new instance has no null field.
 */
package ch.sic.ibantool;

public class RecordIban {

	public StringBuffer IndKuRef;
	public StringBuffer BCPC;
	public StringBuffer KoZe;
	public StringBuffer VFlag;
	public StringBuffer BCZeFi;
	public StringBuffer PCZeFi;
	public StringBuffer Iban;
	
	
	public RecordIban(){
		
		
		IndKuRef = new StringBuffer("");
		BCPC = new StringBuffer("");
		KoZe = new StringBuffer("");
		VFlag = new StringBuffer("");
		BCZeFi = new StringBuffer("");
		PCZeFi = new StringBuffer("");
		Iban = new StringBuffer("");
		
	}	

}
