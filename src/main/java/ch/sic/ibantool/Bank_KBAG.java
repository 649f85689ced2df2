package ch.sic.ibantool;

class Bank_KBAG extends MainBANInterface{

    MainToolbox tb = new MainToolbox();
    /*
     *
     *
     * ComputeBAN()
     * Computes BAN-Account-Number
     *
     *
     */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

        // copy KontoNr.
        StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());

        // first try to calculate BAN with IBIS sw
        SW_IBIS sw_ibis = new SW_IBIS();
        // IBIS runs first; a flag below 0 or above 19 afterwards counts as failure.
        rec = sw_ibis.ComputeBAN(rec);

        // compute BAN failed, try now with AVALOQ sw
        if(rec.VFlag<0 || rec.VFlag>19) {
            // KoZE is reset to the copy taken before IBIS, so Avaloq starts from the number as
            // passed in.
            rec.KoZE = tmpkoze;
            SW_Avaloq sw_avaloq = new SW_Avaloq();
            rec = sw_avaloq.ComputeBAN(rec);
        }

        return rec;

    }
}
