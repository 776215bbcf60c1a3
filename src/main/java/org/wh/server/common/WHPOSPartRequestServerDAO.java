/*
 * Looks up part type descriptions. getPartTypeDesc resolves the location's part type table through
 * WHDataBaseDAO.getTableName and builds a query with one LIKE placeholder per id. It hands that
 * query and the ids to the private readPartTypeDesc, which runs it as a PreparedStatement and maps
 * the first column to the second. The public two-argument readPartTypeDesc runs a query that is
 * already complete through a plain Statement and fills the map the same way. Both readers log
 * SQLException and return the rows read so far, and free statement and result set in finally; the
 * connection is not closed here.
 */
package org.wh.server.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Holds no state; every method works only on its arguments.
 */
public class WHPOSPartRequestServerDAO {
    /**
     Method Name: getPartTypeDesc
     Description: This method retrieves part type desc based on collection of part type ids.
     */
    public HashMap getPartTypeDesc(Vector pPartTypeIdCollection,
                                   Connection pConnection,
                                   String pLocationId) throws Exception {
        // When WHUtility.isNotNull rejects the id Vector, no query runs and this empty map is
        // returned.
        HashMap lPartTypeDescMap = new HashMap();
        if (WHUtility.isNotNull(pPartTypeIdCollection)) {
            String lQuery = "";
            String lTableName =
                WHDataBaseDAO.getTableName("PART_TYPES_TABLE",
                                           pLocationId, pConnection);
            if (WHUtility.isNotNull(lTableName)) {
                lQuery =
                        "SELECT WH_PART_TYPE_ID, CUST_PART_TYPE_DESC FROM " + lTableName;
            }
            String lWhereClause = "";
            Vector lPartTypeIds = new Vector();
            // Each id that passes the check is turned into a String and added with its own
            // placeholder, so lPartTypeIds stays in the same order as the ? marks. For example,
            // ids [5, 7] give two "WH_PART_TYPE_ID LIKE ?" terms joined by OR, with "5" and "7"
            // bound to parameters 1 and 2.
            for (int lPartTypeIdCollectionIndex = 0;
                 lPartTypeIdCollectionIndex < pPartTypeIdCollection.size();
                 lPartTypeIdCollectionIndex++) {
                if (WHUtility.isNotNull(pPartTypeIdCollection.get(lPartTypeIdCollectionIndex))) {
                    String lPartTypeId =
                        String.valueOf(pPartTypeIdCollection.get(lPartTypeIdCollectionIndex));
                    lPartTypeIds.add(lPartTypeId);
                    // lWhereClause starts out empty, so the first term is written without OR and
                    // each later one is prefixed with it.
                    if (WHUtility.isNotNull(lWhereClause)) {
                        lWhereClause =
                                lWhereClause + " OR" + " WH_PART_TYPE_ID LIKE ?";
                    } else {
                        lWhereClause =
                                " WH_PART_TYPE_ID LIKE ?";
                    }
                }
            }
            if (WHUtility.isNotNull(lWhereClause)) {
                lQuery += (" WHERE " + lWhereClause);
            }
            lPartTypeDescMap = readPartTypeDesc(lQuery, lPartTypeIds, pConnection);
        }
        return lPartTypeDescMap;
    }

    private static HashMap readPartTypeDesc(String pQuery, Vector pPartTypeIds,
                                            Connection pConnection) throws Exception {
        PreparedStatement lStatement = null;
        ResultSet lResultSet = null;
        HashMap lResultMap = new HashMap();
        try {
            if (WHUtility.isNotNull(pConnection) &&
                WHUtility.isNotNull(pQuery)) {
                lStatement = pConnection.prepareStatement(pQuery);
                for (int lIndex = 0; lIndex < pPartTypeIds.size(); lIndex++) {
                    // JDBC parameters are 1-based, hence lIndex + 1. The ids carry no wildcards,
                    // so LIKE matches each one as written unless the id itself contains % or _.
                    lStatement.setString(lIndex + 1, (String)pPartTypeIds.get(lIndex));
                }
                lResultSet = lStatement.executeQuery();
                while (lResultSet.next()) {
                    // Rows with a null id are skipped; if two rows share an id, the later
                    // description overwrites the earlier one in the map.
                    if (WHUtility.isNotNull(lResultSet.getString(1))) {
                        lResultMap.put(lResultSet.getString(1),
                                       lResultSet.getString(2));
                    }
                }
            }
        } catch (SQLException pSQLException) {
            // Only SQLException is caught, so the partly filled map is returned; other exceptions
            // propagate once finally has freed the statement and result set.
            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.common.WHPOSPartRequestServerDAO",
                                                               pSQLException);
        } finally {
            WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
        }
        return lResultMap;
    }

    /*
      Method Name : readPartTypeDesc
      Description : This method is used to execute the query which
      is passed as parameter and return the part type desc as output
     */
    public static HashMap readPartTypeDesc(String pQuery,
                                           Connection pConnection) throws Exception {
        Statement lStatement = null;
        ResultSet lResultSet = null;
        HashMap lResultMap = new HashMap();
        try {
            if (WHUtility.isNotNull(pConnection) &&
                WHUtility.isNotNull(pQuery)) {
                // Unlike the private overload, nothing is bound here, so the caller must supply
                // the full SQL text.
                lStatement = pConnection.createStatement();
                lResultSet = lStatement.executeQuery(pQuery);
                while (lResultSet.next()) {
                    if (WHUtility.isNotNull(lResultSet.getString(1))) {
                        lResultMap.put(lResultSet.getString(1),
                                       lResultSet.getString(2));
                    }
                }
            }
        } catch (SQLException pSQLException) {
            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.common.WHPOSPartRequestServerDAO",
                                                               pSQLException);
        } finally {
            WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
        }
        return lResultMap;
    }

}
