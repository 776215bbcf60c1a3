/*
 * Serves vehicle selection lists (years, makes, models, engines, VID values, and lookups by VIN or
 * vehicle id) to a caller as a HashMap. Most lookups read the shared in-memory WHServerCache
 * unless WHServerCache.isVecCacheInprogress() reports true. In that case they fall back to
 * WHVehicleDefinitionDAO, passing the account number, connection or location id inherited from
 * WHBaseBusiness. The result vector is then sorted by shape: a vector whose first entry is a
 * String is an error reply, so its second entry goes under "pssError", and anything else goes
 * under "outputData". Any Exception is caught, logged and wrapped by createErrorDTO under "error",
 * so callers read outcomes from the keys present rather than from thrown exceptions.
 */
package org.wh.server.frontend.vehicledefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.WHServerCache;

/**
 * Each public method builds a fresh HashMap per call and returns it; no state is kept between
 * calls, and the cache flag and data are re-read every time.
 */
public class WHVehicleDefinitionBusiness extends WHBaseBusiness
{
    /**
     * Takes no input: the cache path asks WHServerCache for the year list, and the fallback asks
     * the DAO with only the account number. Example: with no rebuild running and a cached vector
     * whose first entry is not a String, the map holds just "outputData".
     */
    public HashMap getPsYear()
    {
        HashMap lHashMap = new HashMap();
        try
        {
            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch year values");

            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();
            //Fetching YEAR values from in-memory cache data
            Vector lVector= null;

            // The flag is read once per call, so a rebuild that starts after this check does not
            // switch the source for the current request.
            if(!WHServerCache.isVecCacheInprogress()){
            	lVector = WHServerCache.getPsYear();
                WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PSYears from server cache data");
            }else{
                //Fetching YEAR values from PSS through child JVM
                lVector= lWHVehicleDefinitionDAO.getPsYear(this.getAccount_number());
                WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PSYears from PSS through child JVM");
            }
            // Error replies are recognised by shape: a vector whose first entry is a non-null
            // String carries its message at index 1. If the first entry is a String but index 1
            // does not exist, get(1) throws and the catch reports it under "error". A vector whose
            // first entry is any other type passes through unchanged as "outputData".
            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            // Logging comes before the map entry so the exception is recorded even though it is
            // then turned into data instead of being rethrown.
            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        // The map has at most one of "pssError", "outputData" or "error", because an exception can
        // only be thrown before the single result key is written.
        return lHashMap;
    }

    /**
     * Same lookup as getPsYear; pObject is not read. The only difference is the "vechileCache"
     * marker, added only on the cache path and absent when the DAO fallback answered.
     */
    public HashMap getPsYearJX1_03_04(Object pObject)
    {
        HashMap lHashMap = new HashMap();
        try
        {
            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch year values");

            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();
            //Fetching YEAR values from in-memory cache data
            Vector lVector= null;

            if(!WHServerCache.isVecCacheInprogress()){
            	lVector = WHServerCache.getPsYear();
            	// This addition is required to notify the device that vehicle cache is been updated.
            	lHashMap.put("vechileCache", "updated"); 
            	WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PSYears from server cache data");
            }else{
                //Fetching YEAR values from PSS through child JVM
                lVector= lWHVehicleDefinitionDAO.getPsYear(this.getAccount_number());
                WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PSYears from PSS through child JVM");
            }
            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        // Here "vechileCache" can sit alongside any of the three result keys, including "error",
        // since it is written before the shape check.
        return lHashMap;
    }



    /**
     * Wraps any caught exception with its message, the exception itself and a fixed priority code
     * of 2. getMessage() returns null for exceptions built without a message, so the DTO's message
     * can be null.
     */
    private WHErrorDTO createErrorDTO(Exception pException)
    {
        WHErrorDTO lWHErrorDTO = new WHErrorDTO();

        lWHErrorDTO.setErrorMsg(pException.getMessage());

        lWHErrorDTO.setExceptionObject(pException);

        lWHErrorDTO.setPriorityCode(2);

        return lWHErrorDTO;
    }

    /**
     * Expects the year as pObject, converted with toString(), so a null argument raises
     * NullPointerException and ends in the "error" entry. On the cache path, the cached makes pass
     * through updateCustomizeMakes with this request's connection and location before the shape
     * check. The fallback DAO call receives the connection, location, account number and an empty
     * last argument.
     */
    public HashMap getPsMakes(Object pObject)
    {
        HashMap lHashMap = new HashMap();
        try{

            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch Makes values");

            String lYear = pObject.toString();

            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();

            //Fetching make values from in-memory cache data
            Vector lVector= null;
            if(!WHServerCache.isVecCacheInprogress()){
				// The cache is keyed by the string form of pObject; for example, an Integer 2005
				// is looked up as "2005".
				lVector = WHServerCache.getPsMakes(lYear);
				// Apply the location's customized makes to the cached makes
				lVector=lWHVehicleDefinitionDAO.updateCustomizeMakes(this.getConnection(), this.getLocationId(), lVector);
            	WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PS Makes from server cache data");
            }else{
                //Fetching make values from PSS through child JVM
                lVector= lWHVehicleDefinitionDAO.getPsMakes(lYear,this.getConnection(),this.getLocationId(),this.getAccount_number(),"");
                WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PS Makes from PSS through child JVM");
            }
            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        return lHashMap;
    }


    /**
     * Unlike getPsMakes, the year arrives as element 0 of an ArrayList. A different argument type
     * fails the cast and an empty list fails get(0), both ending under "error". The fallback
     * passes "JX1.03.04" as the last DAO argument where getPsMakes passes an empty string.
     */
    public HashMap getPsMakesJX1_03_04(Object pObject)
    {
        HashMap lHashMap = new HashMap();
        try{

            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch Makes values");

            ArrayList lArrayList = (ArrayList)pObject;
            String lYear = (String)lArrayList.get(0);
            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();

            //Fetching make values from in-memory cache data
            Vector lVector= null;
            if(!WHServerCache.isVecCacheInprogress()){
				lVector = WHServerCache.getPsMakes(lYear);
				// Apply the location's customized makes to the cached makes
				lVector=lWHVehicleDefinitionDAO.updateCustomizeMakes(this.getConnection(), this.getLocationId(), lVector);
            	// This addition is required to notify the device that vehicle cache is been updated.
            	lHashMap.put("vechileCache", "updated");
            	WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PS Makes from server cache data");
            }else{
                //Fetching make values from PSS through child JVM
                lVector= lWHVehicleDefinitionDAO.getPsMakes(lYear,this.getConnection(),this.getLocationId(),this.getAccount_number(),"JX1.03.04");
                WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PSYears PSS through child JVM");
            }
            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        return lHashMap;
    }

    /**
     * Follows the JX1_03_04 make lookup, but on the cache path it returns extra context instead of
     * the "vechileCache" marker: the year-to-make cache entry for the requested year, the server
     * data version and the full year list. The fallback sends the same "JX1.03.04" argument as
     * getPsMakesJX1_03_04 and adds none of these keys.
     */
    public HashMap getPsMakesJX1_03_06(Object pObject)
    {
        HashMap lHashMap = new HashMap();
        try{

            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch Makes values");

            ArrayList lArrayList = (ArrayList)pObject;
            String lYear = (String)lArrayList.get(0);
            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();

            //Fetching make values from in-memory cache data
            Vector lVector= null;
            if(!WHServerCache.isVecCacheInprogress()){
                lVector = WHServerCache.getPsMakes(lYear);
                // Apply the location's customized makes to the cached makes
                lVector=lWHVehicleDefinitionDAO.updateCustomizeMakes(this.getConnection(), this.getLocationId(), lVector);
          // These three keys are written before the shape check, so they stay in the map even when
          // the reply ends up under "pssError" or a later exception fills "error".
          lHashMap.put("yearCache", WHServerCache.getYearMakeChache(lYear));
        	lHashMap.put("dataversion", WHServerEnvProperties.getDataVersion());
        	lHashMap.put("yearRange", WHServerCache.getPsYear());
        	
            	WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching Make/Model/Engine/Vid from server cache data for given "+lYear);
            }else{
                //Fetching make values from PSS through child JVM
                lVector= lWHVehicleDefinitionDAO.getPsMakes(lYear,this.getConnection(),this.getLocationId(),this.getAccount_number(),"JX1.03.04");
                WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PSYears PSS through child JVM");
            }
            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        return lHashMap;
    }



    /**
     * Reads the location's makes through the DAO with no cache check and no "pssError" test. Any
     * returned vector, even one whose first entry is a String, goes straight into "outputData".
     */
    public HashMap getDBMakes()
    {
        HashMap lHashMap = new HashMap();
        try{

            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness"," get Activate Makes values from DB");

            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();

            // Only the connection and location id are passed here; the account number used by the
            // other DAO calls is not.
            Vector lVector = lWHVehicleDefinitionDAO.getDBMakes(this.getConnection(),this.getLocationId());

            lHashMap.put("outputData",lVector);

        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        return lHashMap;
    }


    /**
     * Elements 0 and 1 key the cache lookup, while the fallback DAO call also reads element 2. A
     * two-element list therefore works only while the cache is usable and otherwise fails under
     * "error". A list of exactly four elements, for example [a, b, c, d], earns the "vechileCache"
     * marker on the cache path; [a, b, c] does not.
     */
    public HashMap getPsModel(Object pObject)
    {
        HashMap lHashMap = new HashMap();
        try{

            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch Model values");

            ArrayList lArrayList = (ArrayList)pObject;

            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();

            //Fetching model values from in-memory cache data
            Vector lVector= null;
            if(!WHServerCache.isVecCacheInprogress()){
                lVector = WHServerCache.getPsModel((String)lArrayList.get(0),(String)lArrayList.get(1));
                // The size test only decides the marker; the fourth element itself is never read.
                if(lArrayList.size() == 4){
                	// This addition is required to notify the device that vehicle cache is been updated.
                	lHashMap.put("vechileCache", "updated");
				}
            	WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PS model from server cache data");
            }else{
                //Fetching model values from PSS through child JVM
                lVector= lWHVehicleDefinitionDAO.getPsModel((String)lArrayList.get(0),(String)lArrayList.get(1),(String)lArrayList.get(2),this.getAccount_number());
                WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PS model from PSS through child JVM");
            }
            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        return lHashMap;
    }


    /**
     * Elements 0 to 2 are read on both paths, so at least three are required either way. A list of
     * exactly four adds the "vechileCache" marker on the cache path, although the fourth element
     * is never read.
     */
    public HashMap getPsEngines(Object pObject)
    {
        HashMap lHashMap = new HashMap();
        try{

            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch Engine values");

            ArrayList lArrayList = (ArrayList)pObject;

            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();

            //Fetching engine values from in-memory cache data
            Vector lVector= null;
            if(!WHServerCache.isVecCacheInprogress()){
                lVector = WHServerCache.getPsEngines((String)lArrayList.get(0),(String)lArrayList.get(1),(String)lArrayList.get(2));
                if(lArrayList.size() == 4){
                	// This addition is required to notify the device that vehicle cache is been updated.
                	lHashMap.put("vechileCache", "updated");
                	}
            	WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PS Engines from server cache data");
            }else{
                //Fetching engine values from PSS through child JVM
                lVector= lWHVehicleDefinitionDAO.getPsEngines((String)lArrayList.get(0),(String)lArrayList.get(1),(String)lArrayList.get(2),this.getAccount_number());
                WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching PS Engines from PSS through child JVM");
            }
            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        return lHashMap;
    }

    /**
     * Needs at least four list elements on either path, passed in order to the cache or the DAO.
     * The marker is triggered by a size of exactly 5, one more than the elements read, so a four-
     * or six-element list gets no marker.
     */
    public HashMap getPsVID(Object pObject)
    {
        HashMap lHashMap = new HashMap();
        try{

            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch VID values");

            ArrayList lArrayList = (ArrayList)pObject;

            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();

            //Fetching VID values from in-memory cache data
            Vector lVector= null;
            if(!WHServerCache.isVecCacheInprogress()){
                lVector = WHServerCache.getPsVID((String)lArrayList.get(0),(String)lArrayList.get(1),(String)lArrayList.get(2),(String)lArrayList.get(3));
                if(lArrayList.size() == 5){
                	// This addition is required to notify the device that vehicle cache is been updated.
                	lHashMap.put("vechileCache", "updated");
                }
            	WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching VID from server cache data");
            }else{
                //Fetching VID values from PSS through child JVM
                lVector= lWHVehicleDefinitionDAO.getPsVID((String)lArrayList.get(0),(String)lArrayList.get(1),(String)lArrayList.get(2),(String)lArrayList.get(3),this.getAccount_number());
                WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness", " Fetching VID from PSS through child JVM");
            }
            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        return lHashMap;
    }

    /**
     * Always goes to the DAO, with no cache branch. pObject is cast to String, so a non-String
     * argument throws ClassCastException and is reported under "error".
     */
    public HashMap getPsVehicleVIN(Object pObject)
    {
        HashMap lHashMap = new HashMap();
        try{

            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch VIN values");

            String lVINCode = (String)pObject;

            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();

            // The DAO receives the connection, location id and account number alongside the VIN;
            // its vector then goes through the same shape check as the cached lookups.
            Vector lVector= lWHVehicleDefinitionDAO.getPsVehicleVIN(lVINCode,this.getConnection(),this.getLocationId(),this.getAccount_number());

            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        return lHashMap;
    }

    /**
     * Same flow as getPsVehicleVIN, but keyed by a vehicle id string cast from pObject, with the
     * same DAO inputs and the same error-shape test on the result.
     */
    public HashMap getPsVehicleVID(Object pObject)
    {
        HashMap lHashMap = new HashMap();
        try{

            WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness","in the vdbusiness the catalog server to fetch VID values");

            String lVehicleId = (String)pObject;

            WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();

            Vector lVector= lWHVehicleDefinitionDAO.getPsVehicleVID(lVehicleId,this.getConnection(),this.getLocationId(),this.getAccount_number());

            if( WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String )
            {
                lHashMap.put("pssError",WHUtility.getEmptyIfNull(lVector.get(1)));
            }
            else
            {
                lHashMap.put("outputData",lVector);
            }


        }catch(Exception pException){

            WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness",pException);

            WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

            lHashMap.put("error", lWHErrorDTO);

        }
        return lHashMap;
    }
}
