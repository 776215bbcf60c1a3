/*
 * Checks the catalogue data already in the database when the test runs. It covers the data version
 * parameter, groups, part types, product line to part type links, module lines, matching product
 * line names and the update log. It then runs CatalogUpdater again and requires the log to stay
 * the same, which shows a second start with the same version loads nothing. One connection serves
 * every query and is closed in finally.
 */
package org.wh.server.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.wh.server.WHServerTestCase;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

public class CatalogUpdaterTest extends WHServerTestCase
{
  @Test
  public void startLoadsTheCatalogueOncePerVersion() throws Exception
  {
    Connection lConnection = WHDBResourceHandler.getConnection();
    try
    {
      // read answers one list entry per row; concat_ws joins the columns with ~, so each row
      // compares as one string.
      assertEquals(Arrays.asList("512"), WHDataBaseDAO.read("SELECT param_value FROM wh_dflt_parameters WHERE param_name = 'PSS DATA VERSION'", lConnection));
      assertEquals(Arrays.asList("1~1~Brakes~1", "2~2~Steering and Suspension~2", "3~3~Engine~3"),
          WHDataBaseDAO.read("SELECT concat_ws('~', wh_group_id, cust_group_id, cust_group_desc, rank) FROM wh_dflt_groups ORDER BY rank", lConnection));
      // Subgroup 32 holds a single part type, 5480 Spark Plug, in group 3 at rank 5 with codes U,
      // S and C.
      assertEquals(Arrays.asList("3~32~5480~Spark Plug~5~U~S~C"), WHDataBaseDAO.read("SELECT concat_ws('~', wh_group_id, wh_subgroup_id, wh_part_type_id, "
          + "cust_part_type_desc, rank, UOMCode, FRBCode, LRCBCode) FROM wh_dflt_part_types WHERE cust_subgroup_id = '32'", lConnection));
      assertEquals(Arrays.asList("1684", "1896"), WHDataBaseDAO.read("SELECT wh_part_type_id FROM wh_dflt_prodlines_parttypes WHERE wh_product_line_code = 'RAY' ORDER BY 1", lConnection));
      assertEquals(Arrays.asList("BOS", "FRA", "NGK"), WHDataBaseDAO.read("SELECT wh_product_line_code FROM wh_modules_product_lines WHERE module_id = 3 ORDER BY 1", lConnection));
      // The join on code and name requires RAY to carry the same name in the PSS and default
      // product line tables.
      assertEquals(Arrays.asList("Raybestos"), WHDataBaseDAO.read("SELECT p.wh_product_line_name FROM wh_pss_product_lines p JOIN wh_dflt_product_lines d "
          + "USING (wh_product_line_code, wh_product_line_name) WHERE wh_product_line_code = 'RAY'", lConnection));
      // The log is kept for the comparison after the second run; its last message is the version
      // parameter step.
      List lLog = WHDataBaseDAO.read("SELECT log_message FROM wh_catalog_update_log", lConnection);
      assertEquals("Updating PSS data version parameter...", lLog.get(lLog.size() - 1));
      // The new part type table holds five rows.
      assertEquals(Arrays.asList("5"), WHDataBaseDAO.read("SELECT count(*) FROM wh_new_part_types", lConnection));
      // The second start, with the default location account number, answers true.
      assertTrue(new CatalogUpdater(WHRemotingServerStarter.dfltLocationAccountNumber).start());
      // An unchanged log shows the second start wrote no new messages.
      assertEquals(lLog, WHDataBaseDAO.read("SELECT log_message FROM wh_catalog_update_log", lConnection));
    }
    finally
    {
      lConnection.close();
    }
  }
}
