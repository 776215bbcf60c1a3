/*
 * Serves client requests to read and to save the rows of a part type table for one customer group
 * and subgroup. It unpacks a HashMap of request parameters and hands the work to
 * WHPartTypeSetupDAO on a connection from getConnection. Each method returns a map holding either
 * the DAO's result map under "outputData" or, on an SQLException, a WHErrorDTO with the message
 * under "error", which is also written to the server log. Saving runs as one transaction that this
 * class commits or rolls back.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * This class has business logic for manipulating default part types.
 */
public class WHPartTypeSetupBusiness extends WHBaseBusiness {

    /**
    * Fetches values from default private part types table.
    *
    * @param inputParams The inputParams map.
    * @return HashMap having the fetched values.
    * @throws Exception.
    */
    public HashMap fetchValues(Object inputParams) throws Exception {

        HashMap fetchResult = new HashMap();

        // With no input, or no TABLE_NAME entry, nothing is queried and the returned map is empty.
        if(inputParams != null) {

            HashMap fetchParams = (HashMap)inputParams;

            if(fetchParams != null && fetchParams.containsKey("TABLE_NAME")){

                Connection con = null;
                try{
                    String tableName = (String)fetchParams.get("TABLE_NAME");
                    // A missing ID arrives as null, and the DAO then writes it into its query as
                    // the text null.
                    String custGrpID = (String)fetchParams.get("CUST_GRP_ID");
                    String custSubGrpID = (String)fetchParams.get("CUST_SUB_GRP_ID");

                    WHPartTypeSetupDAO partTypeSetupDAO = new WHPartTypeSetupDAO();
                    con = getConnection();

                    HashMap outputFromDAO = partTypeSetupDAO.fetchDBValues(tableName, custGrpID, custSubGrpID, con);

                    if(outputFromDAO != null) {
                        fetchResult.put("outputData", outputFromDAO);
                    }
                }
                catch(SQLException sqlE){
                    //  The error is conveyed back to the client.
                    WHErrorDTO errDto = new WHErrorDTO();
                    // This also catches the DAO's "Unknown table" error, which is raised before
                    // any query is sent.
                    errDto.setErrorMsg(sqlE.getMessage());
                    fetchResult.put("error", errDto);

                    WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqlE.getMessage());

                }
            }
        }
        return fetchResult;

    }

    /**
    * Saves values into part type setup table.
    *
    * @param inputParams The inputParams map.
    * @return HashMap having the number of committable records and their corrresponding status information.
    * @throws Exception.
    */
    public HashMap save(Object inputParams) throws Exception {

        HashMap saveResult = new HashMap();

        if(inputParams != null) {

            HashMap saveParams = (HashMap)inputParams;

            if(saveParams != null && saveParams.containsKey("DTO")){

                Connection con = null;
                try{
                    Vector changedRecs = (Vector)saveParams.get("DTO");
                    String tableName = (String)saveParams.get("TABLE_NAME");
                    String custGrpID = (String)saveParams.get("CUST_GRP_ID");
                    String custSubGrpID = (String)saveParams.get("CUST_SUB_GRP_ID");
                    String grpDisplayName = (String)saveParams.get("GRP_DISPLAY_NAME");

                    // A null or empty DTO vector leaves the result map empty, and no connection is
                    // taken.
                    if(changedRecs != null && changedRecs.size() > 0) {

                        con = getConnection();
                        // Turning auto-commit off makes the DAO's batched inserts, updates and
                        // deletes, and its per-record stored procedure deletions, succeed or fail
                        // together.
                        con.setAutoCommit(false);

                        WHPartTypeSetupDAO partTypeSetupDAO = new WHPartTypeSetupDAO();

                        HashMap outputFromDAO = partTypeSetupDAO.save(changedRecs, tableName, custGrpID, custSubGrpID, grpDisplayName, con);

                        if(outputFromDAO != null) {
                            saveResult.put("outputData", outputFromDAO);
                        }

                        // The commit runs only after the DAO has returned. Any SQLException from
                        // the DAO, including a failed batch, skips the commit and leads to the
                        // rollback below.
                        con.commit();
                    }
                }
                catch(SQLException sqlE){

                    WHErrorDTO errDto = new WHErrorDTO();
                    errDto.setErrorMsg(sqlE.getMessage());
                    saveResult.put("error", errDto);

                    // con is still null when getConnection itself failed, and then there is
                    // nothing to roll back.
                    if(con != null) {
                        con.rollback();
                    }

                    WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqlE.getMessage());

                }
            }
        }
        return saveResult;

    }
}
