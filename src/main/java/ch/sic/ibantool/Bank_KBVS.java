package ch.sic.ibantool;

class Bank_KBVS extends MainBANInterface{
    /*
     *
     *
     * ComputeBAN()
     * Computes BAN-Account-Number
     *
     *
     */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

        // compute BAN with Unicible software
        SW_UNICIBLE sw_unicible = new SW_UNICIBLE();
        // Every account number of this bank is handled by UNICIBLE alone; its flag stands.
        rec = sw_unicible.ComputeBAN(rec);
        return rec;

    }
}
