package org.wh.server.backend.customgroups;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;

/**
 * This class has data manipulation methods for Group information in location dcf cust grp table.
 */
class WHDelRelInfoFromLocationDCFDAO {

    /**
     * Checks the relations information in location DCF cust grp table through procedure for whether to
     * allow user for updation.
     *
     * @param grpDisplayName    The group display name which is used as field name in location dcf.
     * @param empID             Logged in user's ID.
     * @param con               Connection object.
     * @return                  A HashMap object containing relations information (if present) and access denied information (if present).
     * @throws                  Exception.
     */
    public HashMap checkGrpInfo(String grpDisplayName, String empID, Connection con) throws Exception {

        HashMap chkGrpInfo = new HashMap();

        //Procedure for checking the relations information.
        String chkGrpInfoQry = "{call wh_pr_check_group_info(?, ?, ?, ?)}";
        // The statement is closed in the finally block whether or not the call succeeds; the
        // connection stays open and belongs to the caller.
        CallableStatement cstmt = con.prepareCall(chkGrpInfoQry);
        try {
        cstmt.setString(1, grpDisplayName);
        cstmt.setString(2, empID);
        // Positions 3 and 4 are output-only and must be registered before execute(), or reading
        // them afterwards fails.
        cstmt.registerOutParameter(3, Types.VARCHAR);
        cstmt.registerOutParameter(4, Types.VARCHAR);
        cstmt.execute();

        // Either value comes back null when the procedure leaves it as SQL NULL; callers get the
        // raw strings unparsed.
        String relTables = cstmt.getString(3);
        String denTables = cstmt.getString(4);

        chkGrpInfo.put("RELATED_TABLES", relTables);
        chkGrpInfo.put("ACCESS_DENIED_TABLES", denTables);
        } finally {
            cstmt.close();
        }

        return chkGrpInfo;
    }

    /**
     * Deletes a group information in location dcf cust grp table through procedure.
     *
     * @param grpDisplayName    The group display name which is used as field name in location dcf.
     * @param custGrpID         The customer group ID.
     * @param custSubGrpID      The customer subgroup ID (if present).
     * @param partTypeID        The customer part type ID (if present).
     * @param con               Connection object.
     * @return                  A HashMap object containing the deletion status.
     * @throws                  Exception.
     */
    public HashMap deleteGrpInfo(String grpDisplayName, String custGrpID, String custSubGrpID, String partTypeID, Connection con) throws Exception {


        HashMap delGrpInfo = new HashMap();

        //Procedure for deleting relations information from location dcf cust grp table.
        String chkGrpInfoQry = "{call wh_pr_delete_group_info(?, ?, ?, ?)}";
        CallableStatement cstmt = con.prepareCall(chkGrpInfoQry);
        try {
        cstmt.setString(1, grpDisplayName);
        cstmt.setString(2, custGrpID);
        // Only an empty string becomes SQL NULL; any other value, including null, goes to
        // setString as is.
        if(!"".equals(custSubGrpID)) {
            cstmt.setString(3, custSubGrpID);
        }
        else {
            cstmt.setNull(3, Types.VARCHAR);
        }
        if(!"".equals(partTypeID)) {
            cstmt.setString(4, partTypeID);
        }
        else {
            cstmt.setNull(4, Types.VARCHAR);
        }
        // execute() returns true only when the first result is a result set, so false is the usual
        // outcome for a procedure and does not mean nothing was deleted.
        boolean delGrpStatus = cstmt.execute();

        delGrpInfo.put("DELETE_GROUP_INFO_RESULT", Boolean.valueOf(delGrpStatus));
        } finally {
            cstmt.close();
        }

        return delGrpInfo;
    }


    /**
     * Inserts a group information in location dcf cust grp table through procedure.
     *
     * @param grpDisplayName    The group display name which is used as field name in location dcf.
     * @param custGrpID         The customer group ID.
     * @param custSubGrpID      The customer subgroup ID (if present).
     * @param partTypeID        The customer part type ID (if present).
     * @param con               Connection object.
     * @return                  A HashMap object containing the insertion status, or the error if the insertion failed.
     * @throws                  Exception.
     */
    public HashMap insertGrpInfo(String grpDisplayName, String custGrpID, String custSubGrpID, String partTypeID, Connection con) throws Exception {


        HashMap insGrpInfo = new HashMap();

        // Unlike the other two methods, an SQLException here is caught and returned under "error"
        // instead of being thrown, so callers must check for that key.
        try {

            //Procedure for adding relations information into location dcf cust grp table.
            String chkGrpInfoQry = "{call wh_pr_add_group_info(?, ?, ?, ?)}";
            CallableStatement cstmt = con.prepareCall(chkGrpInfoQry);
            cstmt.setString(1, grpDisplayName);
            cstmt.setString(2, custGrpID);
            if(!"".equals(custSubGrpID)) {
                cstmt.setString(3, custSubGrpID);
            }
            else {
                cstmt.setNull(3, Types.VARCHAR);
            }
            if(!"".equals(partTypeID)) {
                cstmt.setString(4, partTypeID);
            }
            else {
                cstmt.setNull(4, Types.VARCHAR);
            }
            // As in deleteGrpInfo, the flag tells whether a result set came back, not whether a
            // row was added.
            boolean insGrpStatus = cstmt.execute();

            insGrpInfo.put("INSERT_GROUP_INFO_RESULT", Boolean.valueOf(insGrpStatus));
        }
        catch(SQLException sqlE) {
            WHErrorDTO errDto = new WHErrorDTO();
            errDto.setErrorMsg(sqlE.getMessage());
            insGrpInfo.put("error", errDto);
        }
        return insGrpInfo;
    }
}
