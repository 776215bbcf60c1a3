package org.wh.server.backend.location;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.dto.WHTableDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

/**
* Handles the database calls for assigning tables to locations.
*/
public class WHLocationAssignTablesDAO
{
    /**
     * Fetches the tables assigned to a location and the available tables of each type.
     * @param selectedLoc - the selected location id.
     * @param connection
     * @return HashMap of all the tables and the selected value in the respective table.
     * @exception Exception
     */
       
    public HashMap fetchDBValues(String selectedLoc, Connection connection) throws Exception 
    {
        HashMap result = new HashMap();
        String selectedGroup ="";
    
        // Select the tables assigned to the location
        String selQuery = "select table_type_id,display_name from wh_tables ,wh_location_package where"+
                          "(table_id = makes_table || table_id = groups_table ||table_id = dcf_table || "+
                          "table_id = cosmetic_table || table_id = hotkeys_table || table_id = part_info_msg_table || "+
                          "table_id = interface_control_table ||"+
                          "table_id = result_layout_table || table_id = related_parts_table)"+
                          " and (location_id = '"+replaceEscapeSequance(selectedLoc)+"' ||'L1')";

        Vector selectedValue = WHDataBaseDAO.read(selQuery,"org.wh.common.dto.WHTableDTO",connection);
    
       
    
        // A null read leaves "selectedVect" out of the map. The type lists below are filled either
        // way.
        if(selectedValue != null)
        {
            result.put("selectedVect",selectedValue);
            // The group name is taken from the second row, and only when there are more than two
            // rows. Otherwise selectedGroup stays empty for the CATALOG lookup below.
            if(selectedValue.size() > 2)
            {
            // adding the Group name to the string.
                selectedGroup = ((WHTableDTO)selectedValue.get(1)).getDisplay_name();
            }
        }
    
        // Each type id becomes a key in the result, mapped to the rows for that type.
        String []tableType = {"DCF","GROUP","CATALOG","COLOR","KEY","MAKE","INTEGRATE","INTERFACE","RESULT"};
        String query = "select distinct display_name from wh_tables where table_type_id = '";
        // Fetch the available tables of each type
        for(int i=0;i<tableType.length;i++)
        {
            // supplier DCF tables are excluded from the DCF list
            if("DCF".equals(tableType[i]))
            {
                result.put(tableType[i],getData(query+tableType[i]+"'"+
                           " and table_name not like '%_supplier_%' ",connection));      
            }
            else if("CATALOG".equals(tableType[i]))
            {
                // The CATALOG list is the set of related parts tables packaged with the selected
                // group's subgroups table. The "=" subquery fails if more than one group table
                // matches.
                String lquery = "select display_name from wh_tables where table_id in "+
                                "(select distinct related_parts_table from wh_location_package where "+
                                "subgroups_table = (select table_id from wh_tables where table_type_id = 'GROUP' and "+
                                "display_name = '"+replaceEscapeSequance(selectedGroup)+"' and "+
                                "table_name like '%_subgroups'))";
                result.put(tableType[i],getData(lquery,connection));
            }
            else
            {
                result.put(tableType[i],getData(query+tableType[i]+"'",connection));
            }
        }
        return result;
    }
    
      
    /**
     * Runs the given query and returns its rows.
     * @param pQuery - the query to run.
     * @param pConnection
     * @return Vector of the query result.
     * @exception Exception
     */

       
      private Vector getData(String pQuery,Connection pConnection)throws Exception
      {
        Vector resultVect = new Vector();
        // The result is whatever read returns, including null. The vector allocated above is
        // discarded.
        resultVect = WHDataBaseDAO.read(pQuery,pConnection);
        return resultVect;
      }

    /**
     * Replaces the package of a location with the given tables.
     * @param selectedValues - the location id followed by the table values.
     * @param connection
     * @return HashMap with the "result" of the assignment.
     * @exception Exception
     */

       

    public HashMap assignTable(Vector selectedValues, Connection connection) 
    throws Exception
    {
        HashMap resultMap = new HashMap(); 
        Vector dcf_tableVect = new Vector();
        CallableStatement cstmt = null;
        if(selectedValues!=null&&selectedValues.size()!=0)
        {
            // The old DCF table is read before the package row is deleted. After the delete,
            // nothing else records which DCF table this location had.
            String dcf_table_Query = "select dcf_table from wh_location_package where location_id = '"+
                                      replaceEscapeSequance((String)selectedValues.get(0))+"'";
            dcf_tableVect = WHDataBaseDAO.read(dcf_table_Query,connection);
        }
                
        // selectedValues must hold at least the location id. A null or empty vector passes the
        // guard above but fails here on get(0).
        String whereClause = "where location_id= '"+
                              replaceEscapeSequance((String)selectedValues.get(0))+"'";
        // The package row is deleted and then rebuilt by the procedure rather than updated in
        // place.
        WHDataBaseDAO.delete("wh_location_package",whereClause,connection);
        
        String lQuery = "{call wh_pr_assign_location_package(?,?,?,?,?,?,?,?,?,?)}";
        cstmt = connection.prepareCall(lQuery);
        // Value i binds to parameter i+1, so index 0 is the location id. More than ten values
        // makes setString throw, because the call declares ten parameters.
        for(int i=0;i<selectedValues.size();i++)
        {
            cstmt.setString(i+1,(String)selectedValues.get(i));
        }
        // Per JDBC, execute() returns true only when the first result is a result set. So "TRUE"
        // means the procedure returned rows, and every other outcome takes the cleanup branch.
        boolean result =cstmt.execute();
        if(result)
        {
            resultMap.put("result","TRUE");
        }
        else
        {
            // The old DCF table's package is removed only when no location still points to it
            // after the reassignment.
            if(dcf_tableVect != null && dcf_tableVect.size()!= 0)
            {
                String dcf_table_name = (String)dcf_tableVect.get(0);
                 String countQuery = "select count(*) from wh_location_package where dcf_table = '"+
                                       replaceEscapeSequance(dcf_table_name)+"'";
                 dcf_tableVect = WHDataBaseDAO.read(countQuery,connection);
                 // The count arrives as a String and is parsed. A value that is not a number
                 // throws NumberFormatException.
                 if(dcf_tableVect != null && dcf_tableVect.size() != 0 &&
                    new Integer((String)dcf_tableVect.get(0)).intValue()==0)
                 {            
                    // Default tables (wh_dflt*) are never passed on for removal.
                    String dispNameQuery = "select display_name, table_type_id from wh_tables where table_id = '"+
                                            replaceEscapeSequance(dcf_table_name)+"' and table_name not like 'wh_dflt%'";
                    Vector dispVect = WHDataBaseDAO.read(dispNameQuery,"org.wh.common.dto.WHTableDTO",connection);
                    if(dispVect != null && dispVect.size() != 0)
                    {
                        deletePackage(((WHTableDTO)dispVect.get(0)).getTable_type_id(),
                                      ((WHTableDTO)dispVect.get(0)).getDisplay_name(),connection);
                    }
                 }
            }
            cleanRelatedItems(connection);
            resultMap.put("result","FALSE");
        }
        return resultMap;
    }

    /**
     * Removes the non default related parts tables that no location uses.
     * @param connection
     * @exception Exception
     */

       
    private void cleanRelatedItems(Connection connection) throws Exception
    {
        // By SQL rules, if any related_parts_table is NULL, NOT IN matches nothing and no table is
        // removed.
        String table_nameQuery = "select distinct display_name from wh_tables where "+
                                 "table_name like '%_related_parts' and "+
                                 "table_name not like 'wh_dflt%' and "+ 
                                 "table_type_id = 'CATALOG' and  "+
                                 "table_id not in "+
                                 "(select distinct related_parts_table  from wh_location_package)";
        Vector tableVect = WHDataBaseDAO.read(table_nameQuery,connection);
        if(tableVect != null && tableVect.size() > 0)
        {
            for(int i=0;i<tableVect.size();i++)
            {
                deletePackage("CATALOG",(String)tableVect.get(i),connection);            
            }
        }
    }
    
    /**
     * Creates a table of the given type from the default table, unless one with the name exists.
     * @param tableType - the table type id.
     * @param tableDisplayName - the display name of the new table.
     * @param connection
     * @return HashMap with the "result" of the creation.
     * @exception Exception
     */

       
    public HashMap createDefaultTable(String tableType,String tableDisplayName,Connection connection) 
    throws Exception
    {
        HashMap resultMap = new HashMap();
        CallableStatement cstmt = null;
        // A table is a duplicate only when its display name and type id both match. An unreadable
        // count is treated as not a duplicate.
        String lCheckQuery = "select count(*) from wh_tables"+
                             " where display_name = '"+
                             replaceEscapeSequance(tableDisplayName)+
                             "'"+
                             " and table_type_id = '"+replaceEscapeSequance(tableType)+"'";
        Vector lRecCountVec = WHDataBaseDAO.read(lCheckQuery, connection);
        boolean isDuplicateRecord = false;
        if(lRecCountVec != null && lRecCountVec.size() > 0)
        {
            String lRecCountValue = (String)lRecCountVec.get(0);            
            if(lRecCountValue != null && !lRecCountValue.equals("0"))
            {
                isDuplicateRecord = true;    
            }
            else
            {
                isDuplicateRecord = false;
            }
        }
        if(!isDuplicateRecord)
        {
          try
            {             
                String table_nameQuery = "select distinct display_name from wh_tables where " +
                                         "table_type_id='" + replaceEscapeSequance(tableType) + "' and table_name like 'wh_dflt_%'";
                Vector tableVect = WHDataBaseDAO.read(table_nameQuery, connection);
                // The source is the first wh_dflt_ table of the type. When none exists, the
                // procedure is called with an empty source name.
                String fromtable = "";
                if(tableVect != null && tableVect.size() != 0)
                {
                    fromtable = (String) tableVect.get(0);
                }
                String lQuery = "{call wh_pr_generate_table(?,?,?)}";
                cstmt = connection.prepareCall(lQuery);
                cstmt.setString(1, fromtable);
                cstmt.setString(2, tableDisplayName);
                cstmt.setString(3, tableType);
                cstmt.execute();
                // "TRUE" is set whenever the call does not throw, whatever execute() returns.
                resultMap.put("result", "TRUE");
            }
            catch(SQLException sqe)
            {
                // The statement is nulled after closing so the finally block does not close it a
                // second time.
                if(cstmt != null)
                {
                    cstmt.close();
                    cstmt = null;
                }
                throw sqe;
            }
            finally
            {
                if(cstmt != null)
                {
                    cstmt.close();
                }
            }
          }
          else
          {
            resultMap.put("result", "FALSE");
          }
          // For each emp_id in wh_user_tables, delete its rows of this
          // table_type_id that have an empty table_id.
          String lWhUsertable = "select emp_id from wh_user_tables";
          Vector lWhUsertableVec = WHDataBaseDAO.read(lWhUsertable, connection);
          if(WHUtility.isNotNull(lWhUsertableVec))
            {
               for(int i=0;i<lWhUsertableVec.size();i++)
                {
                    String pTableName = "wh_user_tables";
                    String pWhereClass = "where emp_id='" + 
                                         replaceEscapeSequance(String.valueOf(lWhUsertableVec.get(i)))+"'" +
                                         "and table_type_id='" +
                                         replaceEscapeSequance(tableType)+ "'" +"and table_id='"+
                                          "'";
                    WHDataBaseDAO.delete(pTableName, pWhereClass, connection);
                }
            }
            // For each emp_id in wh_supplier_tables, delete its rows
            // that have an empty location_id.
            lWhUsertable = "select emp_id from wh_supplier_tables";
            lWhUsertableVec = WHDataBaseDAO.read(lWhUsertable, connection);
            if(WHUtility.isNotNull(lWhUsertableVec))
            {
                for(int i=0; i<lWhUsertableVec.size();i++)
                {
                    String pTableName = "wh_supplier_tables";
                    String pWhereClass = "where emp_id='" + 
                                         replaceEscapeSequance(String.valueOf(lWhUsertableVec.get(i)))+"'" +
                                         "and location_id='" +
                                          "'";
                    WHDataBaseDAO.delete(pTableName, pWhereClass, connection);
                }
             }
             return resultMap;
    }    

    /**
     * Fetches the group table assigned together with the given location DCF table.
     * @param selectedValue - the display name of the location DCF table.
     * @param connection
     * @return HashMap with the group display name as "result", or an empty string.
     * @exception Exception
     */

       
    public HashMap getCustomGroup(String selectedValue,Connection connection) 
    throws Exception
    {
        HashMap resultMap = new HashMap();
        // The nested "=" subqueries fail if more than one table or more than one groups_table
        // matches.
        String lQuery = "select display_name from wh_tables where table_id = "+
                        "(select distinct groups_table from wh_location_package where dcf_table = "+
                        "(select table_id from wh_tables where table_type_id = 'DCF' and "+
                        "display_name = '"+
                        replaceEscapeSequance(selectedValue)+
                        "' and table_name like '%_location_dcf'))";
        Vector result = WHDataBaseDAO.read(lQuery,connection);
        if(result != null && result.size() != 0)
        {
            resultMap.put("result",result.get(0));        
        }
        else
        {
            // An empty string stands for no group found, so callers always get a "result" key.
            resultMap.put("result","");
        }
        return resultMap;
    }       

    /**
     * Removes the package of the given table if no location uses it as its DCF table.
     * @param tableType - the table type id.
     * @param table_disp_name - the display name of the table.
     * @param connection
     * @return HashMap with the "result" of the removal.
     * @exception Exception
     */

       
    public HashMap deletePackage(String tableType,String table_disp_name,Connection connection) 
    throws Exception
    {
        HashMap resultMap = new HashMap();
        CallableStatement cstmt = null;
        
        try
        {
            // When the named table is not a location DCF table, the subquery yields no id, the
            // count comes back 0 and the package is removed below.
            String lQuery = "select count(*) from wh_location_package where dcf_table = "+
                            "(select table_id from wh_tables where table_type_id = '"+
                            replaceEscapeSequance(tableType)+"' "+
                            "and display_name = '"+
                            replaceEscapeSequance(table_disp_name)+"' and table_name like "+
                            "'%_location_dcf')";        
            Vector result = WHDataBaseDAO.read(lQuery,connection);
            // With no count row the result is "TRUE" without any removal. When some location still
            // uses the table, the map is returned with no "result" key at all.
            if(result != null && result.size() != 0)
            {
                if(new Integer((String)result.get(0)).intValue() == 0)
                {
                    String Query = "{call wh_pr_remove_package(?,?)}";
                    cstmt = connection.prepareCall(Query);
                    cstmt.setString(1,table_disp_name);
                    cstmt.setString(2,tableType);
                    boolean result1 = cstmt.execute();                
                    if(result1)
                    {            
                        resultMap.put("result","TRUE");
                    }
                    else
                    {
                        resultMap.put("result","FALSE");
                    }
                }
            }
            else
            {
                resultMap.put("result","TRUE");
            }
        }
        catch(SQLException sqe)
        {
            if(cstmt != null)
            {
                cstmt.close();
                cstmt = null;
            }
            throw sqe;
        }
        finally
        {
            if(cstmt != null)
            {
                cstmt.close();
            }
        }
        return resultMap;
    }
    
    /**
     * Fetches the related parts tables assigned together with the given group table.
     * @param selectedValue - the display name of the group table.
     * @param con
     * @return HashMap with the related parts table names as "result".
     * @exception Exception
     */

       
    public HashMap fetchRelatedItems(String selectedValue,Connection con) 
    throws Exception
    {
        HashMap resultMap = new HashMap();
        
        String lQuery = "select display_name from wh_tables where table_id in "+
                        "(select distinct related_parts_table from wh_location_package where "+
                        "subgroups_table = (select table_id from wh_tables where table_type_id = "+
                        "'GROUP' and display_name = '"+
                        replaceEscapeSequance(selectedValue)+
                        "' and table_name like '%_subgroups'))";
        Vector result = WHDataBaseDAO.read(lQuery,con);   
        // The read result is stored as is, which may be null.
        resultMap.put("result",result);
        return resultMap;
    }
   
    
     // Escapes backslashes and single quotes for use in SQL string literals
     private  String replaceEscapeSequance(String value)
     {
        // A null value is returned unchanged, and string concatenation then writes it as the text
        // null.
        if(value !=null)
        {
            // The first replaceAll turns one backslash into two, and the second doubles single
            // quotes. For example, a\'b becomes a\\''b.
            value = value.replaceAll("\\\\", "\\\\\\\\");
            value = value.replaceAll("'","''");
        }
        return value;        
     }
     
    
    /**
     * Removes the packages of the given table for every type no location uses it for.
     * @param table_disp_name - the display name of the table.
     * @param pDCFnames - optional "DCFNAME" and "GROUPNAME" vectors of further tables to remove.
     * @param connection
     * @return HashMap with the "result" of the last removal.
     * @exception Exception
     */

       

    public HashMap removePackage(String table_disp_name, HashMap pDCFnames,Connection connection) 
    throws Exception
    {
        HashMap resultMap = new HashMap();
        CallableStatement cstmt = null;
        Vector lDCFNames = new Vector();
        Vector lGroupNames = new Vector();
       
        try
        {            
            // A null map or a missing key leaves an empty vector. A present value must be a Vector
            // or the cast throws.
            if(WHUtility.isNotNull(pDCFnames) && pDCFnames.containsKey("DCFNAME"))
            {
                lDCFNames=  (Vector) pDCFnames.get("DCFNAME");
                        
            }
              if(WHUtility.isNotNull(pDCFnames) && pDCFnames.containsKey("GROUPNAME"))
            {
                lGroupNames =  (Vector) pDCFnames.get("GROUPNAME");
                         
            }
            // tableTypeID and tableType are parallel: entry i pairs a package column with its type
            // id. Both arrays must keep the same length and order.
            String []tableTypeID = {"related_parts_table","cosmetic_table","dcf_table","groups_table",
                                    "part_info_msg_table","interface_control_table","hotkeys_table",
                                    "makes_table","result_layout_table"};
            String []tableType = {"CATALOG","COLOR","DCF","GROUP","INTEGRATE","INTERFACE","KEY",
                                    "MAKE","RESULT"};
            // A single statement is reused, and each execute overwrites both parameters.
            String Query = "{call wh_pr_remove_package(?,?)}";
            cstmt = connection.prepareCall(Query);
            // Only the last execute decides the result. If no type has a zero count, nothing runs
            // and the result is "FALSE".
            boolean result1 = false;
            for(int i=0;i<tableTypeID.length;i++)
            {
                // The column name is concatenated without escaping, so it may only come from the
                // fixed array above.
                String lQuery =  " SELECT count(*)  FROM   wh_location_package where "+tableTypeID[i]+
                                " in (select table_id from wh_tables where display_name='"+
                                replaceEscapeSequance(table_disp_name)+
                                "' and table_type_id='"+
                                tableType[i]+"')";
               Vector result = WHDataBaseDAO.read(lQuery,connection);
               if(result != null && result.size() != 0)
                {                
                    // When no location uses the table as this type, its package is removed. For
                    // DCF and GROUP, the caller's extra names are removed first.
                    if(new Integer((java.lang.String)result.get(0)).intValue() == 0)
                    {
                         // Also remove the DCF and group tables passed in by the caller
                         if( tableType[i].equalsIgnoreCase("DCF") && WHUtility.isNotNull(lDCFNames))
                         {
                             for(int index=0;index < lDCFNames.size();index++)
                             {
                                cstmt.setString(1,lDCFNames.get(index).toString());
                                cstmt.setString(2,tableType[i]);
                                result1 = cstmt.execute();
                             }                             
                         }                 
                         else if( tableType[i].equalsIgnoreCase("GROUP") &&  WHUtility.isNotNull(lGroupNames))
                         {
                             for(int index=0;index < lGroupNames.size();index++)
                             {
                                cstmt.setString(1,lGroupNames.get(index).toString());
                                cstmt.setString(2,tableType[i]);
                                result1 = cstmt.execute();
                                                     
                             } 
                         }
                         cstmt.setString(1,table_disp_name);
                         cstmt.setString(2,tableType[i]);
                         result1 = cstmt.execute();
                    }
                }
            }
            if(result1)
            {            
                resultMap.put("result","TRUE");
            }
            else
            {
                resultMap.put("result","FALSE");
            }
        }
        catch(SQLException sqe)
        {
            if(cstmt != null)
            {
                cstmt.close();
                cstmt = null;
            }
            throw sqe;
        }
        finally
        {
            if(cstmt != null)
            {
                cstmt.close();
            }
        }
        return resultMap;
    }
    
    

    /**
     * This method populates the wh_temp_dcf for the newly created location.
     * @param locationId - the location id.
     * @param locationDisplayName - the display name of the location DCF table.
     * @param accountNumber - the account whose licensed modules are used.
     * @param con
     * @param from_client_version - when set, the location is treated as MPI.
     * @return HashMap holding an "error" or "pssError" message on failure.
     * @exception Exception
     */

    public HashMap populateNewLocationDCF(String locationId, 
                          String locationDisplayName, 
                          String accountNumber,Connection con, String from_client_version)
            throws Exception
    {
        PreparedStatement pstmt_insert_wh_temp_dcf = null;
      
        HashMap<String, String> resultMap = new HashMap<String, String>();
        boolean isLocationMPI = false;
        
        if(WHUtility.isNotNull(from_client_version))
        {
          isLocationMPI = true;
        }
        
        String lQuery = "SELECT table_name FROM wh_tables WHERE table_type_id = 'DCF' and display_name = '" +
                        replaceEscapeSequance(locationDisplayName) +
                        "' AND table_name LIKE '%_location_dcf'";
        
        Vector result = WHDataBaseDAO.read(lQuery,con);

        if(result != null && result.size() != 0)
        {
            String locationDCFtableName = (String) result.get(0);
            
            try
            {
                WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
                WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao.getAllLicenceModules(accountNumber,
                                                                                                                                                                                                     true);
                
                // If no connection available
                // then return
                if(WHUtility.isNull(lWHLicenseModuleDTOs))
                {
                    // A null module list is reported as "pssError", and nothing is inserted.
                    resultMap.put("pssError", "Could not connect to PSS");
                    return resultMap;
                }
                
                //   Get the module_ids whose isLicenced() is true
                Vector checkVector = new Vector();
                for(int i = 0; i < lWHLicenseModuleDTOs.length; i++)
                {
                    if(lWHLicenseModuleDTOs[i].isLicenced())
                    {
                        checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
                    }
                }
                
                  //This array should contain the actual list of module_ids whose license is purchased.
                  int[] licensedModuleId = new int[checkVector.size()];

                  for(int i=0; i < licensedModuleId.length; i++)
                  {
                    // Module ids are cast to String and parsed. A non-numeric id throws, and the
                    // catch below reports it as "error".
                    licensedModuleId[i] = Integer.parseInt((String)checkVector.get(i));
                  }
                                
                //At least one should be there.
                if(licensedModuleId.length != 0)
                {
                    String insertQuery = "";
                    insertQuery = insertQuery + "insert into `wh_temp_dcf` ";
                    insertQuery = insertQuery + "select distinct ";
                    insertQuery = insertQuery + "'" + replaceEscapeSequance(locationDCFtableName) + "',";      //table_name
                    insertQuery = insertQuery + "wmp.wh_product_line_code,";            //product_line_code
                    insertQuery = insertQuery + "?,?,?,?,";                          //group_id, subgroup_id, supplier_code, not_buildable
                    insertQuery = insertQuery + "?,?,?,";                            //unit_length,use_unit_length,length_factor
                    insertQuery = insertQuery + "?,?,?,";                            //unit_width,use_unit_width,width_factor
                    insertQuery = insertQuery + "?,?,?,";                            //unit_height,use_unit_height,height_factor
                    insertQuery = insertQuery + "?,?,?,";                            //unit_depth,use_unit_depth,depth_factor
                    insertQuery = insertQuery + "?,";                                //package_size_multiplier
                    insertQuery = insertQuery + "wmp.wh_product_line_code,";            //product_cd_short = wh_product_line_code
                    // The product line name is escaped on the database side: quotes are doubled
                    // and each backslash is doubled.
                    insertQuery = insertQuery + "replace(replace(wdp.wh_product_line_name,'''',''''''),'\\\\','\\\\\\\\'),";   //description = wh_product_line_name
                    insertQuery = insertQuery + "?,?,? ";                            //wh_catalog_assembly_understood,allow_exceptions,supplier_id
                    insertQuery = insertQuery + " from wh_modules_product_lines wmp, wh_dflt_product_lines wdp, wh_modules wm";     
                    insertQuery = insertQuery + " where wmp.wh_product_line_code = wdp.wh_product_line_code";     
                    insertQuery = insertQuery + " and wmp.module_id = wm.module_id";
                    insertQuery = insertQuery + " and wm.product_lines_update = 'Y'";
                    insertQuery = insertQuery + " and wm.module_id in";
                    insertQuery = insertQuery + " (";
                    // The parsed ids are joined with commas. For example, 3, 7 and 12 give "
                    // (3,7,12)". Since they come from ints, only digits reach the query.
                    for(int i=0; i < licensedModuleId.length; i++)
                    {
                       insertQuery = insertQuery + licensedModuleId[i];
                       if(i == licensedModuleId.length-1) continue;
                       insertQuery = insertQuery + ",";
                      
                    }
                    
                    insertQuery = insertQuery + ")";
                    pstmt_insert_wh_temp_dcf = con.prepareStatement(insertQuery);
                  
                    // There are twenty placeholders, bound in the column order of the select: 4 +
                    // 4×3 + 1 + 3.
                    pstmt_insert_wh_temp_dcf.setString(1, "");                  //?          group_id
                    pstmt_insert_wh_temp_dcf.setString(2, "");                  //?          subgroup_id
                    pstmt_insert_wh_temp_dcf.setString(3, "");                  //?          supplier_code
                    pstmt_insert_wh_temp_dcf.setInt(4, 1);                      //1          not_buildable
                    pstmt_insert_wh_temp_dcf.setString(5, "L");                 //L          unit_length
                    pstmt_insert_wh_temp_dcf.setString(6, "X");                 //X          use_unit_length
                    pstmt_insert_wh_temp_dcf.setDouble(7, 1);                   //1          length_factor
                    pstmt_insert_wh_temp_dcf.setString(8, "L");                 //L          unit_width
                    pstmt_insert_wh_temp_dcf.setString(9, "X");                 //X          use_unit_width
                    pstmt_insert_wh_temp_dcf.setDouble(10, 1);                  //1          width_factor
                    pstmt_insert_wh_temp_dcf.setString(11, "L");                //L          unit_height
                    pstmt_insert_wh_temp_dcf.setString(12, "X");                //X          use_unit_height
                    pstmt_insert_wh_temp_dcf.setDouble(13, 1);                  //1          height_factor
                    pstmt_insert_wh_temp_dcf.setString(14, "L");                //L          unit_depth
                    pstmt_insert_wh_temp_dcf.setString(15, "X");                //X          use_unit_depth
                    pstmt_insert_wh_temp_dcf.setDouble(16, 1);                  //1          depth_factor
                    pstmt_insert_wh_temp_dcf.setString(17, "");                 //?          package_size_multiplier
                    pstmt_insert_wh_temp_dcf.setString(18, "N");                //N          wh_catalog_assembly_understood
                    pstmt_insert_wh_temp_dcf.setString(19, "");                 //?          allow_exceptions
                    pstmt_insert_wh_temp_dcf.setString(20, "");      //supplier_id
                                       
                   pstmt_insert_wh_temp_dcf.execute();
                   //Call Location DCF Product Config procedure
                   PreparedStatement callLocationDcfProcedure = 
                               con.prepareCall("{call wh_pr_loc_dcf_product_config(?,?) }");
                   callLocationDcfProcedure.setString(1, locationId);
                   if(isLocationMPI)
                   {
                     // The procedure's second argument is 1 for an MPI location and 0 otherwise.
                     callLocationDcfProcedure.setInt(2, 1);
                   }
                   else
                   {
                     callLocationDcfProcedure.setInt(2, 0);
                   }
                   callLocationDcfProcedure.execute();                  
                }                         
            }
            catch(Exception e)
            {
                resultMap.put("error", "Cannot update the newly created DCF tables");
                return resultMap;
            }
        }
        else
        {
            resultMap.put("error", "Cannot get the table_name for the given location display name");
            return resultMap;            
        }        
        // On success the map is returned empty.
        return resultMap;
    }

    /**
     * Creates a table of the given type as a copy of another table.
     * @param fromTable - the display name of the source table.
     * @param displayName - the display name of the new table.
     * @param tableType - the table type id.
     * @param con
     * @return HashMap with the "result" of the copy.
     * @exception Exception
     */

       
    public HashMap copyTable(String fromTable,String displayName, String tableType, Connection con) 
    throws Exception
    {
        HashMap resultMap = new HashMap();
        CallableStatement cstmt = null;
        try
        {
            String lQuery = "{call wh_pr_generate_table(?,?,?)}";
            cstmt = con.prepareCall(lQuery);
            cstmt.setString(1,fromTable);
            cstmt.setString(2,displayName);
            cstmt.setString(3,tableType); 
            boolean result = cstmt.execute();
            
            // Unlike createDefaultTable, this returns "TRUE" only when the procedure returns a
            // result set.
            if(result)
            {             
                resultMap.put("result","TRUE");
            }
            else
            {
                resultMap.put("result","FALSE");
            }
        }
        catch(SQLException sqe)
        {
            if(cstmt != null)
            {
              cstmt.close();
              cstmt = null;
            }
            throw sqe;
        }
        finally
        {
            if(cstmt != null)
            {
              cstmt.close();
            }
        }
        return resultMap;                  
    }  
                     
    /**
     * Fetches the DCF and group tables assigned to all locations, ordered by location.
     * @param selectedLoc - not used.
     * @param connection
     * @return HashMap with the "selectedDcfVect" and "selectedGroupVect" vectors.
     * @exception Exception
     */
       
    public HashMap fetchDcfandGroupDBValues(String selectedLoc, Connection connection)throws Exception
    {    
        HashMap result = new HashMap();
        // The two lists pair up by position only when every package row joins to both a DCF and a
        // group table. A missing join shifts the later entries.
        String selGroupQuery = "select display_name as grp  from wh_tables ,wh_location_package"
                             + " where  table_id = groups_table order by location_id";
        String selDcfQuery = "select display_name as dcf   from wh_tables ,wh_location_package"
                           + " where  table_id = dcf_table order by location_id";

        Vector selectedGroupValue = WHDataBaseDAO.read(selGroupQuery,connection);
        Vector selectedDcfValue   = WHDataBaseDAO.read(selDcfQuery,connection);
    
        // If either read returns null, the map is returned empty.
        if(selectedDcfValue != null && selectedGroupValue!=null)
        {
            result.put("selectedDcfVect",selectedDcfValue);
            result.put("selectedGroupVect",selectedGroupValue);
        }
        return result;
   }


}
