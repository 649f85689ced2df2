/*
 * Delegates BAN derivation wholly to SW_IBIS and returns its record.
 */
package ch.sic.ibantool;

class Bank_BUND extends MainBANInterface {
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		SW_IBIS sw_ibis = new SW_IBIS();
		rec = sw_ibis.ComputeBAN(rec);
    	return rec;
    }
}
