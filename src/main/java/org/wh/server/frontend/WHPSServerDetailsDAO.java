/*
 * Points the inherited child-process call at one fixed class name with the methods getPssVersion,
 * InitParams or getPssDataVersion, setting the account number before each call, and interprets the
 * replies. The two getNewPssVersion overloads build the same version text and differ only in
 * whether a tracker receives the not-responding message.
 */
package org.wh.server.frontend;

import java.util.StringTokenizer;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.Tracker;

public class WHPSServerDetailsDAO extends WHNativeCallRequestDAO {
	WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();

	public String getNewPssVersion( String account_number) {

		String token1 = null, token2 = null, token3 = null, token4 = null, finalString = null;
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHPssDetailsDAO");
		setJvmMethodName("getPssVersion");

		String[] outputString = invokeJVM();

		int pssReturnBy = isPssReturnSuccessValue(outputString,null);
		if(pssReturnBy == -5){
			return "-5";
		}
		else if(pssReturnBy == -1){
			return "-1" ;
		}

		String sample = "";

		for( int index = 3; index < outputString.length; index++ ){

			if( WHUtility.isNotNull(outputString[index]) ){

				sample=sample+outputString[index]+"\n";
			}

		}
		StringTokenizer lStringTokenizer= new StringTokenizer( sample,"\n" );
		if( lStringTokenizer.hasMoreTokens() ){

			token1 = lStringTokenizer.nextToken();

			StringTokenizer forStkz = new StringTokenizer(token1,"~");
			token3 = forStkz.nextToken();
			token3 = token3.concat(" ");
			token4 = forStkz.nextToken();
			StringBuffer sb = new StringBuffer(token4);
			token4 = sb.insert(0, "V").toString();
			token4 = sb.insert(3, "N").toString();

			token2 = lStringTokenizer.nextToken();
		}
		finalString = token3 + token4 + " (c)" ;

		finalString = token2.replaceFirst("Copyright",finalString);


		return finalString;
	}

	/**
	 * Same steps as the overload above; the tracker is passed on so a not-responding reply is also
	 * shown there.
	 */
	public String getNewPssVersion( String account_number, Tracker tracker )  {

		String token1 = null, token2 = null, token3 = null, token4 = null, finalString = null;
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHPssDetailsDAO");
		setJvmMethodName("getPssVersion");

		String[] outputString = invokeJVM();

		int pssReturnBy = isPssReturnSuccessValue(outputString,tracker);
		if(pssReturnBy == -5){
			return "-5";
		}
		else if(pssReturnBy == -1){
			return "-1" ;
		}

		String sample = "";

		for( int index = 3; index < outputString.length; index++ ){
				if( WHUtility.isNotNull(outputString[index]) ){
				sample=sample+outputString[index]+"\n";
			}
		}
		StringTokenizer lStringTokenizer= new StringTokenizer( sample,"\n" );
		if( lStringTokenizer.hasMoreTokens() ){
			token1 = lStringTokenizer.nextToken();
			StringTokenizer forStkz = new StringTokenizer(token1,"~");
			token3 = forStkz.nextToken();
			token3 = token3.concat(" ");
			token4 = forStkz.nextToken();
			StringBuffer sb = new StringBuffer(token4);
			token4 = sb.insert(0, "V").toString();
			token4 = sb.insert(3, "N").toString();
			token2 = lStringTokenizer.nextToken();
		}
		finalString = token3 + token4 + " (c)" ;
		finalString = token2.replaceFirst("Copyright",finalString);
		return finalString;
	}

	/**
	 * lHost and lPort are not passed on; the child receives the address and port held in the
	 * inherited fields. Returns true only when the first record, at slot 3, trimmed equals "true"
	 * in any case.
	 */
	public boolean InitParams( String lHost, String lPort, String account_number ) throws Exception{
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHPssDetailsDAO");
		setJvmMethodName("InitParams");

		String[] outputString= invokeJVM();

		if( WHUtility.isNotNull(outputString) && outputString.length > 3 ){
			String sample = outputString[3];

			if( sample.trim().equalsIgnoreCase("true") ){
				return true;
			}
			else{
				return false;
			}
		}
			else{
				return false;
			}


	}

	/**
	 * Returns the raw reply array, which may be null.
	 */
	public String[] getPssDataVersionFromPss( String account_number) throws Exception{

		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHPssDetailsDAO");
		setJvmMethodName("getPssDataVersion");

		String[] outputString= invokeJVM();

		return outputString;
	}

}
