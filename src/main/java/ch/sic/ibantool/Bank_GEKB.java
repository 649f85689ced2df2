/*
 * Passes the record to a new SW_UNICIBLE and returns the record its ComputeBAN produces.
 */
package ch.sic.ibantool;

class Bank_GEKB extends MainBANInterface 
 { 
	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
 	      SW_UNICIBLE sw_unicible=new SW_UNICIBLE();

		  rec=sw_unicible.ComputeBAN(rec);

		  return rec;
	  } 
 }
