/*
 * After special characters are removed, accepts nine digits: a nonzero digit, three digits, 01,
 * then 001, 932, 333 or 402. Three leading zeros make the 12-digit BAN with flag 2; otherwise the
 * flag is 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bank_UBAG extends MainBANInterface{

    // constructor
    Bank_UBAG(){}

	MainToolbox tb = new MainToolbox();


	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);
		
		Pattern UBAG = Pattern.compile("^[1-9]{1}[0-9]{3}01(001|932|333|402){1}$");
		Matcher m_UBAG = UBAG.matcher (tmpkoze);
		
		if (m_UBAG.matches()){	
			tmpkoze = new StringBuffer("000" + tmpkoze.toString());
			rec.Ban =  new StringBuffer(tmpkoze.toString());
			rec.VFlag = 2;
		}
		else rec.VFlag = 20;

		return rec;
	}
}
