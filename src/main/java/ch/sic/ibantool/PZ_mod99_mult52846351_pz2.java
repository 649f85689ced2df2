package ch.sic.ibantool;

class PZ_mod99_mult52846351_pz2{

	
	// Modulo 99 with weights of 5-2-8-4-6-3-5-2
	
	boolean CalcPZ(StringBuffer in, boolean urkn)  throws Exception
			{
		
		boolean Result = false;
		
		 int PosWert[] = {5,2,8,4,6,3,5,2};
		 
		 // Character to Int
		
		 int dividend = 0;
		 
		 // Expects ten digits: eight are weighted, and the last two are compared.
		 for(int i = 0; i < in.length() -2;i++){
		
			 dividend += (Integer.parseInt(String.valueOf(in.charAt(i))) * PosWert[i]);
			 
		 }
	
		 // modulo -> 
		 
		 int rest = dividend % 99;
		 
		 // Control value
		 
		 
		 int PZ = 99 -rest;
		 
		 // With urkn false, remainder 0 must be written as 00; with urkn true it must be 99.
		 if((PZ == 99) && (urkn == false)) PZ = 0;
		 
		 
		 // compare result with given value
		 
		 int check = Integer.parseInt(in.substring(8,10));
		 
		
		 if(PZ == check) Result = true;
		 
		
		 return Result;
	}
}
