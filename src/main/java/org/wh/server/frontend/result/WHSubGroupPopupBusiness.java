/*
 * Unpacks positional ArrayList parameters, then calls WHSubGroupPopupDAO, built with the inherited
 * location id and given the inherited connection. The result comes back in a map under
 * "outputData", or under "error" when anything in the try throws, including a bad cast or a
 * missing index.
 */
package org.wh.server.frontend.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;

/**
 * This class gets the Sub Group and Part Type information.
 */
public class WHSubGroupPopupBusiness extends WHBaseBusiness {
  
  /**
   * Gets the Sub group information.   
   */
  public HashMap getSubGroups(Object pInputParams) throws Exception {
    
    HashMap lSubGroups = new HashMap();
    try {
      // Index 0 is the part type and index 1 the region. A region other than "usa" or "canada"
      // drops every part type whose FRB code is "S".
      ArrayList lInputParams = (ArrayList) pInputParams;
      String lPartType = (String) lInputParams.get(0);
      String region = (String) lInputParams.get(1);
      
      Vector lSubGroupCollection = new WHSubGroupPopupDAO(getLocationId()).getSubGroups(lPartType, getConnection(), region);
      lSubGroups.put("outputData",lSubGroupCollection);
      
    } catch (Exception pException) {
      WHErrorDTO lWHErrorDTO = new WHErrorDTO();
      // toString holds the exception class name as well as its message.
      lWHErrorDTO.setErrorMsg(pException.toString());
      lWHErrorDTO.setExceptionObject(pException);
      lSubGroups.put("error",lWHErrorDTO);
    }    
    return lSubGroups;
  }
    
  /**
   * Getting the list of part types for the subgroup.
   */
  public HashMap getPartTypesForSubGroup(Object pInputParams) throws Exception {
   
    HashMap lPartTypes = new HashMap();
    try {
      ArrayList lInputParms = (ArrayList) pInputParams;
      // Only index 0, the subgroup id, is read. The result is not passed through the region filter
      // that getSubGroups applies.
      String lSubGroupName  = (String) lInputParms.get(0);
      Vector lPartTypeCollection = new WHSubGroupPopupDAO(getLocationId()).getPartTypesForSubGroup(lSubGroupName, getConnection());
      lPartTypes.put("outputData",lPartTypeCollection);
      
    } catch (Exception pException) {
      WHErrorDTO lWHErrorDTO = new WHErrorDTO();
      lWHErrorDTO.setErrorMsg(pException.toString());
      lWHErrorDTO.setExceptionObject(pException);
      lPartTypes.put("error",lWHErrorDTO);
    }    
    return lPartTypes;
  }
}
