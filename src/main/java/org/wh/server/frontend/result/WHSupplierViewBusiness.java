/*
 * Serves supplier lookups. Each method unpacks the caller's parameters and delegates to
 * WHSupplierViewDAO with the inherited connection and location id; getSupplierInfo also passes the
 * account number. The outcome comes back in a map under "outputData", "pssError" or "error". Both
 * methods time themselves in milliseconds and log the elapsed time after the try block, so failed
 * calls are timed too.
 */
package org.wh.server.frontend.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

public class WHSupplierViewBusiness extends WHViewResultsBaseBusiness {
  
  public HashMap getSupplierInfo(Object pInputParams) throws Exception {
    long lWhStartTimeOfProcess = System.currentTimeMillis();
    HashMap lSupplierInfo = new HashMap();
    try {
      // Reads positional parameters: 0 holds the part type array, 1 the VID, 4 the condition
      // count, 5 the conditions, 6 the supplier name, 7 the region and 8 the question-fetch flag.
      // Index 9 is optional. Indexes 2 and 3 are not read, so at least nine entries are needed.
      ArrayList lInputParams = (ArrayList) pInputParams;
      String[] lPartType = (String[]) lInputParams.get(0);
      String lVID = (String) lInputParams.get(1);
      // A non-numeric count throws NumberFormatException, which ends in the "error" entry.
      int lConditionCount = Integer.parseInt(lInputParams.get(4).toString());
      String lConditions = (String) lInputParams.get(5).toString();
      Object lSupplierName = lInputParams.get(6);
      String region = lInputParams.get(7).toString();
      String isQuestionFetch = lInputParams.get(8).toString();
      // Defaults to "1" unless the list has exactly ten entries. A list of size 10 uses index 9,
      // while a list of size 11 keeps "1".
      String lSmartPageIndicator = "1";
      if(lInputParams.size() == 10)
      {
        lSmartPageIndicator = (String)lInputParams.get(9).toString();
      }
      Vector lFilteredCollection = new WHSupplierViewDAO().getSupplierInfo(lPartType, lVID, lConditionCount, lConditions,
      lSupplierName, getConnection(), region, isQuestionFetch, getAccount_number(), getLocationId(), lSmartPageIndicator);
      
      // A null vector fails this check and is stored as null under "outputData". An empty vector
      // throws at get(0) and lands in "error".
      if(WHUtility.isNotNull(lFilteredCollection)&&WHUtility.isNotNull(lFilteredCollection.get(0)) && 
          lFilteredCollection.get(0) instanceof String){ 
        // Only a first element equal to "error" is treated as a failure, with its message at index
        // 1. Any other leading String passes through as output data.
        if(lFilteredCollection.get(0).equals("error")) {        
          lSupplierInfo.put("pssError", WHUtility.getEmptyIfNull(lFilteredCollection.get(1)));
        }else {
          lSupplierInfo.put("outputData",lFilteredCollection);             
        }
      }else {
        lSupplierInfo.put("outputData",lFilteredCollection);             
      }
         
    } catch (Exception pException) {
      WHErrorDTO lWHErrorDTO = new WHErrorDTO();
      lWHErrorDTO.setErrorMsg(pException.toString());
      lWHErrorDTO.setExceptionObject(pException);
      lSupplierInfo.put("error",lWHErrorDTO);
    }
    long lWhEndTimeOfProcess = System.currentTimeMillis();
    
    WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"Time Taken For Fetching Supplier Info : "+(lWhEndTimeOfProcess-lWhStartTimeOfProcess));
    return lSupplierInfo;
  }

  public HashMap getSuppliersListForLocation(Object pInputParam) throws Exception {
    long lWhStartTimeOfProcess = System.currentTimeMillis();
    HashMap lSuppliersList = new HashMap();
    try {
      // The input must be a HashMap. A missing "PrimarySupplier" key throws NullPointerException
      // at toString, which is caught below.
      HashMap lInputParams = (HashMap) pInputParam;
      String lLocationId= (String) lInputParams.get("LocationId");
      // Parses "true" in any letter case as true and every other value as false.
      boolean lPrimarySupplier  = new Boolean((lInputParams.get("PrimarySupplier")).toString()).booleanValue();
      Vector lSubGroupCollection;
      // Only the presence of "clientVersion" counts, so a key mapped to null still selects the
      // true flag.
      if( lInputParams.containsKey("clientVersion")){
         lSubGroupCollection = new WHSupplierViewDAO().getSuppliersListForLocation(true, getLocationId(), lPrimarySupplier,  getConnection());      
      }

      else
      {
        lSubGroupCollection = new WHSupplierViewDAO().getSuppliersListForLocation(false, getLocationId(), lPrimarySupplier,  getConnection());
      }
      lSuppliersList.put("outputData",lSubGroupCollection);          
      
    } catch (Exception pException) {
      WHErrorDTO lWHErrorDTO = new WHErrorDTO();
      lWHErrorDTO.setErrorMsg(pException.toString());
      lWHErrorDTO.setExceptionObject(pException);
      lSuppliersList.put("error",lWHErrorDTO);
    }    
    long lWhEndTimeOfProcess = System.currentTimeMillis();

    WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"Time Taken For Fetching the Supplier List : "+(lWhEndTimeOfProcess-lWhStartTimeOfProcess));
    return lSuppliersList;
  }
}
