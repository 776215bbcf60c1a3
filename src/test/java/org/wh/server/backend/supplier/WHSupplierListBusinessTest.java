/*
 * Lists, traces and deletes suppliers through the supplier list business. Setup adds locations L5
 * and L5b and three suppliers through other tests' helpers, then assigns S5a, created at L5, to
 * L5b. The privileged listing then shows L5's suppliers with the location that uses each, and
 * deletion is checked against checkReference. call answers the whole map, so locationMap and
 * previlegedAccNo can be read next to outputData.
 */
package org.wh.server.backend.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHSupplierMasterDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.location.WHLocationAssignSuppliersBusinessTest;
import org.wh.server.backend.location.WHLocationInfoBusinessTest;

public class WHSupplierListBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.supplier.WHSupplierListBusiness";

  private static HashMap<String, Serializable> call(String pMethod, Object... pKeysAndValues)
  {
    return invoke(BUSINESS, pMethod, input(pKeysAndValues), "L1");
  }

  /**
   * Without input, fetchValues answers plain supplier rows, and only their ids are collected.
   */
  private static Vector allSuppliers()
  {
    Vector lSuppliers = new Vector();
    for(Object lSupplier : (Vector) invoke(BUSINESS, "fetchValues", null, "L1").get("outputData"))
      lSuppliers.add(((WHSupplierMasterDTO) lSupplier).getSupplier_id());
    return lSuppliers;
  }

  @Test
  public void suppliersAreListedTracedAndDeleted()
  {
    WHLocationInfoBusinessTest.addLocation("L5", "Supplier Five");
    WHLocationInfoBusinessTest.addLocation("L5b", "Supplier Five b");
    WHJX14SupplierMasterDTO lUsed = WHSupplierInfoBusinessTest.jx14("S5a", "L5", null);
    WHSupplierInfoBusinessTest.saveSupplier("ADD", lUsed);
    WHSupplierInfoBusinessTest.saveSupplier("ADD", WHSupplierInfoBusinessTest.jx14("S5b", "L5", null));
    WHSupplierMasterDTO lOld = new WHSupplierMasterDTO();
    lOld.setSupplier_id("S5c");
    WHSupplierInfoBusinessTest.saveSupplier("ADD", lOld);
    lUsed.setAssign("1");
    WHLocationAssignSuppliersBusinessTest.save("L5b", lUsed);

    assertTrue(allSuppliers().containsAll(List.of("S5a", "S5b", "S5c")));
    // With previlegedLocation given, fetchValues answers JX 1.4 rows for that location's
    // suppliers.
    HashMap<String, Serializable> lAnswer = call("fetchValues", "previlegedLocation", new Vector(List.of("Supplier Five")));
    String lListed = "";
    for(Object lSupplier : (Vector) lAnswer.get("outputData"))
      lListed += ((WHJX14SupplierMasterDTO) lSupplier).getSupplier_id() + "@" + ((WHJX14SupplierMasterDTO) lSupplier).getLocation_name() + ";";
    // S5b is used nowhere else, so its location name is null; S5a shows L5b's name. S5c, which has
    // no creating location, is not listed.
    assertEquals("S5b@null;S5a@Supplier Five b;", lListed);
    assertEquals("{Supplier Five=L5}", lAnswer.get("locationMap").toString());
    // 992 is "99" plus the length of "L5", as set by addLocation.
    assertEquals("{Supplier Five=992}", lAnswer.get("previlegedAccNo").toString());
    // checkReference names the locations that still use a supplier.
    assertEquals("[Supplier Five b]", call("checkReference", "display_name", "S5a", "created_location", "L5").get("outputData").toString());

    // S5a is deleted although L5b uses it, and its reference goes with it, as the next
    // checkReference shows; S5c is deleted without a created_location.
    assertEquals("TRUE", call("doDelete", "selectedSupplier", "S5a", "created_location", "L5").get("outputData"));
    assertEquals("TRUE", call("doDelete", "selectedSupplier", "S5c").get("outputData"));
    assertEquals("[]", call("checkReference", "display_name", "S5a", "created_location", "L5").get("outputData").toString());
    assertFalse(allSuppliers().contains("S5a"));
    assertTrue(allSuppliers().contains("S5b"));
  }
}
