/*
 * Fetches labor data for a vehicle and its part types through WHLaborViewDAO, using the account
 * number and location id from the base class. The outcome is sorted into one result map. A Vector
 * whose first element is the String "error" is reported under "pssError". Any other result,
 * including an empty or null one, goes under "outputData".
 */
package org.wh.server.frontend.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 *The Business class to fetch the labor details from PSL.
 * */
public class WHLaborViewBusiness extends WHBaseBusiness {
	private final WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();

	/**
	 * This method gets labor details from PSL.
	 * @param pInputParams vehicle id, part types and optionally client ip and lookup name
	 * @throws Exception 
	 */
	
	public HashMap getLaborData(Object pInputParams) throws Exception {
		HashMap lLaborDetails = new HashMap();
		try {
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness","Entering server business");
			
			// A null argument yields an empty map with only a debug log entry.
			if(null != pInputParams) {
				// Index 0 holds the vehicle id String and index 1 a String array of part types.
				ArrayList lInputParams = (ArrayList)pInputParams;
				String lVehicleId=(String)lInputParams.get(0);
				String[ ] lPartType=(String[])(String[])lInputParams.get(1);
				
				String lClientIp = "";
				String lLookupName = "";
				
				// Client ip and lookup name come from indexes 2 and 3, read only when the list has
				// more than two entries; a list of exactly three throws on get(3).
				if(lInputParams.size()>2){
					lClientIp = (String)lInputParams.get(2);
					lLookupName = (String)lInputParams.get(3);
				}

				WHLaborViewDAO lWHLaborViewDAO = new WHLaborViewDAO();

				Vector lLaborData = lWHLaborViewDAO.getLaborDataForPartType(lVehicleId, lPartType, getAccount_number(), lClientIp, getLocationId(), lLookupName);

				if(WHUtility.isNotNull(lLaborData) && !lLaborData.isEmpty() && WHUtility.isNotNull(lLaborData.get(0)) && (lLaborData.get(0) instanceof String)){
					// For example, ["error", "Server Not Running."] becomes pssError = "Server Not
					// Running."; a null second element becomes an empty string.
					if(lLaborData.get(0).equals("error"))
						lLaborDetails.put("pssError", WHUtility.getEmptyIfNull(lLaborData.get(1)));
					else
						lLaborDetails.put("outputData", lLaborData);
				}
				else{
					lLaborDetails.put("outputData", lLaborData);
				}
			}
			else
				gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness","Input params is NULL ");
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness","Exiting server business");
			return lLaborDetails;
		}
		catch (Exception pException) {
			// The DTO goes into the local map, but the exception is rethrown, so callers receive
			// the exception rather than this map.
			gWHLogger.writeError(" org.wh.server.frontend.result.WHLaborViewBusiness", "Exception getting labor data ");
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			lLaborDetails.put("error", lWHErrorDTO);
			throw pException;
		}
	}
}
