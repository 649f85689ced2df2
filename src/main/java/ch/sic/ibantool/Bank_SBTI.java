/*
 * Builds a 12-digit BAN from a number written in three or two separated parts. Three-part input
 * becomes 6+2+4 digits and two-part input becomes 7+5, with each part zero-filled on its left and
 * the separators deleted. A match gives flag 2 and no match gives flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_SBTI extends MainBANInterface{

    // constructor
    Bank_SBTI(){}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{

		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		
		Pattern SBTI = Pattern.compile("^[0-9]{2,6}[-/._\\s'|*,][0-9]{2}[-/._\\s'|*,][0-9]{1,4}$");
		Matcher m_SBTI = SBTI.matcher (tmpkoze);
		
		if (m_SBTI.matches()){
			Pattern splitter = Pattern.compile("[-/._\\s'|*,]");
			String [] teil = splitter.split (tmpkoze);
			int i;
			// Part one is padded first so the later fixed indices hold: the separators then sit at
			// 6 and 9, and part three starts at 10.
			for(i = teil[0].length();i < 6; i++) tmpkoze = tmpkoze.insert(0, "0");
			for(i = teil[2].length(); i < 4; i++) tmpkoze = tmpkoze.insert(10, "0");	// Zeffer 10 Ubergang Teil 2-3
			tmpkoze = tmpkoze.deleteCharAt(6);				// Streichung '-' bzw. '/'
			// After index 6 is deleted, the second separator shifts to 8, e.g. 123-45-6 becomes
			// 000123-45-0006 and then 000123450006.
			tmpkoze = tmpkoze.deleteCharAt(8);				// Streichung '-' bzw. '/'

			rec.Ban =  tmpkoze;
			rec.VFlag = 2;
		}
		else {
			SBTI = Pattern.compile("^[0-9]{2,7}[-/._\\s'|*,][0-9]{1,5}$");
			m_SBTI = SBTI.matcher (tmpkoze);
			if (m_SBTI.matches()){
                Pattern splitter = Pattern.compile("[-/._\\s'|*,]");
                String [] teil = splitter.split(tmpkoze);
                int i;
                for(i = teil[0].length(); i < 7; i++) tmpkoze = tmpkoze.insert(0, "0");
                for(i = teil[1].length(); i < 5; i++) tmpkoze = tmpkoze.insert(8, "0"); // Zeffer 8 Ubergang Teil 1-2
                // e.g. 12/345 becomes 0000012/00345 and then 000001200345.
                tmpkoze = tmpkoze.deleteCharAt(7); // Streichung '-' bzw. '/'
                rec.Ban =  tmpkoze;
                rec.VFlag = 2;
            }
            else rec.VFlag = 20;
        }
		return rec;
	}
}
