/*
 * Loads per-location settings using the connection and location id from the base business class.
 * getParameterValues finds the location's configuration table, reads its param_name and
 * param_value columns into a map, and swallows failures. getLocationUserValues loads the
 * location's user rows as DTOs and lets exceptions reach the caller. Both answer with a response
 * map whose "outputData" key holds the data and whose "error" key is set to null.
 */
package org.wh.server.environment;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHAppConfigurationManagerBusiness extends WHBaseBusiness
{	
	/**
	 * Read from the shared environment holder when the instance is built, so the server logger
	 * must be registered before this class is created.
	 */
	WHLogger  logger = WHServerEnvProperties.getServerLogger();
	/**
	 * Returns null if getConnection or the table lookup throws, because the response map is
	 * created only after both calls. When the table query returns null, the map comes back with no
	 * keys, so "outputData" is not guaranteed to be present.
	 */
	public  HashMap getParameterValues() throws Exception
	{
		
		HashMap lParamValueFromDB 	 = null;
		HashMap lParamValue	 	 	 = null; 
		Connection lCon = null;
		logger.writeDebug("org.wh.server.environment.WHApplicationConfigurationManagerBusiness","Start getting param value ");
		try
		{
		 
			lCon = getConnection();
			logger.writeDebug("org.wh.server.environment.WHApplicationConfigurationManagerBusiness","Connection object "+lCon );
			// Resolve the configuration table for the current location
			String lTableName = WHDataBaseDAO.getTableName("interface_control_table",getLocationId(),lCon );
			lParamValue		  = new HashMap();
			if( WHUtility.isNotNull( lTableName  ) )
			{
				String lQuery	  = "select param_name , param_value  from "+lTableName ;
				
				lParamValueFromDB = WHDataBaseDAO.readMapping(lQuery,lCon);
				if( lParamValueFromDB !=  null )
				{
					lParamValue.put( "outputData", lParamValueFromDB  );
					lParamValue.put( "error", null 	 );
				}
			}
			else
			{
				lParamValue.put( "outputData", new HashMap() );
				lParamValue.put( "error", null 	 );
			}
		}
		catch(Exception pException)
		{
			// Failures are ignored; whatever was collected so far is returned
		}
        finally
        {
           // Runs on every path, including after a swallowed exception, so the connection is
           // always handed to the cleanup helper.
           WHDBResourceHandler.cleanDBResources( lCon, null, null );
        }
		return lParamValue; 
	}

	public  HashMap getLocationUserValues() throws Exception
	{
		HashMap lParamValue	 	 	 = null; 
		
		Connection lCon = null;
		logger.writeDebug("org.wh.server.environment.WHApplicationConfigurationManagerBusiness",
		"Start getting param value ");
			lCon = getConnection();
			logger.writeDebug("org.wh.server.environment.WHApplicationConfigurationManagerBusiness","Connection object "+lCon );
			// Escape the location id before embedding it in the SQL literal
			String lLocationId								 = String.valueOf(getLocationId()).replace("\\", "\\\\").replace("'", "''");
			String lLocationUsers							 = "Select * from wh_location_users where location_id = '"+lLocationId+"'";
			Vector lLocationUsersVector						 = WHDataBaseDAO.read(lLocationUsers,"org.wh.common.dto.WHLocationUsersDTO",lCon);
			lParamValue										 = new HashMap();
			lParamValue.put( "outputData", lLocationUsersVector  );
			lParamValue.put( "error", null 	 );
			logger.writeDebug("org.wh.server.environment.WHApplicationConfigurationManagerBusiness","Finished getting param value ");
		return lParamValue;
	}
	
}
