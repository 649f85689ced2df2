/*
 * Normalises an account number into a 12-digit BAN. Input that fits one of three separated digit
 * layouts, or that holds exactly 12 digits once non-digits are dropped, is reduced to its digits,
 * left-padded with zeros to 12 and flagged 2. Anything else is flagged 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_SARA extends MainBANInterface{

    // constructor
    Bank_SARA(){}

    MainToolbox tb = new MainToolbox();
    
	MainIBANRecord ComputeBAN(MainIBANRecord rec)throws Exception{
	
		boolean	neuformat = false;
		
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		
		// Each alternative allows up to three separators (dash, slash, dot, whitespace, asterisk,
		// apostrophe, comma) between groups totalling 11 digits.
		Pattern SARA = Pattern.compile	("^[0-9]{1}[-/.\\s*',]{0,3}[0-9]{5}[-/.\\s*',]{0,3}[0-9]{1}[-/.\\s*',]{0,3}[0-9]{2}[-/.\\s*',]{0,3}[0-9]{2}$|"
						     									   +"^[0-9]{1}[-/.\\s*',]{0,3}[0-9]{3}[-/.\\s*',]{0,3}[0-9]{3}[-/.\\s*',]{0,3}[0-9]{2}[-/.\\s*',]{0,3}[0-9]{2}$|" //12-stellig
		    															   +"^[0-9]{3}[-/.\\s*',]{0,3}[0-9]{4}[-/.\\s*',]{0,3}[0-9]{2}[-/.\\s*',]{0,3}[0-9]{2}$");                 //12-stellig
		Matcher m_SARA = SARA.matcher(tmpkoze);
		
		//neues Format: genau 12 Ziffern
		if (tb.EliminateNotNumber(tmpkoze).length() == 12) neuformat = true;	
		
		if (m_SARA.matches() || neuformat){
			tmpkoze = tb.EliminateNotNumber(tmpkoze);
			// An 11-digit match gains one zero, e.g. 1-23456-7-89-01 becomes 012345678901.
			tmpkoze = tb.FillZeroLeft(tmpkoze, 12);
			
			rec.Ban = new StringBuffer(tmpkoze.toString());
			rec.VFlag = 2;
		}
		else rec.VFlag = 20;
	
		return rec;
	}
}
