/*
 * Runs the vehicle-definition lookup for the current account and packs the outcome into a map
 * under a single key. The key is "pssError" for an error reply, "outputData" for a result vector,
 * or "error" for a thrown exception. Debug log lines mark the start and the finish.
 */
package org.wh.server.frontend.result;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHSellLineServerBusiness extends WHBaseBusiness {
	
    /**
     * Replaced with a new DAO on every call, so calls on the same instance share this field.
     */
    private WHSellLineDAO lWHSellLineDAO = null;
    
    public HashMap getVehicleDefinition(Object pInpVect) {
        
        WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"Start getting vehicle def");
        HashMap sellLineMap = new HashMap();
        Vector sellLineVector = null;
                
        try {
            // A non-Vector argument throws ClassCastException here, and the catch below turns it
            // into the "error" entry.
            Vector inputVector = (Vector) pInpVect;            
            lWHSellLineDAO = new WHSellLineDAO();
            sellLineVector = lWHSellLineDAO.getVehicleDefinition(inputVector,getAccount_number());
            
            // The DAO never returns an empty vector without throwing, so get(0) always finds an
            // element.
            if(WHUtility.isNotNull(sellLineVector) && WHUtility.isNotNull(sellLineVector.get(0))
                    && (sellLineVector.get(0) instanceof String)){
                // Index 1 of an error reply holds the message; a null message is stored as an
                // empty string.
                sellLineMap.put("pssError", WHUtility.getEmptyIfNull(sellLineVector.get(1)));
            }else {
                sellLineMap.put("outputData", sellLineVector);
            }
            
        } catch (Exception pException) {
            WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(), pException);
            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
            sellLineMap.put("error",lWHErrorDTO);
        }
        WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Finished getting vehicle def");
        return sellLineMap;
    }
    
    /**
     * Builds the error DTO from getMessage, not toString, with a fixed priority code of 2.
     */
    private WHErrorDTO createErrorDTO(Exception pException) {
        
        WHErrorDTO lWHErrorDTO = new WHErrorDTO();
        
        lWHErrorDTO.setErrorMsg(pException.getMessage());
        lWHErrorDTO.setExceptionObject(pException);
        lWHErrorDTO.setPriorityCode(2);

        return lWHErrorDTO;
    }      
}
