/*
 * Requires the raw field to be exactly twelve digits and copies it to Ban with VFlag 2; otherwise
 * VFlag is 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_HTH extends MainBANInterface 
 { 
	MainToolbox tb=new MainToolbox();

	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString().toUpperCase());

		// The pattern is tested before separator removal, so input that contains separators or
		// spaces fails.
		Pattern HTH=Pattern.compile("^[0-9]{12}$");
		Matcher m_HTH=HTH.matcher(tmpkoze);

		if (m_HTH.matches())
		  {
		    tmpkoze=tb.EliminateSpecialChar(tmpkoze);

			rec.Ban=new StringBuffer(tmpkoze.toString());

			rec.VFlag=2;
		  }
		else
			rec.VFlag=20;

		return rec;
	  } 
 }
