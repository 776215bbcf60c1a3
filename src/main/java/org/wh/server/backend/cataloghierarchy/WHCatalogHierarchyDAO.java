/*
 * Reads and saves a catalog hierarchy of groups, subgroups and three kinds of records tied to a
 * subgroup: messages, parts and part types. Each fetch method takes table names and selected ids
 * from a parameter map, builds SQL text, reads rows through WHDataBaseDAO.read into the named DTO
 * class, and returns them in a new map under one fixed key. Each save method sorts the caller's
 * changed DTOs by record status and queues one SQL statement per record on a single Statement
 * batch, which runs once. Inserted rows take ids counting up from getHighestIdValue, which is read
 * before any insert is queued.
 */
package org.wh.server.backend.cataloghierarchy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDfltRelatedMessagesDTO;
import org.wh.common.dto.WHDfltRelatedPartTypesDTO;
import org.wh.common.dto.WHDfltRelatedPartsDTO;
import org.wh.common.util.WHDTOConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * Holds no fields, so calls share nothing except the Connection the caller passes in. Opening and
 * closing that connection is left to the caller.
 */
public class WHCatalogHierarchyDAO {

	/**
	 * Returns an empty map when the parameters are null or lack GROUPS_TABLE. Otherwise it returns
	 * one entry, FETCH_GROUPS, whose rows are sorted by rank and then by description.
	 */
	public HashMap fetchGroups(HashMap pInputParams, Connection pCon)
			throws Exception {
		HashMap resultMap = new HashMap();
		if (WHUtility.isNotNull(pInputParams)
				&& pInputParams.containsKey("GROUPS_TABLE")) {
			String grouptableName = (String) pInputParams.get("GROUPS_TABLE");
			// The table name is joined into the SQL text exactly as given.
			String groupQuery = "select cust_group_desc,cust_group_id from "
					+ grouptableName + " order by rank,cust_group_desc";
			Vector groupVec = WHDataBaseDAO.read(groupQuery,
					"org.wh.common.dto.WHDfltGroupsDTO", pCon);
			resultMap.put("FETCH_GROUPS", groupVec);
		}
		return resultMap;
	}

	/**
	 * Unlike fetchGroups, this checks only that the map is non-null, not which keys it holds. Each
	 * table name read below is joined straight into the query.
	 */
	public HashMap fetchSubGroups(HashMap pInputParams, Connection pCon)
			throws Exception {
		HashMap resultMap = new HashMap();
		if (WHUtility.isNotNull(pInputParams)) {
			String groupVal = (String) pInputParams.get("GROUPID");
			String subGroupTableName = (String) pInputParams
					.get("SUBGROUPNAME");
			String relInfoTableName = (String) pInputParams
					.get("RELATED_INFO");
			String relPartInfoTableName = (String) pInputParams
					.get("RELATEDPART_INFO");
			String relPartTypeInfoTableName = (String) pInputParams
					.get("RELATEDPART_TYPE");
			// The inner select counts each subgroup's rows in the part-type, part and message
			// tables, and the outer select adds the three counts into rec_count. For example, a
			// subgroup with 2 part types, 3 parts and 1 message gets rec_count 6. The group filter
			// sits on the outer query, so counts are computed for every subgroup in the table.
			String subGroupQuery = "select cust_group_id,cust_subgroup_id,cust_subgroup_desc,rpt_count+rm_count+rp_count rec_count from "
					+ "(select cust_group_id,cust_subgroup_id,cust_subgroup_desc, "
					+ "(select count(*) from "
					+ relPartTypeInfoTableName
					+ " rpt where rpt.cust_group_id=csg.cust_group_id and rpt.cust_subgroup_id=csg.cust_subgroup_id) rpt_count,"
					+ "(select count(*) from "
					+ relPartInfoTableName
					+ " rpt where rpt.cust_group_id=csg.cust_group_id and rpt.cust_subgroup_id=csg.cust_subgroup_id) rp_count, "
					+ "(select count(*) from "
					+ relInfoTableName
					+ " rpt where rpt.cust_group_id=csg.cust_group_id and rpt.cust_subgroup_id=csg.cust_subgroup_id) rm_count from "
					+ subGroupTableName
					+ " csg order by rank,cust_subgroup_desc) temp "
					+ " where cust_group_id = '" + WHUtility.replaceAllQuotesAndBackslash(groupVal) + "'";

			Vector subGroupVec = WHDataBaseDAO.read(subGroupQuery,
					"org.wh.common.dto.WHDfltSubGroupsDTO", pCon);

			resultMap.put("FETCH_SUBGROUPS", subGroupVec);
		}
		return resultMap;
	}

	/**
	 * Gives the id the next inserted row should take. A query without GROUP BY over an empty table
	 * still returns one row with a null id, so the result is 1. A table whose ids are 3 and 7
	 * gives 8. The result is 0 only when no row comes back.
	 */
	private int getHighestIdValue(String pTableName, Connection pCon)
			throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int highestIdVal = 0;
		try {
			// To handle null scenario(if returned id is zero then return 1 else max(id)+1)
			String highestCustomGrpValQry = "SELECT case when (ifnull(id,0)=0) then 1 else max(id)+1 end id FROM "
					+ pTableName;
			pstmt = pCon.prepareStatement(highestCustomGrpValQry);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				highestIdVal = rs.getInt(1);
			}
		} catch (SQLException e) {
			// The SQLException is rethrown unchanged; catching it only makes the finally block run
			// before it leaves.
			throw e;
		} finally {
			// Frees the statement and result set on both success and failure, so repeated id
			// lookups do not leave cursors open on the shared connection.
			WHDBResourceHandler.cleanDBResources(pstmt, rs);
		}
		return highestIdVal;
	}

	/**
	 * Selects every column of the message table for one group and subgroup pair and returns the
	 * rows under FETCH_RELINFO. The selected ids are escaped before being quoted; the table name
	 * is not.
	 */
	public HashMap fetchRelatedInfo(HashMap pInputParams, Connection pCon)
			throws Exception {
		HashMap resultMap = new HashMap();
		if (WHUtility.isNotNull(pInputParams)) {
			String selectedGroup = (String) pInputParams.get("SELECTEDGROUP");
			String relInfoTableName = (String) pInputParams
					.get("RELATED_INFO");
			String selectedSubGroup = (String) pInputParams
					.get("SELECTEDSUBGROUP");
			String relatedInfoQuery = "select * from " + relInfoTableName
					+ "  WHERE  cust_group_id = '" + WHUtility.replaceAllQuotesAndBackslash(selectedGroup) + "'"
					+ " AND cust_subgroup_id = '" + WHUtility.replaceAllQuotesAndBackslash(selectedSubGroup) + "'";
			Vector relatedInfoVec = WHDataBaseDAO.read(relatedInfoQuery,
					"org.wh.common.dto.WHDfltRelatedMessagesDTO", pCon);
			resultMap.put("FETCH_RELINFO", relatedInfoVec);
		}
		return resultMap;
	}
	
	/**
	 * Follows the same pattern as fetchRelatedInfo, but reads the table named by RELATEDPART_INFO
	 * into part DTOs and returns them under FETCH_RELPART.
	 */
	public HashMap fetchRelatedPartsInfo(HashMap pInputParams, Connection pCon)
			throws Exception {
		HashMap resultMap = new HashMap();
		if (WHUtility.isNotNull(pInputParams)) {
			String selectedGroup = (String) pInputParams.get("SELECTEDGROUP");
			String relInfoTableName = (String) pInputParams	.get("RELATEDPART_INFO");
			String selectedSubGroup = (String) pInputParams.get("SELECTEDSUBGROUP");
			String relatedInfoQuery = "select * from " + relInfoTableName
					+ "  WHERE  cust_group_id = '" + WHUtility.replaceAllQuotesAndBackslash(selectedGroup) + "'"
					+ " AND cust_subgroup_id = '" + WHUtility.replaceAllQuotesAndBackslash(selectedSubGroup) + "'";
			Vector relatedInfoVec = WHDataBaseDAO.read(relatedInfoQuery,
					"org.wh.common.dto.WHDfltRelatedPartsDTO", pCon);
			resultMap.put("FETCH_RELPART", relatedInfoVec);
		}
		return resultMap;
	}
	
	public HashMap fetchRelatedPartTypeInfo(HashMap pInputParams, Connection pCon)
			throws Exception {
		HashMap resultMap = new HashMap();
		if (WHUtility.isNotNull(pInputParams)) {
			String relInfoTableName = (String) pInputParams.get("RELATEDPART_TYPE");
			String selectedGroup = (String) pInputParams.get("SELECTEDGROUP");
			String selectedSubGroup = (String) pInputParams.get("SELECTEDSUBGROUP");
			String partTypeTableName = (String) pInputParams.get("PART_TYPE_TABLE");
			// Joins part types to the subgroup's related-part-type rows through wh_part_type_id.
			// DISTINCT collapses repeated description and id pairs, so a type linked twice shows
			// up once.
			String relatedInfoQuery = "select distinct cust_part_type_desc,id from "+ partTypeTableName+" pt , "
					+ relInfoTableName+ " rpt where pt.wh_part_type_id = rpt.related_part_type_id AND " 
					+"rpt.cust_group_id = '"+ WHUtility.replaceAllQuotesAndBackslash(selectedGroup)+ "' AND rpt.cust_subgroup_id = '" + WHUtility.replaceAllQuotesAndBackslash(selectedSubGroup) + "'";
			Vector relatedInfoVec = WHDataBaseDAO.read(relatedInfoQuery,
					"org.wh.common.dto.WHDfltRelatedPartTypesDTO", pCon);
			resultMap.put("FETCH_RELPARTTYPE", relatedInfoVec);
		}
		return resultMap;
	}

	/**
	 * The group and subgroup arguments supply the keys for new rows, while updates match on the
	 * ids carried inside each DTO. A record whose status matches none of the three constants is
	 * skipped. The statement is created before the try block, so if creation fails there is
	 * nothing to clean up.
	 */
	public void saveRelatedInfo(Vector pChangedRecs, String pTableName,
			String pGroupId, String pSubGroupId, Connection pCon)
			throws Exception {
		Statement stmt = pCon.createStatement();
		try {
			Vector insVec = new Vector();
			Vector updVec = new Vector();
			Vector delVec = new Vector();
			for (int i = 0; i < pChangedRecs.size(); i++) {
				WHDfltRelatedMessagesDTO recDTO = (WHDfltRelatedMessagesDTO) pChangedRecs
						.get(i);
				if (recDTO.getRecordStatus().equals(
						WHDTOConstants.DTO_INSERT_STATUS)) {
					insVec.add(recDTO);
				} else if (recDTO.getRecordStatus().equals(
						WHDTOConstants.DTO_CHANGED_STATUS)) {
					updVec.add(recDTO);
				} else if (recDTO.getRecordStatus().equals(
						WHDTOConstants.DTO_DELETE_STATUS)) {
					delVec.add(recDTO);
				}
			}
			// The id is read once, so the inserts take consecutive values. With a start of 5 and
			// three inserts, the rows get ids 5, 6 and 7.
			int highestIdValue = getHighestIdValue(pTableName, pCon);
			String insQryStrt = "INSERT INTO " + pTableName
					+ " (cust_group_id, cust_subgroup_id,"
					+ " related_message, id) VALUES (";
			String insQryEnd = ")";
			String insData = "";
			String relatedMessage = "";
			for (int i = 0; i < insVec.size(); i++) {
				WHDfltRelatedMessagesDTO insDTO = (WHDfltRelatedMessagesDTO) insVec
						.get(i);
				relatedMessage = WHUtility
						.replaceAllQuotesAndBackslash(insDTO
								.getRelated_message());
				insData = "'" + WHUtility.replaceAllQuotesAndBackslash(pGroupId) + "', '" + WHUtility.replaceAllQuotesAndBackslash(pSubGroupId) + "', " + "'"
						+ relatedMessage + "'," + "'" + highestIdValue + "'";
				// Only queues the statement. Nothing reaches the database until executeBatch.
				stmt.addBatch(insQryStrt + insData + insQryEnd);
				highestIdValue++;
			}

			String updQryStrt = "UPDATE " + pTableName + " SET ";
			String updData = "";
			String updQryEnd = "";
			for (int i = 0; i < updVec.size(); i++) {
				WHDfltRelatedMessagesDTO updDTO = (WHDfltRelatedMessagesDTO) updVec
						.get(i);
				updData = "related_message = '"
						+ WHUtility.replaceAllQuotesAndBackslash(updDTO
								.getRelated_message()) + "'";
				// An update must match group, id and subgroup together. A DTO whose group or
				// subgroup differs from the stored row changes nothing.
				updQryEnd = " WHERE cust_group_id = '"
						+ WHUtility.replaceAllQuotesAndBackslash(updDTO.getCust_group_id()) + "'" + " AND id = '"
						+ WHUtility.replaceAllQuotesAndBackslash(updDTO.getId()) + "'" + " AND cust_subgroup_id = '"
						+ WHUtility.replaceAllQuotesAndBackslash(updDTO.getCust_subgroup_id()) + "'";
				stmt.addBatch(updQryStrt + updData + updQryEnd);
			}

			String delQryStrt = "DELETE FROM " + pTableName + " WHERE ";
			String delQryEnd = "";
			for (int i = 0; i < delVec.size(); i++) {
				WHDfltRelatedMessagesDTO delDTO = (WHDfltRelatedMessagesDTO) delVec
						.get(i);
				// A delete matches on id alone, so it removes that row whatever its group or
				// subgroup.
				delQryEnd = " id =  '" + delDTO.getId() + "'";
				stmt.addBatch(delQryStrt + delQryEnd);
			}

			// Runs every queued statement in the order it was queued: all inserts, then all
			// updates, then all deletes.
			stmt.executeBatch();
		} finally {
			// Closes the statement whether the batch succeeds or throws.
			WHDBResourceHandler.cleanDBResources(stmt, null);
		}
	}
	
	/**
	 * Does the same as saveRelatedInfo for parts, except that each row carries a product line code
	 * and a part number instead of a message.
	 */
	public void saveRelParts(Vector pChangedRecs, String pTableName,
			String pGroupId, String pSubGroupId, Connection pCon) throws Exception {
		Statement stmt = pCon.createStatement();
		try {
			Vector updVec = new Vector();
			Vector insVec = new Vector();
			Vector delVec = new Vector();
			for (int i = 0; i < pChangedRecs.size(); i++) {
				WHDfltRelatedPartsDTO recDTO = (WHDfltRelatedPartsDTO) pChangedRecs.get(i);
				if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_INSERT_STATUS)) {
					insVec.add(recDTO);
				} else if (recDTO.getRecordStatus().equals(
						WHDTOConstants.DTO_CHANGED_STATUS)) {
					updVec.add(recDTO);
				} else if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_DELETE_STATUS)) {
					delVec.add(recDTO);
				}
			}
			// As in saveRelatedInfo, inserts take consecutive ids starting from this value.
			int highestIdValue = getHighestIdValue(pTableName, pCon);
			String insQryStrt = "INSERT INTO " + pTableName + " (cust_group_id, cust_subgroup_id,"
					+ " related_product_line_code, related_part_number, id) VALUES (";
			String insQryEnd = ")";
			String insData = "";
			String getRelated_Product_Line_Code="";
			String getRelated_Part_Number="";
			for (int i = 0; i < insVec.size(); i++) {
				WHDfltRelatedPartsDTO insDTO = (WHDfltRelatedPartsDTO) insVec.get(i);
				getRelated_Product_Line_Code=WHUtility.replaceAllQuotesAndBackslash(insDTO.getRelated_product_line_code());
				getRelated_Part_Number=WHUtility.replaceAllQuotesAndBackslash(insDTO.getRelated_part_number());
				
				insData = "'" + WHUtility.replaceAllQuotesAndBackslash(pGroupId) + "', '" + WHUtility.replaceAllQuotesAndBackslash(pSubGroupId) + "', " + "'"
						+ getRelated_Product_Line_Code + "'," + "'" + getRelated_Part_Number
						+ "'," + "'" + highestIdValue + "'";
				stmt.addBatch(insQryStrt + insData + insQryEnd);
				highestIdValue++;
			}

			String updQryStrt = "UPDATE " + pTableName + " SET ";
			String updData = "";
			String updQryEnd = "";
			for (int i = 0; i < updVec.size(); i++) {
				WHDfltRelatedPartsDTO updDTO = (WHDfltRelatedPartsDTO) updVec
						.get(i);
				updData = "related_product_line_code = '"
						+ WHUtility.replaceAllQuotesAndBackslash(updDTO.getRelated_product_line_code())
						+ "',"+ "related_part_number   = '"
						+ WHUtility.replaceAllQuotesAndBackslash(updDTO.getRelated_part_number())
						+ "'";
				// Updates are keyed by group, id and subgroup, taken from the DTO as its getters
				// return them.
				updQryEnd = " WHERE cust_group_id = '" + updDTO.getCust_group_id()
						+ "'" + " AND id = '" + updDTO.getId() + "'"
						+ " AND cust_subgroup_id = '"
						+ updDTO.getCust_subgroup_id() + "'";
				stmt.addBatch(updQryStrt + updData + updQryEnd);
			}

			String delQryStrt = "DELETE FROM " + pTableName + " WHERE ";
			String delQryEnd = "";
			for (int i = 0; i < delVec.size(); i++) {
				WHDfltRelatedPartsDTO delDTO = (WHDfltRelatedPartsDTO) delVec
						.get(i);
				// As with messages, a part row is deleted by id alone.
				delQryEnd = " id =  '" + delDTO.getId() + "'";
				stmt.addBatch(delQryStrt + delQryEnd);
			}

			stmt.executeBatch();
		} finally {
			WHDBResourceHandler.cleanDBResources(stmt, null);
		}

	}
	
	
	/**
	 * Handles only insert and delete statuses. A record marked as changed is silently dropped, so
	 * the caller must change a part-type link by deleting it and inserting a new one.
	 */
	public void saveRelPartType(Vector pChangedRecs, String pTableName,
			String pGroupId, String pSubGroupId, Connection pCon) throws Exception{
		Statement stmt = pCon.createStatement();
		try{
			Vector insVec = new Vector();
			Vector delVec = new Vector();
			for(int i = 0; i <pChangedRecs.size(); i++) {
				WHDfltRelatedPartTypesDTO recDTO = (WHDfltRelatedPartTypesDTO) pChangedRecs.get(i);
				if(recDTO.getRecordStatus().equals(WHDTOConstants.DTO_INSERT_STATUS)) {
					insVec.add(recDTO);
				} else if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_DELETE_STATUS)){
					delVec.add(recDTO);
				}
			}
			int highestIdValue = getHighestIdValue(pTableName, pCon);
			String insQryStrt = "INSERT INTO " + pTableName
					+ " (cust_group_id, cust_subgroup_id,"
					+ " related_part_type_id, id) VALUES (";
			String insData="";
			String insQryEnd = ")";
			for (int i = 0; i < insVec.size(); i++) {
				WHDfltRelatedPartTypesDTO insDTO = (WHDfltRelatedPartTypesDTO) insVec
						.get(i);
				// The part type id is escaped and quoted like the group and subgroup ids, and the
				// generated id is also written as a quoted literal.
				insData = "'" + WHUtility.replaceAllQuotesAndBackslash(pGroupId) + "', " + "'" + WHUtility.replaceAllQuotesAndBackslash(pSubGroupId) + "', " + "'"
						+ WHUtility.replaceAllQuotesAndBackslash(insDTO.getRelated_part_type_id()) + "'," + "'" + highestIdValue + "'";
				stmt.addBatch(insQryStrt + insData + insQryEnd);
				highestIdValue++;
			}
			
			String delQryStrt = "DELETE FROM " + pTableName + " WHERE ";
			String delQryEnd = "";
			for (int i = 0; i < delVec.size(); i++) {
				WHDfltRelatedPartTypesDTO delDTO = (WHDfltRelatedPartTypesDTO) delVec
						.get(i);
				delQryEnd = " id =  '" + delDTO.getId() + "'";
				stmt.addBatch(delQryStrt + delQryEnd);
			}
			
			// Inserts run before deletes. Deleting one id and inserting a replacement in the same
			// call therefore briefly holds both rows.
			stmt.executeBatch();
		} finally {
			WHDBResourceHandler.cleanDBResources(stmt, null);
		}
	}

}
