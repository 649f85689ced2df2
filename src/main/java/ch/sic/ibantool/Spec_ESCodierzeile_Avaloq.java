/*
 * Extracts a 12-character account from the modified coding line and passes it to SW_Avaloq, then
 * restores the original KoZE and leaves the last working value in KoZe_modifiziert. Accepted
 * lengths are 27 (mod-10 checked), 17 (checked after padding to 27) and 16 (unchecked); other
 * lengths get VFlag 20 and failed checks 22.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_Avaloq extends MainBANInterface {
	MainToolbox tb = new MainToolbox();
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception {
		
		// work on the modified KoZE, the original one is restored at the end
		StringBuffer tempKoze=rec.KoZE;
		rec.KoZE=rec.KoZe_modifiziert;
				
		boolean PZOK=false;

		if ( !((rec.KoZE.length() == 27 ) || (rec.KoZE.length() == 17 ) || (rec.KoZE.length() == 16 ) )  )
		{
			rec.VFlag=20;
		}
		else
		{
			// A 27-character line that fails the check matches neither later length test, so PZOK
			// stays false and the flag becomes 22.
			if ( (rec.KoZE.length() == 27) && tb.CalcPZ_Mod10(rec.KoZE) )
			{
				rec.Ban = new StringBuffer(rec.KoZE.substring(14,26));
				PZOK=true;
			}
			else if ( rec.KoZE.length() == 17 )
			{
				StringBuffer PZTest=new StringBuffer("0000000000"+rec.KoZE);
				PZOK=tb.CalcPZ_Mod10(PZTest);
				rec.Ban= new StringBuffer(rec.KoZE.substring(4,16));
			}
			else if ( rec.KoZE.length() == 16 )
			{
				PZOK=true;
				rec.Ban= new StringBuffer(rec.KoZE.substring(4,16));
			}
			
			if ( PZOK )
			{
				SW_Avaloq sw_avaloq = new SW_Avaloq();
				rec.KoZE=rec.Ban;
				rec=sw_avaloq.ComputeBAN(rec);
			}
			else
				rec.VFlag=22;		
		}
		
		// A flag still at -1 here is reported as 20.
		if (rec.VFlag == -1)
			rec.VFlag=20;

		rec.KoZe_modifiziert=rec.KoZE;
		rec.KoZE=tempKoze;

		return rec;
	}
}
