/*
 * Checks the result layout data that WHResultLayoutManagerBusiness sends to a client at L1: sell
 * line fields, functional mappings and part information in the getAllFunctionalMappings form and
 * the getAllFunctionalMappingsForJX1_04 form, and layout parameters. Unknown location L9 gives an
 * error for sell lines and for parameters.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.JX_1_04_WHPartInformationDTO;
import org.wh.common.dto.WHPartInformationDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.common.dto.WHResultLayoutParameterDTO;
import org.wh.common.dto.WHSellLinePropertiesDTO;
import org.wh.server.WHServerTestCase;

public class WHResultLayoutManagerBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.result.WHResultLayoutManagerBusiness";

  /**
   * Every method here takes no input and is read at L1.
   */
  private static Object out(String pMethod)
  {
    return invoke(BUSINESS, pMethod, null, "L1").get("outputData");
  }

  @Test
  public void theResultLayoutIsSentToTheClient()
  {
    // The third sell line entry is expected to be the PART NUMBER field, size 20, type A.
    WHSellLinePropertiesDTO lSellLine = (WHSellLinePropertiesDTO) ((Vector) out("getSellLineMessages")).get(2);
    assertEquals("PART NUMBER 20 A", lSellLine.getField_name() + " " + lSellLine.getField_size() + " " + lSellLine.getField_type());
    HashMap lJX103 = (HashMap) out("getAllFunctionalMappings");
    HashMap lJX104 = (HashMap) out("getAllFunctionalMappingsForJX1_04");
    TreeSet<String> lLayout = new TreeSet<String>();
    // Each field renders as view flag, colon, field name; the TreeSet sorts them and would merge
    // duplicates.
    for(Object lField : (Vector) lJX103.get("FunctionalMappings"))
      lLayout.add(((WHResultLayoutDTO) lField).getView_flag() + ":" + ((WHResultLayoutDTO) lField).getField_name());
    assertEquals("[L:All Branches on Hand, L:Description, L:Local Branch on Hand, L:Part Number, M:List Price, S:Core Price, S:Core Sell Value, S:Sell Price]",
        lLayout.toString());
    // The getAllFunctionalMappingsForJX1_04 answer is only checked by its count of 17.
    assertEquals(17, ((Vector) lJX104.get("FunctionalMappings")).size());
    assertEquals("BIN LOCATION", ((WHPartInformationDTO) ((Vector) lJX103.get("PartInfo")).get(0)).getField_name());
    // That answer's part information uses the JX_1_04 DTO, whose hyperlink type must be set.
    assertNotNull(((JX_1_04_WHPartInformationDTO) ((Vector) lJX104.get("PartInfo")).get(0)).getHyperlink_type());
    WHResultLayoutParameterDTO lParameter = (WHResultLayoutParameterDTO) ((Vector) out("getResultLayoutParameters")).get(0);
    assertEquals("CORE PRICE", lParameter.getParam_name());
    // Only the presence of the parameter's value is checked, not its content.
    assertNotNull(lParameter.getParam_value());
    assertNotNull(invoke(BUSINESS, "getSellLineMessages", null, "L9").get("error"));
    assertNotNull(invoke(BUSINESS, "getResultLayoutParameters", null, "L9").get("error"));
  }
}
