package org.wh.server.backend.login;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHChangePasswordDAO {
	
	public int updatePassword(String pUserName, String pOldPassword,
						String pNewPassword, Connection pCon) throws Exception{
		
		// Checks to see if the user name is not null and replaces quotes
		// and back slash
		if (pUserName!=null){
			pUserName = WHUtility.replaceAllQuotesAndBackslash(pUserName);
		}
		
		// Checks to see if the old password is not null and replaces quotes
		// and back slash
		if (pOldPassword!=null){
			pOldPassword = WHUtility.replaceAllQuotesAndBackslash(pOldPassword);
		}
		
		// Checks to see if the new password is not null and replaces quotes
		// and back slash
		if (pNewPassword!=null){
			pNewPassword = WHUtility.replaceAllQuotesAndBackslash(pNewPassword);
		}
		
		int lResultValue = 0;
		String lSelectQuery = "SELECT count(*) FROM wh_user_master WHERE upper(" +
				"login_id" + ") = " +
				"upper('"+pUserName+"') AND (upper('"+pOldPassword+"') " +
						"IN (wh_fn_get_password(current_date),wh_fn_get_password(current_date - interval 1 day)) "+
						"or password = MD5('"+pOldPassword+"'))";
		
		Vector lResultSelct = WHDataBaseDAO.read(lSelectQuery, pCon);
		
		String lResultFromQuery = "";
		if (lResultSelct!=null && lResultSelct.size()>0){
			lResultFromQuery = (String)lResultSelct.get(0);
		}
		
		if (lResultFromQuery != null && lResultFromQuery.equals("1")){
		
			String lUpdateQuery = "update wh_user_master set password = " +
				"'"+pNewPassword+"' where login_id = '"+pUserName+"'";
			
			lResultValue = WHDataBaseDAO.update(lUpdateQuery, pCon);
		} else {
			//InValid Username/Password
			lResultValue = -2;
		}
		return lResultValue;
	}
}
