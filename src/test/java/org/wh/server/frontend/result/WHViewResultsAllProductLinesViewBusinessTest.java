/*
 * Checks the all-product-lines results view: parts of the given lines for a VID and part types,
 * optionally narrowed by conditions, then the manufacturers and part type codes of part types.
 * parts turns the answer's fixed-width records into a short string, and the supplier and
 * stocked-view tests reuse it.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHManufacturerNameDTO;
import org.wh.server.WHServerTestCase;

public class WHViewResultsAllProductLinesViewBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusiness";

  /** The lines and part numbers of result records: "V code" and "P part number business part number". */
  public static String parts(Object pRecords)
  {
    String lParts = "";
    for(Object lRecord : (Vector) pRecords)
    {
      String lText = lRecord.toString();
      // A record starting with V is a line header whose code sits at offsets 2 to 4. Any other
      // record is a part: the part number is at offsets 35 to 54, and the text from offset 100 is
      // the rest. In that rest, NUL padding becomes spaces and runs of spaces are collapsed.
      lParts += lText.startsWith("V") ? "V " + lText.substring(2, 5) + ";" : "P " + lText.substring(35, 55).trim() + " " + lText.substring(100).replace('\0', ' ').trim().replaceAll(" +", " ") + ";";
    }
    return lParts;
  }

  private static Object allLines(String pVid, String pConditionCount, String pConditions, String... pTypes)
  {
    // The input order is part type ids, VID, an empty field, the line codes BOS, RAY and MON run
    // together, the condition count and condition text, region usa, and two fixed values.
    return invoke(BUSINESS, "getPscntrmanptype", new ArrayList(List.of(pTypes, pVid, "", "BOSRAYMON", pConditionCount, pConditions, "usa", "Y", "1")), "L1").get("outputData");
  }

  @Test
  public void partsOfAllLinesTheirManufacturersAndPartTypeCodes()
  {
    assertEquals("V BOS;P BP1234 BP1234;P BP1235 BP1235;V MON;P 58620 58620;V RAY;P PGD1001 PGD1001;P PGD-1003--B PGD-1003--B;", parts(allLines("200001", "0", "", "1896", "7600")));
    // One condition, 00102, leaves only BP1235 of BOS and 58620 of MON; RAY drops out completely.
    assertEquals("V BOS;P BP1235 BP1235;V MON;P 58620 58620;", parts(allLines("200001", "1", "00102", "1896", "7600")));
    // A part type with no parts gives an empty vector, for which parts answers "".
    assertEquals("", parts(allLines("200001", "0", "", "9999")));

    Vector lLines = (Vector) invoke(BUSINESS, "getAllManufactures", new ArrayList(List.of((Object) new String[] { "1896", "7600" })), "L1").get("outputData");
    assertEquals("No", ((WHManufacturerNameDTO) lLines.get(0)).getWh_product_line_code());
    Vector lCodes = (Vector) invoke(BUSINESS, "getPartTypeFRB", new ArrayList(List.of((Object) new String[] { "1896", "5480", "9999" })), "L1").get("outputData");
    // The codes come back as one array of id~code~code~code strings; 9999 has no entry, so only
    // two of the three ids appear.
    assertEquals("[1896~A~B~N, 5480~U~S~C]", Arrays.toString((String[]) lCodes.get(0)));
  }
}
