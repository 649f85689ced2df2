/*
 * Derives a BAN from KoZE positions 14-25: an Avaloq-style account is kept as EliminateLeadingZero
 * returns it; otherwise zero padding before the last digit is cut depending on the significant
 * length, and a non-Avaloq significant length outside 6-10 gets VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_CIAL extends MainBANInterface {
	MainToolbox tb = new MainToolbox();
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{	
		StringBuffer tmpkoze=new StringBuffer(rec.KoZE.substring(14, 26));
		
		// Significant length: the number of characters EliminateLeadingZero leaves; it decides how
		// many padding zeros are cut.
		int tmpkoze_Kern = tb.EliminateLeadingZero(tmpkoze).toString().length();

		StringBuffer tmpkoze2=new StringBuffer(rec.KoZE.substring(14, 26));
		
		tmpkoze2=new StringBuffer(tb.EliminateLeadingZero(tmpkoze2).toString());
		
		// Avaloq-like account: 3 to 8 digits, optional dot, then '2' and three digits
		Pattern Avaloq = Pattern.compile("^[0-9]{3,8}\\.{0,1}[2]{1}[0-9]{3}$");
		Matcher m_Avaloq = Avaloq.matcher(tmpkoze2);
		
		if (m_Avaloq.matches()) 
		{
			rec.Ban = new StringBuffer(tmpkoze2.toString());
		}
		else if ((tmpkoze_Kern==9 || tmpkoze_Kern==10) && tmpkoze.charAt(tmpkoze.length()-2) == '0' && tmpkoze.charAt(tmpkoze.length()-3) == '0' && tmpkoze.charAt(tmpkoze.length()-4) == '0')
		{
			// Each call removes the second-to-last character, so three calls cut the three zeros
			// before the final digit. Example: 000123450004 has nine significant characters, fails
			// the Avaloq pattern and becomes 000123454.
			tmpkoze=tmpkoze.deleteCharAt(tmpkoze.length()-2);
			tmpkoze=tmpkoze.deleteCharAt(tmpkoze.length()-2);
			tmpkoze=tmpkoze.deleteCharAt(tmpkoze.length()-2);
		}
		else if (tmpkoze_Kern==8 && tmpkoze.charAt(tmpkoze.length()-2) == '0' && tmpkoze.charAt(tmpkoze.length()-3) == '0') 
		{
			tmpkoze=tmpkoze.deleteCharAt(tmpkoze.length()-2);
			tmpkoze=tmpkoze.deleteCharAt(tmpkoze.length()-2);
		}
		else if (  tmpkoze_Kern>10 || tmpkoze_Kern<6   )
		{
			rec.VFlag=20;
		}
			
		// Unless flagged 20 or set by the Avaloq rule, Ban is the 12-character field, shortened
		// only when a rule above applied.
		if (rec.VFlag < 10 && !m_Avaloq.matches())
			rec.Ban = new StringBuffer(tmpkoze.toString());
		
		return rec;
	}
}
