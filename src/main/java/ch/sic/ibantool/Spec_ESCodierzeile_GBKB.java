/*
 * Derives a BAN by stripping leading zeros and the last character from the coding line. The rest
 * is accepted only if it is 9 or 10 characters long, starts with 1 to 4 and has an allowed
 * two-digit group after that first digit, and the accepted text itself becomes the BAN. A
 * 10-character line starting with "99" and any other case get VFlag 20.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_GBKB extends MainBANInterface
{
	MainToolbox tb=new MainToolbox();

		MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception
		{
                    StringBuffer tmpkoze=new StringBuffer( rec.KoZE.toString());

                    // eliminate leading zeros
		    tmpkoze = tb.EliminateLeadingZero( tmpkoze );
                    // delete last character
		    tmpkoze = tmpkoze.deleteCharAt( tmpkoze.length() - 1 );

                    // Only 9 or 10 characters are accepted once leading zeros and the last
                    // character are removed.
                    if( tmpkoze.length()==9 || tmpkoze.length() == 10)
                    {
                        // check range and length
                        if( tmpkoze.charAt( 0 ) =='9' && tmpkoze.charAt( 1 ) =='9' && tmpkoze.length()==10 ){ rec.VFlag = 20; }
                        else if( ( tmpkoze.charAt( 0 )=='1' || tmpkoze.charAt( 0 )=='2' || tmpkoze.charAt( 0 )=='3' || tmpkoze.charAt( 0 )=='4' ) &&
                          ( tmpkoze.substring( 1, 3 ).intern() =="51" || tmpkoze.substring( 1, 3 ).intern() =="09" ||
                            tmpkoze.substring( 1, 3 ).intern() =="55" || tmpkoze.substring( 1, 3 ).intern() =="30" ||
                            tmpkoze.substring( 1, 3 ).intern() =="35" || tmpkoze.substring( 1, 3 ).intern() =="10" ) )
                        {
                            rec.Ban = tmpkoze;
                        }
                        else
                        {
                            rec.VFlag = 20;
                        }
                    }
		    else
                    {
			    rec.VFlag = 20;
                    }
                    return rec;
		}
}
