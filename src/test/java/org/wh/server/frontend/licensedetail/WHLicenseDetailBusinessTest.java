/*
 * Checks WHLicenseDetailBusiness at L1: the account number comes back under Accno, and
 * getJCatUIExpireDate gives three module expiry dates together with the server's SystemTime.
 */
package org.wh.server.frontend.licensedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.junit.Test;
import org.wh.server.WHServerTestCase;

public class WHLicenseDetailBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.licensedetail.WHLicenseDetailBusiness";

  @Test
  public void licenceDetailsComeFromThePartSelectServerAndTheUiHasExpired() throws Exception
  {
    assertEquals("1234567", invoke(BUSINESS, "getAccountNumberFromPSS", null, "L1").get("Accno"));
    HashMap<String, Serializable> lAnswer = invoke(BUSINESS, "getJCatUIExpireDate", null, "L1");
    HashMap<String, String> lExpireDates = (HashMap<String, String>) lAnswer.get("ExpireDate");
    assertEquals(3, lExpireDates.size());
    // SystemTime arrives as a string, is parsed to a long and compared with Date.getTime values.
    long lSystemTime = Long.parseLong((String) lAnswer.get("SystemTime"));
    // Each value holds its date after the first "~" in MM/dd/yyyy form, and every such date must
    // lie before the server time.
    for(String lModuleDate : lExpireDates.values())
      assertTrue(new SimpleDateFormat("MM/dd/yyyy").parse(lModuleDate.split("~")[1]).getTime() < lSystemTime);
  }
}
