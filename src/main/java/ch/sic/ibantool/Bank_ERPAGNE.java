/*
 * Hands the record to a new SW_IBIS and returns the record its ComputeBAN yields.
 */
package ch.sic.ibantool;

class Bank_ERPAGNE extends MainBANInterface 
 { 
	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
          SW_IBIS sw_ibis=new SW_IBIS();

		  rec=sw_ibis.ComputeBAN(rec);

		  return rec;
	  } 
 }
