/*
 * Accepts 00, one digit, S and eight digits once special characters are removed, and stores that
 * twelve-character value unchanged as Ban with VFlag 2; anything else gets VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bank_AHOR extends MainBANInterface {
    MainToolbox tb = new MainToolbox();
    
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {

		// Upper-casing lets a lower-case s still match the S in the pattern.
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);
		Pattern AHOR = Pattern.compile("^[0]{2}[0-9]{1}[S]{1}[0-9]{8}$");
		Matcher m_AHOR = AHOR.matcher(tmpkoze);
		if (m_AHOR.matches()) {
			rec.Ban = new StringBuffer(tmpkoze.toString());
			rec.VFlag =2;
		} else {
			rec.VFlag = 20;
		}
	    return rec;
    }
 
}
