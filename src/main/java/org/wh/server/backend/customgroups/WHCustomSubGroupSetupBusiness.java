/*
 * Gives callers a map-based entry point to sub-group data. fetchValues and save each take a
 * HashMap of parameters, open a connection and delegate to WHCustomSubGroupSetupDAO. They return a
 * HashMap with "outputData" on success, or "error" holding a WHErrorDTO when a SQLException is
 * thrown, with the message also sent to the server log. save runs the DAO work, including copying
 * part types for newly inserted sub-groups, as one transaction that is committed on success and
 * rolled back on SQLException.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHCustomSubGroupSetupBusiness extends WHBaseBusiness {
    public WHCustomSubGroupSetupBusiness() {
        super();

    }

    /**
     * Requires the "TABLE_NAME" key; "CUST_GRP_ID" is optional, and when it is absent null is
     * passed to the DAO as the group id.
     */
    public HashMap fetchValues(Object inputParams) throws Exception {
        HashMap fetchResult = new HashMap();

        if (inputParams != null) {
            HashMap fetchParams = (HashMap)inputParams;
            if ((fetchParams != null) && 
                fetchParams.containsKey("TABLE_NAME")) {
                Connection con = null;

                try {
                    String tableName =
                        (String)fetchParams.get("TABLE_NAME");
                    String custGrpID =
                        (String)fetchParams.get("CUST_GRP_ID");

                    WHCustomSubGroupSetupDAO customSubGroupSetupDAO =
                        new WHCustomSubGroupSetupDAO();

                    con = getConnection();
                    HashMap outputFromDAO =
                        customSubGroupSetupDAO.fetchDBValues(tableName, custGrpID, con);
                    if (outputFromDAO != null) {
                        fetchResult.put("outputData", outputFromDAO);
                    }
                } catch (SQLException sqlE) {
                    WHErrorDTO errDto = new WHErrorDTO();
                    errDto.setErrorMsg(sqlE.getMessage());
                    fetchResult.put("error", errDto);

                    WHServerEnvProperties.getServerLogger().writeError(getClass().toString(),
                                                                       sqlE.getMessage());
                } 
            }
        }
        return fetchResult;
    }

    /**
     * Reads the sub-group table, parent group table, part-type table, group id and display name
     * from the map, but checks only that "DTO" is present. Any missing entry reaches the DAO as
     * null, and a missing sub-group table name then fails the DAO's table check with a
     * SQLException.
     */
    public HashMap save(Object inputParams) throws Exception {
        HashMap saveResult = new HashMap();

        if (inputParams != null) {
            HashMap saveParams = (HashMap)inputParams;
            if ((saveParams != null) &&
                (saveParams.containsKey("DTO"))) {
                Connection con = null;

                try {
                    Vector changedRecs = (Vector)saveParams.get("DTO");
                    String tableName =
                        (String)saveParams.get("TABLE_NAME");
                    String custGrpTableName =
                        (String)saveParams.get("CUST_GRP_TABLE_NAME");
                    String partTypeTableName =
                        (String)saveParams.get("PART_TYPE_TABLE_NAME");
                    String custGrpID =
                        (String)saveParams.get("CUST_GRP_ID");
                    String grpDisplayName =
                        (String)saveParams.get("GRP_DISPLAY_NAME");

                    // A null or empty change list returns an empty map without opening a
                    // connection.
                    if ((changedRecs != null) &&
                        (changedRecs.size() > 0)) {
                        con = getConnection();

                        // Turning auto-commit off keeps the three batches, the related-information
                        // deletions and the part-type copy in one transaction.
                        con.setAutoCommit(false);

                        WHCustomSubGroupSetupDAO customSubGroupSetupDAO =
                            new WHCustomSubGroupSetupDAO();

                        HashMap outputFromDAO =
                            customSubGroupSetupDAO.save(changedRecs, tableName, custGrpTableName,
                                                        partTypeTableName, custGrpID, grpDisplayName,
                                                        con);

                        // A null DAO result leaves the returned map empty; this method never
                        // returns null itself.
                        if (outputFromDAO != null) {
                            saveResult.put("outputData", outputFromDAO);
                        }

                        con.commit();
                    }
                } catch (SQLException sqlE) {
                    WHErrorDTO errDto = new WHErrorDTO();
                    errDto.setErrorMsg(sqlE.getMessage());
                    saveResult.put("error", errDto);
                    if (con != null) {
                        con.rollback();
                    }
                    WHServerEnvProperties.getServerLogger().writeError(getClass().toString(),
                                                                       sqlE.getMessage());
                } 
            }
        }
        return saveResult;
    }
}
