/*
 * Takes KoZE positions 14 to 25 and requires them to start with "000", else VFlag 20. All 12
 * characters become the BAN when pz.CalcPZ accepts the last 9, else VFlag 22.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_HBL extends MainBANInterface
{
	MainToolbox tb=new MainToolbox();
	PZ_mod11_mult98765432_pz1 pz=new PZ_mod11_mult98765432_pz1();

		MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception
		{
		    StringBuffer tmpkoze = new StringBuffer( rec.KoZE.substring( 14, 26 ));

		    // check prefix
		    if( tmpkoze.substring( 0, 3 ).intern() != "000" ){ rec.VFlag = 20; }
		    else
		    {
			// check PZ
			if( pz.CalcPZ( new StringBuffer( tmpkoze.substring(3) ) ) )
			{
				rec.Ban = new StringBuffer( tmpkoze.toString());
			}
			else{ rec.VFlag = 22; }
		    }
		    return rec;
		}
}
