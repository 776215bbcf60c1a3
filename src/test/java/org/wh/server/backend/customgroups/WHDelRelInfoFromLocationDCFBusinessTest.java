/*
 * Checks that the group-info check finds the location DCF packages holding rows of a group
 * package, reports which of them the user may not access, and that deleting groups or part types
 * removes their rows from those DCF tables. The test copies a group package and a DCF package,
 * assigns both to a new location and creates a user. It fills the DCF table and its _exception
 * twin through raw SQL, then calls the check before and after granting the user the DCF package.
 */
package org.wh.server.backend.customgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.location.WHLocationInfoBusinessTest;
import org.wh.server.backend.userAdministration.WHCreateUserBusinessTest;

public class WHDelRelInfoFromLocationDCFBusinessTest extends WHServerTestCase
{
  private static final String DEFAULT = "Office with Initial Setup";

  private static HashMap check(String pEmpId, String pPackage)
  {
    return (HashMap) invoke("org.wh.server.backend.customgroups.WHDelRelInfoFromLocationDCFBusiness", "checkGrpInfo",
        input("EMP_ID", pEmpId, "GRP_DISPLAY_NAME", pPackage), "L1").get("outputData");
  }

  @Test
  public void locationDcfsHoldingGroupRowsAreFoundAndFollowTheGroups() throws Exception
  {
    Vector<String> lGroups = WHCustomGroupSetupBusinessTest.copyPackage("Dcf groups 9", "GROUP");
    // Index 1 of the DCF package's sorted table names is the table this test writes. Its
    // _exception twin is written in the same way.
    String lDcf = WHCustomGroupSetupBusinessTest.copyPackage("Dcf 9", "DCF").get(1);
    assertEquals("TRUE", WHLocationInfoBusinessTest.addLocation("LG9", "Groups Nine").get("outputData"));
    // The selectedValues vector is positional: the location id, the DCF package second, the group
    // package third, and the default package in the seven remaining slots.
    assertEquals("TRUE", invoke("org.wh.server.backend.location.WHLocationAssignTablesBusiness", "assignTable", input("selectedValues",
        new Vector(List.of("LG9", "Dcf 9", "Dcf groups 9", DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT))), "L1").get("outputData"));
    String lEmpId = WHCreateUserBusinessTest.createUser("grouper", "pw", false);
    // Both tables are emptied first, so with no row referring to a group, RELATED_TABLES is null.
    for(String lTable : List.of(lDcf, lDcf + "_exception"))
      WHCustomGroupSetupBusinessTest.sql("DELETE FROM " + lTable);
    assertNull(check(lEmpId, "Dcf groups 9").get("RELATED_TABLES"));
    // Per table: one row with no group, two under group 1 and subgroup 11 with part types 1896 and
    // 1684, and two under group 3, one of them with no subgroup.
    for(String lTable : List.of(lDcf, lDcf + "_exception"))
      WHCustomGroupSetupBusinessTest.sql("INSERT INTO " + lTable + " (wh_product_line_code, cust_group_id, cust_subgroup_id, wh_part_type_id) VALUES "
          + "('RAY', NULL, NULL, NULL), ('RAY', '1', '11', '1896'), ('RAY', '1', '11', '1684'), ('BOS', '3', '31', '5340'), ('BOS', '3', NULL, NULL)");

    assertEquals("Dcf 9", check(lEmpId, "Dcf groups 9").get("RELATED_TABLES"));
    // The new user was not given the DCF package, so it is listed as denied as well. After
    // saveTablesForCurrentUser grants it, the denied entry turns null.
    assertEquals("Dcf 9", check(lEmpId, "Dcf groups 9").get("ACCESS_DENIED_TABLES"));
    assertEquals("true", invoke("org.wh.server.backend.userAdministration.WHUserAdminstrationBusiness", "saveTablesForCurrentUser",
        input("EmpId", lEmpId, "displayNamesToSave", new Vector(List.of("Dcf 9")), "currentTableTypeName", "DCF"), "L1").get("outputData"));
    assertNull(check(lEmpId, "Dcf groups 9").get("ACCESS_DENIED_TABLES"));
    // An unknown group package answers both keys as null, not an error.
    assertEquals("{ACCESS_DENIED_TABLES=null, RELATED_TABLES=null}", check(lEmpId, "No such groups").toString());

    // deleting a part type and a group of the package deletes their rows of the location's DCF
    assertNull(WHPartTypeSetupBusinessTest.save(lGroups.get(1), "Dcf groups 9", WHPartTypeSetupBusinessTest.partType("D", "1896", "Disc Brake Pad", "1")).get("error"));
    assertNull(WHCustomGroupSetupBusinessTest.save(lGroups.get(0), "Dcf groups 9", WHCustomGroupSetupBusinessTest.group("D", "3", "Engine", "3")).get("error"));
    // Of the five rows, RAY:1:11:1896 goes with its part type, and both BOS rows go with group 3,
    // even the one with no subgroup. concat_ws skips NULL columns, so the ungrouped row reads RAY.
    for(String lTable : List.of(lDcf, lDcf + "_exception"))
      assertEquals(List.of("RAY", "RAY:1:11:1684"), WHCustomGroupSetupBusinessTest.sql("SELECT concat_ws(':', wh_product_line_code, cust_group_id, "
          + "cust_subgroup_id, wh_part_type_id) FROM " + lTable + " ORDER BY 1"));
  }
}
