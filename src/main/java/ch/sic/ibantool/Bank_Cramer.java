/*
 * Removes special characters and accepts eight to twelve digits as the BAN without padding, with
 * flag 2; other keys get flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_Cramer extends MainBANInterface {

	MainToolbox tb = new MainToolbox();
	

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
	
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);

		Pattern cramer_pattern = Pattern.compile("^\\d{8,12}$");
		Matcher cramer_matcher = cramer_pattern.matcher(tmpkoze);
		if (cramer_matcher.matches()) {
			rec.Ban = new StringBuffer(tmpkoze.toString());
			rec.VFlag = 2;
		} else {
			rec.VFlag = 20;
		}

		return rec;
	}
}
