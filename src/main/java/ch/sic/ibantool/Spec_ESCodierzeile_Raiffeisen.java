/*
 * Derives the Ban from a Raiffeisen coding line KoZE in one of two modes chosen by
 * bcrecord.AlgorithmusKtoPropr. In SVR1 mode, two 27-character layouts recognised by regular
 * expressions are rewritten into fixed-width account numbers. The mod-10 check on the whole line
 * decides between success (VFlag 5), check failure (22) and no matching layout (23). In SVR2 mode
 * the space-stripped line is sorted by length: 16-character lines are split into candidate account
 * numbers tested against IID_BC or the KtoNrMin/KtoNrMax limits, 27-character lines take positions
 * 14-25, and lengths 18 to 26 get VFlag 20. Successful SVR2 results set VFlag to 1.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_Raiffeisen extends MainBANInterface {
    //Interne Objekte
    MainToolbox tb = new MainToolbox(); //Toolbox initialisieren

    //Berechnungsfunktion
    MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception {

                        /**
                        * Spezielle KontoNr-Formate für Raiffeisenbanken
                        */
                        //Kundenkonto, Gesamt-Real-Konto
                        Pattern ES_Kundenkonto = Pattern.compile ("^[0]{10}\\d{17}$");
                        // Ten zeros then 17 digits, 27 characters in all; matched against KoZE
                        // itself, not the space-stripped copy.
                        Matcher m_ES_Kundenkonto = ES_Kundenkonto.matcher(rec.KoZE);

                        //XX Kundenkonten, Gesamt-Real-Konto
                        Pattern ES_Gesel = Pattern.compile ("^[0]{15}\\d{7}1500\\d{1}$");
                        // Fifteen zeros, seven digits, 1500 and one digit; every line matching
                        // this also matches the pattern above, so the first SVR1 test excludes it
                        // explicitly.
                        Matcher m_ES_Gesel = ES_Gesel.matcher(rec.KoZE);

                        //17 Stellige Kontonummern
                        Pattern Stellen_17 = Pattern.compile ("^[1-9]{1}\\d{16}$");
                        Matcher m_Stellen_17 = Stellen_17.matcher(rec.KoZE);

                        //16 Stellige Kontonummern
                        Pattern Stellen_16 = Pattern.compile ("^[1-9]{1}\\d{15}$");
                        Matcher m_Stellen_16 = Stellen_16.matcher(rec.KoZE);

                        //17 Stellige Kontonummern, Null-Start
                        Pattern Stellen_17_0 = Pattern.compile ("^0\\d{16}$");
                        Matcher m_Stellen_17_0 = Stellen_17_0.matcher(rec.KoZE);

                        //27 Stellige Kontonummern
                        Pattern Stellen_27 = Pattern.compile ("^[1-9]{27}$");
                        Matcher m_Stellen_27 = Stellen_27.matcher(rec.KoZE);


        StringBuffer tmp_ES = new StringBuffer( rec.KoZE.toString() );
        // tmp_ES is the copy passed through EliminateChar with a space; the SVR1 substrings and
        // all SVR2 length tests use it.
        tmp_ES = tb.EliminateChar (  ' ' , tmp_ES );

                        // Success needs a valid mod-10 check on the whole line, the Kundenkonto
                        // layout but not the Gesel layout, and SVR1 mode.
                        if ( tb.CalcPZ_Mod10(rec.KoZE) && m_ES_Kundenkonto.matches() && !m_ES_Gesel.matches() && rec.bcrecord.AlgorithmusKtoPropr.equals("SVR1") ) {
                            // Digits 1234567890 at positions 16-25 become 120034567890, with two
                            // zeros inserted after the second digit.
                            tmp_ES = new StringBuffer( tmp_ES.substring(16,26) );
                            tmp_ES.insert(2,"00");
                            rec.Ban = tmp_ES;
                            rec.VFlag=5;

                        } else if ( !tb.CalcPZ_Mod10(rec.KoZE) && rec.bcrecord.AlgorithmusKtoPropr.equals("SVR1") ) {
                            // In SVR1 a failed check digit reports 22 whether or not a layout
                            // matched.
                            rec.VFlag=22;
                        } else if (rec.bcrecord.AlgorithmusKtoPropr.equals("SVR1")) {
                            // The check digit is fine but the line is not a plain Kundenkonto
                            // line; a Gesel line lands here with 23, which the next block may
                            // replace.
                            rec.VFlag=23;
                        }
                            // Runs after the first block in every SVR1 case; its success case
                            // cannot follow a success above, because the first block excludes
                            // Gesel lines, so tmp_ES is still the full copy here.
                            if ( m_ES_Gesel.matches() && tb.CalcPZ_Mod10(rec.KoZE) && rec.bcrecord.AlgorithmusKtoPropr.equals("SVR1") ) {
                                // Seven digits at positions 15-21 are framed by two zeros on each
                                // side, so 1234567 becomes 00123456700.
                                tmp_ES = new StringBuffer( tmp_ES.substring(15,22) );
                                tmp_ES = tmp_ES.append("00");
                                tmp_ES = tmp_ES.insert(0,"00");
                                rec.Ban = tmp_ES;
                                rec.VFlag=5;
                            } else if ( !tb.CalcPZ_Mod10(rec.KoZE) && rec.bcrecord.AlgorithmusKtoPropr.equals("SVR1") ) {
                                rec.VFlag=22;
                            } else if (rec.bcrecord.AlgorithmusKtoPropr.equals("SVR1") && rec.VFlag != 5) {
                                // The VFlag != 5 guard keeps a result already set by the first
                                // block.
                                rec.VFlag=23;
                            }

        if (rec.bcrecord.AlgorithmusKtoPropr.equals("SVR2")) {
        // calc marks that a Ban was set, so later rules do not overwrite it.
        boolean calc = false;

        //Prüfe auf Knock-out Kriterien, falls vorhanden, Knock-out ausführen
        boolean notfail = true;
        // Lengths 18 to 26 fit no known layout and stop all further SVR2 steps through notfail.
        if ( tmp_ES.length() > 17 & tmp_ES.length() < 27 ) {
            rec.VFlag = 20;
            notfail = false;
        }

        if (tmp_ES.length() == 17 && notfail)
            tb.FillZeroLeft(tmp_ES,27);
        if (tmp_ES.length() == 15 && notfail) 
            tb.FillZeroLeft(tmp_ES,27);
        if (tmp_ES.length() > 4 & tmp_ES.length() < 11 && notfail) 
            tb.FillZeroLeft(tmp_ES,27);
        
                        if (tmp_ES.length() == 16 && notfail) {
                            boolean sixteen_ok;
                            sixteen_ok = true;
                            // The positions below index into tmp_ES27, the value FillZeroLeft
                            // returns for target length 27.
                            StringBuffer tmp_ES27 = tb.FillZeroLeft(tmp_ES,27);
                        
                            //Kontonummer
                            StringBuffer tmp_BAN;
                            // tmp_BAN takes positions 16-25 and tmp_BANPZ positions 16-26; both
                            // lose leading zeros, and the PZ variant also keeps position 26.
                            tmp_BAN = new StringBuffer( tmp_ES27.substring(16,26) );
                            tmp_BAN = tb.EliminateLeadingZero( tmp_BAN );
                        
                            //Kontonummer
                            StringBuffer tmp_BANPZ;
                            tmp_BANPZ = new StringBuffer( tmp_ES27.substring(16,27) );
                            tmp_BANPZ = tb.EliminateLeadingZero( tmp_BANPZ );
                            //ES zerlegen und BLZ basteln
                            if (!tmp_ES27.substring(11,15).equals("0000")) {
                                //Bas-Case Multi und Dreistell
                                StringBuffer bc_eins = new StringBuffer( 
                                        new StringBuffer( )
                                        .append("8")
                                        .append(tmp_ES27.substring(11,15))
                                        .toString( ) ); 
                            //Bas-Case Zweistellig
                                StringBuffer bc_zwei = new StringBuffer( 
                                        new StringBuffer( )
                                        .append("8")
                                        .append(tmp_ES27.substring(10,14))
                                        .toString( ) ); 
                            //Bas-Case Multistellig
                                StringBuffer bc_drei = new StringBuffer( 
                                        new StringBuffer( )
                                        .append("81")
                                        .append(tmp_ES27.substring(11,14))
                                        .toString( ) ); 
                                // Three candidate bank codes come from tmp_ES27: 8 plus positions
                                // 11-14, 8 plus positions 10-13, and 81 plus positions 11-13; with
                                // 01234 at positions 10-14 they are 81234, 80123 and 81123, each
                                // compared with IID_BC.
                                StringBuffer bc = new StringBuffer( rec.IID_BC.toString() ); 
                                //Prüfe IID_BC auf Drei/Multi stellhe
                                if ( bc_eins.toString().contentEquals( bc )    & tmp_BANPZ.length() <= rec.bcrecord.KtoNrMax & tmp_BANPZ.length() >= rec.bcrecord.KtoNrMin) {
                                    // bc_eins pairs with tmp_BANPZ, whose length must lie within
                                    // KtoNrMin..KtoNrMax.
                                    rec.Ban = tmp_BANPZ;
                                    rec.VFlag = 1;
                                    calc = true;
                                }
                                // Tried only if calc is still false, so the first match in the
                                // order eins, zwei, drei wins; if none matches, VFlag is not
                                // changed here.
                                if ( bc_zwei.toString().contentEquals( bc )  && !calc & tmp_BAN.length() <= rec.bcrecord.KtoNrMax & tmp_BAN.length() >= rec.bcrecord.KtoNrMin) {
                                    
                                    rec.Ban = tmp_BAN;
                                    rec.VFlag = 1;
                                    calc = true;
                                }
                                if ( bc_drei.toString().contentEquals( bc ) && !calc & tmp_BAN.length() <= rec.bcrecord.KtoNrMax & tmp_BAN.length() >= rec.bcrecord.KtoNrMin) {
                                    
                                    rec.VFlag = 1;
                                    rec.Ban = tmp_BAN;
                                    calc = true;
                                }

                            } else { 
                                //Test auf Berechnungsart
                            
                                //fester Wert für PKTO
                                if (rec.bcrecord.KtoNrMax == rec.bcrecord.KtoNrMin && !calc) {
                                    //Prüfe vorhandene PZ auf Version mit/ohne PZ
                                    if (rec.bcrecord.KtoNrMin == tmp_BANPZ.length()) {
                                        //Kontonr mit PZ
                                        rec.Ban = tmp_BANPZ;
                                        // Positions 11-14 are all zeros and the account length is
                                        // fixed: tmp_BANPZ is taken when its length equals
                                        // KtoNrMin, else tmp_BAN when it is one longer, else VFlag
                                        // 20.
                                        rec.VFlag = 1;
                                        calc = true;
                                    } else if (rec.bcrecord.KtoNrMin+1 == tmp_BAN.length() && !calc) {
                                        rec.Ban = tmp_BAN;
                                        rec.VFlag = 1;
                                        calc = true;
                                    } else {
                                        rec.VFlag = 20;
                                    }
                                } else if ( !tb.CalcPZ_Mod10(rec.KoZE) ) {
                                    // With a length range instead, a failed mod-10 check on KoZE
                                    // gives 22.
                                    rec.VFlag = 22;
                                } else if ( tmp_BAN.length() == rec.bcrecord.KtoNrMin && !calc ) {
                                
                                    // tmp_BAN must have exactly KtoNrMin characters; any other
                                    // length gives 22.
                                    rec.Ban = tmp_BAN;
                                    rec.VFlag = 1;
                                    calc = true;
                                } else {
                                    rec.VFlag = 22; 
                                }
                                
                            }
                        }
                        // A 27-character line is used only if the 16-character rules set no Ban.
                        if (tmp_ES.length() == 27 && notfail && !calc) {
                            
                            
                            // Positions 14-25 without leading zeros form the account number; the
                            // check digit of the whole KoZE is tested first, then the length
                            // against KtoNrMin..KtoNrMax.
                            tmp_ES = new StringBuffer (tmp_ES.substring(14,26));
                            tmp_ES = tb.EliminateLeadingZero (tmp_ES);
                            if ( !tb.CalcPZ_Mod10(rec.KoZE) ) {
                                rec.VFlag = 22;
                            } else {
                                if ( tmp_ES.length() <= rec.bcrecord.KtoNrMax & tmp_ES.length() >= rec.bcrecord.KtoNrMin) {
                                rec.Ban = tmp_ES;
                                rec.VFlag = 1;
                                calc = true;
                                } else { rec.VFlag = 20; }
                                                            }

                        }
        
         // A non-empty KoZe_modifiziert replaces KoZE, and only in SVR2 mode.
         if (rec.KoZe_modifiziert.length() != 0) {
            rec.KoZE = rec.KoZe_modifiziert;
         }
        }

                    
        return rec;
    }
}
