/*
 * Converts a user-entered account number (rec.KoZE) into a BAN using the algorithm named in
 * rec.bcrecord.AlgorithmusKtoPropr: BORD, ING, WART, BPS, KBTI or AIG. Each branch first strips
 * separators through the shared toolbox. It then tests the cleaned string against fixed shapes,
 * and the currency-based branches map three-digit codes to single letters from paired lookup
 * arrays. A branch that builds a result sets the local check flag. The common tail then stores the
 * BAN with VFlag 2, or sets VFlag 20 when no branch accepted the input or the algorithm name
 * matched none of them.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_OLYMPIC extends MainBANInterface 
{
   /**
    * Shared helper for separator removal and digit tests, used by every branch of ComputeBAN.
    */
   MainToolbox tb = new MainToolbox();
    
   /**
    * Returns the same record it received, mutated; Ban and VFlag are written only in the final
    * block after all branch logic has run.
    */
   MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
   {
      boolean check;                                   // Check gesamthaft? (Wenn BEIDE teile ok sind
      StringBuffer tmpkoze,banFormat;
      String first,second,tmp1,tmp2;
      boolean tmp1b,tmp2b;                             // Beide Teile des Tests OK?
      
      // Stays false unless a branch recognises the input, and it alone decides between VFlag 2 and
      // 20 at the end.
      check=false;
      banFormat=new StringBuffer();
      
// begin Algorithmus Bord  Umformattierung 4 oder 6 stellige Nummern auf 12 stelliges Format XXXXXXA000A
      
      if (rec.bcrecord.AlgorithmusKtoPropr.equals("BORD")) // Switch Algorithmus DBBSIC, hier Bord
      { 
// Copy aus Benutzer-Eingabe (Konto-ZE), Eliminieren von Sonderzeichen, führenden Nullen         

         tmpkoze=new StringBuffer(rec.KoZE.toString());
		              
         // Separators are removed before any pattern is tested, so an input like 1234.00.5 is
         // matched as 1234005.
         tmpkoze=tb.EliminateChar(' ',tmpkoze);
         tmpkoze=tb.EliminateChar('.',tmpkoze);
         tmpkoze=tb.EliminateChar('/',tmpkoze);
         tmpkoze=tb.EliminateChar('\\',tmpkoze);
         tmpkoze=tb.EliminateChar(':',tmpkoze);
         tmpkoze=tb.EliminateChar('-',tmpkoze);
         tmpkoze=tb.EliminateChar(',',tmpkoze); 
         tmpkoze=tb.EliminateLeadingZero(tmpkoze);
         
         // The six BORD shapes have distinct lengths (4, 6, 7, 9, 13 and 15), so at most one of
         // the following if blocks can match and their order does not change the result.
         Pattern bord_pattern4_00d =  Pattern.compile("^\\d{4}00\\d{1}$");  // Ohne Fehler: XXXX00D
         Pattern bord_pattern6_00d =  Pattern.compile("^\\d{6}00\\d{1}$");  // Ohne Fehler: XXXXXX00D
         Pattern bord_pattern4_00d00000d =  Pattern.compile("^\\d{4}00\\d{1}00\\d{1}00\\d{1}$");  // Ohne Fehler: XXXX00D00D00D
         Pattern bord_pattern6_00d00000d =  Pattern.compile("^\\d{6}00\\d{4}00\\d{1}$");  // Ohne Fehler: XXXXXX00ZZZZ00D
         Pattern bord_pattern4 =  Pattern.compile("^\\d{4}$");              // Ohne Fehler: XXXX
         Pattern bord_pattern6 =  Pattern.compile("^\\d{6}$");              // Ohne Fehler: XXXXXX
         
         
         
         Matcher m_bord4_00d00000d = bord_pattern4_00d00000d.matcher(tmpkoze.toString());
         Matcher m_bord6_00d00000d = bord_pattern6_00d00000d.matcher(tmpkoze.toString());
         Matcher m_bord4_00d = bord_pattern4_00d.matcher(tmpkoze.toString());
         Matcher m_bord6_00d = bord_pattern6_00d.matcher(tmpkoze.toString());
         Matcher m_bord4 = bord_pattern4.matcher(tmpkoze.toString());
         Matcher m_bord6 = bord_pattern6.matcher(tmpkoze.toString());
         if (m_bord4.matches()) 
         { 
            
            // Four-digit numbers are left-padded with three zeros, e.g. 1234 becomes 0001234A000A;
            // any trailing 00D groups of the longer shapes are dropped.
            banFormat=new StringBuffer("000"+
                               tmpkoze.subSequence(0,4).toString()+"A000A");
            check=true;
         } 
         if (m_bord6.matches()) 
         { 
            // Six-digit numbers keep their six digits unchanged, e.g. 123456 gives 123456A000A.
            banFormat=new StringBuffer(tmpkoze.subSequence(0,6).toString()+"A000A");
            check=true;
         } 
         if (m_bord4_00d.matches()) 
         { 
            banFormat=new StringBuffer("000"+
                               tmpkoze.subSequence(0,4).toString()+"A000A");
            check=true;
         } 
         if (m_bord6_00d.matches()) 
         { 
            banFormat=new StringBuffer(tmpkoze.subSequence(0,6).toString()+"A000A");
            check=true;
         } 
         if (m_bord4_00d00000d.matches()) 
         { 
            banFormat=new StringBuffer("000"+
                               tmpkoze.subSequence(0,4).toString()+"A000A");
            check=true;
         } 
         if (m_bord6_00d00000d.matches()) 
         { 
            // For XXXXXX00ZZZZ00D, positions 9 to 11 (the last three digits of ZZZZ) replace the
            // 000 middle part, e.g. 123456001234005 becomes 123456A234A.
            StringBuffer dreimitte=new StringBuffer(tmpkoze.substring(9,12));
            banFormat=new StringBuffer(tmpkoze.subSequence(0,6).toString()+"A"+
                                      dreimitte+"A");
            check=true;
         }
      } // Ende Algorithmus Bord
// Hier Anfang Algorithmus ING // Umformattierung auf 12 stelliges Format XXXXXXX0VV01
      else if (rec.bcrecord.AlgorithmusKtoPropr.equals("ING")) // Switch Algorithmus DBBSIC, hier ING
      { 
         // ING cleans the input exactly as BORD does before matching.
         tmpkoze=new StringBuffer(rec.KoZE.toString());
		              
         tmpkoze=tb.EliminateChar(' ',tmpkoze);
         tmpkoze=tb.EliminateChar('.',tmpkoze);
         tmpkoze=tb.EliminateChar('/',tmpkoze);
         tmpkoze=tb.EliminateChar('\\',tmpkoze);
         tmpkoze=tb.EliminateChar(':',tmpkoze);
         tmpkoze=tb.EliminateChar('-',tmpkoze);
         tmpkoze=tb.EliminateChar(',',tmpkoze); 
         tmpkoze=tb.EliminateLeadingZero(tmpkoze);
         
         // The ING shapes have lengths 7, 10, 16 and 13, so only one can match; every accepted
         // result is 12 characters ending in 01.
         Pattern ing_pattern7 =  Pattern.compile("^\\d{7}$");  // Ohne Fehler: XXXXXXX
         Pattern ing_pattern7_0dd =  Pattern.compile("^\\d{7}0\\d{2}$");  // Ohne Fehler: XXXXXXX0VV
         Pattern ing_pattern7_0dd00d00d =  Pattern.compile("^\\d{7}0\\d{2}00\\d{1}00\\d{1}$");  // Ohne Fehler: XXXXXXX0VV00B00C
         Pattern ing_pattern7_0dd00d =  Pattern.compile("^\\d{7}0\\d{2}00\\d{1}$");  // Ohne Fehler: XXXXXXX0VV00B
         Matcher m_ing_pattern7 = ing_pattern7.matcher(tmpkoze.toString());
         Matcher m_ing_pattern7_0dd = ing_pattern7_0dd.matcher(tmpkoze.toString());
         Matcher m_ing_pattern7_0dd00d00d = ing_pattern7_0dd00d00d.matcher(tmpkoze.toString());
         Matcher m_ing_pattern7_0dd00d = ing_pattern7_0dd00d.matcher(tmpkoze.toString());
         if (m_ing_pattern7.matches()) 
         { 
            // A bare seven-digit number gets 00101 appended, e.g. 1234567 becomes 123456700101.
            banFormat=new StringBuffer(tmpkoze.toString()+"00101");
            check=true;
         } 
         if (m_ing_pattern7_0dd.matches()) 
         { 
            banFormat=new StringBuffer(tmpkoze.toString()+"01");
            check=true;
         } 
         if (m_ing_pattern7_0dd00d.matches()) 
         { 
            // Only the first ten characters (XXXXXXX0VV) are kept, so the trailing 00B or 00B00C
            // groups have no effect on the BAN.
            banFormat=new StringBuffer(tmpkoze.substring(0,10).toString()+"01");
            check=true;
         }
         if (m_ing_pattern7_0dd00d00d.matches()) 
         { 
            banFormat=new StringBuffer(tmpkoze.substring(0,10).toString()+"01");
            check=true;
         }

      } // Ende Algorithmus ING
//===if WART algorithm===============================================================
      else if (rec.bcrecord.AlgorithmusKtoPropr.equals("WART")) // Switch Algorithmus DBBSIC, hier WART
      { 
		              
         // currency and code are parallel arrays: the three-digit code at index i maps to the
         // letter at the same index.
         String currency[]={"001","978","840","826","392","752","578","124","554","344","710","348","352","792","703","490"};
         String[] code=new String[] {"A","B","C","D","E","F","G","H","J","K","L","M","N","P","Q","B"};
         tmpkoze=new StringBuffer(rec.KoZE.toString());
		              
         tmpkoze=tb.EliminateChar(' ',tmpkoze);
         tmpkoze=tb.EliminateChar('.',tmpkoze);
         tmpkoze=tb.EliminateChar('/',tmpkoze);
         tmpkoze=tb.EliminateChar('\\',tmpkoze);
         tmpkoze=tb.EliminateChar(':',tmpkoze);
         tmpkoze=tb.EliminateChar('-',tmpkoze);
         tmpkoze=tb.EliminateChar(',',tmpkoze); 
	 tmpkoze=tb.EliminateSpecialChar(tmpkoze);
	 // A 15-character value gets a leading zero prepended so that it can reach the 16 characters
	 // the conversion below requires.
	 if ((tmpkoze.length()==15) && 
              (!(tmpkoze.substring(0,1).toString()=="0")))
	 {
           tmpkoze=new StringBuffer("0"+tmpkoze.toString());
	 }
	 if ((tmpkoze.length()==16) && (tb.isNumber(tmpkoze)))
	 {
            // Within the 16 digits, positions 7 to 9 and 13 to 15 each hold a three-digit currency
            // code; positions 10 to 12 are copied through unchanged.
            first=tmpkoze.substring(7,10).toString();
            second=tmpkoze.substring(13,16).toString();
					 tmp1="";
					 tmp2="";
					 tmp1b=false;
					 tmp2b=false;
	    for (int i=0;i<=currency.length-1;i++)
	    {
               // intern() returns the canonical instance, so == here compares string contents; the
               // loop does not stop on a hit, so a later equal entry would overwrite an earlier
               // one.
               if (currency[i].intern()==first.intern()) 
                 {tmp1=code[i];tmp1b=true;}
               if (currency[i].intern()==second.intern()) 
                   {tmp2=code[i]; tmp2b=true;}
	    }
            if ((tmp1b) && (tmp2b))
	    {
               // Both codes must be found. For example, 1234567978000840 maps 978 to B and 840 to
               // C, giving 1234567B000C.
               banFormat=new StringBuffer(tmpkoze.substring(0,7).toString()+tmp1+
                                    tmpkoze.substring(10,13).toString()+tmp2);
               check=true;
	    }
	}
      } // Ende Algorithmus WART
// Hier Anfang des ganzen BPS ***************
      else if (rec.bcrecord.AlgorithmusKtoPropr.equals("BPS")) // Switch Algorithmus DBBSIC, hier BPS
      { 
         // BPS looks up the first three-digit group in style and the last group in currency, each
         // with its own parallel letter array.
         String style[]={"001","002","004","005","006","007","008","009","019","022","023","625"};
         String style_code[]={"C","O","M","I","P","D","A","L","R","E","F","N"};
									       
         String currency[]={"124","208","001","554","978","826","344","392","898","578","951","985","300","752","036","840","700","950","701","710","348","352"};
         String currency_code[]={"A","B","C","D","E","G","H","J","K","N","O","P","R","S","T","U","V","X","Y","Z","F","M"};
         tmpkoze=new StringBuffer(rec.KoZE.toString());
         // The flags are reset here, before the branch splits, because both the 16-digit path and
         // the 12-character path rely on them.
         tmp1b=false;tmp2b=false;
	 tmpkoze=tb.EliminateSpecialChar(tmpkoze);
	 if ((tmpkoze.length()==15) && (!(tmpkoze.substring(0,1).toString()=="0")))
	 {
             tmpkoze=new StringBuffer("0"+tmpkoze.toString());
	 }
	 if ((tmpkoze.length()==16) && (tb.isNumber(tmpkoze)))
	 {
                   first=tmpkoze.substring(7,10).toString();
                   second=tmpkoze.substring(13,16).toString();
					 tmp1="";
					 tmp2="";
	     for (int i=0;i<=style.length-1;i++)
	     {
                    if (style[i].intern()==first.intern()) {tmp1=style_code[i];tmp1b=true;}
	     }
	     for (int i=0;i<=currency.length-1;i++)
	     {
                    if (currency[i].intern()==second.intern()) {tmp2=currency_code[i]; tmp2b=true;}
	     }
					 if ((tmp1b) && (tmp2b))
	     {
						 // Example: 1234567001000124 maps style 001 to C and currency 124 to A,
						 // giving 1234567C000A.
						 banFormat=new StringBuffer(tmpkoze.substring(0,7).toString()+tmp1+
                                                    tmpkoze.substring(10,13).toString()+tmp2);
                         check=true; 
                     }
		 }
         else if ((tmpkoze.length()==12) && (!(tb.isNumber(tmpkoze))))
		 {
                   // A 12-character value containing a non-digit is treated as an already
                   // converted BAN. The letters at positions 7 and 11 must appear in style_code
                   // and currency_code, and the BAN is rebuilt from the same characters, so it
                   // equals the cleaned input.
                   first=tmpkoze.substring(7,8).toString();
                   second=tmpkoze.substring(11,12).toString();
				   
	     for (int i1=0;i1<=style_code.length-1;i1++)
	     {
               if (style_code[i1].intern()==first.intern()) {tmp1b=true;}
	     }
	     for (int i1=0;i1<=currency_code.length-1;i1++)
	     {
               if (currency_code[i1].intern()==second.intern()) {tmp2b=true;}
	     }
					 if ((tmp1b) && (tmp2b))
	     {
						 banFormat=new StringBuffer(tmpkoze.substring(0,7).toString()+first+
                                                    tmpkoze.substring(8,11).toString()+second);
                         check=true; 
                    }
		 }
      } // Ende Algorithmus BPS
      
// Hier Anfang Algorithmus KBTI *--------------
      else if (rec.bcrecord.AlgorithmusKtoPropr.equals("KBTI")) // Switch Algorithmus DBBSIC, hier KBTI
      { 
         // KBTI uses the same style and currency lookup structure as BPS, but without the
         // 15-character padding, so only exactly 16 digits take the lookup path.
         String style[]={"001","002","005","006","007","008","009","011","012","014","015","016","017","019","023","024","027","041","169","661","767"};
         String style_code[]={"C","D","E","F","G","H","I","J","K","L","M","N","U","R","S","P","T","V","Z","Q","O"};
									       
         String currency[]={"001","036","124","203","208","344","248","392","554","578","702","710","752","826","840","949","978","985"};
         String currency_code[]={"C","A","K","W","D","H","F","J","Z","N","S","R","V","G","U","T","E","P"};
         tmpkoze=new StringBuffer(rec.KoZE.toString());
         tmpkoze=tb.EliminateSpecialChar(tmpkoze);
	 if ((tmpkoze.length()==16) && (tb.isNumber(tmpkoze)))
	 {
            tmp1b=false;tmp2b=false;
            first=tmpkoze.substring(7,10).toString();
            second=tmpkoze.substring(13,16).toString();
					 tmp1="";
					 tmp2="";
	     for (int i=0;i<=style.length-1;i++)
	     {
               if (style[i].intern()==first.intern()) {tmp1=style_code[i];tmp1b=true;}
                   }
	     for (int i=0;i<=currency.length-1;i++)
	     {
               if (currency[i].intern()==second.intern()) {tmp2=currency_code[i]; tmp2b=true;}
	     }
					 if ((tmp1b) && (tmp2b))
	     {
	        // The result is 12 characters: seven digits, the style letter, three digits and the
	        // currency letter.
	        banFormat=new StringBuffer(tmpkoze.substring(0,7).toString()+tmp1+
                                             tmpkoze.substring(10,13).toString()+
                                             tmp2);
                         check=true; 
                    }
	}
	  else if (tmpkoze.length()==12 && !tb.isNumber(tmpkoze) &&
                  tb.isNumber(new StringBuffer(tmpkoze.substring(8,11))))
	  {
		   tmp1b=false; tmp2b=false;
           // This path takes a 12-character value with digits at positions 8 to 10; its letters at
           // positions 7 and 11 are checked against the letter lists, as in BPS.
           first=tmpkoze.substring(7,8).toString();
                   second=tmpkoze.substring(11,12).toString();
				   
	       for (int i1=0;i1<=style_code.length-1;i1++)
	       {
			   if (style_code[i1].intern()==first.intern()) {tmp1b=true;}
           }
	       for (int i1=0;i1<=currency_code.length-1;i1++)
           {
			   if (currency_code[i1].intern()==second.intern()) {tmp2b=true;}
			   
	       }
		   if ((tmp1b) && (tmp2b))
	       {
			   banFormat=new StringBuffer(tmpkoze.substring(0,7).toString()+first+
                                          tmpkoze.substring(8,11).toString()+second);
                         check=true; 
	       }
                   else
                   {
                      // When the letter check fails, a value with Y at position 7 and digits
                      // everywhere else is still accepted unchanged, e.g. 1234567Y0001.
                      String mid=tmpkoze.substring(7,8).toString();
                      StringBuffer pre=new StringBuffer(tmpkoze.substring(0,7).toString());
                      StringBuffer post=new StringBuffer(tmpkoze.substring(8,12).toString());
                      if (((mid.intern()=="Y")) && 
                          (tb.isNumber(pre)) && 
                          (tb.isNumber(post)))
                      {
                         banFormat=new StringBuffer(tmpkoze);
                         check=true;
                      }
                   }
	    }
	  else if (tmpkoze.length()==12 && tb.isNumber(tmpkoze))
	  {
		  // A 12-digit number is accepted as the BAN with no conversion and no check digit test.
		  banFormat=new StringBuffer(tmpkoze);
          check=true; 
	    }
      } // Ende des eigentlichen KBTI Algorithmus, keine Modulo-10-Prüfung
// Hier Anfang des ganzen AIG Algorithmus ***************
      else if (rec.bcrecord.AlgorithmusKtoPropr.equals("AIG")) // Switch Algorithmus DBBSIC, hier AIG
      { 
         tmp1b=false; 
         tmp2b=false;
									       
         // currency/currency_code and style/style_code are parallel arrays indexed together.
         String[] currency=new String[] {"001","036","348","352","124","208","616","764","792","344","410","458","392","484","554","578","702","710","752","826","840","978"};
         String[] currency_code=new String[] {"A","B","C","D","E","F","G","H","I","K","L","M","N","O","Q","R","S","T","V","W","X","Y"};
         String[] style=new String[] {"001","006","007","015","016","017","030","040","041"};
         String[] style_code=new String[] {"A","B","C","H","I","J","E","F","G"};
         tmpkoze=new StringBuffer(rec.KoZE.toString());
	 tmpkoze=tb.EliminateSpecialChar(tmpkoze);
	 // Only numbers of at least 14 digits are taken. The last nine digits are read as the style,
	 // middle and currency groups, and everything before them is a prefix of any length.
	 if (tb.isNumber(tmpkoze) && (tmpkoze.length()>=14))
	 {
            first=tmpkoze.substring(tmpkoze.length()-9,tmpkoze.length()-6).toString();
            second=tmpkoze.substring(tmpkoze.length()-3,tmpkoze.length()).toString();
	    tmp1="";
	    tmp2="";
			    String middle="";
            middle=tmpkoze.substring(tmpkoze.length()-6,tmpkoze.length()-3).toString();
	    for (int i=0;i<=style.length-1;i++)
	    {
               if (style[i].intern()==first.intern()) {tmp1=style_code[i];tmp1b=true;}
	    }
	    for (int i=0;i<=currency.length-1;i++)
	    {
               if (currency[i].intern()==second.intern()) {tmp2=currency_code[i]; tmp2b=true;}
	    }
            if ((tmp1b) && (tmp2b))
	    {
               // Example: 12345001000840 has prefix 12345, style 001 mapped to A, middle 000 and
               // currency 840 mapped to X, giving 12345A000X; the result is four characters
               // shorter than the input.
               banFormat=new StringBuffer(tmpkoze.substring(0,tmpkoze.length()-9).toString()+tmp1+
                                          middle+
                                          tmp2);
               check=true;
	    }
         }  
      } // Ende des eigentlichen AIG Algorithmus, keine Modulo-10-Prüfung
      // A record whose algorithm name matches no branch also arrives here with check false, gets
      // VFlag 20 and keeps its previous Ban.
      if (check)
      { 
         rec.Ban=banFormat;
         rec.VFlag=2;
      }
      else
      {  rec.VFlag=20;      } // Fehler bei ProzPZ-Verifikation
	  return rec;
   }
} // End of class SW_OLYMPIC
