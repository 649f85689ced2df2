/*
 * Checks one record's sequence number and field lengths and sets VFlag to an error code for each
 * failed check. Later checks overwrite earlier codes, so the last failing check decides the
 * result.
 */
package ch.sic.ibantool;

class Mainsyntax_check {
	
	int  tmp_seq = 0;

	MainIBANRecord syntax_check(MainIBANRecord in_record){
	
		
		String xtmp;
		boolean check = false;
		
		
	
		// Recordsequenz nummer check
		
		
		xtmp = in_record.SeqNr.toString();
		
		int seq = (int) Double.parseDouble(xtmp);
		
		if(xtmp.length() == 6){
			// tmp_seq advances only for six-character numbers; e.g. "000001" then "000003" gives 1
			// then 2, so the second record fails.
			if(seq == ++tmp_seq) check = true;
		}
		
		if(check == false) in_record.VFlag = 00;
		
		check = false;
		
		
		// Indere kundenfreferenz
	
		
		xtmp = in_record.IndKuRef.toString();
		
		
		
		if(xtmp.length() <= 35){ check = true;}
		
		if(check == false) in_record.VFlag = 29;
		
		check = false;
		// Bankclearing/postclearingnummer (BCPCNR)
	
		
		xtmp = in_record.InBC.toString();
		
		if(xtmp.length() <= 11) check = true;
		if(check == false) in_record.VFlag = 29;
		check = false;
		
		// Kontenzeile, truncated
		
		xtmp = in_record.KoZE.toString();
		if(xtmp.length() <= 34) check = true;
		
		if(check == false) in_record.VFlag = 20;
		check = false;
		
		
		return in_record;
		

	}
}
