/*
 * Drives the catalog hierarchy business through one subgroup's related messages, related parts and
 * related part types. It fetches groups, saves inserts, then saves changes and deletes. After each
 * save it checks what the three related fetches and the subgroup's record count return. One input
 * map carries the tables of a freshly copied catalog package under both the fetch keys and the
 * save keys. The DTO helpers tag each row with a record status: "I" with a null id adds a row, "C"
 * rewrites the row of that id, and "D" removes it.
 */
package org.wh.server.backend.cataloghierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDfltGroupsDTO;
import org.wh.common.dto.WHDfltRelatedMessagesDTO;
import org.wh.common.dto.WHDfltRelatedPartTypesDTO;
import org.wh.common.dto.WHDfltRelatedPartsDTO;
import org.wh.common.dto.WHDfltSubGroupsDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.customgroups.WHCustomGroupSetupBusinessTest;

public class WHCatalogHierarchyBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.cataloghierarchy.WHCatalogHierarchyBusiness";

  /**
   * Reads pKey straight from the handler's answer, not from an outputData map.
   */
  private static Vector call(String pMethod, HashMap<String, Object> pInput, String pKey)
  {
    return (Vector) invoke(BUSINESS, pMethod, pInput, "L1").get(pKey);
  }

  /**
   * Fixes group 1, subgroup 11. New rows pass a null id, and the server numbers them 1, 2 and so
   * on within the table.
   */
  private static WHDfltRelatedMessagesDTO message(String pStatus, String pId, String pMessage)
  {
    WHDfltRelatedMessagesDTO lMessage = new WHDfltRelatedMessagesDTO();
    lMessage.setRecordStatus(pStatus);
    lMessage.setId(pId);
    lMessage.setCust_group_id("1");
    lMessage.setCust_subgroup_id("11");
    lMessage.setRelated_message(pMessage);
    return lMessage;
  }

  private static WHDfltRelatedPartsDTO part(String pStatus, String pId, String pLine, String pNumber)
  {
    WHDfltRelatedPartsDTO lPart = new WHDfltRelatedPartsDTO();
    lPart.setRecordStatus(pStatus);
    lPart.setId(pId);
    lPart.setCust_group_id("1");
    lPart.setCust_subgroup_id("11");
    lPart.setRelated_product_line_code(pLine);
    lPart.setRelated_part_number(pNumber);
    return lPart;
  }

  /**
   * Only the part type id is set. The description read back by related comes from the part-type
   * table.
   */
  private static WHDfltRelatedPartTypesDTO partType(String pStatus, String pId, String pPartType)
  {
    WHDfltRelatedPartTypesDTO lPartType = new WHDfltRelatedPartTypesDTO();
    lPartType.setRecordStatus(pStatus);
    lPartType.setId(pId);
    lPartType.setRelated_part_type_id(pPartType);
    return lPartType;
  }

  /**
   * Joins every related row as "id:text", "id:line-number" or "id:description", then "/ " and
   * rec_count of the first subgroup fetched. For example, empty tables give "/ 0".
   */
  private static String related(HashMap<String, Object> pInput)
  {
    String lRelated = "";
    for(Object lMessage : call("fetchRelatedInfo", pInput, "RELINFO_OUTPUT_DATA"))
      lRelated += ((WHDfltRelatedMessagesDTO) lMessage).getId() + ":" + ((WHDfltRelatedMessagesDTO) lMessage).getRelated_message() + " ";
    for(Object lPart : call("fetchRelatedPartsInfo", pInput, "RELPART_OUTPUT_DATA"))
      lRelated += ((WHDfltRelatedPartsDTO) lPart).getId() + ":" + ((WHDfltRelatedPartsDTO) lPart).getRelated_product_line_code() + "-"
          + ((WHDfltRelatedPartsDTO) lPart).getRelated_part_number() + " ";
    for(Object lPartType : call("fetchRelatedPartTypeInfo", pInput, "RELPARTTYPE_OUTPUT_DATA"))
      lRelated += ((WHDfltRelatedPartTypesDTO) lPartType).getId() + ":" + ((WHDfltRelatedPartTypesDTO) lPartType).getCust_part_type_desc() + " ";
    return lRelated + "/ " + ((WHDfltSubGroupsDTO) call("fetchSubGroups", pInput, "SUBGROUP_OUTPUT_DATA").get(0)).getRec_count();
  }

  @Test
  public void relatedMessagesPartsAndPartTypesOfASubgroupAreSaved() throws Exception
  {
    // Index 0 holds messages, 1 parts and 2 part types, as the input keys below show. All three
    // are emptied so that ids and counts start from nothing.
    Vector<String> lCatalog = WHCustomGroupSetupBusinessTest.copyPackage("Catalog 9", "CATALOG");
    for(String lTable : lCatalog)
      WHCustomGroupSetupBusinessTest.sql("DELETE FROM " + lTable);
    // Each package table is given twice, under the key the fetches read and the key the saves
    // read.
    HashMap<String, Object> lInput = input("GROUPS_TABLE", "wh_dflt_groups", "SUBGROUPNAME", "wh_dflt_subgroups", "PART_TYPE_TABLE", "wh_dflt_part_types",
        "RELATED_INFO", lCatalog.get(0), "REL_INFO_TABLE_NAME", lCatalog.get(0), "RELATEDPART_TYPE", lCatalog.get(2), "REL_PART_TYPE_TABLE_NAME", lCatalog.get(2),
        "RELATEDPART_INFO", lCatalog.get(1), "REL_PARTS_TABLE_NAME", lCatalog.get(1), "GROUPID", "1", "SUBGROUPID", "11", "SELECTEDGROUP", "1", "SELECTEDSUBGROUP", "11");
    String lGroups = "";
    for(Object lGroup : call("fetchGroups", lInput, "GROUP_OUTPUT_DATA"))
      lGroups += ((WHDfltGroupsDTO) lGroup).getCust_group_id() + ":" + ((WHDfltGroupsDTO) lGroup).getCust_group_desc() + " ";
    assertEquals("1:Brakes 2:Steering and Suspension 3:Engine ", lGroups);
    assertEquals("/ 0", related(lInput));

    // The apostrophe and backslash must come back unchanged, so the save has to store them
    // literally.
    lInput.put("REL_INFO_DTO", new Vector(List.of(message("I", null, "Check the rotors"), message("I", null, "O'Brien's pads"))));
    lInput.put("REL_PARTS_DTO", new Vector(List.of(part("I", null, "RAY", "PN-1"), part("I", null, "BOS", "PN\\2"))));
    lInput.put("REL_PART_TYPE_DTO", new Vector(List.of(partType("I", null, "7600"))));
    // A successful save answers with an empty map.
    assertEquals("{}", invoke(BUSINESS, "saveRelatedInfo", lInput, "L1").toString());
    // The count of 5 equals the 2 messages, 2 parts and 1 part type just saved.
    assertEquals("1:Check the rotors 2:O'Brien's pads 1:RAY-PN-1 2:BOS-PN\\2 1:Shock Absorber / 5", related(lInput));

    // One save mixes every status. Message 1 is rewritten and message 2 deleted, part 2 becomes
    // BOS PN-3, and part type 1 is deleted while 5340 is added.
    lInput.put("REL_INFO_DTO", new Vector(List.of(message("C", "1", "Check the discs"), message("D", "2", "O'Brien's pads"))));
    lInput.put("REL_PARTS_DTO", new Vector(List.of(part("C", "2", "BOS", "PN-3"))));
    lInput.put("REL_PART_TYPE_DTO", new Vector(List.of(partType("D", "1", "7600"), partType("I", null, "5340"))));
    assertEquals("{}", invoke(BUSINESS, "saveRelatedInfo", lInput, "L1").toString());
    // The new part type gets id 2 although id 1 was deleted in the same save. The count drops to
    // 1+2+1=4.
    assertEquals("1:Check the discs 1:RAY-PN-1 2:BOS-PN-3 2:Engine Oil Filter / 4", related(lInput));

    // An unknown groups table must come back under the error key.
    lInput.put("GROUPS_TABLE", "wh_no_groups");
    assertNotNull(invoke(BUSINESS, "fetchGroups", lInput, "L1").get("error"));
  }
}
