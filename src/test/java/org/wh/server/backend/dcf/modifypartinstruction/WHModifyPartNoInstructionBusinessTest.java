/*
 * Tests WHModifyPartNoInstructionBusiness, which stores part number instructions either in a
 * shared table or in a table belonging to a location. save sends rows marked I, C or D, checks
 * that all of them were committed and returns the inserted rows read back. Those returned rows
 * carry the ids that later change and delete rows must reuse. fetch reads a table back and filters
 * it through list, so rows that other tests put in the shared table do not affect the result.
 */
package org.wh.server.backend.dcf.modifypartinstruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHPartNoInstructionsDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.backend.dcf.WHDcfListConfigurationBusinessTest;

public class WHModifyPartNoInstructionBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.dcf.modifypartinstruction.WHModifyPartNoInstructionBusiness";

  /**
   * Status I, C or D as used below; the id is copied from a row read back so that a change or
   * delete targets it, and it is null for inserts.
   */
  private static WHPartNoInstructionsDTO row(String pStatus, WHPartNoInstructionsDTO pOld, String pInstruction)
  {
    WHPartNoInstructionsDTO lRow = new WHPartNoInstructionsDTO();
    lRow.setRecordStatus(pStatus);
    lRow.setId(pOld == null ? null : pOld.getId());
    lRow.setInstruction(pInstruction);
    return lRow;
  }

  /** Saves the rows in the table of pLocation (null: the shared one); answers the inserted rows read back. */
  private static Vector save(String pLocation, WHPartNoInstructionsDTO... pRows)
  {
    // Whatever the row statuses, the committed count must equal the number of rows sent; it is
    // compared as a string.
    HashMap lSaved = (HashMap) invoke(BUSINESS, "saveRecord", input("Location_id", pLocation, "changedRecords", new Vector(List.of(pRows))), "L1").get("outputData");
    assertEquals(pRows.length + "", lSaved.get("COMMITTED_RECORDS"));
    return (Vector) lSaved.get("SelectedValueIDS");
  }

  /** "search>replacement" of the listed instructions starting with "Replace MPI" (this test's rows). */
  private static String list(Object pRows)
  {
    // Rows whose instruction does not start with "Replace MPI" are skipped; each match adds
    // "search>replacement" and a space.
    String lList = "";
    for(Object lRow : (Vector) pRows)
      if(((WHPartNoInstructionsDTO) lRow).getInstruction().startsWith("Replace MPI"))
        lList += ((WHPartNoInstructionsDTO) lRow).getReplaceSearch() + ">" + ((WHPartNoInstructionsDTO) lRow).getReplaceWith() + " ";
    return lList;
  }

  private static String fetch(String pLocation)
  {
    return list(((HashMap) invoke(BUSINESS, "fetchPartNoValues", input("Location_id", pLocation), "L1").get("outputData")).get("result"));
  }

  @Test
  public void instructionsAreSavedInTheSharedTableAndInTheLocationsOwn()
  {
    // The second instruction has an empty replacement and a quote in its search text; it lists as
    // "MPI'2> ".
    Vector lShared = save(null, row("I", null, "Replace MPI-1 with MPI1"), row("I", null, "Replace MPI'2 with "));
    assertEquals("MPI-1>MPI1 MPI'2> ", list(lShared));
    // A change and a delete are sent in one save; both reuse ids from the first insert.
    save(null, row("C", (WHPartNoInstructionsDTO) lShared.get(0), "Replace MPI-1 with MPI/1"), row("D", (WHPartNoInstructionsDTO) lShared.get(1), null));
    assertEquals("MPI-1>MPI/1 ", fetch(null));

    WHDcfListConfigurationBusinessTest.dcfLocation("LM1");
    // LM1's own table is written, and the shared table keeps its single row.
    save("LM1", row("I", null, "Replace MPI3 with MPI 3"));
    assertEquals("MPI3>MPI 3 ", fetch("LM1"));
    assertEquals("MPI-1>MPI/1 ", fetch(null));
    // Deleting the last matching row in the shared table leaves nothing for list to show.
    save(null, row("D", (WHPartNoInstructionsDTO) lShared.get(0), null));
    assertEquals("", fetch(null));
    // a location the server does not know has no table of instructions
    assertNotNull(invoke(BUSINESS, "fetchPartNoValues", input("Location_id", "LM9"), "L1").get("error"));
  }
}
