/*
 * Exposes two native part-type queries to the command line. main matches getMethodName
 * case-insensitively against "getPartTypeFRB" and "getLicMfgs". It passes the inherited PSS
 * address, port and account number plus a String array from input slot 0, then writes the returned
 * array.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * This class will interact with PSS data to get list of
 * manufactures and information on PartTypes
 */
public class WHPartTypeDAO extends WHNativeCallReceivelDAO {

	public native String[] getPartTypeFRB(String pssIP, String pssPort,
            String accountNumber, String[] whereFieldNameList);
    
	public native String[] getLicMfgs(String pssIP, String pssPort,
            String accountNumber, String[] whereFieldNameList);
	
	public static void main (String[] arg)
	{
		WHPartTypeDAO lWHPartTypeDAO =new WHPartTypeDAO();
		lWHPartTypeDAO.setInitialParameter(arg);
		
		// Any other method name calls nothing and writes no output.
		if (lWHPartTypeDAO.getMethodName().equalsIgnoreCase("getPartTypeFRB"))
		{
			String [] returnString = lWHPartTypeDAO.getPartTypeFRB(
	    			lWHPartTypeDAO.getPssIP(),lWHPartTypeDAO.getPssPort(),lWHPartTypeDAO.getAccountNumber(),
	    			(String [])lWHPartTypeDAO.getInputStream().get(0));
			lWHPartTypeDAO.writeOutputStream(returnString);
		}
		else if (lWHPartTypeDAO.getMethodName().equalsIgnoreCase("getLicMfgs"))
		{
			String [] returnString = lWHPartTypeDAO.getLicMfgs(
	    			lWHPartTypeDAO.getPssIP(),lWHPartTypeDAO.getPssPort(),lWHPartTypeDAO.getAccountNumber(),
	    			(String [])lWHPartTypeDAO.getInputStream().get(0));
			lWHPartTypeDAO.writeOutputStream(returnString);
		}
	}
}
