/*
 * Derives a BAN from the account field for three account formats, CERMI, DEPO and SHHB, chosen by
 * the AlgorithmusKtoPropr value of the clearing record. The three cases run one after another on
 * the shared tmpkoze buffer. Each case writes Ban and VFlag only inside its own algorithm check,
 * so at most one of them assigns a result. A success sets VFlag to 2 and stores a BAN built by
 * inserting 00 into the cleaned number, and a failed check sets 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SW_PENTA extends MainBANInterface {
	
	MainToolbox tb = new MainToolbox();

	/* (non-Javadoc)
	 * @see ch.sic.ibantool.MainBANInterface#ComputeBAN(ch.sic.ibantool.MainIBANRecord)
	 */
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
				
			//Case CERMI: nnnn.nn becomes nnnn00nn
			StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
			// Example: 1234.56 is cleaned to 123456 and gives the BAN 12340056.
			Pattern PENTA_CERMI = Pattern.compile("^[0-9]{4}.[0-9]{2}$");
			Matcher m_PENTA_CERMI = PENTA_CERMI.matcher(tmpkoze);
			if ((m_PENTA_CERMI.matches()) && (rec.bcrecord.AlgorithmusKtoPropr.equals("CERMI"))) {
				tmpkoze=tb.EliminateSpecialChar(tmpkoze);
				if (((tmpkoze.length()==6) && (tb.isNumber(tmpkoze)))) {
					StringBuffer last2 = new StringBuffer(tmpkoze.substring(4,6));
					StringBuffer first4 = new StringBuffer(tmpkoze.substring(0, 4));
					tmpkoze=new StringBuffer(first4+"00"+last2);
					rec.Ban=tmpkoze;
					rec.VFlag = 2;
				} else {
					rec.VFlag = 20;
				}
			}
				
			//Case DEPO: eight digits, the leading digit has to fit the clearing number
			StringBuffer depo_tmpkoze = new StringBuffer(tb.EliminateSpecialChar(tmpkoze).toString());
			Pattern PENTA_DEPO = Pattern.compile("^(1|2|3|4)[0-9]{7}$");
			Matcher m_PENTA_DEPO = PENTA_DEPO.matcher(depo_tmpkoze);
			if ((m_PENTA_DEPO.matches()) && (rec.bcrecord.AlgorithmusKtoPropr.equals("DEPO"))) {
				tmpkoze=tb.EliminateSpecialChar(tmpkoze);
				
				if (((tmpkoze.length()==8) && (tb.isNumber(tmpkoze)))) {
					boolean vorziffer = false;
					// The leading digit must belong to the clearing number: 8550 takes 1, 8551
					// takes 2, 8552 takes 3 and 85502 takes 4. Any other pairing gives VFlag 20.
					if ((rec.bcrecord.BCNummer == 8550) && (tmpkoze.substring(0, 1).equals("1"))) {
						vorziffer = true;
					}
					if ((rec.bcrecord.BCNummer == 8551) && (tmpkoze.substring(0, 1).equals("2"))) {
						vorziffer = true;
					}
					if ((rec.bcrecord.BCNummer == 8552) && (tmpkoze.substring(0, 1).equals("3"))) {
						vorziffer = true;
					}
					if ((rec.bcrecord.BCNummer == 85502) && (tmpkoze.substring(0, 1).equals("4"))) {
						vorziffer = true;
					}
					
					if (vorziffer==true) {
						// Keeps the first six digits and puts 00 before the last two, e.g.
						// 21234567 at clearing 8551 becomes 2123450067.
						StringBuffer last2 = new StringBuffer(tmpkoze.substring(6,8));
						StringBuffer first4 = new StringBuffer(tmpkoze.substring(0, 6));
						tmpkoze=new StringBuffer(first4+"00"+last2);
						rec.Ban=tmpkoze;
						rec.VFlag = 2;
					} else {
						rec.VFlag = 20;
					}
				} else {
					rec.VFlag = 20;
				}
			}
		
			// Case SHHB: split off the last three characters and clean both parts
			StringBuffer shhblength = new StringBuffer(tb.EliminateSpecialChar(tmpkoze).toString());
			StringBuffer hypo_koze = new StringBuffer();
			StringBuffer tmp_shhb_first = new StringBuffer();
			StringBuffer tmp_shhb_last3 = new StringBuffer();
			boolean shhb_length = false;
			
			// The length is judged on the cleaned number, but the split is made on tmpkoze. A
			// separator inside the last three raw characters therefore makes tmp_shhb_last3
			// shorter than three, and the format check below fails.
			if ((shhblength.length() == 10) || (shhblength.length() == 11)) {
				tmp_shhb_last3=new StringBuffer(tmpkoze.substring((tmpkoze.length()-3), tmpkoze.length()));
				tmp_shhb_first=new StringBuffer(tmpkoze.substring(0, tmpkoze.length()-3));
				tmp_shhb_last3=tb.EliminateSpecialChar(tmp_shhb_last3);
				tmp_shhb_first=tb.EliminateSpecialChar(tmp_shhb_first);
				hypo_koze = new StringBuffer(tmp_shhb_first.toString()+tmp_shhb_last3.toString());
				shhb_length = true;
			}
	
			boolean neues_konto_format = false;
			if ((tmp_shhb_last3.length() == 3) && (tb.isNumber(tmp_shhb_last3))
					&& (rec.bcrecord.AlgorithmusKtoPropr.equals("SHHB"))) {
				neues_konto_format=true;
			}
			
			// 10 digits starting with 1 or 4, or 11 digits starting with 01 (the leading 0 is dropped)
			Pattern PENTA_SHHB = Pattern.compile("^(01|1|4)[0-9]{9}$");
			Matcher m_PENTA_SHHB = PENTA_SHHB.matcher(hypo_koze);
			// Both the regex and neues_konto_format must hold, so the first part can carry
			// separators while the last three characters must be plain digits.
			if ((m_PENTA_SHHB.matches()) && (rec.bcrecord.AlgorithmusKtoPropr.equals("SHHB")) 
				&& (neues_konto_format) && (shhb_length)) {
				tmpkoze=tb.EliminateSpecialChar(tmpkoze);
				boolean vorziffer = false;
				if ((tmpkoze.length()==10) && (tmpkoze.substring(0, 1).equals("1")) | (tmpkoze.substring(0, 1).equals("4"))) {
					vorziffer = true;
				}
				if ((tmpkoze.length()==11) && (tmpkoze.substring(0, 2).equals("01"))) {
					vorziffer = true;
					// Example: 01234567.890 gives the front part 01234567, trimmed to 1234567, and
					// the BAN 123456700890, which is the same as for 1234567.890.
					tmp_shhb_first = new StringBuffer(tmp_shhb_first.substring(1,tmp_shhb_first.length()));
				}
				
				if (vorziffer==true) {
					tmpkoze = new StringBuffer(tmp_shhb_first +"00"+ tmp_shhb_last3);
					rec.Ban=tmpkoze;
					rec.VFlag = 2;
				} else {
					rec.VFlag = 20;
				}
			}
			
			// A VFlag still at -1 means none of the three cases assigned one, so the record is
			// returned with 20 instead.
			if (rec.VFlag == -1) {
				rec.VFlag = 20;
			}
		return rec;
	}
}
