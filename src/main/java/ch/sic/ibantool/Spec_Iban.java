/*
 * Checks the first 21 characters of an IBAN in rec.KoZE by mod 97 and, when the check passes,
 * derives the account number (Ban) and clearing data. ComputeIBAN strips spaces, runs CalcPZ_Iban,
 * then dispatches on the record's AlgorithmusKtoPropr to a bank-specific class that may set Ban
 * and VFlag. Where such a class needs only part of the IBAN, rec.KoZE is replaced for the call and
 * restored afterwards. For flags below 10, a final step compares the clearing number at positions
 * 4–8 with IID_BC and the master data in bcs, which may replace rec.bcrecord, IID_BC and IID_PC.
 * The code sets flags from 20 up for failures.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class Spec_Iban.<br>
 * <b>Funktion:</b> Hilfsklasse zu MainIban.
 */
class Spec_Iban {

	MainToolbox tb = new MainToolbox();
	/**
	 * Master data of clearing numbers; it is handed to the bank-specific classes and queried by
	 * number when the IBAN's clearing number differs from IID_BC.
	 */
	MainBCStamm bcs;

	Spec_Iban(MainBCStamm bcs_in) {
		bcs = bcs_in;
	}

	MainIBANRecord ComputeIBAN(MainIBANRecord rec) throws Exception {
		// Spaces are removed first so that the fixed offsets used below line up for IBANs entered
		// in groups of four.
		rec.KoZE = tb.EliminateChar(' ', rec.KoZE);
		// Only a remainder of 1 is valid; any other value skips all processing and sets VFlag 26
		// at the end.
		int PZ_Calc = CalcPZ_Iban(rec.KoZE);

		if (PZ_Calc == 1) {
			if (rec.bcrecord.AlgorithmusKtoPropr.intern() == "UBS".intern()) {
				Spec_Iban_UBS IBANUBS = new Spec_Iban_UBS(bcs);
				rec = IBANUBS.ComputeBAN(rec);

			}

			else if (rec.bcrecord.AlgorithmusKtoPropr.intern() == "ZKB".intern()) {
				Spec_Iban_ZKB IBANZKB = new Spec_Iban_ZKB(bcs);
				rec = IBANZKB.ComputeBAN(rec);

			}

			else if (rec.bcrecord.AlgorithmusKtoPropr.equals("SKWI") || rec.bcrecord.AlgorithmusKtoPropr.equals("CASG") 
					|| rec.bcrecord.AlgorithmusKtoPropr.equals("SRB") || rec.bcrecord.AlgorithmusKtoPropr.equals("ARB") 
					|| rec.bcrecord.AlgorithmusKtoPropr.equals("BZSD") || rec.bcrecord.AlgorithmusKtoPropr.equals("ABS")
					|| rec.bcrecord.AlgorithmusKtoPropr.equals("EKII") || rec.bcrecord.AlgorithmusKtoPropr.equals("EEK") 
					|| rec.bcrecord.AlgorithmusKtoPropr.equals("SLBU") || rec.bcrecord.AlgorithmusKtoPropr.equals("AXA") 
					|| rec.bcrecord.AlgorithmusKtoPropr.equals("AEKS") || rec.bcrecord.AlgorithmusKtoPropr.equals("EKRU") 
					|| rec.bcrecord.AlgorithmusKtoPropr.equals("BBOB")	|| rec.bcrecord.AlgorithmusKtoPropr.equals("AEKT")
					|| rec.bcrecord.AlgorithmusKtoPropr.equals("BKTH") || rec.bcrecord.AlgorithmusKtoPropr.equals("SLFF")
					|| rec.bcrecord.AlgorithmusKtoPropr.equals("RSOS")) {
				Spec_Iban_ESPRIT IBANESPRIT = new Spec_Iban_ESPRIT(bcs);
				rec = IBANESPRIT.ComputeBAN(rec);
			}

			else if (rec.bcrecord.AlgorithmusKtoPropr.intern() == "BSZ".intern()) {
				// Bank_BSZ sees only characters 10–20; the full IBAN kept in tmpiban is put back
				// so that the later step still reads the clearing number at 4–8. Any success flag
				// then becomes 5 and any failure becomes 21.
				Bank_BSZ bsz = new Bank_BSZ();
				StringBuffer tmpiban = new StringBuffer(rec.KoZE.toString());
				rec.KoZE = new StringBuffer(rec.KoZE.substring(10, 21).toString());
				rec = bsz.ComputeBAN(rec);
				rec.KoZE = new StringBuffer(tmpiban.toString());
				if (rec.VFlag < 10)
					rec.VFlag = 5;
				else
					rec.VFlag = 21;
			}

			else if (rec.bcrecord.AlgorithmusESCod == 24 || rec.bcrecord.AlgorithmusKtoPropr.equals("JURA")) {
				Spec_Iban_IBIS IBANIBIS = new Spec_Iban_IBIS(bcs);
				rec = IBANIBIS.ComputeBAN(rec);
				
				StringBuffer origkoze = null;
				Pattern Ent = null;
				Matcher m_Ent = null;
				// Only for RBA and VBBE, and only when IBIS failed (flag above 19), a second
				// attempt runs SW_FINNOVA on characters 9–20; origkoze restores the full IBAN at
				// the end of the block.
				if (rec.VFlag>19 && (rec.bcrecord.AlgorithmusKtoPropr.equals("RBA") || rec.bcrecord.AlgorithmusKtoPropr.equals("VBBE")) ) { 
					origkoze = new StringBuffer(rec.KoZE.toString());
					/* IBAN Finnova : 
					 * Nur Positionen 9 bis 20 verwenden 
					 */
					rec.KoZE = new StringBuffer(rec.KoZE.substring(9, 21));
					SW_FINNOVA sw_finnova = new SW_FINNOVA();
					rec = sw_finnova.ComputeBAN(rec);
					// If SW_FINNOVA fails too, characters 2–11 of the KoZE it leaves are tried as
					// a customer number: 9912345678 would become Ban with flag 3, anything else
					// not matching 99 plus eight digits gives 21.
					if (rec.VFlag > 19 && rec.KoZE.length() > 9) {
						rec.VFlag = -1;
						StringBuffer tmpkoze = new StringBuffer(rec.KoZE.substring(2, 12)); // Bank RBA und Kunden ID
						// Nur 99xxxxxxxx ist gültig
						Ent = Pattern.compile("^99[0-9]{8}$");
						m_Ent = Ent.matcher(tmpkoze);

						if (m_Ent.matches()) {
							rec.Ban = new StringBuffer(tmpkoze);
							rec.VFlag = 3;
							rec.KoZe_modifiziert = new StringBuffer("");
						}

						else
							rec.VFlag = 21;
					}
					// Flag 1 from SW_FINNOVA is turned into 3.
					if (rec.VFlag == 1) 
						rec.VFlag = 3;
					rec.KoZE = origkoze;
				}
				else if (rec.VFlag > 19 && rec.bcrecord.AlgorithmusKtoPropr.equals("JURA")) {
					// The JURA fallback mirrors the RBA/VBBE one with Bank_JURA, but without the
					// 99-number attempt.
					origkoze = new StringBuffer(rec.KoZE.toString());
					/* IBAN Jura: 
					 * Nur Positionen 9 bis 20 verwenden 
					 */
					rec.KoZE = new StringBuffer(rec.KoZE.substring(9, 21));
					Bank_JURA bank_jura = new Bank_JURA();
					rec = bank_jura.ComputeBAN(rec);
					if (rec.VFlag == 1) 
						rec.VFlag = 3;
					rec.KoZE = origkoze;
				}
			}

			else if (rec.bcrecord.AlgorithmusKtoPropr.intern() == "TGKB".intern()) {
				Spec_Iban_TGKB IBANTGKB = new Spec_Iban_TGKB(bcs);
				rec = IBANTGKB.ComputeBAN(rec);
			}

			else if (rec.bcrecord.AlgorithmusKtoPropr.equals("GEKB")) {
				// A "1" at index 11 makes the last 9 characters the Ban; otherwise Ban is left as
				// it is and may be filled from positions 9–20 below.
				String x = rec.KoZE.substring(11, 12);
				if (x.equals("1")) {
					StringBuffer newIBAN;
					newIBAN = new StringBuffer(rec.KoZE.substring(rec.KoZE.length() - 9, rec.KoZE.length()));
					rec.Ban = newIBAN;
				}
			}

			else if (rec.bcrecord.AlgorithmusKtoPropr.equals("COBA")) {
				Spec_Iban_Phoenix spec_iban = new Spec_Iban_Phoenix(bcs);
				rec = spec_iban.ComputeBAN(rec);
			}

			/*
			 * Fuer IID_BC eintrag aus Stammdatenliste. Wird einfach aus der
			 * prüfung evaluiert
			 */
			if (rec.VFlag < 10) {

				// The clearing number is IBAN characters 4–8; bcint keeps its full value for the
				// comparisons and the master-data lookup below.
				StringBuffer bc = new StringBuffer(rec.KoZE.substring(4, 9));
				int bcint = Integer.parseInt(bc.toString());
				// Bank classes that set no Ban fall back to the 12-character account part at
				// positions 9–20.
				if (rec.Ban.length() == 0)
					rec.Ban = new StringBuffer(rec.KoZE.substring(9, 21));
				bc = tb.EliminateLeadingZero(bc);
				// After leading zeros are removed, a five-digit number is cut to four digits:
				// 00762 becomes 762 and 87801 becomes 8780.
				if (bc.length() == 5)
					bc = new StringBuffer(bc.substring(0, 4).toString());

				StringBuffer bcStamm = new StringBuffer(rec.IID_BC.toString());
				if (bc.toString().equals(bcStamm.toString())) {
					if (rec.VFlag < 0) {
						// The short form equals bcint only if no digit was cut: 762 gives 3, while
						// 8780 against 87801 gives 8. A flag already set by a bank class is kept.
						if ((Integer.parseInt(bc.toString())) == bcint)
							rec.VFlag = 3;
						else
							rec.VFlag = 8;
					}
				}

				else if (rec.bcrecord.AlgorithmusKtoPropr.intern() == "CS".intern()) {
					Spec_Iban_CS IBANCS = new Spec_Iban_CS(bcs);
					rec = IBANCS.ComputeBAN(rec);
				}

				else {
					// Only an undecided flag (-1) leads to the lookup by the IBAN's own clearing
					// number; any flag from 0 to 9 becomes 8.
					if (rec.VFlag == -1) {
						MainBCRecord bcr = new MainBCRecord();						
						bcr = bcs.GetBCRecordbyBCNumber(bcint);
						// SortierNr -1 marks a number not found in bcs, which gives 27.
						if (bcr.SortierNr != -1) {
							// wenn AlgorithmusKtoPropr übereinstimmt und nicht SVR1 oder SVR2
							if (rec.bcrecord.AlgorithmusKtoPropr.equals(bcr.AlgorithmusKtoPropr)) {
								// With the same algorithm on both records, the flag is 3 when the
								// record's algorithm is SVR1 or the looked-up one is SVR2, and 8
								// otherwise.
								if (rec.bcrecord.AlgorithmusKtoPropr.equals("SVR1") || bcr.AlgorithmusKtoPropr.equals("SVR2"))
									rec.VFlag = 3;
								else
									rec.VFlag = 8; /* Right BC, Wrong BCNr */
							}
							// AlgorithmusKtoPropr unterscheiden sich bei SVR <=> aber gehört zu gleicher Bank
							else if ((rec.bcrecord.AlgorithmusKtoPropr.equals("SVR1") && bcr.AlgorithmusKtoPropr.equals("SVR2"))
									|| (rec.bcrecord.AlgorithmusKtoPropr.equals("SVR2") && bcr.AlgorithmusKtoPropr.equals("SVR1")))
								rec.VFlag = 3;
							// ging schief -> unterschiedlich
							else
								rec.VFlag = 27;

							/*
							 * SVR2: Kontonummer Laenge einhalten
							 */
							if (rec.bcrecord.AlgorithmusKtoPropr.equals("SVR2") && rec.VFlag < 10) {
								// The length limits come from rec.bcrecord before it is replaced
								// below, so this check must stay ahead of that assignment; the
								// last 12 characters, without leading zeros, must be KtoNrMin to
								// KtoNrMax long.
								StringBuffer svrban = new StringBuffer(rec.KoZE);
								svrban = new StringBuffer(svrban.substring(svrban.length() - 12, svrban.length()));
								svrban = tb.EliminateLeadingZero(svrban);
								if (svrban.length() <= rec.bcrecord.KtoNrMax && svrban.length() >= rec.bcrecord.KtoNrMin)
									rec.VFlag = 3;
								else
									rec.VFlag = 23; // ungültige Kontonummer
							}
							/*
							 * Bankdaten aus Stammdaten laden
							 */
							rec.bcrecord = bcr;
							if (rec.VFlag < 10) {
								if (rec.bcrecord.AlgorithmusKtoPropr.equals("DEUT")) {
									rec.IID_BC = new StringBuffer("87801");
									rec.IID_PC = new StringBuffer(bcr.Postkonto_Out.toString());
									// DEUT always reports 87801 as clearing number; the flag
									// becomes 3 only when the IBAN itself carries 87801.
									if ((Integer.parseInt(rec.IID_BC.toString())) == bcint)
										rec.VFlag = 3;
								}

								else if (rec.bcrecord.AlgorithmusKtoPropr.equals("BSI")) {
									MainBCRecord bcrBSI = new MainBCRecord();
									// Clearing-Nummer anhand des 8. Zeichens von hinten bestimmen
									String x = rec.KoZE.substring(rec.KoZE.length() - 8, rec.KoZE.length() - 7);

									if (x.equals("A") || x.equals("B") || x.equals("D") || x.equals("G") || x.equals("H") || x.equals("J") || x.equals("K")
											|| x.equals("L") || x.equals("O") || x.equals("R") || x.equals("4")) {
										rec.IID_BC = new StringBuffer("8465");
										bcrBSI = bcs.GetBCRecordbyBCNumber(8465);
										rec.IID_PC = new StringBuffer(bcrBSI.Postkonto_Out.toString());
										bcStamm = new StringBuffer("8465");
										rec.VFlag = 8;
									}

									else if (x.equals("0") || x.equals("P") || x.equals("I")) {
										rec.IID_BC = new StringBuffer("8468");
										bcrBSI = bcs.GetBCRecordbyBCNumber(8468);
										rec.IID_PC = new StringBuffer(bcrBSI.Postkonto_Out.toString());
										rec.VFlag = 8;
									}

									else if (x.equals("N")) {
										rec.IID_BC = new StringBuffer("8466");
										bcrBSI = bcs.GetBCRecordbyBCNumber(8466);
										rec.IID_PC = new StringBuffer(bcrBSI.Postkonto_Out.toString());
										rec.VFlag = 8;
									}

									else if (x.equals("M") || x.equals("F")) {
										rec.IID_BC = new StringBuffer("8471");
										bcrBSI = bcs.GetBCRecordbyBCNumber(8471);
										rec.IID_PC = new StringBuffer(bcrBSI.Postkonto_Out.toString());
										rec.VFlag = 8;
									}

									else if (x.equals("S") || x.equals("E")) {
										rec.IID_BC = new StringBuffer("8473");
										bcrBSI = bcs.GetBCRecordbyBCNumber(8473);
										rec.IID_PC = new StringBuffer(bcrBSI.Postkonto_Out.toString());
										rec.VFlag = 8;
									}

									else if (x.equals("U")) {
										rec.IID_BC = new StringBuffer("8487");
										bcrBSI = bcs.GetBCRecordbyBCNumber(8487);
										rec.IID_PC = new StringBuffer(bcrBSI.Postkonto_Out.toString());
										rec.VFlag = 8;
									}

									else if (x.equals("V") || x.equals("Q") || x.equals("X")) {
										rec.IID_BC = new StringBuffer("8472");
										bcrBSI = bcs.GetBCRecordbyBCNumber(8472);
										rec.IID_PC = new StringBuffer(bcrBSI.Postkonto_Out.toString());
										rec.VFlag = 8;
									}

									else if (x.equals("Z") || x.equals("C")) {
										rec.IID_BC = new StringBuffer("8486");
										bcrBSI = bcs.GetBCRecordbyBCNumber(8486);
										rec.IID_PC = new StringBuffer(bcrBSI.Postkonto_Out.toString());
										rec.VFlag = 8;
									}

									else
										rec.VFlag = 20;
								}

								else {
									// Other banks take the clearing number from the record's IID
									// and the postal account from Postkonto_Out.
									rec.IID_BC = new StringBuffer(String.valueOf(rec.bcrecord.IID));

									rec.IID_PC = new StringBuffer(bcr.Postkonto_Out.toString());
								}
							}
						}

						else
							rec.VFlag = 27; // Bank eingetragen, nicht aber in Stammdaten
					}

					else
						rec.VFlag = 8;
				}
			}
		} else
			rec.VFlag = 26;

		return rec;
	}

	/**
	 * Takes the mod-97 remainder over the first 21 characters. The first four are moved behind the
	 * other 17, and letters become two-digit numbers by subtracting 55 from the char (A=10, Z=35).
	 * The remainder is then taken chunk by chunk, because the digit string is too long for an int;
	 * 1 means valid.
	 */
	private int CalcPZ_Iban(StringBuffer in) throws Exception {
		StringBuffer tmp_sb;
		tmp_sb = new StringBuffer(in.substring(4, 21).concat(in.substring(0, 4)));
		in = tmp_sb;

		StringBuffer iban_numeric = new StringBuffer("");

		for (int i = 0; i < in.length(); i++) {
			if (in.charAt(i) >= 'A' && in.charAt(i) <= 'Z')
				iban_numeric.append(in.charAt(i) - 55);
			else
				iban_numeric.append(in.charAt(i));
		}

		iban_numeric = tb.EliminateChar(' ', iban_numeric);
		int restlaenge = (iban_numeric.length() - 9);
		int restwert;
		int dividend = Integer.parseInt(iban_numeric.substring(0, 9));
		restwert = dividend % 97;

		int nextlength = 9;

		// Each step puts the previous remainder in front of the next digits. After a one-digit
		// remainder 8 new digits fit, after two digits 7, so a dividend never exceeds 9 digits.
		// Example: 17 digits plus two letters and two check digits make 23 digits, read as 9, then
		// 7 and 7 (or 8 and 6).
		while (restlaenge > 0) {
			if (restwert < 10) {
				if (restlaenge < 8)
					nextlength = restlaenge;
				else
					nextlength = 8;
			}

			else if (restlaenge < 7)
				nextlength = restlaenge;
			else
				nextlength = 7;
			dividend = Integer.parseInt(String.valueOf(restwert) + iban_numeric.substring(iban_numeric.length() - restlaenge, iban_numeric.length() - restlaenge + nextlength));
			restwert = dividend % 97;
			restlaenge -= nextlength;
		}

		return restwert;
	}
}
