/*
 * Reads and writes wh_user_master through WHDataBaseDAO using the caller's connection. doInsert
 * and doCopyUser report "TRUE" or "FALSE" from the create call. doCopyUser chains three steps: it
 * inserts the new row, reads that row's emp_id back by login id, and then calls wh_pr_copy_user
 * from the source emp id to the new one. The remaining methods are single reads of role names,
 * login ids and emp ids.
 */
package org.wh.server.backend.userAdministration;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHUserAdministrationDTO;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHCreateUserDao {

	public WHCreateUserDao() {
	}
	
	public HashMap doInsert(WHUserAdministrationDTO dto,Connection pConnection) throws Exception {
		String tableName = "wh_user_master";
		HashMap resultMap = new HashMap();
		boolean result = WHDataBaseDAO.create(tableName,dto,pConnection);
		// The boolean from create is turned into the string "TRUE" or "FALSE" so callers get a
		// string result.
		if(result) {
			resultMap.put("result","TRUE");
		}	else {
			resultMap.put("result","FALSE");
		}	
		
		return resultMap;
		}
		
	public HashMap doCopyUser(WHUserAdministrationDTO dto, String lFromUserEmpId, Connection pConnection) throws Exception {
		String tableName = "wh_user_master";
		HashMap resultMap = new HashMap();
		boolean result = WHDataBaseDAO.create(tableName,dto,pConnection);
		
		if(result)
		{
		 	// The row was just inserted, so its emp_id is read back by login_id, which is used
		 	// here as the row's key.
		 	String	lLoginId = new String(dto.getLogin_id());
		 	StringBuffer lQry = new StringBuffer("select emp_id from wh_user_master where login_id = ");
		 	lQry.append("'");
		 	// escape quotes and backslashes the same way as getEmpId
		 	lQry.append(lLoginId.replaceAll("'","''").replaceAll("\\\\","\\\\\\\\"));
			lQry.append("'"); 
		 	Vector lNewEmpId = WHDataBaseDAO.read(lQry.toString(),pConnection);
		 	// Only the first emp_id is used. If the read returns no rows, get(0) throws and the
		 	// whole copy fails with an exception.
		 	String lToUserEmpId = (String) lNewEmpId.get(0);
		 	// The procedure's boolean is ignored, so "TRUE" means the insert succeeded and the
		 	// procedure did not throw.
		 	callCopyUser(lFromUserEmpId, lToUserEmpId, pConnection);
				resultMap.put("result","TRUE");
		 } else{
				resultMap.put("result","FALSE");
			}
			return resultMap;
	}
		
	public Vector getUserType(Connection pConnection) throws Exception {
		String lQry = "select role_name from wh_role_master";
		return WHDataBaseDAO.read(lQry,pConnection);
	}
	/**
	 * Binds the source and target emp ids, closes the statement in finally, and returns execute's
	 * flag, which is true only when the first result is a ResultSet.
	 */
	public boolean callCopyUser(String pFromUser,String pToUser,Connection pConnection) throws Exception {
		String lQuery = "{call wh_pr_copy_user(?,?)}";
		CallableStatement cstmt = pConnection.prepareCall(lQuery);
		cstmt.setString(1,pFromUser);
		cstmt.setString(2,pToUser);
		boolean result;
		try {
			result = cstmt.execute();
		}catch (Exception e){
			throw e;
		}finally {
			if (cstmt != null) {
				cstmt.close();
			}
		}
		return result;
	}
	public Vector getLoginId(Connection pConnection) throws Exception {
		String lQry = "select login_id from wh_user_master ";
		return WHDataBaseDAO.read(lQry,pConnection);
	}
	public Vector getEmpId(String pLoginId,Connection pConnection) throws Exception {
		
		// Quotes are doubled first and backslashes second. For example a\b'c becomes a\\b''c,
		// which is then wrapped in single quotes in the query.
		pLoginId = pLoginId.replaceAll("'","''");
		pLoginId = pLoginId.replaceAll("\\\\","\\\\\\\\");		
		
		String lQry = "select emp_id from wh_user_master where login_id = '"+pLoginId+"'";
		return WHDataBaseDAO.read(lQry,pConnection);
	}
	
}
