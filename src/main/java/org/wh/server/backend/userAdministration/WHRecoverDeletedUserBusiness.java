/*
 * Business methods for recovering deleted users: listing recoverable users, inserting a batch of
 * users with their passwords, and assigning a new password. Each method creates a
 * WHRecoverDeletedUserDAO, passes it a connection from getConnection, and puts the result under
 * "outputData" with "error" set to null. An exception becomes a WHErrorDTO under "error".
 */
package org.wh.server.backend.userAdministration;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHRecoverDeletedUserBusiness extends WHBaseBusiness {
	
	//Method to get the recover user details
	public HashMap getRecoverUserTableValues() throws Exception {
	
		HashMap lRecoverValues = new HashMap();
		
		try {
			Vector lAllRecoverUsersValues = new WHRecoverDeletedUserDAO().getRecoverUserValues(getConnection());
			
			// The map stays empty when isNotNull rejects the Vector, so callers see neither
			// "outputData" nor "error".
			if(WHUtility.isNotNull(lAllRecoverUsersValues)) {
				lRecoverValues.put("outputData", lAllRecoverUsersValues);
				lRecoverValues.put("error",null);
			}
		}catch(Exception pException) {
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg("Cannot get admin users values");
			lWHErrorDTO.setExceptionObject(pException);
			lRecoverValues.put("error",lWHErrorDTO);
	    }
	return lRecoverValues;
	}
	
	//Method to insert the users to recover along with their passwords
	public HashMap insertRecoverTable(Object pInputParams) throws Exception {
		
		HashMap lRecoverValues = new HashMap();
		
		try {
			HashMap lInputParams = (HashMap)pInputParams;
			HashMap usersToRecover = (HashMap)lInputParams.get("UsersToUpdate");
			
			// User keys and passwords are built in one pass over the same keySet order, so
			// lDto.get(i) pairs with lPwd.get(i). For example {u1=p1, u2=p2} gives [u1,u2] and
			// [p1,p2] in matching order. A null password throws on toString and is reported as an
			// error.
			Vector lDto = new Vector(usersToRecover.keySet());
			Vector lPwd = new Vector();
			
			for(int i =0;i<lDto.size();i++) {
				String password = usersToRecover.get(lDto.get(i)).toString();
				lPwd.add(password);
			}
			
			int status = new WHRecoverDeletedUserDAO().insertRecoverTable(lDto,lPwd,getConnection());
					
			// A status of zero leaves the map empty, and a positive count is returned as its
			// decimal string.
			if(status > 0) {
				lRecoverValues.put("outputData", status+"");
				lRecoverValues.put("error",null);
			}
		}catch(Exception pException) {
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg("Cannot get recover users values");
			lWHErrorDTO.setExceptionObject(pException);
			lRecoverValues.put("error",lWHErrorDTO);
		}
		return lRecoverValues;
	}
	//Method to assign a new password
	public HashMap assignPassword(Object pInputParams) throws Exception {
		
		HashMap lRecoverPwd = new HashMap();
		
		try {
			HashMap lInputParams = (HashMap)pInputParams;
			String pPassword = (String)lInputParams.get("Password");
			String pEmpId = (String)lInputParams.get("EmpId");
			
			int status = new WHRecoverDeletedUserDAO().assignPassword(pPassword,pEmpId,getConnection());
			
			// Zero passes this check, so an update touching no rows still reports "TRUE", and only
			// a negative status leaves the map empty.
			if(status >= 0) {
				lRecoverPwd.put("outputData","TRUE");
				lRecoverPwd.put("error",null);
		   } 
		}catch(Exception pException) {
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg("Cannot assign password");
			lWHErrorDTO.setExceptionObject(pException);
			lRecoverPwd.put("error",lWHErrorDTO);
		}
		return lRecoverPwd;
	}
}
