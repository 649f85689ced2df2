package ch.sic.ibantool;

/**
 * Class Spec_Iban_TGKB.<br>
 * <b>Funktion:</b> wie Spec_Iban_ZKB, der Kontoteil der IBAN wird mit Bank_TGKB geprueft.
 */
class Spec_Iban_TGKB extends Spec_Iban_ZKB {

	Spec_Iban_TGKB(MainBCStamm bcs_in) {
		super(bcs_in);
	}

	MainBANInterface Routine() {
		return new Bank_TGKB();
	}
}
