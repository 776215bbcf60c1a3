/*
 * Drives the start-up data a client loads for a location through the invoke helper: parameter
 * values, location users, key function mappings, cosmetic screen data as XML and as cache DTOs,
 * and back-end cosmetics from two business classes. For known location L1 the outputData of each
 * call is checked. For unknown location L9 the parameter and user calls return empty collections,
 * while the key and cosmetic calls return an error entry instead.
 */
package org.wh.server.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHBackEndScreenMasterDTO;
import org.wh.common.dto.WHCacheDataDTO;
import org.wh.common.dto.WHLocationUsersDTO;
import org.wh.common.dto.WhCosmeticCacheDTO;
import org.wh.server.WHServerTestCase;

public class WHAppConfigurationManagerBusinessTest extends WHServerTestCase
{
  /**
   * Package prefix that is joined to simple class names so several business classes share it; the
   * back-end class adds "backend." after it.
   */
  private static final String ENVIRONMENT = "org.wh.server.environment.";

  @Test
  public void aClientStartsWithTheParametersUsersKeysAndCosmeticsOfItsLocation()
  {
    HashMap lParameters = (HashMap) invoke(ENVIRONMENT + "WHAppConfigurationManagerBusiness", "getParameterValues", null, "L1").get("outputData");
    assertEquals("1024 768 N", lParameters.get("WINDOW WIDTH") + " " + lParameters.get("WINDOW HEIGHT") + " " + lParameters.get("LOCK DOWN"));
    // An unknown location gets an empty parameter map, not an error.
    assertEquals(0, ((HashMap) invoke(ENVIRONMENT + "WHAppConfigurationManagerBusiness", "getParameterValues", null, "L9").get("outputData")).size());
    Vector lUsers = (Vector) invoke(ENVIRONMENT + "WHAppConfigurationManagerBusiness", "getLocationUserValues", null, "L1").get("outputData");
    assertEquals("Counter 2", ((WHLocationUsersDTO) lUsers.get(1)).getUser_name());
    assertEquals(0, ((Vector) invoke(ENVIRONMENT + "WHAppConfigurationManagerBusiness", "getLocationUserValues", null, "L9").get("outputData")).size());
    assertEquals(8, ((Vector) invoke(ENVIRONMENT + "WHKeyManagerBusiness", "getKeyFunctionMapping", null, "L1").get("outputData")).size());
    // Unlike parameters and users, key mappings for an unknown location come back as an error
    // entry.
    assertNotNull(invoke(ENVIRONMENT + "WHKeyManagerBusiness", "getKeyFunctionMapping", null, "L9").get("error"));

    String lXml = ((WHCacheDataDTO) ((Vector) invoke(ENVIRONMENT + "WHCosmeticServerBusiness", "getCosmeticInformation", null, "L1").get("outputData")).get(0))
        .getGReponseXmlString();
    // Splitting on "<ROW " gives one piece more than there are rows, so 23 rows are expected,
    // matching the size of the cache list below.
    assertEquals(23, lXml.split("<ROW ").length - 1);
    // Passing the XML as the message prints the whole document if the expected attribute run is
    // missing.
    assertTrue(lXml, lXml.contains(" SCREEN_NAME=\"Part Information\" TITLE=\"Part Information\" BGCOLOR=\"16777215\" APPLICATION_TYPE=\"F\" COMPONENT_NAME=\"lblPartInfo\" "));
    assertNotNull(invoke(ENVIRONMENT + "WHCosmeticServerBusiness", "getCosmeticInformation", null, "L9").get("error"));
    Vector<WhCosmeticCacheDTO> lCache = (Vector<WhCosmeticCacheDTO>) invoke(ENVIRONMENT + "WHCosmeticServerBusiness", "getAllCosmeticForCache", null, "L1")
        .get("outputData");
    assertEquals(23, lCache.size());
    // Index 13 depends on the order in which the business returns the cache rows.
    WhCosmeticCacheDTO lPartInfo = lCache.get(13);
    assertEquals("lblPartInfo 16777215 Dialog 12", lPartInfo.getComponent_name() + " " + lPartInfo.getBgcolor() + " " + lPartInfo.getFont_name1() + " "
        + lPartInfo.getFont_size1());

    Vector<WHBackEndScreenMasterDTO> lBackEnd = (Vector<WHBackEndScreenMasterDTO>) invoke(ENVIRONMENT + "backend.WHBackEndCosmeticBusiness",
        "getBackEndCosmeticInfo", null, null).get("outputData");
    // The start-up business exposes a method of the same name, and both answers are expected to
    // hold 8 rows.
    Vector<WHBackEndScreenMasterDTO> lStartup = (Vector<WHBackEndScreenMasterDTO>) invoke("org.wh.server.backend.startup.WHBackEndStartupBusiness",
        "getBackEndCosmeticInfo", null, null).get("outputData");
    assertEquals(8, lBackEnd.size());
    assertEquals(8, lStartup.size());
    // Only the row with screen id "20" is checked; if no row has that id, the loop asserts
    // nothing.
    for(WHBackEndScreenMasterDTO lTitle : lStartup)
      if(lTitle.getScreen_id().equals("20"))
        assertEquals("Back Office lblTitle Label 14 14737632", lTitle.getScreen_name() + " " + lTitle.getComponent_name() + " " + lTitle.getObj_type_name()
            + " " + lTitle.getFont_size1() + " " + lTitle.getBgcolor());
  }
}
