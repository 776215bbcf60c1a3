/*
 * Builds the catalog question and result data for a parts lookup screen. getResultsForViews reads
 * the request map and finds the product line codes for the requested part types. It reads them
 * from the location's DCF table, from supplier DCF tables, or from the default product-line table
 * in the all-lines view. It joins part types and codes into strings and sends them through the
 * inherited native-call state to the catalog question service. It splits the returned records by
 * leading tag into question data (Q, A) and result data (P, V). It then filters the result records
 * per view with getStockedData, getAllLinesData or getSupplierInfo, which read DCF tables and sort
 * by rank.
 */
package org.wh.server.frontend.applicationstate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.environment.WHServerLogger;
import org.wh.server.frontend.WHNativeCallRequestDAO;
import org.wh.server.frontend.result.WHResultScreenBusinessHelper;
import org.wh.server.frontend.result.WHSupplierViewDAO;
import org.wh.server.frontend.result.WHViewResultsStockedViewDAO;

/**
 * Native requests are made by setting the inherited account number, target name, method name and
 * input arguments and then calling invokeJVM. Each request method overwrites that instance state
 * before it calls.
 */
public class WHLookupQueueDAO extends WHNativeCallRequestDAO {


 /* Below method is used to get the productLineCode from DB 
  * for stocked, primary supplier and selected supplier fetch types.
  * return type: HashMap
  * @ param boolean, Connection, String[], String, String, Vector
  * */
	public HashMap getProductLineCode(boolean isJXRequest,Connection con, String[] partTypeNos, String pLocationId,String pFetchType, Vector pSelectedSupList)
			throws Exception {
		// Starts empty and is returned as is when the fetch type matches none of the three
		// branches, or when any step throws, because exceptions here are logged and not rethrown.
		HashMap lproductLineCode = new HashMap();
		try {
			if (WHUtility.isEqual(pFetchType, STOCKED_DATA)) {
				// The location's DCF table name is looked up under the key "dcf_table". The query
				// deliberately ends with "in(" because getProductLineCodeForView appends the part
				// type ids and the closing parenthesis.
				String lTableName = WHDataBaseDAO.getTableName("dcf_table", pLocationId, con);
				final String GETPRODUCTLINE_QUERY = "select distinct wh_part_type_id, wh_product_line_code from "+ lTableName +" where wh_part_type_id in(";
				lproductLineCode = getProductLineCodeForView(partTypeNos, GETPRODUCTLINE_QUERY, con);
			} else if (WHUtility.isEqual(pFetchType, PRIMARY_SUPPLIER_DATA)) {
				WHSupplierViewDAO lWHSupplierViewDAO = new WHSupplierViewDAO();
				// For the primary supplier view, the caller's list is replaced by the location's
				// own supplier list, so whatever was passed in pSelectedSupList is not used in
				// this branch.
				pSelectedSupList = lWHSupplierViewDAO.getSuppliersListForLocation(isJXRequest,pLocationId,true,con);
				if (WHUtility.isNotNull(pSelectedSupList)) {
					lproductLineCode = getSupplierData(partTypeNos, pSelectedSupList, con);
				}
			} else if (WHUtility.isEqual(pFetchType, SELECT_SUPPLIER_DATA) && WHUtility.isNotNull(pSelectedSupList)) {
				// The selected supplier view uses the caller's list as given; a null list leaves
				// the map empty.
				lproductLineCode = getSupplierData(partTypeNos, pSelectedSupList, con);
			}
		} catch (Exception e) {
			// Although the method declares throws Exception, failures are only logged here, so
			// callers receive an empty or partial map.
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.applicationstate.WHLookupQueueDAO", e);
		}
		return lproductLineCode;
	}

	/* Below method is used to execute Catalog Questions,Supplier Info,All lines,and Stocked data
	 * return type: HashMap
	 * @parameters: HashMap,Connection,String,String
	 * */	
	public HashMap getResultsForViews(HashMap pQuestionsParam,Connection  pConnection,String pLocationId,String pAccountNumber) throws Exception {

		String[] lPartTypesArray = null;
		String lPartTypes = "";
		String lMfgCodes = "";
		// Defaults to "1" when the request map has no smartPageFlag entry; it is passed through
		// unchanged as one of the integer arguments of the catalog call.
		String lSmartPageFlag = "1";
		String lVid = "";
		String lClientIp = "";
		String lLookupName = "";
		int lMfgsCount = 0;
		Vector lCustomSubGroupId = null;
		// Separates answer ids and texts in the question text mapping, and question ids in the
		// parts-to-question mapping.
		String DELIMITER = "~";
		Vector pssResultData = new Vector();
		Vector pssQuestionData = new Vector();
		String lFetchType = null;
		Vector lSelectedList = null;
		Vector<String> lPartTypesVect = new Vector<String>();
		Vector<String> lMfgCodesVect = new Vector<String>();
		HashMap partTypeQuestionMapping = new HashMap();
		HashMap subPartTypeQuestionMapping = new HashMap();
		HashMap questionTextMapping = new HashMap();
		HashMap<String, Serializable> allMapping = new HashMap<String, Serializable>();
		HashMap precordIntexquestionTextMapping = new HashMap();
		WHLookupQueueDAO lLookupQueueDAO = new WHLookupQueueDAO();
		HashMap lManufacturerHashResponse = new HashMap();

		// Every request key is optional and absent keys keep the defaults above. partTypeNos must
		// be a String[]; selectedList holds manufacturer code strings for the all-lines view and
		// supplier entries otherwise.
		if (pQuestionsParam.containsKey("partTypeNos")) {
			lPartTypesArray = (String[])(String[]) pQuestionsParam.get("partTypeNos");
		}
		if (pQuestionsParam.containsKey("vehicleId")) {
			lVid = (String) pQuestionsParam.get("vehicleId");
		}
		if (pQuestionsParam.containsKey("fetchType")) {
			lFetchType = (String) pQuestionsParam.get("fetchType");
		}
		if (pQuestionsParam.containsKey("selectedList")) {
			lSelectedList = (Vector) pQuestionsParam.get("selectedList");
		}
		if (pQuestionsParam.containsKey("CustomSubGroupId")) {
			lCustomSubGroupId = (Vector) pQuestionsParam.get("CustomSubGroupId");
		}
		if (pQuestionsParam.containsKey("smartPageFlag")) {
			lSmartPageFlag = (String) pQuestionsParam.get("smartPageFlag");
		}
		if (pQuestionsParam.containsKey("clientIp")) {
			lClientIp = (String) pQuestionsParam.get("clientIp");
		}
		if (pQuestionsParam.containsKey("lookupName")) {
			lLookupName = (String) pQuestionsParam.get("lookupName");
		}
		// In the all-lines view, the selected list is copied into an array of manufacturer codes
		// and matched against the default product-line table by the four-argument
		// getProductLineCode.
		if (WHUtility.isEqual(lFetchType, ALL_LINES_DATA)) {
			
			String[] mfgCodes = new String[lSelectedList.size()];
			for(int lSelectedListIndex=0;lSelectedListIndex<lSelectedList.size();lSelectedListIndex++){
				mfgCodes[lSelectedListIndex] =(String)lSelectedList.get(lSelectedListIndex);
			}
			lManufacturerHashResponse = lLookupQueueDAO.getProductLineCode(pConnection, lPartTypesArray, mfgCodes,pLocationId);
		} else {
			// Outside the all-lines view, equalsIgnoreCase is called directly on the fetch type,
			// so the request must supply fetchType.
			if(lFetchType.equalsIgnoreCase(STOCKED_DATA)){
				// Stocked lookups write one tab-separated info line: client ip, location, the
				// literal "Parts", vehicle id and lookup name.
				WHServerLogger.getInstance().writeInfo("\t",lClientIp+"\t"+pLocationId+"\t"+"Parts"+"\t"+lVid+"\t"+lLookupName);
			}
			// The other views use the six-argument overload with isJXRequest set to true.
			lManufacturerHashResponse = lLookupQueueDAO.getProductLineCode(true, pConnection, lPartTypesArray,pLocationId, lFetchType,lSelectedList);
		} 
		// The response maps part type id to a Vector of product line codes. The keys become the
		// part type list and all value vectors are concatenated into one code list, e.g.
		// {"10":["A","B"], "20":["B"]} gives part types 10, 20 and codes A, B, B, which the
		// duplicate removal below reduces to A, B.
		Set lPartTypeSet = lManufacturerHashResponse.keySet();
		Iterator lIterator = lPartTypeSet.iterator();
		while (lIterator.hasNext()) {
			String iteratorKey = String.valueOf(lIterator.next());
			lPartTypesVect.add(iteratorKey);
			lMfgCodesVect.addAll((Vector)lManufacturerHashResponse.get(iteratorKey));
		}
		// Converting vectors into unique elements.
		lMfgCodesVect = new Vector<String>(
				WHUtility.removeDuplicates(lMfgCodesVect));
		lPartTypesVect = new Vector<String>(
				WHUtility.removeDuplicates(lPartTypesVect));
		// Converting vector to string.
		lMfgCodes = WHResultScreenBusinessHelper.convertVectorToString(
				lMfgCodesVect, false).toString();
		lPartTypes = WHResultScreenBusinessHelper.convertVectorToString(
				lPartTypesVect, true).toString();

		// Counted after duplicates are removed, so the count matches the number of codes joined
		// into lMfgCodes.
		lMfgsCount = lMfgCodesVect.size();

		if (WHUtility.isNotNull(lVid))
			lVid = lVid.trim();

		lPartTypes = WHUtility.convertNullToEmpty(lPartTypes);
		lVid = WHUtility.convertNullToEmpty(lVid);
		lMfgCodes = WHUtility.convertNullToEmpty(lMfgCodes);
		// get the method invokation time.
		long lWhStartTimeOfProcess = System.currentTimeMillis();
		// Sends joined strings rather than arrays, with a condition count of 0 and empty
		// conditions; the measured time covers this call, the status check and getResultSet.
		String[] lQuestionsArray = lLookupQueueDAO.getCatalogQuestionsWithResults(
				lPartTypes, lVid, lMfgsCount, lMfgCodes, 0, "", pAccountNumber,lSmartPageFlag);
		// get the return value from pss.
		int pssReturnBy = lLookupQueueDAO.isPssReturnSuccessValue(lQuestionsArray, null);
	
		// A status of -5 ends the method early. The result then holds only "pssError", without the
		// mapping keys, so callers must check that key first.
		if(pssReturnBy == -5) {
			allMapping.put("pssError", "Part Selectserver not responding.");
			return allMapping;
		}
		
		// The raw response goes through the inherited getResultSet before parsing; the loop below
		// expects every element to be one tagged record.
		lQuestionsArray = lLookupQueueDAO.getResultSet(lQuestionsArray);
		// get the return time of pss.
		long lWhEndTimeOfProcess = System.currentTimeMillis();
		// calculate 'in' method call time.
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.applicationstateWHLookupQueueBusiness", "Time Taken To Fetch Questions : "+(lWhEndTimeOfProcess-lWhStartTimeOfProcess));
		// to get the catalog data from pss.
		if (lQuestionsArray.length > 0) {
			// These hold the current question across records. Its accumulated text is written to
			// questionTextMapping when the next Q record arrives, and once more after the loop for
			// the last question.
			String pRecordIntex = "", QuestionID = "", QuestionDesc = "";
			String ansIDs = "";
			for (int i = 0; i < lQuestionsArray.length; i++) {
				// get the question id from the record Q.
				if (lQuestionsArray[i].startsWith("Q")) {
					// Flushes the previous question's accumulated text before its id is
					// overwritten.
					if (WHUtility.isNotNull(QuestionID)) {
						questionTextMapping.put(QuestionID, ansIDs);
					}
					pRecordIntex = lQuestionsArray[i].substring(2, 6);
					QuestionID = lQuestionsArray[i].substring(6, 11);
					QuestionDesc = lQuestionsArray[i].substring(11,
							lQuestionsArray[i].length());
					ansIDs = QuestionDesc;
					// Maps record index to question id, so the indexes listed on P records can
					// later be translated into question ids.
					precordIntexquestionTextMapping.put(pRecordIntex,QuestionID);
					pssQuestionData.add(lQuestionsArray[i]);
				}
				// get the answer id from the record A.
				else if (lQuestionsArray[i].startsWith("A")) {
					if (WHUtility.isNotNull(ansIDs))
						ansIDs = ansIDs + DELIMITER;
					// get answer ID of the question.
					ansIDs = ansIDs + lQuestionsArray[i].substring(1, 6);
					if (WHUtility.isNotNull(ansIDs))
						ansIDs = ansIDs + DELIMITER;
					// get answer description of the question.
					ansIDs = ansIDs + lQuestionsArray[i].substring(11,
							lQuestionsArray[i].length());

					pssQuestionData.add(lQuestionsArray[i]);
				}
				// get the catalog part types for the above question.
				else if (lQuestionsArray[i].startsWith("P ")) {
					String lTypeIDStr = lQuestionsArray[i].substring(75, 79);
					String lquestionIdsStr = lQuestionsArray[i].substring( 80, 100).trim();
					Vector questionVec=null;
					// Several P records can share a part type; they share one vector, and each
					// index is added only once.
					if(subPartTypeQuestionMapping.containsKey(lTypeIDStr)){
					questionVec = (Vector) subPartTypeQuestionMapping
							.get(lTypeIDStr);
					}
					else{
						questionVec=new Vector();
					}
					// An empty index list puts nothing, so a part type that never lists a question
					// gets no entry in the mapping.
					if (WHUtility.isNotNull(lquestionIdsStr)) {
						lquestionIdsStr = lquestionIdsStr.substring(0,
								lquestionIdsStr.length() - 1);
						StringTokenizer lQid = new StringTokenizer(
								lquestionIdsStr, "|");
						while (lQid.hasMoreTokens()) {
							String token = lQid.nextToken();
							if(!questionVec.contains(token))
							 questionVec.add(token);
						}
                        subPartTypeQuestionMapping.put(lTypeIDStr,questionVec);
					}

					// P and V records are kept unchanged and in arrival order as result data; each
					// view filters them later.
					pssResultData.add(lQuestionsArray[i]);
				}
				// get the catalog parts for the above question.
				else if (lQuestionsArray[i].startsWith("V ")) {
					pssResultData.add(lQuestionsArray[i]);
				}
			}
			// to map the catalog part types and the questions..
			if (lQuestionsArray.length > 0) {
				if (WHUtility.isNotNull(QuestionID))
					questionTextMapping.put(QuestionID, ansIDs);
				Set lPtSet = subPartTypeQuestionMapping.keySet();
				Iterator lPtSetIterator=lPtSet.iterator();
				while(lPtSetIterator.hasNext()){
					String iteratorKey = String.valueOf(lPtSetIterator.next());
					Vector lQiDs = (Vector)subPartTypeQuestionMapping.get(iteratorKey);
					Vector dummyVec =new Vector();
					for(int i=0;i<lQiDs.size();i++){
						if(precordIntexquestionTextMapping.containsKey(lQiDs.get(i)))
						dummyVec.add(precordIntexquestionTextMapping.get(lQiDs.get(i)));
					}
					String  lQiDStr = WHResultScreenBusinessHelper.convertVectorToString(dummyVec, true,DELIMITER).toString();
					partTypeQuestionMapping.put(iteratorKey,lQiDStr);
				}
			}		
		
		}
		// These three keys are set on every path that is not a catalog error, with "error" mapped
		// to null. pssResultData is set only when the fetch type matches one of the four views
		// below.
		allMapping.put("partsToQuestionMapping", partTypeQuestionMapping);
		allMapping.put("questionsToTextMapping", questionTextMapping);
		allMapping.put("error", null);
		if(lFetchType.equalsIgnoreCase(STOCKED_DATA)) {
			HashMap lstocked_data = new HashMap();
			// The stocked result is wrapped in a map keyed by the fetch type constant. The client
			// version literal is passed on to the stocked view DAO's setBusinessPartNumber.
			lstocked_data.put(STOCKED_DATA, getStockedData(lPartTypesArray,lCustomSubGroupId,pssResultData,"JX1.04.00",pLocationId,pConnection));
			allMapping.put("pssResultData", lstocked_data);
		} else if(WHUtility.isEqual(lFetchType,ALL_LINES_DATA)) {
			HashMap lall_lines_data = new HashMap();
			lall_lines_data.put(ALL_LINES_DATA, getAllLinesData(pssResultData));
			allMapping.put("pssResultData", lall_lines_data);
		} else if(WHUtility.isEqual(lFetchType,PRIMARY_SUPPLIER_DATA)) {
			// The primary supplier list is read again for the location. Each DTO is turned into
			// the [name, id, created-by location] array that getSupplierInfo and the map key
			// expect.
			HashMap supplier_data = new HashMap();
			String[] partResults = (String [])pssResultData.toArray(new String[0]);
			WHSupplierViewDAO lWHSupplierViewDAO = new WHSupplierViewDAO();
			lSelectedList = lWHSupplierViewDAO.getSuppliersListForLocation(true,pLocationId,true,pConnection);
			Vector lSupplierData = new Vector();
			for(int i=0;i<lSelectedList.size();i++){
				String[] lData = null;
				WHJX14SupplierMasterDTO lWhSupplierMasterDTO = (WHJX14SupplierMasterDTO)lSelectedList.get(i);
				String[][] lAllData = new String[1][3];
				lAllData[0][0] = lWhSupplierMasterDTO.getSupplier_name();
				lAllData[0][1] = lWhSupplierMasterDTO.getSupplier_id();
				lAllData[0][2] = lWhSupplierMasterDTO.getCreated_by_location_id();
				lData = lAllData[0];
				String lSupplierKey = "";
				if (WHUtility.isNotNull(lData)) {
					// The key joins name and id with ":" but id and location with no separator,
					// e.g. name ACME, id 12, location 5 gives "S ACME:125".
					lSupplierKey = lData[0] + ":" + lData[1]+ lData[2];	
				}
				lSupplierData =getSupplierInfo(partResults,lPartTypesArray,lData,pConnection,pAccountNumber,pLocationId);
				supplier_data.put("S " + lSupplierKey, lSupplierData);
			}
		allMapping.put("pssResultData", supplier_data);
	} else if(WHUtility.isEqual(lFetchType,SELECT_SUPPLIER_DATA)) {
		HashMap supplier_data = new HashMap();
		// Built once and passed to every supplier, so each supplier is filtered from the same full
		// set of result records.
		String[] partResults = (String [])pssResultData.toArray(new String[0]);
		Vector lSupplierData = new Vector();
		String[] lData = null;
		for(int i=0;i<lSelectedList.size();i++){
			lData = (String[])lSelectedList.get(i);
			String lSupplierKey = "";
			if (WHUtility.isNotNull(lData)) {
				lSupplierKey = lData[0] + ":" + lData[1]+ lData[2];	
			}
			lSupplierData =getSupplierInfo(partResults,lPartTypesArray,lData,pConnection,pAccountNumber,pLocationId);
			supplier_data.put("S " + lSupplierKey, lSupplierData);
		}
		allMapping.put("pssResultData", supplier_data);
	}
		// Question records are included on every path except the early catalog-error return.
		allMapping.put("pssQuestionData", pssQuestionData);
		return allMapping;
	}

	/* Below method is used to get the stocked data
	 * return type: Vector
	 * @param String[],Vector,Vector,String,String,Connection
	 * */
	private Vector getStockedData(String pPartType[], Vector pSubgroupId,Vector pPartsDetailsFromPss, String pFromClientVersion,String pLocationId, Connection pConnection) {

		// Two lookups resolve the location's DCF table and part-types table from its package. The
		// query strings are then completed by appending the table name, the part type condition,
		// the subgroup condition and the ordering.
		String lDcfTableName = "";
		String locationDcfQuery = "select table_name from wh_location_package lp, wh_tables t where lp.dcf_table=t.table_id and location_id=\""+pLocationId+"\"";
		String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=\""+pLocationId+"\"";
		String gUserLineCodeQuery = " SELECT DISTINCT wh_part_type_id,wh_product_line_code,user_line_name, clone_flag as primary_supplier";
		gUserLineCodeQuery = gUserLineCodeQuery + " FROM ";
		String gPartTypeQuery = " SELECT wh_part_type_id"
								+ " FROM ";
		String orderBy = " ORDER BY rank, user_line_name ";
		String gFilerQuery = "Select wh_product_line_code, user_line_name, cost_code , cost_operator, cost_value,"
				+ "price1_code , price1_operator , price1_value ,price2_code , price2_operator , price2_value ," 
				+ "price3_code , price3_operator , price3_value ,wh_part_type_id ,user_line_code , user_line_name "
				+ " from ";

		Vector stockedDcfDatas = null;
		Vector lStockedInfo = new Vector();
		String[] pOrderedPartTypeId = null;
		Vector lOrderedstockedDcfDatas = null;
		String[] lPartsDetailsFromPss = WHResultScreenBusinessHelper.convertVectorToStringArray(pPartsDetailsFromPss);

		try {
			Vector lDcfTableNames = WHDataBaseDAO.read(locationDcfQuery,pConnection);
			Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable,pConnection);
			// Only the first row of each lookup is used. If the part-types lookup is empty,
			// lPartTypeTable still holds the lookup query text.
			if(WHUtility.isNotNull(lDcfTableNames) && lDcfTableNames.size()>0){
				lDcfTableName = lDcfTableNames.get(0).toString();
			}
			if (WHUtility.isNotNull(lpartTypeTableName)&& lpartTypeTableName.size() > 0) {
				lPartTypeTable = lpartTypeTableName.get(0).toString();
			}
			// The rank and DCF queries run only when a DCF name and part types exist. Otherwise
			// stockedDcfDatas and pOrderedPartTypeId stay null and are passed as null to the
			// helpers below.
			if (WHUtility.isNotNull(lDcfTableName) && pPartType != null){
				gUserLineCodeQuery = gUserLineCodeQuery+ lDcfTableName;
				gPartTypeQuery = gPartTypeQuery + lPartTypeTable;
				gUserLineCodeQuery = gUserLineCodeQuery+ getWhereCondition(pPartType);
				gUserLineCodeQuery = gUserLineCodeQuery+ getGroupOrSubgroupWhere(pSubgroupId, "cust_subgroup_id");
				gUserLineCodeQuery = gUserLineCodeQuery+ orderBy;

				WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"Query --- " + gUserLineCodeQuery);
				// Rows map to WHSupplierDTO with part type, product line code, user line name and
				// clone_flag aliased as primary_supplier, ordered by rank and then user line name.
				stockedDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery,WHSupplierDTO.class.getName(),pConnection);
				
				// get the ordered part types based on rank.
				if(WHUtility.isNotNull(stockedDcfDatas)){
					// The same part type and subgroup filter on the part-types table returns ids
					// ordered by rank and description. That order later drives getSortedByRank.
					gPartTypeQuery = gPartTypeQuery + getWhereCondition(pPartType);
					gPartTypeQuery = gPartTypeQuery+ getGroupOrSubgroupWhere(pSubgroupId, "cust_subgroup_id");
					gPartTypeQuery = gPartTypeQuery+ " ORDER BY rank,cust_part_type_desc";
					lOrderedstockedDcfDatas = WHDataBaseDAO.read(gPartTypeQuery,pConnection);
					pOrderedPartTypeId = new String[lOrderedstockedDcfDatas.size()];
						for (int index = 0; index < lOrderedstockedDcfDatas.size(); index++) {
						  pOrderedPartTypeId[index] = (String) lOrderedstockedDcfDatas.get(index);
					}
				}
			}
			// filter results based on DCF
			HashMap lProductlineByPartTypes = WHResultScreenBusinessHelper
					.groupProductLineCodeByPartType(stockedDcfDatas);
			lPartsDetailsFromPss = WHResultScreenBusinessHelper
		.filterByManufacturer(lPartsDetailsFromPss, lProductlineByPartTypes);
			
			// set the business part numbers
			if(lPartsDetailsFromPss != null && lPartsDetailsFromPss.length > 1 )
			{
				WHViewResultsStockedViewDAO viewDAO = new WHViewResultsStockedViewDAO();
				lPartsDetailsFromPss = viewDAO.setBusinessPartNumber(lPartsDetailsFromPss,
						pPartType,pConnection,pLocationId,pFromClientVersion);
			}
			// A second read replaces stockedDcfDatas with the pricing columns (cost and three
			// price code, operator and value groups). It has no subgroup filter and is applied
			// with the flag true, while the supplier path passes false.
			if (WHUtility.isNotNull(lDcfTableName)) {
				gFilerQuery = gFilerQuery + lDcfTableName;
				gFilerQuery = gFilerQuery+ getWhereCondition(pPartType);
				stockedDcfDatas = WHDataBaseDAO.read(gFilerQuery,
						WHSupplierDTO.class.getName(),pConnection);
			} else {
				WHServerEnvProperties.getServerLogger().writeDebug(
						"org.wh.server.frontend.result.WHViewResultsStockedViewDAO",
						"DCF table name for current location is null");
			}
			// to filter all the parts available in particular dcf.
			lStockedInfo = WHResultScreenBusinessHelper.filterByDcf(
					lPartsDetailsFromPss, stockedDcfDatas, true);
		
		    lStockedInfo = WHResultScreenBusinessHelper.getSortedByRank(lStockedInfo,pOrderedPartTypeId);
		
		} catch(Exception e) {
				// Errors are logged and not rethrown. The caller gets lStockedInfo as last
				// assigned: an empty vector if the failure comes before filterByDcf, or an
				// unsorted one if it comes during sorting.
				WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), e);
		}
		return lStockedInfo;
	}
	 
			 
	/* Below method is used to get the all product lines data 
	 * return type: Vector
	 * @param Vector)throws Exception
	 * */			
	private Vector getAllLinesData(Vector pPartsDetailsFromPss) throws Exception {
		// Uses no database access. P records get characters 35–54 appended by the private
		// setBusinessPartNumber, and the records are then sorted by the helper.
		String[] lPartsDetailsFromPss = WHResultScreenBusinessHelper.convertVectorToStringArray(pPartsDetailsFromPss); 
		Vector lAllProductLinesVector = new Vector();
		if(WHUtility.isNotNull(lPartsDetailsFromPss)) 
			lPartsDetailsFromPss = setBusinessPartNumber(lPartsDetailsFromPss);
		lAllProductLinesVector = WHUtility.convertStringArrayToVector(lPartsDetailsFromPss);
		// get all the ordered products lines based on rank.
		lAllProductLinesVector = WHResultScreenBusinessHelper.getSortedForAllProducts(lAllProductLinesVector);
                return lAllProductLinesVector;
        }

	/* Below method is used to get the supplier data based on the supplier name
	 * return type: Vector
	 * @param String[],String[],String[],Connection,String,String)throws Exception
	 * */
	public Vector getSupplierInfo(String[] pPartsData, String pPartType[],String[] pSupplierName, Connection pConnection,String account_number,String pLocationId) throws Exception {

		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Start getting supplier info ");
		StringBuffer gFilerQuery = new StringBuffer(
				"Select wh_product_line_code ,wh_product_line_code as user_line_code, cost_code , cost_operator, "
						+ "cost_value ,price1_code , price1_operator , price1_value ,price2_code , price2_operator , "
						+ "price2_value ," + "price3_code , price3_operator , price3_value ,wh_part_type_id "
						+ "from ");
		StringBuffer gUserLineCodeQuery = new StringBuffer(
					" SELECT DISTINCT  sd.wh_part_type_id,  sd.wh_product_line_code "
						+ " FROM ");
		// The sd and pl aliases used here and in the select list are not declared in this method,
		// so the text appended from getSupplierDcfName and getSupplierWhereCondition must provide
		// them.
		String orderBy = " ORDER BY sd.rank, pl.wh_product_line_name";
		Vector lSupplierInfo = new Vector();
		StringBuffer lWHProductLineCode = new StringBuffer();
		Vector supplierDcfDatas = null;
		Vector lOrderedsupplierDcfDatas = null;
		String lSupplierDcfName = "";
		String[] pOrderedPartTypeId = null;
		try {

			// With no supplier array, no DCF name is resolved and supplierDcfDatas stays null. The
			// steps below still run with an empty DCF name.
			if (WHUtility.isNotNull(pSupplierName)) {
				String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=\""+pLocationId+"\"";
				String gPartTypeQuery = " SELECT wh_part_type_id"
						+ " FROM ";
				WHSupplierViewDAO supplierViewDAO = new WHSupplierViewDAO();
				lSupplierDcfName = supplierViewDAO.getSupplierDcfName(pSupplierName, pConnection);
				Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable,pConnection);
				if (WHUtility.isNotNull(lpartTypeTableName)&& lpartTypeTableName.size() > 0) {
					lPartTypeTable = lpartTypeTableName.get(0).toString();
				}
				gPartTypeQuery = gPartTypeQuery + lPartTypeTable;
				if (WHUtility.isNotNull(lSupplierDcfName) && pPartType != null) {
					gUserLineCodeQuery.append(lSupplierDcfName);
					gUserLineCodeQuery.append(supplierViewDAO.getSupplierWhereCondition(pPartType));
					gUserLineCodeQuery.append(orderBy);
					supplierDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery
							.toString(), WHSupplierDTO.class.getName(),
							pConnection);
					if (WHUtility.isNotNull(supplierDcfDatas)) {
						gPartTypeQuery = gPartTypeQuery + getWhereCondition(pPartType);
						gPartTypeQuery = gPartTypeQuery+ " ORDER BY rank,cust_part_type_desc";
						lOrderedsupplierDcfDatas = WHDataBaseDAO.read(gPartTypeQuery,pConnection);
						pOrderedPartTypeId = new String[lOrderedsupplierDcfDatas.size()];
					     for (int index = 0; index < lOrderedsupplierDcfDatas.size(); index++) {
							 pOrderedPartTypeId[index] = (String) lOrderedsupplierDcfDatas.get(index);
						 }
					}
				}
			}

			// filter results based on DCF
			HashMap lProductlineByPartTypes = WHResultScreenBusinessHelper.groupProductLineCodeByPartTypeForSupplier(supplierDcfDatas);
			// A null part type array becomes empty, and getWhereCondition then produces "in (-1)",
			// which matches no row.
			pPartType = WHUtility.convertNullToEmpty(pPartType);
			String[] lPartsDetailsFromPss = WHResultScreenBusinessHelper.filterByManufacturerForSupplier(pPartsData,lProductlineByPartTypes);
			lPartsDetailsFromPss = setBusinessPartNumber(lPartsDetailsFromPss);
			// The pricing query is built from the supplier's DCF name and the part type condition.
			// Any failure in it is caught below and logged.
			gFilerQuery.append(lSupplierDcfName);
			gFilerQuery.append(getWhereCondition(pPartType));
			supplierDcfDatas = WHDataBaseDAO.read(gFilerQuery.toString(),WHSupplierDTO.class.getName(), pConnection);

			for (int index = 0; index < supplierDcfDatas.size(); index++) {
				WHSupplierDTO lWHSupplierDTO = (WHSupplierDTO) supplierDcfDatas
						.get(index);
				lWHProductLineCode.append(lWHSupplierDTO
						.getWh_product_line_code());
			}

			// to filter all the parts available for corresponding supplier.
			lSupplierInfo = WHResultScreenBusinessHelper.filterByDcf(
					lPartsDetailsFromPss, supplierDcfDatas, false);
			lSupplierInfo = WHResultScreenBusinessHelper.getSortedByRank(lSupplierInfo,pOrderedPartTypeId);
		} catch (Exception e) {
			// Errors are logged and not rethrown; lSupplierInfo is returned as last assigned,
			// which is empty if the failure comes before filterByDcf.
			WHServerEnvProperties.getServerLogger().writeError(getClass().getName(),e);
		}
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),"Finished getting supplier info ");
		return lSupplierInfo;
	}

	/* Below method is used to get the catalog product lines data 
	 * return type: HashMap
	 * @param con,partType,mfgCode,pLocationId
	 * */	
	public HashMap getProductLineCode(Connection con, String[] partTypeNos,String[] mfgCode,String pLocationId) throws Exception {
		HashMap lproductLineCode =new HashMap();
		// Both lists are quoted and escaped by formatWhereCondition, e.g. part types ["10","20"]
		// give "in ('10','20')". This query has no rank filter, and unlike the six-argument
		// overload, exceptions reach the caller.
		final String GETPRODUCTLINE_QUERY = "select distinct wh_part_type_id, wh_product_line_code from wh_dflt_prodlines_parttypes where wh_part_type_id in "+ formatWhereCondition(partTypeNos)+" and wh_product_line_code in " + formatWhereCondition(mfgCode)+" ";
			lproductLineCode = readProductLineCode(GETPRODUCTLINE_QUERY, con);
			return lproductLineCode;
	}
	
	/* Below method is used to get the supplier product lines data, merged over all given suppliers.
	 * return type: HashMap
	 * @param partTypeNos,pSuppliersList,pCon
	 * */	
	public HashMap getSupplierData(String[] partTypeNos,Vector pSuppliersList, Connection pCon) throws Exception {
		// The same array and DAO logic serve each list entry. An entry may be a
		// WHJX14SupplierMasterDTO, a String (resolved by name alone) or a String[] of the same
		// three fields.
		String[] lSupplierData = new String[3];
		HashMap lproductLineCode = new HashMap();
		String lSupplierDCFName = null;
		String GETPRODUCTLINE_QUERY = null;
		if(WHUtility.isNotNull(pSuppliersList)){
			for(int lSupListIndex =0;lSupListIndex<pSuppliersList.size();lSupListIndex++){
				if(WHUtility.isNotNull(pSuppliersList.get(lSupListIndex))){
					WHSupplierViewDAO lWHSupplierViewDAO = new WHSupplierViewDAO();
					if(pSuppliersList.get(lSupListIndex) instanceof WHJX14SupplierMasterDTO){
						WHJX14SupplierMasterDTO lSupplierName = (WHJX14SupplierMasterDTO)pSuppliersList.get(lSupListIndex);
						lSupplierData[0] = lSupplierName.getSupplier_name();
						lSupplierData[1] = lSupplierName.getSupplier_id();
						lSupplierData[2] = lSupplierName.getCreated_by_location_id();
						lSupplierDCFName = lWHSupplierViewDAO.getSupplierDcfName(lSupplierData, pCon);
					}
					else if(pSuppliersList.get(lSupListIndex) instanceof String){
						lSupplierDCFName = lWHSupplierViewDAO.getSupplierDcfName(String.valueOf(pSuppliersList.get(lSupListIndex)), pCon);
					}else{
						// Any other entry type fails the cast, and the exception reaches the
						// caller.
						lSupplierData = (String[])pSuppliersList.get(lSupListIndex);
						lSupplierDCFName = lWHSupplierViewDAO.getSupplierDcfName(lSupplierData, pCon);
					}
					GETPRODUCTLINE_QUERY = "select distinct wh_part_type_id, wh_product_line_code from "+ lSupplierDCFName +" where wh_part_type_id in(";
					HashMap lTempMap = getProductLineCodeForView(partTypeNos, GETPRODUCTLINE_QUERY, pCon);
					Set lKeySet = lTempMap.keySet();
					Iterator iterator = lKeySet.iterator();
					while(iterator.hasNext()){
						String lKey = (String)iterator.next();
						// Codes for a part type already seen are appended to the existing vector,
						// and duplicates are kept, e.g. {10:[A]} then {10:[A,C]} gives
						// {10:[A,A,C]}. getResultsForViews removes them later.
						if(lproductLineCode.containsKey(lKey)){
							Vector lMfgVector = (Vector)lproductLineCode.get(lKey);
							lMfgVector.addAll((Vector)lTempMap.get(lKey));
						}else{
							lproductLineCode.put(lKey,lTempMap.get(lKey));
						}
					}	
				}
			}
		}
		return lproductLineCode;
	}

	/* Below method is used to remove the duplicate entries from the vector based on the 
	 * mapping is found in the hash map
	 * Parameters: Hash Map
	 * */
	public Vector removeDuplicatesFromMap(HashMap lproductLineCode) {
		// Flattens every code vector into one list and keeps each code's first occurrence. The
		// order follows HashMap value iteration, not insertion order.
		Vector lRetProductLineCode = new Vector();
		Iterator lproductLineCodeIterator = lproductLineCode.values().iterator();
		while (lproductLineCodeIterator.hasNext()) {
			Vector lproductLineCodeVec = (Vector)lproductLineCodeIterator.next();
			for (int lproductLineCodeVecIndex = 0; lproductLineCodeVecIndex < lproductLineCodeVec
					.size(); lproductLineCodeVecIndex++) {
				String lproductLineCodeStr = (String) lproductLineCodeVec.get(lproductLineCodeVecIndex);
				if (!lRetProductLineCode.contains(lproductLineCodeStr)) {
					lRetProductLineCode.add(lproductLineCodeStr);
				}
			}
		}
		return lRetProductLineCode;
	}

   /** Below method is used to format the String.in used in where condition of getting productlinecode query
    *  method Signature: formatWhereCondition(String[])
    *  returns String: query string.
    * 
    * */

	public String formatWhereCondition(String[] partTypeNos)
			throws Exception {
		// Builds a quoted, escaped, comma-separated list in parentheses, e.g. ["10","20"] gives
		// "('10','20')". A null array returns "", which leaves nothing after "in" in the caller's
		// query.
		String returnString = "";
			if (!WHUtility.isNull(partTypeNos)) {
			returnString = "(";
				for (int index = 0; index < partTypeNos.length; index++) {
					if (index != partTypeNos.length - 1) {
						returnString = returnString + "'" + WHUtility.replaceAllQuotesAndBackslash(partTypeNos[index])+ "'" + ",";
					} else {
						returnString = returnString + "'" + WHUtility.replaceAllQuotesAndBackslash(partTypeNos[index])+ "'";
					}
				}
			returnString = returnString + ")";
			}
		return returnString;
	}
	
	/* Below method is used to complete the given "in(" query with the part type numbers and read the product line codes
	 * return type: HashMap
	 * @param partTypeNos,pQuery,con
	 */
	public HashMap  getProductLineCodeForView(String[] partTypeNos,String pQuery, Connection con) throws Exception{
		HashMap lproductLineCode = null;
		// Each id passes through checkNumber and is joined unquoted with commas, then ")" closes
		// the caller's "in(" prefix. With null input the query runs as given.
		if (!WHUtility.isNull(partTypeNos)) {
			String lpartNo = "";
				for (int index = 0; index < partTypeNos.length; index++) {
					if (index != partTypeNos.length - 1) {
						lpartNo = lpartNo + WHUtility.checkNumber(partTypeNos[index])+ ",";
					} else {
						lpartNo = lpartNo + WHUtility.checkNumber(partTypeNos[index]);
					}
				}
				pQuery = pQuery+lpartNo+")";
			}
		lproductLineCode = readProductLineCode(pQuery,con);
		return lproductLineCode;
	}
	
	/* Below method is used to execute the query and put the result set in the hashmap
	 * return type: HashMap
	 * @param pQuery,pConnection)throws Exception
	 * 
	 */
	
  public static HashMap readProductLineCode(String pQuery,Connection pConnection) throws Exception {
		 // Builds a map from column 1 (part type) to a Vector of column 2 values (product line
		 // codes), in row order. A null connection returns an empty map.
		 Statement lStatement = null;
		 ResultSet lResultSet = null;
		 HashMap lResultMap =new HashMap();
		try {
		 	if ( pConnection != null ) {
		 		lStatement = pConnection.createStatement();
		        lResultSet = lStatement.executeQuery(pQuery);
		        while (lResultSet.next()) {
		           if(lResultMap.containsKey(lResultSet.getString(1))){
		              ((Vector)lResultMap.get(lResultSet.getString(1))).add(lResultSet.getString(2));
		           }else{
		        	  Vector lMfrCode = new Vector();
		        	  lMfrCode.add(lResultSet.getString(2));
		              lResultMap.put(lResultSet.getString(1),lMfrCode);
		           }
		         }
		   }
		 	}
		 	catch(SQLException e){
		       // SQL errors are rethrown to the caller; the finally block releases the statement
		       // and result set on both paths.
		       throw e;
		     }
		finally{
		  WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
		}
		return lResultMap;	
  	}

	/* Below method is used to get the questions based on the partType,VID,Mfg Count,Mfg Code,condition count
	 * and returns the questions
	 * @param String[],pPartType,String,pVID,int[],pMfgCount,String[],pMfgs,int,pConditionCount,String,pConditions,String,account_number
	 * server side method
	 */
	public String[] getQuestions(String[] pPartType,String pVID,int[] pMfgCount,String[] pMfgs,int pConditionCount,String pConditions,String account_number)throws Exception {

		 // The setters must run before invokeJVM, which reads them from instance state. Input
		 // arguments are type-tag/value pairs: "MS" string array, "S" string, "IA" int array, "I"
		 // int, with arrays joined by inherited helpers.
		 setAccountNumber(account_number);
		 setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
		 setJvmMethodName("getQuestions");
		 String[] lInputs = { "MS", convertStringArrayToString(pPartType),
						"S", pVID,"IA", 
						convertIntArrayToString(pMfgCount), "MS",
						convertStringArrayToString(pMfgs),"I",
						"" + pConditionCount,"S", pConditions };
		setInputArg(lInputs);
		String[] lResult = invokeJVM();
		return lResult;
	}
	/* Below method is used to get the questions with results based on the partType,VID,Mfg Count,Mfg Code,condition count
	 * and returns the questions
	 * @param String,pPartType,String,pVID,int,pMfgCount,String,pMfgs,int,pConditionCount,String,pConditions,String,account_number,String,pSmartPageFlag
	 * server side method
	 */
	public String[] getCatalogQuestionsWithResults(String pPartType,
			String pVID, int pMfgCount,
			String pMfgs, int pConditionCount,String pConditions,String account_number,String pSmartPageFlag) 
			throws Exception {

		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
		setJvmMethodName("getCatalogQuestionsWithResults");
		// Uses the same pair format as getQuestions, but part types and codes arrive already
		// joined as plain strings. Three extra int arguments follow: the first and last fixed at
		// "1" and the middle the smart page flag.
		String[] lInputs = { "S", pPartType,
				"S", pVID, "I",
				String.valueOf(pMfgCount), "S", pMfgs,
				"I", "" + pConditionCount,
				"S", pConditions,
				"I","1","I",pSmartPageFlag,
				"I","1"};
		setInputArg(lInputs);
		String[] lResult = invokeJVM();
		return lResult;
	}


	
	/* Below method is used to get the where condition for the query on the based on
	 * Part type
	 * @param  pPartType
	 * return type: String
	 */
	private String getWhereCondition(String pPartType[]) throws Exception {
		// Ids are appended unquoted, e.g. ["10","20"] gives " where wh_part_type_id in ( 10,20)
		// and rank > 0". An empty array becomes "in (-1)" so the SQL stays valid and matches
		// nothing.
		if (pPartType.length > 0) {
			final StringBuffer whereCondition = new StringBuffer(
					" where wh_part_type_id in ( ");

			for (int index = 0; index < pPartType.length; index++) {
				whereCondition.append(pPartType[index]);
				if (index < pPartType.length - 1)
					whereCondition.append(",");
			}
			whereCondition.append(") and rank > 0");
			return whereCondition.toString();
		} else
			return " where wh_part_type_id in (-1) and rank > 0";
	}

	/* Below method is used to get the where condition for the query for customsubgroup on the based on sub group ids
	 * @param  SubgroupId,columnName)
	 * return type: String
	 *  */
	private String getGroupOrSubgroupWhere(Vector pSubgroupId, String pColumnName) {
		// Each id is escaped and quoted, e.g. ["A","B"] with column cust_subgroup_id gives " and
		// cust_subgroup_id in ( 'A' , 'B' )". A null vector adds no condition.
		if (WHUtility.isNull(pSubgroupId)) {
			return "";
		} else {
			String lSubgroupId = "'" + WHUtility.replaceAllQuotesAndBackslash((String) pSubgroupId.get(0)) + "'";
			for (int i = 1; i < pSubgroupId.size(); i++) {
				lSubgroupId += " , " + "'" + WHUtility.replaceAllQuotesAndBackslash((String) pSubgroupId.get(i)) + "'";
			}
			return " and " + pColumnName + " in ( " + lSubgroupId.trim() + " )";
		}
	}

	/* Below method is used to set the business part number
	 * return type: String[]
	 *  @param lPartsDetailsFromPss)
	 */
	private String[] setBusinessPartNumber(String[] lPartsDetailsFromPss)throws Exception {
		// Returns a new array in which each P record gets characters 35–54 appended, lengthening
		// it by 20; other records are copied unchanged. A P record shorter than 55 characters
		// throws.
		String[] lCollectionFromPss = new String[lPartsDetailsFromPss.length];
		for (int i = 0; i < lPartsDetailsFromPss.length; i++) {
			String lRecord = lPartsDetailsFromPss[i].toString();
			if (lRecord != null && lRecord.startsWith("P")) {
				String lPartTypeNumber = lRecord.substring(35, 55);
				lRecord = lRecord + lPartTypeNumber;
			}
			lCollectionFromPss[i] = lRecord;
		}
		return lCollectionFromPss;
	}

	private final String CUST_SUB_GROUP_ID = "cust_subgroup_id";
	private final String PSS_QUESTIONS_DATA = "pssQuestionData";
	private final String PSS_RESULTS_DATA = "pssResultData";
	/**
	 * The four view values are matched against the request's fetchType. They choose where product
	 * lines are read and how results are filtered, and they also key the map stored under
	 * pssResultData.
	 */
	private final String STOCKED_DATA = "stocked_data";
	private final String ALL_LINES_DATA = "all_lines_data";
	private final String PRIMARY_SUPPLIER_DATA = "primary_supplier_data";
	private final String SELECT_SUPPLIER_DATA = "selected_supplier_data";
	private final String SUPPLIER_DATA = "supplier_data";
	
}
