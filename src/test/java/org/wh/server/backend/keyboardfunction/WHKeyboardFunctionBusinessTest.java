/*
 * Tests hot key lookup and saving. WHKeyboardFunctionBusiness lists all keys, the screen names and
 * the keys of one screen. WHKeyboardInfoBusiness saves one key and frees the same key combination
 * from any other function. resultsKeys re-reads the Results screen after each save so each
 * assertion sees the stored state.
 */
package org.wh.server.backend.keyboardfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHKeyManagerDTO;
import org.wh.server.WHServerTestCase;

public class WHKeyboardFunctionBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.keyboardfunction.WHKeyboardFunctionBusiness";

  /**
   * Maps each Results key by its function name; if two keys shared a function, the later one would
   * replace the earlier.
   */
  private static HashMap<String, WHKeyManagerDTO> resultsKeys()
  {
    HashMap<String, WHKeyManagerDTO> lKeys = new HashMap<String, WHKeyManagerDTO>();
    for(Object lKey : (Vector) invoke(BUSINESS, "getScreenKeyValues", input("TABLE_NAME", "wh_dflt_hotkeys", "SCREEN_NAME", "Results"), "L1").get("outputData"))
      lKeys.put(((WHKeyManagerDTO) lKey).getKey_function(), (WHKeyManagerDTO) lKey);
    return lKeys;
  }

  @Test
  public void hotKeysAreListedPerScreenAndAKeyTakenFromAnotherFunctionIsFreed()
  {
    Vector lAll = (Vector) invoke(BUSINESS, "getKeyValues", input("TABLE_NAME", "wh_dflt_hotkeys"), "L1").get("outputData");
    // Eight keys are listed in total, with "Add to Cart" first.
    assertEquals(8, lAll.size());
    assertEquals("Add to Cart", ((WHKeyManagerDTO) lAll.get(0)).getKey_name());
    assertEquals("[Application, Results, Vehicle Selection]", invoke(BUSINESS, "getScreenNames", input("TABLE_NAME", "wh_dflt_hotkeys"), "L1").get("outputData").toString());
    // An unknown screen gives a null output, not an empty list.
    assertNull(invoke(BUSINESS, "getScreenKeyValues", input("TABLE_NAME", "wh_dflt_hotkeys", "SCREEN_NAME", "No such screen"), "L1").get("outputData"));

    WHKeyManagerDTO lPrint = resultsKeys().get("PRINT");
    // PRINT is given Ctrl with key code 65 and saved through the separate info business.
    lPrint.setCtrl("Y");
    lPrint.setKey_code("65");
    String lInfo = "org.wh.server.backend.keyboardfunction.WHKeyboardInfoBusiness";
    assertEquals("TRUE", invoke(lInfo, "doSave", input("table_name", "wh_dflt_hotkeys", "dto", lPrint), "L1").get("outputData"));
    HashMap<String, WHKeyManagerDTO> lKeys = resultsKeys();
    assertEquals("65", lKeys.get("PRINT").getKey_code());
    // After the save, ADD_TO_CART has no key code and BACK keeps 27, so only the clashing key was
    // cleared.
    assertNull(lKeys.get("ADD_TO_CART").getKey_code());
    assertEquals("27", lKeys.get("BACK").getKey_code());
    // An unknown function name makes doSave answer "FALSE".
    lPrint.setKey_function("NO_SUCH_FUNCTION");
    assertEquals("FALSE", invoke(lInfo, "doSave", input("table_name", "wh_dflt_hotkeys", "dto", lPrint), "L1").get("outputData"));
  }
}
