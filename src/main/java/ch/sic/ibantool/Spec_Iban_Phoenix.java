/*
 * Checks a Phoenix IBAN in rec.KoZE by fixed character positions and sets VFlag to 3 if all three
 * checks pass, otherwise 26.
 */
package ch.sic.ibantool;

public class Spec_Iban_Phoenix extends MainBANInterface {
	
	//parameter declaration
	private MainBCStamm  bcs;
	
	public Spec_Iban_Phoenix(MainBCStamm bcs) {
		this.bcs= bcs;
	}
	
	MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception{
		SW_Phoenix phoenix = new SW_Phoenix();
		//get the bc from the fiNrOuts, get the customer number from iban and the currencycode
		String bcNumber = rec.KoZE.substring(4, 9);
		String customerNumber = rec.KoZE.substring(9,16);
		String currencyNumber = rec.KoZE.substring(18,21);
		
		
		
		MainBCRecord bcr = new MainBCRecord();
		bcr = bcs.GetBCRecordbyBCNumber(Integer.parseInt(bcNumber)); 
		
		// The BC taken from the IBAN must map to the same proprietary algorithm as rec.bcrecord.
		if((phoenix.testCheckDigit(new StringBuffer(customerNumber)) == true) && (bcr.AlgorithmusKtoPropr.equals(rec.bcrecord.AlgorithmusKtoPropr)) && (phoenix.getCurrencyCodes().containsValue(currencyNumber))) {
			rec.VFlag = 3;
		}else {
			rec.VFlag = 26;

		}
	
		
		return rec;
		
	}

}
