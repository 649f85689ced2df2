package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_OBS extends MainBANInterface {

	// Klassen fuer die Entry
	MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		// Kontoformat: [0]x - xxx - xxx - xxx - x
		//				[0]xxx - xx - xx - xxx - x

		Pattern OBS = Pattern.compile("^[0]{0,1}[0-9][-.,'\\s|/]{0,3}[0-9]{3}[-.,'\\s|/]{0,3}[0-9]{3}[-.,'\\s|/]{0,3}[0-9]{3}[-.,'\\s|/]{0,3}[0-9]{1}$|^[0]{0,1}[0-9]{3}[-.,'\\s|/]{0,3}[0-9]{2}[-.,'\\s|/]{0,3}[0-9]{2}[-.,'\\s|/]{0,3}[0-9]{3}[-.,'\\s|/]{0,3}[0-9]{1}$");
		Matcher m_OBS = OBS.matcher(tmpkoze);

		if (m_OBS.matches()) {	
			//	Loesche eventuelle Sonderzeichen
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);

			// Auf 12 Stellen mit Nullen auffuellen
			rec.Ban = new StringBuffer(tb.FillZeroLeft(tmpkoze, 12).toString());
			rec.VFlag = 2;
		}
		else rec.VFlag = 20;

		return rec;
	}
}
