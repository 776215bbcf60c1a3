/*
 * Builds SQL text for listing, deleting and checking suppliers and runs it through WHDataBaseDAO
 * on a connection supplied by the caller. The connection is never closed here. When fetchDBValues
 * gets privileged location names, it returns unassigned suppliers followed by assigned ones, plus
 * name-to-location-id and name-to-account-number maps. Otherwise it reads the whole supplier
 * master ordered by name. convertToString builds the quoted IN list that both privileged queries
 * use. doDelete calls a stored procedure and, when execute returns false, also runs a direct
 * delete on the supplier master.
 */
package org.wh.server.backend.supplier;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHSupplierListDAO {
	public WHSupplierListDAO() {
	}

	//Method for populating values from the table
	public HashMap fetchDBValues(Connection con, Vector lPrevilegedLocations, String selectedLocation) throws Exception {
		HashMap resultMap = new HashMap();
		StringBuffer query = new StringBuffer();
		Vector resultVec = new Vector();
		HashMap lLocationIdMap = new HashMap();
		// The privileged branch fills "result", "locationMap" and "previlegedAccNo". The else
		// branch fills only "result".
		if(WHUtility.isNotNull(lPrevilegedLocations))	{

				//Query for Unassigned suppliers
				query = new StringBuffer();
				query.append("select distinct sm.created_by_location_id,sm.account_number,sm.supplier_id,sm.supplier_name,sm.address1,");
				query.append("sm.address2,sm.city,sm.state,sm.country,sm.zipcode,sm.phone,");
				query.append("sm.dcf_table,sm.dcf_exception_table from wh_supplier_master sm,wh_location_master lm ");
				query.append("where sm.created_by_location_id in( select");
				query.append(" location_id from wh_location_master where location_name in (");
				query.append(convertToString(lPrevilegedLocations));
				// A supplier counts as unassigned when no wh_location_suppliers row has both its
				// supplier_id and the same created_by_location_id.
				query.append(")) and sm.supplier_id not in(select supplier_id from wh_location_suppliers");
				query.append(" where created_by_location_id = sm.created_by_location_id) order by sm.supplier_name");

				Vector unassignedSuppliers = WHDataBaseDAO.read( query.toString(),"org.wh.common.dto.WHJX14SupplierMasterDTO", con);
				// Unassigned rows are copied first, so they come before the assigned rows in
				// resultVec. Each block keeps the order of its own ORDER BY.
				for(int lUnSupindex =0; lUnSupindex < unassignedSuppliers.size(); lUnSupindex++){
					resultVec.add(unassignedSuppliers.get(lUnSupindex));
				}

				//query for Assigned suppliers for the privileged locations
				query = new StringBuffer();
				// This query joins through wh_location_suppliers, so a supplier assigned to
				// several locations yields one row per location, each carrying lm.location_name.
				query.append("select distinct sm.created_by_location_id,sm.account_number,lm.location_name,ls.supplier_id,sm.supplier_name,sm.address1,");
				query.append("sm.address2,sm.city,sm.state,sm.country,sm.zipcode,sm.phone,");
				query.append("sm.dcf_table,sm.dcf_exception_table");
				query.append(" from wh_location_master lm, wh_supplier_master sm, wh_location_suppliers ls");
				query.append(" where sm.created_by_location_id in (select");
				query.append(" location_id from wh_location_master where location_name in (");
				query.append(convertToString(lPrevilegedLocations));
				query.append(")) and ls.location_id = lm.location_id and ls.supplier_id=sm.supplier_id and");
				query.append(" sm.created_by_location_id = ls.created_by_location_id order by sm.created_by_location_id, sm.supplier_id");

				resultVec.addAll(WHDataBaseDAO.read(query.toString() ,"org.wh.common.dto.WHJX14SupplierMasterDTO", con));

			//Fetching the Location Name ,Location Id Map
			for(int lPrevilIndex = 0; lPrevilIndex < lPrevilegedLocations.size(); lPrevilIndex++){
				query = new StringBuffer();
				query.append("select location_id from wh_location_master where location_name in (");
				query.append("'");
				query.append(WHUtility.replaceAllQuotesAndBackslash(lPrevilegedLocations.get(lPrevilIndex).toString()));
				query.append("'");

				query.append(")");
				Vector lLocationNameValue = WHDataBaseDAO.read(query.toString(), con);
				if(WHUtility.isNotNull(lLocationNameValue)){
					lLocationIdMap.put(lPrevilegedLocations.get(lPrevilIndex),lLocationNameValue.get(0));
				}
			}
			resultMap.put("locationMap",lLocationIdMap);
			//Fetching the locationname with previliged account number map
			resultMap.put("previlegedAccNo",fetchPrevilegedNo(lPrevilegedLocations, con));
				
		}else{
			// On this path the buffer holds only the table name, and the ORDER BY suffix and DTO
			// class go to a separate read overload.
			query.append("wh_supplier_master");
			resultVec = WHDataBaseDAO.read( query.toString()," order by supplier_name","org.wh.common.dto.WHSupplierMasterDTO",con);
		}
		resultMap.put("result", resultVec);
		return resultMap;
	}
	/**
	 * Maps each location name (its toString form) to the first account_number found for it, one
	 * query per name, and skips names with no row.
	 */
	public HashMap fetchPrevilegedNo(Vector pVect, Connection con)
		throws Exception {
		HashMap nameNoMap = new HashMap ();
		for(int i = 0; i< pVect.size();i++){
			String query = "select account_number from wh_location_master where location_name='"+WHUtility.replaceAllQuotesAndBackslash(pVect.get(i).toString())+"'";
			Vector resultVec = WHDataBaseDAO.read(query, con);
			if(WHUtility.isNotNull(resultVec)){
				nameNoMap.put(pVect.get(i).toString(),resultVec.get(0));
			}
		}	
		return nameNoMap;
	}

	/**
	 * Quotes each element after replaceAllQuotesAndBackslash and separates elements with commas.
	 * For example ["A","B"] gives 'A' and then a comma at index 0 because 0 < 1, then 'B' with no
	 * comma, so the result is 'A','B'. An empty Vector yields an empty string.
	 */
	public String convertToString(Vector pVector){
		StringBuffer pString = new StringBuffer();
			for(int index = 0; index < pVector.size();index++){
				pString.append("'");
				pString.append( WHUtility.replaceAllQuotesAndBackslash(pVector.get(index).toString()));
				pString.append("'");
				if(index <pVector.size()-1){
					pString.append(",");
				}
		}
		return pString.toString();
	}

//for Deleting
	public HashMap doDelete(String selectedSupplier,String pLocationName, Connection con)
		throws Exception {
		HashMap resultMap = new HashMap();
		String lQuery;
		CallableStatement cstmt = null;
		boolean result = false;
		String whereClause;
		try{
		// When a creating location is given, the two-argument procedure runs. Otherwise the
		// one-argument procedure gets only the supplier id.
		if(WHUtility.isNotNull(pLocationName)){
			lQuery = "{call wh_pro_delete_supplier(?,?)}";
			cstmt = con.prepareCall(lQuery);
			// This collapses doubled quotes and doubled backslashes back to single ones, so
			// O''Brien is bound as O'Brien. Bound parameters take the raw text.
			cstmt.setString(1,selectedSupplier.replaceAll("''","'").replaceAll("\\\\\\\\","\\\\"));
			cstmt.setString(2, pLocationName.replaceAll("''","'").replaceAll("\\\\\\\\","\\\\"));
			result = cstmt.execute();
		}else{
			
			lQuery = "{call wh_pr_delete_supplier(?)}";
			cstmt = con.prepareCall(lQuery);
			cstmt.setString(1,selectedSupplier.replaceAll("''","'").replaceAll("\\\\\\\\","\\\\"));
			result= cstmt.execute();
			
		}
		// Under JDBC, execute returns true only when the first result is a ResultSet. Otherwise
		// the supplier row is also deleted directly and "FALSE" is reported.
		if(result){
			resultMap.put("result","TRUE");
	
		}else{
			whereClause = " where supplier_id = '"+selectedSupplier+"'";
			if(WHUtility.isNotNull(pLocationName)){
				whereClause+= "and created_by_location_id ='"+WHUtility.replaceAllQuotesAndBackslash(pLocationName)+"'";
			}
			WHDataBaseDAO.delete("wh_supplier_master",whereClause,con);
			resultMap.put("result","FALSE");
		}
	}
		finally{
			// The statement is closed even when prepareCall succeeded but execute or the fallback
			// delete threw.
			if(cstmt != null){cstmt.close();	}	
		}
		return resultMap;
		
	}

	public HashMap checkReference(String display_name,String created_location,Connection con) throws Exception {
		HashMap resultMap = new HashMap();
		String lQuery;
		// Lists distinct location names that hold the supplier under the given creating location,
		// excluding the row whose location_id equals that creating location.
		lQuery = "select distinct location_name from wh_location_suppliers,wh_location_master where supplier_id =  '"+display_name+"'"+" and created_by_location_id in('"+ WHUtility.replaceAllQuotesAndBackslash(created_location)+"')"+
							" and wh_location_master.location_id = wh_location_suppliers.location_id and wh_location_master.location_id !='"+created_location+"'";
		Vector result = WHDataBaseDAO.read(lQuery,con);

		resultMap.put("result", result);

		return resultMap;
	}
}
