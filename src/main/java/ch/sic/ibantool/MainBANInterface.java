package ch.sic.ibantool;

/**
 * Each BAN routine implements this; it may throw instead of setting a flag.
 */
abstract class MainBANInterface
{
	/*
	 * Methode: ComputeBAN
	 * Called Method from the main process (MainInit())
	 * Calculates the BAN depending from the given Routine
	 */
	abstract MainIBANRecord ComputeBAN(MainIBANRecord rec_in) throws Exception;
}
