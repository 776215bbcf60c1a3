/*
 * Checks that the subgroup part-type assignment's fetchValues, for group 1 and subgroup 11, offers
 * part types with their UOM code and bold flag. It also checks that CUST_PART_TYPE_TXT narrows the
 * offer and that an unknown table gives an error. offered joins description, ":", UOM code and
 * bold flag for each row, with no separator between the last two.
 */
package org.wh.server.backend.customgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDfltPartTypesDTO;
import org.wh.server.WHServerTestCase;

public class WHAssignPartTypeForSubGroupBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.customgroups.WHAssignPartTypeForSubGroupBusiness";

  private static String offered(HashMap<String, Object> pInput)
  {
    String lPartTypes = "";
    for(Object lPartType : (Vector) ((HashMap) invoke(BUSINESS, "fetchValues", pInput, "L1").get("outputData")).get("FETCH_RESULT"))
      lPartTypes += ((WHDfltPartTypesDTO) lPartType).getCust_part_type_desc() + ":" + ((WHDfltPartTypesDTO) lPartType).getUOMCode()
          + ((WHDfltPartTypesDTO) lPartType).getBoldFlag() + " ";
    return lPartTypes;
  }

  @Test
  public void partTypesOfOtherSubgroupsAreOfferedNewOnesBold()
  {
    HashMap<String, Object> lInput = input("TABLE_NAME", "wh_dflt_part_types", "CUST_GRP_ID", "1", "CUST_SUB_GRP_ID", "11");
    assertEquals("Engine Oil Filter:A1 Shock Absorber:A1 Spark Plug:U1 ", offered(lInput));
    // The exact name narrows the offer to that one row with the same code and flag.
    lInput.put("CUST_PART_TYPE_TXT", "Spark Plug");
    assertEquals("Spark Plug:U1 ", offered(lInput));
    // An unknown table must come back under the error key.
    lInput.put("TABLE_NAME", "wh_no_part_types");
    assertNotNull(invoke(BUSINESS, "fetchValues", lInput, "L1").get("error"));
  }
}
