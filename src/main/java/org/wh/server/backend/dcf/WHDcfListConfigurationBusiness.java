/*
 * Builds the data for the list configuration screen and saves its changes, each time handing the
 * request map and the base class's connection to a new WHDcfListConfigurationDAO and wrapping the
 * result in a new HashMap. Loading gathers product lines, suppliers, table names and referencing
 * lists for one location, while saving passes the whole map to one DAO call.
 */
package org.wh.server.backend.dcf;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.util.WHDcfConstants;
import org.wh.server.WHBaseBusiness;

public class WHDcfListConfigurationBusiness extends WHBaseBusiness  implements WHDcfConstants {
	public HashMap showInitialConfigurationList(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		
		WHDcfListConfigurationDAO objWHDcfListConfigurationDAO = new WHDcfListConfigurationDAO();
		HashMap inputMap =( HashMap)inputParam;
		
		Vector locationProducts = objWHDcfListConfigurationDAO.showInitialLocationProductLine(inputMap,getConnection());
		Vector suppliers = objWHDcfListConfigurationDAO.showInitialSupplierProductLine(inputMap,getConnection());
		// inputMap must hold locationID, because get(...).toString() on a missing key throws
		// before anything is returned; the same key feeds the two reference lookups below.
		HashMap locationTableMap = objWHDcfListConfigurationDAO.getTableNamesForLocation(inputMap.get("locationID")
				.toString(),getConnection());		
		Vector locationReference = objWHDcfListConfigurationDAO.locationDCFReferedList(inputMap.get("locationID")
				.toString(),getConnection());
		HashMap supplierReference = objWHDcfListConfigurationDAO.supplierDCFReferedList(inputMap.get("locationID")
				.toString(),getConnection());
		
		resultMap.put("locationProductsTables",locationTableMap);
		resultMap.put("locationProducts",locationProducts);
		resultMap.put("suppliers",suppliers );
		// The count is stored as a String and is "0" when the DAO returns null, so a location with
		// 4 referencing entries gives "4".
		resultMap.put("locationReferedCount",""+(locationReference!=null?locationReference.size():0));
		resultMap.put("LOCATION_REFFERED",locationReference );
		resultMap.put("SUPPLIER_REFFERED",supplierReference );
		return resultMap;
	}

	public HashMap saveChanges(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		HashMap inputMap = (HashMap)inputParam;
		WHDcfListConfigurationDAO objWHDcfListConfigurationDAO = new WHDcfListConfigurationDAO(); 
		HashMap returnValue = objWHDcfListConfigurationDAO.saveChanges(inputMap, getConnection());
		// The DAO's own HashMap is nested whole under returnValue rather than merged into
		// resultMap.
		resultMap.put("returnValue", returnValue);
		return resultMap;
	}
}
