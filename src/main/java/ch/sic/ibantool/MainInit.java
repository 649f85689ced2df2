package ch.sic.ibantool;

import java.util.Hashtable;

/**
 * MainInit: waehlt fuer jeden Record die Routine, die aus der Kontenzeile die BAN bildet
 * (Spec_PF, Spec_Iban, ES Codierzeile oder die Routine der Bank nach AlgorithmusKtoPropr)
 * 
 *******************************************************************************/

class MainInit
{
	private MainBCStamm bcstamm;
	private MainToolbox tb = new MainToolbox();

	// Routing-Schluessel, deren Routine nicht Bank_<Schluessel> heisst
	private Hashtable<String, String> KtoRoutine = new Hashtable<String, String>();
	// ES Routinen nach AlgorithmusESCod; nicht aufgefuehrte Nummern: Spec_ESCodierzeile
	private Hashtable<Integer, String> ESRoutine = new Hashtable<Integer, String>();

	MainInit(MainBCStamm bcsin)
	{
		bcstamm = bcsin;
		String[] keys = {"BORD", "Bank_BORDIER", "WART", "Bank_WARBURG", "GL", "Bank_GLARNER", "KBSG", "Bank_SG",
				"LLBLI", "Bank_LI", "LLBCH", "Bank_LI", "SPEI", "Bank_Spei", "SVR1", "Bank_RAIFFEISEN",
				"SVR3", "Bank_RAIFFEISEN", "SVR2", "SW_SVR2fine", "SHHB", "SW_PENTA"};
		for (int i = 0; i < keys.length; i += 2) {KtoRoutine.put(keys[i], keys[i + 1]);}
		String[] es = {"", "_PF", "_UBS", "_CS", "_OLYMPIC", "_ZKB", "_Raiffeisen", "_Avaloq", "_UNICIBLE", "_Esprit",
				"_Finnova", "_OLYMPIC", "_OLYMPIC", "_ABN", "_AGI", "_Anker", "_BCV", "_BSI", "_BSZ", "_CBLU",
				"_CERMI", "_CIAL", "_COBA", "_COOP", "_IBIS", "_DEPO", "_GBKB", "_GEKB", "_HBL", "_KBVS",
				"_LGT", "_Linth", "_SOBA", "_VP", "_ZUG", "BCN", "_KBTI", "_BPS", "_AIG"};
		for (int i = 0; i < es.length; i++) {ESRoutine.put(Integer.valueOf(i), "Spec_ESCodierzeile" + es[i]);}
	}

	/*
	 * Methode: ComputeBAN
	 * Records mit VFlag != -1 (Fehler aus MainBCLookup) bleiben unveraendert.
	 */
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception
	{
		if (rec.VFlag != -1) {return rec;}
		StringBuffer origkoze = rec.KoZE;
		StringBuffer clean = tb.EliminateSpecialChar(rec.KoZE);
		boolean isIban = clean.length() == 21 && (clean.indexOf("CH") == 0 || clean.indexOf("LI") == 0);

		if (rec.Feld2Typ == 10 || (!isIban && (rec.Feld2Typ == 0 || rec.Feld2Typ == 6 || rec.Feld2Typ == 7)))
			{rec = new Spec_PF(bcstamm).ComputeBAN(rec);}
		else if (isIban)
			{rec = new Spec_Iban(bcstamm).ComputeIBAN(rec);}
		else if (rec.Feld2Typ == 4)
		{
			rec.KoZe_modifiziert = clean;
			String name = ESRoutine.get(Integer.valueOf(rec.bcrecord.AlgorithmusESCod));
			rec = Routine(name == null ? "Spec_ESCodierzeile" : name).ComputeBAN(rec);
		}
		else
		{
			String name = KtoRoutine.get(rec.bcrecord.AlgorithmusKtoPropr);
			if (name == null) {name = "Bank_" + rec.bcrecord.AlgorithmusKtoPropr;}
			rec = Routine(name).ComputeBAN(rec);
			// Zweite Chance: Kontenzeile kuerzen und die Routine nochmals rechnen
			if (rec.VFlag > 19 && !rec.secnegativ.toString().equals("all"))
			{
				StringBuffer kurz = new Spec_2ndChance(bcstamm).Calc2ndChance(rec);
				if (!kurz.toString().equals(origkoze.toString()))
				{
					rec.KoZE = kurz;
					rec.VFlag = -1;
					rec.Ban = new StringBuffer("");
					rec = Routine(name).ComputeBAN(rec);
				}
			}
		}

		if (rec.VFlag == -1) {rec.VFlag = rec.Ban.length() == 0 ? 20 : (rec.Feld2Typ == 4 ? 5 : 2);}
		rec.KoZE = origkoze;
		return rec;
	}

	/*
	 * Neue Instanz der Routine je Record (einige halten Zustand in Feldern);
	 * ohne eigene Routine gilt Bank_STANDARD (KtoNrMin..KtoNrMax)
	 */
	private MainBANInterface Routine(String name) throws Exception
	{
		Class<?> routine;
		try {routine = Class.forName("ch.sic.ibantool." + name);}
		catch (ClassNotFoundException e) {routine = Bank_STANDARD.class;}
		try {return (MainBANInterface) routine.getDeclaredConstructor(MainBCStamm.class).newInstance(bcstamm);}
		catch (NoSuchMethodException e) {return (MainBANInterface) routine.getDeclaredConstructor().newInstance();}
	}
}
