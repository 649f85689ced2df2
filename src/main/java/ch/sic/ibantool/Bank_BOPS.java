/*
 * Accepts five digits and then four, with at most one separator between them. It strips the
 * separator and left-pads with zeros to 12 positions as the Ban with VFlag 2; otherwise VFlag is
 * 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_BOPS extends MainBANInterface {
	MainToolbox tb = new MainToolbox();
	
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		Pattern BOPS = Pattern.compile("^[0-9]{5}[-/.\\s*',]{0,1}[0-9]{4}$");
		Matcher m_BOPS = BOPS.matcher(tmpkoze);
		if (m_BOPS.matches()) {
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			// fill zeros to 12 pos
			tmpkoze = tb.FillZeroLeft(tmpkoze,12);
			rec.Ban = new StringBuffer(tmpkoze.toString());
			rec.VFlag =2;

		} else {
			rec.VFlag = 20;

		}
    	
    	return rec;
    }
}
