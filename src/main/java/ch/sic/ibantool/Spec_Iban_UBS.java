package ch.sic.ibantool;

public class Spec_Iban_UBS extends MainBANInterface {
	
	MainBCStamm bcs;
	
	public Spec_Iban_UBS(MainBCStamm bcs_in) throws Exception{
		
		this.bcs = bcs_in;
		
	}
	
	@Override
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		// Characters 9-11, compared numerically, so "008" equals IID 8.
		StringBuffer bc_iban = new StringBuffer(rec.KoZE.substring(9, 12));
		
		boolean BCOK = false; // die BC der IBAN muss mit der BC des BC-Stamms übereinstimmen
		
		
		try{
			
			int bc_aus_iban = Integer.parseInt(bc_iban.toString());
			int bc_aus_bcstamm = rec.bcrecord.IID;
			
			if (bc_aus_iban == bc_aus_bcstamm) BCOK = true;
			
			
			// Runs even when the BC matched. Any exception from parsing or lookup ends in 21.
			MainBCRecord FI = bcs.GetBCRecordbyBCNumber(bc_aus_iban);
			String Algo_aus_Iban = FI.AlgorithmusKtoPropr;
			
			
			// Wenn eine Bank nicht ibisintern ist, wird danach ein anderer Algo vorliegen
			
			if (!BCOK && Algo_aus_Iban != null && Algo_aus_Iban.intern() == "UBS") {
				// Another UBS institution: the record switches to its data and is flagged 8 rather
				// than rejected.
				BCOK = true;
				
				rec.bcrecord = FI;
				rec.IID_BC = new StringBuffer(String.valueOf(FI.IID));
				rec.IID_PC = new StringBuffer(FI.Postkonto_Out);
				rec.VFlag = 8;
				
			}
			
			
			// 27 means a BC mismatch with no UBS fallback.
			if (!BCOK) rec.VFlag = 27;
			
			
		}catch(Exception e){
			
			rec.VFlag = 21;
		
		}

		
		return rec;
	}

}
