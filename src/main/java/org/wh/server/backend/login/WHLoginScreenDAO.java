/*
 * Runs the database queries behind login. Each method builds an SQL string with its input
 * concatenated in, runs it through WHDataBaseDAO.read, and shapes the rows into maps, vectors and
 * DTOs for WHLoginScreenBusiness. checkValidLogin returns the code from a database password-check
 * function. fetchUserPrivilege groups the user's table rows by table type into a WHUserInfoDTO,
 * optionally merged with supplier locations from fetchSupplierPrivileges. getLocationValues reads
 * a LOCK DOWN parameter, and fetchLocationInformation lists DCF locations by id. No state is kept
 * between calls; the connection always comes from the caller.
 */
package org.wh.server.backend.login;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.common.dto.WHTableDTO;
import org.wh.common.dto.WHTableTypeDTO;
import org.wh.common.dto.WHUserInfoDTO;
import org.wh.common.dto.WHVwUserTableDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLoginScreenDAO {

	public HashMap checkValidLogin(String pUserName,String pPassword,Connection pCon) 
										throws Exception{
		
		HashMap lResultMap = new HashMap();
		String lResultFromQuery = null;
		
		// Modifies the user name
		if (pUserName!=null){
			pUserName = WHUtility.replaceAllQuotesAndBackslash(pUserName);
		}
		
		if (pPassword!=null){
			pPassword = WHUtility.replaceAllQuotesAndBackslash(pPassword);
		}
		
		// Query to check valid Login
		String lQuery = "Select wh_fn_check_password('"+pUserName+"',+'"+pPassword+"')";
		
		// Only the first value of the result is used; when no row comes back, result is stored as
		// null rather than left out of the map.
		Vector lResultVec = WHDataBaseDAO.read(lQuery,pCon);
				
		if (lResultVec!=null && lResultVec.size()>0){
			lResultFromQuery = (String)lResultVec.get(0);
		}
		
		lResultMap.put("result", lResultFromQuery);
		
		return lResultMap;
	}

	// Supplier login: fills the user info and collects the supplier locations
	public WHTableTypeDTO fetchSupplierPrivileges(String pLoginId,
			   WHUserInfoDTO lUserInfoDTO, Connection pConnection) throws Exception{
		
		// Returns an empty WHTableTypeDTO when the user or the location list is not found, and the
		// caller checks its type id to tell whether supplier data exists. The login id arrives
		// already passed through replaceAllQuotesAndBackslash by fetchUserPrivilege.
		WHTableTypeDTO lWhTableTypeDTO = new WHTableTypeDTO();
		HashMap lTablePrivilege =new HashMap();
		Vector lLocationNamesVec =new Vector();
		Vector lLocationIdVec = new Vector();
		Vector lSupplierResVec =new Vector();
		//fetch user Info
		StringBuffer lSuppQry = new StringBuffer();
		lSuppQry.append("select login_id,first_name,last_name,role_id,emp_id from wh_user_master where");
		lSuppQry.append(" login_id='"+pLoginId+"'");
		// The user's name, role and employee id are written into the WHUserInfoDTO shared with the
		// caller, so these fields are set even when the privilege view has no rows for the user.
		Vector lUserInfoVect = (Vector)WHDataBaseDAO.read(lSuppQry.toString(), "org.wh.common.dto.WHVwUserTableDTO", pConnection);

		if(WHUtility.isNotNull(lUserInfoVect)){
				WHVwUserTableDTO lWhVwUserTableDTO =
				(WHVwUserTableDTO)lUserInfoVect.get(0);
				lUserInfoDTO.setLogin_id(lWhVwUserTableDTO.getLogin_id());
				lUserInfoDTO.setFirst_name(lWhVwUserTableDTO.getFirst_name());
				lUserInfoDTO.setLast_name(lWhVwUserTableDTO.getLast_name());
				lUserInfoDTO.setRole_id(lWhVwUserTableDTO.getRole_id());
				lUserInfoDTO.setEmp_id(lWhVwUserTableDTO.getEmp_id());

			// A non-admin gets location values from the supplier rows of the user's employee id,
			// excluding empty values and one fixed location; an admin gets every location name
			// except the one with id L1.
			if(!lWhVwUserTableDTO.getRole_id().equalsIgnoreCase("1")){//1- Admin

				// fetch Location_Id from wh_supplier_tables
				lSuppQry = new StringBuffer("select location_id from wh_supplier_tables where emp_id in(");
				lSuppQry.append("select emp_id from wh_user_master where login_id='"+pLoginId+"') and location_id!='' ");
				lSuppQry.append("and location_id!='Office with Initial Setup'");
			}
			else {
				lSuppQry = new StringBuffer("select location_name from wh_location_master where location_id!='L1'");
			}

			// fetch location_Id and location_name
			lLocationNamesVec = (Vector)WHDataBaseDAO.read(lSuppQry.toString(), pConnection);
			if(WHUtility.isNotNull(lLocationNamesVec)){

				for(int lSuppIndex = 0;lSuppIndex<lLocationNamesVec.size();lSuppIndex++){
					WHTableDTO lWhTableDto = new WHTableDTO();
					// Each returned value becomes both table name and display name, and is then
					// looked up as a location_name to find its id; when no row matches, the
					// location id stays unset.
					lWhTableDto.setTable_name(lLocationNamesVec.get(lSuppIndex).toString());
					lWhTableDto.setDisplay_name(lLocationNamesVec.get(lSuppIndex).toString());

					lSuppQry = new StringBuffer("select location_id from wh_location_master where location_name ='");
					lSuppQry.append(replaceEscapeSequance(lLocationNamesVec.get(lSuppIndex).toString())+"'");
					lLocationIdVec = (Vector)WHDataBaseDAO.read(lSuppQry.toString(), pConnection);
					if(lLocationIdVec.size()>0){
						lWhTableDto.setLocation_id((String)lLocationIdVec.get(0));
					}
					lSupplierResVec.add(lWhTableDto);
				}
				// The type id is set only in this branch, and fetchUserPrivilege relies on it to
				// decide whether to keep the supplier entry; the privilege map holds the
				// WHTableDTO vector under SUPPLIER.
				lWhTableTypeDTO.setTable_type_id("SUPPLIER");
				lWhTableTypeDTO.setTable_type_name("SUPPLIERS");
				lTablePrivilege.put("SUPPLIER",lSupplierResVec);
				lWhTableTypeDTO.setTable_privielege(lTablePrivilege);
			}
		}
		return lWhTableTypeDTO;
	}

	/*This method is used to fetch the user privileges for the login_id.
	 * The return object is of type WHUserInfoDTO having various privileges
	 * for different tables in groups.
	 * */
	public WHUserInfoDTO fetchUserPrivilege(String pLoginId,Connection pConnection
			,boolean isJXOneFour) throws Exception{

		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.backend.login.WHLoginScreenDAO",
				"inside the fetchuserprivilege");

		// Modifies the login id
		if(pLoginId!=null){
			pLoginId = WHUtility.replaceAllQuotesAndBackslash(pLoginId);
		}

		// Rows are sorted by table_type_id so that rows of the same type sit next to each other,
		// which the grouping loop below depends on.
		String lSelectQuery = "select * from "+"wh_vw_user_tables"+
		" where "+"login_id"+" = '"+pLoginId+
		"' order by table_type_id,display_name";

		Vector lResultVec = WHDataBaseDAO.read(lSelectQuery,
				"org.wh.common.dto.WHVwUserTableDTO",pConnection);

		// This map contains the table privileges
		HashMap lTableTypePriv = new HashMap();

		// Creates an object of type WHUserInfoDTO for returning the values
		WHUserInfoDTO lUserInfoDTO = new WHUserInfoDTO();

		// Supplier privileges
		WHTableTypeDTO lWhSupplierTableTypeDTO = new WHTableTypeDTO();
		if(isJXOneFour){
			// The supplier entry goes into the same lTableTypePriv map that later receives the
			// view's groups, so both end up in one map. User fields filled here are overwritten
			// from the first view row when the view has rows.
			lWhSupplierTableTypeDTO = fetchSupplierPrivileges(pLoginId,lUserInfoDTO,pConnection);
			if(WHUtility.isNotNull(lWhSupplierTableTypeDTO.getTable_type_id())){

				lTableTypePriv.put("SUPPLIER", lWhSupplierTableTypeDTO);
				lUserInfoDTO.setTableTypePrivilege(lTableTypePriv);
			}
		}
		
		if (lResultVec!=null && lResultVec.size() >0){

			String lCheckStr = "";

			WHVwUserTableDTO lWhVwUserTableDTO = (WHVwUserTableDTO)lResultVec.get(0);
			lUserInfoDTO.setLogin_id(lWhVwUserTableDTO.getLogin_id());
			lUserInfoDTO.setFirst_name(lWhVwUserTableDTO.getFirst_name());
			lUserInfoDTO.setLast_name(lWhVwUserTableDTO.getLast_name());
			lUserInfoDTO.setRole_id(lWhVwUserTableDTO.getRole_id());
			lUserInfoDTO.setEmp_id(lWhVwUserTableDTO.getEmp_id());

			Vector lResVec = new Vector();

			for (int index=0;index<lResultVec.size();index++){
				lWhVwUserTableDTO = (WHVwUserTableDTO)lResultVec.get(index);

				// View rows of type SUPPLIER are skipped, since supplier entries come only from
				// fetchSupplierPrivileges.
				if(lWhVwUserTableDTO.getTable_type_id().equalsIgnoreCase("SUPPLIER"))
					continue;
				
				// A change of type id closes the group collected so far. For types A, A, B,
				// reaching B stores group A with the type name of the previous row, then starts a
				// new vector for B. Because lCheckStr starts empty, the first row only opens a
				// group.
				if (!lCheckStr.equals(lWhVwUserTableDTO.getTable_type_id())){
					if (!lCheckStr.equals("")){
						WHTableTypeDTO lWhTableTypeDTO = new WHTableTypeDTO();
						lWhTableTypeDTO.setTable_type_id(lCheckStr);
						lWhTableTypeDTO.setTable_type_name(((WHVwUserTableDTO)lResultVec.get(index-1)).getTable_type_name());

						HashMap lTablePrivilege = new HashMap();
						lTablePrivilege.put(lCheckStr, lResVec);
						lWhTableTypeDTO.setTable_privielege(lTablePrivilege);
						lTableTypePriv.put(lCheckStr,lWhTableTypeDTO);
					}
					lResVec =  new Vector();
					lCheckStr = lWhVwUserTableDTO.getTable_type_id();
				}

				// Maps the display name to its location id
				String lWhDispName = lWhVwUserTableDTO.getDisplay_name();
				lWhDispName = WHUtility.replaceAllQuotes(lWhDispName);
				// The display name is matched against location names after replaceEscapeSequance
				// doubles backslashes and quotes; the first matching id, if any, becomes the
				// table's location id.
				String lTableDisplayName="select location_id from wh_location_master where location_name ='"+
				replaceEscapeSequance(lWhVwUserTableDTO.getDisplay_name())+"'";
				Vector lTableDisplayNameVec = new Vector();
				lTableDisplayNameVec = (Vector)WHDataBaseDAO.read(lTableDisplayName, pConnection);
				
				WHTableDTO lWhTableDto = new WHTableDTO();

				lWhTableDto.setTable_id(lWhVwUserTableDTO.getTable_id());
				lWhTableDto.setTable_name(lWhVwUserTableDTO.getTable_name());
				lWhTableDto.setDisplay_name(lWhVwUserTableDTO.getDisplay_name());
				if(lTableDisplayNameVec.size()>0){
					lWhTableDto.setLocation_id((String)lTableDisplayNameVec.get(0));
				}
				lResVec.add(lWhTableDto);
				// On the last row the open group is stored here, because no later type change
				// would close it; each group's privilege map has one entry keyed by its type id.
				if (index == lResultVec.size()-1){
					WHTableTypeDTO lWhTableTypeDTO = new WHTableTypeDTO();
					lWhTableTypeDTO.setTable_type_id(lWhVwUserTableDTO.getTable_type_id());
					lWhTableTypeDTO.setTable_type_name(lWhVwUserTableDTO.getTable_type_name());
					HashMap lTablePrivilege = new HashMap();
					lTablePrivilege.put(lCheckStr, lResVec);
					lWhTableTypeDTO.setTable_privielege(lTablePrivilege);
					lTableTypePriv.put(lCheckStr,lWhTableTypeDTO);
				}
			}
			lUserInfoDTO.setTableTypePrivilege(lTableTypePriv);
		}else if(WHUtility.isNull(lResultVec) && WHUtility.isNull(lWhSupplierTableTypeDTO.getTable_type_id()) ){
			// No privileges assigned to the user
			throw new SQLException("No Tables Assigned.Contact Administrator.");
		}
		return lUserInfoDTO;
	}
	
	
	// Reads the LOCK DOWN parameter of the interface table for the location
	public HashMap getLocationValues(String dispName,Connection pConnection)throws Exception{
		HashMap lResultVector = new HashMap();
		Vector lGetTableNameVec = new Vector();
		Vector lGetLockValueVec = new Vector();
		// The value goes through replaceAllQuotes and then replaceAllQuotesAndBackslash, and is
		// compared with location_id, not with a location name.
		dispName = WHUtility.replaceAllQuotes(dispName);
		String lGetTableName ="select table_name from wh_tables where table_type_id='INTERFACE'" +
		" and display_name In (select location_name from wh_location_master where location_id='"+
		WHUtility.replaceAllQuotesAndBackslash(dispName)+"')";
		lGetTableNameVec = (Vector)WHDataBaseDAO.read(lGetTableName, pConnection);
		if(WHUtility.isNotNull(lGetTableNameVec)){
			// Only the first INTERFACE table found is read, and the first param_value of its LOCK
			// DOWN row becomes result; an empty map comes back when either query finds nothing.
			String lGetLockValue ="select param_value from "+lGetTableNameVec.get(0)+
			" where param_name='LOCK DOWN'";
			lGetLockValueVec = (Vector)WHDataBaseDAO.read(lGetLockValue, pConnection);
			if(WHUtility.isNotNull(lGetLockValueVec)){
				lResultVector.put("result",(String)lGetLockValueVec.get(0));
			}
		}
		return lResultVector;
	}
		
	// Escapes backslashes and single quotes for use in an SQL string literal.
		private String replaceEscapeSequance(String value){
			if(value!=null){
				// In a replaceAll replacement a backslash escapes the next character, so each
				// single backslash becomes two; each quote is then doubled, so a\b'c becomes
				// a\\b''c.
				value = value.replaceAll("\\\\", "\\\\\\\\");
				value = value.replaceAll("'","''");
			}
			return value;
		}

		// Fetches the DCF locations available to the user's employee id
		public Vector fetchLocationInformation(WHUserInfoDTO pUserInfoDto, Connection pConnection) throws Exception {
		    Vector lDcfResult = new Vector();
            LinkedHashMap lResultMap = new LinkedHashMap();
            String lEmpId = pUserInfoDto.getEmp_id();
            // A location is listed when its DCF table is assigned to the employee directly, or
            // when the employee has a DCF row with an empty table_id, which matches every DCF
            // table in wh_tables. It is also listed when the employee id belongs to a user with
            // role_id 1, in which case every package row matches.
            String lLocationQuery = "select lp.location_id,location_name"+
            " from wh_location_package lp join  wh_location_master lm on lp.location_id = lm.location_id "
            +" where  lp.dcf_table in" +
            " (select table_id from wh_user_tables where " +
            "  table_type_id = 'DCF'" +
            " and ifnull(table_id,'') <> '' and emp_id = '"+lEmpId+"') or "+
            " lp.dcf_table in" +
            " (select t.table_id from wh_user_tables ut,wh_tables t  "+
            " where ut.table_type_id = 'DCF' and ut.table_type_id" +
            " = t.table_type_id and " +
            " ifnull(ut.table_id,'') = '' and emp_id = '"+lEmpId+"') or '"+lEmpId+"' " +
             "in (select emp_id from wh_user_master where" +
             " role_id = 1) order by location_name";
            lResultMap.clear();
 		    Vector lResultVec = WHDataBaseDAO.read(lLocationQuery,
 		    		      "org.wh.common.dto.WHLocationMasterDTO", pConnection);
 		    if(lResultVec!=null && lResultVec.size() >0) {
 		    	for(int i=0;i<lResultVec.size();i++) {
 		    		WHLocationMasterDTO lLocationMasterDTO = (WHLocationMasterDTO)lResultVec.get(i);
 		    		// The LinkedHashMap keeps the location_name order of the query; a repeated
 		    		// location_id keeps its first position but takes the latest name.
 		    		lResultMap.put(lLocationMasterDTO.getLocation_id(), lLocationMasterDTO.getLocation_name());
 		    	}
 		    	// The returned vector holds either nothing or this single map.
 		    	lDcfResult.add(lResultMap);
 		    }
 		    return lDcfResult;
		}

}
