/*
 * Creates users through the create-user business, either plain or with the rights of emp id 1
 * copied, and checks ids, copied table types, the login list, the user types and the refusal of a
 * duplicate. createUser is shared by the password, recover and administration tests; it asserts
 * the insert succeeded and then reads the emp id back by login id.
 */
package org.wh.server.backend.userAdministration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHUserAdministrationDTO;
import org.wh.server.WHServerTestCase;

public class WHCreateUserBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.userAdministration.WHCreateUserBusiness";

  /**
   * Creates a user as the client does, as a copy of the administrator's
   * rights when pCopy is set, and answers its emp_id.
   */
  public static String createUser(String pLoginId, String pPassword, boolean pCopy)
  {
    WHUserAdministrationDTO lUser = new WHUserAdministrationDTO();
    lUser.setLogin_id(pLoginId);
    lUser.setPassword(pPassword);
    lUser.setFirst_name("First " + pLoginId);
    lUser.setLast_name("Last");
    // Role "2" is listed as "User" by the administration test.
    lUser.setRole_id("2");
    HashMap lInput = new HashMap();
    lInput.put("dto", lUser);
    // FromEmpId "1" names the user whose rights are copied; callInsert receives it too, but a
    // plain user gets no table types, as the test checks.
    lInput.put("FromEmpId", "1");
    assertEquals("TRUE", invoke(BUSINESS, pCopy ? "callForCopyUser" : "callInsert", lInput, "L1").get("outputData"));
    lInput.put("loginId", pLoginId);
    // getEmpId answers a vector, and its first entry is taken as the emp id.
    return (String) ((Vector) invoke(BUSINESS, "getEmpId", lInput, "L1").get("outputData")).get(0);
  }

  @Test
  public void createOrCopyUsers()
  {
    String lClerk = createUser("clerk1", "pw1", false);
    String lCopy = createUser("clerk2", "pw2", true);
    // The later user gets the larger emp id.
    assertTrue(Integer.parseInt(lCopy) > Integer.parseInt(lClerk));
    assertEquals(WHUserAdminstrationBusinessTest.assignedTypes("1"), WHUserAdminstrationBusinessTest.assignedTypes(lCopy));
    assertTrue(WHUserAdminstrationBusinessTest.assignedTypes(lClerk).isEmpty());
    Vector lLogins = (Vector) invoke(BUSINESS, "getLoginId", null, "L1").get("outputData");
    assertTrue(lLogins.contains("clerk1") && lLogins.contains("clerk2") && lLogins.contains("admin"));
    assertEquals("[Admin, User]", invoke(BUSINESS, "getUserType", null, "L1").get("outputData").toString());
    WHUserAdministrationDTO lSame = new WHUserAdministrationDTO();
    lSame.setLogin_id("clerk1");
    HashMap lInput = new HashMap();
    lInput.put("dto", lSame);
    // A login id that already exists is refused with this message.
    assertEquals("Error inserting user record ", ((WHErrorDTO) invoke(BUSINESS, "callInsert", lInput, "L1").get("error")).getErrorMsg());
  }
}
