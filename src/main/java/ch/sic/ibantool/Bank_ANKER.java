/*
 * Delegates BAN derivation wholly to SW_UNICIBLE and returns the record it yields, unchanged here.
 */
package ch.sic.ibantool;

class Bank_ANKER extends MainBANInterface {
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		SW_UNICIBLE sw_unicible = new SW_UNICIBLE();
		rec = sw_unicible.ComputeBAN(rec);
    	
    	return rec;
    }
}
