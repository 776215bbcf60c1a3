/*
 * Builds and returns the product-line data for the supplier group, sub-group and part-type
 * screens, handing each request to WHDcfSupplierPartGroupDAO over the connection from
 * getConnection(). Callers pass a HashMap and get back a HashMap. On success the rows sit under
 * "PRODUCT_LINE"; otherwise the map holds the DAO's "pssError" entry or an "ERROR" WHErrorDTO.
 * displayActiveAll_ProductLine first counts matching rows with a hand-built SQL statement, then
 * picks the DAO call from that count. Text values are escaped by replaceAllQuotesAndBackslash
 * before they go into the statement.
 */
package org.wh.server.backend.dcf;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDcfSupplierPartGroupDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHDcfSupplierPartGroupBusiness extends WHBaseBusiness implements WHDcfConstants {

	/**
	 * Returns either the product lines already active for the selected supplier node or the
	 * initial list of all of them, and tags resultMap with which list was chosen.
	 */
	public HashMap displayActiveAll_ProductLine(Object inputParam) throws Exception 
	{
		HashMap resultMap = new HashMap();
		WHDcfSupplierPartGroupDAO lSupplierPartGroupDAO = null;
		Vector productLines = null;
		HashMap inputMap = null;
		
		try 
		{
			lSupplierPartGroupDAO = new WHDcfSupplierPartGroupDAO();
			inputMap = (HashMap)inputParam;
			
			// Without the ACTIVE$ALL_SUPPLIER_PRODUCT_LINE key, the method skips the count and
			// goes straight to showPartGroups.
			if(inputMap.containsKey("ACTIVE$ALL_SUPPLIER_PRODUCT_LINE"))
			{
				long count = 0;
				// The key PARTGROUPS_PRODUCT_LINE$INVOKED_FROM must be present whenever the branch
				// key is, because toString on a missing (null) entry throws NullPointerException.
				String fetchProductLineForScreen = inputMap.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString();
				
				StringBuffer countQuery = new StringBuffer();
				countQuery.append(" select count(*) from ");
				countQuery.append(WHUtility.checkIdentifier((String)inputMap.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE")));
				countQuery.append(" dcf where rank >0 and wh_product_line_code is not null ");

				// Each screen narrows to its own level of the hierarchy. A group row has null
				// sub-group and part type, and a sub-group row has a null part type. Any other
				// screen value adds no group filter at all.
				if("SUPPLIER_GROUPS".equals(fetchProductLineForScreen))//	In Case Screens is Supplier Group Screen
				{
					countQuery.append(" and wh_group_id = ");
					countQuery.append("'"+this.replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)(inputMap.get("SUPPLIER_GROUP_DTO"))).
							getWh_group_id())+"' ");
					countQuery.append(" and wh_subgroup_id is null and wh_part_type_id is null ");
				}
				else if("SUPPLIER_SUB_GROUPS".equals(fetchProductLineForScreen))//	In Case Screens is Supplier Sub-Group Screen
				{
					countQuery.append(" and wh_group_id = ");
					countQuery.append("'"+this.replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)(inputMap.get("SUPPLIER_SUB_GROUP_DTO")))
							.getWh_group_id())+"' ");
					countQuery.append(" and wh_subgroup_id = ");
					countQuery.append("'"+this.replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)(inputMap.get("SUPPLIER_SUB_GROUP_DTO")))
							.getWh_subgroup_id())+"' ");
					countQuery.append(" and wh_part_type_id is null ");
				}
				else if("SUPPLIER_PART_TYPES".equals(fetchProductLineForScreen))//	In Case Screens is Supplier Part-Types Screen
				{
					countQuery.append(" and wh_group_id = ");
					countQuery.append("'"+this.replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)(inputMap.get("SUPPLIER_PART_TYPES_DTO")))
							.getWh_group_id())+"' ");
					countQuery.append(" and wh_subgroup_id = ");
					countQuery.append("'"+this.replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)(inputMap.get("SUPPLIER_PART_TYPES_DTO")))
							.getWh_subgroup_id())+"' ");
					countQuery.append(" and wh_part_type_id = ");
					countQuery.append("'"+this.replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)(inputMap.get("SUPPLIER_PART_TYPES_DTO")))
							.getWh_part_type_id())+"' ");
				}
				
				// Counts only rows whose product line is linked, in the default tables, to a part
				// type of that same row's group.
				countQuery.append(" and wh_product_line_code in ( select distinct wh_product_line_code from ");
				countQuery.append(" wh_dflt_prodlines_parttypes ");
				countQuery.append(" where wh_part_type_id in ( select wh_part_type_id from wh_dflt_part_types ");
				countQuery.append(" where wh_group_id = dcf.wh_group_id )) ");

				count = lSupplierPartGroupDAO.getCountForProductLine(countQuery.toString(),getConnection());

				// A count above zero means the supplier node already has ranked product lines, so
				// those are shown. At zero, the full initial list is loaded instead.
				if(count > 0)
				{
					((HashMap)inputParam).put("PRODUCT_LINE", "ACTIVE_SUPPLIER_PRODUCT_LINE");
					resultMap.put("ACTIVE_SUPPLIER_PRODUCT_LINE", "ACTIVE_SUPPLIER_PRODUCT_LINE");
					productLines = lSupplierPartGroupDAO.showPartGroups((HashMap)inputParam , getConnection());
					// The DAO reports failure as a Vector whose element 0 is "pssError" and whose
					// element 1 is the error detail. That pair then becomes the only entry in the
					// result.
					if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String && 
							((String)productLines.get(0)).equalsIgnoreCase("pssError"))
					{
						resultMap.clear();
						resultMap.put( productLines.get(0), productLines.get(1) );
						return resultMap;
					}
				} 
				else
				{
					((HashMap)inputParam).put("PRODUCT_LINE", "ALL_SUPPLIER_PRODUCT_LINE");
					resultMap.put("ACTIVE$ALL_SUPPLIER_PRODUCT_LINE", "ACTIVE$ALL_SUPPLIER_PRODUCT_LINE");
					productLines = lSupplierPartGroupDAO.showInitialPartGroup((HashMap)inputParam , getConnection() );
					if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String && 
							((String)productLines.get(0)).equalsIgnoreCase("pssError"))
					{
						resultMap.clear();
						resultMap.put( productLines.get(0), productLines.get(1) );
						return resultMap;
					}
				}
			}
			else
			{
				productLines = lSupplierPartGroupDAO.showPartGroups((HashMap)inputParam , getConnection());
				if(WHUtility.isNotNull(productLines) && productLines.get(0) instanceof String && 
						((String)productLines.get(0)).equalsIgnoreCase("pssError"))
				{
					resultMap.clear();
					resultMap.put( productLines.get(0), productLines.get(1) );
					return resultMap;
				}
			}

			// Reached only when no error sentinel came back, so the tag set earlier stays next to
			// the rows.
			resultMap.put("PRODUCT_LINE",productLines);
		}catch (java.sql.SQLException sqle) 
		{
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqle.getMessage());
			resultMap.clear();
			resultMap.put("ERROR", errDto);
			// Rolls back on the shared connection, so an SQL failure also undoes any other
			// uncommitted work on it.
			getConnection().rollback();
		}
		return resultMap;
	}

	/**
	 * Returns Product Line Information for a Supplier Part Group
	 */
	public HashMap showPartGroups(Object inputParam) throws Exception 
	{
		HashMap resultMap = new HashMap();
		WHDcfSupplierPartGroupDAO lSupplierPartGroupDAO = null;
		Vector partGroups = null;
		try {
			lSupplierPartGroupDAO = new WHDcfSupplierPartGroupDAO();
			// A thin pass-through to the DAO with the same "pssError" check as
			// displayActiveAll_ProductLine.
			partGroups = lSupplierPartGroupDAO.showPartGroups((HashMap)inputParam , getConnection());
			if(WHUtility.isNotNull(partGroups) && partGroups.get(0) instanceof String && ((String)partGroups.get(0)).equalsIgnoreCase("pssError"))
			{
				resultMap.clear();
				resultMap.put( partGroups.get(0), partGroups.get(1) );
				return resultMap;
			}
			resultMap.put("PRODUCT_LINE",partGroups);
		}catch (Exception e) 
		{
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(e.getMessage());
			resultMap.put("ERROR", errDto);
			getConnection().rollback();
		}
		return resultMap;
	}	

	public HashMap saveProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		try {
			HashMap inputMap = (HashMap)inputParam;
			HashMap returnValue = null;
			WHDcfSupplierPartGroupDAO lSupplierPartGroupDAO = new WHDcfSupplierPartGroupDAO();
			// The map the DAO returns is stored as it is under PRODUCT_LINE. Only an SQLException
			// becomes an ERROR entry.
			returnValue = lSupplierPartGroupDAO.saveProductLine(inputMap, getConnection());
			resultMap.put("PRODUCT_LINE",returnValue);
		} catch(java.sql.SQLException sqle)
		{
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqle.getMessage());
			resultMap.put("ERROR", errDto);
			getConnection().rollback();
		}
		return resultMap;
	}

	/**
	 * Treats null as the value from getEmptyIfNull, then doubles each single quote and each
	 * backslash. For example, O'Brien\X becomes O''Brien\\X before it is placed inside quotes.
	 */
	private String replaceAllQuotesAndBackslash(Object inputString) 
	{
		return WHUtility.getEmptyIfNull(inputString).replaceAll("'","''").replaceAll("\\\\","\\\\\\\\");
	}



}
