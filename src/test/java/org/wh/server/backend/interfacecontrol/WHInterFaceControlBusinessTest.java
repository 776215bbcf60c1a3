/*
 * Checks the interface control screen for the default package. fetchValuesFromDB returns the
 * screen's combo choices, window properties, licence modules and current parameter values.
 * saveChenges stores a list of values, which map to parameters by their position in the list. A
 * later fetch must show the saved values, and a group table that does not exist must produce an
 * error.
 */
package org.wh.server.backend.interfacecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.server.WHServerTestCase;

public class WHInterFaceControlBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.interfacecontrol.WHInterFaceControlBusiness";

  @Test
  public void interfaceParametersAreShownWithTheirChoicesAndSavedInTheirOrder()
  {
    // The same map is reused for every fetch; later steps remove or replace single keys.
    HashMap<String, Object> lInput = input("GROUP_TABLE", "wh_dflt_groups", "TABLE_NAME", "wh_dflt_parameters", "FETCH_LICENSE_MODULE", "Y", "DISPLAY_NAME",
        "Office with Initial Setup");
    HashMap lScreen = (HashMap) invoke(BUSINESS, "fetchValuesFromDB", lInput, "L1").get("outputData");
    // Sizes of the six combo lists, in the order named in the expected string.
    assertEquals("2 3 3 3 2 2", ((Vector) lScreen.get("optionValue")).size() + " " + ((Vector) lScreen.get("jobberValue")).size() + " "
        + ((Vector) lScreen.get("spacecapgroupValue")).size() + " " + ((Vector) lScreen.get("defaultopenscreenValue")).size() + " "
        + ((Vector) lScreen.get("defalutSupplierValue")).size() + " " + ((Vector) lScreen.get("defalutAllLinesValue")).size());
    assertEquals("{WINDOW HEIGHT=768, WINDOW WIDTH=1024}", lScreen.get("defaultProperties").toString());
    // Three licence modules are listed, and none of them is licensed.
    ArrayList lModules = (ArrayList) lScreen.get("licenseModules");
    assertEquals(3, lModules.size());
    for(Object lModule : lModules)
      assertFalse(((WHLicenseModuleDTO) lModule).isLicenced());
    // Parameter values are lists, so MARKET prints as "[Automotive]".
    assertEquals("[Automotive]", ((HashMap) lScreen.get("defaultparamvalues")).get("MARKET").toString());

    // The values are matched by position: the first goes to MARKET and the second to LABOR RATE A.
    HashMap<String, Object> lSave = input("TABLE_NAME", "wh_dflt_parameters", "inputParamvalues", new ArrayList<String>(Arrays.asList("Heavy Duty", "45.50")));
    assertEquals("Valid", invoke(BUSINESS, "saveChenges", lSave, "L1").get("outputData"));
    lInput.remove("FETCH_LICENSE_MODULE");
    HashMap lValues = (HashMap) ((HashMap) invoke(BUSINESS, "fetchValuesFromDB", lInput, "L1").get("outputData")).get("defaultparamvalues");
    // LABOR RATE B was not in the saved list and keeps its value of 0.
    assertEquals("[Heavy Duty] [45.50] [0]", lValues.get("MARKET") + " " + lValues.get("LABOR RATE A") + " " + lValues.get("LABOR RATE B"));
    lInput.put("GROUP_TABLE", "wh_no_groups");
    // Only the group table is changed, so the error comes from that table.
    assertNotNull(invoke(BUSINESS, "fetchValuesFromDB", lInput, "L1").get("error"));
  }
}
