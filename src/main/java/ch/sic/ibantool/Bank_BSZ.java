/*
 * Tries SW_IBIS first, and passes the record on to SW_FINSTAR when VFlag comes back above 19,
 * except when it is 22.
 */
package ch.sic.ibantool;

class Bank_BSZ extends MainBANInterface {
    MainToolbox tb = new MainToolbox();
	 
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
				    SW_IBIS sw_ibis = new SW_IBIS();
		 	 		rec = sw_ibis.ComputeBAN(rec);
		 	 		if (rec.VFlag > 19 && rec.VFlag != 22) {
		 	 			SW_FINSTAR sw_finstar = new SW_FINSTAR();
		 	 			rec = sw_finstar.ComputeBAN(rec);
		    	    }
		    	    
    	return rec;
    }
}
