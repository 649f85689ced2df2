/*
 * Hands BAN derivation entirely to SW_FINSTAR and returns its record.
 */
package ch.sic.ibantool;

class Bank_WYNIGEN extends MainBANInterface{

  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{

     SW_FINSTAR sw_finstar = new SW_FINSTAR();
     rec=sw_finstar.ComputeBAN(rec);

     return rec;
  }
}
