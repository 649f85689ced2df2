/*
 * Picks a 12-character Ban from a coding line by where its zero filler sits: characters 8–19 when
 * characters 20–25 are zeros, else characters 14–25 when the first 16 or 14 are zeros; VFlag is
 * never changed.
 */
package ch.sic.ibantool;

/**
 * Class Spec_ESCodierzeile_ZUG.<br>
 * <b>Funktion:</b> Erkennung und Berechnung IBAN für ZUG. 
 */
class Spec_ESCodierzeile_ZUG extends MainBANInterface {
	MainToolbox tb = new MainToolbox();


	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		// All three substrings are taken before any test, so a KoZE shorter than 26 characters
		// throws StringIndexOutOfBoundsException.
		StringBuffer tmp_leer1 = new StringBuffer(rec.KoZE.substring(20, 26));
		StringBuffer tmp_leer2 = new StringBuffer(rec.KoZE.substring(0, 16));
		StringBuffer tmp_leer3 = new StringBuffer(rec.KoZE.substring(0, 14));

		if (tmp_leer1.toString().intern() == "000000")
			rec.Ban = new StringBuffer(rec.KoZE.substring(8, 20));
		else if (tmp_leer2.toString().intern() == "0000000000000000")
			rec.Ban = new StringBuffer(rec.KoZE.substring(14, 26));
		else if (tmp_leer3.toString().intern() == "00000000000000")
			rec.Ban = new StringBuffer(rec.KoZE.substring(14, 26));

		return rec;

	}
}
