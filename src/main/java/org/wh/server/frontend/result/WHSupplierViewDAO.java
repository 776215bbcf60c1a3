/*
 * Looks up a supplier's DCF table and a location's part-type table, reads the product lines per
 * part type, sends part type ids, manufacturer codes and conditions to an inherited native
 * catalogue call, then filters, extends and ranks the returned records against the supplier's DCF
 * rows. getSupplierInfo drives this flow, using the getSupplierDcfName overloads and the two
 * where-clause builders. getSuppliersListForLocation is a separate lookup of the suppliers linked
 * to a location. Query prefixes sit in instance fields and are copied into a new StringBuffer
 * before appending, so the field text is the same on every call.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * Adds supplier-specific catalogue queries on top of the inherited native-call setup (setJvmName,
 * setInputArg, invokeJVM, getResultSet).
 */
public class WHSupplierViewDAO extends WHNativeCallRequestDAO
{
	StringBuffer gQuery= new StringBuffer(" select distinct wh_product_line_code from ");
	/**
	 * Prefix for the second read of the DCF table; the table name and a where clause from
	 * getWhereCondition are appended, and rows map to WHSupplierDTO with cost and three price
	 * code/operator/value triples.
	 */
	StringBuffer gFilerQuery = new StringBuffer("Select wh_product_line_code "+ 
	                                             ",wh_product_line_code as user_line_code,"+
		                                         " cost_code , cost_operator, cost_value "+
		                                         ",price1_code , price1_operator , price1_value "+
		                                         ",price2_code , price2_operator , price2_value "+
			                                     ",price3_code , price3_operator , price3_value ,"+
	                                             "wh_part_type_id from ");
	
	/**
	 * Ends with an open subquery; getSupplierDcfName(String, Connection) appends the quoted
	 * supplier name and the closing parenthesis.
	 */
	StringBuffer gSupplierDcfQuery = new StringBuffer("select table_name from wh_tables where table_id=(select dcf_table from wh_supplier_master where supplier_name="); 
	/**
	 * Used for array requests: getSupplierDcfName(String[], Connection) appends a quoted supplier
	 * id and created_by_location_id, then closes the subquery.
	 */
	StringBuffer gSupplierDcfQueryJX = new StringBuffer("select table_name from wh_tables where table_id=(select dcf_table from wh_supplier_master where supplier_id="); 
	/**
	 * The DCF table name is appended straight after FROM, so the " sd,wh_pss_product_lines pl"
	 * text from getSupplierWhereCondition supplies the sd alias used in the select list and in
	 * orderBy.
	 */
	StringBuffer gUserLineCodeQuery = new StringBuffer(" SELECT DISTINCT  sd.wh_part_type_id,  sd.wh_product_line_code  FROM ");
	/**
	 * Appended after the supplier where clause; it relies on the sd and pl aliases that clause
	 * declares.
	 */
	String orderBy =" ORDER BY sd.rank, pl.wh_product_line_name";
	
	WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();
	
	/**
	 * pSupplierName is either a String holding a supplier name or a String[] whose elements 1 and
	 * 2 are supplier id and creating location id. Returns the ranked, filtered records, an empty
	 * Vector when the native call reports -1 or an Exception is logged, or the two entries "error"
	 * and "Server Not Running." when it reports -5.
	 */
	public Vector getSupplierInfo(String[] pPartType, 
								  String pVID, 
								  int    pConditionCount, 
								  String pConditions, 
								  Object pSupplierName,
								  Connection pConnection,
								  String region,
								  String isQuesionFetch,
								  String account_number,
								  String pLocationId,
								  String pSmartPageIndicator) throws Exception {
		int questionFetch=0;
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Start getting supplier info ");
		
		Vector lSupplierInfo = new Vector();
		StringBuffer lWHProductLineCode = new StringBuffer();
		Vector supplierDcfDatas = null;
		Vector lOrderedsupplierDcfDatas = null;
		String   lSupplierDcfName = "";
		String[] pOrderedPartTypeId=null;
		int pMfgCounts = 0;
		
		// For filter by DCF...
		StringBuffer pPartTypeIds = new StringBuffer();
		StringBuffer pMfgsCodes = new StringBuffer();
		Vector<String> lPartTypes = new Vector<String>();
		
		try
		{
			// With no supplier, no DCF data is read and the later steps run with supplierDcfDatas
			// still null.
			if ( !WHUtility.isNotNull(pSupplierName) ) {
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Supplier id is null ");
			}else{
				// Looks up the location's part-type table name; if no row comes back,
				// lPartTypeTable still holds this query text when it is appended to
				// gPartTypeQuery.
				String lPartTypeTable="select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=\""+WHUtility.replaceAllQuotesAndBackslash(pLocationId)+"\"";
				String gPartTypeQuery = " SELECT wh_part_type_id FROM ";
				Vector lpartTypeTableName;
				// The runtime type picks the lookup: an array resolves by supplier id and creating
				// location, a String by supplier name.
				if(pSupplierName instanceof String[] )	
					lSupplierDcfName = getSupplierDcfName((String[])( String[]) pSupplierName ,pConnection);
				else
					lSupplierDcfName = 	getSupplierDcfName((String)pSupplierName ,pConnection);
				lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable,pConnection);
					if(WHUtility.isNotNull(lpartTypeTableName)&&lpartTypeTableName.size()>0)
						lPartTypeTable = lpartTypeTableName.get(0).toString();	
				
				gPartTypeQuery = gPartTypeQuery+lPartTypeTable;
				if ( WHUtility.isNotNull(lSupplierDcfName) ){
					if ( pPartType !=null ){
						// A local copy shadows the field so each call starts from the bare prefix
						// instead of text left by an earlier call.
						StringBuffer gUserLineCodeQuery = new StringBuffer(this.gUserLineCodeQuery);
						gUserLineCodeQuery.append(lSupplierDcfName);
						gUserLineCodeQuery.append(getSupplierWhereCondition(pPartType));
						gUserLineCodeQuery.append(orderBy);
						gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","QUERY ======= "+gUserLineCodeQuery);
						// Each row holds a part type id and product line code, ordered by rank and
						// product line name; this Vector later feeds the grouping by part type.
						supplierDcfDatas =  WHDataBaseDAO.read(gUserLineCodeQuery.toString(),"org.wh.common.dto.WHSupplierDTO",pConnection); 
					if (WHUtility.isNotNull(supplierDcfDatas))
					{
						 // Reads the location's part type ids in rank then description order,
						 // limited to the requested ids with rank above zero; pOrderedPartTypeId
						 // keeps this order for the final sort.
						 gPartTypeQuery = gPartTypeQuery+getWhereCondition(pPartType);
						 gPartTypeQuery =gPartTypeQuery+" ORDER BY rank,cust_part_type_desc";
						 lOrderedsupplierDcfDatas = WHDataBaseDAO.read(gPartTypeQuery,pConnection);
						 pOrderedPartTypeId=new String[lOrderedsupplierDcfDatas.size()];
						 for(int index = 0;index<lOrderedsupplierDcfDatas.size();index++)
						 {
							 pOrderedPartTypeId[index]=(String)lOrderedsupplierDcfDatas.get(index);
						 }
					}
						gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Product line code "+lWHProductLineCode);		
					}else
						gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Part type id array is null ");
				}else
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Supplier dcf name is null ");	
		  }
		}catch(Throwable e){
			// Rethrows anything from the lookup phase unchanged, so a lookup failure reaches the
			// caller rather than the logging catch below.
			throw e;
		}
		
		// In this phase an Exception is logged and the method returns whatever lSupplierInfo holds
		// at that point; any other Throwable is rethrown by the outer catch.
		try
		   {
			try {  
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Input to PSS");
					
					for ( int i=0; i<pPartType.length; i++ ) {
						gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","PART NO : "+pPartType[i]);		
					}
					
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO"," PVID "+pVID);						
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","MFG Count : "+supplierDcfDatas.size());						
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO"," MFGS     "+lWHProductLineCode);						
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO"," Pcond Count "+pConditionCount);						
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO"," Pconds  "+pConditions);						
					// call search results per part type per MFG
					String[] lInputs = null;

					if (WHUtility.isNotNull(pVID)) {
						pVID = pVID.trim();
					}

					if (WHUtility.isNotNull(pConditions)) {
						pConditions = pConditions.trim();
					}

					//---------------------- Filter by DCF starts here ----------------------
					HashMap lProductlineByPartTypes = WHResultScreenBusinessHelper.groupProductLineCodeByPartTypeForSupplier(supplierDcfDatas);
					Set lMfgByPartTypeSet = lProductlineByPartTypes.keySet();

					String lMfgCodeKey = null;
					Vector lMfgPartTypes = null;
					// Manufacturer codes are concatenated with no separator, in HashMap key order,
					// and each code's part types go into one list.
					for (Iterator lIterator = lMfgByPartTypeSet.iterator(); lIterator.hasNext();) {
						lMfgCodeKey = String.valueOf(lIterator.next());
						pMfgsCodes.append(lMfgCodeKey);
						lMfgPartTypes = (Vector) lProductlineByPartTypes.get(lMfgCodeKey);
						lPartTypes.addAll(lMfgPartTypes);
					}
						// Get unique part type ids to get rid of duplicates
						lPartTypes = new Vector(WHUtility.removeDuplicates(lPartTypes));

						// Part type ids are deduplicated before conversion, so a part type shared
						// by two manufacturers is sent once.
						pPartTypeIds.append(WHResultScreenBusinessHelper.convertVectorToString(lPartTypes, true));
						// The manufacturer count is the number of distinct codes in the grouping,
						// not the number of DCF rows.
						pMfgCounts = lProductlineByPartTypes.size();

						String lPartTypeIds = WHUtility.convertNullToEmpty(pPartTypeIds.toString());
						pVID = WHUtility.convertNullToEmpty(pVID);
						String lMfgsCodes = WHUtility.convertNullToEmpty(pMfgsCodes.toString());
						pPartType = WHUtility.convertNullToEmpty(pPartType);
						pVID = WHUtility.convertNullToEmpty(pVID);
						pConditions = WHUtility.convertNullToEmpty(pConditions);
						//---------------------- Filter by DCF ends here ----------------------
					if (WHUtility.isNotNull(isQuesionFetch)  && WHUtility.isEqual(isQuesionFetch, "Y"))
							questionFetch =1;
						// The setters configure the inherited call that invokeJVM issues; they
						// must run before setInputArg and invokeJVM.
						setAccountNumber(account_number);
						setJvmName( "org.wh.server.dao.pss.WHCatalogQuestionDAO" );
						setJvmMethodName("getPsCounterManPartTypeResults");
						
						   // Arguments are type-tag/value pairs, "S" for string and "I" for
						   // integer: nine pairs, 18 elements. The fixed "1" and the 0/1
						   // questionFetch flag (1 only when isQuesionFetch is "Y") are the last
						   // integer values.
						   lInputs = new String[] { "S", lPartTypeIds, "S", pVID, "I",pMfgCounts + "", "S", lMfgsCodes, "I",
						          	pConditionCount + "", "S", pConditions, "I","1", "I", pSmartPageIndicator, "I",""+questionFetch};
					
					    setInputArg( lInputs );
					    String[] lPartsDetailsFromPss = invokeJVM();
					    //-----------------------------------------------------------------------
					    lPartsDetailsFromPss=getResultSet(lPartsDetailsFromPss);
					    // A two-element reply is checked for status codes: "-5" in the first slot
					    // returns the error pair, "-1" returns the empty Vector; other replies go
					    // on to filtering.
					    if(WHUtility.isNotNull(lPartsDetailsFromPss)&&lPartsDetailsFromPss.length==2){
					    if(WHUtility.isNotNull(lPartsDetailsFromPss[0])&&lPartsDetailsFromPss[0].equals("-5")){
				 	 	    lSupplierInfo.add("error");
				 	 	    lSupplierInfo.add("Server Not Running.");
				 	 	    return lSupplierInfo;
				 	 	   
				 	 	   }
					 	  else if(WHUtility.isNotNull(lPartsDetailsFromPss[0])&&lPartsDetailsFromPss[0].equals("-1")){
				 	 		   return lSupplierInfo;
					 	   }
				    }
					//-------------------------------------------------------------------
					lPartsDetailsFromPss = WHResultScreenBusinessHelper.filterByManufacturerForSupplier(lPartsDetailsFromPss, lProductlineByPartTypes);
					
					// Business part number
					lPartsDetailsFromPss = setBusinessPartNumber(lPartsDetailsFromPss);
			
					// Re-reads the DCF table with cost and price columns for the same part types;
					// this replaces the earlier rows held in supplierDcfDatas.
					StringBuffer gFilerQuery = new StringBuffer(this.gFilerQuery);
					gFilerQuery.append(lSupplierDcfName);
					gFilerQuery.append(getWhereCondition(pPartType));
					supplierDcfDatas =  WHDataBaseDAO.read(gFilerQuery.toString(),"org.wh.common.dto.WHSupplierDTO",pConnection); 
					// Collects product line codes with no separator; the result is only written to
					// the log above.
					for(int index = 0;index < supplierDcfDatas.size();index++){
						WHSupplierDTO lWHSupplierDTO = (WHSupplierDTO)supplierDcfDatas.get(index);
						lWHProductLineCode.append(lWHSupplierDTO.getWh_product_line_code());
					}	
					// The false argument is passed to filterByDcf as is; the records are matched
					// against the cost and price rows just read.
					lSupplierInfo = WHResultScreenBusinessHelper.filterByDcf(lPartsDetailsFromPss,supplierDcfDatas,false);
					
					// Orders the result by the part type sequence read from the location's
					// part-type table.
					lSupplierInfo = WHResultScreenBusinessHelper.getSortedByRank(lSupplierInfo, pOrderedPartTypeId);
			} catch ( Exception e ){
				WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), e);
			}
		  }catch(Throwable e){
			throw e;
		 }  
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Finished getting supplier info ");
		return lSupplierInfo;
	}
    /**
     * Expects at least three elements; index 0 is not read. Returns the first table_name found, or
     * null when no row matches.
     */
    public String getSupplierDcfName(String[] pSupplierName,Connection pConnection) throws Exception
    {
    	WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Start getting supplier dcf name ");
    	StringBuffer gSupplierDcfQueryJX = new StringBuffer(this.gSupplierDcfQueryJX);
    	gSupplierDcfQueryJX.append("\""); 
    	gSupplierDcfQueryJX.append(WHUtility.replaceAllQuotesAndBackslash(pSupplierName[1]));
    	gSupplierDcfQueryJX.append("\""); 
    	gSupplierDcfQueryJX.append(" and created_by_location_id = "); 
    	gSupplierDcfQueryJX.append("\""); 
    	gSupplierDcfQueryJX.append(WHUtility.replaceAllQuotesAndBackslash(pSupplierName[2])); 
    	gSupplierDcfQueryJX.append("\""); 
    	gSupplierDcfQueryJX.append(")");
    	
    	Vector lSupplierDcfName = WHDataBaseDAO.read(gSupplierDcfQueryJX.toString(),pConnection);
    	if ( WHUtility.isNotNull(lSupplierDcfName) && lSupplierDcfName.size() >0 ) {
    		gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Supplier dcf name  "+lSupplierDcfName);
    		return lSupplierDcfName.get(0).toString();    		
    	}
    	WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Finished getting supplier dcf name ");
		return null;		
    }
    /**
     * Matches on supplier_name only; returns the first table_name found, or null.
     */
    public String getSupplierDcfName(String pSupplierName,Connection pConnection) throws Exception
    {
    	WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Start getting supplier dcf name ");
    	StringBuffer gSupplierDcfQuery = new StringBuffer(this.gSupplierDcfQuery);
    	gSupplierDcfQuery.append("\""); 
     	gSupplierDcfQuery.append(WHUtility.replaceAllQuotesAndBackslash(pSupplierName));
     	gSupplierDcfQuery.append("\""); 
     	gSupplierDcfQuery.append(")");
    	
    	Vector lSupplierDcfName = WHDataBaseDAO.read(gSupplierDcfQuery.toString(),pConnection);
    	if ( WHUtility.isNotNull(lSupplierDcfName) && lSupplierDcfName.size() >0 ) {
    		gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Supplier dcf name  "+lSupplierDcfName);
    		return lSupplierDcfName.get(0).toString();    		
    	}
    	WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Finished getting supplier dcf name ");
		return null;		
    }
	
    /**
     * Builds an IN list from trimmed numeric ids, e.g. {" 12 ","34"} gives " where wh_part_type_id
     * in ( 12,34) and rank > 0". An empty array yields "in (-1)". Any id that is not a valid long
     * throws NumberFormatException.
     */
    private String  getWhereCondition(String[] pPartType) throws Exception {
    	
    	if(pPartType.length>0){
			StringBuffer whereCondition=new StringBuffer(" where wh_part_type_id in ( ");
	    	for(int index=0;index<pPartType.length;index++){
	    		whereCondition.append(toPartTypeIdLiteral(pPartType[index]));
	    		if(index<pPartType.length-1)
	    			whereCondition.append(",");
	    	}
	    	whereCondition.append(") and rank > 0");
	    	return whereCondition.toString();
    	}else{
    		return " where wh_part_type_id in (-1) and rank > 0";
    	}
	}
    /**
     * Same IN list as getWhereCondition but prefixed with the sd alias and a join on product line
     * code to wh_pss_product_lines pl, e.g. {"7"} gives " sd,wh_pss_product_lines pl where
     * sd.wh_part_type_id in ( 7) and sd.rank > 0 and ...".
     */
    public String  getSupplierWhereCondition(String[] pPartType) throws Exception {
    	
    	if(pPartType.length>0){
			StringBuffer whereCondition=new StringBuffer(" sd,wh_pss_product_lines pl where sd.wh_part_type_id in ( ");
	    	for(int index=0;index<pPartType.length;index++){
	    		whereCondition.append(toPartTypeIdLiteral(pPartType[index]));
	    		if(index<pPartType.length-1)
	    			whereCondition.append(",");
	    	}
	    	whereCondition.append(") and sd.rank > 0 and  sd.wh_product_line_code=pl.wh_product_line_code");
	    	return whereCondition.toString();
    	}else{
    		return " where wh_part_type_id in (-1) and rank > 0";
    	}
	}
    /**
     * With isJXRequest the rows map to WHJX14SupplierMasterDTO with id, name and creating
     * location; otherwise the Vector holds supplier names only. primary limits the list to
     * primary_supplier='Y'.
     */
    public Vector getSuppliersListForLocation(boolean isJXRequest, String pLocationId, boolean primary, Connection pConnection) 
			throws Exception{
    	
    	WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Start getting getSuppliersListForLocation ");
    	Vector lSuppliersList=new Vector();
    	StringBuffer lQuery = new StringBuffer();
		if(isJXRequest){
	    	lQuery.append("select supplier_id, supplier_name, created_by_location_id from wh_supplier_master sm");
	    	// Suppliers are matched on both supplier_id and created_by_location_id, so the same id
	    	// under another creating location is not included.
	    	lQuery.append(" where supplier_id in(select supplier_id from wh_location_suppliers ls where ls.created_by_location_id");
	    	lQuery.append("=sm.created_by_location_id and ls.location_id='"+WHUtility.replaceAllQuotesAndBackslash(pLocationId)+"'");
	    	if(primary){
	    		lQuery.append(" and primary_supplier='Y' ");
	    	}
	    	lQuery.append(")");
	    	lSuppliersList = WHDataBaseDAO.read(lQuery.toString(),"org.wh.common.dto.WHJX14SupplierMasterDTO",pConnection);
	    }else{
	    	lQuery.append("select supplier_name from wh_supplier_master sm");
	    	lQuery.append(" where supplier_id in(select supplier_id from wh_location_suppliers ls where ");
	    	lQuery.append("ls.created_by_location_id = sm.created_by_location_id and ");
	    	lQuery.append("ls.location_id='"+WHUtility.replaceAllQuotesAndBackslash(pLocationId)+"'");
	    	if(primary){
	    		lQuery.append(" and primary_supplier='Y' ");
	    	}
	    	lQuery.append(")"); 
	    	lSuppliersList = WHDataBaseDAO.read(lQuery.toString(),pConnection);
	    }
	    	gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierDataPopupDAO","Supplier name query "+lQuery);					
	    	WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Start getting getSuppliersListForLocation ");
	    	return lSuppliersList;
    }
	/**
	 * Returns the trimmed id text unchanged; parseLong is called only so that non-numeric text
	 * such as "12a" throws NumberFormatException before it reaches the query. A null id returns
	 * null.
	 */
	private static String toPartTypeIdLiteral(String pPartTypeId) {
		if (pPartTypeId == null) {
			return null;
		}
		String lValue = pPartTypeId.trim();
		Long.parseLong(lValue);
		return lValue;
	}
	/**
	 * Returns a new array of the same length; records not starting with "P" are copied as they
	 * are.
	 */
	private String[] setBusinessPartNumber(String[] lPartsDetailsFromPss) throws Exception {
		
		String[] lCollectionFromPss = new String[lPartsDetailsFromPss.length];
		
		for(int i=0; i<lPartsDetailsFromPss.length; i++)
		{
			String lRecord = lPartsDetailsFromPss[i].toString();
			if(lRecord != null && lRecord.startsWith("P"))
			{	
				// Characters 35 to 54, twenty in all, are appended to the end of the record, so
				// any "P" record must be at least 55 characters long or substring throws
				// StringIndexOutOfBoundsException.
				String lPartTypeNumber= lRecord.substring(35, 55);
				lRecord += lPartTypeNumber;
			}
			lCollectionFromPss[i] = lRecord;
		}		
		
		return lCollectionFromPss;
	}
}
