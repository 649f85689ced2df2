/*
 * Delegates BAN computation to SW_FINNOVA without setting res3 first, returning the record it
 * produces.
 */
package ch.sic.ibantool;

class Bank_URKN extends MainBANInterface{

	// constructor
    Bank_URKN(){}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		SW_FINNOVA sw_finnova = new SW_FINNOVA();
		rec = sw_finnova.ComputeBAN(rec);
	
		return rec;
	}
}
