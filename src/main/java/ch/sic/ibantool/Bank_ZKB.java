/*
 * Normalises an account into a 12-digit BAN whose first two digits choose the layout. After
 * trimming, shortening a 0xx0 prefix and maybe inserting a dash, a coarse pattern and a per-prefix
 * pattern must both match, or the flag is 20. Zeros padded at index 4 make twelve digits, and
 * prefixes 07, 08, 13, 14, 26, 34, 35, 36 and 11 then face a single-digit modulo-11 check (flag 1
 * or 22).
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* ZKB - Zuercher Kantonalbank (diverse implementationen)
*/

class Bank_ZKB extends MainBANInterface{

  MainToolbox tb = new MainToolbox();

  Spec_Toolbox_ZKB tb_zkb = new Spec_Toolbox_ZKB();

  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {


     StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());

     //Eliminiere führende und endende Buchstaben
     tmpkoze=tb.EliminateLeadingSCandAlpha(tmpkoze);
     tmpkoze=tb.EliminateEndingSCandAlpha(tmpkoze);

     rec.secnegativ = new StringBuffer("all");
     
     //Entfernt die 0 an 1. und 4. Stelle, falls das Konto mit 0xx0 beginnt
     Pattern ZKB = Pattern.compile("^[0]{1}[0-9]{2}[0]{1}[-/.\\s*',].{1,10}$|^[0]{1}[0-9]{2}[0]{1}[0-9]{2}[-/.\\s*',].{1,8}$");
     Matcher HB_ZKB = ZKB.matcher(tmpkoze);
     if ( HB_ZKB.matches()) {
       tmpkoze.deleteCharAt(0);
       // After the first delete the original fourth character sits at index 2, so "0110-123"
       // becomes "11-123".
       tmpkoze.deleteCharAt(2);
     }
     //Fuegt nach der 4. Stelle einen Trennstrich ein, falls an 7. Stelle kein Punkt steht
     ZKB = Pattern.compile("^(07|08|13|14|26|11|34|35|36)[0-9]{2}[0-9].{5,9}$");
     Matcher s_ZKB = ZKB.matcher(tmpkoze);
     // The pattern forces at least ten characters, so index 6 exists; "07123456789" becomes
     // "0712-3456789".
     if (s_ZKB.matches() && tmpkoze.substring(6,7).intern()!=".") {
       tmpkoze=new StringBuffer(tmpkoze.toString().substring(0,4)+"-"+tmpkoze.toString().substring(4,tmpkoze.length()));
     }


     ZKB = Pattern.compile("^(07|08|13|14|26|11|16|18|19|34|35|36|06|12|24|33|53|72)[0-5]{1}[0-9]{1}[-/.\\s*',]{1,3}.{1,13}$");
     Matcher ZW_ZKB = ZKB.matcher(tmpkoze);
     if (ZW_ZKB.matches()){

       ZKB=Pattern.compile("^(07|08|13|14|26)[0-9]{2}[-/.\\s*',]{1,3}[0-9]{4,5}[-/.\\s*',]{1,3}[0-9]{3}$"
                          +"|^(07|08|13|14|26)[0-9]{2}[-/.\\s*',]{1,3}[0-9]{8}$"
                          +"|^11[0-9]{2}[-/.\\s*',]{1,3}[0-9]{2}[-/.\\s*',]{0,3}[0-9]{1,3}[-/.\\s*',]{0,3}[0-9]{3}$"
                          +"|^(16|18|19)[0-9]{2}[-/.\\s*',]{1,3}[0-9]{6}[-/.\\s*',]{1,3}[0-9]{2}$"
                          +"|^(34|35|36)[0-9]{2}[-/.\\s*',]{1,3}[0-9]{1}[-/.\\s*',]{0,3}[0-9]{6}[-/.\\s*',]{1,3}[0-9]{1}$"
                          +"|^(34|35|36)[0-9]{2}[-/.\\s*',]{1,3}[0-9]{8}$"
                          +"|^(06|12|24|33|53|72)[0-9]{2}[-/\\s*',]{1,3}[0-9]{1,5}$"
                          +"|^(06|12|24|33|53|72)[0-9]{2}[-/\\s*',]{1,3}[0-9]{1,3}[-/.\\s*',]{1,3}[0-9]{5}$");


       Matcher m_ZKB = ZKB.matcher(tmpkoze);


       if (m_ZKB.matches()) {

         tmpkoze=tb.EliminateSpecialChar(tmpkoze);

         //Nach dem Eliminieren der Sonderzeichen Konto wieder mit führenden Nullen ausfüllen
         while (tmpkoze.length()<12){
           // No detailed pattern allows more than twelve digits, so the zeros inserted after the
           // four-digit prefix give exactly twelve: "0712-3456789" becomes 071203456789.
           tmpkoze=tmpkoze.insert(4,"0");
         }

         //Spezial: Konten mit 11 ohne 0 an 5. Stelle sind fehlerhaft
         ZKB = Pattern.compile("^11.{2,10}$");
         m_ZKB = ZKB.matcher(tmpkoze);
         // Padding only inserts zeros at index 4, so a non-zero there means the account already
         // arrived with twelve digits.
         if ((m_ZKB.matches()) && (tmpkoze.charAt(4)!='0')) {
           rec.VFlag = 20;
           rec.KoZe_modifiziert = new StringBuffer("an 5. stelle muss eine 0 sein");
         }


         if(rec.VFlag <0) { // Pruefummer nur noetig, wenn vorher kein Fehler aufgetreten ist.


           ZKB = Pattern.compile("^(07|08|13|14|34|35|36).{2,10}$");
           m_ZKB = ZKB.matcher(tmpkoze);

           if (m_ZKB.matches()){

             // The check covers the eight digits after the four-digit prefix.
             StringBuffer konto = new StringBuffer(tmpkoze.substring(4,12));
             if (tb_zkb.CalcPZModulo11_einstellig(konto)){
               rec.Ban=new StringBuffer(tmpkoze.toString());
               rec.VFlag=1;
             }else{
                 rec.VFlag=22;
             }
           }else{

             ZKB = Pattern.compile("^(26).{2,10}$");
             m_ZKB = ZKB.matcher(tmpkoze);

             if (m_ZKB.matches()){

               // For 26 the check runs over all ten digits after the two-digit prefix.
               StringBuffer konto = new StringBuffer(tmpkoze.substring(2,12));
               if (tb_zkb.CalcPZModulo11_einstellig(konto)){
                 rec.Ban=new StringBuffer(tmpkoze.toString());
                 rec.VFlag=1;
               }else{
                 rec.VFlag=22;
               }
             }else{
               ZKB = Pattern.compile("^(11).{2,10}$");
               m_ZKB = ZKB.matcher(tmpkoze);

               if (m_ZKB.matches()){

                 // Index 4 holds the mandatory zero tested above, so the check skips it and runs
                 // over the other eleven digits.
                 StringBuffer konto = new StringBuffer(tmpkoze.substring(0,4)+tmpkoze.substring(5,12));
                 if (tb_zkb.CalcPZModulo11_einstellig(konto)){
                 rec.Ban=new StringBuffer(tmpkoze.toString());
                 rec.VFlag=1;
                 }else{
                   rec.VFlag=22;
                 }
               } else {
                 // The remaining prefixes 16, 18, 19, 06, 12, 24, 33, 53 and 72 carry no check
                 // digit and get flag 2.
                 rec.Ban=new StringBuffer(tmpkoze.toString());
                 rec.VFlag=2;
               }
             }
           }
         }
       }else{
         rec.VFlag=20;
       }
     }else{
       rec.VFlag=20;
     }
    return rec;
  }
}
