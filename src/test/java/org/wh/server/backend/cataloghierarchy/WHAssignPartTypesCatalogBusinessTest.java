/*
 * Checks that the catalog part-type assignment's fetchValues offers the part types not yet related
 * to group 1, subgroup 11. It also checks that the offer narrows under the text filters and that
 * an unknown part-type table gives an error. offered renders each row as "id:description " so that
 * a whole answer compares as one string.
 */
package org.wh.server.backend.cataloghierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDfltPartTypesDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.customgroups.WHCustomGroupSetupBusinessTest;

public class WHAssignPartTypesCatalogBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.cataloghierarchy.WHAssignPartTypesCatalogBusiness";

  private static String offered(HashMap<String, Object> pInput)
  {
    String lPartTypes = "";
    for(Object lPartType : (Vector) ((HashMap) invoke(BUSINESS, "fetchValues", pInput, "L1").get("outputData")).get("FETCH_RESULT"))
      lPartTypes += ((WHDfltPartTypesDTO) lPartType).getWh_part_type_id() + ":" + ((WHDfltPartTypesDTO) lPartType).getCust_part_type_desc() + " ";
    return lPartTypes;
  }

  @Test
  public void partTypesOfOtherSubgroupsNotRelatedYetAreOffered() throws Exception
  {
    // The third table of the copied "Catalog 9b" package holds related part types. It is emptied
    // and given one row relating 7600 to group 1, subgroup 11, so 7600 must be left out of the
    // offer.
    String lRelated = WHCustomGroupSetupBusinessTest.copyPackage("Catalog 9b", "CATALOG").get(2);
    WHCustomGroupSetupBusinessTest.sql("DELETE FROM " + lRelated);
    WHCustomGroupSetupBusinessTest.sql("INSERT INTO " + lRelated + " VALUES ('1', '11', '7600', 1)");
    HashMap<String, Object> lInput = input("PART_TYPE_TABLE", "wh_dflt_part_types", "GET_REL_PART_TYPE_TABLE", lRelated, "GROUPID", "1", "SUBGROUPID", "11");
    assertEquals("5340:Engine Oil Filter 5480:Spark Plug ", offered(lInput));
    // "S%" keeps Spark Plug and drops Engine Oil Filter.
    lInput.put("CUST_PART_TYPE_TXT", "S%");
    assertEquals("5480:Spark Plug ", offered(lInput));
    // SEARCH_WITHIN_TXT is added while the "S%" filter is still set, and together they must match
    // nothing.
    lInput.put("SEARCH_WITHIN_TXT", "Spark");
    assertEquals("", offered(lInput));
    // An unknown table must come back under the answer's error key instead of as output.
    lInput.put("PART_TYPE_TABLE", "wh_no_part_types");
    assertNotNull(invoke(BUSINESS, "fetchValues", lInput, "L1").get("error"));
  }
}
