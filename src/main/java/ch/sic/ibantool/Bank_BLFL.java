/*
 * Builds a 12-character BAN from one of two forms. A nine-character code (a letter or digit, six
 * digits, two letters) is padded with 000. Ten digits not starting with 0 are padded with 00.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_BLFL extends MainBANInterface {
    MainToolbox tb = new MainToolbox();
    
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);
		Pattern BLFL = Pattern.compile("^[A-Z0-9][0-9]{6}[A-Z]{2}$");
		Matcher m_BLFL = BLFL.matcher(tmpkoze);
		if (m_BLFL.matches()) {
			rec.Ban = new StringBuffer("000" + tmpkoze.toString());
			rec.VFlag =2;
		} 
		// The two patterns can never both match, so this one never overwrites a Ban set above.
		Pattern BLFL2 = Pattern.compile("^[1-9]{1}[0-9]{9}$");
		Matcher m_BLFL2 = BLFL2.matcher(tmpkoze);
		if (m_BLFL2.matches()) {
			rec.Ban = new StringBuffer("00" + tmpkoze.toString());
			rec.VFlag =2;
		} 
		
		// A VFlag still negative here means neither pattern assigned one.
		if (rec.VFlag < 0) {
			rec.VFlag = 20;
		}
    	
    	return rec;
    }
}
