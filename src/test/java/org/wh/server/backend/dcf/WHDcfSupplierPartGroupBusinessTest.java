/*
 * Exercises the supplier part-group screens for location LSG, first for a supplier from the
 * old-client list and then for one from the JX 1.4 list. showPartGroups walks groups, then
 * subgroups, then part types, and each level's DTO is passed in as the parent of the next request.
 * saveProductLine writes product lines at group or part-type level, and
 * displayActiveAll_ProductLine reads them back. Requests are built by call, and answers are turned
 * into strings by groups and lines. The steps share database state, so each assertion depends on
 * every save made before it.
 */
package org.wh.server.backend.dcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHDcfSupplierPartGroupDTO;
import org.wh.common.dto.WHDcfSupplierProductLineDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.location.WHLocationInfoBusinessTest;

public class WHDcfSupplierPartGroupBusinessTest extends WHServerTestCase
{
  /**
   * Fully qualified class name that invoke resolves; every request in this test goes to this
   * class.
   */
  private static final String BUSINESS = "org.wh.server.backend.dcf.WHDcfSupplierPartGroupBusiness";

  /** A request of location LSG for a supplier (its list screen DTO; a JX 1.4 one is sent with its creating location). */
  private static HashMap call(String pMethod, Object pSupplier, Object... pKeysAndValues)
  {
    HashMap lInput;
    // Old-client list DTOs take the first branch; any other argument is cast to the JX 1.4 DTO,
    // which adds the creating location to the request.
    if(pSupplier instanceof WHDcfListConfigurationDTO)
      lInput = input("SUPPLIER_ID", ((WHDcfListConfigurationDTO) pSupplier).getLocation_supplierID(), "SUPPLIER$PRODUCT_LINE_DCF$TABLE",
          ((WHDcfListConfigurationDTO) pSupplier).getDcf_table());
    else
      lInput = input("SUPPLIER_ID", ((WHJX14DcfListConfigurationDTO) pSupplier).getLocation_supplierID(), "SUPPLIER$PRODUCT_LINE_DCF$TABLE",
          ((WHJX14DcfListConfigurationDTO) pSupplier).getDcf_table(), "CREATED LOCATION ID", ((WHJX14DcfListConfigurationDTO) pSupplier).getCreated_by_location_id());
    // putAll replaces keys that are already present, so the location, the supplier DTO and then
    // the caller's pairs are laid over the supplier keys in that order.
    lInput.putAll(input("LOCATION_ID", "LSG", "SUPPLIER_DTO", pSupplier));
    // The caller's pairs go in last, so a step can override SUPPLIER_ID or any other key set
    // above.
    lInput.putAll(input(pKeysAndValues));
    return invoke(BUSINESS, pMethod, lInput, "LSG");
  }

  /**
   * Joins the "id description" of each DTO under PRODUCT_LINE in answer order, for example "[1
   * Brakes, 2 Steering and Suspension, 3 Engine]".
   */
  private static String groups(HashMap pAnswer)
  {
    Vector<String> lGroups = new Vector<String>();
    for(Object lGroup : (Vector) pAnswer.get("PRODUCT_LINE"))
      lGroups.add(((WHDcfSupplierPartGroupDTO) lGroup).getId() + " " + ((WHDcfSupplierPartGroupDTO) lGroup).getDescription());
    return lGroups.toString();
  }

  /**
   * Builds a line with primary flag "N" on the given group; the ids are group, then subgroup and
   * part type, so callers pass either one id or three.
   */
  private static WHDcfSupplierProductLineDTO line(String pCode, String pRank, String pCost, String... pGroups)
  {
    WHDcfSupplierProductLineDTO lLine = WHDcfSupplierProductLineBussinessTest.line(pCode, pRank, "N", pCost);
    lLine.setWh_group_id(pGroups[0]);
    // With one id, subgroup and part type stay null and the row is saved at group level; with
    // three, it is saved at part-type level.
    lLine.setWh_subgroup_id(pGroups.length > 1 ? pGroups[1] : null);
    lLine.setWh_part_type_id(pGroups.length > 1 ? pGroups[2] : null);
    return lLine;
  }

  /**
   * Uses the product-line test's row format, where the name is the most specific description the
   * row carries.
   */
  private static String lines(HashMap pAnswer)
  {
    return WHDcfSupplierProductLineBussinessTest.rows(pAnswer.get("PRODUCT_LINE"));
  }

  @Test
  public void productLinesAreConfiguredForASupplierPartGroup()
  {
    // Location LSG with two suppliers: SG1 has no creating location and SG2 is created by LSG.
    WHLocationInfoBusinessTest.addLocation("LSG", "Location LSG");
    WHDcfListConfigurationBusinessTest.supplier("SG1", null, "Supp G1", "LSG");
    WHDcfListConfigurationBusinessTest.supplier("SG2", "LSG", "Supp G2", "LSG");
    // The first supplier of the old-client list, not the JX 1.4 list, is used for the group-level
    // steps.
    Object lOld = ((Vector) WHDcfListConfigurationBusinessTest.list("LSG", false).get("suppliers")).get(0);
    // SUPPLIER_GROUPS lists the top level of the part-group tree.
    HashMap lGroups = call("showPartGroups", lOld, "SCREEN_TYPE", "SUPPLIER_GROUPS");
    assertEquals("[1 Brakes, 2 Steering and Suspension, 3 Engine]", groups(lGroups));
    // The Brakes group DTO is reused both as the parent for subgroups and inside lBrakeLines.
    Object lBrakes = ((Vector) lGroups.get("PRODUCT_LINE")).get(0);
    // Subgroups are found by passing the parent group DTO itself under SUPPLIER_GROUP_DTO.
    HashMap lSubgroups = call("showPartGroups", lOld, "SCREEN_TYPE", "SUPPLIER_SUB_GROUPS", "SUPPLIER_GROUP_DTO", lBrakes);
    assertEquals("[11 Disc Brake]", groups(lSubgroups));
    HashMap lPartTypes = call("showPartGroups", lOld, "SCREEN_TYPE", "SUPPLIER_PART_TYPES", "SUPPLIER_SUB_GROUP_DTO", ((Vector) lSubgroups.get("PRODUCT_LINE")).get(0));
    assertEquals("[1896 Disc Brake Pad, 1684 Disc Brake Rotor]", groups(lPartTypes));

    // Request pairs for the product lines of the Brakes group, as opened from the groups screen;
    // they are reused for every group-level read below.
    Object[] lBrakeLines = { "ACTIVE$ALL_SUPPLIER_PRODUCT_LINE", "", "PARTGROUPS_PRODUCT_LINE$INVOKED_FROM", "SUPPLIER_GROUPS", "SUPPLIER_GROUP_DTO", lBrakes,
        "SCREEN_TYPE", "SUPPLIER_PRODUCT_LINE" };
    // none configured for the group: all the licensed product lines, and no module is licensed
    assertEquals("{ACTIVE$ALL_SUPPLIER_PRODUCT_LINE=ACTIVE$ALL_SUPPLIER_PRODUCT_LINE, PRODUCT_LINE=[]}",
        new TreeMap(call("displayActiveAll_ProductLine", lOld, lBrakeLines)).toString());
    // the product lines are added above their group; the supplier is made primary for the group
    WHDcfSupplierProductLineDTO lBosch = line("BOS", "2", "1", "1");
    lBosch.setPrimary_supplier("Y");
    // Two group-1 lines are saved in one call (BOS rank 2 cost 1 marked primary, RAY rank 3 cost
    // 1.5); the count comes back as the string "2".
    HashMap lCounts = (HashMap) call("saveProductLine", lOld, "SCREEN_TYPE", "SUPPLIER_GROUPS", "CHANGED_ROWS",
        new Vector(List.of(lBosch, line("RAY", "3", "1.5", "1")))).get("PRODUCT_LINE");
    assertEquals("2", lCounts.get("changedCount"));
    // Group-level rows are named by the group description, and both rank and cost exception flags
    // read N.
    assertEquals("[Brakes 2 1 N NN, Brakes 3 1.5 N NN]", lines(call("displayActiveAll_ProductLine", lOld, lBrakeLines)));
    // Saves BOS again with rank 5 on part type 1896 under subgroup 11 of group 1.
    call("saveProductLine", lOld, "SCREEN_TYPE", "SUPPLIER_PART_TYPES", "CHANGED_ROWS", new Vector(List.of(line("BOS", "5", "1", "1", "11", "1896"))));
    // At part-type level the row is named by its part type, and both exception flags come back
    // empty, so the row ends in a bare space.
    assertEquals("[Disc Brake Pad 5 1 N ]", lines(call("displayActiveAll_ProductLine", lOld, "ACTIVE$ALL_SUPPLIER_PRODUCT_LINE", "",
        "PARTGROUPS_PRODUCT_LINE$INVOKED_FROM", "SUPPLIER_PART_TYPES", "SUPPLIER_PART_TYPES_DTO", ((Vector) lPartTypes.get("PRODUCT_LINE")).get(0),
        "SCREEN_TYPE", "SUPPLIER_PRODUCT_LINE")));
    // After the part-type save, the BOS group row's rank exception flag turns from N to Y while
    // the RAY row stays NN.
    assertEquals("[Brakes 2 1 N YN, Brakes 3 1.5 N NN]", lines(call("displayActiveAll_ProductLine", lOld, lBrakeLines)));
    // The same data is read through the product-line business, drilling BOS on the groups screen:
    // Brakes shows primary Y with flags YN, and the unconfigured Engine group shows rank 0.
    assertEquals("[Brakes 2 1 Y YN, Engine 0 1 N ]", lines(invoke("org.wh.server.backend.dcf.WHDcfSupplierProductLineBussiness", "displayActiveAll_ProductLine",
        input("SUPPLIER_DTO", lOld, "SCREEN_TYPE", "SUPPLIER_GROUPS", "LOCATION_ID", "LSG", "SUPPLIER_ID", "SG1", "SUPPLIER$PRODUCT_LINE_DCF$TABLE",
            ((WHDcfListConfigurationDTO) lOld).getDcf_table(), "PRODUCT_LINE_ID", "BOS", "SUPPLIER_PRODUCT_LINE_DTO",
            WHDcfSupplierProductLineBussinessTest.line("BOS", "2", "N", "1")), "LSG")));

    // the supplier of the JX 1.4 client: its shocks
    Object lJX = ((Vector) WHDcfListConfigurationBusinessTest.list("LSG", true).get("suppliers")).get(1);
    // For the JX 1.4 supplier, the tree is walked from the second group, through its first
    // subgroup, down to its first part type.
    Object lShocks = ((Vector) call("showPartGroups", lJX, "SCREEN_TYPE", "SUPPLIER_PART_TYPES", "SUPPLIER_SUB_GROUP_DTO",
        ((Vector) call("showPartGroups", lJX, "SCREEN_TYPE", "SUPPLIER_SUB_GROUPS", "SUPPLIER_GROUP_DTO", ((Vector) lGroups.get("PRODUCT_LINE")).get(1))
            .get("PRODUCT_LINE")).get(0)).get("PRODUCT_LINE")).get(0);
    // Two lines are saved on part type 7600 of subgroup 21 in group 2: MON with rank 1 and KYB
    // with rank 4.
    call("saveProductLine", lJX, "SCREEN_TYPE", "SUPPLIER_PART_TYPES", "CHANGED_ROWS",
        new Vector(List.of(line("MON", "1", "2", "2", "21", "7600"), line("KYB", "4", "3", "2", "21", "7600"))));
    // The rank 4 row is listed before the rank 1 row, so the answer is not sorted by ascending
    // rank.
    assertEquals("[Shock Absorber 4 3 N , Shock Absorber 1 2 N ]", lines(call("displayActiveAll_ProductLine", lJX, "ACTIVE$ALL_SUPPLIER_PRODUCT_LINE", "",
        "PARTGROUPS_PRODUCT_LINE$INVOKED_FROM", "SUPPLIER_PART_TYPES", "SUPPLIER_PART_TYPES_DTO", lShocks, "SCREEN_TYPE", "SUPPLIER_PRODUCT_LINE")));

    // the part types of no subgroup
    assertNotNull(call("showPartGroups", lOld, "SCREEN_TYPE", "SUPPLIER_PART_TYPES").get("ERROR"));
  }
}
