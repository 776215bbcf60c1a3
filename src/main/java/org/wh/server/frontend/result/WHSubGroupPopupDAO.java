/*
 * Reads the subgroups for one part type in two queries. The first gets subgroup ids ranked in the
 * part-type table, and the second gets those subgroup rows by an IN list. Each subgroup then
 * receives its part types through one more query apiece, and these are filtered by the region and
 * the UOM/FRB/LRCB codes. Table names resolve through WHDataBaseDAO.getTableName with the location
 * id from the constructor, so that id decides which tables are read.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHSubGroupDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class handles the database requests from the WHSubGroupPopupBusiness class.  
 */

public class WHSubGroupPopupDAO {
  
  /**
   * Private, so every instance must be built with a location id.
   */
  private WHSubGroupPopupDAO(){
  }
  
  private String gLocationId;
  public WHSubGroupPopupDAO( String pLocationId){
     gLocationId = pLocationId;
  }
  
  // doubles single quotes so a value can be placed inside a quoted SQL literal
  private static String escapeSqlLiteral(String pValue){
    // For example, O'Brien becomes O''Brien, and null stays null.
    return pValue == null ? null : pValue.replace("'", "''");
  }
  
  /**
   * Getting the list of sub groups for the group PartType.
   */
  
  public Vector getSubGroups(String pPartType, Connection pConnection, String region) throws Exception{
        
    Connection lConnection = pConnection;
    StringBuffer lSubGroupNamesQuery;
    String partTypeTable;
    partTypeTable = WHDataBaseDAO.getTableName("part_types_table",gLocationId,lConnection) ;
    // A null part type throws NullPointerException at trim, before any query runs.
    String lSubGroupIdsQuery = "select cust_subgroup_id from " +partTypeTable + " where wh_part_type_id='" + escapeSqlLiteral(pPartType.trim()) + "' order by rank";
    String subGroupsTable;
    subGroupsTable = WHDataBaseDAO.getTableName("subgroups_table",gLocationId,lConnection) ;
    lSubGroupNamesQuery = new StringBuffer("select cust_subgroup_id,wh_subgroup_id, "
        + "cust_subgroup_desc,wh_group_id, cust_group_id from " + subGroupsTable + " where cust_subgroup_id in(");
    Vector lAllSubGroupNames = new Vector();

    Vector lSubGroupIds = WHDataBaseDAO.read(lSubGroupIdsQuery,lConnection);
    // With no ids, an empty vector is returned, and the IN query is never built with an empty
    // list.
    if((lSubGroupIds!= null) && (lSubGroupIds.size() > 0)){
      // Quotes each id and puts commas only between them: ids A and B give in('A','B').
      for (int index = 0; index < lSubGroupIds.size(); index ++){
        lSubGroupNamesQuery.append("'");
        lSubGroupNamesQuery.append(lSubGroupIds.get(index));
        lSubGroupNamesQuery.append("'");
        if(index < lSubGroupIds.size() - 1)
        lSubGroupNamesQuery.append(",");
      }      
      lSubGroupNamesQuery.append(")");
      
      // This query has no order by, so the rows come in the order the database returns them, and
      // item numbers follow that order.
      Vector lSubGroupNames = WHDataBaseDAO.read(lSubGroupNamesQuery.toString(),"org.wh.common.dto.WHSubGroupDTO",lConnection);
      // need to traverse the subgroup name vector and for each subgroup we need to get the part types
      if(lSubGroupNames!= null && lSubGroupNames.size() > 0){
        // Item numbers start at 1 and count up in the order of this vector.
        int itemNumber = 1;
        for(int i = 0; i <lSubGroupNames.size();i ++){
          WHSubGroupDTO lWHSubGroupDTO = (WHSubGroupDTO) lSubGroupNames.get(i);
          lWHSubGroupDTO.setItemNumber(itemNumber);
          //get the part type data for the subgroup
          Vector lPartTypes = filterBasedUSandCan(getPartTypesForSubGroup(lWHSubGroupDTO.getCust_subgroup_id(),pConnection),region);
          lWHSubGroupDTO.setPartTypes(lPartTypes);
          lAllSubGroupNames.add(lWHSubGroupDTO);
          itemNumber ++ ;
        }
      }
    }
    return lAllSubGroupNames;
  }
  
  /**
   * Keeps a part type when WHUtility.isNotNull accepts its FRB code and that code is not "S". An
   * "S" part type is kept only by the region rules below. For "usa", the UOM code must be null,
   * empty, A, U or N, or M with a null or empty LRCB code. For "canada", U and M swap roles. For
   * example, FRB S, UOM M and LRCB X is dropped for usa but kept for canada. A null region throws
   * only when an "S" part type is reached.
   */
  private Vector filterBasedUSandCan(Vector partTypeVector,String region){
  
    Vector filteredVec = new Vector();
    if (WHUtility.isNotNull(partTypeVector) && partTypeVector.size() > 0){
      for (int indexItr = 0; indexItr <partTypeVector.size(); indexItr ++){
        WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO) partTypeVector.get(indexItr);
        // The array indexes are 0 for the UOM code, 1 for the FRB code and 2 for the LRCB code.
        String [] code = {lWHPartTypeDTO.getUomCode(),lWHPartTypeDTO.getFrbCode()
            ,lWHPartTypeDTO.getLrcbCode()};
        
        if((WHUtility.isNotNull(code[1])) && (code[1].equalsIgnoreCase("S"))){
          if(region.equalsIgnoreCase("usa")&&
              ((WHUtility.isNull(code[0]))||code[0].equalsIgnoreCase("")||code[0].equalsIgnoreCase("A")||code[0].equalsIgnoreCase("U")||code[0].equalsIgnoreCase("N")||
                  ((code[0].equalsIgnoreCase("M"))&&((WHUtility.isNull(code[2]))||(code[2].equalsIgnoreCase("")))) )){
            filteredVec.add(lWHPartTypeDTO);
          }else if(region.equalsIgnoreCase("canada")&&
              ((WHUtility.isNull(code[0]))||code[0].equalsIgnoreCase("")||code[0].equalsIgnoreCase("A")||code[0].equalsIgnoreCase("M")||code[0].equalsIgnoreCase("N")||
                  ((code[0].equalsIgnoreCase("U"))&&((WHUtility.isNull(code[2]))||(code[2].equalsIgnoreCase("")))) )){
            filteredVec.add(lWHPartTypeDTO);
          }
        }else if(WHUtility.isNotNull(code[1])){
          filteredVec.add(lWHPartTypeDTO);
        }
      }
    }
    return filteredVec;
  }
  
  /**
   * Getting the part type information corresponding to for the subgroup.
   */
  public Vector  getPartTypesForSubGroup(String pSubGroupId, Connection pConnection) throws Exception{
    Connection lConnection = pConnection;

    String partTypeTable = WHDataBaseDAO.getTableName("part_types_table",gLocationId,lConnection) ;
    // The subgroup id is escaped, and its five selected columns fill WHPartTypeDTO rows.
    String lPartTypesQuery = ("select wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from "
        + partTypeTable + " where cust_subgroup_id='" + escapeSqlLiteral(pSubGroupId) + "'");

    Vector lAllPartTypes = new Vector();
    // The read result replaces the empty vector created above.
    lAllPartTypes = WHDataBaseDAO.read(lPartTypesQuery,"org.wh.common.dto.WHPartTypeDTO",lConnection);
    return lAllPartTypes;
  }
  
}
