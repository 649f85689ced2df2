package ch.sic.ibantool;

class Bank_KBTI extends MainBANInterface{
    /*
     *
     *
     * ComputeBAN()
     * Computes BAN-Account-Number
     *
     *
     */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

        // compute BAN with OLYMPIC software
        SW_OLYMPIC sw_ole = new SW_OLYMPIC();
        // Every account number of this bank is handled by OLYMPIC alone; its flag stands.
        rec = sw_ole.ComputeBAN(rec);
        return rec;
    }
}
