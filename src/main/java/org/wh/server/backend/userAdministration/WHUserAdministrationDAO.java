/*
 * Data access for user administration: it lists active users, updates user details and passwords,
 * deletes users through a stored procedure, and manages which table types, tables and supplier
 * locations each user is assigned. Every statement is built as a SQL string, with caller-supplied
 * text passed through the private escape helper, and run through WHDataBaseDAO read, update or
 * delete; stored procedures go through a CallableStatement closed in a finally block. In
 * wh_user_tables an empty table_id marks a whole table type as assigned, while a non-empty
 * table_id names one table; the save methods keep that marker row up to date and
 * getTableTypesForUser reads it back. The caller's Connection is used but never closed here.
 */
package org.wh.server.backend.userAdministration;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;

import org.wh.common.dto.WHTableTypeDTO;
import org.wh.common.dto.WHUserAdministrationDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * Class is responsible for all the database operations related to WHTableType .
 *
 */

public class WHUserAdministrationDAO {
  

  /**
   * This method retrieves table values from the database. 
   * @param pConnection database connection object
   * 
   */
  public Vector getTableValues(final Connection pConnection) throws Exception {
    
    // Only active users ('Y') are listed, joined to their role name and sorted by first name and
    // then last name; the password column is read along with the other fields.
    final String strQry="Select emp_id,first_name,last_name,login_id,role_name "
    +",password from wh_user_master u,wh_role_master r "
    +" where u.role_id = r.role_id and active_status='Y' order by first_name , last_name";
    // The class-name argument makes WHDataBaseDAO map each row onto a WHUserAdministrationDTO.
    return WHDataBaseDAO.read(strQry,"org.wh.common.dto.WHUserAdministrationDTO",pConnection);
  }

  
  /**
   * This method is used to update the modified details for a particular user. 
   * @param dto user object
   * @param pConnection database connection object
   * 
   */
  public int modifyUser(final WHUserAdministrationDTO dto,final Connection pConnection) throws Exception{
    
    // The user row is matched by login_id, not emp_id, so this method can change the first name,
    // last name and role but not the login id itself.
    final StringBuffer lUpdateQuery=new StringBuffer("update wh_user_master set first_name = ");
      lUpdateQuery.append("\'");
      lUpdateQuery.append(escape(dto.getFirst_name()));
      lUpdateQuery.append("\'");
      lUpdateQuery.append(",last_name=");
      lUpdateQuery.append("\'");
      lUpdateQuery.append(escape(dto.getLast_name()));
      lUpdateQuery.append("\'");
      lUpdateQuery.append(",role_id=");
      lUpdateQuery.append("\'");
      lUpdateQuery.append(escape(dto.getRole_id()));
      lUpdateQuery.append("\'");      
      lUpdateQuery.append(" where login_id=");
      lUpdateQuery.append("\'");
      // The login id goes through WHUtility.replaceAllQuotesAndBackslash rather than the local
      // escape helper used for the other three values.
      final String loginId=WHUtility.replaceAllQuotesAndBackslash(dto.getLogin_id());
      lUpdateQuery.append(loginId);
      lUpdateQuery.append("\'");
      
    // Returns whatever WHDataBaseDAO.update reports for the statement.
    return WHDataBaseDAO.update(lUpdateQuery.toString(),pConnection);
  }

  /**
   * Escapes backslashes and single quotes so the value can be placed inside a
   * single-quoted SQL string literal.
   */
  private static String escape(final String pValue) {
    // A null value comes back as null, and StringBuffer.append or string concatenation then writes
    // the four letters null into the SQL text.
    if (pValue == null) {
      return null;
    }
    // Each backslash is doubled and each single quote is doubled, so O'Brien\ becomes O''Brien\\
    // and stays inside one quoted literal.
    return pValue.replace("\\", "\\\\").replace("'", "''");
  }
  
  
  /**
   * This method is used to get all the available table types.
   * @param pConnection database connection object
   * @return vector containing the available table types.
   * @throws Exception
   */
  public Vector getAllTableTypes(final Connection pConnection, final boolean isLatestJX) throws Exception{
    // Used when isLatestJX is true: besides USER and MASTER, only LOCATION and OTHER are hidden,
    // so SUPPLIER stays in the list.
    String latestJXModification = "and table_type_id != 'LOCATION' and table_type_id != 'OTHER'"
      + "and ";
    String lTableTypeQuery=
      " select table_type_id,table_type_name,description from wh_table_types where table_type_id != 'USER'";
    if (isLatestJX) {
      lTableTypeQuery += latestJXModification;
    } else {
      // Without the flag SUPPLIER is hidden as well, so USER, SUPPLIER, LOCATION, OTHER and MASTER
      // are all left out.
      lTableTypeQuery += " and table_type_id != 'SUPPLIER' and table_type_id != 'LOCATION' and table_type_id != 'OTHER'" 
      + "and ";
    }
    // Both branches end with "and ", which this final condition completes into a valid WHERE
    // clause.
    lTableTypeQuery += " table_type_id != 'MASTER'";
    return WHDataBaseDAO.read(lTableTypeQuery,"org.wh.common.dto.WHTableTypeDTO",pConnection);
  }
  
  
  /**
   * saves the assigned table types to the user
   * @param pEmpId employee id of the user
   * @param pAssignedTableTypes vector containing table types to be assigned.
   * @param pConnection database connection object.
   * @return status of the database operation 0 - failure 1-success
   * @throws Exception
   */
  public int saveTableTypesForUser(final String pEmpId,final Vector pAssignedTableTypes,final Connection pConnection) throws Exception{
    // Stays 0 unless some insert below runs, so the result is the status of the last insert, or 0
    // when nothing was inserted.
    int status=0;
    Vector lTableTypeIds=new Vector();
    Vector lTempTables = new Vector();
    // When the assignment list is null, lTableTypeIds stays empty, so the assignment loops below
    // do nothing and only the clean-up deletes run.
    if(WHUtility.isNotNull(pAssignedTableTypes)){
      final StringBuffer lTableTypeQuery=
        new StringBuffer(" select table_type_id from wh_table_types where table_type_name in ( ");
      // Type names are turned into a quoted IN list, with commas between items but not after the
      // last: ["A","B"] gives in ( 'A','B').
      for(int i=0;i<pAssignedTableTypes.size();i++){
        lTableTypeQuery.append("\'");
        lTableTypeQuery.append(escape(pAssignedTableTypes.get(i).toString()));
        lTableTypeQuery.append("\'");
        if(i<pAssignedTableTypes.size()-1){
          lTableTypeQuery.append(",");
        }
      }
      lTableTypeQuery.append(")");
      //getting table type ids for assigning tables for the user in wh_user_tables.
      lTableTypeIds=WHDataBaseDAO.read(lTableTypeQuery.toString(),pConnection);
    }

    // Every table type is checked, not only the selected ones, so a type the user no longer has
    // selected still gets its assignments cleaned.
    final StringBuffer lAllTables = new StringBuffer("select table_type_id from wh_table_types");
    lTempTables = WHDataBaseDAO.read(lAllTables.toString(),pConnection);

    // For each type, the number of its tables is compared with the number of the user's
    // wh_user_tables rows of that type; both counts skip table ids starting with suppdcf or
    // sdcfex.
    for (int i=0;i<lTempTables.size();i++){
      final StringBuffer countQueryinTable = new StringBuffer("select count(*) from wh_tables where table_id not like 'suppdcf%' and table_id not like 'sdcfex%' and table_type_id=\'");
      countQueryinTable.append(lTempTables.get(i).toString());
      countQueryinTable.append("\'");

      final StringBuffer countQueryinType = new StringBuffer("select count(*) from wh_user_tables where table_id not like 'suppdcf%' and table_id not like 'sdcfex%' and table_type_id=\'");
      countQueryinType.append(lTempTables.get(i).toString());
      countQueryinType.append("\'");
      countQueryinType.append("and emp_id=\'");
      countQueryinType.append(escape(pEmpId));
      countQueryinType.append("\'");

      
      final Vector query1Result= WHDataBaseDAO.read(countQueryinTable.toString(), pConnection);
      final Vector query2Result= WHDataBaseDAO.read(countQueryinType.toString(), pConnection);

      final int lWhtableCount = WHUtility.toInt(query1Result.get(0).toString());
      // One is taken off the user's count, so the counts match when the user holds one row per
      // table of the type plus one extra row, such as the empty-table_id marker row inserted
      // further down. Example: a type with 4 tables and 5 user rows gives 4 == 4.
      final int lWhUserCount = WHUtility.toInt(query2Result.get(0).toString())-1;

      // When the counts match, meaning the user had the whole type, every row of that type is
      // removed for the user.
      if(lWhtableCount == lWhUserCount){
        final String pTableName = "wh_user_tables";
        final String pWhereClass ="where emp_id=" + "\'" + escape(pEmpId) +"\'" + "and table_type_id=" +"\'" + lTempTables.get(i).toString() + "\'";
        WHDataBaseDAO.delete(pTableName, pWhereClass, pConnection);
      }
      else{
        final String pTableName = "wh_user_tables";
        // Otherwise only the marker row (empty table_id) is removed, so individually chosen tables
        // of a type the user did not have in full are kept.
        final String pWhereClass ="where emp_id=" + "\'" + escape(pEmpId) +"\'" + "and table_type_id=" +"\'" + lTempTables.get(i).toString() + "\'" +"and table_id=" + "\'" +"\'";
        WHDataBaseDAO.delete(pTableName, pWhereClass, pConnection);

      }
      
    }    
    
    // Each selected type is then cleared completely, so the inserts below start from no rows for
    // it and create no duplicates.
    for(int i=0;i<lTableTypeIds.size();i++){
      final String pTableName = "wh_user_tables";
      final String pWhereClass ="where emp_id=" + "\'" + escape(pEmpId) +"\'" + "and table_type_id=" +"\'" + lTableTypeIds.get(i).toString() + "\'";
      WHDataBaseDAO.delete(pTableName, pWhereClass, pConnection);
    }

  // All of the user's supplier assignments are removed on every save; they come back only through
  // the SUPPLIER branch below.
  final String pTableName = "wh_supplier_tables";
  final String pWhereClass =
  "where emp_id='" + escape(pEmpId) + "'"; 
  
  WHDataBaseDAO.delete(pTableName, pWhereClass, pConnection);
  
    // Each selected type id is handled in one of two ways: SUPPLIER calls a stored procedure, and
    // any other type gets a marker row plus one row per table.
    for(int i=0;i<lTableTypeIds.size();i++){
      if(WHUtility.isNotNull(lTableTypeIds) && WHUtility.isNotNull(lTableTypeIds.get(i)) &&
      WHUtility.isEqual(lTableTypeIds.get(i).toString(),"SUPPLIER")){
        
   	    // Supplier assignment is left to the wh_pr_assign_supplier_tabletypes procedure; its
   	    // statement is closed in finally even if execute throws.
   	    final String lQuery = "{call wh_pr_assign_supplier_tabletypes(?)}";
        final CallableStatement cstmt = pConnection.prepareCall(lQuery);
        try {
          cstmt.setString(1,pEmpId);
          cstmt.execute();
        } finally {
          cstmt.close();
        }
        
      }
      else if(WHUtility.isNotNull(lTableTypeIds) && WHUtility.isNotNull(lTableTypeIds.get(i).toString())){
      // The marker row has an empty table_id and stands for the whole type; the three-argument
      // getTableTypesForUser looks for exactly this row.
      final StringBuffer lInsertQuery=
      new StringBuffer(" insert into wh_user_tables(emp_id,table_type_id,table_id) values( ");
      lInsertQuery.append("'");
      lInsertQuery.append(escape(pEmpId));
      lInsertQuery.append("'");
      lInsertQuery.append(",");
      lInsertQuery.append("'");
      lInsertQuery.append(lTableTypeIds.get(i).toString());
      lInsertQuery.append("'");
      lInsertQuery.append(",");
      lInsertQuery.append("'");
      lInsertQuery.append("'");
      lInsertQuery.append(")");
        
      status=WHDataBaseDAO.update(lInsertQuery.toString(),pConnection);
      final StringBuffer SelectQuery = new StringBuffer("select table_id from wh_tables where table_type_id=\'");
      SelectQuery.append(lTableTypeIds.get(i).toString());
      SelectQuery.append("\'");
      // All tables of the type are read so that each one can be given to the user individually.
      final Vector ltableTypeRes = WHDataBaseDAO.read(SelectQuery.toString(),pConnection);
      for(int j=0;j<ltableTypeRes.size();j++){
      // Tables whose id starts with suppdcf or sdcfex are skipped, which matches the count queries
      // above that leave them out too.
      if(WHUtility.isNotNull(ltableTypeRes) && WHUtility.isNotNull(ltableTypeRes.get(j).toString()) && 
      !(ltableTypeRes.get(j).toString().startsWith("suppdcf") || ltableTypeRes.get(j).toString().startsWith("sdcfex"))){
      final StringBuffer lInsertQueryinType=
      new StringBuffer("insert into wh_user_tables values( ");
      lInsertQueryinType.append("'");
      lInsertQueryinType.append(escape(pEmpId));
      lInsertQueryinType.append("'");
      lInsertQueryinType.append(",");
      lInsertQueryinType.append("'");
      lInsertQueryinType.append(lTableTypeIds.get(i).toString());
      lInsertQueryinType.append("'");
      lInsertQueryinType.append(",");
      lInsertQueryinType.append("'");
      lInsertQueryinType.append(ltableTypeRes.get(j).toString());
      lInsertQueryinType.append("'");
      lInsertQueryinType.append(")");
      status=WHDataBaseDAO.update(lInsertQueryinType.toString(),pConnection);      
      }
      }
      }
      
      
    }    
    return status;
  }
  
  /**
   * This method provides the Tables for appropriate Table Type.
   * 
   * @param pTableTypeId table type id of the tables to be searched
   * @param pConnection database connection object
   * 
   * @return vector containing tables for particular table types.
   * @throws Exception
   */
  public Vector getTablesForTableTypeId(final String pTableTypeId,final Connection pConnection) throws Exception{
    String lTableTypeQuery=null;
    // For SUPPLIER the result is a plain vector of location names from wh_location_master, not
    // table type DTOs.
    if(pTableTypeId != null && pTableTypeId.equals("SUPPLIER")){     
      lTableTypeQuery = "select location_name from wh_location_master";      
      return WHDataBaseDAO.read(lTableTypeQuery,pConnection);
    }else{
      // Any other non-null id returns one DTO per distinct display name of that type, sorted by
      // display name.
      if(pTableTypeId != null && !pTableTypeId.equals("DCF")){
        
       lTableTypeQuery = "select distinct display_name , table_type_id,table_name from wh_tables where table_type_id="
           + "\'" + escape(pTableTypeId) + "\'" + " group by display_name order by display_name ";
        
      }else{         
        // DCF, and also a null id, take this branch, which also selects table_id and keeps only
        // tables whose name ends with _location_dcf.
        lTableTypeQuery =
          "select distinct display_name , table_type_id,table_name,table_id from wh_tables where table_type_id=" +
          "\'" + escape(pTableTypeId) + "\'" + " and table_name like '%_location_dcf' group by display_name order by display_name";
        }
    final Vector retLVect =  WHDataBaseDAO.read(lTableTypeQuery ,"org.wh.common.dto.WHTableTypeDTO",pConnection);
      return retLVect;
    }
  }
    
  /**
   * this method deletes the user by calling wh_pr_delete_user.
   * @param pEmployees employee id of the user to be deleted.
   * @param pDReason reason for deletion
   * @param pConnection database connection object
   * @throws Exception
   */
  public boolean deleteUser(final String pEmployees, final String pDReason, final Connection pConnection)throws Exception {
    // Deletion is left to the wh_pr_delete_user procedure; the third argument "D" picks delete
    // mode, and the reason is passed through unchanged.
    final String lQuery = "{call wh_pr_delete_user(?,?,?)}";
    final CallableStatement cstmt = pConnection.prepareCall(lQuery);      
    cstmt.setString(1,pEmployees);
    cstmt.setString(2,pDReason);
    cstmt.setString(3,"D");
    try{
      cstmt.execute();
    }
    finally{
    if (cstmt != null) {   
      cstmt.close();
    }
    }
    // Returns true whenever the call does not throw; a failure shows up only as an exception.
    return true;
  }
  
  /**
   * resets the password of the user.
   * @param pRpwd pasword to be reset
   * @param pEmpId employee id of the user
   * @param pConnection database connection object
   * @return status of the database operation
   * @throws Exception
   */
  public int resetPassword(String pRpwd,final String pEmpId,final Connection pConnection) throws Exception{
    
    final StringBuffer lUpdateQuery=new StringBuffer("update wh_user_master set password = ");
    // pRpwd must not be null, since replaceAll is called on it. Quotes are doubled first and then
    // each backslash is doubled (the regex \\\\ matches one backslash), so a'b\ becomes a''b\\.
    pRpwd = pRpwd.replaceAll("'", "''");
    pRpwd = pRpwd.replaceAll("\\\\", "\\\\\\\\");
    lUpdateQuery.append("'");
    lUpdateQuery.append(pRpwd);
    lUpdateQuery.append("'");
    lUpdateQuery.append(" where emp_id = '");
    // emp_id uses the shared escape helper, which gives the same result as the two replaceAll
    // calls above.
    lUpdateQuery.append(escape(pEmpId));
    lUpdateQuery.append("'");
    return WHDataBaseDAO.update(lUpdateQuery.toString(),pConnection);
  }
  
  
  /**
   * This method retrieves list of table types which are assigned for the particular user.
   * @param empId user employee id
   * @param pConnection database connection object
   * @return vector containing DTO's of type WHTableType
   * @throws Exception
   */
  public Vector getTableTypesForUser(final String empId,final Connection pConnection, final boolean isJX14Call) throws Exception{
    
    // Only marker rows (empty table_id) are read, so a type counts as assigned when the user holds
    // it as a whole, not when only some of its tables are assigned.
    final String lTableTypeIdsQuery = "select table_type_id ,emp_id from wh_user_tables where " +
      "emp_id=" + "'"+ escape(empId.trim()) + "'" + "and table_id =" +"'"+"'";
    
    StringBuffer lTableTypesQuery =
      new StringBuffer("  select table_type_id,table_type_name,description from wh_table_types where " +
      "table_type_id in (");
    final Vector tableTypeIds = WHDataBaseDAO.read(lTableTypeIdsQuery,pConnection);
    Vector tableTypesCollection = new Vector();
    // With no marker rows the IN list is never closed or run, and the collection stays an empty
    // Vector.
    if (WHUtility.isNotNull(tableTypeIds) && tableTypeIds.size() > 0) {    
      for(int i=0;i< tableTypeIds.size();i++){
        lTableTypesQuery.append("'");
        lTableTypesQuery.append(tableTypeIds.get(i));
        lTableTypesQuery.append("'");
        if(i< (tableTypeIds.size()-1)){
          lTableTypesQuery.append(",");
        }
      }
      lTableTypesQuery.append(")");
      tableTypesCollection =
        WHDataBaseDAO.read(lTableTypesQuery.toString(),"org.wh.common.dto.WHTableTypeDTO",pConnection);
      
      }
    
    // For the JX14 call, the SUPPLIER type is added when the user has a wh_supplier_tables row
    // with an empty location_id; only the first row read is appended.
    if (isJX14Call) {
      lTableTypesQuery = new StringBuffer("select table_type_id,table_type_name,description from wh_table_types where table_type_id in(");
      lTableTypesQuery.append("select \'SUPPLIER\' from wh_supplier_tables where emp_id=\'");
      lTableTypesQuery.append(escape(empId) + "\' and location_id=\'')");
      Vector tableTypes = WHDataBaseDAO.read(lTableTypesQuery.toString(),"org.wh.common.dto.WHTableTypeDTO",pConnection);
      if (WHUtility.isNotNull(tableTypes)) {
        tableTypesCollection.add(tableTypes.get(0));
      }
    }
    // The result is the table type DTOs for the marker rows, followed by the optional SUPPLIER
    // DTO.
    return tableTypesCollection;
  }
     
  /** Retrieves the locations (Supplier) or display names assigned to the user.
  * @param   empId  employee id of the user
  * @param   tableTypeId  table type id to be searched
  * @param   pDisplayName  display name
  * @param   pConnection  database connection object
  * @throws Exception
  */
   public Vector getTableTypesForUser(final String empId,final String tableTypeId, final String pDisplayName,final Connection pConnection) throws Exception{
    
    Vector lDisplayNames=new Vector();
    // SUPPLIER returns the user's location ids, leaving out the empty location_id row that stands
    // for the whole supplier type.
    if(tableTypeId.equalsIgnoreCase("SUPPLIER")){
      final StringBuffer lBuf=new StringBuffer("select location_id from wh_supplier_tables");
      lBuf.append(" where emp_id= " + "\'" + escape(empId) + "\'" + "and location_id !="  + "\'" + "\'");
      lDisplayNames=WHDataBaseDAO.read(lBuf.toString(),pConnection);
      if(WHUtility.isNotNull(lDisplayNames)){
          // The read result is copied element by element into a new Vector, so the caller gets a
          // list separate from the one WHDataBaseDAO returned.
          final Vector lRetVect=new Vector();
          for(int i=0;i<lDisplayNames.size();i++){
                  lRetVect.add(lDisplayNames.get(i));
          }
          return lRetVect;
      }
    }
    else{
      //  Querying table_type_id and table_id to look up the display names
      final String query1 = " select table_type_id , table_id from wh_user_tables where emp_id= " + "\'"
            + escape(empId) + "\'" + "and table_id !=" + "\'" + "\'";
      // Only rows with a non-empty table_id are read, which means individual tables; the marker
      // row is left out.
      final Vector query1Result= WHDataBaseDAO.read(query1, "org.wh.common.dto.WHTableTypeDTO", pConnection);
      
      final StringBuffer query2=new StringBuffer("select distinct display_name,table_type_id from wh_tables where ");
      // Each (type, table) pair becomes one bracketed condition joined by or, for example
      // (table_type_id='A' and table_id='t1') or (table_type_id='A' and table_id='t2').
      for(int i=0;i<query1Result.size();i++){
        final WHTableTypeDTO lWHTableTypeDTO = (WHTableTypeDTO)query1Result.get(i);
        query2.append("("); 
        query2.append("table_type_id"); 
        query2.append("="); 
        query2.append("'");                 
        query2.append(lWHTableTypeDTO.getTable_type_id()); 
        query2.append("'");
        query2.append(" and ");
        query2.append(" table_id ");
        query2.append(" = ");
        query2.append("'");
        query2.append(lWHTableTypeDTO.getTable_id());
        query2.append("'");                 
        query2.append(")");
        if(i < (query1Result.size()-1)){
          query2.append(" or ");
        }        
      }    
      // The query is run only when at least one pair was found; otherwise the empty Vector created
      // at the start is returned.
      if(query1Result.size() > 0){
         query2.append(" order by display_name ");
         lDisplayNames = WHDataBaseDAO.read(query2.toString(),"org.wh.common.dto.WHTableTypeDTO", pConnection);
      }  

    }
      
     return lDisplayNames;
  }
    
  public void getDisplayName(String pEmpId,String pTableId,String pTableTypeId){
  
  final StringBuffer lQry = new StringBuffer("select unique display_name from wh_tables where table_type_id = '");
  lQry.append(escape(pTableTypeId));
  lQry.append("'");
  lQry.append(" and table_id = ");
  lQry.append("( select table_id from wh_user_tables where emp_id = ");
  lQry.append("'");
  lQry.append(escape(pEmpId));
  lQry.append("'");
  lQry.append(" and pTableId = ");
  lQry.append("'");
  lQry.append(escape(pTableTypeId));
  lQry.append("' )");

  }  
  /** Assigns the given display names of a table type to the user.
  * @param   pEmpId  employee id of the user
  * @param   pDisplayName  separate names to be saved in table.   
  * @param   pCurrentTableTypeName  table type of the names
  * @param   pConnection  database connection object
  * @throws Exception
  */
   public int saveTablesForCurrentUser(final String pEmpId,final Vector pDisplayName,
          final String pCurrentTableTypeName,final Connection pConnection) 
          throws Exception{
        
        // When a type is given, all of the user's rows for that type are deleted first, including
        // the marker row, so the rows for that type are rebuilt from pDisplayName alone.
        if(WHUtility.isNotNull(pCurrentTableTypeName)){
            final String pTableName = "wh_user_tables";
            final String pWhereClass ="where emp_id=" + "\'" + escape(pEmpId) +"\'" + "and table_type_id=" +  
                    "\'" + escape(pCurrentTableTypeName) + "\'";
            
            WHDataBaseDAO.delete(pTableName, pWhereClass, pConnection);
        }
                        
            // wh_pr_assign_user_tables is called once for each display name, reusing one
            // CallableStatement with new parameters each time, and the statement is closed in
            // finally even if a call fails.
            final String lQuery = "{call wh_pr_assign_user_tables(?,?,?)}";
            final CallableStatement cstmt = pConnection.prepareCall(lQuery);      
            try {
              for(int i =0;i<pDisplayName.size();i++){
                    cstmt.setString(1,pEmpId);
                    cstmt.setString(2,pDisplayName.get(i).toString());
                    cstmt.setString(3,pCurrentTableTypeName);
                    cstmt.execute();         
            
               }
            }
            finally {
              if (cstmt!=null) {
                cstmt.close();
              }
            } 
           		
    // The counts use the same suppdcf/sdcfex exclusions as saveTableTypesForUser, so both methods
    // decide the same way whether the user holds the whole type.
    final StringBuffer countQueryinTable = new StringBuffer("select count(*) from wh_tables where table_id not like 'suppdcf%' and table_id not like 'sdcfex%' and table_type_id=\'");
    countQueryinTable.append(escape(pCurrentTableTypeName));
    countQueryinTable.append("\'");

    final StringBuffer countQueryinType = new StringBuffer("select count(*) from wh_user_tables where table_id not like 'suppdcf%' and table_id not like 'sdcfex%' and table_type_id=\'");
    countQueryinType.append(escape(pCurrentTableTypeName));
    countQueryinType.append("\'");
    countQueryinType.append("and emp_id=\'");
    countQueryinType.append(escape(pEmpId));
    countQueryinType.append("\'");

      
      final Vector query1Result= WHDataBaseDAO.read(countQueryinTable.toString(), pConnection);
      final Vector query2Result= WHDataBaseDAO.read(countQueryinType.toString(), pConnection);

      final int lWhtableCount = WHUtility.toInt(query1Result.get(0).toString());
      // No one is subtracted here, because the delete above also removed the marker row. Example:
      // a type with 5 tables after 5 display names were assigned gives 5 == 5.
      final int lWhUserCount = WHUtility.toInt(query2Result.get(0).toString());

      // When the user now holds every table of the type, the empty-table_id marker row is added,
      // so the type also shows as wholly assigned.
      if(lWhtableCount == lWhUserCount){
        final StringBuffer lInsertQuery=
        new StringBuffer(" insert into wh_user_tables(emp_id,table_type_id,table_id) values( ");
        lInsertQuery.append("'");
        lInsertQuery.append(escape(pEmpId));
        lInsertQuery.append("'");
        lInsertQuery.append(",");
        lInsertQuery.append("'");
        lInsertQuery.append(escape(pCurrentTableTypeName));
        lInsertQuery.append("'");
        lInsertQuery.append(",");
        lInsertQuery.append("'");
        lInsertQuery.append("'");
        lInsertQuery.append(")");
        WHDataBaseDAO.update(lInsertQuery.toString(),pConnection);
      }
       
      // Always returns 0; failures are reported only through exceptions.
      return 0;
      }
  /** Assigns the given supplier locations to the user.
  * @param   pEmpId  employee id of the user
  * @param   pDisplayName  separate names to be saved in table.   
  * @param   pConnection  database connection object
  * @throws Exception
  */
  
     public void saveTablesForCurrentUser(final String pEmpId,final Vector pDisplayName, final Connection pConnection) 
                 throws Exception{
        // Removes the user's entries from wh_supplier_tables and assigns the given ones again.
        final String pTableName = "wh_supplier_tables";
        // Every supplier assignment of the user is removed first, so after the call the user holds
        // exactly the entries in pDisplayName.
        final String pWhereClass =
          "where emp_id='" + escape(pEmpId) + "'";
        WHDataBaseDAO.delete(pTableName, pWhereClass, pConnection);
        
        // wh_pr_assign_supplier_tables runs once per entry on one reused statement, which is
        // closed in finally.
        final String lQuery = "{call wh_pr_assign_supplier_tables(?,?)}";
        final CallableStatement cstmt = pConnection.prepareCall(lQuery);      
        try {
          for(int i =0;i<pDisplayName.size();i++){
              cstmt.setString(1,pEmpId);
              cstmt.setString(2,pDisplayName.get(i).toString());
              cstmt.execute();      
          }
        }
        finally {
          if (cstmt!=null) {
            cstmt.close();
         }
      }

     }  
}
