/*
 * Command-line dispatcher for four native license queries. main matches getMethodName
 * case-insensitively, calls the native method with the inherited PSS address, port and account
 * number, and sends the returned array to writeOutputStream.
 */
package org.wh.server.dao.pss;

import org.wh.common.util.WHUtility;
import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * This class will interact with PSS data to get 
 * Licensed Manufactures and Part Types
 */ 
public class WHLicenseDAO extends WHNativeCallReceivelDAO {
	 //Get AccountNumber by PSSIP
    
	public native String[] getAccountNumber(String pssIP, String pssPort, String accountNumber);

	public native String[] getLicenseModules(String pssIP, String pssPort, String accountNumber, int p);

	public native String[] getJCatUIExpiryDate(String pssIP, String pssPort, String accountNumber, int p);
	
	public native String[] getCatalogUpdateAccountNumber(String pssIP, String pssPort,String accountNumber);

	
	
	public static void main(String args[]) {

		String[] returnString;
		WHLicenseDAO lWHLicenseDAO = new WHLicenseDAO();
		lWHLicenseDAO.setInitialParameter(args);
		// Calls the three-argument native overload; the inherited no-argument getAccountNumber
		// supplies its third argument.
		if (lWHLicenseDAO.getMethodName().equalsIgnoreCase("getAccountNumber")) {
			returnString = lWHLicenseDAO.getAccountNumber(
					lWHLicenseDAO.getPssIP(), lWHLicenseDAO.getPssPort(),
					lWHLicenseDAO.getAccountNumber());
			lWHLicenseDAO.writeOutputStream(returnString);
		} else if (lWHLicenseDAO.getMethodName().equalsIgnoreCase("getLicModules")) {
			returnString = lWHLicenseDAO.getLicenseModules(
					lWHLicenseDAO.getPssIP(), lWHLicenseDAO.getPssPort(),
					lWHLicenseDAO.getAccountNumber(), WHUtility
							.toInt((String) lWHLicenseDAO.getInputStream()
									.get(0)));
			lWHLicenseDAO.writeOutputStream(returnString);
		} else if (lWHLicenseDAO.getMethodName().equalsIgnoreCase("getJCatUIExpDate")) {
			returnString = lWHLicenseDAO.getJCatUIExpiryDate(
					lWHLicenseDAO.getPssIP(), lWHLicenseDAO.getPssPort(),
					lWHLicenseDAO.getAccountNumber(), WHUtility
							.toInt((String) lWHLicenseDAO.getInputStream()
									.get(0)));
			lWHLicenseDAO.writeOutputStream(returnString);
		}
		else if (lWHLicenseDAO.getMethodName().equalsIgnoreCase("getCatalogUpdateAccountNumber")) {
			returnString = lWHLicenseDAO.getCatalogUpdateAccountNumber(
					lWHLicenseDAO.getPssIP(), lWHLicenseDAO.getPssPort(),lWHLicenseDAO.getAccountNumber());
			lWHLicenseDAO.writeOutputStream(returnString);
		} 		
	}
}
