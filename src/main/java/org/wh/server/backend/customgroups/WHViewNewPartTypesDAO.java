package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class has data manipulation methods for viewing all new part types.
 */
class WHViewNewPartTypesDAO {

    /**
     * Fetches known new part types from new part types table.
     *
     * @param con   Connection object.
     * @return      A Hashmap object containing known new part types.
     * @throws      Exception.
     */
    public HashMap fetchValues(Connection con) throws Exception {

        HashMap fetchResult = new HashMap();

        // Fixed query with no caller input; rows come back ordered by rank.
        String newPartTypesFetchQry = "SELECT * FROM wh_new_part_types ORDER BY rank";

        // The class name tells the reader which DTO type to build for each row.
        Vector resultVec = WHDataBaseDAO.read(newPartTypesFetchQry, "org.wh.common.dto.WHNewPartTypesDTO", con);

        fetchResult.put("FETCH_RESULT", resultVec);

        return fetchResult;
    }

}
