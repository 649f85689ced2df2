/*
 * Builds the account number for several bank rules, chosen by AlgorithmusKtoPropr, from KoZE with
 * its special characters stripped. BCV digits without a check letter get one from CalcPZ_West
 * prepended, and then pass the same letter-plus-digits test as other input, where the leading
 * letter must equal the letter computed over the zero-filled digits. KBVS, BCN and GEKB accept
 * fixed shapes as they stand. VFlag ends as 20 unless check was set or the letter comparison gave
 * 22.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_UNICIBLE extends MainBANInterface {
  MainToolbox tb = new MainToolbox();
  /**
   * check is an instance field, so once set true it stays true for later calls on the same object.
   */
  boolean check = false;

  /**
   * Weights the first eight digits by 3,2,7,6,5,4,3,2, takes the sum modulo 11 plus one as a
   * position in Ziffer, and returns R when that is 11. Example: "12345678" sums to 138, and 138
   * mod 11 is 6, so Ziffer[6] is returned. Fewer than eight characters or a non-digit makes a
   * parse call throw.
   */
  String CalcPZ_West(StringBuffer ban) {
    int[] multiplikator = {3, 2, 7, 6, 5, 4, 3, 2};
    String[] Ziffer = {"H", "K", "S", "E", "L", "T", "A", "U", "C", "Z"};
    int p1 = Integer.parseInt(ban.substring(0, 1)) * multiplikator[0];
    int p2 = Integer.parseInt(ban.substring(1, 2)) * multiplikator[1];
    int p3 = Integer.parseInt(ban.substring(2, 3)) * multiplikator[2];
    int p4 = Integer.parseInt(ban.substring(3, 4)) * multiplikator[3];
    int p5 = Integer.parseInt(ban.substring(4, 5)) * multiplikator[4];
    int p6 = Integer.parseInt(ban.substring(5, 6)) * multiplikator[5];
    int p7 = Integer.parseInt(ban.substring(6, 7)) * multiplikator[6];
    int p8 = Integer.parseInt(ban.substring(7, 8)) * multiplikator[7];
    int summe_p = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8;
    int modulo_p = summe_p % 11;
    int sub = summe_p - modulo_p;
    // summe_p minus sub is just the remainder, so Ziffercode runs from 1 to 11.
    int Ziffercode = summe_p - sub + 1;
    String result;
    if (Ziffercode <= 10) {
      result = Ziffer[Ziffercode - 1];
    } else result = "R";
    return result;
  }

  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
    StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
    tmpkoze = tb.EliminateSpecialChar(tmpkoze);
    StringBuffer tmpkoze1 = new StringBuffer();

    // Algorithmus BCV: fuehrendes C oder E entfernen,
    // 4 bis 8 Ziffern ohne Pruefzeichen erhalten das berechnete Pruefzeichen vorangestellt
    if (rec.bcrecord.AlgorithmusKtoPropr.equals("BCV")){
      if (!(tmpkoze.length() == 0)){
          // BCV drops one leading C or E before the digits are checked.
          if(tmpkoze.substring(0, 1).equals("C") || tmpkoze.substring(0, 1).equals("E")) {
              tmpkoze = new StringBuffer(tmpkoze.substring(1, tmpkoze.length()));
          }
      }
    	Pattern bcv_ohnePZ = Pattern.compile( "^[0-9]{4,8}$" );
    	Matcher m_bcv_ohnePZ = bcv_ohnePZ.matcher(tmpkoze);
    	if (m_bcv_ohnePZ.matches() && rec.bcrecord.AlgorithmusKtoPropr.equals("BCV")){
          tmpkoze1 = new StringBuffer(tmpkoze.substring(0, tmpkoze.length()));
          // For "1234", anz_zeros is 3 and the loop inserts four zeros, giving "00001234". The
          // letter is then prepended to the unpadded digits, so the test below receives a letter
          // plus "1234".
          int anz_zeros = 8 - tmpkoze1.length() - 1;
          for (int i = 0; i <= anz_zeros; i++) {
              tmpkoze1.insert(0, "0");
          }
          StringBuffer ban_calcer = new StringBuffer(tmpkoze1.substring(0, (tmpkoze1.length())));
          StringBuffer PZNumCalc = new StringBuffer(CalcPZ_West(ban_calcer));
          tmpkoze = new StringBuffer(PZNumCalc + tmpkoze.toString());
      }
    }

    if (rec.bcrecord.AlgorithmusKtoPropr.equals("KBVS")) {
      tb.EliminateLeadingZero(tmpkoze);
      // KBVS reads the raw field again, cuts a trailing " 765", strips special characters and
      // accepts exactly ten digits.
      StringBuffer TenNum = new StringBuffer(rec.KoZE.toString());
      new StringBuffer(TenNum.substring(Math.max(0, TenNum.length() - 4), TenNum.length()));
      // Endung " 765" abschneiden
      if (TenNum.substring(Math.max(0, TenNum.length() - 4), TenNum.length()).equals(" 765")) {
          TenNum = new StringBuffer(TenNum.substring(0, TenNum.length() - 4));
      }
      TenNum = tb.EliminateSpecialChar(TenNum);
      if (TenNum.length() == 10 && tb.isNumber(TenNum)) {
          rec.VFlag = 2;
          rec.Ban = TenNum;
          check = true;
      }
    }

    Pattern anker_pattern = Pattern.compile("^[a-zA-Z]{1}\\d{4,8}$");
    Matcher m_anker = anker_pattern.matcher(tmpkoze);
    // The digits after the letter are zero-filled to eight, and the letter must equal CalcPZ_West
    // of them. The Ban is the letter plus the eight digits, with a 1 in front for VEVEY, and a
    // mismatch sets 22.
    if (tmpkoze.length() <= 12 && tmpkoze.length() > 4 && m_anker.matches() && !check) {
        tmpkoze1 = new StringBuffer(tmpkoze.substring(1, tmpkoze.length()));
        int anz_zeros = 8 - tmpkoze1.length() - 1;
        for (int i = 0; i <= anz_zeros; i++) {
            tmpkoze1.insert(0, "0");
        }
        tmpkoze = new StringBuffer(tmpkoze.substring(0, 1).toString() + tmpkoze1.toString());
        StringBuffer ban_calcer = new StringBuffer(tmpkoze.substring(1, 9));
        StringBuffer PZNumCalc = new StringBuffer(CalcPZ_West(ban_calcer));

        // compare first character in koze and calculated value
        StringBuffer PZNumBan = new StringBuffer(tmpkoze.substring(0, 1));

        if (PZNumBan.toString().contentEquals(PZNumCalc)) {
            rec.VFlag = 1;
            if (rec.bcrecord.AlgorithmusKtoPropr.equals("VEVEY")) {
            	tmpkoze = new StringBuffer("1" + tmpkoze);
            }
            rec.Ban = tmpkoze;
            check = true;
        } else {
            rec.VFlag = 22;
        }
    }

	// BCN takes a nine-character field starting with 1, and GEKB below takes any field starting
	// with 5, both as they stand.
	if (!(tmpkoze.length() == 0)){
        if (rec.bcrecord.AlgorithmusKtoPropr.equals("BCN"))
	    	if (tmpkoze.substring(0, 1).equals("1"))
	    		if(tmpkoze.length()==9){
	    			rec.Ban = tmpkoze;
            		check = true;
            		rec.VFlag = 2;
	    		}
	}

    if (!(tmpkoze.length() == 0)){
        if (rec.bcrecord.AlgorithmusKtoPropr.equals("GEKB"))
	    	if (tmpkoze.substring(0, 1).equals("5")){
                rec.Ban = tmpkoze;
                check = true;
                rec.VFlag = 2;
            }
	}

    if (!check && rec.VFlag != 22) {
        rec.VFlag = 20;
    }
    return rec;
  }
}
