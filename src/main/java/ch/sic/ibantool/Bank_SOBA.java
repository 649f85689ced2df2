/*
 * Picks a routine by the length left after special characters are removed: 8 characters go to
 * SW_BOSS, 12 to SW_Avaloq, and other lengths to neither. Each routine receives the unmodified
 * record, and a VFlag left at -1 becomes 20.
 */
package ch.sic.ibantool;

class Bank_SOBA extends MainBANInterface{

    // constructor
    Bank_SOBA(){}

    MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
			
		//Kopie, original Inhalt bleibt erhalten
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		tmpkoze  = tb.EliminateSpecialChar(tmpkoze);
			
		if (tmpkoze.length()==8) { //8 Zeffern
			SW_BOSS sw_boss = new SW_BOSS();
			rec = sw_boss.ComputeBAN(rec);
		}
		else if (tmpkoze.length()==12) { //12 Zeffern
			SW_Avaloq sw_avaloq = new SW_Avaloq();
			rec = sw_avaloq.ComputeBAN(rec);
		}
		
		if(rec.VFlag == -1) rec.VFlag = 20;
			
		return rec;
	}
}
