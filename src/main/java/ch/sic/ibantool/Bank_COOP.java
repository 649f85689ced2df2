/*
 * Accepts twelve-digit keys and returns their digits as the BAN with flag 2, or flag 20 otherwise.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_COOP extends MainBANInterface {

	MainToolbox tb = new MainToolbox();
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		
		StringBuffer tmpkozeclear = new StringBuffer(tb.EliminateSpecialChar(rec.KoZE));
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		
		// Checked on the key with special characters removed: "25", six digits, "2", three digits;
		// such keys are taken whole.
		Pattern COOP_Avaloq = Pattern.compile("^25[0-9]{6}[2]{1}[0-9]{3}$");
		Matcher m_COOP_Avaloq = COOP_Avaloq.matcher(tmpkozeclear);
		
		// Checked on the raw key: twelve digits in blocks of 6/2/2/2, 3/3/3/3 or 3/3/2/2/2, with
		// up to four separators between blocks, plus an optional 13th digit.
		Pattern COOP = Pattern.compile("^[0-9]{6}[-.,'\\s|/]{0,4}[0-9]{2}[-.,'\\s|/]{0,4}[0-9]{2}[-.,'\\s|/]{0,4}[0-9]{2}[-.,'\\s|/]{0,4}[0-9]{0,1}$" +
		"|" + "[0-9]{3}[-.,'\\s|/]{0,4}[0-9]{3}[-.,'\\s|/]{0,4}[0-9]{3}[-.,'\\s|/]{0,4}[0-9]{3}[-.,'\\s|/]{0,4}[0-9]{0,1}$"  +
		"|" + "[0-9]{3}[-.,'\\s|/]{0,4}[0-9]{3}[-.,'\\s|/]{0,4}[0-9]{2}[-.,'\\s|/]{0,4}[0-9]{2}[-.,'\\s|/]{0,4}[0-9]{2}[-.,'\\s|/]{0,4}[0-9]{0,1}$");
		Matcher m_COOP = COOP.matcher(tmpkoze);
		
		if (m_COOP_Avaloq.matches()) {
			rec.Ban = tmpkozeclear;
			rec.VFlag = 2;

		} else if (m_COOP.matches()) {
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			// Keeps the first 12 digits and drops the optional 13th, so "123456-78-90-12-3" gives
			// "123456789012".
			rec.Ban = new StringBuffer(tmpkoze.substring(0, 12));
			rec.VFlag = 2;

		} else {
			rec.VFlag = 20;
		}

		return rec;	
	}
}
