package ch.sic.ibantool;

class Bank_LINTH extends MainBANInterface{

    MainToolbox tb = new MainToolbox();

    /*
      *
      *
      * ComputeBAN()
      * Computes BAN-Account-Number
      *
      *
      */

    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception  {

        // copy KontoNr.
        StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
        // eliminate special characters from tmpkoze
        tmpkoze=tb.EliminateSpecialChar(tmpkoze);

        // Ten characters, the first below '4' and the seventh '2', are padded to 12: 0123452789
        // becomes 000123452789.
        if(tmpkoze.length() == 10 &&
           tmpkoze.charAt(0) < '4' &&
           tmpkoze.charAt(6) == '2') {
            // fill zero's left to get a valid BAN
            tmpkoze=tb.FillZeroLeft(tmpkoze,12);
            // get BAN number
            rec.Ban=new StringBuffer(tmpkoze.toString());
            // set validation flag. Valid number
            rec.VFlag=2;
        }
        else if(tmpkoze.length() == 12){
            // Avaloq sw is used
            SW_Avaloq sw_avaloq = new SW_Avaloq();
            // Twelve characters go to Avaloq with rec.KoZE as passed in; any other length gives
            // 20.
            rec = sw_avaloq.ComputeBAN(rec);
        }
        else
            // set validation flag
            // Account number is NOT valid
            rec.VFlag=20;

        return rec;
    }
}
