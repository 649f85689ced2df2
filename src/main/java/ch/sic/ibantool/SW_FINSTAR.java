/*
 * Validates a Finstar account number and builds its BAN. BSZ numbers are stripped of separators
 * and accepted without a check digit when they are 11 digits starting with 3 to 9, giving VFlag 2.
 * Other numbers must form 2-3-2-2 digit groups; they are then stripped and checked by the
 * modulo-11 class pz, giving VFlag 1 or 22, or 20 on a mismatch.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_FINSTAR extends MainBANInterface {

	// Klassen fuer die Entry
	MainToolbox tb = new MainToolbox();
	PZ_mod11_mult8765432_pz2 pz = new PZ_mod11_mult8765432_pz2();
	PZ_mod11_mult98765432_pz1 pz2 = new PZ_mod11_mult98765432_pz1();


	MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		
		// Wenn 11-stellige BSZ-Nummer
		if (rec.bcrecord.AlgorithmusKtoPropr.equals("BSZ")) {
			// Loesche eventuelle Sonderzeichen wie / . -
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			Pattern BSZ = Pattern.compile("^[3-9]{1}[0-9]{10}$");
			Matcher m_BSZ = BSZ.matcher(tmpkoze);
			if (m_BSZ.matches()) {	
				rec.VFlag = 2;
				rec.Ban = tmpkoze;
			}
			else rec.VFlag = 20;
		} else {
			Pattern FINSTAR = Pattern.compile("^[0-9]{2}[-_/.\\s*',|]{0,3}[0-9]{3}[-_/.\\s*',|]{0,3}[0-9]{2}[-_/.\\s*',|]{0,3}[0-9]{2}$");
			Matcher m_FINSTAR = FINSTAR.matcher(tmpkoze);
	
			if (m_FINSTAR.matches()) {	
				//	Loesche eventuelle Sonderzeichen
				tmpkoze = tb.EliminateSpecialChar(tmpkoze);
	
				// Wenn Pruefziffer berechnet
				if (pz.CalcPZ(tmpkoze)) {
					// For example, 12-345-67-89 becomes 000123456789.
					rec.Ban = new StringBuffer("000" + tmpkoze.toString());
					rec.VFlag = 1;
				}
				else rec.VFlag = 22;
			}
			else rec.VFlag = 20;
		}
		return rec;
	}
}
