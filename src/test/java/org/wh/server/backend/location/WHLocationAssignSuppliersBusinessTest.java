/*
 * Assigns two suppliers to a location and then unassigns one of them. One supplier is a JX 1.4
 * supplier created by location LS1, and the other is an old-client supplier with no creating
 * location. save sends one supplier DTO with its assign flag. assigned lists each supplier's flag
 * for a location, optionally limited to a list of privileged location names.
 */
package org.wh.server.backend.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHSupplierMasterDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.supplier.WHSupplierInfoBusinessTest;

public class WHLocationAssignSuppliersBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.location.WHLocationAssignSuppliersBusiness";

  /** Assigns ("1") or unassigns ("0", in the supplier's assign) a supplier to a location. */
  public static Object save(String pLocation, Object pSupplier)
  {
    // Each call sends a list holding only this supplier, and the answer is "TRUE" or "FALSE".
    return invoke(BUSINESS, "save", input("selectedLoc", pLocation, "dtoVect", new Vector(List.of(pSupplier))), "L1").get("outputData");
  }

  /** "supplier=assign;" of each supplier listed for the location. */
  private static String assigned(String pLocation, Vector pPrivilegedLocations)
  {
    // Handles both supplier DTO types in the answer and records "id=assign;" for each.
    String lAssigned = "";
    for(Object lSupplier : (Vector) invoke(BUSINESS, "fetchValues", input("selectedLoc", pLocation, "previlegedLocation", pPrivilegedLocations), "L1").get("outputData"))
      if(lSupplier instanceof WHSupplierMasterDTO)
        lAssigned += ((WHSupplierMasterDTO) lSupplier).getSupplier_id() + "=" + ((WHSupplierMasterDTO) lSupplier).getAssign() + ";";
      else
        lAssigned += ((WHJX14SupplierMasterDTO) lSupplier).getSupplier_id() + "=" + ((WHJX14SupplierMasterDTO) lSupplier).getAssign() + ";";
    return lAssigned;
  }

  @Test
  public void suppliersAreAssignedAndUnassigned()
  {
    WHLocationInfoBusinessTest.addLocation("LS1", "Assign One");
    WHLocationInfoBusinessTest.addLocation("LS2", "Assign Two");
    // SS1 is created by LS1 and SS2 has no creating location.
    WHJX14SupplierMasterDTO lCreated = WHSupplierInfoBusinessTest.jx14("SS1", "LS1", null);
    WHSupplierInfoBusinessTest.saveSupplier("ADD", lCreated);
    WHSupplierMasterDTO lOld = new WHSupplierMasterDTO();
    lOld.setSupplier_id("SS2");
    WHSupplierInfoBusinessTest.saveSupplier("ADD", lOld);

    lCreated.setAssign("1");
    lOld.setAssign("1");
    assertEquals("TRUE", save("LS2", lCreated));
    assertEquals("TRUE", save("LS2", lOld));
    // With no privileged locations, both suppliers are listed as assigned.
    String lAssigned = assigned("LS2", null);
    assertTrue(lAssigned.contains("SS1=1;") && lAssigned.contains("SS2=1;"));
    // With LS1's display name as the only privileged location, SS2, which has no creating
    // location, is left out.
    assertEquals("SS1=1;", assigned("LS2", new Vector(List.of("Assign One"))));

    // "0" is sent to both LS2 and LS1; after this, SS1's assign flag comes back null.
    lCreated.setAssign("0");
    assertEquals("TRUE", save("LS2", lCreated));
    assertEquals("TRUE", save("LS1", lCreated));
    lAssigned = assigned("LS2", null);
    // SS2 is unaffected by unassigning SS1.
    assertTrue(lAssigned.contains("SS1=null;") && lAssigned.contains("SS2=1;"));
    assertEquals("SS1=null;", assigned("LS2", new Vector(List.of("Assign One"))));
  }
}
