/*
 * Exercises the vehicle cache and part type filtering of WHFrontendCommonBusiness. A client
 * reporting an older data version polls getVechileCache until the status is no longer
 * "processing", then gets nested year, make, model and engine maps; getDataVersion gives it the
 * newer version and the year range. A client already on the current version gets "processing" and
 * no data version. filtered sends four bare part type numbers to filteredByCanandUS and renders
 * what is kept.
 */
package org.wh.server.frontend;

import static org.junit.Assert.assertEquals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHVehicleEngineDTOCache;
import org.wh.common.dto.WHVehicleMakesDTOCache;
import org.wh.common.dto.WHVehicleModelDTOCache;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.common.dto.WHVehicleYearDTOCache;
import org.wh.server.WHServerTestCase;

public class WHFrontendCommonBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.WHFrontendCommonBusiness";

  @Test
  public void vehicleCacheIsSentToClientsOfAnotherDataVersion() throws Exception
  {
    ArrayList<String> lOldClient = new ArrayList<String>(Arrays.asList("V05N11"));
    HashMap<String, Serializable> lAnswer = invoke(BUSINESS, "getVechileCache", lOldClient, "L1");
    // Retries at most 120 times with a 500 ms sleep after each retry, about a minute in all, while
    // the answer says "processing"; the loop stops early as soon as any other status arrives.
    for(int lWait = 0; lWait < 120 && "processing".equals(lAnswer.get("status")); lWait++, Thread.sleep(500))
      lAnswer = invoke(BUSINESS, "getVechileCache", lOldClient, "L1");
    assertEquals("update", lAnswer.get("status"));
    assertEquals("V05N12", lAnswer.get("dataversion"));
    HashMap lYears = (HashMap) lAnswer.get("outputData");
    assertEquals(new TreeSet(Arrays.asList("2019", "2020", "2021")), new TreeSet(lYears.keySet()));
    HashMap lMakes = ((WHVehicleYearDTOCache) lYears.get("2021")).getYear_makeCollection();
    // Make keys are two-character codes, so single-character ones keep a trailing space, as in "1
    // ".
    assertEquals(new TreeSet(Arrays.asList("1 ", "2 ", "3 ")), new TreeSet(lMakes.keySet()));
    lMakes = ((WHVehicleYearDTOCache) lYears.get("2020")).getYear_makeCollection();
    assertEquals(new TreeSet(Arrays.asList("1C", "1T", "2 ", "3 ")), new TreeSet(lMakes.keySet()));
    // Model key "102" is looked up under make "1T" of year 2020.
    WHVehicleModelDTOCache lModel = (WHVehicleModelDTOCache) ((WHVehicleMakesDTOCache) lMakes.get("1T")).getMake_modelCollection().get("102");
    assertEquals("F-150", lModel.getModelName());
    assertEquals(new TreeSet(Arrays.asList("1002", "1003")), new TreeSet(lModel.getModel_engineCollection().keySet()));
    WHVehicleEngineDTOCache lEngine = (WHVehicleEngineDTOCache) lModel.getModel_engineCollection().get("1003");
    assertEquals("V6 3.5L", lEngine.getEngineName());
    assertEquals("200003", lEngine.getVidDTO().getVidNo());

    // The same old-version client asks for the data version and receives the year range beside it.
    HashMap<String, Serializable> lVersion = invoke(BUSINESS, "getDataVersion", lOldClient, "L1");
    assertEquals("V05N12", lVersion.get("dataversion"));
    WHVehicleYearDTO lRange = (WHVehicleYearDTO) ((Vector) lVersion.get("yearRange")).get(0);
    assertEquals("2019~2021", lRange.getFromYear() + "~" + lRange.getToYear());
    ArrayList<String> lCurrentClient = new ArrayList<String>(Arrays.asList("V05N12"));
    // A client already on V05N12 gets "processing" back instead of "update".
    assertEquals("processing", invoke(BUSINESS, "getVechileCache", lCurrentClient, "L1").get("status"));
    // For the current version no dataversion entry is set.
    assertEquals(null, invoke(BUSINESS, "getDataVersion", lCurrentClient, "L1").get("dataversion"));
  }

  /** the part types kept for the region, sorted, each with its codes */
  private static String filtered(String pRegion)
  {
    Vector<WHPartTypeDTO> lTypes = new Vector<WHPartTypeDTO>();
    // Each DTO carries only its number; the unit, FRB and LRCB codes read back are filled in by
    // the business.
    for(String lNumber : new String[] { "1896", "5340", "5480", "9999" })
    {
      lTypes.add(new WHPartTypeDTO());
      lTypes.lastElement().setPartTypeNumber(lNumber);
    }
    TreeSet<String> lKept = new TreeSet<String>();
    // Each kept type becomes number, colon, then its three codes run together, for example
    // "1896:ABN"; the TreeSet sorts the entries.
    for(Object lType : (Vector) invoke(BUSINESS, "filteredByCanandUS", input("parttype", lTypes, "region", pRegion), "L1").get("outputData"))
      lKept.add(((WHPartTypeDTO) lType).getPartTypeNumber() + ":" + ((WHPartTypeDTO) lType).getUomCode() + ((WHPartTypeDTO) lType).getFrbCode()
          + ((WHPartTypeDTO) lType).getLrcbCode());
    return lKept.toString();
  }

  @Test
  public void partTypesAreFilteredByRegionAndUnknownOnesDropped()
  {
    // 5480 is kept for "usa" but not for "canada", and 9999 is dropped in both regions.
    assertEquals("[1896:ABN, 5340:ASN, 5480:USC]", filtered("usa"));
    assertEquals("[1896:ABN, 5340:ASN]", filtered("canada"));
  }
}
