/*
 * Reads screen 2's components and component comp1's colours from the colour palette business. It
 * then saves two colours and a set of labels and reads each back. Colours arrive as a Vector of
 * six slots, each a Vector headed by a WHBackgroundColorDTO. Component saves change only the rows
 * marked "C" and answer with one status per saved row.
 */
package org.wh.server.backend.colorpallete;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WH4ComponentsDTO;
import org.wh.common.dto.WHBackEndScreenMasterDTO;
import org.wh.common.dto.WHBackgroundColorDTO;
import org.wh.server.WHServerTestCase;

public class WHColorPalleteBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.colorpallete.WHColorPalleteBusiness";

  /**
   * Returns the bgcolor of the first DTO in colour slot pIndex.
   */
  private static String colour(Vector pColours, int pIndex)
  {
    return ((WHBackgroundColorDTO) ((Vector) pColours.get(pIndex)).get(0)).getBgcolor();
  }

  @Test
  public void screenColoursAndLabelsAreReadAndSaved()
  {
    // The default data must hold 6 screen names, the first being "Application", and 5 components
    // of screen 2.
    HashMap lScreen = (HashMap) invoke(BUSINESS, "fetchValuesFromDB", input("whScreenId", "2", "tableNames", "wh_dflt_components"), "L1").get("outputData");
    Vector lScreens = (Vector) lScreen.get("screenNameDAOVec");
    assertEquals(6, lScreens.size());
    assertEquals("Application", ((WHBackEndScreenMasterDTO) lScreens.get(0)).getScreen_name());
    Vector<WH4ComponentsDTO> lComponents = (Vector<WH4ComponentsDTO>) lScreen.get("componentsDAOVec");
    assertEquals(5, lComponents.size());

    // Selects comp1 on screen 2 for both colour reads.
    HashMap lWhere = input("tableId", "comp1", "whScreenId", "2");
    Vector lColours = (Vector) ((HashMap) invoke(BUSINESS, "fetchFromDB", lWhere, "L1").get("outputData")).get("ColorDAOVec");
    // The six slots hold colours as decimal RGB strings.
    assertEquals("[15658734, 15658734, 128, 16777215, 13421823, 0]", "[" + colour(lColours, 0) + ", " + colour(lColours, 1) + ", " + colour(lColours, 2) + ", "
        + colour(lColours, 3) + ", " + colour(lColours, 4) + ", " + colour(lColours, 5) + "]");
    assertEquals("Application", ((WHBackgroundColorDTO) ((Vector) lColours.get(1)).get(0)).getScreen_name());
    WHBackgroundColorDTO lColour = new WHBackgroundColorDTO();
    lColour.setTable_id("comp1");
    lColour.setScreen_id("2");
    lColour.setBgcolor("255");
    Vector<WHBackgroundColorDTO> lSave = new Vector<WHBackgroundColorDTO>();
    lSave.add(lColour);
    // The same DTO is saved twice. Each call answers 1, and BGCOLOR_TYPE picks the slot:
    // screenBGColor lands in slot 0 and selectedFGColor in slot 3, while slot 1 keeps 15658734.
    assertEquals(1, invoke(BUSINESS, "saveColorChanges", input("BGCOLOR_TYPE", "screenBGColor", "colorDTO", lSave), "L1").get("outputData"));
    assertEquals(1, invoke(BUSINESS, "saveColorChanges", input("BGCOLOR_TYPE", "selectedFGColor", "colorDTO", lSave), "L1").get("outputData"));
    lColours = (Vector) ((HashMap) invoke(BUSINESS, "fetchFromDB", lWhere, "L1").get("outputData")).get("ColorDAOVec");
    assertEquals("255 15658734 255", colour(lColours, 0) + " " + colour(lColours, 1) + " " + colour(lColours, 3));
    // A non-numeric screen id must produce an error instead of colours.
    assertNotNull(invoke(BUSINESS, "fetchFromDB", input("tableId", "comp1", "whScreenId", "two"), "L1").get("error"));

    // Every label gets "'s", but only components named "lbl…" get status "C". The rest carry an
    // empty status and must stay unchanged, as Engine and Search do.
    for(WH4ComponentsDTO lComponent : lComponents)
    {
      lComponent.setLabel1(lComponent.getLabel1() + "'s");
      lComponent.setRecordStatus(lComponent.getComponent_name().startsWith("lbl") ? "C" : "");
    }
    // With FETCH_REQ set, the answer also carries FETCH_DATA, the components read again after
    // saving.
    HashMap lSaveResult = invoke(BUSINESS, "saveChanges", input("TABLE_NAME", "wh_dflt_components", "FETCH_REQ", Boolean.TRUE, "DTO", lComponents,
        "whScreenId", "2", "tableNames", "wh_dflt_components"), "L1");
    HashMap lSaved = (HashMap) lSaveResult.get("OUTPUT_DATA");
    assertEquals(lComponents.size(), ((Vector) lSaveResult.get("FETCH_DATA")).size());
    // There are three entries, one per "C" row, and each row reports 1.
    assertArrayEquals(new int[] { 1, 1, 1 }, (int[]) ((HashMap) lSaved.get("SINGLE_RECORD_UPDATE")).get("SAVEDREC_STATUS"));
    lComponents = (Vector<WH4ComponentsDTO>) ((HashMap) invoke(BUSINESS, "fetchValuesFromDB", input("whScreenId", "2", "tableNames", "wh_dflt_components"), "L1")
        .get("outputData")).get("componentsDAOVec");
    TreeSet<String> lLabels = new TreeSet<String>();
    for(WH4ComponentsDTO lComponent : lComponents)
      lLabels.add(lComponent.getLabel1());
    // The TreeSet sorts the labels, so the check does not depend on the order in which rows are
    // fetched.
    assertEquals("[Engine, Make's, Model's, Search, Year's]", lLabels.toString());
  }
}
