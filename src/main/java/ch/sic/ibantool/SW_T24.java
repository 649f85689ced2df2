/*
 * Accepts an account field of three, three and four digits, with up to four separator characters
 * between the groups, and sets VFlag 2. Any other field gets 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_T24 extends MainBANInterface {
	MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		// Test for "T24": 3-3-4 digits, separators can be "-.,'|/" or whitespace
    Pattern T24 = Pattern.compile( "^[0-9]{3}[-.,'\\s|/]{0,4}[0-9]{3}[-.,'\\s|/]{0,4}[0-9]{4}$" );
    Matcher m_T24 = T24.matcher(tmpkoze);
    if (m_T24.matches()){

        tmpkoze = tb.EliminateNotNumber(tmpkoze);
        // The ten digits get two leading zeros, so "123-456-7890" gives "001234567890".
        rec.Ban = new StringBuffer("00" + tmpkoze.toString());
        rec.VFlag = 2;
    }
		else rec.VFlag = 20;
		return rec;
	}


}
