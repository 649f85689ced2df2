package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_IBIS extends MainBANInterface {

	// Klassen fuer die Entry
	MainToolbox tb = new MainToolbox();
	Spec_Toolbox_IBIS tb_ibis = new Spec_Toolbox_IBIS();

	MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		StringBuffer Result;
		StringBuffer dynPattern;

		// Wenn die Kontonummer eine vierstelliger Bankencode am Anfang hat,
		// dann diesen loeschen, damit der Algorithmus funktioniert.
		Pattern IBIS = Pattern.compile("^[0-9]{1}[0]{3}[0-9]{11}$");
		Matcher m_IBIS = IBIS.matcher(tmpkoze);
		if (m_IBIS.matches()) {
			tmpkoze = new StringBuffer(tmpkoze.substring(4));
			tmpkoze = tb.EliminateLeadingZero(tmpkoze);
		}

		// Nur, wenn noch nicht validiert
		if (rec.VFlag < 0) {
			// Beseitige eventuelle Sonderzeichen
			tmpkoze = tb.EliminateSpecialChar(tmpkoze);

			// Speichere den ursprünglichen String zwischen, damit die Migros-Kontonummer
			// nicht durch die nachfolgenden Eingriffe verändert wird
			StringBuffer origkoze = tb.EliminateSpecialChar(tmpkoze);
								
			// Nur bei BLKB wenn zwoelf-stellig dann fuehrende 0 loeschen, damit Algorithmus funktioniert
			if (rec.bcrecord.AlgorithmusKtoPropr.equals("BL") && tmpkoze.length() == 12) {
				if (tmpkoze.substring(0, 1).equals("0")) tmpkoze = new StringBuffer(tmpkoze.substring(1, tmpkoze.length()));
			}

			// KBAG und AKB: fuehrende Nullen entfernen
			if (rec.bcrecord.AlgorithmusKtoPropr.equals("KBAG") || rec.bcrecord.AlgorithmusKtoPropr.equals("AKB")) {
				tmpkoze = tb.EliminateLeadingZero(tmpkoze);
			}
			
			// Bei 14 oder 16 Stellen: Stellen 12 bis 14 mit der IID vergleichen,
			// wenn gleich, dann auf 11 Stellen kuerzen
			if (tmpkoze.length() == 14 || tmpkoze.length() == 16) {
				// Characters 12-14 are compared with the first three characters of IID_BC, so
				// IID_BC needs at least three characters.
				if (tmpkoze.substring(11,12).intern() == rec.IID_BC.toString().substring(0,1).intern() && 
						tmpkoze.substring(12,13).intern() == rec.IID_BC.toString().substring(1,2).intern() && 
						tmpkoze.substring(13,14).intern() == rec.IID_BC.toString().substring(2,3).intern()) {
					 tmpkoze = new StringBuffer(tmpkoze.substring(0,11));
				}
			}

			// Wenn Ziffern gefolgt von Buchstaben, dann nur die fuehrenden Ziffern behalten
			IBIS = Pattern.compile("^[0-9]+[A-Z]{3,}$");
			m_IBIS = IBIS.matcher(tmpkoze);
			// The loop stops at the first non-digit, e.g. "123456ABC" keeps "123456".
			if (m_IBIS.matches()) {
				Result = new StringBuffer("");
				for (int i = 0; i < tmpkoze.length(); i++) {
					Pattern SpecChar = Pattern.compile("[0-9]");
					Matcher m_SpecChar = SpecChar.matcher(tmpkoze.substring(i, i+1));
					if (m_SpecChar.matches()) {
						Result.append(tmpkoze.charAt(i));
					}
					else i = tmpkoze.length();
				}
			tmpkoze = Result;
			}
		
			// Laenge ergaenzen
			dynPattern = tb_ibis.Laenge(rec);
						
			// IID 6300 also accepts the prefixes 82 and 83. dynPattern from Laenge supplies the
			// length part.
			if (rec.bcrecord.IID == 6300)
				IBIS = Pattern.compile("^(10|16|18|20|22|41|42|43|82|83){1}[0-9]"+  dynPattern.toString() + "$");
			else 
				IBIS = Pattern.compile("^(10|16|18|20|22|41|42|43){1}[0-9]"+  dynPattern.toString() + "$");
			
			m_IBIS = IBIS.matcher(tmpkoze);
			// Wenn der Regex zu der Laenge nicht stimmt, dann ist es falsch
			if (m_IBIS.matches()) {			

				// Wenn kuerzer als 11 Stellen, dann ab der 3. Stelle mit Nullen auffuellen
				while(tmpkoze.length() < 11) tmpkoze = tmpkoze.insert(2, "0");
				
				// Konstanten initialisieren
				StringBuffer tmpkonstanten = tb_ibis.Konstante(rec);
				Pattern splitter = Pattern.compile("[;]");
				// Konstante gives "divisor;factor;c1;c2;...". Each constant from index 2 is tried,
				// and the first match sets VFlag 1.
				String[] tmpkonstante = splitter.split(tmpkonstanten);

				int tmpdivisor = Integer.parseInt(tmpkonstante[0]);
				int tmpfaktor = Integer.parseInt(tmpkonstante[1]);
                
				for (int i = 2; i <= tmpkonstante.length-1; i++) {
					// Pruefziffer mit den einzelnen Konstanten pruefen
					if (tb_ibis.CalcPZModuloXX_zweistellig(tmpkoze, tmpdivisor, Integer.parseInt(tmpkonstante[i]), tmpfaktor)) {
						rec.VFlag = 1;
						break;
					}
				}

				if (rec.VFlag == -1) rec.VFlag = 22;		 
				// Ban is set even when no constant matched and VFlag is 22.
				rec.Ban = new StringBuffer("0" + tmpkoze.toString());
				tmpkonstante = null;
			}
			else {
				rec.VFlag = 20;
				rec.secnegativ = new StringBuffer("D");
			}
		
		// Spezialbehandlung MIGROS
		if (rec.bcrecord.AlgorithmusKtoPropr.equals("MIGROS")) {
		// If MIGROS is unflagged or rejected (20 or 22), it retries with origkoze, which has only
		// had special characters removed, and pads it to 12 digits.
		if (rec.VFlag < 0 || rec.VFlag > 9) {
			tmpkoze = new StringBuffer(origkoze.toString());

			Pattern spec_Migros = Pattern.compile("^[0-9]{8,11}$"); 
			Matcher m_migros = spec_Migros.matcher(tmpkoze);
			if (m_migros.matches()) {	
				rec.Ban = tb.FillZeroLeft(tmpkoze, 12);
				rec.VFlag = 2;
			}
			else {
				rec.VFlag = 20;
				rec.secnegativ = new StringBuffer("D");
			}
		} 
		}
		}
		return rec;
	}
}
