/*
 * Checks getLaborData of WHLaborViewBusiness: for vehicle 200001 each part type gives one
 * "type~operation~hours" string, and an unknown vehicle gives a -1 code and a no-more-data
 * message.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.wh.server.WHServerTestCase;

public class WHLaborViewBusinessTest extends WHServerTestCase
{
  private static Object labor(String pVid)
  {
    // The input list holds vehicle id, part type array, client IP and lookup name, in that order.
    return invoke("org.wh.server.frontend.result.WHLaborViewBusiness", "getLaborData",
        new ArrayList(List.of(pVid, new String[] { "1896", "7600" }, "127.0.0.1", "Brakes")), "L1").get("outputData");
  }

  @Test
  public void laborTimesOfThePartTypesForTheVehicle()
  {
    assertEquals("[1896~Disc Brake Pads - Replace~1.2, 7600~Shock Absorber - Replace~1.0]", labor("200001").toString());
    assertEquals("[-1, No More Data.]", labor("999999").toString());
  }
}
