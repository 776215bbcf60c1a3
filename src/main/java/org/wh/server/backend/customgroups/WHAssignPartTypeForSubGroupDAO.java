/*
 * Builds and runs one query listing part types that can still be assigned to a customer subgroup.
 * Rows come from the caller's table and from wh_dflt_part_types, each kept only when the caller's
 * table has no row for the same part type under the given group and subgroup. A UNION merges both
 * sources and drops duplicates, an outer select adds a boldFlag to each row, and the result is
 * sorted by description.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class is DAO Class of Assign Part Type To Subgroups Screen
 */
class WHAssignPartTypeForSubGroupDAO {	
	
	public HashMap fetchDBValues(String tableName, String custGrpID, String custSubGrpID, String custPartTypeTxt,
			String searchWithinTxt, Connection con) throws Exception {
		
		HashMap fetchResult = new HashMap();
		// Every input passes through WHUtility before entering the SQL; the table name serves both
		// as a source and inside the NOT EXISTS check.
		tableName = WHUtility.checkIdentifier(tableName);
		custGrpID = WHUtility.replaceAllQuotesAndBackslash(custGrpID);
		custSubGrpID = WHUtility.replaceAllQuotesAndBackslash(custSubGrpID);
		custPartTypeTxt = WHUtility.replaceAllQuotesAndBackslash(custPartTypeTxt);
		searchWithinTxt = WHUtility.replaceAllQuotesAndBackslash(searchWithinTxt);
		String outerSelectStart = "SELECT wh_part_type_id, cust_part_type_desc,UOMCode,FRBCode,LRCBCode,";		
		// Closes the derived table part_types, so the sort applies to the merged rows.
		String outerSelectEnd = " ) part_types ORDER BY cust_part_type_desc";
		// boldFlag is '1' for part types listed in wh_new_part_types and '2' for all others.
		String boldFlagSelect =  " case when wh_part_type_id in (select wh_part_type_id from wh_new_part_types) then '1' else '2' end boldFlag FROM ( ";
		String defSelectClause = "SELECT wh_part_type_id, cust_part_type_desc,UOMCode,FRBCode,LRCBCode FROM ";
		String tableAlias = " o WHERE  NOT EXISTS ";
		String innerSelectClause = " (SELECT 1 FROM ";
		// Ends with ")", closing NOT EXISTS, so any filter appended after it applies to the outer
		// row o.
		String innerWhereClause = " WHERE wh_part_type_id=o.wh_part_type_id AND cust_group_id = '" + custGrpID + "' AND " +
				"cust_subgroup_id = '" + custSubGrpID + "')";
		String searchWithinQry = "";
		if(searchWithinTxt != null && !"".equals(searchWithinTxt)) {
			// Text without % or _ is matched exactly, otherwise by LIKE: "Bolt" gives = 'Bolt' and
			// "Bo%" gives LIKE 'Bo%'.
			if(searchWithinTxt.indexOf("%") < 0 && searchWithinTxt.indexOf("_") < 0) {
				searchWithinQry = " AND cust_part_type_desc = '" + searchWithinTxt + "'";
			} else {
				searchWithinQry = " AND cust_part_type_desc LIKE '" + searchWithinTxt + "'";
			}
		}
		String assignPartTypeQry = "";
		if(custPartTypeTxt != null && !"".equals(custPartTypeTxt)) {
			if(custPartTypeTxt.indexOf("%") < 0 && custPartTypeTxt.indexOf("_") < 0) {
				// Both halves of the UNION carry the same description and search-within filters,
				// so the two sources are narrowed alike.
				assignPartTypeQry = outerSelectStart + boldFlagSelect + defSelectClause+tableName+tableAlias+innerSelectClause+tableName+innerWhereClause
				+" AND cust_part_type_desc = '"+custPartTypeTxt+"'"+searchWithinQry+" UNION "+defSelectClause+"wh_dflt_part_types"+tableAlias+innerSelectClause+
				tableName+innerWhereClause+" AND cust_part_type_desc = '"+custPartTypeTxt+"'"+searchWithinQry+outerSelectEnd;
			} else {
				assignPartTypeQry = outerSelectStart + boldFlagSelect + defSelectClause+tableName+tableAlias+innerSelectClause+tableName+innerWhereClause
				+" AND cust_part_type_desc LIKE '"+custPartTypeTxt+"'"+searchWithinQry+" UNION "+defSelectClause+"wh_dflt_part_types"+tableAlias+innerSelectClause
				+tableName+innerWhereClause+" AND cust_part_type_desc LIKE '"+custPartTypeTxt+"'"+searchWithinQry+outerSelectEnd;
			}
		} else {
			// Without part type text, the query lists every assignable row from both sources.
			assignPartTypeQry = outerSelectStart + boldFlagSelect + defSelectClause+tableName+tableAlias+innerSelectClause+tableName+innerWhereClause+
			" UNION "+defSelectClause+"wh_dflt_part_types"+tableAlias+innerSelectClause+tableName+innerWhereClause+outerSelectEnd;
		}
		// Rows map onto WHDfltPartTypesDTO and go under "FETCH_RESULT", the key the business class
		// checks.
		Vector resultVec =  WHDataBaseDAO.read(assignPartTypeQry, "org.wh.common.dto.WHDfltPartTypesDTO", con);
		fetchResult.put("FETCH_RESULT", resultVec);
		return fetchResult;
	}

}
