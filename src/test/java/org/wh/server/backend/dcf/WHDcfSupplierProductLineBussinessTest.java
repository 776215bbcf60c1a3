/*
 * Exercises WHDcfSupplierProductLineBussiness for location LSP: it saves top-level product lines
 * for a supplier, then drills one line down through groups, subgroups and part types. Each request
 * is built by request, which sets supplier SP1, location LSP and the supplier's DCF table; later
 * pairs override these defaults. line and rows are public so the part-group test can build rows
 * and read answers in the same format. The last part repeats a save and read for a supplier from
 * the JX 1.4 list and checks that a non-numeric rank is rejected.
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
import org.wh.common.dto.WHDcfSupplierProductLineDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.location.WHLocationInfoBusinessTest;

public class WHDcfSupplierProductLineBussinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.dcf.WHDcfSupplierProductLineBussiness";

  /** A product line row as the screen sends it: rank, primary supplier flag, cost L X pCost. */
  public static WHDcfSupplierProductLineDTO line(String pCode, String pRank, String pPrimary, String pCost)
  {
    // Each row gets the fixed cost code L and operator X; only the cost value varies between rows.
    WHDcfSupplierProductLineDTO lLine = new WHDcfSupplierProductLineDTO();
    lLine.setWh_product_line_code(pCode);
    lLine.setRank(pRank);
    lLine.setPrimary_supplier(pPrimary);
    lLine.setCost_code("L");
    lLine.setCost_operator("X");
    lLine.setCost_value(pCost);
    return lLine;
  }

  /** "name rank cost primary exceptions" of each row listed. */
  public static String rows(Object pRows)
  {
    // Rows come out in answer order.
    Vector<String> lRows = new Vector<String>();
    for(Object lRow : (Vector) pRows)
    {
      WHDcfSupplierProductLineDTO lLine = (WHDcfSupplierProductLineDTO) lRow;
      // The name is the most specific description present, checked from part type to subgroup to
      // group; the product line name is used only when all three are null, so a top-level row
      // reads "Bosch" and a group row reads "Brakes".
      String lName = lLine.getPart_type_desc() != null ? lLine.getPart_type_desc() : lLine.getSub_group_desc() != null ? lLine.getSub_group_desc()
          : lLine.getGroup_desc() != null ? lLine.getGroup_desc() : lLine.getWh_product_line_name();
      // Rank and cost exception flags are joined with no space: "NN" means both are N, and two
      // empty flags leave the row ending in a space.
      lRows.add(lName + " " + lLine.getRank() + " " + lLine.getCost_value() + " " + lLine.getPrimary_supplier() + " " + lLine.getRankException()
          + lLine.getCostException());
    }
    return lRows.toString();
  }

  private static HashMap request(Object pSupplier, String pScreen, Object... pKeysAndValues)
  {
    // Defaults to location LSP and supplier SP1; the DCF table is read from whichever of the two
    // list DTO types is passed.
    HashMap lInput = input("SUPPLIER_DTO", pSupplier, "SCREEN_TYPE", pScreen, "LOCATION_ID", "LSP", "SUPPLIER_ID", "SP1",
        "SUPPLIER$PRODUCT_LINE_DCF$TABLE", pSupplier instanceof WHDcfListConfigurationDTO ? ((WHDcfListConfigurationDTO) pSupplier).getDcf_table()
            : ((WHJX14DcfListConfigurationDTO) pSupplier).getDcf_table());
    // putAll replaces existing keys, so a step can override SUPPLIER_ID, as the JX 1.4 steps do
    // with SP2.
    lInput.putAll(input(pKeysAndValues));
    return lInput;
  }

  @Test
  public void supplierProductLinesAreConfiguredAndDrilledDown()
  {
    // SP1 has no creating location and SP2 is created by LSP.
    WHLocationInfoBusinessTest.addLocation("LSP", "Location LSP");
    WHDcfListConfigurationBusinessTest.supplier("SP1", null, "Supp P1", "LSP");
    WHDcfListConfigurationBusinessTest.supplier("SP2", "LSP", "Supp P2", "LSP");
    Vector lSuppliers = (Vector) WHDcfListConfigurationBusinessTest.list("LSP", false).get("suppliers");
    Object lSupplier = lSuppliers.get(0);
    // nothing configured: all the licensed product lines, and no module is licensed
    assertEquals("{ALL_SUPPLIER_PRODUCT_LINE=ALL_SUPPLIER_PRODUCT_LINE, PRODUCT_LINE=[]}",
        new TreeMap(invoke(BUSINESS, "showProductLines", request(lSupplier, "SUPPLIER_PRODUCT_LINE"), "LSP")).toString());
    // Two top-level lines are saved, BOS with rank 1 and RAY with rank 2, both with cost 1 and
    // primary N.
    HashMap lSave = request(lSupplier, "SUPPLIER_PRODUCT_LINE", "CHANGED_ROWS", new Vector(List.of(line("BOS", "1", "N", "1"), line("RAY", "2", "N", "1"))));
    assertEquals("2", ((HashMap) invoke(BUSINESS, "saveProductLine", lSave, "LSP").get("PRODUCT_LINE")).get("changedCount"));
    Vector lLines = (Vector) invoke(BUSINESS, "showProductLines", request(lSupplier, "SUPPLIER_PRODUCT_LINE"), "LSP").get("PRODUCT_LINE");
    assertEquals("[Bosch 1 1 N NN, Raybestos 2 1 N NN]", rows(lLines));

    // Drills into the saved BOS row using the DTO just read back; the same request is reused later
    // to re-read the groups.
    HashMap lShow = request(lSupplier, "SUPPLIER_GROUPS", "PRODUCT_LINE_ID", "BOS", "SUPPLIER_PRODUCT_LINE_DTO", lLines.get(0));
    Vector lGroups = (Vector) invoke(BUSINESS, "displayActiveAll_ProductLine", lShow, "LSP").get("PRODUCT_LINE");
    // Neither group has been configured yet, so each shows rank 0, the line's cost of 1 and empty
    // exception flags.
    assertEquals("[Brakes 0 1 N , Engine 0 1 N ]", rows(lGroups));
    // The DTO returned by the screen is edited and sent back as is, so it keeps every key the
    // screen filled in.
    WHDcfSupplierProductLineDTO lBrakes = (WHDcfSupplierProductLineDTO) lGroups.get(0);
    lBrakes.setRank("3");
    lBrakes.setPrimary_supplier("Y");
    invoke(BUSINESS, "saveProductLine", request(lSupplier, "SUPPLIER_GROUPS", "CHANGED_ROWS", new Vector(List.of(lBrakes))), "LSP");
    // Brakes now holds rank 3 and primary Y with both flags N; Engine is unchanged.
    assertEquals("[Brakes 3 1 Y NN, Engine 0 1 N ]", rows(invoke(BUSINESS, "displayActiveAll_ProductLine", lShow, "LSP").get("PRODUCT_LINE")));
    // Configuring a group turns the BOS line's rank exception flag to Y, while RAY stays NN.
    assertEquals("[Bosch 1 1 N YN, Raybestos 2 1 N NN]",
        rows(invoke(BUSINESS, "showProductLines", request(lSupplier, "SUPPLIER_PRODUCT_LINE"), "LSP").get("PRODUCT_LINE")));
    // Subgroups take the group id and the Brakes DTO; the subgroup row shows primary Y, matching
    // the group's setting.
    Vector lSubgroups = (Vector) invoke(BUSINESS, "displayActiveAll_ProductLine",
        request(lSupplier, "SUPPLIER_SUB_GROUPS", "PRODUCT_LINE_ID", "BOS", "GROUP_ID", "1", "SUPPLIER_GROUP_DTO", lBrakes), "LSP").get("PRODUCT_LINE");
    assertEquals("[Disc Brake 0 1 Y ]", rows(lSubgroups));
    // The part types under subgroup 11 also show primary Y, so the flag is carried two levels
    // down.
    assertEquals("[Disc Brake Pad 0 1 Y , Disc Brake Rotor 0 1 Y ]", rows(invoke(BUSINESS, "displayActiveAll_ProductLine", request(lSupplier,
        "SUPPLIER_PART_TYPES", "PRODUCT_LINE_ID", "BOS", "GROUP_ID", "1", "SUB_GROUP_ID", "11", "SUPPLIER_SUB_GROUP_DTO", lSubgroups.get(0)), "LSP")
        .get("PRODUCT_LINE")));

    // the supplier of the JX 1.4 client, known also by the location that created it
    Object lJX = ((Vector) WHDcfListConfigurationBusinessTest.list("LSP", true).get("suppliers")).get(1);
    // For the JX 1.4 supplier, SUPPLIER_ID is overridden to SP2 and the creating location LSP is
    // added.
    lSave = request(lJX, "SUPPLIER_PRODUCT_LINE", "SUPPLIER_ID", "SP2", "CREATED LOCATION ID", "LSP", "CHANGED_ROWS", new Vector(List.of(line("MON", "1", "N", "2"))));
    invoke(BUSINESS, "saveProductLine", lSave, "LSP");
    lShow = request(lJX, "SUPPLIER_PRODUCT_LINE", "SUPPLIER_ID", "SP2", "CREATED LOCATION ID", "LSP");
    assertEquals("[Monroe 1 2 N NN]", rows(invoke(BUSINESS, "showProductLines", lShow, "LSP").get("PRODUCT_LINE")));

    // a rank that is no number
    lSave.put("CHANGED_ROWS", new Vector(List.of(line("MON", "one", "N", "2"))));
    // lSave is reused, so only the rank differs from the save that worked; this answer uses the
    // lower-case key "error".
    assertNotNull(invoke(BUSINESS, "saveProductLine", lSave, "LSP").get("error"));
  }
}
