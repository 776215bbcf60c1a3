/*
 * Reads and saves the default part-information and sell-line integration messages through both the
 * old and the JX 1.04 request forms. The old read returns the two message lists and the field-type
 * choices. After editing rows, one save writes both tables, and the JX 1.04 read must show those
 * edits. A save of JX 1.04 part rows must then be visible to the next JX 1.04 read without losing
 * the sell-line edit. A non-numeric field size is rejected.
 */
package org.wh.server.backend.integrationmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.JX_1_04_WHPartInformationDTO;
import org.wh.common.dto.WHCatalogSellLineDTO;
import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHPartInformationDTO;
import org.wh.server.WHServerTestCase;

public class WHIntegrationMessagesBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.integrationmessages.WHIntegrationMessagesBusiness";

  /**
   * Part-information table first and sell-line table second; reads send this list under
   * "table_names" and saves send it under "table_name".
   */
  private static final Vector<String> TABLES = new Vector<String>(Arrays.asList("wh_dflt_part_info_messages", "wh_dflt_sell_line_messages"));

  @Test
  public void partInformationAndSellLineMessagesAreReadAndSavedByBothClientVersions()
  {
    // The part rows, the sell-line rows and the field-type choices come back under three separate
    // keys.
    HashMap lOld = invoke(BUSINESS, "getValuesForIntegrationMsg", input("table_names", TABLES), "L1");
    Vector<WHPartInformationDTO> lParts = (Vector<WHPartInformationDTO>) lOld.get("LocalInformationResult");
    Vector<WHCatalogSellLineDTO> lSellLines = (Vector<WHCatalogSellLineDTO>) lOld.get("LocalInformationResult1");
    assertEquals(6, lParts.size());
    assertEquals(5, lSellLines.size());
    Vector<WHDefaultParamDTO> lTypes = (Vector<WHDefaultParamDTO>) lOld.get("getComboValues");
    // The first two choices are joined as "name=value", giving "A=Alphanumeric N=Numeric".
    assertEquals("A=Alphanumeric N=Numeric", lTypes.get(0).getParam_name() + "=" + lTypes.get(0).getParam_value() + " " + lTypes.get(1).getParam_name() + "="
        + lTypes.get(1).getParam_value());

    // One help text, one part field size and one sell-line uppercase flag are changed before a
    // single save.
    lParts.get(0).setHelp_text("Where it's stored");
    lParts.get(1).setField_size("12");
    lSellLines.get(2).setForce_uppercase("N");
    HashMap lSaved = invoke(BUSINESS, "setIntegrationMessagesValues", input("table_name", TABLES, "partDTO", lParts, "sellDTO", lSellLines), "L1");
    // Each table reports its own result, under outputData for parts and outputData1 for sell
    // lines.
    assertEquals("1 1", lSaved.get("outputData") + " " + lSaved.get("outputData1"));

    Vector<JX_1_04_WHPartInformationDTO> lNewParts = (Vector<JX_1_04_WHPartInformationDTO>) invoke(BUSINESS, "getValuesForIntegrationMsg_From_JX1_04",
        input("table_names", TABLES), "L1").get("LocalInformationResult");
    // The JX 1.04 DTO also carries a hyperlink type, which is P1 for the first row.
    assertEquals("BIN LOCATION Where it's stored P1", lNewParts.get(0).getField_name() + " " + lNewParts.get(0).getHelp_text() + " "
        + lNewParts.get(0).getHyperlink_type());
    assertEquals("12", lNewParts.get(1).getField_size());
    lNewParts.get(0).setHyperlink_type("P2");
    // Only JX 1.04 part rows are sent; no sell-line rows are included.
    invoke(BUSINESS, "setIntegrationMessagesValues", input("table_name", TABLES, "partDTO", lNewParts), "L1");
    lOld = invoke(BUSINESS, "getValuesForIntegrationMsg_From_JX1_04", input("table_names", TABLES), "L1");
    assertEquals("P2", ((JX_1_04_WHPartInformationDTO) ((Vector) lOld.get("LocalInformationResult")).get(0)).getHyperlink_type());
    // The sell-line change from the earlier save survives the part-only save.
    assertEquals("N", ((WHCatalogSellLineDTO) ((Vector) lOld.get("LocalInformationResult1")).get(2)).getForce_uppercase());

    // lSellLines still holds the earlier edits; only the field size is made non-numeric.
    lSellLines.get(2).setField_size("five");
    assertNotNull(invoke(BUSINESS, "setIntegrationMessagesValues", input("table_name", TABLES, "sellDTO", lSellLines), "L1").get("error"));
  }
}
