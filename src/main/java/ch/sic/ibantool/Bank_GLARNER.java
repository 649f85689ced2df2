/*
 * Passes the record to a new SW_AGI constructed with 3 and returns the record it computes.
 */
package ch.sic.ibantool;

class Bank_GLARNER extends MainBANInterface 
 { 
	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
          SW_AGI sw_agi=new SW_AGI(3);

		  rec=sw_agi.ComputeBAN(rec);

		  return rec;
	  } 
 }
