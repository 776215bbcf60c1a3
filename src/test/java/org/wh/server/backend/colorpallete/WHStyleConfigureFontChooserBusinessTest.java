/*
 * Reads style 4 through the font chooser business and saves it as a new style, as a copy, and then
 * modified. It reads each result back and assigns a style to a component label. Saves answer with
 * "Valid" and the id of the style they wrote, and later checks read that id back.
 */
package org.wh.server.backend.colorpallete;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHCosmeticFontsDTO;
import org.wh.common.dto.WHObjectTypeDTO;
import org.wh.server.WHServerTestCase;

public class WHStyleConfigureFontChooserBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.colorpallete.WHStyleConfigureFontChooserBusiness";

  /**
   * Returns the outputData of fetchValuesFromDB for one style id of wh_dflt_cosmetic.
   */
  private static HashMap style(String pStyleId)
  {
    return (HashMap) invoke(BUSINESS, "fetchValuesFromDB", input("tableNames", "wh_dflt_cosmetic", "styleId", pStyleId), "L1").get("outputData");
  }

  @Test
  public void stylesAreCreatedCopiedChangedAndAssigned()
  {
    HashMap lStyle = style("4");
    // The defaults must hold six style ids and six object types.
    assertEquals(6, ((Vector) lStyle.get("styleIdVec")).size());
    assertEquals(6, ((Vector) lStyle.get("objectTypeVec")).size());
    assertEquals("Table", ((WHObjectTypeDTO) ((Vector) lStyle.get("objectType4Vec")).get(0)).getObj_type_name());
    WHCosmeticFontsDTO lFonts = (WHCosmeticFontsDTO) ((Vector) lStyle.get("cosmeticsVec")).get(0);
    assertEquals(11, lFonts.getFont_size1());

    lFonts.setFont_name1("Serif");
    // "new" stores the Serif DTO as style 7. "copy" of the same DTO then becomes 8, so ids keep
    // counting up.
    assertEquals("[Valid, 7]", invoke(BUSINESS, "saveStyleChooser", input("status", "new", "tableNames", "wh_dflt_cosmetic", "styleChooserDto", lFonts), "L1")
        .get("outputData").toString());
    assertEquals("[Valid, 8]", invoke(BUSINESS, "saveStyleChooser", input("status", "copy", "tableNames", "wh_dflt_cosmetic", "styleChooserDto", lFonts), "L1")
        .get("outputData").toString());
    lFonts.setFont_size1(16);
    lFonts.setObj_type_id("2");
    // "modify" rewrites the style named by whereColumn, here 7, and answers with that id. Object
    // type 2 reads back as "Label".
    assertEquals("[Valid, 7]", invoke(BUSINESS, "saveStyleChooser", input("status", "modify", "tableNames", "wh_dflt_cosmetic", "styleChooserDto", lFonts,
        "whereColumn", "7"), "L1").get("outputData").toString());
    lStyle = style("7");
    lFonts = (WHCosmeticFontsDTO) ((Vector) lStyle.get("cosmeticsVec")).get(0);
    assertEquals("Serif 16 Label", lFonts.getFont_name1() + " " + lFonts.getFont_size1() + " "
        + ((WHObjectTypeDTO) ((Vector) lStyle.get("objectType4Vec")).get(0)).getObj_type_name());
    // Style 8 was copied before the size change and must keep 11, so modifying 7 leaves the copy
    // alone.
    assertEquals(11, ((WHCosmeticFontsDTO) ((Vector) style("8").get("cosmeticsVec")).get(0)).getFont_size1());

    HashMap lAssign = input("newstyleid", "7", "screen_id", "3", "componentname", "lblGroup", "tableNames", "wh_dflt_components");
    // The result is "1" when lblGroup exists on screen 3 and "0" when no component has the name,
    // not an error.
    assertEquals("1", invoke(BUSINESS, "assignStyle", lAssign, "L1").get("result"));
    lAssign.put("componentname", "lblNoSuchLabel");
    assertEquals("0", invoke(BUSINESS, "assignStyle", lAssign, "L1").get("result"));
  }
}
