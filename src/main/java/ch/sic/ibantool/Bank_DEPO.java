/*
 * Accepts eight digits after special characters are removed and checks the first digit against the
 * bank's BC number. A match is widened to ten digits with flag 2; anything else gets flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_DEPO extends MainBANInterface {

	MainToolbox tb = new MainToolbox();


	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());

		tmpkoze = tb.EliminateSpecialChar(tmpkoze);

		Pattern DEPO = Pattern.compile("^(1|2|3|4)[0-9]{7}$");
		Matcher m_DEPO = DEPO.matcher(tmpkoze);

		if (m_DEPO.matches()) {
			// Each of the four BC numbers allows exactly one leading digit, 1 to 4 in this order.
			if ((rec.bcrecord.BCNummer == 8550 && tmpkoze.charAt(0) == '1') || 
					(rec.bcrecord.BCNummer == 8551 && tmpkoze.charAt(0) == '2') ||
						(rec.bcrecord.BCNummer == 8552 && tmpkoze.charAt(0) == '3') ||
							(rec.bcrecord.BCNummer == 85502 && tmpkoze.charAt(0) == '4')) {
				// Example with BC 8550: "12345678" becomes "1234560078".
				tmpkoze = tmpkoze.insert(6, "00");
				rec.Ban = tmpkoze;
				rec.VFlag = 2;
			} else {
				rec.VFlag = 20;
			}
		} else {
			rec.VFlag = 20;
		}

		return rec;
	}

}
