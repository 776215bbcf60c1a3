/*
 * A business layer for user creation and lookup. Each method takes a connection from getConnection
 * and calls one WHCreateUserDao method. On success it puts the result under "outputData" and maps
 * "error" explicitly to null. Any exception is caught and turned into a WHErrorDTO carrying a
 * fixed message and the exception itself. When the DAO result fails the isNotNull check or lacks
 * "result", the returned map stays empty, with neither key.
 */
package org.wh.server.backend.userAdministration;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHUserAdministrationDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHCreateUserBusiness extends WHBaseBusiness {
	public  WHCreateUserBusiness() {
	}
	
	// Method to insert a new user record
	public HashMap callInsert(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		try {
			HashMap inputParam = (HashMap)inputParameter;
			WHUserAdministrationDTO dto = (WHUserAdministrationDTO)inputParam.get("dto");
		
			WHCreateUserDao createUserDao = new WHCreateUserDao();
			HashMap outputFromDAO = createUserDao.doInsert(dto,getConnection());
			// Putting "error" with a null value means containsKey("error") is true even on
			// success, so callers have to test the value rather than the key.
			if (WHUtility.isNotNull(outputFromDAO) && outputFromDAO.containsKey("result")) {
				String fromDAO = (String)outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
				resultMap.put("error", null);
			}
		} catch (Exception pException) {
				WHErrorDTO lWHErrorDTO = new WHErrorDTO();
				lWHErrorDTO.setExceptionObject(pException);
				lWHErrorDTO.setErrorMsg("Error inserting user record ");
				resultMap.put("error", lWHErrorDTO);
		}
		return resultMap;
	}
	
		/**
		 * A new user is created from the DTO, and then data is copied to that user from the
		 * employee id given under "FromEmpId".
		 */
		public HashMap callForCopyUser(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		try {
			HashMap inputParam = (HashMap)inputParameter;
			WHUserAdministrationDTO dto = (WHUserAdministrationDTO)inputParam.get("dto");
			// The source employee id is passed through as is and ends up bound as the first
			// parameter of the copy procedure.
			String lFromEmpId = (String)inputParam.get("FromEmpId");
			WHCreateUserDao createUserDao = new WHCreateUserDao();
			HashMap outputFromDAO = createUserDao.doCopyUser(dto, lFromEmpId,getConnection());
			if (WHUtility.isNotNull(outputFromDAO) && outputFromDAO.containsKey("result")) {
				String fromDAO = (String)outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
				resultMap.put("error", null);
			}
		} catch (Exception pException) {
				WHErrorDTO lWHErrorDTO = new WHErrorDTO();
				lWHErrorDTO.setExceptionObject(pException);
				lWHErrorDTO.setErrorMsg("Error inserting user record ");
				resultMap.put("error", lWHErrorDTO);
		}
		return resultMap;
	}

	public HashMap getUserType() throws Exception {
		HashMap resultMap = new HashMap();
		try {
			WHCreateUserDao createUserDao = new WHCreateUserDao();
			// Role names come back as a Vector straight from the DAO, and the map stays empty if
			// isNotNull rejects it.
			Vector outputFromDAO = createUserDao.getUserType(getConnection());
			if ( WHUtility.isNotNull(outputFromDAO)) {
				resultMap.put("outputData", outputFromDAO);
				resultMap.put("error", null);
			}
		} catch (Exception pException) {
				WHErrorDTO lWHErrorDTO = new WHErrorDTO();
				lWHErrorDTO.setExceptionObject(pException);
				lWHErrorDTO.setErrorMsg("Error geting values for user type");
				resultMap.put("error", lWHErrorDTO);
		}
		return resultMap;
	}

	public HashMap getLoginId() throws Exception {
		HashMap resultLoginMap = new HashMap();
		try {
		
			WHCreateUserDao createUserDao = new WHCreateUserDao();
			Vector outputFromDAO = createUserDao.getLoginId(getConnection());
			if (WHUtility.isNotNull(outputFromDAO)) {
			
				resultLoginMap.put("outputData", outputFromDAO );
				resultLoginMap.put("error", null);
			}
		} catch (Exception pException) {
				WHErrorDTO lWHErrorDTO = new WHErrorDTO();
				lWHErrorDTO.setExceptionObject(pException);
				lWHErrorDTO.setErrorMsg("Error geting values for login id");
				resultLoginMap.put("error", lWHErrorDTO);
		}
		return resultLoginMap;
	}

	public HashMap getEmpId(Object inputParam) throws Exception {
		HashMap resultLoginMap = new HashMap();
		try {
			HashMap lInputParams = (HashMap)inputParam;
			// The login id is passed raw. The DAO doubles quotes and backslashes, and a null value
			// throws there and is reported as an error.
			String pLoginId = (String)lInputParams.get("loginId");
			
			WHCreateUserDao createUserDao = new WHCreateUserDao();
			Vector outputFromDAO = createUserDao.getEmpId(pLoginId,getConnection());
			if (WHUtility.isNotNull(outputFromDAO)) {
							resultLoginMap.put("outputData", outputFromDAO );
				resultLoginMap.put("error", null);
			}
		} catch (Exception pException) {
				WHErrorDTO lWHErrorDTO = new WHErrorDTO();
				lWHErrorDTO.setExceptionObject(pException);
				lWHErrorDTO.setErrorMsg("Error geting values for emp id");
				resultLoginMap.put("error", lWHErrorDTO);
		}
		return resultLoginMap;
	}

}
