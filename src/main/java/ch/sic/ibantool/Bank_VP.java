/*
 * Derives a BAN from a post account in one of two ways. A ten-digit number that passes the Mod-10
 * check gives flag 5. Otherwise an 8- or 9-digit account is brought to a 50 prefix and gets a zero
 * before its last three digits, giving flag 2.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_VP extends MainBANInterface {

  MainToolbox tb = new MainToolbox();

  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

    //Internes Konto wird vom Rec geholt
    StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());

    //convert von PostKonto zu IBAN
    if (tmpkoze.length()==10 && tmpkoze.substring(0,1).intern()!="0" && tb.isNumber(tmpkoze)){   
        StringBuffer tmp=new StringBuffer(tmpkoze.toString());
        // After padding to 27, the ten input digits sit at indices 17 to 26. The BAN is "5", a pad
        // zero, input digits one to six, "0" and digits seven to nine, so the check digit is
        // dropped: 1234567897 gives 501234560789.
        tmp=tb.FillZeroLeft(tmp,27);  
        if (tb.CalcPZ_Mod10(tmp)){
          if (tmp.substring(15,16).intern()=="0" || tmp.substring(15,16).intern()=="5"){

          rec.Ban = new StringBuffer("5"+tmp.substring(16,23)+"0"+tmp.substring(23,26));
          rec.VFlag=5;
          }else{
            rec.VFlag=22;
          }
        }      
    }

    // Runs only while the flag is still negative, so a flag of 5 or 22 from above skips this path.
    if (rec.VFlag<0){
      Pattern VP = Pattern.compile("^[0-9]{2}['.,-/\\s|]{0,3}[0-9]{3}['.,-/\\s|]{0,3}[0-9]{3}$");
      Matcher m_VP = VP.matcher(tmpkoze);

      if (m_VP.matches()){
        // An 8-digit account gets "500" and a 9-digit one "50", so both reach the last pattern:
        // "12-345-678" becomes 500123450678.
        tmpkoze=new StringBuffer("500"+tmpkoze.toString());
      }

      VP = Pattern.compile("^[0-9]{3}['.,-/\\s|]{0,3}[0-9]{3}['.,-/\\s|]{0,3}[0-9]{3}$");
      m_VP = VP.matcher(tmpkoze);

      if (m_VP.matches()){
        tmpkoze=new StringBuffer("50"+tmpkoze.toString());
      }
 
      VP = Pattern.compile("^[5]{1}[0]{1}['.,-/\\s|]{0,3}[0-9]{2,3}['.,-/\\s|]{0,3}[0-9]{3}['.,-/\\s|]{0,3}[0-9]{3}$");
      m_VP = VP.matcher(tmpkoze);

      if (m_VP.matches()){
        tmpkoze=tb.EliminateSpecialChar(tmpkoze);

       //0 vor den letzten drei Stellen einfuegen
        tmpkoze=new StringBuffer(tmpkoze.substring(0,tmpkoze.length()-3)+"0"+tmpkoze.substring(tmpkoze.length()-3,tmpkoze.length()));  
        rec.Ban=new StringBuffer(tmpkoze.toString());
        rec.VFlag=2;
      }else{
        //Fehlermeldung falls das Konto nicht dem Muster entspricht;
        rec.VFlag=20;
      }
    }

    return rec;         //Rueckgabe des Records

  }
}
