package ch.sic.ibantool;

class Bank_VBHR extends MainBANInterface {

  MainToolbox tb=new MainToolbox();

  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

    //Internes Konto wird vom Rec geholt
    StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());

    //Entfernt Sonderzeichen aus Konto
    tmpkoze=tb.EliminateSpecialChar(tmpkoze);
    //Eliminiere führende und endende Buchstaben
    tmpkoze=tb.EliminateLeadingSCandAlpha(tmpkoze);
    tmpkoze=tb.EliminateEndingSCandAlpha(tmpkoze);
    //Eliminiere führende '0'
    tmpkoze=tb.EliminateLeadingZero(tmpkoze);

    //Bestimmt die Kontolaenge durch KtoNrMin und KtoNrMax
    if (tmpkoze.length()<rec.bcrecord.KtoNrMin || tmpkoze.length()>rec.bcrecord.KtoNrMax){
      rec.VFlag=20;
      rec.KoZe_modifiziert=new StringBuffer("Länge ungültig");
    }else{
  
       //Berechnet die Pruefziffer
       //ist die Pruefziffer korrekt ?
       if (CalcPZ(tmpkoze))
       {
         rec.Ban=new StringBuffer(tmpkoze.toString());
         rec.VFlag=1;
       }
       else
         rec.VFlag=22;
    }
    return rec;
    }

  /**
   * Modulo 11 over all digits but the last, weighted 2,3,4,5,6,7,2,... from the right; the last
   * digit must equal 11 minus the remainder. E.g. "12345" gives 10+12+12+10+6=50, 50%11=6, so
   * "123455" passes. PosWert covers at most ten weighted digits, and a non-digit throws
   * NumberFormatException.
   */
  boolean CalcPZ(StringBuffer in) throws Exception {

    boolean Result=false;
    //******************** Modulo 11 **************************************
    // Array für Multiplikator
    int PosWert[]={2,3,4,5,6,7,2,3,4,5};
    int dividend=0;
    int tmpdividend=0;
    int i;
    int rest =0;

    for (i=0;i<=in.length()-2;i++){
      tmpdividend=(Integer.parseInt(String.valueOf(in.charAt(in.length()-2-i))))*PosWert[i];
      dividend=dividend+tmpdividend;
    }
    rest=dividend % 11;
    // Remainders 0 and 1 both give check digit 0.
    if (rest==1) rest=11;
    if (rest==0) rest=11;
    int PZ=11-rest;
    
    int check =Integer.parseInt(in.substring(in.length()-1,in.length()));
      if (PZ==check) Result=true;
 
    return Result;
 
  }
}
