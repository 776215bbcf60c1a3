/*
 * Checks configuring a location's product lines from the product line level down to part types,
 * then changing, cloning and deleting lines and checking names for a clone. line builds a screen
 * row and rows flattens rows into comparable strings; both are public for the part group test.
 * show and save wrap the two business calls for location LP1. Each step builds on the rows that
 * earlier saves left, so the test runs as one sequence.
 */
package org.wh.server.backend.dcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDcfLocationProductLineDTO;
import org.wh.server.WHServerTestCase;

public class WHDcfLocationProductLineBussinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.dcf.WHDcfLocationProductLineBussiness";

  /** A product line row as the screen sends it: rank, and formula L X pCost for the cost and the prices. */
  public static WHDcfLocationProductLineDTO line(String pCode, String pName, String pRank, String pCost)
  {
    WHDcfLocationProductLineDTO lLine = new WHDcfLocationProductLineDTO();
    lLine.setWh_product_line_code(pCode);
    lLine.setUser_line_code(pCode);
    lLine.setUser_line_name(pName);
    lLine.setRank(pRank);
    lLine.setCost_code("L");
    lLine.setCost_operator("X");
    lLine.setCost_value(pCost);
    lLine.setPrice1_code("L");
    lLine.setPrice1_operator("X");
    lLine.setPrice1_value(pCost);
    lLine.setPrice2_code("L");
    lLine.setPrice2_operator("X");
    lLine.setPrice2_value(pCost);
    lLine.setPrice3_code("L");
    lLine.setPrice3_operator("X");
    lLine.setPrice3_value(pCost);
    lLine.setHyphen_rule("N");
    // An empty part number instruction, with hyphen rule N.
    lLine.setPartno_instructionID("");
    return lLine;
  }

  /** "name description rank cost exceptions" of each row listed. */
  public static String rows(Object pRows)
  {
    Vector<String> lRows = new Vector<String>();
    for(Object lRow : (Vector) pRows)
    {
      WHDcfLocationProductLineDTO lLine = (WHDcfLocationProductLineDTO) lRow;
      // The description is the most specific non-null one: the part type, else the subgroup, else
      // the group. Product line rows have none, so their entry has no description.
      String lDescription = lLine.getPart_type_desc() != null ? lLine.getPart_type_desc()
          : lLine.getSub_group_desc() != null ? lLine.getSub_group_desc() : lLine.getGroup_desc();
      // The two exception fields are joined, so NN means both are N and an empty end means both
      // are empty strings.
      lRows.add(lLine.getUser_line_name() + (lDescription == null ? "" : " " + lDescription) + " " + lLine.getRank() + " "
          + lLine.getCost_value() + " " + lLine.getRankException() + lLine.getCostException());
    }
    return lRows.toString();
  }

  private static Vector show(HashMap pTables, String pScreen, Object... pKeysAndValues)
  {
    HashMap lInput = input(pKeysAndValues);
    lInput.putAll(pTables);
    // SCREEN_TYPE and LOCATION_ID are put after the caller's pairs, so they override any of the
    // same key.
    lInput.put("SCREEN_TYPE", pScreen);
    lInput.put("LOCATION_ID", "LP1");
    return (Vector) invoke(BUSINESS, "displayActiveAll_ProductLine", lInput, "LP1").get("PRODUCT_LINE");
  }

  private static HashMap save(HashMap pTables, String pScreen, WHDcfLocationProductLineDTO... pRows)
  {
    // Only the DCF table entry of pTables is sent, unlike show, which merges the whole map.
    return invoke(BUSINESS, "saveProductLine", input("CHANGED_ROWS", new Vector(List.of(pRows)), "SCREEN_TYPE", pScreen, "LOCATION_ID", "LP1",
        "LOCATION$PRODUCT_LINE_DCF$TABLE", pTables.get("LOCATION$PRODUCT_LINE_DCF$TABLE")), "LP1");
  }

  @Test
  public void productLinesAreConfiguredDownToPartTypesClonedAndDeleted()
  {
    HashMap lTables = WHDcfListConfigurationBusinessTest.dcfLocation("LP1");
    HashMap lShow = input("LOCATION_DTO", ((Vector) WHDcfListConfigurationBusinessTest.list("LP1", false).get("locationProducts")).get(0),
        "SCREEN_TYPE", "LOCATION_PRODUCT_LINE", "LOCATION_ID", "LP1");
    lShow.putAll(lTables);
    // nothing configured: all the licensed product lines, and no module is licensed
    assertEquals("{ALL_LOCATION_PRODUCT_LINE=ALL_LOCATION_PRODUCT_LINE, PRODUCT_LINE=[]}", new TreeMap(invoke(BUSINESS, "showProductLines", lShow, "LP1")).toString());
    assertEquals("2", ((HashMap) save(lTables, "LOCATION_PRODUCT_LINE", line("BOS", "Bosch", "1", "1"), line("RAY", "Raybestos", "2", "1"))
        .get("PRODUCT_LINE")).get("changedCount"));
    Vector lLines = (Vector) invoke(BUSINESS, "showProductLines", lShow, "LP1").get("PRODUCT_LINE");
    assertEquals("[Bosch 1 1 NN, Raybestos 2 1 NN]", rows(lLines));

    WHDcfLocationProductLineDTO lBosch = (WHDcfLocationProductLineDTO) lLines.get(0);
    Vector lGroups = show(lTables, "LOCATION_GROUPS", "LOCATION_PRODUCT_LINE_DTO", lBosch, "PRODUCT_LINE_NAME", "Bosch");
    // Rows not saved yet show rank 0, empty exceptions and the line's cost of 1.
    assertEquals("[Bosch Brakes 0 1 , Bosch Engine 0 1 ]", rows(lGroups));
    WHDcfLocationProductLineDTO lBrakes = (WHDcfLocationProductLineDTO) lGroups.get(0);
    lBrakes.setRank("3");
    lBrakes.setCost_value("0.9");
    // The edited Brakes DTO from the screen is saved as it stands, with rank 3 and cost 0.9.
    save(lTables, "LOCATION_GROUPS", lBrakes);
    assertEquals("[Bosch Brakes 3 0.9 NN, Bosch Engine 0 1 ]",
        rows(show(lTables, "LOCATION_GROUPS", "LOCATION_PRODUCT_LINE_DTO", lBosch, "PRODUCT_LINE_NAME", "Bosch")));
    Vector lSubgroups = show(lTables, "LOCATION_SUB_GROUPS", "LOCATION_GROUP_DTO", lBrakes, "PRODUCT_LINE_NAME", "Bosch", "GROUP_ID", "1");
    // Disc Brake has no row of its own, so it shows rank 0 and the 0.9 cost of Brakes.
    assertEquals("[Bosch Disc Brake 0 0.9 ]", rows(lSubgroups));
    Vector lPads = show(lTables, "LOCATION_PART_TYPES", "LOCATION_SUB_GROUP_DTO", lSubgroups.get(0), "PRODUCT_LINE_NAME", "Bosch", "GROUP_ID", "1", "SUB_GROUP_ID", "11");
    // Both part types inherit 0.9 in the same way.
    assertEquals("[Bosch Disc Brake Pad 0 0.9 , Bosch Disc Brake Rotor 0 0.9 ]", rows(lPads));
    ((WHDcfLocationProductLineDTO) lPads.get(0)).setRank("4");
    save(lTables, "LOCATION_PART_TYPES", (WHDcfLocationProductLineDTO) lPads.get(0));
    // the subgroup is added above the part type, and the ranks under the product line and its group now differ
    assertEquals("[Bosch Disc Brake 4 0.9 NN]", rows(show(lTables, "LOCATION_SUB_GROUPS", "LOCATION_GROUP_DTO", lBrakes, "PRODUCT_LINE_NAME", "Bosch", "GROUP_ID", "1")));
    // Bosch now shows both exceptions Y, its rows below holding ranks 3 and 4 and cost 0.9 against
    // the line's rank 1 and cost 1. Raybestos, with nothing below it, stays NN.
    assertEquals("[Bosch 1 1 YY, Raybestos 2 1 NN]", rows(invoke(BUSINESS, "showProductLines", lShow, "LP1").get("PRODUCT_LINE")));

    // a changed cost goes down to the rows under the line; a clone takes them all; a deleted line goes
    lBosch.setCost_value("1.2");
    lBosch.setRecordStatus("C");
    // The clone names its source through setClone_user_line_name.
    WHDcfLocationProductLineDTO lClone = line("BOS", "Bosch Two", "5", "1.2");
    lClone.setClone_user_line_name("Bosch");
    lClone.setRecordStatus("I");
    WHDcfLocationProductLineDTO lRaybestos = (WHDcfLocationProductLineDTO) lLines.get(1);
    lRaybestos.setRecordStatus("D");
    // Three changes: Bosch changed, Bosch Two inserted, Raybestos deleted.
    assertEquals("3", ((HashMap) save(lTables, "LOCATION_PRODUCT_LINE", lBosch, lClone, lRaybestos).get("PRODUCT_LINE")).get("changedCount"));
    // With 1.2 pushed down to every row under Bosch, its cost exception drops to N while the rank
    // exception stays Y.
    assertEquals("[Bosch 1 1.2 YN, Bosch Two 5 1.2 NN]", rows(invoke(BUSINESS, "showProductLines", lShow, "LP1").get("PRODUCT_LINE")));
    // The clone's Brakes row takes the clone's rank 5 and cost 1.2, and Engine, never saved under
    // Bosch, stays an unsaved row.
    assertEquals("[Bosch Two Brakes 5 1.2 NN, Bosch Two Engine 0 1.2 ]",
        rows(show(lTables, "LOCATION_GROUPS", "LOCATION_PRODUCT_LINE_DTO", lClone, "PRODUCT_LINE_NAME", "Bosch Two")));

    // Each entry is "name=expected answer", split at the equals sign. The deleted Raybestos reads
    // as existing but inactive.
    for(String lName : new String[] { "Bosch Two=CLONE_USERNAME_EXIST", "Raybestos=CLONE_USERNAME_EXIST_INACTIVE", "Nobody=CLONE_USERNAME_NOT_EXIST" })
      assertEquals(lName.split("=")[1], invoke(BUSINESS, "checkDuplicate_userLineName", input("LOCATION$PRODUCT_LINE_DCF$TABLE",
          lTables.get("LOCATION$PRODUCT_LINE_DCF$TABLE"), "CLONE_PRODUCT_LINE_NAME", lName.split("=")[0]), "LP1").get("PRODUCT_LINE"));

    // a DCF table that is not there: nothing is saved
    lTables.put("LOCATION$PRODUCT_LINE_DCF$TABLE", "wh_no_dcf");
    // This business reports its failure under ERROR in upper case.
    assertNotNull(save(lTables, "LOCATION_PRODUCT_LINE", lBosch).get("ERROR"));
  }
}
