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
 * This class is used for the local information layout table and its parameter table.
 *
 */
public class WHLocalInformationDAO {

	/**
	 * This method is used to update the result data layout into the table.
	 * It calls the DAO method update. Since this is not a select query
	 * 
	 */
	public int updateLocalInformation(Object pParam, Connection pCon, String pTableName, String pViewFlag)
			throws Exception {
		
		WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO) pParam;
		
		
		// Numeric columns go through checkNumber, but title and field_name are inserted unescaped,
		// so callers must double their quotes first.
		String query = "update " + WHUtility.checkIdentifier(pTableName) + " set field_size = " + WHUtility.checkNumber(layoutDTO.getField_size()) + ",title='"
				+ layoutDTO.getTitle()
				+ "',"
				+ "default_order=" + WHUtility.checkNumber(layoutDTO.getDefault_order()) + ",hidden_view_order="
				+ WHUtility.checkNumber(layoutDTO.getHidden_view_order()) + " where field_name = '" + layoutDTO.getField_name() + "' and "
				+ "view_flag ='" + WHUtility.replaceAllQuotesAndBackslash(pViewFlag) + "' ";
		
		
		
		return WHDataBaseDAO.update(query, pCon);
	}
	
	/**
	 * This method is used to get the local information details
	 * It calls the DAO method read passing the table name
	 * 
	 * @param pCon
	 */
	public Vector getLocalInformation(Connection pCon, String pTableName, String pViewFlag) throws Exception{
	
		String query = "select * from " + WHUtility.checkIdentifier(pTableName) + " where view_flag =" + "'" + WHUtility.replaceAllQuotesAndBackslash(pViewFlag) + "'";
		
		return WHDataBaseDAO.read(query,"org.wh.common.dto.WHResultLayoutDTO",pCon);
	}
	
	/**
	 * Returns every row of the parameter table, unfiltered, mapped onto WHDefaultParamDTO.
	 */
	public Vector getLocalInformationOptional(Connection pCon, String pTableName) throws Exception{
		
		String query = "select * from " + WHUtility.checkIdentifier(pTableName) + "";
		
		return WHDataBaseDAO.read(query,"org.wh.common.dto.WHDefaultParamDTO",pCon);
	}
	
	/**
	 * This method is used to update a parameter value by its param name.
	 * It calls the DAO method update. Since this is not a select query
	 *  
	 */
	public int updateLocalInformationOptional(WHDefaultParamDTO pDefaultResultLayoutDTO, Connection pCon, String pTableName)throws Exception{			
		
		// Only param_name is escaped here, so param_value must arrive already escaped; escaping it
		// here as well would double its quotes.
		String query="update "+WHUtility.checkIdentifier(pTableName)+" set param_value='"+pDefaultResultLayoutDTO.getParam_value()+"' where param_name='"+WHUtility.replaceAllQuotesAndBackslash(pDefaultResultLayoutDTO.getParam_name())+"' ";
		
		return WHDataBaseDAO.update(query, pCon);
		
	}
	
	/**
	 * This method is used to get the data from the integration message table.
	 * @param pCon
	 */
 
	public Vector getIntegrationMsgData(Connection pCon, String pTableName)throws Exception{
	
		// Only field_name and integration_field_name are selected, and they are mapped onto
		// WHPartInformationDTO rather than a layout DTO.
		String query = "select field_name,integration_field_name from " + WHUtility.checkIdentifier(pTableName);

		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHPartInformationDTO", pCon);
		
	}
}
