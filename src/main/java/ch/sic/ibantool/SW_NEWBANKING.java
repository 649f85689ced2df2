package ch.sic.ibantool;

/**
 * Software NEWBANKING: keine eigene Pruefziffer; die Kontonummer wird nach der Laenge der Bank
 * (KtoNrMin..KtoNrMax) wie bei Bank_STANDARD uebernommen.
 */
class SW_NEWBANKING extends Bank_STANDARD {
}
