package org.wh.server.backend.location;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.HashMap;

import org.wh.common.dto.JX1_04_WHLocationMasterDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * Data access for wh_location_master. Each write returns a map whose "result" is the string "TRUE"
 * or "FALSE".
 */
public class WHLocationInfoDAO
{
    
    
    /**
	* @parm dto	and con
	* @return Hashmap
	* @throws Exception 
	* This method is used to insert records in to the particular table 
	*/
    public HashMap doInsert(WHLocationMasterDTO dto, Connection connection)
            throws Exception
    {

        String tableName = "wh_location_master";
        HashMap resultMap = new HashMap();
        boolean result = WHDataBaseDAO.create(tableName, dto,connection);
        if (result)
        {
            resultMap.put("result", "TRUE");
        }
        else
        {
            resultMap.put("result", "FALSE");
        }

        return resultMap;

    }
    
    
    /**
     * Same as doInsert, for the JX1_04 location DTO.
     */
    public HashMap doInsert(JX1_04_WHLocationMasterDTO dto, Connection connection)
            throws Exception
    {

        String tableName = "wh_location_master";
        HashMap resultMap = new HashMap();
        boolean result = WHDataBaseDAO.create(tableName, dto,connection);
        if (result)
        {
            resultMap.put("result", "TRUE");
        }
        else
        {
            resultMap.put("result", "FALSE");
        }

        return resultMap;

    }
    
    
    /**
	 * @parm DTO, SourceLocation and CON
	 * @return Hashmap
	 * @throws Exception 
	 * This method is used to insert the source location which has to be copied to current location.
	 */
	public HashMap doCopy(WHLocationMasterDTO dto, String sourceLocation, Connection connection)
		throws Exception
	{
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		// The copy procedure runs only after the create succeeds, so the target location id
		// already exists when wh_pr_copy_location runs. If the procedure throws, the exception
		// propagates and this map is never returned.
		boolean result = WHDataBaseDAO.create(tableName, dto,connection);
		if (result)
		{
			resultMap.put("result", "TRUE");
			this.callCopy_location_Pro(sourceLocation, dto.getLocation_id(), connection);
		}
		else
		{
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}
	
	
	/**
	 * Same as doCopy, for the JX1_04 location DTO.
	 */
	public HashMap doCopy(JX1_04_WHLocationMasterDTO dto, String sourceLocation, Connection connection)
	throws Exception
   {
	    String tableName = "wh_location_master";
	    HashMap resultMap = new HashMap();
	    boolean result = WHDataBaseDAO.create(tableName, dto,connection);
	    if (result)
	{
	    resultMap.put("result", "TRUE");
	    this.callCopy_location_Pro(sourceLocation, dto.getLocation_id(), connection);
	}
	    else
	{
	    resultMap.put("result", "FALSE");
	}
	    return resultMap;
   }


    
	/**
	 * @parm MDTO previousLocation
	 * @return hashmap
	 * @throws Exception 
	 * This method is used to update the values in the db. 
	 */
	public HashMap doModify(WHLocationMasterDTO dto, String previousLocation, Connection connection)
		throws Exception
	{
		// This supplier update runs first on the same connection. Its row count is overwritten
		// below, so zero matching suppliers does not affect the result.
		String lSupplierQry = "update wh_supplier_master set account_number='" +
				dto.getAccount_number()+""+"' where created_by_location_id = '"+WHUtility.replaceAllQuotesAndBackslash(previousLocation)+"'";
		int result = WHDataBaseDAO.update(lSupplierQry, connection);
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		String whereClass = " where " + "location_id = '"+ WHUtility.replaceAllQuotesAndBackslash(previousLocation) + "'" ;
		result = WHDataBaseDAO.update(tableName,whereClass,dto,connection);
		// "TRUE" only when exactly one master row changed. Zero or several rows both give "FALSE".
		if (result == 1)
		{
			resultMap.put("result", "TRUE");
		}
		else
		{
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}
	
	
	/**
	 * Same as doModify, for the JX1_04 location DTO.
	 */
	public HashMap doModify(JX1_04_WHLocationMasterDTO dto, String previousLocation, Connection connection)
	throws Exception
   {
		String lSupplierQry = "update wh_supplier_master set account_number='" +
		dto.getAccount_number()+""+"' where created_by_location_id = '"+WHUtility.replaceAllQuotesAndBackslash(previousLocation)+"'";
	    int result = WHDataBaseDAO.update(lSupplierQry, connection);
	    String tableName = "wh_location_master";
	    HashMap resultMap = new HashMap();
	    String whereClass = " where " + "location_id = '"+ WHUtility.replaceAllQuotesAndBackslash(previousLocation) + "'" ;
	    result = WHDataBaseDAO.update(tableName,whereClass,dto,connection);
	    if (result == 1)
	{
	    resultMap.put("result", "TRUE");
	}
	    else
	{
	    resultMap.put("result", "FALSE");
	}
	    return resultMap;
   }

    
	/**
	 * fromLocation is passed as given. The statement is closed in finally even when execute
	 * throws.
	 */
	public void  callCopy_location_Pro(String fromLocation, String toLocation, Connection con) 
	throws Exception
{
		CallableStatement callStmt = null;
		try
		{
		    // Unescape quotes and backslashes in the target location id.
		    toLocation=toLocation.replaceAll("''", "'").replaceAll("\\\\\\\\", "\\\\");
			// Bound parameters take the raw value, so the unescaped id is passed. For example,
			// O''K becomes O'K, and two backslashes become one.
			String query = "{call wh_pr_copy_location(?,?)}";
			callStmt = con.prepareCall (query);
			callStmt.setString (1,fromLocation);
			callStmt.setString (2,toLocation);
			callStmt.execute ();
		}finally
		{
			if(callStmt != null)
			{
				callStmt.close();
			}
		}
}
    
}
