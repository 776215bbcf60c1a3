/*
 * Checks the part group path of the location DCF screen: browsing groups, subgroups and part
 * types, saving product lines at group and part type level, and seeing them from both the part
 * group and the product line business. call builds every input from the current list screen, the
 * static table map and the given pairs. The table map must be filled by the test before the first
 * call, and the saves depend on earlier ones, so the order of steps matters.
 */
package org.wh.server.backend.dcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDcfLocationPartGroupDTO;
import org.wh.common.dto.WHDcfLocationProductLineDTO;
import org.wh.server.WHServerTestCase;

public class WHDcfLocationPartGroupBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.dcf.WHDcfLocationPartGroupBusiness";

  /**
   * Filled by the test from dcfLocation. call merges it into every input, and HashMap.putAll
   * throws on null, so it must be set first.
   */
  private static HashMap tables;

  private static Object call(String pMethod, Object... pKeysAndValues)
  {
    // Each call reads the list screen again and takes the first location product DTO, so the DTO
    // reflects earlier saves.
    HashMap lInput = input("LOCATION_ID", "LG1", "LOCATION_DTO",
        ((Vector) WHDcfListConfigurationBusinessTest.list("LG1", false).get("locationProducts")).get(0));
    lInput.putAll(tables);
    // The given pairs go in last, so they override the DTO and the table entries on a shared key.
    lInput.putAll(input(pKeysAndValues));
    return invoke(BUSINESS, pMethod, lInput, "LG1");
  }

  private static String groups(Object pAnswer)
  {
    Vector<String> lGroups = new Vector<String>();
    for(Object lGroup : (Vector) ((HashMap) pAnswer).get("PRODUCT_LINE"))
      lGroups.add(((WHDcfLocationPartGroupDTO) lGroup).getCust_id() + " " + ((WHDcfLocationPartGroupDTO) lGroup).getCust_desc());
    return lGroups.toString();
  }

  /**
   * Takes either the group id alone or the group, subgroup and part type ids; a group-level row
   * keeps subgroup and part type null.
   */
  private static WHDcfLocationProductLineDTO line(String pCode, String pName, String pRank, String... pGroups)
  {
    // Every formula of the row gets cost 1.
    WHDcfLocationProductLineDTO lLine = WHDcfLocationProductLineBussinessTest.line(pCode, pName, pRank, "1");
    lLine.setWh_group_id(pGroups[0]);
    lLine.setWh_subgroup_id(pGroups.length > 1 ? pGroups[1] : null);
    lLine.setWh_part_type_id(pGroups.length > 1 ? pGroups[2] : null);
    return lLine;
  }

  @Test
  public void productLinesAreConfiguredForAPartGroup()
  {
    tables = WHDcfListConfigurationBusinessTest.dcfLocation("LG1");
    // SCREEN_TYPE chooses the level: groups here, then subgroups of a given group DTO, then part
    // types of a given subgroup DTO.
    Object lGroups = call("showPartGroups", "SCREEN_TYPE", "LOCATION_GROUPS");
    assertEquals("[1 Brakes, 2 Steering and Suspension, 3 Engine]", groups(lGroups));
    Object lBrakes = ((Vector) ((HashMap) lGroups).get("PRODUCT_LINE")).get(0);
    Object lSubgroups = call("showPartGroups", "SCREEN_TYPE", "LOCATION_SUB_GROUPS", "LOCATION_GROUP_DTO", lBrakes);
    assertEquals("[11 Disc Brake]", groups(lSubgroups));
    Object lPartTypes = call("showPartGroups", "SCREEN_TYPE", "LOCATION_PART_TYPES", "LOCATION_SUB_GROUP_DTO", ((Vector) ((HashMap) lSubgroups).get("PRODUCT_LINE")).get(0));
    assertEquals("[1896 Disc Brake Pad, 1684 Disc Brake Rotor]", groups(lPartTypes));

    // The input for the product lines of the Brakes group, reused after each save.
    Object[] lBrakeLines = { "ACTIVE$ALL_LOCATION_PRODUCT_LINE", "", "PARTGROUPS_PRODUCT_LINE$INVOKED_FROM", "LOCATION_GROUPS", "LOCATION_GROUP_DTO", lBrakes,
        "SCREEN_TYPE", "LOCATION_PRODUCT_LINE" };
    // none configured for the group: all the licensed product lines, and no module is licensed
    assertEquals("{ACTIVE$ALL_LOCATION_PRODUCT_LINE=ACTIVE$ALL_LOCATION_PRODUCT_LINE, PRODUCT_LINE=[]}",
        new TreeMap((HashMap) call("displayActiveAll_ProductLine", lBrakeLines)).toString());
    // the product lines are added above their group
    call("saveProductLine", "SCREEN_TYPE", "LOCATION_GROUPS", "CHANGED_ROWS", new Vector(List.of(line("BOS", "Bosch", "2", "1"), line("RAY", "Raybestos", "3", "1"))));
    Object lActive = call("displayActiveAll_ProductLine", lBrakeLines);
    // Rows read "name description rank cost exceptions": both group rows are saved at ranks 2 and
    // 3 with cost 1, and both exceptions N.
    assertEquals("[Bosch Brakes 2 1 NN, Raybestos Brakes 3 1 NN]", WHDcfLocationProductLineBussinessTest.rows(((HashMap) lActive).get("PRODUCT_LINE")));
    HashMap lProductLines = input("SCREEN_TYPE", "LOCATION_PRODUCT_LINE", "PRODUCT_LINE", "ACTIVE_LOCATION_PRODUCT_LINE");
    lProductLines.putAll(tables);
    // The product line business lists the same lines at those ranks, without a description.
    assertEquals("[Bosch 2 1 NN, Raybestos 3 1 NN]", WHDcfLocationProductLineBussinessTest.rows(
        invoke("org.wh.server.backend.dcf.WHDcfLocationProductLineBussiness", "displayActiveAll_ProductLine", lProductLines, "LG1").get("PRODUCT_LINE")));

    call("saveProductLine", "SCREEN_TYPE", "LOCATION_PART_TYPES", "CHANGED_ROWS", new Vector(List.of(line("BOS", "Bosch", "5", "1", "11", "1896"))));
    // The part type row has rank 5, and both exception fields are empty strings, which rows prints
    // as nothing.
    assertEquals("[Bosch Disc Brake Pad 5 1 ]", WHDcfLocationProductLineBussinessTest.rows(((HashMap) call("displayActiveAll_ProductLine", "ACTIVE$ALL_LOCATION_PRODUCT_LINE", "",
        "PARTGROUPS_PRODUCT_LINE$INVOKED_FROM", "LOCATION_PART_TYPES", "LOCATION_PART_TYPES_DTO", ((Vector) ((HashMap) lPartTypes).get("PRODUCT_LINE")).get(0),
        "SCREEN_TYPE", "LOCATION_PRODUCT_LINE")).get("PRODUCT_LINE")));
    // Bosch's Brakes row now shows rank exception Y, since the part type below it has rank 5
    // against the group's 2. Costs all stay 1, so the cost exception is N.
    assertEquals("[Bosch Brakes 2 1 YN, Raybestos Brakes 3 1 NN]",
        WHDcfLocationProductLineBussinessTest.rows(((HashMap) call("displayActiveAll_ProductLine", lBrakeLines)).get("PRODUCT_LINE")));

    // the subgroups of no group
    assertNotNull(((HashMap) call("showPartGroups", "SCREEN_TYPE", "LOCATION_SUB_GROUPS")).get("ERROR"));
  }
}
