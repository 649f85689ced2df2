/*
 * Delegates BAN derivation wholly to SW_OLYMPIC and returns the record it yields.
 */
package ch.sic.ibantool;

class Bank_AIG extends MainBANInterface {
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		SW_OLYMPIC sw_ole = new SW_OLYMPIC();
		rec = sw_ole.ComputeBAN(rec);
    	
    	return rec;
    }
}
