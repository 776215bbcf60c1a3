/*
 * Runs one of three native server lookups, chosen by the method name from setInitialParameter,
 * against the server address, port and account number that the base class holds. InitParams and
 * getPssDataVersion hand their string arrays straight to writeOutputStream. getPssVersion prints
 * its own output: a timing figure, then a computed count, then each returned element, or "#" when
 * isNotNull rejects the result. Any other method name produces no output.
 */
package org.wh.server.dao.pss;

import java.util.StringTokenizer;

import org.wh.common.util.WHUtility;
import org.wh.server.frontend.WHNativeCallReceivelDAO;

public class WHPssDetailsDAO extends WHNativeCallReceivelDAO {

	/**
	 * Native entry points; each takes the server address, port and account number as strings and
	 * returns a string array.
	 */
	public native String[] InitParams(String pssIp, String pssPort, String accountNumber);
	public native String[] getPssVersion(String pssIp, String pssPort, String accountNumber);
	public native String[] getPssDataVersion(String pssIp, String pssPort, String accountNumber);


	/**
	 * Runs the native call named by the method name parameter and prints its result.
	 * 
	 * @param arg initial parameters
	 */
	public static void main(String arg[]) {

		WHPssDetailsDAO lWHPssDetailsDAO = new WHPssDetailsDAO();
		// Must run before the getters below, since they read the values it sets.
		lWHPssDetailsDAO.setInitialParameter(arg);

		// Main function = InitParams;
		if (lWHPssDetailsDAO.getMethodName().equalsIgnoreCase("InitParams")) {
			String returnString[] = lWHPssDetailsDAO.InitParams(lWHPssDetailsDAO.getPssIP(), lWHPssDetailsDAO.getPssPort(), lWHPssDetailsDAO.getAccountNumber());
			lWHPssDetailsDAO.writeOutputStream(returnString);
		} else 

			// Main function = getPssVersion;
			if (lWHPssDetailsDAO.getMethodName().equalsIgnoreCase("getPssVersion")) {
				String returnString[] = lWHPssDetailsDAO.getPssVersion(lWHPssDetailsDAO.getPssIP(), lWHPssDetailsDAO.getPssPort(), lWHPssDetailsDAO.getAccountNumber());
				// Prints the milliseconds elapsed since the inherited processingTime value, ahead
				// of the result lines.
				System.out.println(System.currentTimeMillis()-processingTime);
				
				if(WHUtility.isNotNull(returnString)){
					
					int count = 0;
					// Element 2 is split into lines only when the array has at least three
					// elements; otherwise the count stays 0.
					if(returnString.length>2){
						returnString[2] = returnString[2].replaceAll("\n\n", "\n");
						StringTokenizer lString = new StringTokenizer(returnString[2],"\n");	
						count = lString.countTokens();
					}
					// Array length plus the line count of element 2; for three elements with
					// element 2 "a\n\nb\nc", the doubled newline collapses to give 3 tokens, so 6
					// is printed.
					System.out.println(returnString.length+count);
					
					for(String s : returnString)
						System.out.println(s);
				}else{
					System.out.println("#");
				}
				
			}else 

			// Main function = getPssDataVersion;
			if (lWHPssDetailsDAO.getMethodName().equalsIgnoreCase("getPssDataVersion")) {
				String returnString[] = lWHPssDetailsDAO.getPssDataVersion(lWHPssDetailsDAO.getPssIP(), lWHPssDetailsDAO.getPssPort(), lWHPssDetailsDAO.getAccountNumber());
				lWHPssDetailsDAO.writeOutputStream(returnString);
			}
		
	}
	
}
