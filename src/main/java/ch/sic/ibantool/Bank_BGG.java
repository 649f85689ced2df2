/*
 * Delegates BAN computation for each record entirely to a fresh SW_NEWBANKING instance.
 */
package ch.sic.ibantool;

class Bank_BGG extends MainBANInterface {
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception
	{
		SW_NEWBANKING swnb = new SW_NEWBANKING();
		
		// Any exception from the delegate propagates unchanged to the caller.
		rec = swnb.ComputeBAN(rec);
		return(rec);
	}


}
