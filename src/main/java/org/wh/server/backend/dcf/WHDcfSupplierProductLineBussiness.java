/*
 * Serves supplier product-line requests by passing the request map and the inherited connection to
 * a new WHDcfSupplierProductLineDAO, returning lists under "PRODUCT_LINE". If the DAO reply starts
 * with "pssError", that error pair replaces the result. A SQLException becomes a WHErrorDTO under
 * "ERROR".
 */
package org.wh.server.backend.dcf;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHDcfSupplierProductLineBussiness extends WHBaseBusiness implements WHDcfConstants{
	
	/**
	 * If the supplier table named in the request has rows, this lists active lines; otherwise it
	 * lists the initial set of all lines. The mode flag is written into the caller's map before
	 * each DAO call.
	 */
	public HashMap showProductLines(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		String supplierDcfTable ="";
		WHDcfSupplierProductLineDAO lSupplierProductLineDAO = null;
		Vector productLines = null;
		try {
			lSupplierProductLineDAO = new WHDcfSupplierProductLineDAO();
			// The table key must be present, or toString throws NullPointerException outside the
			// SQLException catch.
			supplierDcfTable = ((HashMap)inputParam).get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString();
			if(lSupplierProductLineDAO.getCountForProductLine(supplierDcfTable,getConnection()) > 0){
				((HashMap)inputParam).put("PRODUCT_LINE", "ACTIVE_SUPPLIER_PRODUCT_LINE");
				productLines = lSupplierProductLineDAO.showProductLines((HashMap)inputParam , getConnection());
				if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String &&   
						((String)productLines.get(0)).equalsIgnoreCase("pssError"))
				{
					resultMap.clear();
					resultMap.put( productLines.get(0), productLines.get(1) );
					return resultMap;
				}
			} else{
				((HashMap)inputParam).put("PRODUCT_LINE", "ALL_SUPPLIER_PRODUCT_LINE");
				// Marker key telling the caller the all-lines fallback ran; it survives a later
				// SQLException beside "ERROR".
				resultMap.put("ALL_SUPPLIER_PRODUCT_LINE", "ALL_SUPPLIER_PRODUCT_LINE");
				productLines = lSupplierProductLineDAO.showInitialProductLine((HashMap)inputParam , getConnection() );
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
	
	
	/**
	 * Calls showProductLines directly with no count check, so the caller's map must already hold
	 * the wanted mode. This catch records the error without rolling back.
	 */
	public HashMap displayActiveAll_ProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		WHDcfSupplierProductLineDAO lSupplierProductLineDAO = null;
		Vector productLines = null;
		try{
			lSupplierProductLineDAO = new WHDcfSupplierProductLineDAO();
			productLines = lSupplierProductLineDAO.showProductLines((HashMap)inputParam , getConnection());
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
		}
		return resultMap;
	}
	
	/**
	 * Wraps the DAO's save result under "PRODUCT_LINE"; a SQLException rolls back the shared
	 * connection.
	 */
	public HashMap saveProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		try {
			HashMap inputMap = (HashMap)inputParam;
			HashMap returnValue = null;
			WHDcfSupplierProductLineDAO lSupplierProductLineDAO = new WHDcfSupplierProductLineDAO();
			returnValue = lSupplierProductLineDAO.saveProductLine(inputMap, getConnection());
			resultMap.put("PRODUCT_LINE",returnValue);
		} catch(java.sql.SQLException sqle){
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqle.getMessage());
			resultMap.put("ERROR", errDto);
			getConnection().rollback();
		}
		return resultMap;
	}

}
