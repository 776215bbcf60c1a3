package org.wh.server.backend.userAdministration;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;

import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * This class is responsible for performing the Database related operations for recovering deleted users.
 */

public class WHRecoverDeletedUserDAO {
	
/**
 * This method is used to get the list of deleted users that are not yet recovered
 * 
 * @param pConnection database connection object
 * @return list of users
 * @throws Exception
 */
	public Vector getRecoverUserValues(final Connection pConnection) throws Exception { 
		// Only users with a deleted-user row, an inactive master row and no recovered date are
		// listed; the inner joins also drop users without a matching role.
		final String lQry = "SELECT role_name,u.EMP_ID emp_id,first_name,login_id,deleted_reason "
			+ " FROM   wh_deleted_users du,wh_user_master u,wh_role_master r "
			+ " WHERE  du.emp_id=u.emp_id AND u.role_id=r.role_id and u.active_status='N' and du.recovered_date is null";
		
		// The DTO class is given by name, so renaming it is not caught at compile time.
		return WHDataBaseDAO.read(lQry,"org.wh.common.dto.WHRecoverDeletedUserDTO",pConnection);
	}

	/**
	 * This method recovers the given users: it assigns their passwords in wh_user_master and calls
	 * wh_pr_delete_user in recover mode for each of them.
	 * 
	 * @param pEmployees employee IDs of the users to recover
	 * @param pPwd passwords to be assigned to the selected users
	 * @param pConnection database connection object
	 * @return number of users processed
	 * @throws Exception
	 */
	
	public int insertRecoverTable(Vector pEmployees,Vector pPwd,Connection pConnection) throws Exception {

		// pPwd is read at the same index as pEmployees and must hold at least as many entries.
		// Each user is updated and processed in turn, so a failure stops the loop; whether earlier
		// users keep their changes depends on the connection's commit mode.
		for (int i = 0;i < pEmployees.size();i++) {      
			// Both values are trimmed before escaping, and the quote character passed to escape is
			// the one delimiting them in the statement.
			String UpdateQry = "update wh_user_master set password = " + "\"" +
							   escape(pPwd.get(i).toString().trim(), "\"") + "\"" + " where emp_id = " +  "\""
							   + escape(pEmployees.get(i).toString().trim(), "\"") + "\"";
      
			WHDataBaseDAO.update(UpdateQry,pConnection);
			// The procedure receives the untrimmed id, while the update above matched the trimmed
			// one.
			String empid =pEmployees.get(i).toString();
			final String lQuery = "{call wh_pr_delete_user(?,?,?)}";
			final CallableStatement cstmt = pConnection.prepareCall(lQuery);      
			cstmt.setString(1,empid);
			cstmt.setString(2,"");
			// "R" selects recover mode of the procedure, against "D" in deleteUser; the reason is
			// left empty.
			cstmt.setString(3,"R");      
			try{
				cstmt.execute(); 
			}
			finally{
				if (cstmt != null) { 
					cstmt.close();
				}
			}
		}
		// This is the number of ids handled, not the number of rows changed.
		return pEmployees.size();
	}
  
  /**
   * assigns password to the recovery user
   * @param pPassword password which has to be assigned to the selected user
   * @param pEmpId employee id of the user the password is assigned to
   * @param pConnection database connection object
   * @return status of the database operation
   * @throws Exception
   */
  public int assignPassword(final String pPassword,final String pEmpId, final Connection pConnection) throws Exception{
    
    final StringBuffer lUpdateQuery=new StringBuffer("update wh_user_master set password = ");
      lUpdateQuery.append("\'");
      lUpdateQuery.append(escape(pPassword, "'"));
      lUpdateQuery.append("\'");
      lUpdateQuery.append(" where emp_id=");
      lUpdateQuery.append("\'");
      lUpdateQuery.append(escape(pEmpId, "'"));
      lUpdateQuery.append("\'");      
    
    return WHDataBaseDAO.update(lUpdateQuery.toString(),pConnection);
  }  

  /**
   * Escapes backslashes and the given quote character so the value can be placed
   * inside a SQL string literal delimited by that quote.
   */
  private static String escape(final String pValue, final String pQuote) {
    // Null passes through; a StringBuffer receiving it appends the text null.
    if (pValue == null) {
      return null;
    }
    // Backslashes and the delimiter quote are doubled: a'b\c becomes a''b\\c.
    return pValue.replace("\\", "\\\\").replace(pQuote, pQuote + pQuote);
  }
}
