/*
 * Lists all locations and deletes a chosen one for a caller, delegating the database work to
 * WHLocationListDAO over a connection from the base class. Both fetch methods return every
 * wh_location_master row, ordered by location_name, as a Vector under "outputData". They differ
 * only in the DTO class of the elements. doDelete forwards the "selectedLoc" id. An SQLException
 * in any method is logged and returned as a WHErrorDTO under "error".
 */
package org.wh.server.backend.location;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.JX1_04_WHLocationMasterDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLocationListBusiness extends WHBaseBusiness
{

    /**
	* @parm -
	* @return HashMap 
	* @throws Exception 
	* This method is used to call the DAO to fetch records from the db 
	*/
    public HashMap fetchValues() throws Exception
    {
       
        // The empty DTO only selects the DAO overload; its fields are never read. The DAO's
        // class-name argument decides the element type of the returned Vector.
        WHLocationMasterDTO dto = new WHLocationMasterDTO();
        HashMap resultMap = new HashMap();
        Connection con = null;
        try
        {
            WHLocationListDAO locationListDAO = new WHLocationListDAO();
            con = this.getConnection();
            HashMap outputFromDAO = locationListDAO.fetchDBValues(dto,con);
            if(outputFromDAO != null)
			{
				if(outputFromDAO.containsKey("result"))
				{
					Vector fromDAO =(Vector)outputFromDAO.get("result"); 
					resultMap.put("outputData", fromDAO);
				}
            }
        }
        catch (SQLException sqe)
        {
            WHErrorDTO errDto = new WHErrorDTO();
            errDto.setErrorMsg(sqe.getMessage());
            WHServerEnvProperties.getServerLogger().writeError(
                    this.getClass().toString(), sqe.getMessage());
            resultMap.put("error", errDto);
        }
        
        return resultMap;
    }
    
    
    /**
     * Same as fetchValues, for the JX1_04 location DTO.
     */
    public HashMap fetchValuesFrom_JX1_04() throws Exception
    {       
    // This overload yields JX1_04_WHLocationMasterDTO elements for the same rows and order.
    JX1_04_WHLocationMasterDTO dto = new JX1_04_WHLocationMasterDTO();
    HashMap resultMap = new HashMap();
    Connection con = null;
    try
    {
    WHLocationListDAO locationListDAO = new WHLocationListDAO();
    con = this.getConnection();
    HashMap outputFromDAO = locationListDAO.fetchDBValues(dto,con);
    if(outputFromDAO != null)
{
    if(outputFromDAO.containsKey("result"))
{
    Vector fromDAO =(Vector)outputFromDAO.get("result");
    resultMap.put("outputData", fromDAO);
}
}
}
    catch (SQLException sqe)
{
    WHErrorDTO errDto = new WHErrorDTO();
    errDto.setErrorMsg(sqe.getMessage());
    WHServerEnvProperties.getServerLogger().writeError(
            this.getClass().toString(), sqe.getMessage());
    resultMap.put("error", errDto);
}
    
    return resultMap;
}
    
    
    /**
     * @parm HashMap - Containing the location to be deleted (selectedLoc)
     * @return HashMap 
     * @throws Exception 
     * This method is used to call the DAO to delete records from the db 
     */
    public HashMap doDelete(Object inputParam) throws Exception
    {
        HashMap inputMap = (HashMap)inputParam;
        Connection con = null;
        HashMap resultMap = new HashMap();
        try
        {
            String selectedLocation = (String) inputMap.get("selectedLoc");
            	WHLocationListDAO locationListDAO = new WHLocationListDAO();
            con = this.getConnection();
            // The DAO may refuse the delete before anything is removed, when suppliers created by
            // this location are assigned to other locations.
            HashMap outputFromDAO = locationListDAO.doDelete(selectedLocation,con);
            if(outputFromDAO != null)
            {
            		if(outputFromDAO.containsKey("result"))
            		{
            		    // "outputData" is either a Vector of blocking-supplier descriptions, when
            		    // the delete was refused, or the string "TRUE" or "FALSE" from the delete
            		    // procedure. Callers must check its type before casting.
            		    resultMap.put("outputData", outputFromDAO.get("result"));
            		}
            }
        }
        catch (SQLException sqe)
        {
            WHErrorDTO errDto = new WHErrorDTO();
            errDto.setErrorMsg(sqe.getMessage());
            WHServerEnvProperties.getServerLogger().writeError(this.getClass().toString(), sqe.getMessage());
            resultMap.put("error", errDto);
        }
        return resultMap;
    }
}
