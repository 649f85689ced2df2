/*
 * Tests MainBCLookup.ComputeBC against bcstamm.csv read from the working directory, so the results
 * depend on that file's content. One bank is reached through every accepted input form. Error
 * inputs are checked for flags 10 to 13.
 */
package ch.sic.ibantool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BCLookupTest {

	static MainBCStamm bcstamm;

	/**
	 * The file is loaded once, on first use, and the same instance is shared by every test in the
	 * JVM.
	 */
	static MainBCStamm stamm() throws Exception {
		if (bcstamm == null) {bcstamm = new MainBCStamm("bcstamm.csv");}
		return bcstamm;
	}

	static MainIBANRecord lookup(String bcpc, String koze) throws Exception {
		MainIBANRecord rec = new MainIBANRecord();
		rec.InBC = new StringBuffer(bcpc);
		rec.KoZE = new StringBuffer(koze);
		return new MainBCLookup(stamm()).ComputeBC(rec);
	}

	/**
	 * VFlag -1 means the lookup succeeded and left the record for MainInit. InBC must keep the
	 * user's original text even when a longer form was shortened.
	 */
	static void assertBank(MainIBANRecord rec, int feld2Typ, String iid, String inbc) {
		assertEquals(-1, rec.VFlag);
		assertEquals(feld2Typ, rec.Feld2Typ);
		assertEquals(iid, rec.IID_BC.toString());
		assertEquals("30-1014-4", rec.IID_PC.toString());
		assertEquals(inbc, rec.InBC.toString());
		assertEquals("UBS", rec.bcrecord.AlgorithmusKtoPropr);
	}

	@Test
	public void clearingNumberLooksUpBankAndSixDigitsAreCut() throws Exception {
		assertBank(lookup("230", "12345678"), 1, "230", "230");
		// A six-digit form resolves to the same clearing number 230.
		assertBank(lookup("002301", "12345678"), 1, "230", "002301");
	}

	@Test
	public void postalAccountInBothForms() throws Exception {
		assertBank(lookup("30-1014-4", "12345678"), 3, "230", "30-1014-4");
		// The hyphenated postal account gives Feld2Typ 3, while the nine-digit form of the same
		// account gives 2.
		assertBank(lookup("300010144", "12345678"), 2, "230", "300010144");
	}

	@Test
	public void esNumberAndSwiftResolveToTheBank() throws Exception {
		assertBank(lookup("070023012", "12345678"), 4, "230", "070023012");
		assertBank(lookup("ubsxchzz", "12345678"), 5, "230", "ubsxchzz");
	}

	@Test
	public void emptyFieldAndUnknownPostalAccountGoToPostFinance() throws Exception {
		// An empty bank field with a postal account in the account line gives Feld3Typ 10 and bank
		// 9000. A postal account in the bank field gives Feld2Typ 10.
		MainIBANRecord rec = lookup("", "30-123456-0");
		assertEquals(0, rec.Feld2Typ);
		assertEquals(10, rec.Feld3Typ);
		assertEquals("9000", rec.IID_BC.toString());
		assertEquals(-1, rec.VFlag);
		rec = lookup("30-123456-0", "");
		assertEquals(10, rec.Feld2Typ);
		assertEquals(0, rec.Feld3Typ);
		assertEquals(9000, rec.bcrecord.BCNummer);
	}

	@Test
	public void errorCodes() throws Exception {
		// In FLAGS these codes mean: 10, the field matches nothing; 11, the bank takes no part in
		// IBAN; 12, not found; 13, postal account not found or check digit wrong.
		assertEquals(10, lookup("12", "1").VFlag);
		assertEquals(11, lookup("8999", "1").VFlag);
		assertEquals(12, lookup("1234", "1").VFlag);
		assertEquals(12, lookup("ABCDCHZZ", "1").VFlag);
		assertEquals(13, lookup("30-1014-5", "1").VFlag);
		assertEquals(13, lookup("070023011", "1").VFlag);
	}
}
