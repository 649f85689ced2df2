/*
 * Upper-cases the key and accepts D, three digits, three digits and two letters, with up to three
 * separators between parts. The kept characters, with "000" in front, become the BAN with flag 2;
 * anything else gets flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_DOMI extends MainBANInterface {

	MainToolbox tb = new MainToolbox();

	
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		
		Pattern DOMI = Pattern.compile("^D[-/._\\s'|*,]{0,3}[0-9]{3}[-/._\\s'|*,]{0,3}[0-9]{3}[-/._\\s'|*,]{0,3}[A-Z]{2}$");
		Matcher m_DOMI = DOMI.matcher(tmpkoze); 
		
		if(m_DOMI.matches()){
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			rec.Ban = new StringBuffer("000" + tmpkoze.toString());
			rec.VFlag = 2;
		}else{
			rec.VFlag = 20;
		}

		return rec;
	}
}
