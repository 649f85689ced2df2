/*
 * Tries to free an account number from the noise around it in the record's coding line (KoZE), one
 * step per pass. A pass strips one list entry from the start or end of the text. If that changes
 * nothing, it strips a trailing or leading clearing number whose bank uses the record's own
 * account algorithm. For the SVR1 and SVR2 algorithms it can instead strip the record's IID_BC
 * digits repeated at either end. When a pass flags a change, it writes the shortened text back
 * into rec.KoZE and calls itself again, so passes repeat until one changes nothing; the skip list
 * rec.secnegativ applies only to the first pass because it is cleared before any recursion.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_2ndChance {
	
	/**
	 * Toolbox for the digit tests and character removal used by the trimming steps.
	 */
	MainToolbox tb;
	/**
	 * Clearing-number master data, queried to compare a candidate clearing number's account
	 * algorithm with the record's.
	 */
	MainBCStamm bcs;
	/**
	 * Entries are regex fragments, not plain text: they go into anchored patterns, so special
	 * characters must be written in brackets, as [.] and [(] are. Order matters because a pass
	 * stops at the first entry that matches, which is why JUGENDKONTO (0) comes before KONTO (2),
	 * CLEARING (15) before CL (16) and DK (25) before D (26).
	 */
	StringBuffer EliminateList[];
	/**
	 * Loop bound for the list; it equals the 62 slots filled in the constructor, and each slot
	 * must be set because the loop calls toString on every entry it reaches.
	 */
	int ANZAHL_ELEMENTE = 62;
	/**
	 * Builds the fixed list once per instance and keeps the bank data source for the
	 * clearing-number lookups.
	 */
	Spec_2ndChance(MainBCStamm bcsin)
	{
		tb = new MainToolbox();
		bcs=bcsin;
		EliminateList = new StringBuffer[ANZAHL_ELEMENTE];
		EliminateList[0] = new StringBuffer("JUGENDKONTO");    // zu eliminierender text1
		EliminateList[1] = new StringBuffer("CHF");
		EliminateList[2] = new StringBuffer("KONTO");
		EliminateList[3] = new StringBuffer("SPAR");
		EliminateList[4] = new StringBuffer("KTO");
		EliminateList[5] = new StringBuffer("IBAN");           // Beachte: Regex-Sonderzeichen in eckigen Klammern angeben
		EliminateList[6] = new StringBuffer("KK"); 
		EliminateList[7] = new StringBuffer("NR");
		EliminateList[8] = new StringBuffer(" ");
		EliminateList[9] = new StringBuffer("-");
		EliminateList[10] = new StringBuffer(":");
		EliminateList[11] = new StringBuffer("[.]");
		EliminateList[12] = new StringBuffer("SFR");
		EliminateList[13] = new StringBuffer("BCV");
		EliminateList[14] = new StringBuffer("/");
		EliminateList[15] = new StringBuffer("CLEARING");
		EliminateList[16] = new StringBuffer("CL");
		EliminateList[17] = new StringBuffer("CC");
		EliminateList[18] = new StringBuffer("BLZ");
		EliminateList[19] = new StringBuffer("COMPTE");
		EliminateList[20] = new StringBuffer("PRIVAT");
		EliminateList[21] = new StringBuffer("PK");
		EliminateList[22] = new StringBuffer("PRK");
		EliminateList[23] = new StringBuffer("KT");
		EliminateList[24] = new StringBuffer("SSK");
		EliminateList[25] = new StringBuffer("DK");
		EliminateList[26] = new StringBuffer("D");
		EliminateList[27] = new StringBuffer("CB");
		EliminateList[28] = new StringBuffer("[(]");
		EliminateList[29] = new StringBuffer("[)]");
		EliminateList[30] = new StringBuffer("ANLAGE");
		EliminateList[31] = new StringBuffer("FR");
		EliminateList[32] = new StringBuffer("BC");
		EliminateList[33] = new StringBuffer("CO");
		EliminateList[34] = new StringBuffer("\u00c3\u2030PARGNE");
		EliminateList[35] = new StringBuffer("(BCV)");
		EliminateList[36] = new StringBuffer("EO");
		EliminateList[37] = new StringBuffer("L/E");
		EliminateList[38] = new StringBuffer("B.C.V");
		EliminateList[39] = new StringBuffer("C.C");
		EliminateList[40] = new StringBuffer("EP");
		EliminateList[41] = new StringBuffer("CE");
		EliminateList[42] = new StringBuffer("CPTE");
		EliminateList[43] = new StringBuffer("C.P");
		EliminateList[44] = new StringBuffer("N\u00c2\u00b0");
		EliminateList[45] = new StringBuffer("COMPTE");
		EliminateList[46] = new StringBuffer("PORTOFOLIO");
		EliminateList[47] = new StringBuffer("NO");
		EliminateList[48] = new StringBuffer("N O");
		EliminateList[49] = new StringBuffer("C/");
		EliminateList[50] = new StringBuffer("SO");	
		EliminateList[51] = new StringBuffer("-C");	
		EliminateList[52] = new StringBuffer("HDG");	
		EliminateList[53] = new StringBuffer("LEP");	
		EliminateList[54] = new StringBuffer("U O");	
		EliminateList[55] = new StringBuffer("LE");	
		EliminateList[56] = new StringBuffer("L.E");
		EliminateList[57] = new StringBuffer("L OS");
		EliminateList[58] = new StringBuffer("CP");
		EliminateList[59] = new StringBuffer("NO. C");
		EliminateList[60] = new StringBuffer("CK");
		EliminateList[61] = new StringBuffer("UBS");
	}


	StringBuffer Calc2ndChance(MainIBANRecord rec)
	throws Exception
	{
		// Result starts as a copy of the coding line; rec.KoZE itself only changes before a
		// recursive pass or in the leading clearing-number step.
		StringBuffer Result = new StringBuffer(rec.KoZE.toString());
		boolean veraenderung = false;
			// Texte aus der Eliminationsliste am Anfang oder Ende entfernen (ausser Negativliste)
			if (rec.secnegativ.toString().intern() != "all")
			{
				// The length test runs only before each entry, so trimming is tried only while the
				// text is longer than the bank's minimum account number length.
				for (int i=0; i < ANZAHL_ELEMENTE && Result.length() > rec.bcrecord.KtoNrMin; i++)
				{
					if (EliminateList[i].toString() != "") 
					{
						// Entries found anywhere in the skip list text are left in place.
						if (rec.secnegativ.indexOf(EliminateList[i].toString()) < 0)
						{
							// Prefix test: the entry at the very start followed by at most 35
							// characters, so longer texts are not trimmed by this entry. Example:
							// KONTO12345 fails JUGENDKONTO and CHF, then matches KONTO here and
							// becomes 12345.
							StringBuffer test_Anfang = new StringBuffer("^".concat(EliminateList[i].toString()).concat(".{0,35}$"));
							Pattern p_Anfang = Pattern.compile(test_Anfang.toString());
						    Matcher m_Anfang = p_Anfang.matcher(Result);
						    if (m_Anfang.matches())
							{
								// Cuts as many leading characters as the entry has once
								// EliminateChar has been applied for '[' and ']', then leaves the
								// loop; any further entry is handled by the recursive pass.
								Result = new StringBuffer(Result.substring(tb.EliminateChar(']',tb.EliminateChar('[',EliminateList[i])).length(), Result.length()));
								veraenderung = true;
									break;
							}
							// Suffix test: at most 35 characters followed by the entry at the very
							// end.
							StringBuffer test_Ende = new StringBuffer("^.{0,35}".concat(EliminateList[i].toString().concat("$")));
							Pattern p_Ende = Pattern.compile(test_Ende.toString());
						    Matcher m_Ende = p_Ende.matcher(Result);
						    if (m_Ende.matches())
							{
								// Cuts the same count from the end instead: 12345 CHF loses CHF
								// and keeps a trailing blank, which the next pass removes as entry
								// 8.
								Result = new StringBuffer(Result.substring(0,Result.length() - tb.EliminateChar(']',tb.EliminateChar('[',EliminateList[i])).length()));
								veraenderung = true;
								break;
							}
						}
					}
				}
			}			
		// Negativliste zuruecksetzen
		rec.secnegativ = new StringBuffer("");
		// Runs only if list trimming changed nothing and the text is still longer than the minimum
		// length.
		if (veraenderung == false && Result.length() > rec.bcrecord.KtoNrMin)																// 2. Check: BC dranhängend an Kontonummer
		{																											// Bsp. Kto.nr 13527 5-8
           	// Trailing clearing number: 3 to 5 digits, optionally preceded by BC, after 1 to 10
           	// whitespace characters or 1 to 3 separator characters. Example: 123456 8230 matches
           	// with 8230 as the candidate.
           	Pattern p_BC_hinten = Pattern.compile("^.{0,35}\\s{1,10}\\d{3,5}$|^.{0,35}[\\s-/_.]{1,3}\\d{3,5}$" +
	           		"|^.{0,35}\\s{1,10}BC\\d{3,5}$|^.{0,35}[\\s-/_.]{1,3}BC\\d{3,5}$");
           	Matcher m_BC_hinten = p_BC_hinten.matcher(Result);
	        if (m_BC_hinten.matches())
	        {
				StringBuffer evBC = new StringBuffer("");
				// Collects at most six digits from the end and stops at the first non-digit;
				// inserting each digit at the front keeps evBC in the original order.
				for (int j=0; j<6; j++)
				{
					if (tb.isNumber(new StringBuffer(Result.substring(Result.length()-j-1,Result.length()-j))))   // falls numerisches Element
					{
						evBC.insert(0,Result.substring(Result.length()-j-1,Result.length()-j));                  // speichere BC 
					}
					else
					{
						break;
					}
				}
				String FI ="";
				// parseInt drops leading zeros, so a candidate such as 0823 is looked up as 823.
				FI = bcs.GetBCRecordbyBCNumber(Integer.parseInt(evBC.toString())).AlgorithmusKtoPropr;
				if (FI != null)
				{
					// The number is removed only when its bank uses the same account algorithm as
					// the record's bank; otherwise the text is kept and the later checks still
					// run.
					if (FI.contentEquals(new StringBuffer(rec.bcrecord.AlgorithmusKtoPropr))) 
	                {
	                				// Example continued: 123456 8230 becomes 123456 with a
	                				// trailing blank, left for the next pass.
	                				Result = new StringBuffer(Result.substring(0,Result.length() - evBC.length()));
	                     			// If BC stood right before the digits, three more characters
	                     			// go, BC plus the one separator before it, so 123 BC8230 ends
	                     			// as 123.
	                     			if (Result.substring(Result.length()-2).intern() == "BC") 
	                     			{ 	
	                     				Result = new StringBuffer(Result.substring(0,Result.length()-3));
	                     			}
	                				veraenderung = true;
	                }
				}
	        }
	    }
		// Leading clearing number, tried only if nothing has changed so far.
		if (veraenderung == false && Result.length() > rec.bcrecord.KtoNrMin)                        // 3. Check: BC voranhängend an Kontonummer
		                                                                                             // Bsp. 326952/ 80381/4 (KtoNrMin 3-5)
		{
			// 3 to 5 digits at the start followed by whitespace or one slash or hyphen, so 8230
			// 123456 matches while 326952/80381 does not, as its first run has six digits.
			Pattern p_BC_vorne = Pattern.compile("^\\d{3,5}\\s{1,10}.{0,35}$|^\\d{3,5}[/-]{1}.{0,35}$");
            Matcher m_BC_vorne = p_BC_vorne.matcher(Result);
			    if (m_BC_vorne.matches())
				{
					StringBuffer evBC = new StringBuffer("");
					// Reads up to six leading digits in order; given the pattern above it stops at
					// the separator after 3 to 5 digits.
					for (int j=0; j<6; j++)
					{
						if (tb.isNumber(new StringBuffer(Result.substring(j,j+1))))   // falls numerisches Element
						    {
								evBC.insert(j,Result.substring(j,j+1));                  // speichere BC 
							}
						else
							{    break;  }
					}
					String FI ="";
					FI = bcs.GetBCRecordbyBCNumber(Integer.parseInt(evBC.toString())).AlgorithmusKtoPropr;
					if (FI != null)
		                {
		                	if (FI.contentEquals(new StringBuffer(rec.bcrecord.AlgorithmusKtoPropr))) 
		                    {
		                		// Drops the digits and exactly one separator character, so 8230
		                		// 123456 becomes 123456. This branch writes rec.KoZE directly and
		                		// leaves veraenderung false, so no recursive pass follows, while
		                		// the SVR step below reads the updated rec.KoZE.
		                		Result = new StringBuffer(Result.substring(evBC.length()+1,Result.length())); 
		                        rec.KoZE = Result;
		                    }
		                }
				}
						
		}
		// Sonderbehandlung: verdoppelte Kontonummern beim SVR-Algorithmus, Erkennung ab Codierzeilenlänge von 9 Stellen
		// direkte Abfrage des Algorithmus zur Bestimmung, ob eventuell ein Treffer erfolgreich möglich wäre
		if (veraenderung == false && (rec.bcrecord.AlgorithmusKtoPropr.equals("SVR2") || rec.bcrecord.AlgorithmusKtoPropr.equals("SVR1"))) 
		{
			// Works on rec.KoZE rather than Result; with no change flagged so far both hold the
			// same text.
			StringBuffer SVRspezial = new StringBuffer(rec.KoZE.toString());
			// Blanks are removed and the text trimmed before the digit test, so digit groups split
			// by spaces count as one number.
			SVRspezial = tb.EliminateChar(' ', SVRspezial );
			SVRspezial = new StringBuffer(SVRspezial.toString().trim());
			tb.EliminateLeadingZero(SVRspezial);
			boolean svrcheck = false;                                                                // Spezialcheck
			// At least nine digits are needed so that both ends can be cut with digits left over;
			// the 4- to 1-digit checks compare with the last digits of rec.IID_BC, which must
			// therefore have at least four characters to reach them.
			if (SVRspezial.length() >= 9 && tb.isNumber(SVRspezial) )
			{ StringBuffer ES_Chance2nd = new StringBuffer(SVRspezial.substring(0,5));

			  // The checks exclude each other: the first matching check decides, both ends before
			  // one end, five digits before four. KoZe_modifiziert keeps the value from before this step.
			  // Example with IID_BC 12345: 123456789 matches only the 5-digit prefix check and
			  // yields 6789.
			  if (SVRspezial.substring(0,5).equals(rec.IID_BC.toString()) && SVRspezial.substring(SVRspezial.length() - 5, SVRspezial.length()).equals(rec.IID_BC.toString()))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(5, SVRspezial.length() - 5)); svrcheck = true; }
			  else if (SVRspezial.substring(0,5).equals(rec.IID_BC.toString()))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(5, SVRspezial.length())); svrcheck = true; }
			  else if (SVRspezial.substring(SVRspezial.length() - 5, SVRspezial.length()).equals(rec.IID_BC.toString()))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(0, SVRspezial.length() - 5)); svrcheck = true; }
			 // Bezug 4-stellig
			  else if (SVRspezial.substring(0,4).equals(rec.IID_BC.substring(rec.IID_BC.length() - 4, rec.IID_BC.length())) && 
			     (SVRspezial.substring(SVRspezial.length() - 4, SVRspezial.length())).equals(rec.IID_BC.substring(rec.IID_BC.length() - 4, rec.IID_BC.length())))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(4, SVRspezial.length() - 4)); svrcheck = true;}
			  else if (SVRspezial.substring(0,4).equals(rec.IID_BC.substring(rec.IID_BC.length() - 4, rec.IID_BC.length())))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(4, SVRspezial.length())); svrcheck = true;}
			  else if ((SVRspezial.substring(SVRspezial.length() - 4, SVRspezial.length())).equals(rec.IID_BC.substring(rec.IID_BC.length() - 4, rec.IID_BC.length())))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(0, SVRspezial.length() - 4)); svrcheck = true;}
			  // Bezug 3-stellig
			  else if (SVRspezial.substring(0,3).equals(rec.IID_BC.substring(rec.IID_BC.length() - 3, rec.IID_BC.length())) && 
					     (SVRspezial.substring(SVRspezial.length() - 3, SVRspezial.length())).equals(rec.IID_BC.substring(rec.IID_BC.length() - 3, rec.IID_BC.length())))
			  { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(3, SVRspezial.length() - 3)); svrcheck = true;}
			  else if (SVRspezial.substring(0,3).equals(rec.IID_BC.substring(rec.IID_BC.length() - 3, rec.IID_BC.length())))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result =  new StringBuffer(SVRspezial.substring(3, SVRspezial.length())); svrcheck = true;}
			  else if ((SVRspezial.substring(SVRspezial.length() - 3, SVRspezial.length())).equals(rec.IID_BC.substring(rec.IID_BC.length() - 3, rec.IID_BC.length())))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(0, SVRspezial.length() - 3)); svrcheck = true;}
			  // Bezug 2-stellig
			  else if (SVRspezial.substring(0,2).equals(rec.IID_BC.substring(rec.IID_BC.length() - 2, rec.IID_BC.length())) && 
					     (SVRspezial.substring(SVRspezial.length() - 2, SVRspezial.length())).equals(rec.IID_BC.substring(rec.IID_BC.length() - 2, rec.IID_BC.length())))
			  { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(2, SVRspezial.length() - 2)); svrcheck = true;}
			  else if (SVRspezial.substring(0,2).equals(rec.IID_BC.substring(rec.IID_BC.length() - 2, rec.IID_BC.length())))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(2, SVRspezial.length())); svrcheck = true;}
			  else if ((SVRspezial.substring(SVRspezial.length() - 2, SVRspezial.length())).equals(rec.IID_BC.substring(rec.IID_BC.length() - 2, rec.IID_BC.length())))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(0, SVRspezial.length() - 2)); svrcheck = true;}
			  // Bezug 1-stellig
			  else if (SVRspezial.substring(0,1).equals(rec.IID_BC.substring(rec.IID_BC.length() - 1, rec.IID_BC.length())) && 
					     (SVRspezial.substring(SVRspezial.length() - 1, SVRspezial.length())).equals(rec.IID_BC.substring(rec.IID_BC.length() - 1, rec.IID_BC.length())))
			  { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(1, SVRspezial.length() - 1)); svrcheck = true;}
			  else if (SVRspezial.substring(0,1).equals(rec.IID_BC.substring(rec.IID_BC.length() - 1, rec.IID_BC.length())))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(1, SVRspezial.length())); svrcheck = true;}
			  else if ((SVRspezial.substring(SVRspezial.length() - 1, SVRspezial.length())).equals(rec.IID_BC.substring(rec.IID_BC.length() - 1, rec.IID_BC.length())))
			     { rec.KoZe_modifiziert = new StringBuffer(rec.KoZE.toString()); Result = new StringBuffer(SVRspezial.substring(0, SVRspezial.length() - 1)); svrcheck = true;}				  
			}
				// A successful SVR cut counts as a change and starts another pass on the shortened
				// digits.
				if (svrcheck) { veraenderung = true; }
		}
			
		// The trimmed text is stored in rec.KoZE before recursing because the next pass reads
		// rec.KoZE, not Result.
		if (veraenderung)
			{	rec.KoZE = Result;
				Result = Calc2ndChance(rec);
			}
		// Without a change, Result is returned as it stands; with one, the value returned comes
		// from the last pass, the one that changed nothing.
		return Result;
	}

}
