package ch.sic.ibantool;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Main: Main Class of the Java IBAN - Tool
 * 
*******************************************************************************/

public class Main {

	// Variables for command line parameters:
	private static StringBuffer Inputfile  = new StringBuffer("");
	private static StringBuffer Outputfile = new StringBuffer("");
	private static boolean      XMLFiles     = false;
	private static boolean      ASCIIFiles   = false;
	private static boolean      Erweitert    = false;
	private static boolean      GUIOn        = false;
	private static boolean      CheckVersion = false;
	private static StringBuffer Lang         =new StringBuffer("D");

	// Expiry date and version of the tool:
	private static StringBuffer ExpiryDate = new StringBuffer("30.06.2018");
	/**
	 * Printed by -v; ExpiryDate is also passed to the GUI and statistics.
	 */
	private static StringBuffer Version    = new StringBuffer("32.1.1");

	// Main control variables:
	private static boolean hasFiles = false;
    private static boolean GUIEinzelabfrage = false;
    private static boolean GUIStats     = false;
	private static boolean ParameterOK  = false;
	
    /**
     * Used only by the IBANConvert methods; created on first call and then reused.
     */
    private MainBCStamm ext_bcstamm;
    private MainBCLookup ext_bclookup;
    private MainInit ext_banlookup;
	
	/*
	 * Main() Main - Methode of the IBAN - Tool.
	 *         Hier werden die verschiedenen MEthoden und Objekte instanziert
	 *         und aufgerufen.
	 * Caller: Java
	 * Parameter: the String Array with the incoming Parameters
	 * Return-code: none!
	 *
	 */
	public static void main(String args[])
	{
		try
		{
			// Check if the program is already expired based on current date
		    GregorianCalendar cal = new GregorianCalendar();
		    // Month is zero-based, hence +1. The tool counts as expired from July 2018 on, e.g.
		    // 7/2018 or 1/2019; 6/2018 still runs. Keep in step with ExpiryDate.
		    cal.setTimeZone(TimeZone.getTimeZone("CET"));
		    boolean expired=false;
		    if (
		    	   (((cal.get(Calendar.MONTH)+1) <= 6) && (cal.get(Calendar.YEAR) <=2018))
		    	|| (cal.get(Calendar.YEAR)<2018)
		    	) 
		    {expired=false;}
		    else
			{
		    	expired=true;
			}
			
	        // Parseparameter = parsen der Aufrufparameter
			CheckParameters(args);
			
			// Falls parameter für GUI Einzelabfrage, dann diese starten
			if (ParameterOK && GUIEinzelabfrage){new MainEinzelabfrageGUI(Lang,Erweitert,expired,ExpiryDate);}
			

			// Falls parameter für batch gegeben, verarbeiten
			if (ParameterOK && hasFiles)
			{
				MainBCStamm      bcstamm    = new MainBCStamm("bcstamm.csv");
				MainBCLookup     bcLookup   = new MainBCLookup(bcstamm);
				MainInit         banlookup  = new MainInit(bcstamm);
				// ASCII is the default; it is replaced below only when -x was given.
				MainReader       reader     = new MainReaderASCII();
				MainWriter       writer     = new MainWriterASCII();
				MainIBANRecord   tmprec;
				int ii;

				// Je nach Input Files verschiedene Reader
				if (XMLFiles)
					{
					reader = new MainReaderXML();
					writer   = new MainWriterXML();
					}
				
				// einzulesende Datei offnen:
				reader.open(Inputfile.toString());
		
				// Statistic-Objekt instanzieren
				MainStatistics stats = new MainStatistics(GUIStats,reader.Listsize(),Inputfile,Outputfile,expired,ExpiryDate);

				// When expired, the input is still opened and counted but no output file is
				// written.
				if (expired == false)
				{
					
				// Ausgabe Datei öffnen und Segment initialisieren.
				writer.SetExtended(Erweitert);
				writer.open(Outputfile.toString());
				
				// Records with VFlag 0 are skipped entirely: not counted in the statistics and not
				// written.
				for (ii=0;ii<reader.Listsize();ii++)
					{
					// Daten lesen (abkapseln und in Form bringen
					tmprec=reader.NextRecord();
					
					// Vorprüfung, ob Daten OK:
					if (tmprec.VFlag!=0)
					{
						// A failing lookup does not stop the batch: the record gets VFlag 20 and
						// is still counted and written.
						try
						{
							//Abarbeiten der IBANs per Objekt
							tmprec=bcLookup.ComputeBC(tmprec);
							tmprec=banlookup.ComputeBAN(tmprec);
							
							// Computing IBAN per Method
							tmprec.ComputeIban();
							
						} catch (Exception e) {
							// Stack traces appear only with -e.
							if (Erweitert)
								{e.printStackTrace();}
							tmprec.VFlag=20;
						}
						
						// Statistiken berücksichtigen
						stats.Add(tmprec);
						
						// Record schreiben
						writer.AddRecord(tmprec);
					}
					}
				
				//Falls mehr als 1 Zeile verarbeitet wurde: TC-Statistik schreiben
				if (reader.Listsize()>1)
					{writer.AddTotalRecord(stats.ComputeTotalRecord());}
		
				// Files schliessen:
				writer.close();
				if (Erweitert) {System.out.println("Records: "+reader.Listsize());}
				}
		
				
				// Closed in both the expired and the normal path.
				reader.close();
		
				// Referenzen wieder freisetzen:
				reader     = null;
				writer     = null; 
				}

				// Statusprüfung:
				if (ParameterOK == false)
					{System.out.println("Wrong Parameters");}			
			
		} catch (FileNotFoundException e) {
			// A missing file is always reported; other errors only with -e.
			e.printStackTrace();
		}
		
		catch (Exception e) {
			if (Erweitert)
			{e.printStackTrace();}
		}
	}
	
	
	




	private static void CheckParameters(String args[]) throws Exception
	{
		int i;

		// Flags match regardless of case. -l and -i consume the following argument.
		for(i=0;i<args.length;i++)
			{
				if (args[i].equalsIgnoreCase("-v"))
					{CheckVersion=true;} 
				else if (args[i].equalsIgnoreCase("-e"))
					{Erweitert=true;} 
				else if (args[i].equalsIgnoreCase("-g"))
					{GUIOn=true;} 
				else if (args[i].equalsIgnoreCase("-l") && args.length>i+1) // Sprachparameter
					{
						//Braucht einen Parameter: D, E, F oder I
						if (String.valueOf(args[i+1]).equalsIgnoreCase("D")) 
							{Lang=new StringBuffer("D");}
						else if (String.valueOf(args[i+1]).equalsIgnoreCase("E")) 
							{Lang=new StringBuffer("E");}
						else if (String.valueOf(args[i+1]).equalsIgnoreCase("F")) 
							{Lang=new StringBuffer("F");}
						else if (String.valueOf(args[i+1]).equalsIgnoreCase("I")) 
							{Lang=new StringBuffer("I");}
						// The language value is consumed even when it is not D, E, F or I; Lang
						// then keeps its previous value.
						i++;
					} 
				else if (args[i].equalsIgnoreCase("-i") && args.length>i+1) // Inputfile
					{Inputfile = new StringBuffer(args[i+1]);i++;} 
				else if (args[i].equalsIgnoreCase("-o") && args.length>i+1) // Outputfile
					{Outputfile = new StringBuffer(args[i+1]);}
				else if (args[i].equalsIgnoreCase("-a")) // ASCII
					{ASCIIFiles=true;}
				else if (args[i].equalsIgnoreCase("-x")) // XML
					{XMLFiles=true;} 
				}
			
	
			// GUI single query without files
			if (ASCIIFiles==false && XMLFiles==false && GUIOn==true && Outputfile.length()==0 && Inputfile.length()==0)
			{
				// Single-query GUI needs -g with no file type and no file names.
				GUIEinzelabfrage=true;
				ParameterOK=true;
			}
			// Batch processing: exactly one file type and both files given
			if ((ASCIIFiles | XMLFiles) && (!ASCIIFiles | !XMLFiles) && Inputfile.length()>2 && Outputfile.length()>2)
			{
				// Batch needs exactly one of -a or -x, and both file names must be longer than 2
				// characters. With -g it only adds the statistics GUI.
				hasFiles=true;
				if (GUIOn==true){GUIStats=true;}
				ParameterOK=true;
			}
			// -v prints only when no other mode or file is given; -e and -l do not block it.
			if (CheckVersion && ASCIIFiles==false && XMLFiles==false && GUIOn==false && Outputfile.length()==0 && Inputfile.length()==0)
			{
				ParameterOK=true;
				System.out.println("Version:"+Version.toString()+" - "+"Date of expiration:"+ExpiryDate.toString());
			}
			
			
			
	}
	
	// From here only Methods for the IBAN Convert Interface,
	// so that external callers can use the conversion
	
	/*
	 * IBANConvert(RecordIban ibanrec): 
	 * Converts the data of the given record
	 */
	public RecordIban IBANConvert(RecordIban ibanrec)
	{
		// A null reference becomes empty; BCPC and KoZe must not be null here.
		return IBANConvert(ibanrec.IndKuRef==null ? new StringBuffer("") : new StringBuffer(ibanrec.IndKuRef.toString()),new StringBuffer(ibanrec.BCPC.toString()),new StringBuffer(ibanrec.KoZe.toString()));
	}
	/*
	 * IBANConvert(StringBuffer BcPc, StringBuffer KoZe): 
	 * Converts without customer reference
	 */
	public RecordIban IBANConvert(StringBuffer BCPC, StringBuffer KoZe)
	{return IBANConvert(new StringBuffer(""),BCPC,KoZe);}
	
	/*
	 * IBANConvert(StringBuffer IndKuRef, StringBuffer BcPc, StringBuffer KoZe): 
	 * Computes the IBAN from BC/PC and account number
	 */
	public RecordIban IBANConvert(StringBuffer IndKuRef, StringBuffer BCPC, StringBuffer KoZe)
	{
		// Externe Variables
		RecordIban Result=new RecordIban();
		// Result keeps the caller's own buffers, not copies.
		Result.IndKuRef=IndKuRef;
		Result.BCPC=BCPC;
		Result.KoZe=KoZe;
		
		// Convert null
		if (IndKuRef==null){IndKuRef = new StringBuffer(""); Result.IndKuRef=IndKuRef;}
		if (BCPC==null){BCPC = new StringBuffer(""); Result.BCPC=BCPC;}
		if (KoZe==null){KoZe = new StringBuffer(""); Result.KoZe=KoZe;}
		
		// Housekeeping
		if (Result.IndKuRef.length()<36  && Result.BCPC.length()<12 && Result.KoZe.length()<35 )
		{
			try
			{
				// bcstamm.csv is loaded once per instance. On failure only a stack trace is
				// printed and the call continues; the lookup then fails with VFlag 20.
				if (this.ext_bcstamm==null){this.ext_bcstamm   = new MainBCStamm("bcstamm.csv");}
				if (this.ext_bclookup==null){this.ext_bclookup  = new MainBCLookup(ext_bcstamm);}
				if (this.ext_banlookup==null){this.ext_banlookup = new MainInit(ext_bcstamm);}
			}
			catch (Exception e){e.printStackTrace();}
				try
				{
					// Am ANfang immer ein check of the Date
				    GregorianCalendar cal = new GregorianCalendar();
				    cal.setTimeZone(TimeZone.getTimeZone("CET"));
				    // Same expiry rule as in main. After expiry, VFlag is "31" and no IBAN is set.
				    if (
				    	   (((cal.get(Calendar.MONTH)+1) <= 6) && (cal.get(Calendar.YEAR) <=2018))
				    	|| (cal.get(Calendar.YEAR)<2018)
				    	) 
			    	{
						MainIBANRecord tmprec=new MainIBANRecord();
						tmprec.InBC=BCPC;
						tmprec.KoZE=KoZe;
						tmprec=ext_bclookup.ComputeBC(tmprec);
						tmprec=ext_banlookup.ComputeBAN(tmprec);
						// Computing IBAN per Method
						tmprec.ComputeIban();
						Result.BCZeFi=tmprec.IID_BC;
						Result.PCZeFi=tmprec.IID_PC;
						// The numeric flag is returned as text.
						Result.VFlag=new StringBuffer(String.valueOf(tmprec.VFlag));
						Result.Iban=tmprec.Iban;
			    	}
			    else{Result.VFlag=new StringBuffer("31");}
				} catch (Exception e) {e.printStackTrace(); Result.VFlag=new StringBuffer("20");}
		}
		else {Result.VFlag=new StringBuffer("29");}
		
		return Result;
	}

	
}
