/*
 * Validates an account number against this bank's pattern, choosing the allowed first letter by
 * the IID_BC clearing number, and builds a 12-character BAN from it. Clearing number 8707 also
 * accepts a ten-digit 10000xxxxx form. A match sets Ban and VFlag 2; no match sets VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_ABN extends MainBANInterface {
	MainToolbox tb = new MainToolbox();
	

	MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		tmpkoze = tb.EliminateChar(' ', tmpkoze);
		tmpkoze = tb.EliminateLeadingZero(tmpkoze);

		// blz format chk
		StringBuffer dynPat = new StringBuffer();
		// intern() turns == into a content comparison against the interned literal.
		if (rec.IID_BC.toString().intern() == "8645") {
			dynPat = new StringBuffer("[ABGL]");
		} else if (rec.IID_BC.toString().intern() == "8707") {
			dynPat = new StringBuffer("[N]");
		} else {
			dynPat = new StringBuffer("[A-Z]");
		}	
		
		Pattern ABN = Pattern.compile("^" + dynPat.toString() + "[-\\s/.,|']{0,1}[0-9]{3}[-\\s/.,|']{0,1}[0-9]{3}[-\\s/.,|']{0,1}[A-Z]$");
		Matcher m_ABN = ABN.matcher(tmpkoze);
		if (m_ABN.matches()) {
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			
			rec.Ban = new StringBuffer("0000" + tmpkoze.toString());
			rec.VFlag =2;
		} else 
		if (rec.IID_BC.toString().intern() == "8707") {
			// PLC 10000xxxxx
			Pattern PLC = Pattern.compile("^10000[0-9]{5}$");
			Matcher m_PLC = PLC.matcher(tmpkoze);
			if (m_PLC.matches()) { 	
				
				// Ten digits plus the 00 prefix give twelve, e.g. 1000012345 becomes 001000012345.
				rec.Ban =  new StringBuffer("00" + tmpkoze.toString());
				rec.VFlag =2;
			} else {
				rec.VFlag = 20;
			}
		} else {
			rec.VFlag = 20;
		}

		return rec;
		
	}
}
