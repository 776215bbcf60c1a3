/*
 * Collects the preventive maintenance items that getPsPrevMaint answers for three VIDs. The error
 * index, model, item, action, mileage and first note of each DTO go into one string, which is
 * compared at the end.
 */
package org.wh.server.frontend.serviceintervals;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHPreventiveMaintenanceDTO;
import org.wh.server.WHServerTestCase;

public class WHServiceIntervalsBusinessTest extends WHServerTestCase
{
  @Test
  public void theServiceIntervalsOfAVehicleAreListed()
  {
    String lIntervals = "";
    for(String lVid : new String[] { "200001", "210002", "999999" })
      for(Object lItem : (Vector) invoke("org.wh.server.frontend.serviceintervals.WHServiceIntervalsBusiness", "getPsPrevMaint", lVid, "L1").get("outputData"))
      {
        WHPreventiveMaintenanceDTO lDTO = (WHPreventiveMaintenanceDTO) lItem;
        lIntervals += lDTO.getErrorIndex() + " " + lDTO.getModelName() + ":" + lDTO.getItem() + "/" + lDTO.getAction() + "/" + lDTO.getNoOfMiles() + "/"
            + lDTO.getNotesComments1() + "; ";
      }
    // VID 200001 gives two Focus items and 210002 one F-150 item. The unknown 999999 gives a
    // single DTO with error index -1 and every field null.
    assertEquals("0 Focus:Engine Oil and Filter/Replace/10000/Synthetic blend; 0 Focus:Brake Pads/Inspect/20000/Replace at 3 mm; "
        + "0 F-150:Engine Oil and Filter/Replace/5000/Towing; -1 null:null/null/null/null; ", lIntervals);
  }
}
