/*
 * Accepts four groups of three digits, optionally led by a 1, with up to three separators between
 * parts. Once special characters are stripped, the last 12 characters become the BAN with flag 2,
 * so a leading 1 is dropped. Non-matching input gets flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_SOLB extends MainBANInterface{

    // constructor
    Bank_SOLB(){}

    MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		Pattern SOLB = Pattern.compile("^[1]{0,1}[-/._\\s'|*,]{0,3}[0-9]{3}[-/._\\s'|*,]{0,3}[0-9]{3}[-/._\\s'|*,]{0,3}[0-9]{3}[-/._\\s'|*,]{0,3}[0-9]{3}$");
		Matcher m_SOLB = SOLB.matcher (tmpkoze);

		if (m_SOLB.matches()){
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			
			//KtoNr ist immer 12-stellig
			if ( tmpkoze.length()>12 )
				tmpkoze = new StringBuffer(tmpkoze.substring(tmpkoze.length()-12, tmpkoze.length()));

			// e.g. 1-123-456-789-012 yields 123456789012.
			rec.Ban =  new StringBuffer(tmpkoze.toString());
			rec.VFlag = 2;
		}
		else rec.VFlag = 20;
	
		return rec;
	}
}
