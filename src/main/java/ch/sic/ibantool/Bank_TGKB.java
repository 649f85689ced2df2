/*
 * Routes by format: twelve digits in three groups of four, with optional separators and a third
 * group starting with 2, go to SW_Avaloq. Every other input goes to SW_AGI constructed with 4.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_TGKB extends MainBANInterface{

	// constructor
    Bank_TGKB(){}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		
		Pattern TKB = Pattern.compile("^[0-9]{4}[-/.\\s*',]{0,4}[0-9]{4}[-/.\\s*',]{0,4}[2]{1}[0-9]{3}$");
		Matcher m_TKB = TKB.matcher (tmpkoze);

		if (m_TKB.matches()){
			SW_Avaloq sw_avaloq = new SW_Avaloq();
			rec = sw_avaloq.ComputeBAN(rec);
		}
		else {
			SW_AGI sw_agi = new SW_AGI(4);
			rec = sw_agi.ComputeBAN(rec);
		}
	
		return rec;
	}
}
