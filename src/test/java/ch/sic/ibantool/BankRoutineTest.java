/*
 * Checks single bank routines and the final IBAN step on their own. record() builds a record with
 * only the account field and the account bounds set, each routine is run on it, and the test reads
 * back the BAN and VFlag.
 */
package ch.sic.ibantool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BankRoutineTest {

	static MainIBANRecord record(String koze, int min, int max) {
		MainIBANRecord rec = new MainIBANRecord();
		rec.KoZE = new StringBuffer(koze);
		rec.bcrecord.KtoNrMin = min;
		rec.bcrecord.KtoNrMax = max;
		return rec;
	}

	@Test
	public void ubpPrefixedAccountBecomesBan() throws Exception {
		MainIBANRecord rec = new Bank_UBP().ComputeBAN(record("001-1234567", 0, 0));
		assertEquals("201001234567", rec.Ban.toString());
		assertEquals(2, rec.VFlag);
		assertEquals("007007123456", new Bank_UBP().ComputeBAN(record("107123456", 0, 0)).Ban.toString());
	}

	@Test
	public void standardPadsWithinLengthAndRejectsLettersAndLengths() throws Exception {
		// "12.345" loses its dot and keeps five digits, which fall within the 5 to 8 bounds, and
		// is zero-padded to twelve digits. "12A45" fails on the letter and "1234" has only four
		// digits; both give flag 20.
		MainIBANRecord rec = new Bank_STANDARD().ComputeBAN(record("12.345", 5, 8));
		assertEquals("000000012345", rec.Ban.toString());
		assertEquals(2, rec.VFlag);
		assertEquals(20, new Bank_STANDARD().ComputeBAN(record("12A45", 5, 8)).VFlag);
		assertEquals(20, new Bank_STANDARD().ComputeBAN(record("1234", 5, 8)).VFlag);
	}

	@Test
	public void postalAccountCheckDigitDecides() throws Exception {
		MainIBANRecord rec = new Bank_VP().ComputeBAN(record("1234567894", 0, 0));
		assertEquals(5, rec.VFlag);
		assertEquals("501234560789", rec.Ban.toString());
		assertEquals(20, new Bank_VP().ComputeBAN(record("1234567895", 0, 0)).VFlag);
	}

	@Test
	public void ibanOnlyForSuccessFlags() {
		MainIBANRecord rec = record("", 0, 0);
		rec.bcrecord.Landcode = "CH";
		rec.IID_BC = new StringBuffer("762");
		rec.Ban = new StringBuffer("11623852957");
		rec.VFlag = 2;
		// With flag 2 the IID 762 becomes 00762 and the BAN becomes 011623852957, behind CH and
		// check digits 93. With flag 20 the same call leaves Iban empty.
		rec.ComputeIban();
		assertEquals("CH9300762011623852957", rec.Iban.toString());
		rec.VFlag = 20;
		rec.ComputeIban();
		assertEquals("", rec.Iban.toString());
	}
}
