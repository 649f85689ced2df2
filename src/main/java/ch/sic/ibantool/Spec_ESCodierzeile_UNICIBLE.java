/*
 * Derives a BAN from a 27-character coding line in one of three ways, each marked by VFlag. With
 * algorithm "BCN" and a "1" at position 17, it takes characters 17-25 (VFlag 2). A line whose
 * first 15 characters are not all zeros, under an ESCod algorithm other than 8, is invalid (VFlag
 * 20). Otherwise it takes digits 18-25 and puts a check letter from CalcPZ_West in front (VFlag
 * 5).
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_UNICIBLE extends MainBANInterface {
	
	MainToolbox tb;

	@Override
    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
			StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
			if	(	(rec.bcrecord.AlgorithmusKtoPropr.equals("BCN"))	&&
						(tmpkoze.length() == 27)							&&
						(tmpkoze.substring(17, 18).equals("1")))			{
				tmpkoze = new StringBuffer(tmpkoze.substring(17, tmpkoze.length() - 1));
				rec.Ban = tmpkoze;
				rec.VFlag = 2;
			}
			else if	(	(rec.KoZE.substring(0,15).intern()!="000000000000000") 	&& 
						(rec.bcrecord.AlgorithmusESCod!=8))						{ // Kodierzeile fehlerhaft / ungueltig
				rec.VFlag = 20;
			}
			else 
			{
				StringBuffer ES_Ban = new StringBuffer(rec.KoZE.substring(18, 26));
				String alpha = CalcPZ_West(ES_Ban);
				rec.Ban = new StringBuffer(alpha + ES_Ban); // Pruefbuchstabe vor die Kontonummer
				rec.VFlag = 5;
			}
		if(rec.VFlag == -1){
			rec.VFlag = 22;	// unbekannte Kodierzeile
		}
		return rec;
	}
	
	/**
	 * Weights 3,2,7,6,5,4,3,2, sum mod 11, plus 1, picks the letter. Example: "12345678" sums to
	 * 138, and 138 % 11 = 6 gives code 7, which is "A". Non-digits throw NumberFormatException.
	 */
	String CalcPZ_West(StringBuffer ban) {
		int[] multiplikator = {3,2,7,6,5,4,3,2};
		String[] Ziffer = {"H","K","S","E","L","T","A","U","C","Z","R"};
		int p1 = Integer.parseInt(ban.substring(0,1)) * multiplikator[0];
		int p2 = Integer.parseInt(ban.substring(1,2)) * multiplikator[1];
		int p3 = Integer.parseInt(ban.substring(2,3)) * multiplikator[2];
		int p4 = Integer.parseInt(ban.substring(3,4)) * multiplikator[3];
		int p5 = Integer.parseInt(ban.substring(4,5)) * multiplikator[4];
		int p6 = Integer.parseInt(ban.substring(5,6)) * multiplikator[5];
		int p7 = Integer.parseInt(ban.substring(6,7)) * multiplikator[6];
		int p8 = Integer.parseInt(ban.substring(7,8)) * multiplikator[7];
		int summe_p = p1+p2+p3+p4+p5+p6+p7+p8;
		int modulo_p = summe_p % 11;
		int sub = summe_p - modulo_p;
		int Ziffercode = (summe_p - sub) + 1;
		String result;
		if(Ziffercode <= 10) {
			result = Ziffer[Ziffercode-1];
		}else {
			result = "R";
		}
		return result;
	}	
}
