/*
 * Reads which suppliers are linked to a chosen location and writes changes to those links in
 * wh_location_suppliers. fetchDBValues returns every candidate supplier with an "assign" column.
 * That column comes from a correlated subquery that yields 1 when a link row for the selected
 * location exists. save walks the returned DTOs after the user has edited their assign flags. A
 * flag of "0" deletes an existing link, and "1" creates a missing one through the
 * wh_pr_assign_suppliers procedure. Which DTO class is produced depends on whether privileged
 * locations were passed, and save branches on that class.
 */
package org.wh.server.backend.location;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHSupplierMasterDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHAssignSupplierDAO {

   /**
    * Returns a map whose "result" holds the Vector of supplier DTOs.
    */
   public HashMap fetchDBValues(String selected_Loc,Connection connection,Vector pPrevilegedLocations) throws Exception {

    HashMap resultMap = new HashMap();

    Vector resultVec = new Vector();

    String dataTransferObj = "org.wh.common.dto.WHSupplierMasterDTO";

    StringBuffer lResultquery = new StringBuffer();

    // The privileged branch is a UNION of two sets. The first is suppliers created by a location
    // whose name is in the list. The second is suppliers already linked to any such location. Both
    // exclude rows whose created_by_location_id is 'L1'. UNION merges the duplicates, and each row
    // carries created_by_location_id, so the links can later be matched per creating location.
    if(WHUtility.isNotNull(pPrevilegedLocations)){
    lResultquery.append("select distinct supplier_id, created_by_location_id, supplier_name, (select distinct 1 from wh_location_suppliers");
    lResultquery.append(" lsupplier,wh_supplier_master sm where lsupplier.location_id = '" + WHUtility.replaceAllQuotesAndBackslash(selected_Loc) + "' and");
    lResultquery.append(" lsupplier.supplier_id = lmaster.supplier_id and lsupplier.created_by_location_id = sm.created_by_location_id");
    lResultquery.append(" and lm.location_id =lsupplier.created_by_location_id) assign from wh_supplier_master lmaster,wh_location_master");
    lResultquery.append(" lm where lmaster.created_by_location_id != 'L1' and lmaster.created_by_location_id=lm.location_id and");
    lResultquery.append(" created_by_location_id in(select location_id from wh_location_master where location_name in(");
    lResultquery.append(convertToString(pPrevilegedLocations)+ ")) union select distinct supplier_id, created_by_location_id, supplier_name,");
    lResultquery.append(" (select distinct 1 from wh_location_suppliers lsupplier,wh_supplier_master sm where lsupplier.location_id = '" );
    lResultquery.append(WHUtility.replaceAllQuotesAndBackslash(selected_Loc) + "'"+ " and lsupplier.supplier_id = lmaster.supplier_id and lsupplier.created_by_location_id = ");
    lResultquery.append("sm.created_by_location_id and lm.location_id =lsupplier.created_by_location_id) assign from wh_supplier_master ");
    lResultquery.append("lmaster,wh_location_master lm where lmaster.created_by_location_id != 'L1' and lmaster.created_by_location_id = ");
    lResultquery.append(" lm.location_id and supplier_id in(select supplier_id from wh_location_suppliers where location_id in(");
    lResultquery.append("select location_id from wh_location_master where location_name in(" + convertToString(pPrevilegedLocations)+ ")))");

    // The created_by_location_id column requires the JX14 DTO class; save relies on this class to
    // pick the three-key match.
    dataTransferObj = "org.wh.common.dto.WHJX14SupplierMasterDTO";
    }else{
     // Without privileged locations, every supplier except supplier_id 'S1' is listed, and links
     // are matched on supplier and creating location. Here selected_Loc is trimmed, so a null
     // value throws before any query runs.
     lResultquery = new StringBuffer("select supplier_id, supplier_name, "+
                 "(select distinct 1 from wh_location_suppliers lsupplier where"+
                 " lsupplier.location_id = '" +
                WHUtility.replaceAllQuotesAndBackslash(selected_Loc.trim()) +
                "' and lsupplier.supplier_id = " +
                "lmaster.supplier_id and lsupplier.created_by_location_id = lmaster."+
                "created_by_location_id) assign from wh_supplier_master lmaster "+
                "where lmaster.supplier_id != 'S1'");
       }

    resultVec = WHDataBaseDAO.read(lResultquery.toString(),dataTransferObj,connection);

    resultMap.put("result", resultVec);

     return resultMap;
   }

   /**
    * Produces the body of an SQL IN list: each element's toString is passed through
    * WHUtility.replaceAllQuotesAndBackslash and wrapped in single quotes. A comma is added only
    * between elements, so two elements give 'x','y', and an empty Vector gives an empty string.
    */
   public String convertToString(Vector pVector) {
  StringBuffer pString = new StringBuffer();
  for (int index = 0; index < pVector.size(); index++) {
   pString.append("'");
   pString.append(WHUtility.replaceAllQuotesAndBackslash(pVector.get(index).toString()));
   pString.append("'");
   if (index < pVector.size() - 1) {
    pString.append(",");
   }
  }

  return pString.toString();
 }

  /**
   * Always returns "TRUE" once every DTO has been handled; any failure surfaces as a thrown
   * exception instead. The link check before each change makes repeated saves harmless:
   * unassigning a missing link or assigning an existing one does nothing. An assign value other
   * than "0" or "1", including null, leaves that supplier untouched, as does an object of any
   * other class.
   */
  public HashMap save(Vector dtoVect,String selected_loc,Connection connection) throws Exception{
    HashMap result = new HashMap();

    for (int i = 0; i < dtoVect.size(); i++) {
      CallableStatement cstmt = null ;

      // The JX14 type is tested first, so its objects never reach the plain-DTO branch below.
      if(dtoVect.get(i) instanceof WHJX14SupplierMasterDTO){
     WHJX14SupplierMasterDTO insDTO = (WHJX14SupplierMasterDTO)dtoVect.get(i);
        if (insDTO.getAssign() != null && insDTO.getAssign().equals("0")) {
          if(checkRecord(selected_loc,insDTO.getSupplier_id(),insDTO.getCreated_by_location_id(),connection)){
           // The delete is limited to the one creating location carried by the DTO.
           String delQuery = " WHERE location_id = '" + replaceEscapeSequance(selected_loc) + "' and "+
                             "supplier_id = '" + replaceEscapeSequance(insDTO.getSupplier_id()) + "'"+
                             " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(insDTO.getCreated_by_location_id()) + "'";;
            WHDataBaseDAO.delete("wh_location_suppliers", delQuery, connection);
           }
        } else if ("1".equals(insDTO.getAssign())){
           if(!checkRecord(selected_loc,insDTO.getSupplier_id(),insDTO.getCreated_by_location_id(),connection)){

              try{
                String calQuery = "{call wh_pr_assign_suppliers(?,?,?)}";
                cstmt = connection.prepareCall(calQuery);
                cstmt.setString(1,selected_loc);
            cstmt.setString(2,insDTO.getSupplier_id());
                cstmt.setString(3,WHUtility.replaceAllQuotesAndBackslash(insDTO.getCreated_by_location_id()));
                cstmt.execute();
               }finally{

             if(cstmt!=null){
             cstmt.close();
             }
           }
          }
         }
      }else if(dtoVect.get(i) instanceof WHSupplierMasterDTO){
       WHSupplierMasterDTO insDTO = (WHSupplierMasterDTO)dtoVect.get(i);
       // A plain DTO has no creating location, so both the check and the delete match every link
       // row for this supplier and location.
       if (insDTO.getAssign() != null && insDTO.getAssign().equals("0")) {
         if(checkRecord(selected_loc,insDTO.getSupplier_id(),connection)){
          String delQuery = " WHERE location_id = '" + replaceEscapeSequance(selected_loc) + "' and "+
                            "supplier_id = '" + replaceEscapeSequance(insDTO.getSupplier_id()) + "'";
           WHDataBaseDAO.delete("wh_location_suppliers", delQuery, connection);
          }
       } else if ("1".equals(insDTO.getAssign())){
          if(!checkRecord(selected_loc,insDTO.getSupplier_id(),connection)){
            try{
              // The creating location is looked up from wh_supplier_master, and the procedure is
              // called once per row found. For example, two rows for the supplier give two calls,
              // while no rows give none.
              String lqry = "select created_by_location_id from wh_supplier_master where supplier_id ='" + replaceEscapeSequance(insDTO.getSupplier_id()) + "'";
              Vector lresvec = WHDataBaseDAO.read(lqry,connection);
              for(int j=0;j<lresvec.size();j++){

               String lCreatedLocation = (String)lresvec.get(j);

               String calQuery = "{call wh_pr_assign_suppliers(?,?,?)}";
               cstmt = connection.prepareCall(calQuery);
               cstmt.setString(1,selected_loc);
               cstmt.setString(2,insDTO.getSupplier_id());
               cstmt.setString(3,lCreatedLocation);
               cstmt.execute();
              }
              }finally{

            if(cstmt!=null){
            cstmt.close();
            }
          }
         }
        }
      }
    }
    result.put("result", "TRUE");

    return result;
  }



  /**
   * Returns true when at least one link row matches all three keys; a null or empty read result
   * gives false.
   */
  private boolean checkRecord(String selected_loc,String supplier_id,String created_location,Connection connection) throws Exception {

    String lQuery ="select distinct 1  from wh_location_suppliers where location_id = '" + replaceEscapeSequance(selected_loc) + "' and " +
                   "supplier_id = '" + replaceEscapeSequance(supplier_id) + "' and created_by_location_id ='"+ replaceEscapeSequance(created_location)+"'";
                    Vector result=WHDataBaseDAO.read(lQuery, connection);
    if(result != null && result.size()>0){
     return true;
     }
    return false;
   }

    /**
     * Two-key form used for plain DTOs: any link row for this location and supplier counts,
     * whatever its creating location.
     */
    private boolean checkRecord(String selected_loc,String supplier_id,Connection connection) throws Exception {

      String lQuery ="select distinct 1  from wh_location_suppliers where location_id = '" + replaceEscapeSequance(selected_loc) + "' and " +
                     "supplier_id = '" + replaceEscapeSequance(supplier_id) + "'";
                      Vector result=WHDataBaseDAO.read(lQuery, connection);
      if(result != null && result.size()>0){
       return true;
       }
      return false;
     }

   /**
    * replaceAll takes regular expressions, so the pattern written as four backslashes in source
    * matches one backslash, and the replacement written as eight produces two. For example, a\b'c
    * becomes a\\b''c; null is returned unchanged.
    */
   private String replaceEscapeSequance(String value){
    if(value != null){
     value = value.replaceAll("\\\\","\\\\\\\\");
     value = value.replaceAll("'","''");
    }
    return value;
   }
}
