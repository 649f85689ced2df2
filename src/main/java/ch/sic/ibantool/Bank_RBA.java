package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IBIS runs first. The cases below apply only while its flag is above 19, and they depend on
 * BCNummer and on the length of the number without special characters.
 */
class Bank_RBA extends MainBANInterface{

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
        StringBuffer origkoze = new StringBuffer(rec.KoZE.toString());
        boolean hasleadingzero = false;
        // strip the leading zero of 12-digit account numbers
        if( (tmpkoze.length() == 12) && 
            ((tmpkoze.substring(0,1)).equals("0")) ) {
            // IBIS gets a 12-digit number that starts with 0 without that zero, so 012345678901 is
            // passed as 12345678901. KoZE is restored after IBIS returns.
            rec.KoZE = new StringBuffer(tmpkoze.substring(1,tmpkoze.length()));
            hasleadingzero = true;
        }
        // compute BAN with IBIS
        SW_IBIS sw_ibis = new SW_IBIS();
        rec = sw_ibis.ComputeBAN(rec);
        // set original KoZE
        if(hasleadingzero)
            rec.KoZE=new StringBuffer(origkoze.toString());

        // special account number handling for bc6830
        tmpkoze = new StringBuffer(tb.EliminateSpecialChar(rec.KoZE).toString());
        // tmpkoze is rebuilt from the restored KoZE, so the length checks see the full 12
        // characters. For bc 6830, GL, FZ or AZ followed by ten digits is taken as the BAN;
        // anything else gives 21.
        if(rec.VFlag>19 && tmpkoze.length() == 12 && rec.bcrecord.BCNummer == 6830) {
            // build regular expression object for LuP
            Pattern LuP = Pattern.compile("^(GL|FZ|AZ)[0-9]{10}$");
            // match
            Matcher a_LuP = LuP.matcher(tmpkoze);
            // is account number?
            if(a_LuP.matches()) {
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

        // special account number handling for bc != 6168
        if(rec.VFlag>19 &&
                tmpkoze.length() == 12 &&
                rec.bcrecord.BCNummer != 6168) {
                // Account number is based on an other software/algo
                rec.VFlag=-1;
                // This runs after the 6830 check, so a 12-character number that got 21 there still
                // reaches FINNOVA. Bc 6168 is excluded.
                SW_FINNOVA sw_finnova = new SW_FINNOVA();
                // The return value is not assigned; the result reaches the caller only through
                // changes FINNOVA makes to this rec.
                sw_finnova.ComputeBAN(rec);
        }

        // special account number handling for one of this bcs
        if(rec.VFlag>19 &&
                tmpkoze.length() == 10 &&
                (rec.bcrecord.BCNummer == 6977 ||
                 rec.bcrecord.BCNummer == 6980 ||
                 rec.bcrecord.BCNummer == 6382 ||
                 rec.bcrecord.BCNummer == 6434 ||
                 rec.bcrecord.BCNummer == 6964 ||
                 rec.bcrecord.BCNummer == 6313 ||
                 rec.bcrecord.BCNummer == 6588 ||
                 rec.bcrecord.BCNummer == 6450 ||
                 rec.bcrecord.BCNummer == 6858 ||
                 rec.bcrecord.BCNummer == 6888 ||
                 rec.bcrecord.BCNummer == 6935 ||
                 rec.bcrecord.BCNummer == 6955 ||
                 rec.bcrecord.BCNummer == 6182 ||
                 rec.bcrecord.BCNummer == 8327 ||
                 rec.bcrecord.BCNummer == 6240 ||
                 rec.bcrecord.BCNummer == 6575 ||
                 rec.bcrecord.BCNummer == 6180 ||
                 rec.bcrecord.BCNummer == 6670 ||
                 rec.bcrecord.BCNummer == 6387 ||
                 rec.bcrecord.BCNummer == 6835 ||
                 rec.bcrecord.BCNummer == 6807 ||
             rec.bcrecord.BCNummer == 6875 ||
             rec.bcrecord.BCNummer == 6830 ||
                 rec.bcrecord.BCNummer == 6828 || 
         rec.bcrecord.BCNummer == 6342 ||
         rec.bcrecord.BCNummer == 6824 ||
         rec.bcrecord.BCNummer == 6428 ||
         rec.bcrecord.BCNummer == 6633 ||
         rec.bcrecord.BCNummer == 6363 ||
         rec.bcrecord.BCNummer == 6374 ||
         rec.bcrecord.BCNummer == 6814 ||
         rec.bcrecord.BCNummer == 6186 ||
         rec.bcrecord.BCNummer == 6866 ||
         rec.bcrecord.BCNummer == 6690 ||
         rec.bcrecord.BCNummer == 6300 ||
         rec.bcrecord.BCNummer == 8821 ||
         rec.bcrecord.BCNummer == 6305 ||
         rec.bcrecord.BCNummer == 8255 ||
         rec.bcrecord.BCNummer == 6877 ||
         rec.bcrecord.BCNummer == 6850 ||
         rec.bcrecord.BCNummer == 6395 )) {
            // Only ten-character numbers reach this block, so it never overlaps the 12-character
            // cases, even for 6830, which is in both lists. 99 followed by eight digits is taken
            // as the BAN; anything else gives 21.
            rec.VFlag=-1;
            // build regular expression object for accounts starting with 99
            Pattern Ent = Pattern.compile("^99[0-9]{8}$");
            // match
            Matcher a_Ent = Ent.matcher(tmpkoze);
            // is account number?
            if(a_Ent.matches()) {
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

        return rec;
    }
}
