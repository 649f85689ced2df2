/*
 * Turns an account field of nine digits followed by a three-letter ISO currency code into a
 * twelve-digit BAN. The constructor fills currencyCodes with the numeric code used for each
 * supported currency. ComputeBAN uppercases and cleans the input, looks up the letters, appends
 * the numeric code to the digits and accepts the result only if testCheckDigit confirms the
 * seventh digit. VFlag ends as 1 on success, 22 for a wrong check digit, and 20 for a wrong format
 * or an unknown currency.
 */
package ch.sic.ibantool;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SW_Phoenix extends MainBANInterface {

	private MainToolbox tb = new MainToolbox();
	/**
	 * Keyed by the uppercase letter code. Every value put here is a three-digit string, so each
	 * BAN built from it has exactly twelve characters.
	 */
	private HashMap currencyCodes = new HashMap();
	
	public SW_Phoenix() {
		currencyCodes.put("USD", "001");
		currencyCodes.put("JPY", "003");
		currencyCodes.put("GBP", "004");
		currencyCodes.put("CAD", "005");
		currencyCodes.put("CHF", "006");
		currencyCodes.put("AUD", "011"); 
		currencyCodes.put("DKK", "012");
		currencyCodes.put("HKD", "015");
		currencyCodes.put("NOK", "018");
		currencyCodes.put("NZD", "019");
		currencyCodes.put("SEK", "020");
		currencyCodes.put("SGD", "021");
		currencyCodes.put("ZAR", "028");
		currencyCodes.put("KWD", "029");
		currencyCodes.put("TTD", "030");
		currencyCodes.put("PHP", "031");
		currencyCodes.put("TWD", "032");
		currencyCodes.put("SAR", "033");
		currencyCodes.put("KRW", "034");
		currencyCodes.put("NGN", "035");
		currencyCodes.put("MYR", "036");
		currencyCodes.put("IDR", "037");
		currencyCodes.put("THB", "038");
		currencyCodes.put("LKR", "039");
		currencyCodes.put("BND", "040");
		currencyCodes.put("CNY", "041");
		currencyCodes.put("INR", "042");
		currencyCodes.put("IRR", "046");
		currencyCodes.put("MAD", "047");
		currencyCodes.put("HUF", "049");
		currencyCodes.put("EEK", "051");
		currencyCodes.put("MXN", "052");
		currencyCodes.put("TND", "054");
		currencyCodes.put("AED", "056");
		currencyCodes.put("XDR", "057");
		currencyCodes.put("XPF", "058");
		currencyCodes.put("JOD", "060");
		currencyCodes.put("SYP", "061");
		currencyCodes.put("CZK", "062");
		currencyCodes.put("EGP", "063");
		currencyCodes.put("DZD", "064");
		currencyCodes.put("IQD", "066");
		currencyCodes.put("GNF", "067");
		currencyCodes.put("ARS", "068");
		currencyCodes.put("OMR", "070");
		currencyCodes.put("CLP", "071");
		currencyCodes.put("ZAL", "072");
		currencyCodes.put("KES", "073");
		currencyCodes.put("ZWD", "074");
		currencyCodes.put("MUR", "075");
		currencyCodes.put("SCR", "076");
		currencyCodes.put("PKR", "077");
		currencyCodes.put("BWP", "078");
		currencyCodes.put("NAD", "079");
		currencyCodes.put("XPD", "080");
		currencyCodes.put("XPT", "081");
		currencyCodes.put("XIR", "084");
		currencyCodes.put("XAG", "085");
		currencyCodes.put("QAR", "087");
		currencyCodes.put("PLN", "089");
		currencyCodes.put("SKK", "090");
		currencyCodes.put("PFN", "091");
		currencyCodes.put("BRL", "092");
		currencyCodes.put("HRK", "093");
		currencyCodes.put("ROL", "094");
		currencyCodes.put("RUB", "095");
		currencyCodes.put("ILS", "096");
		currencyCodes.put("XOF", "097");
		currencyCodes.put("XAF", "098");
		currencyCodes.put("XAU", "099");
		currencyCodes.put("EUR", "100");
		currencyCodes.put("XAL", "101");
		currencyCodes.put("SVC", "105");
		currencyCodes.put("LVL", "106");
		currencyCodes.put("BHD", "107");
		currencyCodes.put("ETB", "108");
		currencyCodes.put("LBP", "110");
		currencyCodes.put("MWK", "111");
		currencyCodes.put("SIT", "112");
		currencyCodes.put("TZS", "113");
		currencyCodes.put("NIO", "114");
		currencyCodes.put("LTL", "115");
		currencyCodes.put("ISK", "117");
		currencyCodes.put("RON", "118");
		currencyCodes.put("TRY", "119");
		currencyCodes.put("PAB", "130");
		currencyCodes.put("KZT", "131");
		currencyCodes.put("VEF", "134");
		currencyCodes.put("SDG", "135");
		currencyCodes.put("VND", "136");
		currencyCodes.put("BGN", "137");
	}
	
	@Override
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {

		// Uppercasing first lets lowercase input such as chf find the uppercase map keys.
		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString().toUpperCase());
		tmpkoze = tb.EliminateSpecialChar(tmpkoze);
		Pattern phoenix = Pattern.compile("^[0-9]{9}[a-zA-Z]{3}$");
		Matcher m_phoenix = phoenix.matcher(tmpkoze);
		
		if (m_phoenix.matches()) {	
			String countryCode = tmpkoze.substring(9).toUpperCase();
			String rest = tmpkoze.substring(0, 9);
			
			// A code that matches the letter pattern but has no entry, e.g. XYZ, stops here with
			// VFlag 20 before any check digit is computed.
			if (!currencyCodes.containsKey(countryCode)) {
			    rec.VFlag = 20; // no valid ISO currency 	
			    return rec;
			}
			
			// Example: 123456789chf becomes 123456789 + 006 = 123456789006. Only its first seven
			// digits take part in the check.
			StringBuffer ban = new StringBuffer(rest + currencyCodes.get(countryCode));
		
			if (testCheckDigit(ban)) {
				rec.Ban = ban;
				rec.VFlag = 1;
			}
			else {
				rec.VFlag = 22;
			}
			
			return rec;
			
		}
		
		rec.VFlag = 20; // input is not in right format
		return rec;
		
	}

	/**
	 * Needs at least seven digits. The first six are weighted 1,2,1,2,1,2 and each product goes
	 * through calculateCrossSum. The seventh digit must be what brings the sum up to the next
	 * multiple of ten.
	 */
	public boolean testCheckDigit(StringBuffer ban) {
		String customerNumber = ban.substring(0,6);
		// Reading the seventh character needs at least seven characters in the buffer. ComputeBAN
		// always passes twelve.
		int checkDigit = Integer.parseInt(ban.substring(6,7)); 
		
		int calculatedCheckDigit = 0;
		int[] weights =  {1, 2, 1, 2, 1, 2};
		
		for (int i=0;i<customerNumber.length();i++) {
			// The weight alternates per position, so the second, fourth and sixth digits are
			// doubled before calculateCrossSum is applied to the product.
			int number = Character.getNumericValue(customerNumber.charAt(i))*weights[i];
			calculatedCheckDigit = calculatedCheckDigit + tb.calculateCrossSum(number);	
		}
		
		
		if (calculatedCheckDigit%10 != 0) {
			// The expression reduces to 10 - sum % 10, the step up to the next multiple of ten. A
			// sum of 23 gives 7, and a sum of 30 takes the else branch and gives 0.
			calculatedCheckDigit = calculatedCheckDigit + (10 - calculatedCheckDigit%10) - calculatedCheckDigit;
		}
		else {
			calculatedCheckDigit = 0;
		}
			
		return calculatedCheckDigit == checkDigit;
		
	}
	
	/**
	 * Returns the same map the constructor filled, so a caller that changes it changes the lookups
	 * of later ComputeBAN calls on this object.
	 */
	public HashMap getCurrencyCodes() {
		return currencyCodes;
	}
	
}
