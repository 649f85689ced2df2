/*
 * Hands the record to SW_IBIS and returns its result unchanged.
 */
package ch.sic.ibantool;

class Bank_DCBE extends MainBANInterface {

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		SW_IBIS sw_ibis = new SW_IBIS();
		rec = sw_ibis.ComputeBAN(rec);
		
		return rec;		
	}
}
