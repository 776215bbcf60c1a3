/*
 * Checks the catalog details read by WHPssDetailsBusiness: InitParams is first given host and port
 * from CatalogProperties.properties and an account number, then getPssDetails,
 * getPssDataVersionFromPss and getServerVersion are invoked for L1 and their named entries
 * compared.
 */
package org.wh.server.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.HashMap;

import org.junit.Test;
import org.wh.common.util.WHUtility;
import org.wh.server.WHServerTestCase;

public class WHPssDetailsBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.WHPssDetailsBusiness";

  @Test
  public void pssDetailsComeFromThePartSelectServer() throws Exception
  {
    // InitParams runs on a directly built instance and must report success before the invoked
    // calls are made.
    assertTrue(new WHPssDetailsBusiness().InitParams(WHUtility.readPropertiesFile(null, "CatalogProperties.properties", "HOST"),
        WHUtility.readPropertiesFile(null, "CatalogProperties.properties", "PORT"), "1234567"));
    HashMap<String, Serializable> lDetails = invoke(BUSINESS, "getPssDetails", null, "L1");
    assertEquals("PartSelect:V05N12 \u00a9 2021 Stand-in Catalog Data", lDetails.get("Version"));
    // The year range arrives as separate FromYear and ToYear strings.
    assertEquals("2019", lDetails.get("FromYear"));
    assertEquals("2021", lDetails.get("ToYear"));
    assertEquals("2021.05", invoke(BUSINESS, "getPssDataVersionFromPss", null, "L1").get("PssDataVersion"));
    assertEquals("JX Server 1.04.00", invoke(BUSINESS, "getServerVersion", null, "L1").get("serverVersion"));
  }
}
