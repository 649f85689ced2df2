/*
 * Accepts exactly seven digits once special characters are removed and prefixes five zeros, so
 * 1234567 becomes 000001234567 with VFlag 2. Anything else gets VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_BBRU extends MainBANInterface {
    MainToolbox tb = new MainToolbox();
    
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);
		Pattern BBRU = Pattern.compile("^[0-9]{7}$");
		Matcher m_BBRU = BBRU.matcher(tmpkoze);
		if (m_BBRU.matches()) {
			rec.Ban = new StringBuffer("00000" + tmpkoze.toString());
			rec.VFlag =2;
		} else {
			rec.VFlag = 20;
		}
    	
    	return rec;
    }
}
