/*
 * Serves previous-session requests for the current location by passing each one to a new
 * WHPreviousSessionDAO along with one session database connection. The connection is obtained once
 * in the constructor and kept in a field. Every public method passes it to the DAO and then hands
 * it to cleanDBResources in a finally block. Each method returns a map holding the DAO result
 * under "outputData" on success. If anything in the try block throws, including a failed cast of
 * the argument, the map holds a WHErrorDTO under "error" instead.
 */
package org.wh.server.frontend.previoussession;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.logger.WHLogger;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHSessionDBResourceHandler;
import org.wh.server.environment.WHReloadServerBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHPreviousSessionServerBusiness extends WHBaseBusiness{
	/**
	 * Assigned only in the constructor; it stays null if fetching failed, and closeConnection then
	 * skips cleanup.
	 */
	private Connection lSessionDBConnection;
	private static WHLogger logger = WHServerEnvProperties.getServerLogger();
	/**
	 * Reassigned with a fresh DAO at the start of every public method.
	 */
	WHPreviousSessionDAO lWPreviousSessionDAO = null;

	public WHPreviousSessionServerBusiness(){
		try {
			lSessionDBConnection = WHSessionDBResourceHandler.getConnection();
		} catch (Exception pException) { 
			WHReloadServerBusiness.reloadConnection(lSessionDBConnection); 
			logger.writeError("org.wh.server.frontend.applicationstate.WHPreviousSessionServerBusiness", pException.getMessage());
		}
	}
	
	/**
	 * The argument must be a HashMap of session data; it is written for the location from
	 * getLocationId.
	 */
	public HashMap writeSession(Object lSessionObj){
		HashMap lResultMap = new HashMap();
		try{
		lWPreviousSessionDAO = new WHPreviousSessionDAO();
	    HashMap lSessionData = (HashMap) lSessionObj;
	    String lLocationID = getLocationId();
	    Vector lreturn = lWPreviousSessionDAO.writeSessionData(lSessionData, lLocationID, lSessionDBConnection);
	    lResultMap.put("outputData", lreturn);
			} catch (Exception pException) {
		        WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
		        lResultMap.put("error", lWHErrorDTO);
		        // Returning here still runs the finally block, so the connection is cleaned up on
		        // both success and failure.
		        return lResultMap;
			}finally{
					closeConnection();
			}
	return lResultMap;
	}
	
	/**
	 * pObject must be a HashMap; it is passed to the DAO with the location id, and the Vector it
	 * returns goes under "outputData".
	 */
	public HashMap readAllSession(Object pObject) {
		HashMap lResultMap = new HashMap();
		try {
			lWPreviousSessionDAO = new WHPreviousSessionDAO();
			String lLocationID = getLocationId();
			Vector lResult = lWPreviousSessionDAO.readAllSessionData(lLocationID, lSessionDBConnection, (HashMap) pObject);
			lResultMap.put("outputData", lResult);
		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			lResultMap.put("error", lWHErrorDTO);
			return lResultMap;
		}finally{
			closeConnection();
		}
		return lResultMap;
	}

	/**
	 * Same flow as readAllSession, except the DAO returns a HashMap, which is stored under
	 * "outputData".
	 */
	public HashMap readSessionForPOS(Object pObject) {
		HashMap lResultMap = new HashMap();
		try {
			lWPreviousSessionDAO = new WHPreviousSessionDAO();
			String lLocationID = getLocationId();
			HashMap lResult = lWPreviousSessionDAO.readSessionForPOS(lLocationID, lSessionDBConnection, (HashMap) pObject);
			lResultMap.put("outputData", lResult);
		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			lResultMap.put("error", lWHErrorDTO);
			return lResultMap;
		}finally{
			closeConnection();
		}
		return lResultMap; 
	}

	/**
	 * The argument must be a String session id, read together with the location id.
	 */
	public HashMap readSession(Object pSessionId){
		HashMap lResultMap = new HashMap();
		try{
		lWPreviousSessionDAO = new WHPreviousSessionDAO();
		String lLocationID = getLocationId();
		String lSessionId  = (String) pSessionId;
	    Vector lreturn = lWPreviousSessionDAO.readSessionData(lLocationID, lSessionId, lSessionDBConnection);
    	lResultMap.put("outputData", lreturn);
		} catch (Exception pException) {
				WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
		        lResultMap.put("error", lWHErrorDTO);
		        return lResultMap;
		} finally{
			closeConnection();

		}
		return lResultMap;
	}

	/**
	 * pSearchData must be a HashMap of search criteria for the DAO.
	 */
	public HashMap searchSession(Object pSearchData){
		HashMap lResultMap = new HashMap();
		Vector lResult = null;
		try{
			lWPreviousSessionDAO = new WHPreviousSessionDAO();
			String lLocationID = getLocationId();
			HashMap lSearchData = (HashMap) pSearchData;
			lResult = lWPreviousSessionDAO.searchSession(lLocationID, lSearchData, lSessionDBConnection);
			lResultMap.put("outputData", lResult);
		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			lResultMap.put("error", lWHErrorDTO);
			return lResultMap;
		} finally{
			closeConnection();
		}
		return lResultMap;
	}

	/**
	 * To close the connection
	 */
	private void closeConnection() {
		if(lSessionDBConnection!=null){
    	  try {
			WHSessionDBResourceHandler.cleanDBResources(lSessionDBConnection,null, null);
		} catch (Exception pException) {
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.applicationstate.WHPreviousSessionServerBusiness", pException);
		}
		}
	}
	
	/**
	 * Wraps the exception with its message, which is null for exceptions created without one, and
	 * a fixed priority code of 2.
	 */
	private WHErrorDTO createErrorDTO(Exception pException) {
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
	
	
	
}
