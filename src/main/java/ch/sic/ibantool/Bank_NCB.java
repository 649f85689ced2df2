package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exactly 12 digits after special characters are removed are taken unchanged as the BAN. There is
 * no padding, so 11 digits give 20.
 */
class Bank_NCB extends MainBANInterface{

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
        // eliminate special characters from tmpkoze
        tmpkoze=tb.EliminateSpecialChar(tmpkoze);

        // build regular expression object: 12 digits
        Pattern NCB = Pattern.compile("^[0-9]{12}$");
        // match
        Matcher m_NCB = NCB.matcher(tmpkoze);

        // is account number?
        if(m_NCB.matches()) {
            // get BAN number
            rec.Ban=new StringBuffer(tmpkoze.toString());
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
