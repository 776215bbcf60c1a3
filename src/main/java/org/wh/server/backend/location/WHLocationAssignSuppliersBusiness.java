/*
 * Adapts map-based requests to WHAssignSupplierDAO on the inherited connection. fetchValues
 * returns the supplier list under "outputData", and save returns the DAO's "TRUE" string there.
 * Only SQLException is caught: it is logged through the server logger and returned as a WHErrorDTO
 * under "error". Any other exception propagates to the caller.
 */
package org.wh.server.backend.location;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLocationAssignSuppliersBusiness extends WHBaseBusiness {
  /**
   * Reads "selectedLoc" and the optional "previlegedLocation" Vector from the input map.
   */
  public HashMap fetchValues(Object inputParam)
     throws Exception {
     HashMap resultMap = new HashMap();
     // When the key is absent, an empty Vector rather than null reaches the DAO. The branch it
     // takes then depends on how WHUtility.isNotNull treats an empty Vector.
     Vector lPrevilegedLocations = new Vector();
     Connection con = null;
     try {
       HashMap input_Loc = ((HashMap)inputParam);
       String selected_loc = (String)input_Loc.get("selectedLoc");
       if(input_Loc.containsKey("previlegedLocation")){
       lPrevilegedLocations = (Vector)	input_Loc.get("previlegedLocation");
       }
       con = this.getConnection();
       WHAssignSupplierDAO locationListDAO = new WHAssignSupplierDAO();
       HashMap outputFromDAO = locationListDAO.fetchDBValues(selected_loc,con,lPrevilegedLocations);
       if( (outputFromDAO != null) && (outputFromDAO.containsKey("result")) )
       {
       Vector fromDAO = (Vector)outputFromDAO.get("result");
       resultMap.put("outputData",fromDAO);
       }

     } catch (SQLException sqe) {
       WHErrorDTO errDto = new WHErrorDTO();
       errDto.setErrorMsg(sqe.getMessage());
       WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqe.getMessage());
       resultMap.put("error",errDto);
     }
     return resultMap;
  }
  /**
   * Expects "selectedLoc" and "dtoVect", a Vector of supplier DTOs as returned by fetchValues,
   * with edited assign flags.
   */
  public HashMap save(Object inputParam)
     throws Exception {
     HashMap resultMap = new HashMap();
     Connection con = null;
     try {
       HashMap input_Loc = ((HashMap)inputParam);
       String selected_loc = (String)input_Loc.get("selectedLoc");
       Vector dotVect = (Vector) input_Loc.get("dtoVect");
       con = this.getConnection();
       WHAssignSupplierDAO locationListDAO = new WHAssignSupplierDAO();
       // The DAO runs its deletes and procedure calls directly on this connection; this method
       // issues no commit or rollback of its own.
       HashMap outputFromDAO = locationListDAO.save(dotVect,selected_loc,con);
       if( (outputFromDAO != null) && (outputFromDAO.containsKey("result")) )
       {
        String fromDAO = (String)outputFromDAO.get("result");
        resultMap.put("outputData",fromDAO);
       }
     } catch (SQLException sqe) {
       WHErrorDTO errDto = new WHErrorDTO();
       errDto.setErrorMsg(sqe.getMessage());
       WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqe.getMessage());
       resultMap.put("error",errDto);
     }
     return resultMap;
  }
}
