package org.wh.server.backend.resultlayout;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Builds and runs the SQL for the manufacturer price layout table and its "_params" parameter
 * table.
 */
public class WHManufacturerPriceDAO {
	private WHLogger logger = WHServerEnvProperties.getServerLogger();		
	/**
	 * update the modified objects to database
	 * @param pResultLayoutParam
	 * @param pConnection
	 * @param ptableName
	 * @param pViewFlag
	 * @return
	 * @throws Exception
	 */
	public int updateManufacturerPrice(Object pResultLayoutParam, Connection pConnection, String ptableName, String pViewFlag) throws Exception {
		WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO)pResultLayoutParam;
	    // The table name goes through checkIdentifier and the numeric columns through checkNumber.
	    // Title and field_name are inserted as given, so callers pass them already escaped.
	    // Escaping them again here would double the quotes a second time.
	    String query = "update " + WHUtility.checkIdentifier(ptableName) + " set field_size = " + WHUtility.checkNumber(layoutDTO.getField_size()) +
    	 ",title='" + layoutDTO.getTitle() + "',default_order=" + WHUtility.checkNumber(layoutDTO.getDefault_order()) +
    	 ",hidden_view_order=" + WHUtility.checkNumber(layoutDTO.getHidden_view_order()) + " where field_name = '" + 
    	 layoutDTO.getField_name() + "' and view_flag ='" + WHUtility.replaceAllQuotesAndBackslash(pViewFlag) + "' ";
	    // The complete statement text is written to the debug log.
	    logger.writeDebug(this.getClass().getName(), query);
	    // Callers count a result above zero as one successful update.
	    return (WHDataBaseDAO.update(query, pConnection));
	}

	/**
	 * updates the optional parameters in the database
	 * @param pDefaultParamDTO
	 * @param pCon
	 * @param pOptionalTableName
	 * @return
	 * @throws Exception 
	 */
	public int updateDefaultResultParam(WHDefaultParamDTO pDefaultParamDTO,
			Connection pCon, String pOptionalTableName) throws Exception {
			// param_value is expected to arrive already escaped by the caller; param_name is
			// escaped here.
			String query = "update " + WHUtility.checkIdentifier(pOptionalTableName) + " set param_value='" + 
				   pDefaultParamDTO.getParam_value() + "' where param_name ='" + 
		   		   WHUtility.replaceAllQuotesAndBackslash(pDefaultParamDTO.getParam_name()) + "'";
			return (WHDataBaseDAO.update(query, pCon));
			
	
	}

	/**
	 * gets the optional parameters in the database
	 * @param pCon
	 * @param pTableName
	 * @return vector containing the optional parametesrs
	 * @throws Exception
	 */
	public Vector getResultDefaultParam(Connection pCon, String pTableName) throws Exception {
			String query ="select * from " + WHUtility.checkIdentifier(pTableName);
			// Every row of the parameter table is returned, mapped into WHDefaultParamDTO by class
			// name.
			return( WHDataBaseDAO.read(query, "org.wh.common.dto.WHDefaultParamDTO", pCon));
	}

	/**
	 * gets the column details for the given view
	 * @param pConnection
	 * @param pTableName
	 * @param pviewFlag
	 * @return
	 * @throws Exception
	 */
	public Vector getManufacturerPrice(Connection pConnection, String pTableName,
			String pviewFlag) throws Exception{
	    // Only layout rows whose view_flag equals the given flag are returned.
	    String query = "select * from " + WHUtility.checkIdentifier(pTableName) + " where view_flag ='" + WHUtility.replaceAllQuotesAndBackslash(pviewFlag) + "'";
	    logger.writeDebug(this.getClass().getName(), query);
		return(WHDataBaseDAO.read(query, "org.wh.common.dto.WHResultLayoutDTO", pConnection));
	}

}
