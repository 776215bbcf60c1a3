/*
 * Serves two location package lookups by delegating to WHCommonLocationPkgDAO over a connection
 * from getConnection. Each method unpacks a HashMap of inputs and returns a HashMap holding either
 * its result or, when any exception is thrown, a WHErrorDTO under "error".
 */
package org.wh.server.backend.common;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;

public class WHCommonLocationPkgBusiness extends WHBaseBusiness{
	/**
	 * Reads package rows whose column named by "table_field" equals the "table_id" value, with the
	 * columns listed under "wh_location_package_field".
	 */
	public HashMap getLocationPkg (Object pInputParam){
		HashMap parameter = (HashMap)pInputParam;
		String tableId = (String)parameter.get("table_id");  
		String tableField = (String)parameter.get("table_field");
		String tableFields[] =(String[])(String[])parameter.get("wh_location_package_field");
		WHCommonLocationPkgDAO commonLocationPkgDAO = new WHCommonLocationPkgDAO();
		Vector locationIdAndIntMsgTable = null;
		Connection con = getConnection();
		HashMap hashMap = new HashMap();
		
		try {
			locationIdAndIntMsgTable = commonLocationPkgDAO.getLocationPackage(con, tableField, tableId, tableFields);
			hashMap.put("location_pckg", locationIdAndIntMsgTable);	
				
		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);		
			
			hashMap.put("error", lWHErrorDTO);
		}		

		return hashMap;
	}
	
	/**
	 * Each entry of "wh_location_package_field" is used as a table id; the per-id Vectors keep
	 * input order.
	 */
	public HashMap getWHTables (Object pInputParam){
		HashMap parameter = (HashMap)pInputParam;
		
		String tableFields[] =(String[])(String[])parameter.get("wh_location_package_field");
		WHCommonLocationPkgDAO commonLocationPkgDAO = new WHCommonLocationPkgDAO();
		HashMap hashMap = new HashMap();
		Connection con = getConnection();
		
		Vector result = new Vector();
		
		try {
			for(int i=0;i<tableFields.length;i++){
				Vector integrationTableName = commonLocationPkgDAO.getWHTables(con, tableFields[i]);
				result.add(integrationTableName);
			}
			// Put only after the whole loop, so a failure on any id leaves just "error" in the
			// map.
			hashMap.put("table_names", result);
		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);		
			
			hashMap.put("error", lWHErrorDTO);
		}
		
		return hashMap;
	}
	
	/**
	 * Both methods report failures with the exception's message, the exception itself and priority
	 * code 2.
	 */
	private WHErrorDTO createErrorDTO(Exception pException)
	{
		
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
}
