/*
 * Accepts an 11-digit account whose ninth digit is not 5 and pads it to a 12-digit BAN with flag
 * 2; anything else gets flag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_VZDB extends MainBANInterface {

  MainToolbox tb = new MainToolbox();
  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
    
    //Internes temporäres Konto wird vom Rec geholt
    StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());

    //Entfernt Sonderzeichen aus Konto
    tmpkoze = tb.EliminateSpecialChar(tmpkoze);
    
    Pattern VZDEPOT = Pattern.compile("^[0-9]{8}[0,1,2,3,4,6,7,8,9]{1}[0-9]{2}$");
    Matcher m_VZDEPOT = VZDEPOT.matcher(tmpkoze);
      
    if (m_VZDEPOT.matches()){
      // One leading zero is added: 12345678012 becomes 012345678012.
      tmpkoze=tb.FillZeroLeft(tmpkoze,12);
      rec.Ban=new StringBuffer(tmpkoze.toString());
      rec.VFlag=2;
    }else{
      rec.VFlag=20;
    }
    return rec;
  }
}
