package org.wh.server.frontend.result;

import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 *The DAO class to get the smartpage information from the PSL.
 * */
public class WHProductInfoDAO extends WHNativeCallRequestDAO {
	
	 /**
	  * This method will be used to get the smartpage info from the PSL.
	  * @param pPartNumber part numbers.
	  * @param pManufacturer manufacturers list.
	  **/

	public String[] getSmartPageInformation(String[]pPartNumber, String[]pManufacturer )throws Exception {
			// The account, target class, method and arguments must all be set before invokeJVM.
			// The raw reply then goes through getResultSet, and any exception reaches the caller.
			setAccountNumber(getAccountNumber());
			setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
			setJvmMethodName("getSmartPageInformation");
			String [] lInputs={"MS",convertStringArrayToString(pPartNumber),
			                      "MS",convertStringArrayToString(pManufacturer)};
			setInputArg(lInputs);
			String [] smartInformation=invokeJVM();
			smartInformation=getResultSet(smartInformation);
			return smartInformation;
	}
}
