package ch.sic.ibantool;

class Bank_MAEB extends MainBANInterface{
    /*
     *
     *
     * ComputeBAN()
     * Computes BAN-Account-Number
     *
     *
     */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

        // compute BAN with LEGANDO sw
        SW_LEGANDO sw_legando = new SW_LEGANDO();
        // Every account number of this bank is handled by LEGANDO alone; its flag stands.
        rec = sw_legando.ComputeBAN(rec);

        return rec;

    }
}
