/*
 * Delegates BAN computation wholly to SW_T24 and returns the record it produces.
 */
package ch.sic.ibantool;

class Bank_SCHROB extends MainBANInterface{

	// constructor
    Bank_SCHROB(){}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		SW_T24 sw_t24 = new SW_T24();
		rec = sw_t24.ComputeBAN(rec);

		return rec;
	}
}
