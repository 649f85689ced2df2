package ch.sic.ibantool;

/**
 * Spec_Toolbox_ZKB: Pruefziffer der ZKB Konten
 */
class Spec_Toolbox_ZKB {

	/*
	 * Modulo 11 einstellig: letzte Stelle ist die Pruefziffer, die Stellen davor werden von
	 * rechts mit 2, 3, 4, ... gewichtet; Pruefziffer = 11 - Rest (Rest 0 ergibt 0, Rest 1 ist ungueltig).
	 */
	boolean CalcPZModulo11_einstellig(StringBuffer in) {
		int summe = 0;
		for (int i = in.length() - 2, gewicht = 2; i >= 0; i--, gewicht++)
			{summe += Character.getNumericValue(in.charAt(i)) * gewicht;}
		int PZ = (11 - summe % 11) % 11;
		return PZ == Character.getNumericValue(in.charAt(in.length() - 1));
	}
}
