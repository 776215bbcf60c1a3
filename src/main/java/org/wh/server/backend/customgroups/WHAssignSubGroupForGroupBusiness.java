/*
 * Handles the fetch request: it takes the table name, group id and optional description text from
 * the input map and forwards them to WHAssignSubGroupForGroupDAO. An SQLException is logged and
 * returned as a WHErrorDTO under "error"; any other exception propagates.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * This class is main Business Class for Assign SubGroups To Groups Screen
 */
public class WHAssignSubGroupForGroupBusiness extends WHBaseBusiness {
	public HashMap fetchValues(Object inputParams) throws Exception {
		HashMap fetchResult = new HashMap();
		// Null input or no "TABLE_NAME" key returns an empty map without opening a connection.
		if(inputParams != null) {
			HashMap fetchParams = (HashMap)inputParams;
			if(fetchParams != null && fetchParams.containsKey("TABLE_NAME")) {
				Connection con = null;
				try {
					String tableName = (String)fetchParams.get("TABLE_NAME");
					String custGrpID = (String)fetchParams.get("CUST_GRP_ID");
					// An absent description defaults to empty, which the DAO treats as no filter.
					String custSubGrpTxt = "";
					if(fetchParams.containsKey("CUST_SUB_GRP_DESC_TXT")) {
						custSubGrpTxt = (String)fetchParams.get("CUST_SUB_GRP_DESC_TXT");
					}
					WHAssignSubGroupForGroupDAO assignSubGroupDAO = new WHAssignSubGroupForGroupDAO();
					con = getConnection();
					HashMap outputFromDAO = assignSubGroupDAO.fetchDBValues(tableName, custGrpID, custSubGrpTxt, con);
					// Rows reach the caller under "outputData", inside the DAO's map under
					// "FETCH_RESULT".
					if(outputFromDAO != null && outputFromDAO.containsKey("FETCH_RESULT")) {
						fetchResult.put("outputData", outputFromDAO);
					}
				} catch(SQLException sqlE) {
					WHErrorDTO errDto = new WHErrorDTO();
					errDto.setErrorMsg(sqlE.getMessage());
					fetchResult.put("error", errDto);
					WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(),sqlE.getMessage());//	logger call
				}
				return fetchResult;
			}
		}
		return fetchResult;
	}
}
