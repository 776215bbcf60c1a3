/*
 * Business-layer entry points for the color palette screen. Each method casts its Object argument
 * to a HashMap of request parameters, creates a new WHColorPalleteDAO, and passes it that map with
 * the connection from the inherited getConnection(). It then wraps the DAO results in a new result
 * HashMap. The fetch methods and saveColorChanges put their results under "outputData", while
 * saveChanges uses "OUTPUT_DATA" and "FETCH_DATA", so callers must read the key that matches the
 * method. No state is kept between calls.
 */
package org.wh.server.backend.colorpallete;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHBackgroundColorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHColorPalleteBusiness extends WHBaseBusiness 
{
		/**
		 * Reads the screen list and then the component rows of one screen into one inner map. The
		 * parameter map must carry "whScreenId" and "tableNames", because getComponentsValues
		 * parses and checks them.
		 */
		public HashMap fetchValuesFromDB(Object inparaValue) throws Exception 
		{
			
		    HashMap resultMapOptionValue = new HashMap();
			HashMap colorPalleteValue=new HashMap();
		    WHColorPalleteDAO whColorPalleteDao = new WHColorPalleteDAO();
		    HashMap defaultParam = (HashMap) inparaValue;
		   
		    Vector screenNameDAOVec  = whColorPalleteDao.getScreenName(defaultParam,getConnection());
		    colorPalleteValue.put("screenNameDAOVec",screenNameDAOVec);
		    // The inner map is stored by reference, so the component entry added next still
		    // appears in the result; the second put only stores the same map again.
		    resultMapOptionValue.put("outputData",colorPalleteValue);
		    Vector componentsDAOVec = whColorPalleteDao.getComponentsValues(defaultParam,getConnection());
		    colorPalleteValue.put("componentsDAOVec",componentsDAOVec);
		    resultMapOptionValue.put("outputData",colorPalleteValue);
		    return resultMapOptionValue;
		}
		/**
		 * Returns a single Vector under "ColorDAOVec" that holds six sub-vectors, in the order
		 * FetchColorValues adds them.
		 */
		public HashMap fetchFromDB(Object inparaValue) throws Exception 
		{
			HashMap resultMapOptionValue=new HashMap();
			HashMap colorPalleteValue=new HashMap();
			WHColorPalleteDAO whColorPallete=new WHColorPalleteDAO();
			HashMap defaultParam = (HashMap)inparaValue;
			
			//Fetch screen, application, selected and focused colors
			Vector colorDAOVec = whColorPallete.FetchColorValues(defaultParam,getConnection());
			colorPalleteValue.put("ColorDAOVec",colorDAOVec);
			resultMapOptionValue.put("outputData",colorPalleteValue);
			
			return resultMapOptionValue;	
		}
		
		/**
		 * Saves each WHBackgroundColorDTO in the "colorDTO" Vector one at a time through
		 * doColorSave, with "BGCOLOR_TYPE" choosing which rows change. If "colorDTO" is absent,
		 * the result is an empty map.
		 */
		public HashMap saveColorChanges(Object inputParams) throws Exception
		{
			HashMap inputMap = (HashMap) inputParams;
			String tableName = (String)inputMap.get("TABLE_NAME");
			String bgColor_Type = (String)inputMap.get("BGCOLOR_TYPE");
			WHColorPalleteDAO whColorPalleteDao = new WHColorPalleteDAO();
			WHBackgroundColorDTO strColorDTO = null;
			HashMap saveResult = new HashMap();
			if(inputMap.containsKey("colorDTO"))
			{
				Vector vec = (Vector) inputMap.get("colorDTO");
				for(int i=0; i<vec.size();i++)
				{
					strColorDTO = (WHBackgroundColorDTO) vec.get(i);
					HashMap coloroutputFromDAO = whColorPalleteDao.doColorSave(strColorDTO,tableName,bgColor_Type, getConnection());
					if((coloroutputFromDAO !=null) && (coloroutputFromDAO.containsKey("result")))
					{
						Integer fromDAO = (Integer)coloroutputFromDAO.get("result");
						int value = fromDAO.intValue();
						if(value > 0)
						{
							// Only positive update counts are recorded, and each one overwrites
							// the last. For example, counts 2, 0 and 1 leave outputData as 1. If
							// no DTO changed a row, the key is missing.
							saveResult.put("outputData", new Integer(value));
						}
					}
				}
			}
			return saveResult;
		}
		
		/**
		 * Returns null for null input, and also for any exception after it is logged, so callers
		 * cannot tell a failure from an empty request.
		 */
		public HashMap saveChanges(Object inputParams) throws Exception 
	      {
			try
			{	 
				if(inputParams == null)
	             return null;
	           HashMap inputMap = (HashMap) inputParams;
	           if(inputMap == null)
	           		return null;	            
	           HashMap saveResult = new HashMap();
	           String tableName = (String)inputMap.get("TABLE_NAME");
	           // "FETCH_REQ" must be a Boolean. If it is missing, unboxing throws
	           // NullPointerException, which the catch below turns into a null return.
	           boolean fetchRequired = ((Boolean)inputMap.get("FETCH_REQ")).booleanValue();
	           WHColorPalleteDAO whColorPalleteDao = new WHColorPalleteDAO();
	           HashMap outputFromDAO =  whColorPalleteDao.save(inputMap,getConnection());
	           if(outputFromDAO != null)
	           {
	                saveResult.put("OUTPUT_DATA", outputFromDAO);
	           }
	    	   // fetch record again (if required)
	           if(fetchRequired)
	           {
				 // The re-fetch reads "whScreenId" and "tableNames" from the same input map, so a
				 // save request must also carry those keys when FETCH_REQ is true.
				 Vector fetchFromDAO = whColorPalleteDao.getComponentsValues(inputMap,getConnection());
	             saveResult.put("FETCH_DATA",fetchFromDAO);
	           }
	           return saveResult;
	       }
	    	 catch(Exception pException){
	 	        
		       	WHServerEnvProperties.getServerLogger().writeError("org.wh.server.backend.colorpallete.WHColorPalleteBusiness" , pException);
		  		return null;
		  		}
	      }
		
}
