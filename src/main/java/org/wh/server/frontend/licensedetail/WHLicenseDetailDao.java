/*
 * Requests license data for an account through the inherited native-call mechanism. Each method
 * sets the account number, the target class and method name and any input arguments, calls
 * invokeJVM, and then reads the returned string array. Status checks go through
 * isPssReturnSuccessValue, where 0 counts as success and -5 is passed back to callers as a PSS
 * error marker.
 */
package org.wh.server.frontend.licensedetail;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;
import org.wh.server.startup.Tracker;

/**
 * This is the DAO for getting the license details from PSS.
 *
 */
public class WHLicenseDetailDao extends WHNativeCallRequestDAO {

    /**
     * This method gets the account number.
     *
     * @return the account number
     */
    public String getAccountNumberFromPSS(String account_number) {
        // Stays empty when the status is neither 0 nor -5, so for other statuses the caller gets
        // "" and no error marker.
        String lAccount_Number = "";
        setAccountNumber(account_number);
        setJvmName("org.wh.server.dao.pss.WHLicenseDAO");
        /* Get JVM to call Server Method. */
        setJvmMethodName("getAccountNumber");

        String[] returnString = invokeJVM();

        int pssReturnBy = isPssReturnSuccessValue(returnString, null);
        if (pssReturnBy == 0) {
            // On success the account number is taken from index 3 of the returned array; the
            // earlier entries are not read here.
            lAccount_Number = returnString[3];
        } else if (pssReturnBy == -5) {
            lAccount_Number = "-5";
        }
        return lAccount_Number;
    }

    /**
     * This method gets the available license details for the given account number.
     *
     * @return lOutputVector
     * @throws Exception
     */
    public Vector getAllLicenceModules(String account_number) throws Exception {
        setAccountNumber(account_number);
        setJvmName("org.wh.server.dao.pss.WHLicenseDAO");
        // The inputs are the literal "I" and the configured maximum module count, so a maximum of
        // 50 gives {"I", "50"}.
        String[] lInputs = {"I", String.valueOf(WHServerEnvProperties.getMax_modules())};
        setInputArg(lInputs);
        setJvmMethodName("getLicModules");
        setDtoClassName("org.wh.common.dto.WHLicenseModuleDTO");

        // The WHLicenseModuleDTO property names that formatResults is given, along with the DTO
        // class name, to build the result objects.
        String[] dtoFieldName = {"moduleId", "moduleName", "isLicencedinString", "expDate"};
        setDtoFieldName(dtoFieldName);
        // Callers tell a failure from a result by whether the first element is a String rather
        // than a DTO, as the array overload below does.
        Vector lReturnVector = formatResults(invokeJVM(), false, true);
        return lReturnVector;
    }

    /**
     * Array form of getAllLicenceModules; isDtoArray only selects this overload and is not read.
     * Returns null when the first element is a String; otherwise it casts each element to
     * WHLicenseModuleDTO into an array of the same size, so an empty Vector gives an empty array.
     */
    public WHLicenseModuleDTO[] getAllLicenceModules(String account_number, boolean isDtoArray) throws Exception {
        Vector lOutputVector = null;
        WHLicenseModuleDTO[] returnsDtos = null;
        lOutputVector = getAllLicenceModules(account_number);
        if (WHUtility.isNotNull(lOutputVector) && lOutputVector.size() > 0 && lOutputVector.get(0) instanceof String) {
            return null;
        }
        returnsDtos = new WHLicenseModuleDTO[lOutputVector.size()];
        for (int index = 0; index < lOutputVector.size(); index++) {
            returnsDtos[index] = (WHLicenseModuleDTO) lOutputVector.get(index);
        }
        return returnsDtos;

    }

    /**
     * This method gets the catalog update account number.
     *
     * @return catalog update account number.
     */
    public String getCatalogUpdateAccountNumber(String account_number, Tracker tracker) {
        String lAccount_Number = "";

        setAccountNumber(account_number);
        setJvmName("org.wh.server.dao.pss.WHLicenseDAO");
        setJvmMethodName("getCatalogUpdateAccountNumber");

        String[] returnString = invokeJVM();

        // Unlike getAccountNumberFromPSS, every non-success status maps to a marker here: -1
        // yields "0" and any other non-zero status yields "-5". The tracker is passed through to
        // the status check.
        int pssReturnBy = isPssReturnSuccessValue(returnString, tracker);
        if (pssReturnBy == 0) {
            lAccount_Number = returnString[3];
        } else if (pssReturnBy == -1) {
            lAccount_Number = "0";
        } else {
            lAccount_Number = "-5";
        }
        return lAccount_Number;
    }

    /**
     * This method gets the Expire date for the given account number.
     *
     * @return the HashMap having catalaog update Expire date.
     * @throws Exception
     */
    public HashMap getJCatUIExpDate(String account_number) throws Exception {
        HashMap lExpireDate = new HashMap();

        setAccountNumber(account_number);

        // Same inputs as getAllLicenceModules: "I" and the configured maximum module count.
        String[] lInputs = {"I", String.valueOf(WHServerEnvProperties.getMax_modules())};
        setInputArg(lInputs);
        setJvmName("org.wh.server.dao.pss.WHLicenseDAO");
        setJvmMethodName("getJCatUIExpDate");

        String[] lExpireDateArray = invokeJVM();


        int pssReturnBy = isPssReturnSuccessValue(lExpireDateArray, null);
        // Only -5 returns early; any other non-zero status still goes on to result parsing.
        if (pssReturnBy == -5) {
            lExpireDate.put("pssError", "Part Selectserver not responding.");
            return lExpireDate;
        }

        // getResultSet reduces the raw array to its result entries; a null result or one with a
        // single entry leaves the map empty.
        lExpireDateArray = getResultSet(lExpireDateArray);
        if (WHUtility.isNotNull(lExpireDateArray) && lExpireDateArray.length > 1) {
            String DELIMITER = "~";
            String values = "";
            int token_count = 0;
            for (int j = 0; j < lExpireDateArray.length; j++) {
                values = lExpireDateArray[j];
                // Each entry is keyed by its 1-based position as a string, so {"a","b"} becomes
                // {"1"->"a", "2"->"b"}; each value is also written to the debug log.
                lExpireDate.put(String.valueOf(j + 1), values);
                WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.licensedetail.WHLicenseDetailDao", values);
            }
        }

        return lExpireDate;
    }

}
