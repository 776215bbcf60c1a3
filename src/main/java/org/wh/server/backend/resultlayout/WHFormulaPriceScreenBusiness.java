/*
 * Serves the formula price screen by turning request maps into calls on WHFormulaPriceDAO over the
 * connection from WHBaseBusiness. Both public methods read the same "table_name" vector and split
 * it into a layout table and a parameter table by the "_params" suffix. The update method writes
 * layout rows first, then parameter rows, and counts the statements that changed rows. The read
 * method returns layout rows for one view flag together with parameter rows. Both report an
 * exception as a WHErrorDTO under "error" and do not rethrow it.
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

public class WHFormulaPriceScreenBusiness extends WHBaseBusiness {

	public HashMap updateFormulaPrice(Object pInputParams) {

		HashMap hashMap = new HashMap();

		HashMap parameter = (HashMap) pInputParams;
		Vector table_names = (Vector) parameter.get("table_name");
		String optional_table_name = null;
		String table_name = null;
		int count = 0;

		// A name ending in "_params" becomes the parameter table and any other name becomes the
		// layout table; if several names fall into one group, the last one wins. For example,
		// ["a_layout", "a_layout_params"] gives table_name "a_layout" and optional_table_name
		// "a_layout_params".
		for (int i = 0; i < table_names.size(); i++) {
			if (((String) table_names.get(i)).endsWith("_params")) {
				optional_table_name = (String) table_names.get(i);
			} else {
				table_name = (String) table_names.get(i);
			}
		}

		Vector pformulaDTOsVector = (Vector) parameter.get("parameter");
		String view_flag = (String) parameter.get("view_flag");

		WHFormulaPriceDAO formulaPriceDAO = new WHFormulaPriceDAO();
		Connection con = getConnection();
		int result = 0;
		try {
			if (pformulaDTOsVector != null) {
				for (int i = 0; i < pformulaDTOsVector.size(); i++) {
					WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO) pformulaDTOsVector.get(i);

					// The DAO puts title, field_name and param_value into the SQL as given, so
					// those values go through WHUtility.replaceAllQuotesAndBackslash here first;
					// the DTO is changed in place.
					layoutDTO = replaceQuotes(layoutDTO);

					result = formulaPriceDAO.updateFormulaPrice(layoutDTO, con, table_name, view_flag);
					// Only statements that report at least one affected row are counted, so a
					// field_name with no match in the table adds nothing.
					if (result > 0) {
						count++;
					}
				}
			}

			// "parameter1" holds WHDefaultParamDTO rows for the parameter table and is handled
			// after every layout row has been updated.
			Vector pFormulaOptionalDTOsVector = (Vector) parameter.get("parameter1");

			if (pFormulaOptionalDTOsVector != null) {
				for (int i = 0; i < pFormulaOptionalDTOsVector.size(); i++) {
					WHDefaultParamDTO defaultResultLayoutDTO = (WHDefaultParamDTO) pFormulaOptionalDTOsVector.get(i);

					defaultResultLayoutDTO = replaceQuotes(defaultResultLayoutDTO);

					result = formulaPriceDAO.updateFormulaPriceSellPrice(defaultResultLayoutDTO, con,
							optional_table_name);

					if (result > 0) {
						count++;
					}
				}
			}

			// A total of layout and parameter updates, returned as a string. For example, three
			// layout DTOs of which two match, plus one matching parameter, give "3". If any update
			// throws, this key is not set at all.
			hashMap.put("updateResult", "" + count);

		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			hashMap.put("error", lWHErrorDTO);
		}

		return hashMap;
	}

	/**
	 * This method is used replace the special charachters like quotes by
	 * another delimiter.
	 * 
	 * @param defaultResultLayoutDTO
	 * @return defaultResultLayoutDTO
	 */
	private WHDefaultParamDTO replaceQuotes(WHDefaultParamDTO defaultResultLayoutDTO) {

		// A null param_value is left as it is.
		if (defaultResultLayoutDTO.getParam_value() != null) {
			defaultResultLayoutDTO
					.setParam_value(WHUtility.replaceAllQuotesAndBackslash(defaultResultLayoutDTO.getParam_value()));
		}

		return defaultResultLayoutDTO;
	}

	/**
	 * This method is used replace the special charachters like quotes by
	 * another delimiter.
	 * 
	 * @param layoutDTO
	 * @return layoutDTO
	 */
	private WHResultLayoutDTO replaceQuotes(WHResultLayoutDTO layoutDTO) {

		// Each non-null string field is passed through the same replacement; null fields stay
		// null.
		if (layoutDTO.getField_name() != null) {
			layoutDTO.setField_name(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getField_name()));
		}

		if (layoutDTO.getField_size() != null) {
			layoutDTO.setField_size(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getField_size()));
		}

		if (layoutDTO.getTitle() != null) {
			layoutDTO.setTitle(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getTitle()));
		}

		if (layoutDTO.getDefault_order() != null) {
			layoutDTO.setDefault_order(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getDefault_order()));
		}

		if (layoutDTO.getHidden_view_order() != null) {
			layoutDTO.setHidden_view_order(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getHidden_view_order()));
		}

		if (layoutDTO.getInvalid_part_msg_order() != null) {
			layoutDTO.setInvalid_part_msg_order(
					WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getInvalid_part_msg_order()));
		}

		if (layoutDTO.getTable_name() != null) {
			layoutDTO.setTable_name(WHUtility.replaceAllQuotesAndBackslash(layoutDTO.getTable_name()));
		}
		return layoutDTO;
	}

	/**
	 * This method is used to get the formula price details from DAO.
	 * 
	 * @param pInputParam
	 * @return Hashmap
	 */
	public HashMap getFormulaPrice(Object pInputParam) {

		HashMap parameter = (HashMap) pInputParam;
		String view_flag = (String) parameter.get("view_flag");
		String optional_table_col = (String) parameter.get("optional_table_column");
		String fetchAllRecords = "";
		// Any value here that passes WHUtility.isNotNull selects every parameter row; otherwise
		// only the rows whose param_name equals optional_table_column are read.
		if (parameter.containsKey("fetch_all_records") && WHUtility.isNotNull(parameter.get("fetch_all_records"))) {
			fetchAllRecords = (String) parameter.get("fetch_all_records");
		}

		Vector table_names = (Vector) parameter.get("table_name");
		String optional_table_name = null;
		String table_name = null;

		for (int i = 0; i < table_names.size(); i++) {
			if (((String) table_names.get(i)).endsWith("_params")) {
				optional_table_name = (String) table_names.get(i);
			} else {
				table_name = (String) table_names.get(i);
			}
		}

		HashMap hashMap = new HashMap();
		Vector formulaPriceVector = null;
		Vector sellPriceVector = null;
		WHFormulaPriceDAO formulaPriceDAO = new WHFormulaPriceDAO();
		Connection connection = getConnection();
		try {
			formulaPriceVector = formulaPriceDAO.getFormulaPrice(connection, table_name, view_flag);
			
			if (WHUtility.isNotNull(fetchAllRecords)) {
				sellPriceVector = formulaPriceDAO.getSellPrice(connection, optional_table_name);
			} else {
				sellPriceVector = formulaPriceDAO.getSellPrice(connection, optional_table_name, optional_table_col);
			}
					
		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			hashMap.put("error", lWHErrorDTO);
		}

		// Both keys are set even after an error: if the layout read throws, both are null; if only
		// the parameter read throws, outputData still holds the layout rows.
		hashMap.put("outputData", formulaPriceVector);
		hashMap.put("outputData1", sellPriceVector);
		return hashMap;
	}

	/**
	 * This method is used to create error DTO.
	 * 
	 * @param pException
	 * @return WHErrorDTO
	 */
	private WHErrorDTO createErrorDTO(final Exception pException) {
		final WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		// Every error from this class uses priority code 2 and keeps the exception object as well
		// as its message.
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
}
