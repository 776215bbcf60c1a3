/*
 * Builds and runs the SQL behind a supplier DCF screen that sets a rank, a cost formula and three
 * price formulas per product line at group, subgroup or part-type level. Reads start at
 * showPartGroups or showInitialPartGroup, which choose a query by SCREEN_TYPE and
 * PARTGROUPS_PRODUCT_LINE$INVOKED_FROM. Both keys come from one HashMap, which also carries the
 * selected group, subgroup or part-type DTO and the supplier configuration DTO. Stored DCF rows
 * are unioned with default rows for licensed product lines that have none yet, and a failed
 * licence lookup surfaces as the marker pssError. saveProductLine stages edited rows in
 * wh_temp_dcf and runs two stored procedures in one transaction. Each literal quoted into query
 * text passes through replaceAllQuotesAndBackslash, and each table name through
 * WHUtility.checkIdentifier.
 */
package org.wh.server.backend.dcf;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHDcfSupplierPartGroupDTO;
import org.wh.common.dto.WHDcfSupplierProductLineDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

/**
 * This is the DAO implementation class for Supplier DCF 
 * configuration for Part Groups
 * */

public class WHDcfSupplierPartGroupDAO implements WHDcfConstants
{
	/** Method which returns the count for the details of the table
	  * @params String query
	  * @return row count
	  * @throws Exception
	 */
	public long getCountForProductLine(String query,Connection con)throws Exception
	{
		// Runs the caller-built query text on con through WHDataBaseDAO.getCount without adding
		// anything to it, so the caller's query alone decides what is counted.
		return WHDataBaseDAO.getCount(query,con);
	}
	/**
	 * This method fatches the fetch query for Product Line supplier details 
	 * from Supplier DCF level to Part Type level
	 * @params inputParam and screenType
	 * @returns query in string
	 * @throws Exception
	 */
	private String getFetchQueryForProductLine(HashMap inputParam,Object screenType,Connection con)throws Exception{
		// Builds one of three SELECTs, chosen by PARTGROUPS_PRODUCT_LINE$INVOKED_FROM. A value
		// matching none of the three leaves the buffer empty, so the method then returns an empty
		// string. Besides a query, it can also return the marker pssError from the union step.
		StringBuffer query = new StringBuffer();
		// Exactly one of these two references is set below. Later steps read the primary supplier
		// from whichever one it is, by testing the first with WHUtility.isNotNull and falling back
		// to the second.
		WHDcfListConfigurationDTO objWHDcfListConfigurationDTO = null;
		WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTOJX = null;
		// SUPPLIER_DTO must be one of the two configuration DTO types. Any other non-null type
		// fails the cast in the else branch with ClassCastException.
		if(inputParam.get("SUPPLIER_DTO") instanceof WHDcfListConfigurationDTO){
		   objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}else{
			objWHDcfListConfigurationDTOJX = (WHJX14DcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}
		// Group level: the stored rows for the group itself are those whose subgroup and part type
		// are both null. They are left-joined to the exception table (the DCF table name plus
		// _exception) on the same product line and group, with null subgroup and part type, so
		// each row carries its exception formulas when one exists and nulls otherwise.
		if("SUPPLIER_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			query.append(" select dcf.wh_product_line_code,");
			// The name comes from a scalar subquery rather than a join, so a DCF row whose code
			// has no entry in wh_dflt_product_lines still appears, with a null name.
			query.append(" (select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name,");
			query.append(" dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			// The stored rank is returned twice, under the aliases rank and dbRank. The union rows
			// added below set both to 0.
			query.append(" dcf.rank,dcf.rank dbRank,");
			// The description and the primary supplier are constants quoted into the select list,
			// so every returned row repeats them. SUPPLIER_GROUP_DTO must hold a
			// WHDcfSupplierPartGroupDTO or the cast fails. The union part adds the same two
			// constants in the same positions.
			query.append("'" + replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getDescription() ) + "' group_desc, ");
			query.append("'" + replaceAllQuotesAndBackslash(WHUtility.isNotNull(objWHDcfListConfigurationDTO)?objWHDcfListConfigurationDTO.getPrimarySupplier():objWHDcfListConfigurationDTOJX.getPrimarySupplier()) + "' primary_supplier ,");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");
			query.append(" excp.exc_rank rankException,");
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception, ");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception from ");
			// The DCF table name comes from the input map and is checked as an identifier instead
			// of being quoted, since a table name cannot be a string literal. The exception table
			// name is that same name with _exception appended.
			query.append(WHUtility.checkIdentifier( inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString() ));
			query.append(" dcf left outer join ");
			query.append(WHUtility.checkIdentifier( inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE")+"_exception" ));
			query.append(" excp on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.wh_group_id= excp.wh_group_id and excp.wh_subgroup_id is null and excp.wh_part_type_id is null ");
			// Keeps only product lines that have at least one part type in the selected group, as
			// joined through wh_dflt_prodlines_parttypes and wh_dflt_part_types.
			query.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() )+"' ");
			query.append(" ) ");
			query.append(" and dcf.wh_group_id = "); 
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() )+"' ");
			query.append(" and dcf.wh_subgroup_id is null and dcf.wh_part_type_id is null ");
			// These WHERE tests on excp keep the rows whose outer join found no exception, where
			// every excp column is null, as well as rows whose exception matches the group. They
			// repeat the join condition, so they do not drop unmatched DCF rows.
			query.append(" and (excp.wh_group_id is null or excp.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() )+"') ");
			query.append(" and excp.wh_subgroup_id is null and excp.wh_part_type_id is null ");
			// Unless PRODUCT_LINE is ACTIVE_SUPPLIER_PRODUCT_LINE, default rows for licensed
			// product lines without a stored DCF row are appended as a UNION. With that value,
			// only the stored rows are listed.
			if(!"ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))){
				String UnionQuery = "";
				// The getUnionQuery overload is chosen by the static type of the DTO passed, and
				// that overload decides how the account number is found. A pssError result aborts
				// the build and is returned in place of a query, for showPartGroups to detect.
				if(WHUtility.isNotNull(objWHDcfListConfigurationDTO)){
					UnionQuery= getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),objWHDcfListConfigurationDTO,inputParam,con);
					if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")){
						return UnionQuery;
					}
				}else{
					UnionQuery= getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),objWHDcfListConfigurationDTOJX,inputParam,con);
					if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")){
						return UnionQuery;
					}
				}
				// An empty union string, returned when no module is licensed, leaves only the
				// stored-row query.
				query.append(UnionQuery);
			}
			// ORDER BY after a UNION sorts the combined result, so wh_product_line_name must name
			// a column in the output of both halves. Because UNION, unlike UNION ALL, drops
			// identical rows, a product line reached through several licensed modules appears once
			// in the default part.
			query.append(" order by wh_product_line_name ");
		}else if("SUPPLIER_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			// Subgroup level has the same shape as the group level, but stored rows match both
			// group and subgroup with a null part type. The description column is aliased
			// sub_group_desc and read from SUPPLIER_SUB_GROUP_DTO.
			query.append(" select dcf.wh_product_line_code,");
			query.append(" (select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name, ");
			query.append(" dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			query.append(" dcf.rank,dcf.rank dbRank,");
			query.append("'" + replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getDescription() ) + "' sub_group_desc, ");
			query.append("'" + replaceAllQuotesAndBackslash(WHUtility.isNotNull(objWHDcfListConfigurationDTO)?objWHDcfListConfigurationDTO.getPrimarySupplier():objWHDcfListConfigurationDTOJX.getPrimarySupplier()) + "' primary_supplier ,");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");
			query.append(" excp.exc_rank rankException,");
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception from ");
			query.append(WHUtility.checkIdentifier( inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString() ));
			query.append(" dcf left outer join ");
			query.append(WHUtility.checkIdentifier( inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE")+"_exception" ));
			// This join also equates dcf.wh_subgroup_id with excp.wh_subgroup_id, so only
			// exceptions recorded at the subgroup's own level, with a null part type, are
			// attached.
			query.append(" excp on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.wh_group_id= excp.wh_group_id and dcf.wh_subgroup_id= excp.wh_subgroup_id and excp.wh_part_type_id is null ");
			// Keeps only product lines that have a part type under this group and subgroup.
			query.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() )+"' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" ) ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() )+"' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" and dcf.wh_part_type_id is null ");
			// As at group level, an unmatched exception row passes these tests through its null
			// columns, so DCF rows without an exception are kept.
			query.append(" and (excp.wh_group_id is null or excp.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() )+"') ");
			query.append(" and (excp.wh_subgroup_id is null or excp.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() )+"') ");
			query.append(" and excp.wh_part_type_id is null ");
			if(!"ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))){
				String UnionQuery = "";
				if(WHUtility.isNotNull(objWHDcfListConfigurationDTO)){
					UnionQuery= getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),objWHDcfListConfigurationDTO,inputParam,con);
					if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")){
						return UnionQuery;
					}
				}else{
					UnionQuery= getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),objWHDcfListConfigurationDTOJX,inputParam,con);
					if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")){
						return UnionQuery;
					}
				}
				query.append(UnionQuery);
			}
			query.append(" order by wh_product_line_name ");
		}else if("SUPPLIER_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			// Part-type level requires an exact match on group, subgroup and part type, and the
			// description is aliased part_type_desc. No exception table is joined at this level.
			query.append(" select dcf.wh_product_line_code,");
			query.append(" (select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name, ");
			query.append(" dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			query.append(" dcf.rank,dcf.rank dbRank,");
			query.append("'" + replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getDescription() ) + "' part_type_desc, ");
			query.append("'" + replaceAllQuotesAndBackslash(WHUtility.isNotNull(objWHDcfListConfigurationDTO)?objWHDcfListConfigurationDTO.getPrimarySupplier():objWHDcfListConfigurationDTOJX.getPrimarySupplier()) + "' primary_supplier ,");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code, ");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");
			// The five exception columns are empty string literals. They keep the select at 26
			// columns in the same order as the union rows, which a UNION needs in order to line
			// the halves up.
			query.append(" '' rankException,");
			query.append(" '' costException,'' price1Exception,");
			query.append(" '' price2Exception,'' price3Exception from ");
			query.append(WHUtility.checkIdentifier( inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString() ));
			query.append(" dcf ");
			// Narrows the product lines to those that hold this exact part type.
			query.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() )+"' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" and pt.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() )+"' ");
			query.append(" ) ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() )+"' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" and dcf.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() )+"' ");
			
			// Same union step as the other two levels; for part types, the default rows also fill
			// every exception column with an empty string.
			if(!"ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))){
				String UnionQuery = "";
				if(WHUtility.isNotNull(objWHDcfListConfigurationDTO)){
				   UnionQuery= getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),objWHDcfListConfigurationDTO,inputParam,con);
				   if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")){
						return UnionQuery;
					}
				}else{
				   UnionQuery= getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(),objWHDcfListConfigurationDTOJX,inputParam,con);
				   if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")){
						return UnionQuery;
					}
				}
				query.append(UnionQuery);
			}
			query.append(" order by wh_product_line_name ");
		}
		return query.toString();
	}
	/**
	 * This method fatches the fetch query for Part Groups supplier details 
	 * from Supplier DCF level to Part Type level
	 * @params inputParam and screenType
	 * @returns query in string
	 * @throws Exception
	 */
	private String getFetchQueryForPartGroups(HashMap inputParam,Object screenType,Connection con)throws Exception{
		// Dispatches on screenType. The product line screen is delegated to
		// getFetchQueryForProductLine, and the other three screens list the children of the
		// current selection from the default tables. An unknown screenType returns an empty
		// string.
		StringBuffer query = new StringBuffer();
		if("SUPPLIER_PRODUCT_LINE".equals(screenType)){
			return getFetchQueryForProductLine(inputParam,screenType,con);
		}else if("SUPPLIER_GROUPS".equals(screenType)){
		// Lists every group with a positive rank; rows with rank 0 or below are hidden, and rows
		// tied in rank are ordered by description. The id and wh_group_id columns carry the same
		// value.
		query.append(" select wh_group_id id,cust_group_desc description,wh_group_id from wh_dflt_groups ");
		query.append(" where rank >0 ");
		query.append(" order by rank,cust_group_desc ");
		}else if("SUPPLIER_SUB_GROUPS".equals(screenType)){
			// Subgroups are filtered by the group chosen on the previous screen, read from
			// SUPPLIER_GROUP_DTO.
			query.append(" select wh_subgroup_id id,cust_subgroup_desc description,wh_group_id,wh_subgroup_id from wh_dflt_subgroups ");
			query.append(" where rank >0 and wh_group_id='"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id())+"'");
			query.append(" order by rank,cust_subgroup_desc ");
		}else if("SUPPLIER_PART_TYPES".equals(screenType)){
			// Part types are filtered by both ids of the selected subgroup, read from
			// SUPPLIER_SUB_GROUP_DTO rather than from a part-type DTO. Ordering is again by rank,
			// then by description.
			query.append(" select wh_part_type_id id,cust_part_type_desc description,wh_group_id,wh_subgroup_id,wh_part_type_id from wh_dflt_part_types ");
			query.append(" where rank >0 and wh_group_id='"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id())+"' and ");
			query.append(" wh_subgroup_id='"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id())+"'");
			query.append(" order by rank,cust_part_type_desc ");
		}
		return query.toString();
	}

	
	
	
	/**This method is used to show data in the fetch screen
	  * @params HashMap param   	
	  * @returns Vector which will contain configuration data
	  * @throws Exception
	 */
	public Vector showPartGroups(HashMap param,Connection con)throws Exception
	{
		// SCREEN_TYPE picks the query. For the product line screen,
		// PARTGROUPS_PRODUCT_LINE$INVOKED_FROM then picks the level inside
		// getFetchQueryForProductLine.
		String query = getFetchQueryForPartGroups(param,param.get("SCREEN_TYPE"),con);
		// pssError, matched ignoring case, means the licence modules could not be read. The caller
		// then gets a Vector holding pssError and a message in place of DTO rows, so it must check
		// the first element before treating the items as DTOs.
		if(WHUtility.isNotNull(query) && query.equalsIgnoreCase("pssError")){
			Vector returnVector = new Vector();
			returnVector.add("pssError");
			returnVector.add("Could not connect to PSS");
			return returnVector;
		}
		Vector resultVec = null;
		 // Rows are read as WHDcfSupplierProductLineDTO only on the product line screen, whose
		 // query returns the formula and exception columns. The group, subgroup and part-type
		 // lists, which return id and description columns, are read as WHDcfSupplierPartGroupDTO.
		 if("SUPPLIER_PRODUCT_LINE".equals(param.get("SCREEN_TYPE"))){
			 resultVec = WHDataBaseDAO.read(query.toString(), "org.wh.common.dto.WHDcfSupplierProductLineDTO",con);
		 }else{
			 resultVec = WHDataBaseDAO.read(query.toString(), "org.wh.common.dto.WHDcfSupplierPartGroupDTO",con);
		 }
		return resultVec;
	}
	
	/**
	 *Method to show record in initial screen
	 */
	public Vector showInitialPartGroup(HashMap inputParam,Connection con)throws Exception{
		
		// Lists every product line of a licensed module that has part types at the selected level,
		// without reading the supplier's DCF table. Each row carries rank 0 and the defaults from
		// the supplier configuration DTO, whichever of the two types it is.
		WHDcfListConfigurationDTO supplierListConfDTO = null;
		WHJX14DcfListConfigurationDTO supplierListConfDTOJX = null;
		if(inputParam.get("SUPPLIER_DTO") instanceof WHDcfListConfigurationDTO){
		   supplierListConfDTO = ((WHDcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO"));
		}else{
		   supplierListConfDTOJX =((WHJX14DcfListConfigurationDTO) inputParam.get("SUPPLIER_DTO"));
		}
		StringBuffer query = new StringBuffer();
		StringBuffer whereQuery = new StringBuffer();
		StringBuffer moduleIdQuery = new StringBuffer();
		WHLicenseDetailDao lWHLicenseDetailDao=new WHLicenseDetailDao();
		StringBuffer acct_query = new StringBuffer();
		// LOCATION_ID is used only when the DTO is a WHDcfListConfigurationDTO. The JX14 path
		// finds the account in wh_supplier_master by the DTO's creating location id and its
		// location supplier id.
		String locationId = (String)inputParam.get("LOCATION_ID");
		if(WHUtility.isNotNull(supplierListConfDTO)){
		acct_query.append("select account_number from wh_location_master where location_id='"+replaceAllQuotesAndBackslash( locationId )+"'");
		}else{
			acct_query.append("select account_number from wh_supplier_master where created_by_location_id='"+replaceAllQuotesAndBackslash( supplierListConfDTOJX.getCreated_by_location_id() )+"'");
			acct_query.append(" and supplier_id='");
            acct_query.append(replaceAllQuotesAndBackslash( supplierListConfDTOJX.getLocation_supplierID() )+"'");
		}
		Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
		// The first row's account number is used. An empty result makes Vector.get(0) throw
		// ArrayIndexOutOfBoundsException, and a value that is not a String fails the cast.
		String acct_number = (String)acct.get(0);
		// A null module array from the licence lookup is reported through the same two-item
		// pssError Vector that showPartGroups returns.
		WHLicenseModuleDTO lWHLicenseModuleDTOs[]=lWHLicenseDetailDao.getAllLicenceModules(acct_number,true);
		if (WHUtility.isNull(lWHLicenseModuleDTOs))
		{
			Vector returnVector = new Vector();
			returnVector.add("pssError");
			returnVector.add("Could not connect to PSS");
			return returnVector;
		}
		// Keeps the module ids of licensed modules only. Each getModuleId value is cast to String
		// and later parsed, so it must be a String holding a decimal integer, or the cast or
		// Integer.parseInt throws.
		Vector checkVector=new Vector();
		for (int i = 0; i < lWHLicenseModuleDTOs.length; i++)
		{
		if(lWHLicenseModuleDTOs[i].isLicenced()){
		checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
		}
		}
		int[] licensedModuleId = new int[checkVector.size()];
		for(int i=0;i<licensedModuleId.length;i++)
		{
		licensedModuleId[i] = Integer.parseInt( (String)checkVector.get(i));
		}
		// Joins the ids with commas for the IN list; for example, ids 3, 7 and 12 give 3,7,12.
		// With no licensed module, the method returns an empty Vector without running a query, so
		// the IN list is never empty.
		if(licensedModuleId.length!=0){
			for(int i=0;i<licensedModuleId.length;i++){
			moduleIdQuery.append(licensedModuleId[i]);
			if(i!=licensedModuleId.length-1){
	 		moduleIdQuery.append(",");
			}
	 		} 
			
		// whereQuery opens the product line subquery here and gains the level's part-type filters
		// in the branch below. Its closing parenthesis is appended only after that branch.
		whereQuery.append(" where p1.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
		whereQuery.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
		query.append(" select p1.wh_product_line_code, ");
		// The selected level's ids are emitted as quoted constants, with null for the levels below
		// it, so these rows carry the same id columns as the stored DCF rows of the fetch query.
		if("SUPPLIER_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			query.append("'"+ replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id()) +"' wh_group_id,");
			query.append(" null wh_subgroup_id,null wh_part_type_id,");
			whereQuery.append(" and pt.wh_group_id = ");
			whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() )+"' ");
		}else if("SUPPLIER_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			query.append("'"+ replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() ) +"' wh_group_id,");
			query.append("'"+ replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) +"' wh_subgroup_id,");
			query.append(" null wh_part_type_id,");
			whereQuery.append(" and pt.wh_group_id = ");
			whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() )+"' ");
			whereQuery.append(" and pt.wh_subgroup_id = ");
			whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() )+"' ");
		}else if("SUPPLIER_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			query.append("'"+ replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() ) +"' wh_group_id,");
			query.append("'"+ replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() ) +"' wh_subgroup_id,");
			query.append("'"+ replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() ) +"' wh_part_type_id,");
			whereQuery.append(" and pt.wh_group_id = ");
			whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() )+"' ");
			whereQuery.append(" and pt.wh_subgroup_id = ");
			whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() )+"' ");
			whereQuery.append(" and pt.wh_part_type_id = ");
			whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() )+"' ");
		}
		
		// Every row gets rank 0 and formula values copied from the supplier configuration. Unlike
		// the fetch query, there is no dbRank, description or exception column here.
		query.append(" p1.wh_product_line_name,0 rank,");
		if(WHUtility.isNotNull(supplierListConfDTO)){
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrimarySupplier()) +"' primary_supplier ,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_code()) +"' cost_code,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_operator()) +"' cost_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_value()) +"' cost_value,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_code()) +"' price1_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_operator()) +"' price1_operator, ");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_value()) +"' price1_value,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_code()) +"' price2_code, ");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_operator()) +"' price2_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_value()) +"' price2_value,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_code()) +"' price3_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_operator()) +"' price3_operator,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_value())+"' price3_value");
		}else{
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrimarySupplier()) +"' primary_supplier ,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getCost_code()) +"' cost_code,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getCost_operator()) +"' cost_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getCost_value()) +"' cost_value,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrice1_code()) +"' price1_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrice1_operator()) +"' price1_operator, ");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrice1_value()) +"' price1_value,'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrice2_code()) +"' price2_code, ");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrice2_operator()) +"' price2_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrice2_value()) +"' price2_value,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrice3_code()) +"' price3_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrice3_operator()) +"' price3_operator,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getPrice3_value())+"' price3_value");	
		}
		query.append(" ");
		query.append(" from wh_dflt_product_lines  ");
		// The product line, module and module-to-product-line tables are joined with comma syntax.
		// Their join conditions follow the closed whereQuery text.
		query.append(" p1 ,wh_modules m1, wh_modules_product_lines m2");
		whereQuery.append(" ) ");
		query.append(whereQuery);
		// The IN list holds unquoted integers built from the licensed ids. Only product lines tied
		// to one of those modules through wh_modules_product_lines are returned.
		query.append(" and m1.module_id =m2.module_id and m2.wh_product_line_code = p1.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+") ");
		query.append("order by wh_product_line_name ");

		// Rows are read as WHDcfSupplierProductLineDTO, the same type the product line fetch uses.
		return WHDataBaseDAO.read(query.toString(), "org.wh.common.dto.WHDcfSupplierProductLineDTO",con);
		
		}else{
			// No licensed module: an empty Vector, which is distinct from the pssError Vector
			// returned when the lookup itself failed.
			Vector returnVector = new Vector();
			return returnVector;
		}
		
	
	}

	/** The method will return the union part of the query.
	 * It adds the product lines of the licensed modules which 
	 * have no row in the DCF table yet, with the supplier's default values
	 * @param productLineInvokedScreen String
	 * @param supplierListConfDTO WHDcfListConfigurationDTO
	 * @param inputParam HashMap
	 * @param con Connection
	 * @return String it will be the union part of the select query, "pssError" if the licence modules could not be read
	 * @throws Exception
	 */
	private String getUnionQuery(String productLineInvokedScreen,WHDcfListConfigurationDTO supplierListConfDTO,HashMap inputParam,Connection con)throws Exception{
		// Both overloads share this body except for how the account number is found. A change to
		// the union columns must be made in both, keeping the 26 columns of the fetch query in the
		// same order.
		StringBuffer query = new StringBuffer();
		StringBuffer moduleIdQuery = new StringBuffer();
		WHLicenseDetailDao lWHLicenseDetailDao=new WHLicenseDetailDao();
		StringBuffer acct_query = new StringBuffer();
		String locationId = (String)inputParam.get("LOCATION_ID");
		// The account number comes from the location master for the LOCATION_ID in the input map.
		// The first row is used, and an empty result throws from get(0).
		acct_query.append("select account_number from wh_location_master where location_id='"+replaceAllQuotesAndBackslash( locationId )+"'");
		Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
		String acct_number = (String)acct.get(0);
		// A null array from the licence lookup returns pssError, which getFetchQueryForProductLine
		// passes back unchanged in place of a query.
		WHLicenseModuleDTO lWHLicenseModuleDTOs[]=lWHLicenseDetailDao.getAllLicenceModules(acct_number,true);
		if (WHUtility.isNull(lWHLicenseModuleDTOs)){
			return "pssError";
		}
		// As in showInitialPartGroup, only licensed module ids are kept, and each is parsed as an
		// int.
		Vector checkVector=new Vector();
		for (int i = 0; i < lWHLicenseModuleDTOs.length; i++)
		{
		if(lWHLicenseModuleDTOs[i].isLicenced()){
		checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
		}
		}
		int[] licensedModuleId = new int[checkVector.size()];
		for(int i=0;i<licensedModuleId.length;i++){
		licensedModuleId[i] = Integer.parseInt( (String)checkVector.get(i));
		}
		// With no licensed module, this returns an empty string, so the fetch query runs without a
		// union part. Otherwise the ids are comma-joined for the IN list.
		if(licensedModuleId.length!=0){
			for(int i=0;i<licensedModuleId.length;i++){
			moduleIdQuery.append(licensedModuleId[i]);
			if(i!=licensedModuleId.length-1){
	 		moduleIdQuery.append(",");
			}
	 		} 
		// The first test uses productLineInvokedScreen, while the later ones read
		// PARTGROUPS_PRODUCT_LINE$INVOKED_FROM from inputParam. Callers in this class pass that
		// same map value as the parameter, so the tests agree. A value matching no branch gives an
		// empty string.
		if("SUPPLIER_GROUPS".equals(productLineInvokedScreen)){
		// The leading space and the union keyword let this text be appended directly after the
		// stored-row query.
		query.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
		query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() ) )+ "' wh_group_id,");
		query.append(" null wh_subgroup_id,null wh_part_type_id,");
		// Default rows have rank and dbRank set to 0 and empty exception columns. Their formula
		// columns come from the supplier configuration, so a product line that has never been
		// configured shows the supplier's defaults.
		query.append("0 rank,0 dbRank,");
		query.append("'" + replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getDescription() ) + "' group_desc,");
		query.append("'" +replaceAllQuotesAndBackslash(supplierListConfDTO.getPrimarySupplier())+ "' primary_supplier ,");
		query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_code()) +"' cost_code,");
		query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_operator())+ "' cost_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_value()) +"' cost_value,");
		query.append( "'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_code()) +"' price1_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_operator()) +"' price1_operator, ");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_value()) +"' price1_value,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_code()) +"' price2_code, ");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_operator()) +"' price2_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_value()) +"' price2_value,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_code()) +"' price3_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_operator()) +"' price3_operator,");
		query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_value()) +"' price3_value,");
		query.append(" '' rankException, ");
		query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
		query.append(" from wh_dflt_product_lines pl ");
		query.append(" ,wh_modules m1, wh_modules_product_lines m2");
		query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
		query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
		query.append(" and pt.wh_group_id = ");
		query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() )+"' ");
		query.append(" )");
		// NOT EXISTS drops product lines that already have a DCF row for this group. The test
		// checks only product line and group, so a stored row at any subgroup or part type of the
		// group also suppresses the default row.
		query.append(" and not exists (select 1 from ");
		query.append(WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())); 
		query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
		query.append(" and dcf.wh_group_id = ");
		query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() )+"' ");
		query.append(" ) ");
		query.append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")");
		}else if("SUPPLIER_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			// Subgroup branch: the same columns, with the subgroup id filled in. The NOT EXISTS
			// test matches group and subgroup.
			query.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() ) )+ "' wh_group_id,");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() ) )+ "' wh_subgroup_id,");
			query.append(" null wh_part_type_id,");
			query.append("0 rank,0 dbRank,");
			query.append("'" + replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getDescription() ) + "' sub_group_desc,");
			query.append("'" +replaceAllQuotesAndBackslash(supplierListConfDTO.getPrimarySupplier())+ "' primary_supplier ,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_code()) +"' cost_code,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_operator())+ "' cost_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_value()) +"' cost_value,");
			query.append( "'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_code()) +"' price1_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_operator()) +"' price1_operator, ");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_value()) +"' price1_value,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_code()) +"' price2_code, ");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_operator()) +"' price2_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_value()) +"' price2_value,");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_code()) +"' price3_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_operator()) +"' price3_operator,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_value()) +"' price3_value,");
			query.append(" '' rankException, ");
			query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			query.append(" from wh_dflt_product_lines pl ");
			query.append(" ,wh_modules m1, wh_modules_product_lines m2");
			query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() )+"' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" )");
			query.append(" and not exists (select 1 from ");
			query.append(WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())); 
			query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() )+"' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" ) ");
			query.append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")");
		}else if("SUPPLIER_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			// Part-type branch: all three ids are emitted, and both the product line filter and
			// the NOT EXISTS test match the exact part type.
			query.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() ) )+ "' wh_group_id,");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() ) )+ "' wh_subgroup_id,");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() ) )+ "' wh_part_type_id,");
			query.append("0 rank,0 dbRank,");
			query.append("'" + replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getDescription() ) + "' part_type_desc,");
			query.append("'" +replaceAllQuotesAndBackslash(supplierListConfDTO.getPrimarySupplier())+ "' primary_supplier ,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_code()) +"' cost_code,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_operator())+ "' cost_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_value()) +"' cost_value,");
			query.append( "'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_code()) +"' price1_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_operator()) +"' price1_operator, ");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_value()) +"' price1_value,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_code()) +"' price2_code, ");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_operator()) +"' price2_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_value()) +"' price2_value,");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_code()) +"' price3_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_operator()) +"' price3_operator,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_value()) +"' price3_value,");
			query.append(" '' rankException, ");
			query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			
			query.append(" from wh_dflt_product_lines pl ");
			query.append(" ,wh_modules m1, wh_modules_product_lines m2");
			query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() )+"' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" and pt.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() )+"' ");
			query.append(" )");
			query.append(" and not exists (select 1 from ");
			query.append(WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())); 
			query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() )+"' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" and dcf.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() )+"' ");
			query.append(" ) ");
			query.append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")");
		}
		return query.toString();
		}else{
			
		return "";
		}
		
	}
	/** Same as the union query for WHDcfListConfigurationDTO, but the account 
	 * number is read through the supplier master of the creating location
	 */
	private String getUnionQuery(String productLineInvokedScreen,WHJX14DcfListConfigurationDTO supplierListConfDTO,HashMap inputParam,Connection con)throws Exception{
		StringBuffer query = new StringBuffer();
		StringBuffer moduleIdQuery = new StringBuffer();
		WHLicenseDetailDao lWHLicenseDetailDao=new WHLicenseDetailDao();
		StringBuffer acct_query = new StringBuffer();
		// The account number comes from wh_supplier_master, matched on the DTO's creating location
		// id and location supplier id, not on LOCATION_ID. The rest of this overload matches the
		// other one.
		acct_query.append("select account_number from wh_supplier_master where created_by_location_id='"+replaceAllQuotesAndBackslash( supplierListConfDTO.getCreated_by_location_id() )+"'");
		acct_query.append(" and supplier_id='");
        acct_query.append(replaceAllQuotesAndBackslash( supplierListConfDTO.getLocation_supplierID() )+"'");
		Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
		String acct_number = (String)acct.get(0);
		// A null module array yields pssError, as in the other overload.
		WHLicenseModuleDTO lWHLicenseModuleDTOs[]=lWHLicenseDetailDao.getAllLicenceModules(acct_number,true);
		if (WHUtility.isNull(lWHLicenseModuleDTOs))
		{
			return "pssError";
			
		}
		Vector checkVector=new Vector();
		for (int i = 0; i < lWHLicenseModuleDTOs.length; i++)
		{
		if(lWHLicenseModuleDTOs[i].isLicenced()){
		checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
		}
		}
		int[] licensedModuleId = new int[checkVector.size()];
		for(int i=0;i<licensedModuleId.length;i++)
		{
		licensedModuleId[i] = Integer.parseInt( (String)checkVector.get(i));
		}
		// No licensed module gives an empty string, and so no union part.
		if(licensedModuleId.length!=0){
			for(int i=0;i<licensedModuleId.length;i++){
			moduleIdQuery.append(licensedModuleId[i]);
			if(i!=licensedModuleId.length-1){
	 		moduleIdQuery.append(",");
			}
	 		} 
		// The branch tests mix the parameter and the map value, as in the other overload; both
		// carry the same value from the caller.
		if("SUPPLIER_GROUPS".equals(productLineInvokedScreen)){
		query.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
		query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() ) )+ "' wh_group_id,");
		query.append(" null wh_subgroup_id,null wh_part_type_id,");
		query.append("0 rank,0 dbRank,");
		query.append("'" + replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getDescription() ) + "' group_desc,");
		query.append("'" +replaceAllQuotesAndBackslash(supplierListConfDTO.getPrimarySupplier())+ "' primary_supplier ,");
		query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_code()) +"' cost_code,");
		query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_operator())+ "' cost_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_value()) +"' cost_value,");
		query.append( "'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_code()) +"' price1_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_operator()) +"' price1_operator, ");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_value()) +"' price1_value,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_code()) +"' price2_code, ");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_operator()) +"' price2_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_value()) +"' price2_value,");
		query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_code()) +"' price3_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_operator()) +"' price3_operator,");
		query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_value()) +"' price3_value,");
		query.append(" '' rankException, ");
		query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
		
		query.append(" from wh_dflt_product_lines pl ");
		query.append(" ,wh_modules m1, wh_modules_product_lines m2");
		query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
		query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
		query.append(" and pt.wh_group_id = ");
		query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() )+"' ");
		query.append(" )");
		// Same rule as the other overload: any stored row for this product line and group, at any
		// lower level, suppresses the default row.
		query.append(" and not exists (select 1 from ");
		query.append(WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())); 
		query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
		query.append(" and dcf.wh_group_id = ");
		query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id() )+"' ");
		query.append(" ) ");
		query.append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")");
		}else if("SUPPLIER_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			// Subgroup branch: the subgroup id is filled in, and the NOT EXISTS test matches group
			// and subgroup.
			query.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() ) )+ "' wh_group_id,");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() ) )+ "' wh_subgroup_id,");
			query.append(" null wh_part_type_id,");
			query.append("0 rank,0 dbRank,");
			query.append("'" + replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getDescription() ) + "' sub_group_desc,");
			query.append("'" +replaceAllQuotesAndBackslash(supplierListConfDTO.getPrimarySupplier())+ "' primary_supplier ,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_code()) +"' cost_code,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_operator())+ "' cost_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_value()) +"' cost_value,");
			query.append( "'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_code()) +"' price1_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_operator()) +"' price1_operator, ");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_value()) +"' price1_value,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_code()) +"' price2_code, ");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_operator()) +"' price2_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_value()) +"' price2_value,");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_code()) +"' price3_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_operator()) +"' price3_operator,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_value()) +"' price3_value,");
			query.append(" '' rankException, ");
			query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			
			query.append(" from wh_dflt_product_lines pl ");
			query.append(" ,wh_modules m1, wh_modules_product_lines m2");
			query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() )+"' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" )");
			query.append(" and not exists (select 1 from ");
			query.append(WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())); 
			query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id() )+"' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" ) ");
			query.append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")");
		}else if("SUPPLIER_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))){
			// Part-type branch: all three ids are emitted and matched exactly in both subqueries.
			query.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() ) )+ "' wh_group_id,");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() ) )+ "' wh_subgroup_id,");
			query.append("'" + replaceAllQuotesAndBackslash( (((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() ) )+ "' wh_part_type_id,");
			query.append("0 rank,0 dbRank,");
			query.append("'" + replaceAllQuotesAndBackslash( ((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getDescription() ) + "' part_type_desc,");
			query.append("'" +replaceAllQuotesAndBackslash(supplierListConfDTO.getPrimarySupplier())+ "' primary_supplier ,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_code()) +"' cost_code,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_operator())+ "' cost_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCost_value()) +"' cost_value,");
			query.append( "'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_code()) +"' price1_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_operator()) +"' price1_operator, ");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice1_value()) +"' price1_value,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_code()) +"' price2_code, ");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_operator()) +"' price2_operator,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice2_value()) +"' price2_value,");
			query.append("'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_code()) +"' price3_code,'"+replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_operator()) +"' price3_operator,");
			query.append("'" + replaceAllQuotesAndBackslash(supplierListConfDTO.getPrice3_value()) +"' price3_value,");
			query.append(" '' rankException, ");
			query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			
			query.append(" from wh_dflt_product_lines pl ");
			query.append(" ,wh_modules m1, wh_modules_product_lines m2");
			query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() )+"' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" and pt.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() )+"' ");
			query.append(" )");
			query.append(" and not exists (select 1 from ");
			query.append(WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())); 
			query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id() )+"' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id() )+"' ");
			query.append(" and dcf.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id() )+"' ");
			query.append(" ) ");
			query.append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")");
		}
		return query.toString();
		}else{
			
		return "";
		}
		
	}
	
	/** This method inserts the changed rows into the table wh_temp_dcf, 
	 * calls the stored procedure which will store the values in 
	 * respective tables from the table wh_temp_dcf and then 
	 * calls the exception procedure for every changed row
	 * @param inputParam HashMap containing list of values
	 * @return HashMap with insertCount,updateCount,deleteCount,changedCount
	 * @throws Exception
	 */
	public HashMap saveProductLine(HashMap	inputParam,Connection con)throws Exception{
		
		WHDcfSupplierProductLineDTO			supplierProductLineDTO = null;
		PreparedStatement				pstmt_insert_wh_temp_dcf = null;
		CallableStatement callSupplierDcfProcedure =null;
		CallableStatement callSupplierDcfExceptionProcedure =null;
		Vector							changedRows = null;
		HashMap							returnMap = new HashMap();
		String							insertquery = null;
		// Auto-commit is switched off before the try, so the staging insert, both procedures and
		// the final commit or rollback form one transaction. It is not switched back on before the
		// method returns.
		con.setAutoCommit(false);
		String							tableName = null;
		String							screenType = null;
		// There are 24 placeholders for the 24 listed columns. The last five (user line code and
		// name, hyphen rule, part number instruction, clone flag) are always bound to empty
		// strings here.
		insertquery = "insert into wh_temp_dcf \t(table_name, wh_product_line_code, group_id, ";
		insertquery += "subgroup_id, part_type_id, rank, cost_code,cost_operator, ";
		insertquery += "cost_value, price1_code,price1_operator, price1_value, price2_code, ";
		insertquery += "price2_operator, price2_value, price3_code,price3_operator, price3_value, ";
		insertquery += " primary_supplier,user_line_code, user_line_name, hyphen_rule,partno_instruction, clone_flag) ";
		insertquery += " values (?, ?, ?,\t?, ?, ";
		insertquery += " ?, ?,?, ?, ?,?, ";
		insertquery += " ?, ?,?, ?, ?, ";
		insertquery += "\t?, ?, ?,?, ";
		insertquery += " ?, ?,?, ?) ";
		
		try
		{
			changedRows = (Vector)inputParam.get("CHANGED_ROWS");
			// tableName is bound as a parameter rather than pasted into SQL. It goes both to
			// wh_temp_dcf.table_name and to the first argument of the exception procedure.
			tableName = inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString();
			// SCREEN_TYPE goes through the escaping helper before it is compared with the three
			// level names; those names contain no quote or backslash, so the comparison is
			// unaffected for them.
			screenType = replaceAllQuotesAndBackslash(inputParam.get("SCREEN_TYPE").toString());
			pstmt_insert_wh_temp_dcf = con.prepareStatement(insertquery);
			// The exception procedure is prepared once and batched, with one call per changed row.
			// Its four arguments are the table name, the product line code and two parent-level
			// ids.
			callSupplierDcfExceptionProcedure = con.prepareCall("{call wh_pr_supp_raise_exception(?,?,?,?)}");
			
			// Each changed row adds one staged insert and one exception call to their batches, and
			// nothing executes until the loop ends. Elements must be WHDcfSupplierProductLineDTO;
			// a null CHANGED_ROWS throws here, and the catch turns that into a rollback.
			for(int index = 0;index < changedRows.size();index++)
			{
				supplierProductLineDTO = (WHDcfSupplierProductLineDTO)changedRows.get(index);
				pstmt_insert_wh_temp_dcf.setString(1,tableName);
				pstmt_insert_wh_temp_dcf.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code() ) );
				// preparing insert into wh_temp_dcf
				if("SUPPLIER_GROUPS".equals(screenType)){
					// Group level stages only the group id, with subgroup and part type as empty
					// strings. The exception call gets the product line with empty parent ids.
					pstmt_insert_wh_temp_dcf.setString(3,replaceAllQuotesAndBackslash( supplierProductLineDTO.getWh_group_id() ));
					pstmt_insert_wh_temp_dcf.setString(4, "");
					pstmt_insert_wh_temp_dcf.setString(5, "");
					callSupplierDcfExceptionProcedure.setString(2,  replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code() ) );
					callSupplierDcfExceptionProcedure.setString(3,"");
					callSupplierDcfExceptionProcedure.setString(4,"");
				}
				else if("SUPPLIER_SUB_GROUPS".equals(screenType))
				{
					// Subgroup level stages group and subgroup. The exception call receives the
					// group as its third argument, one level above the row.
					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id() ));
					pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id() ));
					pstmt_insert_wh_temp_dcf.setString(5, "");
					callSupplierDcfExceptionProcedure.setString(2,  replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code() ) );
					callSupplierDcfExceptionProcedure.setString(3,  replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id() ));
					callSupplierDcfExceptionProcedure.setString(4, "");
				}else if("SUPPLIER_PART_TYPES".equals(screenType)){
					// Part-type level stages all three ids, but the exception call receives group
					// and subgroup, not the part type. For example, a part-type row under group G
					// and subgroup S calls the procedure with the table name, the product line, G
					// and S.
					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id() ));
					pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id() ));
					pstmt_insert_wh_temp_dcf.setString(5, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_part_type_id() ));
					callSupplierDcfExceptionProcedure.setString(2,  replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code() ) );
					callSupplierDcfExceptionProcedure.setString(3,  replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id() ));
					callSupplierDcfExceptionProcedure.setString(4,  replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id() ) );
				}
				// Rank must be a decimal integer string. A null or non-numeric rank throws
				// NumberFormatException, which rolls back the whole save.
				pstmt_insert_wh_temp_dcf.setInt(6, Integer.parseInt(supplierProductLineDTO.getRank()));
				// The formula and primary supplier values are bound as given, without the quote
				// doubling applied to the id columns.
				pstmt_insert_wh_temp_dcf.setString(7, supplierProductLineDTO.getCost_code());
				pstmt_insert_wh_temp_dcf.setString(8, supplierProductLineDTO.getCost_operator());
				pstmt_insert_wh_temp_dcf.setString(9, supplierProductLineDTO.getCost_value());
				pstmt_insert_wh_temp_dcf.setString(10, supplierProductLineDTO.getPrice1_code());
				pstmt_insert_wh_temp_dcf.setString(11, supplierProductLineDTO.getPrice1_operator());
				pstmt_insert_wh_temp_dcf.setString(12, supplierProductLineDTO.getPrice1_value());
				pstmt_insert_wh_temp_dcf.setString(13, supplierProductLineDTO.getPrice2_code());
				pstmt_insert_wh_temp_dcf.setString(14, supplierProductLineDTO.getPrice2_operator());
				pstmt_insert_wh_temp_dcf.setString(15, supplierProductLineDTO.getPrice2_value());
				pstmt_insert_wh_temp_dcf.setString(16, supplierProductLineDTO.getPrice3_code());
				pstmt_insert_wh_temp_dcf.setString(17, supplierProductLineDTO.getPrice3_operator());
				pstmt_insert_wh_temp_dcf.setString(18, supplierProductLineDTO.getPrice3_value());
				pstmt_insert_wh_temp_dcf.setString(19, supplierProductLineDTO.getPrimary_supplier());
				pstmt_insert_wh_temp_dcf.setString(20, "");
	  		    pstmt_insert_wh_temp_dcf.setString(21, "");
	  		    pstmt_insert_wh_temp_dcf.setString(22, "");
	  		    pstmt_insert_wh_temp_dcf.setString(23, "");
	  		    pstmt_insert_wh_temp_dcf.setString(24, "");
	  		    pstmt_insert_wh_temp_dcf.addBatch();
			  // preparing the call to exception table
	  		    callSupplierDcfExceptionProcedure.setString(1,tableName);
	  		    // Argument 1 is set after the level branch, so all four arguments are in place
	  		    // when addBatch records this row's call.
	  		    callSupplierDcfExceptionProcedure.addBatch();
				
				
			}
			// inserting into table wh_temp_dcf
			pstmt_insert_wh_temp_dcf.executeBatch();
			// The staged rows are inserted before the configuration procedure runs. The
			// three-argument procedure is chosen when the key CREATED LOCATION ID, written with
			// spaces, holds a value; it passes that value after LOCATION_ID and SUPPLIER_ID.
			// Otherwise the two-argument procedure gets LOCATION_ID and SUPPLIER_ID only.
			if(WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))){
				 callSupplierDcfProcedure= con.prepareCall("{call wh_pro_supp_parts_groups_config(?,?,?) }");
				 callSupplierDcfProcedure.setString(1,inputParam.get("LOCATION_ID").toString());
				 callSupplierDcfProcedure.setString(2,inputParam.get("SUPPLIER_ID").toString());
				 callSupplierDcfProcedure.setString(3,inputParam.get("CREATED LOCATION ID").toString());
			}else{
				 callSupplierDcfProcedure= con.prepareCall("{call wh_pr_supp_parts_groups_config(?,?) }");
				 callSupplierDcfProcedure.setString(1,inputParam.get("LOCATION_ID").toString());
				 callSupplierDcfProcedure.setString(2,inputParam.get("SUPPLIER_ID").toString());	
			}
			// inserting in the tables from wh_temp_dcf 
			callSupplierDcfProcedure.execute();
			// The exception batch runs after the configuration procedure has processed the staged
			// rows. A single commit then makes all three steps durable together.
			callSupplierDcfExceptionProcedure.executeBatch();
			con.commit();
		}
		catch(Exception e)
		{
			// Any failure rolls the transaction back and rethrows the same exception, including a
			// parse error in the loop or an SQL error from either batch or the procedure.
			con.rollback();
			throw e;
		}
		finally
		{
			// Each statement is released in the finally block, even the procedure statement that
			// is still null when a failure comes before it is prepared. The connection is not
			// closed here; the caller supplied it.
			WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcf,null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfProcedure,null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfExceptionProcedure,null);
		}
		// The insert, update and delete counts are always reported as the string 0. Only
		// changedCount carries information: the number of submitted rows as a string, so 3 rows
		// give 3.
		returnMap.put("insertCount","0");
		returnMap.put("updateCount","0");
		returnMap.put("deleteCount","0");
		returnMap.put("changedCount",""+changedRows.size());
		
		return returnMap;
	}
	
	
	/** This method returns the string where "'" is replaced with "''" 
	 * and every backslash is doubled; null becomes an empty string
	 * @param inputString String
	 * @return String
	 */
	private String replaceAllQuotesAndBackslash(Object inputString)
	{
		// Quotes are doubled first, then each backslash. Neither step adds the other's character,
		// so their order does not change the result. In the regex, the pattern matches one
		// backslash and the replacement writes two. Example: O'Neil\A becomes O''Neil\\A.
		return ((WHUtility.getEmptyIfNull(inputString)).replaceAll("'","''")).replaceAll("\\\\","\\\\\\\\");
	}
	
	
	

}
