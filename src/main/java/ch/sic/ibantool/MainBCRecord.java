package ch.sic.ibantool;

/**
 * BCRecord: Storing one record of the BC master data
 * 
 *******************************************************************************/

class MainBCRecord
{
	// Variable declarations with formats
	int SortierNr = -1;
	/**
	 * SortierNr stays -1 when no master record matched; callers test this before using the other
	 * fields.
	 */
	int BCNummer;
	int BCNummerNeu;
	boolean TeilnahmeIBAN  =     false; // Teilnahme ja oder nicht
	boolean PZValidierung;       // Pruefziffer Validation
	boolean StrukturKtoProp;     // strukturierter Kotno Prop
	int AlgorithmusESCod;
	String AlgorithmusKtoPropr;
	int KtoNrMin;                // KontoNr minimale Laenge
	int KtoNrMax;                // Kontonummer maximale Laenge
	int IID;
    String Landcode;             // Landcode
	String Postkonto_In;
	String Postkonto_Out;
	String SwiftBIC;
	String Mutationsdatum;
	String Email;
}
