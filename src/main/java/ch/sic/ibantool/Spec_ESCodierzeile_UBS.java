/*
 * Turns a 16-, 17- or 27-character payment-slip coding line into a BAN. ComputeBAN first trims the
 * input to 16 characters, then takes one of two paths. Ordinary lines build an 8-character account
 * number from six digits plus two two-digit codes that KeyList maps to single characters, and
 * CalcPZ appends a letter check character. Lines starting with "99900" build the BAN from the IID,
 * two mapped codes, a six-character base number and one trailing character. The constructor builds
 * the lookup tables once through InitLists, and all reads go through HelpList, a fixed-size
 * key/value list that returns "0" on a miss.
 */
package ch.sic.ibantool;

/*
 * Berechnet die BAN aus einer UBS ES-Kodierzeile (16, 17 oder 27 Stellen).
 * Normale Kodierzeilen: Kontonummer mit alphanumerischer Pruefziffer (VFlag 1).
 * Kodierzeilen mit "99900" am Anfang: BAN aus IID und Stammnummer (VFlag 2).
 */
class Spec_ESCodierzeile_UBS extends MainBANInterface {

	/**
	 * Used only for the numeric test in CalcPZ.
	 */
	private MainToolbox tb = new MainToolbox();

	// ---- Datenfelder -------------------------
	private HelpList KeyList;
	/**
	 * Weight of the 7th account character in CalcPZ; its keys are 0-9 and A-M only, so any other
	 * character misses, gets "0" and adds nothing to the sum.
	 */
	private HelpList Wert7;
	/**
	 * Value of the 6th and 8th account characters: digits stand for themselves, A-J give 6-15 and
	 * K-Z restart at 0-15.
	 */
	private HelpList Wert68;
	/**
	 * Maps the check number 1..23 from CalcPZ to the check letter.
	 */
	private HelpList PZWert;
	// ------------------------------------------

	Spec_ESCodierzeile_UBS()
	{
		// The tables must exist before ComputeBAN runs, because both paths look up KeyList.
		InitLists();
	}
	/**
	 * Reads rec.KoZE and rec.IID_BC and writes Ban, VFlag, Feld3Typ and KoZe_modifiziert into the
	 * same record it returns. Input that is shorter than 16 characters, or that has an unaccepted
	 * length and does not start with "99900", comes back unchanged.
	 */
	MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
		StringBuffer tmpES = new StringBuffer(rec.KoZE.toString());

		// Set as soon as the ordinary path is taken, so the "99900" block below is skipped even
		// when that path ends with VFlag 20.
		boolean verarbeitet = false;
		boolean LengthOK  = false;
		
		// Keeps characters 10-25, so the string is 16 long afterwards and the later checks see
		// length 16; the 27 test must therefore come before the 17 and 16 tests.
		if (tmpES.length()==27) {
			tmpES = new StringBuffer(tmpES.substring(10, 26)); //cutting down to ESCodierzeile
			LengthOK = true;
		}
		
		// A 17-character line loses its last character.
		if (tmpES.length()==17) {
			tmpES = new StringBuffer(tmpES.substring(0, 16)); //cutting down to ESCodierzeile
			LengthOK = true;
		}
		
		if (tmpES.length()==16) LengthOK = true;
		
		if (LengthOK) {
			// Both sides are interned, so this identity test compares the text of the first five
			// characters.
			if (tmpES.substring(0,5).intern()!="99900") {
				//Kontonr Berechnung:
				verarbeitet = true;
				StringBuffer ktonr = new StringBuffer(tmpES.substring(2, 8));
				// Integer.parseInt throws NumberFormatException when these six characters are not
				// a number, and the exception leaves ComputeBAN; the value only serves the zero
				// test below.
				int testkto = Integer.parseInt(ktonr.toString());
				StringBuffer zusatz1 = new StringBuffer(tmpES.substring(8,10));
				StringBuffer zusatz2 = new StringBuffer(tmpES.substring(10,12));
				// A code such as "10" becomes "A"; an unknown code such as "36" becomes "0". Each
				// lookup yields exactly one character, so the account number is always 8 long.
				zusatz1 = KeyList.getElementbyName(zusatz1);
				zusatz2 = KeyList.getElementbyName(zusatz2);
				ktonr = new StringBuffer(ktonr.toString().concat(zusatz1.toString()).concat(zusatz2.toString())); //tmpES.substring(2, 8) ist immer Konto-Nr
				// Example: digits "123456" with codes "10" and "11" give "123456AB". CalcPZ
				// computes 3+8+15+24+35 = 85, then +6*8 = 133, +4 (A in Wert7) = 137, +7*2 = 151.
				// 151 % 23 = 13, plus 1 is 14, which maps to "H", so the BAN is IID_BC +
				// "123456ABH".
				StringBuffer PZKto = new StringBuffer(CalcPZ(ktonr).toString());
				// A zero account number or an empty check character marks the line invalid and
				// leaves Ban untouched.
				if ((testkto!=0)&&(PZKto.length()!=0)) {
					//fuellen der BAN
					rec.Ban = new StringBuffer(rec.IID_BC.toString().concat(ktonr.toString().concat(PZKto.toString())));
					//Flags und Strings setzen
					rec.VFlag = 1;
					// Ban and KoZe_modifiziert get the same text in separate buffers.
					rec.Feld3Typ = 21;
					rec.KoZe_modifiziert = new StringBuffer(rec.IID_BC.toString().concat(ktonr.toString().concat(PZKto.toString())));
				}
				else 
				{
					rec.VFlag = 20; //ungueltig!
				}
			}
		}
		//-----------------------------------------------
		if ((!verarbeitet)&&(tmpES.length()>=16)&&(tmpES.substring(0,5).intern()=="99900")) {
				// Two two-digit codes at positions 5-8, mapped through KeyList like the account
				// codes.
				StringBuffer loccode1 = new StringBuffer(tmpES.substring(5, 7));  //code
				StringBuffer loccode2 = new StringBuffer(tmpES.substring(7, 9));  //code
				loccode1 = KeyList.getElementbyName(loccode1);
				loccode2 = KeyList.getElementbyName(loccode2);
				StringBuffer stammnummer = new StringBuffer(tmpES.substring(9,15));
				StringBuffer zusatz = new StringBuffer(tmpES.substring(15,16));
				// Always 9 characters (1+1+6+1). For example "9990001021234567" gives "1" + "2" +
				// "123456" + "7" = "121234567". The 12-character test below therefore passes only
				// when IID_BC has 3 characters.
				StringBuffer TestString = new StringBuffer(loccode1.toString().concat(loccode2.toString()).concat(stammnummer.toString()).concat(zusatz.toString()));
				StringBuffer ktonr = new StringBuffer(rec.IID_BC.toString().concat(TestString.toString()));
				//Test auf 12stellig
				if (ktonr.length()==12) {
					rec.Ban = new StringBuffer(ktonr.toString());
					rec.VFlag = 2;
					rec.Feld3Typ = 22;
					rec.KoZe_modifiziert = new StringBuffer(ktonr.toString());
				}
				else {
					// On failure only VFlag changes; Ban keeps its earlier value.
					rec.VFlag = 20; //ungültig!
				}
			}
		
		return rec;
	}

	/**
	 * Returns a one-letter check character for an 8-character account number, or an empty buffer
	 * when the length is not 8 or the first five characters fail the numeric test.
	 */
	private StringBuffer CalcPZ(StringBuffer in) throws Exception {
		StringBuffer Result = new StringBuffer("");
		int modulo = 0;
		int total = 0;
		if ((in.length()==8)) {
			if (tb.isNumber(new StringBuffer(in.substring(0,5)))) {
				// Positions 1-5 are digits weighted 3 to 7.
				total = total+(Integer.parseInt(in.substring(0,1))*3);
				total = total+(Integer.parseInt(in.substring(1,2))*4);
				total = total+(Integer.parseInt(in.substring(2,3))*5);
				total = total+(Integer.parseInt(in.substring(3,4))*6);
				total = total+(Integer.parseInt(in.substring(4,5))*7);
				// Position 6: Wert68 value times 8.
				total = total+(Integer.parseInt(Wert68.getElementbyName(new StringBuffer(in.substring(5,6))).toString())*8);
				// Position 7: Wert7 value, added without a weight.
				total = total+(Integer.parseInt(Wert7.getElementbyName(new StringBuffer(in.substring(6,7))).toString()));
				// Position 8: Wert68 value times 2.
				int pos7 = Integer.parseInt(Wert68.getElementbyName(new StringBuffer(in.substring(7,8))).toString());
				total = total+(pos7*2);
				// The remainder is 0..22, and adding 1 gives 1..23, which are exactly the PZWert
				// keys, so a 5-digit start always yields a letter.
				modulo = total % 23;
				modulo = modulo + 1;
				Result = PZWert.getElementbyName(new StringBuffer(String.valueOf(modulo)));
			}
			else Result = new StringBuffer("");
		}
		else {
			Result = new StringBuffer("");
		}
		return Result;
	}
	
	/**
	 * Fills each table to exactly its capacity: 36, 23, 36 and 23 entries.
	 */
	private void InitLists(){
		
		//Keyliste HIER:
		KeyList = new HelpList(36);
	    // Keys "00"-"35" map to 0-9, then A-Z.
	    KeyList.add(new ListElement(new StringBuffer("00"),new StringBuffer("0")));
	    KeyList.add(new ListElement(new StringBuffer("01"),new StringBuffer("1")));
	    KeyList.add(new ListElement(new StringBuffer("02"),new StringBuffer("2")));
	    KeyList.add(new ListElement(new StringBuffer("03"),new StringBuffer("3")));
	    KeyList.add(new ListElement(new StringBuffer("04"),new StringBuffer("4")));
	    KeyList.add(new ListElement(new StringBuffer("05"),new StringBuffer("5")));
	    KeyList.add(new ListElement(new StringBuffer("06"),new StringBuffer("6")));
	    KeyList.add(new ListElement(new StringBuffer("07"),new StringBuffer("7")));
	    KeyList.add(new ListElement(new StringBuffer("08"),new StringBuffer("8")));
	    KeyList.add(new ListElement(new StringBuffer("09"),new StringBuffer("9")));
	    KeyList.add(new ListElement(new StringBuffer("10"),new StringBuffer("A")));
	    KeyList.add(new ListElement(new StringBuffer("11"),new StringBuffer("B")));
	    KeyList.add(new ListElement(new StringBuffer("12"),new StringBuffer("C")));
	    KeyList.add(new ListElement(new StringBuffer("13"),new StringBuffer("D")));
	    KeyList.add(new ListElement(new StringBuffer("14"),new StringBuffer("E")));
	    KeyList.add(new ListElement(new StringBuffer("15"),new StringBuffer("F")));
	    KeyList.add(new ListElement(new StringBuffer("16"),new StringBuffer("G")));
	    KeyList.add(new ListElement(new StringBuffer("17"),new StringBuffer("H")));
	    KeyList.add(new ListElement(new StringBuffer("18"),new StringBuffer("I")));
	    KeyList.add(new ListElement(new StringBuffer("19"),new StringBuffer("J")));
	    KeyList.add(new ListElement(new StringBuffer("20"),new StringBuffer("K")));
	    KeyList.add(new ListElement(new StringBuffer("21"),new StringBuffer("L")));
	    KeyList.add(new ListElement(new StringBuffer("22"),new StringBuffer("M")));
	    KeyList.add(new ListElement(new StringBuffer("23"),new StringBuffer("N")));
	    KeyList.add(new ListElement(new StringBuffer("24"),new StringBuffer("O")));
	    KeyList.add(new ListElement(new StringBuffer("25"),new StringBuffer("P")));
	    KeyList.add(new ListElement(new StringBuffer("26"),new StringBuffer("Q")));
	    KeyList.add(new ListElement(new StringBuffer("27"),new StringBuffer("R")));
	    KeyList.add(new ListElement(new StringBuffer("28"),new StringBuffer("S")));
	    KeyList.add(new ListElement(new StringBuffer("29"),new StringBuffer("T")));
	    KeyList.add(new ListElement(new StringBuffer("30"),new StringBuffer("U")));
	    KeyList.add(new ListElement(new StringBuffer("31"),new StringBuffer("V")));
	    KeyList.add(new ListElement(new StringBuffer("32"),new StringBuffer("W")));
	    KeyList.add(new ListElement(new StringBuffer("33"),new StringBuffer("X")));
	    KeyList.add(new ListElement(new StringBuffer("34"),new StringBuffer("Y")));
	    KeyList.add(new ListElement(new StringBuffer("35"),new StringBuffer("Z")));
		
		//HelpList für 7-ten wert hier:
		 Wert7 = new HelpList(23);
		 Wert7.add(new ListElement(new StringBuffer("0"),new StringBuffer("1")));
		 Wert7.add(new ListElement(new StringBuffer("1"),new StringBuffer("5")));
		 Wert7.add(new ListElement(new StringBuffer("2"),new StringBuffer("6")));
		 Wert7.add(new ListElement(new StringBuffer("3"),new StringBuffer("10")));
		 Wert7.add(new ListElement(new StringBuffer("4"),new StringBuffer("19")));
		 Wert7.add(new ListElement(new StringBuffer("5"),new StringBuffer("21")));
		 Wert7.add(new ListElement(new StringBuffer("6"),new StringBuffer("7")));
		 Wert7.add(new ListElement(new StringBuffer("7"),new StringBuffer("8")));
		 Wert7.add(new ListElement(new StringBuffer("8"),new StringBuffer("17")));
		 Wert7.add(new ListElement(new StringBuffer("9"),new StringBuffer("9")));
		 Wert7.add(new ListElement(new StringBuffer("A"),new StringBuffer("4")));
		 Wert7.add(new ListElement(new StringBuffer("B"),new StringBuffer("3")));
		 Wert7.add(new ListElement(new StringBuffer("C"),new StringBuffer("9")));
		 Wert7.add(new ListElement(new StringBuffer("D"),new StringBuffer("21")));
		 Wert7.add(new ListElement(new StringBuffer("E"),new StringBuffer("11")));
		 Wert7.add(new ListElement(new StringBuffer("F"),new StringBuffer("14")));
		 Wert7.add(new ListElement(new StringBuffer("G"),new StringBuffer("6")));
		 Wert7.add(new ListElement(new StringBuffer("H"),new StringBuffer("18")));
		 Wert7.add(new ListElement(new StringBuffer("I"),new StringBuffer("20")));
		 Wert7.add(new ListElement(new StringBuffer("J"),new StringBuffer("2")));
		 Wert7.add(new ListElement(new StringBuffer("K"),new StringBuffer("6")));
		 Wert7.add(new ListElement(new StringBuffer("L"),new StringBuffer("2")));
		 Wert7.add(new ListElement(new StringBuffer("M"),new StringBuffer("22")));
		 
		 //HelpList für 6-ten und 8-ten wert hier:
		 Wert68 = new HelpList(36);
		 Wert68.add(new ListElement(new StringBuffer("0"),new StringBuffer("0")));
		 Wert68.add(new ListElement(new StringBuffer("1"),new StringBuffer("1")));
		 Wert68.add(new ListElement(new StringBuffer("2"),new StringBuffer("2")));
		 Wert68.add(new ListElement(new StringBuffer("3"),new StringBuffer("3")));
		 Wert68.add(new ListElement(new StringBuffer("4"),new StringBuffer("4")));
		 Wert68.add(new ListElement(new StringBuffer("5"),new StringBuffer("5")));
		 Wert68.add(new ListElement(new StringBuffer("6"),new StringBuffer("6")));
		 Wert68.add(new ListElement(new StringBuffer("7"),new StringBuffer("7")));
		 Wert68.add(new ListElement(new StringBuffer("8"),new StringBuffer("8")));
		 Wert68.add(new ListElement(new StringBuffer("9"),new StringBuffer("9")));
		 Wert68.add(new ListElement(new StringBuffer("A"),new StringBuffer("6")));
		 Wert68.add(new ListElement(new StringBuffer("B"),new StringBuffer("7")));
		 Wert68.add(new ListElement(new StringBuffer("C"),new StringBuffer("8")));
		 Wert68.add(new ListElement(new StringBuffer("D"),new StringBuffer("9")));
		 Wert68.add(new ListElement(new StringBuffer("E"),new StringBuffer("10")));
		 Wert68.add(new ListElement(new StringBuffer("F"),new StringBuffer("11")));
		 Wert68.add(new ListElement(new StringBuffer("G"),new StringBuffer("12")));
		 Wert68.add(new ListElement(new StringBuffer("H"),new StringBuffer("13")));
		 Wert68.add(new ListElement(new StringBuffer("I"),new StringBuffer("14")));
		 Wert68.add(new ListElement(new StringBuffer("J"),new StringBuffer("15")));
		 Wert68.add(new ListElement(new StringBuffer("K"),new StringBuffer("0")));
		 Wert68.add(new ListElement(new StringBuffer("L"),new StringBuffer("1")));
		 Wert68.add(new ListElement(new StringBuffer("M"),new StringBuffer("2")));
		 Wert68.add(new ListElement(new StringBuffer("N"),new StringBuffer("3")));
		 Wert68.add(new ListElement(new StringBuffer("O"),new StringBuffer("4")));
		 Wert68.add(new ListElement(new StringBuffer("P"),new StringBuffer("5")));
		 Wert68.add(new ListElement(new StringBuffer("Q"),new StringBuffer("6")));
		 Wert68.add(new ListElement(new StringBuffer("R"),new StringBuffer("7")));
		 Wert68.add(new ListElement(new StringBuffer("S"),new StringBuffer("8")));
		 Wert68.add(new ListElement(new StringBuffer("T"),new StringBuffer("9")));
		 Wert68.add(new ListElement(new StringBuffer("U"),new StringBuffer("10")));
		 Wert68.add(new ListElement(new StringBuffer("V"),new StringBuffer("11")));
		 Wert68.add(new ListElement(new StringBuffer("W"),new StringBuffer("12")));
		 Wert68.add(new ListElement(new StringBuffer("X"),new StringBuffer("13")));
		 Wert68.add(new ListElement(new StringBuffer("Y"),new StringBuffer("14")));
		 Wert68.add(new ListElement(new StringBuffer("Z"),new StringBuffer("15")));
		 
		 //HelpList für PZ:
		 PZWert = new HelpList(23);
		 PZWert.add(new ListElement(new StringBuffer("1"),new StringBuffer("U")));
		 PZWert.add(new ListElement(new StringBuffer("2"),new StringBuffer("B")));
		 PZWert.add(new ListElement(new StringBuffer("3"),new StringBuffer("A")));
		 PZWert.add(new ListElement(new StringBuffer("4"),new StringBuffer("E")));
		 PZWert.add(new ListElement(new StringBuffer("5"),new StringBuffer("V")));
		 PZWert.add(new ListElement(new StringBuffer("6"),new StringBuffer("M")));
		 PZWert.add(new ListElement(new StringBuffer("7"),new StringBuffer("N")));
		 PZWert.add(new ListElement(new StringBuffer("8"),new StringBuffer("C")));
		 PZWert.add(new ListElement(new StringBuffer("9"),new StringBuffer("X")));
		 PZWert.add(new ListElement(new StringBuffer("10"),new StringBuffer("L")));
		 PZWert.add(new ListElement(new StringBuffer("11"),new StringBuffer("D")));
		 PZWert.add(new ListElement(new StringBuffer("12"),new StringBuffer("R")));
		 PZWert.add(new ListElement(new StringBuffer("13"),new StringBuffer("F")));
		 PZWert.add(new ListElement(new StringBuffer("14"),new StringBuffer("H")));
		 PZWert.add(new ListElement(new StringBuffer("15"),new StringBuffer("T")));
		 PZWert.add(new ListElement(new StringBuffer("16"),new StringBuffer("G")));
		 PZWert.add(new ListElement(new StringBuffer("17"),new StringBuffer("Z")));
		 PZWert.add(new ListElement(new StringBuffer("18"),new StringBuffer("P")));
		 PZWert.add(new ListElement(new StringBuffer("19"),new StringBuffer("W")));
		 PZWert.add(new ListElement(new StringBuffer("20"),new StringBuffer("K")));
		 PZWert.add(new ListElement(new StringBuffer("21"),new StringBuffer("Q")));
		 PZWert.add(new ListElement(new StringBuffer("22"),new StringBuffer("J")));
		 PZWert.add(new ListElement(new StringBuffer("23"),new StringBuffer("Y")));
	  }
	  /**
	   * Array-backed list that keeps entries in insertion order; nextElement counts the filled
	   * slots.
	   */
	  class HelpList {

		 private ListElement[] theList;
		 private int nextElement = 0;
		 private int maxElements = 0;

		   HelpList(int Size) {
		       maxElements = Size;
		       theList = new ListElement[Size];
		     }
		   /**
		    * Appends at the next free slot.
		    */
		   void add(ListElement e){
		     if (nextElement<=maxElements) {
		         theList[nextElement] = e; nextElement++;
		     }
		   }
		   /**
		    * Scans the filled slots in order, and the first match wins. It returns the stored
		    * buffer itself, so callers must not modify it. A miss returns a new "0", and interning
		    * makes the test compare text.
		    */
		   StringBuffer getElementbyName(StringBuffer search) throws Exception {
		     StringBuffer Result = new StringBuffer("0");
		     for (int i=0;i<nextElement;i++){
		       if (theList[i].Value1.toString().intern() == search.toString().intern()) {
		         Result = theList[i].Value2; break;
		       }
		     }
		     return Result;
		   }
		 }
	  /**
	   * Value1 is the lookup key and Value2 the returned value; both buffers are stored as passed.
	   */
	  class ListElement {

		  /* container class for a key/value pair */

		  StringBuffer Value1;
		  StringBuffer Value2;

		  ListElement(StringBuffer v1,StringBuffer v2) {
		     Value1=v1;
		     Value2=v2;
		  }
    }
}
