/*
 * Classifies a key against six layouts and splits it into a base number of up to seven characters,
 * a two-character code and a serial of up to three. These parts are zero-padded and joined into
 * the BAN. Keys prefixed by four digits and a slash lose that prefix and run through the method
 * once more. A leading bank number is then looked up in the master data to set res2. A record
 * whose IID is 4866 always ends with flag 25.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_CS extends MainBANInterface {

	MainToolbox tb = new MainToolbox();
	/**
	 * Master data used only to look up the bank named by a leading number in the key.
	 */
	MainBCStamm bcs;


	Bank_CS(MainBCStamm bcs_in){
		bcs = bcs_in;
	}
	
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		
		// Patterns definieren
		Pattern Typ0 = Pattern.compile("^\\d{16}$");
		// Layout 1 and layout 3 start with a four-digit prefix whose first digit is 0, 4 or 5, and
		// layouts 2 and 4 have no prefix. Layouts 3 and 4 lack the serial. Layout 5 is twelve
		// letters or digits.
		Pattern Typ1 = Pattern.compile("^[0|4|5]{1}\\d{3}-\\d{1,7}-\\d{2}-\\d{1,3}$");
		Pattern Typ2 = Pattern.compile("^\\d{1,7}-\\d{2}-\\d{1,3}$");
		Pattern Typ3 = Pattern.compile("^[0|4|5]{1}\\d{3}-\\d{1,7}-\\d{2}$");
		Pattern Typ4 = Pattern.compile("^\\d{1,7}(-|\\.)\\d{2}$");
		Pattern Typ5 = Pattern.compile("^([a-zA-Z]|\\d{1}){12}$");

		
		// Matchers definieren
		Matcher m_Typ0 = Typ0.matcher(rec.KoZE);
		Matcher m_Typ1 = Typ1.matcher(rec.KoZE);
		Matcher m_Typ2 = Typ2.matcher(rec.KoZE);
		Matcher m_Typ3 = Typ3.matcher(rec.KoZE);
		Matcher m_Typ4 = Typ4.matcher(rec.KoZE);
		Matcher m_Typ5 = Typ5.matcher(rec.KoZE);
		
		// Variablen & Flags initialisiern
		StringBuffer Stammnummer = new StringBuffer("");
		StringBuffer PZ_GebCode = new StringBuffer("");
		StringBuffer LNR = new StringBuffer("");
		StringBuffer tmp1 = new StringBuffer("");
		StringBuffer tmp2 = new StringBuffer("");
		
		boolean verarbeitet=false;
		int VFlag = 20;


		// KoZe Type abfragen & wenn 0 -> 12stelliges Konto
		if(m_Typ0.matches()) {
			// Keeps the last 12 of the 16 digits without splitting them further.
			rec.Ban =  new StringBuffer(rec.KoZE.substring(4,16));
			VFlag = 2;
		} else {
			// Sonderfall Typ 2
			if(m_Typ2.matches() && m_Typ3.matches()) {
				// A key like "0123-45-67" fits both layout 2 and layout 3, so it gets flag 23 and
				// no BAN.
				VFlag=23; // Typ 2 oder 3
				verarbeitet=true;	
			}
		
			// Typ1 -> reine 5stellige Filiale
			if (!verarbeitet && m_Typ1.matches()) {
				// Filialnummer ohne BC ausschneiden
				
				tmp1 = new StringBuffer(rec.KoZE.substring(5,rec.KoZE.length()));
				tmp2=new StringBuffer("");
				for (int i=0; i<(tmp1.length()-1); i++) {
					if(tmp1.charAt(i)=='-'){
						break;
					}else{
						tmp2.append(tmp1.charAt(i));
					}
				}
				
				Stammnummer=tmp2;
				
				// Example: "0835-123456-78-9" gives tmp1 "123456-78-9", base "123456", code "78"
				// and serial "9".
				PZ_GebCode=new StringBuffer(tmp1.substring(Stammnummer.length()+1, Stammnummer.length()+3));
				LNR=new StringBuffer(tmp1.substring(Stammnummer.length()+4,tmp1.length()));
				VFlag = 2;
				verarbeitet = true;
			} 
			
			// Typ 2 -> 4-7stellige Filiale
			if (!verarbeitet && m_Typ2.matches()) {

				tmp1 = new StringBuffer(rec.KoZE.toString());
				tmp2=new StringBuffer("");
				for (int i=0; i<(tmp1.length()-1); i++) {
					if(tmp1.charAt(i)=='-'){
						break;
					}else{
						tmp2.append(tmp1.charAt(i));
					}
				}
				
				Stammnummer=tmp2;
				
				PZ_GebCode = new StringBuffer (tmp1.substring(Stammnummer.length()+1, Stammnummer.length()+3));
				LNR=new StringBuffer(tmp1.substring(Stammnummer.length()+4,tmp1.length()));
				VFlag = 2;
				verarbeitet = true;
			}
			
			// Typ 3 -> reine 5stellige Filiale auf 7 Stellen zu ergänzen
			if (!verarbeitet && m_Typ3.matches()) {

				tmp1 = new StringBuffer(rec.KoZE.substring(5,rec.KoZE.length()));
				tmp2=new StringBuffer("");
				for (int i=0; i<(tmp1.length()-1); i++) {
					if(tmp1.charAt(i)=='-'){
						break;
					}else{
						tmp2.append(tmp1.charAt(i));
					}
				}
				
				Stammnummer=tmp2;
				
				PZ_GebCode=new StringBuffer(tmp1.substring(Stammnummer.length()+1, Stammnummer.length()+3));
				VFlag = 2;
				verarbeitet = true;
				
			}
			
			// Typ 4 -> 4-7stellige Fil auf 7 Stellen zu ergänzen
			if (!verarbeitet && m_Typ4.matches()) {

				tmp1 = new StringBuffer(rec.KoZE.toString());
				tmp2=new StringBuffer("");
				for (int i=0; i<(tmp1.length()-1); i++) {
					// A dot also ends the base number here, so "12345.67" gives base "12345" and
					// code "67" with no serial.
					if(tmp1.charAt(i)=='-' || tmp1.charAt(i)=='.'){
						break;
					}else{
						tmp2.append(tmp1.charAt(i));
					}
				}
				
				Stammnummer=tmp2;
				
				PZ_GebCode=new StringBuffer(tmp1.substring(Stammnummer.length()+1, Stammnummer.length()+3));
				VFlag = 2;
				verarbeitet = true;
				
			}
			
			// Typ 5
			if (!verarbeitet && m_Typ5.matches()) {
				// Fixed slices of the 12 characters: 7 for the base, 2 for the code, 3 for the
				// serial.
				Stammnummer = new StringBuffer(rec.KoZE.substring(0,7));
				PZ_GebCode=new StringBuffer(rec.KoZE.substring(7,9));
				LNR=new StringBuffer(rec.KoZE.substring(9, 12));
				VFlag = 2;
				verarbeitet = true;
				
			}
			
			//Fall Multicheck
			if (!verarbeitet && !rec.res1.toString().equals("99")) {
				// Marking res1 before the recursive call makes that call skip this branch, so a
				// prefix is stripped at most once. The mark stays even when no pattern matches.
				rec.res1 = new StringBuffer("99");
				Pattern mcTyp1 = Pattern.compile("^[4|5]\\d{3}/[0|4|5]{1}\\d{3}-\\d{1,7}-\\d{2}-\\d{1,3}$");
				Pattern mcTyp2 = Pattern.compile("^[4|5]\\d{3}/\\d{1,7}-\\d{2}-\\d{1,3}$");
				Pattern mcTyp3 = Pattern.compile("^[4|5]\\d{3}/[0|4|5]{1}\\d{3}-\\d{1,7}-\\d{2}$");
				Pattern mcTyp4 = Pattern.compile("^[4|5]\\d{3}/\\d{1,7}-\\d{2}$");
				Matcher mcm_Typ1 = mcTyp1.matcher(rec.KoZE);
				Matcher mcm_Typ2 = mcTyp2.matcher(rec.KoZE);
				Matcher mcm_Typ3 = mcTyp3.matcher(rec.KoZE);
				Matcher mcm_Typ4 = mcTyp4.matcher(rec.KoZE);
				if(mcm_Typ1.matches()||mcm_Typ2.matches()||mcm_Typ3.matches()||mcm_Typ4.matches()) {
					StringBuffer tmp_KoZe = new StringBuffer(rec.KoZE.toString());
					// The inner call sees "4835/12345-67" as "12345-67", and the original key is
					// put back afterwards.
					rec.KoZE = new StringBuffer(rec.KoZE.substring(5,rec.KoZE.length()));
					rec = ComputeBAN(rec);
					rec.KoZE = tmp_KoZe;
					// Cleared so the padding step below leaves the inner call's BAN alone.
					verarbeitet = false;
					// The outer call then reports the inner call's flag.
					VFlag = rec.VFlag;
				}
			}
			
			// Nullen ergänzen
			if (verarbeitet && VFlag!=23) {
				// Base and serial are padded by FillZeroLeft to widths 7 and 3 and joined around
				// the code.
				if (PZ_GebCode.length() > 1) {
					Stammnummer = tb.FillZeroLeft(Stammnummer, 7);
					LNR = tb.FillZeroLeft(LNR, 3);
					
					rec.Ban = new StringBuffer(Stammnummer.toString() + PZ_GebCode.toString() + LNR.toString());

				}else{
					VFlag = 25;
				}
			}
		}
		
		rec.VFlag = VFlag;
		
		// Matches keys starting with three to five digits followed by whitespace or a slash, which
		// may name a bank number.
		Pattern p_BC_vorne = Pattern.compile("^\\d{3,5}\\s{1,10}.{0,35}$|^\\d{3,5}/.{0,35}$");
		Matcher m_BC_vorne = p_BC_vorne.matcher(rec.KoZE);
		if (m_BC_vorne.matches()) {
			StringBuffer evBC = new StringBuffer("");
			int j = 0;
			while (j < 6 && tb.isNumber(new StringBuffer(rec.KoZE.substring(j,j+1)))) {
				evBC.insert(j, rec.KoZE.substring(j,j+1));
				j++;
			}
			String FI = "";
			FI = bcs.GetBCRecordbyBCNumber(Integer.parseInt(evBC.toString())).AlgorithmusKtoPropr;
			// Sets res2 to "99" when the bank named in front uses the same account algorithm as
			// the record's bank; BAN and flag stay as they are.
			if (FI!=null && FI.contentEquals(new StringBuffer(rec.bcrecord.AlgorithmusKtoPropr))) {
				rec.res2 = new StringBuffer("99");	
			}
		}
		
		//Fall MControl
		if (rec.bcrecord.IID == 4866) {
			rec.VFlag = 25;
		}

		
		return rec;

	}

}
