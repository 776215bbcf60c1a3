/*
 * Fetches vehicle definition data (years, makes, models, engines, vehicle IDs, and vehicles by VIN
 * or VID) through the inherited native call bridge. For makes and vehicles, it matches that data
 * against a per-location makes table in the database. Each lookup sets the account number, the
 * remote class and method, the result DTO class and its field names, and usually the input
 * arguments on this instance, then calls invokeJVM and passes its output to formatResults.
 * invokeJVM takes no arguments, so the instance carries those settings between the setters and the
 * call. A formatted list whose first element is a String goes straight back to the caller; other
 * lists are returned as DTOs, some filtered or enriched with customized make numbers from
 * getDBMakes or filterMakes.
 */
package org.wh.server.frontend.vehicledefinition;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHVehicleDTO;
import org.wh.common.dto.WHVehicleDefinitionGetPsMakesDTO;
import org.wh.common.dto.WHVehicleMakesDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * Every lookup method depends on the call settings inherited from WHNativeCallRequestDAO, so each
 * one makes all its setter calls before invokeJVM runs.
 */
public class WHVehicleDefinitionDAO extends WHNativeCallRequestDAO
{

	//================================================================================================
	/**
	 * Method getPsYear
	 * This method calls the PSS Server to fetch vehile year
	 */
	public Vector getPsYear(String account_number) throws Exception
	{
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionDAO","in the vdbusiness the catalog server to fetch year values");
		
		Vector lYearVector       = null;
		// Initial year vector for return 
		lYearVector               = new Vector(); 
		// Setting the inputs to the javabridge call
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
		setJvmMethodName("getPsYear");
		setDtoClassName("org.wh.common.dto.WHVehicleYearDTO");
		
		String[] dtoFieldName 				= {"fromYear","toYear"};
		setDtoFieldName(dtoFieldName);
	
	
		// The three-argument formatResults variant is used here, as in getPsVID and both vehicle
		// searches; the other lookups use the two-argument form.
		lYearVector = formatResults(invokeJVM(),false,true);
		
		
		// The formatted list is returned as is whether or not its first element is a String, so
		// callers tell a String result from DTO rows by checking the element type.
		if(   (WHUtility.isNotNull(lYearVector))
			  && (lYearVector.size() > 0)
			  && (lYearVector.get(0) instanceof String))
		{
			
			return lYearVector;
		}
		else 
		{
			return lYearVector;
		}

		
	}

	//================================================================================================
	/**
	 * Method getPsMakes
	 * This method calls the PSS Server to fetch Vehicle Makes
	 */
	public Vector getPsMakes(String pYear,Connection pConnection,String pLocationID,String account_number,String clientVersion) throws Exception
	{
		Vector lMakesVector      = null;
		Vector lReturnMakesVector = null; 
		Vector lCustomizedMakes  = null;
		// Initial makes vector for return 
		lMakesVector              = new Vector(); 
		
		// A null year is sent as an empty string rather than a null argument.
		pYear                     = WHUtility.convertNullToEmpty(pYear);
		 
					
		// Setting the inputs to the javabridge call
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
		setJvmMethodName("getPsMakes");
		setDtoClassName("org.wh.common.dto.WHVehicleMakesDTO");
		
		String[] dtoFieldName 				= {"makeName","makeNumber","carTruckBoth"};
		setDtoFieldName(dtoFieldName);
		
		// Arguments go to the bridge as tag/value pairs; the single pair here carries the year
		// under the tag "S".
		String lInputs[] 					= {"S",pYear};		 
		setInputArg(lInputs);
	
		lReturnMakesVector = formatResults(invokeJVM(),false);
		
		
		// A String first element ends processing, and that list is returned without any
		// makes-table filtering.
		if(   (WHUtility.isNotNull(lReturnMakesVector))
			  && (lReturnMakesVector.size() > 0)
			  && (lReturnMakesVector.get(0) instanceof String))
		{
			
			return lReturnMakesVector;
		}
		else 
		{
		    // For client version JX1.03.04 (case ignored), the unfiltered bridge list is returned;
		    // any other version falls through to the customized-makes filter. A null clientVersion
		    // throws NullPointerException at this point.
		    if(clientVersion.equalsIgnoreCase("JX1.03.04"))
            {
		        return lReturnMakesVector;
            }
		}
		
       // Builds a map from wh_make_no to cust_make_no over the active rows; if two rows share a
       // wh_make_no, the HashMap keeps the one read later.
       lCustomizedMakes   = getDBMakes(pConnection,pLocationID);
	   HashMap lCustomizedMakesHashMap = new HashMap();
	   if(    (WHUtility.isNotNull(lCustomizedMakes))
	           )
	   {
	      for (int lCount = 0; lCount < lCustomizedMakes.size(); lCount++)
          {
	          WHVehicleDefinitionGetPsMakesDTO lWHVehicleDefinitionGetPsMakesDTO = (WHVehicleDefinitionGetPsMakesDTO)lCustomizedMakes.get(lCount);
	       lCustomizedMakesHashMap.put(lWHVehicleDefinitionGetPsMakesDTO.getWh_make_no(),lWHVehicleDefinitionGetPsMakesDTO.getCust_make_no());
          }
	   }
	    
	   // Only makes whose make number maps to a non-null customized number are kept, as fresh
	   // copies carrying that number; the rest are dropped. Example: bridge makes 10, 20 and 30
	   // with active rows 10→A1 and 30→C3 give two makes, 10 with A1 and 30 with C3.
	   if(    (WHUtility.isNotNull(lReturnMakesVector))
	           )
	   {
	      for (int lCount = 0; lCount < lReturnMakesVector.size(); lCount++)
          {
	          WHVehicleMakesDTO lWHVehicleMakesDTO = (WHVehicleMakesDTO)lReturnMakesVector.get(lCount);
	          if(lCustomizedMakesHashMap.get(lWHVehicleMakesDTO.getMakeNumber()) != null)
	          {
	              WHVehicleMakesDTO lTempWHVehicleMakesDTO = new WHVehicleMakesDTO();
	              // The bridge DTO also receives the customized number before its fields are
	              // copied into the new object.
	              lWHVehicleMakesDTO.setCustomizedMakeNumber((String)lCustomizedMakesHashMap.get(lWHVehicleMakesDTO.getMakeNumber()));
	              lTempWHVehicleMakesDTO.setMakeNumber(lWHVehicleMakesDTO.getMakeNumber());
	              lTempWHVehicleMakesDTO.setMakeName(lWHVehicleMakesDTO.getMakeName());
	              lTempWHVehicleMakesDTO.setCarTruckBoth(lWHVehicleMakesDTO.getCarTruckBoth());
	              lTempWHVehicleMakesDTO.setCustomizedMakeNumber(lWHVehicleMakesDTO.getCustomizedMakeNumber());
	              lMakesVector.add(lTempWHVehicleMakesDTO);  
	          }
          }
	   }
	   // A null or empty bridge result leaves this list empty.
	   return lMakesVector;
		
	}	

	/**
	 * Reads the active customized makes (wh_make_no / cust_make_no) for the location
	 */
	public Vector getDBMakes(Connection pConnection,String pLocationID)  throws Exception
	{   
	    // The physical table name is resolved per location with the key makes_table and then
	    // concatenated into the SQL text.
	    String lTableName = WHDataBaseDAO.getTableName("makes_table", pLocationID,pConnection);
		// Only rows with active_status 'Y' are read, so inactive mappings never enter the callers'
		// maps.
		String customizedMakes =    "Select wh_make_no, cust_make_no from "+ lTableName +
										" where active_status = 'Y'";

		// Each row becomes a WHVehicleDefinitionGetPsMakesDTO, which the callers read through
		// getWh_make_no and getCust_make_no.
		Vector lCustomizedMakes = WHDataBaseDAO.read(customizedMakes,"org.wh.common.dto.WHVehicleDefinitionGetPsMakesDTO",pConnection);
		return lCustomizedMakes;
	}
	
	/**
	 * Keeps only the given makes that have a customized make number, copied with that number
	 */
	public Vector updateCustomizeMakes(Connection pConnection,String pLocationID,Vector pPssMakesVector) throws Exception
	{
	    // Applies the same filter as the tail of getPsMakes, but to a make list the caller already
	    // holds, so no bridge call is made.
	    Vector lMakesVector = new Vector();
	    Vector lCustomizedMakes = getDBMakes(pConnection,pLocationID);
	    HashMap lCustomizedMakesHashMap = new HashMap();
	    
	       
	    if(    (WHUtility.isNotNull(lCustomizedMakes))
	           )
	   {
	      for (int lCount = 0; lCount < lCustomizedMakes.size(); lCount++)
          {
	          WHVehicleDefinitionGetPsMakesDTO lWHVehicleDefinitionGetPsMakesDTO = (WHVehicleDefinitionGetPsMakesDTO)lCustomizedMakes.get(lCount);
	       lCustomizedMakesHashMap.put(lWHVehicleDefinitionGetPsMakesDTO.getWh_make_no(),lWHVehicleDefinitionGetPsMakesDTO.getCust_make_no());
          }
	    }
	    
	    // A null input list yields an empty result. Elements must be WHVehicleMakesDTO, or the
	    // cast below throws ClassCastException.
	    if(WHUtility.isNotNull(pPssMakesVector))
	    {
	        for(int lCount = 0; lCount < pPssMakesVector.size(); lCount++)
	        {
	            WHVehicleMakesDTO lWHVehicleMakesDTO = (WHVehicleMakesDTO)pPssMakesVector.get(lCount);
	            
	            if(lCustomizedMakesHashMap.get(lWHVehicleMakesDTO.getMakeNumber()) != null)
	              {
	             	      WHVehicleMakesDTO lTempWHVehicleMakesDTO = new WHVehicleMakesDTO();
	             	     // This writes the customized number into the caller's own DTO as well as
	             	     // into the copy that is returned.
	             	     lWHVehicleMakesDTO.setCustomizedMakeNumber((String)lCustomizedMakesHashMap.get(lWHVehicleMakesDTO.getMakeNumber()));
                         lTempWHVehicleMakesDTO.setMakeNumber(lWHVehicleMakesDTO.getMakeNumber());
                         lTempWHVehicleMakesDTO.setMakeName(lWHVehicleMakesDTO.getMakeName());
                         lTempWHVehicleMakesDTO.setCarTruckBoth(lWHVehicleMakesDTO.getCarTruckBoth());
                         lTempWHVehicleMakesDTO.setCustomizedMakeNumber(lWHVehicleMakesDTO.getCustomizedMakeNumber());
                         lMakesVector.add(lTempWHVehicleMakesDTO);  
	            }   
	        }
	    }
	   return lMakesVector;
	}
	  
	
	//================================================================================================
	/**
	 * Method getPsModel
	 * This method calls the PSS Server to fetch Vehicle MODEL
	 */
	public Vector getPsModel(String pYear,
			                   String pMakes,
			                   String pCarTruck,String account_number) throws Exception
	{
		Vector lModelVector       = null;
		Vector lCarVector         = null;
		Vector lTruckVector       = null;
		
		// Initial model vector for return 
		lModelVector               = new Vector(); 
		
		// Null parameters become empty strings before they are sent as arguments.
		pYear                      = WHUtility.convertNullToEmpty(pYear);
		pMakes                   = WHUtility.convertNullToEmpty(pMakes);
		pCarTruck                   = WHUtility.convertNullToEmpty(pCarTruck);
		//	Setting the inputs to the javabridge call
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
		setJvmMethodName("getPsModel");
		setDtoClassName("org.wh.common.dto.WHVehicleModelDTO");
		
		String[] dtoFieldName 				= {"modelName","modelNumber"};
		setDtoFieldName(dtoFieldName);
	
		
		// A car/truck code of B (any case) is split into two bridge calls, first with C and then
		// with T.
		if(     (WHUtility.isNotNull(pCarTruck))
				&& (pCarTruck.equalsIgnoreCase("B"))
		  )
		{
			String Inputs[]   					= {"S",pYear,
					                               "S",pMakes,
					                               "S","C"}; 
			setInputArg(Inputs);
			
			lCarVector = formatResults(invokeJVM(),false);
			
			if(   (WHUtility.isNotNull(lCarVector))
				  && (lCarVector.size() > 0)
				  && (lCarVector.get(0) instanceof String))
			{
				
				return lCarVector;
			}
			else 
			{
				// addElement stores the whole car list as one element, so the result is a list of
				// lists rather than a flat list of model DTOs.
				lModelVector.addElement(lCarVector);
			}
			
				// Get the Truck data from PSS
				
				String truckInputs[] = {"S",pYear,
				                        "S",pMakes,
				                        "S","T"};
				
				// Only the input arguments are replaced for the truck call; the target, DTO class
				// and field names set above are not repeated.
				setInputArg(truckInputs);
				
				lTruckVector = formatResults(invokeJVM(),false);
				
				if(   (WHUtility.isNotNull(lTruckVector))
					  && (lTruckVector.size() > 0)
					  && (lTruckVector.get(0) instanceof String))
				{
					
					// A String-led truck result is returned alone, and the car list already
					// gathered is discarded.
					return lTruckVector;
				}
				
				else 
				{
					lModelVector.addElement(lTruckVector);
				}
				
					
		}
		else
		{
			String Inputs[]   = {"S",pYear,
                                 "S",pMakes,
					             "S",pCarTruck}; 
			setInputArg(Inputs);
			
			lCarVector = formatResults(invokeJVM(),false);
	
			
			if(   (WHUtility.isNotNull(lCarVector))
					  && (lCarVector.size() > 0)
					  && (lCarVector.get(0) instanceof String))
			{
				// There is no need to proceed here as we have already encountered error
				return lCarVector;
			}
			else {
				lModelVector.addElement(lCarVector);
			}
			
		}
		
		// For code B the result has two elements, the car models and then the truck models. For
		// any other code it holds one element, the single model list; code C, for example, gives a
		// one-element list wrapping the car models.
		return lModelVector;
	}
	
	//================================================================================================
	/**
	 * Method getPsEngines
	 * This method calls the PSS Server to fetch Vehicle ENGINES
	 */
	public Vector getPsEngines(String pYear,
			                   String pMakes,
			                   String pMakeNumber,String account_number) throws Exception
	{
		Vector lEngineVector      = null;
		
		// Initial engine vector for return 
		lEngineVector              = new Vector(); 
		
		// Nulls become empty strings so that each argument pair always has a value.
		pYear                      = WHUtility.convertNullToEmpty(pYear);
		pMakes                   = WHUtility.convertNullToEmpty(pMakes);
		pMakeNumber                   = WHUtility.convertNullToEmpty(pMakeNumber);
		
		// Setting the inputs to the javabridge call
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
		setJvmMethodName("getPsEngines");
		setDtoClassName("org.wh.common.dto.WHVehicleEngineDTO");
		
		String[] dtoFieldName 				= {"engineName","engineNumber"};
		setDtoFieldName(dtoFieldName);

		// Three tagged arguments are sent in the order year, make, make number.
		String Inputs[] 					= {"S",pYear,"S", pMakes,"S",pMakeNumber}; 
		setInputArg(Inputs);
		
		lEngineVector = formatResults(invokeJVM(),false);
		
		// No makes-table filtering is applied to engines; the formatted list is returned unchanged
		// on both branches.
		if(   (WHUtility.isNotNull(lEngineVector))
			  && (lEngineVector.size() > 0)
			  && (lEngineVector.get(0) instanceof String))
		{
			
			return lEngineVector;
		}
		else 
		{
			return lEngineVector;
		}	
	}
	
	//================================================================================================
	/**
	 * Method getPsVID
	 * This method calls the PSS Server to fetch VID
	 */
	public Vector getPsVID(String pYear,
			                   String pMakeNumber,
			                   String pModelNumber,
			                   String pEngineNumber,String account_number) throws Exception
	{
		
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionDAO","in the vdbusiness the catalog server to fetch vehile values");
		
		
		Vector lVIDVector    = null;
		
		// Initial vid vector for return 
		lVIDVector              = new Vector(); 
		
		// All four identifiers are converted from null to empty strings before they are sent.
		pYear                      = WHUtility.convertNullToEmpty(pYear);
		pMakeNumber                   = WHUtility.convertNullToEmpty(pMakeNumber);
		pModelNumber                   = WHUtility.convertNullToEmpty(pModelNumber);
		pEngineNumber                   = WHUtility.convertNullToEmpty(pEngineNumber);
	
		
		// Setting the inputs to the javabridge call
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
		setJvmMethodName("getPsVID");
		setDtoClassName("org.wh.common.dto.WHVehicleVIDDTO");
		
		String[] dtoFieldName =  {"vidName", "vidNo"	};
		setDtoFieldName(dtoFieldName);
	
		// Four tagged arguments are sent in the order year, make number, model number, engine
		// number.
		String Inputs[] = {"S",pYear,
				           "S",pMakeNumber,
				           "S",pModelNumber,
			               "S",pEngineNumber}; 
		setInputArg(Inputs);
		
		lVIDVector = formatResults(invokeJVM(),false,true);
		
		
		if(   (WHUtility.isNotNull(lVIDVector))
			  && (lVIDVector.size() > 0)
			  && (lVIDVector.get(0) instanceof String))
		{
			
			return lVIDVector;
		}
		else 
		{
			return lVIDVector;
		}	
	}       

	//================================================================================================
	/**
	 * Method getPsVehicleVIN
	 * This method calls the PSS Server to fetch Vehicles matching the given VIN
	 */
	public Vector getPsVehicleVIN(String pVehicleVin,Connection pConnection,String pLocationID,String account_number) throws Exception
	{
		Vector lVIDVector    = new Vector();
		Vector dtoVector     = new Vector();
	
		WHVehicleDTO lWHVehicleDTO ;
		lWHVehicleDTO = new WHVehicleDTO();
		
		pVehicleVin                   = WHUtility.convertNullToEmpty(pVehicleVin);
		
		// Setting the inputs to the javabridge call
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
		// The bridge is asked for getNewPsVehicleVIN, a remote method name that differs from this
		// method's own name.
		setJvmMethodName("getNewPsVehicleVIN");
		setDtoClassName("org.wh.common.dto.WHVehicleDTO");
		
		// Seven fields are mapped onto WHVehicleDTO; filterMakes later uses gMakeNumber from these
		// to find the customized make.
		String[] dtoFieldName  = {"gVID",
				                  "gVIDName",
				                  "gYear",
				                  "gMakeNumber",
				                  "gModelNumber",
				                  "gEngineNumber",
				                  "gCarTruck"};  
		setDtoFieldName(dtoFieldName);
		
		String Inputs[] = {"S",pVehicleVin}; 
		setInputArg(Inputs);
		
		dtoVector = formatResults(invokeJVM(),false,true);
		
		if(   (WHUtility.isNotNull(dtoVector))
			  && (dtoVector.size() > 0)
			  && (dtoVector.get(0) instanceof String))
		{
			// There is no need to proceed here as we have already encountered error
			return dtoVector;
		}
		else 
		{
			// Results not led by a String go through filterMakes, which uses the connection and
			// location to query the makes table.
			lVIDVector = filterMakes(dtoVector, pConnection, pLocationID);
		}
		
		return lVIDVector;
	}
	
	/**
	 * Sets the customized make number on every vehicle without an error index
	 */
	private Vector filterMakes(Vector lDataVector,Connection pConnection,String pLocationID) throws Exception
	{   
	    // Every input DTO is returned in its original order, and only its customized make number
	    // may change.
	    Vector filterVector = new Vector();
	    
	    for(int index = 0; index < lDataVector.size();index++)
	    {
	        WHVehicleDTO lWHVehicleDTO = (WHVehicleDTO)lDataVector.get(index);
	        // The lookup runs only for DTOs whose error index is not -1; DTOs with -1 are passed
	        // through untouched.
	        if(lWHVehicleDTO.getErrorIndex() != -1)
	        {
	          
	            Vector lCustomizedMakes = null;
	            // The table name is resolved again for each qualifying DTO, and one query runs per
	            // DTO, so n qualifying vehicles cost n lookups.
	            String lTableName = WHDataBaseDAO.getTableName("makes_table", pLocationID,pConnection);
	            String customizedMakeQuery = "select cust_make_no from "+ lTableName +" where wh_make_no = ";
	            // Quotes in the make number are doubled so it stays a literal
	            String lQuery = customizedMakeQuery+"'"+String.valueOf(lWHVehicleDTO.getgMakeNumber()).replace("'", "''")+"'";
			    // This two-argument read returns plain column values. Only the first matching row
			    // is used, and no match leaves the DTO's customized number as it was.
			    lCustomizedMakes = WHDataBaseDAO.read(lQuery,pConnection);
			    if(WHUtility.isNotNull(lCustomizedMakes) && lCustomizedMakes.size() > 0)
			    {
			        lWHVehicleDTO.setGCustomizedMakeNumber((String)lCustomizedMakes.get(0));
			    }
	        }
	        filterVector.add(lWHVehicleDTO);
	    }
	    return filterVector;
	       
	}
	
	//================================================================================================
	/**
	 * Method getPsVehicleVID
	 * This method calls the PSS Server to fetch Vehicles matching the given VID
	 */
	public Vector getPsVehicleVID(String pVehicleVid,Connection pConnection,String pLocationID,String account_number) throws Exception
	{
		Vector lVIDVector    = new Vector();
		
		pVehicleVid                   = WHUtility.convertNullToEmpty(pVehicleVid);
		
		// Setting the inputs to the javabridge call
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
		setJvmMethodName("getPsVehicleVID");
		setDtoClassName("org.wh.common.dto.WHVehicleDTO");
		
		// Ten fields map the full year, make, model, engine and VID description onto WHVehicleDTO.
		String[] dtoFieldName = {"gYear",
				                  "gMakeNumber",
				                  "gMakeName",
				                  "gCarTruck",
				                  "gModelNumber",
				                  "gModelName",
                                  "gEngineNumber",
				                  "gEngineName",
				                  "gVID",
				                  "gVIDName"}; 
		setDtoFieldName(dtoFieldName);
		
		String Inputs[] = {"S",pVehicleVid};
		setInputArg(Inputs);
		
		lVIDVector = formatResults(invokeJVM(),false,true);
		
		if(   (WHUtility.isNotNull(lVIDVector))
			  && (lVIDVector.size() > 0)
			  && (lVIDVector.get(0) instanceof String))
		{
			// There is no need to proceed here as we have already encountered error
			return lVIDVector;
		}
		
		// A result not led by a String gets customized make numbers from filterMakes, in the same
		// way as VIN searches.
		lVIDVector = filterMakes(lVIDVector, pConnection, pLocationID);
		
		return lVIDVector;
	}
}
