/*
 * Hands the record to a new SW_OLYMPIC and returns the record its ComputeBAN yields.
 */
package ch.sic.ibantool;

class Bank_ING extends MainBANInterface 
 { 
	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
          SW_OLYMPIC sw_ole=new SW_OLYMPIC();

		  rec=sw_ole.ComputeBAN(rec);

		  return rec;
	  } 
 }
