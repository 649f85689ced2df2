package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MainBCLookup.java checks the BC-Input (or PC, ES number, Swift) against the MainBCStamm
 * 
 *******************************************************************************/

class MainBCLookup
{
	private MainToolbox tb;

	private Pattern BCNr;		// Pattern fuer BC
	private Pattern PCNr;		// Pattern fuer PC
	private Pattern PCNrTyp2;	// Pattern fuer PC2
	private Pattern ESNr;		// Pattern fuer ES
	private Pattern Swift;	 	// Pattern fuer Swift
	private MainBCStamm bcstamm;
	
	
	/**
	 * MainBCLookup(): Key-Method for the funtion and correct 
	 * method set
	 */
	MainBCLookup(MainBCStamm bcsin) throws Exception
	{
		bcstamm = bcsin; // in order to not to generate the bc stamm all the time
		tb = new MainToolbox();
		// compile patterns
		this.BCNr   = Pattern.compile("^[0-9]{3,6}$");						// BCNr Pattern
		// Accepts xx-n-x with 1 to 6 middle digits, or 9 digits not starting with 0.
		this.PCNr   = Pattern.compile("^\\d{2}-\\d{1,6}-\\d{1}$|^[1-9]{1}[0-9]{8}$|^90[0-9]{7}$");			// Check auf PC NUmber
		this.PCNrTyp2 = Pattern.compile("^\\d{2}-\\d{1,6}-\\d{1}$");						// PC Nummer im ZNr Format
		// Starts with 0, so it can never also match the plain 9-digit PC form.
		this.ESNr   = Pattern.compile("^07[0-9]{7}$");						// ES - Nummer Format
		// Tried last, so 7- or 8-digit numeric input that fits no earlier pattern ends up here.
		this.Swift  = Pattern.compile("^[a-zA-Z0-9]{8}$|^[a-zA-Z0-9]{11}$");							// Swift Fomar
		
	}
	
	/**
	 * Method: ComputeBC(BC_in)
	 * Calculates the data from the iban_in record
	 * @throws Exception 
	 */
	MainIBANRecord ComputeBC(MainIBANRecord iban_in) throws Exception
	{	
		// Default of -1 means no error. It is copied to VFlag only while VFlag is still -1.
		// Records with VFlag 0 skip the matching but still reach the Feld 3 step.
		int ErrorCode=-1;

		// if VFlag != 0 then the item is rejected and will not be processed
		if (iban_in.VFlag != 0)
		{
		
			// internal methode variables
			boolean verarbeitet=false;

			// Temporal data container
			MainBCRecord tmp_BCRecord;
			StringBuffer orig_bc;
			int tmp_Feld2Typ;
			StringBuffer orig_PC;

			// Leerzeichen entfernen
			iban_in.InBC=tb.EliminateChar(' ',iban_in.InBC);

			// Pattern erkennen
			Matcher m_BC    = this.BCNr.matcher(iban_in.InBC);
			Matcher m_PC    = this.PCNr.matcher(iban_in.InBC);
			Matcher m_PCTyp2= this.PCNrTyp2.matcher(iban_in.InBC);
			Matcher m_ES    = this.ESNr.matcher(iban_in.InBC);
			Matcher m_Swift = this.Swift.matcher(iban_in.InBC);
			

			// ############################################################################
			// ################ Standard BCNR #################################
			// ############################################################################
			if (m_BC.matches())
			{
				boolean islong =false;
				orig_bc=new StringBuffer(iban_in.InBC.toString());
				// Only the first five digits of a six-digit BC are looked up, e.g. "012345"
				// becomes "01234" and then 1234. The input is restored below.
				if (iban_in.InBC.length()==6){islong=true;iban_in.InBC=new StringBuffer(iban_in.InBC.substring(0,5));}
				iban_in.InBC=tb.EliminateLeadingZero(iban_in.InBC);
				tmp_BCRecord=bcstamm.GetBCRecordbyBCNumber(Integer.parseInt(iban_in.InBC.toString()));

				if (tmp_BCRecord.SortierNr != -1)
					{
						if (tmp_BCRecord.TeilnahmeIBAN)
							{
								iban_in.IID_BC=new StringBuffer(String.valueOf(tmp_BCRecord.IID));
								iban_in.IID_PC=new StringBuffer(String.valueOf(tmp_BCRecord.Postkonto_Out));
								// BC 9000 gets Feld2Typ 6, which triggers the Feld 3 step at the
								// end.
								if (tmp_BCRecord.BCNummer==9000){iban_in.Feld2Typ=6;}
								else{iban_in.Feld2Typ=1;}
								iban_in.bcrecord = tmp_BCRecord;  // Achtung Objekt

							}
						else
							{ErrorCode=11;} // 11: Keine Teilnahme an IBAN
					}
				else
					{ErrorCode=12;} // 12: Bankclearingnr nicht gefunden
				if (islong){iban_in.InBC=orig_bc;}
				verarbeitet=true;
			}
			
			// ############################################################################
			// ################ after perfect match = BCNR: PC Number ###################
			// ############################################################################
			if (verarbeitet == false && m_PC.matches())
				{
				
				// Typ2 numbers (xx-xxxxxx-x): remove dashes and pad to 9 digits
				orig_PC=new StringBuffer(iban_in.InBC.toString());
				tmp_Feld2Typ=2;
				if(m_PCTyp2.matches())
					{
					iban_in.InBC=tb.EliminateChar('-',iban_in.InBC);
					// Zeros go in after the two-digit prefix, e.g. "12-345-6" becomes "123456" and
					// then "120003456".
					iban_in.InBC=PC_NormalizeTyp2(iban_in.InBC);
					tmp_Feld2Typ=3;
					}
				
				
				// Modulo-Rechnung zum finden der BC aus einer PC
				
				if (tb.CalcPZ_Mod10(iban_in.InBC))
					{
					// Post konto formatieren, da Uebernahme aus Formel leider nicht ohne kann
					iban_in.InBC.insert(2,"-");
					// Rebuilds the dashed form for the lookup, e.g. "120003456" becomes
					// "12-000345-6" and then "12-345-6".
					iban_in.InBC.insert(9,"-");
					while (iban_in.InBC.charAt(3)=='0'){iban_in.InBC.deleteCharAt(3);}
					
					// Postkonto nach BC aufloesen
					tmp_BCRecord=bcstamm.GetBCRecordbyPCNumber(iban_in.InBC.toString());
					if (tmp_BCRecord.SortierNr != -1)
						{
						if (tmp_BCRecord.TeilnahmeIBAN)
							{
							iban_in.InBC=new StringBuffer(String.valueOf(tmp_BCRecord.BCNummer));
							// The nested call fills the BC data and sets Feld2Typ 1 or 6; both the
							// input and Feld2Typ 2 or 3 are put back afterwards.
							iban_in = ComputeBC(iban_in); // nested call
							iban_in.InBC=orig_PC;		// Rueckgabe auf korrekte Eingabe setzen
							iban_in.Feld2Typ=tmp_Feld2Typ;
							}
						else		// Unvollstaendige Uebereinstimmung zuruckgeben
							{
							iban_in.Feld2Typ=tmp_Feld2Typ;
							ErrorCode=11; //11: no IBAN Partizipation
							}
						}
					else // unvollstaendige Uebereinstimmung PostNR
						{
						// A valid but unknown PC leaves ErrorCode at -1 and Feld2Typ 10, so Feld 3
						// is resolved via BC 9000 below.
						iban_in.Feld2Typ=10;
						}
					verarbeitet=true;					
					}	
				else  // Modulo-Prufung der Postnummer nicht ok, orig_Nr
					{
					// Restore the input so the record shows what was entered.
					iban_in.InBC=orig_PC;
					ErrorCode=13; //13: PCNR not found
					verarbeitet=true;
					}
				
				}
				
			// >>>>>>>>>>>>>>>> after perfect match = BCNR, PCNR: ES Number <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
			if (verarbeitet == false && m_ES.matches())
				{
				// BC laut EsKontonummer festlegen
				orig_bc=new StringBuffer(iban_in.InBC.toString());
               
				// Modulo-Rechnung, da Uebernahme aus Formel
				if (tb.CalcPZ_Mod10(iban_in.InBC)) // Validierung Mod10
					{

					// BC Aufloesen
					iban_in.InBC.delete(7,9);   // Pruefziffer raus, Seriennummer wieder rein
					iban_in.InBC.delete(0, 2);// BC rechts isolieren
					while (iban_in.InBC.charAt(0)=='0'){iban_in.InBC.deleteCharAt(0);}	// Vorlauf-0 raus
					
					// BC wieder unter BC Prüfen
					iban_in = ComputeBC(iban_in);
					// Rueckgabe auf korrekte Eingabe setzen
					iban_in.InBC=orig_bc;
					}
				else {ErrorCode=13;} // 13: PCNR not found
				
				// Set even after a failed check digit, and it overrides the nested call's value.
				iban_in.Feld2Typ=4;	// nun muss je nach Feld 2 wieder zuordnen:
				verarbeitet=true;
				}
			
			// >>>>>>>>>>>>>>>> after perfect match = BCNR, PCNR: Swift <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
			if (verarbeitet == false && m_Swift.matches())
				{
				orig_bc=new StringBuffer(iban_in.InBC.toString());
				// Master data is searched in upper case, so lower-case input also matches.
				tmp_BCRecord=bcstamm.GetBCRecordbySwift(iban_in.InBC.toString().toUpperCase()); // Aufloesen der Swiftsuche
				if (tmp_BCRecord.SortierNr != -1)
					{
					if (tmp_BCRecord.TeilnahmeIBAN)
						{
							iban_in.InBC=new StringBuffer(String.valueOf(tmp_BCRecord.BCNummer));
							iban_in = ComputeBC(iban_in);
							iban_in.InBC=orig_bc;		// Rueckgabe auf korrekte Eingabe setzen
						}
					else
						{
						ErrorCode=11; //11: no IBAN Partizipation				
						}
					}
				else
					{ErrorCode=12;} // 12: Bankclearingnr nicht gefunden
				// Tests the nested call's result: BC 9000 gives 7. Any other case, including a
				// failed lookup, gives 5.
				if(iban_in.Feld2Typ==6)
					{iban_in.Feld2Typ=7;}
				else 
					{iban_in.Feld2Typ=5;}
				verarbeitet=true;
				}
			

			// >>>>>>>>>>>>>>>> after perfect match = BCNR, PCNR, Swift: NOTHING <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
			if (verarbeitet == false)
				{
				// Empty input is not an error; Feld2Typ 0 sends it to the BC 9000 step unless
				// Feld3Typ is 99.
				if (iban_in.InBC.length()==0)
					{iban_in.Feld2Typ=0;ErrorCode=-1;}
				else
					{iban_in.Feld2Typ=-1;ErrorCode=10;} // 10: No match at any algorithm
				}

			// Falls keine Zurueckgabe am VFlag gesetzt, korrektur Code einsetzen
			if (iban_in.VFlag==-1) {iban_in.VFlag=ErrorCode;}
		}

		// Falls Feld2Typ = 0 (ausser im Feld-3-Aufruf) oder Feld2Typ 6 bis 10: Feld 3 ueber Postfinance (BC 9000) bestimmen
		if ((iban_in.Feld3Typ!=99 && iban_in.Feld2Typ==0) || (iban_in.Feld2Typ>=6 && iban_in.Feld2Typ<=10))
			{
			// The account number is checked as a PC in a fresh record. Feld3Typ 99 stops that
			// nested call from re-entering this step when it yields Feld2Typ 0. KoZE must not be
			// null.
			iban_in.bcrecord=bcstamm.GetBCRecordbyBCNumber(9000);
			iban_in.IID_BC = new StringBuffer(String.valueOf(iban_in.bcrecord.IID));
			MainIBANRecord PF_rec = new MainIBANRecord();
			PF_rec.InBC=new StringBuffer(iban_in.KoZE.toString());
			PF_rec.Feld3Typ=99;
			PF_rec=ComputeBC(PF_rec);
			// Only the nested result's Feld2Typ is kept.
			iban_in.Feld3Typ=PF_rec.Feld2Typ;
				
			PF_rec=null;
			}

		
		return iban_in;
	}
	
	
	private StringBuffer PC_NormalizeTyp2(StringBuffer inpc)
	{
		StringBuffer Result = new StringBuffer();
		Result=inpc;
		// Changes and returns the buffer passed in; it is not a copy.
		while (Result.length()<9)
			{Result.insert(2, "0");}
		return Result;
	}

}
