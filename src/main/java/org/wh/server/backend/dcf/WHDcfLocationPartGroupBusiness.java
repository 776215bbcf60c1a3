/*
 * Serves the part group and product line screens for a location; each public method hands the
 * request map and the base class's connection to a new WHDcfLocationPartGroupDAO and fills a new
 * result map. A DAO Vector whose first element is the String "pssError" is returned alone, keyed
 * by that marker with the second element as its value. For product lines, a count query built from
 * the request, with table names checked and text escaped by the private helpers, chooses between
 * the active list and the initial list.
 */
package org.wh.server.backend.dcf;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDcfLocationPartGroupDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHDcfLocationPartGroupBusiness extends WHBaseBusiness implements WHDcfConstants {
	public HashMap showPartGroups(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Vector partGroups = null;
		
		try {
			WHDcfLocationPartGroupDAO lLocationPartGroupDAO = new WHDcfLocationPartGroupDAO();
			partGroups = lLocationPartGroupDAO.showPartGroups((HashMap)inputParam,getConnection());
			// The marker test ignores case, so "PSSERROR" also matches, and the caller gets only
			// that one entry.
			if(WHUtility.isNotNull(partGroups) && partGroups.get(0) instanceof String && ((String)partGroups.get(0)).equalsIgnoreCase("pssError")) {
				resultMap.clear();
				resultMap.put(partGroups.get(0), partGroups.get(1));
				return resultMap;
			}

			resultMap.put("PRODUCT_LINE",partGroups);
		}catch (Exception e) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(e.getMessage());
			resultMap.put("ERROR", errDto);
			getConnection().rollback();
		}
		return resultMap;
	}

	public HashMap displayActiveAll_ProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		HashMap inputMap = null;
		Vector productLines = null;

		try {
			WHDcfLocationPartGroupDAO lLocationPartGroupDAO = new WHDcfLocationPartGroupDAO();
			inputMap = (HashMap) inputParam;
// Count ranked product lines of the selected level that belong to the default product lines of the location's part types.
			if (inputMap.containsKey("ACTIVE$ALL_LOCATION_PRODUCT_LINE")) {
			  // PARTGROUPS_PRODUCT_LINE$INVOKED_FROM must be present, since calling toString() on
			  // a missing value throws an exception that this method does not catch.
			  String fetchProductLineForScreen = inputMap.get(
			      "PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString();

			  StringBuffer countQuery = new StringBuffer();
			  countQuery.append(" select count(*) from ");
			  countQuery.append(
			      tableName(inputMap.get("LOCATION$PRODUCT_LINE_DCF$TABLE")));
			  countQuery.append(" dcf where rank >0 and wh_product_line_code is not null ");

			  // The screen value sets how deep the filter goes. Groups match cust_group_id with
			  // the subgroup and part type both null, sub groups add cust_subgroup_id, and part
			  // types add wh_part_type_id. Any other value adds no level filter.
			  if ("LOCATION_GROUPS".equals(fetchProductLineForScreen)) {
			    countQuery.append(" and cust_group_id = ");
			    countQuery.append("'" + replaceAllQuotesAndBackslash(
			        ((WHDcfLocationPartGroupDTO)inputMap.get("LOCATION_GROUP_DTO"))
			        .getCust_group_id()) + "' ");
			    countQuery.append(" and cust_subgroup_id is null and wh_part_type_id is null ");
			  } else if ("LOCATION_SUB_GROUPS".equals(fetchProductLineForScreen)) {
			    countQuery.append(" and cust_group_id = ");
			    countQuery.append("'" + replaceAllQuotesAndBackslash(
			        ((WHDcfLocationPartGroupDTO)inputMap.get("LOCATION_SUB_GROUP_DTO"))
			        .getCust_group_id()) + "' ");
			    countQuery.append(" and cust_subgroup_id = ");
			    countQuery.append("'" + replaceAllQuotesAndBackslash(
			        ((WHDcfLocationPartGroupDTO)inputMap.get("LOCATION_SUB_GROUP_DTO"))
			        .getCust_subgroup_id()) + "' ");
			    countQuery.append(" and wh_part_type_id is null ");
			  } else if ("LOCATION_PART_TYPES".equals(fetchProductLineForScreen)) {
			    countQuery.append(" and cust_group_id = ");
			    countQuery.append("'" + replaceAllQuotesAndBackslash(
			        ((WHDcfLocationPartGroupDTO)inputMap.get("LOCATION_PART_TYPES_DTO"))
			        .getCust_group_id()) + "' ");
			    countQuery.append(" and cust_subgroup_id = ");
			    countQuery.append("'" + replaceAllQuotesAndBackslash(
			        ((WHDcfLocationPartGroupDTO)inputMap.get("LOCATION_PART_TYPES_DTO"))
			        .getCust_subgroup_id()) + "' ");
			    countQuery.append(" and wh_part_type_id = ");
			    countQuery.append("'" + replaceAllQuotesAndBackslash(
			        ((WHDcfLocationPartGroupDTO)inputMap.get("LOCATION_PART_TYPES_DTO"))
			        .getWh_part_type_id()) + "' ");
			  }

				// Only product lines listed in wh_dflt_prodlines_parttypes for part types that the
				// location part types table holds under the same cust_group_id are counted.
				countQuery.append(" and wh_product_line_code in ( select distinct wh_product_line_code from ");
				countQuery.append(" wh_dflt_prodlines_parttypes  where wh_part_type_id in ( select wh_part_type_id from ");
				countQuery.append(
				    tableName(inputMap.get("LOCATION$PART_TYPES$TABLE")));
				countQuery.append(" where cust_group_id = dcf.cust_group_id )) ");

				long count = lLocationPartGroupDAO.getCountForProductLine(countQuery.toString(),getConnection());

				// A count of 1 or more shows the active list, and 0 falls back to the initial
				// list. Both branches write PRODUCT_LINE into inputMap, which is the caller's own
				// map, and add a marker key telling the caller which list came back.
				if (count > 0L) {
					// Fetch the active product lines.
					inputMap.put("PRODUCT_LINE", "ACTIVE_LOCATION_PRODUCT_LINE");
					resultMap.put("ACTIVE_LOCATION_PRODUCT_LINE",	"ACTIVE_LOCATION_PRODUCT_LINE");
					productLines = lLocationPartGroupDAO.showPartGroups(inputMap,getConnection());
					if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String && ((String)productLines.get(0)).equalsIgnoreCase("pssError")) {
						resultMap.clear();
						resultMap.put(productLines.get(0), productLines.get(1));
						return resultMap;
					}
				} else { // Invoke to get the initial list.
					inputMap.put("PRODUCT_LINE", "ALL_LOCATION_PRODUCT_LINE");
					resultMap.put("ACTIVE$ALL_LOCATION_PRODUCT_LINE","ACTIVE$ALL_LOCATION_PRODUCT_LINE");
					productLines = lLocationPartGroupDAO.showInitialPartGroup(inputMap,getConnection());
					if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String && ((String)productLines.get(0)).equalsIgnoreCase("pssError")) {
						resultMap.clear();
						resultMap.put(productLines.get(0), productLines.get(1));
						return resultMap;
					}
				}
			} else {
				productLines = lLocationPartGroupDAO.showPartGroups(inputMap,getConnection());
				if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String && ((String)productLines.get(0)).equalsIgnoreCase("pssError")) {
					resultMap.clear();
					resultMap.put(productLines.get(0), productLines.get(1));
					return resultMap;
				}
			}
			// In the result, PRODUCT_LINE holds the Vector, while the same key in inputMap held
			// the list selector string.
			resultMap.put("PRODUCT_LINE", productLines);
		} catch (SQLException sqle) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqle.getMessage());
			resultMap.clear();
			resultMap.put("ERROR", errDto);
			getConnection().rollback();
		}
		return resultMap;
	}

	public HashMap saveProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();

		try {
			HashMap inputMap = (HashMap) inputParam;
			HashMap returnValue=null;
			WHDcfLocationPartGroupDAO lLocationProductLineDAO = new WHDcfLocationPartGroupDAO();
			returnValue = lLocationProductLineDAO.saveProductLine(inputMap,getConnection());
			// The DAO's HashMap is stored whole under PRODUCT_LINE.
			resultMap.put("PRODUCT_LINE", returnValue);
		} catch (SQLException sqle) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqle.getMessage());
			resultMap.put("ERROR", errDto);
			getConnection().rollback();
		}
		return resultMap;
	}

  // Returns the table name for the count query, accepting only identifier characters.
  private String tableName(Object value) throws SQLException {
    // The pattern needs at least one character, so an empty name is rejected. "LOC_DCF_12" passes,
    // while a name with a space or a quote throws SQLException.
    String name = WHUtility.getEmptyIfNull(value);
    if (!name.matches("[A-Za-z0-9_$#.]+")) {
      throw new SQLException("Invalid table name: " + name);
    }
    return name;
  }

  // Escapes quotes and backslashes so the value can be placed inside the count query.
  private String replaceAllQuotesAndBackslash(Object inputString) {
    // Each ' becomes '' and each \ becomes \\, so O'Neil becomes O''Neil; the doubled escapes in
    // the literals are the regex and replacement forms of one and two backslashes.
    return WHUtility.getEmptyIfNull(inputString).replaceAll("'", "''")
        .replaceAll("\\\\", "\\\\\\\\");
  }
}
