/*
 * Delegates to SW_Phoenix; a flag it leaves negative becomes 20, so the returned flag is never
 * negative.
 */
package ch.sic.ibantool;

class Bank_COBA extends MainBANInterface {

	MainToolbox tb = new MainToolbox();

	
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		SW_Phoenix sw_phoenix = new SW_Phoenix(); 
		rec = sw_phoenix.ComputeBAN(rec);

		if (rec.VFlag < 0) {
			rec.VFlag = 20;
		}

		return rec;	
	}
}
