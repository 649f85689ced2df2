/*
 * Converts KBVS coding lines of 27 or 16 digits by trying five zero-padding layouts in turn, each
 * guarded by check so the first match wins. A pattern with a shorter zero run also fits lines that
 * a longer run fits, so the order matters. Most results are a CalcPZ_West letter in front of
 * account digits, all with VFlag 9. An unmatched line gets VFlag 20 while check is false.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_KBVS extends MainBANInterface
{
	boolean go=false;
	boolean check;
	MainToolbox tb=new MainToolbox();

		MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception
		{
			StringBuffer ES_KoZe = new StringBuffer( rec.KoZE.toString());
		    	String alpha;

		    	// Spezielle IIDs für KoZE
		    	// Typ 1
		    	// 19x0 plus 8 Stellen Konto
		    	Pattern ES_27_19x0 = Pattern.compile( "^[0]{19}\\d{8}$" );
		    	Matcher m_ES_27_19x0 = ES_27_19x0.matcher( ES_KoZe );
		    	if( m_ES_27_19x0.matches() && ES_KoZe.length() == 27 )
		    	{
                            // The letter is computed over positions 18 to 25, which are the last
                            // padding zero and the seven digits before the final one. The same 8
                            // characters follow the letter in the BAN, and no Mod10 test is made
                            // for this layout.
                            alpha=CalcPZ_West( new StringBuffer( ES_KoZe.substring( 18, 26 ) ) );
			    ES_KoZe = new StringBuffer( alpha + ( ES_KoZe.substring( 18, 26 ) ) );
			    rec.Ban = ES_KoZe;
			    rec.VFlag = 9;
			    check = true;
		    	}

		    	// Typ 2
		    	// 18x0 plus 9 Stellen Konto
		    	Pattern ES_27_18x0 = Pattern.compile( "^[0]{18}\\d{9}$" );
		    	Matcher m_ES_27_18x0 = ES_27_18x0.matcher( ES_KoZe );
		    	if( m_ES_27_18x0.matches() && ES_KoZe.length() == 27 && !check )
		    	{
		    		if( tb.CalcPZ_Mod10( ES_KoZe ) )
		    		{
                            	// A "0" is put before positions 18 to 25, and the letter is
                            	// computed over the first 8 characters of that buffer. The BAN is
                            	// the letter, "0" and positions 18 to 24, 9 characters in all.
                            	StringBuffer ES_KoZe_tmp = new StringBuffer( "0" + ( ES_KoZe.substring( 18, 26 ) ) );
                            	alpha=CalcPZ_West( ES_KoZe_tmp );
                            	StringBuffer ES_KoZe_Out = new StringBuffer( alpha + ( ES_KoZe_tmp.substring( 0, ES_KoZe_tmp.length() -1) ) );
			    	rec.Ban = ES_KoZe_Out;
			    	rec.VFlag = 9;
			    	check = true;
		    		}

		    	}

		    	// Typ 3
		    	// 16x0 plus 11 Stellen Konto
		    	Pattern ES_27_16x0 = Pattern.compile( "^[0]{16}\\d{11}$" );
		    	Matcher m_ES_27_16x0 = ES_27_16x0.matcher( ES_KoZe );
		    	if( m_ES_27_16x0.matches() && ES_KoZe.length() == 27 && !check )
		    	{
		    		if( tb.CalcPZ_Mod10( ES_KoZe ) )
		    		{
			    	// The BAN is the 10 characters at positions 16 to 25, with no letter.
			    	ES_KoZe = new StringBuffer( ES_KoZe.substring( 16, 26 ) );
			    	rec.Ban = ES_KoZe;
			    	rec.VFlag = 9;
			    	check = true;
		    		}
		    	}

		    	// Typ 4 16 Stellen
		    	// 9x0 plus 7 Stellen Konto
		    	Pattern ES_16_9x0 = Pattern.compile( "^[0]{9}\\d{7}$" );
		    	Matcher m_ES_16_9x0 = ES_16_9x0.matcher( ES_KoZe );
		    	if( m_ES_16_9x0.matches() && ES_KoZe.length() == 16 && !check )
		    	{
		    		if( ES_KoZe.substring( 0, 9 ).equalsIgnoreCase( "000000000" ) )
		    		{
				    // The letter covers positions 8 to 15. The BAN is that letter, a "0" and what
				    // EliminateLeadingZero returns for the whole line.
				    StringBuffer tmp_koze = new StringBuffer( ES_KoZe.substring( 8, ES_KoZe.length() ) );
                            	    alpha=CalcPZ_West( tmp_koze );
		    		    ES_KoZe = new StringBuffer( alpha + "0" + tb.EliminateLeadingZero( ES_KoZe ) );
			    	    rec.Ban = ES_KoZe;
			    	    rec.VFlag = 9;
			    	    check = true;
		    		}
		    	}
		    	Pattern ES_16_8x0 = Pattern.compile( "^[0]{8}\\d{8}$" );
		    	Matcher m_ES_16_8x0 = ES_16_8x0.matcher( ES_KoZe );
                    	// Typ 5 16 Stellen
		    	// 8x0 plus 8 Stellen Konto
		    	if( m_ES_16_8x0.matches() && ES_KoZe.length() == 16 && !check )
		    	{
		    		if( ES_KoZe.substring( 0, 8 ).equalsIgnoreCase( "00000000" ) )
		    		{
                            	    // Positions 7 to 14, the last padding zero and the first seven
                            	    // account digits, feed the letter and follow it unchanged, so
                            	    // the final digit is dropped.
                            	    StringBuffer ES_KoZe_tmp = new StringBuffer( ES_KoZe.substring( 7, 15 ) );
                            	    alpha=CalcPZ_West( ES_KoZe_tmp );
			    	    StringBuffer ES_KoZe_Out = new StringBuffer( alpha + ( ES_KoZe_tmp.substring( 0, ES_KoZe_tmp.length() ) )  );
			    	    rec.Ban = ES_KoZe_Out;
			    	    rec.VFlag = 9;
			    	    check = true;
		    		}
		    	}


		    	if( !check )
			    rec.VFlag = 20;

		    return rec;
		}

	// Funktion zum berechnen des Mod11 Algorithmus mit Ziffercode (Gewichtung 3,2,7,6,5,4,3,2)
	// divisor = 11
	// Output = Buchstabe zum Rest (H, K, S, ... oder R)
	String CalcPZ_West( StringBuffer ban )
	{
		String[] Ziffer = { "H", "K", "S", "E", "L", "T", "A", "U", "C", "Z" };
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
		int sub2 = 11 * modulo_p;
		int Ziffercode = summe_p - sub + 1;
		String result;

		if( Ziffercode <= 10 )
		{
			// Remainder plus 1 indexes the ten letters, and remainder 10 gives Ziffercode 11,
			// which yields "R". For example, 12345678 sums to 138, remainder 6, letter "A".
			result = Ziffer[Ziffercode-1];
		}
		else
		{
			result = "R";
		}

		return result;
	}
}
