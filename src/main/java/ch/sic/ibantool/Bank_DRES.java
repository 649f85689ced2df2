package ch.sic.ibantool;

class Bank_DRES extends MainBANInterface {

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		SW_OBS sw_obs = new SW_OBS(); 
		// SW_OBS does all the work; its flag is passed back unchanged.
		rec = sw_obs.ComputeBAN(rec);

		return rec;	
	}
}
