/*
 * Passes the record to SW_ESPRIT unchanged and returns the record it produces.
 */
package ch.sic.ibantool;

class Bank_SKWI extends MainBANInterface{

	// constructor
    Bank_SKWI(){}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		SW_ESPRIT sw_esprit = new SW_ESPRIT();
		rec = sw_esprit.ComputeBAN(rec);
	
		return rec;
	}
}
