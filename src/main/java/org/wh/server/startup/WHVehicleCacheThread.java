package org.wh.server.startup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHVehicleEngineDTOCache;
import org.wh.common.dto.WHVehicleMakesDTOCache;
import org.wh.common.dto.WHVehicleModelDTOCache;
import org.wh.common.dto.WHVehicleVIDDTO;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.common.dto.WHVehicleYearDTOCache;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;

public class WHVehicleCacheThread extends WHNativeCallRequestDAO implements Runnable {

    private  static WHVehicleCacheThread lWHvechileCacheThread = null;

    public static boolean isStartProcess = true;

    public static  WHLogger lWhLogger = WHServerEnvProperties.getServerLogger();

    private Process lCallProcess = null;


    @Override
    public void run() {
        try {
            // The flag is set before the build starts and is cleared only by a complete,
            // uninterrupted run.
            WHServerCache.setVecCacheInprogress(true);
            WHVehicleCacheThread.getInstance().getVehicleInformation();
        }
        catch (Exception e) {
            lWhLogger.writeError(this.getClass().getName(), e);
        }

    }

    public void start(){
        if(WHServerEnvProperties.isBuild_ymme_cache()) {
            try {
                Thread t = new Thread(getInstance());
                // The flag is set before the thread starts, so an earlier stop() does not end the
                // new run at once.
                isStartProcess = true;
                t.start();
            }
            catch (Exception e) {
            }
        }
    }
    public void stop(){
        try {
            isStartProcess = false;
        }
        catch (Exception e){
        }
    }

    /**
     * Only the running child process is ended here, and isStartProcess is left unchanged.
     */
    public void stopforce(){
        if(WHUtility.isNotNull(lCallProcess)) {
            try {
                lCallProcess.destroy();
                lCallProcess = null;
            }
            catch (RuntimeException e){
                e.printStackTrace();
            }
        }
        if (WHServerEnvProperties.isBuild_ymme_cache() && WHServerCache.isVecCacheInprogress()){
            lWhLogger.writeInfo(this.getClass().getName(), " << Stopped Y/M/M/E data CACHE.");
            lWhLogger.writeError(this.getClass().getName(), " << Stopped Y/M/M/E data CACHE.");
        }

    }


    /**
     * The single instance is created lazily, without synchronization.
     */
    public static WHVehicleCacheThread getInstance(){
        if(WHUtility.isNull(lWHvechileCacheThread)){

            lWHvechileCacheThread = new WHVehicleCacheThread();

        }
        return lWHvechileCacheThread;
    }

    private Vector getPSYear(){
        Vector lYearVector = new Vector();
        try{
            setAccountNumber(WHRemotingServerStarter.dfltLocationAccountNumber);
            setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
            setJvmMethodName("getPsYear");
            setDtoClassName("org.wh.common.dto.WHVehicleYearDTO");
            String[] dtoFieldName = { "fromYear", "toYear" };
            setDtoFieldName(dtoFieldName);
            // Any exception leaves this vector empty, and the caller then skips the build.
            lYearVector = formatResults(super.invokeJVM(), false, true);

        }
        catch(Exception e){
            e.printStackTrace();
        }
        return lYearVector;
    }

    private void getVehicleInformation() throws Exception {
        lWhLogger.writeInfo(this.getClass().getName(), " Started caching Y/M/M/E data >> ");
        lWhLogger.writeError(this.getClass().getName(), " Started caching Y/M/M/E data >> ");
        long lStartTime = System.currentTimeMillis();
        Vector lYearVector = getPSYear();
        // The cache is built only when the first result is a year DTO with error index 0.
        // Otherwise the in-progress flag stays true and nothing is published.
        if (lYearVector.size() > 0 && lYearVector.get(0) instanceof WHVehicleYearDTO) {
            WHVehicleYearDTO lWHVehicleYearDTO = (WHVehicleYearDTO) lYearVector.get(0);
            if (lWHVehicleYearDTO.getErrorIndex() == 0) {
                // The year range is inclusive, and each year spawns one process: from 2000 to 2002
                // means three runs. A non-numeric year throws here, and run() logs it.
                int lFromYear = Integer.parseInt(lWHVehicleYearDTO.getFromYear());
                int lToYear = Integer.parseInt(lWHVehicleYearDTO.getToYear());
                HashMap vehicleCache = new HashMap();
                for (int yrIndex = lFromYear; yrIndex <= lToYear; yrIndex++) {
                    long lYearStartTime = System.currentTimeMillis();
                    // A stop request is checked once per year, so the year already in progress
                    // finishes before the loop ends.
                    if (!isStartProcess) {
                        break;
                    }
                    setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
                    setJvmMethodName("getAllVehicle");
                    setAccountNumber(WHRemotingServerStarter.dfltLocationAccountNumber);
                    String[] lInputs = {"S", yrIndex + ""};
                    setInputArg(lInputs);
                    // The child process must be assigned before invokeJVM, because invokeJVM reads
                    // lCallProcess's output stream.
                    lCallProcess = Runtime.getRuntime().exec(formatInputArg());
                    String[] avilableVechiles = invokeJVM();
                    // invokeJVM returns errorFormatString on a protocol fault, and its "-5" sits
                    // at index 1, so the second test catches that case. A bare "-5" or a null
                    // result also counts as failure. Such a year is skipped, and the loop goes on
                    // with the next year.
                    if(WHUtility.isNull(avilableVechiles) || (avilableVechiles.length == 1 && avilableVechiles[0].equals("-5"))
                            || (avilableVechiles.length > 1 && "-5".equals(avilableVechiles[1]))){
                        lWhLogger.writeInfo(this.getClass().getName(), " << YMME CACHE build process Failed - PSS-ERROR");
                        lWhLogger.writeError(this.getClass().getName(), " << YMME CACHE build process Failed - PSS-ERROR");
                        lCallProcess.waitFor();
                        lCallProcess.destroy();
                        lCallProcess = null;
                        continue;
                    }

                    // Index 0 holds the record count line, so records start at 1.
                    for (int i = 1; i < avilableVechiles.length; i++) {
                        // Record layout: year:makeId:makeName:makeType:recordType:modelId:modelName:engineId:engineName:vehicleDesc:vehicleId
                        StringTokenizer lStringToken = new StringTokenizer(avilableVechiles[i], ":");
                        String year = "",engineName="", vehicle_desc= "";
                        String makeName = "",modelName="", vehicle_id= "" ;
                        String makeId ="",modelId="",engineId= "";
                        String makeType ="";
                        String recordType ="";
                        WHVehicleYearDTOCache year_make_cache = null;
                        HashMap year_make_map = null;
                        WHVehicleMakesDTOCache make_model_cache = null;
                        HashMap make_model_map = null;
                        WHVehicleModelDTOCache model_engine_cache = null;
                        HashMap model_engine_map = null;
                        WHVehicleEngineDTOCache engine_dto = null;
                        int j = 0;
                        while (lStringToken.hasMoreTokens()) {
                            String token = lStringToken.nextToken();
                            // Tokens past index 10 are ignored.
                            if (!(j==0) && !(j==1) && !(j==2) && !(j==3) && !(j==4) && !(j==5) && !(j==6) && !(j==7) && !(j==8) && !(j==9) && !(j==10))
                            {
                                j++;
                                continue;
                            }
                            if (j == 0) {
                                year = token;
                                // One year entry gathers every record of that year and is stored
                                // again after each record.
                                if (vehicleCache.containsKey(year)) {
                                    year_make_cache = (WHVehicleYearDTOCache) vehicleCache.get(year);
                                } else {
                                    year_make_cache = new WHVehicleYearDTOCache();
                                    year_make_cache.setYear(year);
                                }
                            } else if (j==1 || j==2 || j==3 || j==4) {
                                if (j == 1) {
                                    makeId = token;
                                } else if (j == 2) {
                                    makeName = token;
                                } else if (j == 3) {
                                    makeType = token;
                                }
                                else {
                                    recordType = token;
                                    year_make_map = year_make_cache.getYear_makeCollection();

                                    // Makes are keyed by makeId followed by recordType, so one
                                    // make with two record types gets two entries. For example,
                                    // "12" and "C" give the key "12C".
                                    if(year_make_map.containsKey(makeId+recordType)){
                                        make_model_cache = (WHVehicleMakesDTOCache)year_make_map.get(makeId+recordType);
                                    }
                                    else
                                        make_model_cache = new WHVehicleMakesDTOCache();
                                    // These setters run for every record, so an existing make ends
                                    // up holding the name and type of the last record seen.
                                    make_model_cache.setMakeNumber(makeId);
                                    make_model_cache.setMakeName(makeName);
                                    make_model_cache.setCarTruckBoth(makeType);
                                    year_make_map.put(makeId + recordType, make_model_cache);
                                }
                            } else if (j==5 || j==6) {
                                if (j == 5) {
                                    modelId = token;
                                    make_model_map = make_model_cache.getMake_modelCollection();

                                    if(make_model_map.containsKey(modelId)){
                                        model_engine_cache = (WHVehicleModelDTOCache)make_model_map.get(modelId);
                                    }
                                    else {
                                        model_engine_cache = new WHVehicleModelDTOCache();
                                        model_engine_cache.setModelNumber(modelId);
                                    }
                                }
                                else  {
                                    modelName = token;
                                    // The model reaches the make's map only when the model name
                                    // token (index 6) is present.
                                    model_engine_cache.setModelName(modelName);
                                    make_model_map.put(modelId,model_engine_cache);
                                }
                            }
                            else if (j==7 || j==8 || j==9 || j==10) {
                                if (j == 7) {
                                    engineId = token;
                                    model_engine_map = model_engine_cache.getModel_engineCollection();

                                    if(model_engine_map.containsKey(engineId)){
                                        engine_dto = (WHVehicleEngineDTOCache)model_engine_map.get(engineId);
                                    }
                                    else {
                                        engine_dto = new WHVehicleEngineDTOCache();
                                        engine_dto.setEngineNumber(engineId);
                                    }
                                }
                                else  if (j == 8) {
                                    engineName = token;
                                    engine_dto.setEngineName(engineName);
                                }

                                else if (j == 9) {
                                    vehicle_desc = token;
                                }
                                else{
                                    // Only the token at index 10 attaches the VID and stores the
                                    // engine. A record with fewer tokens does not put a newly
                                    // created engine into the model's map.
                                    vehicle_id = token;
                                    WHVehicleVIDDTO lvidDto = new WHVehicleVIDDTO();
                                    lvidDto.setVidName(vehicle_desc);
                                    lvidDto.setVIDName(vehicle_desc);
                                    lvidDto.setVidNo(vehicle_id);
                                    lvidDto.setVIDNo(vehicle_id);
                                    engine_dto.setVidDTO(lvidDto);
                                    model_engine_map.put(engineId, engine_dto);
                                }

                            }
                            j++;
                        }
                        vehicleCache.put(year,year_make_cache);
                    }

                    // The process is waited for before it is destroyed, so it can exit on its own
                    // once its output has been read.
                    lCallProcess.waitFor();
                    lCallProcess.destroy();
                    lCallProcess = null;
                    lWhLogger.writeInfo(this.getClass().getName(), "Time taken to cache " + yrIndex + " YEAR data: " + (System.currentTimeMillis() - lYearStartTime) + " Milliseconds");
                    lWhLogger.writeDebug(this.getClass().getName(), "Time taken to cache " + yrIndex + " YEAR data: " + (System.currentTimeMillis() - lYearStartTime) + " Milliseconds");
                }
                // The map is published only after an uninterrupted run. A stopped run drops the
                // partial map and leaves the in-progress flag set.
                if (isStartProcess) {
                    WHServerCache.setVechileCache(vehicleCache);
                    WHServerCache.setVecCacheInprogress(false);
                    lWhLogger.writeDebug(this.getClass().getName(), "Total time taken to cache Y/M/M/E data in JX Server: " + (System.currentTimeMillis() - lStartTime) + " Milliseconds");
                    lWhLogger.writeInfo(this.getClass().getName(), "Total time taken to cache Y/M/M/E data in JX Server: " + (System.currentTimeMillis() - lStartTime) + " Milliseconds");
                    lWhLogger.writeInfo(this.getClass().getName(), " << Finished caching Y/M/M/E data ");
                    lWhLogger.writeError(this.getClass().getName(), " << Finished caching Y/M/M/E data ");
                } else {
                    WHServerCache.setVecCacheInprogress(true);
                }
                // The flag is reset so that a later start() runs the loop again.
                isStartProcess = true;
            }
            else
                WHServerCache.setVecCacheInprogress(true);
        }
        else
            WHServerCache.setVecCacheInprogress(true);
    }

    @Override
    public String[] errorFormatString() {
        // Its layout is a count, the code "-5" and a message. The failure test in
        // getVehicleInformation relies on "-5" being at index 1.
        String[] returnString = { "3", "-5", "Part Select Server not responding." };

        return returnString;
    }

    @Override
    public String[] invokeJVM() {
        String lProcReader = null;
        BufferedReader lBufReader = null;
        String[] returnStr = null;
        try {

            Thread lErrorDrainer = logErrors(lCallProcess, "org.wh.server.frontend.WHvechileCacheThread");
            lBufReader = new BufferedReader(new InputStreamReader(lCallProcess.getInputStream()));
            int count = 0;
            int numberOfRecord = 0;

            while ((lProcReader = lBufReader.readLine()) != null) {
                try{
                    // The first line is the record count, and a non-numeric first line yields the
                    // error format. The array holds the count line plus that many records: "2"
                    // gives a length of 3.
                    if(count == 0) {
                        if (!WHUtility.isNumeric(lProcReader.trim()))
                            return errorFormatString();
                        numberOfRecord = (WHUtility.isNotNull(lProcReader)) ? Integer.parseInt(lProcReader.trim()) : 0;
                        returnStr = new String[numberOfRecord + 1];

                    }
                    // A line beyond the declared count throws an index exception, which the catch
                    // below turns into the error format. Fewer lines than declared leave null
                    // slots at the end.
                    returnStr[count] = lProcReader;
                    count++;
                }
                catch(RuntimeException e){
                    WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.WHvechileCacheThread", e);
                    return errorFormatString();
                }
            }
            // The thread from logErrors runs while standard output is read, and it is joined once
            // output reaches end of stream.
            lErrorDrainer.join();
        } catch (Exception e) {
            return returnStr;
        }

        return returnStr;
    }
}
