/*
 * Turns a deposit-style coding line into a BAN for four clearing numbers, each paired with one
 * leading digit. ComputeBAN writes Ban and VFlag onto the record it returns.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_DEPO extends MainBANInterface
{
	boolean check = false;
	MainToolbox tb=new MainToolbox();

		MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception
		{
		    boolean vorziffer = false;
		    StringBuffer last2 = null;
		    StringBuffer first4 = null;
		    StringBuffer ES_KoZe = new StringBuffer( rec.KoZE.toString());
		    ES_KoZe = tb.EliminateLeadingZero( ES_KoZe );
                    // The line, after EliminateLeadingZero, is cut to its first 8 characters, so
                    // substring needs at least 8 to be there.
                    ES_KoZe = new StringBuffer( ES_KoZe.substring( 0, 8 ) );
		    // Spezielle IIDs für KoZE
		    if( ES_KoZe.length() == 8 )
		    {
		        // check vorziffer
			if( rec.bcrecord.BCNummer == 8550 )
			    if( ES_KoZe.substring( 0, 1 ).equals( "1" ) )
				vorziffer = true;
			if( rec.bcrecord.BCNummer == 8551 )
			    if( ES_KoZe.substring( 0, 1 ).equals( "2" ) )
				vorziffer = true;
			if( rec.bcrecord.BCNummer == 8552 )
			    if( ES_KoZe.substring( 0, 1 ).equals( "3" ) )
				vorziffer = true;
			if( rec.bcrecord.BCNummer == 85502 )
			    if( ES_KoZe.substring( 0, 1 ).equals( "4" ) )
				vorziffer = true;

			// With a matching leading digit, "00" is inserted after the sixth character, e.g.
			// "12345678" under BC 8550 becomes "1234560078".
			if( vorziffer )
			{
			    last2 = new StringBuffer( ES_KoZe.substring( 6, 8 ) );
			    first4 = new StringBuffer( ES_KoZe.substring( 0, 6 ) );
			    ES_KoZe = new StringBuffer( first4 + "00" + last2);
			    rec.Ban = ES_KoZe;
			    rec.VFlag = 5;
			    check = true;
			}

			// VFlag 20 marks the line as not convertible and is set only while check is still
			// false.
			if( !check )
			    rec.VFlag = 20;

		    }
		    return rec;
		}
}
