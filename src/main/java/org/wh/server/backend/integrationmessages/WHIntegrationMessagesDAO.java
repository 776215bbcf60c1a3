/*
 * Builds SQL for two integration message tables, one whose name ends with part_info_messages and
 * one ending with sell_line_messages, both picked from a caller-supplied list of names. The update
 * methods assemble literal SQL text before handing it to WHDataBaseDAO.update. In that text,
 * values pass through escapeQuotes, sizes through numericLiteral and table names through
 * tableIdentifier. The read methods select whole tables into DTO classes through
 * WHDataBaseDAO.read. The fields tableName1 and tableName2 hold state only for the read methods,
 * because the update methods shadow them with locals.
 */
package org.wh.server.backend.integrationmessages;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.JX_1_04_WHPartInformationDTO;
import org.wh.common.dto.WHCatalogSellLineDTO;
import org.wh.common.dto.WHPartInformationDTO;
import org.wh.common.logger.WHLogger;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHIntegrationMessagesDAO {
	private WHLogger logger = WHServerEnvProperties.getServerLogger();

	String tableName1 = new String();
	String tableName2 = new String();

	public HashMap checkData(WHPartInformationDTO partInfoDTO, Vector tableVec, Connection con) throws Exception {
		String tableName1 = new String();
		// Takes the first name ending with part_info_messages. If none matches, the loop leaves
		// the last name in the list; with an empty list the name is never set and tableIdentifier
		// throws.
		for (int i = 0; i < tableVec.size(); i++) {
			tableName1 = (String) tableVec.get(i);
			if (tableName1.endsWith("part_info_messages")) {
				break;
			}
		}
		tableName1 = tableIdentifier(tableName1);
		String strFieldName = escapeQuotes(partInfoDTO.getField_name());
		String strField_size = numericLiteral(partInfoDTO.getField_size());
		String strIntegration_field_name = escapeQuotes(partInfoDTO.getIntegration_field_name());
		String strHyperlink_flag = escapeQuotes(partInfoDTO.getHyperlink_flag());
		String strHelp_text = escapeQuotes(partInfoDTO.getHelp_text());
		HashMap resultMap = new HashMap();
		// field_name both sets and selects the row, so the update rewrites the row whose name
		// equals the DTO's name and cannot rename it. hyperlink_type is fixed to P1 here. A null
		// text value becomes the quoted text 'null', while a null size becomes SQL NULL.
		String partInfoQuery = "update "+tableName1+" set field_name = '"+strFieldName+"',field_size="+strField_size+",integration_field_name ='"+strIntegration_field_name+"',hyperlink_flag='"+strHyperlink_flag+"',hyperlink_type='"+"P1"+"',help_text='"+strHelp_text+"' where field_name = '"+strFieldName+"'";
		int partInfoQueryValue = WHDataBaseDAO.update(partInfoQuery, con);
		resultMap.put("result", new Integer(partInfoQueryValue));
		return resultMap;
	}
	
	public HashMap checkData(JX_1_04_WHPartInformationDTO pJx_1_04_partInfoDTO, Vector tableVec, Connection con) throws Exception {
		String tableName1 = new String();
		for (int i = 0; i < tableVec.size(); i++) {
			tableName1 = (String) tableVec.get(i);
			if (tableName1.endsWith("part_info_messages")) {
				break;
			}
		}
		tableName1 = tableIdentifier(tableName1);
		String strFieldName = escapeQuotes(pJx_1_04_partInfoDTO.getField_name());
		String strField_size = numericLiteral(pJx_1_04_partInfoDTO.getField_size());
		String strIntegration_field_name = escapeQuotes(pJx_1_04_partInfoDTO.getIntegration_field_name());
		String strHyperlink_flag = escapeQuotes(pJx_1_04_partInfoDTO.getHyperlink_flag());
		String strHyperlink_type = escapeQuotes(pJx_1_04_partInfoDTO.getHyperlink_type());
		String strHelp_text = escapeQuotes(pJx_1_04_partInfoDTO.getHelp_text());
		HashMap resultMap = new HashMap();
		// Same as the other overload, except that hyperlink_type comes from the DTO.
		String partInfoQuery = "update "+tableName1+" set field_name = '"+strFieldName+"',field_size="+strField_size+",integration_field_name ='"+strIntegration_field_name+"',hyperlink_flag='"+strHyperlink_flag+"',hyperlink_type='"+strHyperlink_type+"',help_text='"+strHelp_text+"' where field_name = '"+strFieldName+"'";
		int partInfoQueryValue = WHDataBaseDAO.update(partInfoQuery, con);
		resultMap.put("result", new Integer(partInfoQueryValue));
		return resultMap;
	}


	public HashMap checkDataForSellLine(WHCatalogSellLineDTO cellInfoDTO, Vector tableName, Connection con) throws Exception {
		String tableName2 = new String();
		for (int i = 0; i < tableName.size(); i++) {
			tableName2 = (String) tableName.get(i);
			if (tableName2.endsWith("sell_line_messages")) {
				break;
			}
		}
		tableName2 = tableIdentifier(tableName2);
		String strField_name = escapeQuotes(cellInfoDTO.getField_name());
		String strFieldCatalog_size = numericLiteral(cellInfoDTO.getField_size());
		String strField_type = escapeQuotes(cellInfoDTO.getField_type());
		String strOther_characters=escapeQuotes(cellInfoDTO.getOther_characters());
		String strForce_uppercase=escapeQuotes(cellInfoDTO.getForce_uppercase());
		String strCatalogHelp_text=escapeQuotes(cellInfoDTO.getHelp_text());
		HashMap result = new HashMap();
		// Sell line rows are keyed by field_name in the same way, and the count from
		// WHDataBaseDAO.update goes back under resultData.
		String cellInfoQuery = "update "+tableName2+" set field_name = '"+strField_name+"',field_size ="+strFieldCatalog_size+",field_type ='"+strField_type+"',other_characters='"+strOther_characters+"',force_uppercase ='"+strForce_uppercase+"',help_text = '"+strCatalogHelp_text+"' where field_name = '"+strField_name+"'";
		int cellInfoQueryValue = WHDataBaseDAO.update(cellInfoQuery, con);
		result.put("resultData", new Integer(cellInfoQueryValue));
		return result;
	}

	public Vector getLocalInformation(Connection con, Vector tableName,String Version) throws Exception {
		for (int i = 0; i < tableName.size(); i++) {
			// Writes the instance field, so on a reused DAO the name chosen by the last call stays
			// there.
			tableName1 = (String) tableName.get(i);
			if (tableName1.endsWith("part_info_messages")) {
				break;
			}
		}
		String query = "select * from " + tableIdentifier(tableName1);
		
		// The version string picks the DTO class, and any value other than JX_1.4 falls back to
		// WHPartInformationDTO. Version must not be null.
		if(Version.equalsIgnoreCase("JX_1.3"))
			return WHDataBaseDAO.read(query, "org.wh.common.dto.WHPartInformationDTO", con);
		else if(Version.equalsIgnoreCase("JX_1.4"))
			return WHDataBaseDAO.read(query, "org.wh.common.dto.JX_1_04_WHPartInformationDTO", con);
		else
			return WHDataBaseDAO.read(query, "org.wh.common.dto.WHPartInformationDTO", con);
		
		
	}

	public Vector getLocalInformation1(Connection con, Vector tableName) throws Exception {
		for (int i = 0; i < tableName.size(); i++) {
			tableName2 = (String) tableName.get(i);
			if (tableName2.endsWith("sell_line_messages")) {
				break;
			}
		}
		String query1 = "select * from " + tableIdentifier(tableName2);

		return WHDataBaseDAO.read(query1, "org.wh.common.dto.WHCatalogSellLineDTO", con);
	}

	public Vector getComboValues(Connection connection) throws Exception {
		// Aliases option_value as param_name and description as param_value so the columns fit
		// WHDefaultParamDTO, with rows sorted by description.
		String query = "select option_value param_name ,description param_value from wh_options_master where option_name ='FIELD TYPE' order by description ";
		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHDefaultParamDTO", connection);
	}

	// doubles quotes and backslashes for use inside a quoted SQL literal; null stays null
	private String escapeQuotes(String value) {
		// Uses literal String.replace, not a regex, so It's becomes It''s and a\b becomes a\\b.
		return value == null ? null : value.replace("'", "''").replace("\\", "\\\\");
	}

	// accepts a numeric value for an unquoted SQL literal; null stays null
	private String numericLiteral(String value) throws SQLException {
		if (value == null)
			return null;
		try {
			// Parses the value as a BigDecimal and writes its plain form, so ' 1E+2 ' becomes 100
			// and '12.50' stays 12.50. Any text that is not a number, including an empty string,
			// throws SQLException.
			return new BigDecimal(value.trim()).toPlainString();
		} catch (NumberFormatException e) {
			throw new SQLException("Invalid numeric value: " + value);
		}
	}

	// accepts a plain (optionally schema-qualified) table name
	private String tableIdentifier(String name) throws SQLException {
		// Allows only letters, digits, underscore, dollar and dot, so jx.part_info_messages passes
		// while any name containing a space, quote or semicolon throws.
		if (name == null || !name.matches("[A-Za-z0-9_$.]+"))
			throw new SQLException("Invalid table name: " + name);
		return name;
	}

}
