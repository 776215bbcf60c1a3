/*
 * Reads and writes a custom-group table whose name is supplied at run time. A table name cannot be
 * bound as a statement parameter, so each public method first confirms through the connection's
 * metadata that the table exists and only then concatenates the name into SQL; other values are
 * bound or passed through quote. fetchDBValues returns the rows plus the next free group number
 * and the highest rank. save applies inserts, updates and deletes as three batches on the caller's
 * connection and leaves commit and rollback to the caller.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDfltGroupsDTO;
import org.wh.common.util.WHDTOConstants;
import org.wh.server.dao.db.WHDataBaseDAO;

class WHCustomGroupSetupDAO {

    /**
     * Returns normally only if getTables, given tableName as the name pattern, reports a table
     * whose TABLE_NAME equals tableName ignoring case; a null name or no match throws
     * SQLException. The exact comparison is needed because the pattern can also match other names,
     * for example through the "_" wildcard.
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
     * Builds a single-quoted SQL literal by doubling single quotes and then backslashes, so
     * O'Brien becomes 'O''Brien'; a null value becomes the text 'null', not SQL NULL.
     */
    private static String quote(Object value) {
        return "'" + String.valueOf(value).replace("'", "''").replace("\\", "\\\\") + "'";
    }

    public HashMap fetchDBValues(String table_name, Connection con) throws Exception {
        HashMap fetchResult = new HashMap();

        PreparedStatement pstmt = null;
        ResultSet rs = null;


        try {
            checkTableName(table_name, con);

            // Rows come back as WHDfltGroupsDTO objects ordered by rank and then by description.
            String grpFetchQry =
                    "SELECT * FROM " + table_name + " ORDER BY rank, cust_group_desc";
            Vector resultVec = WHDataBaseDAO.read(grpFetchQry,"org.wh.common.dto.WHDfltGroupsDTO", con);
            
            // Skips the first two characters of each cust_group_id, reads the rest as an unsigned
            // number and adds one: ids AB3 and AB12 give 13. On an empty table the maximum is
            // NULL, so null is stored instead of the empty default.
            String highestCustomGrpValQry = "SELECT max(cast(substr(cust_group_id,3) as unsigned))+1 FROM " + table_name;
            String highestRankValQry = "SELECT max(rank) FROM " + table_name;
            
            pstmt = con.prepareStatement(highestCustomGrpValQry);
            rs = pstmt.executeQuery();
            String highestCustomGrpVal = "";
            if (rs.next()){
                highestCustomGrpVal = rs.getString(1);
            }
            
            pstmt = con.prepareStatement(highestRankValQry);
            rs = pstmt.executeQuery();
            String highestRankVal = "";
            if (rs.next()){
                highestRankVal = rs.getString(1);
            }
            
            fetchResult.put("FETCH_RESULT", resultVec);
            fetchResult.put("HIGHEST_CUSTOM_GRP_VAL", highestCustomGrpVal);
            fetchResult.put("HIGHEST_RANK_VAL", highestRankVal);
            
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
     * Sorts changedRecs by record status into insert, update and delete lists and ignores any
     * other status. If any inserted rank already exists in the table, nothing is written and null
     * is returned. Otherwise all three batches run, and the map holds COMMITTED_RECORDS, the size
     * of changedRecs as a String, and RECORD_STATUS, the update counts of the inserts, then the
     * updates, then the deletes.
     */
    public HashMap save(Vector changedRecs, String table_name, String titleBarMessage, Connection con) throws Exception {
        HashMap saveResult = new HashMap();
        PreparedStatement insStmt = null;
        PreparedStatement updStmt = null;
        PreparedStatement delStmt = null;

        try {
            checkTableName(table_name, con);

            //seperate the recs into insert, update and delete vector
            Vector insVec = new Vector();
            Vector updVec = new Vector();
            Vector delVec = new Vector();

            for (int i = 0; i < changedRecs.size(); i++) {
                WHDfltGroupsDTO recDTO = (WHDfltGroupsDTO)changedRecs.get(i);

                if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_INSERT_STATUS)) {
                    insVec.add(recDTO);
                } else if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_CHANGED_STATUS)) {
                    updVec.add(recDTO);
                } else if (recDTO.getRecordStatus().equals(WHDTOConstants.DTO_DELETE_STATUS)) {
                    delVec.add(recDTO);
                }


            }
            // Created only when deletes or inserts exist, and used only in the delete loop.
            WHDelRelInfoFromLocationDCFDAO delRelInfoFrmDCF = null;
            if (delVec.size() > 0 || insVec.size() > 0) {
                delRelInfoFrmDCF = new WHDelRelInfoFromLocationDCFDAO();
            }


            int i;

            Vector lValuesRank = new Vector();

            // Each inserted rank is looked up as a quoted literal; one match anywhere is enough to
            // skip the whole save below.
            for (i = 0; i < insVec.size(); i++) {
                WHDfltGroupsDTO insDTO = (WHDfltGroupsDTO)insVec.get(i);
                String checkRank = "select rank from " + table_name + " where rank =" + quote(insDTO.getRank().toString());
                Vector lCheckVec = WHDataBaseDAO.read(checkRank, con);
                if(lCheckVec.size() != 0){
                    lValuesRank.add(lCheckVec.get(0));
                }
            }
            // New wh_group_id values continue after the highest numeric id: if the largest is 41,
            // the first insert gets 42 and the next gets 43. On an empty table ifnull turns the
            // missing maximum into 0, so numbering starts at 1.
            String maxWhGrpId = "select ifnull(max(cast(wh_group_id as unsigned)), 0) from "+table_name;
            Vector lMaxValue = WHDataBaseDAO.read(maxWhGrpId, con);
            int maximumWhId = Integer.parseInt(lMaxValue.get(0).toString())+1;            
            
            
            if(lValuesRank.size()==0){

                String insQry =
                        "INSERT INTO " + table_name + " (wh_group_id,cust_group_id, cust_group_desc, rank) VALUES (?, ?, ?, ?)";
                insStmt = con.prepareStatement(insQry);

                for (i = 0; i < insVec.size(); i++) {
                    WHDfltGroupsDTO insDTO = (WHDfltGroupsDTO)insVec.get(i);
                    insStmt.setString(1, String.valueOf(maximumWhId++));
                    insStmt.setString(2, String.valueOf(insDTO.getCust_group_id()));
                    insStmt.setString(3, insDTO.getCust_group_desc());
                    insStmt.setString(4, String.valueOf(insDTO.getRank()));
                    insStmt.addBatch();
                }

                    // All Inserts Should be added before update and delete.

                    String updQry =
                           "UPDATE " + table_name + " SET cust_group_desc = ?, rank = ? WHERE cust_group_id = ?";
                    updStmt = con.prepareStatement(updQry);

                    for (i = 0; i < updVec.size(); i++) {
                        WHDfltGroupsDTO updDTO = (WHDfltGroupsDTO)updVec.get(i);

                        updStmt.setString(1, updDTO.getCust_group_desc());
                        updStmt.setString(2, String.valueOf(updDTO.getRank()));
                        updStmt.setString(3, String.valueOf(updDTO.getCust_group_id()));
                        updStmt.addBatch();
                    }

                    //All updates Should be added before delete.

                    String delQry = "DELETE FROM " + table_name + " WHERE cust_group_id = ?";
                    delStmt = con.prepareStatement(delQry);

                    for (i = 0; i < delVec.size(); i++) {
                        WHDfltGroupsDTO delDTO = (WHDfltGroupsDTO)delVec.get(i);
                        delStmt.setString(1, String.valueOf(delDTO.getCust_group_id()));
                        delStmt.addBatch();

                        //Deleting relationship information between location & DCF
                        if (delRelInfoFrmDCF != null) {
                            // Related information for each deleted group is removed at once on the
                            // same connection, so this happens before the batched DELETE runs at
                            // executeBatch.
                            delRelInfoFrmDCF.deleteGrpInfo(titleBarMessage, delDTO.getCust_group_id(), "", "", con);
                        }
                    }
                    // Batches run inserts, then updates, then deletes, in the order RECORD_STATUS
                    // joins their counts: with 2 inserts, 1 update and 1 delete, positions 0–1, 2
                    // and 3 hold their results.
                    int[] insRes = insStmt.executeBatch();
                    int[] updRes = updStmt.executeBatch();
                    int[] delRes = delStmt.executeBatch();
                    int[] res = new int[insRes.length + updRes.length + delRes.length];
                    System.arraycopy(insRes, 0, res, 0, insRes.length);
                    System.arraycopy(updRes, 0, res, insRes.length, updRes.length);
                    System.arraycopy(delRes, 0, res, insRes.length + updRes.length, delRes.length);

                    saveResult.put("COMMITTED_RECORDS", changedRecs.size() + "");
                    saveResult.put("RECORD_STATUS", res);

            } else {

                // The caller sees null, which marks a save stopped by a rank that is already
                // taken.
                saveResult.clear();

                saveResult = null;

            }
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
}
