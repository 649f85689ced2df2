package ch.sic.ibantool;

class Bank_JURA extends MainBANInterface{

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception  {

        // first try to calculate BAN with IBIS sw
        SW_IBIS sw_ibis = new SW_IBIS();
        rec = sw_ibis.ComputeBAN(rec);

        // compute BAN failed, try now with FINNOVA software
        if(rec.VFlag>=20) {
            // Only flags of 20 and above count as failure; the flag is cleared to -1 before
            // FINNOVA gets the same record.
            rec.VFlag = -1;
            SW_FINNOVA sw_finnova = new SW_FINNOVA();
            rec = sw_finnova.ComputeBAN(rec);
        }

        return rec;

    }
}
