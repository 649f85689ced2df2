/*
 * Delegates BAN derivation to SW_AGI, built with argument 3, and returns its record.
 */
package ch.sic.ibantool;

class Bank_AIKA extends MainBANInterface {
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		SW_AGI sw_agi = new SW_AGI(3);
		rec = sw_agi.ComputeBAN(rec);
    	
    	return rec;
    }
}
