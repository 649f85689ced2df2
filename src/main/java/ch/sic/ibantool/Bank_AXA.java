/*
 * Marks the record noPZ in res3, then hands it to SW_ESPRIT, which sees that mark.
 */
package ch.sic.ibantool;

class Bank_AXA extends MainBANInterface {
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
    	// no PZ
		rec.res3 = new StringBuffer("noPZ");
    	SW_ESPRIT sw_esprit = new SW_ESPRIT();
		rec = sw_esprit.ComputeBAN(rec);
    	
    	return rec;
    }
}
