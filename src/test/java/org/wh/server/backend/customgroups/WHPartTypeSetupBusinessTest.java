/*
 * Checks adding, changing and deleting part types of subgroup 11 of group 1 in a copied group
 * package. The helpers partType and save are public because the DCF cleanup test deletes a part
 * type through them. partTypes fetches the subgroup and flattens it into "id:description " pairs.
 */
package org.wh.server.backend.customgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDfltPartTypesDTO;
import org.wh.server.WHServerTestCase;

public class WHPartTypeSetupBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.customgroups.WHPartTypeSetupBusiness";

  /** A part type of subgroup 11 of group 1. */
  public static WHDfltPartTypesDTO partType(String pStatus, String pId, String pDesc, String pRank)
  {
    WHDfltPartTypesDTO lPartType = new WHDfltPartTypesDTO();
    lPartType.setRecordStatus(pStatus);
    // WH and custom group and subgroup ids are fixed, so every DTO here belongs to the same
    // subgroup that save and partTypes address.
    lPartType.setWh_group_id("1");
    lPartType.setWh_subgroup_id("11");
    lPartType.setCust_group_id("1");
    lPartType.setCust_subgroup_id("11");
    lPartType.setWh_part_type_id(pId);
    lPartType.setCust_part_type_desc(pDesc);
    lPartType.setRank(pRank);
    lPartType.setUOMCode("A");
    lPartType.setFRBCode("B");
    lPartType.setLRCBCode("N");
    return lPartType;
  }

  /** Saves part types of subgroup 11 of group 1 as the client does. */
  public static HashMap save(String pTable, String pPackage, WHDfltPartTypesDTO... pPartTypes)
  {
    // The group and subgroup ids in the input match the ones fixed in partType.
    return invoke(BUSINESS, "save", input("TABLE_NAME", pTable, "CUST_GRP_ID", "1", "CUST_SUB_GRP_ID", "11", "GRP_DISPLAY_NAME", pPackage,
        "DTO", new Vector(List.of(pPartTypes))), "L1");
  }

  private static String partTypes(String pTable)
  {
    String lPartTypes = "";
    // The fetch is scoped by table, group and subgroup, so only part types of subgroup 11 of group
    // 1 come back.
    HashMap lFetched = (HashMap) invoke(BUSINESS, "fetchValues", input("TABLE_NAME", pTable, "CUST_GRP_ID", "1", "CUST_SUB_GRP_ID", "11"), "L1").get("outputData");
    for(Object lPartType : (Vector) lFetched.get("FETCH_RESULT"))
      lPartTypes += ((WHDfltPartTypesDTO) lPartType).getWh_part_type_id() + ":" + ((WHDfltPartTypesDTO) lPartType).getCust_part_type_desc() + " ";
    return lPartTypes;
  }

  @Test
  public void partTypesAreAddedChangedAndDeleted() throws Exception
  {
    // Index 1 of the sorted GROUP package names is the part type table, as the subgroup test also
    // passes it for PART_TYPE_TABLE_NAME.
    String lTable = WHCustomGroupSetupBusinessTest.copyPackage("Part types 9", "GROUP").get(1);
    assertEquals("1896:Disc Brake Pad 1684:Disc Brake Rotor ", partTypes(lTable));
    // 7600 is added at rank 9, 1896 renamed and 1684 deleted: three committed records.
    HashMap lSaved = (HashMap) save(lTable, "Part types 9", partType("I", "7600", "Shock Absorber", "9"), partType("C", "1896", "Brake Pad", "1"),
        partType("D", "1684", "Disc Brake Rotor", "2")).get("outputData");
    assertEquals("3", lSaved.get("COMMITTED_RECORDS"));
    // 1896 at rank 1 comes before 7600 at rank 9, and the deleted rotor is gone.
    assertEquals("1896:Brake Pad 7600:Shock Absorber ", partTypes(lTable));
    // An unknown table makes the save answer an error.
    assertNotNull(save("wh_no_part_types", "Part types 9", partType("D", "1896", "Brake Pad", "1")).get("error"));
  }
}
