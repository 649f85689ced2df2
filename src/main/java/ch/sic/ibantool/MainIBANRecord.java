package ch.sic.ibantool;

import java.math.BigInteger;

/**
 * MainIBANRecord: one record on its way through the tool (input, BAN, IBAN and flags)
 * 
 *******************************************************************************/

class MainIBANRecord
{
	// Eingabe
	StringBuffer SeqNr      = new StringBuffer("");
	StringBuffer IndKuRef   = new StringBuffer("");
	StringBuffer InBC       = new StringBuffer("");
	StringBuffer KoZE       = new StringBuffer("");

	// Resultate
	StringBuffer IID_BC     = new StringBuffer("");
	StringBuffer IID_PC     = new StringBuffer("");
	StringBuffer Iban       = new StringBuffer("");
	StringBuffer Ban        = new StringBuffer("");
	StringBuffer KoZe_modifiziert = new StringBuffer("");

	// Hilfsfelder der Routinen
	StringBuffer res1       = new StringBuffer("");
	StringBuffer res2       = new StringBuffer("");
	StringBuffer res3       = new StringBuffer("");
	StringBuffer secnegativ = new StringBuffer("");

	int VFlag    = -1;  // -1: noch nicht entschieden
	int Feld2Typ = 0;
	int Feld3Typ = 0;

	MainBCRecord bcrecord = new MainBCRecord();

	/*
	 * Methode: ComputeIban
	 * Landcode + Pruefziffern + IID (5) + BAN (12), nur fuer VFlag 1 bis 9
	 */
	void ComputeIban()
	{
		Iban = new StringBuffer("");
		if (VFlag < 1 || VFlag > 9) {return;}
		MainToolbox tb = new MainToolbox();
		StringBuffer bban = tb.FillZeroLeft(new StringBuffer(IID_BC.toString()), 5);
		bban.append(tb.FillZeroLeft(new StringBuffer(Ban.toString()), 12));

		// ISO 7064 Mod 97: Buchstaben A=10 .. Z=35, Landcode und "00" ans Ende
		StringBuffer numeric = new StringBuffer("");
		String tmp = bban.toString() + bcrecord.Landcode + "00";
		for (int i = 0; i < tmp.length(); i++)
			{numeric.append(Character.getNumericValue(tmp.charAt(i)));}
		int pz = 98 - new BigInteger(numeric.toString()).mod(BigInteger.valueOf(97)).intValue();

		Iban.append(bcrecord.Landcode).append(pz < 10 ? "0" : "").append(pz).append(bban);
	}
}
