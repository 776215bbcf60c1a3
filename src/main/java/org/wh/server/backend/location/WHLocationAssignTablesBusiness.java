/*
 * Exposes table-assignment operations for locations to callers that pass parameters as an untyped
 * HashMap and get a HashMap back. Each public method reads its keys from the input map and opens a
 * connection through the base class. It then builds a fresh WHLocationAssignTablesDAO and forwards
 * the values with that connection. A usable DAO answer is copied under "outputData". A
 * SQLException is turned into a WHErrorDTO stored under "error" and written to the server log. The
 * methods share no instance state, so calls can come in any order.
 */
package org.wh.server.backend.location;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Stateless besides what WHBaseBusiness supplies: no fields are declared here, and each method
 * creates its own DAO and connection per call.
 */
public class WHLocationAssignTablesBusiness extends WHBaseBusiness 
{
	
/**
 * Returns the DAO's whole map under "outputData" rather than a single "result" entry, so the
 * caller unpacks the individual combo lists itself.
 */
public HashMap fetchComboValues(Object inputParam)throws Exception 
	{
		HashMap resultMap = new HashMap();
		Connection con = null;		
		try 
		{
			// A non-HashMap argument throws ClassCastException here; only SQLException is caught
			// below, so this and any other exception propagate to the caller through the throws
			// clause.
			HashMap inputParameter =(HashMap)inputParam;
			String selectedLoc = (String)inputParameter.get("selectedLocation");
			con = getConnection();
			WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
			HashMap outputFromDAO = locationAssignTablesDAO.fetchDBValues(selectedLoc,con);
			// If the DAO returns null or a map containing "error", nothing is added and the caller
			// receives an empty map with neither "outputData" nor "error".
			if(outputFromDAO !=null && !outputFromDAO.containsKey("error")){
				
				resultMap.put("outputData",outputFromDAO);
			}
		}	catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(getClass()
					.toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}
/**
 * Assign tables for the selected values. 
 * 
 * @param inputParam
 * @return
 * @throws Exception
 */
public HashMap assignTable(Object inputParam)throws Exception 
{
	HashMap resultMap = new HashMap();
	Connection con = null;		
	try 
	{
		HashMap inputParameter =(HashMap)inputParam;
		// The Vector is handed to the DAO as is, with no check for null or emptiness at this
		// layer.
		Vector selectedValues = (Vector)inputParameter.get("selectedValues");
		con = getConnection();
		WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
		HashMap outputFromDAO = locationAssignTablesDAO.assignTable(selectedValues,con);
		if(outputFromDAO !=null && !outputFromDAO.containsKey("error")){
			
			// The DAO's "result" value must be a String, otherwise the cast throws
			// ClassCastException, which is not caught here.
			String result = (String)outputFromDAO.get("result");
			resultMap.put("outputData",result);
		}
	}
	catch (SQLException sqe) {
		WHErrorDTO errDto = new WHErrorDTO();
		errDto.setErrorMsg(sqe.getMessage());
		WHServerEnvProperties.getServerLogger().writeError(getClass()
				.toString(), sqe.getMessage());
		resultMap.put("error", errDto);
	}
	return resultMap;
}

/**
 * Create a default table of the given type and display name. 
 * 
 * @param inputParam
 * @return
 * @throws Exception
 */
public HashMap createDefaultTable(Object inputParam)throws Exception 
{
	HashMap resultMap = new HashMap();
	Connection con = null;		
	try 
	{
		HashMap inputParameter =(HashMap)inputParam;
		// Keys missing from the input map yield null for tableType or tableDisplayName, and those
		// nulls reach the DAO unchanged.
		String tableType = (String)inputParameter.get("tableType");
		String tableDisplayName = (String)inputParameter.get("tableDisplayName");
		con = getConnection();
		WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
		HashMap outputFromDAO = locationAssignTablesDAO.createDefaultTable(tableType,tableDisplayName,con);
		if(outputFromDAO !=null && !outputFromDAO.containsKey("error")){
			
			String result = (String)outputFromDAO.get("result");
			resultMap.put("outputData",result);
		}
	}
	catch (SQLException sqe) {
		WHErrorDTO errDto = new WHErrorDTO();
		errDto.setErrorMsg(sqe.getMessage());
		WHServerEnvProperties.getServerLogger().writeError(getClass()
				.toString(), sqe.getMessage());
		resultMap.put("error", errDto);
	}
	return resultMap;
}
/**
 * Reads the "selectdProductLine" key, the same one fetchRelatedItems uses, and returns the DAO's
 * String "result" as "outputData".
 */
public HashMap populateCustomGroup(Object inputParam)throws Exception 
{
	HashMap resultMap = new HashMap();
	Connection con = null;		
	try 
	{
		HashMap inputParameter =(HashMap)inputParam;
		String selectedValues = (String)inputParameter.get("selectdProductLine");
		con = getConnection();
		WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
		HashMap outputFromDAO = locationAssignTablesDAO.getCustomGroup(selectedValues,con);
		if(outputFromDAO !=null && !outputFromDAO.containsKey("error")){
			
			String result = (String)outputFromDAO.get("result");
			resultMap.put("outputData",result);
		}
	}
	catch (SQLException sqe) {
		WHErrorDTO errDto = new WHErrorDTO();
		errDto.setErrorMsg(sqe.getMessage());
		WHServerEnvProperties.getServerLogger().writeError(getClass()
				.toString(), sqe.getMessage());
		resultMap.put("error", errDto);
	}
	return resultMap;
}
/**
 * Delete the package based on table type and table display name. 
 * 
 * @param inputParam
 * @return
 * @throws Exception
 */
public HashMap deletePackage(Object inputParam)throws Exception 
{
	HashMap resultMap = new HashMap();
	Connection con = null;		
	try 
	{
		HashMap inputParameter =(HashMap)inputParam;
		String tableType = (String)inputParameter.get("tableType");
		// This method reads the display name from "table_disp_name", whereas createDefaultTable
		// reads "tableDisplayName", so callers must use the key each method expects.
		String table_disp_name = (String)inputParameter.get("table_disp_name");
		con = getConnection();
		WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
		HashMap outputFromDAO = locationAssignTablesDAO.deletePackage(tableType,table_disp_name,con);
		if(outputFromDAO !=null && !outputFromDAO.containsKey("error")){
			
			String result = (String)outputFromDAO.get("result");
			resultMap.put("outputData",result);
		}
	}
	catch (SQLException sqe) {
		WHErrorDTO errDto = new WHErrorDTO();
		errDto.setErrorMsg(sqe.getMessage());
		WHServerEnvProperties.getServerLogger().writeError(getClass()
				.toString(), sqe.getMessage());
		resultMap.put("error", errDto);
	}
	return resultMap;
}


/**
 * Same flow as populateCustomGroup with the same input key, but the DAO's "result" is a Vector, so
 * "outputData" holds that list rather than a String.
 */
public HashMap fetchRelatedItems(Object inputParam)throws Exception 
{
	HashMap resultMap = new HashMap();
	Connection con = null;		
	try 
	{
		HashMap inputParameter =(HashMap)inputParam;
		String selectedValues = (String)inputParameter.get("selectdProductLine");
		con = getConnection();
		WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
		HashMap outputFromDAO = locationAssignTablesDAO.fetchRelatedItems(selectedValues,con);
		if(outputFromDAO !=null && !outputFromDAO.containsKey("error")){
			
			Vector result = (Vector)outputFromDAO.get("result");
			resultMap.put("outputData",result);
		}
	}
	catch (SQLException sqe) {
		WHErrorDTO errDto = new WHErrorDTO();
		errDto.setErrorMsg(sqe.getMessage());
		WHServerEnvProperties.getServerLogger().writeError(getClass()
				.toString(), sqe.getMessage());
		resultMap.put("error", errDto);
	}
	return resultMap;
}
/**
 * Remove the package for the given table display name and optional DCF names. 
 * 
 * @param inputParam
 * @return
 * @throws Exception
 */
public HashMap removePackage(Object inputParam)throws Exception 
{
	HashMap resultMap = new HashMap();
	// Starts as an empty map so the DAO gets a non-null map when the caller supplies no DCF names.
	HashMap lDCFNames = new HashMap();
	Connection con = null;		
	try 
	{
		HashMap inputParameter =(HashMap)inputParam;
		String table_disp_name = (String)inputParameter.get("table_disp_name");
		// The caller's map replaces the empty default only when the key exists and
		// WHUtility.isNotNull accepts its value; a non-HashMap value would fail the cast.
		if(inputParameter.containsKey("DCFNames") && WHUtility.isNotNull(inputParameter.get("DCFNames"))){
			lDCFNames = (HashMap)inputParameter.get("DCFNames");
		}
		con = getConnection();
		WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
		HashMap outputFromDAO = locationAssignTablesDAO.removePackage(table_disp_name,lDCFNames,con);
		if(outputFromDAO !=null && !outputFromDAO.containsKey("error")){
			
			String result = (String)outputFromDAO.get("result");
			resultMap.put("outputData",result);
		}
	}
	catch (SQLException sqe) {
		WHErrorDTO errDto = new WHErrorDTO();
		errDto.setErrorMsg(sqe.getMessage());
		WHServerEnvProperties.getServerLogger().writeError(getClass()
				.toString(), sqe.getMessage());
		resultMap.put("error", errDto);
	}
	return resultMap;
}
/**
 * Populate the DCF for a newly created location. 
 * 
 * @param inputParam
 * @return
 * @throws Exception
 */
public HashMap populateNewLocationDCF(Object inputParam)throws Exception 
{	
	HashMap resultMap = new HashMap();
	Connection con = null;		
	try 
	{
		HashMap inputParameter =(HashMap)inputParam;
		String locationId = (String)inputParameter.get("locationId");
		String locationDisplayName = (String)inputParameter.get("locationDisplayName");
		String accountNumber = (String)inputParameter.get("accountNumber");
		// Defaults to an empty string when the caller omits the key; a key present with a null
		// value still yields null after the cast.
		String from_client_version = "";
		if(inputParameter.containsKey("from_client_version")){
		     from_client_version = (String)inputParameter.get("from_client_version");
	    }
		con = getConnection();
		WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
		// The connection is passed before from_client_version, so the argument order differs from
		// the other DAO calls here.
		HashMap outputFromDAO = locationAssignTablesDAO.populateNewLocationDCF(locationId,locationDisplayName,accountNumber,con,from_client_version);
		// a "pssError" result from the DAO is passed back unchanged
		if(WHUtility.isNotNull(outputFromDAO) && outputFromDAO.containsKey("pssError")){
			return outputFromDAO;
		}
		// Reached only when the DAO returned no "pssError" entry; in that case the usual "error"
		// check and "outputData" wrapping apply.
		if(outputFromDAO !=null && !outputFromDAO.containsKey("error")){
			
			String result = (String)outputFromDAO.get("result");
			resultMap.put("outputData",result);
		}
	}
	catch (SQLException sqe) {
		WHErrorDTO errDto = new WHErrorDTO();
		errDto.setErrorMsg(sqe.getMessage());
		WHServerEnvProperties.getServerLogger().writeError(getClass()
				.toString(), sqe.getMessage());
		resultMap.put("error", errDto);
	}
	return resultMap;
}
/**
 * Create a new display table copied from the given table. Calls copyTable in WHLocationAssignTablesDAO.  
 *
 * @param inputParam
 * @return
 * @throws Exception
 */
	public HashMap copyTable(Object inputParam)throws Exception 
	{
		// Unlike the other methods, the cast happens outside the try block, though it makes no
		// difference since ClassCastException is not caught either way.
		HashMap inputMap= (HashMap)inputParam;
		Connection con = null; 
		HashMap resultMap = new HashMap();
		try{
			String fromTable = (String)inputMap.get("fromTable");
			String displayName = (String)inputMap.get("displayName");
			String tableType = (String)inputMap.get("tableType");
			WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
			con = getConnection();
			HashMap outputFromDAO =locationAssignTablesDAO.copyTable(fromTable,displayName,tableType,con);
			// This method tests for the presence of "result" rather than the absence of "error". A
			// DAO map holding both keys would still have its result copied, and a map with neither
			// leaves resultMap empty.
			if(outputFromDAO!=null && outputFromDAO.containsKey("result")){
				String fromDAO = (String)outputFromDAO.get("result");
				resultMap.put("outputData",fromDAO);
			}
		}catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}
	/* Fetching available dcf names and product groups for the selected location */
	public HashMap fetchDcfandGroupValues(Object inputParam)throws Exception 
	{
		HashMap resultMap = new HashMap();
		Connection con = null;		
		try 
		{
			HashMap inputParameter =(HashMap)inputParam;
			String selectedLoc = (String)inputParameter.get("selectedLocation");
			con = getConnection();
			WHLocationAssignTablesDAO locationAssignTablesDAO = new WHLocationAssignTablesDAO();
			// Calls the DAO method that reads DCF and group data for the location, instead of the
			// combo query used by fetchComboValues.
			HashMap outputFromDAO = locationAssignTablesDAO.fetchDcfandGroupDBValues(selectedLoc,con);
			if(outputFromDAO !=null && !outputFromDAO.containsKey("error")){
				// As in fetchComboValues, the full DAO map is nested under "outputData", so the
				// caller reads the DCF names and product groups from inside it.
				resultMap.put("outputData",outputFromDAO);
			}
		}	catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(getClass()
					.toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}
	
}
