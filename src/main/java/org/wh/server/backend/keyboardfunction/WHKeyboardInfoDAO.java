/*
 * Saves one hotkey definition in two steps. The stored procedure wh_pr_check_hotkeys is called
 * with the table name and the alt, ctrl, shift and key code combination. Then WHDataBaseDAO.update
 * writes the DTO to the rows that match its screen_id and key_function. If the procedure call
 * throws, the exception propagates and the update is skipped.
 */
package org.wh.server.backend.keyboardfunction;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.HashMap;

import org.wh.common.dto.WHKeyManagerDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHKeyboardInfoDAO {

  public HashMap doSave(String pTablename,WHKeyManagerDTO pDto, Connection pCon)
  throws Exception {
  // The map holds a single "result" entry, set after the update.
  HashMap resultMap = new HashMap();
  CallableStatement cstmt = null ;
    try{
     String lQuery = "{call wh_pr_check_hotkeys(?,?,?,?,?,?)}";

       cstmt = pCon.prepareCall(lQuery);
       cstmt.setString(1,WHUtility.checkIdentifier(pTablename));
       cstmt.setString(2,pDto.getScreen_id());
       cstmt.setString(3,pDto.getAlt());
       cstmt.setString(4,pDto.getCtrl());
       cstmt.setString(5,pDto.getShift());
       cstmt.setString(6,pDto.getKey_code());
       cstmt.execute();
  }finally{
    if(cstmt!=null){
    // Closing in finally releases the statement even when the procedure call fails.
    cstmt.close();
    }
  }
  // Both values go through escapeLiteral before being placed between single quotes.
  String pwhereclause = " where screen_id = '" + escapeLiteral(pDto.getScreen_id())+ "' and " +
           "key_function = '" + escapeLiteral(pDto.getKey_function())+ "'";

  int dtoVect = WHDataBaseDAO.update(WHUtility.checkIdentifier(pTablename),pwhereclause,pDto,pCon);
  // The entry is TRUE when at least one row was updated and FALSE when no row matched.
  if(dtoVect > 0){
  resultMap.put("result", "TRUE");
 }
 else{
  resultMap.put("result", "FALSE");
  }

  return resultMap;
 }

  // Escapes backslashes and quotes for use inside an SQL string literal
  private String escapeLiteral(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("\\", "\\\\").replace("'", "''");
  }
}
