/*
 * Hands the record to SW_ESPRIT and returns its record and flag unchanged.
 */
package ch.sic.ibantool;

class Bank_EKII extends MainBANInterface {

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		SW_ESPRIT sw_esprit = new SW_ESPRIT();
		rec = sw_esprit.ComputeBAN(rec);
		
		return rec;
	}	
}
