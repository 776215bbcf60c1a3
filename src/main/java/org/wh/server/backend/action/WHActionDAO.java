/*
 * Copies, deletes and renames named tables on the caller's JDBC connection, each action identified
 * by display name and table type. Each method first runs a guard query built by string
 * concatenation, with the values passed through WHUtility.replaceAllQuotesAndBackslash, and makes
 * the change only when the guard passes. Copy and rename refuse a new name already used for that
 * type, and delete refuses a table still linked to a location. On success the user's privileges
 * are re-read through WHLoginScreenDAO and returned with a result of "true"; a failed guard gives
 * "false". The connection is never opened, committed or closed here.
 */
package org.wh.server.backend.action;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHUserInfoDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.backend.login.WHLoginScreenDAO;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * WHActionDAO contains methods necessary for performing actions like
 * Make copy,delete,Rename of all the activities
 */
public class WHActionDAO {

    /**
     * This method makes a copy of a table according to the table type passed
     * based on the table type a stored procedure is initiated
     * 
     * @param pOldDisplayName
     * @param pNewDisplayName
     * @param pTableType
     * @param pLoginId
     * @param pCon
     * @return HashMap
     * @throws Exception
     */

    public HashMap copyTable(String pOldDisplayName, String pNewDisplayName,
            String pTableType, String pLoginId, Connection pCon,
            boolean isJXOneFour) throws Exception {

        String lQuery = "";
        HashMap lResultMap = new HashMap();
        CallableStatement lCstmt = null;
        // Unescaped copies of both names are kept before escaping, because the stored procedure
        // binds parameters and is given the original text.
        String newDisplayNameForpstmt = null;
        String oldDisplayNameForpstmt = null;

        try {

            newDisplayNameForpstmt = pNewDisplayName;
            oldDisplayNameForpstmt = pOldDisplayName;
            if (pNewDisplayName != null) {
                pNewDisplayName = WHUtility
                        .replaceAllQuotesAndBackslash(pNewDisplayName);
            }
            // The escaped table type is only used in the SQL text; the stored
            // procedure receives the raw value
            String lTableTypeForQuery = pTableType;
            if (pTableType != null) {
                lTableTypeForQuery = WHUtility
                        .replaceAllQuotesAndBackslash(pTableType);
            }

            // Counts rows that already carry the new name under this table type; the old name
            // plays no part in this check.
            lQuery = "select count(*) from wh_tables where display_name = '"
                    + pNewDisplayName + "' and table_type_id = '" + lTableTypeForQuery
                    + "'";
            Vector lRecCountVec = WHDataBaseDAO.read(lQuery, pCon);

            boolean isDuplicateRecord = false;

            // A null or empty result, or a null first value, leaves isDuplicateRecord false, so
            // the copy goes ahead. Example: a count of "3" marks a duplicate and the method
            // returns result "false" without calling the procedure, while "0" lets it proceed.
            if ((lRecCountVec != null) && (lRecCountVec.size() > 0)) {
                String lRecCountValue = (String) lRecCountVec.get(0);
                if ((lRecCountValue != null) && !lRecCountValue.equals("0")) {
                    isDuplicateRecord = true;
                } else {
                    isDuplicateRecord = false;
                }
            }

            if (!isDuplicateRecord) {

                // Invoking of Stored Procedure based on the table type passed
                String lstoredProcedureInput = "{call wh_pr_generate_table(?,?,?)}";
                // The procedure receives the old name, the new name and the table type, in that
                // order.
                lCstmt = pCon.prepareCall(lstoredProcedureInput);
                lCstmt.setString(1, oldDisplayNameForpstmt);
                lCstmt.setString(2, newDisplayNameForpstmt);
                lCstmt.setString(3, pTableType);

                lCstmt.execute();

                lResultMap.put("result", "true");

                // Privileges are fetched only after the procedure returns without error, on the
                // same connection and with the isJXOneFour flag from the request.
                WHLoginScreenDAO lLoginScreenDAO = new WHLoginScreenDAO();
                WHUserInfoDTO lUserInfoDTO = lLoginScreenDAO
                        .fetchUserPrivilege(pLoginId, pCon, isJXOneFour);
                lResultMap.put("userInfoDTO", lUserInfoDTO);

            } else {

                lResultMap.put("result", "false");
            }
        } catch (SQLException sqe) {
            // Closing the statement here and setting the reference to null stops the finally block
            // from closing it a second time before the exception is rethrown.
            if (lCstmt != null) {
                lCstmt.close();
                lCstmt = null;
            }
            throw sqe;
        } finally {
            // On the duplicate path no statement was prepared, so lCstmt is still null and nothing
            // is closed.
            if (lCstmt != null) {
                lCstmt.close();
            }
        }
        return lResultMap;
    }

    /**
     * This method deletes a specified table based on the table type passed as
     * input
     * 
     * @param pTableType
     * @param pDisplayName
     * @param pLoginId
     * @param pCon
     * @return HashMap
     * @throws Exception
     */

    public HashMap deleteTable(String pTableType, String pDisplayName,
            String pLoginId, Connection pCon, boolean isJXOneFour)
            throws Exception {

        String lQuery = "";
        HashMap lResultMap = new HashMap();
        CallableStatement lCstmt = null;
        // The display name is kept unescaped for the procedure call below.
        String displayNameForpstmt = pDisplayName;
        // The column is chosen from the table type before it is escaped, and it is compared
        // against fixed keywords.
        String dynamicTablecol = getTableCol(pTableType);

        try {

            // Checks whether the table is referred by any location
            if (pTableType != null) {
                pTableType = WHUtility
                        .replaceAllQuotesAndBackslash(pTableType);
            }
            if (pDisplayName != null) {
                pDisplayName = WHUtility
                        .replaceAllQuotesAndBackslash(pDisplayName);
            }

            // Lists each location whose package links, through the column for this table type, to
            // a table with the given name and type. Any row at all means the table is still
            // referred to.
            lQuery = "select location_name from wh_location_master where location_id in (select location_id from wh_location_package where "
                    + dynamicTablecol
                    + " in (select table_id from wh_tables where display_name = '"
                    + pDisplayName
                    + "' and table_type_id = '"
                    + pTableType
                    + "' ))";

            Vector lRecCountVec = WHDataBaseDAO.read(lQuery, pCon);

            boolean isReferred = false;

            // With a non-empty result the location names are returned under locationName with
            // result "false", and nothing is removed.
            if ((lRecCountVec != null) && (lRecCountVec.size() > 0)) {
                lResultMap.put("locationName", lRecCountVec);
                lResultMap.put("result", "false");
                isReferred = true;
            }

            if (!isReferred) {
                // Invoking stored procedure based on the table type
                String lstoredProcedureInput = "{call wh_pr_remove_package(?,?)}";
                // Unlike copyTable, the procedure gets the escaped table type here, while the
                // display name is passed unescaped.
                lCstmt = pCon.prepareCall(lstoredProcedureInput);
                lCstmt.setString(1, displayNameForpstmt);
                lCstmt.setString(2, pTableType);
                lCstmt.execute();

                lResultMap.put("result", "true");

                WHLoginScreenDAO lLoginScreenDAO = new WHLoginScreenDAO();
                WHUserInfoDTO lUserInfoDTO = lLoginScreenDAO
                        .fetchUserPrivilege(pLoginId, pCon, isJXOneFour);
                lResultMap.put("userInfoDTO", lUserInfoDTO);

            }

        } catch (SQLException sqe) {

            if (lCstmt != null) {
                lCstmt.close();
                lCstmt = null;
            }
            throw sqe;

        } finally {
            if (lCstmt != null) {
                lCstmt.close();
            }
        }
        return lResultMap;
    }

    /**
     * Maps a table type keyword to the column of wh_location_package that holds tables of that
     * type; for example "CATALOG" gives related_parts_table. Matching is exact and case-sensitive,
     * and a null or unknown type returns an empty string.
     */
    private String getTableCol(String tableType) {
        String tableColumn = "";
        if (tableType != null) {
            if (tableType.equals("MAKE")) {
                tableColumn = "makes_table";
            } else if (tableType.equals("CATALOG")) {
                tableColumn = "related_parts_table";
            } else if (tableType.equals("RESULT")) {
                tableColumn = "result_layout_table";
            } else if (tableType.equals("KEY")) {
                tableColumn = "hotkeys_table";
            } else if (tableType.equals("INTEGRATE")) {
                tableColumn = "part_info_msg_table";
            } else if (tableType.equals("INTERFACE")) {
                tableColumn = "interface_control_table";
            } else if (tableType.equals("COLOR")) {
                tableColumn = "components_table";
            } else if (tableType.equals("GROUP")) {
                tableColumn = "groups_table";
            }

        }
        return tableColumn;
    }

    /**
     * This method renames a specified table based on the tabletype
     * 
     * @param pOldDisplayName
     * @param pNewDisplayName
     * @param pTableType
     * @param pLoginId
     * @param pCon
     * @return HashMap
     * @throws Exception
     */

    public HashMap renameTable(String pOldDisplayName, String pNewDisplayName,
            String pTableType, String pLoginId, Connection pCon,
            boolean isJXOneFour) throws Exception {
        String lQuery = "";
        HashMap lResultMap = new HashMap();

        try {

            // All three values are escaped because this method uses only concatenated SQL and
            // binds no parameters.
            if (pNewDisplayName != null) {
                pNewDisplayName = WHUtility
                        .replaceAllQuotesAndBackslash(pNewDisplayName);
            }
            if (pOldDisplayName != null) {
                pOldDisplayName = WHUtility
                        .replaceAllQuotesAndBackslash(pOldDisplayName);
            }
            if (pTableType != null) {
                pTableType = WHUtility
                        .replaceAllQuotesAndBackslash(pTableType);
            }

            // Same duplicate rule as copyTable: the rename is refused when the new name already
            // exists for this table type.
            lQuery = "select count(*) from wh_tables where display_name = '"
                    + pNewDisplayName + "' and table_type_id = '" + pTableType
                    + "'";
            Vector lRecCountVec = WHDataBaseDAO.read(lQuery, pCon);

            boolean isDuplicateRecord = false;
            if ((lRecCountVec != null) && (lRecCountVec.size() > 0)) {
                String lRecCountValue = (String) lRecCountVec.get(0);
                if ((lRecCountValue != null) && !lRecCountValue.equals("0")) {
                    isDuplicateRecord = true;
                } else {
                    isDuplicateRecord = false;
                }
            }

            if (!isDuplicateRecord) {
                // Changes every row with the old name and type. The result is set to "true" after
                // the update whatever row count it affected, since the return of
                // WHDataBaseDAO.update is not read.
                lQuery = "update wh_tables set display_name = '"
                        + pNewDisplayName + "' where display_name = '"
                        + pOldDisplayName + "' and table_type_id = '"
                        + pTableType + "'";
                WHDataBaseDAO.update(lQuery, pCon);

                lResultMap.put("result", "true");

                WHLoginScreenDAO lLoginScreenDAO = new WHLoginScreenDAO();
                WHUserInfoDTO lUserInfoDTO = lLoginScreenDAO
                        .fetchUserPrivilege(pLoginId, pCon, isJXOneFour);
                lResultMap.put("userInfoDTO", lUserInfoDTO);

            } else {
                lResultMap.put("result", "false");
            }
        } catch (SQLException sqe) {
            // No statement is created in this method, so the exception is rethrown without any
            // cleanup.
            throw sqe;
        }
        return lResultMap;
    }
}
