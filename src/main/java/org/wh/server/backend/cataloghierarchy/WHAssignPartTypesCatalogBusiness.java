package org.wh.server.backend.cataloghierarchy;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

/**
 * 
 * This Class is Business Class for Assigning Part Type in CatalogHierarchy
 * Activity which contains the method for fetching part types.
 * 
 */
public class WHAssignPartTypesCatalogBusiness extends WHBaseBusiness {
    /**
     * 
     * This method fetches part type id from catalog hierarchy based on group and
     * sub group and returns them in a HashMap
     * */
    public HashMap fetchValues(Object pInputParams) throws Exception {
	// Null input returns null rather than an empty map, so callers must check for it.
	if (WHUtility.isNotNull(pInputParams)) {
	    HashMap fetchParams = (HashMap) pInputParams;

	    HashMap fetchResult = new HashMap();
	    Connection con = null;
	    try {
		WHAssignPartTypesCatalogDAO lAssignPartTypesCatalogDAO = new WHAssignPartTypesCatalogDAO();
		con = getConnection();
		HashMap outputFromDAO = lAssignPartTypesCatalogDAO
			.fetchDBValues(fetchParams, con);
		// outputData is set only when the DAO result holds FETCH_RESULT. Otherwise the map comes
		// back empty.
		if (WHUtility.isNotNull(outputFromDAO)
			&& outputFromDAO.containsKey("FETCH_RESULT")) {
		    fetchResult.put("outputData",
			    outputFromDAO);
		}
	    }
	    catch (SQLException sqlE) {
		// Unlike the action business classes, this error gets no priority code.
		WHErrorDTO errDto = new WHErrorDTO();
		errDto.setErrorMsg(sqlE.getMessage());
		fetchResult.put("error", errDto);

	    }
	    return fetchResult;
	}
	return null;
    }
}
