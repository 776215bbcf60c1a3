package org.wh.server.backend.resultlayout;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class is to write the methods to perform DB operations.
 * 
 * This class is used for the formula price layout table and its parameter table.
 *
 */
public class WHFormulaPriceDAO {

	/**
	 * This method is used to update the existing data in the formula price table
	 *
	 */

	public int updateFormulaPrice(Object pParam, Connection pCon, String pTableName, String pViewFlag)
			throws Exception {

		WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO) pParam;

		// Table name and numeric columns are checked here. title and field_name are inserted as
		// given, so the caller must already have escaped their quotes, as
		// WHFormulaPriceScreenBusiness does with replaceQuotes.
		String query = "update " + WHUtility.checkIdentifier(pTableName) + " set field_size = " + WHUtility.checkNumber(layoutDTO.getField_size()) + ",title='"
				+ layoutDTO.getTitle() + "'," + "default_order=" + WHUtility.checkNumber(layoutDTO.getDefault_order())
				+ ",hidden_view_order=" + WHUtility.checkNumber(layoutDTO.getHidden_view_order()) + " where field_name = '"
				+ layoutDTO.getField_name() + "' and " + "view_flag ='" + WHUtility.replaceAllQuotesAndBackslash(pViewFlag) + "' ";

		// The affected row count is returned; callers count a row as updated when it is above
		// zero.
		return WHDataBaseDAO.update(query, pCon);
	}

	/**
	 * This method is used to get the formula price details
	 * It calls the DAO method read passing the table name
	 * 
	 * @param pCon
	 */
	public Vector getFormulaPrice(Connection pCon, String pTableName, String pViewFlag) throws Exception {
	
		// view_flag selects which layout rows are returned; each row is mapped onto
		// WHResultLayoutDTO.
		String query = "select * from " + WHUtility.checkIdentifier(pTableName) + " where view_flag =" + "'" + WHUtility.replaceAllQuotesAndBackslash(pViewFlag) + "'";

		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHResultLayoutDTO", pCon);
	}

	/**
	 * This method is used to update a parameter value in the parameter table
	 * 
	 */
	public int updateFormulaPriceSellPrice(WHDefaultParamDTO pDefaultParamDTO, Connection pCon,
			String pOptionalTableName) throws Exception {

		// param_value is inserted as given and must be escaped by the caller. param_name is
		// escaped here.
		String query = "update " + WHUtility.checkIdentifier(pOptionalTableName) + " set param_value='" + pDefaultParamDTO.getParam_value()
				+ "'" + " where param_name =" + "'" + WHUtility.replaceAllQuotesAndBackslash(pDefaultParamDTO.getParam_name()) + "'";

		return WHDataBaseDAO.update(query, pCon);
	}

	/**
	 * This method is used to get the parameter rows from the parameter
	 * table for the given param name
	 * 
	 * @param pCon
	 */
	public Vector getSellPrice(Connection pCon, String pTableName, String pColumnName) throws Exception {

		// This overload returns only the rows with the given param_name; the two-argument form
		// returns every row.
		String query = "select * from " + WHUtility.checkIdentifier(pTableName) + " where param_name ='" + WHUtility.replaceAllQuotesAndBackslash(pColumnName) + "'";

		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHDefaultParamDTO", pCon);
	}

	/**
	 * This method is used to get all the parameter rows from the parameter
	 * table.
	 * 
	 * @param pCon
	 */
	public Vector getSellPrice(Connection pCon, String pTableName) throws Exception {

		String query = "select * from " + WHUtility.checkIdentifier(pTableName);

		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHDefaultParamDTO", pCon);
	}

}
