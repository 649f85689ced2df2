/*
 * Loads the bank master list from a semicolon-separated UTF-8 file into memory when the object is
 * built. It then answers lookups by clearing number, postal account or SWIFT/BIC. Each lookup
 * scans the list in file order and returns the first match. When nothing matches, it returns a
 * freshly constructed MainBCRecord instead of null, so callers inspect the record's fields rather
 * than test for null.
 */
package ch.sic.ibantool;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * MainBCStamm: Bank- und Clearingstamm, aus einer CSV Datei gelesen
 * (eine Zeile je Bank, die 17 Felder von MainBCRecord in ihrer Reihenfolge, getrennt durch ';')
 * 
 *******************************************************************************/

class MainBCStamm
{
	/**
	 * Holds the records in file order. All three lookups scan this list from the front, so when
	 * two records match, the one nearer the top of the file wins.
	 */
	private Vector<MainBCRecord> BCList = new Vector<MainBCRecord>();

	MainBCStamm(String file) throws Exception
	{
		// Any failure propagates out of the constructor. A line with fewer than 17 fields throws
		// ArrayIndexOutOfBoundsException, and a non-numeric integer field throws
		// NumberFormatException.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		String line;
		while ((line = br.readLine()) != null)
		{
			// Lines that are blank or hold only whitespace are skipped instead of being parsed as
			// an empty record.
			if (line.trim().length() == 0) {continue;}
			// The limit -1 keeps trailing empty fields, so "a;b;;" gives four elements and an
			// empty Email column still reaches f[16].
			String[] f = line.split(";", -1);
			MainBCRecord bcr = new MainBCRecord();
			bcr.SortierNr           = toInt(f[0]);
			bcr.BCNummer            = toInt(f[1]);
			bcr.BCNummerNeu         = toInt(f[2]);
			// Boolean.parseBoolean gives true only for "true" in any case; "1", "ja" or an empty
			// field all read as false.
			bcr.TeilnahmeIBAN       = Boolean.parseBoolean(f[3].trim());
			bcr.PZValidierung       = Boolean.parseBoolean(f[4].trim());
			bcr.StrukturKtoProp     = Boolean.parseBoolean(f[5].trim());
			bcr.AlgorithmusESCod    = toInt(f[6]);
			bcr.AlgorithmusKtoPropr = f[7].trim();
			bcr.KtoNrMin            = toInt(f[8]);
			bcr.KtoNrMax            = toInt(f[9]);
			bcr.IID                 = toInt(f[10]);
			bcr.Landcode            = f[11].trim();
			bcr.Postkonto_In        = f[12].trim();
			bcr.Postkonto_Out       = f[13].trim();
			bcr.SwiftBIC            = f[14].trim();
			bcr.Mutationsdatum      = f[15].trim();
			bcr.Email               = f[16].trim();
			BCList.add(bcr);
		}
		br.close();
	}

	private int toInt(String in)
	{
		// An empty or whitespace-only field reads as 0 instead of throwing.
		return in.trim().length() == 0 ? 0 : Integer.parseInt(in.trim());
	}

	/*
	 * PC als 9 Ziffern: "12-345-6" -> "120003456"
	 */
	private String PCNormalize(String in)
	{
		String[] teile = in.split("-");
		// Input without exactly two hyphens is returned unchanged, so the plain nine-digit form
		// compares equal to the normalized hyphen form.
		if (teile.length != 3) {return in;}
		// The middle part is padded in place to six digits, so "12-345-6" becomes "12" + "000345"
		// + "6" = "120003456". A middle part longer than six digits is not cut.
		return teile[0] + new MainToolbox().FillZeroLeft(new StringBuffer(teile[1]), 6) + teile[2];
	}

	// Nicht gefunden: neuer Record mit SortierNr -1
	MainBCRecord GetBCRecordbyBCNumber(int bc)
	{
		for (MainBCRecord bcr : BCList) {if (bcr.BCNummer == bc) {return bcr;}}
		return new MainBCRecord();
	}

	MainBCRecord GetBCRecordbyPCNumber(String pc)
	{
		// Records with an empty Postkonto_In are skipped; otherwise an empty query would normalize
		// to "" and match them.
		for (MainBCRecord bcr : BCList)
			{if (bcr.Postkonto_In.length() > 0 && PCNormalize(bcr.Postkonto_In).equals(PCNormalize(pc))) {return bcr;}}
		return new MainBCRecord();
	}

	// 8 Zeichen: Hauptsitz der Bank, 11 Zeichen: genau diese Filiale
	MainBCRecord GetBCRecordbySwift(String swift)
	{
		// An exact match always counts. An 8-character query also matches any BIC that starts with
		// it, so it returns the first branch in file order, while an 11-character query must match
		// exactly.
		for (MainBCRecord bcr : BCList)
			{if (bcr.SwiftBIC.equals(swift) || (swift.length() == 8 && bcr.SwiftBIC.startsWith(swift))) {return bcr;}}
		return new MainBCRecord();
	}
}
