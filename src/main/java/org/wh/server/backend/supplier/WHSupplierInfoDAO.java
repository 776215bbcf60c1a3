package org.wh.server.backend.supplier;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHSupplierMasterDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class is used to perform the respective crud operations with the database.
 *
 */
public class WHSupplierInfoDAO {
	
	/**
	 * This method will be called to populate the DCF combo.
	 *
	 * @param pSelectedSupplier	The ID of the selected supplier to get its DCF.
	 * @param pCreatedLocation	The current created location for fetching the location specific supplier details.
	 * @param pConn			The Connection object for the data base processing.
	 * @return	A HashMap containing the result of the executed query.
	 * @throws Exception			This exception can be thrown if a database access error occurs.
	 */
	public HashMap populateDCFCombo(String pSelectedSupplier, String pCreatedLocation, Connection pConn,Vector pPrevilegedLocations) throws Exception {
		HashMap resultMap	= new HashMap();
		StringBuffer lQuery	= new StringBuffer(); //Query to be executed. 

		lQuery.append("select distinct display_name from wh_tables where table_type_id ");		
		lQuery.append("='DCF' and table_name like '%_supplier_%' and table_name not like 'wh_dflt_%'" );
		
		if(WHUtility.isNotNull(pPrevilegedLocations))
		{

			lQuery.append(" and table_id in( select dcf_table from wh_supplier_master where created_by_location_id in(");
			lQuery.append("select location_id from wh_location_master where location_name in(");

			for( int lAccIndex=0; lAccIndex<pPrevilegedLocations.size();lAccIndex++)
			{
				lQuery.append("'");
				lQuery.append(WHUtility.replaceAllQuotesAndBackslash(pPrevilegedLocations.get(lAccIndex).toString())); 
				lQuery.append("'");
				if(lAccIndex<pPrevilegedLocations.size()-1)
				{
					lQuery.append(",");
				}
			}
		lQuery.append(")))");
		}

		Vector result = WHDataBaseDAO.read(lQuery.toString(),pConn);
		
		resultMap.put("result",result);

		if(pSelectedSupplier!=null && pSelectedSupplier.length()!=0){
			lQuery	= new StringBuffer();
			lQuery.append("select distinct display_name from wh_tables where table_id in");
			lQuery.append("(select dcf_table from wh_supplier_master where supplier_id = '");
		
			lQuery.append(WHUtility.replaceAllQuotesAndBackslash(pSelectedSupplier)+"'");
			if(WHUtility.isNotNull(pCreatedLocation))
				lQuery.append(" and created_by_location_id='"+WHUtility.replaceAllQuotesAndBackslash(pCreatedLocation)+"'");

			lQuery.append(")");

			Vector selecteResult = WHDataBaseDAO.read(lQuery.toString(),pConn);
		
			if(selecteResult!=null && selecteResult.size()!=0){
				resultMap.put("selectedDCF",(String)selecteResult.get(0));
			}else{
				resultMap.put("selectedDCF","");
			}
		}else{
			resultMap.put("selectedDCF","");
		}
		
		return resultMap;
	}
	
	/**
	 * This method will be called to create a new table.
	 *
	 * @param pTableDisplayName	The display name of the new table.
	 * @param pConn			The Connection object for the data base processing.
	 * @return	A HashMap containing the result of the executed query.
	 * @throws SQLException			This exception can be thrown if a database access error occurs.
	 * @throws Exception			This exception can be thrown if a database access error occurs.
	 */
	public HashMap createDefaultTable(String pTableDisplayName, Connection pConn) throws Exception {
		HashMap resultMap	= new HashMap();
		CallableStatement cstmt 	= null; // Object that represents Stored Procedure

		String tableType	= "DCF";
		
		boolean result;
		String lQuery;
        try
        {
        	
        	String table_nameQuery="select distinct display_name from wh_tables where table_type_id='" + tableType + "' and table_name like '%supplier_dcf%'";//To return the display names from the master table. 		
    		Vector tableVect	= WHDataBaseDAO.read(table_nameQuery,pConn);

    		for(int table=0;table<tableVect.size();table++)
    		{
    			if (tableVect.get(table).toString().equalsIgnoreCase(pTableDisplayName))
    					{
    				     	throw new SQLException("Table Name already Exists");
    					}
    		}	
    		
    		table_nameQuery="select distinct display_name from wh_tables where table_type_id='" + tableType + "' and table_name like 'wh_dflt_supp%'";//To return the display names from the master table. 		
    		tableVect	= WHDataBaseDAO.read(table_nameQuery,pConn);

    		String fromtable	= "";
    		if(tableVect!=null && tableVect.size()!=0){
    			fromtable	= (String)tableVect.get(0);
    		}
			
			lQuery ="{call wh_pr_generate_table(?,?,?)}";
			
			cstmt = pConn.prepareCall(lQuery);

			cstmt.setString(1,fromtable);
			cstmt.setString(2,pTableDisplayName);
	        cstmt.setString(3,tableType);
			 
	        result = cstmt.execute();
			
	        if(result){
				resultMap.put("result","TRUE");
			}else{
				resultMap.put("result","FALSE");
			}
	        
         }
         catch(SQLException sqe)
         {
		        if (cstmt != null) 
		        {	                         		
		        	cstmt.close();
		        	cstmt = null;
		        }
                throw sqe;
         }
         finally 
         {
         	if (cstmt != null) 
         	{	                         		
         		cstmt.close();
         	}
		 }
         
         return resultMap;
	}
	
	/**
	 * This method is called to get cancel the details which are not inserted/modified as final.
	 *
	 * @param pConn	The Connection object for the data base processing.
	 * @return		A HashMap containing the result of the executed query.
	 * @throws SQLException			This exception can be thrown if a database access error occurs.
	 * @throws Exception			This exception can be thrown if a database access error occurs.
	 */
	public HashMap doCancel(Connection pConn) throws Exception {
		HashMap resultMap	= new HashMap();
		CallableStatement cstmt 	= null; // Object that represents Stored Procedure
		
		boolean result;
		String lQuery;
        try
        {
			lQuery ="{call wh_pr_delete_supp_dcf()}";
			cstmt = pConn.prepareCall(lQuery);
			result=cstmt.execute();
         
			if(!result) {
	        	resultMap.put("result","TRUE");
			}else{
				resultMap.put("result","FALSE");
			}
         }
         catch(SQLException sqe)
         {
		        if (cstmt != null) 
		        {	                         		
		        	cstmt.close();
		        	cstmt = null;
		        }
                throw sqe;
         }
         finally 
         {
         	if (cstmt != null) 
         	{	                         		
         		cstmt.close();
         	}
		 }
         
         return resultMap;
	}
	
	/**
	 * This method is called to insert the current details to the database.
	 *
	 * @param pSupplierMasterDTO		Request is of type of this class.
	 * @param pConn				The Connection object for the data base processing.
	 * @return						A HashMap containing the result of the executed query.
	 * @throws Exception			This exception can be thrown if a database access error occurs.
	 */
	public HashMap doInsert(WHSupplierMasterDTO pSupplierMasterDTO, Connection pConn) throws Exception {
		HashMap resultMap	= new HashMap();
		WHJX14SupplierMasterDTO latestDTO = new WHJX14SupplierMasterDTO();
		latestDTO.setAddress1(pSupplierMasterDTO.getAddress1());
		latestDTO.setAddress2(pSupplierMasterDTO.getAddress2());
		latestDTO.setCity(pSupplierMasterDTO.getCity());
		latestDTO.setCountry(pSupplierMasterDTO.getCountry());
		latestDTO.setPhone(pSupplierMasterDTO.getPhone());
		latestDTO.setState(pSupplierMasterDTO.getState());
		latestDTO.setSupplier_id(pSupplierMasterDTO.getSupplier_id());
		latestDTO.setSupplier_name(pSupplierMasterDTO.getSupplier_name());
		latestDTO.setZipcode(pSupplierMasterDTO.getZipcode());
		latestDTO.setCreated_by_location_id("L1");
		latestDTO.setAccount_number("0");
		
		//get the table_id's corresponds to selected display name and table_type_id.
		Vector tableVect	= getTableID(pSupplierMasterDTO.getAssign(),"DCF",pConn);
		if(tableVect!=null && tableVect.size()!=0){
			latestDTO.setDcf_exception_table((String)tableVect.get(0));
			latestDTO.setDcf_table((String)tableVect.get(1));
		}
		
		boolean result	= WHDataBaseDAO.create("wh_supplier_master",latestDTO,pConn);
		if(result){
			resultMap.put("result","TRUE");
		}else{
			resultMap.put("result","FALSE");
		}
		return resultMap;
	}
	
	public HashMap doInsert(WHJX14SupplierMasterDTO pJX14SupplierMasterDTO, Connection pConn) throws Exception {
		HashMap resultMap	= new HashMap();
		Vector tableVect	= getTableID(pJX14SupplierMasterDTO.getAssign(),"DCF",pConn);
		if(tableVect!=null && tableVect.size()!=0){
			pJX14SupplierMasterDTO.setDcf_exception_table((String)tableVect.get(0));
			pJX14SupplierMasterDTO.setDcf_table((String)tableVect.get(1));
		}
		
		boolean result	= WHDataBaseDAO.create("wh_supplier_master",pJX14SupplierMasterDTO,pConn);
		if(result){
			resultMap.put("result","TRUE");
		}else{
			resultMap.put("result","FALSE");
		}
		return resultMap;
	}
	
	/**
	 * To get table id.
	 * @param pDisplayName Display name which inputs to get corresponding table.
	 * @param pTableTypeId Table Type Id DCF.
	 * @param pConn Connection object for the data base processing.
	 * @return The Vector which contains Table id with the corresponding Display name of the Table.
	 * @throws Exception Exception can be thrown if a database access error occurs.
	 */
	private Vector getTableID(String pDisplayName, String pTableTypeId,Connection pConn) throws Exception{
		String lquery="select table_id from wh_tables where display_name = '"+WHUtility.replaceAllQuotesAndBackslash(pDisplayName)+"' and table_type_id = '"+pTableTypeId+"' and table_name like '%_supplier_%'";
		 Vector result=WHDataBaseDAO.read(lquery,pConn);
		 return result;
	}
	
	/**
	 * This method is called to insert the copied details to the database.
	 *
	 *@param pCopiedfrom		The ID of the copied record.
	 * @param pSupplierMasterDTO		Request is of type of this class.
	 * @param pConn			The Connection object for the data base processing.
	 * @return					A HashMap containing the result of the executed query.
	 * @throws Exception		This exception can be thrown if a database access error occurs.
	 */
	public HashMap doCopy(String pCopiedfrom, WHSupplierMasterDTO pSupplierMasterDTO, Connection pConn) throws Exception {
		HashMap resultMap	= new HashMap();
		WHJX14SupplierMasterDTO latestDTO = new WHJX14SupplierMasterDTO();
		latestDTO.setAddress1(pSupplierMasterDTO.getAddress1());
		latestDTO.setAddress2(pSupplierMasterDTO.getAddress2());
		latestDTO.setCity(pSupplierMasterDTO.getCity());
		latestDTO.setCountry(pSupplierMasterDTO.getCountry());
		latestDTO.setPhone(pSupplierMasterDTO.getPhone());
		latestDTO.setState(pSupplierMasterDTO.getState());
		latestDTO.setSupplier_id(pSupplierMasterDTO.getSupplier_id());
		latestDTO.setSupplier_name(pSupplierMasterDTO.getSupplier_name());
		latestDTO.setZipcode(pSupplierMasterDTO.getZipcode());
		latestDTO.setCreated_by_location_id("L1");
		latestDTO.setAccount_number("0");
		
		boolean result	= WHDataBaseDAO.create("wh_supplier_master",latestDTO,pConn);
		if(result){
			copySupplierPro(pCopiedfrom,pSupplierMasterDTO.getSupplier_id(),pConn);
			resultMap.put("result","TRUE");
		}else{
			resultMap.put("result","FALSE");
		}
		return resultMap;
	}
	
	public HashMap doCopy(String pCopiedfrom, String pCopiedLocationID,WHJX14SupplierMasterDTO pJX14SupplierMasterDTO, Connection pConn) throws Exception {
		HashMap resultMap	= new HashMap();
		boolean result	= WHDataBaseDAO.create("wh_supplier_master",pJX14SupplierMasterDTO,pConn);
		if(result){
			copySupplierPro(pCopiedfrom,pJX14SupplierMasterDTO.getSupplier_id(),pCopiedLocationID,pJX14SupplierMasterDTO.getCreated_by_location_id(),pConn);
			resultMap.put("result","TRUE");
		}else{
			resultMap.put("result","FALSE");
		}
		return resultMap;
	}
	
	/**
	 * This method is used to call the procedure while copying a record in supplier.
	 * @param pCopiedfrom The ID of the copied record.
	 * @param pToCopy The ID of the copying record.
	 * @param pConn The Connection object for data base processing.
	 * @throws Exception Exception can be thrown if a database accessing error occurs.
	 */
	private void copySupplierPro(String pCopiedfrom, String pToCopy,Connection pConn) throws Exception{
		 CallableStatement cstmt 	= null; // Object that represents Stored Procedure
		 
	     try
          {
			 
	     	String lQuery ="{call wh_pr_copy_supplier(?,?)}";
			
			cstmt = pConn.prepareCall(lQuery);

			cstmt.setString(1,pCopiedfrom);
			cstmt.setString(2,pToCopy.replaceAll("''","'").replaceAll("\\\\\\\\", "\\\\"));
			       
	       cstmt.execute();
	       
       }
       finally 
       {
       	if (cstmt != null) 
       	{	                         		
       		cstmt.close();
       	}
		 }
	}
	private void copySupplierPro(String pCopiedfrom, String pToCopy,String pCopiedLocationID,String pToLocationID,Connection pConn) throws Exception{
		 CallableStatement cstmt 	= null; // Object that represents Stored Procedure
		 
	     try
          {
			 
	     	String lQuery ="{call wh_pro_copy_supplier(?,?,?,?)}";
			
			cstmt = pConn.prepareCall(lQuery);

			// Procedure arguments: copied supplier, copied location, new supplier, new location.
			cstmt.setString(1,pCopiedfrom);
			cstmt.setString(2,pCopiedLocationID.replaceAll("''","'").replaceAll("\\\\\\\\", "\\\\"));
			cstmt.setString(3,pToCopy.replaceAll("''","'").replaceAll("\\\\\\\\", "\\\\"));
			cstmt.setString(4,pToLocationID.replaceAll("''","'").replaceAll("\\\\\\\\", "\\\\"));
			       
	       cstmt.execute();
	       
       }
       finally 
       {
       	if (cstmt != null) 
       	{	                         		
       		cstmt.close();
       	}
		 }
	}
	
	/**
	 * This method is called to modify the current details to the database.
	 *
	 * @param pSupplierMasterDTO	Request is of type of this class.
	 * @param pConn			The Connection object for the data base processing.
	 * @return	A HashMap containing the result of the executed query.
	 * @throws Exception			This exception can be thrown if a database access error occurs.
	 */
	public HashMap doModify(WHSupplierMasterDTO pSupplierMasterDTO, Connection pConn) throws Exception {
		HashMap resultMap	= new HashMap();
		
		//get the table_id's corresponds to selected display name and table_type_id.
		Vector tableVect	= getTableID(pSupplierMasterDTO.getAssign(),"DCF",pConn);
		if(tableVect!=null && tableVect.size()!=0){
			pSupplierMasterDTO.setDcf_exception_table((String)tableVect.get(0));
			pSupplierMasterDTO.setDcf_table((String)tableVect.get(1));
		}
		String whereclause	= " where supplier_id = '"+pSupplierMasterDTO.getSupplier_id()+"'";
		
		int result	= WHDataBaseDAO.update("wh_supplier_master",whereclause,pSupplierMasterDTO,pConn);
		if(result==1){
			resultMap.put("result","TRUE");
		}else{
			resultMap.put("result","FALSE");
		}
		return resultMap;
	}
	
	public HashMap doModify(WHJX14SupplierMasterDTO pJX14SupplierMasterDTO, Connection pConn) throws Exception {
		HashMap resultMap	= new HashMap();
		
		//get the table_id's corresponds to selected display name and table_type_id.
		Vector tableVect	= getTableID(pJX14SupplierMasterDTO.getAssign(),"DCF",pConn);
		if(tableVect!=null && tableVect.size()!=0){
			pJX14SupplierMasterDTO.setDcf_exception_table((String)tableVect.get(0));
			pJX14SupplierMasterDTO.setDcf_table((String)tableVect.get(1));
		}
		String whereclause	= " where supplier_id = '"+pJX14SupplierMasterDTO.getSupplier_id()+"' and created_by_location_id ='"+WHUtility.replaceAllQuotesAndBackslash(pJX14SupplierMasterDTO.getCreated_by_location_id())+"'";
		
		int result	= WHDataBaseDAO.update("wh_supplier_master",whereclause,pJX14SupplierMasterDTO,pConn);
		if(result==1){
			resultMap.put("result","TRUE");
		}else{
			resultMap.put("result","FALSE");
		}
		return resultMap;
	}
	
	/**
	 * This method is called to copy the table . 
	 *
	 * @param pFromTable	The ID of the table to be copied.
	 * @param pDisplayName	The display name of the new table.
	 * @param pConn			The Connection object for the data base processing.
	 * @return	A HashMap containing the result of the executed query.
	 * @throws SQLException			This exception can be thrown if a database access error occurs.
	 * @throws Exception			This exception can be thrown if a database access error occurs.
	 */
	public HashMap copyTable(String pFromTable, String pDisplayName, Connection pConn) throws Exception {
		HashMap resultMap	= new HashMap();
		CallableStatement cstmt 	= null; // Object that represents Stored Procedure

		String tableType	= "DCF";
		
		boolean result;
		String lQuery;
        try
        {
        	
        	String table_nameQuery="select distinct display_name from wh_tables where table_type_id='" + tableType + "' and table_name like '%supplier_dcf%'";//To return the display names from the master table. 		
    		Vector tableVect	= WHDataBaseDAO.read(table_nameQuery,pConn);

			for(int table=0;table<tableVect.size();table++)
			{
				if (tableVect.get(table).toString().equalsIgnoreCase(pDisplayName))
						{
					     	throw new SQLException("Table Name already Exists");
						}
			}	
    		
			lQuery ="{call wh_pr_generate_table(?,?,?)}";
			
			cstmt = pConn.prepareCall(lQuery);
			cstmt.setString(1,pFromTable);
			cstmt.setString(2,pDisplayName);
	        cstmt.setString(3,tableType);
			 
	        result = cstmt.execute();
			
	        if(result){
				resultMap.put("result","TRUE");
			}else{
				resultMap.put("result","FALSE");
			}
	        
         }
         catch(SQLException sqe)
         {
		        if (cstmt != null) 
		        {	                         		
		        	cstmt.close();
		        	cstmt = null;
		        }
                throw sqe;
         }
         finally 
         {
         	if (cstmt != null) 
         	{	                         		
         		cstmt.close();
         	}
		 }
         
         return resultMap;
	}
	
}
