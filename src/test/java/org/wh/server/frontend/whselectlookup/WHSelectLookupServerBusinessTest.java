/*
 * Checks the catalogue lookup business: the group list, plain and as cache DTOs, the subgroups and
 * part types of a group per region, the cached tree of a region, and the text search over part
 * types. out sends null when no argument is given and a string vector otherwise, and answers
 * "outputData".
 */
package org.wh.server.frontend.whselectlookup;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHMenuSearchDTO;
import org.wh.common.dto.WHPartTypeCacheDTO;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHSelectLookupPartGroupCacheDTO;
import org.wh.common.dto.WHSelectLookupPartGroupDTO;
import org.wh.common.dto.WHSelectLookupSubGroupDTO;
import org.wh.server.WHServerTestCase;

public class WHSelectLookupServerBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness";

  private static Vector out(String pMethod, String... pInput)
  {
    return (Vector) invoke(BUSINESS, pMethod, pInput.length == 0 ? null : new Vector<String>(Arrays.asList(pInput)), "L1").get("outputData");
  }

  @Test
  public void theCatalogueTreeIsBrowsedAndSearchedByRegion()
  {
    String lGroups = "";
    for(Object lGroup : out("getPartGroup"))
      lGroups += ((WHSelectLookupPartGroupDTO) lGroup).getWh_group_id() + ":" + ((WHSelectLookupPartGroupDTO) lGroup).getCust_group_desc() + " ";
    // Groups come in the order 1, 2, 3.
    assertEquals("1:Brakes 2:Steering and Suspension 3:Engine ", lGroups);
    // The cache variant holds the same groups in the same order, so index 2 is Engine.
    assertEquals("Engine", ((WHSelectLookupPartGroupCacheDTO) out("getPartGroupWhileCache").get(2)).getCust_group_desc());

    String lTree = "";
    for(String lRegion : new String[] { "usa", "canada" })
      for(Object lSubGroup : out("getSubGroup", "3", lRegion))
        for(Object lType : ((WHSelectLookupSubGroupDTO) lSubGroup).getPartType())
          lTree += ((WHSelectLookupSubGroupDTO) lSubGroup).getCust_subgroup_desc() + ":" + ((WHPartTypeDTO) lType).getCust_part_type_desc() + " ";
    for(Object lGroup : out("getGSPCache", "canada"))
      for(WHSelectLookupSubGroupDTO lSubGroup : ((WHSelectLookupPartGroupCacheDTO) lGroup).getSubGroupVector())
        lTree += lSubGroup.getWh_subgroup_id() + ":" + ((WHPartTypeCacheDTO) lSubGroup.getPartType().get(0)).getWh_part_type_id() + " ";
    // Group 3 lists Filters and Ignition in usa but only Filters in canada. The canada cache then
    // gives, for each group's subgroups, the subgroup id and its first part type: 11:1896, 21:7600
    // and 31:5340.
    assertEquals("Filters:Engine Oil Filter Ignition:Spark Plug Filters:Engine Oil Filter 11:1896 21:7600 31:5340 ", lTree);

    TreeSet<String> lFound = new TreeSet<String>();
    for(Object lType : out("getPartTypeSearch", "brake", "usa"))
      lFound.add(((WHMenuSearchDTO) lType).getLinkId() + ":" + ((WHMenuSearchDTO) lType).getLinkDescription() + ":" + ((WHMenuSearchDTO) lType).getFrbCode());
    // The search matches both brake part types, each with FRB code B; the TreeSet sorts them, so
    // the answer's order is not checked.
    assertEquals("[1684:Disc Brake Rotor:B, 1896:Disc Brake Pad:B]", lFound.toString());
    // A search with no match reports, under outputError, the two-element list outputError, -1.
    assertEquals(Arrays.asList("outputError", "-1"), invoke(BUSINESS, "getPartTypeSearch", new Vector<String>(Arrays.asList("gearbox", "usa")), "L1").get("outputError"));
  }
}
