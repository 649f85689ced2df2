package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class APSYS3 contains the algorithm to compute the bank account nr for APSYS3 based ancillary systems
 */
class SW_APSYS3 extends MainBANInterface {

	MainToolbox tb = new MainToolbox();

	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{

		StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
		tmpkoze = tb.EliminateLeadingSCandAlpha(tmpkoze);
		tmpkoze = tb.EliminateEndingSCandAlpha(tmpkoze);
		rec.secnegativ = new StringBuffer("all");
		// cut off a trailing 3-digit suffix after the first 11 characters
		Pattern APSYS  = Pattern.compile("^.{11}['.,/\\-_|\\s]{0,1}[0-9]{3}$");
		Matcher m_APSYS = APSYS.matcher(tmpkoze);
		if (m_APSYS.matches())
    			tmpkoze = new StringBuffer( tmpkoze.substring(0,11) ) ;

		// Nine digits grouped 2, 6 and 1, with at most one separator between groups, become 12
		// digits by appending 000, e.g. 12-345678-9 gives 123456789000.
		APSYS = Pattern.compile("^[0-9]{2}['.,/\\-_|\\s]{0,1}[0-9]{6}[(\\-_./\\s)]{0,1}[0-9]$");
		m_APSYS = APSYS.matcher(tmpkoze);

		if (m_APSYS.matches()) {
    			tmpkoze = tb.EliminateSpecialChar(tmpkoze) ;
		  rec.Ban = new StringBuffer(tmpkoze.toString() + "000");
  			rec.VFlag = 2;
		} else {
			rec.VFlag = 20;
		}

		return rec;
	}

}
