/*
 * Derives the account number (Ban) from the part of the coding line KoZE that follows its first 12
 * characters. Three layouts are tried in order: a remainder starting with 10, then one starting
 * with 010, then a zero-prefixed 15-character form whose pattern depends on
 * bcrecord.AlgorithmusKtoPropr. In the first two layouts, two-digit groups 01 to 26 become letters
 * by adding 64, so 01 gives 'A'. A layout that fails its pattern or range test leaves Ban
 * untouched and sets VFlag to 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_LGT extends MainBANInterface {
    //Interne Objekte
    MainToolbox tb = new MainToolbox(); //Toolbox initialisieren

    //Berechnungsfunktion
    MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception {
        // The copy is uppercased so the rest of the method works on one letter case.
        StringBuffer tmpkoze = new StringBuffer( rec.KoZE.toString().toUpperCase() );
        // Only the characters after the first 12 are used; substring throws when KoZE has fewer
        // than 12.
        tmpkoze = new StringBuffer( tmpkoze.substring(12) ) ;

        // Kontocharakteristik 10
        Pattern LGT = Pattern.compile ("^10.{12,13}$");
        // The pattern accepts a remainder of 14 or 15 characters that starts with 10.
        Matcher m_LGT = LGT.matcher (tmpkoze);

        if ( m_LGT.matches() ) {
            // Zweistellige Zahlen 01-26 werden in die Buchstaben A-Z umgewandelt
            if ( Integer.parseInt( tmpkoze.substring(2,4) ) > 0 && Integer.parseInt( tmpkoze.substring(2,4) ) < 27 && Integer.parseInt( tmpkoze.substring(10,12) ) > 0 && Integer.parseInt( tmpkoze.substring(10,12) ) < 27 && Integer.parseInt( tmpkoze.substring(12,14) ) > 0 && Integer.parseInt( tmpkoze.substring(12,14) ) < 27 ) {
                // The groups at 2-3, 10-11 and 12-13 must each lie in 1..26, and a non-digit group
                // makes parseInt throw out of the method; for example 10050123450102 becomes
                // 10E012345AB.
                tmpkoze = new StringBuffer(
                        new StringBuffer()
                        .append( tmpkoze.substring(0,2) )
                        .append( (char) ((Integer.parseInt( tmpkoze.substring(2,4) ))+64) )
                        .append( tmpkoze.substring(4,10) )
                        .append( (char) ((Integer.parseInt( tmpkoze.substring(10,12) ))+64) )
                        .append( (char) ((Integer.parseInt( tmpkoze.substring(12,14) ))+64) )
                        .toString( ) );
                // The rebuilt string has 11 characters, so dropping the leading 10 leaves a
                // 9-character Ban such as E012345AB, and a 15th input character is lost.
                rec.Ban = new StringBuffer( tmpkoze.substring(2,11) );
            } else {
                rec.VFlag = 20;
            }
        } else {
            // Kontocharakteristik 010
            LGT = Pattern.compile ("^010.{11,12}$");
            // Reached only when the 10 layout failed; the remainder must be 14 or 15 characters
            // starting with 010.
            m_LGT = LGT.matcher (tmpkoze);

            if ( m_LGT.matches() ) {
                if ( Integer.parseInt( tmpkoze.substring(10,12) ) > 0 && Integer.parseInt( tmpkoze.substring(10,12) ) < 27 && Integer.parseInt( tmpkoze.substring(12,14) ) > 0 && Integer.parseInt( tmpkoze.substring(12,14) ) < 27 ) {
                    // Seven digits after the 010 prefix are kept and the last two groups become
                    // letters, so 01012345670304 yields 1234567CD.
                    tmpkoze = new StringBuffer(
                            new StringBuffer(
                            )
                            .append( tmpkoze.substring(3,10) )
                            .append( (char) ((Integer.parseInt( tmpkoze.substring(10,12) ))+64) )
                            .append( (char) ((Integer.parseInt( tmpkoze.substring(12,14) ))+64) )
                            .toString( ) );

                    rec.Ban = new StringBuffer( tmpkoze.substring(0,9) );
                } else {
                    rec.VFlag = 20;
                }
            } else {
                //keine Kontocharakteristik, Muster je nach AlgorithmusKtoPropr
                if (rec.bcrecord.AlgorithmusKtoPropr.equals("BLFL")) {
                    // BLFL: vier führende Nullen, danach eine Ziffer ungleich 0
                    LGT = Pattern.compile ("^[0]{4}[1-9]{1}[0-9]{10}$");
                } else if (rec.bcrecord.AlgorithmusKtoPropr.equals("LGT")) {
                    // LGT: fünf führende Nullen
                    LGT = Pattern.compile ("^[0]{4}[0]{1}[0-9]{10}$");
                }
                // If AlgorithmusKtoPropr is neither BLFL nor LGT, LGT still holds the 010 pattern
                // that already failed here, so the match fails and VFlag becomes 20.
                m_LGT = LGT.matcher (tmpkoze);

                if ( m_LGT.matches() ) {
                    // Both patterns need exactly 15 characters; positions 4-13 give a 10-digit Ban
                    // and the last character is left out, so 000012345678901 gives 1234567890.
                    rec.Ban = new StringBuffer( tmpkoze.substring(4,14) );
                } else {
                    rec.VFlag = 20;
                }
            }
        }

        return rec;
    }
}
