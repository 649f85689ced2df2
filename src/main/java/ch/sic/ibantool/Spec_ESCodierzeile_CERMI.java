/*
 * Builds an 8-character BAN from the first six characters left by EliminateLeadingZero, inserting
 * 00 between the first four and the last two and setting VFlag 5.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_CERMI extends MainBANInterface {
    boolean check = false;
    MainToolbox tb = new MainToolbox();
    
    MainIBANRecord ComputeBAN(MainIBANRecord rec) throws Exception{
        StringBuffer ES_KoZe= new StringBuffer(rec.KoZE.toString());

        ES_KoZe = tb.EliminateLeadingZero(ES_KoZe);
        
        // Example: a result starting 123456 gives 1234 + 00 + 56 = 12340056; fewer than six
        // characters make substring throw.
        ES_KoZe = new StringBuffer(ES_KoZe.substring(0,6));
        if (ES_KoZe.length()==6) {
           StringBuffer last2=new StringBuffer(ES_KoZe.substring(4,6));
           StringBuffer first4=new StringBuffer(ES_KoZe.substring(0,4));
           ES_KoZe=new StringBuffer(first4 + "00" + last2);
           rec.Ban=ES_KoZe;
           rec.VFlag=5;
           check = true;      
           
        }
        if (!(check)) {
           rec.VFlag=20;
        }
        return rec;
    }
}
