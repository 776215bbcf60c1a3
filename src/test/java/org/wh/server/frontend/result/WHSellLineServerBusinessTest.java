/*
 * Tests the sell-line business's vehicle lookup. A helper sends getVehicleDefinition a year, make
 * 1 (Ford), a model, an engine and fixed fields, and takes the first DTO from the "outputData"
 * vector. The test then checks the VID, name and car/truck flag of that DTO.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHVehicleDTO;
import org.wh.server.WHServerTestCase;

public class WHSellLineServerBusinessTest extends WHServerTestCase
{
  private static WHVehicleDTO vehicle(String pYear, String pModel, String pEngine)
  {
    Vector lVehicles = (Vector) invoke("org.wh.server.frontend.result.WHSellLineServerBusiness", "getVehicleDefinition",
        new Vector(List.of(pYear, "1", "Ford", pModel, "", pEngine, "", "T")), "L1").get("outputData");
    return (WHVehicleDTO) lVehicles.get(0);
  }

  @Test
  public void vehicleDefinitionOfTheChosenVehicle()
  {
    WHVehicleDTO lVehicle = vehicle("2020", "102", "1003");
    assertEquals("200003 2020 Ford F-150 V6 3.5L T", lVehicle.getgVID() + " " + lVehicle.getgVIDName() + " " + lVehicle.getgCarTruck());
    assertEquals("190001", vehicle("2019", "101", "1001").getgVID());
    // Model 101 with engine 1001 has no 2021 vehicle, yet the answer still holds one DTO, so
    // get(0) succeeds; its error index is -1.
    assertEquals(-1, vehicle("2021", "101", "1001").getErrorIndex());
  }
}
