/*
 * Reads the ten characters at positions 10 to 19 of the coding line and replaces the first and
 * last pairs with what tb_reic.alpha returns for them. The result is accepted if it is a letter,
 * six digits and a letter, where the allowed first letter depends on IID_BC 8645 or 8707; a match
 * becomes a zero-padded 12-character BAN with VFlag 9. For 8707 only, an unconverted 10000 plus
 * five digits gives VFlag 2, and anything else gives VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_ABN extends MainBANInterface {
	
	MainToolbox tb;
	Spec_Toolbox_REIC tb_reic;

	Spec_ESCodierzeile_ABN()
	{
		tb = new MainToolbox();
		tb_reic = new Spec_Toolbox_REIC();
	}
	
	MainIBANRecord ComputeBAN(MainIBANRecord rec)
	throws Exception
	{
			StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
			StringBuffer tmpkozeNEU = new StringBuffer(rec.KoZE.toString());
			tmpkoze = new StringBuffer(tmpkoze.substring(10,20));
			tmpkozeNEU = new StringBuffer(tmpkozeNEU.substring(10,20));
			// The pattern needs eight characters, so each two-character pair must map to a single
			// character for a match.
			tmpkoze = new StringBuffer(tb_reic.alpha.getElementbyName(new StringBuffer(tmpkoze.substring(0,2))).toString() + tmpkoze.substring(2,8) + tb_reic.alpha.getElementbyName(new StringBuffer(tmpkoze.substring(8,10))).toString());
			StringBuffer dynPat;
			if (rec.IID_BC.toString().intern() == "8645") { dynPat=new StringBuffer("[ABGL]"); } else if (rec.IID_BC.toString().intern() == "8707") { dynPat=new StringBuffer("[N]"); }  else { dynPat=new StringBuffer("[A-Z]"); }
			Pattern ABN = Pattern.compile("^" + dynPat.toString() + "[0-9]{6}[A-Z]$");
			Matcher m_ABN = ABN.matcher(tmpkoze);
			if (m_ABN.matches())
				{
					rec.Ban = new StringBuffer(tb.FillZeroLeft(tmpkoze,12).toString());
					rec.VFlag = 9;
				} 
			else          // zusätzlicher Check im PLC-Format
			{
				if (rec.IID_BC.toString().intern() == "8707")
					{ 	Pattern PLC = Pattern.compile("^10000[0-9]{5}$");
						Matcher m_PLC = PLC.matcher(tmpkozeNEU);
						if (m_PLC.matches()) { rec.Ban = new StringBuffer("00" + tmpkozeNEU.toString()); rec.VFlag = 2; }
						else { rec.VFlag = 20; }
					}
					else
					{
					   	rec.VFlag = 20;
					}
			}
		return rec;
	}

}
