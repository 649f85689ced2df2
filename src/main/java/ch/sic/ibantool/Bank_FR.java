/*
 * Passes the record to a new SW_AGI constructed with 5 and returns the record it computes.
 */
package ch.sic.ibantool;

class Bank_FR extends MainBANInterface 
 { 
	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
          SW_AGI sw_agi=new SW_AGI(5);

		  rec=sw_agi.ComputeBAN(rec);

		  return rec;
	  } 
 }
