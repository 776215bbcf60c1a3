/*
 * Drives the location info business through adding, JX 1.04 inserting, copying, modifying and
 * account-number checking, all at location L1. addLocation is shared with the location list and
 * supplier tests. call wraps the dto/action/formLocation input and keeps only outputData. jx104
 * builds the JX 1.04 form of a location. packageSize counts the tables a location has selected, so
 * a copy can be compared with its source. The single test runs in order, and later copies and
 * changes use locations added earlier in it.
 */
package org.wh.server.backend.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.JX1_04_WHLocationMasterDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.server.WHServerTestCase;

public class WHLocationInfoBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.location.WHLocationInfoBusiness";

  /** Adds a location as the old client does. */
  public static HashMap<String, Serializable> addLocation(String pId, String pName)
  {
    WHLocationMasterDTO lLocation = new WHLocationMasterDTO();
    lLocation.setLocation_id(pId);
    lLocation.setLocation_name(pName);
    // The account number is "99" followed by the id's length, so "LI1" gets "993" and "L5" gets
    // "992"; the supplier list test checks that last value.
    lLocation.setAccount_number("99" + pId.length());
    return invoke(BUSINESS, "doInsert", input("dto", lLocation, "action", "ADD"), "L1");
  }

  private static Object call(String pMethod, Object pDto, String pFromLocation)
  {
    // Only outputData is returned and any error entry is dropped, so a failed call shows up
    // through the value compared, not through an error.
    return invoke(BUSINESS, pMethod, input("dto", pDto, "action", "ADD", "formLocation", pFromLocation), "L1").get("outputData");
  }

  private static JX1_04_WHLocationMasterDTO jx104(String pId, String pName)
  {
    JX1_04_WHLocationMasterDTO lLocation = new JX1_04_WHLocationMasterDTO();
    lLocation.setLocation_id(pId);
    lLocation.setLocation_name(pName);
    lLocation.setAccount_number("42");
    return lLocation;
  }

  private static int packageSize(String pLocation)
  {
    // The assign-tables business answers a map under outputData whose selectedVect holds the
    // location's selected tables; its size stands for the size of the location's package.
    HashMap lCombos = (HashMap) invoke("org.wh.server.backend.location.WHLocationAssignTablesBusiness", "fetchComboValues", input("selectedLocation", pLocation), "L1").get("outputData");
    return ((Vector) lCombos.get("selectedVect")).size();
  }

  @Test
  public void locationsAreAddedCopiedWithTheirPackageAndChanged()
  {
    assertEquals("TRUE", addLocation("LI1", "Info One").get("outputData"));
    // Adding the same id a second time must be refused with an error entry.
    assertNotNull(addLocation("LI1", "Info One").get("error"));
    assertEquals("TRUE", call("doInsertFromJX_1_04", jx104("LI2", "Info Two"), null));

    WHLocationMasterDTO lCopy = new WHLocationMasterDTO();
    lCopy.setLocation_id("LI3");
    lCopy.setLocation_name("Info Three");
    assertEquals("TRUE", call("doCopy", lCopy, "L1"));
    // LI4 is copied from LI3, which is itself a copy of L1, so its package must end up as large as
    // L1's.
    assertEquals("TRUE", call("doCopyFromJX_1_04", jx104("LI4", "Info Four"), "LI3"));
    assertTrue(packageSize("LI4") > 0);
    assertEquals(packageSize("L1"), packageSize("LI4"));

    lCopy.setLocation_name("Info Three b");
    assertEquals("TRUE", call("doModify", lCopy, "LI3"));
    assertEquals("TRUE", call("doModifyFromJX_1_04", jx104("LI2", "Info Two b"), "LI2"));
    // Modifying a location that was never added answers FALSE rather than an error.
    assertEquals("FALSE", call("doModifyFromJX_1_04", jx104("LI5", "Info Five"), "LI5"));
    assertEquals("TRUE", invoke(BUSINESS, "isValidAccountNoumber", input("account_number", "42"), "L1").get("outputData"));
  }
}
