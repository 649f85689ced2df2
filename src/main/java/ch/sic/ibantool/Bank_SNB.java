/*
 * Converts only records whose Feld2Typ is 1; any other type gets flag 10 and a note in
 * KoZe_modifiziert. Dotted numbers from the listed ranges lose the dot and become 12 digits. Three
 * fixed numbers are zero-padded to 12, and other input gets flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_SNB extends MainBANInterface{

    // constructor
    Bank_SNB(){}

    MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());
		
		if( rec.Feld2Typ == 1 ){
	
			Pattern SNB = Pattern.compile("^[0-9]{1,7}[.]00032$" +
									 	 "|^90001[.][0-9]{5}$" +
									 	 "|^15341[.][0-9]{5}$"
										 +"|^15305[.][0-9]{5}$"
										 +"|^400004[.]10004$"
										 +"|^(15323|15332)[.][0-9]{5}$"
         );
			Matcher m_SNB = SNB.matcher (tmpkoze);
		
			if (m_SNB.matches()){
				// Padding to 13 first puts the dot at index 7 for every alternative, e.g.
				// 90001.12345 becomes 0090001.12345 and then 009000112345.
				tmpkoze = tb.FillZeroLeft(tmpkoze, 13);
				tmpkoze = tmpkoze.deleteCharAt(7);		// Punkt wird geloescht (7-stellig, Punkt, 5-stellig = 13 Zeichen)
				rec.Ban =  new StringBuffer(tmpkoze.toString());
				rec.VFlag = 2;
			}
			else{
				SNB = Pattern.compile("^(26250002|16600002|16604000)$");
				m_SNB = SNB.matcher(tmpkoze);
		
				if (m_SNB.matches()){
					// e.g. 26250002 becomes 000026250002.
					tmpkoze = tb.FillZeroLeft(tmpkoze, 12);
					rec.Ban =  new StringBuffer(tmpkoze.toString());
					rec.VFlag = 2;
				}
				else rec.VFlag = 20;
			}
		}
		else {
			rec.VFlag = 10;
			rec.KoZe_modifiziert = new StringBuffer("nur umwandeln wenn BC (nicht wenn PC oder BIC)");
		}
	
		return rec;
	}
}
