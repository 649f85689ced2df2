package ch.sic.ibantool;

class Bank_OBWK extends MainBANInterface{
    /*
     *
     *
     * ComputeBAN()
     * Computes BAN-Account-Number
     *
     *
     */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

        // for this algo_kz the AGI software is used
        SW_AGI sw_agi = new SW_AGI(1);
        // AGI, built with argument 1, handles every account number; its flag stands.
        rec = sw_agi.ComputeBAN(rec);

        return rec;

    }
}
