/*
 * Uses KoZE positions 14-25 as the BAN when the first eleven characters are zeros but positions
 * 11-13 are not all zero, else sets VFlag 20; institution 4866 ends with VFlag 25 in either case.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_CS extends MainBANInterface {
	
//	IID 4866 is flagged separately

	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{		
		// String literals are interned, so == against the interned substrings compares their
		// contents.
		if (	(rec.KoZE.substring(0,11).intern() == "00000000000") && 
				( rec.KoZE.substring(10,14).intern() != "0000" ))	
		{
			rec.Ban = new StringBuffer(rec.KoZE.substring(14,26));
		}
		else
		{
			rec.VFlag=20;
		}
		
		if (rec.bcrecord.IID==4866)
		{
			rec.VFlag = 25;
		}

		return rec;
	}
}
