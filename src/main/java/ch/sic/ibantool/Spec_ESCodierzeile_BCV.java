/*
 * Builds a 9-character BAN from any 27-character coding line: KoZE characters 18-25 prefixed with
 * the letter from CalcPZ_West, with VFlag 5. Other lengths get VFlag 22. The positions, weights
 * and letter table are the same as for the fifteen-zero coding lines handled by the Anker rule.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_BCV extends MainBANInterface {
	boolean check = false;
	MainToolbox tb = new MainToolbox();
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
        StringBuffer ES_KoZe= new StringBuffer(rec.KoZE.toString());
        
        if (ES_KoZe.length() == 27) {
           // The slice 18-26 has nine characters, but CalcPZ_West reads only its first eight, the
           // same ones that form the BAN; no pattern check precedes this, so non-digits there make
           // parseInt throw.
           String alpha=CalcPZ_West(new StringBuffer(ES_KoZe.substring(18,27)));
           ES_KoZe=new StringBuffer(ES_KoZe.substring(18,26));
           ES_KoZe=new StringBuffer(alpha + ES_KoZe);
           rec.Ban=ES_KoZe;  
           rec.VFlag = 5;
           check = true;      
        }
        
       
        if (!(check)) {
           rec.VFlag = 22;
        }
           return rec;
	}   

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
	       // Example: 00000001 weighs to 1*2=2, remainder 2, code 3, letter S, so the BAN is
	       // S00000001.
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
