/*
 * Builds a BAN from an account field written either with a letter prefix or as plain digits. The
 * input is uppercased, and a GKB lead and trailing 774 suffixes are stripped. A letter form
 * starting C, A, D or S has its two letters translated into a four-digit code. A numeric form is
 * either taken directly as a 12-digit BAN (newAccount) or checked for a known four-digit prefix.
 * Any path that leaves VFlag below 10 and newAccount false then passes through the length and
 * CalcPZModulo11 checks at the end, and every path sets secnegativ to CK.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_GB extends MainBANInterface 
 { 
	MainToolbox tb=new MainToolbox();

	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString().toUpperCase());

		// Set only by the 11- and 10-digit numeric paths, which assign Ban with VFlag 2 and must
		// skip the final checksum block.
		boolean newAccount=false;

		Pattern GB=Pattern.compile("^GKB.+$");
		Matcher m_GB=GB.matcher(tmpkoze);

		if (m_GB.matches())
		    tmpkoze=tb.EliminateLeadingSC(new StringBuffer(tmpkoze.substring(3)));

		// The length guard keeps the substring at length minus 5 in range. The == tests compare
		// content because intern() returns the pooled instance that string literals share.
		if (tmpkoze.length()>=14)
		  {
			// strip a trailing "774" suffix, optionally followed by two digits
		    if (tmpkoze.substring(tmpkoze.length()-3,tmpkoze.length()).intern()=="774")
			  tmpkoze=new StringBuffer(tmpkoze.substring(0,tmpkoze.length()-3));
			else if (tmpkoze.substring(tmpkoze.length()-5,tmpkoze.length()-2).intern()=="774" &&
					 tb.isNumber(new StringBuffer(tmpkoze.substring(tmpkoze.length()-2,tmpkoze.length()-1))) &&
					 tb.isNumber(new StringBuffer(tmpkoze.substring(tmpkoze.length()-1,tmpkoze.length()))))
			  tmpkoze=new StringBuffer(tmpkoze.substring(0,tmpkoze.length()-5));

			tmpkoze=tb.EliminateEndungSC(tmpkoze);
		  }

		GB=Pattern.compile("^(C|A|D|S).+$");
		m_GB=GB.matcher(tmpkoze);
		// Letter form: the first letter must be C, A, D or S.
		if (m_GB.matches())
		  {
			GB=Pattern.compile("^[A-Z]{1}(BT|T|M|MB|TR|TD|BA|AP|GV).{7,14}$");
			m_GB=GB.matcher(tmpkoze);

			// Letter forms whose second part is BT, T, M, MB, TR, TD, BA, AP or GV, followed by 7
			// to 14 characters, are flagged 25 and get no BAN here.
			if (m_GB.matches())
			  {
				rec.VFlag=25;
			  }
			else
			  {
				GB=Pattern.compile("^[A-Z]{1}(B|K|G|H|A|D|W|V|S).+$");
				m_GB=GB.matcher(tmpkoze);

				// The letters are rewritten only when the second letter has a table entry;
				// otherwise tmpkoze and VFlag stay as they are.
				if (m_GB.matches())
				 {
				  StringBuffer charFirst[][]=new StringBuffer[4][2];

				  charFirst[0][0]=new StringBuffer("C");
				  charFirst[0][1]=new StringBuffer("01");
				  charFirst[1][0]=new StringBuffer("A");
				  charFirst[1][1]=new StringBuffer("02");
				  charFirst[2][0]=new StringBuffer("D");
				  charFirst[2][1]=new StringBuffer("03");
				  charFirst[3][0]=new StringBuffer("S");
				  charFirst[3][1]=new StringBuffer("04");

				  StringBuffer letterFirst=new StringBuffer(tmpkoze.substring(0,1));

				  // The earlier C/A/D/S test guarantees that one of these four entries matches.
				  for (int i=0;i<=3;i++)
				    {
				      if (charFirst[i][0].toString().intern()==letterFirst.toString().intern())
					  {
					    letterFirst=charFirst[i][1];
						break;
					  }
				    }
				  StringBuffer charSecond[][]=new StringBuffer[9][2];

				  charSecond[0][0]=new StringBuffer("B");
				  charSecond[0][1]=new StringBuffer("09");
				  charSecond[1][0]=new StringBuffer("K");
				  charSecond[1][1]=new StringBuffer("10");
				  charSecond[2][0]=new StringBuffer("G");
				  charSecond[2][1]=new StringBuffer("30");
				  charSecond[3][0]=new StringBuffer("H");
				  charSecond[3][1]=new StringBuffer("35");
                  charSecond[4][0]=new StringBuffer("A");
				  charSecond[4][1]=new StringBuffer("51");
				  charSecond[5][0]=new StringBuffer("D");
				  charSecond[5][1]=new StringBuffer("55");
				  charSecond[6][0]=new StringBuffer("W");
				  charSecond[6][1]=new StringBuffer("90");
				  charSecond[7][0]=new StringBuffer("V");
				  charSecond[7][1]=new StringBuffer("20");
				  charSecond[8][0]=new StringBuffer("S");
				  charSecond[8][1]=new StringBuffer("53");

				  StringBuffer letterSecond=new StringBuffer("");

				  letterSecond=new StringBuffer(tmpkoze.substring(1,2));

				  // The pattern above guarantees the second letter is one of the nine keys, so the
				  // loop breaks on a match before it passes the table's end.
				  for (int i=0;i<=10;i++)
				    {
				      if (charSecond[i][0].toString().intern()==letterSecond.toString().intern())
					  {
						letterSecond=charSecond[i][1];
						break;
					  }
				    }
				  // Example: CB1234567 becomes 01 + 09 + 1234567 = 01091234567.
				  tmpkoze=new StringBuffer(letterFirst.toString() + letterSecond.toString() + tmpkoze.substring(2));

				 }
			  }
		  }
		else
	      {
        	tmpkoze=tb.EliminateSpecialChar(tmpkoze);
				
			if (tb.isNumber(tmpkoze))
			  {
				// Matches 99 followed by 8 or 9 more characters, that is, a 10- or 11-character
				// string starting with 99.
				GB=Pattern.compile("^(99).{8,9}$");
				m_GB=GB.matcher(tmpkoze);

                // An 11-digit number not starting with 99 gets one leading zero, so 12345678901
                // becomes 012345678901.
                if (tmpkoze.length()==11 && !m_GB.matches())
				  {
					newAccount=true;
					
					tmpkoze=tmpkoze.insert(0,"0");

					rec.Ban=new StringBuffer(tmpkoze.toString());

					rec.VFlag=2;
				  }
				else if (tmpkoze.length()==10 && m_GB.matches()) 
				  {
					newAccount=true;
					
					tmpkoze=tmpkoze.insert(0,"00");

					rec.Ban=new StringBuffer(tmpkoze.toString());

					rec.VFlag=2;
				  }
				else
				  {
					// Other numbers must be 12 digits once leading zeros are removed. One zero is
					// put back, giving 13 digits whose first four form the prefix checked below.
					tmpkoze=tb.EliminateLeadingZero(tmpkoze);

					if (tmpkoze.length()==12)
					  {
						tmpkoze=tmpkoze.insert(0,"0");

						// The first two digits must be 01 to 04, the same codes the letter table
						// gives for C, A, D and S.
						if (tmpkoze.substring(0,2).intern()=="01" || 
                            tmpkoze.substring(0,2).intern()=="02" || 
					        tmpkoze.substring(0,2).intern()=="03" || 
                            tmpkoze.substring(0,2).intern()=="04")
						  {
							// The accepted second pairs include every code the second-letter table
							// produces. An accepted number keeps its VFlag and goes on to the
							// checksum block; for example, 109123456782 becomes 0109123456782,
							// with prefix 01 and 09.
							if (tmpkoze.substring(2,4).intern()=="09" || 
                                tmpkoze.substring(2,4).intern()=="10" || 
					            tmpkoze.substring(2,4).intern()=="30" || 
                                tmpkoze.substring(2,4).intern()=="35" || 
					            tmpkoze.substring(2,4).intern()=="51" || 
                                tmpkoze.substring(2,4).intern()=="55" || 
								tmpkoze.substring(2,4).intern()=="90" ||	 
								tmpkoze.substring(2,4).intern()=="20" ||	 
								tmpkoze.substring(2,4).intern()=="63")	 
							  {
							  }
							else if (tmpkoze.substring(2,4).intern()=="07" || 
									 tmpkoze.substring(2,4).intern()=="49" || 
									 tmpkoze.substring(2,4).intern()=="60" || 
									 tmpkoze.substring(2,4).intern()=="61" || 
									 tmpkoze.substring(2,4).intern()=="62" ||
									 tmpkoze.substring(2,4).intern()=="63" || 
									 tmpkoze.substring(2,4).intern()=="70" || 
									 tmpkoze.substring(2,4).intern()=="06" || 
									 tmpkoze.substring(2,4).intern()=="45" )
							  {	rec.VFlag=25;					
							  }
							else
								rec.VFlag=20;
						  }
						else
							rec.VFlag=20;
					  }
					else
						rec.VFlag=20;
				  }
			  }
			else
			    rec.VFlag=20;
		  }

		// Runs when no earlier step set a flag of 10 or more and no newAccount path has already
		// assigned Ban.
		if (rec.VFlag<10 && (!newAccount))
		  {
			tmpkoze=tb.EliminateSpecialChar(tmpkoze);

			GB=Pattern.compile("^[0-9]{12,13}$");
			m_GB=GB.matcher(tmpkoze);

			if (m_GB.matches())
			  {
				// Prefix 0153 requires 12 digits and every other prefix requires 13; a mismatch
				// sets VFlag 20 and stores a message in KoZe_modifiziert.
				if (tmpkoze.substring(0,4).intern()=="0153" && tmpkoze.length()!=12)
				  {
					rec.VFlag=20;
					rec.KoZe_modifiziert=new StringBuffer("CS Konti muessen 8(12) Stellig sein");
				  }
				if (tmpkoze.substring(0,4).intern()!="0153" && tmpkoze.length()!=13)
				  {
					rec.VFlag=20;
					rec.KoZe_modifiziert=new StringBuffer("Konti muessen 9(13) Stellig sein");
				  }
			  
				// The checksum runs only while VFlag is still below zero, that is, when neither
				// length rule above fired.
				if (rec.VFlag<0)
				  {
				//  Erweiterte Kontonr.  
                    StringBuffer konto=new StringBuffer("");   
					// A 13-digit number yields the 7 digits at positions 4 to 10; a 12-digit one
					// yields the 8 digits at positions 4 to 11.
					if (tmpkoze.length()!=12)
					    konto=new StringBuffer(tmpkoze.substring(4,11));
					else
                        konto=new StringBuffer(tmpkoze.substring(4,12));

					if (this.CalcPZModulo11(konto))
					  {
						// The first character is dropped, leaving 11 or 12 digits for Ban.
						rec.Ban=new StringBuffer(tmpkoze.substring(1));

						rec.VFlag=1;
					  }
					else
						rec.VFlag=22;
				  }
			  }
			else
				rec.VFlag=20;
		}
		
		rec.secnegativ=new StringBuffer("CK");

		return rec;
	  } 

	 /**
	  * Checks the last digit. A 7-character input uses weights 7,6,5,4,3,2 and any other length
	  * uses 2,7,6,5,4,3,2, applied to all digits but the last. A remainder of 0 is read as 11, so
	  * the check digit is 0, while a remainder of 1 gives 10, which no single digit equals.
	  * Example: 1000004 sums to 7, and 11 minus 7 is 4, matching the final digit.
	  */
	 private boolean CalcPZModulo11(StringBuffer in) throws Exception
	   {
		boolean Result=false;

		int[] PosWert;

		if (in.length()==7)
		  {
			PosWert=new int[6];

			PosWert[0]=7;
			PosWert[1]=6;
			PosWert[2]=5;
			PosWert[3]=4;
			PosWert[4]=3;
			PosWert[5]=2;
		  }
		else 
		  {
			PosWert=new int[7];

			PosWert[0]=2;
			PosWert[1]=7;
			PosWert[2]=6;
			PosWert[3]=5;
			PosWert[4]=4;
			PosWert[5]=3;
			PosWert[6]=2;
		  }

		int dividend=0;

		for (int i=0;i<in.length()-1;i++)
		  {
			dividend=dividend+Integer.parseInt(String.valueOf(in.charAt(i)))*PosWert[i];
		  }

		int rest=dividend%11;

		if (rest==0)
		    rest=11;

		int PZ=11-rest;

		int check=Integer.parseInt(in.substring(in.length()-1,in.length()));

		if (PZ==check)
			Result=true;

		return Result;
	   } 

 }
