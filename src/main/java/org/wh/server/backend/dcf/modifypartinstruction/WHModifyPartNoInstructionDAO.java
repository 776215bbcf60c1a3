/*
 * Reads and rewrites free-text part number instructions kept in one table: wh_partno_instructions,
 * or the table that WHDataBaseDAO.getMPITableName returns for a location. fetchPartNoValues
 * returns every row, with SQL string functions splitting each instruction into a search part and a
 * replacement part. saveRecord applies deleted, changed and inserted DTOs in one transaction. It
 * then reads the inserted rows back with the same split so the caller learns their ids.
 */
package org.wh.server.backend.dcf.modifypartinstruction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHPartNoInstructionsDTO;
import org.wh.common.util.WHDTOConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * Database methods for managing the part number instructions
 *  
 */

public class WHModifyPartNoInstructionDAO {

	/**
	 * 
	 * Returns the part number instructions, split into search and replacement text
	 *
	 * @param con
	 * @return Map
	 * @throws Exception
	 */
	public HashMap fetchPartNoValues(Connection con,String pLocationId) throws Exception {
		
		HashMap resultMap = new HashMap();
		StringBuffer query = new StringBuffer();
		String mpi_table_Name = "wh_partno_instructions";
		if (WHUtility.isNotNull(pLocationId))
			mpi_table_Name = WHDataBaseDAO.getMPITableName(pLocationId,con);			

		// For 'Replace AB with CD', substring_index keeps the text after the last 'Replace ',
		// which is 'AB with CD'. instr finds ' with ' at position 3, so ReplaceSearch is the first
		// 2 characters, 'AB'. ReplaceWith is the text after the last ' with ', which is 'CD'.
		query.append(" select\tinstruction,");
		query.append(" substring(substring_index(instruction,'Replace ',-1),1,");
		query.append(" instr(substring_index(instruction,'Replace ',-1),' with ')-1) ReplaceSearch,");
		query.append("  substring_index(instruction,' with ',-1) ReplaceWith, id ");
		query.append(" from "  + mpi_table_Name + " ");
		resultMap.put("result",WHDataBaseDAO.read(query.toString(),
				"org.wh.common.dto.WHPartNoInstructionsDTO",con));
		
		return resultMap;
	}

	/**
	 * Saving the modifications done for the part no values
	 *
	 * @param changedRecords
	 * @param con
	 * @return
	 * @throws Exception
	 */
	public HashMap saveRecord(Vector changedRecords, Connection con,String pLocationId) throws Exception{
		StringBuffer queryForInstructionID = null;
		HashMap resultMap = new HashMap();
		WHPartNoInstructionsDTO partNoInstructionsDTO = null;
		PreparedStatement pstmt_insert = null;
		PreparedStatement pstmt_update = null;	
		PreparedStatement pstmt_delete = null;
		
		String mpi_table_Name = "wh_partno_instructions";
		if (WHUtility.isNotNull(pLocationId))
			mpi_table_Name = WHDataBaseDAO.getMPITableName(pLocationId,con);			
	
		try {
			// Auto-commit is switched off so that the three batches below are committed or rolled
			// back together.
			con.setAutoCommit(false);
			pstmt_insert = con.prepareStatement(" insert into " + mpi_table_Name + " (instruction) values(?) ");
			pstmt_update = con.prepareStatement(" update " + mpi_table_Name + " set instruction = ? where id=? ");
			pstmt_delete = con.prepareStatement(" delete from  " + mpi_table_Name + " where id = ? ");
			
			for (int changedIndex = 0; changedIndex < changedRecords.size(); changedIndex++) {
				partNoInstructionsDTO = (WHPartNoInstructionsDTO) changedRecords.get(changedIndex);
					// The record status picks the batch; a DTO whose status matches none of the
					// three constants goes into no batch.
					if (WHDTOConstants.DTO_DELETE_STATUS.equals(partNoInstructionsDTO.getRecordStatus())) {
						pstmt_delete.setString(1, partNoInstructionsDTO.getId()); 
						pstmt_delete.addBatch();
					}else if (WHDTOConstants.DTO_CHANGED_STATUS.equals(partNoInstructionsDTO.getRecordStatus())) {
						pstmt_update.setString(1, partNoInstructionsDTO.getInstruction());
						pstmt_update.setString(2, partNoInstructionsDTO.getId());
						pstmt_update.addBatch();
					}
					else if (WHDTOConstants.DTO_INSERT_STATUS.equals(partNoInstructionsDTO.getRecordStatus())) {
						pstmt_insert.setString(1, partNoInstructionsDTO.getInstruction());				
						pstmt_insert.addBatch();
						
						// collects the inserted instructions to read back their generated ids
						if (queryForInstructionID == null){
							queryForInstructionID = new StringBuffer() ;
							queryForInstructionID.append(" select\tinstruction,");
							queryForInstructionID.append(" substring(substring_index(instruction,'Replace ',-1),1,");
							queryForInstructionID.append(" instr(substring_index(instruction,'Replace ',-1),' with ')-1) ReplaceSearch,");
							queryForInstructionID.append("  substring_index(instruction,' with ',-1) ReplaceWith, id ");
							queryForInstructionID.append(" from "  + mpi_table_Name + " ");
							queryForInstructionID.append(" where instruction in ( ");
							// Each text is escaped by replaceAllQuotesAndBackslash because it goes
							// inside a quoted SQL literal rather than being bound as a parameter.
							queryForInstructionID.append("'" + replaceAllQuotesAndBackslash(partNoInstructionsDTO.getInstruction()) +  "'");
							
						}
						else{
							queryForInstructionID.append(",");
							queryForInstructionID.append("'" + replaceAllQuotesAndBackslash(partNoInstructionsDTO.getInstruction()) +  "'");
						}
					
				}
			}
			// The batches run as deletes, then updates, then inserts, all before the single
			// commit.
			pstmt_delete.executeBatch();	
			pstmt_update.executeBatch();
			pstmt_insert.executeBatch();
			// Counts every record passed in, whatever its status.
			resultMap.put("COMMITTED_RECORDS", changedRecords.size() +"");
			con.commit();
			
			if (queryForInstructionID != null){
				queryForInstructionID.append(" ) ");
				resultMap.put("SelectedValueIDS",
						WHDataBaseDAO.read(queryForInstructionID.toString(), "org.wh.common.dto.WHPartNoInstructionsDTO",con));
			}
			else
				resultMap.put("SelectedValueIDS",new Vector());
			
		} catch (SQLException sqle) {
			// Rolls back the whole save, ignores any failure of the rollback itself and rethrows
			// the original SQLException.
			try {
				con.rollback();
			} catch (Exception e) {}
			throw sqle;
		} finally {
			WHDBResourceHandler.cleanDBResources(pstmt_insert, null);
			WHDBResourceHandler.cleanDBResources(pstmt_update, null);
			WHDBResourceHandler.cleanDBResources(pstmt_delete, null);
		}
		return resultMap;
	}

	
	/**
	 * Doubles every single quote and every backslash through regex replaceAll, so O'Neil becomes
	 * O''Neil. The replacement literal needs eight backslashes because Java and the regex
	 * replacement syntax both treat a backslash as an escape.
	 */
	public String replaceAllQuotesAndBackslash(Object inputString) {
		return WHUtility.getEmptyIfNull(inputString).replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\");
	}

	
}
