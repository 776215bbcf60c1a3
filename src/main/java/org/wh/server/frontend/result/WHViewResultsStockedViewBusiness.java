/*
 * Turns an untyped ArrayList of request parameters into arguments for WHViewResultsStockedViewDAO
 * and wraps what the DAO returns in a HashMap keyed by outcome. Parameters are read by position,
 * and the size of the list decides which optional trailing values are present. The stocked and
 * related lookups put results under "outputData", DAO-reported errors under "pssError" and caught
 * exceptions as a WHErrorDTO under "error". The rank order lookup puts its vector under "output"
 * and lets exceptions propagate. Location, connection and account number come from inherited
 * getters.
 */
package org.wh.server.frontend.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.environment.WHServerLogger;

/**
 * This class is used to get Stock, Stock Related Information.
 */
public class WHViewResultsStockedViewBusiness extends WHViewResultsBaseBusiness {
     /**
      * This methods is getting stock information. 
      * @param pInputParams - Input Parameter
      * @return HashMap - HashMap of Stocked Information
      * @throws Exception - Execption Class
      */
     public HashMap getStockedInfo(Object pInputParams) throws Exception {
    	 // Start time for the elapsed-milliseconds debug line written after the try block.
    	 long lWhStartTimeOfProcess = System.currentTimeMillis();
         WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"start getting stock info");
         HashMap lSupplierInfo = new HashMap();
        try {
	        // Positions read: 0 is the part type id array, 1 the VID, 4 the condition count, 5 the
	        // conditions, 6 the region and 7 the question-fetch flag.
	        ArrayList lInputParams = (ArrayList) pInputParams;
			String[] lPartType = (String[]) (String[]) lInputParams.get(0);
	        String lVID = (String) lInputParams.get(1);
	        // parseInt runs on toString(), so a non-numeric count throws NumberFormatException,
	        // which the catch below stores under "error".
	        int lConditionCount = Integer.parseInt(lInputParams.get(4).toString());
	        String lConditions = lInputParams.get(5).toString();
	        String region = lInputParams.get(6).toString();
	        String isQuesionFetch = lInputParams.get(7).toString();
	        Vector lCustomSubGroupId = null;
	        String lFromClientVersion = "";
	        String lClientIp = "";
		    String lLookupName = "";
		    // These defaults stay in force when the trailing parameters are absent.
		    String lSmartPageIndicator = "1";
		    	// Size picks the optional tail. With 9 entries, index 8 is the custom subgroup
		    	// Vector or, if it is not a Vector, the client version String. 10 adds both, 12
		    	// adds client IP and lookup name, and 13 adds the smart page indicator. Any other
		    	// size, such as 8 or 11, keeps every default.
		    	if(lInputParams.size() == 9){
		    		if(lInputParams.get(8) instanceof Vector ){
		    			lCustomSubGroupId = (Vector) lInputParams.get(8);
		    		}else {
		    			lFromClientVersion = (String) lInputParams.get(8);
		    		}
		    	}else if(lInputParams.size() == 10){
		        	lCustomSubGroupId = (Vector) lInputParams.get(8);
		        	lFromClientVersion = (String) lInputParams.get(9);
		        } else if(lInputParams.size() == 12){
		        	lCustomSubGroupId = (Vector) lInputParams.get(8);
		        	lFromClientVersion = (String) lInputParams.get(9);
			        lClientIp = (String) lInputParams.get(10);
			        lLookupName = (String) lInputParams.get(11);
		        } else if(lInputParams.size() == 13){
		        	lCustomSubGroupId = (Vector) lInputParams.get(8);
		        	lFromClientVersion = (String) lInputParams.get(9);
			        lClientIp = (String) lInputParams.get(10);
			        lLookupName = (String) lInputParams.get(11);
			        lSmartPageIndicator = (String) lInputParams.get(12);
		        }
		    WHViewResultsStockedViewDAO lViewAllDAO = new WHViewResultsStockedViewDAO();
		    @SuppressWarnings("unchecked")
			Vector lFilteredCollection = lViewAllDAO.getStockedInfo(lPartType,lVID,lConditionCount, lConditions,getLocationId(), lCustomSubGroupId, getConnection(),false, region, isQuesionFetch, getAccount_number(),lFromClientVersion,lSmartPageIndicator);
		    // Tab-separated info line of client IP, location, the literal "Parts", VID and lookup
		    // name. Fields that were not supplied print as empty strings.
		    WHServerLogger.getInstance().writeInfo("\t", lClientIp+"\t"+getLocationId()+"\t"+"Parts"+"\t"+lVID+"\t"+lLookupName );
		    // The DAO flags failure with a String first element. Only the exact value "error"
		    // moves element 1 into "pssError" (empty if null). Any other String first element is
		    // still returned as "outputData". An empty vector makes get(0) throw, and the catch
		    // turns that into an "error" entry.
		    if(WHUtility.isNotNull(lFilteredCollection) && WHUtility.isNotNull(lFilteredCollection.get(0)) && lFilteredCollection.get(0) instanceof String) {
			    if(lFilteredCollection.get(0).equals("error")) {
			    	lSupplierInfo.put("pssError",WHUtility.getEmptyIfNull(lFilteredCollection.get(1)));
			    } else {
				    lSupplierInfo.put("outputData",lFilteredCollection);	     
			    }
		    } else {
		    	lSupplierInfo.put("outputData",lFilteredCollection);
		    }
        } catch (Exception pException) {
        	// The exception is not rethrown or logged here. It is stored with its toString() text,
        	// so callers must check for the "error" key.
        	WHErrorDTO lWHErrorDTO = new WHErrorDTO();
	    	lWHErrorDTO.setErrorMsg(pException.toString());
	    	lWHErrorDTO.setExceptionObject(pException);
			lSupplierInfo.put("error",lWHErrorDTO);
		}
	    // Runs whether or not the try block failed, so the timing line is always written.
	    long lWhEndTimeOfProcess = System.currentTimeMillis();
	    WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"Time Taken For Fetching Stocked Info : "+(lWhEndTimeOfProcess-lWhStartTimeOfProcess));
        WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"finished getting stock info");
		return lSupplierInfo;	
     }	
     /**
      * This method is used to get related part type information.
      * @param pInputParams - Input Parameter
      * @return HashMap - HashMap of Related Information
      * @throws Exception - Exception Class
      */
     public HashMap getStockedRelatedInfo(Object pInputParams) throws Exception{
    	 WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"start getting stock related info");
    	 long lWhStartTimeOfProcess = System.currentTimeMillis();
    	 HashMap lSupplierInfo = new HashMap();
		 try {
		    // Positions 0 to 11 are group, subgroup, part type, VID, manufacturer count,
		    // manufacturers, condition count, conditions, region, question-fetch flag, group id
		    // Vector and subgroup id Vector. Fewer than 12 entries throws
		    // IndexOutOfBoundsException, which ends up under "error".
		    ArrayList lInputParams = (ArrayList)pInputParams;
		    String lGroup = (String) lInputParams.get(0);
		    String lSubGroup = (String) lInputParams.get(1);
		    String lPartType = (String) lInputParams.get(2);
		    String lVID = (String) lInputParams.get(3);
		    int lMfgCount = Integer.parseInt(lInputParams.get(4).toString());
		    String lMfgs = lInputParams.get(5).toString();
		    int lConditionCount = Integer.parseInt(lInputParams.get(6).toString());
		    String lConditions = lInputParams.get(7).toString();
		    String region = lInputParams.get(8).toString();
		    String isQuesionFetch = lInputParams.get(9).toString();
		    Vector lGroupId = (Vector) lInputParams.get(10);
		    Vector lSubGroupId = (Vector) lInputParams.get(11);
		    String lFromClientVersion ="";
		    String lSmartPageIndicator ="1";
		    // 13 entries add the client version and 14 also add the smart page indicator. Other
		    // sizes keep "" and "1".
		    if(lInputParams.size() == 13){
		    	lFromClientVersion = (String) lInputParams.get(12);
		    	}
		    else if(lInputParams.size() == 14){
		    	 lFromClientVersion = (String) lInputParams.get(12);
		         lSmartPageIndicator = (String) lInputParams.get(13);
		    }
	    	
	        WHViewResultsStockedViewDAO lViewAllDAO = new WHViewResultsStockedViewDAO();
	        HashMap lRelatedItems = lViewAllDAO.getRelatedInfo(lGroup,lSubGroup,lVID,lMfgCount,lMfgs,lConditionCount,lConditions, getConnection(),getLocationId(),lPartType,region,isQuesionFetch,getAccount_number(),lGroupId,lSubGroupId,lFromClientVersion,lSmartPageIndicator);
         
	    	// A DAO map carrying "pssError" is handed back unchanged, skipping "outputData" and
	    	// the timing and finish debug lines.
	    	if(WHUtility.isNotNull(lRelatedItems) && lRelatedItems.containsKey("pssError")) {
	    		return lRelatedItems;
	    	}
	
	    	// Merges in a fixed order: related part types, then related parts, then related
	    	// messages. Missing or empty entries are skipped. For example, 2 types, 3 parts and no
	    	// messages give 5 elements, with the types first.
	    	Vector lFilteredCollection = new Vector();
	    	if(WHUtility.isNotNull(lRelatedItems)){
	    		if(lRelatedItems.containsKey("RelatedPartTypes")){
	    		Vector stockedData= (Vector)lRelatedItems.get("RelatedPartTypes");
		    	if(WHUtility.isNotNull(stockedData) && stockedData.size()>0){
		    		lFilteredCollection.addAll(stockedData);
	    		}
	    		}
	    		if(lRelatedItems.containsKey("RelatedParts")){
	        	Vector RelatedParts= (Vector)lRelatedItems.get("RelatedParts");
	        		if(WHUtility.isNotNull(RelatedParts) && RelatedParts.size()>0){
	        			lFilteredCollection.addAll(RelatedParts); 
			    	}
	    		}
	    		if(lRelatedItems.containsKey("RelatedMessages")){
	        	Vector RelatedMessages= (Vector)lRelatedItems.get("RelatedMessages");
	        		if(WHUtility.isNotNull(RelatedMessages) && RelatedMessages.size()>0){
	        			lFilteredCollection.addAll(RelatedMessages); 
	        		}
	    		}
	    		// Passed through as its own key rather than merged. A value that is not a HashMap
	    		// throws ClassCastException, which is caught below.
	    		if (lRelatedItems.containsKey("RelatedPartTypeDTO")){
	    			lSupplierInfo.put("RelatedPartTypeDTO",(HashMap)lRelatedItems.get("RelatedPartTypeDTO")); 
	    		}
	
	    	}
	    	// Reached on every non-exception path except the early "pssError" return. It holds an
	    	// empty Vector when the DAO returned null.
	    	lSupplierInfo.put("outputData",lFilteredCollection);
	       }
		   catch (Exception pException) {	 
		   	WHErrorDTO lWHErrorDTO = new WHErrorDTO();
	    	lWHErrorDTO.setErrorMsg(pException.toString());
	    	lWHErrorDTO.setExceptionObject(pException);
	    	// Unlike getStockedInfo, this path logs the exception before storing it.
	    	WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), pException);
			lSupplierInfo.put("error",lWHErrorDTO);
		}
		long lWhEndTimeOfProcess = System.currentTimeMillis();
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"Time Taken For Fetching Related Info : "+(lWhEndTimeOfProcess-lWhStartTimeOfProcess));
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"finished getting stock related info");
		return lSupplierInfo;	
     }
     /**
      * This method is used to get part type rank order  information.
      * @param pInputParams - Input Parameter
      * @return HashMap - HashMap of Part Type Rank Order Information
      * @throws Exception - Execption Class
      */ 
     public HashMap getPartTypesRankOrder(Object pInputParams) throws Exception{
    	 // Has no try/catch, so DAO or cast failures reach the caller as exceptions instead of an
    	 // "error" entry.
    	 HashMap lRankOrderpartTypes = new HashMap();
    	 ArrayList lInputParams = (ArrayList)pInputParams;
		 String[] pPartTypeIds = (String[]) lInputParams.get(0);
		 Vector lCustomSubGroupId = null;
         Vector lCustomGroupId = null;
         // The custom ids are read only when exactly 3 parameters arrive, otherwise both are null.
         // The DAO takes the subgroup ids before the group ids.
         if(lInputParams.size() == 3){
         	lCustomGroupId = (Vector)lInputParams.get(1);
         	lCustomSubGroupId = (Vector) lInputParams.get(2);	
		 }
		 WHViewResultsStockedViewDAO lViewAllDAO = new WHViewResultsStockedViewDAO();
		 Vector lPartRankvector = lViewAllDAO.getPartTypesRankOrder(pPartTypeIds ,getLocationId(), getConnection(), lCustomSubGroupId, lCustomGroupId);
		 lRankOrderpartTypes.put("output",(Object)lPartRankvector);
		 return lRankOrderpartTypes;
    }
     /**
      * Builds an error DTO from getMessage(), which may be null, with priority code 2.
      */
     private WHErrorDTO createErrorDTO(Exception pException) {
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.getMessage());
			lWHErrorDTO.setExceptionObject(pException);
			lWHErrorDTO.setPriorityCode( 2 );
			return lWHErrorDTO;
	 }
}
