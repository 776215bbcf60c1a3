/*
 * Exposes a check of a group's related information as a map-based call. checkGrpInfo opens a
 * connection, passes the display name and employee id to
 * WHDelRelInfoFromLocationDCFDAO.checkGrpInfo, and returns its result under "outputData". When a
 * SQLException is thrown it returns an "error" WHErrorDTO instead, and the message is also logged.
 */
package org.wh.server.backend.customgroups;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHDelRelInfoFromLocationDCFBusiness extends WHBaseBusiness
{
    public WHDelRelInfoFromLocationDCFBusiness()
    {
        super();

    }

    /**
     * Returns an empty map unless inputParams is a HashMap containing "EMP_ID". "GRP_DISPLAY_NAME"
     * is not required and may reach the DAO as null, and a null DAO result also leaves the map
     * empty.
     */
    public HashMap checkGrpInfo(Object inputParams) throws Exception
    {
        HashMap checkGrpInfoResult = new HashMap();

        if (inputParams != null)
        {
            HashMap checkGrpInfoParams = (HashMap)inputParams;
            if ((checkGrpInfoParams != null) && (checkGrpInfoParams.containsKey("EMP_ID")))
            {
                Connection con = null;

                try
                {
                    String empID = (String)checkGrpInfoParams.get("EMP_ID");
                    String grpDisplayName = (String)checkGrpInfoParams.get("GRP_DISPLAY_NAME");

                    WHDelRelInfoFromLocationDCFDAO delRelInfoFrmDCF = new WHDelRelInfoFromLocationDCFDAO();

                    con = getConnection();
                    HashMap outputFromDCF = delRelInfoFrmDCF.checkGrpInfo(grpDisplayName, empID, con);
                    if (outputFromDCF != null)
                    {
                        checkGrpInfoResult.put("outputData", outputFromDCF);
                    }
                }
                catch (SQLException sqlE)
                {
                    WHErrorDTO errDto = new WHErrorDTO();
                    errDto.setErrorMsg(sqlE.getMessage());
                    checkGrpInfoResult.put("error", errDto);

                    WHServerEnvProperties.getServerLogger().writeError(getClass().toString(), sqlE.getMessage());
                }
            }
        }
        return checkGrpInfoResult;
    }
}
