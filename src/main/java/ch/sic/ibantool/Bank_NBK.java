package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Nine to twelve digits, the first not 0, after special characters are removed; padded to 12, so
 * 123456789 becomes 000123456789. A leading zero or another length gives 20.
 */
class Bank_NBK extends MainBANInterface{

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
        StringBuffer tmpkoze = new StringBuffer(tb.EliminateSpecialChar(rec.KoZE).toString());

        // build regular expression object: 9 to 12 digits without leading zero
        Pattern NBK = Pattern.compile("^[1-9]{1}[0-9]{8,11}$");
        // match
        Matcher m_NBK = NBK.matcher(tmpkoze);

        // is account number?
        if(m_NBK.matches()) {
            // fill zero's left to get a valid BAN
            rec.Ban= new StringBuffer(tb.FillZeroLeft(tmpkoze,12).toString());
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
