package ch.sic.ibantool;

/**
 * Software ESPRIT: Kontonummer aus Ziffern innerhalb KtoNrMin..KtoNrMax (hoechstens 12),
 * letzte Stelle ist die Pruefziffer Modulo 10 rekursiv (ausser res3 "noPZ").
 * VFlag 1 mit Pruefziffer, 2 ohne, 20 falsches Format, 22 falsche Pruefziffer.
 */
class SW_ESPRIT extends MainBANInterface {

	MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = tb.EliminateSpecialChar(rec.KoZE);

		if (tb.isNumber(tmpkoze) && tmpkoze.length() <= 12 && tmpkoze.length() >= rec.bcrecord.KtoNrMin && tmpkoze.length() <= rec.bcrecord.KtoNrMax) {
			if (rec.res3.toString().equals("noPZ")) {rec.VFlag = 2;}
			else if (tb.CalcPZ_Mod10(tmpkoze)) {rec.VFlag = 1;}
			else {rec.VFlag = 22;}
			if (rec.VFlag < 10) {rec.Ban = tb.FillZeroLeft(tmpkoze, 12);}
		}
		else rec.VFlag = 20;

		// res3 zuruecksetzen
		rec.res3 = new StringBuffer("");
		return rec;
	}
}
