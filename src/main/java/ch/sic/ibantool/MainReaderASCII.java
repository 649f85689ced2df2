package ch.sic.ibantool;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Liest eine Zeile je Record: SeqNr;IndKuRef;BCPC;KoZE (leere Felder bleiben leer).
 */
class MainReaderASCII extends MainReader
{
	void open(String filename) throws Exception
	{
		BufferedReader br = new BufferedReader(new FileReader(filename));
		String line;
		while ((line = br.readLine()) != null)
		{
			if (line.length() == 0) {continue;}
			String[] f = (line + ";;;").split(";", -1);
			AddRecord(f[0], f[1], f[2], f[3]);
		}
		br.close();
	}
}
