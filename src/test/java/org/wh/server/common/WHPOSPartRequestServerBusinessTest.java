/*
 * Checks that getPartTypeDesc, asked at location L1 for three part type ids, returns a description
 * only for the ids that location knows, so 9999 is left out.
 */
package org.wh.server.common;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;
import org.wh.server.WHServerTestCase;

public class WHPOSPartRequestServerBusinessTest extends WHServerTestCase
{
  @Test
  public void partTypeDescriptionsComeFromTheLocationsPartTypes()
  {
    Vector<String> lIds = new Vector<String>(Arrays.asList("1896", "5340", "9999"));
    Object lDescriptions = invoke("org.wh.server.common.WHPOSPartRequestServerBusiness", "getPartTypeDesc", lIds, "L1").get("outputData");
    // Copying the answer into a TreeMap sorts it by id, so its printed form has a fixed order to
    // compare against.
    assertEquals("{1896=Disc Brake Pad, 5340=Engine Oil Filter}", new TreeMap((Map) lDescriptions).toString());
  }
}
