/*
 * Serves part type description lookups: a Vector of part type ids goes to
 * WHPOSPartRequestServerDAO with the base-class connection and location id, and the
 * id-to-description map comes back under "outputData". Any exception is logged under this class's
 * name and returned under "error" as a WHErrorDTO built by createErrorDTO.
 */
package org.wh.server.common;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHPOSPartRequestServerBusiness extends WHBaseBusiness {

    /**
     * This method is used to get the part types desc based on the
     * Part type id.
     * @param pPartTypeIdCollection
     * @return HashMap
     */


    public HashMap getPartTypeDesc(Object pPartTypeIdCollection) {
        HashMap lResponseMap = new HashMap();
        try {
            Vector lPartTypeIdVec = (Vector)pPartTypeIdCollection;
            WHPOSPartRequestServerDAO lWHPOSPartRequestServerDAO =
                new WHPOSPartRequestServerDAO();
            HashMap lPartTypeDescMap =
                lWHPOSPartRequestServerDAO.getPartTypeDesc(lPartTypeIdVec,
                                                           getConnection(),
                                                           getLocationId());
            // On success only "outputData" is put; unlike the error path, no "error" key is added.
            lResponseMap.put("outputData", lPartTypeDescMap);

        } catch (Exception pException) {
            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.common.WHPOSPartRequestServerBusiness",
                                                               pException);
            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
            lResponseMap.put("error", lWHErrorDTO);
        }
        return lResponseMap;
    }


    /**
     * Method Name : Create Error DTO.
     * @param pException
     * @return WHErrorDTO
     */
    private WHErrorDTO createErrorDTO(Exception pException) {
        // Uses the exception's own message rather than a fixed text, and sets priority code 2.
        WHErrorDTO lWHErrorDTO = new WHErrorDTO();
        lWHErrorDTO.setErrorMsg(pException.getMessage());
        lWHErrorDTO.setExceptionObject(pException);
        lWHErrorDTO.setPriorityCode(2);
        return lWHErrorDTO;
    }

}
