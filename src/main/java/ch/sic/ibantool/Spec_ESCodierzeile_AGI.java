/*
 * Takes positions 14 to 25 of the coding line as the BAN; for TGKB it is kept as is when its ninth
 * character is 2. Otherwise five zeros just before the last character set VFlag 23, and for TGKB a
 * BAN without them goes on to Bank_TGKB.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_AGI extends MainBANInterface {

	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{
							rec.Ban = new StringBuffer(rec.KoZE.substring(14, 26));
							StringBuffer tmpType = new StringBuffer(rec.Ban.substring(8,9));
							if (rec.bcrecord.AlgorithmusKtoPropr.equals("TGKB") && tmpType.toString().equals("2"))
							{    ; }
							else
								{   if (rec.Ban.substring(rec.Ban.length() - 6, rec.Ban.length() - 1).intern() == "00000" )  { rec.VFlag = 23; }
							        else 
							        { if (rec.bcrecord.AlgorithmusKtoPropr.equals("TGKB"))
							    	  {
									     Bank_TGKB bank_tgkb = new Bank_TGKB();
									     rec = bank_tgkb.ComputeBAN(rec);
									  }
							
							     }
								}
		return rec;
	}

}
