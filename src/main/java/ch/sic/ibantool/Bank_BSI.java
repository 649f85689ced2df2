/*
 * Keeps twelve digits, or one letter followed by ten digits, unchanged as the Ban with VFlag 2.
 * Every other input is handed to SW_BOSS.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_BSI extends MainBANInterface {
	MainToolbox tb = new MainToolbox();

    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);
		Pattern Avaloq = Pattern.compile("^[0-9]{12}$");
		Matcher m_Avaloq = Avaloq.matcher(tmpkoze);
		if (m_Avaloq.matches()) {
			rec.Ban = new StringBuffer(tmpkoze.toString());
			rec.VFlag =2;
		} else {
			// Letters were upper-cased above, so for example A1234567890 is kept as an
			// eleven-character Ban.
			Pattern Avaloq_Boss = Pattern.compile("^[a-zA-Z]{1}\\d{10}$");
			Matcher m_Avaloq_Boss = Avaloq_Boss.matcher(tmpkoze);
			if (m_Avaloq_Boss.matches()) {
				rec.Ban = new StringBuffer(tmpkoze.toString()); 
				rec.VFlag =2;
			} else {
				SW_BOSS sw_boss = new SW_BOSS();
				rec = sw_boss.ComputeBAN(rec);
			}
		}
    	
    	return rec;
    }
    
}
