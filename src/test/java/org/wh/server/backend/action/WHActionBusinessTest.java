/*
 * Runs the action business's copyTable, renameTable and deleteTable for seven table types through
 * the server's invocation handler, as "admin" at location L1. act builds one input map that serves
 * all three methods and returns the answer's outputData. names reads the resulting display names
 * out of the user info that the answer carries. For each type the loop copies, copies again,
 * renames, fails to delete, then deletes its own tables, so the names it created are gone before
 * the next type begins.
 */
package org.wh.server.backend.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHTableDTO;
import org.wh.common.dto.WHTableTypeDTO;
import org.wh.common.dto.WHUserInfoDTO;
import org.wh.server.WHServerTestCase;

public class WHActionBusinessTest extends WHServerTestCase
{
  /**
   * The old name goes under both oldDisplayName and displayName, so one map fits every method.
   * newDisplayName is null for deleteTable. The answer's result comes back as the string "true" or
   * "false".
   */
  private static HashMap act(String pMethod, String pType, String pOldName, String pNewName)
  {
    HashMap lInput = new HashMap();
    lInput.put("tableType", pType);
    lInput.put("oldDisplayName", pOldName);
    lInput.put("displayName", pOldName);
    lInput.put("newDisplayName", pNewName);
    lInput.put("loginId", "admin");
    return (HashMap) invoke("org.wh.server.backend.action.WHActionBusiness", pMethod, lInput, "L1").get("outputData");
  }

  /** The display names of the tables of a type the administrator holds after an action. */
  private static Set<String> names(HashMap pAnswer, String pType)
  {
    Set<String> lNames = new TreeSet<String>();
    // The privilege map is keyed by table type, and the type DTO's table map is keyed again by the
    // same type, which yields a Vector of WHTableDTO.
    WHTableTypeDTO lType = (WHTableTypeDTO) ((WHUserInfoDTO) pAnswer.get("userInfoDTO")).getTableTypePrivilege().get(pType);
    for(Object lTable : (Vector) lType.getTable_privielege().get(pType))
      lNames.add(((WHTableDTO) lTable).getDisplay_name());
    return lNames;
  }

  @Test
  public void copyRenameAndDeleteTables()
  {
    String lTemplate = "Office with Initial Setup";
    for(String lType : new String[] { "INTERFACE", "KEY", "COLOR", "MAKE", "INTEGRATE", "GROUP", "CATALOG" })
    {
      HashMap lAnswer = act("copyTable", lType, lTemplate, "Branch's copy");
      assertEquals("true", lAnswer.get("result"));
      assertTrue(names(lAnswer, lType).containsAll(Arrays.asList(lTemplate, "Branch's copy")));
      // Copying the template to a name that now exists must answer "false", so display names are
      // unique within a type.
      assertEquals("false", act("copyTable", lType, lTemplate, "Branch's copy").get("result"));
      assertEquals("true", act("copyTable", lType, "Branch's copy", "Second").get("result"));
      Set<String> lNames = names(act("renameTable", lType, "Second", "Branch's second"), lType);
      assertTrue(lNames.contains("Branch's second") && !lNames.contains("Second"));
      // Renaming onto a name already taken, here the template's, must fail the same way.
      assertEquals("false", act("renameTable", lType, "Branch's second", lTemplate).get("result"));
      // The template is in use by location L1, which is named "Office with Initial Setup" too.
      // Deleting it must fail, and the answer's locationName Vector must list that location.
      lAnswer = act("deleteTable", lType, lTemplate, null);
      assertEquals("false", lAnswer.get("result"));
      assertTrue(((Vector) lAnswer.get("locationName")).contains(lTemplate));
      // The answer is not checked here; the next delete's answer shows the names that remain.
      act("deleteTable", lType, "Branch's copy", null);
      lNames = names(act("deleteTable", lType, "Branch's second", null), lType);
      assertTrue(lNames.contains(lTemplate) && !lNames.contains("Branch's copy") && !lNames.contains("Branch's second"));
    }
  }
}
