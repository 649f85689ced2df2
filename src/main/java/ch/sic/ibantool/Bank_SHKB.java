/*
 * Sets res3 to "noPZ" on the record before delegating to SW_FINNOVA, then returns that routine's
 * result.
 */
package ch.sic.ibantool;

class Bank_SHKB extends MainBANInterface{

	// constructor
    Bank_SHKB(){}

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		rec.res3 = new StringBuffer ("noPZ");				// Prüfziffer nicht benoetigt
		SW_FINNOVA sw_finnova = new SW_FINNOVA();
		rec = sw_finnova.ComputeBAN(rec);
	
		return rec;
	}
}
