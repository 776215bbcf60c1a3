/*
 * Wraps the custom-group DAO for callers that pass loosely typed parameters. Each public method
 * opens a connection, delegates to WHCustomGroupSetupDAO and returns a HashMap. On success the map
 * holds "outputData"; on a SQLException it holds "error", a WHErrorDTO with the message, which is
 * also written to the server log. Saving runs as one transaction that is committed after the DAO
 * returns and rolled back on SQLException, while other exceptions propagate to the caller
 * unchanged.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHCustomGroupSetupBusiness extends WHBaseBusiness {
    public WHCustomGroupSetupBusiness() {
        super();

    }

    /**
     * Returns an empty map when tableName is null; otherwise tableName is cast to String, and an
     * unknown name fails the DAO's table check as a SQLException, which ends up as an "error"
     * entry.
     */
    public HashMap fetchValues(Object tableName) throws Exception {
        HashMap fetchResult = new HashMap();

        if (tableName != null) {
            Connection con = null;

            try {
                WHCustomGroupSetupDAO customGroupSetupDAO =
                    new WHCustomGroupSetupDAO();

                con = getConnection();
                HashMap outputFromDAO =
                    customGroupSetupDAO.fetchDBValues((String)tableName, con);
                if (outputFromDAO != null) {
                    fetchResult.put("outputData", outputFromDAO);
                }
            } catch (SQLException sqlE) {
                // The failure becomes an "error" entry so the caller receives a map instead of an
                // exception; "outputData" is absent because it is put only as the last step of the
                // try block.
                WHErrorDTO errDto = new WHErrorDTO();
                errDto.setErrorMsg(sqlE.getMessage());
                fetchResult.put("error", errDto);

                WHServerEnvProperties.getServerLogger().writeError(getClass().toString(),
                                                                   sqlE.getMessage());
            }
        }
        return fetchResult;
    }

    /**
     * Expects a HashMap with "DTO" (a Vector of changed records), "TABLE_NAME" and
     * "GRP_DISPLAY_NAME"; with no "DTO" key, or a null or empty vector, it returns an empty map
     * without opening a connection.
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
                    String grpDisplayName =
                        (String)saveParams.get("GRP_DISPLAY_NAME");

                    if ((changedRecs != null) &&
                        (changedRecs.size() > 0)) {
                        WHCustomGroupSetupDAO customGroupSetupDAO =
                            new WHCustomGroupSetupDAO();

                        con = getConnection();

                        // Auto-commit is off so the DAO's inserts, updates, deletes and
                        // related-information deletions commit or roll back together.
                        con.setAutoCommit(false);

                        HashMap outputFromDAO =
                            customGroupSetupDAO.save(changedRecs, tableName, grpDisplayName, con);
                        if (outputFromDAO != null) {
                            saveResult.put("outputData", outputFromDAO);
                        } else {
                            // The DAO returns null when an inserted rank already exists, and the
                            // caller then receives null instead of a map.
                            saveResult = null;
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
