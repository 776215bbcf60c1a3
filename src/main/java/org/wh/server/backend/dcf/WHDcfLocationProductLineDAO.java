/*
 * Reads and saves a location's DCF pricing configuration at four nested levels: product line,
 * customer group, subgroup and part type. For reads, showProductLines asks
 * getFetchQueryForProductLine for SQL. That SQL selects the configured rows, joins them to the
 * table's "_exception" companion, and appends a UNION from getUnionQuery that adds entries not yet
 * configured. When the licence module lookup returns null, both builders return the marker
 * "pssError" instead of SQL, and callers turn it into an error vector. saveProductLine runs on one
 * transaction: it batches deletes, clone copies and wh_temp_dcf rows, then calls the level's
 * configuration procedure and the exception procedure, in a fixed order. Text placed inside built
 * SQL literals mostly goes through replaceAllQuotesAndBackslash.
 */
package org.wh.server.backend.dcf;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHDcfLocationProductLineDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.util.WHDTOConstants;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

/**
 * Has no fields, so each method works only on the map and connection it is given. Calls may share
 * one instance.
 */
public class WHDcfLocationProductLineDAO implements WHDcfConstants {
	/**
	 * Counts only rows whose rank is above zero. Rows with rank 0, the value getUnionQuery gives
	 * to entries not yet configured, are left out of the count.
	 */
	public long getCountForProductLine(String tableName, Connection con) throws Exception {
		// The table name is escaped but not quoted, so it is placed into the FROM clause as an
		// identifier.
		return WHDataBaseDAO.getCount("select count(*) from " + replaceAllQuotesAndBackslash(tableName) + " where rank >0", con);
	}
	
	
	/**
	 * This Method is Implemented for checking the clone UserLineName Exist or not in the DB
	 * @param inputParam
	 * @param con
	 * @return
	 * @throws Exception
	 */
	public String checkDuplicate_userLineName(HashMap inputParam,Connection con) throws Exception {
		// Returns one of three status strings, and the first check that finds a match decides the
		// result. A match in the location DCF table gives CLONE_USERNAME_EXIST; otherwise a match
		// among the default product lines gives CLONE_USERNAME_EXIST_INACTIVE.
		StringBuffer queryCount = new StringBuffer();
		// Check User Line Name in the location DCF table.
		queryCount.append("select count(*) from "+ 
						  replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE"))+" ");
		// Compares the proposed clone name as an exact string literal after escaping, so a name
		// such as O'Neil becomes O''Neil inside the quotes. Rows with a null product line code are
		// ignored.
		queryCount.append("where wh_product_line_code is not null and user_line_name='"+
						  replaceAllQuotesAndBackslash(inputParam.get("CLONE_PRODUCT_LINE_NAME"))+"'  ");
		
		// Returns as soon as the location table has a match, so the default-lines query runs only
		// when that count is zero.
		if(WHDataBaseDAO.getCount(queryCount.toString(),con)>0){
			return "CLONE_USERNAME_EXIST";
		}
		// Check User Line Name among the default product lines.
		StringBuffer queryDefault = new StringBuffer();
		// Here the name is matched against wh_product_line_name in the defaults table, not against
		// user_line_name. A name equal to a default line's name is reported even when no location
		// row uses it.
		queryDefault.append(" select count(*) from wh_dflt_product_lines ");
		queryDefault.append(" where wh_product_line_code is not null and wh_product_line_name= '");
		queryDefault.append(replaceAllQuotesAndBackslash(inputParam.get("CLONE_PRODUCT_LINE_NAME"))+"'  ");
		if(WHDataBaseDAO.getCount(queryDefault.toString(),con)>0){
			return "CLONE_USERNAME_EXIST_INACTIVE";
		}
		// Reached only when both counts are zero.
		return "CLONE_USERNAME_NOT_EXIST";
	}
	/**
	 * Builds the fetch query for the given screen type, or returns "pssError" if the licence lookup failed.
	 * @param inputParam
	 * @param screenType
	 * @param con
	 * @return
	 * @throws Exception
	 */
	private String getFetchQueryForProductLine(HashMap inputParam,Object screenType,Connection con) throws Exception {
		// The LOCATION$PRODUCT_LINE_DCF$TABLE key must be present, because toString on a missing
		// value throws NullPointerException before any SQL is built.
		String locationTableName = replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString());
		// The exception table name is the trimmed location table name plus "_exception", for
		// example loc_dcf gives loc_dcf_exception. Both joins below depend on this naming.
		String locationExceptionTableName = replaceAllQuotesAndBackslash(locationTableName.trim()+"_exception");
		StringBuffer query = new StringBuffer();		
		// Instruction text is looked up in wh_partno_instructions unless a "Location_id" value is
		// supplied. That key is checked with this exact casing, which differs from the
		// "LOCATION_ID" key read by getUnionQuery and saveProductLine.
		String mpi_table_Name = "wh_partno_instructions";
		// When true, every level reads the location_partno_instruction column instead of
		// partno_instruction, both for the id list and for the exception flag.
		boolean isLocationMPI = false;
		if(inputParam.containsKey("Location_id") && WHUtility.isNotNull(inputParam.get("Location_id"))){
			mpi_table_Name = WHDataBaseDAO.getMPITableName((String)inputParam.get("Location_id"),con);
			isLocationMPI = true;
		}
		// Screen types are compared against fixed literals. A null or unmatched type builds
		// nothing, and an empty string is returned.
		if ("LOCATION_PRODUCT_LINE".equals(screenType)) {
			WHDcfListConfigurationDTO objWHDcfListConfigurationDTO = null;
			WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTOJX = null;
			// LOCATION_DTO may hold either configuration DTO type. Anything that is not a
			// WHDcfListConfigurationDTO is cast to the JX14 type, so any other class throws
			// ClassCastException. A null value leaves both variables null.
			if(inputParam.get("LOCATION_DTO") instanceof WHDcfListConfigurationDTO)
				objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO) inputParam.get("LOCATION_DTO");
			else
				objWHDcfListConfigurationDTOJX = (WHJX14DcfListConfigurationDTO) inputParam.get("LOCATION_DTO");
		
			query.append(" select ");
			// DISTINCT is added only for the active-lines listing, which also skips the union
			// below.
			if("ACTIVE_LOCATION_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))){
				query.append(" distinct ");	
			}
			if(isLocationMPI){
				// partno_instructionID keeps the whole comma-separated id list. The subselect uses
				// substring_index(...,',',1) to fetch the text of the first id only; for example
				// "12,40" looks up id 12.
				query.append(" dcf.wh_product_line_code,dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.location_partno_instruction partno_instructionID,");
				query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.location_partno_instruction,',',1)) partno_instruction, ");
			}else{
				query.append(" dcf.wh_product_line_code,dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
				query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");				
			}
			// The column order here must match the union branch from getUnionQuery position by
			// position, because UNION pairs columns by position and takes the names from this
			// first select.
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			// The exc_ columns come from the left-joined exception row and are null when no
			// exception row matches.
			query.append(" dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException,excp.exc_rank rankException,");			
			if(isLocationMPI){
				// The flag is 'Y' when the id list contains a comma, meaning more than one
				// instruction id. For example "12,40" gives 'Y' and "12" gives 'N'.
				query.append(" excp.exc_hyphen_rule hyphen_ruleException,case when (instr(dcf.location_partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}else{
				query.append(" excp.exc_hyphen_rule hyphen_ruleException,case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception  ");
			// The left outer join keeps every location row, and matches exception rows on both
			// product line code and user line name, so clones with different names keep separate
			// exceptions.
			query.append(" from "+locationTableName+" dcf left outer join "+locationExceptionTableName+" excp");
			query.append(" on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.user_line_name=excp.user_line_name ");			
			// Product-line level rows are those with group, subgroup and part type all null.
			query.append(" where dcf.cust_group_id is null and dcf.cust_subgroup_id is null and dcf.wh_part_type_id is null ");
			// Unmatched exception columns are null, so these tests keep location rows that have no
			// exception as well as rows whose exception is at product-line level.
			query.append(" and excp.cust_group_id is null and excp.cust_subgroup_id is null and excp.wh_part_type_id is null ");

			// The active listing only adds the rank filter. Any other PRODUCT_LINE value appends
			// the union of licensed default lines that are not yet configured.
			if("ACTIVE_LOCATION_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))){
				query.append("  and dcf.rank >0 ");
			}else{
				// Passes whichever configuration DTO was set. getUnionQuery uses its dcf table
				// name to find the account when no LOCATION_ID is given, and uses its formula
				// fields as the defaults for the added rows.
				String UnionQuery = getUnionQuery("LOCATION_PRODUCT_LINE", WHUtility.isNotNull(objWHDcfListConfigurationDTO) ? objWHDcfListConfigurationDTO : objWHDcfListConfigurationDTOJX, inputParam,locationTableName,con);
				// The marker replaces the whole query, so the caller sees "pssError" instead of
				// SQL.
				if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
					return UnionQuery;
				// When no module is licensed the union string is empty, so only configured rows
				// are returned.
				query.append(UnionQuery);
			}
			// Because it follows the union, this ORDER BY sorts the combined result.
			query.append("  order by user_line_name ");		
		} else if ("LOCATION_GROUPS".equals(screenType)) {
			// The parent product-line row chosen on the previous screen. Its code filters the rows
			// here, and its values fill the columns of the union rows.
			WHDcfLocationProductLineDTO objWHDcfLocationProductLineDTO = (WHDcfLocationProductLineDTO) inputParam.get("LOCATION_PRODUCT_LINE_DTO");
			query.append(" select dcf.wh_product_line_code,dcf.cust_group_id wh_group_id, ");
			if(isLocationMPI){
				// orderByRank duplicates rank so that configured groups sort by rank, while union
				// rows carry 1000 and sort after any configured group ranked below 1000.
				query.append(" dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,dcf.hyphen_rule,dcf.location_partno_instruction partno_instructionID,");
				query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.location_partno_instruction,',',1)) partno_instruction, ");
			}else{
				query.append(" dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
				query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");				
			}
			// Group descriptions come from the table named by LOCATION$GROUP$TABLE and are matched
			// on cust_group_id.
			query.append(" (select cust_group_desc from "+replaceAllQuotesAndBackslash(inputParam.get("LOCATION$GROUP$TABLE"))+" where cust_group_id =dcf.cust_group_id) group_desc ,");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			query.append(" dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException,excp.exc_rank rankException,");					
			if(isLocationMPI){
				query.append(" excp.exc_hyphen_rule hyphen_ruleException,case when (instr(dcf.location_partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}else{
				query.append(" excp.exc_hyphen_rule hyphen_ruleException,case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}			
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception  ");
			query.append(" from "+locationTableName+" dcf left outer join "+locationExceptionTableName+" excp");
			// At group level the exception row must also match the group id, so each group has its
			// own exception.
			query.append(" on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.user_line_name=excp.user_line_name and dcf.cust_group_id = excp.cust_group_id ");
			// Rows are limited to the parent line's code and to the user line name passed as
			// PRODUCT_LINE_NAME.
			query.append(" where dcf.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" dcf.user_line_name='"+replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_NAME"))+"' and ");
			// Group level means the group is set while subgroup and part type are null.
			query.append(" dcf.cust_group_id is not null and dcf.cust_subgroup_id is null and dcf.wh_part_type_id is null ");
			query.append(" and excp.cust_group_id is not null and excp.cust_subgroup_id is null and excp.wh_part_type_id is null ");
			String UnionQuery = getUnionQuery("LOCATION_GROUPS",objWHDcfLocationProductLineDTO, inputParam,locationTableName,con);
			if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
				return UnionQuery;
			query.append(UnionQuery);
			// Sorts configured groups by rank, then by description. Unconfigured groups, with
			// orderByRank 1000, follow them.
			query.append("  order by orderByRank,group_desc ");
		} else if ("LOCATION_SUB_GROUPS".equals(screenType)) {
			// The parent group row, read under LOCATION_GROUP_DTO. Only its product line code is
			// used here; the group id comes from GROUP_ID.
			WHDcfLocationProductLineDTO objWHDcfLocationProductLineDTO = (WHDcfLocationProductLineDTO) inputParam.get("LOCATION_GROUP_DTO");
			query.append(" select dcf.wh_product_line_code,dcf.cust_group_id wh_group_id,dcf.cust_subgroup_id wh_subgroup_id, ");
			if(isLocationMPI){
				query.append("dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,dcf.hyphen_rule,dcf.location_partno_instruction partno_instructionID,");
				query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.location_partno_instruction,',',1)) partno_instruction, ");
			}else{
				query.append("dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
				query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			}
			// Subgroup descriptions are matched on both group and subgroup id, because subgroup
			// ids are looked up within their group.
			query.append(" (select cust_subgroup_desc from "+replaceAllQuotesAndBackslash(inputParam.get("LOCATION$SUB_GROUP$TABLE"))+" where cust_group_id =dcf.cust_group_id and cust_subgroup_id =dcf.cust_subgroup_id) sub_group_desc ,");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			query.append(" dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException,excp.exc_rank rankException,");			
			if(isLocationMPI){
				query.append(" excp.exc_hyphen_rule hyphen_ruleException,case when (instr(dcf.location_partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}else{
				query.append(" excp.exc_hyphen_rule hyphen_ruleException,case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}			
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception  ");
			query.append(" from "+locationTableName+" dcf left outer join "+locationExceptionTableName+" excp");
			// The join adds the subgroup id, so exceptions are tracked per subgroup.
			query.append(" on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.user_line_name=excp.user_line_name and dcf.cust_group_id = excp.cust_group_id  and dcf.cust_subgroup_id = excp.cust_subgroup_id ");
			query.append(" where dcf.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" dcf.user_line_name='"+replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_NAME"))+"' and ");
			// The group filter comes from GROUP_ID in the map, while the union branch filters on
			// the DTO's wh_group_id. The two must name the same group.
			query.append(" dcf.cust_group_id='"+replaceAllQuotesAndBackslash(inputParam.get("GROUP_ID"))+"' and ");
			query.append(" dcf.cust_subgroup_id is not null and dcf.wh_part_type_id is null ");
			query.append(" and excp.cust_group_id is not null and excp.cust_subgroup_id is not null and excp.wh_part_type_id is null ");
			String UnionQuery = getUnionQuery("LOCATION_SUB_GROUPS",objWHDcfLocationProductLineDTO, inputParam,locationTableName,con);
			if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
				return UnionQuery;
			query.append(UnionQuery);
			query.append("  order by orderByRank,sub_group_desc ");
		} else if ("LOCATION_PART_TYPES".equals(screenType)) {
			// The parent subgroup row, read under LOCATION_SUB_GROUP_DTO. Group and subgroup ids
			// come from GROUP_ID and SUB_GROUP_ID.
			WHDcfLocationProductLineDTO objWHDcfLocationProductLineDTO = (WHDcfLocationProductLineDTO) inputParam.get("LOCATION_SUB_GROUP_DTO");
			// Part-type level has no exception join. DISTINCT removes repeated rows from the
			// single table.
			query.append(" select distinct dcf.wh_product_line_code,dcf.cust_group_id wh_group_id,dcf.cust_subgroup_id wh_subgroup_id,");
			if(isLocationMPI){
				query.append(" dcf.wh_part_type_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,dcf.hyphen_rule,dcf.location_partno_instruction partno_instructionID,");
				query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.location_partno_instruction,',',1)) partno_instruction, ");
			}else{
				query.append(" dcf.wh_part_type_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
				query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");				
			}
			query.append(" (select cust_part_type_desc from "+replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE"))+" where cust_group_id =dcf.cust_group_id and cust_subgroup_id =dcf.cust_subgroup_id and wh_part_type_id=dcf.wh_part_type_id) part_type_desc ,");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			// The exception columns are empty literals at this level. They keep the column count
			// and order equal to the union branch.
			query.append(" dcf.user_line_name,dcf.clone_flag,'' wh_product_line_codeException,'' rankException,");
			if(isLocationMPI){
				query.append(" '' hyphen_ruleException,case when (instr(dcf.location_partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}else{
				query.append(" '' hyphen_ruleException,case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			}
			query.append(" '' costException,'' price1Exception,");
			query.append(" '' price2Exception,''  price3Exception  ");
			query.append(" from "+locationTableName+" dcf ");
			// The column is unqualified because only the dcf table is in the FROM clause.
			query.append(" where wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" dcf.user_line_name='"+replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_NAME"))+"' and ");
			query.append(" dcf.cust_group_id='"+replaceAllQuotesAndBackslash(inputParam.get("GROUP_ID"))+"' and ");
			query.append(" dcf.cust_subgroup_id='"+replaceAllQuotesAndBackslash(inputParam.get("SUB_GROUP_ID"))+"' and ");
			// Part-type level means the part type id is set, on top of the group and subgroup
			// filters above.
			query.append(" dcf.wh_part_type_id is not null ");
			String UnionQuery = getUnionQuery("LOCATION_PART_TYPES",objWHDcfLocationProductLineDTO, inputParam,locationTableName,con);
			if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
				return UnionQuery;
			query.append(UnionQuery);
			query.append("  order by orderByRank,part_type_desc ");
		}
		// The result is either the built SQL or an empty string for an unmatched screen type. The
		// "pssError" marker is returned earlier.
		return query.toString();
	}
	
	/**
	 * SCREEN_TYPE in the map selects the level, and the same map must hold the keys that level
	 * reads in getFetchQueryForProductLine.
	 */
	public Vector showProductLines(HashMap param,Connection con) throws Exception{
		String query = getFetchQueryForProductLine(param,param.get("SCREEN_TYPE"),con);
		// On a licence lookup failure it returns a two-element Vector, the marker followed by a
		// message. Callers must check the first element before treating the entries as DTOs.
		if(WHUtility.isNotNull(query) && query.equalsIgnoreCase("pssError")){
			Vector returnVector = new Vector(); 
			returnVector.add("pssError");
			returnVector.add("Could not connect to PSS");
			return returnVector;
		}
		// Passes the fully qualified WHDcfLocationProductLineDTO class name to WHDataBaseDAO.read
		// and returns its Vector unchanged.
		Vector resultVec = WHDataBaseDAO.read(query.toString(),"org.wh.common.dto.WHDcfLocationProductLineDTO", con);
		return resultVec;

	}
	
	
	/**
	 * This method is used to fetch the default product lines of the licensed modules.
	 */
	public Vector showInitialProductLine(HashMap inputParam,Connection con) throws Exception {
		// Chooses between the two configuration DTO types in the same way as the fetch builder. A
		// value of any other class fails the JX14 cast.
		WHDcfListConfigurationDTO locationListConfDTO = null;
		WHJX14DcfListConfigurationDTO locationListConfDTOJX = null;		
		if(inputParam.get("LOCATION_DTO") instanceof WHDcfListConfigurationDTO)
			locationListConfDTO = (WHDcfListConfigurationDTO) inputParam.get("LOCATION_DTO");
		else
			locationListConfDTOJX = (WHJX14DcfListConfigurationDTO) inputParam.get("LOCATION_DTO");
		StringBuffer moduleIdQuery = new StringBuffer();

		WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
		StringBuffer acct_query = new StringBuffer();
		// Without LOCATION_ID, the account is found through the location package that uses this
		// DCF table. With LOCATION_ID, it is read straight from wh_location_master. This is the
		// reverse of the test order in getUnionQuery, which checks LOCATION_ID first.
		if (!inputParam.containsKey("LOCATION_ID")) {
			// Sorting account numbers in descending order makes the first row, which is the only
			// one used, the highest account number linked to the table.
			acct_query.append("select account_number from wh_location_master where location_id in");
			acct_query.append(" (select location_id from wh_location_package where dcf_table in ");
			acct_query.append(" (select table_id from wh_tables where table_name='");
			if(WHUtility.isNotNull(locationListConfDTO))
				acct_query.append(replaceAllQuotesAndBackslash(locationListConfDTO.getDcf_table())+"')) order by  account_number desc");
			else
				acct_query.append(replaceAllQuotesAndBackslash(locationListConfDTOJX.getDcf_table())+"')) order by  account_number desc");
		} else {
			acct_query.append("select account_number from wh_location_master where location_id ='");
			// The value is turned into text with String.valueOf before escaping and quoting.
			acct_query.append(replaceAllQuotesAndBackslash(WHUtility.convertNullToEmpty(String.valueOf(inputParam.get("LOCATION_ID"))))+ "'");
		}
		// Only the first row is used. An empty result makes get(0) throw
		// ArrayIndexOutOfBoundsException, and each row is expected to be a String.
		Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
		String acct_number = (String)acct.get(0);
		// The account number picks the licence modules. A null array is treated as a failed
		// lookup.
		WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao.getAllLicenceModules(acct_number, true);
		if (WHUtility.isNull(lWHLicenseModuleDTOs)) {
			// Same two-element error vector that showProductLines returns, so callers can treat
			// both methods alike.
			Vector returnVector = new Vector(); 
			returnVector.add("pssError");
			returnVector.add("Could not connect to PSS");
			return returnVector;
		}
		// Keeps only the modules flagged as licensed. Their ids must be numeric strings, because
		// the next loop casts each to String and parses it, which throws otherwise.
		Vector checkVector = new Vector();
		for (int i = 0; i < lWHLicenseModuleDTOs.length; i++) {
			if (lWHLicenseModuleDTOs[i].isLicenced()) 
				checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());				
		}
		int[] licensedModuleId = new int[checkVector.size()];
		for(int i=0;i<licensedModuleId.length;i++){
			licensedModuleId[i] = Integer.parseInt((String)checkVector.get(i));
		}
		// With no licensed module the method skips the query and returns an empty Vector.
		if (licensedModuleId.length != 0) { // for licensed modules	
			for (int i = 0; i < licensedModuleId.length; i++) {
				// Builds the IN list with a comma after each id but the last; for example ids 3
				// and 7 give "3,7".
				moduleIdQuery.append(licensedModuleId[i]);
				if (i != licensedModuleId.length - 1) 
					moduleIdQuery.append(",");				
			}
			String query = "";
			// Each default line of a licensed module becomes a row with null group, subgroup and
			// part type, rank 0, hyphen rule 'N' and an empty instruction. The configuration DTO's
			// cost and price codes, operators and values are copied in as literal columns, and the
			// default code and name serve as the user line code and name.
			if(WHUtility.isNotNull(locationListConfDTO))
				query = " select p1.wh_product_line_code,null wh_group_id,null wh_subgroup_id,null wh_part_type_id,"
					+ "  0 rank,'"+replaceAllQuotesAndBackslash(locationListConfDTO.getCost_code())+"' cost_code,"
					+ "'"+replaceAllQuotesAndBackslash(locationListConfDTO.getCost_operator())+"' cost_operator,'"+replaceAllQuotesAndBackslash(locationListConfDTO.getCost_value())+"' cost_value," 
					+ "'"+replaceAllQuotesAndBackslash(locationListConfDTO.getPrice1_code())+"' price1_code,'"+replaceAllQuotesAndBackslash(locationListConfDTO.getPrice1_operator())+"' price1_operator, "
					+ "'"+replaceAllQuotesAndBackslash(locationListConfDTO.getPrice1_value())+"' price1_value,'"+replaceAllQuotesAndBackslash(locationListConfDTO.getPrice2_code())+"' price2_code, "
					+ "'"+replaceAllQuotesAndBackslash(locationListConfDTO.getPrice2_operator())+"' price2_operator,'"+replaceAllQuotesAndBackslash(locationListConfDTO.getPrice2_value())+"' price2_value,"
					+ "'"+replaceAllQuotesAndBackslash(locationListConfDTO.getPrice3_code())+"' price3_code,'"+replaceAllQuotesAndBackslash(locationListConfDTO.getPrice3_operator())+"' price3_operator,"					
					+ "'"+replaceAllQuotesAndBackslash(locationListConfDTO.getPrice3_value())+"' price3_value, 'N' hyphen_rule,"
					+ " '' partno_instruction,p1.wh_product_line_code user_line_code,p1.wh_product_line_name user_line_name "
					+ " from wh_dflt_product_lines  p1 ,wh_modules m1, wh_modules_product_lines m2 "
					+ " where m1.module_id =m2.module_id and m2.wh_product_line_code = p1.wh_product_line_code  "
					+ " and  m1.module_id in ("+moduleIdQuery+") order by user_line_name ";
			else
				query = " select p1.wh_product_line_code,null wh_group_id,null wh_subgroup_id,null wh_part_type_id,"
						+ "  0 rank,'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getCost_code())+"' cost_code,"
						+ "'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getCost_operator())+"' cost_operator,'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getCost_value())+"' cost_value," 
						+ "'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getPrice1_code())+"' price1_code,'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getPrice1_operator())+"' price1_operator, "
						+ "'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getPrice1_value())+"' price1_value,'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getPrice2_code())+"' price2_code, "
						+ "'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getPrice2_operator())+"' price2_operator,'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getPrice2_value())+"' price2_value,"
						+ "'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getPrice3_code())+"' price3_code,'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getPrice3_operator())+"' price3_operator,"					
						+ "'"+replaceAllQuotesAndBackslash(locationListConfDTOJX.getPrice3_value())+"' price3_value, 'N' hyphen_rule,"
						+ " '' partno_instruction,p1.wh_product_line_code user_line_code,p1.wh_product_line_name user_line_name "
						+ " from wh_dflt_product_lines  p1 ,wh_modules m1, wh_modules_product_lines m2 "
						+ " where m1.module_id =m2.module_id and m2.wh_product_line_code = p1.wh_product_line_code  "
						+ " and  m1.module_id in ("+moduleIdQuery+") order by user_line_name ";
			// Maps rows into WHDcfLocationProductLineDTO objects, in the same way as
			// showProductLines.
			return WHDataBaseDAO.read(query,"org.wh.common.dto.WHDcfLocationProductLineDTO", con);
		}
		Vector returnVector = new Vector();
		return returnVector;
	}

	
	/**
	 * Turning auto-commit off first makes every batch and procedure call below part of one
	 * transaction, which is committed once at the end or rolled back on any exception.
	 */
	public HashMap saveProductLine(HashMap inputParam,Connection con) throws Exception {
		WHDcfLocationProductLineDTO locationProductLineDTO = null;
		PreparedStatement pstmt_insert_wh_temp_dcf = null;
		CallableStatement callLocationDcfProcedure = null;
		CallableStatement callLocationDcfExceptionProcedure = null;
		Vector changedRows = null;
		HashMap returnMap = new HashMap();
		StringBuffer insertquery = new StringBuffer();
		con.setAutoCommit(false);
		String tableName = null;
		String screenType = null;
		String location_id = null;
		int deleteCount = 0;		
		boolean isLocationMPI = false;
		// The MPI flag here depends on from_client_version, not on the location id used by the
		// fetch builder. It is passed to every procedure as 1 or 0.
		if(inputParam.containsKey("from_client_version") && WHUtility.isNotNull(inputParam.get("from_client_version")))
			isLocationMPI =true;
		StringBuffer insertCloneDCFquery = new StringBuffer();
		StringBuffer insertCloneDCFExceptionquery = new StringBuffer();
		// wh_temp_dcf takes 24 columns bound in order. Index 3 to 5 are group, subgroup and part
		// type, 6 is rank, 19 is primary_supplier, always bound as an empty string, and 24 is the
		// clone flag.
		insertquery.append(" insert into wh_temp_dcf \t(table_name, wh_product_line_code, group_id, ");
		insertquery.append(" subgroup_id, part_type_id, rank, cost_code,cost_operator, ");
		insertquery.append(" cost_value, price1_code,price1_operator, price1_value, price2_code, ");
		insertquery.append(" price2_operator, price2_value, price3_code,price3_operator, price3_value, ");
		insertquery.append(" primary_supplier,user_line_code, user_line_name, hyphen_rule,partno_instruction, clone_flag) ");
		insertquery.append(" values (?, ?, ?,\t?, ?,?, ?,?, ?, ?,?,?, ?,?, ?, ?, ");
		insertquery.append("\t?, ?, ?,?,?, ?,?, ?) ");
		PreparedStatement pstmt_locationDcfDelete = null;
		PreparedStatement pstmt_locationExceptionDcfDelete = null;
		PreparedStatement pstmt_insertClone = null;
		PreparedStatement pstmt_insertCloneException = null;
		PreparedStatement pstmt_insert_wh_temp_dcfClone = null;
		CallableStatement callLocationDcfCloneProcedure = null;
		CallableStatement callLocationDcfCloneExceptionProcedure = null;
		try {
			// CHANGED_ROWS must be a Vector of WHDcfLocationProductLineDTO. A null value fails
			// inside the try, so the transaction is rolled back and the exception rethrown.
			changedRows = (Vector) inputParam.get("CHANGED_ROWS");
			tableName = replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString());
			screenType = inputParam.get("SCREEN_TYPE").toString();
			
			// Copying the Clone Product Line to DB Table.
			insertCloneDCFquery.append(" insert into "+tableName);
			// With no column list, the insert depends on the target table having exactly these
			// columns in this order. The copy takes every row of the source line, at all levels.
			insertCloneDCFquery.append(" select wh_product_line_code, cust_group_id, cust_subgroup_id, wh_part_type_id, ");
			insertCloneDCFquery.append(" rank, hyphen_rule, partno_instruction, location_partno_instruction, cost_code, cost_operator, cost_value, price1_code, "); 
			insertCloneDCFquery.append(" price1_operator, price1_value, price2_code, price2_operator, price2_value,  ");
			insertCloneDCFquery.append(" price3_code, price3_operator, price3_value, user_line_code,");
			// Parameter 1 is the new user line name written into each copy, and each copy is
			// stamped with clone_flag 'Y'.
			insertCloneDCFquery.append(" ? user_line_name, ");
			insertCloneDCFquery.append(" 'Y' clone_flag  from "+tableName);
			// Parameters 2 and 3 select the source rows by product line code and the DTO's
			// clone_user_line_name.
			insertCloneDCFquery.append(" where wh_product_line_code = ? and user_line_name = ? ");

			// Copying the Clone Product Line Exception to DB Table.
			insertCloneDCFExceptionquery.append(" insert into "+tableName+"_exception");
			// The exception copy places the new name second, matching the exception table's own
			// column order, and keeps every exc_ value.
			insertCloneDCFExceptionquery.append("  select wh_product_line_code,  ");
			insertCloneDCFExceptionquery.append(" ? user_line_name, ");
			insertCloneDCFExceptionquery.append(" cust_group_id, cust_subgroup_id, ");
			insertCloneDCFExceptionquery.append(" wh_part_type_id, exc_user_line_code, exc_rank, exc_hyphen_rule, exc_partno_instruction, exc_location_partno_instruction, ");
			insertCloneDCFExceptionquery.append(" exc_cost_formula, exc_price1_formula, exc_price2_formula, exc_price3_formula from ");
			insertCloneDCFExceptionquery.append(tableName+"_exception");
			insertCloneDCFExceptionquery.append(" where wh_product_line_code = ?  and user_line_name = ? ");	
			// Deletes by code and user line name only, so every level of that line goes, together
			// with its exceptions through the second statement.
			String  deleteQuery=" delete from "+tableName+" where wh_product_line_code = ? and user_line_name=? ";
			String  deleteExceptionQuery= " delete from "+tableName+"_exception"+" where wh_product_line_code = ? and user_line_name=? ";
			
			// The same insert SQL is prepared twice so that edited rows and clone rows can run as
			// separate batches at different points in the sequence.
			pstmt_insert_wh_temp_dcf = con.prepareStatement(insertquery.toString());			
			pstmt_locationDcfDelete = con.prepareStatement(deleteQuery);
			pstmt_locationExceptionDcfDelete = con.prepareStatement(deleteExceptionQuery);
			pstmt_insertClone = con.prepareStatement(insertCloneDCFquery.toString());
			pstmt_insertCloneException = con.prepareStatement(insertCloneDCFExceptionquery.toString());
			pstmt_insert_wh_temp_dcfClone = con.prepareStatement(insertquery.toString());
			
			// Six parameters are bound: the table name, product line code, user line name, group
			// id, subgroup id and the MPI flag. A second statement holds the clone calls so they
			// can run after the clones are copied.
			callLocationDcfExceptionProcedure = con.prepareCall("{call wh_pr_loc_raise_exception(?,?,?,?,?,?)}");
			callLocationDcfCloneExceptionProcedure = con.prepareCall("{call wh_pr_loc_raise_exception(?,?,?,?,?,?)}");
			
			// LOCATION_ID is required here and is passed to the configuration procedures.
			location_id = inputParam.get("LOCATION_ID").toString();
			//Inserting values to temp_dcf table for to call futher procedure
			for (int index = 0; index < changedRows.size(); index++) {
				locationProductLineDTO = (WHDcfLocationProductLineDTO)changedRows.get(index);
				// A deleted row only queues the two deletes. It is not written to wh_temp_dcf and
				// causes no exception call.
				if (WHDTOConstants.DTO_DELETE_STATUS.equals(locationProductLineDTO.getRecordStatus())){
					pstmt_locationDcfDelete.setString(1,locationProductLineDTO.getWh_product_line_code());
					pstmt_locationDcfDelete.setString(2,locationProductLineDTO.getUser_line_name());
					pstmt_locationDcfDelete.addBatch();
					pstmt_locationExceptionDcfDelete.setString(1,locationProductLineDTO.getWh_product_line_code());
					pstmt_locationExceptionDcfDelete.setString(2,locationProductLineDTO.getUser_line_name());
					pstmt_locationExceptionDcfDelete.addBatch();						
					deleteCount++;
				}else if(WHDTOConstants.DTO_INSERT_STATUS.equals(locationProductLineDTO.getRecordStatus())){
					pstmt_insertClone.setString(1,locationProductLineDTO.getUser_line_name());
					pstmt_insertClone.setString(2,locationProductLineDTO.getWh_product_line_code());
					pstmt_insertClone.setString(3,locationProductLineDTO.getClone_user_line_name());
					pstmt_insertClone.addBatch();
					
					pstmt_insertCloneException.setString(1,locationProductLineDTO.getUser_line_name());
					pstmt_insertCloneException.setString(2,locationProductLineDTO.getWh_product_line_code());
					pstmt_insertCloneException.setString(3,locationProductLineDTO.getClone_user_line_name());
					pstmt_insertCloneException.addBatch();
					
					// The temp table name is bound unescaped. The code, user line code, user line
					// name and instruction ids go through the escaping helper even though they are
					// bound parameters.
					pstmt_insert_wh_temp_dcfClone.setString(1,inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString());
					pstmt_insert_wh_temp_dcfClone.setString(2,replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_product_line_code()));
					// Group, subgroup and part type are empty because clones are always handled at
					// product-line level.
					pstmt_insert_wh_temp_dcfClone.setString(3, "");
					pstmt_insert_wh_temp_dcfClone.setString(4, "");				
					pstmt_insert_wh_temp_dcfClone.setString(5, "");
					pstmt_insert_wh_temp_dcfClone.setInt(6,WHUtility.toInt(locationProductLineDTO.getRank()));
					pstmt_insert_wh_temp_dcfClone.setString(7,locationProductLineDTO.getCost_code());
					pstmt_insert_wh_temp_dcfClone.setString(8,locationProductLineDTO.getCost_operator());
					pstmt_insert_wh_temp_dcfClone.setString(9,locationProductLineDTO.getCost_value());
					pstmt_insert_wh_temp_dcfClone.setString(10,locationProductLineDTO.getPrice1_code());
					pstmt_insert_wh_temp_dcfClone.setString(11,locationProductLineDTO.getPrice1_operator());
					pstmt_insert_wh_temp_dcfClone.setString(12,locationProductLineDTO.getPrice1_value());
					pstmt_insert_wh_temp_dcfClone.setString(13,locationProductLineDTO.getPrice2_code());
					pstmt_insert_wh_temp_dcfClone.setString(14,locationProductLineDTO.getPrice2_operator());
					pstmt_insert_wh_temp_dcfClone.setString(15,locationProductLineDTO.getPrice2_value());
					pstmt_insert_wh_temp_dcfClone.setString(16,locationProductLineDTO.getPrice3_code());
					pstmt_insert_wh_temp_dcfClone.setString(17,locationProductLineDTO.getPrice3_operator());
					pstmt_insert_wh_temp_dcfClone.setString(18,locationProductLineDTO.getPrice3_value());			
					pstmt_insert_wh_temp_dcfClone.setString(19, "");
					pstmt_insert_wh_temp_dcfClone.setString(20,replaceAllQuotesAndBackslash(locationProductLineDTO.getUser_line_code()));	
					pstmt_insert_wh_temp_dcfClone.setString(21,replaceAllQuotesAndBackslash(locationProductLineDTO.getUser_line_name()));
					pstmt_insert_wh_temp_dcfClone.setString(22,WHUtility.convertIfNull(locationProductLineDTO.getHyphen_rule(), "N"));
					pstmt_insert_wh_temp_dcfClone.setString(23,replaceAllQuotesAndBackslash(locationProductLineDTO.getPartno_instructionID()));
					pstmt_insert_wh_temp_dcfClone.setString(24, locationProductLineDTO.getClone_flag());
					pstmt_insert_wh_temp_dcfClone.addBatch();
					
					// All four key parameters are empty, the same binding the product-line screen
					// uses for ordinary rows.
					callLocationDcfCloneExceptionProcedure.setString(1, inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString());
					callLocationDcfCloneExceptionProcedure.setString(2, "");
					callLocationDcfCloneExceptionProcedure.setString(3, "");
					callLocationDcfCloneExceptionProcedure.setString(4, "");
					callLocationDcfCloneExceptionProcedure.setString(5, "");
					if(isLocationMPI)
						callLocationDcfCloneExceptionProcedure.setInt(6, 1);
					else
						callLocationDcfCloneExceptionProcedure.setInt(6, 0);
					callLocationDcfCloneExceptionProcedure.addBatch();
				}else{
				    pstmt_insert_wh_temp_dcf.setString(1,inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString());
				    pstmt_insert_wh_temp_dcf.setString(2,replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_product_line_code()));
					// Each deeper screen fills one more key in the temp row, while the exception
					// call gets one key fewer. For example, on the group screen a row with code
					// AB, group G1 and name Brakes gives the temp keys (AB, G1, "", "") and the
					// exception call (AB, Brakes, "", "").
					if("LOCATION_PRODUCT_LINE".equals(screenType)){
						pstmt_insert_wh_temp_dcf.setString(3, "");
						pstmt_insert_wh_temp_dcf.setString(4, "");				
						pstmt_insert_wh_temp_dcf.setString(5, "");
						// The key parameters of the exception call are set here and its table name
						// after the temp insert. All six are bound before addBatch, so their order
						// does not matter.
						callLocationDcfExceptionProcedure.setString(2, "");
						callLocationDcfExceptionProcedure.setString(3, "");
						callLocationDcfExceptionProcedure.setString(4, "");
						callLocationDcfExceptionProcedure.setString(5, "");
					}else if("LOCATION_GROUPS".equals(screenType)){
						pstmt_insert_wh_temp_dcf.setString(3,locationProductLineDTO.getWh_group_id());
						pstmt_insert_wh_temp_dcf.setString(4, "");				
						pstmt_insert_wh_temp_dcf.setString(5, "");
						callLocationDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_product_line_code()));
						callLocationDcfExceptionProcedure.setString(3, replaceAllQuotesAndBackslash(locationProductLineDTO.getUser_line_name()));
						callLocationDcfExceptionProcedure.setString(4, "");
						callLocationDcfExceptionProcedure.setString(5, "");
					}else if("LOCATION_SUB_GROUPS".equals(screenType)){
						pstmt_insert_wh_temp_dcf.setString(3,replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_group_id()));
						pstmt_insert_wh_temp_dcf.setString(4,replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_subgroup_id()));				
						pstmt_insert_wh_temp_dcf.setString(5, "");
						callLocationDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_product_line_code()));
						callLocationDcfExceptionProcedure.setString(3, replaceAllQuotesAndBackslash(locationProductLineDTO.getUser_line_name()));
						callLocationDcfExceptionProcedure.setString(4,replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_group_id()));
						callLocationDcfExceptionProcedure.setString(5, "");
					}else if("LOCATION_PART_TYPES".equals(screenType)){
						pstmt_insert_wh_temp_dcf.setString(3,replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_group_id()));
						pstmt_insert_wh_temp_dcf.setString(4,replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_subgroup_id()));				
						pstmt_insert_wh_temp_dcf.setString(5,replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_part_type_id()));
						callLocationDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_product_line_code()));
						callLocationDcfExceptionProcedure.setString(3, replaceAllQuotesAndBackslash(locationProductLineDTO.getUser_line_name()));
						callLocationDcfExceptionProcedure.setString(4, replaceAllQuotesAndBackslash(locationProductLineDTO.getWh_group_id()));
						callLocationDcfExceptionProcedure.setString(5, locationProductLineDTO.getWh_subgroup_id());
					}
					// Rank is converted with WHUtility.toInt and bound as an int.
					pstmt_insert_wh_temp_dcf.setInt(6,WHUtility.toInt(locationProductLineDTO.getRank()));
					pstmt_insert_wh_temp_dcf.setString(7,locationProductLineDTO.getCost_code());
					pstmt_insert_wh_temp_dcf.setString(8,locationProductLineDTO.getCost_operator());
					pstmt_insert_wh_temp_dcf.setString(9,locationProductLineDTO.getCost_value());
					pstmt_insert_wh_temp_dcf.setString(10,locationProductLineDTO.getPrice1_code());
					pstmt_insert_wh_temp_dcf.setString(11,locationProductLineDTO.getPrice1_operator());
					pstmt_insert_wh_temp_dcf.setString(12,locationProductLineDTO.getPrice1_value());
					pstmt_insert_wh_temp_dcf.setString(13,locationProductLineDTO.getPrice2_code());
					pstmt_insert_wh_temp_dcf.setString(14,locationProductLineDTO.getPrice2_operator());
					pstmt_insert_wh_temp_dcf.setString(15,locationProductLineDTO.getPrice2_value());
					pstmt_insert_wh_temp_dcf.setString(16,locationProductLineDTO.getPrice3_code());
					pstmt_insert_wh_temp_dcf.setString(17,locationProductLineDTO.getPrice3_operator());
					pstmt_insert_wh_temp_dcf.setString(18,locationProductLineDTO.getPrice3_value());			
					pstmt_insert_wh_temp_dcf.setString(19, "");
					pstmt_insert_wh_temp_dcf.setString(20,replaceAllQuotesAndBackslash(locationProductLineDTO.getUser_line_code()));	
					pstmt_insert_wh_temp_dcf.setString(21,replaceAllQuotesAndBackslash(locationProductLineDTO.getUser_line_name()));
					// A null hyphen rule is stored as "N".
					pstmt_insert_wh_temp_dcf.setString(22,WHUtility.convertIfNull(locationProductLineDTO.getHyphen_rule(), "N"));
					// Stores the full comma-separated instruction id list, which is the value the
					// fetch queries split.
					pstmt_insert_wh_temp_dcf.setString(23,replaceAllQuotesAndBackslash(locationProductLineDTO.getPartno_instructionID()));
					pstmt_insert_wh_temp_dcf.setString(24, locationProductLineDTO.getClone_flag());

					pstmt_insert_wh_temp_dcf.addBatch();
					callLocationDcfExceptionProcedure.setString(1, inputParam.get("LOCATION$PRODUCT_LINE_DCF$TABLE").toString());
					if(isLocationMPI)
						callLocationDcfExceptionProcedure.setInt(6, 1);
					else
						callLocationDcfExceptionProcedure.setInt(6, 0);
					callLocationDcfExceptionProcedure.addBatch();
				}
			}
			// Temp rows and deletes are sent before the configuration procedure is called. A batch
			// with no queued rows sends no statements.
			pstmt_insert_wh_temp_dcf.executeBatch();
			pstmt_locationDcfDelete.executeBatch();
			pstmt_locationExceptionDcfDelete.executeBatch();
			// Call the DCF Procedure and Raise Exceptions Procedure.
			if("LOCATION_PRODUCT_LINE".equals(screenType))
				callLocationDcfProcedure = con.prepareCall("{call wh_pr_loc_dcf_product_config(?,?) }");
			else if("LOCATION_GROUPS".equals(screenType))
				callLocationDcfProcedure = con.prepareCall("{call wh_pr_loc_dcf_group_config(?,?) }");
			else if("LOCATION_SUB_GROUPS".equals(screenType))
				callLocationDcfProcedure = con.prepareCall("{call wh_pr_loc_dcf_subgroup_config(?,?) }");
			else if("LOCATION_PART_TYPES".equals(screenType))
				callLocationDcfProcedure = con.prepareCall("{call wh_pr_loc_dcf_parttype_config(?,?) }");
			callLocationDcfProcedure.setString(1, location_id);
			if(isLocationMPI)
				callLocationDcfProcedure.setInt(2, 1);
			else
				callLocationDcfProcedure.setInt(2, 0);
			// The level's configuration procedure runs once per save, with the location id and the
			// MPI flag, rather than once per row.
			callLocationDcfProcedure.execute();
			// Exception calls for edited rows run after the configuration procedure.
			callLocationDcfExceptionProcedure.executeBatch();
			// Copy the cloned product lines and run the procedures for them.
			if("LOCATION_PRODUCT_LINE".equals(screenType)){
				pstmt_insertClone.executeBatch();
				pstmt_insertCloneException.executeBatch();
				pstmt_insert_wh_temp_dcfClone.executeBatch();
				// A separate callable runs the product-level procedure a second time, for the
				// clone rows.
				callLocationDcfCloneProcedure = con.prepareCall("{call wh_pr_loc_dcf_product_config(?,?) }");
				callLocationDcfCloneProcedure.setString(1, location_id);
				if(isLocationMPI)
					callLocationDcfCloneProcedure.setInt(2, 1);
				else
					callLocationDcfCloneProcedure.setInt(2, 0);
				callLocationDcfCloneProcedure.execute();
				callLocationDcfCloneExceptionProcedure.executeBatch();
			}
			// The single commit covers deletes, clone copies, temp rows and every procedure call.
			con.commit();
		} catch (Exception e) {
			// Any failure undoes all work from this call and rethrows the original exception to
			// the caller.
			con.rollback();
			throw e;
		} finally{
			// Each statement is released through WHDBResourceHandler. This method does not close
			// the connection.
			WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcf,null);
			WHDBResourceHandler.cleanDBResources(pstmt_insertClone,null);
			WHDBResourceHandler.cleanDBResources(pstmt_insertCloneException,null);
			WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcfClone,null);
			WHDBResourceHandler.cleanDBResources(pstmt_locationDcfDelete,null);
			WHDBResourceHandler.cleanDBResources(pstmt_locationExceptionDcfDelete,null);
			WHDBResourceHandler.cleanDBResources(callLocationDcfCloneProcedure,null);
			WHDBResourceHandler.cleanDBResources(callLocationDcfCloneExceptionProcedure,null);
			WHDBResourceHandler.cleanDBResources(callLocationDcfProcedure,null);
			WHDBResourceHandler.cleanDBResources(callLocationDcfExceptionProcedure,null);			
		}
		// The insert, update and delete counts are always "0". changedCount is the number of
		// submitted rows of every status; for example 2 deletes, 1 clone and 3 edits give "6".
		returnMap.put("insertCount","0");
		returnMap.put("updateCount","0");		
		returnMap.put("deleteCount","0");
		returnMap.put("changedCount",""+changedRows.size());
		return returnMap;
	}
	
	/**
	 * Builds the union part of the fetch query that adds the not yet configured rows,
	 * or returns "pssError" if the licence lookup failed.
	 * @param screenType
	 * @param dtos
	 * @param inputParam
	 * @param locationTableName
	 * @param con
	 * @return
	 * @throws Exception
	 */
	private String getUnionQuery(String screenType,Object dtos,HashMap inputParam,String locationTableName,Connection con) throws Exception {
		// Returns the UNION tail for the given level, an empty string when no module is licensed,
		// or "pssError" when the licence lookup returns null.
		StringBuffer query = new StringBuffer();
		/* union query for product line start*/
		if("LOCATION_PRODUCT_LINE".equals(screenType)){
			StringBuffer moduleIdQuery = new StringBuffer();
			WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
			StringBuffer acct_query = new StringBuffer();
			// LOCATION_ID is checked first. Otherwise the account comes from the DTO's dcf table,
			// for either configuration DTO type.
			if(inputParam.containsKey("LOCATION_ID")){
				acct_query.append("select account_number from wh_location_master where location_id ='");
				acct_query.append(replaceAllQuotesAndBackslash(WHUtility.convertNullToEmpty(String.valueOf(inputParam.get("LOCATION_ID"))))+ "'");
				
			}else if(dtos instanceof WHDcfListConfigurationDTO){
				acct_query.append("select account_number from wh_location_master where location_id in");
				acct_query.append(" (select location_id from wh_location_package where dcf_table in ");
				acct_query.append(" (select table_id from wh_tables where table_name='"+replaceAllQuotesAndBackslash(((WHDcfListConfigurationDTO)dtos).getDcf_table())+"')) order by  account_number desc ");
			}else if(dtos instanceof WHJX14DcfListConfigurationDTO){
				acct_query.append("select account_number from wh_location_master where location_id in");
				acct_query.append(" (select location_id from wh_location_package where dcf_table in ");
				acct_query.append(" (select table_id from wh_tables where table_name='"+replaceAllQuotesAndBackslash(((WHJX14DcfListConfigurationDTO)dtos).getDcf_table())+"')) order by  account_number desc ");
			}
			Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
			// Only the first account row is used. An empty result throws
			// ArrayIndexOutOfBoundsException.
			String acct_number = (String)acct.get(0);
			WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao.getAllLicenceModules(acct_number, true);
			if (WHUtility.isNull(lWHLicenseModuleDTOs))
				return "pssError";
			Vector checkVector = new Vector();
			for (int i = 0; i < lWHLicenseModuleDTOs.length; i++) {
				if (lWHLicenseModuleDTOs[i].isLicenced()) 
					checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());				
			}
			int[] licensedModuleId = new int[checkVector.size()];
			for(int i=0;i<licensedModuleId.length;i++){
				licensedModuleId[i] = Integer.parseInt((String)checkVector.get(i));
			}
			// With no licensed modules the fetch query gets no union, so only configured product
			// lines are listed.
			if (licensedModuleId.length == 0) 
				return "";
			for (int i = 0; i < licensedModuleId.length; i++) {
				moduleIdQuery.append(licensedModuleId[i]);
				if (i != licensedModuleId.length - 1) 
					moduleIdQuery.append(",");					
				
			}
			if(dtos instanceof WHDcfListConfigurationDTO){
				WHDcfListConfigurationDTO objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO)dtos;
				// Rows not yet configured get rank 0, empty hyphen rule and instruction fields,
				// and the list configuration's cost and price formulas as literal values.
				query.append("  union select p1.wh_product_line_code,0 rank,0 dbRank, ");
				query.append(" '' hyphen_rule,'' partno_instructionID,'' partno_instruction,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getCost_code())+"' cost_code, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getCost_operator())+"' cost_operator,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getCost_value())+"' cost_value, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice1_code())+"' price1_code,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice1_operator())+"' price1_operator, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice1_value())+"' price1_value,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice2_code())+"' price2_code, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice2_operator())+"' price2_operator,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice2_value())+"' price2_value, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice3_code())+"' price3_code,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice3_operator())+"' price3_operator, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice3_value())+"' price3_value, ");
			}else{
				WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTO = (WHJX14DcfListConfigurationDTO)dtos;
				query.append("  union select p1.wh_product_line_code,0 rank,0 dbRank, ");
				query.append(" '' hyphen_rule,'' partno_instructionID,'' partno_instruction,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getCost_code())+"' cost_code, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getCost_operator())+"' cost_operator,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getCost_value())+"' cost_value, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice1_code())+"' price1_code,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice1_operator())+"' price1_operator, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice1_value())+"' price1_value,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice2_code())+"' price2_code, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice2_operator())+"' price2_operator,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice2_value())+"' price2_value, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice3_code())+"' price3_code,'"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice3_operator())+"' price3_operator, ");
				query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getPrice3_value())+"' price3_value, ");				
			}
			// The default line's code and name serve as its user line code and name. The exception
			// columns are empty, because such lines have no exception rows.
			query.append("  p1.wh_product_line_code user_line_code,wh_product_line_name user_line_name,'' clone_flag, ");
			query.append("  '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,");
			query.append("  '' partno_instructionException,'' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			// Joining through wh_dflt_prodlines_parttypes lists a line once per part type. UNION
			// without ALL merges those identical rows into one.
			query.append("  from wh_dflt_product_lines p1 , wh_dflt_prodlines_parttypes p2 ,wh_modules m1, wh_modules_product_lines m2 ");
			query.append("  where m1.module_id =m2.module_id and m2.wh_product_line_code = p2.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+") and p1.wh_product_line_code = p2.wh_product_line_code ");
			// Excludes a default line when any row with its code exists in the location table, at
			// any level and under any user line name.
			query.append("  and not exists (select 1 from "+locationTableName+" dcf where dcf.wh_product_line_code = p1.wh_product_line_code ) ");
			/* union query for product line end*/		
		} else if ("LOCATION_GROUPS".equals(screenType)) {
			WHDcfLocationProductLineDTO objWHDcfLocationProductLineDTO = (WHDcfLocationProductLineDTO) dtos;
			// Adds the groups not yet configured for this line. They take the parent row's hyphen
			// rule, instruction, formulas, user line code and name and clone flag, so unconfigured
			// groups show the values they would inherit.
			query.append(" union  select '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' wh_product_line_code,cust_group_id wh_group_id,0 rank, ");
			query.append(" 0 dbRank,1000 orderByRank,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getHyphen_rule())+"' hyphen_rule,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPartno_instructionID())+"' partno_instructionID, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPartno_instruction())+"' partno_instruction,cust_group_desc group_desc,");			
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getCost_code())+"' cost_code, '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getCost_operator())+"' cost_operator, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getCost_value())+"' cost_value,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice1_code())+"' price1_code,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice1_operator())+"' price1_operator ,  ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice1_value())+"' price1_value,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice2_code())+"' price2_code, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice2_operator())+"' price2_operator,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice2_value())+"' price2_value, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice3_code())+"' price3_code,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice3_operator())+"' price3_operator, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice3_value())+"' price3_value, '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getUser_line_code())+"' user_line_code, ");	
			query.append(" '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getUser_line_name())+"' user_line_name,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getClone_flag())+"' clone_flag,");
			query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,");
			// The exception flag is worked out from the parent's instruction id list, passed as a
			// literal: 'Y' when it holds more than one id.
			query.append(" case when (instr('"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPartno_instructionID())+"',',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			// The unqualified rank refers to the group table, so only groups ranked above zero are
			// offered.
			query.append(" from "+replaceAllQuotesAndBackslash(inputParam.get("LOCATION$GROUP$TABLE"))+" ");
			query.append(" grp where rank > 0 and ");
			// Excludes groups that already have a row for this product line code and user line
			// name.
			query.append(" not exists (select 1 from "+locationTableName+" dcf where dcf.cust_group_id = grp.cust_group_id ");
			query.append(" and dcf.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" dcf.user_line_name='"+replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_NAME"))+"' ");
			query.append(" ) ");
			// Offers only groups that own at least one part type listed for this product line in
			// wh_dflt_prodlines_parttypes.
			query.append(" and grp.cust_group_id in ( select p.cust_group_id  from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE")));
			query.append(" p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
		} else if ("LOCATION_SUB_GROUPS".equals(screenType)) {
			WHDcfLocationProductLineDTO objWHDcfLocationProductLineDTO = (WHDcfLocationProductLineDTO) dtos;
			// Adds the subgroups not yet configured within the parent DTO's group. They take the
			// same inherited values and sort at orderByRank 1000.
			query.append(" union  select '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"'wh_product_line_code,cust_group_id,cust_subgroup_id,0 rank, ");
			query.append(" 0 dbRank,1000 orderByRank,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getHyphen_rule())+"' hyphen_rule,'"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPartno_instructionID())+"' partno_instructionID, ");
			query.append(" '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPartno_instruction())+"' partno_instruction,cust_subgroup_desc sub_group_desc,");
			query.append("  '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getCost_code())+"' cost_code,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getCost_operator())+"' cost_operator,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getCost_value())+"' cost_value, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice1_code())+"' price1_code,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice1_operator())+"' price1_operator, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice1_value())+"' price1_value,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice2_code())+"' price2_code, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice2_operator())+"' price2_operator,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice2_value())+"' price2_value, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice3_code())+"' price3_code,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice3_operator())+"' price3_operator, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice3_value())+"' price3_value, '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getUser_line_code())+"' user_line_code, ");
			query.append(" '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getUser_line_name())+"' user_line_name, '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getClone_flag())+"' clone_flag, ");		
			query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,");
			query.append(" case when (instr('"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPartno_instructionID())+"',',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			query.append(" from "+replaceAllQuotesAndBackslash(inputParam.get("LOCATION$SUB_GROUP$TABLE"))+" sg ");
			query.append(" where sg.cust_group_id='"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_group_id())+"' and ");
			
			query.append(" rank > 0 and  ");
			query.append(" not exists (select 1 from "+locationTableName+" dcf ");
			query.append(" where dcf.cust_group_id = sg.cust_group_id and dcf.cust_subgroup_id = sg.cust_subgroup_id ");
			query.append(" and dcf.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" dcf.user_line_name='"+replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_NAME"))+"' ");
			query.append("  ) ");
			// Limits the result to subgroups of this group that hold a part type linked to the
			// product line.
			query.append("  and sg.cust_subgroup_id in (select p.cust_subgroup_id from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE")));
			query.append("  p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" p.cust_group_id='"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_group_id())+"' and ");
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
		} else if ("LOCATION_PART_TYPES".equals(screenType)) {
			WHDcfLocationProductLineDTO objWHDcfLocationProductLineDTO = (WHDcfLocationProductLineDTO) dtos;
			// Adds the part types not yet configured within the parent DTO's group and subgroup.
			// Unlike the other levels, user_line_code here is set to the product line code instead
			// of the DTO's user line code.
			query.append(" union select '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' wh_product_line_code,cust_group_id wh_group_id,cust_subgroup_id wh_subgroup_id,wh_part_type_id, ");
			query.append(" 0 rank,0 dbRank,1000 orderByRank, ");		
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getHyphen_rule())+"' hyphen_rule,'"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPartno_instructionID())+"' partno_instructionID, ");
			query.append(" '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPartno_instruction())+"' partno_instruction,cust_part_type_desc part_type_desc,");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getCost_code())+"' cost_code,");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getCost_operator())+"' cost_operator,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getCost_value())+"' cost_value, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice1_code())+"' price1_code,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice1_operator())+"' price1_operator, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice1_value())+"' price1_value,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice2_code())+"' price2_code, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice2_operator())+"' price2_operator,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice2_value())+"' price2_value, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice3_code())+"' price3_code,'"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice3_operator())+"' price3_operator, ");
			query.append(" '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPrice3_value())+"' price3_value, ");
			query.append("  '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' user_line_code,'"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getUser_line_name())+"' user_line_name, ");
			query.append("  '"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getClone_flag())+"' clone_flag, ");
			query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,");
			query.append(" case when (instr('"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getPartno_instructionID())+"',',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			query.append("  from "+replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE"))+" pt ");
			query.append(" where pt.cust_group_id= '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_group_id())+"' and pt.cust_subgroup_id = '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_subgroup_id())+"'  ");
			// Only part types ranked above zero in the part type table are offered.
			query.append(" and rank > 0 ");
			query.append(" and not exists (select 1 from "+locationTableName+" dcf ");
			query.append("  where dcf.cust_group_id = pt.cust_group_id and dcf.cust_subgroup_id = pt.cust_subgroup_id and dcf.wh_part_type_id = pt.wh_part_type_id ");
			query.append(" and dcf.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" dcf.user_line_name='"+replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_NAME"))+"' ");
			query.append(" ) ");
			// Keeps only part types that wh_dflt_prodlines_parttypes links to this product line.
			query.append(" and pt.wh_part_type_id in ( select p.wh_part_type_id from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("LOCATION$PART_TYPES$TABLE")));
			query.append("  p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" p.cust_group_id='"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_group_id())+"' and ");
			query.append(" p.cust_subgroup_id = '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfLocationProductLineDTO.getWh_subgroup_id())+"' and ");
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
		}
		return query.toString();
	}
	
	/**
	 * Escapes single quotes and backslashes for use inside SQL literals.
	 * @param inputString
	 * @return
	 */
	private String replaceAllQuotesAndBackslash(Object inputString) {
		// Doubles each single quote and then each backslash, for example a'b\c becomes a''b\\c.
		// The two steps do not interfere, because doubling quotes adds no backslashes. A null
		// input is passed through WHUtility.getEmptyIfNull before the replacements.
		return WHUtility.getEmptyIfNull(inputString).replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\");
	}	
}
