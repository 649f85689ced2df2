/*
 * Hands the record to a new SW_ESPRIT and returns the record its ComputeBAN yields.
 */
package ch.sic.ibantool;

class Bank_EKRU extends MainBANInterface 
 { 
	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
          SW_ESPRIT sw_esprit=new SW_ESPRIT();

		  rec=sw_esprit.ComputeBAN(rec);

		  return rec;
	  } 
 }
