/*
 * Turns client requests to copy, delete and rename stored tables into calls on WHActionDAO. Each
 * public method casts its argument to a HashMap, reads named string keys, sets the isJXOneFour
 * flag from the presence of a clientVersion key, and passes the values with the connection
 * inherited from WHBaseBusiness. The DAO's map is returned under outputData. An SQLException
 * becomes a WHErrorDTO with priority code 2 under error, while any other exception reaches the
 * caller. setConnection must have been called first, because the connection is only read here and
 * never opened.
 */
package org.wh.server.backend.action;

import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;

/**
 * WHActionBusiness contains methods necessary for performing actions like
 * Make copy,Delete,Rename of all the activities
 */
public class WHActionBusiness extends WHBaseBusiness {

    /**
     * Make a copy of the table based on the table types passed in input
     * parameters
     * 
     * @param pInputParams
     * @return HashMap
     * @throws Exception
     */

    public HashMap copyTable(Object pInputParams) throws Exception {

        // Variables declaration
        HashMap lInputParam = (HashMap) pInputParams;
        // After a normal return this map holds either outputData or error, never both, because
        // putting outputData is the last step of the try block.
        HashMap lResultMap = new HashMap();
        boolean isJXOneFour = false;
        try {
            HashMap lInputParameter = lInputParam;
            String lOldDisplayName = (String) lInputParameter
                    .get("oldDisplayName");
            String lNewDisplayName = (String) lInputParameter
                    .get("newDisplayName");

            // Only the presence of the key matters: a clientVersion mapped to any value, even
            // null, sets the flag. The DAO passes that flag on to the privilege lookup.
            if (lInputParameter
                    .containsKey("clientVersion")) {
                isJXOneFour = true;
            }

            String lTableType = (String) lInputParameter
                    .get("tableType");
            String lLoginId = (String) lInputParameter.get("loginId");
            // This method gets the database connection from its super class
            WHActionDAO lActionDAO = new WHActionDAO();
            // getConnection() returns whatever was set on this instance; a null connection is
            // handed to the DAO unchanged.
            HashMap lOutputFromDAO = lActionDAO.copyTable(lOldDisplayName,
                    lNewDisplayName, lTableType, lLoginId, getConnection(),
                    isJXOneFour);
            lResultMap.put("outputData", lOutputFromDAO);

        } catch (SQLException sqe) {
            // Only SQLException is caught here; its message is kept and the priority code is fixed
            // at 2 for all three actions.
            WHErrorDTO lErrDto = new WHErrorDTO();
            lErrDto.setErrorMsg(sqe.getMessage());
            lErrDto.setPriorityCode(2);
            lResultMap.put("error", lErrDto);

        }
        // A non-HashMap argument fails at the cast above with a ClassCastException, which is not
        // caught, so no map is returned.
        return lResultMap;
    }

    /**
     * Delete a table based on the table types passed as input parameters
     * 
     * @param pInputParams
     * @return HashMap
     * @throws Exception
     */
    public HashMap deleteTable(Object pInputParams) throws Exception {

        // Variables declaration
        HashMap lInputParam = (HashMap) pInputParams;
        HashMap lResultMap = new HashMap();
        boolean isJXOneFour = false;
        try {
            HashMap lInputParameter = lInputParam;
            String lTableType = (String) lInputParameter
                    .get("tableType");
            String lDisplayName = (String) lInputParameter
                    .get("displayName");
            String lLoginId = (String) lInputParameter.get("loginId");

            if (lInputParameter
                    .containsKey("clientVersion")) {
                isJXOneFour = true;
            }

            WHActionDAO lActionDAO = new WHActionDAO();
            // The argument order differs from copyTable and renameTable: the table type comes
            // before the display name.
            HashMap lOutputFromDAO = lActionDAO.deleteTable(lTableType,
                    lDisplayName, lLoginId, getConnection(), isJXOneFour);
            lResultMap.put("outputData", lOutputFromDAO);
        } catch (SQLException sqe) {

            WHErrorDTO lErrDto = new WHErrorDTO();
            lErrDto.setErrorMsg(sqe.getMessage());
            lErrDto.setPriorityCode(2);
            lResultMap.put("error", lErrDto);

        }
        return lResultMap;
    }

    /**
     * Rename a table based on the table types passed as input parameters
     * 
     * @param pInputParams
     * @return HashMap
     * @throws Exception
     */
    public HashMap renameTable(Object pInputParams) throws Exception {

        // Variables declaration
        HashMap lInputParam = (HashMap) pInputParams;
        HashMap lResultMap = new HashMap();
        boolean isJXOneFour = false;
        try {
            HashMap lInputParameter = lInputParam;
            String lOldDisplayName = (String) lInputParameter
                    .get("oldDisplayName");
            String lNewDisplayName = (String) lInputParameter
                    .get("newDisplayName");
            String lTableType = (String) lInputParameter
                    .get("tableType");
            // The login id is only passed through; the DAO uses it to reload the user's privileges
            // after a successful rename.
            String lLoginId = (String) lInputParameter.get("loginId");

            if (lInputParameter
                    .containsKey("clientVersion")) {
                isJXOneFour = true;
            }

            WHActionDAO lActionDAO = new WHActionDAO();

            // The names are passed unescaped; the DAO escapes them itself before building its SQL.
            HashMap lResultFromDAO = lActionDAO.renameTable(lOldDisplayName,
                    lNewDisplayName, lTableType, lLoginId, getConnection(),
                    isJXOneFour);
            lResultMap.put("outputData", lResultFromDAO);
        } catch (SQLException sqe) {

            WHErrorDTO lErrDto = new WHErrorDTO();
            lErrDto.setErrorMsg(sqe.getMessage());
            lErrDto.setPriorityCode(2);
            lResultMap.put("error", lErrDto);

        }
        return lResultMap;
    }
}
