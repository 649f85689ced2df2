/*
 * Builds a BAN from a 27-character coding line as a check letter followed by the eight characters
 * at positions 18 to 25. CalcPZ_West derives the letter from a weighted digit sum modulo 11. Any
 * other length gives VFlag 22 while check is still false.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_GEKB extends MainBANInterface
{
	boolean check=false;
	MainToolbox tb=new MainToolbox();

		MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception
		{
			StringBuffer ES_KoZe = new StringBuffer( rec.KoZE.toString());
                        String alpha;

			if( ES_KoZe.length() == 27 )
			{
                            // The slice passed is 9 characters long, but CalcPZ_West reads only
                            // its first 8, which are the ones placed after the letter in the BAN.
                            alpha=CalcPZ_West( new StringBuffer( ES_KoZe.substring( 18, 27 ) ) );
			    ES_KoZe = new StringBuffer( ( ES_KoZe.substring( 18, 26 ) ) );
                            ES_KoZe = new StringBuffer( alpha + ES_KoZe);

			    rec.Ban = ES_KoZe;
			    rec.VFlag = 5;
			    check = true;
			}

			if( !check )
			    rec.VFlag = 22;

		    return rec;
		}

	// Funktion zum berechnen des Mod11 Algorithmus mit Ziffercode (Gewichtung 3,2,7,6,5,4,3,2)
	// divisor = 11
	// Output = Buchstabe zum Rest (H, K, S, ... oder R)
	String CalcPZ_West( StringBuffer ban )
	{
		String[] Ziffer = { "H", "K", "S", "E", "L", "T", "A", "U", "C", "Z", "R" };
		int[] multiplikator = { 3, 2, 7, 6, 5, 4, 3, 2 };
		int p1 = Integer.parseInt( ban.substring(0, 1) ) * multiplikator[0];
		int p2 = Integer.parseInt( ban.substring(1, 2) ) * multiplikator[1];
		int p3 = Integer.parseInt( ban.substring(2, 3) ) * multiplikator[2];
		int p4 = Integer.parseInt( ban.substring(3, 4) ) * multiplikator[3];
		int p5 = Integer.parseInt( ban.substring(4, 5) ) * multiplikator[4];
		int p6 = Integer.parseInt( ban.substring(5, 6) ) * multiplikator[5];
		int p7 = Integer.parseInt( ban.substring(6, 7) ) * multiplikator[6];
		int p8 = Integer.parseInt( ban.substring(7, 8) ) * multiplikator[7];

		int summe_p = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8;
		int modulo_p = summe_p % 11;
		int sub = summe_p - modulo_p;
		// Ziffercode reduces to the remainder plus 1, so it runs from 1 to 11. For example, digits
		// 12345678 give 3+4+21+24+25+24+21+16 = 138, remainder 6, Ziffercode 7 and letter "A".
		// parseInt throws on a non-digit.
		int Ziffercode = summe_p - sub + 1;
		String result;

		if( Ziffercode <= 10 )
		{
			result = Ziffer[Ziffercode-1];
		}
		else
		{
			// Remainder 10 gives Ziffercode 11, which ends here with "R".
			result = "R";
		}

		return result;
	}
}
