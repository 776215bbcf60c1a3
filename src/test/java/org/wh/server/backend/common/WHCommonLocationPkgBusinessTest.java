/*
 * Looks up location packages by a table id and lists the tables named by package fields, through
 * the common location package business. getLocationPkg searches the interface_control_table column
 * for an id and returns the location_pckg Vector.
 */
package org.wh.server.backend.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHLocationPackageDTO;
import org.wh.server.WHServerTestCase;

public class WHCommonLocationPkgBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.common.WHCommonLocationPkgBusiness";

  private static Vector getLocationPkg(String pTableId)
  {
    HashMap lInput = new HashMap();
    lInput.put("table_field", "interface_control_table");
    lInput.put("table_id", pTableId);
    // Names the package columns that the lookup works with.
    lInput.put("wh_location_package_field", new String[] { "interface_control_table", "dcf_table" });
    return (Vector) invoke(BUSINESS, "getLocationPkg", lInput, "L1").get("location_pckg");
  }

  @Test
  public void lookUpLocationPackages()
  {
    WHLocationPackageDTO lPackage = (WHLocationPackageDTO) getLocationPkg("intctrl0").get(0);
    assertEquals("L1", lPackage.getLocation_id());
    assertEquals("Office with Initial Setup", lPackage.getLocation_name());
    assertEquals("intctrl0", lPackage.getInterface_control_table());
    // An id no package uses gives an empty Vector, not an error.
    assertTrue(getLocationPkg("nothing").isEmpty());
    HashMap lInput = new HashMap();
    // getWHTables answers with one list per entry, in the same order: intctrl0 gives
    // wh_dflt_parameters, and "nothing" gives an empty list.
    lInput.put("wh_location_package_field", new String[] { "intctrl0", "nothing" });
    assertEquals("[[wh_dflt_parameters], []]", invoke(BUSINESS, "getWHTables", lInput, "L1").get("table_names").toString());
  }
}
