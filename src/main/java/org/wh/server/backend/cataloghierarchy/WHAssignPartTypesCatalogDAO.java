/*
 * Builds and runs one query that lists distinct part type ids and descriptions from a part type
 * table named by the caller. It excludes part types in the given group and subgroup, and those
 * already related to that group and subgroup in a second table named by the caller. Optional
 * filters on the description can narrow the list. Rows come back ordered by description under
 * FETCH_RESULT.
 */
package org.wh.server.backend.cataloghierarchy;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class fetches the part Type Descriptions for the Part Types List
 * 
 */
public class WHAssignPartTypesCatalogDAO {
    /**
     * This method fetches the part types from the table for part types
     * description
     * 
     * @param pFetchParams
     * @return HashMap
     * @throws Exception
     */
    public HashMap fetchDBValues(HashMap pFetchParams, Connection pCon)
	    throws Exception {
	// These empty defaults remain when pFetchParams is null; a key missing from a non-null map
	// leaves the matching variable null instead.
	String groupId = "";
	String subGroupId = "";
	String partTypeTableName = "";
	String relatedpartTypeTableName = "";
	String custPartTypeTxt = "";
	String searchWithinTxt = "";

	HashMap fetchResult = new HashMap();
	if (WHUtility.isNotNull(pFetchParams)) {
	    partTypeTableName = (String) pFetchParams
		    .get("PART_TYPE_TABLE");
	    groupId = (String) pFetchParams.get("GROUPID");
	    subGroupId = (String) pFetchParams
		    .get("SUBGROUPID");
	    relatedpartTypeTableName = (String) pFetchParams
		    .get("GET_REL_PART_TYPE_TABLE");
	    custPartTypeTxt = (String) pFetchParams
		    .get("CUST_PART_TYPE_TXT");
	    searchWithinTxt = (String) pFetchParams
		    .get("SEARCH_WITHIN_TXT");

	}
	// Escape the values that are placed inside quoted SQL literals
	if (groupId != null) {
	    groupId = WHUtility.replaceAllQuotesAndBackslash(groupId);
	}
	if (subGroupId != null) {
	    subGroupId = WHUtility.replaceAllQuotesAndBackslash(subGroupId);
	}
	if (custPartTypeTxt != null) {
	    custPartTypeTxt = WHUtility.replaceAllQuotesAndBackslash(custPartTypeTxt);
	}
	if (searchWithinTxt != null) {
	    searchWithinTxt = WHUtility.replaceAllQuotesAndBackslash(searchWithinTxt);
	}
	// The outer condition drops part types assigned to exactly this group and subgroup pair. The
	// not exists clause drops those already linked through related_part_type_id for the same pair.
	String assignPartTypesQuery = "select distinct wh_part_type_id,cust_part_type_desc from  "
		+ partTypeTableName
		+ " pt where not (cust_group_id= '"
		+ groupId
		+ "' and cust_subgroup_id= '"
		+ subGroupId
		+ "') "
		+ " and not exists (select 1 from "
		+ relatedpartTypeTableName
		+ " rpt where cust_group_id= '"
		+ groupId
		+ "' "
		+ " and cust_subgroup_id= '"
		+ subGroupId
		+ "' and rpt.related_part_type_id=pt.wh_part_type_id)";

	String searchWithinQry = "";
	String custPartQry = "";
	// Empty or null text adds no filter.
	if (WHUtility.isNotNull(custPartTypeTxt)
		&& !"".equals(custPartTypeTxt)) {

	    // Text containing % or _ is used as a LIKE pattern; otherwise it must match exactly.
	    // Example: "BRAKE%" gives LIKE 'BRAKE%', and "BRAKE PAD" gives = 'BRAKE PAD'.
	    if (custPartTypeTxt.indexOf("%") < 0
		    && custPartTypeTxt.indexOf("_") < 0) {

		custPartQry = " AND cust_part_type_desc = '"
			+ custPartTypeTxt + "' ";
	    } else {

		custPartQry = " AND cust_part_type_desc LIKE '" + custPartTypeTxt
			+ "'";
	    }

	}
	// The second filter follows the same rule and is joined with AND, so both must hold when both
	// are given.
	if (WHUtility.isNotNull(searchWithinTxt)
		&& !"".equals(searchWithinTxt)) {

	    if (searchWithinTxt.indexOf("%") < 0
		    && searchWithinTxt.indexOf("_") < 0) {
		searchWithinQry = " AND cust_part_type_desc = '" + searchWithinTxt
			+ "'";
	    } else {
		searchWithinQry = " AND cust_part_type_desc LIKE '"
			+ searchWithinTxt + "'";
	    }
	}
	// The filters go between the base query and the order by clause, and the vector returned by
	// read is stored under FETCH_RESULT. The business layer checks for that key.
	Vector resultVec = WHDataBaseDAO.read(assignPartTypesQuery
		+ custPartQry + searchWithinQry
		+ "order by cust_part_type_desc",
		"org.wh.common.dto.WHDfltPartTypesDTO", pCon);

	fetchResult.put("FETCH_RESULT", resultVec);

	return fetchResult;
    }

}
