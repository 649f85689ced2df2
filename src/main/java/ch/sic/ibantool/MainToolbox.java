package ch.sic.ibantool;

/**
 * MainToolbox: Hilfsmethoden fuer Zeichenketten und Pruefziffern
 * 
 *******************************************************************************/

class MainToolbox
{
	// Tabelle fuer Modulo 10 rekursiv
	private static final int[] MOD10TAB = {0,9,4,6,8,2,7,1,3,5};

	/*
	 * Nur Buchstaben und Ziffern behalten; neuer Buffer
	 */
	StringBuffer EliminateSpecialChar(StringBuffer in)
	{
		StringBuffer Result = new StringBuffer("");
		for (int i = 0; i < in.length(); i++)
			{if (Character.isLetterOrDigit(in.charAt(i))) {Result.append(in.charAt(i));}}
		return Result;
	}

	/*
	 * Nur Ziffern behalten; neuer Buffer
	 */
	StringBuffer EliminateNotNumber(StringBuffer in)
	{
		StringBuffer Result = new StringBuffer("");
		for (int i = 0; i < in.length(); i++)
			{if (Character.isDigit(in.charAt(i))) {Result.append(in.charAt(i));}}
		return Result;
	}

	/*
	 * Jedes Zeichen c entfernen; neuer Buffer
	 */
	StringBuffer EliminateChar(char c, StringBuffer in)
	{
		return ReplaceChar(c, "", in);
	}

	/*
	 * Jedes Zeichen c durch s ersetzen; neuer Buffer
	 */
	StringBuffer ReplaceChar(char c, String s, StringBuffer in)
	{
		StringBuffer Result = new StringBuffer("");
		for (int i = 0; i < in.length(); i++)
			{if (in.charAt(i) == c) {Result.append(s);} else {Result.append(in.charAt(i));}}
		return Result;
	}

	/*
	 * Fuehrende Nullen entfernen; neuer Buffer
	 */
	StringBuffer EliminateLeadingZero(StringBuffer in)
	{
		StringBuffer Result = new StringBuffer(in.toString());
		while (Result.length() > 0 && Result.charAt(0) == '0') {Result.deleteCharAt(0);}
		return Result;
	}

	/*
	 * Links mit '0' auf die Laenge len auffuellen; im Buffer selbst
	 */
	StringBuffer FillZeroLeft(StringBuffer in, int len)
	{
		while (in.length() < len) {in.insert(0, "0");}
		return in;
	}

	boolean isNumber(StringBuffer in)
	{
		return in.length() > 0 && EliminateNotNumber(in).length() == in.length();
	}

	boolean isAlpha(StringBuffer in)
	{
		for (int i = 0; i < in.length(); i++)
			{if (!Character.isLetter(in.charAt(i))) {return false;}}
		return in.length() > 0;
	}

	/*
	 * Letzte Ziffer = Pruefziffer Modulo 10 rekursiv ueber die Ziffern davor
	 */
	boolean CalcPZ_Mod10(StringBuffer in)
	{
		if (in.length() < 2 || !isNumber(in)) {return false;}
		int carry = 0;
		for (int i = 0; i < in.length() - 1; i++)
			{carry = MOD10TAB[(carry + in.charAt(i) - '0') % 10];}
		return (10 - carry) % 10 == in.charAt(in.length() - 1) - '0';
	}

	int calculateCrossSum(int in)
	{
		int Result = 0;
		for (; in > 0; in = in / 10) {Result += in % 10;}
		return Result;
	}

	// Fuehrende / abschliessende Sonderzeichen (SC) und Buchstaben; im Buffer selbst
	StringBuffer EliminateLeadingSC(StringBuffer in)          {return Strip(in, true, true, false);}
	StringBuffer EliminateEndungSC(StringBuffer in)           {return Strip(in, false, true, false);}
	StringBuffer EliminateLeadingAlpha(StringBuffer in)       {return Strip(in, true, false, true);}
	StringBuffer EliminateEndingAlpha(StringBuffer in)        {return Strip(in, false, false, true);}
	StringBuffer EliminateLeadingSCandAlpha(StringBuffer in)  {return Strip(in, true, true, true);}
	StringBuffer EliminateEndingSCandAlpha(StringBuffer in)   {return Strip(in, false, true, true);}

	private StringBuffer Strip(StringBuffer in, boolean leading, boolean sc, boolean alpha)
	{
		while (in.length() > 0)
		{
			int pos = leading ? 0 : in.length() - 1;
			char c = in.charAt(pos);
			boolean isalpha = Character.isLetter(c);
			if ((sc && !isalpha && !Character.isDigit(c)) || (alpha && isalpha)) {in.deleteCharAt(pos);}
			else {break;}
		}
		return in;
	}
}
