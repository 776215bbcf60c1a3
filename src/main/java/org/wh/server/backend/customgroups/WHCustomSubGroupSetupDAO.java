/*
 * Reads and writes sub-group rows of one customer group in a table named at run time. Each table
 * name is checked against the connection's metadata before it is concatenated into SQL.
 * fetchDBValues returns the group's sub-groups and the next free sub-group number. save applies
 * inserts, updates and deletes as batches on the caller's connection and, when there were inserts,
 * copies existing part-type rows for the new sub-groups into the part-type table under this group,
 * leaving commit and rollback to the caller.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDfltSubGroupsDTO;
import org.wh.common.util.WHDTOConstants;
import org.wh.server.dao.db.WHDataBaseDAO;

class WHCustomSubGroupSetupDAO {

    /**
     * Passes only if metadata reports a table whose name equals tableName ignoring case; a null
     * name or no match throws SQLException, so a bad name stops the work before any SQL is built.
     */
    private static void checkTableName(String tableName, Connection con) throws SQLException {
        if (tableName != null) {
            ResultSet tables = con.getMetaData().getTables(null, null, tableName, null);
            try {
                while (tables.next()) {
                    if (tableName.equalsIgnoreCase(tables.getString("TABLE_NAME"))) {
                        return;
                    }
                }
            } finally {
                tables.close();
            }
        }
        throw new SQLException("Unknown table: " + tableName);
    }

    /**
     * Wraps the value in single quotes after doubling quotes and backslashes, so A'B becomes
     * 'A''B'; null becomes the text 'null'.
     */
    private static String quote(Object value) {
        return "'" + String.valueOf(value).replace("'", "''").replace("\\", "\\\\") + "'";
    }

    public HashMap fetchDBValues(String table_name, String custGroupID, Connection con) throws Exception {
        HashMap fetchResult = new HashMap();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {


            checkTableName(table_name, con);

            // The group id is embedded as a quoted literal here, while the next-number query below
            // binds it as a parameter.
            String subGrpFetchQry =
                    "SELECT * FROM " + table_name + " WHERE cust_group_id = " + quote(custGroupID) + " ORDER BY rank, cust_subgroup_desc";
            
            Vector resultVec = WHDataBaseDAO.read(subGrpFetchQry,"org.wh.common.dto.WHDfltSubGroupsDTO", con);

            // Skips the first three characters of cust_subgroup_id and adds one to the largest
            // remainder: ABC4 and ABC9 give 10. A group without sub-groups gives null.
            String highestCustomSubGrpValQry = "SELECT max(cast(substr(cust_subgroup_id, 4) as unsigned))+1 FROM " + table_name
                    + " WHERE cust_group_id = ?";

            
            pstmt = con.prepareStatement(highestCustomSubGrpValQry);
            pstmt.setString(1, custGroupID);
            rs = pstmt.executeQuery();
            String highestCustomSubGrpVal = "";
            if (rs.next()){
            	highestCustomSubGrpVal = rs.getString(1);
            }
            
            fetchResult.put("FETCH_RESULT", resultVec);
            fetchResult.put("HIGHEST_CUSTOM_SUB_GRP_VAL", highestCustomSubGrpVal);
            
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
        }
        return fetchResult;
    }

    /**
     * Sorts records into insert, update and delete lists, ignoring other statuses, and runs each
     * list as one batch. It returns COMMITTED_RECORDS, the size of changedRecs, and RECORD_STATUS,
     * the update counts of inserts, then updates, then deletes. custGrpTableName and
     * partTypeTableName are used only for the part-type copy after inserts.
     */
    public HashMap save(Vector changedRecs, String tableName, String custGrpTableName, String partTypeTableName, String custGroupID, String titleBarMessage,
                        Connection con) throws Exception {
        HashMap saveResult = new HashMap();
        PreparedStatement insStmt = null;
        PreparedStatement updStmt = null;
        PreparedStatement delStmt = null;

        try {
            checkTableName(tableName, con);

            //seperate the recs into insert, update and delete vector
            Vector insVec = new Vector();
            Vector updVec = new Vector();
            Vector delVec = new Vector();

            for (int i = 0; i < changedRecs.size(); i++) {
                WHDfltSubGroupsDTO recDTO = (WHDfltSubGroupsDTO)changedRecs.get(i);

                if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_INSERT_STATUS)) {
                    insVec.add(recDTO);
                } else if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_CHANGED_STATUS)) {
                    updVec.add(recDTO);
                } else if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_DELETE_STATUS)) {
                    delVec.add(recDTO);
                }


            }
            WHDelRelInfoFromLocationDCFDAO delRelInfoFrmDCF = null;
            if (delVec.size() > 0 || insVec.size() > 0) {
                delRelInfoFrmDCF = new WHDelRelInfoFromLocationDCFDAO();
            }


            int i;
            // Starts as an empty-string literal so the IN list built from it is never empty:
            // qualifying inserts S1 and S2 give '', 'S1', 'S2'.
            String custSubGrpIDs = "''";
            String insQry =
                    "INSERT INTO " + tableName + " (wh_group_id, wh_subgroup_id, cust_group_id, cust_subgroup_id, " +
                    "cust_subgroup_desc, rank) VALUES (?, ?, ?, ?, ?, ?)";
            insStmt = con.prepareStatement(insQry);
            for (i = 0; i < insVec.size(); i++) {
                WHDfltSubGroupsDTO insDTO = (WHDfltSubGroupsDTO)insVec.get(i);
                String whGrpIDVal = insDTO.getWh_group_id();
                // The text "NULL" in a DTO field is written as SQL NULL; any other value is bound
                // as text.
                if ("NULL".equals(whGrpIDVal)) {
                    insStmt.setNull(1, Types.VARCHAR);
                } else {
                    insStmt.setString(1, String.valueOf(whGrpIDVal));
                }
                String whSubGrpIDVal = insDTO.getWh_subgroup_id();
                if ("NULL".equals(whSubGrpIDVal)) {
                    insStmt.setNull(2, Types.VARCHAR);
                } else {
                    insStmt.setString(2, String.valueOf(whSubGrpIDVal));
                }
                insStmt.setString(3, String.valueOf(insDTO.getCust_group_id()));
                insStmt.setString(4, String.valueOf(insDTO.getCust_subgroup_id()));
                insStmt.setString(5, insDTO.getCust_subgroup_desc());
                insStmt.setString(6, String.valueOf(insDTO.getRank()));
                // Only inserted sub-groups whose custSubGrp flag is not "Y" join the list whose
                // part types are copied afterwards.
                if (!"Y".equals(insDTO.getCustSubGrp())) {
                    custSubGrpIDs = custSubGrpIDs + ", " + quote(insDTO.getCust_subgroup_id());
                }
                insStmt.addBatch();
            }

            // All Inserts Should be added before update and delete.

            String updQry = "UPDATE " + tableName + " SET cust_subgroup_desc = ?, rank = ?" +
                    " WHERE cust_group_id = ? AND cust_subgroup_id = ?";
            updStmt = con.prepareStatement(updQry);

            for (i = 0; i < updVec.size(); i++) {
                WHDfltSubGroupsDTO updDTO = (WHDfltSubGroupsDTO)updVec.get(i);

                updStmt.setString(1, updDTO.getCust_subgroup_desc());
                updStmt.setString(2, String.valueOf(updDTO.getRank()));
                updStmt.setString(3, String.valueOf(updDTO.getCust_group_id()));
                updStmt.setString(4, String.valueOf(updDTO.getCust_subgroup_id()));
                updStmt.addBatch();
            }

            //All updates Should be added before delete.

            String delQry = "DELETE FROM " + tableName + " WHERE cust_group_id = ? AND cust_subgroup_id = ?";
            delStmt = con.prepareStatement(delQry);

            for (i = 0; i < delVec.size(); i++) {
                WHDfltSubGroupsDTO delDTO = (WHDfltSubGroupsDTO)delVec.get(i);
                delStmt.setString(1, String.valueOf(delDTO.getCust_group_id()));
                delStmt.setString(2, String.valueOf(delDTO.getCust_subgroup_id()));
                delStmt.addBatch();
                if (delRelInfoFrmDCF != null) {
                    // Uses the method's custGroupID argument rather than the record's own group
                    // id. It runs once for each deleted sub-group, before the batched DELETE
                    // executes.
                    delRelInfoFrmDCF.deleteGrpInfo(titleBarMessage, custGroupID, delDTO.getCust_subgroup_id(), "", con);
                }
            }
            // Inserts run before updates and deletes, and RECORD_STATUS joins their counts in the
            // same order: 1 insert and 2 deletes fill positions 0, then 1–2.
            int[] insRes = insStmt.executeBatch();
            int[] updRes = updStmt.executeBatch();
            int[] delRes = delStmt.executeBatch();
            int[] res = new int[insRes.length + updRes.length + delRes.length];
            System.arraycopy(insRes, 0, res, 0, insRes.length);
            System.arraycopy(updRes, 0, res, insRes.length, updRes.length);
            System.arraycopy(delRes, 0, res, insRes.length + updRes.length, delRes.length);

            // The part-type copy runs only after the insert batch has executed and only when there
            // were inserts; its row count is not used.
            if (insVec.size() > 0) {
                assignAssociatedPartTypesToGrp(custGroupID, custSubGrpIDs, custGrpTableName, partTypeTableName, con);
            }
            
            saveResult.put("COMMITTED_RECORDS", changedRecs.size() + "");
            saveResult.put("RECORD_STATUS", res);
        } finally {
            if (insStmt != null) {
                insStmt.close();
            }
            if (updStmt != null) {
                updStmt.close();
            }
            if (delStmt != null) {
                delStmt.close();
            }
        }

        return saveResult;
    }

    /**
     * Copies part-type rows already stored for the listed cust_subgroup_ids into new rows of the
     * same table. The new rows carry custGroupID and that group's wh_group_id, which is looked up
     * in custGrpTableName. Returns the number of rows inserted.
     */
    private int assignAssociatedPartTypesToGrp(String custGroupID, String custSubGrpIDs, String custGrpTableName, String partTypeTableName,
                                               Connection con) throws Exception {

        int status = 0;

        PreparedStatement pstmt = null;
        PreparedStatement pstmtForIns = null;
        ResultSet rs = null;

        try {

            checkTableName(custGrpTableName, con);
            checkTableName(partTypeTableName, con);

            String whGrpID = "";
            String whGrpIDQry =
                    "SELECT wh_group_id FROM " + custGrpTableName + " WHERE cust_group_id = ?";
            pstmt = con.prepareStatement(whGrpIDQry);
            pstmt.setString(1, custGroupID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                whGrpID = rs.getString(1);
            }

            // A missing or blank wh_group_id becomes the bare keyword NULL, so the copied rows get
            // SQL NULL; any other value becomes a quoted literal.
            whGrpID = ((whGrpID == null || "".equals(whGrpID.trim()))) ? "NULL" : whGrpID;
            if (!"NULL".equals(whGrpID)) {
                whGrpID = quote(whGrpID);
            }

            // INSERT … SELECT reads from and writes to the same table without naming target
            // columns, so the selected columns must match the table's column order. Because
            // wh_group_id and cust_group_id are constants, DISTINCT merges source rows that differ
            // only in those two columns into one copy.
            String insAssociatedPartTypesQry =
                    "INSERT INTO " + partTypeTableName + " SELECT " +
                    "DISTINCT " + whGrpID + " wh_group_id, wh_subgroup_id, " + quote(custGroupID) + " cust_group_id, " +
                    "cust_subgroup_id, wh_part_type_id, cust_part_type_desc, rank,UOMCode,FRBCode,LRCBCode FROM " + partTypeTableName +
                    " WHERE cust_subgroup_id IN (" + custSubGrpIDs + ")";

            pstmtForIns = con.prepareStatement(insAssociatedPartTypesQry);
            status = pstmtForIns.executeUpdate();
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (pstmt != null) {
                pstmt.close();
            }
            if (pstmtForIns != null) {
                pstmtForIns.close();
            }
        }
        return status;

    }
}
