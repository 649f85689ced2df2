/*
 * Accepts account layouts that end in two digit pairs and "00", or a group followed by two and
 * then four digits. It strips separators and zero-pads the result to a 12-digit BAN with flag 2.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_WIR extends MainBANInterface {

 MainToolbox tb = new MainToolbox();

  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

    //Internes Konto wird vom Rec geholt
    StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());

    Pattern WIR = Pattern.compile("^([0-9]{4,5}|[0-9]{2}[-.,'\\s|/*]{0,4}[0-9]{3}|" +
                                  "[0-9]{3}[-.,'\\s|/*]{0,4}[0-9]{3}|" +
                                  "[0-9]{2}[-.,'\\s|/*]{0,4}[0-9]{2}[-.,'\\s|/*]{0,4}[0-9]{2})" +
                                  "[-.,'\\s|/*]{0,4}[0-9]{2}[-.,'\\s|/*]{0,4}[0-9]{2}00$" +
                                  "|[0-9]{1,6}[-.,'\\s|/*]{1,4}[0-9]{2}[-.,'\\s|/*]{1,4}[0-9]{4}");
    Matcher m_WIR = WIR.matcher(tmpkoze);

    if (m_WIR.matches()){
      tmpkoze=tb.EliminateSpecialChar(tmpkoze);
      // 12345-67-8900 loses its dashes to 12345678900 and gains one leading zero: 012345678900.
      tmpkoze=tb.FillZeroLeft(tmpkoze,12);
      rec.Ban=new StringBuffer(tmpkoze.toString());
      rec.VFlag=2;
    }else{
      rec.VFlag=20;
    }
    return rec;
  }
}
