/*
 * Sends a coding line KoZE to Bank_SOBA, after cutting it to positions 10-21, when it has length
 * 16 or 17 with positions 10-11 other than 00, or length 27 with positions 21-22 other than 00.
 * Any other line must, after lengths 16 and 17 are extended through FillZeroLeft, consist of ten
 * zeros and 17 digits. Its two-digit codes at positions 10-11 and 18-19 are then replaced from one
 * shared table and joined around positions 12-17, giving VFlag 9. Lines failing the pattern or the
 * table, and any path leaving VFlag at -1, end with VFlag 20.
 */
package ch.sic.ibantool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Spec_ESCodierzeile_SOBA extends MainBANInterface {
    //Interne Objekte
    MainToolbox tb = new MainToolbox(); //Toolbox initialisieren

    //Berechnungsfunktion
    MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception {

        // PF-Konto
        if (   ( rec.KoZE.length() == 16 &&  !rec.KoZE.substring(10,10+2).equals("00"))
            || ( rec.KoZE.length() == 17 &&  !rec.KoZE.substring(10,10+2).equals("00"))
            || ( rec.KoZE.length() == 27 &&  !rec.KoZE.substring(21,21+2).equals("00")) ) {
            
            // KoZE is overwritten with positions 11-22 (or up to its end) before Bank_SOBA sees it.
            rec.KoZE = new StringBuffer( rec.KoZE.substring(10,Math.min(10+12, rec.KoZE.length())) );

            Bank_SOBA bank_soba = new Bank_SOBA();
            // Bank_SOBA receives the shortened KoZE, and its result replaces rec.
            rec = bank_soba.ComputeBAN( rec );

        } else {
            StringBuffer tmpkoze = new StringBuffer(rec.KoZE.toString());
            if (tmpkoze.length() == 16) {
                // A 16-character line gets a 0 appended first, making 17, before FillZeroLeft with
                // target 27.
                tmpkoze = tb.FillZeroLeft(new StringBuffer(tmpkoze.append("0")),27);
            } else if (tmpkoze.length() == 17) {
                tmpkoze = tb.FillZeroLeft(new StringBuffer(tmpkoze),27);
            }
            // Ten zeros then 17 digits; lines of other lengths are not extended and must already
            // have this form.
            Pattern es_soba_pattern = Pattern.compile ("^0000000000\\d{17}$");
            Matcher m_soba = es_soba_pattern.matcher(tmpkoze);
            if ( m_soba.matches() && tmpkoze.length() > 26) {

                //Akronyme für Konto Type's
                String[] style = {"10","11","21","12","31","22","13","14","41","15","16","17","20","23","19","24","25","18","30","40","50","55","60","70","75","80","85","90","91","92","93","94","95","96","97","98","99"};
                // style_code[i] replaces style[i], so both arrays must keep the same length and
                // order, and the same table serves both codes.
                String[] style_code = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","/","V","W","X","Y","Z","0","1","2","3","4","5","6","7","8","9"};

                String tmp1 = "";
                String tmp2 = "";

                // banformat is tmpkoze positions 9-19, so first, middle and second are tmpkoze
                // positions 10-11, 12-17 and 18-19.
                StringBuffer banformat = new StringBuffer( tmpkoze.substring(9,9+11).toString() );

                String first = banformat.substring(1,1+2).toString();
                String second = banformat.substring(9,9+2).toString();

                String middle = banformat.substring(3,3+6).toString();

                /**
                    *  Umwandlung in den neuen Codes
                    */
                boolean gefunden_first = false;
                for ( int i=0; i<=style.length-1; i++ ){
                    if (style[i].intern() == first.intern()) {
                    tmp1 = style_code[i];
                    gefunden_first = true;
                    }
                }
                boolean gefunden_second=false;
                for ( int i=0; i<=style.length-1; i++ ){
                    if (style[i].intern() == second.intern()) {
                    tmp2 = style_code[i];
                    gefunden_second=true;
                    }
                }
                if ( gefunden_first  && gefunden_second ) {
                    // Positions 10-19 holding 1012345620 give A, 123456 and M, so Ban is A123456M.
                    StringBuffer banformatdef = new StringBuffer(
                    new StringBuffer( )
                    .append(tmp1)
                    .append( middle )
                    .append(tmp2)
                    .toString( ) );

                    //Kontonummer mit Codes
                    rec.Ban = banformatdef;
                    rec.VFlag = 9;

                } else {
                    // At least one of the two codes is missing from the table.
                    rec.VFlag = 20; 
                }

            } else {
                rec.VFlag = 20; 
            }

        }
        // Applies to both paths, so a Bank_SOBA result still at -1 is reported as 20.
        if (rec.VFlag == -1) {
            rec.VFlag = 20;

        }

        return rec;
    }
}
