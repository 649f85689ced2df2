/*
 * Tries SW_SBP first, and if that leaves an error flag above 19, resets the flag and retries with
 * SW_FINNOVA.
 */
package ch.sic.ibantool;

class Bank_ZUG extends MainBANInterface{

  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{

    SW_SBP sw_sbp = new SW_SBP();
    rec=sw_sbp.ComputeBAN(rec);
    
    if (rec.VFlag > 19) {
      rec.VFlag = -1;
      SW_FINNOVA sw_fin = new SW_FINNOVA();
      sw_fin.ComputeBAN(rec);
   }
    
   return rec;
  }

}
