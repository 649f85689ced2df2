/*
 * Delegates to SW_AGI constructed with 3 and returns the record it produces.
 */
package ch.sic.ibantool;

class Bank_SG extends MainBANInterface{

	// constructor
    Bank_SG(){}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{

		SW_AGI sw_agi = new SW_AGI(3);
		rec = sw_agi.ComputeBAN(rec);
	
		return rec;
	}
}
