/*
 * Hands the record to a new SW_APSYS3 and returns the record its ComputeBAN yields.
 */
package ch.sic.ibantool;

class Bank_IHZU extends MainBANInterface 
 { 
	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
          SW_APSYS3 sw_absys3=new SW_APSYS3();

		  rec=sw_absys3.ComputeBAN(rec);

		  return rec;
	  } 
 }
