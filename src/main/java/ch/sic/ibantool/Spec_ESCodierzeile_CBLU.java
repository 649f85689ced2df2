package ch.sic.ibantool;

class Spec_ESCodierzeile_CBLU extends MainBANInterface {
	// the fourth-last digit of the KoZE must be zero
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{	
	
		if ( rec.KoZE.charAt(rec.KoZE.length()-4) != '0' )
			rec.VFlag=20;
		else
			rec.Ban = new StringBuffer(rec.KoZE.substring(14,26));
						
		return rec;
	}
}
