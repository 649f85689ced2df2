package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts two groups of 3 digits with up to 4 separators between them, checked on the raw input.
 * After separators are removed, "000000" goes in front: 123-456 becomes 000000123456. Anything
 * else gives 20.
 */
class Bank_MIRA extends MainBANInterface{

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

        // copy KontoNr.
        StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());

        // build regular expression object: two groups of 3 digits
        Pattern MIRA = Pattern.compile("^[0-9]{3}[-/._\\s'|*,]{0,4}[0-9]{3}$");
        // match
        Matcher m_MIRA = MIRA.matcher(tmpkoze);

        // is account number?
        if(m_MIRA.matches()) {
            // eliminate special characters
            tmpkoze=tb.EliminateSpecialChar(tmpkoze);
            // fill zero's left to get a valid BAN
            rec.Ban= new StringBuffer("000000".concat(tmpkoze.toString()));
            // set validation flag. Valid number
            rec.VFlag=2;
        }
        else
            // set validation flag
            // Account number is NOT valid
            rec.VFlag=20;

        return rec;
    }
}
