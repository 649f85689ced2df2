/*
 * Routes the account number to SW_Avaloq when it matches the Avaloq layout, and to SW_IBIS
 * otherwise. Both receive the record itself, not the local copy.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_AKB extends MainBANInterface {
    MainToolbox tb = new MainToolbox();

    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
    	// Avaloq format: begins with 5 or 8, third block begins with 2
    	StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		// Three four-digit blocks with up to four separator characters between them, the third
		// block starting with 2, e.g. 5123-4567-2001.
		Pattern AKB = Pattern.compile("^[5,8]{1}[0-9]{3}[-/.\\s*',]{0,4}[0-9]{4}[-/.\\s*',]{0,4}[2]{1}[0-9]{3}$");
		Matcher m_AKB = AKB.matcher(tmpkoze);
		if (m_AKB.matches()) {
    		SW_Avaloq sw_avaloq = new SW_Avaloq();
    		rec = sw_avaloq.ComputeBAN(rec);
    	} else {
    		tmpkoze = tb.EliminateLeadingZero(tmpkoze);
    	    SW_IBIS sw_ibis = new SW_IBIS();
    		rec = sw_ibis.ComputeBAN(rec);
    	}
    	
    	return rec;
    }
}
