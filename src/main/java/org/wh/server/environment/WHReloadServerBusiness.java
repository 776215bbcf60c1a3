/*
 * Resets the server's database session. It asks for the current connection id, issues a kill for
 * that id, then reads the id again, logging both values so the log shows the session before and
 * after. The SQL uses connection_id() and kill, so it targets a MySQL server. reloadConnection is
 * static and never throws: any failure is logged after one more attempt to read and log the
 * current id.
 */
package org.wh.server.environment;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHReloadServerBusiness extends WHBaseBusiness
{
	
	public static void reloadConnection(Connection pConnection)
	{	
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.environment.WHReloadServerBusiness","Start reload connection ");
			try
			{
				Vector lLocationUserCountVec = WHDataBaseDAO.read("select connection_id()",pConnection);
				if( WHUtility.isNotNull(lLocationUserCountVec) )
				{
					// If the vector passes the check but is empty, get(0) throws and control moves
					// to the catch block.
					WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.environment.WHReloadServerBusiness","connection_id="+lLocationUserCountVec.get(0).toString());	
					// Kill the current session so the connection is re-established
					WHDataBaseDAO.update("kill "+lLocationUserCountVec.get(0).toString(),pConnection);
					
					    lLocationUserCountVec = WHDataBaseDAO.read("select connection_id()",pConnection);
					if( WHUtility.isNotNull(lLocationUserCountVec) )
					{		
						WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.environment.WHReloadServerBusiness","connection_id="+lLocationUserCountVec.get(0).toString());	
					}
			  	}
			}
			catch(Exception pException)
			{
				try
				{
					   // Logs the id in use after the failure, with its own catch so a second
					   // failure is logged instead of escaping.
					   Vector lLocationUserCountVec = WHDataBaseDAO.read("select connection_id()",pConnection);
					if( WHUtility.isNotNull(lLocationUserCountVec) )
					{		
						WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.environment.WHReloadServerBusiness","connection_id="+lLocationUserCountVec.get(0).toString());					
					}				
					WHServerEnvProperties.getServerLogger().writeError("org.wh.server.environment.WHReloadServerBusiness",pException);
				}
				catch(Exception pExp)
				{
					WHServerEnvProperties.getServerLogger().writeError("org.wh.server.environment.WHReloadServerBusiness",pExp);
				}
			}
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.environment.WHReloadServerBusiness","Finished reload connection ");
	}
}
