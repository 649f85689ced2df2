/*
 * Sends twelve-digit numbers whose ninth digit is 2 to SW_Avaloq, unless their last three digits
 * equal IID_BC. All other numbers go to SW_IBIS.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_BS extends MainBANInterface {
    MainToolbox tb = new MainToolbox();

    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);

		// Avaloq: 8 digits, then 2xxx, last 3 digits not the IID_BC
		Pattern Avaloq = Pattern.compile("^[0-9]{8}[2]{1}[0-9]{3}$"); 
		Matcher m_Avaloq= Avaloq.matcher(tmpkoze);
		// The pattern fixes the length at 12, so the substring always holds three characters, and
		// intern() makes != compare content. For example, 123456782001 with IID_BC 001 goes to
		// SW_IBIS.
		if (m_Avaloq.matches() && tmpkoze.substring(tmpkoze.length()-3, tmpkoze.length()).intern() != rec.IID_BC.toString().intern()) {
			SW_Avaloq sw_avaloq = new SW_Avaloq();
			rec = sw_avaloq.ComputeBAN(rec);
		} else {
 		    SW_IBIS sw_ibis = new SW_IBIS();
			rec = sw_ibis.ComputeBAN(rec);
		}
    	
    	return rec;
    }
}
