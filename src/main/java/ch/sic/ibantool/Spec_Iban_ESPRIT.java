package ch.sic.ibantool;

/**
 * Class Spec_Iban_ESPRIT.<br>
 * <b>Funktion:</b> Erkennung und Berechnung IBAN für Banken welche nach
 * Algorithmus ESPRIT (bzw. fehlendem Algorithmus) arbeiten. Verwendet
 * Position 9 bis 20 der IBAN ohne führende Nullen.
 */
class Spec_Iban_ESPRIT extends MainBANInterface {

	MainToolbox tb = new MainToolbox();

	Spec_Iban_ESPRIT(MainBCStamm bcs_in) throws Exception {
	}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		StringBuffer tmpIBAN = new StringBuffer(rec.KoZE.toString());
		// Except for ABS, the account part must start with a zero at index 9. The reason text is
		// left in KoZe_modifiziert.
		if (!rec.bcrecord.AlgorithmusKtoPropr.equals("ABS") && ((tmpIBAN.charAt(9) != '0')) ) {
			rec.VFlag = 21;
			rec.KoZe_modifiziert = new StringBuffer("an 10. Position ist keine 0");
		}

		if (rec.VFlag < 10) {
			StringBuffer orig_IBAN = new StringBuffer(rec.KoZE.toString());
			// SW_ESPRIT gets positions 9 to 20 without leading zeros. The full IBAN is restored
			// afterwards.
			rec.KoZE = new StringBuffer(tb.EliminateLeadingZero(new StringBuffer(rec.KoZE.substring(9, 21))).toString());
			SW_ESPRIT sw_esprit = new SW_ESPRIT();
			rec = sw_esprit.ComputeBAN(rec);
			rec.KoZE = orig_IBAN;

			// Success maps to -1 so that Spec_Iban continues with its clearing-number checks.
			// Anything else becomes 21.
			if ((rec.VFlag == 1) || (rec.VFlag==2))			
				rec.VFlag = -1;
			else
				rec.VFlag = 21;
		}
		return rec;
	}

}
