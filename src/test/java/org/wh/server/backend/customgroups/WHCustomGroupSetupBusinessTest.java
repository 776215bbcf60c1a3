/*
 * Checks adding, changing and deleting custom groups of a group package copied from the default
 * package, and holds helpers that the other tests here reuse. copyPackage copies a package through
 * the location business and reads its table names back with sql, and group and save build and send
 * DTOs. fetch and groups turn a fetch into one comparable string. Later saves in the test depend
 * on the rows that earlier saves left, so the order of steps matters.
 */
package org.wh.server.backend.customgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.Serializable;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.wh.common.dto.WHDfltGroupsDTO;
import org.wh.server.WHServerTestCase;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHCustomGroupSetupBusinessTest extends WHServerTestCase
{
  private static final String BUSINESS = "org.wh.server.backend.customgroups.WHCustomGroupSetupBusiness";

  /** Runs a statement; answers the first column of a query's rows. */
  public static Vector<String> sql(String pQuery) throws Exception
  {
    Connection lConnection = WHDBResourceHandler.getConnection();
    try
    {
      // Only a statement beginning with upper-case SELECT reads rows; any other statement goes
      // through the overload taking 0, and the method answers null.
      if(pQuery.startsWith("SELECT"))
        return WHDataBaseDAO.read(pQuery, lConnection);
      WHDataBaseDAO.read(pQuery, 0, lConnection);
      return null;
    }
    finally
    {
      // The connection is closed in finally, so a statement that throws still releases it.
      lConnection.close();
    }
  }

  /** Copies the default package of a type as the client does; answers its table names in name order. */
  public static Vector<String> copyPackage(String pName, String pType) throws Exception
  {
    assertEquals("TRUE", invoke("org.wh.server.backend.location.WHLocationAssignTablesBusiness", "copyTable",
        input("fromTable", "Office with Initial Setup", "displayName", pName, "tableType", pType), "L1").get("outputData"));
    // The names are sorted, and callers index into them: for a GROUP package the tests use index 0
    // as the group table, 1 as the part type table and 2 as the subgroup table.
    return sql("SELECT table_name FROM wh_tables WHERE display_name = '" + pName + "' ORDER BY table_name");
  }

  public static WHDfltGroupsDTO group(String pStatus, String pId, String pDesc, String pRank)
  {
    WHDfltGroupsDTO lGroup = new WHDfltGroupsDTO();
    lGroup.setRecordStatus(pStatus);
    lGroup.setCust_group_id(pId);
    lGroup.setCust_group_desc(pDesc);
    lGroup.setRank(pRank);
    return lGroup;
  }

  public static HashMap<String, Serializable> save(String pTable, String pPackage, WHDfltGroupsDTO... pGroups)
  {
    // The groups travel as a Vector under DTO. List.of rejects a null element, so every group
    // passed must be non-null.
    return invoke(BUSINESS, "save", input("TABLE_NAME", pTable, "GRP_DISPLAY_NAME", pPackage, "DTO", new Vector(List.of(pGroups))), "L1");
  }

  private static HashMap fetch(String pTable)
  {
    // This business takes the bare table name as its input, not a key-value map.
    return (HashMap) invoke(BUSINESS, "fetchValues", pTable, "L1").get("outputData");
  }

  private static String groups(HashMap pFetched)
  {
    String lGroups = "";
    // Each group becomes "whGroupId:customId:description " with a trailing space.
    for(Object lGroup : (Vector) pFetched.get("FETCH_RESULT"))
      lGroups += ((WHDfltGroupsDTO) lGroup).getWh_group_id() + ":" + ((WHDfltGroupsDTO) lGroup).getCust_group_id() + ":" + ((WHDfltGroupsDTO) lGroup).getCust_group_desc() + " ";
    return lGroups;
  }

  @Test
  public void groupsAreAddedChangedAndDeleted() throws Exception
  {
    String lTable = copyPackage("Groups 9", "GROUP").get(0);
    HashMap lFetched = fetch(lTable);
    assertEquals("1:1:Brakes 2:2:Steering and Suspension 3:3:Engine ", groups(lFetched));
    // With no custom id yet this reads 1; once CG1 and CG2 exist it reads 3. HIGHEST_RANK_VAL is
    // the top rank of the three default groups.
    assertEquals("1", lFetched.get("HIGHEST_CUSTOM_GRP_VAL"));
    assertEquals("3", lFetched.get("HIGHEST_RANK_VAL"));

    HashMap lSaved = (HashMap) save(lTable, "Groups 9", group("I", "CG1", "Wipers", "4"), group("I", "CG2", "O'Neil Lights", "5"),
        group("C", "1", "Brake Parts", "1"), group("D", "2", "Steering and Suspension", "2")).get("outputData");
    assertEquals("4", lSaved.get("COMMITTED_RECORDS"));
    // The two added groups take wh ids 4 and 5, above the highest existing id of 3, and group 2 is
    // gone.
    assertEquals("1:1:Brake Parts 3:3:Engine 4:CG1:Wipers 5:CG2:O'Neil Lights ", groups(fetch(lTable)));

    // a rank already taken: nothing is saved
    assertNull(save(lTable, "Groups 9", group("I", "CG3", "Mirrors", "3"), group("C", "3", "Motor", "3")));
    assertEquals("3", fetch(lTable).get("HIGHEST_CUSTOM_GRP_VAL"));
    assertEquals("1:1:Brake Parts 3:3:Engine 4:CG1:Wipers 5:CG2:O'Neil Lights ", groups(fetch(lTable)));
    // after the delete of group 2, an added group takes one above the highest id
    save(lTable, "Groups 9", group("I", "CG3", "Mirrors", "6"));
    // Ids 1, 3, 4 and 5 remain, so Mirrors takes 6 and the freed id 2 is not reused.
    assertEquals("1:1:Brake Parts 3:3:Engine 4:CG1:Wipers 5:CG2:O'Neil Lights 6:CG3:Mirrors ", groups(fetch(lTable)));
    // An unknown table makes the fetch answer an error entry instead of output.
    assertNotNull(invoke(BUSINESS, "fetchValues", "wh_no_groups", "L1").get("error"));
  }
}
