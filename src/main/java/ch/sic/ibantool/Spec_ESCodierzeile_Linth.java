package ch.sic.ibantool;

class Spec_ESCodierzeile_Linth extends MainBANInterface {

    /**
     * A matching line gives positions 15-26 directly. intern() == works here because string
     * literals are interned.
     */
    MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception {
        MainToolbox tb = new MainToolbox( ); //Toolbox initialisieren
        /**
         *  Stellen 1-16 müssen 0 sein, Stelle 17 kleiner als 4 und Stelle 23 gleich "2".
         */

        if ( rec.KoZE.substring(0,16).intern() == "0000000000000000" && rec.KoZE.charAt(16) < '4' && rec.KoZE.charAt(22) == '2') {
            /**
             *  Stellen 15-26 werden als Kontonummer übernommen
             */
            rec.Ban = new StringBuffer( rec.KoZE.substring(14,26) );
        } else {
            // Sonst Berechnung über SW_Avaloq
            new StringBuffer( rec.KoZE.toString() );
            // KoZE itself is replaced by positions 15-26 without leading zeros.
            rec.KoZE = tb.EliminateLeadingZero( new StringBuffer( rec.KoZE.substring(14,26) ) );
            SW_Avaloq sw_avaloq = new SW_Avaloq();
            rec = sw_avaloq.ComputeBAN( rec );
            // SW_Avaloq returning a VFlag below 1 counts as a failure.
            if ( rec.VFlag < 1) rec.VFlag = 20;
        }

        return rec;
    }
}
