/*
 * Hands BAN derivation entirely to SW_UNICIBLE and returns its record.
 */
package ch.sic.ibantool;

class Bank_VEVEY extends MainBANInterface{


  MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{

     SW_UNICIBLE sw_unicible = new SW_UNICIBLE();
     rec=sw_unicible.ComputeBAN(rec);

     return rec;
   }
}
