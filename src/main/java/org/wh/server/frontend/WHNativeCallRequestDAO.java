/*
 * Runs a separate java process that calls a named class and method, passing the environment's
 * server address, port and multi-server option, then the account number and the caller's
 * arguments, and collects the child's standard output as a string array. The child's first output
 * line is a timing figure that is only logged; the next line is a record count, and that line plus
 * the lines after it fill an array of count+1 entries. Callers set the account, class name, method
 * name and arguments before calling invokeJVM. The result array can then be classified by
 * isPssReturnSuccessValue, sliced by getResultSet, or turned into DTO objects by formatResults
 * using the DTO class name and setter list.
 */
package org.wh.server.frontend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.Tracker;

public class WHNativeCallRequestDAO{

	private String accountNumber;
	/**
	 * These three values are read from the server environment once, when the instance is
	 * constructed, so later changes to the environment do not reach an existing instance.
	 */
	private String pssIP = WHServerEnvProperties.getPssIp();
	private String pssPort = WHServerEnvProperties.getPssPort();
	private String isMultiServer = WHServerEnvProperties.getIsMultiServerOption();
	/**
	 * Caller arguments sent after the account number; a null entry is sent as the literal EMPTY.
	 */
	private String[] inputArg;
	private String jvmName;
	private String jvmMethodName;
	private String dtoClassName;
	/**
	 * Setter names built by setDtoFieldName; slots 0 and 1 always hold the error index and error
	 * code setters, and data fields start at slot 2.
	 */
	private String[] dtoFieldName;
	private Vector inputStream;
	
	public Vector getInputStream() {
		return inputStream;
	}

	public void setInputStream(Vector inputStream) {
		this.inputStream = inputStream;
	}

	public String getJvmName() {
		return jvmName;
	}

	public void setJvmName(String jvmName) {
		this.jvmName = jvmName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber( String accountNumber ) {
		this.accountNumber = accountNumber;
	}

	public String[] getInputArg() {
		return inputArg;
	}

	public void setInputArg( String[] inputArg ) {
		this.inputArg = inputArg;
	}

	/**
	 * Joins entries with "~", trimming each and turning inner spaces into "@", with a null entry
	 * written as EMPTY; for example {"a b", null} gives "a@b~EMPTY", and an array that
	 * WHUtility.isNull flags gives "".
	 */
	public String convertStringArrayToString( String[] pPartType){
		String returnString= "";
		if (!WHUtility.isNull(pPartType)){
			for(int index=0; index <pPartType.length;index++){
				String lString = WHUtility.isNull(pPartType[index] )?"EMPTY" : pPartType[index].trim().replaceAll(" ", "@");
				if( index != pPartType.length - 1 ){
					returnString =returnString + lString+ "~";
				}
				else{
					returnString = returnString + lString;
				}
			}
		}

		return returnString;
	}

	/**
	 * Joins with commas and no trailing separator, so {1,2,3} gives "1,2,3".
	 */
	public String convertIntArrayToString( int[] pElement ){
		String returnString= "";
		if (!WHUtility.isNull(pElement)){
			for(int index=0; index <pElement.length;index++){
				if( index != pElement.length - 1 ){
					returnString =returnString + pElement[index]+",";
				}
				else{
					returnString = returnString + pElement[index];
				}
			}
		}

		return returnString;
	}

	/**
	 * Single-string form of the command; inner spaces become "#" so each argument stays one
	 * space-separated word, and the result ends with a trailing space.
	 */
	public String formatInputArg(){
		String returnString="java -Xms64m -Xmx256m   -DNativeLibPath="+WHServerEnvProperties.getLibPath()+" "+getJvmName()+" "+getJvmMethodName()+" "+isMultiServer+" "+pssIP+" "+pssPort+" "+getAccountNumber()+" ";
		if( WHUtility.isNotNull(inputArg) ){
			for(int intex =0; intex < inputArg.length; intex++){
				if(WHUtility.isNotNull(inputArg[intex])){
					returnString =returnString+ inputArg[intex].trim().replaceAll(" ", "#")+" ";
				}
				else{
					returnString = returnString+ "EMPTY ";

				}

			}
		}
		return returnString;
	}

	/**
	 * Same tokens in the same order as formatInputArg, but as separate elements for Runtime.exec,
	 * so the child receives each argument as given; String.valueOf turns a null field into the
	 * text "null".
	 */
	private String[] formatInputArgArray(){
		Vector lCommand = new Vector();
		lCommand.add("java");
		lCommand.add("-Xms64m");
		lCommand.add("-Xmx256m");
		lCommand.add("-DNativeLibPath="+WHServerEnvProperties.getLibPath());
		lCommand.add(String.valueOf(getJvmName()));
		lCommand.add(String.valueOf(getJvmMethodName()));
		lCommand.add(String.valueOf(isMultiServer));
		lCommand.add(String.valueOf(pssIP));
		lCommand.add(String.valueOf(pssPort));
		lCommand.add(String.valueOf(getAccountNumber()));
		if( WHUtility.isNotNull(inputArg) ){
			for(int intex =0; intex < inputArg.length; intex++){
				if(WHUtility.isNotNull(inputArg[intex])){
					lCommand.add(inputArg[intex].trim().replaceAll(" ", "#"));
				}
				else{
					lCommand.add("EMPTY");
				}
			}
		}
		return (String[]) lCommand.toArray(new String[lCommand.size()]);
	}

	public String[] errorFormatString(){

		// Same three-slot shape as a child error reply: count slot, error index -5, message.
		String[] returnString= {"3","-5","Part Select Server not responding."};
		return returnString;
	}

	/**
	 * With more than three entries it drops the header (count, error index, error code) and
	 * returns the records, so five entries give entries 3 and 4; with exactly three it returns the
	 * error index and code; anything else gives the -5 error array.
	 */
	public String[] getResultSet( String[] pInputs ){
		String[] rString = {};
		if(WHUtility.isNotNull(pInputs) && pInputs.length>3){
			rString= new String[pInputs.length-3];
			int rStartIndex = 3;
			for(int rIndex=0; rIndex< rString.length; rIndex++, rStartIndex++){
				rString[rIndex] = pInputs[rStartIndex];
			}
			return rString;
		}
		else if(WHUtility.isNotNull(pInputs) && pInputs.length ==3){
			String[] _rString = {pInputs[1], pInputs[2]};
			return _rString;
		}
		else{
			return errorFormatString();
		}
	}

	/* Logs what the process writes to its error stream, in a thread of its own, so the process never blocks on it */
	protected Thread logErrors(final Process pProcess, final String pLoggerName){
		Thread lErrorDrainer = new Thread(){
			public void run(){
				try{
					BufferedReader lErrReader= new BufferedReader( new InputStreamReader(pProcess.getErrorStream()));
					String lErrLine;
					// The loop ends when the child closes its error stream; an IOException ends it
					// silently.
					while( (lErrLine=lErrReader.readLine()) != null ){
						try{
						WHServerEnvProperties.getServerLogger().writeError(pLoggerName,lErrLine);}
						catch(RuntimeException e){
							e.printStackTrace();
						}
					}
				}
				catch(IOException e){
				}
			}
		};
		// Daemon, so a reader still waiting on the child cannot keep the server JVM running.
		lErrorDrainer.setDaemon(true);
		lErrorDrainer.start();
		return lErrorDrainer;
	}

	public String[] invokeJVM(){
		long initialTime= System.currentTimeMillis();
		String lProcReader= "";
		BufferedReader lBufReader= null;
		String[] returnStr= null;
		try {

			Process lCallProcess = Runtime.getRuntime().exec(formatInputArgArray());
			Thread lErrorDrainer = logErrors(lCallProcess, "org.wh.server.frontend.WHNativeCallRequestDAO");

			lBufReader= new BufferedReader( new InputStreamReader(lCallProcess.getInputStream()));
			int count=0;
			int numberOfRecord=0;
			// The first line is the child's own elapsed time and is logged only, never stored in
			// the result.
			if((lProcReader=lBufReader.readLine())!= null){
				WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "Time taken (excluding JVM tranfer time) to fetch results for "+getJvmMethodName() + " from PSS = " + lProcReader + " milliseconds");
			}
			while( (lProcReader=lBufReader.readLine())!= null ){
				try{
					if(count==0){
						// The line after the timing line must be the numeric record count. The
						// array is sized count+1 because slot 0 keeps the count line itself: a
						// count line of "4" gives five slots holding count, error index, error
						// code and two records.
						if(!WHUtility.isNumeric(lProcReader.trim())){
							return errorFormatString();
						}
						numberOfRecord= WHUtility.isNotNull(lProcReader)?Integer.parseInt(lProcReader.trim()):0;
						returnStr= new String[numberOfRecord+1];
					}
					// If the child writes more lines than the count allows, the index error is
					// caught below and the error array is returned.
					returnStr[count]= lProcReader;
					count++;
				}
				catch(RuntimeException e){
					WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.WHNativeCallRequestDAO",e);
					return  errorFormatString();
				}
			}
			// Waits for the error drainer and then for the child to exit. If exec or reading
			// fails, or no count line arrives, returnStr is still null when the method returns.
			lErrorDrainer.join();
			lCallProcess.waitFor();
			lCallProcess.destroy();
		}
		catch (Exception ex) {
		}
		
		
		WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "Time taken (including JVM tranfer time) to fetch results for "+getJvmMethodName() + " from PSS = " + (System.currentTimeMillis()-initialTime) + " milliseconds");
		return returnStr;
	}

	/**
	 * Runs the same command and waits for it to exit, without reading its output or returning
	 * anything.
	 */
	public void invokeJVMOnly( ){
		Process lCallProcess;
		try {
			lCallProcess = Runtime.getRuntime().exec(formatInputArgArray());
				lCallProcess.waitFor();
				lCallProcess.destroy();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Passes isErrorNeeded as false, so an error DTO built from a three-entry reply is not added
	 * to the result.
	 */
	public Vector  formatResults( String[] returnStr, boolean isErrorinDTO ) throws Exception{

		return formatResults(returnStr, isErrorinDTO, false);
	}

	public Vector formatResults( String[] returnStr, boolean isErrorinDTO, boolean isErrorNeeded ) throws Exception{

		Vector returnVector= new Vector();

		if( WHUtility.isNotNull(returnStr) && WHUtility.isNumeric(returnStr[0]) ){
			// Requires setDtoClassName and setDtoFieldName to have been called; the class must
			// have a public no-argument constructor and one-String setters.
			Class lBusinessClass = Class.forName(dtoClassName);

			if(returnStr.length>3){
				int numberofRecord= Integer.parseInt(returnStr[0]);
				// reduce by 2 positon 0 holds the record length and 1 holds the error index
				int recordStartPostion= 3;
				String errorIndex= returnStr[1];
				String errorCode= returnStr[2];
				// The count includes the error index and code lines, so records are read only when
				// the error index is "0" and the count exceeds 2; a count of 5 gives three records
				// at slots 3 to 5. Otherwise the vector is returned empty.
				if(errorIndex.equals("0") && numberofRecord > 2){
					numberofRecord= numberofRecord-2;
					for(int index=0; index< numberofRecord; index++, recordStartPostion++){

						Object lBusinessClassInstance = lBusinessClass.newInstance();
						// A lookahead puts a space between consecutive "~" so that
						// StringTokenizer, which skips empty tokens, keeps field positions: "a~~c"
						// becomes "a~ ~c".
						returnStr[recordStartPostion]=returnStr[recordStartPostion].replaceAll("~(?=~)", "~ ");
						StringTokenizer lTokens = new StringTokenizer( returnStr[recordStartPostion], "~" );

						// Tokens map in order to setters from slot 2; extra tokens are ignored and
						// missing ones leave later fields unset.
						for( int fieldLength = 2; fieldLength < dtoFieldName.length && lTokens.hasMoreElements(); fieldLength++ ){
							String lToken= lTokens.nextToken();

							if( WHUtility.isNotNull(lToken) ){
								lToken = WHUtility.convertNullToEmpty(lToken);

								Method lErrorIndexMethod = lBusinessClass.getMethod( dtoFieldName[fieldLength] ,new Class[]{ String.class });

								Object[] lBusinessLocationIdArguments={ lToken.toString() };

								lErrorIndexMethod.invoke( lBusinessClassInstance, lBusinessLocationIdArguments );
							}
						}

						returnVector.add(lBusinessClassInstance);
					}
				}
			}
			else if( returnStr.length==3 ){
				String errorIndex= returnStr[1].trim();
				String errorCode= returnStr[2].trim();

				// For a three-entry reply a DTO carrying the error index and code is built when
				// the caller asks or the index is "-1", but it is returned only when isErrorNeeded
				// is true.
				if( isErrorinDTO || errorIndex.equals( "-1" ) ){

					Object lBusinessClassInstance = lBusinessClass.newInstance();
					Method lErrorIndexMethod = lBusinessClass.getMethod( "setErrorIndexAsIndeger", new Class[]{ String.class });

					Object[] lBusinessLocationIdArguments={ errorIndex };

					lErrorIndexMethod.invoke( lBusinessClassInstance, lBusinessLocationIdArguments );

					Method lErrorCodeMethod = lBusinessClass.getMethod( "setErrorCode", new Class[]{ String.class });

					Object[] lErrorCodeArguments={ errorCode };

					lErrorCodeMethod.invoke( lBusinessClassInstance, lErrorCodeArguments );

					if( isErrorNeeded ){
						returnVector.add(lBusinessClassInstance);
					}
				}
				else{
					// Otherwise the raw error index and code strings are returned instead of DTOs.
					returnVector.add(errorIndex);
					returnVector.add(errorCode);

				}
			}
			else{
				// Reached for one or two entries, giving the same pair as an unusable reply.
				returnVector.add( "-5" );
				returnVector.add( "Could not connect to PSS" );
			}

		}
		else{
			returnVector.add( "-5" );
			returnVector.add( "Could not connect to PSS" );
		}
		return returnVector;
	}

	public String getJvmMethodName() {
		return jvmMethodName;
	}

	public void setJvmMethodName( String jvmMethodName ) {
		this.jvmMethodName = jvmMethodName;
	}

	public String[] getDtoFieldName() {
		return dtoFieldName;
	}

	/**
	 * Prefixes "set" and upper-cases the first letter, so "partName" becomes "setPartName", stored
	 * after the two reserved error setters.
	 */
	public void setDtoFieldName( String[] pDtoFieldName ) {
		String[] lDtoFieldName = new String[pDtoFieldName.length+2];
		lDtoFieldName[0]="setErrorIndexAsIndeger";
		lDtoFieldName[1]="setErrorCode";
		for( int index =0; index < pDtoFieldName.length; index++ ){
			lDtoFieldName[index+2]="set"+pDtoFieldName[index].substring(0,1).toUpperCase()+pDtoFieldName[index].substring(1);
		}
		this.dtoFieldName = lDtoFieldName;
	}

	public String getDtoClassName() {
		return dtoClassName;
	}

	public void setDtoClassName(String dtoClassName) {
		this.dtoClassName = dtoClassName;
	}

	public String getPssIP() {
		return pssIP;
	}

	public String getPssPort() {
		return pssPort;
	}

	/**
	 * Returns 0 for more than three entries without checking the error index, -1 for a three-entry
	 * reply whose error index is "-1", and -5 for everything else, including null or empty input.
	 * Only the three-entry, non -1 case prints a message and, if a tracker is given, shows it
	 * there.
	 */
	public  int isPssReturnSuccessValue(String[] inputs, Tracker tracker) {
		 if(WHUtility.isNotNull(inputs) && inputs.length > 0)
		 {
			 if(inputs.length > 3){
				 return 0;
			 }
			 else if(inputs.length == 3)
			 {
				 if(inputs[1].equalsIgnoreCase("-1")){
					 return -1;
				 }
				 else{
					 System.out.println("PSS ERROR - Part Select Server is not responding");
					 if(tracker!=null)
						 tracker.showExceptionMessage("Part Select Server is not responding ");
					 return -5;
				 }
			 }
			 else if(inputs.length <= 2){
				 return -5;
			}
			 else
			 {
				 return -5;
			 }

		 }
		 else
		 {
			 return -5;
		 }
	}

}
