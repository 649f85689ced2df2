/*
 * Derives the account number (Ban) from the account field KoZE of a record whose bank uses the
 * SVR2 rule, and records the outcome as a VFlag code; records with any other rule come back
 * unchanged. The field is first refused with 20 if it equals the bank field, is in postal-account
 * format or has an unusable length. A numeric field is then read by its character count, with
 * Mod10 tests on a 27-character zero-filled form. Any other field is cleaned of IID_BC, separators
 * and letters and taken as digits. A VFlag still at -1 at the end becomes 23.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_SVR2fine extends MainBANInterface {
	MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		if (rec.bcrecord.AlgorithmusKtoPropr.equals("SVR2")) {
			boolean check = false;
			boolean badcheck = false;
			// feld2 and feld3 are stripped forms used only for the equality test below, while
			// tmp_ES keeps the trimmed raw text, so every later length test counts any separators
			// too.
			StringBuffer feld2 = new StringBuffer(rec.InBC.toString().trim());
      StringBuffer feld3 = new StringBuffer(rec.KoZE.toString().trim());
			StringBuffer feld3pc = new StringBuffer(rec.KoZE.toString().trim());

      StringBuffer tmp_ES = new StringBuffer(rec.KoZE.toString().trim());

			feld2 = tb.EliminateSpecialChar(feld2);
			feld3 = tb.EliminateSpecialChar(feld3);

      boolean svr_postkonticheck1 = false;
      boolean svr_postkonticheck2 = false;

			// Kontofeld darf nicht im Postkonto-Format (z.B. 12-3456-7) vorliegen
			Pattern PCNr = Pattern.compile( "^\\d{2}-\\d{1,6}-\\d{1}$" );
    	Matcher m_PC = PCNr.matcher(feld3pc);
			// Example: "12-3456-7" matches the pattern, so this check stays false and the record
			// is refused with 20 below.
			if (!m_PC.matches())
      svr_postkonticheck2 = true;

			// prüfen, ob es sich um eine postkontonummer handelt
			// Postkontonummer ohne dashes/spaces extrahieren
			StringBuffer tmpkozepc = new StringBuffer(rec.InBC.toString());
			Matcher m_PC2 = PCNr.matcher(tmpkozepc);
			// When the bank field itself is in postal format, its digits are padded with zeros
			// after the first two until ten characters: "12-3456-7" becomes "1234567" and then
			// "1200034567". Otherwise tmpkozepc stays the raw bank field.
			if (m_PC2.matches()){
				tmpkozepc = tb.EliminateChar('-', tmpkozepc);
				tmpkozepc = tb.EliminateChar(' ', tmpkozepc);
				if(tmpkozepc.length() > 0) {
					while (tmpkozepc.length() <= 9) {
						tmpkozepc.insert(2, "0");
					}
				}
			}

			// Kontofeld muss sich vom BC-Feld und von der daraus gebildeten Postkontonummer unterscheiden
			if (feld2.toString().intern() != feld3.toString().intern()
					&& tmpkozepc.toString().intern() != feld3.toString().intern()) {
				// Both sides are interned, so != compares content here. The check passes only when
				// the account differs from both the stripped bank field and the padded postal
				// number.
				svr_postkonticheck1 = true;
			}

			if (!svr_postkonticheck1){
				rec.VFlag = 20;
				badcheck = true;
			}

			if (!svr_postkonticheck2){
				rec.VFlag = 20;
				badcheck = true;
			}

      if (tmp_ES.length() > 27) {
        rec.VFlag = 20;
				badcheck = true;
      }

			// Numeric fields of 18 to 26 characters fit no layout below, and anything over 27
			// characters was refused just above.
			if (tmp_ES.length() > 17 && tmp_ES.length() < 27 && tb.isNumber(tmp_ES)){
				rec.VFlag = 20;
				badcheck = true;
			}

      // Numeric parsing runs only while VFlag is at most 10 and tmp_ES is numeric. Everything
      // else, except input already rejected above, goes to the free-form branch, which may
      // overwrite VFlag.
      if (rec.VFlag <= 10 && tb.isNumber(tmp_ES)){

  			// For a 27-digit reference the Mod10 test covers the whole string, and the account is
  			// characters 15 to 25 with leading zeros dropped, leaving out the last character. If
  			// this fails, check stays false, so the final else of the chain below turns the 22 or
  			// 20 into 23.
  			if (tmp_ES.length() == 27) {
          if (tb.CalcPZ_Mod10(tmp_ES)) {
            StringBuffer tmp_BanVar = new StringBuffer(tmp_ES.substring(15, 26)); tmp_BanVar = tb.EliminateLeadingZero(tmp_BanVar);
        		StringBuffer tmp_Ban = new StringBuffer(tmp_BanVar.toString());
          		// Laengenpruefung
          		if (tmp_BanVar.length() >= rec.bcrecord.KtoNrMin && tmp_BanVar.length() <= rec.bcrecord.KtoNrMax) {
          		    rec.VFlag = 5; rec.Ban = tmp_Ban; check = true;
                }
          		else { rec.VFlag = 20; badcheck = true; }
          }
          else {
            rec.VFlag = 22;
          }
        }

  			// Seventeen digits are zero-filled to 27 and read like the 27-digit case. The 22 is
  			// set only when no earlier step refused the record.
  			if (tmp_ES.length() == 17 && !check) {
  				// linksbuendig gefuellt
          StringBuffer tmp_ES27 = new StringBuffer();
          tmp_ES27 = tb.FillZeroLeft(tmp_ES, 27);
          if (tb.CalcPZ_Mod10(tmp_ES27)) {
            StringBuffer tmp_BanVar = new StringBuffer(tmp_ES27.substring(15, 26)); tmp_BanVar = tb.EliminateLeadingZero(tmp_BanVar);
          	StringBuffer tmp_Ban = new StringBuffer(tmp_BanVar.toString());
          	// Laengenpruefung
          	if (tmp_BanVar.length() >= rec.bcrecord.KtoNrMin && tmp_BanVar.length() <= rec.bcrecord.KtoNrMax) {
          	    rec.VFlag = 5; rec.Ban = tmp_Ban; check = true;
            }
          	else { rec.VFlag = 20; badcheck = true; }
          }
          else {
            if (!check && !badcheck)
            rec.VFlag = 22;
          }
  			}
  			else if (tmp_ES.length() == 16) {
  				// linksbuendig gefuellt
  				StringBuffer tmp_ES16 = new StringBuffer();
  				// After filling to 27, positions 11 to 14 hold the first four input digits and
  				// positions 15 to 26 hold the remaining twelve. tmp_BanVarPZ keeps the last digit
  				// and tmp_BanVar drops it.
  				tmp_ES16 = tb.FillZeroLeft(tmp_ES, 27);

  				boolean fi = false; boolean se = false; boolean th = false;	boolean fo = false;

  				if (tmp_ES16.substring(11, 12).equals("0")) fi = true;
  				if (tmp_ES16.substring(12, 13).equals("0")) se = true;
  				if (tmp_ES16.substring(13, 14).equals("0")) th = true;
  				if (tmp_ES16.substring(14, 15).equals("0")) fo = true;

  				StringBuffer tmp_BanVar = new StringBuffer(tmp_ES16.substring(15, 26));
  				StringBuffer tmp_BanVarPZ = new StringBuffer(tmp_ES16.substring(15, 27));

  				tmp_BanVar = tb.EliminateLeadingZero(tmp_BanVar);
  				tmp_BanVarPZ = tb.EliminateLeadingZero(tmp_BanVarPZ);

  				StringBuffer tmp_Ban = new StringBuffer(tmp_BanVar.toString());

  				// If all four leading digits are zero, the account lies in the last twelve. With a
  				// fixed length, a value of exactly KtoNrMin keeps its last digit and one that is a
  				// digit longer drops it. A variable length needs a passing Mod10 and drops the
  				// last digit.
  				if (fi && se && th && fo) {

  					if (rec.bcrecord.KtoNrMax == rec.bcrecord.KtoNrMin) {
  						if (tmp_BanVarPZ.length() == rec.bcrecord.KtoNrMin) {
  								if (tmp_BanVarPZ.length() >= rec.bcrecord.KtoNrMin && tmp_BanVarPZ.length() <= rec.bcrecord.KtoNrMax) {
  								    rec.VFlag = 2; rec.Ban = tmp_BanVarPZ; check = true;
                  }
  								else {  rec.VFlag = 20;
                    badcheck = true;
                  }
  						}
  						else if (tmp_BanVarPZ.length() == rec.bcrecord.KtoNrMin + 1) {
  							// eine Stelle zu lang -> ohne Pruefziffer
  							if (tmp_Ban.length() >= rec.bcrecord.KtoNrMin && tmp_Ban.length() <= rec.bcrecord.KtoNrMax) {
  								rec.VFlag = 2; rec.Ban = tmp_Ban; check = true;
  							}
  							else {
  								rec.VFlag = 23;
  							}
  						}
  						else {
  							rec.VFlag = 20;
  						}
  					}
  					else if (tb.CalcPZ_Mod10(tmp_ES16)) {
  							if (tmp_Ban.length() >= rec.bcrecord.KtoNrMin && tmp_Ban.length() <= rec.bcrecord.KtoNrMax) {  rec.VFlag = 2; rec.Ban = tmp_Ban; check = true;  }
  							else rec.VFlag = 23;

  					}
  					else rec.VFlag = 23;
  				}

  				else {

  					// Setting the padding zero at position 10 to 8 compares "8" plus the first
  					// four input digits with IID_BC. A match means the bank number leads the
  					// field, and the account then keeps its last digit.
  					StringBuffer tmp_ES16_8 = new StringBuffer(tmp_ES16.toString());
  					tmp_ES16_8.replace(10, 11, "8");
  				    if (tmp_ES16_8.substring(10, 15).equals(rec.IID_BC.toString())) {
              if (tmp_BanVarPZ.length() >= rec.bcrecord.KtoNrMin && tmp_BanVarPZ.length() <= rec.bcrecord.KtoNrMax) {
                rec.VFlag = 2; rec.Ban = tmp_BanVarPZ; check = true;
              }
              else {
                rec.VFlag = 20;
                badcheck = true;
              }
  				    }
  				    else {
    					// BC-Nummer eine Stelle weiter links suchen
  					    StringBuffer tmp_ES16b = new StringBuffer(tmp_ES16.toString());
  					    // Position 10 is still padding here, so the compared text is "80" plus the
  					    // first three input digits. A match drops the last digit from the account.
  					    tmp_ES16b.replace(9, 10, "8");
  						if (tmp_ES16b.substring(9, 14).equals(rec.IID_BC.toString())) {
                if (tmp_Ban.length() >= rec.bcrecord.KtoNrMin && tmp_Ban.length() <= rec.bcrecord.KtoNrMax) {
                  rec.VFlag = 2;  rec.Ban = tmp_Ban;  check = true;
                }
                else {
                  rec.VFlag = 20;
                  badcheck = true;
                }
  						}
  						else {
  							rec.VFlag = 23;
                badcheck = true;
              }
  				    }
  				}
  			}
  			else if (tmp_ES.length() == 15 && !check) {
  				// linksbuendig gefuellt
  				StringBuffer tmp_ES15 = new StringBuffer();
  				// For 15 digits, input characters 3 to 13 are taken when Mod10 passes and the
  				// length fits. Otherwise characters 3 to 14 are taken with VFlag 5 if their length
  				// fits, with no Mod10 test. When neither fits, VFlag is left as it was.
  				tmp_ES15 = tb.FillZeroLeft(tmp_ES, 27);

  				StringBuffer tmp_BanVar = new StringBuffer(tmp_ES15.substring(15, 26)); tmp_BanVar = tb.EliminateLeadingZero(tmp_BanVar);
  				StringBuffer tmp_Ban = new StringBuffer(tmp_BanVar.toString());

  				if (tmp_BanVar.length() >= rec.bcrecord.KtoNrMin && tmp_BanVar.length() <= rec.bcrecord.KtoNrMax && tb.CalcPZ_Mod10(tmp_ES15)) { rec.VFlag = 5; rec.Ban = tmp_Ban; check = true; }
  				else {
  				     // MIN und MAX Laenge beruecksichtigt
                StringBuffer notES15 = new StringBuffer(tmp_ES15.substring(15,27));
                notES15 = tb.EliminateLeadingZero(new StringBuffer(tmp_ES15.substring(15,27)));
                if (notES15.length() >= rec.bcrecord.KtoNrMin && notES15.length() <= rec.bcrecord.KtoNrMax){
                    rec.VFlag = 5; rec.Ban = notES15; check = true;
                }

              }
  			}
  			else if (tmp_ES.length() == 12 && tb.isNumber(tmp_ES)) {
  				// 12 Ziffern werden nicht erkannt
  				rec.VFlag = 20;
  			}
  			else if (tmp_ES.length() > 3 && tmp_ES.length() < 11 && !check) {

  					// With a fixed length, one digit more than KtoNrMin is read as the account
  					// plus a final digit. Example with KtoNrMin 6: "1234567" is filled to 20 zeros
  					// plus the seven digits, and characters 15 to 25 give "00000123456", kept with
  					// its leading zeros.
  					if (rec.bcrecord.KtoNrMax == rec.bcrecord.KtoNrMin) {
  						if (tmp_ES.length() == rec.bcrecord.KtoNrMin + 1) {
  							// mod 10 rechnen
  							StringBuffer tmp_ESvar = new StringBuffer();
  							tmp_ESvar = tb.FillZeroLeft(tmp_ES, 27);

  							if (tb.CalcPZ_Mod10(tmp_ESvar)) {
  								rec.VFlag = 5; rec.Ban = new StringBuffer(tmp_ESvar.substring(15, 26)); check = true;
  							}
  						}
  						else if (tmp_ES.length() == rec.bcrecord.KtoNrMin) {
  							rec.VFlag = 2; tmp_ES = new StringBuffer(rec.KoZE.toString().trim()); rec.Ban = tmp_ES; check = true;
  						}
  						else {
  							rec.VFlag = 20;
  						}
  					}
  					else if (tmp_ES.length() >= rec.bcrecord.KtoNrMin && tmp_ES.length() <= rec.bcrecord.KtoNrMax + 1) {

  						// Variable length from KtoNrMin to KtoNrMax+1: a passing Mod10 gives VFlag
  						// 5 only when min_ES has KtoNrMax characters, and otherwise the whole
  						// field is taken as it stands with VFlag 2. A failing Mod10 still takes
  						// the whole field when its length fits, but without setting check.
  						StringBuffer tmp_ESvar2 = new StringBuffer();
  						tmp_ESvar2 = tb.FillZeroLeft(tmp_ES, 27);

  						StringBuffer min_ES = new StringBuffer(tmp_ESvar2.substring(15, 26));
  						tb.EliminateLeadingZero(min_ES);
  						if (tb.CalcPZ_Mod10(tmp_ESvar2)) {
  							rec.Ban = new StringBuffer(tmp_ESvar2.substring(15, 26));
  							if (min_ES.length() == rec.bcrecord.KtoNrMax) {
  								rec.VFlag = 5; rec.Ban = new StringBuffer(tmp_ESvar2.substring(15, 26)); check = true;
  							}
  							else {
  								rec.VFlag = 2; tmp_ES = new StringBuffer(rec.KoZE.toString().trim()); rec.Ban = tmp_ES; check = true;
  							}
  						}
  						else {

  							if (rec.KoZE.toString().trim().length() >= rec.bcrecord.KtoNrMin && rec.KoZE.toString().trim().length() <= rec.bcrecord.KtoNrMax) {
  								rec.VFlag = 2;
  								tmp_ES = new StringBuffer(rec.KoZE.toString().trim());
  								rec.Ban = tmp_ES;
  							}

  						}
  					}

  					else if (!check && rec.VFlag > 19) {
               rec.VFlag = 20;
               check = true;
             }
  			}
  			else if (!check) {
  				// Lengths 1 to 3, 11, 13 and 14, and a 27-digit reference that failed above, end
  				// here with 23.
  				rec.VFlag = 23;
  			}
      }
      else if (!badcheck) {
			// Works on the untrimmed KoZE. A leading IID_BC is cut only when the field has at
			// least six characters, and a trailing one only when it has more than nine.
			StringBuffer tmpKto = new StringBuffer(rec.KoZE.toString());

            if (tmpKto.length() >= 6) {
				// fuehrende IID entfernen
				if(tmpKto.substring(0,5).equals(rec.IID_BC.toString()))
				{
					tmpKto = new StringBuffer(tmpKto.substring(5, tmpKto.length()));
				}
            }

            tb.EliminateLeadingSC(tmpKto);

			// abschliessende IID entfernen
			if (tmpKto.length() > 9 && tmpKto.substring(tmpKto.length()-5,tmpKto.length()).equals(rec.IID_BC.toString())) {
				tmpKto = new StringBuffer(tmpKto.substring(0, tmpKto.length()-5));
                tb.EliminateEndungSC(tmpKto);
				if (tmpKto.substring(tmpKto.length()-2,tmpKto.length()).equals(" 0")) {
					// case: "0000002818 8 0"
					tmpKto = new StringBuffer(tmpKto.substring(0, tmpKto.length()-2));
				}
			}
			tmpKto = new StringBuffer(tmpKto.toString().trim());

			int anz_alpha = 0; StringBuffer zeichena = new StringBuffer();

			for (int ii = 0; ii <= tmpKto.length()-1; ii++) {
				zeichena = new StringBuffer(tmpKto.substring(ii, (ii+1)));
				if (tb.isAlpha(zeichena)) { anz_alpha++; }
			}

			// Exactly one letter in the cleaned text is refused with 23. With none or several
			// letters, spaces are removed and EliminateLeadingAlpha is called once for each letter
			// found.
			if (anz_alpha == 1) { rec.VFlag = 23; }
			else {

					StringBuffer tmpKtotmp = new StringBuffer(tmpKto.toString());
					tmpKto = new StringBuffer(tmpKtotmp.toString().trim());
			        // Leerzeichen entfernen
			        tmpKto = tb.ReplaceChar(' ', "a", tmpKto);
					tmpKto = tb.EliminateChar('a', tmpKto);

					for (int ii = 0; ii <= tmpKto.length()-1; ii++) {
						zeichena = new StringBuffer(tmpKto.substring(ii, (ii+1)));
						if (tb.isAlpha(zeichena))
							tb.EliminateLeadingAlpha(tmpKto);
					}

                    // anz_sz counts the characters that are not digits, and zeichen_tmp keeps the
                    // last of them. Two or more such characters leave VFlag as it was.
                    int anz_sz = 0; StringBuffer zeichen = new StringBuffer(); StringBuffer zeichen_tmp = new StringBuffer();

                    for (int i = 0; i <= tmpKto.length()-1; i++) {
                        zeichen = new StringBuffer(tmpKto.substring(i, (i+1)));
                        if (!tb.isNumber(zeichen)) { anz_sz++; zeichen_tmp = zeichen; }
                    }

                	if(anz_sz  == 0) {
    					if (tmpKto.length() >= rec.bcrecord.KtoNrMin && tmpKto.length() <= rec.bcrecord.KtoNrMax) {
    						rec.VFlag = 2; rec.Ban = tmpKto; check = true;
    					}
                        else {
                            rec.VFlag = 23;
                        }
    				}

                    if (tmpKto.length() >= 4 && anz_sz == 1) {

  						// For one non-digit, a dot with a digit three places from the end is
  						// refused. For example "1234.5" gives 23, while "123.45" has the dot in
  						// that place and is reduced to "12345".
  						if (tb.isNumber(new StringBuffer(tmpKto.substring((tmpKto.length()-3), (tmpKto.length()-2)))) && zeichen_tmp.toString().equals(".")) {
  							rec.VFlag = 23;
  						}
  						else {
  							tmpKto = tb.EliminateNotNumber(tmpKto);
  							tmpKto = tb.EliminateSpecialChar(tmpKto);

  							if (tmpKto.length() >= rec.bcrecord.KtoNrMin && tmpKto.length() <= rec.bcrecord.KtoNrMax) {
  								rec.VFlag = 2; rec.Ban = tmpKto; check = true;
  							}
  							else {
  								rec.VFlag = 23;
  							}

  						}


  					}
			}

      }
      // VFlag still at -1 means that no step above set a result.
      if (rec.VFlag == -1) { rec.VFlag = 23; }

		}
		return rec;
	}

}
