/*
 * Backs a sell line screen by reading and updating layout rows in a main table and default sell
 * quantity rows in a "_params" table through WHSellLineDAO, with one connection per call. Unlike
 * the read path, updateSellLine catches exceptions row by row, so one failing row does not stop
 * the others. "updateResult" is always returned. getSellLine limits the parameter read to the
 * single param_name named in the input map.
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

public class WHSellLineScreenBusiness extends WHBaseBusiness {
	
    public WHSellLineScreenBusiness() {
        super();
    }
    
    /**
     * updates the column details in the database
     * @param pInputParam
     * @return hashmap containing the updated value count
     */
	public HashMap updateSellLine(Object pInputParam) {
		
		HashMap resultMap = new HashMap();
		HashMap parameter = (HashMap) pInputParam;
		WHSellLineDAO sellLineDAO = new WHSellLineDAO();

		Vector table_names = (Vector) parameter.get("table_name");
		String optional_table_name = null;
		String table_name = null;
		int result = 0;
		int count = 0;
		
		// Names ending in "_params" pick the optional table and others the main table, with the
		// last of each kind winning; a missing "table_name" throws immediately.
		for (int i = 0; i < table_names.size(); i++) {
			if (((String) table_names.get(i)).endsWith("_params"))
				optional_table_name = (String) table_names.get(i);
			else
				table_name = (String) table_names.get(i);
		}
		
		String pViewFlag = (String)(parameter.get("view_flag"));
		Vector slDTOs = (Vector) parameter.get("parameter");
		// "parameter1" holds WHDefaultParamDTO rows for the optional table, and a null list for
		// either key is skipped.
		Vector optslDTOs = (Vector) parameter.get("parameter1");
		Connection pConnection = getConnection();
		
		if(slDTOs != null){
			for(int i =0; i<slDTOs.size();i++){
				WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO)slDTOs.get(i);
				layoutDTO = replaceQuotes(layoutDTO);
				// Each update has its own try, so later rows still run after a failure, while
				// "error" is overwritten and keeps only the last failure. With 4 rows where the
				// second throws and the rest each change one row, the count is 3.
				try {
					result = sellLineDAO.updateSellLine(layoutDTO, pConnection, table_name, pViewFlag);
					if(result > 0)
						count++;
				} catch (Exception pException) {
					WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
					resultMap.put("error", lWHErrorDTO);
				}				
			}
		}
		
		if(optslDTOs != null) {
			for(int i = 0; i< optslDTOs.size(); i++) {
				WHDefaultParamDTO dto = (WHDefaultParamDTO) optslDTOs.get(i);
				dto = replaceQuotes(dto);
				try {
					// Parameter rows add to the same counter as layout rows and follow the same
					// per-row error handling.
					result = sellLineDAO.updateDefaultSellQty( dto, pConnection, optional_table_name);
					if(result > 0) {
						count++;
					}
				} catch (Exception pException) {
					WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
					resultMap.put("error", lWHErrorDTO);
				}
			}
		}
		
		// This is set even when errors occurred, so callers must check "error" as well as the
		// count.
		resultMap.put("updateResult", ""+ count);
		return resultMap;		
	}
	
	/**
	 * escapes the quotes and backslashes in the parameters 
	 * @param defaultResultLayoutDTO
	 * @return
	 */
	private WHDefaultParamDTO replaceQuotes(
			WHDefaultParamDTO defaultResultLayoutDTO) {
				// Only param_value is escaped here, since the DAO escapes param_name itself.
				if(defaultResultLayoutDTO.getParam_value() != null){
			defaultResultLayoutDTO.setParam_value(WHUtility.replaceAllQuotesAndBackslash(defaultResultLayoutDTO.getParam_value()));
		}
		return defaultResultLayoutDTO;
	}

	/**
	 * escapes the quotes and backslashes in the column details defined
	 * @param layoutDTO
	 * @return
	 */
	private WHResultLayoutDTO replaceQuotes(WHResultLayoutDTO layoutDTO) {
		// Each non-null text field is escaped in place. The DAO also passes field_size,
		// default_order and hidden_view_order through WHUtility.checkNumber.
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
	 * gets the defined column details
	 * @param pInputParam
	 * @return hashmap containing the column details
	 */
	public HashMap getSellLine(Object pInputParam) {
		WHSellLineDAO sellLineDAO = new WHSellLineDAO();
		Vector slDTOs = null;
		Vector dfltSellQtylDTO = null;
		HashMap resultMap = null;
		HashMap parameter = (HashMap)pInputParam;
		
		Vector table_names = (Vector) parameter.get("table_name");
		// "optional_table_column" is the param_name that the DAO matches in the "_params" table,
		// so only rows with that name come back.
		String optional_table_col = (String) parameter.get("optional_table_column");
		
		String optional_table_name = null;
		String table_name = null;
		for (int i = 0; i < table_names.size(); i++ ){
			if(((String) table_names.get(i)).endsWith("_params"))
				optional_table_name = (String) table_names.get(i);
			else
				table_name = (String) table_names.get(i);
			}

		String pViewFlag = (String)(parameter.get("view_flag"));
		resultMap = new HashMap();
		Connection con = getConnection();
		
		try {
			// A failure in the layout read skips the parameter read. Both outputs are still put,
			// and each is null where it was not read.
			slDTOs = sellLineDAO.getSellLine(con, table_name, pViewFlag);
			dfltSellQtylDTO = sellLineDAO.getDefaultSellQty(con, optional_table_name,optional_table_col);
		}catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			resultMap.put("error", lWHErrorDTO);			
		}
		resultMap.put("outputData", slDTOs);
		resultMap.put("outputData1", dfltSellQtylDTO);	
		return resultMap;
	}
	
	
	/**
	 * Builds the error entry from the exception's message and object with a fixed priority code of
	 * 2.
	 */
	private WHErrorDTO createErrorDTO(Exception pException) {

		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
	
}
