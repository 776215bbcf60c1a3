/*
 * Answers keyboard-shortcut lookups by reading a table name, and for one query a screen name, from
 * the caller's input map and passing them to WHKeyboardFunctionDAO on the inherited connection.
 * Each method returns a new map whose "outputData" holds the DAO's Vector and whose "error" is
 * null when the lookup succeeds. Any exception is caught and stored under "error" as a WHErrorDTO
 * that carries the exception. The map stays empty when the DAO result fails the
 * WHUtility.isNotNull check.
 */
package org.wh.server.backend.keyboardfunction;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHKeyboardFunctionBusiness extends WHBaseBusiness {
    /**
     * Expects a HashMap carrying "TABLE_NAME". A null argument skips all work and returns an empty
     * map rather than an error.
     */
    public HashMap getKeyValues(Object pInputParams)
    {
        HashMap lKeyValues = new HashMap();
		try{

			if (pInputParams != null) {

                HashMap inputMap         = ((HashMap)pInputParams);
                String lTableName        = (String)inputMap.get("TABLE_NAME");
				WHKeyboardFunctionDAO dao = new WHKeyboardFunctionDAO();
				// The table name goes straight into the DAO's query text, so the caller must
				// supply an existing table name.
				Vector lAllKeyCollection = dao.getKeyValues(lTableName,getConnection());
                if (WHUtility.isNotNull(lAllKeyCollection)) {
                    lKeyValues.put("outputData", lAllKeyCollection);
                    lKeyValues.put("error", null);
                }
			}
		}catch(Exception pException){
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get admin users values");
            lWHErrorDTO.setExceptionObject(pException);
            lKeyValues.put("error", lWHErrorDTO);
		}
		return lKeyValues;
    }
    /**
     * Same contract as getKeyValues plus a "SCREEN_NAME" entry, which narrows the rows to one
     * screen.
     */
    public HashMap getScreenKeyValues(Object pInputParams)
    {
        HashMap lKeyValues = new HashMap();
		try{

			if (pInputParams != null) {

                HashMap inputMap         = ((HashMap)pInputParams);
                String lTableName        = (String)inputMap.get("TABLE_NAME");
                String lScreenName       = (String)inputMap.get("SCREEN_NAME");
				WHKeyboardFunctionDAO dao    = new WHKeyboardFunctionDAO();
				Vector lAllKeyCollection = dao.getScreenKeyValues(lTableName,lScreenName,getConnection());
                if (WHUtility.isNotNull(lAllKeyCollection)) {
                    lKeyValues.put("outputData", lAllKeyCollection);
                    lKeyValues.put("error", null);
                }
			}
		}catch(Exception pException){
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get admin users values");
            lWHErrorDTO.setExceptionObject(pException);
            lKeyValues.put("error", lWHErrorDTO);
		}
		return lKeyValues;
    }

    /**
     * Unlike the other two methods, this one has no null check on the input. A null argument
     * therefore makes the map lookup throw, and the caught exception is returned under "error".
     */
    public HashMap getScreenNames(Object pInputParams)
    {
        HashMap lScreenNames = new HashMap();
		try{


            WHKeyboardFunctionDAO dao = new WHKeyboardFunctionDAO();
            HashMap inputMap = (HashMap)pInputParams;
            String lTableName  = (String)inputMap.get("TABLE_NAME");
            Vector lAllScreenCollection = dao.getScreenNames(lTableName,getConnection());
            if (WHUtility.isNotNull(lAllScreenCollection)) {
                lScreenNames.put("outputData", lAllScreenCollection);
                lScreenNames.put("error", null);
            }

		}catch(Exception pException){
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get admin users values");
            lWHErrorDTO.setExceptionObject(pException);
            lScreenNames.put("error", lWHErrorDTO);
		}
		return lScreenNames;
    }
}
