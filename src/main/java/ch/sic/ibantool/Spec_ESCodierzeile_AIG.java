/*
 * Turns a 27-digit coding line that starts with nine zeros into a 12-character BAN by replacing
 * two three-digit fields with letters from lookup tables. Only when both fields are found in their
 * tables does the record get a BAN and VFlag 5; otherwise it is returned untouched.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_AIG extends MainBANInterface {
	MainToolbox tb = new MainToolbox();
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{ 
		// concept using Regex for pattern checking

		
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());				
		
		Pattern es_aig_pattern = Pattern.compile("^000000000\\d{18}$"); 
				
		Matcher m_aig = es_aig_pattern.matcher(tmpkoze);			
		 
 					
		if (  (m_aig.matches())
			&&(rec.KoZE.length() == 27) )
		{
			// tables for special slips only
			 
			String[] currency={"001","036","348","352","124","208","616","764","792","344","410","458","392","484","554","578","702","710","752","826","840","978"};
			String[] currency_code={"A","B","C","D","E","F","G","H","I","K","L","M","N","O","Q","R","S","T","V","W","X","Y"};
			 		 		 
			String[] style={"001","006","007","015","016","017","030","040","041"};
			String[] style_code={"A","B","C","H","I","J","E","F","G"};					
 					   
 		 	String tmp1 = "";
 		 	String tmp2 = "";
 		 
			// banformat holds KoZE positions 9 to 25, so first, middle and second are KoZE
			// positions 17-19, 20-22 and 23-25; the last KoZE digit is never read.
			StringBuffer banformat = new StringBuffer(tmpkoze.substring(9, 26).toString());				
 		
			boolean tmp1b=false;
 			boolean tmp2b=false;
			
			String first = banformat.substring(8, 11).toString();
 			String second = banformat.substring(14, 17).toString();
 			String middle = banformat.substring(11, 14).toString();
 			
 			// intern() makes == compare contents; the loops do not break, but each table holds
 			// distinct codes, so at most one entry matches.
 			for (int i=0; i<=style.length-1; i++)	
 				if (style[i].intern() == first.intern())	
 				{ 
 					tmp1 = style_code[i];
 					tmp1b=true;
 				}	 	
               
			for (int i=0; i<=currency.length-1; i++)	
 				if (currency[i].intern() == second.intern())	
 				{ 
 					tmp2 = currency_code[i];
 					tmp2b=true;
 				}	 
 					 				
 			if (tmp1b && tmp2b)
 			{						
 				// Example: KoZE positions 10-16 reading 1234567, followed by the fields 001, 123
 				// and 840, give 1234567 + A + 123 + X = 1234567A123X.
 				StringBuffer banformatdef = new StringBuffer( tmpkoze.substring(10,17).toString() + tmp1 + middle + tmp2  );					
 				rec.Ban=banformatdef;
 				rec.VFlag=5;					
 					
 			}	
			
		}
		
		return rec;
	}
}
