package ch.sic.ibantool;

class PZ_mod11_mult98765432_pz1{

	
	// Modulo 11 with weights of 9-8-7-6-5-4-3-2
	
	boolean CalcPZ(StringBuffer in)  throws Exception
			{
		
		boolean Result = false;
		
		 int PosWert[] = {9,8,7,6,5,4,3,2};
		 
		 // Character to Int
		
		 int dividend = 0;
		 
		 // Expects nine digits: eight are weighted, and the last one is compared.
		 for(int i = 0; i < in.length() -1;i++){
			 
			 dividend += (Integer.parseInt(String.valueOf(in.charAt(i))) * PosWert[i]);
			
		 }
	
		 // modulo -> 
		 
		 int rest = dividend % 11;
		 
		 // Remainder 1 yields 10, which no single digit matches, so such numbers always fail.
		 if(rest == 0) rest = 11;
		 
		 // Control value
		 
		 
		 int PZ = 11 -rest;
		 
		 
		 // compare result with given value
		 
		 int check = Integer.parseInt(in.substring(8,9));
		 
		 
		 
		 if(PZ == check) Result = true;
		 
		
		 return Result;
	}
}
