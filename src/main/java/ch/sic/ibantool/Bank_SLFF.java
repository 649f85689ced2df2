/*
 * Hands the record to SW_ESPRIT without any checks of its own and returns the result.
 */
package ch.sic.ibantool;

class Bank_SLFF extends MainBANInterface{

	// constructor
    Bank_SLFF(){}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{

		SW_ESPRIT sw_esprit = new SW_ESPRIT();
		rec = sw_esprit.ComputeBAN(rec);

		return rec;
	}
}
