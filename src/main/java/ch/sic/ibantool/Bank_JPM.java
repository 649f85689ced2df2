/*
 * Strips special characters and accepts a numeric result of exactly ten characters as the unpadded
 * BAN with VFlag 2; any other input gets VFlag 20.
 */
package ch.sic.ibantool;

class Bank_JPM extends MainBANInterface 
 { 
	MainToolbox tb=new MainToolbox();

	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString());

		tmpkoze=tb.EliminateSpecialChar(tmpkoze);

		if (tb.isNumber(tmpkoze) && tmpkoze.length()==10)
		  {
			rec.Ban=new StringBuffer(tmpkoze.toString());

			rec.VFlag=2;
		  }
		else
			rec.VFlag=20;

		return rec;
	  } 
 }
