/*
 * Derives a 12-character account number (Ban) from a coding line, setting VFlag to 5 or 9 on
 * success and 20 or 22 on failure. ComputeBAN works on the expanded line from KoZe_modifiziert. It
 * picks the account layout from the two-digit prefix at offset 10 of the 27-character padded form,
 * or at offset 0 for a 16-character line. It then runs a mod-11 check for some prefixes and puts
 * the original KoZE back.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class Spec_ESCodierzeile_ZKB.<br>
 * <b>Funktion:</b> Erkennung und Berechnung IBAN für ZKB. 
 */
class Spec_ESCodierzeile_ZKB extends MainBANInterface {
	MainToolbox tb = new MainToolbox();
	Spec_Toolbox_ZKB tb_zkb = new Spec_Toolbox_ZKB();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		StringBuffer tempKoze = rec.KoZE;
		// KoZE is swapped for the expanded line so that tb and the regexes below see it; the
		// original reference is held in tempKoze and restored at the end.
		rec.KoZE = rec.KoZe_modifiziert; // use expanded KoZe

		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		// Padding to 27 lets the fixed offsets below apply to any shorter line (prefix at 10–11,
		// account part at 10–21); a result that is not 27 characters starting with 10 digits fails
		// with 20.
		tmpkoze = tb.FillZeroLeft(tmpkoze, 27);
		Pattern ES = Pattern.compile("^[0-9]{10}.{17}$");
		Matcher m_ES = ES.matcher(tmpkoze);
		if (!m_ES.matches())
			rec.VFlag = 20;
		else {
			// The offset-10 layouts are tried only when the mod-10 check passes and the line is
			// not 16 characters long; a 16-character line is handled in the next block.
			if (tb.CalcPZ_Mod10(rec.KoZE)) {
				if (rec.KoZE.length() != 16) {
					ES = Pattern.compile("^[0-9]{10}(11).{15}$");
					m_ES = ES.matcher(tmpkoze);
					if (m_ES.matches()) {
						// Prefix 11 gets a 0 inserted after four characters, e.g. padded
						// characters 10–20 "11123456789" give Ban 111203456789.
						rec.Ban = new StringBuffer(tmpkoze.substring(10, 14) + "0" + tmpkoze.substring(14, 21));
						rec.VFlag = 5;
					} else {
						ES = Pattern.compile("^[0-9]{10}(06|12|24|33|53|72).{15}$");
						m_ES = ES.matcher(tmpkoze);
						if (m_ES.matches()) {
							// For these prefixes, zeros at padded positions 19–21 mean a short
							// account: four characters, then 000, then positions 14–18; otherwise
							// positions 10–21 are used unchanged.
							ES = Pattern.compile("^.{19}[0]{3}.{5}$");
							m_ES = ES.matcher(tmpkoze);
							if (m_ES.matches()) {
								rec.Ban = new StringBuffer(tmpkoze.substring(10, 14) + "000" + tmpkoze.substring(14, 19));
								rec.VFlag = 5;
							} else {
								rec.Ban = new StringBuffer(tmpkoze.substring(10, 22));
								rec.VFlag = 5;
							}
						} else {
							ES = Pattern.compile("^[0-9]{10}(07|08|13|14|16|18|19|26|34|35|36).{15}$");
							m_ES = ES.matcher(tmpkoze);
							if (m_ES.matches()) {
								rec.Ban = new StringBuffer(tmpkoze.substring(10, 22));
								rec.VFlag = 5;
							} else {
								// Unknown prefix: a line of 18 or more characters fails with 20, a
								// shorter one keeps its flag.
								if ((rec.KoZE.length() != 16) && (rec.KoZE.length() >= 18))
									rec.VFlag = 20;
							}
						}
					}
				}
			}

			// Reached when nothing above set a flag, including lines whose mod-10 check failed. A
			// 16-character line uses the same prefix rules at offset 0 with flag 9; a line of 18
			// or more characters fails with 22.
			if (rec.VFlag == -1) {
				if (rec.KoZE.length() == 16) {
					ES = Pattern.compile("^(11).{14}$");
					m_ES = ES.matcher(rec.KoZE);
					if (m_ES.matches()) {
						rec.Ban = new StringBuffer(rec.KoZE.substring(0, 4) + "0" + rec.KoZE.substring(4, 11));
						rec.VFlag = 9;
					} else {
						ES = Pattern.compile("^(06|12|24|33|53|72).{14}$");
						m_ES = ES.matcher(rec.KoZE);
						if (m_ES.matches()) {
							ES = Pattern.compile("^.{9}[0]{3}.{4}$");
							m_ES = ES.matcher(rec.KoZE);
							if (m_ES.matches()) {
								rec.Ban = new StringBuffer(rec.KoZE.substring(0, 4) + "000" + rec.KoZE.substring(4, 9));
								rec.VFlag = 9;
							} else {
								rec.Ban = new StringBuffer(rec.KoZE.substring(0, 12));
								rec.VFlag = 9;
							}
						} else {
							ES = Pattern.compile("^(07|08|13|14|16|18|19|26|34|35|36).{14}$");
							m_ES = ES.matcher(rec.KoZE);
							if (m_ES.matches()) {
								rec.Ban = new StringBuffer(rec.KoZE.substring(0, 12));
								rec.VFlag = 9;
							} else
								rec.VFlag = 20;
						}
					}
				} else if (rec.KoZE.length() >= 18)
					rec.VFlag = 22;

			}
		}

		// Only successful results (flags 0–9) get the mod-11 check below; tmp is always the
		// 12-character account part.
		if ((rec.VFlag < 10) && (rec.VFlag > -1)) {
			// Check digits are verified on the original KoZE, not the expanded one, padded to 27 like
			// tmpkoze. A 16-character line holds the account part at offset 0, as in the block above.
			StringBuffer tmp = new StringBuffer(rec.KoZE.length() == 16 ? rec.KoZE.substring(0, 12) : tb.FillZeroLeft(new StringBuffer(tempKoze.toString()), 27).substring(10, 22));

			ES = Pattern.compile("^(11).{10}$");
			m_ES = ES.matcher(tmp);
			if (m_ES.matches()) {
				// For prefix 11 the mod-11 input is the first 11 characters of tmp, because the 0
				// inserted at index 4 is skipped again when konto is built.
				tmp = new StringBuffer(tmp.toString().substring(0, 4) + "0" + tmp.toString().substring(4, 12));
				StringBuffer konto = new StringBuffer(tmp.substring(0, 4) + tmp.substring(5, 12));
				if (!tb_zkb.CalcPZModulo11_einstellig(konto))
					rec.VFlag = 22;
			}

			else {
				ES = Pattern.compile("^(26).{10}$");
				m_ES = ES.matcher(tmp);
				if (m_ES.matches()) {
					// Prefix 26 checks characters 2–11 and the listed prefixes check characters
					// 4–11; all other prefixes keep their flag unchecked. A failed check sets 22.
					StringBuffer konto = new StringBuffer(tmp.substring(2, 12));
					if (!tb_zkb.CalcPZModulo11_einstellig(konto))
						rec.VFlag = 22;
				}

				else {
					ES = Pattern.compile("^(07|08|13|14|34|35|36).{10}$");
					m_ES = ES.matcher(tmp);
					if (m_ES.matches()) {
						StringBuffer konto = new StringBuffer(tmp.substring(4, 12));
						if (!tb_zkb.CalcPZModulo11_einstellig(konto))
							rec.VFlag = 22;
					}
				}
			}
		}

		// The expanded line goes back to KoZe_modifiziert and KoZE is reset to the reference saved
		// in tempKoze.
		rec.KoZe_modifiziert = rec.KoZE; // modified BanNummer saved
		rec.KoZE = tempKoze; // restore KoZE

		return rec;
	}
}
