/*
 * Decodes a 27-digit coding line with ten leading zeros into a BAN of a style character, six
 * middle digits and one or two trailing characters, both characters taken from one shared
 * two-digit code table. For bank records whose proprietary account algorithm is BSI, the style
 * character also selects an institution, looked up in the bank master data given at construction,
 * whose IDs and postal account overwrite those on the record. Lines not matching the pattern get
 * VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_BSI extends MainBANInterface
{
	MainToolbox tb = new MainToolbox();
	/**
	 * Bank master data used to fetch the postal account of the institution chosen by the style
	 * character; it must be non-null whenever a BSI record's style character selects an
	 * institution.
	 */
	MainBCStamm bcs;

	Spec_ESCodierzeile_BSI(MainBCStamm bcs_in)
	{
		bcs=bcs_in;
	}		
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());				
		
		Pattern es_bsi_pattern = Pattern.compile("^0000000000\\d{17}$"); 
				
		Matcher m_bsi = es_bsi_pattern.matcher(tmpkoze);			
		 
			
		if (  m_bsi.matches() )
		{
			// tables for special slips only
			 
			 String[] style={"10","11","21","12","31","22","13","14","41","15","16","17","20","23","19","24","25","18","30","40","50","55","60",
	                 "70","75","80","85","90","91","92","93","94","95","96","97","98","99"};
			 String[] style_code={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","/","V","W",
	 			 "X","Y","Z","0","1","2","3","4","5","6","7","8","9"};					 
 
			 
		 	 String tmp1 = "";
		 	 String tmp2 = "";
		 
			// banformat is KoZE positions 9-19, so first, middle and second are KoZE positions
			// 10-11, 12-17 and 18-19; positions 20-26 are read only by the 101 test below.
			StringBuffer banformat = new StringBuffer(tmpkoze.substring(9, 20).toString());				
			String first = banformat.substring(1, 3).toString();
			String second = banformat.substring(9,11).toString();
			String middle = banformat.substring(3, 9).toString();
					
				 // A code absent from the table leaves its character empty, which shortens the
				 // BAN; both loops use the same table.
				 for (int i=0; i<=style.length-1; i++)	
					 if (style[i].intern() == first.intern())	
					 	 tmp1=style_code[i];
               
				for (int i=0; i<=style.length-1; i++)	
					 if (style[i].intern() == second.intern())	
					 	 tmp2=style_code[i];
					
				// When KoZE positions 18-20 read 101, second is 10 and maps to A, so the trailing
				// part becomes AA.
				if (tmpkoze.substring(18,21).equals("101"))
				{
					tmp2+="A";
				}
									
				// Example: KoZE of ten zeros, then 11, 123456, 12 and 0000005, gives B + 123456 +
				// D = B123456D, and style B routes to institution 8465.
				StringBuffer banformatdef = new StringBuffer( tmp1 + middle + tmp2);
								
//				 reassign the bank objects depending on the leading style code
				if (rec.bcrecord.AlgorithmusKtoPropr.equals("BSI") && (banformatdef.length()>7) )
				{
					MainBCRecord bcrBSI = new MainBCRecord();

					String x = tmp1;
					
					// Style characters named in no branch leave the institution fields as they
					// were.
					if ((x.equals("A")) || (x.equals("B")) || (x.equals("D")) || (x.equals("G")) || (x.equals("H")) || (x.equals("J")) || (x.equals("K")) || (x.equals("L")) || (x.equals("R")) || (x.equals("O"))  || (x.equals("4"))  ) {
					   rec.IID_BC=new StringBuffer("8465");  
					   rec.bcrecord.IID=8465; 
					   bcrBSI= bcs.GetBCRecordbyBCNumber(8465);
		    	       rec.IID_PC=new StringBuffer(bcrBSI.Postkonto_Out);		    	          
					   rec.VFlag=8;
					}   
					else if ((x.equals("0")) || (x.equals("P")) || (x.equals("I"))  )  {
					  rec.IID_BC=new StringBuffer("8468");  
	                  rec.bcrecord.IID=8468; 
	                  bcrBSI= bcs.GetBCRecordbyBCNumber(8468);
		       	      rec.IID_PC=new StringBuffer(bcrBSI.Postkonto_Out);		       	          
		       	      rec.VFlag=8;
	                }
					else if (x.equals("N")) {
					  rec.IID_BC=new StringBuffer("8466");
                      rec.bcrecord.IID=8466; 
                      bcrBSI= bcs.GetBCRecordbyBCNumber(8466);
                      rec.IID_PC=new StringBuffer(bcrBSI.Postkonto_Out);                            
                      rec.VFlag=8;
					}
					else if ((x.equals("M")) || (x.equals("F")) ) {
					  rec.IID_BC=new StringBuffer("8471");
					  rec.bcrecord.IID=8471;
					  bcrBSI= bcs.GetBCRecordbyBCNumber(8471);
					  rec.IID_PC=new StringBuffer(bcrBSI.Postkonto_Out);                     
					  rec.VFlag=8;
					}
					else if ((x.equals("S")) || (x.equals("E")) ) {
					  rec.IID_BC=new StringBuffer("8473");  
					  rec.bcrecord.IID=8473;
					  bcrBSI= bcs.GetBCRecordbyBCNumber(8473);
					  rec.IID_PC=new StringBuffer(bcrBSI.Postkonto_Out);                     
			    	  rec.VFlag=8;
				    }
					else if (x.equals("U")) {
					  rec.IID_BC=new StringBuffer("8487");  
				      rec.bcrecord.IID=8487; 
				      bcrBSI= bcs.GetBCRecordbyBCNumber(8487);
					  rec.IID_PC=new StringBuffer(bcrBSI.Postkonto_Out);						                               
					  rec.VFlag=8;
				    }
					else if ((x.equals("V")) || (x.equals("Q")) || (x.equals("X")) ) {
					  rec.IID_BC=new StringBuffer("8472");  
	                  rec.bcrecord.IID=8472; 
	                  bcrBSI= bcs.GetBCRecordbyBCNumber(8472);
     		   	      rec.IID_PC=new StringBuffer(bcrBSI.Postkonto_Out);	    		        		  
     		   	      rec.VFlag=8;
		    	    }
					else if ((x.equals("Z")) || (x.equals("C"))) {					    	      
					  rec.IID_BC=new StringBuffer("8486");  
						rec.bcrecord.IID=8486; 
						bcrBSI= bcs.GetBCRecordbyBCNumber(8486);
						rec.IID_PC=new StringBuffer(bcrBSI.Postkonto_Out); 	  		      		        		  
						rec.VFlag=8;
					 }
					 
				    rec.Ban=banformatdef;
				    // Overrides the VFlag 8 set by an institution branch, so a stored BAN always
				    // comes with flag 9.
				    rec.VFlag=9;
							    
				}
				
			}
			else
				rec.VFlag=20;	
			
			return rec;
		}
	}
