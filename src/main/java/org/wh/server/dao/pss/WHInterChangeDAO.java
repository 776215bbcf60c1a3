/*
 * Forwards three native interchange queries from the command line. main gives the arguments to
 * setInitialParameter and matches getMethodName case-insensitively. It then calls the chosen
 * native method with the inherited PSS address, port and account number plus positional inputs,
 * and writes the returned array through writeOutputStream.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * This class will interact with PSS data to get 
 * Interchanges
 */
public class WHInterChangeDAO extends WHNativeCallReceivelDAO {
	
	public native String[] getPsInterChange(String pssIP, String pssPort,
		String accountNumber, String licenseModuleList, String partNumber);

	public native String[] getPsInterFromManufacture(String pssIP, String pssPort,
	            String accountNumber, String[] whereFieldNameList);
	
	public native String [] getPsInterMfgPrice(String pssIP, String pssPort, 
			String accountNumber, String [] partTypes, String [] manufacturer);
	
	public static void main (String[] arg)
	{
		WHInterChangeDAO lWHInterChangeDAO =new WHInterChangeDAO();
		lWHInterChangeDAO.setInitialParameter(arg);
		// Slot 0 is the license module list and slot 1 the part number; both must be Strings.
		if (lWHInterChangeDAO.getMethodName().equalsIgnoreCase("getPsInterChange")){
		String [] returnString = lWHInterChangeDAO.getPsInterChange(
    			lWHInterChangeDAO.getPssIP(),lWHInterChangeDAO.getPssPort(),lWHInterChangeDAO.getAccountNumber(),
    			(String)lWHInterChangeDAO.getInputStream().get(0),
    			(String)lWHInterChangeDAO.getInputStream().get(1));
		lWHInterChangeDAO.writeOutputStream(returnString);
		}
		else if (lWHInterChangeDAO.getMethodName().equalsIgnoreCase("getPsInterFromManufacture")){
			// Needs a single String array in slot 0.
			String [] returnString = lWHInterChangeDAO.getPsInterFromManufacture(
	    			lWHInterChangeDAO.getPssIP(),lWHInterChangeDAO.getPssPort(),lWHInterChangeDAO.getAccountNumber(),
	    			(String [])lWHInterChangeDAO.getInputStream().get(0));
			lWHInterChangeDAO.writeOutputStream(returnString);
		}
		else if (lWHInterChangeDAO.getMethodName().equalsIgnoreCase("getPsInterMfgPrice")){
			// Slots 0 and 1 must be String arrays, passed as part types and manufacturers in that
			// order.
			String [] returnString = lWHInterChangeDAO.getPsInterMfgPrice(
	    			lWHInterChangeDAO.getPssIP(),lWHInterChangeDAO.getPssPort(),lWHInterChangeDAO.getAccountNumber(),
	    			(String [])lWHInterChangeDAO.getInputStream().get(0),
	    			(String [])lWHInterChangeDAO.getInputStream().get(1));
			lWHInterChangeDAO.writeOutputStream(returnString);
		}
		
	}
}
