package ch.sic.ibantool;

/**
 * Class Spec_Iban_ZKB.<br>
 * <b>Funktion:</b> prueft den Kontoteil der IBAN (Position 9 bis 20) mit der Routine der Bank.
 * Gueltig: VFlag -1, damit Spec_Iban weiterprueft; sonst 22 (Pruefziffer) oder 21.
 * KoZE enthaelt danach wieder die ganze IBAN.
 */
class Spec_Iban_ZKB extends MainBANInterface {

	Spec_Iban_ZKB(MainBCStamm bcs_in) {
	}

	// Routine der Bank fuer den Kontoteil
	MainBANInterface Routine() {
		return new Bank_ZKB();
	}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		StringBuffer orig_IBAN = rec.KoZE;
		rec.KoZE = new StringBuffer(orig_IBAN.substring(9, 21));
		rec = Routine().ComputeBAN(rec);
		rec.KoZE = orig_IBAN;

		if (rec.VFlag == 1 || rec.VFlag == 2)
			rec.VFlag = -1;
		else if (rec.VFlag != 22)
			rec.VFlag = 21;
		return rec;
	}
}
