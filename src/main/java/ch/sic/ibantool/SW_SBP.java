/*
 * Checks an account number of up to ten digits, which may be split by separators, and turns it
 * into a twelve-digit BAN. ComputeBAN trims the input at both ends, validates the layout, cleans
 * the number, pads it to ten digits and then calls CalcPZModulo11. VFlag ends as 1 with Ban set,
 * 22 on a failed check, or 20 on a wrong layout.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_SBP extends MainBANInterface {
	
	
	MainToolbox tb = new MainToolbox();

	/* (non-Javadoc)
	 * @see ch.sic.ibantool.MainBANInterface#ComputeBAN(ch.sic.ibantool.MainIBANRecord)
	 */
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		tmpkoze = tb.EliminateLeadingSCandAlpha(tmpkoze);
		tmpkoze = tb.EliminateEndingSCandAlpha(tmpkoze);
		rec.secnegativ = new StringBuffer("all");
		// The digit groups allow at most 2+3+3+2 = 10 digits, which the ten-digit substring below
		// relies on.
		Pattern SBP = Pattern
				.compile("^[0-9]{0,2}[-.,'\\s|/]{0,3}[0-9]{0,3}[-.,'\\s|/]{0,3}[0-9]{1,3}[-.,'\\s|/]{0,3}[0-9]{2}$");
		Matcher HB_SBP = SBP.matcher(tmpkoze);
		if ((HB_SBP.matches())) {
			// eliminate all other chars
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);
			// left pad with zeros
			tmpkoze = tb.FillZeroLeft(tmpkoze, 10);
			
			StringBuffer konto = new StringBuffer(tmpkoze.substring(0, 10));
			if (CalcPZModulo11(konto)) {
				rec.Ban = new StringBuffer("00" + tmpkoze.toString());
				rec.VFlag = 1;
			} else {
				rec.VFlag = 22;
			}
		
		} else {
			rec.VFlag = 20;
		}
		return rec;
	}
	
	// Modulo 11 check: the last two digits must equal 11 minus the weighted sum of the first eight digits mod 11
	private boolean CalcPZModulo11(StringBuffer in) throws Exception {
		boolean Result = false;
		// The eight weights match the eight positions the loop reads from a ten-digit input.
		int[] PosWert = {9, 8, 7, 6, 5, 4, 3, 2};
		int dividend = 0;
		for (int i = 0; i < (in.length()-2); i++) {
			dividend += Integer.parseInt(String.valueOf(in.charAt(i)))*PosWert[i];
		}
		int rest = dividend % 11;
		// A remainder of 0 gives PZ 0, so PZ ranges from 0 to 10. Example: 0000000109 gives the
		// sum 2 and PZ 9, which matches 09.
		if (rest == 0) {
			rest = 11;
		}
		int PZ = 11 - rest;
		int check = Integer.parseInt(in.substring(8, 10));
		if (PZ == check) {			
			Result = true;
		}
		return Result;
		}
}
