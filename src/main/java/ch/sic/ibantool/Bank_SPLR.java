/*
 * Cleans the account number of special characters, leading and trailing non-digits and leading
 * zeros. It then requires the number to lie inside one of five numeric ranges and to pass CalcPZ.
 * Passing both gives the cleaned number as BAN with flag 1; a failed check gives 22, and an
 * out-of-range number gives 25 with a text.
 */
package ch.sic.ibantool;

class Bank_SPLR extends MainBANInterface{

    // constructor
    Bank_SPLR(){}

    MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
	
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);		// Zeichen entfernen, wenn die Kontonummer mit "/" oder "-" geschrieben wird.
		tmpkoze = tb.EliminateLeadingSCandAlpha(tmpkoze); // Führende Zeichen werden eleminiert
		tmpkoze = tb.EliminateEndingSCandAlpha(tmpkoze);  // Folgezeiten Zeichen werden eleminiert
		tmpkoze = tb.EliminateLeadingZero(tmpkoze);
		
		StringBuffer MinVal_1 = new StringBuffer("1000000"); 	
		StringBuffer MaxVal_1 = new StringBuffer("77999999");
			
		StringBuffer MinVal_2 = new StringBuffer("79000000"); 	
		StringBuffer MaxVal_2 = new StringBuffer("150000000");
			
		StringBuffer MinVal_3 = new StringBuffer("1004000000"); 	
		StringBuffer MaxVal_3 = new StringBuffer("1005999999");	
			
		StringBuffer MinVal_4 = new StringBuffer("1007000000"); 	
		StringBuffer MaxVal_4 = new StringBuffer("1007999999");	
			
		StringBuffer MinVal_5 = new StringBuffer("1009000000"); 	
		StringBuffer MaxVal_5 = new StringBuffer("1009999999");		
			
		String tmp = tmpkoze.toString();
		
		// Every bound is exclusive, so 1000000 and 77999999 themselves fail while 1000001 passes.
		// Long.valueOf throws on an empty or non-numeric cleaned value, and that exception leaves
		// ComputeBAN.
		if(   Long.valueOf(tmp).compareTo(Long.valueOf(MinVal_1.toString())) > 0 &&
		 	  Long.valueOf(tmp).compareTo(Long.valueOf(MaxVal_1.toString())) < 0  ||
		 	  Long.valueOf(tmp).compareTo(Long.valueOf(MinVal_2.toString())) > 0 &&
			  Long.valueOf(tmp).compareTo(Long.valueOf(MaxVal_2.toString())) < 0  ||
			  Long.valueOf(tmp).compareTo(Long.valueOf(MinVal_3.toString())) > 0 &&
			  Long.valueOf(tmp).compareTo(Long.valueOf(MaxVal_3.toString())) < 0  ||
			  Long.valueOf(tmp).compareTo(Long.valueOf(MinVal_4.toString())) > 0 &&
			  Long.valueOf(tmp).compareTo(Long.valueOf(MaxVal_4.toString())) < 0  ||
			  Long.valueOf(tmp).compareTo(Long.valueOf(MinVal_5.toString())) > 0 &&
		  	  Long.valueOf(tmp).compareTo(Long.valueOf(MaxVal_5.toString())) < 0    ) {
				
			if(CalcPZ(tmpkoze)) {
					
				rec.Ban = new StringBuffer(tmpkoze.toString());				
				rec.VFlag=1;

			}else rec.VFlag = 22;
				
		}else{
			rec.VFlag = 25;
			rec.KoZe_modifiziert = new StringBuffer("Nummernkreis nicht zulaessig");
		}
		return rec;
	}

	/**
	 * Weights the digits before the last one from right to left by 2,1,2,1 and adds 1 to any
	 * product above 9. The last digit must equal 10 minus the sum mod 10, or 0 when that remainder
	 * is 0. E.g. for 1234566 the digits 6,5,4,3,2,1 give 13+5+8+3+4+1=34, remainder 4, check digit
	 * 6, so it passes.
	 */
	boolean CalcPZ(StringBuffer in) throws Exception{
	
		boolean Result = false;
	
		// The range check limits input to at most 10 digits, so at most nine of these weights are
		// used.
		int[] PosWert = {2,1,2,1,2,1,2,1,2,1};
		int dividend = 0;
		int tmpdividend = 0;
	
		// gewichtete Quersumme von rechts, ohne die letzte Stelle (Pruefziffer)
		for(int i=0;i<=in.length()-2;i++){

			tmpdividend = Integer.parseInt(String.valueOf(in.charAt(in.length()-2-i))) * PosWert[i];
			
			if(tmpdividend>9) tmpdividend=tmpdividend+1;
			dividend=dividend+tmpdividend;
		}
		int rest = 0;
	
		rest = dividend%10;
		if(rest==0) rest=10;
		int PZ = 10-rest;
		int check = Integer.parseInt(in.substring(in.length()-1, in.length()));
		if(PZ==check) Result = true;
		
		return Result;
	}
}
