package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Digit groups 1-3-3-3 (10 digits), with up to 3 separators per gap, checked on the raw input. "1
 * 234 567 890" becomes 1234567890, then 001234567890. Anything else gives 20.
 */
class Bank_RAHN extends MainBANInterface{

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

        // build regular expression object: 10 digits in groups
        Pattern RAHN = Pattern.compile("^[0-9]{1}[-_./\\s*,'|]{0,3}[0-9]{3}[-_./\\s*,'|]{0,3}[0-9]{3}[-_./\\s*,'|]{0,3}[0-9]{3}$");
        // match
        Matcher m_RAHN = RAHN.matcher(tmpkoze);

        // is account number?
        if(m_RAHN.matches()) {
            // eliminate special characters
            tmpkoze=tb.EliminateSpecialChar(tmpkoze);
            // fill zero's left to get a valid BAN
            rec.Ban= new StringBuffer("00".concat(tmpkoze.toString()));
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
