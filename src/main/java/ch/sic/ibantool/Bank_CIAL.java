/*
 * Brings a key into the form of six digits, a separator and one to four digits, drops zeros right
 * after the separator, and pads the digits to a 12-character BAN. Keys that never reach that form
 * go to SW_Avaloq, and a flag it leaves negative becomes 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_CIAL extends MainBANInterface {

	MainToolbox tb = new MainToolbox();
	
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());

		if (tmpkoze.length() >= 9 && tmpkoze.length() <= 12) {
			Pattern CIAL = Pattern
					.compile("^[0-9]{3}[-_./\\s*,'|][0-9]{3}[-_./\\s*,'|][0-9]{1,4}$");
			Matcher m_CIAL = CIAL.matcher(tmpkoze);

			if (m_CIAL.matches()) {
				// Joins the first two blocks, so "123-456-0078" becomes "123456-0078".
				tmpkoze = tmpkoze.deleteCharAt(3);
			}
		}

		Pattern CIAL = Pattern
				.compile("^[0-9]{5}[-_./\\s*,'|][0-9]{1,4}$");
		Matcher m_CIAL = CIAL.matcher(tmpkoze);

		if (m_CIAL.matches()) {
			tmpkoze = new StringBuffer(new StringBuffer()
					.append("0").append(tmpkoze.toString()).toString());
		}

		CIAL = Pattern.compile("^[0-9]{6}[-_./\\s*,'|][0-9]{1,4}$");
		m_CIAL = CIAL.matcher(tmpkoze);
		
		if (m_CIAL.matches()) {
			int i = 0;
			
			// Removes up to four zeros at index 7, right after the separator, but keeps a single
			// remaining digit; "123456-0078" becomes "123456-78".
			while (i < 4) {
				if (tmpkoze.charAt(7) == '0' && tmpkoze.length() != 8) {
					tmpkoze.deleteCharAt(7);

					if (tmpkoze.length() <= 7) {
						rec.VFlag = 20;
						i = 10;
					} else {
						i++;
					}
				} else {
					i = 10;
				}
			}
			
			// Builds the BAN only while VFlag is still negative as received; "123456-78" loses its
			// separator and goes to FillZeroLeft with width 12.
			if (rec.VFlag < 0) {
				tmpkoze = tmpkoze.deleteCharAt(6);
				tmpkoze = tb.FillZeroLeft(tmpkoze, 12);
				rec.Ban = new StringBuffer(tmpkoze.toString());
				rec.VFlag = 2;
			}
			
		} else {
			SW_Avaloq sw_avaloq = new SW_Avaloq ();
			rec = sw_avaloq.ComputeBAN(rec);
			
			if (rec.VFlag < 0) {
				rec.VFlag = 20;
			}
		}

		return rec;
	}	
}
