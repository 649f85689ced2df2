/*
 * Builds a 9-character BAN from a 27-digit coding line with fifteen leading zeros: KoZE digits
 * 18-25 prefixed with the letter check code from CalcPZ_West. A matching line gets VFlag 5; any
 * other line gets VFlag 22 and no BAN.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_Anker extends MainBANInterface {
	MainToolbox tb =  new MainToolbox();
	
	   MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	      boolean check = false;
	      
	      Pattern ES_anker = Pattern.compile("^[0]{15}\\d{12}$");
	      
	      Matcher m_ES_anker = ES_anker.matcher(rec.KoZE);
	      
	      StringBuffer ES_KoZe= new StringBuffer(rec.KoZE.toString());
	      
	      if (m_ES_anker.matches()) {
	         StringBuffer ES_Ban= new StringBuffer(ES_KoZe.substring(18,26));
	         String alpha=CalcPZ_West(ES_Ban);
	         ES_Ban=new StringBuffer( alpha + ES_Ban);
	         rec.Ban=ES_Ban;
	         rec.VFlag=5;
	         check = true;
	      }

	      
	      if (!(check)) {
	         rec.VFlag=22;
	      }
	      return rec;
	   }   

	   /**
	    * Weights the first eight digits by 3,2,7,6,5,4,3,2, takes the sum modulo 11 and maps
	    * remainders 0-9 to Ziffer[remainder] and 10 to R; the input needs at least eight digit
	    * characters or parseInt/substring throws.
	    */
	   String CalcPZ_West(StringBuffer ban) {
	      int[] multiplikator = {3,2,7,6,5,4,3,2};
	      String[] Ziffer = {"H","K","S","E","L","T","A","U","C","Z","R"};

	         
	      int p1 = Integer.parseInt(ban.substring(0, 1)) * multiplikator[0];
	      int p2 = Integer.parseInt(ban.substring(1, 2)) * multiplikator[1];
	      int p3 = Integer.parseInt(ban.substring(2, 3)) * multiplikator[2];
	      int p4 = Integer.parseInt(ban.substring(3, 4)) * multiplikator[3];
	      int p5 = Integer.parseInt(ban.substring(4, 5)) * multiplikator[4];
	      int p6 = Integer.parseInt(ban.substring(5, 6)) * multiplikator[5];
	      int p7 = Integer.parseInt(ban.substring(6, 7)) * multiplikator[6];
	      int p8 = Integer.parseInt(ban.substring(7, 8)) * multiplikator[7];
	       
	       int summe_p = p1+p2+p3+p4+p5+p6+p7+p8;
	       int modulo_p = summe_p % 11;
	       int sub = summe_p - modulo_p;
	       // summe_p - sub equals modulo_p, so Ziffercode is the remainder plus one, 1 to 11.
	       // Example: 12345678 gives 3+4+21+24+25+24+21+16=138, 138 mod 11 = 6, code 7, letter A,
	       // so the BAN becomes A12345678.
	       int Ziffercode = (summe_p - sub)+1;
	   
	       String result;
	       
	       if (Ziffercode <= 10) {
	          result = Ziffer[Ziffercode-1];
	       }        
	       else {
	          result = "R";
	       }  
	       return result;
	   }
	   
	   
	}
