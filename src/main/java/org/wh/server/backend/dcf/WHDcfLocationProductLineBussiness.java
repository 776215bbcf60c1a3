/*
 * Serves location product-line requests by passing the request map and the inherited connection to
 * a new WHDcfLocationProductLineDAO and wrapping what it returns in a result map. Lists come back
 * under "PRODUCT_LINE". If the DAO reply starts with the string "pssError", that error pair
 * replaces the whole result. A SQLException in the list or save methods becomes a WHErrorDTO under
 * "ERROR" and rolls back the connection; other exceptions reach the caller.
 */
package org.wh.server.backend.dcf;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHDcfLocationProductLineBussiness extends WHBaseBusiness implements WHDcfConstants{

	/**
	 * Chooses between the active product lines, used when the table named in the request already
	 * holds rows, and the initial set of all lines, and records that choice in the request map.
	 */
	public HashMap showProductLines(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		String locationDcfTable ="";
		WHDcfLocationProductLineDAO lLocationProductLineDAO = null;
		Vector productLines = null;
		try {
			lLocationProductLineDAO = new WHDcfLocationProductLineDAO();
			// The table key must be present: a missing value makes toString throw
			// NullPointerException, which this method does not catch.
			locationDcfTable = ((HashMap)inputParam).get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString();
			// The mode flag is written into the caller's own map before the DAO call, so both the
			// DAO and the caller see it.
			if(lLocationProductLineDAO.getCountForProductLine(locationDcfTable,getConnection()) > 0){
				((HashMap)inputParam).put("PRODUCT_LINE", "ACTIVE_LOCATION_PRODUCT_LINE");
				productLines = lLocationProductLineDAO.showProductLines((HashMap)inputParam , getConnection());
				// The DAO reports failure inside the list: element 0 is "pssError" in any case and
				// element 1 is its payload. The result is cleared so only that pair is returned.
				if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String &&   
						((String)productLines.get(0)).equalsIgnoreCase("pssError"))
				{
					resultMap.clear();
					resultMap.put( productLines.get(0), productLines.get(1) );
					return resultMap;
				}
			} else{
				((HashMap)inputParam).put("PRODUCT_LINE", "ALL_LOCATION_PRODUCT_LINE");
				// Marker key telling the caller the all-lines fallback ran; on a later
				// SQLException it stays in the map beside "ERROR".
				resultMap.put("ALL_LOCATION_PRODUCT_LINE", "ALL_LOCATION_PRODUCT_LINE");
				productLines = lLocationProductLineDAO.showInitialProductLine((HashMap)inputParam , getConnection() );
				if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String &&   
						((String)productLines.get(0)).equalsIgnoreCase("pssError"))
				{
					resultMap.clear();
					resultMap.put( productLines.get(0), productLines.get(1) );
					return resultMap;
				}
			}
			resultMap.put("PRODUCT_LINE",productLines);
		}catch (java.sql.SQLException sqle) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqle.getMessage());
			resultMap.put("ERROR", errDto);
			getConnection().rollback();
		}
		return resultMap;
	}
	
	public HashMap displayActiveAll_ProductLine(Object inputParam) throws Exception {

		HashMap resultMap = new HashMap();
		WHDcfLocationProductLineDAO lLocationProductLineDAO = null;
		Vector productLines = null;
		try{
			lLocationProductLineDAO = new WHDcfLocationProductLineDAO();
			productLines = lLocationProductLineDAO.showProductLines((HashMap)inputParam , getConnection());
			if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String &&   
					((String)productLines.get(0)).equalsIgnoreCase("pssError"))
			{
				resultMap.clear();
				resultMap.put( productLines.get(0), productLines.get(1) );
				return resultMap;
			}
			resultMap.put("PRODUCT_LINE",productLines);
		}catch (java.sql.SQLException sqle) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqle.getMessage());
			resultMap.put("ERROR", errDto);
			getConnection().rollback();
		}
		return resultMap;
	}
	public HashMap saveProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		try {
			HashMap inputMap = (HashMap)inputParam;
			HashMap returnValue = null;
			WHDcfLocationProductLineDAO lLocationProductLineDAO = new WHDcfLocationProductLineDAO();
			returnValue = lLocationProductLineDAO.saveProductLine(inputMap, getConnection());
			resultMap.put("PRODUCT_LINE",returnValue);
		} catch(java.sql.SQLException sqle){
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqle.getMessage());
			resultMap.put("ERROR", errDto);
			getConnection().rollback();
		}
		return resultMap;
	}
	
	/**
	 * Returns the DAO's duplicate-check status string under "PRODUCT_LINE"; with no catch here,
	 * any exception goes to the caller and nothing is rolled back.
	 */
	public HashMap checkDuplicate_userLineName(Object inputParam) throws Exception {
		HashMap returnMap = new HashMap();
		WHDcfLocationProductLineDAO lLocationProductLineDAO = new WHDcfLocationProductLineDAO();
		String productLineCheckStatus = lLocationProductLineDAO.checkDuplicate_userLineName((HashMap)inputParam, getConnection());
		returnMap.put("PRODUCT_LINE",productLineCheckStatus);
		return returnMap;
	}

}
