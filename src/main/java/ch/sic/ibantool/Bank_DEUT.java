/*
 * Removes only spaces, accepts exactly eleven digits and prefixes a zero to form a twelve-digit
 * BAN with flag 2. Keys with other separators get flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_DEUT extends MainBANInterface {

	MainToolbox tb = new MainToolbox();


	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());

		tmpkoze = tb.EliminateChar(' ', tmpkoze);

		Pattern DEUT = Pattern.compile("^[0-9]{11}$");
		Matcher m_DEUT = DEUT.matcher(tmpkoze);

		if (m_DEUT.matches()) {
			rec.Ban = new StringBuffer("0" + tmpkoze.toString());
			rec.VFlag = 2;
		} else {
			rec.VFlag = 20;
		}

		return rec;
	}

}
