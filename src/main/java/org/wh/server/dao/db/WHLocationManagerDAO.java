/*
 * Looks up locations in wh_location_master by id, either as an existence check or as a full
 * record, through WHDataBaseDAO.read on a connection the caller supplies. Both methods double any
 * backslashes in the id before quoting it into the query text.
 */
package org.wh.server.dao.db;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.dto.WHLocationDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLocationManagerDAO {

	/**
	 * Returns TRUE when any value in the count result is non-null and not "0". A null id skips the
	 * query and returns FALSE.
	 */
	public Boolean checkLocationId(Object pLocationId,
			Connection pConnection) throws Exception {
		
		Boolean lLocationIdAvailable = Boolean.FALSE;
		if(WHUtility.isNotNull(pLocationId)){
			String lQuery = "SELECT COUNT(*) LOCATION_USERS_COUNT FROM wh_location_master WHERE location_id = '"+ pLocationId.toString().replace("\\", "\\\\") + "'"; 
			Vector lLocationUserCountVec = WHDataBaseDAO.read(lQuery, pConnection);
			for(int lLocationUserCountVecIndex=0; lLocationUserCountVecIndex<lLocationUserCountVec.size(); lLocationUserCountVecIndex++){
				if(WHUtility.isNotNull(lLocationUserCountVec.get(lLocationUserCountVecIndex)) && WHUtility.isNotEqual((String)lLocationUserCountVec.get(lLocationUserCountVecIndex), "0")){
					lLocationIdAvailable = Boolean.TRUE;
				}
			}
		}	
		return lLocationIdAvailable;
	}

	/**
	 * Returns the first row mapped to WHLocationDTO. It returns null when the id is null, when no
	 * row matches, or when the read fails; a failure is logged here and not rethrown.
	 */
	public WHLocationDTO getLocationInfo(Object pLocationId, Connection pConnection) throws Exception{
	    WHLocationDTO lWHLocationDTO = null;
		  try{
			 
			  lWHLocationDTO  = null;
			  if(WHUtility.isNotNull(pLocationId)){
			  String lQuery = "select * from wh_location_master where location_id='"+pLocationId.toString().replace("\\", "\\\\") + "'"; 
			  Vector lLocationInfoVec = WHDataBaseDAO.read(lQuery, "org.wh.common.dto.WHLocationDTO", pConnection);
			  if(lLocationInfoVec !=null && lLocationInfoVec.size()>0){
				  if (lLocationInfoVec.get(0) instanceof WHLocationDTO){
					  lWHLocationDTO = (WHLocationDTO)lLocationInfoVec.get(0);
				  }
			  }
			  }
		  }catch(Exception pException){
			WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(), "Exception getting Location information ", pException);  
		  }
		return lWHLocationDTO;
	}
	
}
