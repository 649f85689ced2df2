/*
 * Takes the twelve characters at positions 14 to 25 of the coding line as the BAN. Depending on
 * the bank's account algorithm, it then checks the number field of SPEI lines or hands LLBLI and
 * LLBCH lines to Bank_LI.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile extends MainBANInterface {
	
	MainToolbox tb;
	
	Spec_ESCodierzeile()
	{
		tb = new MainToolbox();
	}

	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{
		rec.Ban = new StringBuffer(rec.KoZE.substring(14, 26));
		if (rec.bcrecord.AlgorithmusKtoPropr.equals("SPEI"))
		{
			// Thirteen characters ending one before the last; without leading zeros they must be 3
			// to 6 long, or the line gets VFlag 20 and an empty BAN.
			StringBuffer tmpkoze = new StringBuffer(rec.KoZE.substring(rec.KoZE.length() - 14, rec.KoZE.length() - 1));
			tmpkoze = tb.EliminateLeadingZero(tmpkoze);
			if (tmpkoze.length() > 6 || tmpkoze.length() < 3)
			{ rec.VFlag = 20; rec.Ban = new StringBuffer(""); }
		}
		else if (rec.bcrecord.AlgorithmusKtoPropr.equals("LLBLI") || rec.bcrecord.AlgorithmusKtoPropr.equals("LLBCH"))
		{ 		rec.KoZE = tb.EliminateLeadingZero(new StringBuffer(rec.KoZE.substring(14,26)));
				Bank_LI bank_li = new Bank_LI();
				rec = bank_li.ComputeBAN(rec);
		}
		return rec;
	}


}
