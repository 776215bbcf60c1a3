/*
 * Asks a remote vehicle lookup for a vehicle definition and returns either its error reply or a
 * vector ending in a new, unpopulated WHVehicleDTO. The inherited native-call setters (account,
 * target class and method, DTO class and fields, input array) must all run before invokeJVM, which
 * reads that configured state. formatResults then turns the raw reply into the vector.
 */
package org.wh.server.frontend.result;

import java.util.Vector;

import org.wh.common.dto.WHVehicleDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.pss.WHVehicleDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;

public class WHSellLineDAO extends WHNativeCallRequestDAO{
	
	private WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();
	
	
	/**
	 * pInpVect must hold at least eight entries in this order: year, make number, make name, model
	 * number, model name, engine number, engine name, car/truck. A shorter vector throws, and a
	 * null entry throws at toString before the null-to-empty conversion below can run.
	 */
	public Vector getVehicleDefinition(Vector pInpVect,String account_number) throws Exception {
		Vector sellLineVect = new Vector(); 
		WHVehicleDTO lWHVehicleDTO = new WHVehicleDTO();
		WHVehicleDAO lWHVehicleDAO = new WHVehicleDAO();
		if(WHUtility.isNotNull(pInpVect)) {
			String pYear = pInpVect.get(0).toString();
			String pMakeNumber = pInpVect.get(1).toString();
			String pMakeName = pInpVect.get(2).toString();
			String pModelNumber = pInpVect.get(3).toString();
			String pModelName = pInpVect.get(4).toString();
			String pEngineNumber = pInpVect.get(5).toString();
			String pEngineName = pInpVect.get(6).toString();
			String pCarTruck = pInpVect.get(7).toString();
				
			pYear = WHUtility.convertNullToEmpty(pYear);
			pMakeNumber = WHUtility.convertNullToEmpty(pMakeNumber);
			pModelNumber = WHUtility.convertNullToEmpty(pModelNumber);
			pEngineNumber = WHUtility.convertNullToEmpty(pEngineNumber);
			pCarTruck  = WHUtility.convertNullToEmpty(pCarTruck);
			pMakeName  = WHUtility.convertNullToEmpty(pMakeName);
			pModelName  = WHUtility.convertNullToEmpty(pModelName);
			pEngineName  = WHUtility.convertNullToEmpty(pEngineName);
				
			setAccountNumber(account_number);
			setJvmName("org.wh.server.dao.pss.WHVehicleDAO");	
			setJvmMethodName("getNewPsVID");
			setDtoClassName("org.wh.common.dto.WHVehicleDTO");
			
			// The order of these DTO field names differs from the input order: car/truck is fourth
			// here but last in the input array.
			String[] dtoFieldName = {"gYear","gMakeNumber","gMakeName","gCarTruck","gModelNumber","gModelName","gEngineNumber","gEngineName","gVID",
					"gVIDName"};
			setDtoFieldName(dtoFieldName);
			
			// Puts the marker "S" before each value, giving sixteen entries for the eight inputs.
			String[] getNewPsVIDInput = {"S", pYear, "S", pMakeNumber, "S", pMakeName, "S", pModelNumber, 
					"S", pModelName, "S", pEngineNumber, "S", pEngineName, "S", pCarTruck};
			setInputArg(getNewPsVIDInput);
			
			sellLineVect = formatResults(invokeJVM(), false, true);
			// A String in the first slot marks an error reply, which goes back unchanged;
			// WHSellLineServerBusiness reads its message from index 1.
			if(WHUtility.isNotNull(sellLineVect)&& sellLineVect.size()>0 && sellLineVect.get(0) instanceof String){				
				return (Vector)sellLineVect;
			}
		}	
		// Reached for a null input or a non-error reply, so the returned vector is never empty;
		// with null input it holds only the empty DTO.
		sellLineVect.add(lWHVehicleDTO);
		return sellLineVect;
	}
}
