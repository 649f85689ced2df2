/*
 * Converts a 27-digit coding line starting with nine zeros into a 12-character BAN, using this
 * bank's own style and currency letter tables. A line not matching the pattern gets VFlag 20; a
 * matching line whose style or currency field is absent from the tables is returned unchanged;
 * otherwise the BAN is set with VFlag 5.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_BPS extends MainBANInterface {
	MainToolbox tb = new MainToolbox();		
		
		MainIBANRecord ComputeBAN(MainIBANRecord rec)
		throws Exception
		{ 
			// concept using Regex for pattern checking
					
			StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());				
			
			// The regex fixes the length at 27, so the substrings below stay in range.
			Pattern es_bps_pattern = Pattern.compile("^000000000\\d{18}$"); 
					
			Matcher m_bps = es_bps_pattern.matcher(tmpkoze);			
			 
	 					
			if (  m_bps.matches() )
			{
				// tables for special slips only
				 
				 String[] style={"001","002","004","005","006","007","008","009","019"};
				 String[] style_code={"C","O","M","I","P","D","A","L","R"};					 
				 
				 String[] currency={"124","208","001","554","978","826","344","392","898","578","951","985","300","752","036","840","700","950","701","710"};
				 String[] currency_code={"A","B","C","D","E","G","H","J","K","N","O","P","R","S","T","U","V","X","Y","Z"};
				 
				 String tmp1 = "";
				 String tmp2 = "";
				 
				 // first, middle and second are KoZE positions 17-19, 20-22 and 23-25; position 26
				 // is not read.
				 StringBuffer banformat = new StringBuffer(tmpkoze.substring(9, 26).toString());				
			 	 String first = banformat.substring(8, 11).toString();
			 	 String second = banformat.substring(14, 17).toString();
			 	 String middle = banformat.substring(11, 14).toString();
			 	 
			 	 boolean tmp1b=false;
			 	 boolean tmp2b=false;
			 	 
			 	 for (int i=0; i<=style.length-1; i++)	
			 		 if (style[i].intern() == first.intern())	
			 		 { 
			 			 tmp1=style_code[i];
			 			 tmp1b=true;
			 		 }	 	
			         
			 	 for (int i=0; i<=currency.length-1; i++)	
			 		 if (currency[i].intern() == second.intern())	
			 		 { 
			 			 tmp2=currency_code[i];
			 			 tmp2b=true;
			 		 }	 
			 		 				
			 	if (tmp1b && tmp2b)
			 		{						
			 			// KoZE positions 10-16 plus style letter, middle digits and currency
			 			// letter. Example: positions 10-16 reading 7654321 with fields 002, 456
			 			// and 978 give 7654321O456E.
			 			StringBuffer banformatdef = new StringBuffer( tmpkoze.substring(10,17).toString() + tmp1 + middle + tmp2  );
					
			 			rec.Ban=banformatdef;
			 			rec.VFlag=5;
					
			 		}
				
			}
			else
				rec.VFlag=20;
			
			return rec;
		}

	
}
