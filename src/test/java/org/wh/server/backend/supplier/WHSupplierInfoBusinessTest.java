/*
 * Tests the supplier-info job in one ordered scenario. Supplier DCF tables are created and copied,
 * suppliers are added, modified and copied, and the DCF combo choices are checked after each
 * stage. The scenario covers both the JX14 supplier DTO and the plain supplier DTO. The public
 * helpers jx14 and saveSupplier are reused by other tests to create suppliers. Later assertions
 * depend on earlier saves: the tables "Supp 6" and "Supp 6b" and the location L6 must exist before
 * suppliers refer to them.
 */
package org.wh.server.backend.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHSupplierMasterDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.location.WHLocationInfoBusinessTest;

public class WHSupplierInfoBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.supplier.WHSupplierInfoBusiness";

  /** A supplier of the JX 1.4 client; pDcf is the display name of its DCF. */
  public static WHJX14SupplierMasterDTO jx14(String pId, String pCreatedBy, String pDcf)
  {
    WHJX14SupplierMasterDTO lSupplier = new WHJX14SupplierMasterDTO();
    lSupplier.setSupplier_id(pId);
    lSupplier.setSupplier_name(pId + " name");
    lSupplier.setCreated_by_location_id(pCreatedBy);
    lSupplier.setAssign(pDcf);
    return lSupplier;
  }

  /**
   * pCopiedFrom is only given for copies. Its first value becomes copiedFrom and its last becomes
   * copiedLocationID, so a single value fills both: ("S6o") sends copiedFrom=S6o and
   * copiedLocationID=S6o.
   */
  public static HashMap<String, Serializable> saveSupplier(String pInvokeFrom, Object pSupplier, String... pCopiedFrom)
  {
    HashMap lInput = input("invokeFrom", pInvokeFrom, "dto", pSupplier);
    if(pCopiedFrom.length > 0)
      lInput.putAll(input("copiedFrom", pCopiedFrom[0], "copiedLocationID", pCopiedFrom[pCopiedFrom.length - 1]));
    return invoke(BUSINESS, "doSave", lInput, "L1");
  }

  private static HashMap<String, Serializable> table(String pMethod, Object... pKeysAndValues)
  {
    // The trailing arguments are keys and values in turn, as in the calls below.
    return invoke(BUSINESS, pMethod, input(pKeysAndValues), "L1");
  }

  /** The DCF choices and the selected supplier's DCF: "[choices] selected". */
  private static String dcf(String pSupplier, String pCreatedLocation, Vector pPrivilegedLocations)
  {
    HashMap lDcf = (HashMap) invoke(BUSINESS, "populateDCFCombo",
        input("selectedSupplier", pSupplier, "createdLocation", pCreatedLocation, "previlegedLocations", pPrivilegedLocations), "L1").get("outputData");
    Vector<String> lResult = (Vector<String>) lDcf.get("result");
    // removeIf and sort change the same vector that lDcf still holds. The string built below
    // therefore shows the filtered, sorted choices, not the raw answer.
    lResult.removeIf(pName -> !pName.startsWith("Supp 6")); // other tests' supplier DCFs
    Collections.sort(lResult);
    return lDcf.get("result") + " " + lDcf.get("selectedDCF");
  }

  @Test
  public void suppliersAreAddedChangedAndCopiedWithTheirDcf()
  {
    assertEquals("TRUE", table("createDefaultTable", "tableDisplayName", "Supp 6").get("outputData"));
    // A second create with the same display name answers an error and not "TRUE".
    assertEquals("Table Name already Exists", ((WHErrorDTO) table("createDefaultTable", "tableDisplayName", "Supp 6").get("error")).getErrorMsg());
    assertEquals("TRUE", table("copyTable", "fromTable", "Supp 6", "displayName", "Supp 6b").get("outputData"));
    // L6 must exist before suppliers created by L6 are saved.
    WHLocationInfoBusinessTest.addLocation("L6", "Supplier Six");

    assertEquals("TRUE", saveSupplier("ADD", jx14("S6", "L6", "Supp 6")).get("outputData"));
    // Adding the same supplier id twice answers an error.
    assertNotNull(saveSupplier("ADD", jx14("S6", "L6", "Supp 6")).get("error"));
    WHSupplierMasterDTO lOld = new WHSupplierMasterDTO();
    lOld.setSupplier_id("S6o");
    lOld.setAssign("Supp 6b");
    assertEquals("TRUE", saveSupplier("ADD", lOld).get("outputData"));
    assertEquals("[Supp 6] Supp 6", dcf("S6", "L6", new Vector(List.of("Supplier Six"))));
    assertEquals("[Supp 6, Supp 6b] Supp 6b", dcf("S6o", null, null));
    // The id is saved with a doubled quote, yet the next lookup uses a single quote, so the test
    // expects it to be stored as "S6'q". Its "Supp 6b" adds that table to L6's choices.
    assertEquals("TRUE", saveSupplier("ADD", jx14("S6''q", "L6", "Supp 6b")).get("outputData"));
    assertEquals("[Supp 6, Supp 6b] Supp 6b", dcf("S6'q", "L6", new Vector(List.of("Supplier Six"))));

    assertEquals("TRUE", saveSupplier("MODIFY", jx14("S6", "L6", "Supp 6b")).get("outputData"));
    lOld.setSupplier_name("Old six");
    assertEquals("TRUE", saveSupplier("MODIFY", lOld).get("outputData"));
    // The copy passes no DCF, yet the new supplier ends up with "Supp 6b", the DCF that S6 holds
    // after the MODIFY above.
    assertEquals("TRUE", saveSupplier("COPY", jx14("S6c", "L6", null), "S6", "L6").get("outputData"));
    lOld.setSupplier_id("S6oc");
    assertEquals("TRUE", saveSupplier("COPY", lOld, "S6o").get("outputData"));
    // L6's suppliers now all use "Supp 6b", so "Supp 6" drops out of L6's choices.
    assertEquals("[Supp 6b] Supp 6b", dcf("S6c", "L6", new Vector(List.of("Supplier Six"))));
    assertEquals("[Supp 6, Supp 6b] Supp 6b", dcf("S6oc", null, null));

    table("createDefaultTable", "tableDisplayName", "Supp 6x");
    assertEquals("TRUE", invoke(BUSINESS, "doCancel", null, "L1").get("outputData"));
    // After doCancel only "Supp 6b" is offered. "Supp 6", which no supplier uses any more, and the
    // just-created "Supp 6x" are both expected to be gone.
    assertEquals("[Supp 6b] Supp 6b", dcf("S6oc", null, null));
  }
}
