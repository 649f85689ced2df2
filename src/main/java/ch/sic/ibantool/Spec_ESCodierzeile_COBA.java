/*
 * Accepts only coding lines whose positions 10 up to the last-but-one are sixteen zeros, which
 * means 27 characters, and builds an 11-character BAN by inserting 0 after the first seven
 * characters, for example 1234567890 becomes 12345670890; other lines get VFlag 20.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_COBA extends MainBANInterface {
	MainToolbox tb = new MainToolbox();
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{
		if (!rec.KoZE.substring(10,rec.KoZE.length() -1 ).equals("0000000000000000"))
		   rec.VFlag=20;
		else
			rec.Ban = new StringBuffer(
				rec.KoZE.substring(0,7)+
				"0"+
				rec.KoZE.substring(7,10)
				);

	return rec;
	}		
}
