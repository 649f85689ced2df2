package ch.sic.ibantool;

class Bank_LI extends MainBANInterface{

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

        // copy Kontonummer
        StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
        // eliminate not number from tmpkoze
        tmpkoze=tb.EliminateNotNumber(tmpkoze);

        // Only digits are counted: 8 digits get four zeros in front (12345678 becomes
        // 000012345678); 12 digits go to Avaloq; any other length gives 20.
        if(tmpkoze.length() == 8) {
            // fill zero's left to get a valid BAN
            rec.Ban= new StringBuffer("0000".concat(tmpkoze.toString()));
            // set validation flag. Valid number
            rec.VFlag=2;
        }
        else if(tmpkoze.length() == 12) {
            // Avaloq sw is used
            SW_Avaloq sw_avaloq = new SW_Avaloq();
            // Avaloq receives rec.KoZE as passed in, not the digit-only copy.
            rec = sw_avaloq.ComputeBAN(rec);
        }
        else
            // set validation flag
            // Account number is NOT valid
            rec.VFlag=20;

        return rec;
    }
}
