/*
 * Hands the record straight to SW_BOSS and returns its result, with no bank-specific checks here.
 */
package ch.sic.ibantool;

class Bank_SEMP extends MainBANInterface{

	// constructor
    Bank_SEMP(){}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		SW_BOSS sw_boss = new SW_BOSS();
		rec = sw_boss.ComputeBAN(rec);
	
		return rec;
	}
}
