/*
 * Validates a Finnova account number and builds its 12-digit BAN, choosing format and check by
 * AlgorithmusKtoPropr. VFlag is set to 1 for a passing check digit, 2 when accepted without a
 * check, 20 for a format mismatch and 22 for a wrong check digit. RBA, ZUG and JURA use the local
 * weighted modulo-11 check, while the other variants are padded and handed to the modulo-99 check
 * in pz99.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_FINNOVA extends MainBANInterface {

	// Klassen fuer die Entry
	MainToolbox tb = new MainToolbox();
	/**
	 * Checks the last 10 digits of the 11-digit padded number and is told whether the variant is
	 * URKN.
	 */
	PZ_mod99_mult52846351_pz2 pz99 = new PZ_mod99_mult52846351_pz2();

	MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());

		// Flag fuer URKN
		boolean urkn = false;

		// -----------------------------------------------
		// PZ-Validierung 12-stellig RBA
		// -----------------------------------------------
		
		// Wenn RBA, dann
		if (rec.bcrecord.AlgorithmusKtoPropr.equals("RBA")) {
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);

			// Zwoelfstellig, erste Stelle 1-8
			Pattern FINNOVA = Pattern.compile("^[1-8]{1}[0-9]{11}$"); 
			Matcher m_FINNOVA = FINNOVA.matcher(tmpkoze);
				
			if (m_FINNOVA.matches()) {
				// Pruefziffer ueber 11 Stellen
				if (CalcPZMod11RBA(tmpkoze)) {
					rec.VFlag = 1;
					rec.Ban = new StringBuffer(tmpkoze.toString());
				}
				else {
					rec.VFlag = 22;
				}
			}
			else rec.VFlag = 20;
		} 	
		
				
		// Alle anderen Algorithmen
		if (! rec.bcrecord.AlgorithmusKtoPropr.equals("RBA")) {
			// AXA and ZUG keep their separators until after the match, because their patterns
			// describe the separated digit groups.
			if (! rec.bcrecord.AlgorithmusKtoPropr.equals("AXA") && ! rec.bcrecord.AlgorithmusKtoPropr.equals("ZUG")) // AXA und ZUG werden weiter unten bereinigt
				tmpkoze = tb.EliminateSpecialChar(tmpkoze);

			Pattern FINNOVA;
			
			// Wenn Kontolaenge definiert ist, dann die Laenge nutzen
		    if (rec.bcrecord.KtoNrMin > 3 && rec.bcrecord.KtoNrMax < 12 && ! rec.bcrecord.AlgorithmusKtoPropr.equals("AXA")) {
				// A bank-record length range between 4 and 11 overrides the variant patterns below
				// for every variant except AXA, so ZUG and JURA use their own patterns only
				// outside that range.
				FINNOVA = Pattern.compile("^[0-9]{" + rec.bcrecord.KtoNrMin + "," + rec.bcrecord.KtoNrMax + "}$");
		    }	
			else {
				// Fuer AXA spezielle Behandlung
				if (rec.bcrecord.AlgorithmusKtoPropr.equals("AXA"))
					FINNOVA = Pattern.compile("^[0-9]{1}[-/.\\s*',]{0,3}[0-9]{3}[-/.\\s*',]{0,3}[0-9]{3}[-/.\\s*',]{0,3}[0-9]{3}$");
				else if (rec.bcrecord.AlgorithmusKtoPropr.equals("ZUG"))
					FINNOVA = Pattern.compile("^[1-9]{1}[0-9]{1}[-/\\.\\s,]{0,1}[0-9]{3}[-/\\.\\s,]{0,1}[0-9]{3}[-/\\.\\s,]{0,1}[0-9]{3}[-/\\.\\s,]{0,1}[0-9]{1}$|[0-9]{12}");
			    else if (rec.bcrecord.AlgorithmusKtoPropr.equals("JURA"))
			    	FINNOVA = Pattern.compile("^1[0-9]{11}$");
				else FINNOVA = Pattern.compile("^[0-9]{7,11}$");
		    }

			// Wird spaeter fuer PZ-Validierung verwendet
			if (rec.bcrecord.AlgorithmusKtoPropr.equals("URKN")) urkn = true;

		    // For example, 1234567782 loses its 782 suffix and becomes 1234567.
		    if (rec.bcrecord.AlgorithmusKtoPropr.equals("SHKB")) {
		    	tmpkoze = tb.EliminateEndingAlpha(tmpkoze);
		    	tmpkoze = tb.EliminateLeadingAlpha(tmpkoze);
		    	
		    	// Endung 782 entfernen, wenn laenger als 9 Stellen
		    	if (tmpkoze.length() > 9 && tmpkoze.substring(tmpkoze.length()-3, tmpkoze.length()).intern() == "782")
		    		tmpkoze = new StringBuffer(tmpkoze.substring(0, tmpkoze.length()-3));
		    }
			
			// Pruefe auf den Regex, wenn ok dann PZ pruefen
			Matcher m_FINNOVA = FINNOVA.matcher(tmpkoze);
			if (m_FINNOVA.matches()) {

				// Bei AXA und ZUG Sonderzeichen erst nach dem Regex entfernen
				if (rec.bcrecord.AlgorithmusKtoPropr.equals("AXA") || 
					rec.bcrecord.AlgorithmusKtoPropr.equals("ZUG")) tmpkoze = tb.EliminateSpecialChar(tmpkoze);
				
				// ZUG und JURA: PZ Modulo 11 RBA
				if (rec.bcrecord.AlgorithmusKtoPropr.equals("ZUG") ||
					rec.bcrecord.AlgorithmusKtoPropr.equals("JURA")) {
                    // Because VFlag is decided here, the padding step below is skipped for ZUG and
                    // JURA.
                    if (CalcPZMod11RBA(tmpkoze)) {
                        rec.Ban = new StringBuffer(tmpkoze.toString());
                        rec.VFlag = 1;
                    }
                    else {
                        rec.VFlag = 22;
                    }
				}

				// SHKB: 10-stellig ab 5, 7-stellig bis 4, sonst ungueltig
				if (rec.bcrecord.AlgorithmusKtoPropr.equals("SHKB")) {
					// For SHKB, 10 digits need a first digit of 5 or more and 7 digits need one of
					// 4 or less, and any other length fails.
					if (tmpkoze.length() == 10 && Integer.parseInt(tmpkoze.substring(0, 1)) < 5) {
						rec.VFlag = 20;
					}
					else if (tmpkoze.length() == 7 && Integer.parseInt(tmpkoze.substring(0, 1)) > 4) {
						rec.VFlag = 20;
					}
					else if (tmpkoze.length() != 7 && tmpkoze.length() != 10) {
						rec.VFlag = 20;
					}
				}

				// This step is reached only while VFlag is still -1; for example, 1234567 pads to
				// 00001234567, the BAN becomes 000001234567, and pz99 checks 0001234567.
				if (rec.VFlag == -1) {
					// Auf 11 Stellen auffuellen
					tmpkoze = tb.FillZeroLeft(tmpkoze, 11);
					
					// Wenn keine Pruefziffer, dann
					if (rec.res3.toString().intern() == "noPZ") {
						rec.Ban = new StringBuffer("0" + tmpkoze.toString());
						rec.VFlag = 2;
					}
					else if (pz99.CalcPZ(new StringBuffer(tmpkoze.substring(1)), urkn)) {
						rec.Ban = new StringBuffer("0" + tmpkoze.toString());
						rec.VFlag = 1;
					}
					else {
						rec.VFlag = 22;
					}
				}
			}
			else rec.VFlag = 20; 
		}
		
		// res3 zuruecksetzen
		rec.res3 = new StringBuffer("");
		// res3 is cleared on every path, so a noPZ marker does not carry into later uses of this
		// record.
		return rec;
	}
	
	//-------------------------------------
	// PZ-Modulo 11 RBA
	private boolean CalcPZMod11RBA(StringBuffer in) {
		// Weights all digits except the last by 3,2,1,9,8,7,6,5,4,3,2 and expects the last digit
		// to equal 11 minus the sum mod 11, with 10 and 11 mapped to 0; the input must be digits
		// only and at most 12 long.
		boolean Result = false;
		
		int divisor = 11;
		int[] PosWert = new int[11];

		// Gewichtung der einzelnen Stellen
		PosWert[0] = 3;
		PosWert[1] = 2;
		PosWert[2] = 1;
		PosWert[3] = 9;
		PosWert[4] = 8;
		PosWert[5] = 7;
		PosWert[6] = 6;
		PosWert[7] = 5;
		PosWert[8] = 4;
		PosWert[9] = 3;
		PosWert[10] = 2;

		int dividend = 0;

		for (int i = 0; i < in.length()-1; i++) {
			dividend += Integer.parseInt(String.valueOf(in.charAt(i)))*PosWert[i];
		}

		// Example: 100000000008 sums to 1*3 = 3, the rest is 3, and 11 - 3 = 8 equals the last
		// digit, so the check passes.
		int rest = dividend%divisor;
		int PZ = divisor - rest; // Pruefzahl
		if (PZ == 11 || PZ == 10) PZ = 0;		 

		int check = Integer.parseInt(in.substring(in.length()-1, in.length()));
		
		if (PZ == check) Result = true;
				
		return Result;
	}

}
