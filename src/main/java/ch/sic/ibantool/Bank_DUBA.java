/*
 * Upper-cases the key and removes special characters, then accepts eleven digits followed by three
 * letters. The result of EliminateEndingAlpha with "0" appended becomes the BAN with flag 2;
 * anything else gets flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bank_DUBA  extends MainBANInterface {

MainToolbox tb = new MainToolbox();


MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
	
	StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());

	//Prüfung
	tmpkoze = tb.EliminateSpecialChar(tmpkoze);
	Pattern pattern = Pattern.compile("^[0-9]{11}[a-zA-Z]{3}$");
	Matcher matcher = pattern.matcher(tmpkoze);

	if (matcher.matches()) {
		tmpkoze=tb.EliminateEndingAlpha(tmpkoze);
		tmpkoze = tmpkoze.append("0");
		rec.Ban=tmpkoze;
		rec.VFlag = 2;
	} else {
		rec.VFlag = 20;
	}

	return rec;
}

}
