/*
 * Tests WHLookupQueueBusiness: the catalog questions asked for the part types of a vehicle, the
 * same questions bundled with part results for each kind of view, and the product line codes per
 * part type. call packs key and value pairs through input and invokes at a location. questions and
 * results turn answer maps into sorted strings so a whole answer compares in one assertion. The
 * results test reuses configure from the stocked view test and the parts renderer from the
 * all-product-lines test.
 */
package org.wh.server.frontend.applicationstate;

import static org.junit.Assert.assertEquals;
import static org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusinessTest.parts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.server.WHServerTestCase;
import org.wh.server.frontend.result.WHViewResultsStockedViewBusinessTest;

public class WHLookupQueueBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.applicationstate.WHLookupQueueBusiness";

  /**
   * The three product lines sent as the selected list when fetchType is all_lines_data.
   */
  private static final Vector ALL_LINES = new Vector(List.of("BOS", "MON", "RAY"));

  private static HashMap call(String pMethod, String pLocation, Object... pKeysAndValues)
  {
    return invoke(BUSINESS, pMethod, input(pKeysAndValues), pLocation);
  }

  /** The questions of the part types and the answers of the questions, in order. */
  private static String questions(HashMap pAnswer)
  {
    // Both maps are copied into TreeMaps so keys print sorted; a question's value holds its text
    // followed by code and answer pairs joined by "~".
    return new TreeMap((HashMap) pAnswer.get("partsToQuestionMapping")) + " " + new TreeMap((HashMap) pAnswer.get("questionsToTextMapping"));
  }

  @Test
  public void questionsOfThePartTypesForTheVehicle()
  {
    String[] lTypes = { "1896", "7600" };
    assertEquals("{1896=00017~00023, 7600=00017} {00017=Position?~00101~Front~00102~Rear, 00023=Pad Material?~00201~Ceramic~00202~Semi-Metallic}",
        questions(call("getCatalogQuestions", "L1", "partTypeNos", lTypes, "vehicleId", "200001", "fetchType", "all_lines_data", "selectedList", ALL_LINES)));
    // Vehicle 200002 with manufacturers and counts in place of a fetch type gets only question
    // 00017 for 7600, and nothing for 1896.
    assertEquals("{7600=00017} {00017=Position?~00101~Front~00102~Rear}", questions(call("getCatalogQuestions", "L1", "partTypeNos", lTypes, "vehicleId", "200002",
        "manufacturersCount", new int[] { 1, 1 }, "manufacturers", new String[] { "BOS", "MON" })));
    // An unknown vehicle gives empty question maps.
    assertEquals("{} {}", questions(call("getCatalogQuestions", "L1", "partTypeNos", lTypes, "vehicleId", "999999", "fetchType", "all_lines_data", "selectedList", ALL_LINES)));
  }

  private static String results(String pFetchType, Object pSelected, String... pTypes)
  {
    // Location LR1 and vehicle 200001 are fixed; only the fetch type, the selection and the part
    // types change between calls.
    HashMap lAnswer = call("getCatalogQuestionsWithResults", "LR1", "partTypeNos", pTypes, "vehicleId", "200001", "fetchType", pFetchType,
        "selectedList", pSelected, "smartPageFlag", "1", "clientIp", "127.0.0.1", "lookupName", "Brakes");
    // The count of pssQuestionData entries follows the question maps, then each view's result is
    // appended, sorted by view name.
    String lResults = questions(lAnswer) + " " + ((Vector) lAnswer.get("pssQuestionData")).size();
    for(Object lEntry : new TreeMap((HashMap) lAnswer.get("pssResultData")).entrySet())
      lResults += " " + ((Map.Entry) lEntry).getKey() + "=" + parts(((Map.Entry) lEntry).getValue());
    return lResults;
  }

  @Test
  public void questionsWithTheResultsOfEachViewAndTheirProductLines()
  {
    // configure from the stocked view test runs before any of the LR1 result lookups below.
    WHViewResultsStockedViewBusinessTest.configure();
    // A supplier entry is a name, an id and a location in one array, placed in a Vector as the
    // selection.
    Vector lSupplier = new Vector(List.of((Object) new String[] { "SR1 name", "SR1", "LR1" }));
    String lQuestions = "{1896=00017~00023, 7600=00017} {00017=Position?~00101~Front~00102~Rear, 00023=Pad Material?~00201~Ceramic~00202~Semi-Metallic} 6 ";
    // In the expected text "V" starts a product line and "P" lists a part with its numbers, line
    // code and cost and price formulas.
    assertEquals(lQuestions + "stocked_data=V BOS;P BP1234 B1234 BO JOB*1.1 LIST*1;P BP1235 B1235 BO JOB*1.1 LIST*1;V MON;P 58620 58620 MO JOB*1.1 LIST*1;"
        + "V RAY;P PGD1001 PGD1001 RA JOB*1.2 LIST*1;P PGD-1003--B PGD1003--B RA JOB*1.2 LIST*1;", results("stocked_data", null, "1896", "7600"));
    assertEquals(lQuestions + "all_lines_data=V BOS;P BP1234 BP1234;P BP1235 BP1235;V MON;P 58620 58620;", results("all_lines_data", new Vector(List.of("BOS", "MON")), "1896", "7600"));
    // Primary and selected supplier views are both expected to give this same block, keyed by
    // supplier name, id and location.
    String lSupplierParts = "S SR1 name:SR1LR1=V KYB;P 344456 344456 KYB LIST*0.8;V RAY;P PGD1001 PGD1001 RAY LIST*0.8;P PGD-1003--B PGD-1003--B RAY LIST*0.8;";
    assertEquals(lQuestions + lSupplierParts, results("primary_supplier_data", null, "1896", "7600"));
    assertEquals(lQuestions + lSupplierParts, results("selected_supplier_data", lSupplier, "1896", "7600"));
    // Part type 5340 has no questions, no question data and an empty stocked result.
    assertEquals("{} {} 0 stocked_data=", results("stocked_data", null, "5340"));

    // In the stocked view, 1896 maps to lines BOS and RAY and 7600 to MON.
    assertEquals("{1896=[BOS, RAY], 7600=[MON]}", new TreeMap((HashMap) call("getProductLineCode", "LR1", "partTypeNos", new String[] { "1896", "7600" },
        "fetchType", "stocked_data", "selectedList", null).get("manufactures")).toString());
    assertEquals("{1896=[RAY], 7600=[KYB]}", new TreeMap((HashMap) call("getProductLineCode", "LR1", "partTypeNos", new String[] { "1896", "7600" },
        "fetchType", "selected_supplier_data", "selectedList", lSupplier, "clientVersion", "JX1.04.00").get("manufactures")).toString());
    // The filter drops part type 9999 and code XYZ, and each type keeps only lines named in
    // mfgCode.
    assertEquals("{1896=[BOS], 7600=[KYB]}", new TreeMap((HashMap) call("getFilterProductLineCode", "LR1", "partTypeNos", new String[] { "1896", "7600", "9999" },
        "mfgCode", new String[] { "BOS", "KYB", "XYZ" }).get("manufactures")).toString());
  }
}
