/*
 * Answers lookup requests for part groups, subgroups, a GSP cache and part-type search. Each
 * method creates a WHSelectLookupDAO and passes it the connection and location id from the base
 * class. It returns the DAO's vector in a new HashMap under "outputData". Exceptions never leave
 * these methods: each is turned into a WHErrorDTO with priority 2 and stored under "error", so
 * callers must check which key the map holds. Request arguments arrive as a Vector of strings
 * whose positions are fixed per method.
 */
package org.wh.server.frontend.whselectlookup;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHSelectLookupServerBusiness extends WHBaseBusiness {
	
    /**
     * Reassigned with a new DAO at the start of every method before use, so no DAO state carries
     * over from one call to the next.
     */
    private WHSelectLookupDAO lWHSelectLookupDAO = null;
    
    public HashMap getPartGroup() {
    	
        HashMap partGroupMap = new HashMap();
        
        try {
            final String lLocationID = getLocationId();
            Vector groupVector = new Vector();
            lWHSelectLookupDAO = new WHSelectLookupDAO();
            groupVector = lWHSelectLookupDAO.getPartGroup(getConnection(), lLocationID);
            partGroupMap.put("outputData",groupVector);
            
        } catch (Exception pException) {        	
        	// The failure is logged under this class's name before it is wrapped, so the log keeps
        	// the stack trace even if the caller ignores the "error" entry.
        	WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness",pException);
            final WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
            partGroupMap.put("error", lWHErrorDTO);
        }
        
        return partGroupMap;
    }
    
    public HashMap getPartGroupWhileCache() {
        
        HashMap partGroupMap = new HashMap();
        
        try {
            final String lLocationID = getLocationId();
            Vector groupVector = new Vector();
            lWHSelectLookupDAO = new WHSelectLookupDAO();
            groupVector = lWHSelectLookupDAO.getPartGroupWhileCache(getConnection(), lLocationID);
            partGroupMap.put("outputData",groupVector);
        } catch (Exception pException) {
        	
        	WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness",pException);
            final WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
            partGroupMap.put("error", lWHErrorDTO);
        }
        
        return partGroupMap;
    }
    
    /**
     * Expects obj to be a Vector holding the part group at index 0 and the region at index 1. A
     * non-Vector or a shorter vector throws inside the try, and the caller gets an "error" entry
     * instead of data.
     */
    public HashMap getSubGroup(Object obj) {
       
        HashMap subGroupMap = new HashMap();
        
        try {
        	Vector InputVec = (Vector)obj;
            final String pPartGroup = (String) InputVec.get(0);
            String region = (String) InputVec.get(1);
            Vector subGroupVector = new Vector();
            lWHSelectLookupDAO = new WHSelectLookupDAO(); 
            subGroupVector = lWHSelectLookupDAO.getSubGroup(getConnection(), pPartGroup, getLocationId(), region);
            subGroupMap.put("outputData",subGroupVector);
        } catch (Exception pException) {
        	
        	WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness",pException);
            final WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
            subGroupMap.put("error", lWHErrorDTO);
        }
        
        return subGroupMap;
    }
    
    /**
     * Expects a Vector with the region at index 0. Unlike the other lookups, a failure here is
     * returned as an "error" entry without being logged.
     */
    public HashMap getGSPCache(Object obj){
    	HashMap GSPCacheMap = new HashMap();
    	try{
    		Vector InputVec = (Vector)obj;
    		String region = (String) InputVec.get(0);
    		lWHSelectLookupDAO = new WHSelectLookupDAO();
    		Vector GSPVec = lWHSelectLookupDAO.getGSPCache(getConnection(), getLocationId(), region);
    		GSPCacheMap.put("outputData",GSPVec);
    	}catch(Exception exc){
            final WHErrorDTO lWHErrorDTO = createErrorDTO(exc);
            GSPCacheMap.put("error", lWHErrorDTO);
    	}
    	return GSPCacheMap;
    }
    
    /**
     * Expects a Vector holding the part-type wildcard pattern at index 0 and the region at index
     * 1. The account number from the base class is also passed to the DAO.
     */
    public HashMap getPartTypeSearch(Object obj) {
        
        HashMap partTypeSrchMap = new HashMap();
        
        try {
        	Vector partTypeSrchVect = new Vector();
        	Vector InputVec = (Vector)obj;
            final String pPartTypeWildChar = (String) InputVec.get(0);
            String region = (String) InputVec.get(1);
            lWHSelectLookupDAO = new WHSelectLookupDAO();
            partTypeSrchVect = lWHSelectLookupDAO.getPartTypeSearch(pPartTypeWildChar, getConnection(), getLocationId(), region, getAccount_number());
      
            // The DAO marks failures in band by its first element. If it is the String "error"
            // (any case), element 1 carries the message and is stored under "pssError", or an
            // empty value if null. If it is "outputError", the whole vector goes under
            // "outputError". Any other result is treated as data.
            if (WHUtility.isNotNull(partTypeSrchVect) && WHUtility.isNotNull(partTypeSrchVect.get(0)) && (partTypeSrchVect.get(0) instanceof String) &&
            		partTypeSrchVect.get(0).toString().equalsIgnoreCase("error")) {       	
            	partTypeSrchMap.put("pssError", WHUtility.getEmptyIfNull(partTypeSrchVect.get(1)));
            	
            }
            else if(WHUtility.isNotNull(partTypeSrchVect) && WHUtility.isNotNull(partTypeSrchVect.get(0)) && partTypeSrchVect.get(0) instanceof String && partTypeSrchVect.get(0).toString().equalsIgnoreCase("outputError")){
            	partTypeSrchMap.put("outputError", partTypeSrchVect);
            }
            else {
            	partTypeSrchMap.put("outputData",partTypeSrchVect);
            }
       
        } catch (Exception pException) {
        	
        	final WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
            partTypeSrchMap.put("error", lWHErrorDTO);
        }
        
        return partTypeSrchMap;
    }
    
    /**
     * The message may be null for exceptions built without one. The priority is always 2 for every
     * error produced here.
     */
    private WHErrorDTO createErrorDTO(final Exception pException) {
        final WHErrorDTO lWHErrorDTO = new WHErrorDTO();
        lWHErrorDTO.setErrorMsg(pException.getMessage());
        lWHErrorDTO.setExceptionObject(pException);
        lWHErrorDTO.setPriorityCode(2);
        return lWHErrorDTO;
    }
}
