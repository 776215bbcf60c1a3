/*
 * Logs in through the login screen business and checks what the answer carries: the DAO result,
 * the DCF names by location and the user's table-type privileges. login is shared with the
 * password and recover-user tests and returns only the outputData map, whose fromDAO is "1" on
 * success and "-1" for a wrong password or unknown user. getLocationValues and
 * populateUserPrivilege are then called on their own and must agree with what the login gave.
 */
package org.wh.server.backend.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHTableTypeDTO;
import org.wh.common.dto.WHUserInfoDTO;
import org.wh.server.WHServerTestCase;

public class WHLoginScreenBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.login.WHLoginScreenBusiness";

  /** Logs in at location L1 as the client does and answers the outputData. */
  public static HashMap login(String pUserName, String pPassword)
  {
    HashMap lInput = new HashMap();
    lInput.put("userName", pUserName);
    lInput.put("password", pPassword);
    lInput.put("displayName", "L1");
    return (HashMap) invoke(BUSINESS, "loginCheck", lInput, "L1").get("outputData");
  }

  @Test
  public void logInAndReadPrivileges()
  {
    HashMap lAnswer = login("admin", "admin");
    assertEquals("1", lAnswer.get("fromDAO"));
    assertEquals("N", lAnswer.get("result"));
    // DCF is a vector of maps from location id to display name.
    assertEquals("Office with Initial Setup", ((Map) ((Vector) lAnswer.get("DCF")).get(0)).get("L1"));
    HashMap lPrivileges = ((WHUserInfoDTO) lAnswer.get("userInfoDTO")).getTableTypePrivilege();
    assertTrue(lPrivileges.containsKey("INTERFACE"));
    for(Object lType : lPrivileges.keySet())
      assertEquals(lType, ((WHTableTypeDTO) lPrivileges.get(lType)).getTable_type_id());
    // Password matching is case sensitive: "Admin" is refused with this message.
    assertEquals("Invalid Username/Password", login("admin", "Admin").get("errorMsg"));
    assertEquals("-1", login("nobody", "admin").get("fromDAO"));

    HashMap lInput = new HashMap();
    lInput.put("displayName", "L1");
    assertEquals("N", invoke(BUSINESS, "getLocationValues", lInput, "L1").get("result"));
    lInput.put("displayName", "NOWHERE");
    // An unknown display name makes the whole answer null, not just its entries.
    assertNull(invoke(BUSINESS, "getLocationValues", lInput, "L1"));
    lInput.put("loginId", "admin");
    WHUserInfoDTO lUser = (WHUserInfoDTO) ((HashMap) invoke(BUSINESS, "populateUserPrivilege", lInput, "L1").get("outputData")).get("userInfoDTO");
    assertEquals("1", lUser.getEmp_id());
    // Privileges read on their own must cover the same table types as those handed out at login.
    assertEquals(lPrivileges.keySet(), lUser.getTableTypePrivilege().keySet());
  }
}
