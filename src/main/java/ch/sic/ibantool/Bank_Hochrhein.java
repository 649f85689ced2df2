/*
 * Hands the record to a new SW_OSPlus and returns the record its ComputeBAN yields.
 */
package ch.sic.ibantool;

class Bank_Hochrhein extends MainBANInterface 
 { 
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
         SW_OSPlus sw_osplus=new SW_OSPlus();

		 rec=sw_osplus.ComputeBAN(rec);

		 return rec;
	  } 
 }
