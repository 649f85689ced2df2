/*
 * Turns the account field into a 12-digit BAN: after EliminateNotNumber and EliminateLeadingZero,
 * 2 to 9 digits must remain, and their zero-padded 9-digit form must pass CalcPZ_Mod11. VFlag ends
 * as 1 on success, 22 on a failed check digit and 20 on a bad format.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bank_FRGB extends MainBANInterface 
 { 
	MainToolbox tb=new MainToolbox();

	Bank_FRGB()
	  {
	  }

	 MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception 
	  { 
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.toString().toUpperCase());

		tmpkoze=tb.EliminateNotNumber(tmpkoze);

		tmpkoze=tb.EliminateLeadingZero(tmpkoze);

		Pattern FRGB=Pattern.compile("^[0-9]{2,9}$");
		Matcher m_FRGB=FRGB.matcher(tmpkoze);

		if (m_FRGB.matches())
		  {
			  tmpkoze=tb.FillZeroLeft(tmpkoze,9);

			  if (this.CalcPZ_Mod11(tmpkoze))
			    {
				  tmpkoze=tb.FillZeroLeft(tmpkoze,12);

				  rec.Ban=new StringBuffer(tmpkoze.toString());

				  rec.VFlag=1;
			    }
			  else
				  rec.VFlag=22;
		  }
		else
			rec.VFlag=20;

		return rec;
	  } 

	 /**
	  * Needs exactly nine digits. Weights 3,2,7,6,5,4,3,2 cover the first eight, and 11 minus the
	  * sum mod 11, with 10 or 11 read as 0, must equal the ninth; 000000019 sums to 2, giving 9.
	  */
	 boolean CalcPZ_Mod11(StringBuffer inpc)
	  {
		boolean Result=false;

		int CalcBuf[]=new int[8];

		CalcBuf[0]=3;
		CalcBuf[1]=2;
		CalcBuf[2]=7;
		CalcBuf[3]=6;
		CalcBuf[4]=5;
		CalcBuf[5]=4;
		CalcBuf[6]=3;
		CalcBuf[7]=2;

		int dividend=0;

		for (int i=0;i<inpc.length()-1;i++)
		  {
			dividend=dividend+Integer.parseInt(String.valueOf(inpc.charAt(i)))*CalcBuf[i];
		  }

		int rest=dividend%11;

		int PZ=11-rest;

		if (PZ==11 || PZ==10)
		    PZ=0;

		int check=Integer.parseInt(inpc.substring(inpc.length()-1,inpc.length()));

		if (PZ==check)
		  Result=true;

		return Result;
	  }

 }
