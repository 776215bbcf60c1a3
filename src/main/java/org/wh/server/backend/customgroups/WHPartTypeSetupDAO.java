/*
 * Reads and writes the rows of a part type table whose name comes from the caller, for one
 * customer group and subgroup. checkTableName first matches that name against the database
 * metadata, and only then is the name pasted into the SQL text. fetchDBValues also writes the
 * group IDs into the query as quoted literals after escapeSql. save sorts the changed DTOs by
 * record status into insert, update and delete batches on the caller's connection and removes the
 * location DCF relation of each deleted part type. Commit and rollback are left to the caller.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDfltPartTypesDTO;
import org.wh.common.util.WHDTOConstants;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class has data manipulation methods for default part types.
 */
class WHPartTypeSetupDAO {
    
    /**
     * Escapes a value for use inside a quoted SQL string literal.
     */
    private static String escapeSql(Object value) {
        // Every single quote and every backslash is doubled, so it's becomes it''s. A null value
        // becomes the four letters null through String.valueOf.
        return String.valueOf(value).replace("'", "''").replace("\\", "\\\\");
    }
    
    /**
     * Returns the given table name if it names an existing table of the database.
     */
    private static String checkTableName(String tableName, Connection con) throws SQLException {
        if(tableName != null) {
            // The name is tried as given, in upper case and in lower case, because getTables
            // compares against names as the database stores them.
            String[] variants = {tableName, tableName.toUpperCase(), tableName.toLowerCase()};
            for(int v = 0; v < variants.length; v++) {
                ResultSet rs = con.getMetaData().getTables(null, null, variants[v], null);
                try {
                    while(rs.next()) {
                        // getTables treats the name as a pattern in which _ and % are wildcards,
                        // so each returned row must equal the requested name, ignoring case,
                        // before it is accepted.
                        if(tableName.equalsIgnoreCase(rs.getString("TABLE_NAME"))) {
                            // The caller's spelling is returned, not the spelling found in the
                            // metadata.
                            return tableName;
                        }
                    }
                }
                finally {
                    rs.close();
                }
            }
        }
        // This is reached for a null name, or when none of the three lookups yields a matching
        // table.
        throw new SQLException("Unknown table: " + tableName);
    }
    
    /**
     * Fetches values from default private part types table.
     *
     * @param tableName     Default private part types table.
     * @param custGrpID     Customer group ID.
     * @param custSubGrpID  Customer subgroup ID.
     * @param con           Connection.
     * @return              Hashmap object containing fetched values.
     * @throws              Exception.
     */
    public HashMap fetchDBValues(String tableName, String custGrpID, String custSubGrpID, Connection con) throws Exception {
        
        HashMap fetchResult = new HashMap();
        
        String subGrpFetchQry = "SELECT * FROM " + checkTableName(tableName, con) + " WHERE ";
        
        // For custGrpID G1 and custSubGrpID S1 the clause reads cust_group_id = 'G1' AND
        // cust_subgroup_id = 'S1'.
        subGrpFetchQry  += "cust_group_id = '" + escapeSql(custGrpID) + "' AND cust_subgroup_id = '" + escapeSql(custSubGrpID) + "'";
        subGrpFetchQry  += " ORDER BY rank, cust_part_type_desc";
        
        // The Vector of WHDfltPartTypesDTO rows is stored unchanged under FETCH_RESULT, and the
        // business layer nests this map under outputData.
        Vector resultVec = WHDataBaseDAO.read(subGrpFetchQry, "org.wh.common.dto.WHDfltPartTypesDTO", con);
        
        fetchResult.put("FETCH_RESULT", resultVec);
        
        return fetchResult;
    }
    
    /**
     * Saves values into part type setup table.
     *
     * @param changedRecs   Records having changes.
     * @param tableName     Default private part types table.
     * @param custGrpID     Customer group ID.
     * @param custSubGrpID  Customer subgroup ID.
     * @param grpDisplayName Group field name used in location dcf.
     * @param con           Connection.
     * @return              Hashmap object containing DML statuses.
     * @throws              Exception.
     */
    public HashMap save(Vector changedRecs, String tableName, String custGrpID, String custSubGrpID, String grpDisplayName, Connection con) throws Exception {
        
        HashMap saveResult = new HashMap();
        PreparedStatement insStmt = null;
        PreparedStatement updStmt = null;
        PreparedStatement delStmt = null;
        
        try {
            // The table is checked before any record is sorted or any statement is prepared, so an
            // unknown table fails the whole save with nothing sent to the database.
            String checkedTableName = checkTableName(tableName, con);
            Vector insVec = new Vector();
            Vector updVec = new Vector();
            Vector delVec = new Vector();
            
            
            //  Segregating the different records based on whether they are to be inserted, updated or deleted.
            for(int i = 0; i < changedRecs.size(); i++) {
                
                WHDfltPartTypesDTO recDTO = (WHDfltPartTypesDTO)changedRecs.get(i);
                
                // A record whose status is none of insert, changed or delete is skipped, but it
                // still counts in COMMITTED_RECORDS below.
                if(recDTO.getRecordStatus().equals(WHDTOConstants.DTO_INSERT_STATUS)) {
                    
                    insVec.add(recDTO);
                }
                else if(recDTO.getRecordStatus().equals(WHDTOConstants.DTO_CHANGED_STATUS)) {
                    
                    updVec.add(recDTO);
                }
                else if(recDTO.getRecordStatus().equals(WHDTOConstants.DTO_DELETE_STATUS)) {
                    
                    delVec.add(recDTO);
                }
            }
            
            WHDelRelInfoFromLocationDCFDAO delRelInfoFrmDCF = null;
            
            // The DCF DAO is created when there are records to delete or insert, and the delete
            // loop below calls it once per deleted record.
            if(delVec.size() > 0 || insVec.size() > 0){
                
                delRelInfoFrmDCF = new WHDelRelInfoFromLocationDCFDAO();
            }
            
            
            //  Query building for insert
            String insQry = "INSERT INTO " + checkedTableName + " (wh_group_id, wh_subgroup_id, cust_group_id, cust_subgroup_id, ";
            insQry += "wh_part_type_id, cust_part_type_desc, rank,UOMCode,FRBCode,LRCBCode) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            
            if(insVec.size() > 0) {
                // Each statement is prepared only when its vector has records. The loops therefore
                // never bind to a null statement, and the executeBatch step skips the statements
                // that were never prepared.
                insStmt = con.prepareStatement(insQry);
            }
            
            for(int i = 0; i < insVec.size(); i++) {
                
                WHDfltPartTypesDTO insDTO = (WHDfltPartTypesDTO)insVec.get(i);
                
                //  The literal "NULL" is stored as an SQL NULL.
                String whGrpIDVal = insDTO.getWh_group_id();
                // Only the two WH ID columns get this mapping. The other eight values are bound as
                // strings, rank and codes included.
                if(!"NULL".equals(whGrpIDVal)) {
                    insStmt.setString(1, String.valueOf(whGrpIDVal));
                }
                else {
                    insStmt.setNull(1, Types.VARCHAR);
                }
                
                String whSubGrpIDVal = insDTO.getWh_subgroup_id();
                if(!"NULL".equals(whSubGrpIDVal)) {
                    insStmt.setString(2, String.valueOf(whSubGrpIDVal));
                }
                else {
                    insStmt.setNull(2, Types.VARCHAR);
                }
                
                insStmt.setString(3, String.valueOf(insDTO.getCust_group_id()));
                insStmt.setString(4, String.valueOf(insDTO.getCust_subgroup_id()));
                insStmt.setString(5, String.valueOf(insDTO.getWh_part_type_id()));
                insStmt.setString(6, insDTO.getCust_part_type_desc());
                insStmt.setString(7, String.valueOf(insDTO.getRank()));
                insStmt.setString(8, String.valueOf(insDTO.getUOMCode()));
                insStmt.setString(9, String.valueOf(insDTO.getFRBCode()));
                insStmt.setString(10, String.valueOf(insDTO.getLRCBCode()));
                insStmt.addBatch();
            }
            
            //  Query building for update
            String updQry = "UPDATE " + checkedTableName + " SET cust_part_type_desc = ?, rank = ?";
            // The key values come from each record, not from the custGrpID and custSubGrpID
            // parameters, and only the description and the rank are changed.
            updQry += " WHERE cust_group_id = ? AND cust_subgroup_id = ? AND wh_part_type_id = ?";
            
            if(updVec.size() > 0) {
                updStmt = con.prepareStatement(updQry);
            }
            
            for(int i = 0; i < updVec.size(); i++) {
                
                WHDfltPartTypesDTO updDTO = (WHDfltPartTypesDTO)updVec.get(i);
                
                updStmt.setString(1, updDTO.getCust_part_type_desc());
                updStmt.setString(2, String.valueOf(updDTO.getRank()));
                updStmt.setString(3, String.valueOf(updDTO.getCust_group_id()));
                updStmt.setString(4, String.valueOf(updDTO.getCust_subgroup_id()));
                updStmt.setString(5, String.valueOf(updDTO.getWh_part_type_id()));
                updStmt.addBatch();
            }
            
            //  Query building for delete
            String delQry = "DELETE FROM " + checkedTableName + " WHERE ";
            // Rows are matched on the same three key columns as the update, with the values taken
            // from each record.
            delQry += " cust_group_id = ? AND cust_subgroup_id = ? AND wh_part_type_id = ?";
            
            if(delVec.size() > 0) {
                delStmt = con.prepareStatement(delQry);
            }
            
            for(int i = 0; i < delVec.size(); i++) {
                
                WHDfltPartTypesDTO delDTO = (WHDfltPartTypesDTO)delVec.get(i);
                
                delStmt.setString(1, String.valueOf(delDTO.getCust_group_id()));
                delStmt.setString(2, String.valueOf(delDTO.getCust_subgroup_id()));
                delStmt.setString(3, String.valueOf(delDTO.getWh_part_type_id()));
                delStmt.addBatch();
                
                if(delRelInfoFrmDCF != null){
                    // The stored procedure removes the relation at once, before the delete batch
                    // runs. It uses the method's group and subgroup parameters with the record's
                    // part type ID. Both run on the same connection, so the caller's commit or
                    // rollback covers them together.
                    delRelInfoFrmDCF.deleteGrpInfo(grpDisplayName, custGrpID, custSubGrpID, delDTO.getWh_part_type_id(), con);
                }
            }
            
            
            // The batches run in the order insert, update, delete. A failing batch throws and
            // stops the batches after it, and the finally block still closes every prepared
            // statement.
            int[] insRes = insStmt != null ? insStmt.executeBatch() : new int[0];
            int[] updRes = updStmt != null ? updStmt.executeBatch() : new int[0];
            int[] delRes = delStmt != null ? delStmt.executeBatch() : new int[0];
            
            // For example, 2 inserts, 1 update and 3 deletes give six entries: the insert counts
            // at positions 0 to 1, the update count at 2 and the delete counts at 3 to 5.
            int[] res = new int[insRes.length + updRes.length + delRes.length];
            System.arraycopy(insRes, 0, res, 0, insRes.length);
            System.arraycopy(updRes, 0, res, insRes.length, updRes.length);
            System.arraycopy(delRes, 0, res, insRes.length + updRes.length, delRes.length);
            
            // This is the count of every record handed in, stored as a string, whatever each
            // record's status was.
            saveResult.put("COMMITTED_RECORDS", changedRecs.size() + "");
            saveResult.put("RECORD_STATUS", res);
        }
        finally {
            
            if(insStmt != null) {
                
                insStmt.close();
            }
            if(updStmt != null) {
                
                updStmt.close();
            }
            if(delStmt != null) {
                
                delStmt.close();
            }
        }
        
        return saveResult;
    }
}
