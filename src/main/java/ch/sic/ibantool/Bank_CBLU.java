/*
 * Accepts eight or nine digits in three blocks, shaped 3-3-2/3, 2-4-2/3 or 5-1-2/3, with up to
 * three separators between blocks. Eight digits become nine by inserting 0 at index 6, and nine
 * digits without 0 there are rejected with VFlag 20. The result is left-padded to 12 as the Ban.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_CBLU extends MainBANInterface {
    MainToolbox tb = new MainToolbox();
	
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		Pattern CBLU = Pattern.compile("^[0-9]{3}[-/._\\s|']{0,3}[0-9]{3}[-/._\\s|']{0,3}[0-9]{2,3}$|^[0-9]{2}[-/._\\s|']{0,3}[0-9]{4}[-/._\\s|']{0,3}[0-9]{2,3}$|^[0-9]{5}[-/._\\s|']{0,3}[0-9]{1}[-/._\\s|']{0,3}[0-9]{2,3}$");
		Matcher m_CBLU = CBLU.matcher(tmpkoze);
		if (m_CBLU.matches()) {
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			
			if (tmpkoze.length() == 8) {
				// extend to 9 digits with a zero at pos 6
			    tmpkoze.insert(6,"0");
				
			 
			 
			} else if (tmpkoze.length() == 9) {
				// 9 digits must have a zero at pos 6
				if (tmpkoze.charAt(6) != '0') {
					rec.VFlag = 20;
				}	
			}
				
			// A Ban is built only while VFlag is still negative; the nine-digit check sets 20 to
			// block it, e.g. 12345678 becomes 123456078 before padding.
			if (rec.VFlag < 0) {
				// fill zeros to 12 pos
				tmpkoze = tb.FillZeroLeft(tmpkoze,12);
				rec.Ban = new StringBuffer(tmpkoze.toString());
				rec.VFlag =2;
			} 

		} else {
			rec.VFlag = 20;

		}
    	
    	return rec;
    }
}
