/*
 * Accepts exactly seven digits, read from KoZE with no separators stripped, and appends 00100, so
 * 1234567 becomes 123456700100 with VFlag 2. Otherwise VFlag is 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_BCP extends MainBANInterface {
    MainToolbox tb;

    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
    	StringBuffer tmpkoze = new StringBuffer(rec.KoZE);
    	
    	Pattern BCP_pattern = Pattern.compile("^\\d{7}$");
		Matcher m_BCP = BCP_pattern.matcher(tmpkoze);
		if (m_BCP.matches()) {
			rec.Ban = new StringBuffer(tmpkoze.toString() + "00100");
			rec.VFlag = 2;
		} else {
			rec.VFlag = 20;

		}

    	return rec;
    }
}
