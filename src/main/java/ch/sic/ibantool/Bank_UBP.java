/*
 * Maps three families of prefixes onto a 12-digit BAN starting with 201, 004 or 007, inserting
 * zeros after those three digits until 12 are reached. The cleaned input is tested against each
 * family in turn; a match gives flag 2 and no match gives flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_UBP extends MainBANInterface{

    // constructor
    Bank_UBP(){}

    MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);
		
		Pattern UBP = Pattern.compile("^(1|001|0001|201|0201)[0-9]{7}$");
		Matcher m_UBP = UBP.matcher (tmpkoze);
		
		if (m_UBP.matches()){
			tmpkoze = tb.EliminateLeadingZero(tmpkoze);
			// Prefix 1 is widened to 201 while 201 is kept, e.g. 11234567 becomes 2011234567 and
			// then 201001234567.
			if (tmpkoze.charAt(0) != '2') tmpkoze.insert(0, "20");
			while (tmpkoze.length()<12) tmpkoze = tmpkoze.insert(3, "0");	// mit Zeffer 0 gefuellt
			rec.Ban =  tmpkoze;
			rec.VFlag = 2;
		}
		else {
			UBP = Pattern.compile("^(4|004|0004|204|0204)[0-9]{7}$");
			m_UBP = UBP.matcher (tmpkoze);
			
			if (m_UBP.matches()){
				tmpkoze = tb.EliminateLeadingZero(tmpkoze);
				if (tmpkoze.charAt(0) == '2') tmpkoze = new StringBuffer(tmpkoze.substring(2));		//die fuehrende 20 muss ausgeschnitten werden
				// Prefixes 4 and 204 both end up as 004, e.g. 2041234567 becomes 41234567, then
				// 0041234567 and 004001234567.
				tmpkoze = tmpkoze.insert(0, "00");
				while (tmpkoze.length()<12) tmpkoze = tmpkoze.insert(3, "0");	// mit Zeffer 0 gefuellt
				rec.Ban =  tmpkoze;
				rec.VFlag = 2;
			}
			else {
				UBP = Pattern.compile("^(7|007|0007|10|010|0010|207|0207)[0-9]{7}$");
				m_UBP = UBP.matcher (tmpkoze);
				
				if (m_UBP.matches()){
					tmpkoze = tb.EliminateLeadingZero(tmpkoze);
					if (tmpkoze.charAt(0) == '2' || tmpkoze.charAt(0) == '1') tmpkoze = new StringBuffer(tmpkoze.substring(2));		//die fuehrende 20 resp. 10 muss ausgeschnitten werden
					// Seven digits left means the prefix was 10 (or 010, 0010), which stands for 7.
					if (tmpkoze.length() == 7) 
						tmpkoze = tmpkoze.insert(0, "007");
					else
						tmpkoze = tmpkoze.insert(0, "00");

					while (tmpkoze.length()<12) tmpkoze = tmpkoze.insert(3, "0");	// mit Zeffer 0 gefuellt
					// e.g. 2071234567 and 101234567 both end as 007001234567.
					rec.Ban =  tmpkoze;
					rec.VFlag = 2;

				}
				else rec.VFlag = 20;
			}	
		}
		return rec;
	}
}
