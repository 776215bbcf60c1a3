/*
 * Checks fetchSmartPageURL of WHProductInfoBusiness, which answers with one smartPageURL for two
 * line and part pairs.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.wh.server.WHServerTestCase;

public class WHProductInfoBusinessTest extends WHServerTestCase
{
  /**
   * Arguments come as line, part, line, part: the first and third go to inputManufacturers, the
   * second and fourth to inputPartNumbers.
   */
  private static HashMap smartPage(String... pLineAndPart)
  {
    return invoke("org.wh.server.frontend.result.WHProductInfoBusiness", "fetchSmartPageURL",
        input("inputManufacturers", new String[] { pLineAndPart[0], pLineAndPart[2] }, "inputPartNumbers", new String[] { pLineAndPart[1], pLineAndPart[3] }), "L1");
  }

  @Test
  public void smartPageOfThePart()
  {
    assertEquals("https://smartpage.example.com/monroe/58620", smartPage("MON", "58620", "BOS", "BP1234").get("smartPageURL"));
    // When the first pair's part is unknown, the URL comes from the second pair.
    assertEquals("https://smartpage.example.com/bosch/BP1234", smartPage("MON", "NOPART", "BOS", "BP1234").get("smartPageURL"));
    // When neither part is known, the whole answer map is empty, without even an error entry.
    assertEquals("{}", smartPage("MON", "NOPART", "BOS", "NOPART").toString());
  }
}
