/*
 * Hands KoZE positions 15-25 as an 11-character account to Bank_BSZ, then reduces its flag to 5 if
 * below 10 or 20 otherwise, and restores the full coding line while keeping the BAN Bank_BSZ set.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_BSZ extends MainBANInterface {
	MainToolbox tb = new MainToolbox();
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{
	StringBuffer tmpes = new StringBuffer(rec.KoZE.toString());
	rec.KoZE=new StringBuffer(rec.KoZE.substring(15,26));
		
	Bank_BSZ bank_bsz = new Bank_BSZ();
	rec=bank_bsz.ComputeBAN(rec);
	if (rec.VFlag<10)
		rec.VFlag=5;
	else
		rec.VFlag=20;
	rec.KoZE = new StringBuffer(tmpes.toString());
	return rec;
	}
}
