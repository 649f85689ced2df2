package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Digit groups 2-3-2 (7 digits) or 2-3-2-2 (9 digits), with up to 4 separators per gap, checked on
 * the raw input. 12.345.67 becomes 1234567 and is padded to 000001234567. A separator at either
 * end gives 20.
 */
class Bank_NYON extends MainBANInterface{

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

        // build regular expression object: 7 or 9 digits in groups
        Pattern NYON = Pattern.compile("^[0-9]{2}[-/.\\s*',]{0,4}[0-9]{3}[-/.\\s*',]{0,4}[0-9]{2}$|^[0-9]{2}[-/.\\s*',]{0,4}[0-9]{3}[-/.\\s*',]{0,4}[0-9]{2}[-/.\\s*',]{0,4}[0-9]{2}$");
        // match
        Matcher m_NYON = NYON.matcher(tmpkoze);

        // is account number?
        if(m_NYON.matches()) {
            // eliminate special characters
            tmpkoze=tb.EliminateSpecialChar(tmpkoze);
            // fill zero's left to get a valid BAN
            tmpkoze=tb.FillZeroLeft(tmpkoze,12);
            // get BAN number
            rec.Ban=tmpkoze;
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
