/*
 * Accepts an account field of exactly ten digits once spaces are removed, prefixes it with 00 to
 * form a 12-digit BAN and sets VFlag 2; any other input gets VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_GEBA extends MainBANInterface 
 { 
	MainToolbox tb=new MainToolbox();

	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());

		tmpkoze=tb.EliminateChar(' ',tmpkoze);

		Pattern GEBA=Pattern.compile("^[0-9]{10}$");
		Matcher m_GEBA=GEBA.matcher(tmpkoze);

		if (m_GEBA.matches())
		  {
			rec.Ban=new StringBuffer("00" + tmpkoze.toString());

			rec.VFlag=2;
		  }
		else
			rec.VFlag=20;

		return rec;
	  } 
 }
