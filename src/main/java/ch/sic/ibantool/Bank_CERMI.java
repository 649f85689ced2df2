/*
 * Turns a key of four digits, one separator and two digits into an eight-digit BAN with flag 2;
 * any other key gets flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_CERMI extends MainBANInterface {

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		
		//Prüfung
		Pattern CERMI = Pattern.compile("^[0-9]{4}[\\s,.-][0-9]{2}$");
		Matcher m_CERMI = CERMI.matcher(tmpkoze);

		if (m_CERMI.matches()) {
			// Example: "1234-56" loses the separator at index 4 and gets "00" there, giving
			// "12340056".
			tmpkoze = tmpkoze.deleteCharAt(4);
			tmpkoze = tmpkoze.insert(4, "00");
			rec.Ban = tmpkoze;
			rec.VFlag = 2;
		} else {
			rec.VFlag = 20;
		}

		return rec;
	}

}
