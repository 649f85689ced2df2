/*
 * Strips special characters and accepts exactly five digits, which become the BAN as they stand
 * with VFlag 2; any other input gets VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Bank_HERITAGE extends MainBANInterface 
 { 
	MainToolbox tb=new MainToolbox();

	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());

		tmpkoze=tb.EliminateSpecialChar(tmpkoze);

		Pattern HERITAGE=Pattern.compile("^[0-9]{5}$");
		Matcher m_HERITAGE=HERITAGE.matcher(tmpkoze);

		if (m_HERITAGE.matches())
		  {
			// Ban now shares the tmpkoze buffer, with no padding added.
			rec.Ban=tmpkoze;

			rec.VFlag=2;
		  }
		else
			rec.VFlag=20;

		return rec;
	  } 
 }
