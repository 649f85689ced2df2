/*
 * Drives the single-query window as a user would. query() builds it with a language code, the
 * extended switch and the expiry state, fills both input fields, clicks Berechnen and disposes the
 * frame. The result text is checked after that.
 */
package ch.sic.ibantool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The single-query window as Main creates it (-g), not expired; needs a display (Xvfb in CI).
 */
public class GuiTest {

	static MainEinzelabfrageGUI query(String lang, boolean erweitert, boolean expired, String bcpc, String koze) {
		MainEinzelabfrageGUI gui = new MainEinzelabfrageGUI(new StringBuffer(lang), erweitert, expired, new StringBuffer("30.06.2018"));
		gui.BCPC.setText(bcpc);
		gui.KoZe.setText(koze);
		// doClick fires the button's listeners on this thread, so Resultat already holds the
		// answer when it returns.
		gui.Berechnen.doClick();
		gui.frame.dispose();
		return gui;
	}

	@Test
	public void computesIbanInEachLanguage() {
		String[] lang = {"D", "E", "F", "I"};
		String[] meaning = {"BAN nach Format", "BAN by format", "BAN selon format", "BAN secondo formato"};
		for (int i = 0; i < lang.length; i++) {
			String text = query(lang[i], false, false, "230", "12345678").Resultat.getText();
			assertTrue(text, text.contains("IBAN: CH4900230000012345678"));
			// Only the wording after the flag changes with the language. The Feld2Typ line appears
			// only in extended mode.
			assertTrue(text, text.contains("VFlag: 2 " + meaning[i]));
			assertTrue(text, text.contains("PC: 30-1014-4"));
			assertFalse(text, text.contains("Feld2Typ"));
		}
		String text = query("E", true, false, "230", "12345678").Resultat.getText();
		assertTrue(text, text.contains("Feld2Typ: 1"));
	}

	@Test
	public void expiredWindowComputesNothing() {
		MainEinzelabfrageGUI gui = query("E", false, true, "230", "12345678");
		assertFalse(gui.Berechnen.isEnabled());
		// The expired window shows the expiry message instead of any result.
		assertEquals("The tool expired on 30.06.2018", gui.Resultat.getText());
	}

	@Test
	public void emptyFieldsShowTheEnginesFlag() {
		String text = query("D", false, false, "", "").Resultat.getText();
		// Empty fields still reach the engine, which answers with flag 20.
		assertTrue(text, text.contains("VFlag: 20 Falsches Format"));
	}
}
