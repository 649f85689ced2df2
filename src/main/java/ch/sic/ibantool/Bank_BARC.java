/*
 * Delegates BAN derivation wholly to SW_Avaloq and returns the record it yields.
 */
package ch.sic.ibantool;

class Bank_BARC extends MainBANInterface {
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		SW_Avaloq sw_avaloq = new SW_Avaloq();
		rec = sw_avaloq.ComputeBAN(rec);
    	
    	return rec;
    }
}
