/*
 * Declares the output contract the batch drives: open a file, add each record, add one total
 * record, and close. SetExtended passes the extended-mode switch to the writer.
 */
package ch.sic.ibantool;

/**
 * MainWriter: Basis der Ausgabe (MainWriterASCII, MainWriterXML)
 * 
 *******************************************************************************/

abstract class MainWriter
{
	abstract void SetExtended(boolean mode);

	abstract void open(String filename) throws Exception;

	abstract void AddRecord(MainIBANRecord rec) throws Exception;

	abstract void AddTotalRecord(RecordTotal totrec) throws Exception;

	abstract void close() throws Exception;
}
