/*
 * Fetches preventive maintenance rows for a vehicle id through WHServiceIntervalsDAO, passing the
 * inherited account number, and wraps them in a HashMap. Normal results go under "outputData". A
 * result whose first element is a String is treated as an error marker, and its second element
 * goes under "pssError". Exceptions raised inside the try are logged and stored as a WHErrorDTO
 * under "error" instead of propagating.
 */
package org.wh.server.frontend.serviceintervals;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * This class is use for getting the service intervals information.
 */
public class WHServiceIntervalsBusiness extends WHBaseBusiness{
	 /**
     * This methods fetch the PS prev maint information.
     * @param pVID - Vehicle Id
     * @return HashMap    - This represents the HashMap of PS Prev Maint Information
     */
     public HashMap getPsPrevMaint(Object pVID) {
    	 WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName()," Start getting service intervals data ");
    	 HashMap lPrevMaintHashMap = new HashMap();
        try {
           	WHServiceIntervalsDAO  lWHServiceIntervalsDAO = new WHServiceIntervalsDAO();
           	// A null argument makes toString() throw NullPointerException, which is caught and
           	// reported under "error".
           	String lVid = pVID.toString();
           	pVID = WHUtility.convertNullToEmpty(pVID.toString());
           	Vector lPrevMaintVector = lWHServiceIntervalsDAO.getPsPrevMaint(lVid,getAccount_number());
           	// Any String first element, not only "error", routes element 1 to "pssError". An empty
           	// vector makes get(0) throw, and the catch reports that under "error".
           	if(WHUtility.isNotNull(lPrevMaintVector) && WHUtility.isNotNull(lPrevMaintVector.get(0)) && lPrevMaintVector.get(0) instanceof String){
        		lPrevMaintHashMap.put( "pssError",WHUtility.getEmptyIfNull(lPrevMaintVector.get(1)));
           	}else{
           	lPrevMaintHashMap.put("outputData",lPrevMaintVector);
           	}
        }
        catch(Exception pExceptionObj){
        	WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), pExceptionObj);
        	// The DTO carries getMessage() and priority code 2.
        	WHErrorDTO lWHErrorDTO = createErrorDTO(pExceptionObj);
            lPrevMaintHashMap.put("error",lWHErrorDTO);
        }
        WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName()," finished getting service intervals data ");
        return lPrevMaintHashMap;
    }
    private WHErrorDTO createErrorDTO(Exception pException) {
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.getMessage());
			lWHErrorDTO.setExceptionObject(pException);
			lWHErrorDTO.setPriorityCode( 2 );
			return lWHErrorDTO;
	}
}
