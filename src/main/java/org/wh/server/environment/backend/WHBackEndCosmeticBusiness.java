/*
 * Fetches the back end cosmetic rows through WHBackEndCosmeticDAO on the base class connection and
 * returns them in a map under "outputData". An SQLException is returned as a WHErrorDTO under
 * "error", and any other exception reaches the caller.
 */
package org.wh.server.environment.backend;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;

/**
 * This class contains back end <code>Cosmetic Info</code> 
 * 
 */

public class WHBackEndCosmeticBusiness extends WHBaseBusiness 
{
	public HashMap getBackEndCosmeticInfo() throws Exception
	{   
	    HashMap lResultMap = new HashMap();
		try
		{
			WHBackEndCosmeticDAO lStartupDAO = new WHBackEndCosmeticDAO();
			Vector lResultVec = lStartupDAO.getBackEndCosmeticInfo(getConnection());
			lResultMap.put("outputData",lResultVec);	
		}
		catch (SQLException sqe)
		{
			WHErrorDTO lErrorDTO = new WHErrorDTO();
			// Error code 1064 gets the fixed "Query not formed properly" message, and any other
			// SQL error keeps the driver's own message.
			if(sqe.getErrorCode()==1064)
			{
				lErrorDTO.setErrorMsg("Query not formed properly");
			}
			else
			{
				lErrorDTO.setErrorMsg(sqe.getMessage());	
			}			
			lResultMap.put("error", lErrorDTO);		
		}	
		return lResultMap;
	}	
}
