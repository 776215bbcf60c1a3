package org.wh.server.frontend.licensedetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

/**
 * This is the Business Class to get all the available licenses for an account number.
 * 
 */
public class WHLicenseDetailBusiness extends WHBaseBusiness {

	/**
	 * This method is to get only the account number from PSS.
	 * 
	 * @return the Account number
	 * @throws Exception
	 */
	

	public HashMap getAccountNumberFromPSS() throws Exception {
		// The map holds exactly one of the keys "pssError", "Accno" or "error", so callers must
		// test which key is present.
		HashMap lMapAccNumFromPSS = new HashMap();
		try {
			WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
			String lAccno = lWHLicenseDetailDao.getAccountNumberFromPSS(getAccount_number());
			// The DAO returns "-5" only when PSS reports -5. Any other failed code comes back as
			// an empty account number and is stored under "Accno".
			if (lAccno.equalsIgnoreCase("-5")) {
				lMapAccNumFromPSS.put("pssError", "-5");
			} else {
				lMapAccNumFromPSS.put("Accno", lAccno);
			}
		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.getMessage());
			lWHErrorDTO.setExceptionObject(pException);
			lMapAccNumFromPSS.put("error", lWHErrorDTO);
		}
		return lMapAccNumFromPSS;

	}

	/**
	 * This method is to get the licensed modules for the given account number.
	 * 
	 * @return the Array List of licensed modules
	 
	 */
	public ArrayList getAllLicenceModules(String accountNumber) throws Exception {

		ArrayList lAllLicenseModules = new ArrayList();
		 WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
		 Vector lWHLicenseModuleCol = lWHLicenseDetailDao.getAllLicenceModules(accountNumber);
  		 // A String as the first element marks a failed PSS call. The list then holds only the two
  		 // markers "pssError" and the message, never module DTOs.
  		 if(WHUtility.isNotNull(lWHLicenseModuleCol) && lWHLicenseModuleCol.size()>0 && lWHLicenseModuleCol.get(0) instanceof String){
  			lAllLicenseModules.add("pssError");
	         lAllLicenseModules.add("Could not connect to PSS");
  			 return lAllLicenseModules;
  		 }
		lAllLicenseModules.addAll(lWHLicenseModuleCol);
		return lAllLicenseModules;
	}

	/**
	 * This method is to get license expire date from WHLicenseDetailDao class.
	 * and format the Hashmap as per its requirement.
	 * 
	 * @return the Map having catalog update expire date values.
	 
	 */
	public HashMap getJCatUIExpireDate() throws Exception {

		HashMap lExpireDateFromPSS = new HashMap();

		try {

			HashMap ExpireDate = new WHLicenseDetailDao()
					.getJCatUIExpDate(getAccount_number());
			// A PSS failure map is passed back unchanged, with no "SystemTime" entry.
			if(ExpireDate.containsKey("pssError")){
				return ExpireDate;
			}
			lExpireDateFromPSS.put("ExpireDate", ExpireDate);
			// This is the server clock in epoch milliseconds, sent as a String next to the expire
			// dates.
			long systemTime = Calendar.getInstance().getTime().getTime();
			lExpireDateFromPSS.put("SystemTime", String.valueOf(systemTime));
		} catch (Exception pException) {
			pException.printStackTrace();
			lExpireDateFromPSS.put("error", pException.getMessage());
		}

		return lExpireDateFromPSS;
	}

}
