/*
 * Run totals: a sequence-number text, twenty-nine per-flag counts and a record total, all starting
 * empty or zero. Both writers print the counts in order Flag01 to Flag29.
 */
package ch.sic.ibantool;

class RecordTotal  {

	// SeqNummer
	
	public StringBuffer SeqNummer;
	
	
	public int Flag01 = 0;
	public int Flag02 = 0;
	public int Flag03 = 0;
	public int Flag04 = 0;
	public int Flag05 = 0;
	public int Flag06 = 0;
	public int Flag07 = 0;
	public int Flag08 = 0;
	public int Flag09 = 0;
	
	public int Flag10 = 0;
	public int Flag11 = 0;
	public int Flag12 = 0;
	public int Flag13 = 0;
	public int Flag14 = 0;
	
	public int Flag15 = 0;
	public int Flag16 = 0;
	public int Flag17 = 0;
	public int Flag18 = 0;
	public int Flag19 = 0;
	public int Flag20 = 0;
	public int Flag21 = 0;
	public int Flag22 = 0;
	public int Flag23 = 0;
	
	public int Flag24 = 0;
	public int Flag25 = 0;
	public int Flag26 = 0;
	public int Flag27 = 0;
	public int Flag28 = 0;
	
	public int Flag29 = 0;
	

	/**
	 * The divisor in the ASCII writer's extended percentage; a value of zero gives 0 there.
	 */
	public int TotalRecords = 0;

 RecordTotal(){

		 SeqNummer = new StringBuffer("");
		 
	}

}
