package org.wh.server.backend.supplier;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHSupplierMasterDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * This class has methods related to supplier.
 *
 */
public class WHSupplierInfoBusiness extends WHBaseBusiness{

	/**
	 * This method will populate the DCF combo.
	 * @param pObj Contains the input parameters to populate the DCF combo.
	 * @return		A HashMap which contatins the output of the request.
	 * @throws Exception	This exception can be thrown by any of methods which are called
	 * from this method to indicate that any error has occurred.
	 */	
	public HashMap populateDCFCombo(Object pObj) throws Exception {
		// pObj must be a HashMap. The cast sits outside the try, and a ClassCastException would
		// not be caught by it anyway.
		HashMap inputMap	= (HashMap)pObj;
		Connection con		= null;
		
		HashMap resultMap	= new HashMap();
		
		try{
			
			String selectedSupplier	= (String)inputMap.get("selectedSupplier");
			String createdLocation	= (String)inputMap.get("createdLocation");
			Vector lPrevilegedLocations = (Vector)inputMap.get("previlegedLocations");
			
			WHSupplierInfoDAO supplierInfoDAO	= new WHSupplierInfoDAO();
			
			con					= getConnection();
					
			// The DAO always fills "result" and "selectedDCF", so the whole DAO map is passed on
			// as outputData, not just the list.
			HashMap outputFromDAO	= supplierInfoDAO.populateDCFCombo(selectedSupplier,createdLocation,con,lPrevilegedLocations);
			
			if(outputFromDAO!=null && outputFromDAO.containsKey("result")){
				resultMap.put("outputData",outputFromDAO);
			}
		}catch (SQLException sqe) {

			// SQL errors are logged and returned under "error". Any other exception propagates to
			// the caller.
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			
			WHServerEnvProperties.getServerLogger().writeError(getClass().toString(),sqe.getMessage());
			resultMap.put("error",errDto);
		}
		return resultMap;
	}
	
	/**
	 * This method will call the <code>createDefaultTable()</code> method of the DAO.
	 *
	 * @param pObj				Contains the input parameters to create the new Table.
	 * @return						A HashMap which contatins the output of the request.
	 * @throws Exception			This exception can be thrown by any of methods which are called
	 * from this method to indicate that any error has occurred.
	 */
	public HashMap createDefaultTable(Object pObj) throws Exception {
		HashMap inputMap	= (HashMap)pObj;
		Connection con		= null;
		
		HashMap resultMap	= new HashMap();
		
		try{
			
			String tableDisplayName	= (String)inputMap.get("tableDisplayName");
			
			WHSupplierInfoDAO supplierInfoDAO	= new WHSupplierInfoDAO();
			
			con					= getConnection();
					
			// A clashing display name comes back from the DAO as an SQLException, so the caller
			// gets "Table Name already Exists" under "error".
			HashMap outputFromDAO	= supplierInfoDAO.createDefaultTable(tableDisplayName,con);
			
			if(outputFromDAO!=null && outputFromDAO.containsKey("result")){
				// "result" holds the text "TRUE" or "FALSE", not a Boolean.
				String fromDAO	= (String)outputFromDAO.get("result");
				resultMap.put("outputData",fromDAO);
			}
		}catch (SQLException sqe) {

			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			
			WHServerEnvProperties.getServerLogger().writeError(getClass().toString(),sqe.getMessage());
			resultMap.put("error",errDto);
		}
		return resultMap;
	}
	
	/**
	 * This method will call the respective <code>doXXX()</code> method of the DAO.
	 *
	 * @param pObj				Contains the input parameters to insert the current details to the database.
	 * @return						A HashMap which contatins the output of the request.
	 * @throws Exception			This exception can be thrown by any of methods which are called
	 * from this method to indicate that any error has occurred.
	 */
	public HashMap doSave(Object pObj) throws Exception {
		HashMap inputMap	= (HashMap)pObj;
		Connection con		= null;
		
		HashMap resultMap	= new HashMap();
		HashMap outputFromDAO = null;
		
		try{
			
			// invokeFrom is only read once dto matches one of the two types. It must then be
			// non-null. Any value other than ADD, MODIFY or COPY leaves the result map empty.
			String invokeFrom	= (String)inputMap.get("invokeFrom");
			
			// The runtime type of dto picks the DAO overload. A dto of neither type returns an
			// empty map without touching the database.
			if(inputMap.get("dto") instanceof WHSupplierMasterDTO)
			{
				WHSupplierMasterDTO dto	= (WHSupplierMasterDTO)inputMap.get("dto");
				
				WHSupplierInfoDAO supplierInfoDAO	= new WHSupplierInfoDAO();
				
				con					= getConnection();
				
				if(invokeFrom.equals("ADD")){
					outputFromDAO = supplierInfoDAO.doInsert(dto,con);
				}
				else if(invokeFrom.equals("MODIFY")){
					outputFromDAO = supplierInfoDAO.doModify(dto,con);
				}
				else if(invokeFrom.equals("COPY")){
					String copiedFrom = (String)inputMap.get("copiedFrom");
					outputFromDAO = supplierInfoDAO.doCopy(copiedFrom,dto,con);
				}
				
				if(outputFromDAO!=null && outputFromDAO.containsKey("result")){
					String fromDAO	= (String)outputFromDAO.get("result");
					resultMap.put("outputData",fromDAO);
				}
		}
		else if ( inputMap.get("dto") instanceof WHJX14SupplierMasterDTO )
		{
			// This form keeps the creating location. That is why the copy below also needs
			// copiedLocationID for the four-argument procedure.
			WHJX14SupplierMasterDTO dto	= (WHJX14SupplierMasterDTO)inputMap.get("dto");
			
			WHSupplierInfoDAO supplierInfoDAO	= new WHSupplierInfoDAO();
			
			con					= getConnection();
			
			if(invokeFrom.equals("ADD")){
				outputFromDAO = supplierInfoDAO.doInsert(dto,con);
			}
			else if(invokeFrom.equals("MODIFY")){
				outputFromDAO = supplierInfoDAO.doModify(dto,con);
			}
			else if(invokeFrom.equals("COPY")){
				String copiedFrom = (String)inputMap.get("copiedFrom");
				String copiedLocationID = (String)inputMap.get("copiedLocationID");
				outputFromDAO = supplierInfoDAO.doCopy(copiedFrom,copiedLocationID,dto,con);
			}
			
			if(outputFromDAO!=null && outputFromDAO.containsKey("result")){
				String fromDAO	= (String)outputFromDAO.get("result");
				resultMap.put("outputData",fromDAO);
			}
		}
			
			
		}catch (SQLException sqe) {

			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			
			WHServerEnvProperties.getServerLogger().writeError(getClass().toString(),sqe.getMessage());
			resultMap.put("error",errDto);
		}
		return resultMap;
	}
	
	/**
	 * This method will call the <code>doCancel()</code> method of the DAO.
	 * @return						A HashMap which contatins the output of the request.
	 * @throws Exception			This exception can be thrown by any of methods which are called
	 * from this method to indicate that any error has occurred.
	 */
	public HashMap doCancel() throws Exception {
		HashMap resultMap	= new HashMap();
		
		try{
			
			WHSupplierInfoDAO supplierInfoDAO	= new WHSupplierInfoDAO();
			
			// No input is needed; the connection comes from the base class.
			HashMap outputFromDAO	= supplierInfoDAO.doCancel(getConnection());
			
			if(outputFromDAO!=null && outputFromDAO.containsKey("result")){
				String fromDAO	= (String)outputFromDAO.get("result");
				resultMap.put("outputData",fromDAO);
			}
		}catch (SQLException sqe) {

			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			
			WHServerEnvProperties.getServerLogger().writeError(getClass().toString(),sqe.getMessage());
			resultMap.put("error",errDto);
		}
		return resultMap;
	}
	
	/**
	 * This method will call the <code>copyTable()</code> method of the DAO.
	 *
	 * @param pObj				Contains the input parameters to copy the details in the table
	 * @return						A HashMap which contatins the output of the request.
	 * @throws Exception			This exception can be thrown by any of methods which are called
	 * from this method to indicate that any error has occurred.
	 */
	public HashMap copyTable(Object pObj) throws Exception {
		HashMap inputMap	= (HashMap)pObj;
		Connection con		= null;
		
		HashMap resultMap	= new HashMap();
		
		try{
			
			// fromTable is the source handed to the generating procedure. displayName must not
			// match an existing supplier DCF display name.
			String fromTable	= (String)inputMap.get("fromTable");
			String displayName	= (String)inputMap.get("displayName");
			
			WHSupplierInfoDAO supplierInfoDAO	= new WHSupplierInfoDAO();
			
			con					= getConnection();
			
			HashMap outputFromDAO	= supplierInfoDAO.copyTable(fromTable,displayName,con);
			
			if(outputFromDAO!=null && outputFromDAO.containsKey("result")){
				String fromDAO	= (String)outputFromDAO.get("result");
				resultMap.put("outputData",fromDAO);
			}
		}catch (SQLException sqe) {

			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			
			WHServerEnvProperties.getServerLogger().writeError(getClass().toString(),sqe.getMessage());
			resultMap.put("error",errDto);
		}
		return resultMap;
	}

}
