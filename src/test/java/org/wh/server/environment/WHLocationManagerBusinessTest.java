/*
 * Checks WHLocationManagerBusiness through invoke: checkLocationId answers TRUE for known L1 and
 * FALSE for an unknown id, and getLocationInfo returns the location DTO for L1 and no outputData
 * for an unknown id.
 */
package org.wh.server.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.Serializable;
import java.util.HashMap;

import org.junit.Test;
import org.wh.server.WHServerTestCase;

public class WHLocationManagerBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.environment.WHLocationManagerBusiness";

  @Test
  public void checkLocationIdFindsOnlyKnownLocations()
  {
    HashMap<String, Serializable> lAnswer = invoke(BUSINESS, "checkLocationId", null, "L1");
    assertEquals(Boolean.TRUE, lAnswer.get("outputData"));
    // The answer map carries a serverVersion entry beside outputData.
    assertEquals("JX Server 1.04.00", lAnswer.get("serverVersion"));
    assertEquals(Boolean.FALSE, invoke(BUSINESS, "checkLocationId", null, "NOWHERE").get("outputData"));
  }

  @Test
  public void getLocationInfoReadsTheLocationRecord()
  {
    HashMap<String, Serializable> lAnswer = invoke(BUSINESS, "getLocationInfo", null, "L1");
    // A known location must produce no error entry before its DTO is read.
    assertNull(lAnswer.get("error"));
    org.wh.common.dto.WHLocationDTO lLocation = (org.wh.common.dto.WHLocationDTO) lAnswer.get("outputData");
    assertEquals("1234567", lLocation.getAccount_number());
    // An unknown location gives null outputData; whether an error entry is also set is not
    // checked.
    assertNull(invoke(BUSINESS, "getLocationInfo", null, "NOWHERE").get("outputData"));
  }
}
