/*
 * Drives four result layout screens through one helper that changes a field on a copy of the
 * RESULT package and reads the screen back. change builds the class and method names from the
 * screen name, sends one layout row and a SELL PRICE parameter row, and expects updateResult "2".
 * It then reads layout rows and parameter rows. rows turns each kind of row into text so the whole
 * reading can be compared as one string. The extra keys a screen needs are passed through change's
 * key/value arguments.
 */
package org.wh.server.backend.resultlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHPartInformationDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.customgroups.WHCustomGroupSetupBusinessTest;

public class WHResultLayoutScreensTest extends WHServerTestCase
{
  /**
   * A screen's class is this prefix plus "WH", the screen name and "ScreenBusiness", e.g.
   * WHSellLineScreenBusiness.
   */
  private static final String PACKAGE = "org.wh.server.backend.resultlayout.";

  /** "field size title order" of layout rows, "name=value" of parameter rows, "field=integration field" of part information rows. */
  private static TreeSet<String> rows(Object pRows)
  {
    // A TreeSet sorts the texts and merges equal ones, so only the set of rows is compared, never
    // their order.
    TreeSet<String> lRows = new TreeSet<String>();
    for(Object lRow : (Vector) pRows)
      if(lRow instanceof WHResultLayoutDTO)
        lRows.add(((WHResultLayoutDTO) lRow).getField_name() + " " + ((WHResultLayoutDTO) lRow).getField_size() + " " + ((WHResultLayoutDTO) lRow).getTitle() + " "
            + ((WHResultLayoutDTO) lRow).getDefault_order());
      else if(lRow instanceof WHDefaultParamDTO)
        lRows.add(((WHDefaultParamDTO) lRow).getParam_name() + "=" + ((WHDefaultParamDTO) lRow).getParam_value());
      else
        lRows.add(((WHPartInformationDTO) lRow).getField_name() + "=" + ((WHPartInformationDTO) lRow).getIntegration_field_name());
    return lRows;
  }

  /**
   * Through the screen pScreen, on a copy of L1's result layout: changes view pFlag's field pField (size pSize) and SELL PRICE
   * (pKeysAndValues added to the input); answers the reading after the change, "layout rows / parameter rows".
   */
  private static String change(String pScreen, String pFlag, String pField, String pSize, Object... pKeysAndValues) throws Exception
  {
    HashMap lInput = input(pKeysAndValues);
    // The screen's own keys go in first, so table_name and view_flag put here replace any that
    // were passed in. The whole list of copied table names is sent as table_name.
    lInput.putAll(input("table_name", WHCustomGroupSetupBusinessTest.copyPackage("Result " + pScreen, "RESULT"), "view_flag", pFlag));
    WHResultLayoutDTO lField = new WHResultLayoutDTO();
    lField.setField_name(pField);
    lField.setField_size(pSize);
    // The title holds a quote and a backslash, so the reading checks that such text comes back
    // unchanged.
    lField.setTitle("Buyer's \\ price");
    lField.setDefault_order("9");
    lField.setHidden_view_order("0");
    WHDefaultParamDTO lParameter = new WHDefaultParamDTO();
    lParameter.setParam_name("SELL PRICE");
    lParameter.setParam_value("Price 3");
    // "parameter" carries the layout rows and "parameter1" the parameter rows, each as a
    // one-element Vector.
    lInput.putAll(input("parameter", new Vector(List.of(lField)), "parameter1", new Vector(List.of(lParameter))));
    assertEquals("2", invoke(PACKAGE + "WH" + pScreen + "ScreenBusiness", "update" + pScreen, lInput, "L1").get("updateResult"));
    // The read reuses the same input, so it reads the copied tables under the same view flag.
    HashMap lRead = invoke(PACKAGE + "WH" + pScreen + "ScreenBusiness", "get" + pScreen, lInput, "L1");
    return rows(lRead.get("outputData")) + " / " + rows(lRead.get("outputData1"));
  }

  @Test
  public void localInformationIsChanged() throws Exception
  {
    // Part Number now has size 18, the new title and order 9, and the other rows are as copied;
    // SELL PRICE reads Price 3 next to the unchanged CORE PRICE.
    assertEquals("[All Branches on Hand 6 All Branches 5, Description 25 Description 3, Line Code 5 Line 1, Local Branch on Hand 6 On Hand 4, "
        + "Part Number 18 Buyer's \\ price 9] / [CORE PRICE=Price 2, SELL PRICE=Price 3]", change("LocalInformation", "L", "Part Number", "18"));
    // Part information messages come back under result from a separate call on the default message
    // table, each shown as field=integration field.
    assertEquals("[BIN LOCATION=BIN, LINE CODE=LINE, LIST PRICE=LIST, MORE INFORMATION=URL, PART NUMBER=PARTNO, QUANTITY ON HAND=QOH]",
        rows(invoke(PACKAGE + "WHLocalInformationScreenBusiness", "getPartInfoMsg", input("table_name", "wh_dflt_part_info_messages"), "L1").get("result")).toString());
    // a layout table that does not exist
    assertNotNull(invoke(PACKAGE + "WHLocalInformationScreenBusiness", "getLocalInformation",
        input("table_name", new Vector(List.of("wh_no_layout", "wh_no_layout_params")), "view_flag", "L"), "L1").get("error"));
  }

  @Test
  public void sellLineIsChanged() throws Exception
  {
    // The sell line screen is given optional_table_column, and its parameter reading holds only
    // SELL PRICE.
    assertEquals("[Core Price 10 Core Price 3, Core Sell Value 10 Core Sell 4, Line Code 5 Line 1, Sell Price 12 Buyer's \\ price 9] / [SELL PRICE=Price 3]",
        change("SellLine", "S", "Sell Price", "12", "optional_table_column", "SELL PRICE"));
  }

  @Test
  public void manufacturerPriceIsChanged() throws Exception
  {
    assertEquals("[Line Code 5 Line 1, List Price 12 Buyer's \\ price 9, Manufacturer Core Sell 10 Core Sell 3] / [CORE PRICE=Price 2, SELL PRICE=Price 3]",
        change("ManufacturerPrice", "M", "List Price", "12"));
  }

  @Test
  public void formulaPriceIsChanged() throws Exception
  {
    // The formula price screen is given fetch_all_records "Y", and its layout reading includes the
    // four formula fields.
    assertEquals("[Field1 10 Cost 2, Field2 10 Price 1 3, Field3 10 Price 2 4, Field4 14 Buyer's \\ price 9, Line Code 5 Line 1] / [CORE PRICE=Price 2, SELL PRICE=Price 3]",
        change("FormulaPrice", "F", "Field4", "14", "fetch_all_records", "Y"));
  }
}
