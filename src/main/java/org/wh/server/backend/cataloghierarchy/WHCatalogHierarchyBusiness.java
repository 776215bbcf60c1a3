/*
 * Turns a request map into calls on WHCatalogHierarchyDAO and repackages what comes back for the
 * caller. Each fetch method casts its argument to a HashMap, hands it to a new DAO together with a
 * connection from getConnection(), and copies one Vector from the DAO result into a new map under
 * a renamed key. The save method reads the group and subgroup ids once, then runs up to three
 * separate saves, one for each record Vector found in the request. In every method an SQLException
 * is turned into a WHErrorDTO stored under "error" rather than thrown, while any other exception
 * propagates to the caller. When WHUtility.isNotNull rejects the input, an empty map is returned.
 */
package org.wh.server.backend.cataloghierarchy;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHCatalogHierarchyBusiness extends WHBaseBusiness {

    /**
     * Reads the DAO result under "FETCH_GROUPS" and republishes it as "GROUP_OUTPUT_DATA". There
     * is no containsKey check, so a DAO map without that key still produces a GROUP_OUTPUT_DATA
     * entry, with the value null.
     */
    public HashMap fetchGroups(Object pInputParams) throws Exception {
        HashMap resultMap = new HashMap();

        //If Input parameter is null then do not Move Forward
        if (WHUtility.isNotNull(pInputParams)) {
            // The cast throws ClassCastException for an argument that is not a HashMap, and this
            // is not caught here.
            HashMap inputMap = (HashMap) pInputParams;
            try {
                WHCatalogHierarchyDAO lCatalogHierarchyDAO = new WHCatalogHierarchyDAO();
                // Each call builds its own DAO instance, and the connection comes from the
                // WHBaseBusiness base class.
                HashMap outputFromDAO = lCatalogHierarchyDAO.fetchGroups(inputMap, getConnection());

                if (WHUtility.isNotNull(outputFromDAO)) {
                    Vector fromGroupDAO = (Vector) outputFromDAO.get("FETCH_GROUPS");
                    resultMap.put("GROUP_OUTPUT_DATA", fromGroupDAO);
                }
            } catch (SQLException sqlE) {
                //To Do
                //Need to Log This information
                WHErrorDTO errDto = new WHErrorDTO();
                errDto.setErrorMsg(sqlE.getMessage());
                // The SQLException can only come from the DAO call, so when "error" is present the
                // data key was never put; callers should check for "error" first.
                resultMap.put("error", errDto);
            }
        }
        return resultMap;
    }

    public HashMap fetchSubGroups(Object pInputParams) throws Exception {
        HashMap resultMap = new HashMap();

        //If Input parameter is null then do not Move Forward
        if (WHUtility.isNotNull(pInputParams)) {
            HashMap inputMap = (HashMap) pInputParams;
            try {
                WHCatalogHierarchyDAO lCatalogHierarchyDAO = new WHCatalogHierarchyDAO();
                HashMap outputFromDAO = lCatalogHierarchyDAO.fetchSubGroups(inputMap, getConnection());

                // When the key is absent the result holds neither data nor error, so the caller
                // sees the same empty map as for rejected input.
                if (WHUtility.isNotNull(outputFromDAO) && outputFromDAO.containsKey("FETCH_SUBGROUPS")) {
                    Vector fromSUBGroupDAO = (Vector) outputFromDAO.get("FETCH_SUBGROUPS");
                    resultMap.put("SUBGROUP_OUTPUT_DATA", fromSUBGroupDAO);
                }
            } catch (SQLException sqlE) {
                //To Do
                //Need to Log This information
                WHErrorDTO errDto = new WHErrorDTO();
                errDto.setErrorMsg(sqlE.getMessage());
                resultMap.put("error", errDto);
            }
        }
        return resultMap;
    }

    public HashMap fetchRelatedInfo(Object pInputParams) throws Exception {
        HashMap resultMap = new HashMap();

        //If Input parameter is null then do not Move Forward
        if (WHUtility.isNotNull(pInputParams)) {
            HashMap inputMap = (HashMap) pInputParams;
            try {
                WHCatalogHierarchyDAO lCatalogHierarchyDAO = new WHCatalogHierarchyDAO();
                HashMap outputFromDAO = lCatalogHierarchyDAO.fetchRelatedInfo(inputMap, getConnection());
                // The DAO's "FETCH_RELINFO" entry is renamed to "RELINFO_OUTPUT_DATA" and is
                // copied only when the key is present.
                if (outputFromDAO.containsKey("FETCH_RELINFO")) {
                    Vector fromRelatedInfoDAO = (Vector) outputFromDAO.get("FETCH_RELINFO");
                    resultMap.put("RELINFO_OUTPUT_DATA", fromRelatedInfoDAO);
                }
            } catch (SQLException sqlE) {
                WHErrorDTO errDto = new WHErrorDTO();
                errDto.setErrorMsg(sqlE.getMessage());
                resultMap.put("error", errDto);
            }
        }
        return resultMap;
    }


    public HashMap fetchRelatedPartsInfo(Object pInputParams) throws Exception {
        HashMap resultMap = new HashMap();

        //If Input parameter is null then do not Move Forward
        if (WHUtility.isNotNull(pInputParams)) {
            HashMap inputMap = (HashMap) pInputParams;
            try {
                WHCatalogHierarchyDAO lCatalogHierarchyDAO = new WHCatalogHierarchyDAO();
                HashMap outputFromDAO = lCatalogHierarchyDAO.fetchRelatedPartsInfo(inputMap, getConnection());
                // The DAO's "FETCH_RELPART" entry is renamed to "RELPART_OUTPUT_DATA" and is
                // copied only when the key is present.
                if (WHUtility.isNotNull(outputFromDAO) && outputFromDAO.containsKey("FETCH_RELPART")) {
                    Vector fromRelatedInfoDAO = (Vector) outputFromDAO.get("FETCH_RELPART");
                    resultMap.put("RELPART_OUTPUT_DATA", fromRelatedInfoDAO);
                }
            } catch (SQLException sqlE) {
                WHErrorDTO errDto = new WHErrorDTO();
                errDto.setErrorMsg(sqlE.getMessage());
                resultMap.put("error", errDto);
            }
        }
        return resultMap;
    }

    public HashMap fetchRelatedPartTypeInfo(Object pInputParams) throws Exception {
        HashMap resultMap = new HashMap();

        //If Input parameter is null then do not Move Forward
        if (WHUtility.isNotNull(pInputParams)) {
            HashMap inputMap = (HashMap) pInputParams;
            try {
                WHCatalogHierarchyDAO lCatalogHierarchyDAO = new WHCatalogHierarchyDAO();
                HashMap outputFromDAO = lCatalogHierarchyDAO.fetchRelatedPartTypeInfo(inputMap, getConnection());
                // The DAO's "FETCH_RELPARTTYPE" entry is renamed to "RELPARTTYPE_OUTPUT_DATA" and
                // is copied only when the key is present.
                if (WHUtility.isNotNull(outputFromDAO) && outputFromDAO.containsKey("FETCH_RELPARTTYPE")) {
                    Vector fromRelatedInfoDAO = (Vector) outputFromDAO.get("FETCH_RELPARTTYPE");
                    resultMap.put("RELPARTTYPE_OUTPUT_DATA", fromRelatedInfoDAO);
                }
            } catch (SQLException sqlE) {
                WHErrorDTO errDto = new WHErrorDTO();
                errDto.setErrorMsg(sqlE.getMessage());
                resultMap.put("error", errDto);
            }
        }
        return resultMap;
    }


    /**
     * Each of the three sections pairs a record Vector key with a table-name key, for example
     * REL_PARTS_DTO with REL_PARTS_TABLE_NAME. The returned map stays empty on success and only
     * ever gains an "error" entry.
     */
    public HashMap saveRelatedInfo(Object pInputParams) throws Exception {
        HashMap saveResult = new HashMap();
        try {
            //If Input parameter is null then do not Move Forward
            if (WHUtility.isNotNull(pInputParams)) {
                HashMap saveParams = (HashMap) pInputParams;
                // The ids are read once and passed to all three saves; if a key is missing the
                // value is null and is still passed on.
                String groupId = (String) saveParams.get("GROUPID");
                String subGroupId = (String) saveParams.get("SUBGROUPID");
                if (WHUtility.isNotNull(saveParams) && saveParams.containsKey("REL_INFO_DTO")) {
                    Vector changedRecs = (Vector) saveParams.get("REL_INFO_DTO");
                    String relInfoTableName = (String) saveParams.get("REL_INFO_TABLE_NAME");
                    // A null or empty Vector skips the DAO call. For example, a request carrying
                    // only three changed REL_PARTS_DTO records reaches saveRelParts alone.
                    if (WHUtility.isNotNull(changedRecs) && changedRecs.size() > 0) {
                        WHCatalogHierarchyDAO customGroupSetupDAO = new WHCatalogHierarchyDAO();
                        // Each save fetches getConnection() separately. If saveRelParts later
                        // throws SQLException, this call has already run and saveRelPartType is
                        // skipped.
                        customGroupSetupDAO.saveRelatedInfo(changedRecs, relInfoTableName, groupId, subGroupId, getConnection());
                    }
                }
                if (WHUtility.isNotNull(saveParams) && saveParams.containsKey("REL_PARTS_DTO")) {
                    Vector changedRecs = (Vector) saveParams.get("REL_PARTS_DTO");
                    String relInfoTableName = (String) saveParams.get("REL_PARTS_TABLE_NAME");
                    if (WHUtility.isNotNull(changedRecs) && changedRecs.size() > 0) {
                        WHCatalogHierarchyDAO customGroupSetupDAO = new WHCatalogHierarchyDAO();
                        customGroupSetupDAO.saveRelParts(changedRecs, relInfoTableName, groupId, subGroupId, getConnection());
                    }
                }
                if (WHUtility.isNotNull(saveParams) && saveParams.containsKey("REL_PART_TYPE_DTO")) {
                    Vector changedRecs = (Vector) saveParams.get("REL_PART_TYPE_DTO");
                    String relInfoTableName = (String) saveParams.get("REL_PART_TYPE_TABLE_NAME");
                    if (WHUtility.isNotNull(changedRecs) && changedRecs.size() > 0) {
                        WHCatalogHierarchyDAO customGroupSetupDAO = new WHCatalogHierarchyDAO();
                        // This is the last of the three saves, so it runs only when neither
                        // earlier section threw.
                        customGroupSetupDAO.saveRelPartType(changedRecs, relInfoTableName, groupId, subGroupId, getConnection());
                    }
                }
            }
        } catch (SQLException sqlE) {
            WHErrorDTO errDto = new WHErrorDTO();
            errDto.setErrorMsg(sqlE.getMessage());
            // One SQLException ends the whole save sequence, and its message is the only failure
            // detail returned.
            saveResult.put("error", errDto);
        }
        return saveResult;
    }
}
