package org.wh.server.backend.resultlayout;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * Builds and runs the SQL for the sell line layout table and its parameter table.
 */
public class WHSellLineDAO {
	
    public WHSellLineDAO() {
        super();
    }
    
    /**
     * updates the database with the modified column details
     * @param pResultLayoutParam
     * @param pConnection
     * @param pTableName
     * @param pViewFlag
     * @return
     * @throws Exception
     */
   	public int updateSellLine(Object pResultLayoutParam, Connection pConnection, String pTableName, String pViewFlag) throws Exception {
		WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO)pResultLayoutParam;
	    // Table name and numeric columns are checked here, while title and field_name are inserted
	    // as given. Callers must escape those two first, and escaping them again here would double
	    // the quotes twice.
	    String query = "update " + WHUtility.checkIdentifier(pTableName) + " set field_size = " + WHUtility.checkNumber(layoutDTO.getField_size()) +
    	 ",title='" + layoutDTO.getTitle() + "',default_order=" + WHUtility.checkNumber(layoutDTO.getDefault_order()) +
    	 ",hidden_view_order=" + WHUtility.checkNumber(layoutDTO.getHidden_view_order()) + " where field_name = '" + 
    	 layoutDTO.getField_name() + "' and view_flag ='" + WHUtility.replaceAllQuotesAndBackslash(pViewFlag) + "' ";
		return (WHDataBaseDAO.update(query, pConnection));
	}
	
   	/**
   	 * fetches the data from database
   	 * @param pConnection
   	 * @param pTableName
   	 * @param pViewFlag
   	 * @return
   	 * @throws Exception
   	 */
	public Vector getSellLine(Connection pConnection, String pTableName, String pViewFlag) throws Exception{		
		String query = "select * from " + WHUtility.checkIdentifier(pTableName) + " where view_flag ='" + WHUtility.replaceAllQuotesAndBackslash(pViewFlag) + "'";
		return (WHDataBaseDAO.read(query, "org.wh.common.dto.WHResultLayoutDTO", pConnection));
	}

	/**
	 * Updates the parameters in the database
	 * @param pDto
	 * @param pConnection
	 * @param pOptionalTableName
	 * @return
	 * @throws Exception
	 */
	public int updateDefaultSellQty(WHDefaultParamDTO pDto, Connection pConnection, String pOptionalTableName) throws Exception {
		// param_value must arrive already escaped; param_name is escaped in this method.
		String query = "update " + WHUtility.checkIdentifier(pOptionalTableName) + " set param_value='" + 
			   pDto.getParam_value() + "' where param_name ='" + 
			   WHUtility.replaceAllQuotesAndBackslash(pDto.getParam_name()) + "'";
		return (WHDataBaseDAO.update(query, pConnection));
	}

	/**
	 * fetches the parameters from the database
	 * @param pConnection
	 * @param pTableName
	 * @param pColumnName
	 * @return
	 * @throws Exception
	 */
	public Vector getDefaultSellQty(Connection pConnection,
			String pTableName, String pColumnName) throws Exception{
		// Unlike the manufacturer price read, this returns only the row whose param_name equals
		// pColumnName, not the whole table.
		String query = "select * from " + WHUtility.checkIdentifier(pTableName) + " where param_name ='"+WHUtility.replaceAllQuotesAndBackslash(pColumnName)+"'";
		return(WHDataBaseDAO.read(query, "org.wh.common.dto.WHDefaultParamDTO", pConnection));
	}

}
