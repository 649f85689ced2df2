package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_Iban_IBIS extends MainBANInterface {

	MainToolbox tb = new MainToolbox();

	MainBCStamm bcs;
	
	Spec_Toolbox_IBIS tb_ibis;
	
	Spec_Iban_IBIS(MainBCStamm bcs_in) throws Exception{
		
		this.bcs = bcs_in;
		
		this.tb_ibis = new Spec_Toolbox_IBIS();

	}
	
	/**
	 * Expects KoZE to be a full IBAN string: every branch cuts the last 12 characters or fixed
	 * positions, so a shorter value throws StringIndexOutOfBoundsException.
	 */
	MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception{

		// Untouched copy of the input. The bank branches below swap KoZE out, and the generic
		// checks at positions 10 and up must still see the original.
		StringBuffer tmpIBAN = new StringBuffer(rec.KoZE.toString());

		// In VALIANT, AWADO, ETL, CAISSE_D'EPARGNE_Bank_AG, TOTAL_und_ENI_Suisse, NEUE_BANK etc. Zonen (KontoZu oder PC) existieren keine eigenen
		// Kreuzchecks. Dafür haben sie native IBANs, bei denen die PC in der IBAN enthalten ist. Generell jede native IBAN aus IBIS wird hier 
		// verwendet (HÜT, HYP, MIGROS etc.)
		
		// DIE FOLGENDE LOGIK MUSS ALS ERSTE DURCHLAUFEN UND ALS ERSTE AB "rec" ZURÜCKGEGEBEN WERDEN!!
			
		if (rec.bcrecord.AlgorithmusKtoPropr.equals("KBAG") || rec.bcrecord.AlgorithmusKtoPropr.equals("AKB") || rec.bcrecord.AlgorithmusKtoPropr.equals("MIGROS") || rec.bcrecord.AlgorithmusKtoPropr.equals("BL") || rec.bcrecord.AlgorithmusKtoPropr.equals("BS")){
			
			if (rec.bcrecord.AlgorithmusKtoPropr.equals("MIGROS")) {
			
				StringBuffer tmpKoZe = new StringBuffer(rec.KoZE.toString());
				// The bank algorithm sees only the 12-character account tail without leading
				// zeros. KoZE is restored right after, so callers get the original string back.
				rec.KoZE = tb.EliminateLeadingZero(new StringBuffer(rec.KoZE.substring(rec.KoZE.length()-12, rec.KoZE.length())));
				
				Bank_MIGROS bank_migros = new Bank_MIGROS();
				rec = bank_migros.ComputeBAN(rec);
				
				rec.KoZE = tmpKoZe;

				// A bank result below 10 becomes 3 (accepted), anything else becomes 21.
				if (rec.VFlag < 10) rec.VFlag = 3;
				else                rec.VFlag = 21;
				
			}

			if (rec.bcrecord.AlgorithmusKtoPropr.equals("KBAG")) {
				
				StringBuffer tmpKoZe = new StringBuffer(rec.KoZE.toString());
				// Unlike MIGROS and AKB, KBAG keeps the leading zeros of the tail.
				rec.KoZE = new StringBuffer(rec.KoZE.substring(rec.KoZE.length()-12, rec.KoZE.length()));
				
				Bank_KBAG bank_kbag = new Bank_KBAG();
				rec = bank_kbag.ComputeBAN(rec);
				
				rec.KoZE = tmpKoZe;

				if (rec.VFlag < 10) rec.VFlag = 3;
				else                rec.VFlag = 21;
				
			}

			if (rec.bcrecord.AlgorithmusKtoPropr.equals("AKB")) {
					
				StringBuffer tmpKoZe = new StringBuffer(rec.KoZE.toString());
				rec.KoZE = tb.EliminateLeadingZero(new StringBuffer(rec.KoZE.substring(rec.KoZE.length()-12, rec.KoZE.length())));
					
				Bank_AKB bank_akb = new Bank_AKB();
				rec = bank_akb.ComputeBAN(rec);
					
				rec.KoZE = tmpKoZe;

				if (rec.VFlag < 10) rec.VFlag = 3;
				else                rec.VFlag = 21;
					
			}
				
			if (rec.bcrecord.AlgorithmusKtoPropr.equals("BS")) {
					
				StringBuffer tmpKoZe = new StringBuffer(rec.KoZE.toString());
				// After zero stripping, 12 digits with a '2' in the ninth place only remain when
				// the tail starts with a non-zero digit. Only such accounts keep the raw tail.
				Pattern AVQ = Pattern.compile("^[0-9]{8}[2]{1}[0-9]{3}$"); //AVQ Konten 
				Matcher m_avq = AVQ.matcher(tb.EliminateLeadingZero(new StringBuffer(rec.KoZE.substring(rec.KoZE.length()-12, rec.KoZE.length()))));
				//Avaloq Konten sind relativ einfach BS Konten. 
				if (m_avq.matches()){
					rec.KoZE = new StringBuffer(rec.KoZE.substring(rec.KoZE.length()-12, rec.KoZE.length()));
				}else{
				//KoZe endet ev mit F2 wie BIC-Suffix
					rec.KoZE = tb.EliminateLeadingZero(new StringBuffer(rec.KoZE.substring(rec.KoZE.length()-12, rec.KoZE.length())));
				}
				
	
				Bank_BS bank_bs = new Bank_BS();
				rec = bank_bs.ComputeBAN(rec);
				// Taken before KoZE is restored, so it holds what Bank_BS left in KoZE.
				StringBuffer compareBan= new StringBuffer(rec.KoZE.toString());
				rec.KoZE = tmpKoZe;
	
				if (rec.VFlag < 10) {
					rec.VFlag = 3;
					
					//HUE Konten: Checkzahl wird nicht korrekt mitgeliefert
					if(!tb.EliminateLeadingZero(rec.Ban).toString().equals(tb.EliminateLeadingZero(compareBan).toString())){
						// Overwrites the end of the original KoZE with Ban, which must not be
						// longer than KoZE. VFlag 8 marks the modified account.
						rec.KoZE = new StringBuffer(rec.KoZE.substring(0,(rec.KoZE.length()-rec.Ban.length()))).append(rec.Ban.toString());
						rec.VFlag = 8;
					}
				}else{
					rec.VFlag = 21;
				}

				
			} else if (rec.bcrecord.AlgorithmusKtoPropr.equals("BL")) {
			
				StringBuffer tmpKoZe = new StringBuffer(rec.KoZE.toString());
				rec.KoZE = new StringBuffer(rec.KoZE.substring(rec.KoZE.length()-12, rec.KoZE.length()));
				
				Bank_BL bank_bl = new Bank_BL();
				rec = bank_bl.ComputeBAN(rec);
			
				rec.KoZE = tmpKoZe;
	
				if (rec.VFlag < 10) rec.VFlag = 3;
				else                rec.VFlag = 21;
			
			}

			// Set for all five algorithms whatever the outcome, so the generic combination and
			// check-digit tests below are skipped for them.
			rec.res3 = new StringBuffer("AvaloqOK");
				
			if (rec.VFlag == 3) { // Darf die Algorithmen-Methode für die IBAN verwendet werden?!
					
				// Result 3 is kept only if the incoming BC equals the IID BC; otherwise 8.
				if (!rec.InBC.toString().equals(rec.IID_BC.toString())) rec.VFlag = 8;
				
			}

		}
		else if (rec.bcrecord.IID == 6300) {

			// VALIANT Konten anhand der Kontonummer-Präfixe erkennen
			Pattern Valiant = Pattern.compile("^(10|16|18|20|22|41|42|43|82|83){1}[0-9]{6,9}$");
			// Tail without leading zeros must be one of the listed prefixes plus 6 to 9 digits,
			// giving 8 to 11 digits. A non-match leaves VFlag and res3 as they are, so the generic
			// checks still run.
			Matcher m_VALIANT = Valiant.matcher(tb.EliminateLeadingZero(new StringBuffer(rec.KoZE.substring(rec.KoZE.length()-12, rec.KoZE.length()))));

			if (m_VALIANT.matches()) {
				rec.VFlag = 3;
				rec.res3 = new StringBuffer("AvaloqOK");
			}

		}
		
		// Sonderregeln auf individueller Positionsbasis werden separiert, da andere Konten vielleicht nur eine formale Änderung erfahren (z.B. VALIANT)
		
		// Checks: alpha? - num. Zahlenkomb? - Modulo II Kundenkonto? - Modulo II PostKonto?
		if (rec.VFlag < 10 && !rec.res3.toString().equals("AvaloqOK")) {

			if (!tb_ibis.Zahlenkombination(new StringBuffer(tmpIBAN.substring(10, 12)))) {
				// Sets 21, which also skips the check-digit test below.
				rec.VFlag = 21;
				rec.KoZe_modifiziert = new StringBuffer("Zahlenkombination stimmt nicht");
			}

			if (rec.VFlag < 10) {
			
				// Semicolon list: divisor, factor, then one or more candidate values. A list with
				// fewer than two numeric fields throws.
				StringBuffer tmpkonstanten = tb_ibis.Konstante(rec);
			
				Pattern splitter = Pattern.compile("[;]");
			
				String[] tmpkonstante = splitter.split(tmpkonstanten);
			
				boolean ok = false;
			
				int tmpdivisor = Integer.parseInt(tmpkonstante[0]);
				int tmpfaktor = Integer.parseInt(tmpkonstante[1]);
				
				// The check passes if any candidate from index 2 on matches. With no candidates,
				// ok stays false and the result is 22.
				for (int i = 2; i <= tmpkonstante.length-1; i++) {
					if (tb_ibis.CalcPZModuloXX_zweistellig(new StringBuffer(tmpIBAN.substring(10)), tmpdivisor, Integer.parseInt(tmpkonstante[i]), tmpfaktor)) {
						ok=true;
						break;
					}
				}

				if (!ok) {
					rec.VFlag = 22;
					rec.KoZe_modifiziert = new StringBuffer("PZ prop stimmt nicht");
				} 

				tmpkonstante = null;
				
			}
			
		}
			
		// VALIANT, (PU BCMed hat unterschiedliche BCs für POKONTO IN und POKONTO OUT => so nehmen wie er ist.)
		// über nativen IBANs (KONTO, nicht PC) laufen!

		if (rec.bcrecord.AlgorithmusKtoPropr.equals("VBBE")) {

			StringBuffer orig_IBAN = new StringBuffer(rec.KoZE.toString());
			
			// Characters 9 to 20 of the IBAN, without leading zeros. This needs at least 21
			// characters.
			rec.KoZE = new StringBuffer(tb.EliminateLeadingZero(new StringBuffer(rec.KoZE.substring(9,21))).toString());

			Bank_VBBE bank_vbbe = new Bank_VBBE();
			rec = bank_vbbe.ComputeBAN(rec);
			
			rec.KoZE = orig_IBAN;
				
			// Runs after every other check and overrides its VFlag: 1 or 2 become 3, all else 21.
			if (rec.VFlag == 1 || rec.VFlag == 2) rec.VFlag = 3;
			else                                  rec.VFlag = 21;
	
		}
	
		return rec;
		
	}
	
}
