/*
 * Loads the hot-key to function mapping for the current location. It resolves the location's
 * hot-key table name, reads the rows through the DAO into a vector using a WHKeyManagerDTO
 * instance, and returns the vector under "outputData". Exceptions propagate to the caller, and no
 * "error" key is set.
 */
package org.wh.server.environment;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHKeyManagerDTO;
import org.wh.common.logger.WHLogger;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHKeyManagerBusiness extends WHBaseBusiness{

	WHLogger  logger = WHServerEnvProperties.getServerLogger();
	
	public HashMap getKeyFunctionMapping() throws Exception{
		
		HashMap lKeyMapping  = new HashMap();
		Connection lCon 	 = null;
		
		logger.writeDebug("org.wh.server.environment.WHKeyManagerBusiness","Start getting key function mapping");
		lCon 				 = getConnection();
		WHKeyManagerDTO dto	 = new WHKeyManagerDTO();
		
		String lTableName	 = WHDataBaseDAO.getTableName("hotkeys_table",getLocationId(),lCon );
		Vector datas		 = WHDataBaseDAO.read(lTableName,dto,lCon);
		lKeyMapping.put( "outputData", datas  );
		logger.writeDebug("org.wh.server.environment.WHKeyManagerBusiness","Finished getting key function mapping");
		return lKeyMapping;
	}
}
