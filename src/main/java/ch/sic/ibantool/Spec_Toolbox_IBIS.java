package ch.sic.ibantool;

/**
 * Spec_Toolbox_IBIS: Laenge, Konstanten und Pruefziffer der Konten nach Algorithmus IBIS.
 * Eine IBIS Kontonummer hat 8 bis 11 Stellen: zwei Vorziffern (Zahlenkombination), die
 * Stammnummer und zwei Pruefziffern; auf 11 Stellen aufgefuellt gilt
 * Pruefziffern = (Stammnummer (9 Stellen) * Faktor + Konstante) modulo Divisor.
 */
class Spec_Toolbox_IBIS {

	private static final String[] VORZIFFERN = {"10", "16", "18", "20", "22", "41", "42", "43"};

	/*
	 * Laenge nach den zwei Vorziffern als Regex-Quantifier,
	 * aus KtoNrMin..KtoNrMax der Bank (hoechstens 11 Stellen)
	 */
	StringBuffer Laenge(MainIBANRecord rec) {
		int min = Math.max(rec.bcrecord.KtoNrMin, 3) - 2;
		int max = Math.max(Math.min(rec.bcrecord.KtoNrMax, 11) - 2, min);
		return new StringBuffer("{" + min + "," + max + "}");
	}

	/*
	 * "Divisor;Faktor;Konstante1;...": die Konstante ist die IID der Bank
	 */
	StringBuffer Konstante(MainIBANRecord rec) {
		return new StringBuffer("97;10;" + rec.bcrecord.IID);
	}

	/*
	 * Prueft die zwei letzten Stellen der 11-stelligen Nummer
	 */
	boolean CalcPZModuloXX_zweistellig(StringBuffer in, int divisor, int konstante, int faktor) {
		if (in.length() != 11 || !new MainToolbox().isNumber(in)) {return false;}
		long stamm = Long.parseLong(in.substring(0, 9));
		return (stamm * faktor + konstante) % divisor == Integer.parseInt(in.substring(9, 11));
	}

	/*
	 * Zulaessige Vorziffern (Depotvorziffer) der Kontonummer
	 */
	boolean Zahlenkombination(StringBuffer in) {
		for (int i = 0; i < VORZIFFERN.length; i++) {if (VORZIFFERN[i].equals(in.toString())) {return true;}}
		return false;
	}
}
