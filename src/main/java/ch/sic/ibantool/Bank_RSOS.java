/*
 * Computes the BAN for this bank by handing the whole record to SW_ESPRIT and returning what that
 * call yields.
 */
package ch.sic.ibantool;

class Bank_RSOS extends MainBANInterface{
    /*
     *
     *
     * ComputeBAN()
     * Computes BAN-Account-Number
     *
     *
     */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

        // compute BAN with ESPRIT
        SW_ESPRIT sw_esprit = new SW_ESPRIT();
        rec = sw_esprit.ComputeBAN(rec);
        return rec;

    }
}
