/*
 * Tests WHPreviousSessionServerBusiness end to end: write stores a fully filled session through
 * writeSession, then readAllSession, readSession, readSessionForPOS and searchSession are checked
 * against what was written. Each test writes to its own location id, W1, R1 or S1, so its reads
 * don't see another test's sessions. call fails the test on any error entry; map and ids build
 * inputs and render session lists as space-separated ids.
 */
package org.wh.server.frontend.previoussession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHPreviousSessionDTO;
import org.wh.server.WHServerTestCase;

public class WHPreviousSessionServerBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.frontend.previoussession.WHPreviousSessionServerBusiness";

  private static HashMap<String, Serializable> call(String pMethod, Object pInput, String pLocationId)
  {
    HashMap<String, Serializable> lAnswer = invoke(BUSINESS, pMethod, pInput, pLocationId);
    // When an error entry is present its message becomes the assertion text, so a failure shows
    // the server's own message.
    assertNull(lAnswer.containsKey("error") ? ((WHErrorDTO) lAnswer.get("error")).getErrorMsg() : null, lAnswer.get("error"));
    return lAnswer;
  }

  /**
   * Arguments alternate key and value; an odd count reads past the end of the array and throws.
   */
  private static HashMap<String, Object> map(Object... pKeysAndValues)
  {
    HashMap<String, Object> lMap = new HashMap<String, Object>();
    for(int lIndex = 0; lIndex < pKeysAndValues.length; lIndex += 2)
      lMap.put((String) pKeysAndValues[lIndex], pKeysAndValues[lIndex + 1]);
    return lMap;
  }

  /** Writes session pId of vehicle pVehicle, on 0pDay-01-2024, keeping at most pMaxSize sessions. */
  private static void write(String pLocationId, Object pMaxSize, String pId, String pVehicle, String pVehicleName, int pDay)
  {
    WHPreviousSessionDTO lSession = new WHPreviousSessionDTO();
    lSession.setSession_id(pId);
    lSession.setVehicle_id(pVehicle);
    lSession.setVehicle_name(pVehicleName);
    lSession.setPos_acc_no("ACC" + pId);
    lSession.setUser_id("user" + pId);
    // The day must be a single digit: pDay 3 gives "2024-01-03 14:30:00". Every session is marked
    // Monday whatever the date.
    lSession.setDate_time("2024-01-0" + pDay + " 14:30:00");
    lSession.setDay("Monday");
    lSession.setLookup_data(map("PART", "part of " + pId));
    lSession.setVehicle_data(new Vector<String>(Arrays.asList(pVehicle, pVehicleName)));
    // writeSession must answer with a Vector holding just 1L.
    assertEquals(new Vector<Long>(Arrays.asList(1L)), call("writeSession", map("MAX_SIZE", pMaxSize, "SESSION", lSession), pLocationId).get("outputData"));
  }

  private static String ids(Object pSessions)
  {
    String lIds = "";
    for(Object lSession : (Vector) pSessions)
      lIds += ((WHPreviousSessionDTO) lSession).getSession_id() + " ";
    return lIds.trim();
  }

  @Test
  public void writeSessionKeepsTheNewestMaxSizeSessions()
  {
    write("W1", 2, "s1", "v1", "Ford", 1);
    write("W1", 2, "s2", "v1", "Ford", 2);
    write("W1", 2, "s3", "v1", "Ford", 3);
    // With MAX_SIZE 2, writing s3 drops s1, and sessions are listed newest first.
    assertEquals("s3 s2", ids(call("readAllSession", map("max_session", 10), "W1").get("outputData")));
    // A MAX_SIZE that is not a number trims nothing, so s4 joins the two sessions already kept.
    write("W1", "not a number", "s4", "v1", "Ford", 4);
    assertEquals("s4 s3 s2", ids(call("readAllSession", map("max_session", 10), "W1").get("outputData")));
  }

  @Test
  public void readSessionsGivesTheLatestTheChosenAndThePosSessions()
  {
    // MAX_SIZE 0 also trims nothing: all three sessions stay, as the count of 3 below confirms.
    write("R1", 0, "s1", "v1", "Ford", 1);
    write("R1", 0, "s2", "v2", "Fiat", 2);
    write("R1", 0, "s3", "v1", "Ford", 3);
    Vector lLatest = (Vector) call("readAllSession", map("max_session", 2), "R1").get("outputData");
    assertEquals("s3 s2", ids(lLatest));
    WHPreviousSessionDTO lFirst = (WHPreviousSessionDTO) lLatest.get(0);
    // The stored "2024-01-03 14:30:00" is read back as date "03-01-2024" and time "02:30 PM".
    assertEquals("03-01-2024 02:30 PM v1", lFirst.getDate() + " " + lFirst.getTime() + " " + lFirst.getVehicle_id());
    WHPreviousSessionDTO lSession = (WHPreviousSessionDTO) ((Vector) call("readSession", "s2", "R1").get("outputData")).get(0);
    assertEquals(map("PART", "part of s2"), lSession.getLookup_data());
    assertEquals(Arrays.asList("v2", "Fiat"), lSession.getVehicle_data());
    // An unknown session id gives an empty Vector, not an error.
    assertEquals(0, ((Vector) call("readSession", "nothing", "R1").get("outputData")).size());
    HashMap lPos = (HashMap) call("readSessionForPOS", map("SESSION_ID", "s1", "VEHICLE_ID", "v2"), "R1").get("outputData");
    // Three sessions come back in this order: s3, the latest; s1, asked for by id; s2, the only
    // session of vehicle v2.
    assertEquals("3 s3 s1 s2", lPos.get("COUNT") + " " + ids(lPos.get("SESSION")));
    lPos = (HashMap) call("readSessionForPOS", map("SESSION_ID", "s9", "VEHICLE_ID", "v9"), "R1").get("outputData");
    // With an unknown id and an unknown vehicle, only the latest session is returned.
    assertEquals("s3", ids(lPos.get("SESSION")));
  }

  @Test
  public void searchSessionFindsByEachSearchType()
  {
    write("S1", 0, "s1", "v1", "Ford Focus", 1);
    write("S1", 0, "s2", "v2", "Fiat Punto", 2);
    write("S1", 0, "s3", "v3", "Ford Ka", 3);
    // Each row holds search type, search text and expected ids; "F*P" matches only the second
    // vehicle name, and Date/Time uses the same display form that reads return.
    String[][] lSearches = { { "Vehicle", "Ford", "s3 s1" }, { "Vehicle", "F*P", "s2" }, { "POS Acct", "ACCs2", "s2" },
        { "User ID", "user", "s3 s2 s1" }, { "Date/Time", "01-01-2024 02:30 PM", "s1" }, { "Vehicle", "Opel", "" } };
    for(String[] lSearch : lSearches)
      assertEquals(lSearch[2], ids(call("searchSession", map("SEARCH_TYPE", lSearch[0], "SEARCH_STRING", lSearch[1], "SEARCH_LIMIT", 10), "S1").get("outputData")));
    // An unknown search type must produce an error, so invoke is called directly instead of call,
    // which would fail on it.
    assertNotNull(invoke(BUSINESS, "searchSession", map("SEARCH_TYPE", "Colour", "SEARCH_STRING", "x", "SEARCH_LIMIT", 10), "S1").get("error"));
  }
}
