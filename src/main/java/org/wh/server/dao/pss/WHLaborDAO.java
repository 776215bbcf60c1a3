/*
 * Command-line wrapper for one native labor query. When getMethodName equals
 * "getPsLaborByPartType", ignoring case, main passes the PSS address, port and account number, a
 * String from input slot 0 and a String array from slot 1, then writes the result.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * This class will interact with PSS data to get 
 * Labor Charges and Suggested times
 */
public class WHLaborDAO extends WHNativeCallReceivelDAO {

	public native String[] getPsLaborByPartType(String pssIP, String pssPort,
            String accountNumber, String licenseModuleList, String[] whereFieldNameList);
	
	public static void main (String[] arg)
	{
		WHLaborDAO lWHLaborDAO =new WHLaborDAO();
		lWHLaborDAO.setInitialParameter(arg);
		if (lWHLaborDAO.getMethodName().equalsIgnoreCase("getPsLaborByPartType")){
		String [] returnString = lWHLaborDAO.getPsLaborByPartType(
    			lWHLaborDAO.getPssIP(),lWHLaborDAO.getPssPort(),lWHLaborDAO.getAccountNumber(),
    			(String)lWHLaborDAO.getInputStream().get(0),
    			(String [])lWHLaborDAO.getInputStream().get(1));
		lWHLaborDAO.writeOutputStream(returnString);
	      }
	   } 
}
