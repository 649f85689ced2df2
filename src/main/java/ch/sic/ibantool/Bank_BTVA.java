/*
 * Accepts SA, five digits and two letters, with up to three separator characters between blocks.
 * It strips them and prefixes 000, so SA 12345 AB becomes 000SA12345AB with VFlag 2; otherwise
 * VFlag is 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_BTVA extends MainBANInterface {
	MainToolbox tb = new MainToolbox();

    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		Pattern BTVA = Pattern.compile("^SA[-/.\\s*',]{0,3}[0-9]{5}[-/.\\s*',]{0,3}[A-Z]{2}$");
		Matcher m_BTVA = BTVA.matcher(tmpkoze);
		if (m_BTVA.matches()) {
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			rec.Ban = new StringBuffer("000" + tmpkoze.toString());
			rec.VFlag =2;

		} else {
			rec.VFlag = 20;

		}
    	
    	return rec;
    }
}
