package ch.sic.ibantool;

/**
 * Software BOSS: Kontonummer aus hoechstens 9 Ziffern (mindestens KtoNrMin), auf 9 Stellen
 * mit Nullen aufgefuellt; die letzte Stelle ist die Pruefziffer Modulo 11 (Gewichte 9-8-7-6-5-4-3-2).
 * VFlag 1 mit Pruefziffer, 20 falsches Format, 22 falsche Pruefziffer.
 */
class SW_BOSS extends MainBANInterface {

	MainToolbox tb = new MainToolbox();
	PZ_mod11_mult98765432_pz1 pz = new PZ_mod11_mult98765432_pz1();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = tb.EliminateSpecialChar(rec.KoZE);

		if (tb.isNumber(tmpkoze) && tmpkoze.length() <= 9 && tmpkoze.length() >= rec.bcrecord.KtoNrMin) {
			tmpkoze = tb.FillZeroLeft(tmpkoze, 9);
			if (pz.CalcPZ(tmpkoze)) {
				rec.Ban = tb.FillZeroLeft(tmpkoze, 12);
				rec.VFlag = 1;
			}
			else rec.VFlag = 22;
		}
		else rec.VFlag = 20;

		return rec;
	}
}
