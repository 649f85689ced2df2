/*
 * Strips non-digits and accepts exactly nine digits, appending three zeros to make the 12-digit
 * BAN with flag 2. Any other digit count gives flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_SCOB extends MainBANInterface{
    
    // constructor
    Bank_SCOB(){}
	
    MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		
		tmpkoze = tb.EliminateNotNumber(tmpkoze);				// Zeichen entfernen, wenn die Kontonummer mit "/" oder "-" geschrieben wird.
			
		Pattern SCOB = Pattern.compile("^[0-9]{9}$");
		Matcher m_SCOB = SCOB.matcher (tmpkoze);
		
		if (m_SCOB.matches()){
			// e.g. 123-456-789 becomes 123456789000.
			tmpkoze = new StringBuffer(tmpkoze.toString() + "000");
			rec.Ban =  new StringBuffer(tmpkoze.toString());
			rec.VFlag = 2;
		}
		else rec.VFlag = 20;
		
		return rec;
	}
}
