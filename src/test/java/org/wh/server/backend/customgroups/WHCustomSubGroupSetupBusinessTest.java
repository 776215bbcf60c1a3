/*
 * Checks adding, changing and deleting subgroups of custom group 3 in a copied group package,
 * including moving in a WH subgroup together with its part types. The helper subgroup builds DTOs
 * for either a WH or a custom subgroup, and subgroups flattens a fetch into "id:description "
 * pairs. The same input map serves both fetch and save, and it gains the DTO vector before the
 * save.
 */
package org.wh.server.backend.customgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDfltSubGroupsDTO;
import org.wh.server.WHServerTestCase;

public class WHCustomSubGroupSetupBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.customgroups.WHCustomSubGroupSetupBusiness";

  /** A subgroup of group 3; pWhGroup "NULL" for a custom one. */
  private static WHDfltSubGroupsDTO subgroup(String pStatus, String pWhGroup, String pId, String pDesc, String pRank)
  {
    WHDfltSubGroupsDTO lSubgroup = new WHDfltSubGroupsDTO();
    lSubgroup.setRecordStatus(pStatus);
    lSubgroup.setWh_group_id(pWhGroup);
    // A custom subgroup has no WH subgroup, so both WH ids carry the string NULL and CustSubGrp is
    // Y. A WH subgroup reuses pId as its WH subgroup id.
    lSubgroup.setWh_subgroup_id("NULL".equals(pWhGroup) ? "NULL" : pId);
    lSubgroup.setCust_group_id("3");
    lSubgroup.setCust_subgroup_id(pId);
    lSubgroup.setCust_subgroup_desc(pDesc);
    lSubgroup.setRank(pRank);
    lSubgroup.setCustSubGrp("NULL".equals(pWhGroup) ? "Y" : null);
    return lSubgroup;
  }

  private static String subgroups(HashMap<String, Object> pInput)
  {
    String lSubgroups = "";
    for(Object lSubgroup : (Vector) ((HashMap) invoke(BUSINESS, "fetchValues", pInput, "L1").get("outputData")).get("FETCH_RESULT"))
      lSubgroups += ((WHDfltSubGroupsDTO) lSubgroup).getCust_subgroup_id() + ":" + ((WHDfltSubGroupsDTO) lSubgroup).getCust_subgroup_desc() + " ";
    return lSubgroups;
  }

  @Test
  public void subgroupsAreAddedWithTheirPartTypesChangedAndDeleted() throws Exception
  {
    Vector<String> lTables = WHCustomGroupSetupBusinessTest.copyPackage("Subgroups 9", "GROUP");
    // copyPackage answers the names sorted: index 2 is the subgroup table, 0 the group table and 1
    // the part type table.
    HashMap<String, Object> lInput = input("TABLE_NAME", lTables.get(2), "CUST_GRP_TABLE_NAME", lTables.get(0), "PART_TYPE_TABLE_NAME", lTables.get(1),
        "CUST_GRP_ID", "3", "GRP_DISPLAY_NAME", "Subgroups 9");
    assertEquals("31:Filters 32:Ignition ", subgroups(lInput));
    // With no custom subgroup saved yet, the highest custom subgroup value reads 1.
    assertEquals("1", ((HashMap) invoke(BUSINESS, "fetchValues", lInput, "L1").get("outputData")).get("HIGHEST_CUSTOM_SUB_GRP_VAL"));

    // Disc Brake, subgroup 11 of WH group 1, is brought into group 3, Belts is a custom subgroup,
    // 31 is renamed and 32 deleted, so four records are committed.
    lInput.put("DTO", new Vector(List.of(subgroup("I", "1", "11", "Disc Brake", "3"), subgroup("I", "NULL", "CSG1", "Belts", "4"),
        subgroup("C", "3", "31", "Oil Filters", "1"), subgroup("D", "3", "32", "Ignition", "2"))));
    assertEquals("4", ((HashMap) invoke(BUSINESS, "save", lInput, "L1").get("outputData")).get("COMMITTED_RECORDS"));
    // The order follows rank: Oil Filters 1, Disc Brake 3, Belts 4. Ignition is gone.
    assertEquals("31:Oil Filters 11:Disc Brake CSG1:Belts ", subgroups(lInput));
    // the part types of the WH subgroup come along into the group
    assertEquals(List.of("3:11:1684", "3:11:1896"), WHCustomGroupSetupBusinessTest.sql("SELECT concat_ws(':', wh_group_id, cust_subgroup_id, wh_part_type_id) FROM "
        + lTables.get(1) + " WHERE cust_group_id = '3' AND cust_subgroup_id = '11' ORDER BY 1"));

    // An unknown subgroup table makes the save answer an error.
    lInput.put("TABLE_NAME", "wh_no_subgroups");
    assertNotNull(invoke(BUSINESS, "save", lInput, "L1").get("error"));
  }
}
