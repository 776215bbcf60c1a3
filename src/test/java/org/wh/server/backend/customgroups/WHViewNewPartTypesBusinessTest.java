/*
 * Checks that the new-part-types business lists the catalogue's new part types when called with a
 * null input, and answers an error when it is given an input map. The rows are flattened into
 * "id:description " pairs for one comparison.
 */
package org.wh.server.backend.customgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHNewPartTypesDTO;
import org.wh.server.WHServerTestCase;

public class WHViewNewPartTypesBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.customgroups.WHViewNewPartTypesBusiness";

  @Test
  public void theCataloguesNewPartTypesAreListedByRank()
  {
    String lPartTypes = "";
    // fetchValues is called with null as its input, which is the form the business accepts.
    for(Object lPartType : (Vector) ((HashMap) invoke(BUSINESS, "fetchValues", null, "L1").get("outputData")).get("FETCH_RESULT"))
      lPartTypes += ((WHNewPartTypesDTO) lPartType).getWh_part_type_id() + ":" + ((WHNewPartTypesDTO) lPartType).getCust_part_type_desc() + " ";
    assertEquals("1896:Disc Brake Pad 1684:Disc Brake Rotor 7600:Shock Absorber 5340:Engine Oil Filter 5480:Spark Plug ", lPartTypes);
    // the job takes no input
    assertNotNull(invoke(BUSINESS, "fetchValues", input("TABLE_NAME", "wh_new_part_types"), "L1").get("error"));
  }
}
