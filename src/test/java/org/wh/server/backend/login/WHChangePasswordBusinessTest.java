/*
 * Changes a new user's password through the password business and checks it by logging in with the
 * login test's helper. Error code "2" covers both a wrong old password and an unknown user, and a
 * password holding a quote and a backslash must be stored and matched unchanged.
 */
package org.wh.server.backend.login;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.userAdministration.WHCreateUserBusinessTest;

public class WHChangePasswordBusinessTest extends WHServerTestCase
{
  /**
   * Puts the three fields in a plain map as the client sends them and answers the whole reply, so
   * callers can read either outputData or error.
   */
  private static HashMap change(String pUserName, String pOldPassword, String pNewPassword)
  {
    HashMap lInput = new HashMap();
    lInput.put("userName", pUserName);
    lInput.put("oldPassword", pOldPassword);
    lInput.put("newPassword", pNewPassword);
    return invoke("org.wh.server.backend.login.WHChangePasswordBusiness", "updatePassword", lInput, "L1");
  }

  @Test
  public void changePassword()
  {
    WHCreateUserBusinessTest.createUser("changer", "old", true);
    assertEquals("Updated", change("changer", "old", "new").get("outputData"));
    assertEquals("1", WHLoginScreenBusinessTest.login("changer", "new").get("fromDAO"));
    // After the change the old password no longer logs in and the DAO answers "-1".
    assertEquals("-1", WHLoginScreenBusinessTest.login("changer", "old").get("fromDAO"));
    assertEquals("2", ((WHErrorDTO) change("changer", "old", "other").get("error")).getErrorCode());
    assertEquals("2", ((WHErrorDTO) change("nobody", "new", "other").get("error")).getErrorCode());
    assertEquals("Updated", change("changer", "new", "n'e\\w").get("outputData"));
    assertEquals("1", WHLoginScreenBusinessTest.login("changer", "n'e\\w").get("fromDAO"));
  }
}
