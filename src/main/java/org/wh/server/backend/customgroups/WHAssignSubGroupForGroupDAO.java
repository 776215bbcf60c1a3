/*
 * Builds and runs one query listing subgroups that can still be placed under a customer group.
 * Rows come from the caller's table and from wh_dflt_subgroups, each kept only when the caller's
 * table has no row with the same cust_subgroup_id under that group. A UNION merges both sources
 * without duplicates, sorted by description.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class is DAO Class of Assign SubGroups To Groups Screen
 */
class WHAssignSubGroupForGroupDAO {	
	
	public HashMap fetchDBValues(String tableName, String custGrpID, String custSubGrpTxt, Connection con) throws Exception {
		
		HashMap fetchResult = new HashMap();
		tableName = WHUtility.checkIdentifier(tableName);
		custSubGrpTxt = WHUtility.replaceAllQuotesAndBackslash(custSubGrpTxt);
		String defSelectClause = "SELECT wh_group_id, wh_subgroup_id, cust_subgroup_id, cust_subgroup_desc FROM ";
		String tableAlias = " o WHERE  NOT EXISTS ";
		String innerSelectClause = " (SELECT 1 FROM ";
		// The closing ")" ends NOT EXISTS, so description filters appended after it apply to the
		// outer row o.
		String innerWhereClause = " WHERE cust_subgroup_id=o.cust_subgroup_id AND cust_group_id = '" + WHUtility.replaceAllQuotesAndBackslash(custGrpID) + "') ";		
		// Appended last, so it sorts the whole UNION rather than one half.
		String orderByClause = " ORDER BY cust_subgroup_desc ";
		
		String assignSubGrpQry = "";
		if(custSubGrpTxt != null && !"".equals(custSubGrpTxt)) {
			// No % or _ means an exact match, otherwise LIKE: "East" gives = 'East' and "Ea%"
			// gives LIKE 'Ea%'.
			if(custSubGrpTxt.indexOf("%") < 0 && custSubGrpTxt.indexOf("_") < 0) {
				assignSubGrpQry = defSelectClause+tableName+tableAlias+innerSelectClause+tableName+innerWhereClause
				+" AND cust_subgroup_desc = '"+custSubGrpTxt+"'"+" UNION "+defSelectClause+"wh_dflt_subgroups"
				+tableAlias+innerSelectClause+tableName+innerWhereClause+" AND cust_subgroup_desc = '"+custSubGrpTxt
				+"'"+orderByClause;
			} else {
				assignSubGrpQry = defSelectClause+tableName+tableAlias+innerSelectClause+tableName+innerWhereClause
				+" AND cust_subgroup_desc LIKE '"+custSubGrpTxt+"'"+" UNION "+defSelectClause+"wh_dflt_subgroups"
				+tableAlias+innerSelectClause+tableName+innerWhereClause+" AND cust_subgroup_desc LIKE '"+custSubGrpTxt
				+"'"+orderByClause;
			}
		} else {
			assignSubGrpQry = defSelectClause+tableName+tableAlias+innerSelectClause+tableName+
				innerWhereClause+" UNION "+defSelectClause+"wh_dflt_subgroups"+tableAlias+
				innerSelectClause+tableName+innerWhereClause+orderByClause;
		}
		// Rows map onto WHDfltSubGroupsDTO and go under "FETCH_RESULT", the key the business class
		// checks.
		Vector resultVec =  WHDataBaseDAO.read(assignSubGrpQry, "org.wh.common.dto.WHDfltSubGroupsDTO", con);
		fetchResult.put("FETCH_RESULT", resultVec);
		return fetchResult;
	}
	
}
