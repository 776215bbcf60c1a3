/*
 * Saves one keyboard-shortcut mapping inside a single transaction. Autocommit is switched off,
 * WHKeyboardInfoDAO.doSave runs, and the work is then committed. Any exception causes a rollback
 * and an error DTO built from the exception's message. The connection is always closed in finally.
 */
package org.wh.server.backend.keyboardfunction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHKeyManagerDTO;
import org.wh.server.WHBaseBusiness;

public class WHKeyboardInfoBusiness extends WHBaseBusiness {

	/**
	 * The input map keys are lowercase ("table_name", "dto"), unlike the uppercase keys used by
	 * the lookup class. On success, "outputData" holds the DAO's "TRUE" or "FALSE" string.
	 */
	public HashMap doSave(Object inputParam) {

		HashMap resultMap = new HashMap();
        Connection con = null;
        try {
            HashMap input_Loc = ((HashMap) inputParam);
            String table_name = (String) input_Loc.get("table_name");
            WHKeyManagerDTO dto = (WHKeyManagerDTO) input_Loc.get("dto");
            con = this.getConnection();
            con.setAutoCommit(false);
            WHKeyboardInfoDAO keyboardInfoDAO = new WHKeyboardInfoDAO();
            HashMap outputFromDAO = keyboardInfoDAO.doSave(table_name, dto,con);
            // The commit happens before the result is inspected, so an update that matched zero
            // rows is still committed and simply reported as "FALSE".
            con.commit();
            if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
                String fromDAO = (String) outputFromDAO.get("result");
                resultMap.put("outputData", fromDAO);
            }
        } catch (Exception sqe) {
            try {
                WHErrorDTO errDto = createErrorDTO(sqe);
                resultMap.put("error", errDto);
                // If getConnection itself threw, con is still null and there is nothing to roll
                // back.
                if (con != null)
                    con.rollback();
            } catch (SQLException e) {
                // If the rollback fails, the error entry is rebuilt from the original exception,
                // so the caller sees the first failure rather than the rollback's failure.
                WHErrorDTO errDto = createErrorDTO(sqe);
                resultMap.put("error", errDto);
            }
    } finally {
        try {
            if (con!=null) {
                con.close();
            }
         }catch(SQLException sqle){}
    }
    return resultMap;
  }

    /**
     * Copies only the exception's message and fixes the priority code at 2.
     */
    private WHErrorDTO createErrorDTO(Exception pException)
   {
      WHErrorDTO lWHErrorDTO = new WHErrorDTO();
      lWHErrorDTO.setErrorMsg(pException.getMessage());
      lWHErrorDTO.setPriorityCode(2);

      return lWHErrorDTO;
   }
}
