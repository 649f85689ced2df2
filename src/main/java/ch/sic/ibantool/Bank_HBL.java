/*
 * Accepts 8 or 9 digits grouped 2–3, 3 and 3, checks them with the pz checker and builds a
 * 12-digit BAN. VFlag is 1 on success, 22 on a failed check and 20 on a bad format.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_HBL extends MainBANInterface 
 { 
	MainToolbox tb=new MainToolbox();
	PZ_mod11_mult98765432_pz1 pz=new PZ_mod11_mult98765432_pz1();

	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());

		Pattern HBL=Pattern.compile("^[0-9]{2,3}[.|\\s-,']{0,3}[0-9]{3}[.|\\s-,']{0,3}[0-9]{3}$");
		Matcher m_HBL=HBL.matcher(tmpkoze);

		if (m_HBL.matches())
		  {
		    tmpkoze=tb.EliminateSpecialChar(tmpkoze);

			// Padding means the checker and the 000 prefix always see nine digits, so 12.345.678
			// becomes 012345678 and then 000012345678.
			if (tmpkoze.length()==8)
				tmpkoze=new StringBuffer("0" + tmpkoze.toString());

			if (pz.CalcPZ(tmpkoze))
			  {
				rec.Ban=new StringBuffer("000" + tmpkoze.toString());

				rec.VFlag=1;
			  }
			else
				rec.VFlag=22;
		  }
		else
			rec.VFlag=20;

		return rec;
	  } 
 }
