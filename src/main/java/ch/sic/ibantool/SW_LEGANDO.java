/*
 * Accepts four groups of three digits, each separated by up to three characters, strips the
 * separators and uses the 12 digits as the BAN with VFlag 2, computing no check digit; any other
 * input gets VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_LEGANDO extends MainBANInterface {
	//Klassen fuer die Entry
	MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());

		Pattern LEGANDO = Pattern.compile("^[0-9]{3}[-/._\\s'|*,]{0,3}[0-9]{3}[-/._\\s'|*,]{0,3}[0-9]{3}[-/._\\s'|*,]{0,3}[0-9]{3}$");
		Matcher m_LEGANDO = LEGANDO.matcher(tmpkoze);

		if (m_LEGANDO.matches()) {	
			//	Loesche eventuelle Sonderzeichen
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			rec.Ban = new StringBuffer(tmpkoze.toString());
			rec.VFlag = 2;
		}
		else rec.VFlag = 20;

		return rec;
	}
}
