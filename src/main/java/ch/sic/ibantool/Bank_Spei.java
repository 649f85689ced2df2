/*
 * After special characters are removed, 2 to 9 digits are left-padded with zeros into a 12-digit
 * BAN with flag 2. Other lengths or non-digits give flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_Spei extends MainBANInterface{

    // constructor
    Bank_Spei(){}

    MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);

		Pattern SPEI = Pattern.compile("^[0-9]{2,9}$");
		Matcher m_SPEI = SPEI.matcher (tmpkoze);
		
		if (m_SPEI.matches()){	// 2 - 9 Zeffer 			
			while (tmpkoze.length()<12) tmpkoze = tmpkoze.insert(0, "0");	// mit Zeffer 0 bis 12 Stellen aufgefuellt
				
			// e.g. 12345 becomes 000000012345.
			rec.Ban =  tmpkoze;
			rec.VFlag = 2;
		}
		else rec.VFlag = 20;

		return rec;
	}
}
