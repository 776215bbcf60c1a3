/*
 * Serves a local-information screen by reading and updating layout rows and optional parameter
 * rows through WHLocalInformationDAO, using one connection from WHBaseBusiness per call. The
 * update and read methods take a HashMap whose "table_name" Vector is split into a main table and
 * a table ending in "_params". Updates escape the DTO text fields in place before the DAO call and
 * report how many rows changed. Exceptions are caught and returned under "error" as a WHErrorDTO
 * instead of being thrown.
 */
package org.wh.server.backend.resultlayout;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHLocalInformationScreenBusiness extends WHBaseBusiness {

	/**
	 *  update the local Information screen
	 * @param pInputParam
	 * @return
	 */
	public HashMap updateLocalInformation(Object pInputParam){
		HashMap hashMap = new HashMap();
		// Input keys are "parameter" for WHResultLayoutDTO rows, "parameter1" for
		// WHDefaultParamDTO rows, "view_flag" for the view filter and "table_name" for a Vector of
		// table names.
		HashMap parameter = (HashMap) pInputParam;
		Vector pLocalInfoDTOsVector = (Vector)parameter.get("parameter");
		String view_flag = (String)parameter.get("view_flag");
		
		Vector table_names = (Vector) (parameter.get("table_name"));
		String optional_table_name = null;
		String table_name = null;
		int count = 0;	
		
		// A name ending in "_params" selects the optional table and any other name selects the
		// main table, with the last of each kind winning; ["loc_info", "loc_info_params"] gives
		// table_name "loc_info" and optional_table_name "loc_info_params". A missing "table_name"
		// throws here, before the try, so no "error" entry is built.
		for (int i = 0; i < table_names.size(); i++ ){
			if(((String) table_names.get(i)).endsWith("_params"))
				optional_table_name = (String) table_names.get(i);
			else
				table_name = (String) table_names.get(i);
		}
		WHLocalInformationDAO localInformationDAO = new WHLocalInformationDAO();
		Connection con = getConnection();
		try {
			// A null list skips the layout updates, and a row adds to the count only when the DAO
			// reports more than zero rows changed.
			if (pLocalInfoDTOsVector != null)
			{ 	for (int i = 0 ; i< pLocalInfoDTOsVector.size(); i++){
					WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO) pLocalInfoDTOsVector.get(i);
					layoutDTO = replaceQuotes(layoutDTO);
					int result = localInformationDAO.updateLocalInformation(layoutDTO, con, table_name, view_flag);
					if (result > 0)
						count += 1;
				}
			}
			
			// Parameter rows add to the same counter, so 3 changed layout rows plus 1 changed
			// parameter give "updateResult" "4".
			Vector pLocalInfoOptionalDTOsVector = (Vector) parameter.get("parameter1");
			if(pLocalInfoOptionalDTOsVector != null){
				for(int i = 0; i< pLocalInfoOptionalDTOsVector.size();i++){
					WHDefaultParamDTO defaultResultLayoutDTO = (WHDefaultParamDTO)pLocalInfoOptionalDTOsVector.get(i);
					defaultResultLayoutDTO = replaceQuotes(defaultResultLayoutDTO);
					int result = localInformationDAO.updateLocalInformationOptional(defaultResultLayoutDTO,con,optional_table_name);
					if(result > 0)
						count++;
				}
			}
			// This line is reached only if no update threw; the first exception ends the loops and
			// leaves "error" without "updateResult".
			hashMap.put("updateResult", "" + count);
		}
		catch (Exception pException){
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			hashMap.put("error",lWHErrorDTO);
		}
		return hashMap;
	}
	
	/**
	 * Only param_value is escaped, using this class's static helper rather than WHUtility's, and a
	 * null value is left null.
	 */
	private WHDefaultParamDTO replaceQuotes(
			WHDefaultParamDTO defaultResultLayoutDTO) {
		if(defaultResultLayoutDTO.getParam_value() != null){
			defaultResultLayoutDTO.setParam_value(replaceAllQuotesAndBackslash(defaultResultLayoutDTO.getParam_value()));
		}
			
		return defaultResultLayoutDTO;
	}
	
	/**
	 * Replace all the quotes and slash once gets the data from the text field
	 * @param str
	 * @return
	 */
	public static String replaceAllQuotesAndBackslash(String str) {

		// Single quotes and backslashes are both doubled, so it's a\b becomes it''s a\\b, and null
		// in gives null out.
		if(str != null){
			//replace '(single quote) with '' and \(backslash) with \\(double backslash)
			str = str.replaceAll("'","''");
			return str.replaceAll("\\\\","\\\\\\\\");
		}else{
			return null;
		}
	}
	
	
	/**
	 * Each non-null text field goes through WHUtility in place, and the same object is returned.
	 */
	private WHResultLayoutDTO replaceQuotes(WHResultLayoutDTO layoutDTO) {
		if(layoutDTO.getField_name() != null){
			layoutDTO.setField_name(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getField_name()));
		}
		if(layoutDTO.getField_size() != null){
			layoutDTO.setField_size(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getField_size()));
		}
		if(layoutDTO.getTitle() != null){
			layoutDTO.setTitle(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getTitle()));
		}
		if(layoutDTO.getDefault_order() != null){
			layoutDTO.setDefault_order(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getDefault_order()));
		}
		if(layoutDTO.getHidden_view_order() != null){
			layoutDTO.setHidden_view_order(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getHidden_view_order()));
		}
		if(layoutDTO.getInvalid_part_msg_order() != null){
			layoutDTO.setInvalid_part_msg_order(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getInvalid_part_msg_order()));
		}
		if(layoutDTO.getTable_name() != null){
			layoutDTO.setTable_name(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getTable_name()));
		}
		return layoutDTO;
	}

	/**
	 *  gets the local Information
	 * @param pInputParam
	 * @return
	 */
	public HashMap getLocalInformation(Object pInputParam){
		// call the DAO to retrive the data from the database
		HashMap parameter = (HashMap)pInputParam;
		
		Vector table_names = (Vector) (parameter.get("table_name"));
		String optional_table_name = null;
		String table_name = null;
		for (int i = 0; i < table_names.size(); i++ ){
			if(((String) table_names.get(i)).endsWith("_params"))
				optional_table_name = (String) table_names.get(i);
			else
				table_name = (String) table_names.get(i);		
			}

		String view_flag = (String)(parameter.get("view_flag"));
		HashMap hashMap =  new HashMap();
		Vector localInformationVector = null;
		Vector localInformationOptionalVector = null;
		WHLocalInformationDAO localInformationDAO = new WHLocalInformationDAO();
		Connection con = getConnection();
		try 
		{
			// Both reads must succeed before either result is stored; otherwise the map holds only
			// "error".
			localInformationVector =  localInformationDAO.getLocalInformation(getConnection(), table_name, view_flag);
			localInformationOptionalVector = localInformationDAO.getLocalInformationOptional(con,optional_table_name);
			hashMap.put("outputData",localInformationVector);
			hashMap.put("outputData1",localInformationOptionalVector);
		}
		catch (Exception pException){
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			hashMap.put("error",lWHErrorDTO);
		}

		return hashMap;
	}
	/**
	 * Retrieves the part information messages
	 * @param pInputParam
	 * @return
	 */
	public HashMap getPartInfoMsg(Object pInputParam ){
		HashMap parameter = (HashMap)pInputParam;
		// Here "table_name" is a single String, not the Vector that the other methods expect.
		String table_name = (String) parameter.get("table_name"); //retrieves the table name
		
		HashMap hashMap =  new HashMap();
		Vector resultVector ;
		WHLocalInformationDAO localInformationDAO = new WHLocalInformationDAO();
		getConnection();
		try {
			
			resultVector =  localInformationDAO.getIntegrationMsgData(getConnection(), table_name);
			hashMap.put("result",resultVector);
		} catch (Exception e) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(e);
			hashMap.put("error",lWHErrorDTO);
		} 
		
		return hashMap;
	}
		
	/**
	 * Wraps the exception's message and object with a fixed priority code of 2, and is shared by
	 * every method here.
	 */
	private WHErrorDTO createErrorDTO(Exception pException){
		
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);		
		
		return lWHErrorDTO;
	}
}
