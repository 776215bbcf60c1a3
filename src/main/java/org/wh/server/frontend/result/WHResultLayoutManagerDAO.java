package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

/**
 *The DAO class to get result layout details from PSL.
 */
public class WHResultLayoutManagerDAO {
	/**
	 * location id.
	 */
	private String gLocationId;
	
	
	/** 
	 * Creates a new instance of WHResultLayoutManagerDAO
	 */
	public WHResultLayoutManagerDAO () { }
	
	/**
	 * The location id selects which tables getTableName resolves. The no-argument constructor
	 * leaves it null.
	 */
	public WHResultLayoutManagerDAO (String pLocationId) {
		
		gLocationId = pLocationId;
	}
	/**
	 * Field initializers run before any constructor body, so the logger is set even though it is
	 * declared after the constructors.
	 */
	private WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();
	
	
	/**
	 * This method will fetch the functional mapping for hardcoded part types 
	 * from PSL for JX 103
	 * @param pConnection : connection.
	 * @throws Exception : on error
	 * out : returns all available functional mappings.
	 */
	public Vector getAllFunctionalMappingsForJX1_03 (Connection pConnection) 
		throws Exception {
				
			// The table name is resolved before the connection is checked, so getTableName
			// receives pConnection even when it is null.
			String resultLayoutTableName = WHDataBaseDAO.getTableName("result_layout_table", gLocationId, pConnection);
			// Rows flagged L or S are kept except "Line Code". Rows flagged M or F also drop every
			// field name in the second list. UNION, not UNION ALL, removes rows that appear in
			// both halves.
			String query 		= "SELECT * FROM " + resultLayoutTableName +" WHERE view_flag IN ('L','S')" +
									" AND field_name NOT IN ('Line Code')" +								
									" union SELECT * FROM " + resultLayoutTableName +" WHERE view_flag IN ('M','F')" +
									"AND field_name  NOT IN ('Local Branch on Hand','All Branches on Hand','Sell Price','Line Code'," +
									"'Core Price','Field1','Field2','Field3','Field4','Field5',"+
									"'Core Sell Value','Manufacturer Core Sell')";
			Vector lAllFunctionalMappings = null;
			
			// With a null connection these readers return null instead of throwing, and the
			// business layer turns that null into an "error" entry.
			if (pConnection != null) {
				lAllFunctionalMappings = WHDataBaseDAO.read(query, "org.wh.common.dto.WHResultLayoutDTO", pConnection);
			}
			else {
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO", "Connection is null");
			}
			
			return lAllFunctionalMappings;
	}
	
	/**
	 * This method will fetch the functional mappings  
	 * from PSL for JX1_04
	 * @param pConnection : connection.
	 * @throws Exception : on error
	 * out : returns all available functional mappings.
	 */
	public Vector getAllFunctionalMappings (Connection pConnection) 
		throws Exception {
				
			String resultLayoutTableName = WHDataBaseDAO.getTableName("result_layout_table", gLocationId, pConnection);
			String query 		= " SELECT * FROM " + resultLayoutTableName; 							
			
			Vector lAllFunctionalMappings = null;
			
			if (pConnection != null) {
				lAllFunctionalMappings = WHDataBaseDAO.read(query, "org.wh.common.dto.WHResultLayoutDTO", pConnection);
			}
			else {
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO", "Connection is null");
			}
			
			return lAllFunctionalMappings;
	}
	
	/**
	 * This method will fetch all part information fro sub grid part information  
	 * from PSL.
	 * @param pConnection : connection.
	 * @throws Exception : on error
	 * out : returns all available part information.
	 */
	public Vector getPartInformation (Connection pConnection) 
		throws Exception {
				
			String partInfoMsgTableName = 
				WHDataBaseDAO.getTableName("part_info_msg_table", gLocationId, pConnection);
			String query 				= " SELECT * FROM " + partInfoMsgTableName;
			Vector lAllPartInfo 		= null;
			if (pConnection != null) {
				lAllPartInfo = WHDataBaseDAO.read(query, "org.wh.common.dto.WHPartInformationDTO", pConnection);
			}
			else {
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO", "Connection is null");
			}
			
			return lAllPartInfo;
	}
	
	
	/**
	 * This method will fetch all part information for the sub grid part information  
	 * from PSL for JX1_04.
	 * @param pConnection : connection.
	 * @throws Exception : on error
	 * out : returns the available part information.
	 */
	public Vector getPartInformationForJX1_04 (Connection pConnection) 
		throws Exception {
				
			String partInfoMsgTableName = 
				WHDataBaseDAO.getTableName("part_info_msg_table", gLocationId, pConnection);
			String query 				= " SELECT * FROM " + partInfoMsgTableName;
			Vector lAllPartInfo 		= null;
			if (pConnection != null) {
				// This is the same query as getPartInformation; only the DTO class the rows are
				// mapped into differs.
				lAllPartInfo = WHDataBaseDAO.read(query, "org.wh.common.dto.JX_1_04_WHPartInformationDTO", pConnection);
			}
			else {
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO", "Connection is null");
			}
			
			return lAllPartInfo;
	}
	
	/**
	 * This method will fetch the result layout parameters from PSL
	 * @param pConnection : connection.
	 * @throws Exception : on error
	 * out : wil return availbale result layout parameters.
	 */
	public Vector getResultLayoutParameters (Connection pConnection) throws Exception {
			String resultLayoutParamTableName = 
				WHDataBaseDAO.getTableName("result_layout_params_table", gLocationId, pConnection);
			String query 							= "SELECT * FROM " + resultLayoutParamTableName;
			Vector lResultLayoutParameters 			= null;
			if (pConnection != null) {
				lResultLayoutParameters = WHDataBaseDAO.read(query, 
					"org.wh.common.dto.WHResultLayoutParameterDTO", pConnection);
			}
			else {
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO", "Connection is null");
			}
			
			return lResultLayoutParameters;
	}
	
	
	/**
	 * This method will fetch the sell line messages 
	 * like Crossed Out, Substitute,Est..
	 * @param pConnection : connection.
	 * @throws Exception : on error
	 * out : will return whatever sell line messages available.
	 */
	public Vector getSellLineMessages (Connection pConnection) 
		throws Exception {

		// Unlike the other readers, this one throws when the table name or the connection is null,
		// so it returns null only if WHDataBaseDAO.read does.
		Vector lSellLineMessages = null;
		String lSellLineMessageTableName = WHDataBaseDAO.getTableName("sell_line_msg_table", gLocationId, pConnection);
		gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO","Sell line message table "+lSellLineMessageTableName);
		if(WHUtility.isNotNull(lSellLineMessageTableName)) {
			String lSellLineQuery = " SELECT * FROM " + lSellLineMessageTableName;
		
			if (pConnection != null) {
				lSellLineMessages = WHDataBaseDAO.read(lSellLineQuery,  
					"org.wh.common.dto.WHSellLinePropertiesDTO", pConnection);
			}
			else {
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO","Connection is null");
					throw new Exception (" WHResultLayoutManagerDAO : Connection is null");
			}
		}
		else {	
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO","Sell line message table is null");
			throw new Exception ("Sell line message table name is null");
		}
		return lSellLineMessages;
	}
	

	
}
