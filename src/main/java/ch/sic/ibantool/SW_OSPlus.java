/*
 * Accepts a 2 to 10 digit account number after special characters are removed and verifies its
 * last digit as a modulo-10 check digit. VFlag records the outcome: 1 with the digits copied to
 * Ban, 22 for a wrong check digit, 20 for a wrong format.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_OSPlus extends MainBANInterface  
{   
   MainToolbox tb = new MainToolbox();
   
   
   //*----------------------------------------------------------------------------*
   MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
      StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());
      tmpkoze = tb.EliminateSpecialChar(tmpkoze);
      Pattern OSPlus = Pattern.compile("^[0-9]{2,10}$"); 
      Matcher m_osplus = OSPlus.matcher(tmpkoze);                        
      
      if (m_osplus.matches()) {
         if (CalcPZ_Mod10(tmpkoze)) {
            rec.Ban = new StringBuffer(tmpkoze.toString()); 
            rec.VFlag = 1;
         } else {
            rec.VFlag = 22;
         }
      } else {
         rec.VFlag = 20;
      }
      return rec;
   }
   //*----------------------------------------------------------------------------*
    
   // Modulo-10-Prüfziffer (Gewichte 2,1 von rechts) gegen die letzte Stelle prüfen
   boolean CalcPZ_Mod10(StringBuffer inpc) {
      boolean Result=false;
      // The last character is the check digit and the rest is the weighted body; ComputeBAN passes
      // only strings of at least two digits.
      StringBuffer tmp = new StringBuffer(inpc.substring(0,(inpc.length()-1)).toString());
      StringBuffer pz = new StringBuffer(inpc.substring(inpc.length()-1,inpc.length()).toString());
      
      int zwsumme = 0, actz = 0;
      int[] spezlist = {2,1,2,1,2,1,2,1,2,1};
      if (inpc.length() <= 10) {
         /* PZ-Überprüfung */
         for (int i = 0; i < tmp.length(); i++) {
            // Digits are read from the right of the body, and a product of 10 or more is reduced
            // by 9 to its digit sum.
            actz = Integer.parseInt(String.valueOf(tmp.charAt(tmp.length()-i-1)));	   	        
            actz *= spezlist[i];
            if (actz >= 10) {
               actz -= 9;
            }
            zwsumme += actz;
         }
         // Example: for 59, 5*2=10 is reduced to 1, and (10-1)%10=9 equals the check digit.
         zwsumme = (10 - (zwsumme % 10)) % 10;
         if (zwsumme == Integer.parseInt(pz.toString())) {
            Result = true;
         }
      }
      return Result;
   }
}
