/*
 * Command-line wrapper for a native menu search. For the method name "getPsSearch", in any case,
 * main passes the PSS address, port and account number with a license module list from input slot
 * 0 and search text from slot 1, then writes the result.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * This class will interact with PSS data to perform 
 * Menu search functionality
 */
public class WHMenuDAO extends WHNativeCallReceivelDAO {

	public native String[] getPsSearch(String pssIP, String pssPort,
            String accountNumber, String licenseModuleList, String searchText);
	
	public static void main (String[] arg)
	{
		WHMenuDAO lWHMenuDAO =new WHMenuDAO();
		lWHMenuDAO.setInitialParameter(arg);
		if (lWHMenuDAO.getMethodName().equalsIgnoreCase("getPsSearch")){
		String [] returnString = lWHMenuDAO.getPsSearch(
    			lWHMenuDAO.getPssIP(),lWHMenuDAO.getPssPort(),lWHMenuDAO.getAccountNumber(),
    			(String)lWHMenuDAO.getInputStream().get(0),
    			(String)lWHMenuDAO.getInputStream().get(1));
		lWHMenuDAO.writeOutputStream(returnString);
	      }
	   }
}
