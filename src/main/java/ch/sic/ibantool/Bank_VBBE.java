/*
 * Derives a BAN from an account of one letter and digit groups. Twelve-character failures outside
 * BC 6168 fall back to SW_FINNOVA, and ten-digit failures for BC 6305 get a 99-prefix rule.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_VBBE extends MainBANInterface{

  MainToolbox tb = new MainToolbox();

   MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{

     StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());

     //Muster: ein Buchstabe gefolgt von 7, 9 oder 12 Ziffern
     Pattern VBBE = Pattern.compile("^[A-Z]['.,/\\-_|\\s]{0,3}[0-9]{5}['.,/\\-_|\\s]{0,3}[0-9]{2}['.,/\\-_|\\s]{0,3}([0-9]{0}|[0-9]{2})['.,/\\-_|\\s]{0,3}([0-9]{0}|[0-9]{3})$");
     Matcher m_VBBE = VBBE.matcher(tmpkoze);
     if (m_VBBE.matches()){
       tmpkoze=tb.EliminateSpecialChar(tmpkoze);
       // Four zeros plus the first eight stripped characters, the letter and seven digits:
       // "a12345.67" is uppercased, stripped to A1234567 and becomes 0000A1234567.
       rec.Ban = new StringBuffer("0000"+tmpkoze.toString().substring(0,8));
       rec.VFlag=2;
     }else{
     //Fehlermeldung falls das Konto nicht dem Muster entspricht;
       rec.VFlag=20;
     }

     // Schweizerkreuz-Finnova        
     if (rec.VFlag>19 && tmpkoze.length()==12 && rec.bcrecord.BCNummer!=6168){
       rec.VFlag=-1;
       // The flag is reset to -1 before the record is handed on; SW_FINNOVA writes its result into
       // rec, so its return value is not used.
       SW_FINNOVA sw_finnova = new SW_FINNOVA();
       sw_finnova.ComputeBAN(rec);
     }

     tmpkoze=tb.EliminateSpecialChar(tmpkoze);
     // 10-stellige Konten mit fuehrendem 99 fuer BC 6305
     if (rec.VFlag > 19 && tmpkoze.length() == 10 && rec.bcrecord.BCNummer == 6305) {
       rec.VFlag = -1;
       Pattern Ent = Pattern.compile("^99[0-9]{8}$");
       Matcher a_Ent = Ent.matcher(tmpkoze);
       if (a_Ent.matches()){
         rec.Ban = new StringBuffer(tmpkoze);
         rec.VFlag = 2;
       } else
         rec.VFlag = 21;
     }
   
   return rec;         

  }
  
}
