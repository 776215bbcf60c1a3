/*
 * Business methods for the style configuration and font chooser. Each one casts its Object
 * argument to a HashMap, creates a WHStyleConfigureFontChooserDAO, and passes it that map with
 * getConnection(). It then reshapes the DAO result under "outputData" or returns it unchanged. The
 * two save methods read the DAO result the same way: an "updates" Vector holds the new style id at
 * index 0 and a flag at index 1, and this becomes either ["Valid", id] or the string "invalid". No
 * state is kept between calls.
 */
package org.wh.server.backend.colorpallete;

import java.util.HashMap;
import java.util.Vector;

import org.wh.server.WHBaseBusiness;

public class WHStyleConfigureFontChooserBusiness extends WHBaseBusiness
{
 
 /**
  * Runs four reads with the same parameter map and stores each Vector under its own key in one
  * inner map under "outputData".
  */
 public HashMap fetchValuesFromDB(Object inparaValue) throws Exception 
  {
    WHStyleConfigureFontChooserDAO whStyleConfigDao = new WHStyleConfigureFontChooserDAO();
    HashMap resultMapStyleconfigValue  = new HashMap();
    HashMap colorPalleteStyleConfigValue = new HashMap();
    HashMap defaultParam = (HashMap)inparaValue;
    
    Vector styleIdVec = whStyleConfigDao.getStyleID(defaultParam,getConnection());
    colorPalleteStyleConfigValue.put("styleIdVec",styleIdVec);
    
    Vector objectTypeVec = whStyleConfigDao.getObjectType(defaultParam,getConnection());
    colorPalleteStyleConfigValue.put("objectTypeVec",objectTypeVec);
    
    Vector objectType4Vec = whStyleConfigDao.getObjectTypeID4ObjectType(defaultParam,getConnection());
    colorPalleteStyleConfigValue.put("objectType4Vec",objectType4Vec);
    
    Vector cosmeticsVec = whStyleConfigDao.getStyleConfigs(defaultParam,getConnection());
    colorPalleteStyleConfigValue.put("cosmeticsVec",cosmeticsVec);
    
    resultMapStyleconfigValue.put("outputData",colorPalleteStyleConfigValue);
    
    return resultMapStyleconfigValue;
  }
   /**
    * "status" chooses the action, ignoring case. "new" and "copy" both insert through
    * InsertNewStyleConfig, and "modify" updates. A missing status throws NullPointerException. Any
    * other value skips the DAO and returns an empty map, as does a DAO result without "updates".
    */
   public HashMap saveStyleChooser(Object inparamValue) throws Exception
	{
		HashMap resultMap  = new HashMap();
		HashMap outputFromDAO = null; 
	    HashMap setSaveChangesMap = (HashMap)inparamValue;
	    String insertNew=(String)setSaveChangesMap.get("status");
	    if(insertNew.equalsIgnoreCase("new")) // Insert a new style config
	    {
	      WHStyleConfigureFontChooserDAO styleConfigChooser = new WHStyleConfigureFontChooserDAO();
	      outputFromDAO = styleConfigChooser.InsertNewStyleConfig(setSaveChangesMap,getConnection());
	    }
		else  if(insertNew.equalsIgnoreCase("copy")) // Insert a copied style config
	    {
	      WHStyleConfigureFontChooserDAO styleConfigChooser = new WHStyleConfigureFontChooserDAO();
	      outputFromDAO = styleConfigChooser.InsertNewStyleConfig(setSaveChangesMap,getConnection());
	    } 
		else  if(insertNew.equalsIgnoreCase("modify")) // Update the existing style config
	    {
	      WHStyleConfigureFontChooserDAO styleConfigChooser = new WHStyleConfigureFontChooserDAO();
	      outputFromDAO = styleConfigChooser.updateStyleConfig(setSaveChangesMap,getConnection());
	    } 
	     if((outputFromDAO !=null) && (outputFromDAO.containsKey("updates")))
		{
			Vector newStyleId = (Vector)outputFromDAO.get("updates");
			
			
			// The "updates" Vector must have at least two elements. The flag is compared
			// case-sensitively with "TRUE": ["57","TRUE"] gives outputData ["Valid","57"], while
			// ["57","true"] gives "invalid".
			String fromDAO = (String)newStyleId.get(1);
			String newstyle = (String)newStyleId.get(0);
			if(	fromDAO.equals("TRUE")	)
			{
				Vector vecValid=new Vector();
				vecValid.add("Valid");
				vecValid.add(newstyle);
	      
	     		 resultMap.put("outputData",vecValid);
			}
			else
			{
				resultMap.put("outputData","invalid");
			}
     		 
		}
		
	    return resultMap;
	}
	
	/**
	 * Passes the map straight to the DAO and returns its result as is; the empty map created first
	 * is always replaced.
	 */
	public HashMap assignStyle(Object inparamValue) throws Exception
	{
		HashMap outputFromDAO  = new HashMap();
	    WHStyleConfigureFontChooserDAO styleConfigChooser = new WHStyleConfigureFontChooserDAO();
	    outputFromDAO = styleConfigChooser.assignStyle((HashMap)inparamValue,this.getConnection());
	    return outputFromDAO;
	}
	
	/**
	 * Only an "insertStatus" equal to "InsertTrue", ignoring case, inserts. Any other non-null
	 * value updates, so unlike saveStyleChooser an unknown value still writes. A null value throws
	 * NullPointerException.
	 */
	public HashMap saveChengesStyleChooser(Object inparaValue) throws Exception
	{
		HashMap resultMap  = new HashMap();
		HashMap outputFromDAO = null; 
	    HashMap setSaveChangesMap = (HashMap)inparaValue;
	    String insertNew=(String)setSaveChangesMap.get("insertStatus");
	     if(insertNew.equalsIgnoreCase("InsertTrue")) // Insert as a new style config
	    {
	      WHStyleConfigureFontChooserDAO styleConfigChooser = new WHStyleConfigureFontChooserDAO();
	      outputFromDAO = styleConfigChooser.InsertNewStyleConfig(setSaveChangesMap,getConnection());
	    }
		else                // Update the existing style config
	    {
	      WHStyleConfigureFontChooserDAO styleConfigChooser = new WHStyleConfigureFontChooserDAO();
	      outputFromDAO = styleConfigChooser.updateStyleConfig(setSaveChangesMap,getConnection());
	    } 	
     
		if((outputFromDAO !=null) && (outputFromDAO.containsKey("updates")))
		{
			Vector newStyleId = (Vector)outputFromDAO.get("updates");
			// Reads the result the same way as saveStyleChooser; an "updates" Vector with fewer
			// than two elements throws an index exception.
			String fromDAO = (String)newStyleId.get(1);
			String newstyle = (String)newStyleId.get(0);
			if(	fromDAO.equals("TRUE")	)
			{
				Vector vecValid=new Vector();
				vecValid.add("Valid");
				vecValid.add(newstyle);
	     		 resultMap.put("outputData",vecValid);
			}
			else
			{
				resultMap.put("outputData","invalid");
			}
     		 
		}
	    return resultMap;
	}

 /**
  * Wraps the style id string that the DAO returns under "maxStyleId" in an inner map under
  * "outputData". A null from the DAO is stored as is.
  */
 public HashMap fetchStyleIdForCopy(Object inparaValue) throws Exception 
  {
    WHStyleConfigureFontChooserDAO whStyleConfigDao = new WHStyleConfigureFontChooserDAO();
    HashMap resultMap = new HashMap();
    HashMap styleIdMap = new HashMap();
    HashMap defaultParam = (HashMap)inparaValue;
    
    String  maxStyleId = whStyleConfigDao.fetchStyleIdForCopy(defaultParam,getConnection());
    styleIdMap.put("maxStyleId",maxStyleId);
    resultMap.put("outputData",styleIdMap);
    
    return resultMap;
  }
}
