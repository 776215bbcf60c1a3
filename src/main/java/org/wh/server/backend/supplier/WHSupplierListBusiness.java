/*
 * Turns request maps into calls on WHSupplierListDAO and repackages the DAO output under the keys
 * that callers read. Each public method casts its input to a HashMap and pulls out named values.
 * It then takes a connection from the base class through getConnection and passes that connection
 * to the matching DAO method. Anything the DAO returns under "result" is copied to "outputData".
 * The filtered list fetch also forwards "locationMap" and "previlegedAccNo". A SQLException is
 * logged and becomes a WHErrorDTO under "error", while any other exception reaches the caller.
 */
package org.wh.server.backend.supplier;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHSupplierListBusiness extends WHBaseBusiness {
	public WHSupplierListBusiness() {
	}

	//Method for populating values from the table
	public HashMap fetchValues(Object pInputParams) throws Exception {
		// Each output key is filled only when the DAO map holds the matching key, so a missing DAO
		// entry leaves the key absent rather than mapped to null.
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap gInputParams = (HashMap) pInputParams;
			// This is the Vector of location names that the DAO uses to build its filtered queries
			// and both lookup maps; selectedLocation is passed along with it.
			Vector lPrevilAccountNos = (Vector) gInputParams.get("previlegedLocation");
			String selectedLocation = (String)gInputParams.get("selectedLocation");

			WHSupplierListDAO supplierListDAO = new WHSupplierListDAO();
			con = getConnection();
			HashMap outputFromDAO = supplierListDAO.fetchDBValues(con, lPrevilAccountNos,selectedLocation);
			// The DAO puts "result" on both of its paths, but "locationMap" and "previlegedAccNo"
			// only on its privileged-locations path, which is why each key is tested separately.
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				Vector fromDAO = (Vector)outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
			}
			if (outputFromDAO != null && outputFromDAO.containsKey("locationMap")) {
				HashMap fromDAO = (HashMap)outputFromDAO.get("locationMap");
				resultMap.put("locationMap", fromDAO);
			}
			if (outputFromDAO != null && outputFromDAO.containsKey("previlegedAccNo")) {
				HashMap fromDAO = (HashMap)outputFromDAO.get("previlegedAccNo");
				resultMap.put("previlegedAccNo", fromDAO);
			}
			
		} catch (SQLException sqe) {
			// Only SQLException is handled here. It can come from getConnection or from the DAO
			// call, so the returned map then holds just "error".
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	/**
	 * This variant passes an empty Vector and a null location, and it forwards only "result". Any
	 * location maps the DAO may build are not read.
	 */
	public HashMap fetchValues() throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHSupplierListDAO supplierListDAO = new WHSupplierListDAO();
			con = getConnection();
			HashMap outputFromDAO = supplierListDAO.fetchDBValues(con, new Vector(),null);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				Vector fromDAO = (Vector)outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
			}
		} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	public HashMap doDelete(Object inputParam) throws Exception {
		HashMap inputMap = (HashMap) inputParam;
		Connection con = null;
		HashMap resultMap = new HashMap();
	try{
		// The supplier id and creating location go straight to the DAO, which picks the stored
		// procedure by whether the location is present.
		String selectedSupplier = (String) inputMap.get("selectedSupplier");
		String created_location =(String)inputMap.get("created_location");

		WHSupplierListDAO supplierListDAO = new WHSupplierListDAO();
		con = getConnection();
		HashMap outputFromDAO = supplierListDAO.doDelete(selectedSupplier,created_location,con);
		if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
			String fromDAO = (String)outputFromDAO.get("result");
			// The DAO answers the string "TRUE" or "FALSE" depending on which delete path ran, and
			// the string is passed through unchanged.
			resultMap.put("outputData", fromDAO);
		}
	} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	public HashMap checkReference(Object inputParam) throws Exception {
		HashMap inputMap = (HashMap) inputParam;
		Connection con = null;
		HashMap resultMap = new HashMap();
		try {
			// The value under "display_name" is passed as the DAO's first argument, which that DAO
			// compares against supplier_id.
			String display_name = (String) inputMap.get("display_name");
			String created_location = (String) inputMap.get("created_location");	

			WHSupplierListDAO supplierListDAO = new WHSupplierListDAO();
			con = getConnection();
			HashMap outputFromDAO = supplierListDAO.checkReference(display_name,created_location,con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
			// This holds the distinct names of other locations that the supplier is assigned to
			// under the given creating location.
			Vector fromDAO = (Vector)outputFromDAO.get("result");
			resultMap.put("outputData", fromDAO);
			}
		} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

}
