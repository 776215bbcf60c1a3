/*
 * Administers users through the administration business: listing logins with roles, modifying a
 * user, listing table types by client version, assigning whole table types and single tables,
 * resetting a password and deleting. call builds the input from key/value pairs, sends null when
 * there are none, and answers outputData or, if that is absent, the error entry, so results and
 * error DTOs come back the same way. assignedTypes is shared with the create-user test.
 */
package org.wh.server.backend.userAdministration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHTableTypeDTO;
import org.wh.common.dto.WHUserAdministrationDTO;
import org.wh.server.WHServerTestCase;

public class WHUserAdminstrationBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.userAdministration.WHUserAdminstrationBusiness";

  private static Object call(String pMethod, Object... pKeysAndValues)
  {
    HashMap lInput = new HashMap();
    // Arguments alternate key and value.
    for(int lIndex = 0; lIndex < pKeysAndValues.length; lIndex += 2)
      lInput.put(pKeysAndValues[lIndex], pKeysAndValues[lIndex + 1]);
    // An empty input is sent as null, as for getAdminTableValues and getAllTableTypes.
    HashMap lAnswer = invoke(BUSINESS, pMethod, lInput.isEmpty() ? null : lInput, "L1");
    return lAnswer.containsKey("outputData") ? lAnswer.get("outputData") : lAnswer.get("error");
  }

  /** The table types (ids, SUPPLIER included) wholly assigned to a user. */
  public static Vector<String> assignedTypes(String pEmpId)
  {
    Vector<String> lIds = new Vector<String>();
    // clientVersion "1.04" is passed so SUPPLIER is reported, since only that version lists it.
    for(Object lType : (Vector) call("getAssignedTables", "EmpId", pEmpId, "clientVersion", "1.04"))
      lIds.add(((WHTableTypeDTO) lType).getTable_type_id());
    return lIds;
  }

  private static String loginsAndRoles()
  {
    String lList = "";
    for(Object lUser : (Vector) call("getAdminTableValues"))
      lList += ((WHUserAdministrationDTO) lUser).getLogin_id() + ":" + ((WHUserAdministrationDTO) lUser).getRole_name() + ":" + ((WHUserAdministrationDTO) lUser).getLast_name() + " ";
    return lList;
  }

  @Test
  public void administerUsersAndTheirTables()
  {
    String lEmpId = WHCreateUserBusinessTest.createUser("typist", "pw", false);
    assertTrue(loginsAndRoles().contains("admin:Admin:Administrator ") && loginsAndRoles().contains("typist:User:Last "));
    WHUserAdministrationDTO lUser = new WHUserAdministrationDTO();
    lUser.setLogin_id("typist");
    lUser.setFirst_name("Tina");
    lUser.setLast_name("O'Neil");
    lUser.setRole_id("1");
    // The DTO carries the login id but no emp id, and modifyUser answers "1"; the role moves from
    // User to Admin and the quoted last name is stored as given.
    assertEquals("1", call("modifyUser", "dto", lUser));
    assertTrue(loginsAndRoles().contains("typist:Admin:O'Neil "));

    assertFalse(((Vector) call("getAllTableTypes")).toString().contains("SUPPLIER"));
    // Version 1.04 lists exactly one type more than the default listing.
    assertEquals(((Vector) call("getAllTableTypes")).size() + 1, ((Vector) call("getAllTableTypes", "clientVersion", "1.04")).size());
    Vector lTypes = new Vector();
    lTypes.add("INTERFACE CONTROL");
    lTypes.add("SUPPLIERS");
    assertEquals("1", call("saveTableTypesForUser", "EmpId", lEmpId, "TableTypes", lTypes));
    // The display names "INTERFACE CONTROL" and "SUPPLIERS" come back as the ids INTERFACE and
    // SUPPLIER.
    assertEquals("[INTERFACE, SUPPLIER]", assignedTypes(lEmpId).toString());
    // Assigning a whole type gives the user every table of that type.
    assertEquals(new HashSet((Vector) call("getTablesForId", "TableTypeId", "SUPPLIER")), new HashSet((Vector) call("getAssignedTablesForEmp", "EmpId", lEmpId, "TableTypeId", "SUPPLIER")));
    // Without EmpId the save is refused with this message.
    assertEquals("Emp id is null", ((WHErrorDTO) call("saveTableTypesForUser", "TableTypes", lTypes)).getErrorMsg());

    Vector lNames = new Vector();
    lNames.add("Office with Initial Setup");
    assertEquals("true", call("saveTablesForCurrentUser", "EmpId", lEmpId, "displayNamesToSave", lNames, "currentTableTypeName", "SUPPLIER"));
    assertEquals(lNames, call("getAssignedTablesForEmp", "EmpId", lEmpId, "TableTypeId", "SUPPLIER"));
    // After a single SUPPLIER table is saved for the user, SUPPLIER no longer counts as wholly
    // assigned.
    assertEquals("[INTERFACE]", assignedTypes(lEmpId).toString());
    Vector lTables = (Vector) call("getTablesForId", "TableTypeId", "INTERFACE");
    assertEquals("Office with Initial Setup", ((WHTableTypeDTO) lTables.get(0)).getDisplay_name());
    assertEquals("true", call("saveTablesForCurrentUser", "EmpId", lEmpId, "displayNamesToSave", new Vector(), "currentTableTypeName", "INTERFACE"));
    // Saving an empty list for INTERFACE removes that type as well.
    assertEquals("[]", assignedTypes(lEmpId).toString());
    assertEquals("true", call("saveTablesForCurrentUser", "EmpId", lEmpId, "displayNamesToSave", lNames, "currentTableTypeName", "INTERFACE"));
    Vector lAssigned = (Vector) call("getAssignedTablesForEmp", "EmpId", lEmpId, "TableTypeId", "INTERFACE");
    assertEquals("Office with Initial Setup", ((WHTableTypeDTO) lAssigned.get(0)).getDisplay_name());

    assertEquals("1", call("resetPassword", "empId", lEmpId, "password", "new"));
    // After deletion the user leaves the administration list.
    assertEquals("TRUE", call("deleteUser", "EmpId", lEmpId, "DReason", "left"));
    assertFalse(loginsAndRoles().contains("typist"));
  }
}
