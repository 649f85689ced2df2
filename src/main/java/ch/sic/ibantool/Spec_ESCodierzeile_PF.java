package ch.sic.ibantool;

class Spec_ESCodierzeile_PF extends MainBANInterface {
    //Interne Objekte
    MainToolbox tb = new MainToolbox(); //Toolbox initialisieren

    //Berechnungsfunktion
    MainIBANRecord ComputeBAN( MainIBANRecord rec ) throws Exception {
        //Stellen 15-26 der Codierzeile als Kontonummer prüfen
        StringBuffer tmpkoze = new StringBuffer( rec.KoZE.substring(14,26) );

        // Positions 15-26 must pass the mod-10 check. On failure VFlag is 22 and Ban is left
        // unchanged.
        if ( tb.CalcPZ_Mod10( tmpkoze ) ) {
            rec.Ban = tmpkoze;
        } else {
            rec.VFlag = 22;
        }

        return rec;
    }
}
