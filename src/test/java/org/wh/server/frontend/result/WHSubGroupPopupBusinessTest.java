/*
 * Checks the sub-group popup business in both directions. getSubGroups takes a part type and a
 * region and answers sub-group DTOs that carry their part types. getPartTypesForSubGroup takes a
 * sub-group id and answers part type DTOs. The out helper wraps the arguments in an ArrayList,
 * runs the call and unwraps "outputData".
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHSubGroupDTO;
import org.wh.server.WHServerTestCase;

public class WHSubGroupPopupBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.result.WHSubGroupPopupBusiness";

  private static Vector out(String pMethod, String... pInput)
  {
    return (Vector) invoke(BUSINESS, pMethod, new ArrayList<String>(Arrays.asList(pInput)), "L1").get("outputData");
  }

  @Test
  public void theSubGroupsOfAPartTypeAndThePartTypesOfASubGroupAreListed()
  {
    String lListed = "";
    for(String[] lInput : new String[][] { { "5480", "usa" }, { "5480", "canada" }, { "1896", "usa" }, { "9999", "usa" } })
      for(Object lSubGroup : out("getSubGroups", lInput))
        lListed += ((WHSubGroupDTO) lSubGroup).getItemNumber() + ":" + ((WHSubGroupDTO) lSubGroup).getCust_group_id() + "/"
            + ((WHSubGroupDTO) lSubGroup).getCust_subgroup_desc() + ((WHSubGroupDTO) lSubGroup).getPartTypes().size() + " ";
    // Part type 5480 gives sub-group 3/Ignition with one part type in usa but none in canada; 1896
    // gives 1/Disc Brake with two; 9999 adds nothing.
    assertEquals("1:3/Ignition1 1:3/Ignition0 1:1/Disc Brake2 ", lListed);
    for(Object lType : out("getPartTypesForSubGroup", "11"))
      lListed += ((WHPartTypeDTO) lType).getWh_part_type_id() + ":" + ((WHPartTypeDTO) lType).getCust_part_type_desc() + " ";
    // lListed is not reset, so the two part types of sub-group 11 are appended after the text
    // checked above.
    assertEquals("1:3/Ignition1 1:3/Ignition0 1:1/Disc Brake2 1896:Disc Brake Pad 1684:Disc Brake Rotor ", lListed);
    // An unknown sub-group answers an empty vector.
    assertEquals(0, out("getPartTypesForSubGroup", "99").size());
  }
}
