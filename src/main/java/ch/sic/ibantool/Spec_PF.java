package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_PF extends MainBANInterface {

	MainToolbox tb;

	MainBCStamm bcs;
	
	boolean checkerIBAN = false;
	
	Spec_PF(MainBCStamm bcs_in) {
		
		this.tb = new MainToolbox();

		this.bcs = bcs_in;
		
	}
	
	/**
	 * VFlag -1 means undecided. Branches that find no match leave it at -1, and the final line
	 * turns it into 20.
	 */
	MainIBANRecord ComputeBAN (MainIBANRecord rec) {
		
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		
		// Accepted forms: "nn-n…-n" with 1-6 middle digits, nine digits not starting with 0, or
		// "90" plus seven digits.
		Pattern PCNr = Pattern.compile("^\\d{2}-\\d{1,6}-\\d{1}$|^[1-9]{1}[0-9]{8}$|^90[0-9]{7}$");
		
		// PACKAGE-LEVEL         [SATZZAHL F3]
		if (rec.Feld3Typ == 10 && (rec.Feld2Typ == 0 || rec.Feld2Typ == 6 || rec.Feld2Typ == 7)) {
				
			//Pattern mit Filial PC
			Matcher m_PC = PCNr.matcher(tmpkoze);
				
			if (m_PC.matches()) {
					
				tmpkoze = PCFormater(tmpkoze);
					
				if (tb.CalcPZ_Mod10(tmpkoze)) {
						
					// A failing Mod10 check gives 22; an unlisted two-digit prefix gives 20.
					if (Vorziffern(tmpkoze)) {
						rec.Ban = tmpkoze;
						rec.VFlag = 4;
					}
					else {
						rec.VFlag = 20;
					}
						
				}
				else {
					rec.VFlag = 22;
				}
					
			}
			
		}
		// VERSAND-LEVEL ( wenn nicht PACKAGE & [SATZZAHL F2]      [BC 9000]
		else if (rec.Feld2Typ == 10) {
			
			//DEFINITION PC 
			
				// a) 2-stellig, dann -, dann 1-6 stellig, dann -, dann 1-stellig
				// b) 9 stellig ( 1. Stelle nicht 0 )
				// c) 90 + 7-stellig = 9-stellige PC + 9-er Filialen
	
			
			//Pattern mit Filial PC
			Matcher m_PC = PCNr.matcher(tmpkoze);
			
			if (m_PC.matches()) {
					
				tmpkoze = PCFormater(tmpkoze);
					
				// On success VFlag stays -1, so the cross-check against InBC below still runs.
				if (tb.CalcPZ_Mod10(tmpkoze)) {
						
					if (!Vorziffern(tmpkoze)) {
						rec.VFlag = 20;
					}
						
				}
				else {
					rec.VFlag = 22;
				}
					
			}
			

	         //Kreuzte Feld3Typ(Feld3-Typ beantwortet die Frage: "Welcher BC soll geprueft werden?") den PC mit dem InBC 	        
	         //(InBC = Bank- und Clearingstamm Zeitgleich mit REC einlesen, keine bestehende Datenbank verwenden)
	         //Achtung: Der PF Bank- und Clearingstamm SW.XXXXXX beeinhaltet die PC feinsäuberlich mit 2 Bindestrichen
			    
			    Matcher m_PCIID = PCNr.matcher(rec.InBC);
				if (m_PCIID.matches() && rec.VFlag==-1) {
				
					StringBuffer PCFormatIID = new StringBuffer();
					PCFormatIID=PCFormater(rec.InBC);
					if (tb.CalcPZ_Mod10(PCFormatIID)) {
						if (Vorziffern(PCFormatIID)) { 
							// [SATZZAHL F3] da Package Level = postkonto out
							if (tmpkoze.toString().contentEquals(PCFormatIID) && rec.Feld3Typ==10) {
								// Banken modifizieren PU postkonten aus BC-Stamm => zurückkreuzen zu BC-Konto
 								MainBCRecord bcr_PCBC = new MainBCRecord();
								StringBuffer bclookupPCBC = new StringBuffer();
						    	try {
									// A failed lookup is swallowed. bclookupPCBC stays empty, so
									// the PC counts as different and is accepted.
									bcr_PCBC = bcs.GetBCRecordbyPCNumber(tmpkoze.toString());
									bclookupPCBC = new StringBuffer(bcr_PCBC.Postkonto_Out);
						    	}
						    	catch (Exception e) {
						    	}
								if (!tmpkoze.toString().contentEquals(bclookupPCBC)) {
											// rec.KoZe gültiger Satz jetzt da PC != PCBC
											rec.Ban = tmpkoze;
											rec.VFlag = 4;
								}
							}
					         //Kreuzte Feld2Typ(Feld2-Typ beantwortet die Frage: "Welche Kontonummer prüfen?") den Inhalt mit der PC
					         //letzte 9-Ziffern einer IBAN (CH12 3456 7890 1580 32) werden wie 9-stellige PC geparst
							else if (rec.VFlag==-1 && tmpkoze.length()==0 && m_PCIID.matches() && (rec.Feld3Typ==10 || rec.Feld2Typ==10)) {				
									//Verwende PC da .KoZe keine sinnbehaftete Ziffernfolge
									rec.Ban = PCFormatIID;
									// KoZE is empty, so the PC taken from InBC becomes the BAN.
									rec.VFlag = 4;
							}
							else if (rec.VFlag==-1 && tmpkoze.length()== 21 && m_PCIID.matches() && (tmpkoze.substring(0, 2).equals("CH") || tmpkoze.substring(0, 2).equals("LI")) ) {				
								// For a 21-character CH/LI IBAN, the last 9 digits must equal the
								// InBC PC and pass Mod10; the result is 3.
								StringBuffer Iban_letz9 = new StringBuffer(tmpkoze.substring(tmpkoze.length()-9));
									if (rec.VFlag==-1 && PCFormatIID.toString().contentEquals(Iban_letz9) && tb.CalcPZ_Mod10(Iban_letz9)) {
										rec.Ban = PCFormatIID;
										rec.VFlag = 3;
									}
							}
						}
						else {
							rec.VFlag = 20;
						}
							
					}
					else {
						rec.VFlag = 22;
					}
					
				}
			
		}
		else if (rec.InBC.toString().intern()=="9000") {
				
			// intern() makes == compare content with the literal. InBC 9000 gets the same checks
			// as the package level.
			Matcher m_PC = PCNr.matcher(tmpkoze);
			
			if (m_PC.matches()) {
					
				tmpkoze = PCFormater(tmpkoze);
					
				if (tb.CalcPZ_Mod10(tmpkoze)) {
						
					if (Vorziffern(tmpkoze)) {
						rec.Ban = tmpkoze;
						rec.VFlag = 4;
					}
					else {
						rec.VFlag = 20;
					}
						
				}
				else {
					rec.VFlag = 22;
				}
					
			}
			
		}
		else {
			rec.VFlag = 20;
		}		

		if (rec.VFlag == -1) rec.VFlag = 20;

		return rec;
		
	}

	/**
	 * Only called on formatted digit strings; non-digits in the first two places would throw
	 * NumberFormatException.
	 */
	boolean Vorziffern(StringBuffer PCFormat) {
		
		boolean result = false;
		
		int[] ZweiVorziffern = {10,11,12,13,14,17,18,19,20,23,25,30,31,34,40,41,45,46,49,50,60,61,65,69,70,80,81,82,84,85,87,88,89,90,91,92};
		
		for (int i = 0; i <= ZweiVorziffern.length-1; i++) {
			
			if (Integer.parseInt(PCFormat.substring(0, 2).toString()) == ZweiVorziffern[i]) {
				
				result = true;
				break;
			
			}
			
		}		
		
		return result;
		
	}
	
	/**
	 * Removes '-' and ' ', then pads zeros after the first two digits up to 9. Example: "12-345-6"
	 * → "123456" → "120003456". Empty input stays empty, and values longer than 9 are not
	 * shortened.
	 */
	StringBuffer PCFormater(StringBuffer tmpkoze) {
		
		tmpkoze = tb.EliminateChar('-', tmpkoze);
		
		tmpkoze = tb.EliminateChar(' ', tmpkoze);
		
		 if (tmpkoze.length() > 0) {

		        while (tmpkoze.length() < 9) {
		            //Nullen nach den zwei Vorziffern ergänzen, bis die PC 9-stellig ist
		        	tmpkoze.insert(2, "0");
		        }
			 
		}
		
		return tmpkoze;
		
	}
	
}
