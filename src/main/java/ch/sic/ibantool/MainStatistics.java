/*
 * Counts processed records per VFlag in a RecordTotal, reaching its public fields Flag01 to Flag29
 * by reflection, and also counts every record in TotalRecords. With GUIStats it opens a window
 * with the file names, a progress bar and the codes seen so far, refreshed on each Add.
 * ComputeTotalRecord stamps the next sequence number after the input records.
 */
package ch.sic.ibantool;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * MainStatistics: zaehlt die Records je VFlag fuer den Totalrecord; mit GUIStats zeigt ein
 * Fenster Dateien, Zahlen und Fortschritt. Ist das Tool abgelaufen, wird dies gemeldet.
 * 
 *******************************************************************************/

class MainStatistics
{
	private RecordTotal total = new RecordTotal();
	private int Listsize;
	JFrame frame;
	private JProgressBar progress;
	private JLabel counts;

	MainStatistics(boolean GUIStats, int Listsize, StringBuffer in, StringBuffer out, boolean expired, StringBuffer ExpiryDate)
	{
		this.Listsize = Listsize;
		String expiredText = "Expired - Date of expiration:" + ExpiryDate + " - no output written";
		if (expired) {System.out.println(expiredText);}
		if (GUIStats)
		{
			frame = new JFrame("IBAN Statistics");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().setLayout(new GridLayout(0, 1));
			frame.getContentPane().add(new JLabel("Input: " + in));
			frame.getContentPane().add(new JLabel("Output: " + out));
			frame.getContentPane().add(new JLabel("Input records: " + Listsize));
			// Math.max keeps the progress range non-empty when the input has no records.
			progress = new JProgressBar(0, Math.max(Listsize, 1));
			progress.setStringPainted(true);
			frame.getContentPane().add(progress);
			counts = new JLabel(" ");
			frame.getContentPane().add(counts);
			if (expired) {frame.getContentPane().add(new JLabel(expiredText));}
			frame.pack();
			frame.setVisible(true);
		}
	}

	/*
	 * Zaehlt den Record unter seinem VFlag (Flag01 .. Flag29) und in TotalRecords
	 */
	void Add(MainIBANRecord rec) throws Exception
	{
		// Flags outside 1 to 29, such as -1, add only to TotalRecords. Reaching a code with no
		// public field of that name makes getField throw NoSuchFieldException.
		if (rec.VFlag >= 1 && rec.VFlag <= 29) {Flag(rec.VFlag).setInt(total, Flag(rec.VFlag).getInt(total) + 1);}
		total.TotalRecords++;
		if (frame != null)
		{
			progress.setValue(total.TotalRecords);
			StringBuffer text = new StringBuffer("<html>Records: " + total.TotalRecords);
			// Rebuilds the label on every record and lists only the codes with a count above zero.
			for (int v = 1; v <= 29; v++)
				{if (Flag(v).getInt(total) > 0) {text.append("<br>VFlag " + v + ": " + Flag(v).getInt(total));}}
			counts.setText(text.toString());
			frame.pack();
		}
	}

	private java.lang.reflect.Field Flag(int vflag) throws Exception
	{
		// The code is padded to two digits: 5 gives "Flag05", 22 gives "Flag22".
		return RecordTotal.class.getField("Flag" + (vflag < 10 ? "0" : "") + vflag);
	}

	/*
	 * Totalrecord mit der naechsten Sequenznummer
	 */
	RecordTotal ComputeTotalRecord()
	{
		// Follows the last input record; for example, Listsize 250 gives "000251".
		total.SeqNummer = new MainToolbox().FillZeroLeft(new StringBuffer(String.valueOf(Listsize + 1)), 6);
		return total;
	}
}
