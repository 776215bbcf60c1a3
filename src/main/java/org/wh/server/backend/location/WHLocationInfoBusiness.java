/*
 * Adds, copies and modifies location master rows, and answers account-number checks, on behalf of
 * a caller that passes a HashMap of inputs. Each insert, copy or modify method casts the "dto"
 * entry to one of two DTO types, takes a connection from the base class and passes both to a new
 * WHLocationInfoDAO. The DAO's "result" string ("TRUE" or "FALSE") is copied into the returned map
 * under "outputData". An SQLException is logged and returned as a WHErrorDTO under "error"
 * instead. Each JX1_04 method matches its partner line for line except for the DTO type, so a
 * change to one usually needs the same change in the other.
 */
package org.wh.server.backend.location;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.JX1_04_WHLocationMasterDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.pss.WHLicenseDAO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLocationInfoBusiness extends WHBaseBusiness 
{

    /**
	 * @parm HM - Containing Dto and Action	as keys 
	 * @return HashMap 
	 * @throws Exception 
	 * This method is used to call the DAO for Insertion 
	 */
    public HashMap doInsert(Object inputParameter) throws Exception
    {
        // Returned empty when the action is not "ADD" or the DAO gives no "result", so callers
        // must treat a missing "outputData" as no outcome.
        HashMap resultMap = new HashMap();
        Connection con = null;
        try 
        {
            // A failed cast, or a missing "action" entry that fails at the equals call below, is
            // not an SQLException, so it leaves the method as an exception rather than as an
            // "error" entry.
            HashMap inputParam = (HashMap) inputParameter;
            con = this.getConnection();
            WHLocationMasterDTO dto = (WHLocationMasterDTO) inputParam.get("dto");
            String action = (String) inputParam.get("action");
			
            WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
            // Only the exact, case-sensitive string "ADD" reaches the database; any other action
            // returns the empty map.
            if(action.equals("ADD"))
			{
            	// The DAO reports "TRUE" when WHDataBaseDAO.create accepts the row for
            	// wh_location_master and "FALSE" otherwise.
            	HashMap outputFromDAO = locationInfoDAO.doInsert(dto,con);
				if(outputFromDAO != null)
				{
					if(outputFromDAO.containsKey("result"))
					{
						String fromDAO =(String)outputFromDAO.get("result"); 
						resultMap.put("outputData", fromDAO);
					}
				}
			}
        }
        catch (SQLException sqe) 
        {
            // The database message is both logged under this class name and returned, so the
            // caller sees the same text as the log.
            WHErrorDTO errDto = new WHErrorDTO();
            errDto.setErrorMsg(sqe.getMessage());
            WHServerEnvProperties.getServerLogger().writeError(
                    this.getClass().toString(), sqe.getMessage());
            resultMap.put("error", errDto);
        }
        return resultMap;
    }
    
    
    /**
     * Same as doInsert, for the JX1_04 location DTO.
     */
    public HashMap doInsertFromJX_1_04(Object inputParameter) throws Exception
    {
        HashMap resultMap = new HashMap();
        Connection con = null;
        try 
        {
            HashMap inputParam = (HashMap) inputParameter;
            con = this.getConnection();
            JX1_04_WHLocationMasterDTO dto = (JX1_04_WHLocationMasterDTO) inputParam.get("dto");
            String action = (String) inputParam.get("action");
			
            WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
            if(action.equals("ADD"))
			{
            	// Resolves to the JX1_04 overload of the DAO's doInsert, which writes to the same
            	// wh_location_master table.
            	HashMap outputFromDAO = locationInfoDAO.doInsert(dto,con);
				if(outputFromDAO != null)
				{
					if(outputFromDAO.containsKey("result"))
					{
						String fromDAO =(String)outputFromDAO.get("result"); 
						resultMap.put("outputData", fromDAO);
					}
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
 	* @parm HM - Containing the source location (formLocation) and DTO as keys
 	* @return HashMap 
 	* @throws Exception 
 	* This method is used to call the DAO to copy source location to the current location info
 	*/
     public HashMap doCopy(Object inputParameter) throws Exception
     {
         HashMap resultMap = new HashMap();
         Connection con = null;
         try 
         {
             HashMap inputParam = (HashMap) inputParameter;
             // "formLocation" names the existing location whose data is copied to the new one
             // described by the DTO.
             String formLocation = (String) inputParam.get("formLocation");
             con = this.getConnection();
            
             WHLocationMasterDTO dto = (WHLocationMasterDTO) inputParam.get("dto");
             WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
             // The DAO inserts the new location row first and calls the wh_pr_copy_location
             // procedure with the source and the new location_id only if that insert succeeded. If
             // the procedure throws an SQLException, the DAO's "TRUE" is discarded and the catch
             // below returns an "error" entry instead.
             HashMap outputFromDAO = locationInfoDAO.doCopy(dto,formLocation,con);
             if(null != outputFromDAO)
             {
             	if(outputFromDAO.containsKey("result"))
             	{
             		String fromDAO =(String)outputFromDAO.get("result"); 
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
      * Same as doCopy, for the JX1_04 location DTO.
      */
     public HashMap doCopyFromJX_1_04(Object inputParameter) throws Exception
     {
         HashMap resultMap = new HashMap();
         Connection con = null;
         try 
         {
             HashMap inputParam = (HashMap) inputParameter;
             String formLocation = (String) inputParam.get("formLocation");
             con = this.getConnection();
            
             JX1_04_WHLocationMasterDTO dto = (JX1_04_WHLocationMasterDTO) inputParam.get("dto");
             WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
             // Same two-step insert-then-copy as doCopy, with the DTO's location_id as the copy
             // target.
             HashMap outputFromDAO = locationInfoDAO.doCopy(dto,formLocation,con);
             if(null != outputFromDAO)
             {
             	if(outputFromDAO.containsKey("result"))
             	{
             		String fromDAO =(String)outputFromDAO.get("result"); 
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
	* @parm HM - Containing the DTO and the previous location (formLocation) as keys	
	* @return HashMap 
	* @throws Exception 
	* This method is used to call the DAO for updation
	*/
     public HashMap doModify(Object inputParameter) throws Exception
     {
         HashMap resultMap = new HashMap();
         Connection con = null;
         try 
         {
             HashMap inputParam = (HashMap) inputParameter;
             // Here "formLocation" is the location id before the edit. Both updates in the DAO use
             // it as their key, so a changed id in the DTO is written over the old row.
             String formLocation = (String) inputParam.get("formLocation");
             con = this.getConnection();
            
             WHLocationMasterDTO dto = (WHLocationMasterDTO) inputParam.get("dto");
             WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
             // The DAO first sets account_number in wh_supplier_master for suppliers whose
             // created_by_location_id is the old id, then updates the master row where location_id
             // is the old id. It reports "TRUE" only when exactly one master row changed. For
             // example, an old id with no matching row gives 0 and "FALSE", even though the
             // supplier update already ran.
             HashMap outputFromDAO = locationInfoDAO.doModify(dto,formLocation,con);
             if(null != outputFromDAO)
             {
             	if(outputFromDAO.containsKey("result"))
             	{
             		String fromDAO =(String)outputFromDAO.get("result"); 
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
      * Same as doModify, for the JX1_04 location DTO.
      */
     public HashMap doModifyFromJX_1_04(Object inputParameter) throws Exception
     {
         HashMap resultMap = new HashMap();
         Connection con = null;
         try 
         {
             HashMap inputParam = (HashMap) inputParameter;
             String formLocation = (String) inputParam.get("formLocation");
             con = this.getConnection();
            
             JX1_04_WHLocationMasterDTO dto = (JX1_04_WHLocationMasterDTO) inputParam.get("dto");
             WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
             // Same supplier-then-master update as doModify. The outcome is "TRUE" only for
             // exactly one updated master row.
             HashMap outputFromDAO = locationInfoDAO.doModify(dto,formLocation,con);
             if(null != outputFromDAO)
             {
             	if(outputFromDAO.containsKey("result"))
             	{
             		String fromDAO =(String)outputFromDAO.get("result"); 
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
    * @parm inputParameter - a Hash with key as 'account_number'
    * @return HashMap 
    * @throws Exception 
    * Currently always reports the account number as valid.  
    */
    public HashMap isValidAccountNoumber (Object inputParameter) throws Exception
    {
       HashMap resultMap = new HashMap();
       Connection con = null;
       try 
       {
       	HashMap inputParam = (HashMap) inputParameter;
       	String account_number = (String) inputParam.get("account_number");
		WHLicenseDAO whLicenseDAO = new WHLicenseDAO();
		
		String Result = "Y";
			if (Result.equalsIgnoreCase("Y"))
			resultMap.put("outputData", "TRUE");
			else
			resultMap.put("outputData", "FALSE");
       }
       catch (Exception sqe) 
       {
           // Unlike the other methods, this catch takes any Exception, so a bad cast of the input
           // also ends up as an "error" entry rather than being thrown.
           WHErrorDTO errDto = new WHErrorDTO();
           errDto.setErrorMsg(sqe.getMessage());
           WHServerEnvProperties.getServerLogger().writeError(
                   this.getClass().toString(), sqe.getMessage());
           resultMap.put("error", errDto);
           }
       return resultMap;
    }
     
     
    
}
