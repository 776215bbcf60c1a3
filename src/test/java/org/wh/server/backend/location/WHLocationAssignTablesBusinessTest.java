/*
 * Creates DCF, group and catalog packages, assigns them to location LT1, checks the screen combos
 * and lookups, and then deletes or removes them. call fails the test on any error answer and
 * returns outputData. A package cannot be deleted while a location uses it, so the location is
 * first moved back to the default package.
 */
package org.wh.server.backend.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHTableDTO;
import org.wh.server.WHServerTestCase;

public class WHLocationAssignTablesBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.location.WHLocationAssignTablesBusiness";

  private static final String DEFAULT = "Office with Initial Setup";

  /**
   * Any answer carrying "error" fails the test here, so failure cases are checked through
   * outputData.
   */
  private static Object call(String pMethod, Object... pKeysAndValues)
  {
    HashMap<String, Serializable> lAnswer = invoke(BUSINESS, pMethod, input(pKeysAndValues), "L1");
    assertNull(lAnswer.get("error"));
    return lAnswer.get("outputData");
  }

  /**
   * The list is location, DCF, group and catalog, followed by six default package names.
   */
  private static Object assign(String pLocation, String pDcf, String pGroup, String pCatalog)
  {
    return call("assignTable", "selectedValues",
        new Vector(List.of(pLocation, pDcf, pGroup, pCatalog, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT)));
  }

  @Test
  public void packagesAreMadeAssignedAndRemoved()
  {
    WHLocationInfoBusinessTest.addLocation("LT1", "Tables One");
    assertEquals("TRUE", call("createDefaultTable", "tableType", "DCF", "tableDisplayName", "Dcf 4"));
    // Creating a package whose name already exists answers "FALSE".
    assertEquals("FALSE", call("createDefaultTable", "tableType", "DCF", "tableDisplayName", "Dcf 4"));
    assertEquals("TRUE", call("copyTable", "fromTable", DEFAULT, "displayName", "Group 4", "tableType", "GROUP"));
    assertEquals("TRUE", call("copyTable", "fromTable", DEFAULT, "displayName", "Catalog 4", "tableType", "CATALOG"));
    // Copying to a catalog name that already exists also answers "FALSE".
    assertEquals("FALSE", call("copyTable", "fromTable", DEFAULT, "displayName", "Catalog 4", "tableType", "CATALOG"));
    assertEquals("TRUE", assign("LT1", "Dcf 4", "Group 4", "Catalog 4"));

    HashMap lCombos = (HashMap) call("fetchComboValues", "selectedLocation", "LT1");
    String lPackage = "";
    // Records "type=name;" for each package assigned to LT1; the message shows the full string if
    // the assertion fails.
    for(Object lTable : (Vector) lCombos.get("selectedVect"))
      lPackage += ((WHTableDTO) lTable).getTable_type_id() + "=" + ((WHTableDTO) lTable).getDisplay_name() + ";";
    assertTrue(lPackage, lPackage.contains("DCF=Dcf 4;") && lPackage.contains("GROUP=Group 4;") && lPackage.contains("CATALOG=Catalog 4;"));
    assertTrue(((Vector) lCombos.get("DCF")).containsAll(List.of(DEFAULT, "Dcf 4")));
    // The CATALOG combo lists only "Catalog 4".
    assertEquals("[Catalog 4]", lCombos.get("CATALOG").toString());
    // The group returned is the one assigned alongside the DCF on LT1; the default DCF gives the
    // default group.
    assertEquals("Group 4", call("populateCustomGroup", "selectdProductLine", "Dcf 4"));
    assertEquals(DEFAULT, call("populateCustomGroup", "selectdProductLine", DEFAULT));
    // The catalog returned is the one assigned alongside "Group 4".
    assertEquals("[Catalog 4]", call("fetchRelatedItems", "selectdProductLine", "Group 4").toString());
    HashMap lAll = (HashMap) call("fetchDcfandGroupValues", "selectedLocation", "LT1");
    assertTrue(((Vector) lAll.get("selectedDcfVect")).containsAll(List.of(DEFAULT, "Dcf 4")));
    assertTrue(((Vector) lAll.get("selectedGroupVect")).containsAll(List.of(DEFAULT, "Group 4")));

    // no module is licensed: nothing to fill in, and no error
    assertEquals("{outputData=null}", invoke(BUSINESS, "populateNewLocationDCF",
        input("locationId", "LT1", "locationDisplayName", "Dcf 4", "accountNumber", "1234567"), "L1").toString());
    // Deleting the DCF while LT1 still uses it gives a null output rather than "TRUE".
    assertNull(call("deletePackage", "tableType", "DCF", "table_disp_name", "Dcf 4"));
    // Moving LT1 back to the default packages lets the delete succeed.
    assertEquals("TRUE", assign("LT1", DEFAULT, DEFAULT, DEFAULT));
    assertEquals("TRUE", call("deletePackage", "tableType", "DCF", "table_disp_name", "Dcf 4"));
    // The catalog is removed together with its group, which is passed in a map under GROUPNAME.
    assertEquals("TRUE", call("removePackage", "table_disp_name", "Catalog 4", "DCFNames", input("GROUPNAME", new Vector(List.of("Group 4")))));
    lCombos = (HashMap) call("fetchComboValues", "selectedLocation", "LT1");
    // After removal, neither the DCF nor the group appears in the combos.
    assertFalse(((Vector) lCombos.get("DCF")).contains("Dcf 4"));
    assertFalse(((Vector) lCombos.get("GROUP")).contains("Group 4"));
  }
}
