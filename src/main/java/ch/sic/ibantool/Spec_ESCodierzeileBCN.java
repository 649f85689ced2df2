/*
 * Accepts only 27-digit coding lines that start with 15 zeros. From these it takes the eight
 * digits at positions 18 to 25, puts the letter from CalcPZ_West in front and sets VFlag 5; any
 * other line gets VFlag 22.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeileBCN extends MainBANInterface {
	
	boolean check = false;
	MainToolbox tb;
	
	Spec_ESCodierzeileBCN()
	{
		tb = new MainToolbox();
	}

	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{
		 Pattern ES_bcn = Pattern.compile("^[0]{15}\\d{12}$");
		 Matcher m_ES_bcn = ES_bcn.matcher(rec.KoZE);
		 StringBuffer ES_KoZe = new StringBuffer(rec.KoZE.toString());
		 if (m_ES_bcn.matches())
		 { StringBuffer ES_Ban = new StringBuffer(ES_KoZe.substring(18, 26));
		   String alpha = CalcPZ_West(ES_Ban);
		   ES_Ban = new StringBuffer(alpha + ES_Ban);
			rec.Ban = ES_Ban; rec.VFlag = 5;  
			check = true;
		 }
		 if (!check) { rec.VFlag=22; }
		 return rec;
	}

	
	   /**
	    * Weights the eight digits by 3,2,7,6,5,4,3,2 and sums them; sub removes all but the
	    * remainder, so Ziffercode is the sum modulo 11 plus one. Example: 12345678 gives 138,
	    * remainder 6, code 7, letter A. Needs at least eight digit characters.
	    */
	   String CalcPZ_West(StringBuffer ban)
	   { 
		  int multiplikator[] = {3,2,7,6,5,4,3,2};
		  String Ziffer[] = {"H","K","S","E","L","T","A","U","C","Z","R"};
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
		  int Ziffercode = summe_p - sub + 1; 
		  String result;
		  // Code 11 (remainder 10) falls to R, the same letter as the table's last slot.
		  if (Ziffercode<=10)  { result = Ziffer[Ziffercode-1]; }
		  else { result = "R"; }
		  return result;
	   }

}
