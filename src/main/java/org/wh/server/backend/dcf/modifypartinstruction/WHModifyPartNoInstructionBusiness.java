/*
 * Serves the part number instruction screen. Each public method casts its input to a HashMap,
 * reads an optional location id and hands the work to WHModifyPartNoInstructionDAO along with a
 * connection from getConnection(). The DAO result goes back under the key outputData. An
 * SQLException becomes a WHErrorDTO stored under error instead of being thrown, while any other
 * exception still propagates to the caller.
 */
package org.wh.server.backend.dcf.modifypartinstruction;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

/**
 * Business Class for managing the part number instructions
 *  
 */
public class WHModifyPartNoInstructionBusiness extends WHBaseBusiness {
	
	/**
	 * returns the already defined part number instructions
	 */
	public HashMap fetchPartNoValues(Object inputValue) throws Exception {
		HashMap resultMap = new HashMap();

		try {
			WHModifyPartNoInstructionDAO  partNoDAo = new WHModifyPartNoInstructionDAO();
			HashMap inputParam = (HashMap)inputValue;
			// When Location_id is missing or is rejected by WHUtility.isNotNull, an empty string
			// is passed to the DAO in place of a location id.
			if (inputParam.containsKey("Location_id") && WHUtility.isNotNull(inputParam.get("Location_id")))
			{
				resultMap.put("outputData"
						,partNoDAo.fetchPartNoValues(getConnection()
								,(String)inputParam.get("Location_id")));
			}
			else{
				resultMap.put("outputData"
						,partNoDAo.fetchPartNoValues(getConnection()
								,""));
			}
		} catch (SQLException sqe) {
			WHErrorDTO errorDTO = new WHErrorDTO();
			errorDTO.setErrorMsg(sqe.getMessage());
			resultMap.put("error", errorDTO);
		}
		return resultMap;
	}
	
	/**
	 * Saving the modifications done for the part number instructions 
	 */
	public HashMap saveRecord(Object inputValue) throws Exception{
		HashMap resultMap = new HashMap();
		HashMap inputMap = new HashMap();
		// Stays an empty Vector when the input has no changedRecords key, so the DAO then writes
		// nothing but still commits.
		Vector changedRecords = new Vector();
		try {
			inputMap = (HashMap)inputValue;
			WHModifyPartNoInstructionDAO partNoDAo = new WHModifyPartNoInstructionDAO();
			//checking for the key in the Map and getting the Vector of values from that HashMap 
			if (inputMap.containsKey("changedRecords"))
				changedRecords = (Vector)inputMap.get("changedRecords");
			
			if (inputMap.containsKey("Location_id") && WHUtility.isNotNull(inputMap.get("Location_id")))
			{
				resultMap.put("outputData"
						,partNoDAo.saveRecord(changedRecords, getConnection()
								,(String)inputMap.get("Location_id")));
			}
			else{
				resultMap.put("outputData"
						,partNoDAo.saveRecord(changedRecords, getConnection()
								,""));
			}
			
		} catch (SQLException sqe) {
			WHErrorDTO errorDTO = new WHErrorDTO();
			errorDTO.setErrorMsg(sqe.getMessage());
			resultMap.put("error", errorDTO);
		}
		return resultMap;
	}

}
