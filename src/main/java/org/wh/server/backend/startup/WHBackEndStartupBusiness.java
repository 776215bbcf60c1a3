/*
 * Loads the back-end screen cosmetic rows through the DAO, using the connection from the base
 * class, and returns them in a map under "outputData". If a SQLException occurs, the map instead
 * holds a WHErrorDTO under "error", and other exceptions propagate to the caller.
 */
package org.wh.server.backend.startup;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;

public class WHBackEndStartupBusiness extends WHBaseBusiness{
	
	/**
	 * Method to get the backendcosmetic info.
	 * @return HashMap
	 * @throws Exception
	 */
	public HashMap getBackEndCosmeticInfo() throws Exception {
		HashMap lResultMap = new HashMap() ;
		try{
			WHBackEndStartupDAO lStartupDAO = new WHBackEndStartupDAO();
			Vector lResultVec = lStartupDAO.getBackEndCosmeticInfo(getConnection());
			lResultMap.put("outputData", lResultVec) ;
		}catch (SQLException sqe)
		{
			WHErrorDTO lErrorDTO = new WHErrorDTO() ;
			// Error code 1064 gets a fixed message. Any other code passes the driver's own message
			// through unchanged.
			if(sqe.getErrorCode()==1064){
				lErrorDTO.setErrorMsg("Query not formed properly");
			}
			else 
			{
				lErrorDTO.setErrorMsg(sqe.getMessage());
			}
			// On failure "outputData" is never set, so callers must check for the "error" key
			// first.
			lResultMap.put("error", lErrorDTO) ;
		}
		return lResultMap;
	}
}
