/*
 * Answers location queries for the server. checkLocationId reports whether the current location id
 * exists and adds the server version read from VersionInfo.properties. getLocationInfo returns the
 * location's DTO. Both skip the DAO and report a default, FALSE or null, when the location id or
 * connection is null. Exceptions are logged and turned into a WHErrorDTO under the "error" key
 * instead of being thrown.
 */
package org.wh.server.environment;

import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHLocationDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHLocationManagerDAO;

public class WHLocationManagerBusiness extends WHBaseBusiness
{
	public HashMap checkLocationId()
	{
		HashMap lResponseMap 	= new HashMap();
		Boolean lLocationIdAvailable = Boolean.FALSE;
		String jCatServerVersion = null;
		try
		{
			if(WHUtility.isNotNull(getLocationId()) 
				&& WHUtility.isNotNull(getConnection()))
			{
				WHLocationManagerDAO lWHLocationManagerDAO 	= new WHLocationManagerDAO();
				lLocationIdAvailable						= lWHLocationManagerDAO.checkLocationId(getLocationId(),getConnection());
			}
			// If the properties read below throws, the map already holds "outputData" and gains
			// "error" as well, so both keys can be present.
			lResponseMap.put("outputData",lLocationIdAvailable);	
			jCatServerVersion		= WHUtility.readPropertiesFile(null, "VersionInfo.properties", "JCatServerVerion");
			lResponseMap.put("serverVersion", jCatServerVersion);
		}
		catch(Exception pException)
		{
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.environment.WHLocationManagerBusiness",pException);
			WHErrorDTO  lWHErrorDTO	= createErrorDTO(pException);
			lResponseMap.put("error", lWHErrorDTO );
		} 
		return lResponseMap;
	}
	/**
	 * Although declared to throw, the method catches any Exception raised in its body and reports
	 * it in the map.
	 */
	public HashMap getLocationInfo()throws Exception
	{
		HashMap lResponseMap 	= new HashMap();
		WHLocationDTO  lWHLocationDTO = null;
		try
		{
			if(WHUtility.isNotNull(getLocationId()) 
				&& WHUtility.isNotNull(getConnection()))
			{
				WHLocationManagerDAO lWHLocationManagerDAO 	= new WHLocationManagerDAO();
				lWHLocationDTO								= lWHLocationManagerDAO.getLocationInfo(getLocationId(),getConnection());
			}
			lResponseMap.put("outputData",lWHLocationDTO);	
		}
		catch(Exception pException)
		{
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.environment.WHLocationManagerBusiness",pException);
			WHErrorDTO  lWHErrorDTO = createErrorDTO(pException);
			lResponseMap.put("error", lWHErrorDTO );
			pException.printStackTrace();
		} 
		return lResponseMap;
	}
	private WHErrorDTO  createErrorDTO(Exception pException)
	{
		WHErrorDTO  lWHErrorDTO	= new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject( pException );
		// Every error built in this class carries priority 2.
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
}
