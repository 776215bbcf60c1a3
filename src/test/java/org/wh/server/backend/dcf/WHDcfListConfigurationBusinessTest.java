/*
 * Checks the DCF list screen of a location: which suppliers and location product rows it lists,
 * how suppliers sharing a supplier DCF package refer to each other, and that edited formulas and
 * flags are saved and read back for both client versions. dcfLocation, supplier and list are
 * public helpers that the product line and part group tests reuse to set up a location and read
 * its screen. Each save sends the DTOs the list answered, edited in place with their Modified
 * flags set.
 */
package org.wh.server.backend.dcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHSupplierMasterDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.location.WHLocationAssignSuppliersBusinessTest;
import org.wh.server.backend.location.WHLocationInfoBusinessTest;
import org.wh.server.backend.supplier.WHSupplierInfoBusinessTest;

public class WHDcfListConfigurationBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.dcf.WHDcfListConfigurationBusiness";

  private static final String DEFAULT = "Office with Initial Setup";

  /** Adds a location with a DCF package of its own (L1's other packages); answers the list screen's tables of it. */
  public static HashMap dcfLocation(String pId)
  {
    // The location tables business creates the location's own DCF package and then assigns it.
    String lTables = "org.wh.server.backend.location.WHLocationAssignTablesBusiness";
    WHLocationInfoBusinessTest.addLocation(pId, "Location " + pId);
    invoke(lTables, "createDefaultTable", input("tableType", "DCF", "tableDisplayName", "Dcf " + pId), "L1");
    // The vector is positional: the location id, its own DCF package second, and the default
    // package in the eight remaining slots.
    invoke(lTables, "assignTable", input("selectedValues",
        new Vector(List.of(pId, "Dcf " + pId, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT))), "L1");
    // The list answers locationProductsTables, a map of table names that callers merge into later
    // inputs, for example LOCATION$PRODUCT_LINE_DCF$TABLE.
    return (HashMap) list(pId, false).get("locationProductsTables");
  }

  /** Adds a supplier of the old client (pCreatedBy null) or of the JX 1.4 client with the supplier DCF package pDcf, assigned to pLocation. */
  public static void supplier(String pId, String pCreatedBy, String pDcf, String pLocation)
  {
    invoke("org.wh.server.backend.supplier.WHSupplierInfoBusiness", "createDefaultTable", input("tableDisplayName", pDcf), "L1");
    WHSupplierMasterDTO lOld = new WHSupplierMasterDTO();
    lOld.setSupplier_id(pId);
    lOld.setSupplier_name(pId + " name");
    lOld.setAssign(pDcf);
    // Both DTOs are built, but pCreatedBy decides which one is saved and assigned.
    WHJX14SupplierMasterDTO lJX = WHSupplierInfoBusinessTest.jx14(pId, pCreatedBy, pDcf);
    lJX.setAccount_number("1234567");
    WHSupplierInfoBusinessTest.saveSupplier("ADD", pCreatedBy == null ? lOld : lJX);
    // The same DTO is reused for the location assignment, with its assign field changed from the
    // package name.
    lOld.setAssign("1");
    lJX.setAssign("1");
    WHLocationAssignSuppliersBusinessTest.save(pLocation, pCreatedBy == null ? lOld : lJX);
  }

  /** The list screen of a location (of the JX 1.4 client with pJX). */
  public static HashMap list(String pLocation, boolean pJX)
  {
    HashMap lInput = input("locationID", pLocation);
    // With clientVersion 1.4 the screen answers JX 1.4 DTOs, which the test casts to
    // WHJX14DcfListConfigurationDTO.
    if(pJX)
      lInput.put("clientVersion", "1.4");
    // The location id is passed as the last argument, where the other calls pass L1.
    return invoke(BUSINESS, "showInitialConfigurationList", lInput, pLocation);
  }

  @Test
  public void locationAndSupplierFormulasAreListedAndSaved()
  {
    // The table map is kept for the save at the end.
    HashMap lTables = dcfLocation("LC1");
    supplier("SC1", null, "Supp C1", "LC1");
    supplier("SC2", "LC1", "Supp C1", "LC1");
    // SC2 shares SC1's DCF package
    HashMap lList = list("LC1", false);
    assertEquals("[SC1, SC2]", ids((Vector) lList.get("suppliers")));
    // Each supplier's key maps to the names of the other suppliers sharing its DCF package. A
    // TreeMap sorts the keys so the string is stable.
    assertEquals("{SC1L1=[SC2 name], SC2LC1=[SC1 name]}", new TreeMap((HashMap) lList.get("SUPPLIER_REFFERED")).toString());
    // No location refers to these packages: the count is 0 and the list empty.
    assertEquals("0 []", lList.get("locationReferedCount") + " " + lList.get("LOCATION_REFFERED"));
    WHJX14DcfListConfigurationDTO lJX = (WHJX14DcfListConfigurationDTO) ((Vector) list("LC1", true).get("suppliers")).get(1);
    // Only the JX 1.4 list carries the creating location and a generated supplier DCF table name,
    // which is checked against a pattern rather than a fixed name.
    assertEquals("LC1 true", lJX.getCreated_by_location_id() + " " + lJX.getDcf_table().matches("wh_t[0-9]+_supplier_dcf"));

    WHDcfListConfigurationDTO lLocation = (WHDcfListConfigurationDTO) ((Vector) lList.get("locationProducts")).get(0);
    // Each edit is paired with its Modified flag, as the client sets them.
    lLocation.setCost_code("L");
    lLocation.setCost_operator("X");
    lLocation.setCost_value("0.8");
    lLocation.setPriceFormulaModified(true);
    lLocation.setCost_valueModified(true);
    WHDcfListConfigurationDTO lOld = (WHDcfListConfigurationDTO) ((Vector) lList.get("suppliers")).get(0);
    lOld.setPrimarySupplier("Y");
    lOld.setPrimarySupplierModified(true);
    lJX.setPrice1_code("L");
    lJX.setPrice1_operator("+");
    lJX.setPrice1_value("2");
    lJX.setPriceFormulaModified(true);
    lJX.setPrice1_valueModified(true);
    // The location rows and the supplier rows travel in separate vectors, along with the
    // location's DCF table.
    HashMap lSave = input("LOCATION_ID", "LC1", "LOCATION$PRODUCT_LINE_DCF$TABLE", lTables.get("LOCATION$PRODUCT_LINE_DCF$TABLE"),
        "SUPPLIER_LIST_CONF_SAVE", new Vector(List.of(lOld, lJX)), "LOCATION_LIST_CONF_SAVE", new Vector(List.of(lLocation)));
    HashMap lCounts = (HashMap) invoke(BUSINESS, "saveChanges", lSave, "LC1").get("returnValue");
    // One location-supplier, one supplier and one location change, three saved in all.
    assertEquals("1 1 1 3", lCounts.get("locationSupplierCount") + " " + lCounts.get("supplierCount") + " " + lCounts.get("locationCount") + " " + lCounts.get("saveCount"));
    lList = list("LC1", true);
    WHJX14DcfListConfigurationDTO lSaved = (WHJX14DcfListConfigurationDTO) ((Vector) lList.get("locationProducts")).get(0);
    // The saved cost formula reads back as L, X, 0.8, and the cost exception is N.
    assertEquals("LX0.8 N", lSaved.getCost_code() + lSaved.getCost_operator() + lSaved.getCost_value() + " " + lSaved.getCostException());
    Vector lSuppliers = (Vector) lList.get("suppliers");
    // The old-client supplier is now primary, and the JX supplier's first price formula is L + 2.
    assertEquals("Y L+2", ((WHJX14DcfListConfigurationDTO) lSuppliers.get(0)).getPrimarySupplier() + " "
        + ((WHJX14DcfListConfigurationDTO) lSuppliers.get(1)).getPrice1_code() + ((WHJX14DcfListConfigurationDTO) lSuppliers.get(1)).getPrice1_operator()
        + ((WHJX14DcfListConfigurationDTO) lSuppliers.get(1)).getPrice1_value());

    // a DCF table the server does not know is refused
    lOld.setDcf_table("wh_no_dcf");
    // LOCATION$PRODUCT_LINE_DCF$TABLE is set to x here, and the supplier row names a table the
    // server does not hold.
    assertNotNull(invoke(BUSINESS, "saveChanges", input("LOCATION_ID", "LC1", "LOCATION$PRODUCT_LINE_DCF$TABLE", "x",
        "SUPPLIER_LIST_CONF_SAVE", new Vector(List.of(lOld))), "LC1").get("error"));
  }

  /**
   * Answers the supplier ids of a list in list order, for example [SC1, SC2].
   */
  private static String ids(Vector pList)
  {
    Vector<String> lIds = new Vector<String>();
    for(Object lDto : pList)
      lIds.add(((WHDcfListConfigurationDTO) lDto).getLocation_supplierID());
    return lIds.toString();
  }
}
