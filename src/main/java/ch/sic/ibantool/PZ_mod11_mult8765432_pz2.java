package ch.sic.ibantool;

class PZ_mod11_mult8765432_pz2{

	
	// Modulo 11 with weights of 8-7-6-5-4-3-2
	
	boolean CalcPZ(StringBuffer in)  throws Exception
			{
		
		boolean Result = false;
		
		 int PosWert[] = {8,7,6,5,4,3,2};
		 
		 // Character to Int
		
		 int dividend = 0;
		 
		 // Expects nine digits: seven are weighted, and the last two are the check value.
		 for(int i = 0; i < in.length() -2;i++){
			 
			 dividend += (Integer.parseInt(String.valueOf(in.charAt(i))) * PosWert[i]);
			
		 }
	
		 // modulo -> 
		 
		 int rest = dividend % 11;
		 
		 // Remainder 0 gives check value 0; remainder 1 gives 10.
		 if(rest == 0) rest = 11;
		 
		 
		 int PZ = 11 -rest;
		
		 
		 // compare result with given value
		 
		int check = Integer.parseInt(in.substring(7,9));
		 
		 
		 if(PZ == check) Result = true;
		 
		
		 return Result;
	}
}
