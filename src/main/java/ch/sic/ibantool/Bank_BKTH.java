/*
 * Delegates BAN derivation wholly to SW_ESPRIT and returns the record it yields.
 */
package ch.sic.ibantool;

class Bank_BKTH extends MainBANInterface {
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		SW_ESPRIT sw_esprit = new SW_ESPRIT();
		rec = sw_esprit.ComputeBAN(rec);
    	
    	return rec;
    }
}
