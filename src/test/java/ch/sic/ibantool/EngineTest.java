/*
 * Pushes one clearing or postal number and one account field through the whole engine. convert()
 * runs the clearing lookup, then the BAN computation on a fresh engine built from the same master
 * data, then ComputeIban. assertIban compares the resulting flag and IBAN. The cases cover account
 * lines, typed-in IBANs, ES coding lines, postal accounts, lookup errors and bank-specific check
 * digits.
 */
package ch.sic.ibantool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * One record through MainBCLookup, MainInit and ComputeIban, as Main's loop and IBANConvert join them.
 */
public class EngineTest {

	static MainIBANRecord convert(String bcpc, String koze) throws Exception {
		MainIBANRecord rec = new MainIBANRecord();
		rec.InBC = new StringBuffer(bcpc);
		rec.KoZE = new StringBuffer(koze);
		rec = new MainBCLookup(BCLookupTest.stamm()).ComputeBC(rec);
		rec = new MainInit(BCLookupTest.stamm()).ComputeBAN(rec);
		rec.ComputeIban();
		return rec;
	}

	/**
	 * Also checks that KoZE comes back exactly as given. Label stripping or reformatting inside
	 * the engine must therefore not change the caller's field.
	 */
	static void assertIban(String bcpc, String koze, int vflag, String iban) throws Exception {
		MainIBANRecord rec = convert(bcpc, koze);
		assertEquals(bcpc + " " + koze, vflag, rec.VFlag);
		assertEquals(bcpc + " " + koze, iban, rec.Iban.toString());
		assertEquals(koze, rec.KoZE.toString());
	}

	@Test
	public void accountLineGoesThroughTheBanksRoutine() throws Exception {
		// IID 230 is padded to 00230 and the account to 000012345678, behind CH and check digits
		// 49.
		assertIban("230", "12345678", 2, "CH4900230000012345678");
	}

	@Test
	public void secondChanceStripsLabelsAndRunsTheRoutineAgain() throws Exception {
		// Only the label in front of the number differs from the previous case, and the IBAN comes
		// out the same.
		assertIban("230", "KTO 12345678", 2, "CH4900230000012345678");
	}

	@Test
	public void ibanIsConfirmed() throws Exception {
		assertIban("230", "CH76 0023 0230 1234 5678 9", 3, "CH7600230230123456789");
		// Only the check digits differ from a valid IBAN, so the record fails with flag 26 and no
		// IBAN.
		assertIban("230", "CH7700230230123456789", 26, "");
	}

	@Test
	public void esCodingLineWithEsNumber() throws Exception {
		assertIban("070890105", "000000000000001234567890128", 5, "CH4508901123456789012");
	}

	@Test
	public void postFinanceAccountWithoutOrWithBc9000() throws Exception {
		// For a postal account, an empty clearing number gives the same result as 9000. A wrong
		// final digit gives 22.
		assertIban("", "30-123456-0", 4, "CH5709000000301234560");
		assertIban("9000", "30-123456-0", 4, "CH5709000000301234560");
		assertIban("9000", "30-123456-1", 22, "");
	}

	@Test
	public void lookupErrorPassesUnchanged() throws Exception {
		// Flag 12 from the lookup passes through the BAN step unchanged, and no IBAN is produced.
		assertIban("1234", "12345678", 12, "");
	}

	@Test
	public void espritCheckDigitOrNoneForAxa() throws Exception {
		assertIban("8390", "1234567894", 1, "CH6408390001234567894");
		assertIban("8390", "1234567895", 22, "");
		// The same account with a wrong check digit fails with 22 under 8390 but passes under
		// 8440.
		assertIban("8440", "1234567895", 2, "CH4908440001234567895");
	}

	@Test
	public void bossModulo11() throws Exception {
		assertIban("9015", "012345679", 1, "CH7409015000012345679");
		assertIban("9015", "012345678", 22, "");
	}

	@Test
	public void zkbAccountAndIbanModulo11() throws Exception {
		assertIban("700", "0712-34567801", 1, "CH8200700071234567801");
		assertIban("700", "CH8200700071234567801", 3, "CH8200700071234567801");
		assertIban("700", "CH5500700071234567802", 22, "");
	}

	@Test
	public void tgkbIbanCheckedByTheBanksRoutine() throws Exception {
		assertIban("784", "CH5500784000012345709", 3, "CH5500784000012345709");
	}

	@Test
	public void ibisPrefixAndTwoDigitCheck() throws Exception {
		assertIban("6850", "10123456789", 1, "CH8006850010123456789");
		assertIban("6850", "10123456788", 22, "");
		assertIban("6850", "11123456789", 20, "");
		assertIban("6850", "CH8006850010123456789", 3, "CH8006850010123456789");
		assertIban("770", "CH7300770010123456723", 3, "CH7300770010123456723");
	}

	@Test
	public void routinesKeepTheirRejections() throws Exception {
		assertIban("4835", "4835/4234-56-78", 23, "");
		assertIban("6382", "AB12345.67", 20, "");
		assertIban("81234", "81234", 20, "");
	}

	@Test
	public void secondChanceLongLabelsAndDoubledClearingNumber() throws Exception {
		assertIban("230", "CPTE 12345678", 2, "CH4900230000012345678");
		assertIban("230", "BCV 12345678", 2, "CH4900230000012345678");
		// The account repeats clearing number 81234 in front. It is dropped, leaving 12345674 as
		// the BAN.
		assertIban("81234", "8123412345674", 2, "CH3581234000012345674");
	}

	@Test
	public void esCodingLinesOfBankLayouts() throws Exception {
		assertIban("070077403", "000000000000000015123456789", 5, "CH1700774001512345678");
		assertIban("078080804", "000000000012345678901234560", 5, "CH6480808780090123456");
		assertIban("078123401", "000000000000000000000000011", 20, "");
		assertIban("070070004", "1100123456100000", 9, "CH3700700110001234561");
		assertIban("070070004", "1100123456200000", 22, "");
	}

	@Test
	public void shortEsCodingLinesAreRejected() throws Exception {
		// Each of these coding lines is refused with flag 20, although every clearing number is
		// known to the lookup.
		assertIban("070681302", "1234567890123456", 20, "");
		assertIban("070023004", "99900123", 20, "");
		assertIban("070873104", "000000000000000000051234567", 20, "");
		assertIban("070840106", "000000000000000000001234565", 20, "");
	}

	@Test
	public void abnEsLineWithLetterCodes() throws Exception {
		// The computed BAN may hold letters, here A and L, and ComputeIban still returns an IBAN
		// for it.
		assertIban("070864501", "000000000010123456210000001", 9, "CH88086450000A123456L");
	}
}
