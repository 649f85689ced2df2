/*
 * Accepts keys of at least 11 characters split into blocks by separators and turns their digits
 * into a 12-character BAN with flag 2. Strict layouts keep every digit. Looser ones with a middle
 * block of one to three digits lose the digit just before the last four. Anything else gets flag
 * 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_CLAR extends MainBANInterface {

	MainToolbox tb = new MainToolbox();
	
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		
		if (tmpkoze.length() >= 11) {
			Pattern CLAR = Pattern
					.compile("^[0-9]{6,8}[-/.\\s*',]{1,3}[0-9]{2}[-/.\\s*',]{0,3}[0-9]{2}$|"
							+ "^[0-9]{5,6}[-/.\\s*',]{1,3}[0]{2}[-/.\\s*',]{1,3}[0-9]{2}[-/.\\s*',]{0,3}[0-9]{2}$|"
							+ "^[0-9]{3}[-/.\\s*',]{1,3}[0-9]{4}[-/.\\s*',]{1,3}[0-9]{2}[-/.\\s*',]{0,3}[0-9]{2}$|"
							+ "^[0-9]{2}[-/.\\s*',]{1,3}[0-9]{5}[-/.\\s*',]{1,3}[0-9]{2}[-/.\\s*',]{0,3}[0-9]{2}$");
			Matcher m_CLAR = CLAR.matcher(tmpkoze);

			if (m_CLAR.matches()) {

				tmpkoze = tb.EliminateNotNumber(tmpkoze);
				tmpkoze = tb.FillZeroLeft(tmpkoze, 12);
				rec.Ban = new StringBuffer(tmpkoze.toString());
				rec.VFlag = 2;

			} else {
				
				// The head may hold any five to eight characters here; EliminateNotNumber then
				// drops its non-digits along with the separators.
				CLAR = Pattern
						.compile("^.{5,8}[-/.\\s*',]{1,3}[0-9]{1,3}[-/.\\s*',]{1,3}[0-9]{2}[-/.\\s*',]{0,3}[0-9]{2}$");
				m_CLAR = CLAR.matcher(tmpkoze);

				if (m_CLAR.matches()) {

					tmpkoze = tb.EliminateNotNumber(tmpkoze);

					// Example: "123456-001-2345" yields "1234560012345" (13 digits), and deleting
					// index 8 leaves "123456002345".
					if (tmpkoze.length() == 11 || tmpkoze.length() == 12 || tmpkoze.length() == 13) {
						// Ziffer vor den letzten vier Stellen entfernen
						tmpkoze.deleteCharAt(tmpkoze.length() - 5);
						tmpkoze = tb.FillZeroLeft(tmpkoze, 12);
						rec.Ban = new StringBuffer(tmpkoze.toString());
						rec.VFlag = 2;
					} else {
						rec.VFlag = 20;
					}

				} else {
					rec.VFlag = 20;
				}

			}

		} else {
			rec.VFlag = 20;
		}

		return rec;
	}	
}
