/*
 * Computes the BAN for this bank by handing the whole record to SW_FINNOVA and returning what that
 * call yields.
 */
package ch.sic.ibantool;

class Bank_KBSZ extends MainBANInterface{

    /*
      *
      *
      * ComputeBAN()
      * Computes BAN-Account-Number
      *
      *
      */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

        // compute BAN with FINNOVA
        SW_FINNOVA sw_finnova = new SW_FINNOVA();
        rec = sw_finnova.ComputeBAN(rec);
        return rec;

    }
}
