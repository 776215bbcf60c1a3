/*
 * Checks that fetching subgroups for custom group 3 offers the subgroups held under other groups,
 * that a description pattern narrows them, and that an unknown table answers an error. The helper
 * offered flattens the FETCH_RESULT vector into "whGroupId:description " pairs, so each assertion
 * compares one string.
 */
package org.wh.server.backend.customgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDfltSubGroupsDTO;
import org.wh.server.WHServerTestCase;

public class WHAssignSubGroupForGroupBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.customgroups.WHAssignSubGroupForGroupBusiness";

  private static String offered(HashMap<String, Object> pInput)
  {
    String lSubgroups = "";
    // Each pair ends in a space, so every expected string also ends in a space.
    for(Object lSubgroup : (Vector) ((HashMap) invoke(BUSINESS, "fetchValues", pInput, "L1").get("outputData")).get("FETCH_RESULT"))
      lSubgroups += ((WHDfltSubGroupsDTO) lSubgroup).getWh_group_id() + ":" + ((WHDfltSubGroupsDTO) lSubgroup).getCust_subgroup_desc() + " ";
    return lSubgroups;
  }

  @Test
  public void subgroupsOfOtherGroupsAreOffered()
  {
    HashMap<String, Object> lInput = input("TABLE_NAME", "wh_dflt_subgroups", "CUST_GRP_ID", "3");
    assertEquals("1:Disc Brake 2:Shocks and Struts ", offered(lInput));
    // The pattern ends in a percent sign, and the expected answer keeps only the description
    // starting with Sh.
    lInput.put("CUST_SUB_GRP_DESC_TXT", "Sh%");
    assertEquals("2:Shocks and Struts ", offered(lInput));
    lInput.put("TABLE_NAME", "wh_no_subgroups");
    assertNotNull(invoke(BUSINESS, "fetchValues", lInput, "L1").get("error"));
  }
}
