/*
 * Narrows KoZE to its positions 14 to 25 for SW_FINNOVA, then puts the full original KoZE back
 * before returning the record.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_Finnova extends MainBANInterface
{
	MainToolbox tb;

		MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception
		{
		    	StringBuffer origkoze = new StringBuffer(rec.KoZE);
		    	rec.KoZE = new StringBuffer( rec.KoZE.substring( 14, 26 ) );
		    	SW_FINNOVA sw_finnova=new SW_FINNOVA();
			sw_finnova.ComputeBAN( rec );
			// restore KoZE
			rec.KoZE = origkoze;
		    return rec;
		}
}
