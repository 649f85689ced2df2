/*
 * Passes the record to a new SW_BBP and returns the record its ComputeBAN produces.
 */
package ch.sic.ibantool;

class Bank_GEMB extends MainBANInterface 
 { 
	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
          SW_BBP sw_bbp=new SW_BBP();

		  rec=sw_bbp.ComputeBAN(rec);

		  return rec;
	  } 
 }
