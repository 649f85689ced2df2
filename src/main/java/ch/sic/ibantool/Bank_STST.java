/*
 * Uppercases the input and removes special characters, then accepts exactly seven digits starting
 * with 7. These digits are used unpadded as the BAN with flag 2; anything else gets flag 21 rather
 * than 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bank_STST extends MainBANInterface{

    // constructor
    Bank_STST(){}

    MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{

        StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
        tmpkoze = tb.EliminateSpecialChar(tmpkoze);

        Pattern STST = Pattern.compile("^7[0-9]{6}$");
        Matcher a_STST = STST.matcher(tmpkoze);

        if (a_STST.matches()){
            rec.Ban =  new StringBuffer(tmpkoze);
            rec.VFlag = 2;
        }
        else rec.VFlag = 21;

		return rec;
	}
}
