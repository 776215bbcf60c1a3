package org.wh.server.backend.makenumbers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHMakeNumberDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * @description WHMakeNumbersDAO file for fetching , saving make numbers details
 *              to Data Base
 */
public class WHMakeNumbersDAO {

	/**
	 * This method is used to fetch Make Number Data from the given table
	 * 
	 * @param pTableName
	 *            used to fetch Make numbers data from the specific table
	 * @param pCon
	 * @return HashMap
	 * @throws Exception
	 */
	public HashMap fetchMakes(String pTableName, Connection pCon)
			throws Exception {

		HashMap resultMap = new HashMap();
		String makeQuery = "select wh_make_no,description,active_status,cust_make_no,vehicle_type from "
				+ WHUtility.checkIdentifier(pTableName) + " order by description";
		Vector resultVec = WHDataBaseDAO.read(makeQuery,
				"org.wh.common.dto.WHMakeNumberDTO", pCon);
		resultMap.put("FETCH_MAKES", resultVec);
		return resultMap;
	}

	/**
	 * This method is used to save Make Number Data to the given table
	 * 
	 * @param pChangedRecsAll
	 * @param pCon
	 * @throws Exception
	 */
	public void save(HashMap pChangedRecsAll, Connection pCon) throws Exception {
		if (WHUtility.isNotNull(pChangedRecsAll)) {
			Vector changedRecs = (Vector) pChangedRecsAll.get("DTO");
			Vector allRecs = (Vector) pChangedRecsAll.get("DTOALL");
			String tableName = WHUtility.checkIdentifier((String) pChangedRecsAll.get("TABLE_NAME"));
			if (changedRecs.size() > 0 && changedRecs.size() == 1) {
				doSaveForARec(changedRecs, pCon, tableName);
			} else {
				doSavelForAllRecs(allRecs, pCon, tableName);
			}
		}
	}

	/**
	 * This method is called when only one record is changed
	 * 
	 * @param pUpdVec
	 *            contains the only one changed record
	 * @param pCon
	 * @param pTableName
	 * @throws Exception
	 */
	private void doSaveForARec(Vector pUpdVec, Connection pCon,
			String pTableName) throws Exception {
		Statement stmt = pCon.createStatement();
		try {
			pCon.setAutoCommit(false);
			String updQryStrt = "UPDATE " + pTableName + " SET ";
			String updData = null;
			String updQryEnd = null;
			for (int i = 0; i < pUpdVec.size(); i++) {
				WHMakeNumberDTO updDTO = (WHMakeNumberDTO) pUpdVec.get(i);
				updData = "active_status = '" + String.valueOf(updDTO.getActive_status()).replaceAll("'", "''")
						+ "', " + "cust_make_no = '"
						+ WHUtility.getEmptyIfNull(updDTO.getCust_make_no()).replaceAll("\'", "''") + "'";
				updQryEnd = " WHERE wh_make_no = '" + String.valueOf(updDTO.getWh_make_no()).replaceAll("'", "''")
						+ "'";
				stmt.addBatch(updQryStrt + updData + updQryEnd);
			}
			stmt.executeBatch();
		} finally {
			WHDBResourceHandler.cleanDBResources(stmt, null);
		}
	}

	/**
	 * This method is called unless exactly one record is changed; it
	 * replaces the whole table content with all records
	 * 
	 * @param pAllChangedRecs
	 *            contains all records to be written
	 * @param pCon
	 * @param pTableName
	 * @throws Exception
	 */
	private void doSavelForAllRecs(Vector pAllChangedRecs, Connection pCon,
			String pTableName) throws Exception {

		PreparedStatement pstmt = null;
		Statement stmt = pCon.createStatement();
		try {
			pCon.setAutoCommit(false);
			String delQryStrt = "DELETE FROM " + pTableName;
			pstmt = pCon.prepareStatement(delQryStrt);
			pstmt.executeUpdate();

			String insQryStrt = "INSERT INTO " + pTableName
					+ " (wh_make_no, cust_make_no, description," + " vehicle_type ,active_status) VALUES (";
			String insQryEnd = ")";
			String insData = "";
			for (int insIndex = 0; insIndex < pAllChangedRecs.size(); insIndex++) {
				WHMakeNumberDTO insDTO = (WHMakeNumberDTO) pAllChangedRecs
						.get(insIndex);
				insData = "'" + String.valueOf(insDTO.getWh_make_no()).replaceAll("'", "''") + "', " + "'"
						+ WHUtility.getEmptyIfNull(insDTO.getCust_make_no()).replaceAll("\'", "''")
						+ "', " + "'" + String.valueOf(insDTO.getDescription()).replaceAll("'", "''") + "', " + "'"
						+ String.valueOf(insDTO.getVehicle_type()).replaceAll("'", "''") + "', " + "'"
						+ String.valueOf(insDTO.getActive_status()).replaceAll("'", "''") + "'";
				stmt.addBatch(insQryStrt + insData + insQryEnd);

			}
			stmt.executeBatch();
		} finally {
			WHDBResourceHandler.cleanDBResources(stmt, null);
			WHDBResourceHandler.cleanDBResources(pstmt, null);
		}
	}
}
