package ch.sic.ibantool;

/**
 * Software EBS: keine eigene Pruefziffer; die Kontonummer wird nach der Laenge der Bank
 * (KtoNrMin..KtoNrMax) wie bei Bank_STANDARD uebernommen.
 */
class SW_EBS extends Bank_STANDARD {
}
