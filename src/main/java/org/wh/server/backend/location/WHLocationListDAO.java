/*
 * Reads and deletes rows of the location master table. doDelete runs a fixed sequence. It first
 * refuses, returning the blocking rows, if suppliers created by the location are assigned
 * elsewhere. Otherwise it calls the delete procedure, removes the master row, then adds blank-id
 * rows to wh_user_tables and wh_supplier_tables for users whose holdings match a full count. The
 * steps share one connection and depend on their order: the location counts in the last step are
 * taken after the master row is gone.
 */
package org.wh.server.backend.location;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.JX1_04_WHLocationMasterDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHLocationListDAO
{

    /**
	* @parm	WHLocationMasterDTO
	* @return Hashmap 
	* @throws Exception 
	* This method is used to get Records From the DB 
	*/
    public HashMap fetchDBValues(WHLocationMasterDTO dto, Connection con)
            throws Exception
    {

        HashMap resultMap = new HashMap();
        String tableName = "wh_location_master";
		// read takes the table, a trailing clause and the row class name; the DTO argument plays
		// no part in the query.
		Vector resultVec  = WHDataBaseDAO.read(tableName, " order by location_name", 
											   "org.wh.common.dto.WHLocationMasterDTO", con);
        resultMap.put("result", resultVec);
        return resultMap;

    }
    
    
    /**
     * Same as fetchDBValues, for the JX1_04 location DTO.
     */
    public HashMap fetchDBValues(JX1_04_WHLocationMasterDTO dto, Connection con)
            throws Exception
    {
    HashMap resultMap = new HashMap();
    String tableName = "wh_location_master";
	Vector resultVec  = WHDataBaseDAO.read(tableName, " order by location_name", 
										   "org.wh.common.dto.JX1_04_WHLocationMasterDTO", con);
    resultMap.put("result", resultVec);
    return resultMap;
}
    
    
    
     /**
     * @parm selectedLocation - the location to be deleted, and the connection
     * @return HashMap 
     * @throws Exception 
     * This method is used to delete records from the db 
     * 
     */
     
    public HashMap doDelete(String selectedLocation,Connection connection) throws Exception 
    {  
    	HashMap resultMap = new HashMap();
    	// Suppliers created by this location that are still assigned to other locations block the delete
    	StringBuffer lSupplierQry = new StringBuffer();
    	lSupplierQry.append("select distinct concat(supplier_id,'   ','currently assigned to location ',location_id)");
    	// The escaped id appears twice: as the creating location, and as a location the supplier
    	// must not currently be assigned to.
    	lSupplierQry.append(" from wh_location_suppliers where created_by_location_id='"+WHUtility.replaceAllQuotesAndBackslash(selectedLocation));
    	lSupplierQry.append("' and location_id!='"+WHUtility.replaceAllQuotesAndBackslash(selectedLocation)+"'");
    	Vector lResVect  = WHDataBaseDAO.read(lSupplierQry.toString(), connection);
    	// When WHUtility.isNotNull accepts the Vector, nothing is deleted. Each entry reads like
    	// "S1   currently assigned to location L2", with three spaces from the concat.
    	if(WHUtility.isNotNull(lResVect)){
    		resultMap.put("result", lResVect);
    		return resultMap;
    	}
    	
    	String lQuery = "{call wh_pr_delete_location(?)}"; 
    	CallableStatement cstmt = null;
    	try 
    	{
    		cstmt = connection.prepareCall(lQuery);
    		cstmt.setString(1, selectedLocation); 
    		// JDBC execute returns true only when the first result is a result set. So the stored
    		// "TRUE" or "FALSE" reflects that, not a count of deleted rows, and the value stays
    		// unchanged to the return.
    		boolean result = cstmt.execute(); 
    		if (result)
    		{
    			resultMap.put("result", "TRUE");
    		} 
    		else 
    		{
    			resultMap.put("result", "FALSE");
    		}
    	} 
    	finally
    	{
    		// The finally block closes the statement even when execute throws; the exception still
    		// propagates to the caller.
    		if (cstmt != null)
    		{
    			cstmt.close();
    		}
    	}
    	// Single quotes are doubled and each backslash becomes two, so an id a'b\c is written into
    	// the clause as a''b\\c.
    	String delQuery = "where location_id = '"+selectedLocation.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")+"'";
        WHDataBaseDAO.delete("wh_location_master",delQuery, connection);
        //insert into wh_user_tables

        StringBuffer lWhUsertable =new StringBuffer("select emp_id from wh_user_tables");
        // For each row's emp_id, the loop below visits every table_type_id that user holds.
        Vector lWhUsertableVec  = WHDataBaseDAO.read(lWhUsertable.toString(), connection);
        if(WHUtility.isNotNull(lWhUsertableVec)){
        	for(int i=0; i<lWhUsertableVec.size(); i++){
        		StringBuffer lWhChecktable =new StringBuffer("select table_type_id from wh_user_tables where emp_id='");
        		lWhChecktable.append(lWhUsertableVec.get(i));
        		lWhChecktable.append("'");
        		Vector lWhChecktableVec  = WHDataBaseDAO.read(lWhChecktable.toString(), connection);
        		if(WHUtility.isNotNull(lWhChecktableVec)){
        			for(int j=0; j<lWhChecktableVec.size(); j++){
        				
        				// Both counts skip table_id values starting with suppdcf or sdcfex, so the
        				// total for the type and the user's total are compared on the same subset.
        				String lWhUsertableChk= "select count(*) from wh_tables where table_id not like 'suppdcf%' and table_id not like 'sdcfex%' and table_type_id='"+lWhChecktableVec.get(j)+"'";
        				StringBuffer lWhtableChk = new StringBuffer("select count(*) from wh_user_tables where table_id not like 'suppdcf%' and table_id not like 'sdcfex%' and table_type_id='");
        				lWhtableChk.append(lWhChecktableVec.get(j));
        				lWhtableChk.append("'");
        				lWhtableChk.append("and emp_id='");
        				lWhtableChk.append(lWhUsertableVec.get(i));
        				lWhtableChk.append("'");
        				
        				Vector query1Result  = WHDataBaseDAO.read(lWhUsertableChk, connection);
        				Vector query2Result  = WHDataBaseDAO.read(lWhtableChk.toString(), connection);
        				
        				// A user holding every table of this type gets an empty table_id entry
        				if(WHUtility.isNotNull(query1Result) && WHUtility.isNotNull(query2Result)){
        					// The first element of each result is parsed as the count; a
        					// non-numeric value throws NumberFormatException, which the business
        					// layer does not catch.
        					int WhTablevalue = Integer.parseInt(query1Result.get(0).toString()); 
        					int WhUserTableValue = Integer.parseInt(query2Result.get(0).toString());
        					// For example, if type T has 3 counted tables and the user holds 3
        					// counted rows of T, a row (emp_id, T, '') is inserted.
        					if(WhTablevalue==WhUserTableValue){
        						StringBuffer lInsertQuery = new StringBuffer(" insert into wh_user_tables(emp_id,table_type_id,table_id) values( ");
        						lInsertQuery.append("'");
        						lInsertQuery.append(lWhUsertableVec.get(i));
        						lInsertQuery.append("'");
        						lInsertQuery.append(",");
        						lInsertQuery.append("'");
        						lInsertQuery.append(lWhChecktableVec.get(j));
        						lInsertQuery.append("'");
        						lInsertQuery.append(",");
        						lInsertQuery.append("''");
        						lInsertQuery.append(")");
        						WHDataBaseDAO.update(lInsertQuery.toString(), connection);
        					}
        				}
        				
        			}
        		}
        		
        	}
        }
        		//insert into wh_supplier_tables
                StringBuffer lWhUsertable1 =new StringBuffer("select emp_id from wh_supplier_tables");
                Vector lWhUsertableVec1  = WHDataBaseDAO.read(lWhUsertable1.toString(), connection);
                if(WHUtility.isNotNull(lWhUsertableVec1)){
                	for(int i=0; i<lWhUsertableVec1.size(); i++){
               				
               				// This counts wh_location_master after the delete above, so the
               				// removed location no longer counts toward the total.
               				String lWhUsertableChk= "select count(*) from wh_location_master";
            				StringBuffer lWhtableChk = new StringBuffer("select count(*) from wh_supplier_tables where emp_id='");
               				lWhtableChk.append(lWhUsertableVec1.get(i));
               				lWhtableChk.append("'");
               				
               				Vector query1Result  = WHDataBaseDAO.read(lWhUsertableChk, connection);
               				Vector query2Result  = WHDataBaseDAO.read(lWhtableChk.toString(), connection);
               				
               				// A user holding every location gets an empty location_id entry
               				if(WHUtility.isNotNull(query1Result) && WHUtility.isNotNull(query2Result)){
               					int WhTablevalue = Integer.parseInt(query1Result.get(0).toString()); 
               					int WhUserTableValue = Integer.parseInt(query2Result.get(0).toString());
               					// For example, if 4 locations remain and the user has 4
               					// wh_supplier_tables rows, a row (emp_id, '') is inserted.
               					if(WhTablevalue==WhUserTableValue){
               						StringBuffer lInsertQuery = new StringBuffer(" insert into wh_supplier_tables(emp_id,location_id) values( ");
               						lInsertQuery.append("'");
               						lInsertQuery.append(lWhUsertableVec1.get(i));
               						lInsertQuery.append("'");
               						lInsertQuery.append(",");
               						lInsertQuery.append("''");
               						lInsertQuery.append(")");
               						WHDataBaseDAO.update(lInsertQuery.toString(), connection);
               					}
               				}
               			}
               		}
    	// Holds the procedure's "TRUE" or "FALSE"; the blank-row inserts above do not change it.
    	return resultMap;
    }

}
