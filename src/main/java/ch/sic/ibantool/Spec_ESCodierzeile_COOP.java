/*
 * Takes the BAN from KoZE: when positions 13-25 read 025, six digits, 2 and three digits, it drops
 * that leading 0 and uses positions 14-25, so 0251234562789 gives 251234562789; otherwise it uses
 * positions 13-24. The flag is never changed.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_COOP extends MainBANInterface {
	
// IBAN assembly rule for COOP
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.substring(13, 26));
	
		Pattern COOP = Pattern.compile("^025[0-9]{6}[2]{1}[0-9]{3}$");
		Matcher m_COOP = COOP.matcher(tmpkoze);
		
		if (m_COOP.matches()) {
	          rec.Ban = new StringBuffer(rec.KoZE.substring(14, 26));
	    }
	    else
	    {
	          rec.Ban = new StringBuffer(rec.KoZE.substring(13, 25));
	    }

		return rec;
	}
}
