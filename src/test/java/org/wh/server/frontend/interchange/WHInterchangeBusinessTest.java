/*
 * Tests WHInterchangeBusiness: looking up interchanges for a source part, resolving product line
 * names and list prices, matching interchanged lines to the stocked view and supplier costs at
 * LR1, and building business part numbers with and without a client version. call reads outputData
 * at L1. businessPartNumbers sends the found interchange together with three hand-built ones and
 * collects the numbers returned.
 */
package org.wh.server.frontend.interchange;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHInterChangeDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.frontend.result.WHViewResultsStockedViewBusinessTest;

public class WHInterchangeBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.interchange.WHInterchangeBusiness";

  private static Object call(String pMethod, Object pInput)
  {
    return invoke(BUSINESS, pMethod, pInput, "L1").get("outputData");
  }

  @Test
  public void interchangesTheirLinesPricesAndBusinessPartNumbers()
  {
    // An empty part type lets every interchange of BP1234 come back; only the first one is
    // checked.
    Vector lInterchanges = (Vector) call("getPartTypes", input("sourcePart", "BP1234", "partType", "", "clientIp", "127.0.0.1"));
    WHInterChangeDTO lInterchange = (WHInterChangeDTO) lInterchanges.get(0);
    assertEquals("BOS BP1234 RAY PGD1001 1896 Disc Brake Pad", lInterchange.getFromMfgCode() + " " + lInterchange.getFromMfgPartNumber() + " " + lInterchange.getToMfgCode() + " "
        + lInterchange.getToMfgPartNumber() + " " + lInterchange.getPartTypeNumber() + " " + lInterchange.getPartType());
    // An unknown part sent as a plain string yields one DTO with error index -1 rather than an
    // empty vector.
    assertEquals(-1, ((WHInterChangeDTO) ((Vector) call("getPartTypes", "NOPART")).get(0)).getErrorIndex());
    // Input keys only number the codes; the unknown ZZZ is left out of the name map.
    assertEquals("{BOS=Bosch, MON=Monroe}", call("getUserLineNameFromDB", input("1", "BOS", "2", "ZZZ", "3", "MON")).toString());
    assertEquals("{KYB=KYB}", call("getManufacturerNamesFromPSS", input("1", "KYB")).toString());
    // A price value is six fields each ending in "~"; the unknown part is absent when a known one
    // is asked alongside it.
    assertEquals("{RAY~PGD1001=38.75~0.00~0.00~28.40~26.50~25.10~}", call("getMfgListPirceFromPSS", input("1", "RAY~PGD1001", "2", "RAY~NOPART")).toString());
    // When no part is found, each key gets six blank fields, and the map holds both keys.
    HashMap lBlank = (HashMap) call("getMfgListPirceFromPSS", input("1", "RAY~NOPART", "2", "BOS~NOPART"));
    assertEquals(" ~ ~ ~ ~ ~ ~ ", lBlank.get("BOS~NOPART"));
    assertEquals(2, lBlank.size());

    WHViewResultsStockedViewBusinessTest.configure();
    // Input maps each part type to ";"-separated lines; answer keys are type, code and name joined
    // by "|", and 7600's KYB is not among them.
    HashMap lLines = (HashMap) invoke(BUSINESS, "filterToMfgForStockedView", input("1896", "RAY;BOS", "7600", "MON;KYB"), "LR1").get("outputData");
    assertEquals("[1896|BOS|Bosch, 1896|RAY|Raybestos, 7600|MON|Monroe]", new TreeSet(lLines.keySet()).toString());
    WHInterChangeDTO lLine = (WHInterChangeDTO) lLines.get("1896|RAY|Raybestos");
    // Renders user line code, then the cost and price formulas as code, operator and value.
    assertEquals("RA JOB*1.2 LIST*1", lLine.getUser_line_code() + " " + lLine.getCost_code() + lLine.getCost_operator() + lLine.getCost_value() + " " + lLine.getPrice1_code()
        + lLine.getPrice1_operator() + lLine.getPrice1_value());
    String lCosts = "";
    // PartType is a comma-separated list and SupplierName the supplier array; each line renders as
    // its product line code followed by its cost value.
    for(Object lSupplierLine : (Vector) invoke(BUSINESS, "getSupplierInfo", input("PartType", "1896,7600", "SupplierName", new String[] { "SR1 name", "SR1", "LR1" }), "LR1").get("outputData"))
      lCosts += ((WHSupplierDTO) lSupplierLine).getWh_product_line_code() + ((WHSupplierDTO) lSupplierLine).getCost_value() + ";";
    assertEquals("RAY0.8;KYB0.8;", lCosts);

    // A line name is set on the found interchange so getBusinessPartNumber can match it like the
    // hand-built ones.
    lInterchange.setWh_product_line_name("Raybestos");
    // An empty version and a given client version produce different numbers for the named line's
    // three parts, while the unknown line's part comes back unchanged in both.
    assertEquals("[RBX00X, ABX2--C-D, AX-, Nobody-1]", businessPartNumbers("", lInterchange));
    assertEquals("[PGD1001, AB12--C-D, A1-, Nobody-1]", businessPartNumbers("JX1.04.00", lInterchange));
  }

  /** The business part numbers of the interchange and of Raybestos brake pads AB-12--C-D and A1-, and of a line not in the DCF. */
  private static String businessPartNumbers(String pVersion, WHInterChangeDTO pInterchange)
  {
    Vector lInterchanges = new Vector(List.of(pInterchange));
    // Two parts go on the named line and one on a line named "Nobody", all of part type 1896.
    for(String lPart : new String[] { "AB-12--C-D", "A1-", "Nobody-1" })
    {
      WHInterChangeDTO lOther = new WHInterChangeDTO();
      lOther.setPartTypeNumber("1896");
      lOther.setWh_product_line_name(lPart.startsWith("A") ? "Raybestos" : "Nobody");
      lOther.setToMfgPartNumber(lPart);
      lInterchanges.add(lOther);
    }
    List<String> lNumbers = new ArrayList<String>();
    // The returned numbers are expected in the same order as the interchanges sent.
    for(Object lInterchange : (Vector) invoke(BUSINESS, "getBusinessPartNumber", input("outputData", lInterchanges, "from_client_version", pVersion), "LR1").get("outputData"))
      lNumbers.add(((WHInterChangeDTO) lInterchange).getBusiness_PartNumber());
    return lNumbers.toString();
  }
}
