/*
 * Accepts eleven digits grouped 3-3-3-2 with at most one separator between groups, then strips the
 * separators and prefixes one zero to give a 12-digit BAN with VFlag 2; any other input gets VFlag
 * 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_GUY extends MainBANInterface 
 { 
	MainToolbox tb=new MainToolbox();

	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());

		Pattern GUY=Pattern.compile("^[0-9]{3}[-/._\\s'|*,]{0,1}[0-9]{3}[-/._\\s'|*,]{0,1}[0-9]{3}[-/._\\s'|*,]{0,1}[0-9]{2}$");
		Matcher m_GUY=GUY.matcher(tmpkoze);

		if (m_GUY.matches())
		  {
		    tmpkoze=tb.EliminateSpecialChar(tmpkoze);

			// Example: 123-456-789-01 becomes 012345678901.
			rec.Ban=new StringBuffer("0" + tmpkoze.toString());

			rec.VFlag=2;
		  }
		else
			rec.VFlag=20;

		return rec;
	  } 
 }
