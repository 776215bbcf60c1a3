package org.wh.server.frontend.serviceintervals;

import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * This class is use for getting the preventive maintenance information.
 */
public class WHServiceIntervalsDAO extends WHNativeCallRequestDAO {
	
	/**
	 * This method is use for getting data from PS call.
	 * @return Vector of preventive maintenance results, or an "error" Vector with the error message.
	 */
	 public  Vector getPsPrevMaint(String pVID,String account_number)
	         throws Exception {
	    Vector returnVector = new Vector();
	    Vector lPrevMainVector = new Vector();
	    // A null VID is sent to the native call as an empty string.
	    pVID = WHUtility.convertNullToEmpty(pVID);
	    // Set the values for JVM Call
	    setAccountNumber(account_number);
	    // The target class, method and DTO are named as strings, so renaming them is not caught at
	    // compile time.
	    setJvmName("org.wh.server.dao.pss.WHPreventiveMaintenanceDAO");
	    setJvmMethodName("getPsPrevMaint");
	    setDtoClassName( "org.wh.common.dto.WHPreventiveMaintenanceDTO");
	    String[] dtoFieldName = {"modelName","qualifier","item","action","freqCode","frequency","noOfMonths","noOfMiles","noOfKiloMetres","lubeCode","warranty","severityLevel","notesComments1","notesComments2"};
		    
	    
	    setDtoFieldName(dtoFieldName);
	    String[] lInputs = {"S",pVID};
	    setInputArg(lInputs);
	    
	    // Invoking JVM Call and Processing Results
	    lPrevMainVector = formatResults(invokeJVM(), false,true);
	    // A String first element from formatResults is repackaged as ["error", message]. This is
	    // the marker the business layer checks for.
	    if(WHUtility.isNotNull(lPrevMainVector) && lPrevMainVector.size()>0 &&lPrevMainVector.get(0) instanceof String){
			returnVector.add("error");
			returnVector.add(lPrevMainVector.get(1));
			return returnVector;
		}
	    return lPrevMainVector;
	 }
}
