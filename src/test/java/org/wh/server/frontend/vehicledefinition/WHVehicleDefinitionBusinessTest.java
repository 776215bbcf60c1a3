/*
 * Checks the vehicle definition business: picking year, make, model, engine and VID, the make
 * lists of three client versions, VIN decoding and lookup by VID. pick walks the whole chain and
 * folds each answer into one string. This lets the same expected text be compared both while the
 * vehicle cache is ready and while WHServerCache reports a build in progress. The flag is reset in
 * finally, so later tests see the cache as ready.
 */
package org.wh.server.frontend.vehicledefinition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHVehicleDTO;
import org.wh.common.dto.WHVehicleDefinitionGetPsMakesDTO;
import org.wh.common.dto.WHVehicleEngineDTO;
import org.wh.common.dto.WHVehicleMakesDTO;
import org.wh.common.dto.WHVehicleModelDTO;
import org.wh.common.dto.WHVehicleVIDDTO;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.startup.WHServerCache;

public class WHVehicleDefinitionBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionBusiness";

  private static Vector out(String pMethod, Object pInput)
  {
    return (Vector) invoke(BUSINESS, pMethod, pInput, "L1").get("outputData");
  }

  private static ArrayList<String> list(String... pValues)
  {
    return new ArrayList<String>(Arrays.asList(pValues));
  }

  /** year range, makes of 2021 (sorted by number) and Chevrolet's customized number, models of both kinds, of cars, of trucks, engines, VID, makes of 2018 */
  private static String pick()
  {
    // getPsYear takes no input and answers one DTO holding the year range.
    WHVehicleYearDTO lYears = (WHVehicleYearDTO) out("getPsYear", null).get(0);
    String lPicked = lYears.getFromYear() + "-" + lYears.getToYear();
    for(String lMethod : new String[] { "getPsMakes", "getPsMakesJX1_03_04", "getPsMakesJX1_03_06" })
    {
      TreeMap<String, String> lMakes = new TreeMap<String, String>();
      // getPsMakes takes the year as a bare string, while the versioned methods take a one-element
      // list. The TreeMap orders makes by make number as text.
      for(Object lMake : out(lMethod, lMethod.equals("getPsMakes") ? "2021" : list("2021")))
        lMakes.put(((WHVehicleMakesDTO) lMake).getMakeNumber(), ((WHVehicleMakesDTO) lMake).getMakeName() + " " + ((WHVehicleMakesDTO) lMake).getCarTruckBoth());
      lPicked += " " + lMakes;
    }
    // Only make 3 adds its customized make number, 3 in the expected text.
    for(Object lMake : out("getPsMakes", "2021"))
      if(((WHVehicleMakesDTO) lMake).getMakeNumber().equals("3"))
        lPicked += " " + ((WHVehicleMakesDTO) lMake).getCustomizedMakeNumber();
    // Each input is year, make number and a letter of the kind getCarTruckBoth answers. getPsModel
    // answers a vector of model vectors, hence the nested loop.
    for(ArrayList<String> lMake : Arrays.asList(list("2020", "1", "B"), list("2020", "2", "C"), list("2020", "3", "T")))
      for(Object lKind : out("getPsModel", lMake))
        for(Object lModel : (Vector) lKind)
          lPicked += " " + ((WHVehicleModelDTO) lModel).getModelNumber() + ":" + ((WHVehicleModelDTO) lModel).getModelName();
    // These are the engines of make 1, model 102, in 2020: 1002 and 1003.
    for(Object lEngine : out("getPsEngines", list("2020", "1", "102")))
      lPicked += " " + ((WHVehicleEngineDTO) lEngine).getEngineNumber() + ":" + ((WHVehicleEngineDTO) lEngine).getEngineName();
    WHVehicleVIDDTO lVid = (WHVehicleVIDDTO) out("getPsVID", list("2020", "1", "102", "1003")).get(0);
    // The last figure counts the 2018 makes; it is 0 because the years run from 2019 to 2021.
    return lPicked + " " + lVid.getVidNo() + ":" + lVid.getVidName() + " " + out("getPsMakes", "2018").size();
  }

  @Test
  public void aVehicleIsPickedFromTheCacheOnceBuiltAndFromThePssBefore() throws Exception
  {
    // Waits up to 120 steps of half a second, one minute in all, while a cache build is in
    // progress.
    for(int lWait = 0; lWait < 120 && WHServerCache.isVecCacheInprogress(); lWait++)
      Thread.sleep(500);
    String lMakes = " {1=Ford T, 2=Toyota C, 3=Chevrolet T}";
    String lExpected = "2019-2021" + lMakes + lMakes + lMakes + " 3 101:Focus 102:F-150 201:Camry 202:Corolla 301:Silverado 1500"
        + " 1002:V8 5.0L 1003:V6 3.5L 200003:2020 Ford F-150 V6 3.5L 0";
    assertEquals(lExpected, pick());
    // When the cache is ready, the JX1_03_06 answer also carries a yearCache entry.
    assertNotNull(invoke(BUSINESS, "getPsMakesJX1_03_06", list("2021"), "L1").get("yearCache"));
    // With the flag set, the lookups give the same picked text, but yearCache is absent.
    WHServerCache.setVecCacheInprogress(true);
    try
    {
      assertEquals(lExpected, pick());
      assertNull(invoke(BUSINESS, "getPsMakesJX1_03_06", list("2021"), "L1").get("yearCache"));
    }
    finally
    {
      // The flag is cleared even after a failed assertion, so no later test finds the cache still
      // marked as building.
      WHServerCache.setVecCacheInprogress(false);
    }
    // The third make read from the database has customized make number 3.
    Vector<WHVehicleDefinitionGetPsMakesDTO> lDBMakes = out("getDBMakes", null);
    assertEquals("3", lDBMakes.get(2).getCust_make_no());
  }

  @Test
  public void aVinIsDecodedAndAVidLookedUp()
  {
    Vector<WHVehicleDTO> lFound = out("getPsVehicleVIN", "3GCUKRECXL1234567");
    // This VIN decodes to VID 200006: year 2020, make 3, model 301, engine 3001, truck, customized
    // make number 3.
    assertEquals("200006 2020 3 301 3001 T 3", lFound.get(0).getGVID() + " " + lFound.get(0).getGYear() + " " + lFound.get(0).getGMakeNumber() + " "
        + lFound.get(0).getGModelNumber() + " " + lFound.get(0).getGEngineNumber() + " " + lFound.get(0).getGCarTruck() + " "
        + lFound.get(0).getGCustomizedMakeNumber());
    WHVehicleDTO lToyota = (WHVehicleDTO) out("getPsVehicleVIN", "2T1BURHEXM1234567").get(0);
    assertEquals("210005 2021 Toyota Corolla L4 1.8L", lToyota.getGVID() + " " + lToyota.getGVIDName());
    // A VIN that cannot be decoded gives one DTO with error index -1, not an empty vector.
    assertEquals(-1, ((WHVehicleDTO) out("getPsVehicleVIN", "ZZZZZZZZZZZZZZZZZ").get(0)).getErrorIndex());
    WHVehicleDTO lVehicle = (WHVehicleDTO) out("getPsVehicleVID", "190004").get(0);
    assertEquals("2019 2 Toyota C 201 Camry 2001 L4 2.5L 190004 2", lVehicle.getGYear() + " " + lVehicle.getGMakeNumber() + " " + lVehicle.getGMakeName() + " "
        + lVehicle.getGCarTruck() + " " + lVehicle.getGModelNumber() + " " + lVehicle.getGModelName() + " " + lVehicle.getGEngineNumber() + " "
        + lVehicle.getGEngineName() + " " + lVehicle.getGVID() + " " + lVehicle.getGCustomizedMakeNumber());
    // An unknown VID likewise answers one DTO with error index -1.
    assertEquals(-1, ((WHVehicleDTO) out("getPsVehicleVID", "999999").get(0)).getErrorIndex());
  }
}
