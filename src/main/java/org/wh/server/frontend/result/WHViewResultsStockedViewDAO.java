/*
 * Builds the stocked-parts results for a location and the related-items view on top of them.
 * getStockedInfo reads per-location table names and queries the DCF and part-type tables for the
 * requested part types. It sends part type ids, manufacturer codes and conditions through the
 * inherited setJvmName/invokeJVM calls, then filters, reformats and ranks the returned records.
 * getRelatedInfo repeats this for each group/subgroup pair and merges related part types, parts
 * and messages into one map under fixed keys. SQL is assembled by string concatenation, using
 * helper methods that build the part-type and subgroup list clauses.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHDfltRelatedPartTypesDTO;
import org.wh.common.dto.WHPartNumberInstructionsDTO;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHSubGroupDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.ApplyFormula;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * getStockedInfo sets the account, target class, target method and input arguments through
 * inherited setters immediately before invokeJVM, so that state belongs to whichever call set it
 * last.
 */
public class WHViewResultsStockedViewDAO extends WHNativeCallRequestDAO
{
  private WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();;
  String gQuery = " select distinct wh_product_line_code from " ;
  /**
   * Appended to the supplier query so its rows come back by rank, then by user line name.
   */
  String orderBy = " ORDER BY rank, user_line_name ";
  /**
   * Selects the cost code and three price code/operator/value triples per product line and part
   * type; each call appends the DCF table name and a part-type clause to a local copy, so the
   * field itself never changes.
   */
  String gFilerQuery = "Select wh_product_line_code, user_line_name, cost_code , cost_operator, "+ 
                            "cost_value,price1_code , price1_operator , price1_value ,price2_code , "+
                            "price2_operator , price2_value ,price3_code , price3_operator , price3_value ," +
                            "wh_part_type_id ,user_line_code , user_line_name  from " ;

  /**
   * Returns the processed record vector, or a two-element vector of error and message when the
   * reply reports -5, or an empty vector on -1. On an exception it returns whatever was built
   * before it, which is logged rather than thrown. isRelatedItem true skips the subgroup
   * restriction on both the supplier query and the ordering query.
   */
  public Vector getStockedInfo(String[] pPartType, String pVID,
      int pConditionCount, String pConditions,
      String pLocationId,Vector pSubgroupId,Connection lConnection,boolean isRelatedItem,
      String region, String isQuesionFetch, String account_number, String pFromClientVersion,  
      String pSmartPageIndicator)
      throws Exception
  {
    int questionFetch = 0;
    Vector lStockedInfo = new Vector();
    Vector stockedDcfDatas = null;
    Vector lOrderedstockedDcfDatas = null;
    String lDcfTableName = "";
    String[] pOrderedPartTypeId=null;
    StringBuffer pPartTypeIds = new StringBuffer();
    StringBuffer pMfgsCodes = new StringBuffer(); 
    int pMfgCounts = 0;
    Vector<String> lPartTypes = new Vector<String>();
    Vector<String> lMfgCodes = new Vector<String>();

    // Both lookups join the location package to the table registry to find physical table names;
    // the location id is placed inside double quotes.
    String locationDcfQuery= "select table_name from wh_location_package lp, wh_tables t where lp.dcf_table=t.table_id and location_id=\"" + pLocationId + "\"";
    String lPartTypeTable= "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=\"" + pLocationId + "\"";
    // Built as locals on each call, so clauses from an earlier call never accumulate.
    String gUserLineCodeQuery = " SELECT DISTINCT wh_part_type_id,wh_product_line_code,user_line_name, clone_flag as primary_supplier FROM " ;
    String gPartTypeQuery = " SELECT wh_part_type_id FROM " ;

    try 
    {
      //Get DCF table name for current location.
      Vector lDcfTableNames = WHDataBaseDAO.read(locationDcfQuery,lConnection);
      
      Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable,lConnection);

      if(WHUtility.isNotNull(lDcfTableNames) && lDcfTableNames.size() > 0)
      {        
        // Only the first row is used if the location maps to several tables.
        lDcfTableName = lDcfTableNames.get(0).toString();
      }
      
      if(WHUtility.isNotNull(lpartTypeTableName) && lpartTypeTableName.size()>0)
      {        
        // The variable is reused: it held the lookup SQL and now holds the part types table name.
        lPartTypeTable = lpartTypeTableName.get(0).toString();
      }

      if(WHUtility.isNotNull(lDcfTableName))
      {
        if(pPartType != null)
        {
          gUserLineCodeQuery += lDcfTableName;
          gPartTypeQuery += lPartTypeTable;
           // Restricts the query to the requested part types with rank above zero.
           gUserLineCodeQuery += getWhereCondition(pPartType);
           // Checking whether Normal case or  Item Related case 
           if(!isRelatedItem)
           {
              gUserLineCodeQuery += getGroupOrSubgroupWhere(pSubgroupId,CUST_SUB_GROUP_ID);
           }

          gUserLineCodeQuery += orderBy;
          gWHLogger.writeDebug(getClass().getName(), "Query --- "+ gUserLineCodeQuery);

          // Rows become supplier DTOs; this result feeds the product-line grouping below and is
          // replaced later by the cost and price rows.
          stockedDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery,"org.wh.common.dto.WHSupplierDTO",lConnection);
        
          if (WHUtility.isNotNull(stockedDcfDatas))
          {
            gPartTypeQuery += getWhereCondition(pPartType);

            if(!isRelatedItem)
            {
              gPartTypeQuery += getGroupOrSubgroupWhere(pSubgroupId,CUST_SUB_GROUP_ID);
            }
            // Ordering by rank, then description, gives the part-type order used for the final
            // sort.
            gPartTypeQuery += " ORDER BY rank,cust_part_type_desc";
            
            lOrderedstockedDcfDatas = WHDataBaseDAO.read(gPartTypeQuery,lConnection);
            // Each row of this single-column read is cast to String, so the array keeps the
            // query's rank order.
            pOrderedPartTypeId = new String[lOrderedstockedDcfDatas.size()];
            for(int index = 0; index < lOrderedstockedDcfDatas.size(); index++)
            {
            pOrderedPartTypeId[index] = (String) lOrderedstockedDcfDatas.get(index);
            }
          }
        }// if(pPartType != null)
        else
        {
          gWHLogger.writeDebug("org.wh.server.frontend.result.WHViewResultsStockedViewDAO","Part type id array is null ");
        }
      }//if(WHUtility.isNotNull(lDcfTableName))
      else
      {
        gWHLogger.writeDebug("org.wh.server.frontend.result.WHViewResultsStockedViewDAO","DCF table name for current location is null");
      }

      /*
      * Part type ids and manufacturer codes are built here
      */

      if(WHUtility.isNotNull(pVID))
        pVID = pVID.trim();
      if(WHUtility.isNotNull(pConditions))
        pConditions = pConditions.trim();

      // If the supplier query was skipped, stockedDcfDatas is still null here and the helper
      // receives null.
      HashMap lProductlineByPartTypes = 
        WHResultScreenBusinessHelper.groupProductLineCodeByPartType(stockedDcfDatas);

      Set lMfgByPartTypeSet = lProductlineByPartTypes.keySet();
      Iterator lIterator = lMfgByPartTypeSet.iterator();

      while(lIterator.hasNext())
      {
        // Each group entry is a map holding one manufacturer code under MFG$CODE and a vector of
        // part type ids under PART$TYPES.
        HashMap lMfgByPartType = (HashMap)lProductlineByPartTypes.get(lIterator.next());        
        lMfgCodes.add(String.valueOf(lMfgByPartType.get("MFG$CODE")));
        lPartTypes.addAll((Vector)lMfgByPartType.get("PART$TYPES"));
      }
      // Several groups can share part types or codes, and the manufacturer count sent below is the
      // size of this deduplicated list.
      lPartTypes = new Vector<String>(WHUtility.removeDuplicates(lPartTypes));
      lMfgCodes = new Vector<String>(WHUtility.removeDuplicates(lMfgCodes));

      pPartTypeIds.append(WHResultScreenBusinessHelper.convertVectorToString(lPartTypes, true));
      pMfgsCodes.append(WHResultScreenBusinessHelper.convertVectorToString(lMfgCodes, false));

      pMfgCounts = lMfgCodes.size();

      String lPartTypeIds = WHUtility.convertNullToEmpty(pPartTypeIds.toString());
      pVID = WHUtility.convertNullToEmpty(pVID);
      String lMfgsCodes = WHUtility.convertNullToEmpty(pMfgsCodes.toString());
      pPartType = WHUtility.convertNullToEmpty(pPartType);
      pConditions = WHUtility.convertNullToEmpty(pConditions);

      // Only Y, as compared by WHUtility.isEqual, turns on question fetching; any other value,
      // including null, sends 0.
      if(WHUtility.isNotNull(isQuesionFetch) && 
          WHUtility.isEqual(isQuesionFetch, "Y"))
          questionFetch = 1;
     
          setAccountNumber(account_number);
      // Names the class and method that invokeJVM targets; the input array below is their argument
      // list.
      setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
      setJvmMethodName("getPsCounterManPartTypeResults");

      String[] lInputs = { "S", lPartTypeIds , "S", pVID , "I", pMfgCounts + "", "S", 
                           lMfgsCodes, "I", pConditionCount + "" , "S", pConditions , "I", "1", "I", pSmartPageIndicator,"I",questionFetch + ""};
      setInputArg(lInputs);

      String[] lPartsDetailsFromPss = invokeJVM();
      lPartsDetailsFromPss = getResultSet(lPartsDetailsFromPss);

      /*
       * A result code of -5 is returned to the client as an error,
       * a result code of -1 yields an empty result.
       */
      if(WHUtility.isNotNull(lPartsDetailsFromPss) && lPartsDetailsFromPss.length == 2){
        // A two-element reply whose first element is -5 or -1 is treated as a status, not data;
        // any other two-element reply falls through as records.
        if(WHUtility.isNotNull(lPartsDetailsFromPss[0]) && lPartsDetailsFromPss[0].equals("-5"))
        {
          // Callers detect this shape by finding the string error in the first element, as
          // getRelatedInfo does.
          lStockedInfo.add("error");
          lStockedInfo.add("Server Not Running.");
          return lStockedInfo;
        }
        else if(WHUtility.isNotNull(lPartsDetailsFromPss[0]) && lPartsDetailsFromPss[0].equals("-1"))
        {
          // The vector is still empty here, which tells the caller nothing was found.
          return lStockedInfo;
        }
      }

      //Filter parts using Manufacturer name given by Master File.
      lPartsDetailsFromPss = WHResultScreenBusinessHelper.filterByManufacturer(lPartsDetailsFromPss,lProductlineByPartTypes);

     // Business part Number is created here
     if (lPartsDetailsFromPss != null && lPartsDetailsFromPss.length > 1)
        lPartsDetailsFromPss = setBusinessPartNumber(lPartsDetailsFromPss,pPartType, lConnection, pLocationId,pFromClientVersion);

      // searching for dcf information is done here
      if(WHUtility.isNotNull(lDcfTableName))
      {
        // The DCF table is read again, now for the cost and price columns, and this result
        // replaces the supplier rows in stockedDcfDatas before DCF filtering.
        String lFilerQuery = gFilerQuery + lDcfTableName;
        lFilerQuery += getWhereCondition(pPartType);

        stockedDcfDatas = WHDataBaseDAO.read(lFilerQuery,
                                            "org.wh.common.dto.WHSupplierDTO",lConnection);
      }
      else
      {
        gWHLogger.writeDebug("org.wh.server.frontend.result.WHViewResultsStockedViewDAO","DCF table name for current location is null");
      }

      // DCF filtering, then sorting by part type rank
      lStockedInfo = WHResultScreenBusinessHelper.filterByDcf(lPartsDetailsFromPss,stockedDcfDatas,true);
      // Sorts the DCF-filtered records by the part-type order read earlier; that array is still
      // null when the supplier or ordering query was skipped.
      lStockedInfo = WHResultScreenBusinessHelper.getSortedByRank(lStockedInfo,pOrderedPartTypeId);

  }
    catch(Exception e)
    {
      // Callers receive a result vector instead of an exception for any failure inside the block.
      WHServerEnvProperties.getServerLogger().writeError(getClass().getName(),e);
    }

    return lStockedInfo;
  }

  /**
   * Walks lGroup and lSubgroup as parallel lists by index, so lGroup needs at least as many
   * entries as lSubgroup, and the pGroup and pSubGroup arguments are overwritten on each pass. The
   * first error reply from getStockedInfo ends the walk and returns the map with pssError added to
   * whatever earlier pairs had merged.
   */
  public HashMap getRelatedInfo(String pGroup, String pSubGroup, String pVID,
      int pMfgCount, String pMfgs, int pConditionCount,
      String pConditions,Connection pConnection,String pLocationId,String pPartTypeid,String region,
      String isQuesionFetch, String account_number,Vector lGroup,Vector lSubgroup,String pFromClientVersion,
      String pSmartPageIndicator)
      throws Exception
  {
      HashMap lReturnMap = new HashMap();
      WHSubGroupPopupDAO lWHSubGroupPopupDAO = null ;
      Vector lSubgroupVector = null;
     String[] subGroupId = null;
    try
    {
        for(int i=0;i<lSubgroup.size();i++)
        {
             pGroup = lGroup.get(i).toString();
             pSubGroup = lSubgroup.get(i).toString();
            Vector subGroups = new Vector();
            // With a part type id, the subgroup list is every subgroup of that part type rather
            // than the pair's own subgroup.
            if( WHUtility.isNotNull(pPartTypeid)){
                lWHSubGroupPopupDAO = new WHSubGroupPopupDAO(pLocationId);
                lSubgroupVector  = lWHSubGroupPopupDAO.getSubGroups(pPartTypeid,pConnection,region);
                subGroupId = new String[lSubgroupVector.size()];
                for(int lCount=0;lCount<lSubgroupVector.size();lCount++){
                    WHSubGroupDTO lWHSubGroupDTO = (WHSubGroupDTO)lSubgroupVector.get(lCount);
                    subGroupId[lCount] = lWHSubGroupDTO.getCust_subgroup_id();
                }
            }
            else
            {
                subGroupId = new String[1];
                subGroupId[0]=pSubGroup;
            }

           if(WHUtility.isNotNull(subGroupId))
           {
                // returns string array for related part types and sub group
                String[] pPartType = getRelatedPartTypesValues(pGroup,subGroupId,pConnection,pLocationId);
                // Null means no related part types were read; in that case only related parts and
                // messages are gathered for this pair.
                if(pPartType != null)
                {
                     // This list is passed to getStockedInfo, but with isRelatedItem true it is
                     // not applied as a filter there.
                     subGroups.add(pSubGroup);
                    // returning Vector from getStockedInfo is vector of String in Collections.
                    Vector returnStockedData = getStockedInfo(pPartType, pVID, pConditionCount,
                                                              pConditions, pLocationId, subGroups,
                                                              pConnection, true,region,isQuesionFetch,account_number,pFromClientVersion,
                                                              pSmartPageIndicator);


                    // The message in the second element is stored under pssError, defaulting to
                    // empty.
                    if(WHUtility.isNotNull(returnStockedData) && WHUtility.isNotNull(returnStockedData.get(0))
                        && returnStockedData.get(0) instanceof String && returnStockedData.get(0).equals("error"))
                    {
                        lReturnMap.put("pssError",WHUtility.getEmptyIfNull(returnStockedData.get(1)));
                        return lReturnMap;
                    }

                    // Sort Stocked information according to parttype rank and then rank from server.
                    Vector stockedData = WHResultScreenBusinessHelper.getSorted(returnStockedData);

                    // Merging appends these records to those of earlier pairs, so the combined
                    // vector is ordered pair by pair, not globally.
                    putRelated(lReturnMap,"RelatedPartTypes",stockedData);

                    // returning Related PartTypeDTO also
                    putRelated(lReturnMap,"RelatedPartTypeDTO",getPartTypeIndicator(pGroup,subGroupId,pConnection,pLocationId));
                }

                // Parts and messages are added for every pair, even one with no related part
                // types.
                putRelated(lReturnMap,"RelatedParts",getRelatedParts(pGroup,subGroupId,pConnection,pLocationId));
                putRelated(lReturnMap,"RelatedMessages",getRelatedMessages(pGroup,subGroupId,pConnection,pLocationId));
            }
        }


    }
    catch(Exception e)
    {
      // The map built so far is returned after the error is logged.
      WHServerEnvProperties.getServerLogger().writeError(getClass().getName(),e);
    }

    return lReturnMap;
  }

  /**
   * Puts the related items of one group/subgroup pair beside those of the
   * pairs before it
   */
  private void putRelated(HashMap pReturnMap, String pKey, Object pItems)
  {
    // The first pair's object is stored as it is, and later pairs are merged into that same object
    // in place. A key must therefore always receive Vectors or always HashMaps, or the cast fails.
    // For example, RelatedParts [a] then [b] gives [a, b], and for a HashMap a later entry with
    // the same part type id replaces the earlier one.
    Object lBefore = pReturnMap.get(pKey);
    if(lBefore instanceof Vector)
      ((Vector)lBefore).addAll((Vector)pItems);
    else if(lBefore instanceof HashMap)
      ((HashMap)lBefore).putAll((HashMap)pItems);
    else
      pReturnMap.put(pKey,pItems);
  }
    /**
    * Queries database to get the distinct order of the passed part type ids,
    * restricted to the given subgroups and groups
    * @param pPartTypeIds
    * @param pLocationId
    * @param lConnection
    * @param pSubgroupId
    * @param pGroupId
    * @return Order of the passed part types
    * @throws java.lang.Exception
    */
    public Vector getPartTypesRankOrder(String[] pPartTypeIds, String pLocationId, Connection lConnection,
                                        Vector pSubgroupId, Vector pGroupId)
        throws Exception
    {
        // Unlike the ordering query in getStockedInfo, this one always applies both the subgroup
        // and the group restriction and selects DISTINCT ids.
        Vector lOrderedstockedDcfDatas = new Vector();
        String lPartTypeTable= "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=\"" + pLocationId + "\"";
        String gPartTypeQuery = " SELECT DISTINCT wh_part_type_id FROM " ;
        Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable,lConnection);
        if(WHUtility.isNotNull(lpartTypeTableName) && lpartTypeTableName.size()>0)
        {
            lPartTypeTable = lpartTypeTableName.get(0).toString();
            gPartTypeQuery+=lPartTypeTable;
        }
        gPartTypeQuery += getWhereCondition(pPartTypeIds);
        gPartTypeQuery += getGroupOrSubgroupWhere(pSubgroupId,CUST_SUB_GROUP_ID);
        gPartTypeQuery += getGroupOrSubgroupWhere(pGroupId,CUST_GROUP_ID);

        gPartTypeQuery += " ORDER BY rank,cust_part_type_desc";
        lOrderedstockedDcfDatas = WHDataBaseDAO.read(gPartTypeQuery,lConnection);

        return lOrderedstockedDcfDatas;
    }

  /**
   * The group value and each subgroup value pass through replaceAllQuotesAndBackslash before being
   * single-quoted; the table is looked up per location under the related_msg_table key.
   */
  public Vector getRelatedMessages(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
  {
    String lTableName = WHDataBaseDAO.getTableName("related_msg_table",pLocationId,pConnection);
    String lRelatedMessage = "select related_message from   " + lTableName +
                             " where  cust_group_id " +"= '" + WHUtility.replaceAllQuotesAndBackslash(pGroup) + "' and "+
                              "   cust_subgroup_id " + getSubGroupWhereCondition(pSubGroup)+ "";
    return WHDataBaseDAO.read(lRelatedMessage,
                             "org.wh.common.dto.WHDfltRelatedMessagesDTO",pConnection);
  }

  /**
   * Uses the same group and subgroup filter as getRelatedMessages, against the related-parts
   * table, returning product line code and part number pairs as DTOs.
   */
  public Vector getRelatedParts(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
  {
    String lTableName = WHDataBaseDAO.getTableName("related_parts_table",pLocationId,pConnection);
    String lRelatedParts = "select related_product_line_code,related_part_number  from "+
                            lTableName+" rp " +
                          "where " +
                          " cust_group_id = '" + WHUtility.replaceAllQuotesAndBackslash(pGroup) + "' and cust_subgroup_id "+
                          getSubGroupWhereCondition(pSubGroup)+ "";

    return WHDataBaseDAO.read(lRelatedParts,
                             "org.wh.common.dto.WHDfltRelatedPartsDTO",pConnection);
  }
/**
 * Returns the array of strings of related part types for the given subgroup
 * @param pGroup
 * @param pSubGroup
 * @param pConnection
 * @param pLocationId
 * @return related part type ids, or null if none were read
 * @throws java.lang.Exception
  */
  public String[] getRelatedPartTypesValues(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
  {
    // An empty array, unlike null, still sends getRelatedInfo into getStockedInfo, where
    // getWhereCondition substitutes the in (-1) clause.
    String lTableName = WHDataBaseDAO.getTableName("related_part_types_table",pLocationId,pConnection);
    Vector lPartTypes ;
    String[] partType = null;

    String lRelatedPartTypes = "select related_part_type_id  from   " + lTableName
                               + " rp  where  rp.cust_group_id    = '" + WHUtility.replaceAllQuotesAndBackslash(pGroup)
                               + "' and    rp.cust_subgroup_id " + getSubGroupWhereCondition(pSubGroup) + "";
    
    lPartTypes = WHDataBaseDAO.read(lRelatedPartTypes, "org.wh.common.dto.WHDfltRelatedPartTypesDTO", pConnection);
    if(WHUtility.isNotNull(lPartTypes))
      {
        partType = new String[lPartTypes.size()];
        for(int lCount =0;lCount < lPartTypes.size();lCount++){
        WHDfltRelatedPartTypesDTO lWHDfltRelatedPartTypesDTO = (WHDfltRelatedPartTypesDTO)lPartTypes.get(lCount);
        partType[lCount]=lWHDfltRelatedPartTypesDTO.getRelated_part_type_id();
        }
      }
    return partType;
  }

  /**
   * Returns every column of the location's part type rows for the related part types of the group
   * and subgroups, keyed by wh_part_type_id; if two rows share an id, the later one wins.
   */
  public HashMap getPartTypeIndicator(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
  {
    String lTableName = WHDataBaseDAO.getTableName("related_part_types_table",pLocationId,pConnection);
    String partTypeTable = WHDataBaseDAO.getTableName("part_types_table",pLocationId,pConnection);
    String lRelatedPartTypes =  "select * from "+partTypeTable+" where wh_part_type_id in (" +
                                 "select related_part_type_id " +
                              " from   " + lTableName +
                              " rp  where  rp.cust_group_id    = '" + WHUtility.replaceAllQuotesAndBackslash(pGroup) +
                              "' and    rp.cust_subgroup_id " + getSubGroupWhereCondition(pSubGroup) +
                              ")";
    Vector lPartTypes = WHDataBaseDAO.read(lRelatedPartTypes,
                             "org.wh.common.dto.WHPartTypeDTO",pConnection);
    HashMap lReturnMap = new HashMap();
    for(int i=0;i<lPartTypes.size();i++)
    {
      WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO) lPartTypes.get(i);
      lReturnMap.put(lWHPartTypeDTO.getWh_part_type_id(),lWHPartTypeDTO);
    }
    return lReturnMap;
  }


  /**
   * Ids are appended unquoted, so each must already be valid SQL literal text. For {"12","34"} it
   * returns " where wh_part_type_id in ( 12,34) and rank > 0". An empty array yields the in (-1)
   * form, so the statement stays syntactically complete, and a null array throws
   * NullPointerException.
   */
  private String getWhereCondition(String[] pPartType) throws Exception{
    if(pPartType.length>0)
    {
        StringBuffer whereCondition = new StringBuffer(" where wh_part_type_id in ( ");
        for(int index=0;index < pPartType.length;index++)
        {
            whereCondition.append(pPartType[index]);
            if(index < pPartType.length - 1)
                whereCondition.append(",");
        }
        whereCondition.append(") and rank > 0");
        return whereCondition.toString();
    }
    else
        return " where wh_part_type_id in (-1) and rank > 0";
  }

  /**
   * Each value is escaped and single-quoted, so {"A1","B2"} gives " in (  'A1', 'B2')". An empty
   * array gives in ('') with no leading space, which works because every caller's text ends in a
   * space.
   */
  private String getSubGroupWhereCondition(String[] pSubGroup) throws Exception{

    if(pSubGroup.length>0){

        StringBuffer whereCondition = new StringBuffer(" in ( ");
        for(int index=0;index < pSubGroup.length;index++){
            whereCondition.append(" '"+WHUtility.replaceAllQuotesAndBackslash(pSubGroup[index])+ "'");
            if(index < pSubGroup.length - 1){
                whereCondition.append(",");
            }
        }
        whereCondition.append(")");
        return whereCondition.toString();
    }
    else{
        return "in ('')";
    }
  }
 /**
  * Reads every row of the instruction table into a map from instruction id to instruction. An
  * empty or null location selects wh_partno_instructions; otherwise the location's own table is
  * used. The comma-separated ids in a pattern are looked up in this map.
  */
 private HashMap getPartNumberInstruction(String[] pPartType, Connection lConnection,
                                          String pLocationId)throws Exception{

        String mpi_table_Name="wh_partno_instructions";
        if(WHUtility.isNotNull(pLocationId))
        {
              mpi_table_Name = WHDataBaseDAO.getMPITableName(pLocationId, lConnection);
        }

       Vector instructionVector =  WHDataBaseDAO.read("select * from "+mpi_table_Name+" ",
                    "org.wh.common.dto.WHPartNumberInstructionsDTO",lConnection);
       HashMap lInstruction = new HashMap();
       if(WHUtility.isNotNull(instructionVector)){
            for(int i=0;i<instructionVector.size();i++){
               WHPartNumberInstructionsDTO  lWHPartNumberInstructionsDTO = (WHPartNumberInstructionsDTO)instructionVector.get(i);
               lInstruction.put(lWHPartNumberInstructionsDTO.getId(),lWHPartNumberInstructionsDTO.getInstruction());
            }

       }
       return lInstruction;
  }


  /**
   * A row with line LINE1, type 123, instruction F1,F2 and rule B gives LINE1$123 mapped to
   * F1,F2$B. When pFromClientVersion is given, location_partno_instruction is read under the
   * partno_instruction alias instead. Rows lacking a line name or part type id are left out, and
   * an empty instruction or rule leaves that side empty, as in $B.
   */
  private HashMap getPatterns(String[] pPartType,Connection lConnection, String pLocationId, String pFromClientVersion) throws Exception{
    String lTableName  = "";
    lTableName = WHDataBaseDAO.getTableName("dcf_table",pLocationId,lConnection);
    //Key = "user line name" + "$" + "Part Type ID". Value = "partno instruction" + "$" + "hyphen rule".
    String lInStructionQuery = "select partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from "+lTableName+" "+getWhereCondition(pPartType);
    if(WHUtility.isNotNull(pFromClientVersion))
    lInStructionQuery = "select location_partno_instruction partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from "+lTableName+" "+getWhereCondition(pPartType);
    Vector partInstruction = WHDataBaseDAO.read(lInStructionQuery,
                             "org.wh.common.dto.WHSupplierDTO",lConnection);
    HashMap lPartInstruction = new HashMap();
    if(WHUtility.isNotNull(partInstruction)){
       String lUserLineName = "" ;
       String PartInstruction = "";
       String lPartTypeId = "";
       String lHypenRule = "";
       for(int i=0;i<partInstruction.size();i++){
            WHSupplierDTO lWHSupplierDTO = (WHSupplierDTO)partInstruction.get(i);
            lUserLineName = WHUtility.getEmptyIfNull(lWHSupplierDTO.getUser_line_name());
            lPartTypeId = WHUtility.getEmptyIfNull(lWHSupplierDTO.getWh_part_type_id());
            PartInstruction =  WHUtility.getEmptyIfNull(lWHSupplierDTO.getPartno_instruction());
            lHypenRule = WHUtility.getEmptyIfNull(lWHSupplierDTO.getHyphen_rule());
            if(WHUtility.isNotNull(lUserLineName) && WHUtility.isNotNull(lPartTypeId)){
                lPartInstruction.put(lUserLineName+"$"+lPartTypeId,PartInstruction+"$"+lHypenRule);
            }
       }
    }
    return lPartInstruction;
  }

   //Business Part Number is created here
   public String[] setBusinessPartNumber(String[] lPartsDetailsFromPss, String[] pPartType, Connection lConnection, String pLocation, String pFromClientVersion) throws Exception{

       // Since User_line_name is fetched before wh_Part_Type_id we need to store manufacturer
       // details and look for corresponding pattern when reading Part
       // records.
       String lUserLineName = "";
       // Rewrites each P record by appending a formatted part number, using the line name from the
       // most recent V record, so a V record must come before the P records of its line. The
       // output array has the same length, with other records copied unchanged.
       HashMap lPatterns = getPatterns(pPartType,lConnection, pLocation, pFromClientVersion);

       if(lPatterns == null)
         return lPartsDetailsFromPss;

       String[] lCollectionFromPss = new String[lPartsDetailsFromPss.length];
       HashMap lPartInstruction = new HashMap();
       // Only client version JX1.04.00 reads the location's instruction table; any other or
       // missing version passes an empty location, which selects the default table.
       if(WHUtility.isNotNull(pFromClientVersion) && WHUtility.isEqual(pFromClientVersion,"JX1.04.00"))
         lPartInstruction = getPartNumberInstruction(pPartType,lConnection, pLocation);
       else
         lPartInstruction = getPartNumberInstruction(pPartType,lConnection, "");



       for(int i=0; i < lPartsDetailsFromPss.length; i++){
          String lRecord = lPartsDetailsFromPss[i].toString();
          if(lRecord != null){
            if(lRecord.startsWith("P")){
              //part type id
              String lPartNumber = lRecord.substring(75,79).trim();
              String lPartTypeNumber = lRecord.substring(35,55).trim();
              // For example, after a V record naming LINE1, a P record with type 123 looks up
              // LINE1$123.
              String lPatternKey = lUserLineName+"$"+lPartNumber;
              String lPattern = lPatterns.containsKey(lPatternKey)? (String)lPatterns.get(lPatternKey):"";
              if(WHUtility.isNotNull(lPattern)){

                 String lPatternAndHypenRule = (String)lPatterns.get(lPatternKey);
                  if(WHUtility.isNotNull(lPatternAndHypenRule))
                  {
                    lPartTypeNumber = lPartTypeNumber.trim();
                    lPartTypeNumber = applyPatternAndHypenRule(lPattern, lPartTypeNumber, lPartInstruction);
                  if(lPartTypeNumber.length()<20)  //pad to 20 characters
                   {
                       StringBuffer lStr = new StringBuffer(20);
                       lStr.append(lPartTypeNumber);
                       lStr.setLength(20);
                       lPartTypeNumber = lStr.toString();
                   }
                  }
               lRecord += lPartTypeNumber;
              }//if for pattern not null.
              else
              {
                // Without a pattern, the trimmed number is appended unpadded, so record length
                // varies.
                lRecord = lRecord + lPartTypeNumber;

              }

            }//end of if for part and pss partno.
              //product line code and user line name
            else if(lRecord.startsWith("V")){
                 // Everything from the 21st character on, trimmed, becomes the line name for the
                 // following P records, so V records must be at least 20 characters.
                 lUserLineName = lRecord.substring(20,lRecord.length()).trim();
            }
         }//end of if record not null
         lCollectionFromPss[i]= lRecord;
       }//end of for...collects records.

    return lCollectionFromPss;
   }//end of setBusiness part number.

  /**
   * Splitting on $ skips empty pieces, so the shape of the input picks the case. F1,F2$B gives
   * formulas F1,F2 and rule B, and $B gives one piece with no trailing $, read as rule B with no
   * formulas. F1$ gives one piece with a trailing $, read as formula F1 with no rule, while $
   * gives no pieces, so the number returns unchanged.
   */
  private String applyPatternAndHypenRule(String pPatternHypen,String pPartTypeNumber, HashMap lPartInstruction){
    StringTokenizer lTokenizer = new StringTokenizer(pPatternHypen,"$");
    String lNewPartNumber = "";
    String hypenRule="";
    ApplyFormula lApplyFormula = new ApplyFormula();
    String[] lAllPatterns = new String[lTokenizer.countTokens()];
    int i=0;
    while(lTokenizer.hasMoreElements()){

       lAllPatterns[i++]= (String)lTokenizer.nextElement();
    }
    if(lAllPatterns.length>1)
         hypenRule=lAllPatterns[1];
    else if(lAllPatterns.length==1 && !pPatternHypen.endsWith("$"))
       hypenRule = lAllPatterns[0];
    // The hyphen rule runs first, so the formulas see the number after hyphen handling.
    pPartTypeNumber = applyHypenRule(hypenRule,pPartTypeNumber);
    if(lAllPatterns.length>1 || (lAllPatterns.length==1 && pPatternHypen.endsWith("$"))){
       // Formula ids apply in order, each to the previous result, so F1,F2 gives F2 applied to
       // F1's output. Once a result exists, an id missing from lPartInstruction is skipped; before
       // that, a missing id sets the result to the hyphen-processed number.
       lTokenizer = new StringTokenizer(lAllPatterns[0],",");
       i = lTokenizer.countTokens();
       String[] lTokens = new String[i];
       for(int j=0;j<i;j++){
           lTokens[j]= (String)lTokenizer.nextToken();
           String lStr = lPartInstruction.containsKey(lTokens[j])? (String)lPartInstruction.get(lTokens[j]):"";
           if(WHUtility.isNotNull(lStr) && pPartTypeNumber!=null){
              if (WHUtility.isNotNull(lNewPartNumber))
                lNewPartNumber = lApplyFormula.applyFormulaForString(lNewPartNumber.trim(),lStr);
              else
                lNewPartNumber = lApplyFormula.applyFormulaForString(pPartTypeNumber.trim(),lStr);
           }
           else if(!WHUtility.isNotNull(lNewPartNumber)){
                lNewPartNumber = pPartTypeNumber;
           }
       }
    }
    else{
       lNewPartNumber = pPartTypeNumber;
    }
    return lNewPartNumber;

  }

  /**
   * Rule A removes hyphens while the first remaining one is past position 0, so 12-3-4 becomes
   * 1234 but -12-3 is unchanged. Rule B removes a hyphen only where it sits between a letter or
   * space and a digit: AB-12 becomes AB12 and A-1-B becomes A1B, but 12-34 stays. Any other rule,
   * including empty, returns the number unchanged.
   */
  private String applyHypenRule(String hypenRule, String pPartTypeNumber){

    StringBuffer pPartTypeNumberBuffer = new StringBuffer(pPartTypeNumber);
    char charAtIndex1 ,charAtIndex2 ;
    int index;
    String lTemp = "";
    index=0;
    boolean isSet = false;
    if(WHUtility.isNotNull(hypenRule) && hypenRule.equalsIgnoreCase("A")){
      index=pPartTypeNumberBuffer.indexOf("-");
      while(index > 0 && index!=-1){
          pPartTypeNumberBuffer = pPartTypeNumberBuffer.deleteCharAt(index);
        index=pPartTypeNumberBuffer.indexOf("-");
      }
    }
    else if(WHUtility.isNotNull(hypenRule) && hypenRule.equalsIgnoreCase("B")){
      index=pPartTypeNumberBuffer.indexOf("-");
      String lTempPartNumber = pPartTypeNumber;
      int lCount = 0;
      // A hyphen in first position stops rule B at once, and one in last position is stepped over.
      while(index > 0 && index!=-1){
          if(index > 0 && index< pPartTypeNumberBuffer.length()-1){
                charAtIndex1 = pPartTypeNumberBuffer.charAt(index-1);
                charAtIndex2= pPartTypeNumberBuffer.charAt(index+1);
                if((isChar(charAtIndex1) && Character.isDigit(charAtIndex2)) || (Character.isDigit(charAtIndex1) && isChar(charAtIndex2))){
                      pPartTypeNumberBuffer=pPartTypeNumberBuffer.deleteCharAt(index);
                }
              else if((isChar(charAtIndex1) && isChar(charAtIndex2)) || (Character.isDigit(charAtIndex1) && Character.isDigit(charAtIndex2))){
                  if(lCount == 0)
                    lTemp= pPartTypeNumberBuffer.substring(0,index);
                  lTemp=lTemp+pPartTypeNumberBuffer.substring(index);
                  isSet=true;
              }
          }
              // After a deletion, the character now at index is the neighbour just checked, not a
              // hyphen, so searching from index+1 misses nothing.
              index=pPartTypeNumberBuffer.indexOf("-", index+1);
          lCount++;
      }
      // The original text comes back when exactly one hyphen was visited and it sat between two
      // characters of the same kind.
      if(isSet && lCount==1)
          return lTempPartNumber;
    }

    return pPartTypeNumberBuffer.toString();
  }

  /**
   * Spaces count with letters, so rule B also removes a hyphen between a space and a digit.
   */
  private boolean isChar(char pCh){
      if(Character.isLetter(pCh) || Character.isSpaceChar(pCh))
          return true;
      else
          return false;
  }

  /**
   * Returns an empty string for a list that WHUtility.isNull rejects. Otherwise each id is escaped
   * and quoted, so {S1,S2} with cust_subgroup_id gives " and cust_subgroup_id in ( 'S1' , 'S2' )".
   * It begins with and, so it must follow a where clause such as the one from getWhereCondition.
   */
  private String getGroupOrSubgroupWhere(Vector pSubgroupId,String pColumnName)
  {
      if(WHUtility.isNull(pSubgroupId))
          return "";
      String lSubgroupId = "'" + WHUtility.replaceAllQuotesAndBackslash((String)pSubgroupId.get(0)) + "'";
      for( int i = 1; i < pSubgroupId.size(); i++)
      {
        lSubgroupId += " , '" + WHUtility.replaceAllQuotesAndBackslash((String)pSubgroupId.get(i)) + "'";
      }
      return " and " + pColumnName + " in ( " + lSubgroupId.trim() + " )";
  }

/**
 * Column names passed to getGroupOrSubgroupWhere; as instance fields with initializers, they are
 * set during construction, before any method runs.
 */
private final String CUST_GROUP_ID = "cust_group_id";
private final String CUST_SUB_GROUP_ID =  "cust_subgroup_id";

}
