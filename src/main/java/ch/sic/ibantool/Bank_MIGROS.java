package ch.sic.ibantool;

class Bank_MIGROS extends MainBANInterface{

    /*
      *
      *
      * ComputeBAN()
      * Computes BAN-Account-Number
      *
      *
      */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

        // compute BAN with IBIS program
        SW_IBIS sw_ibis = new SW_IBIS();
        // Every account number of this bank is handled by IBIS alone; its flag stands.
        rec = sw_ibis.ComputeBAN(rec);
        return rec;
    }
}
