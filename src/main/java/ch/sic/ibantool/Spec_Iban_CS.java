package ch.sic.ibantool;

/**
 * Class Spec_Iban_CS.<br>
 * <b>Funktion:</b> Erkennung und Berechnung IBAN für Credit Suisse. 
 */
class Spec_Iban_CS extends MainBANInterface {

	MainToolbox tb;
	MainBCStamm bcs;

	Spec_Iban_CS(MainBCStamm bcs_in) throws Exception {
		bcs = bcs_in;
	}

	/**
	 * Looks up the clearing number from IBAN positions 4 to 8. A CS bank there gives 8; any other
	 * algorithm, or none, gives 21.
	 */
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		StringBuffer bc_iban = new StringBuffer(rec.KoZE.substring(4, 9));
		int bc_aus_iban = Integer.parseInt(bc_iban.toString());
		String Algo_aus_Iban = bcs.GetBCRecordbyBCNumber(bc_aus_iban).AlgorithmusKtoPropr;

		if (Algo_aus_Iban != null && Algo_aus_Iban.contentEquals(new StringBuffer("CS")))
			rec.VFlag = 8; // Bank erkannt in Algorithmus aber falsche ID
		
		else
			rec.VFlag = 21;

		return rec;
	}

}
