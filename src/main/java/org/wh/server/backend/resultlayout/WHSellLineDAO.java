package org.wh.server.backend.resultlayout;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.server.dao.db.WHDataBaseDAO;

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
	    String query = "update " + pTableName + " set field_size = " + layoutDTO.getField_size() +
    	 ",title='" + layoutDTO.getTitle() + "',default_order=" + layoutDTO.getDefault_order() +
    	 ",hidden_view_order=" + layoutDTO.getHidden_view_order() + " where field_name = '" + 
    	 layoutDTO.getField_name() + "' and view_flag ='" + pViewFlag + "' ";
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
		String query = "select * from " + pTableName + " where view_flag ='" + pViewFlag + "'";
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
		String query = "update " + pOptionalTableName + " set param_value='" + 
			   pDto.getParam_value() + "' where param_name ='" + 
			   pDto.getParam_name() + "'";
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
		String query = "select * from " + pTableName + " where param_name ='"+pColumnName+"'";
		return(WHDataBaseDAO.read(query, "org.wh.common.dto.WHDefaultParamDTO", pConnection));
	}

}
