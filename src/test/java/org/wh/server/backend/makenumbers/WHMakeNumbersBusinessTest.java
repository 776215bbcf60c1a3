/*
 * Tests the make-number job against a freshly copied "MAKE" table. Rows are read back with
 * fetchMakes, and saved with "DTO" holding the changed rows and "DTOALL" holding the full list.
 * One changed row is updated in place; several changed rows make the table match the full list.
 * The static table name is shared with makes(), so the test must set it before the first fetch.
 */
package org.wh.server.backend.makenumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHMakeNumberDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.customgroups.WHCustomGroupSetupBusinessTest;

public class WHMakeNumbersBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.makenumbers.WHMakeNumbersBusiness";

  private static String table;

  private static Vector<WHMakeNumberDTO> makes()
  {
    // The answer's OUTPUT_DATA is cast to a vector of make DTOs; each call re-reads the table, so
    // earlier vectors go stale after a save.
    return (Vector<WHMakeNumberDTO>) invoke(BUSINESS, "fetchMakes", input("TABLE_NAME", table), "L1").get("OUTPUT_DATA");
  }

  @Test
  public void oneChangedMakeIsUpdatedAndSeveralReplaceTheTable() throws Exception
  {
    // copyPackage answers a list of table names, and the first one is used for every later fetch
    // and save.
    table = WHCustomGroupSetupBusinessTest.copyPackage("Makes 1", "MAKE").get(0);
    Vector<WHMakeNumberDTO> lMakes = makes();
    assertEquals(3, lMakes.size());
    WHMakeNumberDTO lFord = lMakes.get(1);
    assertEquals("FORD", lFord.getDescription());
    lFord.setCust_make_no("F'1");
    lFord.setActive_status("N");
    Vector<WHMakeNumberDTO> lChanged = new Vector<WHMakeNumberDTO>();
    lChanged.add(lFord);
    // The expected empty answer map means success: no output and no error entry.
    assertEquals(0, invoke(BUSINESS, "save", input("DTO", lChanged, "DTOALL", lMakes, "TABLE_NAME", table), "L1").size());
    // The value keeps its single quote when read back, so "F'1" must survive the save.
    assertEquals("F'1 N", makes().get(1).getCust_make_no() + " " + makes().get(1).getActive_status());

    // Two rows are now in the changed list, so the table should equal DTOALL. The removed third
    // row disappears (size 2), and the "C" set on row 0 is kept even though row 0 is not among the
    // changed rows.
    lChanged.add(lMakes.remove(2));
    lMakes.get(0).setCust_make_no("C");
    assertEquals(0, invoke(BUSINESS, "save", input("DTO", lChanged, "DTOALL", lMakes, "TABLE_NAME", table), "L1").size());
    lMakes = makes();
    assertEquals(2, lMakes.size());
    assertEquals("C CHEVROLET, F'1 FORD", lMakes.get(0).getCust_make_no() + " " + lMakes.get(0).getDescription() + ", " + lMakes.get(1).getCust_make_no() + " "
        + lMakes.get(1).getDescription());
    lMakes.get(0).setCust_make_no(null);
    assertEquals(0, invoke(BUSINESS, "save", input("DTO", lChanged, "DTOALL", lMakes, "TABLE_NAME", table), "L1").size());
    // A null make number reads back as an empty string: the expected text starts with a space,
    // where null would give "null CHEVROLET".
    assertEquals(" CHEVROLET", makes().get(0).getCust_make_no() + " " + makes().get(0).getDescription());
    // An unknown table name makes the save answer with an "error" entry.
    assertNotNull(invoke(BUSINESS, "save", input("DTO", lChanged, "DTOALL", lMakes, "TABLE_NAME", "wh_no_makes"), "L1").get("error"));
  }
}
