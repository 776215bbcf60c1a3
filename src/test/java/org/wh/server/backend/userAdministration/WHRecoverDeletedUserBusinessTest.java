/*
 * Deletes users through the administration business and checks that the recover business lists
 * them, brings them back with new passwords and can assign a password. Users are made by
 * createUser with the administrator's rights copied, and each effect is checked by logging in with
 * the login helper.
 */
package org.wh.server.backend.userAdministration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHRecoverDeletedUserDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.login.WHLoginScreenBusinessTest;

public class WHRecoverDeletedUserBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.userAdministration.WHRecoverDeletedUserBusiness";

  private static void delete(String pEmpId)
  {
    HashMap lInput = new HashMap();
    lInput.put("EmpId", pEmpId);
    lInput.put("DReason", "left " + pEmpId);
    // The reason "left " plus the emp id makes each user's listing line distinct.
    invoke("org.wh.server.backend.userAdministration.WHUserAdminstrationBusiness", "deleteUser", lInput, "L1");
  }

  private static String deleted()
  {
    String lListed = "";
    Vector lUsers = (Vector) invoke(BUSINESS, "getRecoverUserTableValues", null, "L1").get("outputData");
    // A null list is read as empty, so deleted can be called when no deleted users remain.
    for(Object lUser : lUsers == null ? new Vector() : lUsers)
      lListed += ((WHRecoverDeletedUserDTO) lUser).getLogin_id() + ":" + ((WHRecoverDeletedUserDTO) lUser).getDeleted_reason() + " ";
    return lListed;
  }

  @Test
  public void recoverDeletedUsers()
  {
    String lFirst = WHCreateUserBusinessTest.createUser("leaver1", "pw", true);
    String lSecond = WHCreateUserBusinessTest.createUser("leaver2", "pw", true);
    delete(lFirst);
    delete(lSecond);
    // A deleted user's login answers "-2".
    assertEquals("-2", WHLoginScreenBusinessTest.login("leaver1", "pw").get("fromDAO"));
    assertTrue(deleted().contains("leaver1:left " + lFirst + " ") && deleted().contains("leaver2:left " + lSecond + " "));

    // Maps each emp id to the password its recovered user gets.
    HashMap lUsers = new HashMap();
    lUsers.put(lFirst, "back1");
    lUsers.put(lSecond, "back2");
    HashMap lInput = new HashMap();
    lInput.put("UsersToUpdate", lUsers);
    // The answer counts the recovered users: "2" for two.
    assertEquals("2", invoke(BUSINESS, "insertRecoverTable", lInput, "L1").get("outputData"));
    assertEquals("1", WHLoginScreenBusinessTest.login("leaver2", "back2").get("fromDAO"));
    assertFalse(deleted().contains("leaver"));
    lInput.put("UsersToUpdate", new HashMap());
    // An empty map gives no outputData at all.
    assertNull(invoke(BUSINESS, "insertRecoverTable", lInput, "L1").get("outputData"));

    // lInput still holds UsersToUpdate; EmpId and Password are added for assignPassword.
    lInput.put("EmpId", lFirst);
    lInput.put("Password", "given");
    assertEquals("TRUE", invoke(BUSINESS, "assignPassword", lInput, "L1").get("outputData"));
    assertEquals("1", WHLoginScreenBusinessTest.login("leaver1", "given").get("fromDAO"));
  }
}
