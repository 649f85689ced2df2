package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_RAIFFEISEN extends MainBANInterface{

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

        // Only algorithm code SVR3 is checked here; every other code goes to BOSS. A null
        // AlgorithmusKtoPropr throws on equals.
        if(rec.bcrecord.AlgorithmusKtoPropr.equals("SVR3")){

            // copy Kontonummer (change to uppercase)
            StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
            // eliminate special characters from tmpkoze
            tmpkoze=tb.EliminateSpecialChar(tmpkoze);

            // build regular expression object for SVR3
            Pattern SVR = Pattern.compile("^[1-9]{1}[0-9]{9}$");
            // match
            Matcher a_SVR = SVR.matcher(tmpkoze);
            // is account number?
            if(a_SVR.matches()) {
                // get BAN number
                rec.Ban = new StringBuffer(tmpkoze);
                // set validation flag. Valid number
                rec.VFlag=2;
            }
            else
                // set validation flag
                // Account number is NOT valid
                rec.VFlag=21;
        }
        else {
            // compute BAN with BOSS software
            SW_BOSS sw_boss = new SW_BOSS();
            rec = sw_boss.ComputeBAN(rec);
        }

        return rec;
    }
}
