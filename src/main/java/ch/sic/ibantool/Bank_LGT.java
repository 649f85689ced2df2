package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts 7 digits plus 2 letters, prefixed with "000" (1234567AB becomes 0001234567AB), or 10
 * digits starting with 0, prefixed with "00"; both give 12 characters. The two patterns never both
 * match.
 */
class Bank_LGT extends MainBANInterface{

    MainToolbox tb = new MainToolbox();

    /*
      *
      *
      * ComputeBAN()
      * Computes BAN-Account-Number
      *
      *
      */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

        // copy Kontonummer (change to uppercase)
        StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
        // eliminate special characters from tmpkoze
        tmpkoze=tb.EliminateSpecialChar(tmpkoze);

        // build regular expression object: 7 digits and 2 letters
        Pattern LGT = Pattern.compile("^[0-9]{7}[A-Z]{2}$");
        // match
        Matcher m_LGT = LGT.matcher(tmpkoze);

        // is account number?
        if(m_LGT.matches()) {
            // fill zero's left to get a valid BAN
            rec.Ban= new StringBuffer("000".concat(tmpkoze.toString()));
            // set validation flag. Valid number
            rec.VFlag=2;
        }

        // build regular expression object: 10 digits with leading zero
        Pattern LGT2 = Pattern.compile("^[0]{1}[0-9]{9}$");
        // match
        Matcher m_LGT2 = LGT2.matcher(tmpkoze);

        // is account number?
        if(m_LGT2.matches()) {
            // fill zero's left to get a valid BAN
            rec.Ban= new StringBuffer("00".concat(tmpkoze.toString()));
            // set validation flag. Valid number
            rec.VFlag=2;
        }

        // Only a flag still negative from the caller becomes 20; a non-negative incoming flag is
        // left as it was.
        if(rec.VFlag<0)
            // set validation flag
            // Account number is NOT valid
            rec.VFlag=20;

        return rec;
    }
}
