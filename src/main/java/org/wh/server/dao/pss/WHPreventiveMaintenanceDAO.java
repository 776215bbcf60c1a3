/*
 * Command-line wrapper for a native preventive-maintenance lookup. When getMethodName equals
 * "getPsPrevMaint", ignoring case, main passes the PSS address, port and account number and a part
 * number String from input slot 0, then hands the returned array to writeOutputStream; other names
 * produce no output.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * This class will interact with PSS data to get  
 * Preventive Maintenance related information
 */
public class WHPreventiveMaintenanceDAO extends WHNativeCallReceivelDAO {

	public native String[] getPsPrevMaint(String pssIP, String pssPort,
            String accountNumber, String partNumber);
	
	public static void main (String[] arg)
	{
		WHPreventiveMaintenanceDAO lWHPreventiveMaintenanceDAO =new WHPreventiveMaintenanceDAO();
		lWHPreventiveMaintenanceDAO.setInitialParameter(arg);
		if (lWHPreventiveMaintenanceDAO.getMethodName().equalsIgnoreCase("getPsPrevMaint")){
		String [] returnString = lWHPreventiveMaintenanceDAO.getPsPrevMaint(
    			lWHPreventiveMaintenanceDAO.getPssIP(),lWHPreventiveMaintenanceDAO.getPssPort(),lWHPreventiveMaintenanceDAO.getAccountNumber(),
    			(String)lWHPreventiveMaintenanceDAO.getInputStream().get(0));
		lWHPreventiveMaintenanceDAO.writeOutputStream(returnString);
	      }
	   } 
}
