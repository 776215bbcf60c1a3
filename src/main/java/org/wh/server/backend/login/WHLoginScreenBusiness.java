/*
 * Serves the login screen. loginCheck sends the submitted user name and password to
 * WHLoginScreenDAO.checkValidLogin. Depending on the returned code, it either loads the user's
 * privileges and DCF locations or adds an error message. It then adds the lock-down value for the
 * location given as displayName. populateUserPrivilege does the same privilege and DCF loading for
 * a login id without any password check. Every DAO call uses getConnection(). An SQLException
 * becomes an "error" entry holding a WHErrorDTO, while other exceptions reach the caller.
 */
package org.wh.server.backend.login;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHUserInfoDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLoginScreenBusiness extends WHBaseBusiness {
	
	public HashMap loginCheck(Object pInputParam) throws Exception{
	
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.backend.login.WHLoginScreenBusiness",
				"inside the login check method");
		HashMap lResultMap = new HashMap();
		HashMap lInputMap = (HashMap)pInputParam;
	
		String lUserName = null;
		String lPassword = null;
		String lDisplayName = null;
		boolean isJXOneFour = false;
		try {
			if (lInputMap.containsKey("userName")){
				lUserName = (String) lInputMap.get("userName");
			}
			
			if (lInputMap.containsKey("password")){
				lPassword = (String) lInputMap.get("password");
			}
			
			if(lInputMap.containsKey("displayName")){
				lDisplayName = (String) lInputMap.get("displayName");
			}
			
			// Only the presence of the clientVersion key matters, not its value; the flag makes
			// fetchUserPrivilege also collect supplier privileges for the user.
			if(lInputMap.containsKey("clientVersion")){
				isJXOneFour = true;
			}
			
			WHLoginScreenDAO lLoginScreenDAO = new WHLoginScreenDAO();
			
			HashMap lOutputFromDAO = lLoginScreenDAO.checkValidLogin(lUserName,
									lPassword,getConnection());
			
			String lFromDAO = null;
			
			if (lOutputFromDAO != null && lOutputFromDAO.containsKey("result")){
				lFromDAO = (String)lOutputFromDAO.get("result");
				// The reply goes under outputData as this map, whose fromDAO entry carries the raw
				// code returned by the database function.
				HashMap lResultVal = new HashMap();
				lResultVal.put("fromDAO",lFromDAO);
				// Codes 1 and 2 are both treated as accepted, but only code 1 loads the user info
				// and DCF locations; code 2 returns just fromDAO.
				if (lFromDAO.equals("1") || lFromDAO.equals("2")){
					if (lFromDAO.equals("1")){
						WHUserInfoDTO lInfoDto = lLoginScreenDAO.fetchUserPrivilege(lUserName
								,getConnection(),isJXOneFour);
						lResultVal.put("userInfoDTO",lInfoDto);
						// DCF location links
						Vector DcfLocationVector =  lLoginScreenDAO.fetchLocationInformation(lInfoDto,getConnection());
					    lResultVal.put("DCF",DcfLocationVector);
					}
				    lResultMap.put("outputData", lResultVal);
				}
				else if (lFromDAO.equals("-1")){
					String lErrmsg = "Invalid Username/Password";
					lResultVal.put("errorMsg",lErrmsg);
					lResultMap.put("outputData", lResultVal);
				}
				else if (lFromDAO.equals("-2")){
					String lErrmsg = "User is not in the active state. Please contact the administrator";
					lResultVal.put("errorMsg",lErrmsg);
					lResultMap.put("outputData", lResultVal);
				}
				// This runs for every code, so the lock-down value is added even after a rejected
				// login. For a code other than 1, 2, -1 or -2, outputData is set only here, and
				// only when a lock-down value exists.
				HashMap lResultFromDAO = lLoginScreenDAO.getLocationValues(lDisplayName, getConnection());
				if(lResultFromDAO != null && lResultFromDAO.containsKey("result")){
					String lResFromDAO = (String)lResultFromDAO.get("result");
					lResultVal.put("result", lResFromDAO);
					lResultMap.put("outputData", lResultVal);
				}
			}
		}catch (SQLException sqe) {

			WHErrorDTO lErrorDTO = new WHErrorDTO();
			lErrorDTO.setErrorMsg(sqe.getMessage());
			lResultMap.put("error", lErrorDTO);
		}

		return lResultMap;
	}
	
	/**
	 * Returns null when displayName is missing or no lock-down value is found; otherwise returns a
	 * new map holding only that value under result.
	 */
	public HashMap getLocationValues(Object pObject) throws Exception {
		HashMap lInputMap = (HashMap) pObject;
		String lDispName = null;
		if (lInputMap.containsKey("displayName")) {
			lDispName = (String) lInputMap.get("displayName");
			WHLoginScreenDAO lLoginScreenDAO = new WHLoginScreenDAO();
			HashMap lOutputFromDAO = lLoginScreenDAO.getLocationValues(lDispName, getConnection());
			String lFromDAO = null;
			if (lOutputFromDAO != null && lOutputFromDAO.containsKey("result")) {
				lFromDAO = (String) lOutputFromDAO.get("result");
				HashMap lResultVal = new HashMap();
				lResultVal.put("result", lFromDAO);
				return lResultVal;
			}
		}
		return null;
	}
	
	public HashMap populateUserPrivilege(Object pInputParams) throws Exception{
		
		HashMap lResultMap = new HashMap();
		HashMap lResultVal = new HashMap();
		HashMap lInputMap = (HashMap)pInputParams;
		
		String lUserName = "";
		boolean isJXOneFour = false;
				
		try{
			
			// Gets the user name from the input
			if (lInputMap.containsKey("loginId")){
				// A missing loginId key leaves the empty string as the login id passed to
				// fetchUserPrivilege.
				lUserName = (String) lInputMap.get("loginId");
			}			
			if(lInputMap.containsKey("clientVersion")){
				isJXOneFour = true;
			}
			
			WHLoginScreenDAO lLoginScreenDAO = new WHLoginScreenDAO();
			WHUserInfoDTO lInfoDto = lLoginScreenDAO.fetchUserPrivilege(lUserName
					,getConnection(),isJXOneFour);
			lResultVal.put("userInfoDTO",lInfoDto);
			Vector DcfLocationVector =  lLoginScreenDAO.fetchLocationInformation(lInfoDto,getConnection());
		    lResultVal.put("DCF",DcfLocationVector);
		    lResultMap.put("outputData", lResultVal);
		} catch (SQLException sqe){
			
			WHErrorDTO lErrorDTO = new WHErrorDTO();
	    	lErrorDTO.setErrorMsg(sqe.getMessage());
	    	lResultMap.put("error",lErrorDTO);
		}		
		return lResultMap;
	}
}
