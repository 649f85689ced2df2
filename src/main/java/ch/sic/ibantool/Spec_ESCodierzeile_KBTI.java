/*
 * Reads a 27-digit coding line that starts with nine zeros and rebuilds a 12-character BAN from
 * it. A three-digit style code and a three-digit currency code are turned into letters through
 * parallel lookup tables. If the line does not match or either code is unknown, the record comes
 * back unchanged.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_KBTI extends MainBANInterface
{
	MainToolbox tb=new MainToolbox();

		MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception
		{
		    StringBuffer tmpkoze=new StringBuffer( rec.KoZE.toString());

		    // check prefix
		    Pattern es_kbti_pattern = Pattern.compile( "^000000000\\d{18}$" );
		    Matcher m_kbti = es_kbti_pattern.matcher( tmpkoze );

		    // KoZE with 27 digits
		    if( m_kbti.matches() && rec.KoZE.length() == 27 )
		    {
		    	// Each style entry pairs with the letter at the same index in style_code, and each
		    	// currency entry with the letter at the same index in currency_code.
		    	String[] style = { "001", "002", "005", "006", "007", "008", "009", "011"
					,"012", "014", "015", "016", "017", "019", "023", "024", "027", "041"
					,"169", "661", "767" };
			String[] style_code = { "C", "D", "E", "F", "G", "H", "I", "J"
					,"K", "L", "M", "N", "U", "R", "S", "P", "T", "V"
					,"Z", "Q", "O" };
			String[] currency = { "001", "036", "124", "203", "208", "344", "248", "392", "554"
					,"578", "702", "710", "752", "826", "840", "949", "978", "985" };
			String[] currency_code = { "C", "A", "K", "W", "D", "H", "F", "J", "Z"
				   ,"N", "S", "R", "V", "G", "U", "T", "E", "P" };
			String tmp1 = "";
			String tmp2 = "";

			StringBuffer banformat = new StringBuffer( tmpkoze.substring( 9, 26 ).toString());
			// first, middle and second are KoZE positions 17 to 19, 20 to 22 and 23 to 25.
			String first = banformat.substring( 8, 11 ).toString();
			String second = banformat.substring( 14, 17 ).toString();
			String middle = banformat.substring( 11, 14 ).toString();
			boolean tmp1b = false;
			boolean tmp2b = false;

			for (int i = 0; i <= style.length-1; i++)
			{
				if (style[i].intern() == first.intern())
				{
					tmp1 = style_code[i];
					tmp1b = true;
				}
			}

			for (int i = 0; i <= currency.length-1; i++)
			{
				if (currency[i].intern() == second.intern())
				{
					tmp2 = currency_code[i];
					tmp2b = true;
				}
			}

			if (tmp1b && tmp2b)
			{
				// For example, digits 10 to 16 "1234567", style "001", middle "123" and currency
				// "978" give "1234567C123E". The digit at position 9 and the last digit are not
				// used, and no Mod10 test is made.
				StringBuffer banformatdef = new StringBuffer( tmpkoze.substring( 10, 17 ).toString() + tmp1 + middle + tmp2 ) ;
				rec.Ban = banformatdef;
				rec.VFlag = 5;
			}
		    }
		    return rec;
		}
}
