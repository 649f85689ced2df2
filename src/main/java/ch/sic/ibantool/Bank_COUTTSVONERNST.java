/*
 * Delegates the whole conversion to SW_BOSS and returns its record and flag unchanged.
 */
package ch.sic.ibantool;

class Bank_COUTTSVONERNST extends MainBANInterface {

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		SW_BOSS sw_boss = new SW_BOSS(); 
		rec = sw_boss.ComputeBAN(rec);

		return rec;	
	}
}
