/*
 * Builds a 12-character BAN: six characters from 17-22, a "0", characters 23-25, left-padded to 11
 * and prefixed "5". Example: "123456" and "789" give "5" + "01234560789". An account shorter than
 * KtoNrMin without leading zeros sets VFlag 20, but the BAN is still built.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_VP extends MainBANInterface {

	MainToolbox tb = new MainToolbox();

	@Override
    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		
		rec.Ban = new StringBuffer(rec.KoZE.substring(17,23) + "0" + rec.KoZE.substring(23,26));
		//*******************************************************************************
		//Check Min. Nr Kontonr bei Verarbeitung
		//*******************************************************************************
		StringBuffer tmpBAN = tb.EliminateLeadingZero(rec.Ban);
		if (tmpBAN.length() < rec.bcrecord.KtoNrMin) rec.VFlag = 20;

		// BAN auf '5' + 11 Stellen bringen
		if (rec.Ban.length() != 12){
			rec.Ban = new StringBuffer("5" + tb.FillZeroLeft(rec.Ban, 11));		
		}
		else if ((rec.Ban.substring(0,1)).intern()!="0" && (rec.Ban.substring(0,1)).intern()!="5"){
			rec.VFlag = 22;
			}
		else{
			rec.Ban = new StringBuffer("5" + rec.Ban.substring(1,rec.Ban.length()));
		}	
		
		return rec;
	}
}
