/*
 * Reads and saves a supplier's cost and price settings (rank, cost formula, three price formulas,
 * primary supplier) at four nested levels: product line, group, subgroup and part type, chosen by
 * a SCREEN_TYPE string in the input map. showProductLines asks getFetchQuery for SQL that lists
 * the rows already stored in the supplier table named in the map, then unions in default rows from
 * getUnionQuery or getUnionQueryJX for entries not stored yet, and maps the result into
 * WHDcfSupplierProductLineDTO objects. showInitialProductLine lists every default product line
 * tied to a licensed module, filled with the supplier DTO's values. saveProductLine stages edited
 * rows in wh_temp_dcf and runs stored procedures inside one transaction. A "pssError" string
 * travels from a null license lookup up through the query builders to the caller in place of a
 * query or result.
 */
package org.wh.server.backend.dcf;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHDcfSupplierProductLineDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

/**
 * Has no instance fields, so every call works only from its input map and the Connection the
 * caller passes in.
 */
public class WHDcfSupplierProductLineDAO implements WHDcfConstants{

	public long getCountForProductLine(String tableName, Connection con) throws Exception
	{

		// Counts the rows in the given supplier table whose rank is above zero. The table name
		// passes through WHUtility.checkIdentifier before concatenation, because JDBC cannot bind
		// an identifier as a parameter.
		return WHDataBaseDAO.getCount("select count(*) from "+WHUtility.checkIdentifier(tableName)+
				" where rank >0", con);
	}

	/**
	 * Builds the listing query for the given screen type. Returns "pssError" when the
	 * licensed modules could not be fetched.
	 */
	private String getFetchQuery(HashMap inputParam, Object screenType, Connection con) throws Exception {
		
		// The supplier table name comes from the map under SUPPLIER$PRODUCT_LINE_DCF$TABLE, and
		// toString throws NullPointerException if the key is missing.
		String supplierTableName = WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString());
		// The exception table name is the trimmed supplier table name plus the suffix _exception,
		// checked again as an identifier. For a supplier table abc, the join reads from
		// abc_exception.
		String supplierExceptionTableName = WHUtility.checkIdentifier(supplierTableName.trim()+"_exception");
		WHDcfListConfigurationDTO objWHDcfListConfigurationDTO =  null;
		WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTOJX = null;
		String locationID = "";
		String supplierID = "";
		String createdLocation = "";
		StringBuffer query = new StringBuffer();
		
		// These three values are later spliced into quoted SQL literals, so each one goes through
		// the private escaping helper first. A missing CREATED LOCATION ID becomes an empty
		// string, and that drops the created_by_location_id filter from every subquery below.
		locationID = replaceAllQuotesAndBackslash(inputParam.get("LOCATION_ID").toString());
		supplierID = replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER_ID").toString());
		createdLocation = replaceAllQuotesAndBackslash(WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))?inputParam.get("CREATED LOCATION ID").toString():"");
		// SUPPLIER_DTO may be either list configuration type. When the value is non-null, exactly
		// one of the two locals ends up set, and any other type makes the cast throw
		// ClassCastException.
		if (inputParam.get("SUPPLIER_DTO") instanceof WHDcfListConfigurationDTO){
			objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}else{
			objWHDcfListConfigurationDTOJX = (WHJX14DcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}
	
		
		// Product-line level: the stored top rows are those with no group, subgroup or part type,
		// and the exception table is left-joined on the product line code alone.
		if("SUPPLIER_PRODUCT_LINE".equals(screenType))
		{
			query.append( " select ");
			// In the ACTIVE_SUPPLIER_PRODUCT_LINE mode, DISTINCT here and the rank > 0 filter
			// further down limit the list to stored lines with a positive rank, and no default
			// rows are unioned in.
			if(("ACTIVE_SUPPLIER_PRODUCT_LINE").equals(inputParam.get("PRODUCT_LINE")))
			{
				query.append( " distinct ");
			}
			
			// The display name is looked up per row from wh_dflt_product_lines by code. Its alias
			// wh_product_line_name is also the sort key at the end of this branch.
			query.append( " dcf.wh_product_line_code,(select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name, " );
			// primary_supplier is not read from the table. The DTO's value is written in as a
			// literal, taken from whichever DTO type is present, so every row at this level shows
			// the same value.
			query.append( " dcf.rank,dcf.rank dbRank,'"+WHUtility.getEmptyIfNull(WHUtility.isNotNull(objWHDcfListConfigurationDTO)?objWHDcfListConfigurationDTO.getPrimarySupplier():objWHDcfListConfigurationDTOJX.getPrimarySupplier())+"' primary_supplier, ");
			query.append( " dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code, ");
		
			// Columns with no counterpart at this level are empty literals, so this SELECT has as
			// many columns as the union branch it is combined with.
			query.append( " dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,'' primarySupplierException, ");
			query.append( " excp.exc_rank rankException,excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception, ");
			query.append( " excp.exc_price2_formula price2Exception,excp.exc_price3_formula price3Exception,''wh_product_line_codeException ");
			query.append( " from "+ supplierTableName +" dcf left outer join "+supplierExceptionTableName+" excp");
			query.append( " on dcf.wh_product_line_code=excp.wh_product_line_code where dcf.wh_group_id is null and dcf.wh_subgroup_id is null and ");
			query.append( " dcf.wh_part_type_id is null  " );
			query.append( " and excp.wh_group_id is null and excp.wh_subgroup_id is null and excp.wh_part_type_id is null " );
			if(("ACTIVE_SUPPLIER_PRODUCT_LINE").equals(inputParam.get("PRODUCT_LINE")))
			{
				query.append("  and dcf.rank >0");
			}
			else
			{
				// Outside the active-only mode, default product lines that are not stored yet are
				// unioned in. The builder is picked by DTO type because each type finds the
				// account number in a different table.
				String UnionQuery = "";
				if(WHUtility.isNotNull(objWHDcfListConfigurationDTO))
				{
				  UnionQuery = getUnionQuery("SUPPLIER_PRODUCT_LINE",objWHDcfListConfigurationDTO,inputParam, con);
				  // A "pssError" marker from the union builder is returned instead of a query, and
				  // showProductLines turns it into an error vector.
				  if(WHUtility.isNotNull(UnionQuery)&& UnionQuery.equalsIgnoreCase("pssError"))
					{
						return UnionQuery;
					}
				}else
				{
					UnionQuery = getUnionQueryJX("SUPPLIER_PRODUCT_LINE",objWHDcfListConfigurationDTOJX,inputParam, con);
					if(WHUtility.isNotNull(UnionQuery)&& UnionQuery.equalsIgnoreCase("pssError"))
					{
						return UnionQuery;
					}
				}
				// An empty union string, which comes back when no module is licensed, leaves only
				// the stored rows in the result.
				query.append(UnionQuery);
			}
			// Because it is appended after the UNION, this ORDER BY sorts the combined result by
			// the output column alias.
			query.append("  order by wh_product_line_name ");
		}else if("SUPPLIER_GROUPS".equals(screenType))
		{
			// For the group level, the parent product-line row arrives as
			// SUPPLIER_PRODUCT_LINE_DTO. The union branch takes the product line code and default
			// values for unconfigured groups from it.
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)inputParam.get("SUPPLIER_PRODUCT_LINE_DTO");
			// rank is selected three times: rank and dbRank both carry the stored value, and
			// orderByRank is the sort key, which the unioned default rows set to 1000 instead.
			query.append( " select dcf.wh_product_line_code,dcf.wh_group_id wh_group_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank, " );
			// primary_supplier comes from wh_location_suppliers for this location, supplier and
			// group, limited to rows whose subgroup is null or empty, since ifnull(x,'') = '' is
			// true for both.
			query.append( "(select primary_supplier  from wh_location_suppliers  where location_id = '" + locationID + "' and supplier_id = '"+supplierID +"'");
			query.append(WHUtility.isNotNull(createdLocation)?" and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) +"'":"");
			query.append( " and wh_group_id = dcf.wh_group_id  and ifnull(wh_subgroup_id,'') = '' ) primary_supplier, ");
			query.append( " (select cust_group_desc from wh_dflt_groups where wh_group_id = dcf.wh_group_id) group_desc,  ");
			query.append( " dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value, ");
			query.append( " dcf.price2_code,dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");

			// primarySupplierException is 'Y' only when this supplier's rows for the group hold
			// more than one distinct primary_supplier. For example, values Y and N give a count of
			// 2 and 'Y', while all-Y rows fail HAVING, so the column is null. This subquery does
			// not filter on subgroup, so rows for every subgroup of the group count.
			query.append( " excp.exc_rank rankException, ( select 'Y' from wh_location_suppliers where location_id = '"+locationID+"'");
			query.append( (WHUtility.isNotNull(createdLocation)?(" and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) +"'"):""));
			query.append( " and supplier_id = '"+supplierID+"' and wh_group_id = dcf.wh_group_id having count(distinct primary_supplier)>1) primarySupplierException,");
			query.append( " excp.exc_cost_formula costException, excp.exc_price1_formula price1Exception, excp.exc_price2_formula price2Exception,");
			// Unlike the product-line level, exception rows here must match both the product line
			// code and the group id.
			query.append( " excp.exc_price3_formula  price3Exception from " + supplierTableName + " dcf left outer join " + supplierExceptionTableName + " excp ") ;
			query.append( " on dcf.wh_product_line_code = excp.wh_product_line_code and dcf.wh_group_id = excp.wh_group_id") ;
			// Stored rows are limited to the escaped PRODUCT_LINE_ID from the map. They must have
			// a group but no subgroup or part type.
			query.append( " where dcf.wh_product_line_code = '"+ replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_ID"))+"' and dcf.wh_group_id is not null  and dcf.wh_subgroup_id is null");
			query.append( " and dcf.wh_part_type_id is null and excp.wh_group_id is not null and excp.wh_subgroup_id is null and excp.wh_part_type_id is null ");
			
			// Lower levels always call getUnionQuery, whatever SUPPLIER_DTO type was given,
			// because their union rows take values from the parent WHDcfSupplierProductLineDTO.
			String UnionQuery = getUnionQuery("SUPPLIER_GROUPS",objWHDcfSupplierProductLineDTO,inputParam, con);
			if(WHUtility.isNotNull(UnionQuery)&& UnionQuery.equalsIgnoreCase("pssError"))
			{
				return UnionQuery;
				
			}
			query.append(UnionQuery);
			// Stored groups sort by rank first. Defaults carry orderByRank 1000, so stored ranks 1
			// and 2 come before every default, and ties are broken by group description.
			query.append("  order by orderByRank,group_desc ");
		}else if("SUPPLIER_SUB_GROUPS".equals(screenType))
		{
			// For the subgroup level, the parent group row arrives as SUPPLIER_GROUP_DTO.
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)inputParam.get("SUPPLIER_GROUP_DTO");
			query.append( " select dcf.wh_product_line_code,dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank," );
			// primary_supplier matches location, supplier, group and subgroup, and requires a null
			// or empty part type.
			query.append( " (select primary_supplier from wh_location_suppliers where location_id='"+locationID+"'" );
			query.append((WHUtility.isNotNull(createdLocation)?(" and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) +"'"):""));
			query.append(" and supplier_id='"+supplierID+"' and wh_group_id=dcf.wh_group_id and ");
			query.append( " wh_subgroup_id=dcf.wh_subgroup_id and ifnull(wh_part_type_id,'')='') primary_supplier," );
			query.append( " (select cust_subgroup_desc from wh_dflt_subgroups where wh_group_id =dcf.wh_group_id and wh_subgroup_id =dcf.wh_subgroup_id) sub_group_desc ," );
			query.append( " dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code," );
			query.append( " dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value," );
			// The exception flag counts distinct primary_supplier values over the group and
			// subgroup, including rows for any part type under them. It yields 'Y' only when there
			// are two or more, and null otherwise.
			query.append( " ( select 'Y' from wh_location_suppliers where location_id = '"+locationID+"'" );
			query.append( WHUtility.isNotNull(createdLocation)?(" and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) +"'"):"");
			query.append( " and supplier_id = '"+supplierID+"' and wh_group_id = dcf.wh_group_id and wh_subgroup_id = dcf.wh_subgroup_id having count(distinct primary_supplier)>1) primarySupplierException,excp.exc_rank rankException," );
			query.append( " excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append( " excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception  ");
			query.append( " from " + supplierTableName + " dcf left outer join " + supplierExceptionTableName + " excp") ;
			// Exception rows are joined on product line, group and subgroup together.
			query.append( " on dcf.wh_product_line_code=excp.wh_product_line_code") ;
			query.append( " and dcf.wh_group_id = excp.wh_group_id and dcf.wh_subgroup_id = excp.wh_subgroup_id ");
			// Stored rows are limited to the escaped PRODUCT_LINE_ID and GROUP_ID from the map.
			// They must have a subgroup and no part type.
			query.append( " where dcf.wh_product_line_code='"+ replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_ID"))+"' and ");
			query.append( " dcf.wh_group_id='"+ replaceAllQuotesAndBackslash(inputParam.get("GROUP_ID"))+"' and " );
			query.append( " dcf.wh_subgroup_id is not null and dcf.wh_part_type_id is null ") ;
			query.append( " and excp.wh_group_id is not null and excp.wh_subgroup_id is not null and excp.wh_part_type_id is null ");
			
			String UnionQuery = getUnionQuery("SUPPLIER_SUB_GROUPS",objWHDcfSupplierProductLineDTO,inputParam, con);
			if(WHUtility.isNotNull(UnionQuery)&& UnionQuery.equalsIgnoreCase("pssError"))
			{
				return UnionQuery;
			}
			query.append(UnionQuery);
			
			query.append("  order by orderByRank,sub_group_desc ");
		}else if("SUPPLIER_PART_TYPES".equals(screenType))
		{
			// For the part-type level, the parent subgroup row arrives as SUPPLIER_SUB_GROUP_DTO.
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO");
			query.append( " select dcf.wh_product_line_code,dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank," );
			// primary_supplier here matches the exact group, subgroup and part type for this
			// location and supplier, with the created location filter added when one was given.
			query.append( " (select primary_supplier from wh_location_suppliers where location_id='"  );
			
			query.append( locationID+"' and supplier_id='"+supplierID+"'" );
			query.append((WHUtility.isNotNull(createdLocation)?(" and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) +"'"):""));
			query.append( " and wh_group_id=dcf.wh_group_id and ");
			query.append(" wh_subgroup_id=dcf.wh_subgroup_id and wh_part_type_id=dcf.wh_part_type_id) primary_supplier,");
			query.append(" (select cust_part_type_desc from wh_dflt_part_types where wh_group_id =dcf.wh_group_id and wh_subgroup_id =dcf.wh_subgroup_id and wh_part_type_id=dcf.wh_part_type_id) part_type_desc ," );
			
			query.append( " dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code," );
			query.append( " dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value," );
			// This level has no exception table join, so every exception column is an empty
			// literal. This keeps the column count equal to the part-type union branch.
			query.append( " '' primarySupplierException, '' rankException," );
			query.append( " '' costException, '' price1Exception," );
			query.append( " '' price2Exception, '' price3Exception  ");
			query.append( " from " + supplierTableName + " dcf ");
			// Stored rows are limited to the product line, group and subgroup ids from the map,
			// and must carry a part type.
			query.append( " where dcf.wh_product_line_code='"+ replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_ID"))+"' and ");
			query.append( " dcf.wh_group_id='"+ replaceAllQuotesAndBackslash(inputParam.get("GROUP_ID"))+"' and " );
			query.append( " dcf.wh_subgroup_id='"+ replaceAllQuotesAndBackslash(inputParam.get("SUB_GROUP_ID"))+"' and " );
			query.append( " dcf.wh_part_type_id is not null " );
			
			// The parent subgroup row supplies the group and subgroup whose default part types are
			// offered in the union.
			String UnionQuery = getUnionQuery("SUPPLIER_PART_TYPES",objWHDcfSupplierProductLineDTO,inputParam, con);
			if(WHUtility.isNotNull(UnionQuery)&& UnionQuery.equalsIgnoreCase("pssError"))
			{
				return UnionQuery;
				
			}
			query.append(UnionQuery);
			query.append("  order by orderByRank,part_type_desc ");
		}
		
		// A screen type that matches no branch falls through and returns an empty string.
		return query.toString();
	}
	
	public Vector showProductLines(HashMap param, Connection con) throws Exception {
		Vector returnVector = null;
		Vector resultVec = null;
		String query = null;
		// SCREEN_TYPE chooses the level. The map must also carry the keys that level's branch
		// reads, such as the table name, location, supplier, SUPPLIER_DTO and the parent DTO and
		// ids.
		query = getFetchQuery(param,param.get("SCREEN_TYPE"), con);
		// The marker is compared ignoring case. On a match, a two-element vector of the marker and
		// a message replaces the row list, so callers must check the first element before treating
		// the result as DTOs.
		if(WHUtility.isNotNull(query)&& query.equalsIgnoreCase("pssError"))
		{
			returnVector = new Vector();
			returnVector.add("pssError");
			returnVector.add("Could not connect to PSS");
			return returnVector;
		}
		// Each row is mapped into a WHDcfSupplierProductLineDTO named by its class name, using the
		// caller's connection.
		resultVec = WHDataBaseDAO.read(query.toString(), "org.wh.common.dto.WHDcfSupplierProductLineDTO",con);
		return resultVec;
	}

	public Vector showInitialProductLine(HashMap inputParam, Connection con) throws Exception {
		WHDcfListConfigurationDTO supplierListConfDTO = null;
		WHJX14DcfListConfigurationDTO supplierListConfDTOJX = null;
		// As in getFetchQuery, exactly one of the two DTO locals is set when SUPPLIER_DTO is
		// non-null. The chosen type decides both the account lookup and which getters fill the
		// result columns.
		if (inputParam.get("SUPPLIER_DTO") instanceof WHDcfListConfigurationDTO){
			supplierListConfDTO = (WHDcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}else{
			supplierListConfDTOJX = (WHJX14DcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}
		StringBuffer moduleIdQuery = new StringBuffer();
		WHLicenseDetailDao lWHLicenseDetailDao = new  WHLicenseDetailDao();
		StringBuffer acct_query = new StringBuffer();
		String locationId = (String)inputParam.get("LOCATION_ID");
		// For a WHDcfListConfigurationDTO, the account number is read from wh_location_master by
		// LOCATION_ID. For the other type, it is read from wh_supplier_master by the DTO's created
		// location and location supplier id.
		if(WHUtility.isNotNull(supplierListConfDTO)){
			acct_query.append("select account_number from wh_location_master where location_id='"+replaceAllQuotesAndBackslash(locationId)+"'");
		 
		}else{
			acct_query.append("select account_number from wh_supplier_master where created_by_location_id='"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getCreated_by_location_id())+"' and");
			acct_query.append(" supplier_id='"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getLocation_supplierID())+"'");
		}
		
		// Only the first value of the result is used. An empty result makes acct.get(0) throw
		// ArrayIndexOutOfBoundsException before any license lookup.
		Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
		String acct_number = (String)acct.get(0);
		// The account number drives the license lookup. A null array is treated as a failed lookup
		// and answered with the same pssError vector that showProductLines returns.
		WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao.getAllLicenceModules(acct_number, true);
		if(WHUtility.isNull(lWHLicenseModuleDTOs))
		{
			Vector returnVector = new Vector();
			returnVector.add("pssError");
			returnVector.add("Could not connect to PSS");
			return returnVector;
		}
		Vector checkVector = new Vector();
		// Only module ids flagged as licensed are kept, in array order.
		for (int i=0; i < lWHLicenseModuleDTOs.length; i++)
		{
			if (lWHLicenseModuleDTOs[i].isLicenced())
			{
				checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
			}
		}
		
		// Module ids are cast to String and parsed as int, so a non-numeric id throws
		// NumberFormatException before any product line query runs. Only digits reach the IN list.
		int [] licensedModuleId = new int [checkVector.size()];
		for(int i=0; i < licensedModuleId.length; i++)
		{
			licensedModuleId[i] = (Integer.parseInt((String)(checkVector.get(i))));
		}
		if (licensedModuleId.length!=0)
		{
			// The ids are joined with commas and no trailing comma. For example, ids 3, 7 and 12
			// give 3,7,12 for the IN clause.
			for(int i=0; i < licensedModuleId.length; i++)
			{
				moduleIdQuery.append(licensedModuleId[i]);
				if (i!=(licensedModuleId.length-1))
					moduleIdQuery.append(",");				
			}
		}
		else
		{
			// With no licensed module the method returns an empty vector rather than building a
			// query with an empty IN list, so the caller sees no rows and no error marker.
			Vector returnVector = new Vector();
			return returnVector;
		}
		
		String query = null;
		// The two branches differ only in which DTO's getters supply the literal cost, price and
		// primary supplier columns.
		if(WHUtility.isNotNull(supplierListConfDTO)){
		// Each default product line linked through wh_modules_product_lines to a licensed module
		// id comes back with rank 0 and null group, subgroup and part type, which marks it as a
		// product-line level row.
		query = new StringBuilder(" select p1.wh_product_line_code,p1.wh_product_line_name,null wh_group_id,null wh_subgroup_id,null wh_part_type_id, 0 rank,'")
		.append(supplierListConfDTO.getCost_code()).append("' cost_code,").append("'").append(supplierListConfDTO.getPrimarySupplier()).append("' primary_supplier ,").append("'").append(supplierListConfDTO.getCost_operator())
		.append("' cost_operator,'").append(supplierListConfDTO.getCost_value()).append("' cost_value,").append("'").append(supplierListConfDTO.getPrice1_code()).append("' price1_code,'")
		.append(supplierListConfDTO.getPrice1_operator()).append("' price1_operator, ").append("'").append(supplierListConfDTO.getPrice1_value()).append("' price1_value,'")
		.append(supplierListConfDTO.getPrice2_code()).append("' price2_code, ").append("'").append(supplierListConfDTO.getPrice2_operator()).append("' price2_operator,'")
		.append(supplierListConfDTO.getPrice2_value()).append("' price2_value,").append("'").append(supplierListConfDTO.getPrice3_code()).append("' price3_code,'")
		.append(supplierListConfDTO.getPrice3_operator()).append("' price3_operator,").append("'").append(supplierListConfDTO.getPrice3_value()).append("' price3_value from wh_dflt_product_lines ")
		
				.append(" p1 ,wh_modules m1, wh_modules_product_lines m2 ")
				.append(" where m1.module_id =m2.module_id and m2.wh_product_line_code = p1.wh_product_line_code  and  m1.module_id in (")
				.append(moduleIdQuery).append(") ").append(" order by wh_product_line_name  ").toString();
		}else{
			query = new StringBuilder(" select p1.wh_product_line_code,p1.wh_product_line_name,null wh_group_id,null wh_subgroup_id,null wh_part_type_id, 0 rank,'")
			.append(supplierListConfDTOJX.getCost_code()).append("' cost_code,").append("'").append(supplierListConfDTOJX.getPrimarySupplier()).append("' primary_supplier ,").append("'").append(supplierListConfDTOJX.getCost_operator())
			.append("' cost_operator,'").append(supplierListConfDTOJX.getCost_value()).append("' cost_value,").append("'").append(supplierListConfDTOJX.getPrice1_code()).append("' price1_code,'")
			.append(supplierListConfDTOJX.getPrice1_operator()).append("' price1_operator, ").append("'").append(supplierListConfDTOJX.getPrice1_value()).append("' price1_value,'")
			.append(supplierListConfDTOJX.getPrice2_code()).append("' price2_code, ").append("'").append(supplierListConfDTOJX.getPrice2_operator()).append("' price2_operator,'")
			.append(supplierListConfDTOJX.getPrice2_value()).append("' price2_value,").append("'").append(supplierListConfDTOJX.getPrice3_code()).append("' price3_code,'")
			.append(supplierListConfDTOJX.getPrice3_operator()).append("' price3_operator,").append("'").append(supplierListConfDTOJX.getPrice3_value()).append("' price3_value from wh_dflt_product_lines ")
			
					.append(" p1 ,wh_modules m1, wh_modules_product_lines m2 ")
					.append(" where m1.module_id =m2.module_id and m2.wh_product_line_code = p1.wh_product_line_code  and  m1.module_id in (")
					.append(moduleIdQuery).append(") ").append(" order by wh_product_line_name  ").toString();
		}

		// The result is sorted by product line name and mapped into WHDcfSupplierProductLineDTO
		// like the listing rows.
		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHDcfSupplierProductLineDTO",con);
		
	}

	/**
	 * Saves the edited rows of one screen level in a single transaction. Each row is staged into
	 * wh_temp_dcf and queued for wh_pr_supp_raise_exception. The staged inserts run, then a
	 * configuration procedure for the level, then the queued exception calls, and finally a
	 * commit. Any exception rolls back and is rethrown. The returned map's only variable entry is
	 * changedCount, the size of CHANGED_ROWS.
	 */
	public HashMap saveProductLine(HashMap inputParam,Connection con) throws Exception {
		WHDcfSupplierProductLineDTO supplierProductLineDTO = null;
		PreparedStatement pstmt_insert_wh_temp_dcf = null;
		CallableStatement callSupplierDcfProcedure = null;
		CallableStatement callSupplierDcfExceptionProcedure = null;
		Vector changedRows = null;
		HashMap returnMap = new HashMap();
		String insertquery = null;
		// Auto-commit is switched off before anything is written, so the staging inserts and all
		// procedure calls commit or roll back together.
		con.setAutoCommit(false);
		String tableName =null;
		String screenType =null;
		String supplierID = null;
		String createdLocation = null;
		String location_id = null;
		// The insert lists 24 columns and 24 placeholders: table name, product line code, the
		// three level ids, rank, the twelve cost and price fields, primary supplier, and five
		// trailing columns.
		insertquery = "insert into wh_temp_dcf \t(table_name, wh_product_line_code, group_id, ";
		insertquery = insertquery+ "subgroup_id, part_type_id, rank, cost_code,cost_operator, ";
		insertquery = insertquery+ "cost_value, price1_code,price1_operator, price1_value, price2_code, ";
		insertquery = insertquery+ "price2_operator, price2_value, price3_code,price3_operator, price3_value, ";
		insertquery = insertquery+ " primary_supplier,user_line_code, user_line_name, hyphen_rule,partno_instruction, clone_flag) ";
		insertquery = insertquery+ " values (?, ?, ?,\t?, ?, ";
		insertquery = insertquery+ " ?, ?,?, ?, ?,?, ";
		insertquery = insertquery+ " ?, ?,?, ?, ?, ";
		insertquery = insertquery+ "\t?, ?, ?,?, ";
		insertquery = insertquery+ " ?, ?,?, ?) ";
		try
		{
			// CHANGED_ROWS must be a Vector of WHDcfSupplierProductLineDTO. If it is null, the
			// loop's size() call throws NullPointerException inside the try, and the connection is
			// rolled back.
			changedRows = (Vector)inputParam.get("CHANGED_ROWS");
			// The table name is bound as a parameter value here rather than spliced into SQL, so
			// it is not checked as an identifier.
			tableName =inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString();
			// The screen type is escaped before the string comparisons. The four known values
			// contain no quotes or backslashes, so they compare unchanged.
			screenType = replaceAllQuotesAndBackslash(inputParam.get("SCREEN_TYPE").toString());
			pstmt_insert_wh_temp_dcf = con.prepareStatement(insertquery);
			supplierID = inputParam.get("SUPPLIER_ID").toString();
			createdLocation = WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))?inputParam.get("CREATED LOCATION ID").toString():"";
			location_id = inputParam.get("LOCATION_ID").toString();
			// One callable statement serves every row: its four parameters are set again for each
			// row and queued with addBatch, then run together after the configuration procedure.
			callSupplierDcfExceptionProcedure = con.prepareCall("{call wh_pr_supp_raise_exception(?,?,?,?)}");
			for (int index =0; index<changedRows.size(); index++)
			{
				supplierProductLineDTO = (WHDcfSupplierProductLineDTO)changedRows.get(index);
				pstmt_insert_wh_temp_dcf.setString(1,tableName);
				pstmt_insert_wh_temp_dcf.setString(2,supplierProductLineDTO.getWh_product_line_code());
				// Per level, the staging row gets the ids down to that level, while the exception
				// call gets the ids of the levels above it. Product lines pass nothing, groups
				// pass the product line, subgroups pass product line and group, and part types
				// pass product line, group and subgroup.
				if("SUPPLIER_PRODUCT_LINE".equals(screenType))
				{
					pstmt_insert_wh_temp_dcf.setString(3,"");
					pstmt_insert_wh_temp_dcf.setString(4,"");
					pstmt_insert_wh_temp_dcf.setString(5,"");
					callSupplierDcfExceptionProcedure.setString(2,"");
					callSupplierDcfExceptionProcedure.setString(3,"");
					callSupplierDcfExceptionProcedure.setString(4,"");
				}
				else if("SUPPLIER_GROUPS".equals(screenType))
				{
					pstmt_insert_wh_temp_dcf.setString(3,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4,"");
					pstmt_insert_wh_temp_dcf.setString(5,"");
					callSupplierDcfExceptionProcedure.setString(2,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3,"");
					callSupplierDcfExceptionProcedure.setString(4,"");
				}else if("SUPPLIER_SUB_GROUPS".equals(screenType))
				{
					pstmt_insert_wh_temp_dcf.setString(3,replaceAllQuotesAndBackslash( supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4,replaceAllQuotesAndBackslash( supplierProductLineDTO.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf.setString(5,"");
					callSupplierDcfExceptionProcedure.setString(2,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					callSupplierDcfExceptionProcedure.setString(4,"");
				}else if("SUPPLIER_PART_TYPES".equals(screenType))
				{
					pstmt_insert_wh_temp_dcf.setString(3,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf.setString(5,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_part_type_id()));
					callSupplierDcfExceptionProcedure.setString(2,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					callSupplierDcfExceptionProcedure.setString(4,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
				}
				// Rank is held as text in the DTO and parsed here. A null or non-numeric rank
				// throws NumberFormatException and rolls the whole save back.
				pstmt_insert_wh_temp_dcf.setInt(6, Integer.parseInt(supplierProductLineDTO.getRank()));
				pstmt_insert_wh_temp_dcf.setString(7,supplierProductLineDTO.getCost_code());
				pstmt_insert_wh_temp_dcf.setString(8,supplierProductLineDTO.getCost_operator());
				pstmt_insert_wh_temp_dcf.setString(9,supplierProductLineDTO.getCost_value());
				pstmt_insert_wh_temp_dcf.setString(10,supplierProductLineDTO.getPrice1_code());
				pstmt_insert_wh_temp_dcf.setString(11,supplierProductLineDTO.getPrice1_operator());
				pstmt_insert_wh_temp_dcf.setString(12,supplierProductLineDTO.getPrice1_value());
				pstmt_insert_wh_temp_dcf.setString(13,supplierProductLineDTO.getPrice2_code());
				pstmt_insert_wh_temp_dcf.setString(14,supplierProductLineDTO.getPrice2_operator());
				pstmt_insert_wh_temp_dcf.setString(15,supplierProductLineDTO.getPrice2_value());
				pstmt_insert_wh_temp_dcf.setString(16,supplierProductLineDTO.getPrice3_code());
				pstmt_insert_wh_temp_dcf.setString(17,supplierProductLineDTO.getPrice3_operator());
				pstmt_insert_wh_temp_dcf.setString(18,supplierProductLineDTO.getPrice3_value());
				pstmt_insert_wh_temp_dcf.setString(19,supplierProductLineDTO.getPrimary_supplier());
				// The five trailing staging columns are bound to empty strings for every row saved
				// through this method.
				pstmt_insert_wh_temp_dcf.setString(20,"");
				pstmt_insert_wh_temp_dcf.setString(21,"");
				pstmt_insert_wh_temp_dcf.setString(22,"");
				pstmt_insert_wh_temp_dcf.setString(23,"");
				pstmt_insert_wh_temp_dcf.setString(24,"");
				pstmt_insert_wh_temp_dcf.addBatch();
				// The table name goes into parameter 1 of the exception call just before addBatch,
				// which captures all four values for this row.
				callSupplierDcfExceptionProcedure.setString(1,tableName);
				callSupplierDcfExceptionProcedure.addBatch();
			}
			// All staged rows are inserted before any procedure runs, inside the same uncommitted
			// transaction.
			pstmt_insert_wh_temp_dcf.executeBatch();
			// Product-line saves with a created location prepare the three-argument wh_pro_
			// procedure. Without a created location, and for every other level at this point, the
			// two-argument wh_pr_ product procedure is prepared.
			if("SUPPLIER_PRODUCT_LINE".equals(screenType)&& WHUtility.isNotNull(createdLocation))
			{
				callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_product_config(?,?,?) }");
				callSupplierDcfProcedure.setString(1, location_id);
				callSupplierDcfProcedure.setString(2, supplierID);
				callSupplierDcfProcedure.setString(3, createdLocation);
			}else
			{
				callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_product_config(?,?) }");
				callSupplierDcfProcedure.setString(1, location_id);
				callSupplierDcfProcedure.setString(2, supplierID);
			}
			// For the lower levels, callSupplierDcfProcedure is assigned again, so the
			// level-specific procedure is the one executed. The wh_pro_ variant takes the created
			// location as a third argument, and the wh_pr_ variant leaves it out.
			if ("SUPPLIER_GROUPS".equals(screenType))
			{
				if(WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_group_config(?,?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);					
				}else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_group_config(?,?)}");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID); 
				}
			}
			else if ("SUPPLIER_SUB_GROUPS".equals(screenType))
			{
				if(WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_subgroup_config(?,?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);
				}else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_subgroup_config(?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
				}
			}
			else if("SUPPLIER_PART_TYPES".equals(screenType))
			{
				if (WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_parttype_config(?,?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);
				}else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_parttype_config(?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
				}
			}
			// The configuration procedure runs after the staging inserts, and the queued exception
			// calls run after it, one per changed row.
			callSupplierDcfProcedure.execute();
			callSupplierDcfExceptionProcedure.executeBatch();
			// The commit is reached only after both procedure steps succeed. An exception at any
			// earlier step skips it.
			con.commit();
		}catch(Exception e){
			// Rollback undoes the staged inserts and any procedure changes in this transaction,
			// and the original exception is rethrown to the caller.
			con.rollback();
			throw e;
		}finally{
			// All three statement variables are handed to the cleanup helper whether the save
			// succeeded or failed.
			WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcf, null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfProcedure, null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfExceptionProcedure, null);
		}
		
		// For example, three changed rows give changedCount "3", while insertCount, updateCount
		// and deleteCount are "0" in every case.
		returnMap.put("insertCount", "0");
		returnMap.put("updateCount", "0");
		returnMap.put("deleteCount", "0");
		returnMap.put("changedCount", ""+changedRows.size());
		return returnMap;
	}

	// Escapes single quotes and backslashes for use inside SQL string literals
	private String  replaceAllQuotesAndBackslash(Object inputString)
	{
		// Example: a'b\c becomes a''b\\c. The regex "\\\\" matches one backslash, and the
		// replacement writes two. Quotes are doubled first, and a null input goes through
		// WHUtility.getEmptyIfNull before either replacement.
		return  (WHUtility.getEmptyIfNull(inputString).replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\"));
	}
	
	
	private String getUnionQuery(String screenType,Object dtos,HashMap inputParam,Connection con) throws Exception
	{
		// Returns a UNION clause that adds default rows for entries not yet stored in the supplier
		// table at the given level. It returns an empty string when no module is licensed or the
		// screen type is unknown. UNION pairs columns by position, so each branch must keep the
		// same column count as the matching SELECT in getFetchQuery.
		StringBuffer query = new StringBuffer();
		if("SUPPLIER_PRODUCT_LINE".equals(screenType))
		{	StringBuffer moduleIdQuery = new StringBuffer();
			// In the product-line branch, dtos must be a WHDcfListConfigurationDTO, and the
			// account number comes from wh_location_master for LOCATION_ID. This branch is the
			// only one that queries the database here.
			WHDcfListConfigurationDTO objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO)dtos;
			WHLicenseDetailDao lWHLicenseDetailDao = new  WHLicenseDetailDao();
			StringBuffer acct_query = new StringBuffer();
			String locationId = (String)inputParam.get("LOCATION_ID");
			acct_query.append("select account_number from wh_location_master where location_id='"+replaceAllQuotesAndBackslash(locationId)+"'");
			Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
			// Only the first value is used, and an empty result throws
			// ArrayIndexOutOfBoundsException.
			String acct_number = (String)acct.get(0);
			WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao.getAllLicenceModules(acct_number, true);
			// A null module array yields the "pssError" marker, which getFetchQuery passes up in
			// place of a query.
			if(WHUtility.isNull(lWHLicenseModuleDTOs))
			{
				return "pssError";
			}
			Vector checkVector = new Vector();
			for (int i=0; i < lWHLicenseModuleDTOs.length; i++)
			{
				if (lWHLicenseModuleDTOs[i].isLicenced())
				{
					checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
				}
			}
			
			// Each licensed module id is parsed as an int, so only digits reach the IN list below.
			int [] licensedModuleId = new int [checkVector.size()];
			for(int i=0; i < licensedModuleId.length; i++)
			{
				licensedModuleId[i] = (Integer.parseInt((String)(checkVector.get(i))));
			}
			
			if (licensedModuleId.length!=0)
			{
				// The ids are joined with commas, for example 3,7,12, with no trailing comma.
				for(int i=0; i < licensedModuleId.length; i++)
				{
					moduleIdQuery.append(licensedModuleId[i]);
					if (i!=(licensedModuleId.length-1))
						moduleIdQuery.append(",");				
				}
			}else
			{
				// With no licensed module, nothing is unioned, and the listing holds only the
				// stored lines.
				return "";
			}
			// Default lines get rank 0 and dbRank 0. They take every cost, price and primary
			// supplier value from the list configuration DTO, with nulls passed through
			// getEmptyIfNull.
			query.append("  union select pl.wh_product_line_code,pl.wh_product_line_name,0 rank,0 dbRank, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrimarySupplier())+"' primary_supplier,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getCost_code())+"' cost_code, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getCost_operator())+"' cost_operator,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getCost_value())+"' cost_value, ");
			query.append( " '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice1_code())+"' price1_code,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice1_operator())+"' price1_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice1_value())+"' price1_value,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice2_code())+"' price2_code, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice2_operator())+"' price2_operator,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice2_value())+"' price2_value, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice3_code())+"' price3_code,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice3_operator())+"' price3_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice3_value())+"' price3_value,'' primarySupplierException,'' rankException,'' costException,'' price1Exception, ");
			query.append(" '' price2Exception,'' price3Exception,'' wh_product_line_codeException ");
			query.append("  from wh_dflt_product_lines ");
			query.append(" pl ,wh_modules m1, wh_modules_product_lines m2 ");
			// NOT EXISTS drops any product line already present in the supplier table at any
			// level. The module joins keep only lines linked to a licensed module id.
			query.append("  where not exists (select 1 from "+WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf where dcf.wh_product_line_code = pl.wh_product_line_code ) ");
			query.append(" and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")");
		}else if("SUPPLIER_GROUPS".equals(screenType))
		{
			// In the group branch, dtos is the parent product-line row, whose code and values fill
			// every default group row.
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)dtos;
			query.append(" union  select '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' wh_product_line_code, wh_group_id wh_group_id, 0 rank, ");
			// orderByRank 1000 makes default groups sort after stored groups with a smaller rank.
			query.append(" 0 dbRank,1000 orderByRank,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrimary_supplier())+"' primary_supplier,cust_group_desc group_desc, ");
			query.append("  '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_code())+"' cost_code , ");
			query.append("  '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_operator())+"' cost_operator, '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_value())+"' cost_value," );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_code())+"' price1_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_operator())+"' price1_operator, " );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_value())+"' price1_value,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_code())+"' price2_code, " );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_operator())+"' price2_operator,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_value())+"' price2_value, " );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_code())+"' price3_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_operator())+"' price3_operator, " );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_value())+"' price3_value, ");
			query.append(" '' primarySupplierException,'' rankException, '' costException,'' price1Exception,'' price2Exception,''price3Exception ");
			query.append(" from wh_dflt_groups grp");
			// Only default groups with a positive rank are offered.
			query.append(" where rank > 0 ");
			// A group already stored for this product line is left out, whatever its subgroup or
			// part type columns hold.
			query.append(" and  not exists ( select 1 from "+WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf where dcf.wh_product_line_code = '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and dcf.wh_group_id = grp.wh_group_id ) ");
			// The group must also own at least one part type that wh_dflt_prodlines_parttypes
			// links to this product line.
			query.append(" and grp.wh_group_id in ( select p.wh_group_id  from ");
			query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");	
			
		}else if("SUPPLIER_SUB_GROUPS".equals(screenType))
		{
			// In the subgroup branch, dtos is the parent group row. Candidates are the default
			// subgroups of that group only.
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)dtos;
			query.append(" union  select '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' wh_product_line_code,wh_group_id wh_group_id,wh_subgroup_id wh_subgroup_id, ");
			query.append(" 0 rank, ");
			query.append(" 0 dbRank,1000 orderByRank,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrimary_supplier())+"' primary_supplier, " );
			query.append(" cust_subgroup_desc sub_group_desc, '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_code())+"' cost_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_operator())+"' cost_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_value())+"' cost_value, "); 
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_code())+"' price1_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_operator())+"' price1_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_value())+"' price1_value,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_code())+"' price2_code, "); 
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_operator())+"' price2_operator,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_value())+"' price2_value, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_code())+"' price3_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_operator())+"' price3_operator, "); 
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_value())+"' price3_value,  ");
			query.append(" '' primarySupplierException,'' rankException,'' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			query.append(" from wh_dflt_subgroups ");
			// Only subgroups with a positive rank are kept, and NOT EXISTS skips those already
			// stored for this product line and group.
			query.append(" sg where sg.wh_group_id= '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+"' and  rank > 0 and ");
			query.append(" not exists (select 1 from "+WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
			query.append(" where dcf.wh_product_line_code = '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and " );
			query.append(" dcf.wh_group_id = sg.wh_group_id and dcf.wh_subgroup_id = sg.wh_subgroup_id ) ");
			// A subgroup qualifies only if one of its part types in this group is linked to the
			// product line.
			query.append("  and sg.wh_subgroup_id in (select p.wh_subgroup_id from ");
			query.append("  wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and ");
	
			query.append(" p.wh_group_id='"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+"' and ");
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
			
			
		}else if("SUPPLIER_PART_TYPES".equals(screenType))
		{
			// In the part-type branch, dtos is the parent subgroup row. Candidates are the default
			// part types of its group and subgroup.
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)dtos;
			query.append("  union select '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' wh_product_line_code,wh_group_id wh_group_id, ");
			query.append("  wh_subgroup_id wh_subgroup_id,wh_part_type_id wh_part_type_id,0 rank, ");
			query.append("  0 dbRank,1000 orderByRank,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrimary_supplier())+"' primary_supplier, ");
			query.append(" cust_part_type_desc part_type_desc, '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_code())+"' cost_code, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_operator())+"' cost_operator,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_value())+"' cost_value, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_code())+"' price1_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_operator())+"' price1_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_value())+"' price1_value,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_code())+"' price2_code, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_operator())+"' price2_operator,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_value())+"' price2_value, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_code())+"' price3_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_operator())+"' price3_operator, "); 
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_value())+"' price3_value, ");
			query.append("  '' primarySupplierException,'' rankException,'' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			query.append("  from wh_dflt_part_types pt where ");
			query.append("  pt.wh_group_id= '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())
					+"' and pt.wh_subgroup_id = '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' ");
			query.append("  and  rank > 0 ");
			// This NOT EXISTS matches on group, subgroup and part type only, without the product
			// line code.
			query.append("  and  not exists (select 1 from "+WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
			query.append("  where dcf.wh_group_id = pt.wh_group_id and dcf.wh_subgroup_id = pt.wh_subgroup_id  ");
			query.append("  and dcf.wh_part_type_id = pt.wh_part_type_id ) ");
			
			// The part type must also be linked to the parent's product line through
			// wh_dflt_prodlines_parttypes, within the same group and subgroup.
			query.append(" and pt.wh_part_type_id in ( select p.wh_part_type_id from ");
			query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" p.wh_group_id='"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+"' and ");
			query.append(" p.wh_subgroup_id = '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' and ");
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
			
		}
		// If no branch matched, the buffer is still empty and an empty string is returned.
		return query.toString();
	}
	
	private String getUnionQueryJX(String screenType,Object dtos,HashMap inputParam,Connection con) throws Exception
	{
		// Builds the same union clauses as getUnionQuery, for a SUPPLIER_DTO of type
		// WHJX14DcfListConfigurationDTO. Only the product-line branch differs: it casts dtos to
		// that type and finds the account number in wh_supplier_master by created location and
		// location supplier id. getFetchQuery calls it only with SUPPLIER_PRODUCT_LINE.
		StringBuffer query = new StringBuffer();
		if("SUPPLIER_PRODUCT_LINE".equals(screenType))
		{	StringBuffer moduleIdQuery = new StringBuffer();
			WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTO = (WHJX14DcfListConfigurationDTO)dtos;
			WHLicenseDetailDao lWHLicenseDetailDao = new  WHLicenseDetailDao();
			StringBuffer acct_query = new StringBuffer();
			// The account lookup is keyed on the DTO's created location and location supplier id,
			// both escaped, rather than on LOCATION_ID from the map.
			acct_query.append("select account_number from wh_supplier_master where created_by_location_id='"+replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getCreated_by_location_id())+"'" +
					" and supplier_id='");
			acct_query.append(replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getLocation_supplierID())+"'");
			Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
			// Only the first value is used, and an empty result throws
			// ArrayIndexOutOfBoundsException.
			String acct_number = (String)acct.get(0);
			WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao.getAllLicenceModules(acct_number, true);
			// A null module array yields the "pssError" marker for getFetchQuery to pass up.
			if(WHUtility.isNull(lWHLicenseModuleDTOs))
			{
				return "pssError";
			}
			Vector checkVector = new Vector();
			for (int i=0; i < lWHLicenseModuleDTOs.length; i++)
			{
				if (lWHLicenseModuleDTOs[i].isLicenced())
				{
					checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
				}
			}
			
			int [] licensedModuleId = new int [checkVector.size()];
			for(int i=0; i < licensedModuleId.length; i++)
			{
				// Each licensed module id is parsed as an int, so a non-numeric id throws
				// NumberFormatException.
				licensedModuleId[i] = (Integer.parseInt((String)(checkVector.get(i))));
			}
			
			if (licensedModuleId.length!=0)
			{
				for(int i=0; i < licensedModuleId.length; i++)
				{
					// The ids are joined with commas and no trailing comma, for the IN clause.
					moduleIdQuery.append(licensedModuleId[i]);
					if (i!=(licensedModuleId.length-1))
						moduleIdQuery.append(",");				
				}
			}else
			{
				// With no licensed module, an empty string is returned, and only stored lines are
				// listed.
				return "";
			}
			// Default lines get rank 0 and dbRank 0, with cost, price and primary supplier values
			// taken from the WHJX14 DTO through getEmptyIfNull.
			query.append("  union select pl.wh_product_line_code,pl.wh_product_line_name,0 rank,0 dbRank, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrimarySupplier())+"' primary_supplier,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getCost_code())+"' cost_code, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getCost_operator())+"' cost_operator,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getCost_value())+"' cost_value, ");
			query.append( " '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice1_code())+"' price1_code,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice1_operator())+"' price1_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice1_value())+"' price1_value,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice2_code())+"' price2_code, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice2_operator())+"' price2_operator,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice2_value())+"' price2_value, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice3_code())+"' price3_code,'"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice3_operator())+"' price3_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfListConfigurationDTO.getPrice3_value())+"' price3_value,'' primarySupplierException,'' rankException,'' costException,'' price1Exception, ");
			query.append(" '' price2Exception,'' price3Exception,'' wh_product_line_codeException ");
			query.append("  from wh_dflt_product_lines ");
			query.append(" pl ,wh_modules m1, wh_modules_product_lines m2 ");
			// Lines already present in the supplier table are skipped, and only lines linked to a
			// licensed module id are kept.
			query.append("  where not exists (select 1 from "+WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf where dcf.wh_product_line_code = pl.wh_product_line_code ) ");
			query.append(" and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")");
		}else if("SUPPLIER_GROUPS".equals(screenType))
		{
			// The group branch matches getUnionQuery's: default groups with a positive rank, not
			// yet stored for the parent product line, and owning a part type linked to it.
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)dtos;
			query.append(" union  select '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' wh_product_line_code, wh_group_id wh_group_id, 0 rank, ");
			query.append(" 0 dbRank,1000 orderByRank,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrimary_supplier())+"' primary_supplier,cust_group_desc group_desc, ");
			query.append("  '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_code())+"' cost_code , ");
			query.append("  '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_operator())+"' cost_operator, '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_value())+"' cost_value," );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_code())+"' price1_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_operator())+"' price1_operator, " );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_value())+"' price1_value,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_code())+"' price2_code, " );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_operator())+"' price2_operator,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_value())+"' price2_value, " );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_code())+"' price3_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_operator())+"' price3_operator, " );
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_value())+"' price3_value, ");
			query.append(" '' primarySupplierException,'' rankException, '' costException,'' price1Exception,'' price2Exception,''price3Exception ");
			query.append(" from wh_dflt_groups grp");
			query.append(" where rank > 0 ");
			query.append(" and  not exists ( select 1 from "+WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf where dcf.wh_product_line_code = '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and dcf.wh_group_id = grp.wh_group_id ) ");
			query.append(" and grp.wh_group_id in ( select p.wh_group_id  from ");
			query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");	
			
		}else if("SUPPLIER_SUB_GROUPS".equals(screenType))
		{
			// The subgroup branch matches getUnionQuery's: subgroups of the parent group with a
			// positive rank, not yet stored, and holding a part type linked to the product line.
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)dtos;
			query.append(" union  select '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' wh_product_line_code,wh_group_id wh_group_id,wh_subgroup_id wh_subgroup_id, ");
			query.append(" 0 rank, ");
			query.append(" 0 dbRank,1000 orderByRank,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrimary_supplier())+"' primary_supplier, " );
			query.append(" cust_subgroup_desc sub_group_desc, '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_code())+"' cost_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_operator())+"' cost_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_value())+"' cost_value, "); 
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_code())+"' price1_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_operator())+"' price1_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_value())+"' price1_value,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_code())+"' price2_code, "); 
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_operator())+"' price2_operator,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_value())+"' price2_value, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_code())+"' price3_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_operator())+"' price3_operator, "); 
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_value())+"' price3_value,  ");
			query.append(" '' primarySupplierException,'' rankException,'' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			query.append(" from wh_dflt_subgroups ");
			query.append(" sg where sg.wh_group_id= '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+"' and  rank > 0 and ");
			query.append(" not exists (select 1 from "+WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
			query.append(" where dcf.wh_product_line_code = '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and " );
			query.append(" dcf.wh_group_id = sg.wh_group_id and dcf.wh_subgroup_id = sg.wh_subgroup_id ) ");
			query.append("  and sg.wh_subgroup_id in (select p.wh_subgroup_id from ");
			query.append("  wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and ");
	
			query.append(" p.wh_group_id='"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+"' and ");
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
			
			
		}else if("SUPPLIER_PART_TYPES".equals(screenType))
		{
			// The part-type branch matches getUnionQuery's, including a NOT EXISTS check that
			// ignores the product line code.
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)dtos;
			query.append("  union select '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' wh_product_line_code,wh_group_id wh_group_id, ");
			query.append("  wh_subgroup_id wh_subgroup_id,wh_part_type_id wh_part_type_id,0 rank, ");
			query.append("  0 dbRank,1000 orderByRank,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrimary_supplier())+"' primary_supplier, ");
			query.append(" cust_part_type_desc part_type_desc, '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_code())+"' cost_code, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_operator())+"' cost_operator,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getCost_value())+"' cost_value, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_code())+"' price1_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_operator())+"' price1_operator, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice1_value())+"' price1_value,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_code())+"' price2_code, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_operator())+"' price2_operator,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice2_value())+"' price2_value, ");
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_code())+"' price3_code,'"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_operator())+"' price3_operator, "); 
			query.append(" '"+WHUtility.getEmptyIfNull(objWHDcfSupplierProductLineDTO.getPrice3_value())+"' price3_value, ");
			query.append("  '' primarySupplierException,'' rankException,'' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			query.append("  from wh_dflt_part_types pt where ");
			query.append("  pt.wh_group_id= '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())
					+"' and pt.wh_subgroup_id = '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' ");
			query.append("  and  rank > 0 ");
			query.append("  and  not exists (select 1 from "+WHUtility.checkIdentifier(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
			query.append("  where dcf.wh_group_id = pt.wh_group_id and dcf.wh_subgroup_id = pt.wh_subgroup_id  ");
			query.append("  and dcf.wh_part_type_id = pt.wh_part_type_id ) ");
			
			query.append(" and pt.wh_part_type_id in ( select p.wh_part_type_id from ");
			query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and ");
			query.append(" p.wh_group_id='"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+"' and ");
			query.append(" p.wh_subgroup_id = '"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' and ");
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
			
		}
		// An unknown screen type returns an empty string.
		return query.toString();
	}

	
}
