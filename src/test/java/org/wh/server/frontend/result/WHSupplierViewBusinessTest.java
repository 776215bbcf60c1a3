/*
 * Checks the supplier view business against the LR1 fixture built by the stocked-view test.
 * getSupplierInfo lists a supplier's parts with its price formula, and the helper varies only the
 * supplier argument. getSuppliersListForLocation takes key/value pairs through input and answers
 * either names or supplier master DTOs.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;
import static org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusinessTest.parts;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.server.WHServerTestCase;

public class WHSupplierViewBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.result.WHSupplierViewBusiness";

  private static Object supplierParts(Object pSupplier)
  {
    // The supplier is the eighth input value; the test passes it either as a name, id and location
    // array or as the name alone, with the other inputs fixed.
    return invoke(BUSINESS, "getSupplierInfo", new ArrayList(List.of(new String[] { "1896", "7600" }, "200001", "", "", "0", "", pSupplier, "usa", "Y", "1")), "LR1").get("outputData");
  }

  private static Vector suppliers(Object... pKeysAndValues)
  {
    return (Vector) invoke(BUSINESS, "getSuppliersListForLocation", input(pKeysAndValues), "LR1").get("outputData");
  }

  @Test
  public void partsOfASupplierWithItsPricesAndTheSuppliersOfTheLocation()
  {
    // SR1 and its product lines exist only after configure, which does its work once per JVM, so
    // this test works alone or after the stocked-view test.
    WHViewResultsStockedViewBusinessTest.configure();
    // Both RAY parts and the KYB part carry SR1's cost formula LIST*0.8, grouped under V headers
    // by line.
    String lParts = "V KYB;P 344456 344456 KYB LIST*0.8;V RAY;P PGD1001 PGD1001 RAY LIST*0.8;P PGD-1003--B PGD-1003--B RAY LIST*0.8;";
    assertEquals(lParts, parts(supplierParts(new String[] { "SR1 name", "SR1", "LR1" })));
    assertEquals(lParts, parts(supplierParts("SR1 name")));
    // An unknown supplier name yields an empty vector.
    assertEquals("[]", supplierParts("Nobody").toString());

    assertEquals("[SR1 name]", suppliers("PrimarySupplier", "true", "LocationId", "LR1").toString());
    // With PrimarySupplier false and a client version given, the first entry is a full supplier
    // master DTO, not just a name.
    WHJX14SupplierMasterDTO lSupplier = (WHJX14SupplierMasterDTO) suppliers("PrimarySupplier", "false", "LocationId", "LR1", "clientVersion", "JX1.04.00").get(0);
    assertEquals("SR1 LR1", lSupplier.getSupplier_id() + " " + lSupplier.getCreated_by_location_id());
  }
}
