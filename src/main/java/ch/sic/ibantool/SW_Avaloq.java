/*
 * Strips special characters from rec.KoZE and stores the result in rec.Ban when it fits the digit
 * pattern chosen by rec.bcrecord.AlgorithmusKtoPropr, setting rec.VFlag to 2 on a match and 20
 * otherwise. For LINTH, LLBCH and LLBLI, numbers starting with 5 first go through CalcPZ_Linth.
 * Its result travels through rec.res3, so a match becomes flag 1 and a failed check becomes flag
 * 22.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class Avaloq computes the bank account nr for Avaloq based account algorithms.
 */

class SW_Avaloq extends MainBANInterface{

  MainToolbox tb = new MainToolbox();
   public SW_Avaloq() {
    }

  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
    StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
    tmpkoze = tb.EliminateSpecialChar(tmpkoze);

    Pattern Avaloq ;

    // BL expects 12 digits whose first digit is 0 to 5.
    if (rec.bcrecord.AlgorithmusKtoPropr.equals("BL"))
    {
      if (tmpkoze.length() == 11 )
    	tb.FillZeroLeft(tmpkoze,12);
      Avaloq  = Pattern.compile("^[0-5]{1}[0-9]{7}[0-9]{4}$");
    }
    else if (rec.bcrecord.AlgorithmusKtoPropr.equals("AKB"))
    {
      // AKB expects 12 digits starting with 5 or 8, with 2 as the ninth digit.
      Avaloq = Pattern.compile("^[5,8]{1}[0-9]{3}[-/.\\s*',]{0,4}[0-9]{4}[-/.\\s*',]{0,4}[2]{1}[0-9]{3}$");
    }
    else if (rec.bcrecord.AlgorithmusKtoPropr.equals("SOBA"))
    {
        // SOBA, like KBAG below, expects 12 digits with 2 as the ninth digit.
        Avaloq = Pattern.compile("^[0-9]{8}[2]{1}[0-9]{3}$");
    }
    else if ((rec.bcrecord.AlgorithmusKtoPropr.equals("LINTH"))||(rec.bcrecord.AlgorithmusKtoPropr.equals("LLBCH"))||(rec.bcrecord.AlgorithmusKtoPropr.equals("LLBLI")))
    {
      // Only numbers of 8 or more digits starting with 5 are checked. res3 carries the check
      // outcome to the flag set after matching.
      if (tmpkoze.length() >= 8 && tmpkoze.substring(0,1).equals("5"))
      {

        // failed check digit: pattern that never matches an account number
        if (CalcPZ_Linth(new StringBuffer(tmpkoze.substring(0,8))) == false)
        {
          Avaloq = Pattern.compile("^IBAN$");
          rec.res3 = new StringBuffer("22");
        }
        else
        {
          // A passed check still requires the full format: 12 digits with a ninth digit from 2 to
          // 9.
          Avaloq = Pattern.compile("^[4,5,9]{1}[0-9]{7}[2-9]{1}[0-9]{3}$");
          rec.res3 = new StringBuffer("1");

        }
      }
      else 
      {
        Avaloq = Pattern.compile("^[4,5,9]{1}[0-9]{7}[2-9]{1}[0-9]{3}$");
      }
    }
    else if (rec.bcrecord.AlgorithmusKtoPropr.equals("KBAG"))
    {
      Avaloq = Pattern.compile("^[0-9]{8}[2]{1}[0-9]{3}$");
    }
    else if (rec.bcrecord.AlgorithmusKtoPropr.equals("CIAL"))
    {
      // CIAL allows 3 to 8 leading digits, an optional dot, then a 2 and three more digits, so 7
      // to 12 digits in all.
      Avaloq = Pattern.compile("^[0-9]{3,8}\\.{0,1}[2]{1}[0-9]{3}$");
    }
    else
    {
      Avaloq  = Pattern.compile("^[0-9]{12}$");
    }


    Matcher m_Avaloq = Avaloq.matcher(tmpkoze);

    if (m_Avaloq.matches())
    {

      rec.Ban = new StringBuffer(tmpkoze.toString());
      rec.VFlag=2;
      // res3 is read for every algorithm. Outside the LINTH group, its value on entry decides
      // whether a match gets 1 or 2 and a miss gets 20 or 22.
      if (rec.res3.toString().equals("1")) rec.VFlag=1;

    }
    else
    {
      rec.VFlag=20;
      if (rec.res3.toString().equals("22")) rec.VFlag=22;
    }

    return rec;
  }

  /**
   * Validates an 8-digit prefix and fails on non-numeric input. Digits 1 to 7 are weighted 8 down
   * to 2 and 8 is added; then (11 minus the sum modulo 11) modulo 10 must equal digit 8. E.g.
   * 5000000 gives 40+8=48, remainder 4, so 50000007 passes.
   */
  private boolean CalcPZ_Linth(StringBuffer in)
  {
    boolean Result = false;

    if (tb.isNumber(in))
    {

      int check = (Integer.parseInt(in.substring(7,8)));

      int[] PosWert = new int[7];
      PosWert[0] = 8;
      PosWert[1] = 7;
      PosWert[2] = 6;
      PosWert[3] = 5;
      PosWert[4] = 4;
      PosWert[5] = 3;
      PosWert[6] = 2;


      int dividend = 0;
      for (int i = 0; i < in.length() - 1; i++)
      {
        dividend = dividend + Integer.parseInt(String.valueOf(in.charAt(i))) * PosWert[i];
      }
      dividend = dividend + 8;
      int rest = dividend % 11;
      int PZ = 11 - rest;

      PZ = PZ % 10;

      if (PZ == check)
      {
        Result = true;
      }
    }
    return Result;
  }

}
