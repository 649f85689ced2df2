package ch.sic.ibantool;

class Bank_BL extends MainBANInterface {
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
    	SW_IBIS sw_ibis = new SW_IBIS();
		rec = sw_ibis.ComputeBAN(rec);
    		
		// fall back to Avaloq if IBIS gives no result
		if (rec.VFlag > 19 || rec.VFlag ==-1) {
	    	rec.VFlag =-1;
	    	SW_Avaloq sw_avaloq = new SW_Avaloq();
			rec = sw_avaloq.ComputeBAN(rec); 		
	    }
		
    	return rec;
    }
}
