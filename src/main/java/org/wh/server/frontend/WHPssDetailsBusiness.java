/*
 * Gathers server details into string-keyed maps for callers: the formatted version with the
 * supported year range, the data version, and this server's own version from a properties file.
 * Failures are mostly reported as "pssError" or "error" entries rather than thrown. InitParams
 * first reads the MULTI_SERVER database parameter on non-Windows systems and sets the
 * environment's multi-server option, which DAO instances created afterwards read through their
 * field initializer.
 */
package org.wh.server.frontend;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionDAO;

/**
* The WHPssDetailsBusiness class is used to get details of the part select
* server such as version information, supported years and data version
*/
public class WHPssDetailsBusiness extends  WHBaseBusiness {

	WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();

	/**
	 * Only a "-5" version stops early here; a "-1" version goes on to the year lookup. A year
	 * vector whose first element is a String is taken as an error pair, and its second element
	 * becomes the pssError message.
	 */
	public HashMap getPssDetails()throws Exception{
		HashMap lPssDetails = new HashMap();
		lWHLogger.writeDebug("org.wh.server.frontend.WHPssDetailsBusiness","Start getting Version ");
		WHPSServerDetailsDAO dao = new WHPSServerDetailsDAO();
		String version = dao.getNewPssVersion(getAccount_number());
		if(WHUtility.isNotNull(version) && version.equals("-5")){
			lPssDetails.put("pssError","Server Not Running.");
			return lPssDetails;
		}

		WHVehicleDefinitionDAO lWHVehicleDefinitionDAO= new WHVehicleDefinitionDAO();
		Vector lYearVector = lWHVehicleDefinitionDAO.getPsYear(getAccount_number());

		if(WHUtility.isNotNull(lYearVector) && WHUtility.isNotNull(lYearVector.get(0)) && lYearVector.get(0) instanceof String){

			lPssDetails.put("pssError",WHUtility.getEmptyIfNull(lYearVector.get(1)));
			return lPssDetails;
		}
		String fromYear = ((WHVehicleYearDTO)lYearVector.get(0)).getFromYear();
		String toYear = ((WHVehicleYearDTO)lYearVector.get(0)).getToYear();

		String str1 = version.replaceFirst("[(][c][)]","\u00a9");
		String str2 = str1.replace('(',' ');
		String str3 = str2.replace(')',' ');
		version = str3.replaceAll(" Copyright","");
		version = version.replaceFirst(" ",":");
		if(version == null){
			Exception lException=new Exception("PSS version is NULL");
			lWHLogger.writeError("org.wh.server.frontend.WHPssDetailsBusiness","PSS version is NULL",lException);
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg("PSS version is null");
			lWHErrorDTO.setExceptionObject(lException);
			lWHErrorDTO.setPriorityCode(1);
			lPssDetails.put("error",lWHErrorDTO);
		}
		else{
			lPssDetails.put("Version",version);
			lPssDetails.put("FromYear",fromYear);
			lPssDetails.put("ToYear",toYear);
		}
		lWHLogger.writeDebug("org.wh.server.frontend.WHPssDetailsBusiness","Finished getting Version ");


		return lPssDetails;

	}
	public boolean InitParams(String lHost, String lPort, String account_number)throws Exception{
		WHPSServerDetailsDAO lWHPSServerDetailsDAO = new WHPSServerDetailsDAO();

		 // The database lookup runs only when the OS name does not start with "win"; on Windows
		 // the option is left unchanged.
		 String osName = System.getProperty("os.name");
		    if(!osName.toLowerCase().startsWith("win"))
		    {
		    StringBuffer query = new StringBuffer("SELECT param_value FROM wh_dflt_parameters where param_name ='MULTI_SERVER'");
		    String isMultiserver = "N";

				Connection lConnection = null;
				Statement lStatement = null;
				ResultSet lResultset = null;
				try {
					lConnection = WHDBResourceHandler.getConnection();
					if (lConnection != null) {
						lStatement = lConnection.createStatement();
						lResultset = lStatement.executeQuery(query.toString());
						// Only the first row is used, and a null value counts as "N"; only a value
						// of "Y" in any case sets the option, and nothing here resets it.
						if (lResultset.next()) {
							isMultiserver = WHUtility.isNotNull(lResultset.getString(1))?lResultset
									.getString(1):"N";
							}
				  }
				} catch (Exception ex) {
			    } finally {
					// Resources are released even when the query fails; a failed query leaves
					// isMultiserver at "N".
					WHDBResourceHandler.cleanDBResources(lConnection,
							lStatement, lResultset);
				}

				if(isMultiserver.equalsIgnoreCase("Y"))
				WHServerEnvProperties.setIsMultiServerOption("Y");

			}
		return lWHPSServerDetailsDAO.InitParams(lHost, lPort, account_number);
	}

	public HashMap getPssDataVersionFromPss() throws Exception{
		HashMap lPssDataVersionFromPSS = new HashMap();

		WHPSServerDetailsDAO lWHPSServerDetailsDAO = new WHPSServerDetailsDAO();

		String[] lPssDataVersion = lWHPSServerDetailsDAO.getPssDataVersionFromPss(getAccount_number());

    	int pssReturnBy = lWHPSServerDetailsDAO.isPssReturnSuccessValue(lPssDataVersion,null);
    	if(pssReturnBy == -5){
    		lPssDataVersionFromPSS.put("pssError","Part Selectserver not responding.");
			return lPssDataVersionFromPSS;
    	}
    	else {
		// getResultSet returns the records when there are any, so slot 0 is the first record; for
		// a three-entry "-1" reply slot 0 is the error index "-1".
		lPssDataVersion = lWHPSServerDetailsDAO.getResultSet( lPssDataVersion );
		lPssDataVersionFromPSS.put("PssDataVersion",lPssDataVersion[0]);

    	}
		return lPssDataVersionFromPSS;
	}


	public HashMap getServerVersion() throws Exception{
		HashMap lResultMap=new HashMap();
		try{
		// The key is read exactly as spelled; any failure is stored as a WHErrorDTO under "error"
		// and not rethrown.
		String jCatServerVersion = WHUtility.readPropertiesFile(null, "VersionInfo.properties", "JCatServerVerion");
		lResultMap.put("serverVersion", jCatServerVersion);
		}catch (Exception pException) {
			WHErrorDTO lWHErrorDTO=new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.getMessage());
			lWHErrorDTO.setExceptionObject(pException);
			lResultMap.put("error", lWHErrorDTO);
		}
		return lResultMap;
	}
}
