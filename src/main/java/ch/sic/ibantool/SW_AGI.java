/*
 * Turns the account text in rec.KoZE into a 12-digit account number in rec.Ban and records the
 * outcome in rec.VFlag. The flag is 1 for a verified check digit, 2 for acceptance without a
 * check, 20 for a bad format, 22 for a failed check digit and 23 for a run of zeros. PZAlgo, fixed
 * by the constructor, picks the check routine, while rec.bcrecord.AlgorithmusKtoPropr picks
 * prefixes, format rules and special cases. ComputeBAN cleans the input, matches a format, widens
 * 10-digit numbers to 12 with a prefix and runs one of the private modulo-11 checks. It then
 * applies the final rejections and a 9-digit fallback for four algorithms.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class AGI contains the algorithm to compute the bank account nr for several
 * account algorithms (AIKA, GL, KBSG, TGKB, LUKB, FR, NIKA, OBWK).
 */
class SW_AGI extends MainBANInterface {

  MainToolbox tb = new MainToolbox();
  /**
   * Selects the check routine: 0 means grouped 12-digit input with no check, and 1, 3, 4 and 5
   * select the modulo-11 variants below. Any other value accepts a valid 10- or 12-digit number
   * unchecked.
   */
  int PZAlgo;

  SW_AGI(int PZalgo) {
    this.PZAlgo = PZalgo;
  }

  /**
   * Returns the record it was given, updated in place. Ban is only overwritten on acceptance, and
   * VFlag must be negative on entry for the check-digit stage to run at all.
   */
  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

    StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
    boolean checkPZ = false;
    // a 13-digit number with a valid mod-10 check digit loses that check digit
    if(tmpkoze.length() == 13 && tmpkoze.substring(0,1).intern() != "0" && tb.isNumber(tmpkoze)){
      // The mod-10 test runs on a separate copy padded with zeros to 27 characters, so tmpkoze
      // keeps all 13 digits when the test fails.
      StringBuffer tmp = new StringBuffer(tmpkoze.toString());
      tmp = tb.FillZeroLeft(tmp, 27);
      if (tb.CalcPZ_Mod10(tmp))
        tmpkoze = tmpkoze.deleteCharAt(tmpkoze.length() - 1);
    }
    tmpkoze = tb.EliminateLeadingSCandAlpha(tmpkoze);
    tmpkoze = tb.EliminateEndingSCandAlpha(tmpkoze);
    rec.secnegativ =  new StringBuffer("all");
    Pattern GL;
    // With PZAlgo 0 the input must already be 12 digits grouped 2-2-3-3-2, with up to three
    // separator characters in each gap, for example 12.34.567.890.12.
    if (this.PZAlgo == 0)
      GL = Pattern.compile("^[0-9]{2}[-.,'\\s|/*]{0,3}[0-9]{2}[-.,'\\s|/*]{0,3}[0-9]{3}[-.,'\\s|/*]{0,3}[0-9]{3}[-.,'\\s|/*]{0,3}[0-9]{2}$");
    else {
      // For LUKB, checkPZ records whether the raw input came in grouped form (1-2, 2, 6 and 2
      // digits, with at least one separator in each gap). Under PZAlgo 1 only such input gets its
      // check digit tested, and the 01 prefix rule further down applies only to it.
      if(rec.bcrecord.AlgorithmusKtoPropr.equals("LUKB")) {
        Pattern GL1 = Pattern.compile("^([0-9]{1,2}[-.,'\\s|/*]{1,3}[0-9]{2}[-.,'\\s|/*]{1,3}[0-9]{6}[-.,'\\s|/*]{1,3}[0-9]{2})$");
        Matcher m_GL=GL1.matcher(tmpkoze);
        if ( m_GL.matches() )
          checkPZ = true;
        else
          checkPZ = false;
      }
      tmpkoze = tb.EliminateSpecialChar(tmpkoze);
      // An 11-digit LUKB number starting with 1 gets a leading zero, so 1 23 456789 01 becomes
      // 012345678901 and then fits the 12-digit pattern.
      if (tmpkoze.length() == 11 && tmpkoze.charAt(0) == '1' && rec.bcrecord.AlgorithmusKtoPropr.equals("LUKB")) {
        tmpkoze = tmpkoze.insert(0,"0");
      }
      GL = Pattern.compile("^([0-9]{10}|[0-9]{12})$");
    }
    // For TGKB an already set 12-character Ban replaces the cleaned input, so the checks below run
    // on that value instead.
    if (rec.bcrecord.AlgorithmusKtoPropr.equals("TGKB") && rec.Ban.length() == 12)
      tmpkoze = rec.Ban;
    Matcher m_GL = GL.matcher(tmpkoze);
    if( m_GL.matches() ) {
      if (this.PZAlgo == 0)
        tmpkoze = tb.EliminateSpecialChar(tmpkoze);
      // A 10-digit match is widened to 12 digits with a two-digit prefix chosen by algorithm. For
      // any algorithm not listed here it stays at 10 digits and is rejected below with flag 20.
      if(tmpkoze.length() == 10){
        if (rec.bcrecord.AlgorithmusKtoPropr.equals("AIKA")) {
          tmpkoze = new StringBuffer("60" + tmpkoze.toString());
        }
        else if (rec.bcrecord.AlgorithmusKtoPropr.equals("GL")){
          tmpkoze = new StringBuffer("80" + tmpkoze.toString());
        }
        else if (rec.bcrecord.AlgorithmusKtoPropr.equals("KBSG")){
          // KBSG uses prefix 01 for clearing number 781. Otherwise a 5-character clearing number
          // supplies its last two characters (12345 gives prefix 45), and any other clearing
          // number fails the format.
          if(rec.InBC.toString().intern() == "781"){
            tmpkoze = new StringBuffer("01" + tmpkoze.toString());
          }
          else if (rec.InBC.length() == 5){
            tmpkoze = new StringBuffer(rec.InBC.substring(3,4) + rec.InBC.substring(4,5) + tmpkoze.toString());
          }
          else {
            rec.VFlag = 20;
          }
        }
        else if (rec.bcrecord.AlgorithmusKtoPropr.equals("TGKB")){
          // TGKB follows the same rule, with prefix 10 for clearing number 784.
          if(rec.InBC.toString().intern() == "784"){
            tmpkoze = new StringBuffer("10" + tmpkoze.toString());
          }
          else if (rec.InBC.length() == 5){
            tmpkoze = new StringBuffer(rec.InBC.substring(3,4) + rec.InBC.substring(4,5) + tmpkoze.toString());
          }
          else {
            rec.VFlag = 20;
          }
        }
      }
      // The check stage runs only while VFlag is still negative, so a failed KBSG or TGKB prefix
      // above ends in flag 20 here.
      if(tmpkoze.length() == 12 && rec.VFlag < 0){
        StringBuffer konto = new StringBuffer(tmpkoze.toString());
        // Under PZAlgo 1, LUKB input that did not arrive in grouped form skips the check and falls
        // through to the unchecked branch with flag 2.
        if(
          ((this.PZAlgo == 1 && rec.bcrecord.AlgorithmusKtoPropr.equals("LUKB") && checkPZ) ||
          (this.PZAlgo == 1 && !rec.bcrecord.AlgorithmusKtoPropr.equals("LUKB")))
        ){
          if(CalcPZModulo11_1(konto)) {
            rec.Ban = new StringBuffer(tmpkoze.toString());
            rec.VFlag = 1 ;
          }
          else{
            rec.VFlag = 22;
          }
        }
        else if(this.PZAlgo == 4) {
          if(CalcPZModulo11_4(konto)) {
            rec.Ban = new StringBuffer(tmpkoze.toString());
            rec.VFlag = 1;
          }
          else{
            rec.VFlag = 22;
          }
        }
        else if(this.PZAlgo == 5) {
          // For FR, numbers whose first two digits are 30 or more use the 11-weight single-digit
          // check. All other input under PZAlgo 5 uses the two-digit modulo-11 check.
          if(rec.bcrecord.AlgorithmusKtoPropr.equals("FR") && Integer.parseInt(tmpkoze.substring(0,2)) >= 30) {
            if(CalcPZModulo11_6(konto)) {
              rec.Ban = new StringBuffer(tmpkoze.toString());
              rec.VFlag = 1;
            }
            else{
              rec.VFlag = 22;
            }
          }
          else if(rec.VFlag < 10) {
            if(CalcPZModulo11_5(konto)) {
              rec.Ban = new StringBuffer(tmpkoze.toString());
              rec.VFlag = 1;
            }
            else{
              rec.VFlag = 22;
            }
          }
        }
        else if(this.PZAlgo == 3) {
          // Under PZAlgo 3, digits 3 and 4 equal to 50 select the variant whose weights skip those
          // two positions. KBSG is accepted without any check.
          if((tmpkoze.toString().substring(2,4).intern() == "50") && !rec.bcrecord.AlgorithmusKtoPropr.equals("KBSG")) {
            if(CalcPZModulo11_3(konto)) {
              rec.Ban = new StringBuffer(tmpkoze.toString());
              rec.VFlag = 1;
            }
            else{
              rec.VFlag = 22;
            }
          }
          else if(rec.bcrecord.AlgorithmusKtoPropr.equals("KBSG")) {
            rec.Ban = new StringBuffer(tmpkoze.toString());
            rec.VFlag = 2;
          }
          else if (CalcPZModulo11_5(konto)) {
            rec.Ban = new StringBuffer(tmpkoze.toString());
            rec.VFlag = 1;
          }
          else{
            rec.VFlag = 22;
          }
        }
        else {
          // keine Prüfung
          rec.Ban = new StringBuffer(tmpkoze.toString());
          rec.VFlag = 2;
        }
      }
      else{
        rec.VFlag = 20;
      }
    }
    else {
      rec.VFlag = 20;
    }
    // An accepted result is still rejected with flag 23 when the five digits just before the last
    // one are all zeros, e.g. 123456000007. A grouped LUKB number is rejected with flag 20 unless
    // its Ban starts with 01.
    if (rec.VFlag < 10 ){
      if(rec.Ban.substring(rec.Ban.length() - 6, rec.Ban.length() - 1).intern() == "00000"){
        rec.VFlag = 23 ;
      }
      else if (rec.bcrecord.AlgorithmusKtoPropr.equals("LUKB") && !rec.Ban.substring(0,2).equals("01") && checkPZ)
        rec.VFlag = 20;
    }
    // For NIKA, AIKA, OBWK and GL a rejected input gets a second chance. It is accepted with flag
    // 2 when exactly 9 digits with an allowed first digit, padded to 12 with three leading zeros.
    if((rec.VFlag > 9 || rec.VFlag < 0) &&
      (rec.bcrecord.AlgorithmusKtoPropr.equals("NIKA")||
      rec.bcrecord.AlgorithmusKtoPropr.equals("AIKA")||
      rec.bcrecord.AlgorithmusKtoPropr.equals("OBWK")||
      rec.bcrecord.AlgorithmusKtoPropr.equals("GL"))){
        // Restarts from the original KoZE, so the 13-digit check-digit removal and the alpha
        // trimming above do not apply here.
        tmpkoze = new StringBuffer(rec.KoZE.toString());
        tmpkoze = tb.EliminateSpecialChar(tmpkoze);
        if(tmpkoze.length() == 9 && tb.isNumber(tmpkoze)){
          if(rec.bcrecord.AlgorithmusKtoPropr.equals("NIKA")){
            if(tmpkoze.charAt(0) == '1' || tmpkoze.charAt(0) == '2'){
              rec.Ban = new StringBuffer("000" + tmpkoze.toString());
              rec.VFlag = 2;
            }
          }
          else if(rec.bcrecord.AlgorithmusKtoPropr.equals("AIKA")){
            if(tmpkoze.charAt(0) == '1' || tmpkoze.charAt(0) == '6' || tmpkoze.charAt(0) == '7'){
              rec.Ban = new StringBuffer("000" + tmpkoze.toString());
              rec.VFlag = 2;
            }
          }
          else if(rec.bcrecord.AlgorithmusKtoPropr.equals("OBWK")){
            if(tmpkoze.charAt(0) == '3'){
              rec.Ban = new StringBuffer("000" + tmpkoze.toString());
              rec.VFlag = 2;
            }
          }
          else if(rec.bcrecord.AlgorithmusKtoPropr.equals("GL")){
            if(tmpkoze.charAt(0) == '5' || tmpkoze.charAt(0) == '8' || tmpkoze.charAt(0) == '9'){
              rec.Ban = new StringBuffer("000" + tmpkoze.toString());
              rec.VFlag = 2;
            }
          }
        }
    }
    return rec;
  }

  /**
   * Checks a 12-digit number. The first 10 digits are weighted 5,4,3,2,7,6,5,4,3,2, and the last
   * two digits, read as a number, must equal 11 minus the sum modulo 11, with remainder 0 giving
   * 0. E.g. 1234567890 sums to 195, remainder 8, so 123456789003 passes.
   */
  private boolean CalcPZModulo11_1(StringBuffer in) throws Exception {
    boolean Result = false;
    int[] PosWert = new int[10];
    PosWert[0] = 5;
    PosWert[1] = 4;
    PosWert[2] = 3;
    PosWert[3] = 2;
    PosWert[4] = 7;
    PosWert[5] = 6;
    PosWert[6] = 5;
    PosWert[7] = 4;
    PosWert[8] = 3;
    PosWert[9] = 2;

    int dividend = 0;
    // Callers pass exactly 12 digits, so this loop covers the ten weighted positions.
    for (int i = 0; i < in.length()-2; i++) {
      dividend = dividend + Integer.parseInt(String.valueOf(in.charAt(i))) * PosWert[i];
    }
    int rest = dividend%11;
    if (rest == 0)
      rest = 11;
    int PZ = 11 - rest;

    int check = (Integer.parseInt(in.substring(in.length()-2, in.length())));

    if (PZ == check) {
      Result = true;
    }

    return Result;
  }

  /**
   * Same scheme with weights 4,3,0,0,2,7,6,5,4,3, so digits 3 and 4 (the 50 the caller tests for)
   * do not count. A result of 10 must appear as 18 in the last two digits.
   */
  private boolean CalcPZModulo11_3(StringBuffer in) throws Exception {
    boolean Result = false;
    int[] PosWert = new int[10];
    PosWert[0] = 4;
    PosWert[1] = 3;
    PosWert[2] = 0;
    PosWert[3] = 0;
    PosWert[4] = 2;
    PosWert[5] = 7;
    PosWert[6] = 6;
    PosWert[7] = 5;
    PosWert[8] = 4;
    PosWert[9] = 3;

    int dividend = 0;
    for (int i = 0; i < in.length()-2; i++) {
      dividend = dividend + Integer.parseInt(String.valueOf(in.charAt(i))) * PosWert[i];
    }
    int rest = dividend%11;
    if (rest == 0)
      rest = 11;
    int PZ = 11 - rest;

    if (PZ == 10)
      PZ = 18;

    int check = (Integer.parseInt(in.substring(in.length()-2, in.length())));

    if (PZ == check) {
      Result = true;
    }

    return Result;
  }

  /**
   * Same scheme with weights 2,8,0,0,7,6,5,4,3,2, again ignoring digits 3 and 4. Here a result of
   * 10 is expected as 10 in the last two digits.
   */
  private boolean CalcPZModulo11_4(StringBuffer in) throws Exception {
    boolean Result = false;
    int[] PosWert = new int[10];
    PosWert[0] = 2;
    PosWert[1] = 8;
    PosWert[2] = 0;
    PosWert[3] = 0;
    PosWert[4] = 7;
    PosWert[5] = 6;
    PosWert[6] = 5;
    PosWert[7] = 4;
    PosWert[8] = 3;
    PosWert[9] = 2;

    int dividend = 0;
    for (int i = 0; i < in.length()-2; i++) {
      dividend = dividend + Integer.parseInt(String.valueOf(in.charAt(i))) * PosWert[i];
    }
    int rest = dividend%11;
    if (rest == 0)
      rest = 11;
    int PZ = 11 - rest;

    int check = (Integer.parseInt(in.substring(in.length()-2, in.length())));

    if (PZ == check) {
      Result = true;
    }

    return Result;
  }

  /**
   * Same scheme with weights 6,5,4,3,2,7,6,5,4,3 over all ten leading digits, and a result of 10
   * is expected as 18.
   */
  private boolean CalcPZModulo11_5(StringBuffer in) throws Exception {
    boolean Result = false;
    int[] PosWert = new int[10];
    PosWert[0] = 6;
    PosWert[1] = 5;
    PosWert[2] = 4;
    PosWert[3] = 3;
    PosWert[4] = 2;
    PosWert[5] = 7;
    PosWert[6] = 6;
    PosWert[7] = 5;
    PosWert[8] = 4;
    PosWert[9] = 3;

    int dividend = 0;
    for (int i = 0; i < in.length()-2; i++) {
      dividend = dividend + Integer.parseInt(String.valueOf(in.charAt(i))) * PosWert[i];
    }
    int rest = dividend%11;
    if (rest == 0)
      rest = 11;
    int PZ = 11 - rest;

    if (PZ == 10)
        PZ = 18;

    int check = (Integer.parseInt(in.substring(in.length()-2, in.length())));

    if (PZ == check) {
      Result = true;
    }

    return Result;
  }

  /**
   * Checks a single final digit. The first 11 digits are weighted 3,2,1,9,8,7,6,5,4,3,2, and 11
   * minus the sum modulo 11 must equal the last digit, with 10 and 11 both mapped to 0. E.g.
   * 30000000000 sums to 9, so 300000000002 passes.
   */
  private boolean CalcPZModulo11_6(StringBuffer in) throws Exception {
    boolean Result = false;
    int[] PosWert = new int[11];
    PosWert[0] = 3;
    PosWert[1] = 2;
    PosWert[2] = 1;
    PosWert[3] = 9;
    PosWert[4] = 8;
    PosWert[5] = 7;
    PosWert[6] = 6;
    PosWert[7] = 5;
    PosWert[8] = 4;
    PosWert[9] = 3;
    PosWert[10] = 2;

    int dividend = 0;
    for (int i = 0; i < in.length()-1; i++) {
      dividend = dividend + Integer.parseInt(String.valueOf(in.charAt(i))) * PosWert[i];
    }
    int rest = dividend%11;
    int PZ = 11 - rest;

    if (PZ == 10 || PZ == 11)
        PZ = 0;

    int check = (Integer.parseInt(in.substring(in.length()-1, in.length())));

    if (PZ == check) {
      Result = true;
    }

    return Result;
  }

}
