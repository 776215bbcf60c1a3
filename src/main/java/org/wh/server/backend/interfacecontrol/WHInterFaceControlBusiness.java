package org.wh.server.backend.interfacecontrol;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailBusiness;

/**
 * Purpose: class has methods for non-job related activities
 */
public class WHInterFaceControlBusiness extends WHBaseBusiness {

	/**
	 * This method takes HashMap as input and returns a HashMap as result
	 * @param pInparaValue -
	 *            HashMap object contains the value for the combo boxes and default params
	 * @return - HashMap object which contains the combo box values
	 */
	public HashMap fetchValuesFromDB(Object pInparaValue) throws Exception {

		HashMap resultMapOptionValue = null;

		// With a null input nothing is fetched. Without TABLE_NAME, every combo list fetched below
		// is thrown away and null is returned (see the final return).
		if (pInparaValue != null) {
			resultMapOptionValue = new HashMap();
			HashMap comboOptionValue = new HashMap();
			WHInterFaceControlDAO whInterFaceControlDao = new WHInterFaceControlDAO();

			// To get the option value for the first combo Market
			Vector optionValueDAOVec = whInterFaceControlDao
					.getOptionValue(getConnection());
			comboOptionValue.put("optionValue", optionValueDAOVec);

			// To get the option value for the second combo Jobber
			Vector jobberValueDAOVec = whInterFaceControlDao
					.getJobberValue(getConnection());
			comboOptionValue.put("jobberValue", jobberValueDAOVec);

			// To get the Spaces groups for the third combo Spaces cap groups
			HashMap defaultParam = (HashMap) pInparaValue;
			// GROUP_TABLE must be present whenever the input is non-null. Its string form is used
			// as a table name, and the DAO quotes it as an identifier.
			String groupTableName = (String) defaultParam.get("GROUP_TABLE")
					.toString();
			Vector spaceCapGroupDAOVec = whInterFaceControlDao.getSpaceGroups(
					getConnection(), groupTableName);
			comboOptionValue.put("spacecapgroupValue", spaceCapGroupDAOVec);

			// To get the default open screen option value for the fourth combo
			// Default Open Screen
			Vector defaultScreenOpenDAOVec = whInterFaceControlDao
					.getDefaltOpenScreen(getConnection());
			comboOptionValue.put("defaultopenscreenValue",
					defaultScreenOpenDAOVec);

			Vector defaultSupplierView = whInterFaceControlDao.getDefalutSupplierView(getConnection());
			comboOptionValue.put("defalutSupplierValue", defaultSupplierView);
	
			Vector defaultAllLinesView = whInterFaceControlDao.getDefalutAllLinesView(getConnection());
			comboOptionValue.put("defalutAllLinesValue", defaultAllLinesView);

			HashMap defaultProperties=whInterFaceControlDao.getDefaultProperties(getConnection());
			comboOptionValue.put("defaultProperties", defaultProperties);

			// License modules are loaded only on request. A license error ends the method early,
			// before the default parameters are read.
			if (defaultParam.containsKey("FETCH_LICENSE_MODULE")) {

				WHLicenseDetailBusiness lWHLicenseDetailBusiness=new WHLicenseDetailBusiness();
				StringBuffer acct_query = new StringBuffer();
			    // DISPLAY_NAME takes precedence over LOCATION_NAME when both keys are present.
			    if(defaultParam.containsKey("DISPLAY_NAME")) {				    	
			    	
			    	acct_query.append("select account_number from wh_location_master where location_id in");
				    acct_query.append(" (select location_id from wh_location_package where interface_control_table  in ");
				    // Descending order makes the first row the highest account number among
				    // locations using this interface table. The value is escaped because it is
				    // placed inside a quoted SQL literal.
				    acct_query.append(" (select table_id from wh_tables where table_type_id='INTERFACE' and display_name='"+replaceAllQuotesAndBackslash(defaultParam.get("DISPLAY_NAME"))+"'))  order by  account_number desc");

		       }else if(defaultParam.containsKey("LOCATION_NAME")) {
			 
			    	 acct_query.append("select account_number from wh_location_master where location_name='"+replaceAllQuotesAndBackslash(defaultParam.get("LOCATION_NAME"))+"'");
			 
			    }
				  
				    
				    Vector acct = WHDataBaseDAO.read(acct_query.toString(), getConnection());
				    String acct_number="";
				    
				    // Only element 0 of the lookup is used.
				    if (WHUtility.isNotNull(acct)) {
						acct_number=(String) acct.get(0);
						
					 
					} else {
						
						// When isNotNull rejects the lookup result, the account of location L1 is
						// used instead.
						StringBuffer acct_query_new = new StringBuffer();
					    acct_query_new.append("select account_number from wh_location_master where location_id ='L1'");
					    
					    Vector acct1 = WHDataBaseDAO.read(acct_query_new.toString(), getConnection());
					     acct_number=(String) acct1.get(0);
						  					 
					}


				    ArrayList licenseModule=lWHLicenseDetailBusiness.getAllLicenceModules(acct_number);
				    // A result containing "pssError" is passed back as a single entry: element 0
				    // is the key and element 1 the value. No "outputData" is set, so the caller
				    // gets no combo values.
				    if(WHUtility.isNotNull(licenseModule) && licenseModule.contains("pssError")){
				    	resultMapOptionValue.put(licenseModule.get(0), licenseModule.get(1));
				    	return resultMapOptionValue;
				    }else
				    comboOptionValue.put("licenseModules", licenseModule);
			}

			if (WHUtility.isNotNull(defaultParam)
					&& defaultParam.containsKey("TABLE_NAME")) {
				try {
					HashMap outputFromDAO = whInterFaceControlDao
							.getDefaultParameters(defaultParam,
									getConnection());
					comboOptionValue.put("defaultparamvalues", outputFromDAO);
					// "outputData" is set only on success. After an SQLException the map holds
					// only "error".
					resultMapOptionValue.put("outputData", comboOptionValue);
				} catch (SQLException sqlE) {
					// set the error message to the error dto to show in the
					// contoller class
					WHErrorDTO errDto = new WHErrorDTO();
					errDto.setErrorMsg(sqlE.getMessage());
					// Only SQLException is turned into an error DTO; any other exception
					// propagates to the caller.
					resultMapOptionValue.put("error", errDto);
				}

				return resultMapOptionValue;
			}
		}
		// Reached when the input is null or has no TABLE_NAME key.
		return null;
	}

	/**
	 * This method takes HashMap as input and returns a HashMap as result
	 * @param pInparaValue -
	 *            HashMap object contains the value for the TextField values,TableName and key name
	 * @return - HashMap
	 */
	public HashMap saveChenges(Object pInparaValue) throws Exception {

		HashMap resultMap = null;

		if (pInparaValue != null) {
			resultMap = new HashMap();
			HashMap setSaveChangesMap = (HashMap) pInparaValue;
			if (WHUtility.isNotNull(setSaveChangesMap)
					&& setSaveChangesMap.containsKey("TABLE_NAME")) {
				try {
					List inputParamvaluesList = (List) setSaveChangesMap
							.get("inputParamvalues");
					WHInterFaceControlDAO whInterFaceControlDao = new WHInterFaceControlDAO();
					HashMap outputFromDAO = whInterFaceControlDao
							.saveChanges(setSaveChangesMap,
									inputParamvaluesList, getConnection());
					// The reply compares "updates" exactly with "TRUE"; any other value gives
					// "invalid". If the DAO result has no "updates" key, the returned map is
					// empty.
					if (outputFromDAO != null
							&& outputFromDAO.containsKey("updates")) {
						String fromDAO = (String) outputFromDAO.get("updates");
						if (fromDAO.equals("TRUE")) {
							resultMap.put("outputData", "Valid");
						} else {
							resultMap.put("outputData", "invalid");
						}
					}
				} catch (SQLException sqlE) {
					// set the error message to the error dto to show in the
					// contoller class
					WHErrorDTO errDto = new WHErrorDTO();
					errDto.setErrorMsg(sqlE.getMessage());
					// The key here is "errorDTO", unlike "error" in fetchValuesFromDB, so callers
					// must read different keys for the two calls.
					resultMap.put("errorDTO", errDto);
				}
				return resultMap;
			}
		}
		return null;
	}
	
	/**
	 * replaces single quotes with two single quotes and \ with \\ and returns the changed string
	 * 
	 * @param inputString -
	 *            Object which needs to be checked for qoutes
	 * @return Returns the input string in the form String
	 */
	private String replaceAllQuotesAndBackslash(Object inputString) {
		// Doubles single quotes, then backslashes. For example, O'Brien becomes O''Brien and a\b
		// becomes a\\b. The replacement string is doubled again because replaceAll treats
		// backslash as an escape.
		return WHUtility.getEmptyIfNull(inputString).replaceAll("'", "''")
		.replaceAll("\\\\", "\\\\\\\\");
	}
}
