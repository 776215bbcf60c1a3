/*
 * Checks the location list business: listing locations in the current and the JX 1.04 form, and
 * deleting a location only once no other location uses a supplier it created. Locations and
 * suppliers are set up through helpers of the location info, supplier info and assign-suppliers
 * tests, so this test also depends on their behaviour.
 */
package org.wh.server.backend.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.JX1_04_WHLocationMasterDTO;
import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.supplier.WHSupplierInfoBusinessTest;

public class WHLocationListBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.location.WHLocationListBusiness";

  @Test
  public void deleteIsRefusedWhileSuppliersTheLocationCreatedAreUsedElsewhere()
  {
    WHLocationInfoBusinessTest.addLocation("LL1", "List One");
    WHLocationInfoBusinessTest.addLocation("LL2", "List Two");
    WHJX14SupplierMasterDTO lSupplier = WHSupplierInfoBusinessTest.jx14("SL1", "LL1", null);
    WHSupplierInfoBusinessTest.saveSupplier("ADD", lSupplier);
    // Setting assign to "1" before saving it under LL2 assigns the supplier that LL1 created to
    // LL2 as well.
    lSupplier.setAssign("1");
    WHLocationAssignSuppliersBusinessTest.save("LL2", lSupplier);

    Vector lLocations = (Vector) invoke(BUSINESS, "fetchValues", null, "L1").get("outputData");
    String lNames = "", lJX104Names = "";
    for(Object lLocation : lLocations)
      lNames += ((WHLocationMasterDTO) lLocation).getLocation_name() + ";";
    for(Object lLocation : (Vector) invoke(BUSINESS, "fetchValuesFrom_JX1_04", null, "L1").get("outputData"))
      lJX104Names += ((JX1_04_WHLocationMasterDTO) lLocation).getLocation_name() + ";";
    assertTrue(lNames.contains("List One;List Two;"));
    // Both list forms must give the same names in the same order.
    assertEquals(lNames, lJX104Names);

    // The refusal names each blocking supplier with the location that uses it; once LL2 is
    // deleted, the second attempt on LL1 succeeds.
    assertEquals("[SL1   currently assigned to location LL2]", invoke(BUSINESS, "doDelete", input("selectedLoc", "LL1"), "L1").get("outputData").toString());
    assertEquals("TRUE", invoke(BUSINESS, "doDelete", input("selectedLoc", "LL2"), "L1").get("outputData"));
    assertEquals("TRUE", invoke(BUSINESS, "doDelete", input("selectedLoc", "LL1"), "L1").get("outputData"));
    // Exactly the two added locations have left the list.
    assertEquals(lLocations.size() - 2, ((Vector) invoke(BUSINESS, "fetchValues", null, "L1").get("outputData")).size());
  }
}
