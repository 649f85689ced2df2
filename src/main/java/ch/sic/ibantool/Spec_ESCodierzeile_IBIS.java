/*
 * Maps IBIS coding lines of length 27, 17 or 16 onto a BAN through fixed layouts, with MIGROS
 * fallbacks and, for a CIC layout, a hand-off of the first 11 characters to SW_IBIS. Any result
 * with a VFlag from 0 to 9 is then confirmed against the bank's modulus constants from
 * Spec_Toolbox_IBIS. A failure there sets VFlag 22, except for MIGROS.
 */
package ch.sic.ibantool;

import java.util.regex.Pattern;

class Spec_ESCodierzeile_IBIS extends MainBANInterface
{
	MainToolbox tb=new MainToolbox();
	Spec_Toolbox_IBIS tb_ibis=new Spec_Toolbox_IBIS();

		MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception
		{
	    		// These are fixed local switches. DoNull demands zero padding around the account
	    		// digits. Because Do17 is false, 17-digit lines go straight to the MIGROS rule or
	    		// to VFlag 20.
	    		boolean DoNull = true;
	    		boolean Do16 = true;
	    		boolean Do17 = false;
	    		boolean Do27 = true;
			// KoZE is swapped for KoZe_modifiziert during the checks; the end of the method writes
			// the current KoZE back to KoZe_modifiziert and restores KoZE from saveKoze (the MIGROS
			// rules reuse tempKoze).
			StringBuffer tempKoze=rec.KoZE;
			StringBuffer saveKoze=rec.KoZE;
			rec.KoZE=rec.KoZe_modifiziert;
			// check length
			if( rec.KoZE.length() == 27 || rec.KoZE.length() == 17 || rec.KoZE.length() == 16 )
			{
			    // A 27-digit line that fails the Mod10 test skips both length branches below and
			    // ends in the final else with VFlag 22.
			    if( rec.KoZE.length() == 27 && tb.CalcPZ_Mod10( rec.KoZE ) && Do27 )
			    {
				// check style Depotvorziffer
				if( tb_ibis.Zahlenkombination( new StringBuffer( rec.KoZE.substring( 15, 17 ) ) ) )
				{
				    if( DoNull )
				    {
					// Position 11 is not checked. Positions 0 to 10 and 12 to 14 must be zeros,
					// and the BAN is the 12 characters at positions 14 to 25, without the final
					// digit.
					if( rec.KoZE.substring( 0, 11 ).intern() == "00000000000" &&
					    rec.KoZE.substring( 12, 15 ).intern() == "000" )
					{
					    //Kontonummer ohne Depotvorziffer ermitteln
					    rec.Ban = new StringBuffer( rec.KoZE.substring( 14, 26 ) );
					    rec.VFlag = 5;
					}
					else{ rec.VFlag = 20; }
				    }
				    else
				    {
						rec.Ban = new StringBuffer( rec.KoZE.substring( 14, 26 ) );
					    rec.VFlag = 5;
				    }
				}
				else if( rec.bcrecord.AlgorithmusKtoPropr.equals("MIGROS") )
				{
					tempKoze = new StringBuffer( rec.KoZE.toString());
					// eliminate leading zeros
					tempKoze = tb.EliminateLeadingZero( tempKoze );
					// delete last character
					tempKoze= new StringBuffer( tempKoze.substring( 0, tempKoze.length() - 1 ) );
					// A BAN is taken only when 8 to 11 characters remain; it is the 12 characters
					// before the last one. Otherwise VFlag keeps the value it came in with.
					if( !(tempKoze.length()<=7 || tempKoze.length()>=12) )
					{
						rec.Ban = new StringBuffer( rec.KoZE.substring( rec.KoZE.length()-13, rec.KoZE.length()-1 ) );
	    				rec.VFlag = 9;
					}
				}
				else
				    rec.VFlag = 20;

			    }
			    // check length 17
			    else if( rec.KoZE.length() == 17 )
			    {
				if( tb_ibis.Zahlenkombination( new StringBuffer( rec.KoZE.substring( 5, 7 ) ) ) && Do17 )
				{
				    rec.Ban = new StringBuffer( rec.KoZE.substring( 4, 16 ) );
					rec.VFlag = 9;
				}
				else if( rec.bcrecord.AlgorithmusKtoPropr.equals("MIGROS") )
				{
					tempKoze = new StringBuffer( rec.KoZE.toString());
					// eliminate leading zeros
					tempKoze = tb.EliminateLeadingZero( tempKoze );
					// delete last character
					tempKoze= new StringBuffer( tempKoze.substring( 0, tempKoze.length() - 1 ) );
					if( (tempKoze.length()>7 && tempKoze.length()<12) )
					{
						// In this layout the BAN is the 11 characters before the last one.
						rec.Ban = new StringBuffer( rec.KoZE.substring( rec.KoZE.length()-12, rec.KoZE.length()-1 ) );
	    				rec.VFlag = 9;
					}
					else
   						rec.VFlag = 20;
				}
				else
				    rec.VFlag = 20;
			    }
			    // check length 16
			    else if( rec.KoZE.length() == 16 )
			    {
		    		// check style Postchekkonto
				if( tb_ibis.Zahlenkombination( new StringBuffer( rec.KoZE.substring( 5, 7 ) ) ) && Do16 )
				{
				    if( DoNull )
				    {
					if( rec.KoZE.substring( 0, 1 ).intern() == "0" && rec.KoZE.substring( 2, 5 ).intern() == "000" )
					{
						rec.Ban = new StringBuffer( rec.KoZE.substring( 4, 16 ) );
						rec.VFlag = 9;
					}
					else{ rec.VFlag = 20; }
				    }
				    else
				    {
					rec.Ban = new StringBuffer( rec.KoZE.substring( 4, 16 ) );
					rec.VFlag = 9;
				    }
				}
				else if( Do16 && tb_ibis.Zahlenkombination( new StringBuffer( rec.KoZE.substring( 4, 6 ) ) ) && rec.KoZE.substring( 1, 4 ).intern() == "000"
				    && tb.CalcPZ_Mod10( tempKoze ) )
				{
					// kto number
					rec.Ban = new StringBuffer( rec.KoZE.substring( 3, 15 ) );
					rec.VFlag = 5;
				}
				else if( rec.bcrecord.AlgorithmusKtoPropr.equals("MIGROS") )
				{
					tempKoze = new StringBuffer( rec.KoZE.toString());
					// eliminate leading zeros
					tempKoze = tb.EliminateLeadingZero( tempKoze );
					// Unlike the 27- and 17-digit rules, no last character is dropped, and the BAN
					// is the final 12 characters.
					if( (tempKoze.length()<=7 || tempKoze.length()>=12) )
						rec.VFlag = 20;
					else
					{
						rec.Ban = new StringBuffer( rec.KoZE.substring( rec.KoZE.length()-12, rec.KoZE.length() ) );
	    				rec.VFlag = 9;
					}
				}
				// CIC CODIERZEILE
				else if( rec.KoZE.length()==16 &&
				    tb_ibis.Zahlenkombination( new StringBuffer( rec.KoZE.substring( 0, 2 ) ) ) &&
				    rec.KoZE.substring( 11, 12 ).intern() == rec.IID_BC.toString().substring( 0, 1 ).intern() &&
				    rec.KoZE.substring( 12, 13 ).intern() == rec.IID_BC.toString().substring( 1, 2 ).intern() &&
				    rec.KoZE.substring( 13, 14 ).intern() == rec.IID_BC.toString().substring( 2, 3 ).intern() )
				{
					StringBuffer origKoze = new StringBuffer( rec.KoZE.toString() );
					int origVFlag = rec.VFlag;
					rec.KoZE = new StringBuffer( rec.KoZE.substring( 0, 11 ) );

				    	// VFlag enters SW_IBIS as -1. A result above 9 is replaced by the earlier
				    	// flag, and a -1 left in place skips the constant check below.
				    	rec.VFlag = -1;
					SW_IBIS sw_ibis=new SW_IBIS();
					rec=sw_ibis.ComputeBAN( rec );
					rec.KoZe_modifiziert = rec.KoZE;
					rec.KoZE = origKoze;
					if( rec.VFlag > 9 )
						rec.VFlag = origVFlag;
				}
				else
				{ rec.VFlag = 20; }
			    }
			    // unzulaessige Laenge
			    else
			    {
				rec.VFlag = 22;
			    }
			    // A Konstante result such as "11;2;3;5" gives divisor 11, factor 2 and constants 3
			    // and 5. The BAN without its first character must pass CalcPZModuloXX_zweistellig
			    // for at least one constant.
			    if( rec.VFlag < 10 && rec.VFlag > -1 )
			    {
				StringBuffer tmpkonstanten = tb_ibis.Konstante( rec );
				Pattern splitter = Pattern.compile( "[;]" );
				String tmpkonstante[] = splitter.split( tmpkonstanten );
				boolean ok = false;
				int tmpdivisor = Integer.parseInt( tmpkonstante[ 0 ]);
				int tmpfaktor = Integer.parseInt( tmpkonstante[ 1 ]);
				for( int i = 2; i <= tmpkonstante.length-1; i++ )
				{
				    if( tb_ibis.CalcPZModuloXX_zweistellig(
					new StringBuffer( rec.Ban.substring( 1 ) ), tmpdivisor, Integer.parseInt( tmpkonstante[i] ), tmpfaktor ) ) { ok = true; break; }
				}

				if( !ok )
				{
				    if( rec.bcrecord.AlgorithmusKtoPropr.equals("MIGROS") ){}
				    else
				    {
					rec.VFlag = 22;
				    }
				}
			    }
			}
			// modifiziert
			rec.KoZe_modifiziert = rec.KoZE;
			// restore KoZE
			rec.KoZE=saveKoze;
			return rec;
		}
}
