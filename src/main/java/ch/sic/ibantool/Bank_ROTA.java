package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes 13 digits grouped 1-3-3-3-3, with at most one separator between groups, optionally
 * followed by a separator and any three characters. After separators are removed, the first digit
 * is dropped and only the next 12 characters are kept: 1-234-567-890-123 gives 234567890123. Other
 * input gives 20.
 */
class Bank_ROTA extends MainBANInterface{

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

        // build regular expression object: 13 digits, optionally followed by 3 more characters
        Pattern ROTA = Pattern.compile("^[0-9][-/._\\s'|*,]{0,1}[0-9]{3}[-/._\\s'|*,]{0,1}[0-9]{3}[-/._\\s'|*,]{0,1}[0-9]{3}[-/._\\s'|*,]{0,1}[0-9]{3}$|^[0-9][-/._\\s'|*,]{0,1}[0-9]{3}[-/._\\s'|*,]{0,1}[0-9]{3}[-/._\\s'|*,]{0,1}[0-9]{3}[-/._\\s'|*,]{0,1}[0-9]{3}[-/._\\s'|*,]{0,1}.{3}$");
        // match
        Matcher m_ROTA = ROTA.matcher(tmpkoze);
        
        // is account number?
        if(m_ROTA.matches()) {
            // eliminate special characters from tmpkoze
            tmpkoze=tb.EliminateSpecialChar(tmpkoze);
            // delete first character of tmpkoze -> BAN format
            tmpkoze=tmpkoze.deleteCharAt(0);
            // get BAN number
            rec.Ban=new StringBuffer(tmpkoze.toString().substring(0,12));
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
