/*
 * Builds and runs the SQL behind a location's DCF configuration screens at three levels: part
 * groups, sub groups and part types. It also saves edited product-line rows for those screens.
 * Every input arrives in a string-keyed HashMap, and table names and ids are inlined into the SQL
 * after replaceAllQuotesAndBackslash. showPartGroups either lists the level's entries or delegates
 * to getFetchQueryForProductLine, which reads saved DCF rows and their exceptions. Unless only
 * active lines are asked for, it unions in default product lines from licensed modules via
 * getUnionQuery or getUnionQueryJX. A licence lookup that returns null surfaces as the "pssError"
 * string and then as a two-element Vector. saveProductLine stages rows in wh_temp_dcf and calls
 * two stored procedures inside one transaction.
 */
package org.wh.server.backend.dcf;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHDcfLocationPartGroupDTO;
import org.wh.common.dto.WHDcfLocationProductLineDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

/**
 * Holds no fields, so every call builds its own buffers and statements. Only the caller's
 * Connection is shared, and no method here ever closes it.
 */
public class WHDcfLocationPartGroupDAO implements WHDcfConstants {

	/**
	 * gets the count for the given count query
	 */
	public long getCountForProductLine(String countQuery, Connection con) throws Exception {
		// Runs the caller-built count SQL through WHDataBaseDAO.getCount unchanged; nothing here
		// escapes or rewrites it.
		return WHDataBaseDAO.getCount(countQuery, con);
	}

	/**
	 * forms the fetch query for the product line details
	 */
	private String getFetchQueryForProductLine(HashMap inputParam, Object screenType, Connection con) throws Exception {
		// Returns the full product-line SQL for the level named by
		// PARTGROUPS_PRODUCT_LINE$INVOKED_FROM, or "pssError" when the union builder could not get
		// licence data. If INVOKED_FROM matches none of the three levels, it returns an empty
		// string.
		StringBuffer query = new StringBuffer();
		WHDcfListConfigurationDTO objWHDcfListConfigurationDTO = null;
		WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTOJX = null;
		// LOCATION_DTO may hold either configuration DTO type, and anything that is not a
		// WHDcfListConfigurationDTO is cast to the JX type. A null value fails instanceof and
		// casts to null, so both locals stay null. That then sends the union step down the JX
		// branch.
		if (inputParam.get("LOCATION_DTO") instanceof WHDcfListConfigurationDTO)
			objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO) inputParam.get("LOCATION_DTO");
		else
			objWHDcfListConfigurationDTOJX = (WHJX14DcfListConfigurationDTO) inputParam.get("LOCATION_DTO");
		// Default instruction table, used unless a location id is supplied below.
		String mpi_table_Name = "wh_partno_instructions";
		boolean isLocationMPI = false;
		// The key checked here is "Location_id" in exactly this casing, and its value is cast to
		// String. When it is present and not null, the instruction table comes from
		// WHDataBaseDAO.getMPITableName and the location-specific instruction column is used.
		if (inputParam.containsKey("Location_id") && WHUtility.isNotNull(inputParam.get("Location_id"))) {
			mpi_table_Name = WHDataBaseDAO.getMPITableName((String) inputParam.get("Location_id"), con);
			isLocationMPI = true;
		}
		// The three branches share one column layout and differ in three ways: which DTO supplies
		// the ids, how many id levels are filtered, and whether the exception table is joined
		// (groups and sub groups only).
		if ("LOCATION_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
			// Column order in this select is positional for the UNION appended later. The union
			// builders emit the same columns in the same order, so adding, removing or moving a
			// column here needs the same change there.
			query.append(" select dcf.wh_product_line_code,dcf.cust_group_id wh_group_id,dcf.cust_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			if (isLocationMPI) {
				query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.location_partno_instruction partno_instructionID,");
				// substring_index(...,',',1) keeps only the text before the first comma, so a
				// stored list "12,40" looks up the instruction text for id 12 alone.
				query.append(" (select instruction from " + mpi_table_Name + " where id = substring_index(dcf.location_partno_instruction,',',1)) partno_instruction, ");
			} else {
				query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
				query.append(" (select instruction from " + mpi_table_Name + " where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			}
			// The group description is not read from the table. It is the DTO's cust_desc, escaped
			// and emitted as a constant column aliased group_desc on every row.
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_GROUP_DTO")).getCust_desc()) + "' group_desc, ");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			// Exception columns come from the joined exception row, aliased with an "Exception"
			// suffix so they sit beside the matching base column in the DTO.
			query.append(" dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException,excp.exc_rank rankException,");
			query.append(" excp.exc_hyphen_rule hyphen_ruleException,");
			if (isLocationMPI) {
				// Marks the instruction as an exception when the stored id list contains a comma,
				// that is, more than one id. "12,40" gives 'Y' and "12" gives 'N'.
				query.append(" case when (instr(dcf.location_partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			} else {
				query.append(" case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception from ");
			// The DCF table name is taken from the map and inserted as an identifier after
			// escaping. The alias dcf is used in every later condition.
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString()));
			query.append(" dcf left outer join ");
			// The exception table name is the DCF table name plus "_exception". For example,
			// "loc_dcf" becomes "loc_dcf_exception".
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE") + "_exception"));
			// At group level, base and exception rows pair on product line code, group id and user
			// line name.
			query
					.append(" excp on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.cust_group_id = excp.cust_group_id ");
			query.append(" and dcf.user_line_name=excp.user_line_name ");
			// Limits product lines to those that wh_dflt_prodlines_parttypes maps to at least one
			// part type of this group in the location's part-types table.
			query
					.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE").toString()));
			query.append(" pt where pp.wh_part_type_id=pt.wh_part_type_id ");
			query.append(" and pt.cust_group_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' ");
			query.append(" ) ");
			query
					.append(" and dcf.cust_group_id = "
							+ "'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' ");
			// Group-level DCF rows are those with no sub group and no part type. Deeper-level rows
			// of the same group are left out.
			query.append(" and dcf.cust_subgroup_id is null and dcf.wh_part_type_id is null ");
			// The exception row must carry the same group id and also have null sub group and part
			// type.
			query
					.append(" and excp.cust_group_id = "
							+ "'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' ");
			query.append(" and excp.cust_subgroup_id is null and excp.wh_part_type_id is null ");
			// When PRODUCT_LINE is "ACTIVE_LOCATION_PRODUCT_LINE", only saved rows are listed. In
			// any other case, default product lines not yet saved are unioned in.
			if (!"ACTIVE_LOCATION_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))) {
				String UnionQuery = "";
				// Picks the union builder that matches whichever configuration DTO was found
				// above.
				if (WHUtility.isNotNull(objWHDcfListConfigurationDTO)) {
					UnionQuery = getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),
							objWHDcfListConfigurationDTO, inputParam, con);
					// The sentinel is returned in place of SQL so showPartGroups can spot it. The
					// check ignores case, so "PSSERROR" would match too.
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
						return UnionQuery;
				} else {
					UnionQuery = getUnionQueryJX(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),
							objWHDcfListConfigurationDTOJX, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
						return UnionQuery;
				}
				// The builder returns an empty string when no module is licensed, so nothing is
				// appended and only saved rows remain.
				query.append(UnionQuery);
			}
			// With a UNION present, this ORDER BY sorts the combined result by the shared alias
			// user_line_name.
			query.append(" order by user_line_name");
		} else if ("LOCATION_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
			// Sub-group branch. Its layout matches the group branch except that the description
			// alias is sub_group_desc.
			query.append(" select dcf.wh_product_line_code,dcf.cust_group_id wh_group_id,dcf.cust_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			if (isLocationMPI) {
				query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.location_partno_instruction partno_instructionID,");
				query.append(" (select instruction from " + mpi_table_Name + " where id = substring_index(dcf.location_partno_instruction,',',1)) partno_instruction, ");
			} else {
				query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
				query.append(" (select instruction from " + mpi_table_Name + " where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			}
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_SUB_GROUP_DTO")).getCust_desc()) + "' sub_group_desc, ");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			query.append(" dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException,excp.exc_rank rankException,");
			query.append(" excp.exc_hyphen_rule hyphen_ruleException,");
			if (isLocationMPI) {
				query.append(" case when (instr(dcf.location_partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			} else {
				query.append(" case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString()));
			query.append(" dcf left outer join ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE") + "_exception"));
			// At sub-group level the join also requires matching sub-group ids.
			query
					.append(" excp on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.cust_group_id = excp.cust_group_id and dcf.cust_subgroup_id=excp.cust_subgroup_id ");
			query.append(" and dcf.user_line_name=excp.user_line_name ");
			query
					.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE").toString()));
			query.append(" pt where pp.wh_part_type_id = pt.wh_part_type_id ");
			query.append(" and pt.cust_group_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' ");
			// The product-line filter narrows to part types of this exact group and sub group.
			query.append(" and pt.cust_subgroup_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' ");
			query.append(" ) ");
			query
					.append(" and dcf.cust_group_id = "
							+ "'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' ");
			// Saved rows must belong to this sub group itself.
			query.append(" and dcf.cust_subgroup_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' ");
			// Only the sub-group level row is wanted, not rows configured for individual part
			// types beneath it.
			query.append(" and dcf.wh_part_type_id is null ");
			query.append(" and excp.cust_group_id = "
					+ "'"
					+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam.get("LOCATION_SUB_GROUP_DTO"))
							.getCust_group_id()) + "' ");
			// The exception row must match the same sub group and also carry no part type.
			query.append(" and excp.cust_subgroup_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' ");
			query.append(" and excp.wh_part_type_id is null ");
			if (!"ACTIVE_LOCATION_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))) {
				String UnionQuery = "";
				if (WHUtility.isNotNull(objWHDcfListConfigurationDTO)) {
					UnionQuery = getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),
							objWHDcfListConfigurationDTO, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
						return UnionQuery;
				} else {
					UnionQuery = getUnionQueryJX(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),
							objWHDcfListConfigurationDTOJX, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
						return UnionQuery;
				}
				query.append(UnionQuery);
			}
			query.append(" order by user_line_name");
		} else if ("LOCATION_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
			// Part-type branch. It keeps the same column positions but has no exception table to
			// join.
			query.append(" select dcf.wh_product_line_code,dcf.cust_group_id wh_group_id,dcf.cust_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			if (isLocationMPI) {
				query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.location_partno_instruction partno_instructionID,");
				query.append(" (select instruction from " + mpi_table_Name + " where id = substring_index(dcf.location_partno_instruction,',',1)) partno_instruction, ");
			} else {
				query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
				query.append(" (select instruction from " + mpi_table_Name + " where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			}
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_PART_TYPES_DTO")).getCust_desc()) + "' part_type_desc, ");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			// Exception columns are filled with empty literals so the column count and order still
			// match the union and the other branches.
			query.append(" dcf.user_line_name,dcf.clone_flag,'' wh_product_line_codeException,'' rankException,");
			query.append(" '' hyphen_ruleException,");
			if (isLocationMPI) {
				query.append(" case when (instr(dcf.location_partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			} else {
				query.append(" case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}
			query.append(" '' costException,'' price1Exception,");
			query.append(" '' price2Exception,'' price3Exception from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString()));
			// The base table alone is read here, with no outer join.
			query.append(" dcf ");
			query
					.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE").toString()));
			query.append(" pt where pp.wh_part_type_id=pt.wh_part_type_id ");
			query.append(" and pt.cust_group_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' ");
			query.append(" and pt.cust_subgroup_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' ");
			// The product-line filter goes down to the single part type from
			// LOCATION_PART_TYPES_DTO.
			query.append(" and pt.wh_part_type_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
			query.append(" ) ");
			query
					.append(" and dcf.cust_group_id = "
							+ "'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' ");
			query.append(" and dcf.cust_subgroup_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' ");
			// Saved rows must match group, sub group and part type all at once.
			query.append(" and dcf.wh_part_type_id = ");
			query
					.append("'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
			// Same rule as the group branch: default lines are unioned in unless only active lines
			// were requested.
			if (!"ACTIVE_LOCATION_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))) {
				String UnionQuery = "";
				if (WHUtility.isNotNull(objWHDcfListConfigurationDTO)) {
					UnionQuery = getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),
							objWHDcfListConfigurationDTO, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
						return UnionQuery;
				} else {
					UnionQuery = getUnionQueryJX(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),
							objWHDcfListConfigurationDTOJX, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
						return UnionQuery;
				}
				query.append(UnionQuery);
			}
			query.append(" order by user_line_name");
		}
		// Empty when INVOKED_FROM matched no branch.
		return query.toString();
	}

	/**
	 * Builds the listing SQL for the screen named by screenType. LOCATION_PRODUCT_LINE goes to the
	 * product-line builder, and the three level screens list their entries from the location's own
	 * tables. Any other screenType yields an empty string.
	 */
	private String getFetchQueryForPartGroups(HashMap inputParam, Object screenType, Connection con) throws Exception {
		StringBuffer query = new StringBuffer();
		// Product-line screens need the union and licence logic, so they use their own builder and
		// may return "pssError".
		if ("LOCATION_PRODUCT_LINE".equals(screenType)) {
			return getFetchQueryForProductLine(inputParam, screenType, con);
		}
		// Each listing aliases its own id and description to cust_id and cust_desc, so one DTO
		// type can carry all three levels.
		if ("LOCATION_GROUPS".equals(screenType)) {// forming query for
													// display of part groups
			query
					.append(" select cust_group_id cust_id,cust_group_desc cust_desc,cust_group_id from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$GROUP$TABLE").toString()));
			// Rows with rank 0 or below are not listed. The rest are sorted by rank, with the
			// description breaking ties.
			query.append(" where rank >0 ");
			query.append(" order by rank,cust_group_desc ");
		} else if ("LOCATION_SUB_GROUPS".equals(screenType)) {// forming query for
															// display of part
															// sub groups
			query
					.append(" select cust_subgroup_id cust_id,cust_subgroup_desc cust_desc,cust_group_id,cust_subgroup_id from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$SUB_GROUP$TABLE").toString()));
			// Sub groups are filtered by the parent group id taken from LOCATION_GROUP_DTO.
			query.append(" where rank >0 and cust_group_id=" + "'"
					+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "'");
			query.append(" order by rank,cust_subgroup_desc ");
		} else if ("LOCATION_PART_TYPES".equals(screenType)) {// forming query for
															// display of part
															// types
			query
					.append(" select wh_part_type_id cust_id,cust_part_type_desc cust_desc,cust_group_id,cust_subgroup_id,wh_part_type_id from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE").toString()));
			// Part types take both parent ids, group and sub group, from LOCATION_SUB_GROUP_DTO,
			// not from a part-type DTO.
			query
					.append(" where rank >0 and cust_group_id="
							+ "'"
							+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
									.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' and ");
			query.append(" cust_subgroup_id=" + "'"
					+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id())
					+ "'");
			query.append(" order by rank,cust_part_type_desc ");
		}
		return query.toString();
	}

	/**
	 * Entry point for every DCF location screen. It builds the query for SCREEN_TYPE, converts the
	 * "pssError" sentinel into a Vector, and otherwise reads rows into the DTO type the screen
	 * needs.
	 */
	public Vector showPartGroups(HashMap param, Connection con) throws Exception {
		String query = getFetchQueryForPartGroups(param, param.get("SCREEN_TYPE"), con);
		// The failure Vector always has two elements: the "pssError" marker first and a message
		// second. Callers can test element 0 to tell it from a list of DTOs.
		if (WHUtility.isNotNull(query) && query.equalsIgnoreCase("pssError")) {
			Vector returnVector = new Vector();
			returnVector.add("pssError");
			returnVector.add("Could not connect to PSS");
			return returnVector;
		}
		Vector resultVec = null;
		// Product-line rows carry pricing and exception columns, so they go to
		// WHDcfLocationProductLineDTO. The plain level listings go to WHDcfLocationPartGroupDTO.
		if ("LOCATION_PRODUCT_LINE".equals(param.get("SCREEN_TYPE"))) {
			resultVec = WHDataBaseDAO.read(query.toString(),
					"org.wh.common.dto.WHDcfLocationProductLineDTO", con);
		} else {
			resultVec = WHDataBaseDAO.read(query.toString(), "org.wh.common.dto.WHDcfLocationPartGroupDTO",
					con);
		}
		return resultVec;
	}

	/**
	 * Builds the first product-line rows for a level straight from the default product lines.
	 * Every row gets rank 0, hyphen rule 'N' and the pricing defaults of the configuration DTO,
	 * and only product lines in licensed modules are included. It returns the same two-element
	 * "pssError" Vector when licence data is null, and an empty Vector when no module is licensed.
	 */
	public Vector showInitialPartGroup(HashMap inputParam, Connection con) throws Exception {
		WHDcfListConfigurationDTO locationListConfDTO = null;
		WHJX14DcfListConfigurationDTO locationListConfDTOJX = null;
		// Same either-or DTO selection as the product-line query. The non-null one supplies the
		// dcf_table name and the pricing defaults below.
		if (inputParam.get("LOCATION_DTO") instanceof WHDcfListConfigurationDTO)
			locationListConfDTO = (WHDcfListConfigurationDTO) inputParam.get("LOCATION_DTO");
		else
			locationListConfDTOJX = (WHJX14DcfListConfigurationDTO) inputParam.get("LOCATION_DTO");
		StringBuffer query = new StringBuffer();
		StringBuffer whereQuery = new StringBuffer();
		StringBuffer moduleIdQuery = new StringBuffer();
		WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
		StringBuffer acct_query = new StringBuffer();
		// With a LOCATION_ID key present, the account comes straight from that location. Only the
		// presence of the key is checked, not whether its value is null.
		if (inputParam.containsKey("LOCATION_ID")) {
			acct_query.append("select account_number from wh_location_master where location_id ='");
			acct_query.append(replaceAllQuotesAndBackslash(WHUtility.convertNullToEmpty(String.valueOf(inputParam.get("LOCATION_ID"))))
					+ "'");
		}

		else {
			// Without a location id, the account is found through every location whose package
			// uses the DCF table named in the configuration DTO. Results are sorted by
			// account_number descending.
			acct_query
					.append("select account_number from wh_location_master where location_id in");
			acct_query
					.append(" (select location_id from wh_location_package where dcf_table in ");
			acct_query
					.append(" (select table_id from wh_tables where table_name='"
							+ replaceAllQuotesAndBackslash(WHUtility.isNotNull(locationListConfDTO) ? locationListConfDTO
									.getDcf_table() : locationListConfDTOJX.getDcf_table())
							+ "')) order by  account_number desc ");
		}
		// Only the first row is used, so with several matching locations the first in descending
		// account order decides which licences apply. An empty result makes Vector.get(0) throw
		// ArrayIndexOutOfBoundsException.
		Vector acct = WHDataBaseDAO.read(acct_query.toString(), con);
		String acct_number = (String) acct.get(0);
		WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao
				.getAllLicenceModules(acct_number, true);
		if (WHUtility.isNull(lWHLicenseModuleDTOs)) { // If PSS down, return.
			Vector returnVector = new Vector();
			returnVector.add("pssError");
			returnVector.add("Could not connect to PSS");
			return returnVector;
		}

		// Keeps only modules flagged as licensed. Their ids are later cast to String and parsed as
		// int, so a non-numeric id throws NumberFormatException.
		Vector checkVector = new Vector();
		for (int i = 0; i < lWHLicenseModuleDTOs.length; i++) {
			if (lWHLicenseModuleDTOs[i].isLicenced()) {
				checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
			}
		}
		int licensedModuleId[] = new int[checkVector.size()];

		for (int i = 0; i < licensedModuleId.length; i++) {
			licensedModuleId[i] = Integer.parseInt((String) checkVector.get(i));
		}

		// With no licensed module there would be nothing to put in the IN list, so the method
		// returns an empty Vector instead of querying.
		if (licensedModuleId.length != 0) {

			// Joins the ids with commas only between elements. For example, ids 3, 7 and 12 give
			// "3,7,12".
			for (int i = 0; i < licensedModuleId.length; i++) {
				moduleIdQuery.append(licensedModuleId[i]);
				if (i != (licensedModuleId.length - 1)) {
					moduleIdQuery.append(",");
				}
			}
			// whereQuery opens the IN subquery on part-type mappings. Level filters are added to
			// it next, and it is closed later before the module conditions.
			whereQuery
					.append(" where p1.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp,");
			whereQuery.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE").toString()));
			whereQuery.append(" pt where pp.wh_part_type_id=pt.wh_part_type_id ");
			// Level ids are emitted as constant columns so each row names the group, sub group and
			// part type it belongs to. Levels above the current one stay null.
			query.append(" select p1.wh_product_line_code, ");
			// If INVOKED_FROM matches none of the levels, no id columns and no level filter are
			// added, and the query covers every mapped product line.
			if ("LOCATION_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' wh_group_id,");
				// At group level the sub-group and part-type columns are explicit nulls, matching
				// saved group rows.
				query.append(" null wh_subgroup_id,null wh_part_type_id,");
				whereQuery.append(" and pt.cust_group_id = ");
				whereQuery
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' ");
			} else if ("LOCATION_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' wh_group_id,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' wh_subgroup_id,");
				query.append(" null wh_part_type_id,");
				whereQuery.append(" and pt.cust_group_id = ");
				whereQuery
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' ");
				whereQuery.append(" and pt.cust_subgroup_id = ");
				whereQuery
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' ");
			} else if ("LOCATION_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' wh_group_id,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' wh_subgroup_id,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' wh_part_type_id,");
				whereQuery.append(" and pt.cust_group_id = ");
				whereQuery
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' ");
				whereQuery.append(" and pt.cust_subgroup_id = ");
				whereQuery
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' ");
				whereQuery.append(" and pt.wh_part_type_id = ");
				whereQuery
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
			}
			// Pricing defaults are copied from the configuration DTO into quoted literals on every
			// row. Only one of the two DTO types is read, depending on which one was set.
			if (WHUtility.isNotNull(locationListConfDTO)) {
				query
						.append(" 0 rank,'"
								+ locationListConfDTO.getCost_code()
								+ "' cost_code,");
				query
						.append("'"
								+ locationListConfDTO.getCost_operator()
								+ "' cost_operator,'"
								+ locationListConfDTO.getCost_value()
								+ "' cost_value,");
				query.append("'" + locationListConfDTO.getPrice1_code()
						+ "' price1_code,'"
						+ locationListConfDTO.getPrice1_operator()
						+ "' price1_operator, ");
				query.append("'" + locationListConfDTO.getPrice1_value()
						+ "' price1_value,'"
						+ locationListConfDTO.getPrice2_code()
						+ "' price2_code, ");
				query
						.append("'"
								+ locationListConfDTO.getPrice2_operator()
								+ "' price2_operator,"
								+ "'"
								+ locationListConfDTO.getPrice2_value()
								+ "' price2_value,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_code()
								+ "' price3_code,"
								+ "'"
								+ locationListConfDTO.getPrice3_operator()
								+ "' price3_operator,");
				// Default rows always start with hyphen rule 'N'.
				query
						.append("'"
								+ locationListConfDTO.getPrice3_value()
								+ "' price3_value, 'N' hyphen_rule,");
			} else {
				query
						.append(" 0 rank,'"
								+ locationListConfDTOJX.getCost_code()
								+ "' cost_code,");
				query
						.append("'"
								+ locationListConfDTOJX.getCost_operator()
								+ "' cost_operator,'"
								+ locationListConfDTOJX.getCost_value()
								+ "' cost_value,");
				query.append("'" + locationListConfDTOJX.getPrice1_code()
						+ "' price1_code,'"
						+ locationListConfDTOJX.getPrice1_operator()
						+ "' price1_operator, ");
				query.append("'" + locationListConfDTOJX.getPrice1_value()
						+ "' price1_value,'"
						+ locationListConfDTOJX.getPrice2_code()
						+ "' price2_code, ");
				query
						.append("'"
								+ locationListConfDTOJX.getPrice2_operator()
								+ "' price2_operator,"
								+ "'"
								+ locationListConfDTOJX.getPrice2_value()
								+ "' price2_value,");
				query
						.append("'"
								+ locationListConfDTOJX.getPrice3_code()
								+ "' price3_code,"
								+ "'"
								+ locationListConfDTOJX.getPrice3_operator()
								+ "' price3_operator,");
				query
						.append("'"
								+ locationListConfDTOJX.getPrice3_value()
								+ "' price3_value, 'N' hyphen_rule,");
			}

			// Default rows have no instruction, and they use the default product line's own code
			// and name as the user line code and name.
			query
					.append(" '' partno_instruction,p1.wh_product_line_code user_line_code,p1.wh_product_line_name user_line_name ");
			query.append(" from wh_dflt_product_lines  ");
			// Modules and their product-line links are joined with commas. Their join conditions
			// follow the closed subquery.
			query.append(" p1 ,wh_modules m1, wh_modules_product_lines m2  ");
			// The parenthesis must be appended here, after the level filters and before whereQuery
			// is added to query. The module conditions that follow start with "and" and belong to
			// the outer WHERE.
			whereQuery.append(" )");
			query.append(whereQuery);
			// Restricts rows to product lines linked to at least one licensed module id from the
			// list built above.
			query.append(" and  m1.module_id = m2.module_id and m2.wh_product_line_code = p1.wh_product_line_code   and  m1.module_id in (" + moduleIdQuery + ")");
			query.append(" order by user_line_name ");
			// Rows are read into product-line DTOs in user-line-name order.
			return WHDataBaseDAO
					.read(query.toString(),
							"org.wh.common.dto.WHDcfLocationProductLineDTO", con);
		} else {

			Vector returnVector = new Vector();
			return returnVector;
		}
	}

	/**
	 * Returns a SQL fragment beginning with " union " that adds default product lines not yet
	 * saved at the given level. It returns "pssError" when licence data is null, and "" when no
	 * module is licensed. The account lookup goes through the DCF table of the
	 * WHDcfListConfigurationDTO.
	 */
	private String getUnionQuery(String productLineInvokedScreen,
			WHDcfListConfigurationDTO locationListConfDTO, HashMap inputParam,
			Connection con) throws Exception {
		StringBuffer query = new StringBuffer();
		StringBuffer moduleIdQuery = new StringBuffer();
		WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
		StringBuffer acct_query = new StringBuffer();
		// Reads LOCATION_DTO again and casts it to the non-JX type. The caller passes this same
		// object as locationListConfDTO, so the table name and the pricing defaults both come from
		// one DTO.
		WHDcfListConfigurationDTO objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO) inputParam
				.get("LOCATION_DTO");
		// The highest account_number among the locations using this DCF table is the one whose
		// licences are checked.
		acct_query.append("select account_number from wh_location_master where location_id in");
		acct_query
				.append(" (select location_id from wh_location_package where dcf_table in ");
		acct_query.append(" (select table_id from wh_tables where table_name='"
				+ replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getDcf_table())
				+ "')) order by  account_number desc");
		// An empty account result makes get(0) throw rather than return the sentinel.
		Vector acct = WHDataBaseDAO.read(acct_query.toString(), con);
		String acct_number = (String) acct.get(0);
		WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao
				.getAllLicenceModules(acct_number, true);
		// The sentinel goes back to getFetchQueryForProductLine, which returns it as the whole
		// query string.
		if (WHUtility.isNull(lWHLicenseModuleDTOs)) { // If PSS down, return.
			return "pssError";
		}

		Vector checkVector = new Vector();
		for (int i = 0; i < lWHLicenseModuleDTOs.length; i++) {
			if (lWHLicenseModuleDTOs[i].isLicenced()) {
				checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
			}
		}
		int licensedModuleId[] = new int[checkVector.size()];

		for (int i = 0; i < licensedModuleId.length; i++) {
			licensedModuleId[i] = Integer.parseInt((String) checkVector.get(i));
		}
		// An empty string means no union is added, so the screen shows only saved rows.
		if (licensedModuleId.length != 0) {
			for (int i = 0; i < licensedModuleId.length; i++) {
				moduleIdQuery.append(licensedModuleId[i]);
				if (i != (licensedModuleId.length - 1)) {
					moduleIdQuery.append(",");
				}
			}
			// UNION, not UNION ALL, also removes identical rows, including repeats caused by a
			// product line that belongs to several licensed modules.
			query.append(" union ");
			// The first test reads the parameter and the later ones read the map. The caller
			// passes the map's own INVOKED_FROM value, so all three tests see the same screen
			// name.
			if ("LOCATION_GROUPS".equals(productLineInvokedScreen)) {
				query.append(" select pl.wh_product_line_code, ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' wh_group_id,");
				query.append(" null wh_subgroup_id,null wh_part_type_id,");
				// Constant columns fill the same positions as the main select: rank and dbRank 0,
				// hyphen rule 'N', and empty instruction id and text.
				query.append(" 0 rank,0 dbRank,'N' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_desc()) + "' group_desc,");
				// Default pricing comes from the configuration DTO as quoted literals, in the same
				// column order as the DCF table's pricing columns.
				query
						.append("'"
								+ locationListConfDTO.getCost_code()
								+ "' cost_code,");
				query
						.append("'"
								+ locationListConfDTO.getCost_operator()
								+ "' cost_operator,'"
								+ locationListConfDTO.getCost_value()
								+ "' cost_value,");
				query.append("'" + locationListConfDTO.getPrice1_code()
						+ "' price1_code,'"
						+ locationListConfDTO.getPrice1_operator()
						+ "' price1_operator, ");
				query.append("'" + locationListConfDTO.getPrice1_value()
						+ "' price1_value,'"
						+ locationListConfDTO.getPrice2_code()
						+ "' price2_code, ");
				query
						.append("'"
								+ locationListConfDTO.getPrice2_operator()
								+ "' price2_operator,"
								+ "'"
								+ locationListConfDTO.getPrice2_value()
								+ "' price2_value,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_code()
								+ "' price3_code,"
								+ "'"
								+ locationListConfDTO.getPrice3_operator()
								+ "' price3_operator,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_value()
								+ "' price3_value,");
				// Clone flag and all eight exception columns are empty literals. They keep the
				// column count equal to the main select, which UNION requires.
				query
						.append(" pl.wh_product_line_code user_line_code,pl.wh_product_line_name user_line_name,'' clone_flag, ");
				query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,'' partno_instructionException, ");
				query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				// Default lines come from the global default table, filtered by the location's
				// part-type mappings and by licensed modules.
				query.append(" from wh_dflt_product_lines pl ");
				query.append(", wh_modules m1, wh_modules_product_lines m2 ");
				query
						.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE").toString()));
				query.append(" pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' ");
				query.append(" )");
				// A default line is skipped if any saved DCF row exists for it in this group.
				// Because only the group id is checked here, a row saved at a sub-group or
				// part-type level of the group also hides it.
				query
						.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString()));
				query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query
						.append(" and dcf.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' ");
				query.append(" ) ");
				// Only product lines linked to a licensed module id are offered.
				query.append("and  m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code   and  m1.module_id in (" + moduleIdQuery + ")");
			} else if ("LOCATION_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				query.append(" select pl.wh_product_line_code, ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' wh_group_id,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' wh_subgroup_id,");
				query.append(" null wh_part_type_id,");
				query.append(" 0 rank,0 dbRank,'N' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_desc()) + "' sub_group_desc,");
				query
						.append("'"
								+ locationListConfDTO.getCost_code()
								+ "' cost_code,");
				query
						.append("'"
								+ locationListConfDTO.getCost_operator()
								+ "' cost_operator,'"
								+ locationListConfDTO.getCost_value()
								+ "' cost_value,");
				query.append("'" + locationListConfDTO.getPrice1_code()
						+ "' price1_code,'"
						+ locationListConfDTO.getPrice1_operator()
						+ "' price1_operator, ");
				query.append("'" + locationListConfDTO.getPrice1_value()
						+ "' price1_value,'"
						+ locationListConfDTO.getPrice2_code()
						+ "' price2_code, ");
				query
						.append("'"
								+ locationListConfDTO.getPrice2_operator()
								+ "' price2_operator,"
								+ "'"
								+ locationListConfDTO.getPrice2_value()
								+ "' price2_value,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_code()
								+ "' price3_code,"
								+ "'"
								+ locationListConfDTO.getPrice3_operator()
								+ "' price3_operator,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_value()
								+ "' price3_value,");
				query
						.append(" pl.wh_product_line_code user_line_code,pl.wh_product_line_name user_line_name,'' clone_flag, ");
				query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,'' partno_instructionException, ");
				query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl  ");
				query.append(", wh_modules m1, wh_modules_product_lines m2 ");
				query
						.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE").toString()));
				query.append(" pt where pp.wh_part_type_id = pt.wh_part_type_id ");
				query.append(" and pt.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' ");
				query.append(" and pt.cust_subgroup_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' ");
				query.append(" )");
				query
						.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString()));
				query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query
						.append(" and dcf.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' ");
				// A default line is hidden only by a saved row in this same group and sub group,
				// whatever its part type.
				query.append(" and dcf.cust_subgroup_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' ");
				query.append(" ) ");
				query.append("and  m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code   and  m1.module_id in (" + moduleIdQuery + ")");
			} else if ("LOCATION_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				// Part-type fragment. All three ids are emitted as constants, and the mapping
				// filter goes down to the single part type.
				query.append(" select pl.wh_product_line_code, ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' wh_group_id,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' wh_subgroup_id,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' wh_part_type_id,");
				query.append(" 0 rank,0 dbRank,'N' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_desc()) + "' part_type_desc,");
				query
						.append("'"
								+ locationListConfDTO.getCost_code()
								+ "' cost_code,");
				query
						.append("'"
								+ locationListConfDTO.getCost_operator()
								+ "' cost_operator,'"
								+ locationListConfDTO.getCost_value()
								+ "' cost_value,");
				query.append("'" + locationListConfDTO.getPrice1_code()
						+ "' price1_code,'"
						+ locationListConfDTO.getPrice1_operator()
						+ "' price1_operator, ");
				query.append("'" + locationListConfDTO.getPrice1_value()
						+ "' price1_value,'"
						+ locationListConfDTO.getPrice2_code()
						+ "' price2_code, ");
				query
						.append("'"
								+ locationListConfDTO.getPrice2_operator()
								+ "' price2_operator,"
								+ "'"
								+ locationListConfDTO.getPrice2_value()
								+ "' price2_value,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_code()
								+ "' price3_code,"
								+ "'"
								+ locationListConfDTO.getPrice3_operator()
								+ "' price3_operator,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_value()
								+ "' price3_value,");
				query
						.append(" pl.wh_product_line_code user_line_code,pl.wh_product_line_name user_line_name,'' clone_flag, ");
				query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,'' partno_instructionException, ");
				query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl ");
				query.append(", wh_modules m1, wh_modules_product_lines m2 ");
				query
						.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE")));
				query.append(" pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' ");
				query.append(" and pt.cust_subgroup_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' ");
				query.append(" and pt.wh_part_type_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
				query.append(" )");
				query
						.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE")));
				query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query
						.append(" and dcf.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' ");
				// The NOT EXISTS check here matches on group, sub group and part type together.
				query.append(" and dcf.cust_subgroup_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' ");
				query.append(" and wh_part_type_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
				query.append(" ) ");
				query.append("and  m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code   and  m1.module_id in (" + moduleIdQuery + ")");
			}
			// The fragment is appended to the main select, right before its ORDER BY.
			return query.toString();
		} else {

			return "";
		}
	}

	/**
	 * Same fragment builder as getUnionQuery, for the WHJX14DcfListConfigurationDTO. The one
	 * difference is that the account comes straight from the LOCATION_ID entry rather than through
	 * the DCF table name.
	 */
	private String getUnionQueryJX(String productLineInvokedScreen,
			WHJX14DcfListConfigurationDTO locationListConfDTO,
			HashMap inputParam,
			Connection con) throws Exception {
		StringBuffer query = new StringBuffer();
		StringBuffer moduleIdQuery = new StringBuffer();
		WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
		StringBuffer acct_query = new StringBuffer();
		acct_query
				.append("select account_number from wh_location_master where location_id ='");
		// The LOCATION_ID value goes through String.valueOf and then WHUtility.convertNullToEmpty
		// before escaping.
		acct_query.append(replaceAllQuotesAndBackslash(WHUtility.convertNullToEmpty(String.valueOf(inputParam.get("LOCATION_ID"))))
				+ "'");
		// Only the first returned account is used, and an empty result makes get(0) throw.
		Vector acct = WHDataBaseDAO.read(acct_query.toString(), con);
		String acct_number = (String) acct.get(0);
		WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao
				.getAllLicenceModules(acct_number, true);
		// Same sentinel rule as getUnionQuery.
		if (WHUtility.isNull(lWHLicenseModuleDTOs)) { // If PSS down, return.
			return "pssError";
		}

		Vector checkVector = new Vector();
		for (int i = 0; i < lWHLicenseModuleDTOs.length; i++) {
			if (lWHLicenseModuleDTOs[i].isLicenced()) {
				checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
			}
		}
		int licensedModuleId[] = new int[checkVector.size()];

		for (int i = 0; i < licensedModuleId.length; i++) {
			licensedModuleId[i] = Integer.parseInt((String) checkVector.get(i));
		}
		// No licensed modules gives an empty fragment, so no union is added.
		if (licensedModuleId.length != 0) {

			for (int i = 0; i < licensedModuleId.length; i++) {
				moduleIdQuery.append(licensedModuleId[i]);
				if (i != (licensedModuleId.length - 1)) {
					moduleIdQuery.append(",");
				}
			}
			// Everything from here down to the return mirrors getUnionQuery. Column positions must
			// stay in step with both that method and the main select.
			query.append(" union ");
			if ("LOCATION_GROUPS".equals(productLineInvokedScreen)) {
				query.append(" select pl.wh_product_line_code, ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' wh_group_id,");
				query.append(" null wh_subgroup_id,null wh_part_type_id,");
				query.append(" 0 rank,0 dbRank,'N' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_desc()) + "' group_desc,");
				query
						.append("'"
								+ locationListConfDTO.getCost_code()
								+ "' cost_code,");
				query
						.append("'"
								+ locationListConfDTO.getCost_operator()
								+ "' cost_operator,'"
								+ locationListConfDTO.getCost_value()
								+ "' cost_value,");
				query.append("'" + locationListConfDTO.getPrice1_code()
						+ "' price1_code,'"
						+ locationListConfDTO.getPrice1_operator()
						+ "' price1_operator, ");
				query.append("'" + locationListConfDTO.getPrice1_value()
						+ "' price1_value,'"
						+ locationListConfDTO.getPrice2_code()
						+ "' price2_code, ");
				query
						.append("'"
								+ locationListConfDTO.getPrice2_operator()
								+ "' price2_operator,"
								+ "'"
								+ locationListConfDTO.getPrice2_value()
								+ "' price2_value,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_code()
								+ "' price3_code,"
								+ "'"
								+ locationListConfDTO.getPrice3_operator()
								+ "' price3_operator,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_value()
								+ "' price3_value,");
				query
						.append(" pl.wh_product_line_code user_line_code,pl.wh_product_line_name user_line_name,'' clone_flag, ");
				query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,'' partno_instructionException, ");
				query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl ");
				query.append(", wh_modules m1, wh_modules_product_lines m2 ");
				query
						.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE").toString()));
				query.append(" pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' ");
				query.append(" )");
				query
						.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString()));
				query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query
						.append(" and dcf.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_GROUP_DTO")).getCust_group_id()) + "' ");
				query.append(" ) ");
				// Only product lines linked to a licensed module id are offered.
				query.append("and  m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code   and  m1.module_id in (" + moduleIdQuery + ")");
			} else if ("LOCATION_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				query.append(" select pl.wh_product_line_code, ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' wh_group_id,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' wh_subgroup_id,");
				query.append(" null wh_part_type_id,");
				query.append(" 0 rank,0 dbRank,'N' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_desc()) + "' sub_group_desc,");
				query
						.append("'"
								+ locationListConfDTO.getCost_code()
								+ "' cost_code,");
				query
						.append("'"
								+ locationListConfDTO.getCost_operator()
								+ "' cost_operator,'"
								+ locationListConfDTO.getCost_value()
								+ "' cost_value,");
				query.append("'" + locationListConfDTO.getPrice1_code()
						+ "' price1_code,'"
						+ locationListConfDTO.getPrice1_operator()
						+ "' price1_operator, ");
				query.append("'" + locationListConfDTO.getPrice1_value()
						+ "' price1_value,'"
						+ locationListConfDTO.getPrice2_code()
						+ "' price2_code, ");
				query
						.append("'"
								+ locationListConfDTO.getPrice2_operator()
								+ "' price2_operator,"
								+ "'"
								+ locationListConfDTO.getPrice2_value()
								+ "' price2_value,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_code()
								+ "' price3_code,"
								+ "'"
								+ locationListConfDTO.getPrice3_operator()
								+ "' price3_operator,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_value()
								+ "' price3_value,");
				query
						.append(" pl.wh_product_line_code user_line_code,pl.wh_product_line_name user_line_name,'' clone_flag, ");
				query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,'' partno_instructionException, ");
				query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl  ");
				query.append(", wh_modules m1, wh_modules_product_lines m2 ");
				query
						.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE").toString()));
				query.append(" pt where pp.wh_part_type_id = pt.wh_part_type_id ");
				query.append(" and pt.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' ");
				query.append(" and pt.cust_subgroup_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' ");
				query.append(" )");
				query
						.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString()));
				query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query
						.append(" and dcf.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_group_id()) + "' ");
				query.append(" and dcf.cust_subgroup_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_SUB_GROUP_DTO")).getCust_subgroup_id()) + "' ");
				query.append(" ) ");
				query.append("and  m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code   and  m1.module_id in (" + moduleIdQuery + ")");
			} else if ("LOCATION_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				query.append(" select pl.wh_product_line_code, ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' wh_group_id,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' wh_subgroup_id,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' wh_part_type_id,");
				query.append(" 0 rank,0 dbRank,'N' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_desc()) + "' part_type_desc,");
				query
						.append("'"
								+ locationListConfDTO.getCost_code()
								+ "' cost_code,");
				query
						.append("'"
								+ locationListConfDTO.getCost_operator()
								+ "' cost_operator,'"
								+ locationListConfDTO.getCost_value()
								+ "' cost_value,");
				query.append("'" + locationListConfDTO.getPrice1_code()
						+ "' price1_code,'"
						+ locationListConfDTO.getPrice1_operator()
						+ "' price1_operator, ");
				query.append("'" + locationListConfDTO.getPrice1_value()
						+ "' price1_value,'"
						+ locationListConfDTO.getPrice2_code()
						+ "' price2_code, ");
				query
						.append("'"
								+ locationListConfDTO.getPrice2_operator()
								+ "' price2_operator,"
								+ "'"
								+ locationListConfDTO.getPrice2_value()
								+ "' price2_value,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_code()
								+ "' price3_code,"
								+ "'"
								+ locationListConfDTO.getPrice3_operator()
								+ "' price3_operator,");
				query
						.append("'"
								+ locationListConfDTO.getPrice3_value()
								+ "' price3_value,");
				query
						.append(" pl.wh_product_line_code user_line_code,pl.wh_product_line_name user_line_name,'' clone_flag, ");
				query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,'' partno_instructionException, ");
				query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl ");
				query.append(", wh_modules m1, wh_modules_product_lines m2 ");
				query
						.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE")));
				query.append(" pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' ");
				query.append(" and pt.cust_subgroup_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' ");
				query.append(" and pt.wh_part_type_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
				query.append(" )");
				query
						.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE")));
				query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query
						.append(" and dcf.cust_group_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_group_id()) + "' ");
				query.append(" and dcf.cust_subgroup_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getCust_subgroup_id()) + "' ");
				query.append(" and wh_part_type_id = ");
				query
						.append("'"
								+ replaceAllQuotesAndBackslash(((WHDcfLocationPartGroupDTO) inputParam
										.get("LOCATION_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
				query.append(" ) ");
				query.append("and  m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code   and  m1.module_id in (" + moduleIdQuery + ")");
			}
			return query.toString();
		} else {

			return "";
		}
	}

	/**
	 * Saves the changed product-line rows for one level in a single transaction. Each row is
	 * staged into wh_temp_dcf, then wh_pr_loc_parts_groups_config runs once for the location, then
	 * wh_pr_loc_raise_exception runs once per row. It returns fixed zero insert, update and delete
	 * counts plus the number of rows submitted.
	 */
	public HashMap saveProductLine(HashMap inputParam, Connection con)
			throws Exception {
		WHDcfLocationProductLineDTO locationProductLineDTO = null;
		PreparedStatement pstmt_insert_wh_temp_dcf = null;
		CallableStatement callLocationDcfProcedure = null;
		CallableStatement callLocationDcfExceptionProcedure = null;
		Vector changedRows = null;
		HashMap returnMap = new HashMap();
		String insertquery = null;
		String screenType = null;
		// With auto-commit off, the staging inserts and both procedure calls commit or roll back
		// as one unit.
		con.setAutoCommit(false);
		boolean isLocationMPI = false;
		// The MPI flag depends only on a non-null from_client_version entry. It reaches both
		// procedures as 1 or 0.
		if (inputParam.containsKey("from_client_version")
				&& WHUtility.isNotNull(inputParam.get("from_client_version")))
			isLocationMPI = true;
		// The insert lists 24 columns and 24 placeholders. The setString and setInt indexes below
		// follow this column order, so changing the column list means renumbering them.
		insertquery = "insert into wh_temp_dcf "
				+ "\t(table_name, wh_product_line_code, group_id, ";
		insertquery = insertquery
				+ "subgroup_id, part_type_id, rank, cost_code,cost_operator, ";
		insertquery = insertquery
				+ "cost_value, price1_code,price1_operator, price1_value, price2_code, ";
		insertquery = insertquery
				+ "price2_operator, price2_value, price3_code,price3_operator, price3_value, ";
		insertquery = insertquery
				+ " primary_supplier,user_line_code, user_line_name, hyphen_rule,partno_instruction, clone_flag) ";
		insertquery = insertquery
				+ " values (?, ?, ?,\t?, ?, ";
		insertquery = insertquery
				+ " ?, ?,?, ?, ?,?, ";
		insertquery = insertquery
				+ " ?, ?,?, ?, ?, ";
		insertquery = insertquery
				+ "\t?, ?, ?,?, ";
		insertquery = insertquery
				+ " ?, ?,?, ?) ";
		try {
			// CHANGED_ROWS must be a Vector of WHDcfLocationProductLineDTO. If it is missing,
			// size() throws inside the try, which rolls back and rethrows.
			changedRows = (Vector) inputParam.get("CHANGED_ROWS");
			screenType = inputParam.get("SCREEN_TYPE").toString();
			pstmt_insert_wh_temp_dcf = con.prepareStatement(insertquery);
			// The exception call is prepared once and batched per row. Its six parameters are
			// table name, product line code, user line name, two parent ids and the MPI flag.
			callLocationDcfExceptionProcedure = con.prepareCall("{call wh_pr_loc_raise_exception(?,?,?,?,?,?)}");
			for (int index = 0; index < changedRows.size(); index++) {
				locationProductLineDTO = (WHDcfLocationProductLineDTO) changedRows
						.get(index);
				// The DCF table name fills table_name on every staged row, telling the procedure
				// which location table each row targets.
				pstmt_insert_wh_temp_dcf.setString(1, inputParam.get(
						"LOCATION$PRODUCT_LINE_DCF$TABLE").toString());
				pstmt_insert_wh_temp_dcf
						.setString(
								2,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getWh_product_line_code()));
				// Screen type decides how many id levels are stored. At group level the sub-group
				// and part-type columns are bound as empty strings, not nulls.
				if ("LOCATION_GROUPS".equals(screenType)) {
					pstmt_insert_wh_temp_dcf.setString(3,
							replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, "");
					pstmt_insert_wh_temp_dcf.setString(5, "");

					// The exception call identifies the row by product line code and user line
					// name.
					callLocationDcfExceptionProcedure
							.setString(
									2,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_product_line_code()));
					callLocationDcfExceptionProcedure
							.setString(
									3,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getUser_line_name()));
					// At group level both parent-id parameters of the exception call are empty.
					callLocationDcfExceptionProcedure.setString(4, "");
					callLocationDcfExceptionProcedure.setString(5, "");
				} else if ("LOCATION_SUB_GROUPS".equals(screenType)) {
					pstmt_insert_wh_temp_dcf
							.setString(
									3,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_group_id()));
					pstmt_insert_wh_temp_dcf
							.setString(
									4,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf.setString(5, "");

					callLocationDcfExceptionProcedure
							.setString(
									2,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_product_line_code()));
					callLocationDcfExceptionProcedure
							.setString(
									3,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getUser_line_name()));
					// The exception call gets the ids one level above the screen. Sub groups pass
					// the group id with an empty fifth parameter, and part types pass group and
					// sub-group ids.
					callLocationDcfExceptionProcedure
							.setString(
									4,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_group_id()));
					callLocationDcfExceptionProcedure.setString(5, "");
				} else if ("LOCATION_PART_TYPES".equals(screenType)) {
					pstmt_insert_wh_temp_dcf
							.setString(
									3,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_group_id()));
					pstmt_insert_wh_temp_dcf
							.setString(
									4,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf
							.setString(
									5,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_part_type_id()));

					callLocationDcfExceptionProcedure
							.setString(
									2,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_product_line_code()));
					callLocationDcfExceptionProcedure
							.setString(
									3,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getUser_line_name()));
					callLocationDcfExceptionProcedure
							.setString(
									4,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_group_id()));
					callLocationDcfExceptionProcedure
							.setString(
									5,
									replaceAllQuotesAndBackslash(locationProductLineDTO
											.getWh_subgroup_id()));
				}
				// Rank is the only numeric column and is converted with WHUtility.toInt before
				// binding.
				pstmt_insert_wh_temp_dcf
						.setInt(6, WHUtility.toInt(locationProductLineDTO
								.getRank()));
				pstmt_insert_wh_temp_dcf.setString(7,
						replaceAllQuotesAndBackslash(locationProductLineDTO.getCost_code()));
				pstmt_insert_wh_temp_dcf
						.setString(
								8,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getCost_operator()));
				pstmt_insert_wh_temp_dcf
						.setString(
								9,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getCost_value()));
				pstmt_insert_wh_temp_dcf
						.setString(
								10,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPrice1_code()));
				pstmt_insert_wh_temp_dcf
						.setString(
								11,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPrice1_operator()));
				pstmt_insert_wh_temp_dcf
						.setString(
								12,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPrice1_value()));
				pstmt_insert_wh_temp_dcf
						.setString(
								13,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPrice2_code()));
				pstmt_insert_wh_temp_dcf
						.setString(
								14,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPrice2_operator()));
				pstmt_insert_wh_temp_dcf
						.setString(
								15,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPrice2_value()));
				pstmt_insert_wh_temp_dcf
						.setString(
								16,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPrice3_code()));
				pstmt_insert_wh_temp_dcf
						.setString(
								17,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPrice3_operator()));
				pstmt_insert_wh_temp_dcf
						.setString(
								18,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPrice3_value()));
				// primary_supplier is always staged as an empty string.
				pstmt_insert_wh_temp_dcf.setString(19, "");
				pstmt_insert_wh_temp_dcf
						.setString(
								20,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getUser_line_code()));
				pstmt_insert_wh_temp_dcf
						.setString(
								21,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getUser_line_name()));
				// A null hyphen rule is stored as 'N', matching the default rows built by the
				// query methods.
				pstmt_insert_wh_temp_dcf
						.setString(
								22,
								replaceAllQuotesAndBackslash(WHUtility
										.convertIfNull(locationProductLineDTO
												.getHyphen_rule(),"N")));
				// The partno_instruction column gets the comma-separated instruction id list from
				// partno_instructionID, not the instruction text.
				pstmt_insert_wh_temp_dcf
						.setString(
								23,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getPartno_instructionID()));
				pstmt_insert_wh_temp_dcf
						.setString(
								24,
								replaceAllQuotesAndBackslash(locationProductLineDTO
										.getClone_flag()));
				// Queues the staged row. Nothing reaches wh_temp_dcf until executeBatch after the
				// loop.
				pstmt_insert_wh_temp_dcf.addBatch();
				// The table name and MPI flag are set on every pass, before the call is queued, so
				// each batched call carries all six parameters.
				callLocationDcfExceptionProcedure.setString(1, inputParam
						.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString());
				if (isLocationMPI)
					callLocationDcfExceptionProcedure.setInt(6, 1);
				else
					callLocationDcfExceptionProcedure.setInt(6, 0);
				callLocationDcfExceptionProcedure.addBatch();
			}

			// The order is fixed: stage every row, run the configuration procedure once, then run
			// the queued exception calls. All of it happens in one transaction, so the exception
			// calls run against whatever the configuration procedure left in place.
			pstmt_insert_wh_temp_dcf.executeBatch();
			callLocationDcfProcedure = con.prepareCall("{call wh_pr_loc_parts_groups_config(?,?) }");
			// LOCATION_ID is required here. A missing key throws on toString, which rolls back the
			// staged inserts.
			callLocationDcfProcedure.setString(1, inputParam.get("LOCATION_ID")
					.toString());
			if (isLocationMPI)
				callLocationDcfProcedure.setInt(2, 1);
			else
				callLocationDcfProcedure.setInt(2, 0);
			callLocationDcfProcedure.execute();
			callLocationDcfExceptionProcedure.executeBatch();
			con.commit();
		} catch (Exception e) {
			// Any failure, from binding to the last procedure, undoes the whole save before the
			// original exception is rethrown.
			con.rollback();
			throw e;
		} finally {
			// Each statement is released whether or not the save succeeded. The connection stays
			// open and remains the caller's to manage.
			WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcf, null);
			WHDBResourceHandler.cleanDBResources(callLocationDcfProcedure, null);
			WHDBResourceHandler.cleanDBResources(callLocationDcfExceptionProcedure, null);
		}
		// Only changedCount reflects the work done, as the size of CHANGED_ROWS. For example, 5
		// edited rows give "5", while the other three counts are always "0".
		returnMap.put("insertCount", "" + "0");
		returnMap.put("updateCount", "" + "0");
		returnMap.put("deleteCount", "" + "0");
		returnMap.put("changedCount", "" + changedRows.size());
		return returnMap;
	}

	/**
	 * Gets user input in the passed object after replacing \ with \\,' with ''
	 * 
	 * @param inputString -
	 *            the object for which the replacements needs to be made
	 * @return String- the processed string
	 * 
	 */
	private String replaceAllQuotesAndBackslash(Object inputString) {
		// Quotes are doubled first and backslashes doubled second, so a'b\c becomes a''b\\c.
		// replaceAll takes regexes, so the pattern "\\\\" matches one backslash and the
		// replacement "\\\\\\\\" writes two.
		return WHUtility.getEmptyIfNull(inputString).replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\");
	}
}
