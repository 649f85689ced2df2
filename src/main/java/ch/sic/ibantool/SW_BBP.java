package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class BBP contains the algorithm to compute the bank account nr for the BBP account format.
 */
class SW_BBP extends MainBANInterface {

  MainToolbox tb = new MainToolbox();

  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

    StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());

    tmpkoze = tb.EliminateSpecialChar(tmpkoze);
    // This accepts one letter followed by 8 or 9 digits, or 10 digits not starting with 0; either
    // form is padded on the left to 12 characters.
    Pattern BBP = Pattern.compile("^[A-Z]{1}[0-9]{8,9}$|^[1-9]{1}[0-9]{9}$");
    Matcher m_BBP =BBP.matcher(tmpkoze);

    if( m_BBP.matches() ) {
      rec.Ban = new StringBuffer(tb.FillZeroLeft(tmpkoze, 12));
      rec.VFlag = 2;
    }
    else {
      rec.VFlag = 20;
    }
    return rec;
  }

}
