/*
 * Accepts exactly twelve digits once special characters are removed and stores them as the Ban
 * with VFlag 2. On no match, VFlag is left as it was on entry.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bank_CCB extends MainBANInterface {
	MainToolbox tb;

    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
 	tb = new MainToolbox();
	StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
	tmpkoze = tb.EliminateSpecialChar(tmpkoze);
	Pattern ccb = Pattern.compile("^[0-9]{12}$");
	Matcher m_ccb = ccb.matcher(tmpkoze);
	if (m_ccb.matches()) {
		rec.Ban = new StringBuffer(tmpkoze.toString());
		rec.VFlag =2;

	}    	
	return rec;
    }
}
