package ch.sic.ibantool;

/**
 * Spec_Toolbox_REIC: Tabelle der zweistelligen Codes fuer Buchstaben ("10" = A .. "35" = Z)
 */
class Spec_Toolbox_REIC {

	AlphaList alpha = new AlphaList();

	class AlphaList {
		/**
		 * Liefert den Buchstaben zum Code; ein unbekannter Code ergibt "0".
		 */
		StringBuffer getElementbyName(StringBuffer search) {
			if (search.length() == 2 && Character.isDigit(search.charAt(0)) && Character.isDigit(search.charAt(1))) {
				int code = Integer.parseInt(search.toString());
				if (code >= 10 && code <= 35) {return new StringBuffer(String.valueOf((char) ('A' + code - 10)));}
			}
			return new StringBuffer("0");
		}
	}
}
