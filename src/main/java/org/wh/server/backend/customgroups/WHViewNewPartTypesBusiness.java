package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * This class has business logic for viewing all new part types.
 */
public class WHViewNewPartTypesBusiness extends WHBaseBusiness {

    /**
    * Fetches known new part types from new part types table.
    *
    * @throws Exception.
    * @return HashMap   containing the known new part types.
    */
    public HashMap fetchValues() throws Exception {

        HashMap fetchResult = new HashMap();

        Connection con = null;
		// The DAO takes no input, so the only expected failure is an SQLException from the query.
		try{

            WHViewNewPartTypesDAO newPartTypesDAO = new WHViewNewPartTypesDAO();
            con = getConnection();

            HashMap outputFromDAO = newPartTypesDAO.fetchValues(con);

            if(outputFromDAO != null) {
                fetchResult.put("outputData", outputFromDAO);
            }
		}
		catch(SQLException sqlE){
            //  The error is conveyed back to the client.
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqlE.getMessage());
			fetchResult.put("error", errDto);

            // Only SQLException becomes an "error" entry; other exceptions propagate.
            WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqlE.getMessage());

		}

        return fetchResult;

    }

}
