package org.wh.server.frontend;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.util.WHUtility;

/**
 * This class communicates with native code
 * 
 *
 */
public class WHNativeCallReceivelDAO
{
	 /** 
	  * Contains information of method name
	  */
	 private String methodName;
	 
	 /**
	  * Contains information of is multiserver value. Y or N
	  */
	 private String isMultiServer = "N";
	 
	 /**
	  * Contains information of input fields
	  */
	 private String[] inputArg;
	 
	 /**
	  * Contains information of input Stream
	  */
	 private Vector inputStream;

	 /**
	  * Contains information of Native LibPath 
	  */
	 private String nativeLibPath;
	 
	 /**
	  * Contains information of Account Number
	  */
	 private String accountNumber;
	 /**
	   * Contains information of PSS IP Address
	   */
	 private String pssIP; 
	 /**
	  * Contains information of PSS Port Value
	  */
	 private String pssPort;

	 /**
	  * Shared by all instances. It is set at the end of setInitialParameter and read by
	  * writeOutputStream. While it is still 0, the printed value is the current epoch time in
	  * milliseconds.
	  */
	 protected static long processingTime = 0;
	 /**
	  * The native libraries must already be loaded before this is called.
	  */
	 public native void setMultiServer();
	 /**
	  * This method is used to get Native Library path
	  * @return nativeLibPath contains Native Library path
	  */
	 public String getNativeLibPath() {
		return nativeLibPath;
	 }
	 /**
	  * This method is used to set Native Lib Path
	  * @param nativeLibPath
	  */
	 public void setNativeLibPath(String nativeLibPath) {
		this.nativeLibPath = nativeLibPath;
	 }
	 /**
	  * This method is used to get Account Number.
	  * @return accountNumber contains Account Number
	  */
	 public String getAccountNumber() {
		return accountNumber;
	 }
	 /**
	  * This method used to set Account Number
	  * @param accountNumber
	  */
	 public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	 }
	 /**
	  * This method is used to get Input Arguments.
	  * @see #setInputArg(String[])
	  * @return inputArg
	  */
	 public String[] getInputArg() {
		return inputArg;
	 }
	 /**
	  * @see #getInputArg()
	  * This method is used to set Input Argument
	  * @param inputArg
	  */
	 public void setInputArg(String[] inputArg) 
	 {
		 try
		 {	
			 // The first five entries are method name, multi-server flag, PSS IP, port and account
			 // number. After them come pairs of a type tag and a value. For example,
			 // "S","a#b","IA","1,x" gives ["a b", {1,0}]. With five or fewer entries the input
			 // stream is left unchanged.
			 if(WHUtility.isNotNull(inputArg) && inputArg.length>5){
	         
		  	 Vector  lInputVector				  = new Vector();
		  	 String isAString 					= "";
			 int startIndex 					= 0;
	 		 for(int i=5;i<inputArg.length;i++)
	  		 {		
		       		// Even offsets hold tags and odd offsets hold values. An unknown or null tag
		       		// keeps the previous tag, and values that come before any known tag are
		       		// dropped.
		       		if( startIndex%2==0)
			  		{
			   
		        		if(WHUtility.isNotNull(inputArg[i]))
		        		{     
				    		if(WHUtility.isEqual(inputArg[i],"S"))
				    			isAString = "S";
				    		else if(WHUtility.isEqual(inputArg[i],"IA"))
				    			isAString = "IA";
				    		else if(WHUtility.isEqual(inputArg[i],"I"))
				    			isAString = "I";
				    		else if(WHUtility.isEqual(inputArg[i],"MS"))
				    			isAString = "MS";
			        	}
					}// end of if that is checking for the artibute value mux or single
				    else
			        {	
			        	// "I" values stay strings and are not parsed. They are trimmed only for
			        	// the "EMPTY" test, and '#' becomes a space.
			        	if(isAString.equals("S") || isAString.equals("I") )
				    	{
				    		if(WHUtility.isEqual(inputArg[i].trim(),"EMPTY")){
				    			lInputVector.add("");	
				    		}
				    		else{
				    			lInputVector.add(inputArg[i].replaceAll("#"," "));
				    		}	
				    	}
				    		else if(isAString.equals("MS"))
				    		lInputVector.add(formatStringArray(inputArg[i]));
				    		else if(isAString.equals("IA"))
				    		lInputVector.add(formatIntArray(inputArg[i]));
					}
		        	startIndex++; 
		  		}						
		  		setInputStream(lInputVector);
			   }
	 	  }
		  catch(RuntimeException e){
	 		 // On a runtime error the stack trace is printed and the input stream is not set.
	 		 e.printStackTrace();
		  } 
		}
	  /**
	   * Returns the input without its first two entries, or null if there are none.
	   * @param inputString
	   * @return the remaining entries
	   */
	   public String[] getResultOnly( String[] inputString )
	   {	
			if( WHUtility.isNotNull(inputString) && inputString.length>2 )
		 	  {   
				 String[] resultStr = new String[inputString.length-2];
				 for (int i= 2;i<inputString.length;i++)
					resultStr[i-2] = inputString[i];
				 return ( String[] )resultStr;
		 	  }
			  return null;
		}   
	   /**
	    * This Method is to check the whether PSS is responding
	    * @param inputString The input string contains
	    * @return -5 if PSS did not respond, -1 on error, 0 otherwise
	    */
	   public int isPssError( String[] inputString )
		{ 
			if( WHUtility.isNotNull(inputString) && inputString.length>0 )
			{
				// The comparison is exact, so "-5 " with a space counts as 0. Null or empty input
				// is treated as no response.
				if( inputString[0].equals("-5") )
					return -5;
				else if( inputString[0].equals("-1") )
				{
					return -1;
				}
				else
				{
					return 0;
				}
			}
			return -5;
		}
	   /**
	    * This method terminates the process
	    */
	   public void writeErrorInStream()
	   {
		   // Exits with status 0 and writes nothing, so the calling process sees a normal exit.
		   System.exit(0);
	   }
	   /**
	    * This method is to convert String to integer
	    * @param inputString contains input String
	    * @return integer number
	    */
	   public int convertStringToInterger( String inputString)
	   { 
	   		// Null and non-numeric input both give 0, so they cannot be told apart from a real 0.
	   		int returnValue=0;
			if( WHUtility.isNotNull(inputString) )
			{   try
				{
					returnValue = Integer.parseInt(inputString);
				}
				catch(NumberFormatException e)
				{
					returnValue = 0;
				}
			}
			return returnValue;
		}
	 /**
	  * This method is to get Array contains of Input String
	  * @param multiString
	  * @return String[]
	  */
	 public String[] formatStringArray(String multiString)
	 {
	  	/* tokenize a string */
	 	StringTokenizer lTokens = new StringTokenizer(multiString,"~");
		/* place holder for storing the tokens */
	 	Vector tokens = new Vector();
	 	/* collect the tokens into the vector */
	 	while(lTokens.hasMoreElements()) {
		  /* getting the token, then putting it
		   * in a vector
		   */
		   String element = (String)lTokens.nextElement();
	 	   // Entries are trimmed and '@' becomes a space. Empty fields are skipped, so
	 	   // "x@y~~EMPTY" gives ["x y", ""].
	 	   element = element.trim().replaceAll("@"," ");
	 	   if(element.equals("EMPTY"))
		   element = "";
	 	   tokens.add( element);
	 	}
 	    /* place holder for array of string */
	 	String[] lStringArray = new String[tokens.size()];
	 	for(int index=0;index<tokens.size();index++)
	 	{
		  lStringArray[index] = (String)tokens.get(index);
	 	}
	 	return ( String[] )lStringArray;
	 }	 
	 /**
	  * This method writes the elapsed time and the output to standard output.
	  * @param inputString contains the input string
	  */
	 public void writeOutputStream(String[] inputString)
	 {
		 // Prints the elapsed milliseconds, then the entry count, then one entry per line. Null
		 // input prints "#" in place of the count and entries. For example, ["a","b"] prints
		 // elapsed, 2, a, b.
		 System.out.println(System.currentTimeMillis()-processingTime);
		 if(WHUtility.isNotNull(inputString)){
	  	  		   System.out.println(inputString.length);
	  	  		   for(String s : inputString){
	  	  		   System.out.println(s);
	  	  		   }
	  	   }
	  	  		  else{
	  	  		   System.out.println("#");
	  	  		  }
	 }
	 /**
	  * This method is to get int Array 
	  * @param multiString comma separated numbers
	  * @return the numbers, 0 for non numeric entries
	  */
	 public int[] formatIntArray(String multiString)
	 {
	  	/* tokenize a string */
	 	StringTokenizer lTokens = new StringTokenizer(multiString,",");
	 	/* place holder for storing the tokens */
	 	Vector tokens = new Vector();
	 	/* collect the tokens into the vector */
	 	while(lTokens.hasMoreElements()) {
	  		/* getting the token, then putting it
		   * in a vector
		   */
	  		String element = (String)lTokens.nextElement();
	  		tokens.add(element.trim());
	 	}
	 	/* place holder for array of int */
	 	int[] lintArray = new int[tokens.size()];
	 	for(int index=0;index<tokens.size();index++)
	 	{
		  // Non-numeric entries become 0, so "1, x,3" gives [1,0,3].
		  lintArray[index] =  WHUtility.isNumeric((String)tokens.get(index))?Integer.parseInt((String)tokens.get(index)):0;
	 	}
	 	return ( int[] )lintArray;
	 }
	public String getPssIP() {
		return pssIP;
	}
	public void setPssIP(String pssIP) {
		this.pssIP = pssIP;
	}
	public String getPssPort() {
		return pssPort;
	}
	public void setPssPort(String pssPort) {
		this.pssPort = pssPort;
	}
	  
	   /**
	    * This method is to the initial values of Input String to DAO
	    * @param arg
	    */
	   public void setInitialParameter(String[] arg)
	   {
				// arg needs at least five entries. The libraries are loaded before the native
				// setMultiServer call, and the timer starts last, so loading time is not counted.
				setMethodName(arg[0]);
				setIsMultiServer(arg[1]);
				setPssIP(arg[2]);
				setPssPort(arg[3]);
				setAccountNumber(arg[4]);
				setInputArg(arg);	
				// System.load needs an absolute path, so the NativeLibPath property must hold one.
				setNativeLibPath(System.getProperty("NativeLibPath"));
				loadLibrary();
				     
				if(WHUtility.isNotNull(getIsMultiServer()) && WHUtility.isEqual(getIsMultiServer(), "Y")){   
				setMultiServer();
				}
				processingTime = System.currentTimeMillis();

				   
}
	   /**
	    * This method is to load libraries.
	    *
	    */
	   public void loadLibrary()
	 	{
	   		String osName = System.getProperty("os.name");
	   		// Windows loads three .dll files and other systems load two .so files, all from the
	   		// same directory.
	   		if (osName.toLowerCase().startsWith("win"))
	   		{	
	   			System.load(getNativeLibPath()+File.separator+"pscdll.dll");
	  			System.load(getNativeLibPath()+File.separator+"CatalogServerCommunicator.dll");
	  			System.load(getNativeLibPath()+File.separator+"CatalogUpdate.dll");
	   		}
	   		else 
	   		{
	   			System.load(getNativeLibPath()+File.separator+"CatalogServerCommunicator.so");
	  			System.load(getNativeLibPath()+File.separator+"CatalogUpdate.so");
	   		}
	 	}
	   
	  
	   public String getMethodName() {
		return methodName;
	  }
	  public void setMethodName(String methodName) {
		this.methodName = methodName;
	  }
	  public String getIsMultiServer() {
		return isMultiServer;
	  }
	  public void setIsMultiServer(String isMultiServer) {
		this.isMultiServer = isMultiServer;
	  }
	  public Vector getInputStream() {
		return inputStream;
	  }
	  public void setInputStream(Vector inputStream) {
		this.inputStream = inputStream;
	  }
}
