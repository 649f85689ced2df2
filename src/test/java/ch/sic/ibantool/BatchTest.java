/*
 * Runs the batch path without the expiry check. batch() opens a reader on an input file and builds
 * the clearing lookup and the BAN engine from the same master data. Each record then passes
 * through lookup, BAN computation, IBAN computation, statistics and the writer, and a total line
 * is added before both files close. The ASCII and XML tests compare the written output. main()
 * starts a child JVM to check what the real entry point prints for version, bad parameters and
 * expiry.
 */
package ch.sic.ibantool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Main's batch loop, step by step behind the expiry check: reader, MainBCLookup, MainInit,
 * ComputeIban, MainStatistics, writer.
 */
public class BatchTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Kept as a field so a test can still reach the statistics window after batch() returns.
	 */
	MainStatistics stats;

	File batch(MainReader reader, MainWriter writer, String input, boolean erweitert, boolean guiStats) throws Exception {
		File out = new File(tmp.getRoot(), "out");
		MainBCLookup bcLookup = new MainBCLookup(BCLookupTest.stamm());
		MainInit banlookup = new MainInit(BCLookupTest.stamm());
		// The reader is opened first because Listsize() sizes the statistics and bounds the loop.
		reader.open(input);
		stats = new MainStatistics(guiStats, reader.Listsize(), new StringBuffer(input), new StringBuffer(out.getPath()), false, new StringBuffer("30.06.2018"));
		// Extended mode is set before the writer opens or receives any record.
		writer.SetExtended(erweitert);
		writer.open(out.getPath());
		for (int ii = 0; ii < reader.Listsize(); ii++) {
			MainIBANRecord tmprec = reader.NextRecord();
			// Records that the reader returns with flag 0 are neither counted nor written. The
			// bad-sequence test relies on this.
			if (tmprec.VFlag != 0) {
				tmprec = bcLookup.ComputeBC(tmprec);
				tmprec = banlookup.ComputeBAN(tmprec);
				tmprec.ComputeIban();
				stats.Add(tmprec);
				writer.AddRecord(tmprec);
			}
		}
		// An input with a single record gets no total line.
		if (reader.Listsize() > 1) {writer.AddTotalRecord(stats.ComputeTotalRecord());}
		writer.close();
		reader.close();
		return out;
	}

	String file(String content) throws Exception {
		File in = tmp.newFile();
		FileWriter fw = new FileWriter(in);
		fw.write(content);
		fw.close();
		return in.getPath();
	}

	@Test
	public void asciiBatchWritesRecordsAndTotal() throws Exception {
		List<String> lines = Files.readAllLines(batch(new MainReaderASCII(), new MainWriterASCII(), "example.txt", false, false).toPath());
		assertEquals(6, lines.size());
		assertEquals("000001;Rechnung 4711;230;12345678;02;230;30-1014-4;CH4900230000012345678;iban@ubs.example;", lines.get(0));
		assertEquals("000002;;;30-123456-0;04;9000;;CH5709000000301234560;iban@pf.example;", lines.get(1));
		assertEquals("000003;Miete;070890105;000000000000001234567890128;05;8901;30-1672-0;CH4508901123456789012;iban@ahor.example;", lines.get(2));
		assertEquals("000004;;700;CH82 0070 0071 2345 6780 1;03;700;30-1035-1;CH8200700071234567801;iban@zkb.example;", lines.get(3));
		assertEquals("000005;;1234;12345678;12;9000;;;iban@pf.example;", lines.get(4));
		// The total line ends with the record count, 5.
		assertEquals("000006;0;1;1;1;1;0;0;0;0;0;0;1;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;5", lines.get(5));
	}

	@Test
	public void extendedColumnsAndPercentage() throws Exception {
		List<String> lines = Files.readAllLines(batch(new MainReaderASCII(), new MainWriterASCII(), "example.txt", true, false).toPath());
		assertTrue(lines.get(0), lines.get(0).endsWith("iban@ubs.example;;1;0;"));
		// The extended total adds the share of records that got an IBAN. Record 5 ends with flag
		// 12 and no IBAN, so 4 of 5 gives 80.0%.
		assertTrue(lines.get(5), lines.get(5).endsWith(";5 Percentage IBAN calculations: 80.0%"));
	}

	@Test
	public void xmlBatchWithStatisticsWindow() throws Exception {
		File out = batch(new MainReaderXML(), new MainWriterXML(), "example.xml", false, true);
		// Component 4 of the statistics window holds the counts. The frame is disposed before the
		// assertion, so a failing check leaves no window open.
		String shown = ((javax.swing.JLabel) stats.frame.getContentPane().getComponent(4)).getText();
		stats.frame.dispose();
		assertTrue(shown, shown.contains("Records: 5<br>VFlag 2: 1<br>VFlag 3: 1"));
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out);
		assertEquals("5", ((Element) doc.getElementsByTagName("IBANRECORDLIST").item(0)).getAttribute("SIZE"));
		Element first = (Element) doc.getElementsByTagName("IBANRECORD").item(0);
		assertEquals("000001", first.getAttribute("SEQNR"));
		assertEquals("CH4900230000012345678", first.getElementsByTagName("IBAN").item(0).getTextContent());
		assertEquals("2", first.getElementsByTagName("VFLAG").item(0).getTextContent());
		assertEquals("Rechnung 4711", first.getElementsByTagName("INDKUREF").item(0).getTextContent());
		assertEquals("5", doc.getElementsByTagName("Recordcounter").item(0).getTextContent());
	}

	@Test
	public void badSequenceNumberIsSkippedAndLongFieldFlagged() throws Exception {
		// Of the two lines numbered 000003, only the one with the 37-character reference reaches
		// the output, flagged 29. The total line counts two records.
		String input = file("000001;;230;12345678\n000003;;230;12345678\n000003;1234567890123456789012345678901234567;230;12345678\n");
		List<String> lines = Files.readAllLines(batch(new MainReaderASCII(), new MainWriterASCII(), input, false, false).toPath());
		assertEquals(3, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("000001;;230;12345678;02;"));
		assertTrue(lines.get(1), lines.get(1).startsWith("000003;1234567890123456789012345678901234567;230;12345678;29;"));
		assertTrue(lines.get(2), lines.get(2).endsWith(";2"));
	}

	/**
	 * Starts Main with this JVM's java binary and class path, working in dir, and returns stdout
	 * and stderr merged. The output is read to its end before waitFor, so the child cannot stall
	 * on a full pipe.
	 */
	static String main(File dir, String... args) throws Exception {
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = "ch.sic.ibantool.Main";
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		StringBuffer out = new StringBuffer();
		for (String line; (line = br.readLine()) != null;) {out.append(line).append("\n");}
		p.waitFor();
		return out.toString();
	}

	@Test
	public void commandLine() throws Exception {
		File dir = new File(".");
		assertEquals("Version:32.1.1 - Date of expiration:30.06.2018\n", main(dir, "-v"));
		// Passing -x together with -a is refused with a message, and no conversion runs.
		assertEquals("Wrong Parameters\n", main(dir, "-a", "-x", "-i", "example.txt", "-o", "out.txt"));
		File out = new File(tmp.getRoot(), "out.txt");
		// Even with valid parameters, an expired tool reports expiry and creates no output file.
		assertEquals("Expired - Date of expiration:30.06.2018 - no output written\n", main(dir, "-a", "-i", "example.txt", "-o", out.getPath()));
		assertFalse(out.exists());
	}

	@Test
	public void ibanConvertIsExpiredAndChecksLengths() {
		Main main = new Main();
		// Each IBANConvert overload reports expiry as flag 31. An over-long reference gives 29
		// instead, so the length check comes before the expiry result.
		assertEquals("31", main.IBANConvert(new StringBuffer("230"), new StringBuffer("12345678")).VFlag.toString());
		RecordIban rec = new RecordIban();
		rec.BCPC = new StringBuffer("230");
		rec.KoZe = new StringBuffer("12345678");
		assertEquals("31", main.IBANConvert(rec).VFlag.toString());
		assertEquals("31", main.IBANConvert(null, new StringBuffer("230"), null).VFlag.toString());
		assertEquals("29", main.IBANConvert(new StringBuffer("Ref"), new StringBuffer("230"), new StringBuffer("1234567890123456789012345678901234567")).VFlag.toString());
	}
}
