package org.wh.server.backend.login;

import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;

public class WHChangePasswordBusiness extends WHBaseBusiness {
	
	/**
	 * Changes the password for the given user. Verifies username/password
	 * and replaces the password with the new one.
	 */
	public HashMap updatePassword(Object pInputParams) throws Exception{
		
		// The result holds either "error" with an error DTO or "outputData" set to "Updated",
		// never both.
		HashMap lResultMap = new HashMap();
		// A null input is accepted. Every field then stays the empty string and is still passed to
		// the DAO.
		HashMap lInputObj = (HashMap)pInputParams;
		
		// user name 
		String lUserName = "";
		
		// old password
		String lOldPassword = "";
		
		// new password
		String lNewPassword = "";
				
		try{
			
			// Gets the user name from the input
			if (lInputObj!=null && lInputObj.containsKey("userName")){
				lUserName = (String) lInputObj.get("userName");
			}
			
			// Gets the old password from the input
			if (lInputObj!=null && lInputObj.containsKey("oldPassword")){
				lOldPassword = (String)lInputObj.get("oldPassword");
			}
			
			// Gets the new password from the input
			if (lInputObj!=null && lInputObj.containsKey("newPassword")){
				lNewPassword = (String)lInputObj.get("newPassword");
			}
			
			WHChangePasswordDAO lChangePasswordDAO = new WHChangePasswordDAO();
			
			// Initiates a call to DAO class
			int lResult = lChangePasswordDAO.updatePassword(lUserName,lOldPassword,
					        lNewPassword, getConnection());
			
			// -2 means the old credentials did not match exactly one row, and 0 means the update
			// touched no row. Both are reported as error code "2".
			if (lResult == 0 || lResult == -2){
				// Entry not valid
				WHErrorDTO lErrorDTO = new WHErrorDTO();
		    	lErrorDTO.setErrorCode("2");
		    	lErrorDTO.setErrorMsg("Invalid UserName/Password");
		    	lResultMap.put("error",lErrorDTO);
			} else {
				lResultMap.put("outputData","Updated");
			}
		} catch (SQLException sqe){
			
			// SQL failures carry only the driver message, with no error code. Any other exception
			// reaches the caller.
			WHErrorDTO lErrorDTO = new WHErrorDTO();
	    	lErrorDTO.setErrorMsg(sqe.getMessage());
	    	lResultMap.put("error",lErrorDTO);
		}
		
		return lResultMap;
	}
}
