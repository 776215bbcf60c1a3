/*
 * Reads and saves the pricing formulas (a cost part and three price parts, each a code, an
 * operator and a value) kept on locations and suppliers, and copies changed formulas into the DCF
 * tables those rows point to. The two show methods build list rows through WHDataBaseDAO.read,
 * choosing one of two DTO classes by whether the request map holds a clientVersion key. The lookup
 * methods find a location's package tables and the other locations or suppliers that share a
 * supplier or a DCF table. saveChanges takes the DTO vectors the list screens send back, switches
 * off auto-commit on the caller's connection, writes master rows, DCF rows and exception flags,
 * and either commits once or rolls back on SQLException. Table names placed into SQL text are
 * first checked by getKnownTableName and then put at a $ marker by replaceQueryTableName.
 */
package org.wh.server.backend.dcf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * Holds no fields; the database methods work only through the Connection passed in, and the ones
 * that prepare statements release them through WHDBResourceHandler.cleanDBResources in finally
 * blocks without closing the connection itself.
 */
public class WHDcfListConfigurationDAO implements WHDcfConstants,WHDcfListConfigurationQueryConstant {
	
	/**
     * Function to display location list screen 
     *  
     */	
	public Vector showInitialLocationProductLine(HashMap location, Connection con) throws Exception {	

		Vector resultVec = null ; 
		// WHDcfListConfigurationDTO is the default; the presence of a clientVersion key, whatever
		// its value, switches to WHJX14DcfListConfigurationDTO, whose getCreated_by_location_id
		// saveChanges reads.
		String dtoName = "org.wh.common.dto.WHDcfListConfigurationDTO";
		if (location.containsKey("clientVersion")){
			dtoName = "org.wh.common.dto.WHJX14DcfListConfigurationDTO";
		}
		// The location ID is put into the SQL text inside quotes after
		// replaceAllQuotesAndBackslash doubles quotes and backslashes, so ab'c becomes ab''c and
		// a\b becomes a\\b. Column aliases such as location_supplierID and price1Exception match
		// the getter names used in saveChanges. primarySupplier is the constant 'N/A' because a
		// location row has no supplier. If the map has no locationID entry, toString throws
		// NullPointerException.
		String locationQuery = " select location_id location_supplierID,location_name productConfiguration,'N/A' primarySupplier, "+
		" cost_code,cost_operator,cost_value,exc_cost_formula costException,price1_code,price1_operator, "+ 
		" price1_value,exc_price1_formula price1Exception,price2_code,price2_operator,price2_value,exc_price2_formula price2Exception, "+  
		" price3_code,price3_operator,price3_value,exc_price3_formula price3Exception from  wh_location_master where location_id = '" +replaceAllQuotesAndBackslash(location.get("locationID").toString())+"'";
		// WHDataBaseDAO.read gets the DTO class name as a string, and its Vector is returned
		// unchanged.
		resultVec = WHDataBaseDAO.read(locationQuery,dtoName,con);		
		return resultVec;
	}
	/**
	 * Maps a location's package tables to fixed keys by joining wh_tables with
	 * wh_location_package, where the package columns groups_table, subgroups_table,
	 * part_types_table and dcf_table hold table IDs. The map holds only the keys whose table was
	 * found, so a location with no package row yields an empty map.
	 */
	public HashMap getTableNamesForLocation(String locationID,Connection con) throws Exception{
		HashMap returnMap = new HashMap();
		String query = " select t.table_id,table_name from wh_tables t,wh_location_package lp "+
		" where t.table_id in (groups_table,subgroups_table,part_types_table,dcf_table) "+ 
		" and location_id=? ";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			pstmt = con.prepareStatement(query);
			// The location ID is bound as a parameter here rather than escaped into the text.
			pstmt.setString(1,locationID);
			rs = pstmt.executeQuery();
			while(rs.next()){
				// The key is chosen by a substring of the table ID, tested in the order group,
				// subgrp, ptype, locdcf. An ID containing two of them goes under the first match,
				// and an ID containing none is dropped. The subgrp test is not shadowed by the
				// group test because subgrp does not contain the letters group. For an ID such as
				// x_ptype_2 the name goes under LOCATION$PART_TYPES$TABLE. A later row for the
				// same key overwrites an earlier one.
				if (WHUtility.getEmptyIfNull(rs.getString(1)).indexOf("group") != -1){
					returnMap.put("LOCATION$GROUP$TABLE",rs.getString(2));
				}else if (WHUtility.getEmptyIfNull(rs.getString(1)).indexOf("subgrp") != -1){
					returnMap.put("LOCATION$SUB_GROUP$TABLE",rs.getString(2));
				}else if (WHUtility.getEmptyIfNull(rs.getString(1)).indexOf("ptype") != -1){
					returnMap.put("LOCATION$PART_TYPES$TABLE",rs.getString(2));
				}else if (WHUtility.getEmptyIfNull(rs.getString(1)).indexOf("locdcf") != -1){
					// saveChanges reads its DCF table from a request-map entry with this same key.
					returnMap.put("LOCATION$PRODUCT_LINE_DCF$TABLE",rs.getString(2));
				}
			}
		}finally{
			// Runs whether or not the query fails, and releases the statement and result set but
			// not the connection.
			WHDBResourceHandler.cleanDBResources(pstmt,rs);
		}
		return returnMap;
	}
	   

    /**
     * Lists the names of the other locations sharing this location's DCF table.
     *  
     */	
	public Vector locationDCFReferedList(String locationID, Connection con) throws Exception {	
		Vector returnValue = new Vector();
		StringBuffer query = new StringBuffer();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			// The subquery fetches this location's dcf_table, and the outer join finds every
			// package row that points at the same table, leaving out the location itself. Names
			// come back sorted. A location with no package row gives an empty vector.
			query.append( " select location_name from wh_location_package p,wh_location_master m ");
			query.append( " where p.location_id=m.location_id and dcf_table in ");
			query.append( " (select dcf_table from wh_location_package where location_id=? )");
			query.append( " and p.location_id != ?  ");
			query.append( " order by location_name ");
			pstmt = con.prepareStatement(query.toString());
			// Both placeholders take the same ID: the first feeds the subquery, and the second
			// keeps this location out of the result. The ID passes through
			// WHUtility.replaceAllQuotesAndBackslash before binding.
			pstmt.setString(1,WHUtility.replaceAllQuotesAndBackslash(locationID));  
			pstmt.setString(2,WHUtility.replaceAllQuotesAndBackslash(locationID));  			
			rs = pstmt.executeQuery();
			while(rs.next()){
				// One entry per matching package row, so a location with two packages on the same
				// table appears twice.
				returnValue.add(rs.getString(1));
			}
		}finally{
			WHDBResourceHandler.cleanDBResources(pstmt,rs);
		}
		return returnValue;
	}
	
    /**
     * Builds a map from a supplier key to a vector of related names. The key is supplier_id
     * concatenated with created_by_location_id, so supplier 12 created by location 5 gives 125.
     * The first pass adds names of other locations linked at supplier level (wh_group_id null) to
     * a supplier_id that this location also uses. The second pass adds, for each of this
     * location's supplier-level links, the names of other suppliers with the same dcf_table.
     * Location names and supplier names share one vector, and every link of this location gets at
     * least an empty vector.
     */
    public HashMap supplierDCFReferedList(String locationID, Connection con) throws Exception {	
        HashMap returnMap = new HashMap();
        Vector returnValue = null;
        StringBuffer queryLocation = new StringBuffer();     
        StringBuffer querySupplier = new StringBuffer();      
        StringBuffer querySupplierList = new StringBuffer();
        PreparedStatement pstmt = null;
        PreparedStatement pstmtSupplier = null;
        PreparedStatement pstmtSupplierList = null;
        ResultSet rs = null;
        ResultSet rsSupplier = null;        
        ResultSet rsSupplierList = null;
        String previousSupplier = null;
        try{
            // The key comes from the other location's link row, and the subquery matches on
            // supplier_id only. distinct drops repeated key and name pairs, and with no ORDER BY
            // the rows for one key need not arrive together.
            queryLocation.append( " select distinct concat(supplier_id,created_by_location_id) as supplier_id,location_name name from wh_location_suppliers ls,wh_location_master m " );
            queryLocation.append( " where ls.location_id <> ? and  wh_group_id is null  " );
            queryLocation.append( " and  ls.location_id=m.location_id and ls.supplier_id in " );
            queryLocation.append( " (select supplier_id from wh_location_suppliers where location_id = ? and wh_group_id is null) "); 
     

            
            // Lists this location's supplier-level links. The second pass walks these, so each one
            // gets an entry even when the first query found nothing for it.
            querySupplier.append(" select concat(supplier_id,created_by_location_id) as supplier_id from wh_location_suppliers where location_id = ? and wh_group_id is null ");                        
            
            // For one key, finds the suppliers whose dcf_table equals that supplier's dcf_table
            // and leaves out the supplier itself. Both placeholders get the same key.
            querySupplierList.append(" select supplier_name from wh_supplier_master where dcf_table = ");
            querySupplierList.append(" (select dcf_table from wh_supplier_master where concat(supplier_id,created_by_location_id) = ? ) ");
            querySupplierList.append(" and concat(supplier_id,created_by_location_id) <> ? ");
           
            
            pstmt = con.prepareStatement(queryLocation.toString());
            // Both placeholders take the location ID: one excludes this location's rows, and the
            // other limits the subquery to this location's suppliers.
            pstmt.setString(1,locationID); 
            pstmt.setString(2,locationID);                                     
            rs = pstmt.executeQuery();            
            while(rs.next()){
                // A vector is fetched or created only when the key differs from the previous row's
                // key. If a key comes back after other keys, containsKey returns the vector
                // already stored, so one key's names gather in one vector whatever the row order.
                // For example, rows (125,A), (130,B), (125,C) leave 125 mapped to [A, C] and 130
                // mapped to [B].
                if (WHUtility.isNotEqual(previousSupplier,rs.getString(1))){
                    previousSupplier = rs.getString(1);
                    if (returnMap.containsKey(previousSupplier)){
                        returnValue = (Vector) returnMap.get(previousSupplier);
                    }else{
                        returnValue = new Vector();
                    }                    
                }
                returnValue.add(rs.getString(2));
                // The vector is put back on every row, which stores a newly created vector;
                // putting the same vector again changes nothing. A key is stored only when
                // WHUtility.isNotNull accepts it.
                if (WHUtility.isNotNull(previousSupplier))returnMap.put(previousSupplier,returnValue);                

            }
            
            pstmtSupplier = con.prepareStatement(querySupplier.toString());
            pstmtSupplier.setString(1,locationID);             
            rsSupplier = pstmtSupplier.executeQuery();         
            while(rsSupplier.next()){
                // previousSupplier now holds the current key; whatever it held from the first loop
                // no longer matters.
                previousSupplier = rsSupplier.getString(1);
                if (returnMap.containsKey(previousSupplier)){
                    returnValue = (Vector) returnMap.get(previousSupplier);
                }else{
                    returnValue = new Vector();
                    // A key seen only in this pass is stored at once, so the vector filled below
                    // is already in the map.
                    returnMap.put(previousSupplier,returnValue);                    
                }
                // Closes the list statement and result set left from the previous key before a new
                // one is prepared; the finally block closes the last pair.
                WHDBResourceHandler.cleanDBResources(pstmtSupplierList,rsSupplierList);
                pstmtSupplierList = con.prepareStatement(querySupplierList.toString());
                pstmtSupplierList.setString(1,previousSupplier);
                pstmtSupplierList.setString(2,previousSupplier);             
                // Adds the other supplier names after any location names the first pass put in
                // this key's vector.
                rsSupplierList = pstmtSupplierList.executeQuery(); 
                while(rsSupplierList.next()) {
                    returnValue.add(rsSupplierList.getString(1));
                }

            }                                                         
        }finally{
            // Each pair is closed separately, which covers whichever statements were opened before
            // an exception.
            WHDBResourceHandler.cleanDBResources(pstmt,rs);   
            WHDBResourceHandler.cleanDBResources(pstmtSupplier,rsSupplier); 
            WHDBResourceHandler.cleanDBResources(pstmtSupplierList,rsSupplierList);           
        }
        return returnMap;        
    }
	/**
     * Function to display supplier list screen 
     *  
     */	
	public Vector showInitialSupplierProductLine(HashMap location, Connection con) throws Exception {	

		Vector resultVec = null ; 
		// Same DTO choice as in showInitialLocationProductLine.
		String dtoName = "org.wh.common.dto.WHDcfListConfigurationDTO";
		if (location.containsKey("clientVersion")){
			dtoName = "org.wh.common.dto.WHJX14DcfListConfigurationDTO";
		}		
		// Lists only suppliers linked to the location at supplier level, because link rows
		// carrying a group, subgroup or part type ID are excluded. primarySupplierException is 'Y'
		// when any link row for the same location, supplier and creator, group-level rows
		// included, has a different primary_supplier, and null otherwise. dcf_table is the
		// registered table name and dcf_exception_table adds _exception to it, so dcf_a gives
		// dcf_a_exception. Rows are sorted by supplier_name.
		String supplierQuery = " select sm.supplier_id location_supplierID,sm.created_by_location_id,sm.supplier_name productConfiguration, primary_supplier primarySupplier, (select distinct 'Y' from wh_location_suppliers where location_id=ls.location_id and supplier_id=ls.supplier_id  and created_by_location_id=ls.created_by_location_id and primary_supplier <> ls.primary_supplier) primarySupplierException, "+ 
		" sm.cost_code,sm.cost_operator,sm.cost_value, sm.exc_cost_formula costException,sm.price1_code,sm.price1_operator,sm.price1_value, "+  
		"sm.exc_price1_formula price1Exception,sm.price2_code,sm.price2_operator,sm.price2_value, sm.exc_price2_formula price2Exception," +
		"sm.price3_code,sm.price3_operator,sm.price3_value,\tsm.exc_price3_formula price3Exception,t.table_name dcf_table,concat(t.table_name,'_exception') dcf_exception_table " +
		" from wh_supplier_master sm,wh_tables t,wh_location_suppliers ls where t.table_id=sm.dcf_table and  sm.supplier_id=ls.supplier_id  "+
		"and ls.created_by_location_id = sm.created_by_location_id and ls.wh_group_id is null and ls.wh_subgroup_id is null and  ls.wh_part_type_id is null\t"+ 
		"and ls.location_id='"+ replaceAllQuotesAndBackslash(location.get("locationID")) +"' order by  supplier_name ";
		resultVec = WHDataBaseDAO.read(supplierQuery,dtoName,con);		
		return resultVec;
	}
	

	/**
	 * Applies the edits in one transaction. SUPPLIER_LIST_CONF_SAVE holds supplier rows, written
	 * one statement at a time, and LOCATION_LIST_CONF_SAVE holds location rows, written in
	 * batches. Either key may be absent, and then that part is skipped. It returns four counts as
	 * strings: primary-supplier updates, supplier formula writes, location formula batch entries,
	 * and DTOs visited across both vectors.
	 */
	public HashMap saveChanges(HashMap location, Connection con) throws Exception {	
        HashMap returnMap = new HashMap();
        int saveCount =0 ;
        int locationSupplierCount = 0;
        int supplierCount = 0;
        int locationCount = 0;
        PreparedStatement pstmt_locSup = null;  
        PreparedStatement pstmt_supplier = null ;
        PreparedStatement pstmt_location = null;
        PreparedStatement pstmt_codeUpdate = null ;
        PreparedStatement pstmt_price1Update = null; 
        PreparedStatement pstmt_price2Update = null; 
        PreparedStatement pstmt_price3Update = null; 
        PreparedStatement pstmt_costException = null;
        PreparedStatement pstmt_price1Exception = null; 
        PreparedStatement pstmt_price2Exception = null; 
        PreparedStatement pstmt_price3Exception = null; 
        PreparedStatement pstmt_costMasterException = null;
        PreparedStatement pstmt_price1MasterException = null; 
        PreparedStatement pstmt_price2MasterException = null; 
        PreparedStatement pstmt_price3MasterException = null;                         
        try {	                
            // Both entries are read before auto-commit is switched off and before either branch
            // runs, so each must be present even when only one vector is sent. If one is absent,
            // toString throws NullPointerException.
            String locationID = (location.get("LOCATION_ID")).toString();
            String locationDCFTable = location.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString();
            String supplierDCFTable = "";         
            WHDcfListConfigurationDTO changedDTO = null;    
            WHJX14DcfListConfigurationDTO latestChangedDTO = null;              	        
		    // From here every update belongs to one transaction, which ends in the commit below or
		    // in a rollback on SQLException.
		    con.setAutoCommit(false);
	        
		    if (location.containsKey("SUPPLIER_LIST_CONF_SAVE")){
		    	try {	        
		    		// Elements are expected to be one of the two DTO types; the loop casts each
		    		// one without any other check.
		    		Vector supplierListConfVector = (Vector)location.get("SUPPLIER_LIST_CONF_SAVE");
		    		for(int index=0;index< supplierListConfVector.size();index++){
		    			// Statements from the previous DTO are closed before new ones are
		    			// prepared, because each variable may be reassigned in this iteration and
		    			// the DCF table can differ from supplier to supplier. On the first
		    			// iteration all of them are still null.
		    			WHDBResourceHandler.cleanDBResources(pstmt_locSup,null); 
		    			WHDBResourceHandler.cleanDBResources(pstmt_supplier,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_codeUpdate,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_price1Update,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_price2Update,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_price3Update,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_costException,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_price1Exception,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_price2Exception,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_price3Exception,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_costMasterException,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_price1MasterException,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_price2MasterException,null);
		    			WHDBResourceHandler.cleanDBResources(pstmt_price3MasterException,null);
		    			// Plain WHDcfListConfigurationDTO rows identify a supplier by supplier_id
		    			// alone. Any other element is cast to WHJX14DcfListConfigurationDTO and is
		    			// also matched on created_by_location_id, and an element of another type
		    			// fails that cast.
		    			if (supplierListConfVector.get(index) instanceof WHDcfListConfigurationDTO){
		    				
		    				// Both statements are prepared for every DTO, even one with no
		    				// modification flag set.
		    				pstmt_locSup = con.prepareStatement(" update wh_location_suppliers set primary_supplier=? where  location_id=? and supplier_id = ?");
		    				pstmt_supplier = con
									.prepareStatement(" update wh_supplier_master set cost_code=? ,cost_operator = ? ,cost_value=? , price1_code = ? ,price1_operator = ? "
											+ ",price1_value = ? ,price2_code = ? ,price2_operator = ? , price2_value = ? ,price3_code = ? ,price3_operator = ? "
											+ ",price3_value = ? where supplier_id = ? ");		    				
			        		    		
		    				changedDTO = (WHDcfListConfigurationDTO)supplierListConfVector.get(index);

		    				// Resolves the DTO's dcf_table through wh_tables before any update. An
		    				// unregistered name throws SQLException, which the outer catch rolls
		    				// back. The resolved name is what gets placed into the SQL below.
		    				supplierDCFTable = getKnownTableName(changedDTO.getDcf_table(),con);			    				        
		    				// Changes primary_supplier only on this location's link row.
		    				// locationSupplierCount counts these statements, not the rows they
		    				// touch.
		    				if (changedDTO.isPrimarySupplierModified())	{
			        			pstmt_locSup.setString(1,changedDTO.getPrimarySupplier());  
			        			pstmt_locSup.setString(2,locationID);			        	
			        			pstmt_locSup.setString(3,changedDTO.getLocation_supplierID()); 			        	
			        			pstmt_locSup.executeUpdate();            	
	    		        		locationSupplierCount ++;
		    				}
		    				// The supplier master gets all twelve formula fields at once, changed
		    				// or not. It is written before the DCF updates so that the exception
		    				// checks below compare the DCF rows with the new master values.
		    				if (changedDTO.isPriceFormulaModified()){
				        		pstmt_supplier.setString(1,changedDTO.getCost_code());       	
				        		pstmt_supplier.setString(2,changedDTO.getCost_operator());       			        	 	
				        		pstmt_supplier.setString(3,changedDTO.getCost_value());        			        	
				        		pstmt_supplier.setString(4,changedDTO.getPrice1_code());       	
				        		pstmt_supplier.setString(5,changedDTO.getPrice1_operator());       			        	
			        			pstmt_supplier.setString(6,changedDTO.getPrice1_value());             			        	
				        		pstmt_supplier.setString(7,changedDTO.getPrice2_code());       	
				        		pstmt_supplier.setString(8,changedDTO.getPrice2_operator());       			        	
			        			pstmt_supplier.setString(9,changedDTO.getPrice2_value());             			        	
				        		pstmt_supplier.setString(10,changedDTO.getPrice3_code());       	
				        		pstmt_supplier.setString(11,changedDTO.getPrice3_operator());       			        	
			        			pstmt_supplier.setString(12,changedDTO.getPrice3_value());  				        			        				        		        				        	
			        			pstmt_supplier.setString(13,changedDTO.getLocation_supplierID());           			        	
			        			pstmt_supplier.executeUpdate();  
		    					// Each part (cost, price1, price2, price3) runs only if its code,
		    					// operator or value flag is set, and it has three steps. First it
		    					// overwrites that part on every row of the DCF table, since the
		    					// update has no WHERE. Then it sets the part's flag to 'N' on
		    					// every row of the exception table when no DCF row differs from
		    					// the supplier master. Last it sets the master's own flag to 'N'
		    					// under the same test. A SQLException in any step rolls back and
		    					// rethrows, and the outer catch rolls back again before
		    					// rethrowing.
		    					try{
		    						if (changedDTO.isCost_codeModified() || changedDTO.isCost_operatorModified() || changedDTO.isCost_valueModified()){		    											
			    						pstmt_codeUpdate = con.prepareStatement(replaceQueryTableName(" update $ set cost_code=?,cost_operator=?,cost_value=? ",supplierDCFTable));			        		    				
			        		    		pstmt_codeUpdate.setString(1,changedDTO.getCost_code()); 
			        		    		pstmt_codeUpdate.setString(2,changedDTO.getCost_operator());           			        	 	
			        		    		pstmt_codeUpdate.setString(3,changedDTO.getCost_value()); 	      		    			        		    			        		    			  
			        		    		pstmt_codeUpdate.executeUpdate();
			        		    		// The inner replaceQueryTableName fills the first $ with
			        		    		// the exception table, and the outer call fills the
			        		    		// remaining $ with the DCF table. For dcf_a the text
			        		    		// becomes update dcf_a_exception set ... from
			        		    		// wh_supplier_master sm, dcf_a dcf .... The count is of
			        		    		// DCF rows whose cost triple differs from the supplier's,
			        		    		// and it reaches zero once both sides hold the same
			        		    		// triple, which the two updates above arrange.
			        		    		pstmt_costException = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_cost_formula = 'N'  where 0 = (select count(*) from wh_supplier_master sm, $ dcf "
										+ "where sm.supplier_id = ? and  not(dcf.cost_code = sm.cost_code and dcf.cost_operator = sm.cost_operator and dcf.cost_value = sm.cost_value)) ",supplierDCFTable+"_exception"),supplierDCFTable)); 
			        		    		pstmt_costException.setString(1,changedDTO.getLocation_supplierID()); 	       		    			        		    			  
			        		    		pstmt_costException.executeUpdate();

			        		    		// Clears the master's own exc_cost_formula under the same
			        		    		// no-difference test; here the subquery is tied through
			        		    		// the sm alias to the row being updated.
			        		    		pstmt_costMasterException = con.prepareStatement(replaceQueryTableName(" update wh_supplier_master sm set exc_cost_formula = 'N'  where supplier_id = ? and 0 = (select count(*) from $ dcf "
										+ "where not(dcf.cost_code = sm.cost_code "
										+ " and dcf.cost_operator = sm.cost_operator and dcf.cost_value = sm.cost_value)) ",supplierDCFTable)); 
			        		    		pstmt_costMasterException.setString(1,changedDTO.getLocation_supplierID()); 	       		    			        		    			  
			        		    		pstmt_costMasterException.executeUpdate();			        		    		
			        		    		
			        		    	}
		    						// price1, price2 and price3 repeat the cost steps with their
		    						// own columns and flags.
		    						if (changedDTO.isPrice1_codeModified()|| changedDTO.isPrice1_operatorModified() || changedDTO.isPrice1_valueModified()){
			    						pstmt_price1Update = con.prepareStatement(replaceQueryTableName(" update $ set price1_code=?,price1_operator=?,price1_value=? ",supplierDCFTable));			        		    				
			        		    		pstmt_price1Update.setString(1,changedDTO.getPrice1_code()); 
			        		    		pstmt_price1Update.setString(2,changedDTO.getPrice1_operator());           			        	 	
			        		    		pstmt_price1Update.setString(3,changedDTO.getPrice1_value()); 	      		    			        		    			        		    			  
			        		    		pstmt_price1Update.executeUpdate();		
			        		    		pstmt_price1Exception = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_price1_formula = 'N'  where 0 = (select count(*) from wh_supplier_master sm, $ dcf "
										+ "where sm.supplier_id = ? and   not(dcf.price1_code = sm.price1_code and dcf.price1_operator = sm.price1_operator and dcf.price1_value = sm.price1_value)) ",supplierDCFTable+"_exception"),supplierDCFTable)); 
			        		    		pstmt_price1Exception.setString(1,changedDTO.getLocation_supplierID()); 	       		    			        		    			  
			        		    		pstmt_price1Exception.executeUpdate();
			        		    		
			        		    		pstmt_price1MasterException = con.prepareStatement(replaceQueryTableName(" update wh_supplier_master sm set exc_price1_formula = 'N'  where supplier_id = ? and 0 = (select count(*) from $ dcf "
										+ "where not(dcf.price1_code = sm.price1_code "
										+ " and dcf.price1_operator = sm.price1_operator and dcf.price1_value = sm.price1_value)) ",supplierDCFTable));
			        		    		pstmt_price1MasterException.setString(1,changedDTO.getLocation_supplierID()); 	       		    			        		    			  
			        		    		pstmt_price1MasterException.executeUpdate();			        		    		
			        		    		
			        		    	}
		    						if (changedDTO.isPrice2_codeModified()|| changedDTO.isPrice2_operatorModified() || changedDTO.isPrice2_valueModified()){
			    						pstmt_price2Update = con.prepareStatement(replaceQueryTableName(" update $ set price2_code=?,price2_operator=?,price2_value=? ",supplierDCFTable));			        		    				
			        		    		pstmt_price2Update.setString(1,changedDTO.getPrice2_code()); 
			        		    		pstmt_price2Update.setString(2,changedDTO.getPrice2_operator());           			        	 	
			        		    		pstmt_price2Update.setString(3,changedDTO.getPrice2_value()); 	      		    			        		    			        		    			  
			        		    		pstmt_price2Update.executeUpdate();		
			        		    		pstmt_price2Exception = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_price2_formula = 'N'  where 0 = (select count(*) from wh_supplier_master sm, $ dcf "
										+ "where sm.supplier_id = ? and   not(dcf.price2_code = sm.price2_code and dcf.price2_operator = sm.price2_operator and dcf.price2_value = sm.price2_value)) ",supplierDCFTable+"_exception"),supplierDCFTable)); 
			        		    		pstmt_price2Exception.setString(1,changedDTO.getLocation_supplierID()); 	       		    			        		    			  
			        		    		pstmt_price2Exception.executeUpdate();
			        		    		
			        		    		pstmt_price2MasterException = con.prepareStatement(replaceQueryTableName(" update wh_supplier_master sm set exc_price2_formula = 'N'  where supplier_id = ? and 0 = (select count(*) from $ dcf "
										+ "where not(dcf.price2_code = sm.price2_code "
										+ " and dcf.price2_operator = sm.price2_operator and dcf.price2_value = sm.price2_value)) ",supplierDCFTable));
			        		    		pstmt_price2MasterException.setString(1,changedDTO.getLocation_supplierID()); 	       		    			        		    			  
			        		    		pstmt_price2MasterException.executeUpdate();			        		    		
			        		    		
			        		    	}	
		    						if (changedDTO.isPrice3_codeModified()|| changedDTO.isPrice3_operatorModified() || changedDTO.isPrice3_valueModified()){	
			    						pstmt_price3Update = con.prepareStatement(replaceQueryTableName(" update $ set price3_code=?,price3_operator=?,price3_value=? ",supplierDCFTable));			        		    				
			        		    		pstmt_price3Update.setString(1,changedDTO.getPrice3_code()); 
			        		    		pstmt_price3Update.setString(2,changedDTO.getPrice3_operator());           			        	 	
			        		    		pstmt_price3Update.setString(3,changedDTO.getPrice3_value()); 	      		    			        		    			        		    			  
			        		    		pstmt_price3Update.executeUpdate();		
			        		    		// For price3, the DCF name passes through
			        		    		// WHUtility.replaceAllQuotes before the outer
			        		    		// substitution.
			        		    		pstmt_price3Exception = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_price3_formula = 'N'  where 0 = (select count(*) from wh_supplier_master sm, $ dcf "
										+ "where sm.supplier_id = ? and   not(dcf.price3_code = sm.price3_code and dcf.price3_operator = sm.price3_operator and dcf.price3_value = sm.price3_value)) ",supplierDCFTable+"_exception"),WHUtility.replaceAllQuotes(supplierDCFTable))); 
			        		    		pstmt_price3Exception.setString(1,changedDTO.getLocation_supplierID()); 	       		    			        		    			  
			        		    		pstmt_price3Exception.executeUpdate();
			        		    		
			        		    		pstmt_price3MasterException = con.prepareStatement(replaceQueryTableName(" update wh_supplier_master sm set exc_price3_formula = 'N'  where supplier_id = ? and 0 = (select count(*) from $ dcf "
										+ "where not(dcf.price3_code = sm.price3_code "
										+ " and dcf.price3_operator = sm.price3_operator and dcf.price3_value = sm.price3_value)) ",supplierDCFTable));
			        		    		pstmt_price3MasterException.setString(1,changedDTO.getLocation_supplierID()); 	       		    			        		    			  
			        		    		pstmt_price3MasterException.executeUpdate();
			        		    		
			        		    	}	
		    					}catch(SQLException eSqlException){
		    						con.rollback();
		    						throw eSqlException;
		    					}       		    			        			        		    		
			        			// supplierCount counts DTOs whose master formula was written,
			        			// whether or not any part-level step ran.
			        			supplierCount ++;
		    				}		    				
		    				
		    			}else {
		    				// Same steps as the branch above, but created_by_location_id is added
		    				// to every supplier match. A supplier_id shared by suppliers created
		    				// at different locations then updates only the one this row names.
		    				pstmt_locSup = con.prepareStatement(" update wh_location_suppliers set primary_supplier=? where  location_id=? and supplier_id = ? and created_by_location_id= ?");
		    				pstmt_supplier = con
									.prepareStatement(" update wh_supplier_master set cost_code=? ,cost_operator = ? ,cost_value=? , price1_code = ? ,price1_operator = ? "
											+ ",price1_value = ? ,price2_code = ? ,price2_operator = ? , price2_value = ? ,price3_code = ? ,price3_operator = ? "
											+ ",price3_value = ? where supplier_id = ? and created_by_location_id = ?");				
		    				
		    				latestChangedDTO = (WHJX14DcfListConfigurationDTO)supplierListConfVector.get(index);
		    				// Same table check as the branch above, this time on the newer DTO's
		    				// dcf_table.
		    				supplierDCFTable = getKnownTableName(latestChangedDTO.getDcf_table(),con);			    				        
		    				if (latestChangedDTO.isPrimarySupplierModified())	{
			        			pstmt_locSup.setString(1,latestChangedDTO.getPrimarySupplier());  
			        			pstmt_locSup.setString(2,locationID);			        	
			        			pstmt_locSup.setString(3,latestChangedDTO.getLocation_supplierID()); 
			        			// The creator ID passes through
			        			// WHUtility.replaceAllQuotesAndBackslash before binding, here and
			        			// in every other creator-ID binding in this branch.
			        			pstmt_locSup.setString(4,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id())); 			        				        			
			        			pstmt_locSup.executeUpdate();            	
	    		        		locationSupplierCount ++;		    					
		    				}		    			
		    				if (latestChangedDTO.isPriceFormulaModified()){
				        		pstmt_supplier.setString(1,latestChangedDTO.getCost_code());       	
				        		pstmt_supplier.setString(2,latestChangedDTO.getCost_operator());       			        	 	
				        		pstmt_supplier.setString(3,latestChangedDTO.getCost_value());        			        	
				        		pstmt_supplier.setString(4,latestChangedDTO.getPrice1_code());       	
				        		pstmt_supplier.setString(5,latestChangedDTO.getPrice1_operator());       			        	
			        			pstmt_supplier.setString(6,latestChangedDTO.getPrice1_value());             			        	
				        		pstmt_supplier.setString(7,latestChangedDTO.getPrice2_code());       	
				        		pstmt_supplier.setString(8,latestChangedDTO.getPrice2_operator());       			        	
			        			pstmt_supplier.setString(9,latestChangedDTO.getPrice2_value());             			        	
				        		pstmt_supplier.setString(10,latestChangedDTO.getPrice3_code());       	
				        		pstmt_supplier.setString(11,latestChangedDTO.getPrice3_operator());       			        	
			        			pstmt_supplier.setString(12,latestChangedDTO.getPrice3_value());  				        			        				        		        				        	
			        			pstmt_supplier.setString(13,latestChangedDTO.getLocation_supplierID());           			        	
			        			pstmt_supplier.setString(14,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id())); 				        			        				        		        				        	
			        			// Written before the part updates so that the exception checks
			        			// compare the DCF rows with the new master values.
			        			pstmt_supplier.executeUpdate();  
		    					try{
		    						if (latestChangedDTO.isCost_codeModified() || latestChangedDTO.isCost_operatorModified() || latestChangedDTO.isCost_valueModified()){		    											
			    						pstmt_codeUpdate = con.prepareStatement(replaceQueryTableName(" update $ set cost_code=?,cost_operator=?,cost_value=? ",supplierDCFTable));			        		    				
			        		    		pstmt_codeUpdate.setString(1,latestChangedDTO.getCost_code()); 
			        		    		pstmt_codeUpdate.setString(2,latestChangedDTO.getCost_operator());           			        	 	
			        		    		pstmt_codeUpdate.setString(3,latestChangedDTO.getCost_value()); 	      		    			        		    			        		    			  
			        		    		pstmt_codeUpdate.executeUpdate();
			        		    		// As in the cost step above, the inner call names the
			        		    		// exception table and the outer call the DCF table; the
			        		    		// subquery also filters the master by creator.
			        		    		pstmt_costException = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_cost_formula = 'N'  where 0 = (select count(*) from wh_supplier_master sm, $ dcf "
										+ "where sm.supplier_id = ? and created_by_location_id = ? and  not(dcf.cost_code = sm.cost_code and dcf.cost_operator = sm.cost_operator and dcf.cost_value = sm.cost_value)) ",supplierDCFTable+"_exception"),supplierDCFTable)); 
			        		    		pstmt_costException.setString(1,latestChangedDTO.getLocation_supplierID());
			        		    		pstmt_costException.setString(2,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id())); 	       		    			        		      				        		    				        		    			  
			        		    		pstmt_costException.executeUpdate();
			        		    		
			        		    		pstmt_costMasterException = con.prepareStatement(replaceQueryTableName(" update wh_supplier_master sm set exc_cost_formula = 'N'  where supplier_id = ? and created_by_location_id = ? and 0 = (select count(*) from $ dcf "
										+ "where not(dcf.cost_code = sm.cost_code "
										+ " and dcf.cost_operator = sm.cost_operator and dcf.cost_value = sm.cost_value)) ",supplierDCFTable)); 
			        		    		pstmt_costMasterException.setString(1,latestChangedDTO.getLocation_supplierID());
			        		    		pstmt_costMasterException.setString(2,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id())); 			        		    				        		    			  
			        		    		pstmt_costMasterException.executeUpdate();		     			        		    					        		    					        		    			        		    					        		    						        		    		
			        		    	}
		    						if (latestChangedDTO.isPrice1_codeModified()|| latestChangedDTO.isPrice1_operatorModified() || latestChangedDTO.isPrice1_valueModified()){
			    						pstmt_price1Update = con.prepareStatement(replaceQueryTableName(" update $ set price1_code=?,price1_operator=?,price1_value=? ",supplierDCFTable));			        		    				
			        		    		pstmt_price1Update.setString(1,latestChangedDTO.getPrice1_code()); 
			        		    		pstmt_price1Update.setString(2,latestChangedDTO.getPrice1_operator());           			        	 	
			        		    		pstmt_price1Update.setString(3,latestChangedDTO.getPrice1_value()); 	      		    			        		    			        		    			  
			        		    		pstmt_price1Update.executeUpdate();		
			        		    		pstmt_price1Exception = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_price1_formula = 'N'  where 0 = (select count(*) from wh_supplier_master sm, $ dcf "
										+ "where sm.supplier_id = ? and created_by_location_id = ? and   not(dcf.price1_code = sm.price1_code and dcf.price1_operator = sm.price1_operator and dcf.price1_value = sm.price1_value)) ",supplierDCFTable+"_exception"),supplierDCFTable)); 
			        		    		pstmt_price1Exception.setString(1,latestChangedDTO.getLocation_supplierID());
			        		    		pstmt_price1Exception.setString(2,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id())); 	
			        		    		pstmt_price1Exception.executeUpdate();
			        		    		
			        		    		pstmt_price1MasterException = con.prepareStatement(replaceQueryTableName(" update wh_supplier_master sm set exc_price1_formula = 'N'  where supplier_id = ? and created_by_location_id = ? and 0 = (select count(*) from $ dcf "
										+ "where not(dcf.price1_code = sm.price1_code "
										+ " and dcf.price1_operator = sm.price1_operator and dcf.price1_value = sm.price1_value)) ",supplierDCFTable)); 
			        		    		pstmt_price1MasterException.setString(1,latestChangedDTO.getLocation_supplierID()); 	
			        		    		pstmt_price1MasterException.setString(2,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id()));			        		    			        		    			  
			        		    		pstmt_price1MasterException.executeUpdate();	     			        		    				        		    					        		    			        		    						        		    		
			        		    	}
		    						if (latestChangedDTO.isPrice2_codeModified()|| latestChangedDTO.isPrice2_operatorModified() || latestChangedDTO.isPrice2_valueModified()){
			    						pstmt_price2Update = con.prepareStatement(replaceQueryTableName(" update $ set price2_code=?,price2_operator=?,price2_value=? ",supplierDCFTable));			        		    				
			        		    		pstmt_price2Update.setString(1,latestChangedDTO.getPrice2_code()); 
			        		    		pstmt_price2Update.setString(2,latestChangedDTO.getPrice2_operator());           			        	 	
			        		    		pstmt_price2Update.setString(3,latestChangedDTO.getPrice2_value()); 	      		    			        		    			        		    			  
			        		    		pstmt_price2Update.executeUpdate();		
			        		    		pstmt_price2Exception = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_price2_formula = 'N'  where 0 = (select count(*) from wh_supplier_master sm, $ dcf "
										+ "where sm.supplier_id = ? and created_by_location_id = ? and   not(dcf.price2_code = sm.price2_code and dcf.price2_operator = sm.price2_operator and dcf.price2_value = sm.price2_value)) ",supplierDCFTable+"_exception"),supplierDCFTable)); 
			        		    		pstmt_price2Exception.setString(1,latestChangedDTO.getLocation_supplierID()); 
			        		    		pstmt_price2Exception.setString(2,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id())); 	
			        		    		pstmt_price2Exception.executeUpdate();
			        		    		
			        		    		pstmt_price2MasterException = con.prepareStatement(replaceQueryTableName(" update wh_supplier_master sm set exc_price2_formula = 'N'  where supplier_id = ? and created_by_location_id = ? and 0 = (select count(*) from $ dcf "
										+ "where not(dcf.price2_code = sm.price2_code "
										+ " and dcf.price2_operator = sm.price2_operator and dcf.price2_value = sm.price2_value)) ",supplierDCFTable)); 
			        		    		pstmt_price2MasterException.setString(1,latestChangedDTO.getLocation_supplierID());
			        		    		pstmt_price2MasterException.setString(2,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id())); 				        		    				        		    			  
			        		    		pstmt_price2MasterException.executeUpdate();		        		    					        		    			        		    						        		    		
			        		    	}	
		    						if (latestChangedDTO.isPrice3_codeModified()|| latestChangedDTO.isPrice3_operatorModified() || latestChangedDTO.isPrice3_valueModified()){	
			    						pstmt_price3Update = con.prepareStatement(replaceQueryTableName(" update $ set price3_code=?,price3_operator=?,price3_value=? ",supplierDCFTable));			        		    				
			        		    		pstmt_price3Update.setString(1,latestChangedDTO.getPrice3_code()); 
			        		    		pstmt_price3Update.setString(2,latestChangedDTO.getPrice3_operator());           			        	 	
			        		    		pstmt_price3Update.setString(3,latestChangedDTO.getPrice3_value()); 	      		    			        		    			        		    			  
			        		    		pstmt_price3Update.executeUpdate();		
			        		    		pstmt_price3Exception = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_price3_formula = 'N'  where 0 = (select count(*) from wh_supplier_master sm, $ dcf "
										+ "where sm.supplier_id = ? and created_by_location_id = ? and   not(dcf.price3_code = sm.price3_code and dcf.price3_operator = sm.price3_operator and dcf.price3_value = sm.price3_value)) ",supplierDCFTable+"_exception"),WHUtility.replaceAllQuotes(supplierDCFTable))); 
			        		    		pstmt_price3Exception.setString(1,latestChangedDTO.getLocation_supplierID());
			        		    		pstmt_price3Exception.setString(2,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id())); 	
			        		    		pstmt_price3Exception.executeUpdate();
			        		    		
			        		    		pstmt_price3MasterException = con.prepareStatement(replaceQueryTableName(" update wh_supplier_master sm set exc_price3_formula = 'N'  where supplier_id = ? and created_by_location_id = ? and 0 = (select count(*) from $ dcf "
										+ "where not(dcf.price3_code = sm.price3_code "
										+ " and dcf.price3_operator = sm.price3_operator and dcf.price3_value = sm.price3_value)) ",supplierDCFTable)); 
			        		    		pstmt_price3MasterException.setString(1,latestChangedDTO.getLocation_supplierID()); 	       		    			        				        		    			  
			        		    		pstmt_price3MasterException.setString(2,WHUtility.replaceAllQuotesAndBackslash(latestChangedDTO.getCreated_by_location_id())); 				        		    				        		    			  
			        		    		pstmt_price3MasterException.executeUpdate();			        		    					        		    			        		    						        		    		
			        		    	}	
		    					}catch(SQLException eSqlException){
		    						con.rollback();
		    						throw eSqlException;
		    					}       		    			        			        		    		
			        			// Counted only when the formula flag is set, the same as in the
			        			// other branch.
			        			supplierCount ++;
		    				}		    				
		    			}		    			
		    			// saveCount grows for every DTO visited, including those with no
		    			// modification flags.
		    			saveCount++;
		    		}
		    	}finally{
		    		// Closes the statements the last DTO left open, including when an exception
		    		// leaves the loop early. The location branch below reuses several of these
		    		// variables, so they have to be released here first.
		    		WHDBResourceHandler.cleanDBResources(pstmt_locSup,null); 
		    		WHDBResourceHandler.cleanDBResources(pstmt_supplier,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_codeUpdate,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price1Update,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price2Update,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price3Update,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_costException,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price1Exception,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price2Exception,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price3Exception,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_costMasterException,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price1MasterException,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price2MasterException,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price3MasterException,null);		    		
		    	}
		    }
		    
		    // Location rows share one DCF table, so it is resolved once and all thirteen
		    // statements are prepared once and filled through batches.
		    if (location.containsKey("LOCATION_LIST_CONF_SAVE")){
		    	// An unknown name throws SQLException here, and the outer catch rolls back the
		    	// supplier updates already made as well.
		    	locationDCFTable = getKnownTableName(locationDCFTable,con);
		    	try {	        					
		    		// Every batch entry targets the location ID from the request map, not an ID
		    		// from the DTO. With several DTOs, each entry rewrites the same row and the
		    		// last entry's values remain.
		    		pstmt_location = con.prepareStatement(" update wh_location_master set cost_code=? ,cost_operator = ? ,cost_value=? , price1_code = ? ,price1_operator = ? "
								+ ",price1_value = ? ,price2_code = ? ,price2_operator = ? , price2_value = ? ,price3_code = ? ,price3_operator = ? "
								+ ",price3_value = ? where location_id = ? ");			    		
		    		// Like the supplier DCF updates, these have no WHERE and overwrite one part on
		    		// every row of the location's DCF table.
		    		pstmt_codeUpdate = con.prepareStatement(replaceQueryTableName(" update $ set cost_code=?,cost_operator=?,cost_value=? ",locationDCFTable));
		    		pstmt_price1Update = con.prepareStatement(replaceQueryTableName(" update $ set price1_code=?,price1_operator=?,price1_value=? ",locationDCFTable));
		    		pstmt_price2Update = con.prepareStatement(replaceQueryTableName(" update $ set price2_code=?,price2_operator=?,price2_value=? ",locationDCFTable));
		    		pstmt_price3Update = con.prepareStatement(replaceQueryTableName(" update $ set price3_code=?,price3_operator=?,price3_value=? ",locationDCFTable));
		    		// Built like the supplier versions but compared with wh_location_master; the
		    		// location ID is bound inside the subquery.
		    		pstmt_costException = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_cost_formula = 'N'  where 0 = (select count(*) from wh_location_master lm, $ dcf "
								+ "where lm.location_id = ? and   not(dcf.cost_code = lm.cost_code and dcf.cost_operator = lm.cost_operator and dcf.cost_value = lm.cost_value)) ",locationDCFTable+"_exception"),locationDCFTable)); 
		    		pstmt_price1Exception = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_price1_formula = 'N'  where 0 = (select count(*) from wh_location_master lm, $ dcf  "
								+ "where lm.location_id = ? and  not(dcf.price1_code = lm.price1_code and dcf.price1_operator = lm.price1_operator and dcf.price1_value = lm.price1_value)) ",locationDCFTable+"_exception"),locationDCFTable)); 
		    		pstmt_price2Exception = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ "
								+ " set exc_price2_formula = 'N'  where 0 = (select count(*) from wh_location_master lm, $ dcf "
								+ "where lm.location_id = ? and  not(dcf.price2_code = lm.price2_code and dcf.price2_operator = lm.price2_operator and dcf.price2_value = lm.price2_value)) ",locationDCFTable+"_exception"),locationDCFTable)); 
		    		pstmt_price3Exception = con.prepareStatement(replaceQueryTableName(replaceQueryTableName(" update $ set exc_price3_formula = 'N'  where 0 = (select count(*) from wh_location_master lm,"
								+ "$ dcf where lm.location_id = ? and   not(dcf.price3_code = lm.price3_code and dcf.price3_operator = lm.price3_operator and dcf.price3_value = lm.price3_value)) ",locationDCFTable+"_exception"),locationDCFTable)); 
		    		// Clears the location master's own flag when no DCF row differs from it, with
		    		// the subquery tied through the lm alias.
		    		pstmt_costMasterException = con.prepareStatement(replaceQueryTableName(" update wh_location_master lm set exc_cost_formula = 'N'  where location_id = ? and 0 = (select count(*) from $ dcf "
									+ "where not(dcf.cost_code = lm.cost_code "
									+ " and dcf.cost_operator = lm.cost_operator and dcf.cost_value = lm.cost_value)) ",locationDCFTable)); 
		    		pstmt_price1MasterException = con.prepareStatement(replaceQueryTableName(" update wh_location_master lm set exc_price1_formula = 'N'  where location_id = ? and 0 = (select count(*) from $ dcf "
									+ "where not(dcf.price1_code = lm.price1_code "
									+ " and dcf.price1_operator = lm.price1_operator and dcf.price1_value = lm.price1_value)) ",locationDCFTable)); 
		    		pstmt_price2MasterException = con.prepareStatement(replaceQueryTableName(" update wh_location_master lm set exc_price2_formula = 'N'  where location_id = ? and 0 = (select count(*) from $ dcf "
									+ "where not(dcf.price2_code = lm.price2_code "
									+ " and dcf.price2_operator = lm.price2_operator and dcf.price2_value = lm.price2_value)) ",locationDCFTable)); 
		    		pstmt_price3MasterException = con.prepareStatement(replaceQueryTableName(" update wh_location_master lm set exc_price3_formula = 'N'  where location_id = ? and 0 = (select count(*) from $ dcf "
									+ "where not(dcf.price3_code = lm.price3_code "
									+ " and dcf.price3_operator = lm.price3_operator and dcf.price3_value = lm.price3_value)) ",locationDCFTable)); 
		    		
		    		Vector locationListConfVector = (Vector)location.get("LOCATION_LIST_CONF_SAVE");
		    		for(int index=0;index< locationListConfVector.size();index++){
		    			// Both DTO types are read the same way here; the branch only picks the
		    			// cast, because location rows need no creator ID.
		    			if (locationListConfVector.get(index) instanceof WHDcfListConfigurationDTO){
		    				changedDTO = (WHDcfListConfigurationDTO)locationListConfVector.get(index);				    				        
		    				// Adds a master batch entry only when the DTO marks its formula as
		    				// modified.
		    				if (changedDTO.isPriceFormulaModified()){
		    			        		pstmt_location.setString(1,changedDTO.getCost_code());       	
		    			        		pstmt_location.setString(2,changedDTO.getCost_operator());       			        	 	
		    			        		pstmt_location.setString(3,changedDTO.getCost_value());        			        	
		    			        		pstmt_location.setString(4,changedDTO.getPrice1_code());       	
		    			        		pstmt_location.setString(5,changedDTO.getPrice1_operator());       			        	
		    			        		pstmt_location.setString(6,changedDTO.getPrice1_value());             			        	
		    			        		pstmt_location.setString(7,changedDTO.getPrice2_code());       	
		    			        		pstmt_location.setString(8,changedDTO.getPrice2_operator());       			        	
		    			        		pstmt_location.setString(9,changedDTO.getPrice2_value());             			        	
		    			        		pstmt_location.setString(10,changedDTO.getPrice3_code());       	
		    			        		pstmt_location.setString(11,changedDTO.getPrice3_operator());       			        	
		    			        		pstmt_location.setString(12,changedDTO.getPrice3_value());  				        			        				        		        				        	
		    			        		pstmt_location.setString(13,locationID); 	        		    			        			        		
		    				    		// locationCount counts master batch entries, one per DTO
		    				    		// whose formula flag is set.
		    				    		pstmt_location.addBatch();
		    				    		locationCount++;  
			        			}	
			        		    // A flagged part adds one entry to each of its three batches.
			        		    // Repeated DCF entries run in list order, so the last DTO's values
			        		    // are the ones left in the table.
			        		    if (changedDTO.isCost_codeModified() || changedDTO.isCost_operatorModified() || changedDTO.isCost_valueModified()){		    											
		    			    		pstmt_codeUpdate.setString(1,changedDTO.getCost_code()); 
		    			    		pstmt_codeUpdate.setString(2,changedDTO.getCost_operator());           			        	 	
		    			    		pstmt_codeUpdate.setString(3,changedDTO.getCost_value()); 	      		    			        		    			        		    			  
		    			    		pstmt_codeUpdate.addBatch();
		    			    		
		    			    		pstmt_costException.setString(1,locationID); 
		    			    		pstmt_costException.addBatch();
		    			    		
		    			    		pstmt_costMasterException.setString(1,locationID); 
		    			    		pstmt_costMasterException.addBatch();		    			    			        		    			  
		    		        	}
		    				    if (changedDTO.isPrice1_codeModified()|| changedDTO.isPrice1_operatorModified() || changedDTO.isPrice1_valueModified()){
		    					   		pstmt_price1Update.setString(1,changedDTO.getPrice1_code()); 
		    					   		pstmt_price1Update.setString(2,changedDTO.getPrice1_operator());           			        	 	
		    					   		pstmt_price1Update.setString(3,changedDTO.getPrice1_value()); 	      		    			        		    			        		    			  
		    					   		pstmt_price1Update.addBatch();		
			        		    		
		    					   		pstmt_price1Exception.setString(1,locationID); 	       		    			        		    			  
		    					   		pstmt_price1Exception.addBatch();
			        		    		
		    					   		pstmt_price1MasterException.setString(1,locationID); 
		    					   		pstmt_price1MasterException.addBatch();	     			        		    				        		    			        		    						        		    		
		    				    }
		    				    if (changedDTO.isPrice2_codeModified()|| changedDTO.isPrice2_operatorModified() || changedDTO.isPrice2_valueModified()){
		    					   		pstmt_price2Update.setString(1,changedDTO.getPrice2_code()); 
		    					   		pstmt_price2Update.setString(2,changedDTO.getPrice2_operator());           			        	 	
		    					   		pstmt_price2Update.setString(3,changedDTO.getPrice2_value()); 	      		    			        		    			        		    			  
		    					   		pstmt_price2Update.addBatch();		
			        		    		
		    					   		pstmt_price2Exception.setString(1,locationID); 
		    					   		pstmt_price2Exception.addBatch();
			        		    		
		    					   		pstmt_price2MasterException.setString(1,locationID); 
		    					   		pstmt_price2MasterException.addBatch();	     			        		    				        		    			        		    						        		    		
		    				    }		
		    				    if (changedDTO.isPrice3_codeModified()|| changedDTO.isPrice3_operatorModified() || changedDTO.isPrice3_valueModified()){	
		    					   		pstmt_price3Update.setString(1,changedDTO.getPrice3_code()); 
		    					   		pstmt_price3Update.setString(2,changedDTO.getPrice3_operator());           			        	 	
		    					   		pstmt_price3Update.setString(3,changedDTO.getPrice3_value()); 	      		    			        		    			        		    			  
		    					   		pstmt_price3Update.addBatch();		
			        		    		
		    					   		pstmt_price3Exception.setString(1,locationID); 
		    					   		pstmt_price3Exception.addBatch();
			        		    		
		    					   		pstmt_price3MasterException.setString(1,locationID); 
		    					   		pstmt_price3MasterException.addBatch();     			        			        		    			        		    						        		    		
		    				    }	
		    				}else {
		    					latestChangedDTO = (WHJX14DcfListConfigurationDTO)locationListConfVector.get(index);
		    					// Same batching as the branch above, reading the newer DTO's
		    					// getters.
		    					if (latestChangedDTO.isPriceFormulaModified()){
		    			        		pstmt_location.setString(1,latestChangedDTO.getCost_code());       	
		    			        		pstmt_location.setString(2,latestChangedDTO.getCost_operator());       			        	 	
		    			        		pstmt_location.setString(3,latestChangedDTO.getCost_value());        			        	
		    			        		pstmt_location.setString(4,latestChangedDTO.getPrice1_code());       	
		    			        		pstmt_location.setString(5,latestChangedDTO.getPrice1_operator());       			        	
		    			        		pstmt_location.setString(6,latestChangedDTO.getPrice1_value());             			        	
		    			        		pstmt_location.setString(7,latestChangedDTO.getPrice2_code());       	
		    			        		pstmt_location.setString(8,latestChangedDTO.getPrice2_operator());       			        	
		    			        		pstmt_location.setString(9,latestChangedDTO.getPrice2_value());             			        	
		    			        		pstmt_location.setString(10,latestChangedDTO.getPrice3_code());       	
		    			        		pstmt_location.setString(11,latestChangedDTO.getPrice3_operator());       			        	
		    			        		pstmt_location.setString(12,latestChangedDTO.getPrice3_value());  				        			        				        		        				        	
		    			        		pstmt_location.setString(13,locationID); 	        		    			        			        		
		    				    		pstmt_location.addBatch();
		    				    		locationCount++;  
			        			}	
			        		    // Same part flags and the same three batches as for the plain DTO.
			        		    if (latestChangedDTO.isCost_codeModified() || latestChangedDTO.isCost_operatorModified() || latestChangedDTO.isCost_valueModified()){		    											
		    			    		pstmt_codeUpdate.setString(1,latestChangedDTO.getCost_code()); 
		    			    		pstmt_codeUpdate.setString(2,latestChangedDTO.getCost_operator());           			        	 	
		    			    		pstmt_codeUpdate.setString(3,latestChangedDTO.getCost_value()); 	      		    			        		    			        		    			  
		    			    		pstmt_codeUpdate.addBatch();
		    			    		
		    			    		pstmt_costException.setString(1,locationID); 
		    			    		pstmt_costException.addBatch();
		    			    		
		    			    		pstmt_costMasterException.setString(1,locationID); 
		    			    		pstmt_costMasterException.addBatch();		    			    			        		    			  
		    		        	}
		    				    if (latestChangedDTO.isPrice1_codeModified()|| latestChangedDTO.isPrice1_operatorModified() || latestChangedDTO.isPrice1_valueModified()){
		    					   		pstmt_price1Update.setString(1,latestChangedDTO.getPrice1_code()); 
		    					   		pstmt_price1Update.setString(2,latestChangedDTO.getPrice1_operator());           			        	 	
		    					   		pstmt_price1Update.setString(3,latestChangedDTO.getPrice1_value()); 	      		    			        		    			        		    			  
		    					   		pstmt_price1Update.addBatch();		
			        		    		
		    					   		pstmt_price1Exception.setString(1,locationID); 	       		    			        		    			  
		    					   		pstmt_price1Exception.addBatch();
			        		    		
		    					   		pstmt_price1MasterException.setString(1,locationID); 
		    					   		pstmt_price1MasterException.addBatch();	     			        		    				        		    			        		    						        		    		
		    				    }
		    				    if (latestChangedDTO.isPrice2_codeModified()|| latestChangedDTO.isPrice2_operatorModified() || latestChangedDTO.isPrice2_valueModified()){
		    					   		pstmt_price2Update.setString(1,latestChangedDTO.getPrice2_code()); 
		    					   		pstmt_price2Update.setString(2,latestChangedDTO.getPrice2_operator());           			        	 	
		    					   		pstmt_price2Update.setString(3,latestChangedDTO.getPrice2_value()); 	      		    			        		    			        		    			  
		    					   		pstmt_price2Update.addBatch();		
			        		    		
		    					   		pstmt_price2Exception.setString(1,locationID); 
		    					   		pstmt_price2Exception.addBatch();
			        		    		
		    					   		pstmt_price2MasterException.setString(1,locationID); 
		    					   		pstmt_price2MasterException.addBatch();	     			        		    				        		    			        		    						        		    		
		    				    }		
		    				    if (latestChangedDTO.isPrice3_codeModified()|| latestChangedDTO.isPrice3_operatorModified() || latestChangedDTO.isPrice3_valueModified()){	
		    					   		pstmt_price3Update.setString(1,latestChangedDTO.getPrice3_code()); 
		    					   		pstmt_price3Update.setString(2,latestChangedDTO.getPrice3_operator());           			        	 	
		    					   		pstmt_price3Update.setString(3,latestChangedDTO.getPrice3_value()); 	      		    			        		    			        		    			  
		    					   		pstmt_price3Update.addBatch();		
			        		    		
		    					   		pstmt_price3Exception.setString(1,locationID); 
		    					   		pstmt_price3Exception.addBatch();
			        		    		
		    					   		pstmt_price3MasterException.setString(1,locationID); 
		    					   		pstmt_price3MasterException.addBatch();     			        			        		    			        		    						        		    		
		    				    }	
		    					
		    				}
		    			// Counts every DTO in the location vector, flagged or not, on top of the
		    			// supplier count.
		    			saveCount++;
		    		}
		    		// Batches run in this order: master values first, then the DCF copies, and
		    		// only after both the exception flags that compare them.
		    		pstmt_location.executeBatch();
		    		pstmt_codeUpdate.executeBatch();
		    		pstmt_price1Update.executeBatch();
		    		pstmt_price2Update.executeBatch();
		    		pstmt_price3Update.executeBatch();
		    		// Exception tables are cleared before the master flags, the same order the
		    		// supplier branch uses.
		    		pstmt_costException.executeBatch();
		    		pstmt_price1Exception.executeBatch();
		    		pstmt_price2Exception.executeBatch();
		    		pstmt_price3Exception.executeBatch();
		    		pstmt_costMasterException.executeBatch();
		    		pstmt_price1MasterException.executeBatch();
		    		pstmt_price2MasterException.executeBatch();
		    		pstmt_price3MasterException.executeBatch();
		    		}finally{
		    		// Releases all thirteen statements whether the batches succeed or fail.
		    		WHDBResourceHandler.cleanDBResources(pstmt_location,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_codeUpdate,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price1Update,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price2Update,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price3Update,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_costException,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price1Exception,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price2Exception,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price3Exception,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_costMasterException,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price1MasterException,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price2MasterException,null);
		    		WHDBResourceHandler.cleanDBResources(pstmt_price3MasterException,null);		    		
		    	}
		    }		    		    
	        // One commit covers both branches, so a SQLException anywhere, including in this
	        // commit, leaves neither branch applied.
	        con.commit();
	        // Counts are stored as strings built by concatenation, so three updates are returned
	        // as the text 3.
	        returnMap.put("locationSupplierCount",""+locationSupplierCount);
	        returnMap.put("supplierCount",""+supplierCount);            
	        returnMap.put("locationCount",""+locationCount);
	        returnMap.put("saveCount",""+saveCount);
		}catch(SQLException e){
			// Only SQLException reaches this rollback, and it is rethrown to the caller
			// afterwards.
			con.rollback();
			throw e;
		}
		return returnMap;
	}	
    /**
     * Returns the table name as registered in wh_tables.
     */
    private String getKnownTableName(String tableName, Connection con) throws Exception {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try{
            // Matches the name exactly against wh_tables and returns the stored value. This is the
            // only way out other than the exception below, so only registered names reach the SQL
            // that saveChanges builds.
            pstmt = con.prepareStatement(" select table_name from wh_tables where table_name = ? ");
            pstmt.setString(1,tableName);
            rs = pstmt.executeQuery();
            if (rs.next()){
                return rs.getString(1);
            }
        }finally{
            WHDBResourceHandler.cleanDBResources(pstmt,rs);
        }
        // Reached when no row matches. saveChanges lets this SQLException reach its rollback.
        throw new SQLException("Unknown table name: " + tableName);
    }
    /**
     * Replaces the first "$" placeholder in the query with the given table name.
     */
    private String replaceQueryTableName(String query,String tableName) {
        // Replaces only the first $, which is why saveChanges nests two calls for queries with two
        // markers. A query without $ comes back unchanged. For example, update $ set x=? with
        // dcf_a gives update dcf_a set x=?.
        int index  = query.indexOf("$");
        if (index != -1){
            query = query.substring(0,index) + tableName + query.substring(index+1);
        }            
        return query;
    }
    /**
     * Escapes a value for a quoted SQL literal by doubling each single quote and each backslash,
     * so ab'c becomes ab''c and a\b becomes a\\b. The argument is an Object, turned into a String
     * by WHUtility.getEmptyIfNull.
     */
    private String replaceAllQuotesAndBackslash(Object inputString) {
    	// In the second replaceAll the pattern matches one backslash and the replacement writes
    	// two. Each backslash is written four times in the source because both the regex pattern
    	// and the replacement string need it doubled on top of Java's own escaping.
    	return WHUtility.getEmptyIfNull(inputString).replaceAll("'", "''").replaceAll("\\\\","\\\\\\\\");
    }	
}
