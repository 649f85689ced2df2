/*
 * Delegates BAN derivation wholly to SW_EBS and returns its record.
 */
package ch.sic.ibantool;

class Bank_BYLA extends MainBANInterface {
    MainIBANRecord ComputeBAN (MainIBANRecord rec) throws Exception {
		SW_EBS sw_ebs = new SW_EBS();
		rec = sw_ebs.ComputeBAN(rec);
    	return rec;
    }
}
