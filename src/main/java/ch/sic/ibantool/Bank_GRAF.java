/*
 * Accepts an uppercased field shaped as G, three digits, three digits and two letters, where each
 * group may be separated by up to three of the listed separator characters.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_GRAF extends MainBANInterface 
 { 
	MainToolbox tb=new MainToolbox();

	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString().toUpperCase());

		Pattern GRAF=Pattern.compile("^G[-/._\\s'|*,]{0,3}[0-9]{3}[-/._\\s'|*,]{0,3}[0-9]{3}[-/._\\s'|*,]{0,3}[A-Z]{2}$");
		Matcher m_GRAF=GRAF.matcher(tmpkoze);

		if (m_GRAF.matches())
		  {
		    tmpkoze=tb.EliminateSpecialChar(tmpkoze);

			// The nine characters left after separator removal get three leading zeros, so
			// G123456AB becomes 000G123456AB with VFlag 2.
			rec.Ban=new StringBuffer("000" + tmpkoze.toString());

			rec.VFlag=2;
		  }
		else
			rec.VFlag=20;

		return rec;
	  } 
 }
