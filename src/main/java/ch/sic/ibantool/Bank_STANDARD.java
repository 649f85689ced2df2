/*
 * Strips special characters and accepts an all-digit result whose length lies between the bank
 * record's KtoNrMin and KtoNrMax and is at most 12. The result is zero-padded to a 12-digit BAN
 * with flag 2; otherwise the flag is 20.
 */
package ch.sic.ibantool;

class Bank_STANDARD extends MainBANInterface{

    // constructor
    Bank_STANDARD(){}

    MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
		
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);
	
		if (tb.isNumber(tmpkoze)) {
		
			if (tmpkoze.length()<= 12 && tmpkoze.length() >= rec.bcrecord.KtoNrMin && tmpkoze.length() <= rec.bcrecord.KtoNrMax) {	// fuehrende 0en anhaengen bis die laenge genau 12 ist
				tmpkoze = tb.FillZeroLeft(tmpkoze, 12);
				rec.Ban =  new StringBuffer(tmpkoze.toString());
				rec.VFlag = 2;
			}
			else rec.VFlag = 20;
		}
		else rec.VFlag = 20;

		return rec;
	}
}
