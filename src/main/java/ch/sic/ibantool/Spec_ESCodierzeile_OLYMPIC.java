/*
 * Turns a coding line whose first nine characters are zeros into an alphanumeric account number.
 * Three-digit codes at positions 17-19 and 23-25 are looked up in parallel tables chosen by
 * bcrecord.AlgorithmusESCod and replaced by the letter at the same index. The result joins
 * positions 10-16, the first letter, positions 20-22 and the second letter, and VFlag becomes 5. A
 * line not starting with nine zeros sets VFlag to 20; if either code is missing from its table,
 * Ban and VFlag are left as they were.
 */
package ch.sic.ibantool;

class Spec_ESCodierzeile_OLYMPIC extends MainBANInterface {
    //Interne Objekte
    MainToolbox tb = new MainToolbox(); //Toolbox initialisieren

    //Berechnungsfunktion
    MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception {
        StringBuffer tmpkoze = new StringBuffer( rec.KoZE.toString() );

        // intern() on the substring returns the pooled instance whenever its content equals the
        // literal, so == here compares content.
        if ( tmpkoze.substring(0,9).intern() == "000000000" ) {
            //Variable für das neue Kontonummerformat
            String[] style = new String[0];
            // These empty arrays stay in place when AlgorithmusESCod is not 12, 4 or 11, so no
            // lookup can succeed and the record comes back unchanged.
            String[] style_code = new String[0];
            String[] currency = new String[0];
            String[] currency_code = new String[0];

            if ( rec.bcrecord.AlgorithmusESCod == 12 ) {
                //Akronyme für Währungen
                currency = new String[] { "001","036","348","352","124","208","616","764","792","344","410","458","392","484","554","578","702","710","752","826","840","978" };
                // currency_code[i] is the letter for currency[i], so both arrays must keep the
                // same length and order; the same holds for each style/style_code pair.
                currency_code = new String[] { "A","B","C","D","E","F","G","H","I","K","L","M","N","O","Q","R","S","T","V","W","X","Y" };

                //Akronyme für Konto Type's
                style = new String[] { "001","006","007","015","016","017","030","040","041" };
                style_code = new String[] { "A","B","C","H","I","J","E","F","G" };
            } else if ( rec.bcrecord.AlgorithmusESCod == 4 ) {
                //Akronyme für Konto Type's
                style = new String[] { "001","002","005","006","007","008","009","011","012","014","015","016","017","019","023","024","027","041","169","661","767" };
                style_code = new String[] { "C","D","E","F","G","H","I","J","K","L","M","N","U","R","S","P","T","V","Z","Q","O" };

                //Akronyme für Währungen
                currency = new String[] { "001","036","124","203","208","344","248","392","554","578","702","710","752","826","840","949","978","985" };
                currency_code = new String[] { "C","A","K","W","D","H","F","J","Z","N","S","R","V","G","U","T","E","P" };

            } else if ( rec.bcrecord.AlgorithmusESCod == 11 ) {
                //Akronyme für Konto Type's
                style = new String[] { "001","002","004","005","006","007","008","009","019" };
                style_code = new String[] { "C","O","M","I","P","D","A","L","R" };

                //Akronyme für Währungen
                currency = new String[] { "124","208","001","554","978","826","344","392","898","578","951","985","300","752","036","840","700","950","701","710" };
                currency_code = new String[] { "A","B","C","D","E","G","H","J","K","N","O","P","R","S","T","U","V","X","Y","Z" };

            }

            String tmp1 = "";
            String tmp2 = "";

            // banformat holds KoZE positions 9-25 (17 characters), so KoZE must be at least 26
            // long or substring throws.
            StringBuffer banformat = new StringBuffer( tmpkoze.substring(9,17+9).toString() );
            boolean tmp1b = false;
            boolean tmp2b = false;
            // first is KoZE positions 17-19, looked up in the style table.
            String first = banformat.substring(8,8+3).toString();
            // second is KoZE positions 23-25, looked up in the currency table.
            String second = banformat.substring(14,14+3).toString();

            // middle is KoZE positions 20-22 and is copied through unchanged.
            String middle = banformat.substring(11,11+3).toString();

            /**
             *  Umwandlung in den neuen Codes
             */
            for ( int i=0; i<=style.length-1; i++ ){
                // Neither loop stops at a match; tmp1b and tmp2b only record whether any entry
                // matched.
                if (style[i].intern() == first.intern()) {
                tmp1 = style_code[i];
                tmp1b = true;
                }
            }

            for ( int i=0; i<=currency.length-1; i++ ){
                if (currency[i].intern() == second.intern()) {
                tmp2 = currency_code[i];
                tmp2b = true;
                }
            }

            if ( tmp1b  && tmp2b ) {
                // Example with AlgorithmusESCod 12: a KoZE made of nine zeros, 0, 1234567, 001,
                // 456 and 978 maps 001 to A and 978 to Y, so Ban is 1234567A456Y; position 9 is
                // not used.
                StringBuffer banformatdef = new StringBuffer(
                new StringBuffer( )
                .append( tmpkoze.substring(10, 7+10).toString() )
                .append(tmp1)
                .append( middle ).append(tmp2)
                .toString( ) );

                //Kontonummer mit Buchstabencodes
                rec.Ban = banformatdef;
                rec.VFlag = 5;

            }

        } else {
            // A coding line not starting with nine zeros is rejected.
            rec.VFlag = 20;
        }

        return rec;
    }
}
