/*
 * Reads key-binding rows for the keyboard-function screens through WHDataBaseDAO.read: all rows of
 * a table sorted by key_name, the rows tied to one screen, or the names of screens that have rows.
 * Each caller-supplied table name goes through WHUtility.checkIdentifier before being spliced into
 * the SQL text, and the screen name is quoted with escapeLiteral.
 */
package org.wh.server.backend.keyboardfunction;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHKeyboardFunctionDAO {

    public Vector getKeyValues(String pTableName,Connection pConnection) throws Exception {

       StringBuffer strQry = new StringBuffer("select * from ");
       strQry.append(WHUtility.checkIdentifier(pTableName));
       strQry.append(" order by key_name");
       Vector vList = WHDataBaseDAO.read(new String(strQry), "org.wh.common.dto.WHKeyManagerDTO",
                                         pConnection);


     return vList;
    }

    /**
     * The screen name is turned into a screen_id by a subquery on wh_screen_master; a null name
     * reaches the SQL as the quoted text null, because StringBuffer.append writes a null String as
     * "null".
     */
    public Vector getScreenKeyValues(String pTableName,String pScreenName,Connection pConnection) throws Exception {
       StringBuffer strQry = new StringBuffer("select * from ");
       strQry.append(WHUtility.checkIdentifier(pTableName));
       strQry.append(" where screen_id = ( select screen_id ");
       strQry.append("from wh_screen_master where screen_name = '");
       strQry.append(escapeLiteral(pScreenName));
       strQry.append("') ");
       Vector vList = WHDataBaseDAO.read(new String(strQry), "org.wh.common.dto.WHKeyManagerDTO",
                                         pConnection);

     return vList;
    }

      public Vector getScreenNames(String pTableName,Connection pConnection) throws Exception {

          // The join keeps only screens that have at least one row in the given table, and
          // distinct collapses a screen with several keys into one name.
          String strQry = "select distinct(m.screen_name) from wh_screen_master m ," + WHUtility.checkIdentifier(pTableName) + " k where m.screen_id=k.screen_id order by m.screen_name";
        Vector vList = WHDataBaseDAO.read(strQry,pConnection);

      return vList;
     }

    // Escapes backslashes and quotes for use inside an SQL string literal
    private String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        // Example: O'Neil becomes O''Neil and a\b becomes a\\b; a null value is returned
        // unchanged.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
