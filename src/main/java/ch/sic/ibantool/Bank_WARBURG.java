/*
 * Hands BAN derivation entirely to SW_OLYMPIC and returns its record.
 */
package ch.sic.ibantool;

class Bank_WARBURG extends MainBANInterface  {

  
  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception {
    
    SW_OLYMPIC sw_ole = new SW_OLYMPIC();
    rec=sw_ole.ComputeBAN(rec);

    return rec;
  }
}
