package org.wh.server.backend.interfacecontrol;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * Reads and updates the option, group and default-parameter tables behind the interface control
 * screen. Every method works on the connection passed in by the caller.
 */
public class WHInterFaceControlDAO {

	/**
	 * 
	 * @param con -
	 *            reference of connection object
	 * @return - A Vector object containing option value
	 * @throws Exception
	 */
	public Vector getOptionValue(Connection con) throws Exception {
		String queryOptionValue = "select description from wh_options_master where option_name ='MARKET'";
		return WHDataBaseDAO.read(queryOptionValue,
				"org.wh.common.dto.WHOptionsMasterDTO", con);
	}

	/**
	 * 
	 * @param con -
	 *            reference of connection object
	 * @return - A Vector object containing jobber value
	 * @throws Exception
	 */
	public Vector getJobberValue(Connection con) throws Exception {
		String queryJobber = "select price_name from wh_price_codes";
		return WHDataBaseDAO.read(queryJobber,
				"org.wh.common.dto.WHPriceCodesDTO", con);
	}

	/**
	 * 
	 * @param con -
	 *            reference of connection object
	 * @param groupTableName -
	 *            Group Table Name for the corresponding location
	 * @return - A Vector object containing Group Table values
	 * @throws Exception
	 */
	public Vector getSpaceGroups(Connection con, String groupTableName)
			throws Exception {
		// The group table name comes from the caller and cannot be bound as a parameter, so it
		// goes through quoteTableName.
		String querySpaceCapGroup = "select wh_group_id,cust_group_id,cust_group_desc,rank from "
			+ quoteTableName(groupTableName, con);
		return WHDataBaseDAO.read(querySpaceCapGroup,
				"org.wh.common.dto.WHGroupDescDTO", con);
	}

	/**
	 * 
	 * @param con -
	 *            reference of connection object
	 * @return - A Vector object containing value of Default Open Screen option
	 * @throws Exception
	 */
	public Vector getDefaltOpenScreen(Connection con) throws Exception {
		String queryJDefaultOpenSc = "select option_value from wh_options_master where option_name = 'STARTUP SCREEN'";
		return WHDataBaseDAO.read(queryJDefaultOpenSc,
				"org.wh.common.dto.WHOptionsMasterDTO", con);
	}
	/**
	 * 
	 * @param con -
	 *            reference of connection object
	 * @return - A Vector object containing value of All Lines View option
	 * @throws Exception
	 */
	public Vector getDefalutAllLinesView(Connection con) throws Exception {
		String queryJDefaultOpenSc = "select option_value from wh_options_master where option_name = 'ALL LINES VIEW'";
		return WHDataBaseDAO.read(queryJDefaultOpenSc,
				"org.wh.common.dto.WHOptionsMasterDTO", con);
	}

	public Vector getDefalutSupplierView(Connection con) throws Exception {
		String queryJDefaultOpenSc = "select option_value from wh_options_master where option_name = 'SUPPLIER VIEW'";
		return WHDataBaseDAO.read(queryJDefaultOpenSc,
				"org.wh.common.dto.WHOptionsMasterDTO", con);
	}



	/**
	 * Gets the default parameters combo box values from the currently selected location table
	 * @param dfltParamVal -
	 *            HashMap object which contains location details
	 * @param con -
	 *            reference of connection object
	 * @return - A HashMap containing result values
	 * @throws Exception
	 */
	public HashMap getDefaultParameters(HashMap dfltParamVal, Connection con)
	throws Exception {
		// The table name cannot be bound, so it is quoted as an identifier. Each param_name value
		// is escaped before going into the string literal below.
		String dynamicTable = quoteTableName(dfltParamVal.get("TABLE_NAME"), con);
		String ParamNams = "select param_name from " + dynamicTable;
		Vector resultParamVec = WHDataBaseDAO.read(ParamNams, con);
		HashMap result = new HashMap();
		String queryDefaultParams = "select param_value from " + dynamicTable
		+ " where param_name='";
		// Runs one query per parameter name. Each result entry maps the name to the Vector of its
		// param_value rows.
		for (int i = 0; i < resultParamVec.size(); i++) {
			result.put(resultParamVec.get(i), getData(queryDefaultParams
					+ replaceAllQuotesAndBackslash(resultParamVec.get(i)) + "'", con));
		}
		return result;
	}

	/**
	 * This method takes parameter and returns a Vector as result
	 * @param pQuery -
	 *            String object of query
	 * @param pConnection -
	 *            Database connection object
	 * @return A Vector containing value retrieved from the corresponding table in the database
	 * @throws Exception as Logging or any error occurred.
	 */
	private Vector getData(String pQuery, Connection pConnection)
	throws Exception {

		return WHDataBaseDAO.read(pQuery, pConnection);
	}

	/**
	 * Updates the default parameter values in the currently selected location table
	 * @param location -
	 *            HashMap object which contains location details
	 * @param setSaveChangesList -
	 *            List object which contains default parameters details
	 * @param con -
	 *            reference of connection object
	 * @return - A HashMap containing result values
	 * @throws Exception
	 */
	public HashMap saveChanges(HashMap location, List setSaveChangesList,
			Connection con) throws Exception {
		HashMap result = new HashMap();
		PreparedStatement pstmt = null;
		try {
			StringBuffer query = new StringBuffer();
			query
			.append(" UPDATE "
					+ quoteTableName(location.get("TABLE_NAME"), con)
					+ " SET param_value= ? ");
			query.append(" where param_name= ? ");
			// With auto-commit off, all batched updates become visible together at the commit
			// below.
			con.setAutoCommit(false);
			pstmt = con.prepareStatement(query.toString());
			// This order is the contract with the caller. Entry i of setSaveChangesList is written
			// to the row named tableType[i], so the list must follow this order and hold at most
			// 38 entries.
			String[] tableType = { "MARKET", "LABOR RATE A", "LABOR RATE B",
					"LABOR RATE C", "LABOR RATE D", "INTEGRATION TIMEOUT",
					"SPEC GROUP", "STARTUP SCREEN", "WINDOW WIDTH",
					"WINDOW HEIGHT", "LOGO PATH", "APPLICATION TITLE",
					"MAXIMUM LOOKUP QUEUE", "ERROR MSG ON MAX",
					"MAXIMUM PREVIOUS SESSION", "SHOP FEE", "PARTS TAX RATE",
					"LABOR TAX RATE", "LABOR TIME OVERRIDE",
					"SELL PRICE VALIDATION", "PRICE OVERRIDE",
					"USE SHOPPING CART", "PROMPT MILEAGE", "REQUEST MILEAGE",
					"PART TYPE MENU", "STAND ALONE MODE", "CALCULATE SHOP FEE",
					"FULL SCREEN", "SHOW STOCKED PARTS", "LOCK DOWN",
					"SHOW COUNTERMAN", "SELL QTY WARNING", "SUPPLIER VIEW",
					"ALL LINES VIEW", "DISPLAY MAKES IN ALPHA ORDER",
					"GRACE PERIOD", "SHUTDOWN PERIOD", "VEHICLE CACHE START YEAR"
			};


			// An empty list still runs an empty batch and commits, and the method then reports
			// "TRUE".
			for (int columnIndex = 0; columnIndex < setSaveChangesList.size(); columnIndex++) {
				pstmt.setString(1, WHUtility.getEmptyIfNull(setSaveChangesList
						.get(columnIndex)));
				pstmt.setString(2, tableType[columnIndex]);

				pstmt.addBatch();

			}

			pstmt.executeBatch();
			con.commit();
		} finally {
			WHDBResourceHandler.cleanDBResources(pstmt, null);
		}
		// Reached only when the batch and commit did not throw; any exception propagates instead
		// of producing a result.
		result.put("updates", "TRUE");
		return result;
	}

	/**
	 * Gets the window height and width properties data.
	 * 
	 * @param Connection
	 *            - pConnection
	 * @return HashMap.
	 * @throws Exception
	 */
	public HashMap getDefaultProperties(Connection pConnection)
			throws Exception {

		HashMap returnMap = new HashMap();
		StringBuffer query = new StringBuffer();
		// Keys are the param_name values. A parameter with no row is simply absent from the map.
		query.append(" select param_name,param_value from wh_dflt_parameters ");
		query
				.append(" where param_name in ('WINDOW WIDTH','WINDOW HEIGHT') ");
		query.append(" order by param_name ");

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = ((Connection) pConnection).prepareStatement(query
					.toString());
			rs = pstmt.executeQuery();

			while (rs.next()) {
				returnMap.put(rs.getString("param_name"), rs
						.getString("param_value"));
			}
		} finally {
			WHDBResourceHandler.cleanDBResources(pstmt, rs);
		}

		return returnMap;
	}

	/**
	 * replaces single quotes with two single quotes and \ with \\ and returns the changed string
	 * 
	 * @param inputString -
	 *            Object which needs to be checked for qoutes
	 * @return Returns the input string in the form String
	 */
	public String replaceAllQuotesAndBackslash(Object inputString) {
		// Same escaping as in the business class. For example, it's becomes it''s and c:\x becomes
		// c:\\x.
		return WHUtility.getEmptyIfNull(inputString).replaceAll("'", "''")
		.replaceAll("\\\\", "\\\\\\\\");
	}

	/**
	 * Returns the given (optionally schema qualified) table name as a quoted
	 * identifier, using the case in which the database stores unquoted names.
	 * 
	 * @param tableName -
	 *            table name
	 * @param con -
	 *            reference of connection object
	 * @return quoted table name
	 * @throws SQLException
	 */
	private String quoteTableName(Object tableName, Connection con)
			throws SQLException {
		DatabaseMetaData meta = con.getMetaData();
		String quote = meta.getIdentifierQuoteString();
		// JDBC reports a space when identifier quoting is unsupported. In that case, and when the
		// driver reports nothing, a double quote is used.
		if (quote == null || quote.trim().length() == 0) {
			quote = "\"";
		}
		quote = quote.trim();
		// The limit -1 keeps empty segments, so "a..b" yields three parts and a trailing dot
		// yields an empty quoted part.
		String[] parts = WHUtility.getEmptyIfNull(tableName).trim().split("\\.", -1);
		StringBuffer quoted = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			// Case is folded to match how the database stores unquoted names, because quoted
			// identifiers are case sensitive. For example, sales.params becomes "SALES"."PARAMS"
			// on a database that stores upper case.
			if (meta.storesUpperCaseIdentifiers()) {
				part = part.toUpperCase();
			} else if (meta.storesLowerCaseIdentifiers()) {
				part = part.toLowerCase();
			}
			if (i > 0) {
				quoted.append('.');
			}
			// A quote character inside a part is doubled, so my"tab becomes "my""tab".
			quoted.append(quote).append(part.replace(quote, quote + quote)).append(quote);
		}
		return quoted.toString();
	}

}
