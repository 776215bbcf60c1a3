package org.wh.server.frontend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.WHServerCache;

/**
 *  This class contains methods, which are common to <code>Parts Module</code> and
 * <code>Service Module's Part Add</code> module
 */
public class WHFrontendCommonBusiness extends WHBaseBusiness 
{
	WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();
	/**
	 * This method is used to get filter the Vector contains the PartType DTO
	 * based on US and Can
	 * @param obj contains the input fields
	 * @return HashMap the HashMap contains the HashMap collection of PartType DTO.
	 */
	public HashMap filteredByCanandUS( Object obj )
	{
		HashMap returnCollection = new HashMap ();
		try
		{
			// The input map must hold "parttype", a Vector of WHPartTypeDTO, and "region". The
			// result holds exactly one of "pssError", "outputError", "outputData" or "error".
			HashMap inputList = ( HashMap ) obj;
			
			Vector collectionOfPartType = ( Vector ) inputList.get("parttype");
			String region = (String)inputList.get("region");
			WHFrontendCommonDAO lWHFrontendCommonDAO = new WHFrontendCommonDAO();
			Vector lOutputVector = lWHFrontendCommonDAO.filterBasedUSandCan(collectionOfPartType,getConnection(),getLocationId(),region,getAccount_number());
			// The DAO reports failure as a vector whose first element is "error" and whose second
			// is the message. An empty result makes get(0) throw, and the catch below reports that
			// under "error".
			if(WHUtility.isNotNull(lOutputVector) && WHUtility.isNotNull(lOutputVector.get(0)) && (lOutputVector.get(0) instanceof String) && lOutputVector.get(0).toString().equalsIgnoreCase("error"))
			{
				returnCollection.put("pssError",WHUtility.getEmptyIfNull(lOutputVector.get(1)));
				
			}
			else if(WHUtility.isNotNull(lOutputVector) && WHUtility.isNotNull(lOutputVector.get(0)) && (lOutputVector.get(0) instanceof String) && lOutputVector.get(0).toString().equalsIgnoreCase("outputError"))
			{
				returnCollection.put("outputError", lOutputVector.get(0));	
			}
			else
			{
				returnCollection.put("outputData",lOutputVector);	
			}
		}
		catch ( Exception pException )
		{
			pException.printStackTrace();
			WHErrorDTO lWHErrorDTO = createErrorDTO ( pException );
			returnCollection.put("error",lWHErrorDTO);
		 }
		return returnCollection;
	}
	
	/**
	 * This function sets the error properties
	 * @param pException the exception to describe
	 * @return the error DTO with message, exception and priority set
	 */
	private WHErrorDTO createErrorDTO ( Exception pException )
	{
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
	
	
	public HashMap getVechileCache(Object obj)
	{
		HashMap retMap = new HashMap();
		
		HashMap lServerCache =null;
		
		// Entries are the client data version, then optionally a version tag and a sub cache key.
		// Only with exactly three entries and the tag "JX1.04.00" is the sub cache for the third
		// entry used.
		ArrayList lArrayList = (ArrayList)obj;
		String dataversion = (String)lArrayList.get(0);
		if(lArrayList.size()==3 && "JX1.04.00".equalsIgnoreCase(String.valueOf(lArrayList.get(1)))){
			lServerCache = WHServerCache.getSubVechileCache(String.valueOf(lArrayList.get(2)));
		}else{
			lServerCache = WHServerCache.getVechileCache();
		}
		// The cache is sent only when it is not being rebuilt, is present, and the client version
		// differs from the server version, ignoring case. A client that is already current also
		// gets "processing".
		if(!WHServerCache.isVecCacheInprogress() && WHUtility.isNotNull(lServerCache) && !dataversion.equalsIgnoreCase(WHServerEnvProperties.getDataVersion()))
		{
		
			retMap.put("status","update");
			retMap.put("outputData",lServerCache);
		    retMap.put("dataversion",WHServerEnvProperties.getDataVersion());
		}
		else
		{
			retMap.put("status","processing");
		}
		return retMap;
	}
	
	public HashMap getDataVersion(Object obj)
	{
		HashMap retMap = new HashMap();
		ArrayList lArrayList = (ArrayList)obj;
		String dataversion = (String)lArrayList.get(0);
		// Same test as getVechileCache. An empty map means the client is current or the cache is
		// not ready.
		if(!WHServerCache.isVecCacheInprogress() && WHUtility.isNotNull(WHServerCache.getVechileCache()) && !dataversion.equalsIgnoreCase(WHServerEnvProperties.getDataVersion()))
		{
			retMap.put("dataversion",WHServerEnvProperties.getDataVersion());
			retMap.put("yearRange",WHServerCache.getPsYear());
			
		}
		return retMap;
		
	}
}
