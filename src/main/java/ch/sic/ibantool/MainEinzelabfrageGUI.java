/*
 * Shows a Swing window for one query: the BC/PC/ES/Swift field and the account line. Each button
 * press runs the same chain as the batch: it loads the master file, then calls
 * MainBCLookup.ComputeBC, MainInit.ComputeBAN and ComputeIban, in that order. It then shows the
 * IBAN, the VFlag with its meaning and the resolved BC and PC. The language index chosen at
 * construction selects the row of TEXTE and the column of FLAGS. An expired tool gets a disabled
 * button and only the expiry message. Extended mode prints stack traces and adds intermediate
 * fields to the output.
 */
package ch.sic.ibantool;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * MainEinzelabfrageGUI: Fenster fuer eine Einzelabfrage (BC/PC/ES-Nr./Swift und Kontenzeile),
 * gerechnet wie im Batch: MainBCLookup, MainInit, ComputeIban. Sprache D, E, F oder I.
 * 
 *******************************************************************************/

class MainEinzelabfrageGUI implements ActionListener
{
	// Texte je Sprache D, E, F, I: Titel, BC, Kontenzeile, Knopf, abgelaufen
	private static final String[][] TEXTE = {
		{"IBAN Einzelabfrage", "BC / PC / ES-Nr. / Swift", "Kontenzeile / IBAN", "IBAN berechnen", "Das Tool ist abgelaufen am "},
		{"IBAN single query", "BC / PC / ES no. / Swift", "Account line / IBAN", "Compute IBAN", "The tool expired on "},
		{"IBAN requete unique", "BC / CP / No ES / Swift", "Ligne de compte / IBAN", "Calculer IBAN", "L'outil a expire le "},
		{"IBAN richiesta singola", "BC / CP / No PVR / Swift", "Riga del conto / IBAN", "Calcolare IBAN", "Lo strumento e scaduto il "}};

	// Bedeutung der VFlags je Sprache D, E, F, I
	private static final String[][] FLAGS = {
		{"1", "BAN mit Pruefziffer", "BAN with check digit", "BAN avec chiffre de controle", "BAN con cifra di controllo"},
		{"2", "BAN nach Format", "BAN by format", "BAN selon format", "BAN secondo formato"},
		{"3", "IBAN bestaetigt", "IBAN confirmed", "IBAN confirme", "IBAN confermato"},
		{"4", "Postkonto", "Postal account", "Compte postal", "Conto postale"},
		{"5", "aus ES-Codierzeile", "From ES coding line", "De la ligne de codage BVR", "Dalla riga di codifica PVR"},
		{"8", "IBAN gueltig, BC korrigiert", "IBAN valid, BC corrected", "IBAN valide, BC corrige", "IBAN valido, BC corretto"},
		{"9", "ES-Codierzeile mit Buchstaben", "ES coding line with letters", "Ligne BVR avec lettres", "Riga PVR con lettere"},
		{"10", "BC-Feld ungueltig", "BC field matches nothing", "Champ BC invalide", "Campo BC non valido"},
		{"11", "Bank nimmt nicht an IBAN teil", "Bank takes no part in IBAN", "Banque ne participe pas a l'IBAN", "Banca non partecipa all'IBAN"},
		{"12", "BC nicht gefunden", "BC not found", "BC introuvable", "BC non trovato"},
		{"13", "PC nicht gefunden oder Pruefziffer falsch", "PC not found or check digit wrong", "CP introuvable ou chiffre de controle faux", "CP non trovato o cifra di controllo errata"},
		{"20", "Falsches Format", "Wrong format", "Format faux", "Formato errato"},
		{"21", "Von der Bank abgelehnt", "Rejected by the bank", "Refuse par la banque", "Rifiutato dalla banca"},
		{"22", "Pruefziffer falsch", "Check digit wrong", "Chiffre de controle faux", "Cifra di controllo errata"},
		{"23", "Ungueltige Kontolaenge", "Invalid account length", "Longueur de compte invalide", "Lunghezza del conto non valida"},
		{"25", "Kontoart nicht konvertierbar", "Account type not convertible", "Type de compte non convertible", "Tipo di conto non convertibile"},
		{"26", "IBAN Pruefziffern falsch", "IBAN check digits wrong", "Chiffres de controle IBAN faux", "Cifre di controllo IBAN errate"},
		{"27", "BC der IBAN gehoert zu anderer Bank", "IBAN's BC belongs to another bank", "BC de l'IBAN d'une autre banque", "BC dell'IBAN di un'altra banca"},
		{"29", "Eingabefeld zu lang", "Input field too long", "Champ trop long", "Campo troppo lungo"}};

	/**
	 * The frame is packed again after every result so the window grows to fit the longer text.
	 */
	JFrame frame;
	JTextField BCPC = new JTextField(12);
	JTextField KoZe = new JTextField(34);
	JButton Berechnen;
	JTextArea Resultat = new JTextArea(6, 40);
	/**
	 * Index 0 to 3 for D, E, F, I. It is used directly as the row of TEXTE, and plus one as the
	 * column of FLAGS, because column 0 there holds the code.
	 */
	private int Sprache;
	private boolean Erweitert;

	MainEinzelabfrageGUI(StringBuffer Lang, boolean Erweitert, boolean expired, StringBuffer ExpiryDate)
	{
		// A single letter maps to its position, for example "F" gives 2. A value not found gives
		// -1 and is raised to 0 (German). An empty buffer also gives 0, because indexOf("") is 0.
		Sprache = Math.max("DEFI".indexOf(Lang.toString()), 0);
		this.Erweitert = Erweitert;
		frame = new JFrame(TEXTE[Sprache][0]);
		// Closing this window ends the whole JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel eingabe = new JPanel(new GridLayout(2, 2));
		eingabe.add(new JLabel(TEXTE[Sprache][1]));
		eingabe.add(BCPC);
		eingabe.add(new JLabel(TEXTE[Sprache][2]));
		eingabe.add(KoZe);
		Berechnen = new JButton(TEXTE[Sprache][3]);
		Berechnen.addActionListener(this);
		Resultat.setEditable(false);
		// Abgelaufen: nur die Meldung, keine Berechnung
		if (expired)
		{
			// With the button disabled, actionPerformed is never reached, so no calculation can
			// run after expiry.
			Berechnen.setEnabled(false);
			Resultat.setText(TEXTE[Sprache][4] + ExpiryDate);
		}
		frame.getContentPane().add(eingabe, BorderLayout.NORTH);
		frame.getContentPane().add(Berechnen, BorderLayout.CENTER);
		frame.getContentPane().add(Resultat, BorderLayout.SOUTH);
		frame.pack();
		frame.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		// A new record is built on each click, so no flags or results carry over from the previous
		// query.
		MainIBANRecord rec = new MainIBANRecord();
		rec.InBC = new StringBuffer(BCPC.getText());
		rec.KoZE = new StringBuffer(KoZe.getText());
		try
		{
			// The master file is read again on every click from the relative path bcstamm.csv,
			// resolved against the working directory. If the file is missing, the exception lands
			// in the catch below.
			MainBCStamm bcstamm = new MainBCStamm("bcstamm.csv");
			rec = new MainBCLookup(bcstamm).ComputeBC(rec);
			// ComputeBAN returns a record unchanged when the lookup already set an error flag.
			// ComputeIban then builds an IBAN only for flags 1 to 9, so this order lets an early
			// error pass straight through.
			rec = new MainInit(bcstamm).ComputeBAN(rec);
			rec.ComputeIban();
		}
		catch (Exception ex)
		{
			if (Erweitert) {ex.printStackTrace();}
			// Any exception from any step overwrites the flag with 20, so a missing master file is
			// shown as a format error.
			rec.VFlag = 20;
		}
		StringBuffer text = new StringBuffer("IBAN: " + rec.Iban);
		// For codes with no row in FLAGS, such as -1, Bedeutung returns an empty text and only the
		// number is shown.
		text.append("\nVFlag: " + rec.VFlag + " " + Bedeutung(rec.VFlag));
		text.append("\nBC: " + rec.IID_BC + "\nPC: " + rec.IID_PC);
		if (Erweitert)
			{text.append("\nFeld2Typ: " + rec.Feld2Typ + "\nFeld3Typ: " + rec.Feld3Typ + "\nKoZe_modifiziert: " + rec.KoZe_modifiziert);}
		Resultat.setText(text.toString());
		frame.pack();
	}

	private String Bedeutung(int vflag)
	{
		// Compares the code as text with column 0 and returns the column for the language. For
		// example, with Sprache 2 (F) and code 12 the result is "BC introuvable".
		for (int i = 0; i < FLAGS.length; i++) {if (FLAGS[i][0].equals(String.valueOf(vflag))) {return FLAGS[i][Sprache + 1];}}
		return "";
	}
}
