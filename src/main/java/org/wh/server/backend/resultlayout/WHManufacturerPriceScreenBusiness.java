/*
 * Backs a manufacturer price screen by reading and updating column layout rows and "_params"
 * default rows through WHManufacturerPriceDAO over one connection per call. Updates escape each
 * DTO's text fields first, because the DAO places title, field_name and param_value directly
 * inside quoted SQL literals. Changed rows are then counted. Exceptions become a WHErrorDTO under
 * "error", and the read method still returns its "outputData" keys.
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

public class WHManufacturerPriceScreenBusiness extends WHBaseBusiness {
	
	/**
	 * updates the static table for Manufacturer Price
	 * @param pInputParam
	 * @return hashMap contain the success or error object
	 */
	public HashMap updateManufacturerPrice(Object pInputParam){
		WHManufacturerPriceDAO manufacturerPriceDAO = new WHManufacturerPriceDAO();
		HashMap hashMap = new HashMap();
		HashMap parameter = (HashMap) pInputParam;
		String pViewFlag = (String)parameter.get("view_flag");
		Vector mfDTOs = (Vector) parameter.get("parameter");
		Vector table_names = (Vector) (parameter.get("table_name"));
		String optional_table_name = null;
		String pTableName = null;
		// A name ending in "_params" becomes optional_table_name and any other becomes pTableName,
		// with the last of each kind winning; a missing "table_name" throws before the try.
		for (int i = 0; i < table_names.size(); i++){
			if(((String) table_names.get(i)).endsWith("_params"))
				optional_table_name = (String) table_names.get(i);
			else
				pTableName = (String) table_names.get(i);
		}
		int result ;
		int counter = 0;
		  Connection pConnection = getConnection();
		 try { 
		 
		    if(mfDTOs != null){
		    	for (int i=0; i< mfDTOs.size();i++){
		    		WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO)mfDTOs.get(i);
		    		// Escaping changes the caller's DTO in place. The DAO also passes field_size,
		    		// default_order and hidden_view_order through WHUtility.checkNumber.
		    		layoutDTO = replaceQuotes(layoutDTO);
		    		result = manufacturerPriceDAO.updateManufacturerPrice(layoutDTO, pConnection, pTableName,pViewFlag);
		    		if(result > 0){
		    			counter ++;
		    		}
		    	} // for
		    } //if
		      
		    // Default parameters are processed only when the map has a "parameter1" key, and a
		    // null value under that key is skipped as well.
		    if(WHUtility.isNotNull(parameter) && parameter.containsKey("parameter1")){
		    	
		    Vector pDefaultOptionalDTOsVector = (Vector) parameter.get("parameter1");
			if(pDefaultOptionalDTOsVector != null){
				for(int i = 0; i< pDefaultOptionalDTOsVector.size();i++){
					WHDefaultParamDTO defaultResultLayoutDTO = (WHDefaultParamDTO)pDefaultOptionalDTOsVector.get(i);
					defaultResultLayoutDTO = replaceQuotes(defaultResultLayoutDTO);
					result = manufacturerPriceDAO.updateDefaultResultParam(defaultResultLayoutDTO,pConnection,optional_table_name);
					if(result > 0){
		    			counter ++;
		    		}
				}
			} //if
		    } // if contains
		    
		    
		    // The count covers layout and parameter rows together, so 2 layout rows plus 1
		    // parameter give "3". It is absent when any update threw, since the first exception
		    // ends the try.
		    hashMap.put("updateResult", "" + counter);
		 } //try
		 catch (Exception pException){
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			hashMap.put("error",lWHErrorDTO);
		 } //catch
		return hashMap;		
	}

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
	 * Only param_value is escaped here, because the DAO escapes param_name itself when building
	 * the where clause.
	 */
	private WHDefaultParamDTO replaceQuotes(
			WHDefaultParamDTO defaultResultLayoutDTO) {
				if(defaultResultLayoutDTO.getParam_value() != null){
			defaultResultLayoutDTO.setParam_value(WHUtility.replaceAllQuotesAndBackslash(defaultResultLayoutDTO.getParam_value()));
		}
		return defaultResultLayoutDTO;
	}

	/**
	 * gets the data from the static table
	 * @param pInputParam
	 * @return hashMap containing the column details
	 */
	public HashMap getManufacturerPrice(Object pInputParam) {
		
		WHManufacturerPriceDAO manufacturerPriceDAO = new WHManufacturerPriceDAO();
		Vector mfDTOs = null;
		Vector resulParamVector = null;

		HashMap parameter = (HashMap) pInputParam;
		String pViewFlag = (String)parameter.get("view_flag");
		
		Vector table_names = (Vector) (parameter.get("table_name"));
		String pTableName = null;
		String optional_table_name = null;
		for (int i = 0; i < table_names.size(); i++){
			if(((String) table_names.get(i)).endsWith("_params"))
				optional_table_name = (String) table_names.get(i);
			else
				pTableName = (String) table_names.get(i);
		}
		
		HashMap resultMap = new HashMap();
		Connection pConnection = getConnection();
		try
		{
			// If the layout read throws, the parameter read is skipped and both outputs are null.
			// If only the parameter read throws, "outputData" still carries the layout rows
			// alongside "error".
			mfDTOs = manufacturerPriceDAO.getManufacturerPrice(pConnection, pTableName, pViewFlag);
			resulParamVector = manufacturerPriceDAO.getResultDefaultParam(pConnection,optional_table_name);
		}
		catch (Exception pException)
		{
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			resultMap.put("error",lWHErrorDTO);
		}
		resultMap.put("outputData",mfDTOs);
		resultMap.put("outputData1", resulParamVector);
		return resultMap;
	}
	
	
	/**
	 * Builds the error entry from the exception's message and object with a fixed priority code of
	 * 2.
	 */
	private WHErrorDTO createErrorDTO(Exception pException){		
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
}
