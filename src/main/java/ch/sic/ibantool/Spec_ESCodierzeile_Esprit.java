/*
 * Converts Esprit coding lines. A 16-character KoZe_modifiziert whose fifth character is not '0'
 * is padded, checked by Mod10 and cut directly. Every other line is narrowed to its account part
 * and handed to SW_ESPRIT, with KoZE and KoZe_modifiziert saved before the call and restored after
 * it.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_Esprit extends MainBANInterface
{
	private MainToolbox tb=new MainToolbox();

		MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception
		{
		    StringBuffer tmpKoZE = new StringBuffer( rec.KoZe_modifiziert.toString());

		    // normale KoZEs
		    if( tmpKoZE.length() == 16 && tmpKoZE.charAt( 4 ) != '0' )
		    {
			// fill left
			tmpKoZE = tb.FillZeroLeft( tmpKoZE , 27 );
			if( tb.CalcPZ_Mod10( tmpKoZE ) )
			{
			    // The BAN is the 12 characters at positions 14 to 25 of the padded line.
			    // KoZe_modifiziert gets a leading "0" and loses its last character, so it keeps
			    // its length of 16.
			    rec.Ban = new StringBuffer( tmpKoZE.substring( 14, 26 ) );
			    rec.KoZe_modifiziert = new StringBuffer( "0" + rec.KoZe_modifiziert.substring( 0 , rec.KoZe_modifiziert.length()-1 ));
			}
			else
			{
			    rec.VFlag = 20;
			}
		    }
		    else // alle anderen
		    {
		    	tmpKoZE = new StringBuffer( rec.KoZE.toString());
			StringBuffer tmpKoZEmod = new StringBuffer( rec.KoZe_modifiziert.toString());
			// KoZE must hold at least 26 characters; its positions 14 to 25 become the KoZE that
			// SW_ESPRIT reads.
			rec.KoZE = new StringBuffer( rec.KoZE.substring( 14, 26 ) );
			// eliminate leading zeros
			rec.KoZE = tb.EliminateLeadingZero( rec.KoZE );
			SW_ESPRIT sw_esprit=new SW_ESPRIT();
			rec=sw_esprit.ComputeBAN( rec );
		    	// restore KoZE
			rec.KoZE = new StringBuffer( tmpKoZE.toString());
			rec.KoZe_modifiziert = new StringBuffer( tmpKoZEmod.toString());
		    }
		    return rec;
		}
}
