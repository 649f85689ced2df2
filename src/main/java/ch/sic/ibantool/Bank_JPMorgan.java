/*
 * Turns this bank's account numbers into a 12-character BAN. ComputeBAN removes separator
 * characters and checks the result against one fixed 14-digit pattern. It then replaces the
 * trailing three-digit currency code with a single character from a fixed table. The outcome is
 * written back into the record passed in: Ban and VFlag 2 on success, or VFlag 20 when the pattern
 * does not match.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_JPMorgan extends MainBANInterface{

    /**
     * MainToolbox instance; EliminateSpecialChar is the only call made on it here, applied to the
     * copy of KoZE before matching.
     */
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
        // build regular expression object for J.P. Morgan account numbers
        Pattern jpm = Pattern.compile("^\\d{7}1(000|001|002|003|004|011|030|090|100|200|299|317|501|640|750|752|819|820|821|822|840|978)(001|978|840|826|392|702|344|124|036|484|032|376|348|208|159|554|578|752|682|784|710|921|985|959|961|970|971)$");
        // matches() must cover the whole cleaned string, so only exactly 14 digits pass: seven
        // free digits, a literal 1, one of the listed three-digit groups, then one of the listed
        // currency codes. Input that still has letters, or has any other length, falls through to
        // VFlag 20.
        Matcher m_jpm = jpm.matcher(tmpkoze);
        // match with J.P. Morgan account number
        if(m_jpm.matches()){
            // get olympic currency code (last three digits)
            StringBuffer olympic_currency = new StringBuffer(tmpkoze.substring(tmpkoze.length()-3,tmpkoze.length()));
            // Set to true only when one of the branches below recognises the trailing code.
            boolean currency_check = false;
            // Single-character replacement for the three-digit code: 1 to 9, then A to R, in the
            // order of the branches.
            String iban_currency = "";
            // Example: 12345671000978 ends in 978, which selects 2.
            if(olympic_currency.toString().equals("001")) { iban_currency = "1"; currency_check = true; }
            else if(olympic_currency.toString().equals("978")) { iban_currency = "2"; currency_check = true; }
            else if(olympic_currency.toString().equals("840")) { iban_currency = "3"; currency_check = true; }
            else if(olympic_currency.toString().equals("826")) { iban_currency = "4"; currency_check = true; }
            else if(olympic_currency.toString().equals("392")) { iban_currency = "5"; currency_check = true; }
            else if(olympic_currency.toString().equals("702")) { iban_currency = "6"; currency_check = true; }
            else if(olympic_currency.toString().equals("344")) { iban_currency = "7"; currency_check = true; }
            else if(olympic_currency.toString().equals("124")) { iban_currency = "8"; currency_check = true; }
            else if(olympic_currency.toString().equals("036")) { iban_currency = "9"; currency_check = true; }
            else if(olympic_currency.toString().equals("484")) { iban_currency = "A"; currency_check = true; }
            else if(olympic_currency.toString().equals("032")) { iban_currency = "B"; currency_check = true; }
            else if(olympic_currency.toString().equals("376")) { iban_currency = "C"; currency_check = true; }
            else if(olympic_currency.toString().equals("348")) { iban_currency = "D"; currency_check = true; }
            else if(olympic_currency.toString().equals("208")) { iban_currency = "E"; currency_check = true; }
            else if(olympic_currency.toString().equals("159")) { iban_currency = "F"; currency_check = true; }
            else if(olympic_currency.toString().equals("554")) { iban_currency = "G"; currency_check = true; }
            else if(olympic_currency.toString().equals("578")) { iban_currency = "H"; currency_check = true; }
            else if(olympic_currency.toString().equals("752")) { iban_currency = "I"; currency_check = true; }
            else if(olympic_currency.toString().equals("682")) { iban_currency = "J"; currency_check = true; }
            else if(olympic_currency.toString().equals("784")) { iban_currency = "K"; currency_check = true; }
            else if(olympic_currency.toString().equals("710")) { iban_currency = "L"; currency_check = true; }
            else if(olympic_currency.toString().equals("921")) { iban_currency = "M"; currency_check = true; }
            else if(olympic_currency.toString().equals("985")) { iban_currency = "N"; currency_check = true; }
            else if(olympic_currency.toString().equals("959")) { iban_currency = "O"; currency_check = true; }
            else if(olympic_currency.toString().equals("961")) { iban_currency = "P"; currency_check = true; }
            else if(olympic_currency.toString().equals("970")) { iban_currency = "Q"; currency_check = true; }
            else if(olympic_currency.toString().equals("971")) { iban_currency = "R"; currency_check = true; }
            // Each code accepted by the pattern's last group has a branch above; a code added to
            // the pattern without a branch would leave Ban and VFlag untouched here.
            if(currency_check){
                // Takes the first 11 characters, which is everything before the currency code.
                // Example: 12345671000978 gives 12345671000, and appending 2 yields the
                // 12-character BAN 123456710002.
                StringBuffer tmp1 = new StringBuffer(tmpkoze.substring(0,tmpkoze.length()-3));
                // replace the currency code by its single IBAN currency character
                tmpkoze = new StringBuffer(tmp1.toString().concat(iban_currency));
                // get BAN number
                rec.Ban=tmpkoze;
                // set validation flag. Valid number
                rec.VFlag=2;
            }
        }
        else
            // set validation flag
            // Account number is NOT valid
            rec.VFlag=20;
        // Returns the same record passed in; on a pattern mismatch Ban is left as it was and only
        // VFlag changes.
        return rec;
    }
}
