/*
 * Exposes user-administration operations: listing users, modifying, deleting and resetting
 * passwords, and assigning table types and tables to employees. Each method unwraps a HashMap
 * request, hands it to a new WHUserAdministrationDAO along with the connection from
 * WHBaseBusiness, and wraps the outcome in a response HashMap. On success "outputData" holds the
 * result and "error" is put with a null value. On failure "error" holds a WHErrorDTO carrying a
 * message and the exception. Every exception raised inside a method's try is caught and turned
 * into that error entry, including a bad cast of the request; some paths put neither key and
 * return an empty map.
 */
package org.wh.server.backend.userAdministration;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHUserAdministrationDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

/**
 * Declares no fields of its own, and each method creates a fresh DAO, so nothing is carried from
 * one call to the next in this class.
 */
public class WHUserAdminstrationBusiness extends WHBaseBusiness {
    /**
     * Returns all user rows from the DAO under "outputData"; when WHUtility.isNotNull rejects the
     * DAO result, the map comes back with neither key set.
     */
    public HashMap getAdminTableValues() throws Exception {
        HashMap lAdminValues = new HashMap();
        try {
            Vector lAllUsersCollection =
                new WHUserAdministrationDAO().getTableValues(getConnection());
            if (WHUtility.isNotNull(lAllUsersCollection)) {
                lAdminValues.put("outputData", lAllUsersCollection);
                // The key is put with a null value, so containsKey("error") is true on success as
                // well and callers must check the value rather than the key.
                lAdminValues.put("error", null);
            }
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get admin users values");
            lWHErrorDTO.setExceptionObject(pException);
            lAdminValues.put("error", lWHErrorDTO);
        }
        return lAdminValues;
    }

    /**
     * Expects a HashMap whose "dto" entry is a WHUserAdministrationDTO; the DAO's int result is
     * returned as a String, e.g. 1 becomes "1". A request of the wrong type throws
     * ClassCastException, which the catch turns into an error entry.
     */
    public HashMap modifyUser(Object inputParam) throws Exception {
        HashMap lupdateValues = new HashMap();
        try {
            HashMap input = (HashMap) inputParam;
            WHUserAdministrationDTO lWHUserAdministrationDTO =
                (WHUserAdministrationDTO) input.get("dto");
            int lupdateStatus =
                new WHUserAdministrationDAO().modifyUser(lWHUserAdministrationDTO,
                                                         getConnection());
            lupdateValues.put("outputData", lupdateStatus + "");
            lupdateValues.put("error", null);
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get admin users values");
            lWHErrorDTO.setExceptionObject(pException);
            lupdateValues.put("error", lWHErrorDTO);
        }
        return lupdateValues;
    }

    /**
     * Loads all table types with the DAO flag set to false; the overload that takes a parameter
     * passes true instead.
     */
    public HashMap getAllTableTypes() throws Exception {
        HashMap lAllTableTypes = new HashMap();
        try {
            Vector lAllTableTypesCollection =
                new WHUserAdministrationDAO().getAllTableTypes(getConnection(), false);
            if (WHUtility.isNotNull(lAllTableTypesCollection)) {
                lAllTableTypes.put("outputData", lAllTableTypesCollection);
                lAllTableTypes.put("error", null);
            }
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get admin users values");
            lWHErrorDTO.setExceptionObject(pException);
            lAllTableTypes.put("error", lWHErrorDTO);
        }
        return lAllTableTypes;

    }

    /**
     * The argument's contents are never read; it only decides whether the DAO is called with flag
     * true. When WHUtility.isNotNull rejects it, the empty Vector created above is what reaches
     * the check below.
     */
    public HashMap getAllTableTypes(Object inputParams) throws Exception {
        HashMap lAllTableTypes = new HashMap();
        Vector lAllTableTypesCollection = new Vector();
        try {
            if (WHUtility.isNotNull(inputParams)) {
                lAllTableTypesCollection =
                        new WHUserAdministrationDAO().getAllTableTypes(getConnection(), true);
            }
            if (WHUtility.isNotNull(lAllTableTypesCollection)) {
                lAllTableTypes.put("outputData", lAllTableTypesCollection);
                lAllTableTypes.put("error", null);
            }
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get admin users values");
            lWHErrorDTO.setExceptionObject(pException);
            lAllTableTypes.put("error", lWHErrorDTO);
        }
        return lAllTableTypes;

    }

    /**
     * Assigns a Vector of table types to the employee in "EmpId". The checks run in a fixed order,
     * EmpId first and then the "TableTypes" key, and the first failure yields its own error DTO;
     * an input rejected outright returns an empty map.
     */
    public HashMap saveTableTypesForUser(Object pInputParams) throws Exception {
        HashMap lInsertTypeValues = new HashMap();
        try {
            if (WHUtility.isNotNull(pInputParams)) {
                HashMap input = (HashMap) pInputParams;
                if (input.containsKey("EmpId") && WHUtility.isNotNull(input.get("EmpId"))) {
                    String lEmpId = input.get("EmpId").toString();
                    // Only the key's presence is checked, so a null value under "TableTypes" is
                    // passed to the DAO as is.
                    if (input.containsKey("TableTypes")) {
                        Vector lAllTableTypes = (Vector)input.get("TableTypes");
                        int lInsertStatus =
                            new WHUserAdministrationDAO().saveTableTypesForUser(lEmpId,
                                                                                lAllTableTypes,
                                                                                getConnection());
                        // Zero counts as success: status 0 yields outputData "0", while -1 yields
                        // the "Exception updating" error.
                        if (lInsertStatus >= 0) {
                            lInsertTypeValues.put("outputData", lInsertStatus + "");
                            lInsertTypeValues.put("error", null);
                        } else {
                            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
                            lWHErrorDTO.setErrorMsg("Exception updating");
                            lWHErrorDTO.setExceptionObject(new Exception("Exception updating"));
                            lInsertTypeValues.put("error", lWHErrorDTO);
                        }
                    } else {
                        WHErrorDTO lWHErrorDTO = new WHErrorDTO();
                        lWHErrorDTO.setErrorMsg("Table types is null");
                        lWHErrorDTO.setExceptionObject(new Exception("Table types is null"));
                        lInsertTypeValues.put("error", lWHErrorDTO);
                    }
                } else {
                    WHErrorDTO lWHErrorDTO = new WHErrorDTO();
                    lWHErrorDTO.setErrorMsg("Emp id is null");
                    lWHErrorDTO.setExceptionObject(new Exception("Emp id is null"));
                    lInsertTypeValues.put("error", lWHErrorDTO);
                }
            }
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get admin users values");
            lWHErrorDTO.setExceptionObject(pException);
            lInsertTypeValues.put("error", lWHErrorDTO);
        }
        return lInsertTypeValues;

    }

    /**
     * Reads the "TableTypeId" entry, which must be a String, and returns the DAO's tables for it;
     * without that key the result map stays empty.
     */
    public HashMap getTablesForId(Object pInputParams) throws Exception {
        HashMap lAllTables = new HashMap();
        try {
            if (WHUtility.isNotNull(pInputParams)) {
                HashMap lInputParams = (HashMap) pInputParams;
                if (WHUtility.isNotNull(lInputParams) &&
                    lInputParams.containsKey("TableTypeId")) {
                    String lTableTypeId = (String)lInputParams.get("TableTypeId");
                    Vector lAllTableCollection =
                        new WHUserAdministrationDAO().getTablesForTableTypeId(lTableTypeId,
                                                                              getConnection());
                    if (WHUtility.isNotNull(lAllTableCollection)) {
                        lAllTables.put("outputData", lAllTableCollection);
                        lAllTables.put("error", null);
                    }
                }
            }
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get tables for the given table type id ");
            lWHErrorDTO.setExceptionObject(pException);
            lAllTables.put("error", lWHErrorDTO);
        }
        return lAllTables;

    }


    public void showDeleteDialog() {
    }

    /**
     * Deletes the user in "EmpId" with the reason in "DReason". Only a true DAO result sets
     * outputData "TRUE"; false leaves the map empty, with no error entry either.
     */
    public HashMap deleteUser(Object inputParam) throws Exception {
        HashMap lDeleteValues = new HashMap();
        try {
            HashMap lInputParams = (HashMap)inputParam;
            String lEmpId = (String)lInputParams.get("EmpId");
            String lDReason = (String)lInputParams.get("DReason");
            boolean status =
                new WHUserAdministrationDAO().deleteUser(lEmpId, lDReason, getConnection());
            if (status) {
                lDeleteValues.put("outputData", "TRUE");
                lDeleteValues.put("error", null);
            }
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot Delete the User");
            lWHErrorDTO.setExceptionObject(pException);
            lDeleteValues.put("error", lWHErrorDTO);
        }
        return lDeleteValues;
    }

    /**
     * Reads "password" and "empId" (lower-case e, unlike the "EmpId" key used elsewhere) and
     * returns the DAO's int result as a String; it declares no checked exception because
     * everything is caught inside.
     */
    public HashMap resetPassword(Object inputParam) {
        HashMap lResetValues = new HashMap();
        try {
            HashMap lInputParams = (HashMap)inputParam;
            String lPwd = (String)lInputParams.get("password");
            String lEmp = (String)lInputParams.get("empId");
            int status =
                new WHUserAdministrationDAO().resetPassword(lPwd, lEmp, getConnection());
            lResetValues.put("outputData", status + "");
            lResetValues.put("error", null);
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot update the User");
            lWHErrorDTO.setExceptionObject(pException);
            lResetValues.put("error", lWHErrorDTO);
        }
        return lResetValues;
    }

    /**
     * Returns the table types assigned to "EmpId". Only the presence of a "clientVersion" key
     * matters, not its value, so any such entry, even a null one, sends isJX14Call as true to the
     * DAO.
     */
    public HashMap getAssignedTables(Object pInputParams) throws Exception {
        HashMap lResetValues = new HashMap();
        try {
            HashMap lInputParams = (HashMap)pInputParams;
            String lEmpId = (String)lInputParams.get("EmpId");
            boolean isJX14Call = false;
            if (lInputParams.containsKey("clientVersion")) {
                isJX14Call = true;
            }
            Vector tableTypes =
                new WHUserAdministrationDAO().getTableTypesForUser(lEmpId, getConnection(),
                                                                   isJX14Call);
            lResetValues.put("outputData", tableTypes);
            lResetValues.put("error", null);
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get table type for user ");
            lWHErrorDTO.setExceptionObject(pException);
            lResetValues.put("error", lWHErrorDTO);
        }
        return lResetValues;
    }

    /**
     * Saves the Vector "displayNamesToSave" for "EmpId" under the type in "currentTableTypeName".
     * The DAO's return value is not read: outputData "true" is set once the call returns without
     * exception, and nothing is set when EmpId or the names are missing.
     */
    public HashMap saveTablesForCurrentUser(Object pInputParams) throws Exception {
        HashMap lResetValues = new HashMap();
        try {
            if (WHUtility.isNotNull(pInputParams)) {
                HashMap lInputParams = (HashMap)pInputParams;
                String lEmpId = (String)lInputParams.get("EmpId");
                Vector lDisplayName =
                    (Vector)lInputParams.get("displayNamesToSave");
                String lCurrentTableTypeName =
                    (String)lInputParams.get("currentTableTypeName");

                if (WHUtility.isNotNull(lEmpId) && lDisplayName != null) {
                    // The match ignores case, so "supplier" also takes the overload that receives
                    // no type name; any other name is passed on to the overload that takes it.
                    if(lCurrentTableTypeName.equalsIgnoreCase("SUPPLIER")) {
                        new WHUserAdministrationDAO().saveTablesForCurrentUser(lEmpId,
                        lDisplayName,
                        getConnection());
                    } else {
                        new WHUserAdministrationDAO().saveTablesForCurrentUser(lEmpId,
                        lDisplayName,lCurrentTableTypeName,
                        getConnection());
                    }

                    lResetValues.put("outputData", "true");
                    lResetValues.put("error", null);
                }
            }
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get table type for user ");
            lWHErrorDTO.setExceptionObject(pException);
            lResetValues.put("error", lWHErrorDTO);
        }
        return lResetValues;
    }

    /**
     * Passes "EmpId", "TableTypeId" and "DisplayName", each cast to String, to the four-argument
     * getTableTypesForUser overload and returns its Vector as is.
     */
    public HashMap getAssignedTablesForEmp(Object pInputParams) throws Exception {
        HashMap lResetValues = new HashMap();
        try {
            HashMap lInputParams = (HashMap)pInputParams;
            String lEmpId = (String)lInputParams.get("EmpId");
            String lTableTypeId = (String)lInputParams.get("TableTypeId");
            String lDisplayName = (String)lInputParams.get("DisplayName");
            Vector tableTypes =
                new WHUserAdministrationDAO().getTableTypesForUser(lEmpId, lTableTypeId,
                                                                   lDisplayName,
                                                                   getConnection());
            lResetValues.put("outputData", tableTypes);
            lResetValues.put("error", null);
        } catch (Exception pException) {
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg("Cannot get table type for user ");
            lWHErrorDTO.setExceptionObject(pException);
            lResetValues.put("error", lWHErrorDTO);
        }
        return lResetValues;
    }

}
