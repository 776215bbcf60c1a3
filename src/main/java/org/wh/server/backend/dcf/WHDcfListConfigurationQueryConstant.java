/*
 * Holds the SQL text that pushes pricing formulas (cost and price1 to price3, each a code,
 * operator and value) onto location and supplier master rows and onto dcf tables, and that clears
 * the exc_*_formula flags once no dcf row differs from the master formula. The ? markers are bound
 * in the order they appear. Every constant whose name ends in JX matches its plain twin but adds a
 * created_by_location_id filter, so it takes one more parameter, bound after the id. Where $
 * appears twice in a statement, both places take the same table name.
 */
package org.wh.server.backend.dcf;

public interface WHDcfListConfigurationQueryConstant {//dcf table name is $
	//update location supplier primary supplier

	public static final String listConfigurationPrimarySupplierUpdate = " update wh_location_suppliers set primary_supplier=? where  location_id=? and supplier_id = ?";

	/**
	 * Binds primary_supplier, location_id, supplier_id, then created_by_location_id; the plain
	 * form above takes only the first three and changes every row with that location and supplier
	 * pair.
	 */
	public static final String listConfigurationPrimarySupplierUpdateJX = " update wh_location_suppliers set primary_supplier=? where  location_id=? and supplier_id = ? and created_by_location_id= ?";

	// update supplier master pricing defaults
	public static final String updateSupplierMaster =" update wh_supplier_master set "+ "cost_code=? ,cost_operator = ? ,cost_value=? , price1_code = ? ,"
	+ "price1_operator = ? ,price1_value = ? ,price2_code = ? ,price2_operator = ? , price2_value = ?"
	+ " ,price3_code = ? ,price3_operator = ? ,price3_value = ? "
	+ "where supplier_id = ? ";
	
	/**
	 * The plain supplier form above takes thirteen parameters: the twelve code, operator and value
	 * columns for cost and price1 to price3, then supplier_id. This form takes fourteen, with
	 * created_by_location_id last, and the location master update below uses the same twelve
	 * followed by location_id.
	 */
	public static final String updateSupplierMasterJX =" update wh_supplier_master set "+ "cost_code=? ,cost_operator = ? ,cost_value=? , price1_code = ? ,"
	+ "price1_operator = ? ,price1_value = ? ,price2_code = ? ,price2_operator = ? , price2_value = ?"
	+ " ,price3_code = ? ,price3_operator = ? ,price3_value = ? "
	+ "where supplier_id = ? and created_by_location_id = ?";

	// update location master pricing defaults
	public static final String updateLocationMaster = " update wh_location_master set "
			+ "cost_code=? ,cost_operator = ? ,cost_value=? , price1_code = ? ,"
			+ "price1_operator = ? ,price1_value = ? ,price2_code = ? ,price2_operator = ? , price2_value = ?"
			+ " ,price3_code = ? ,price3_operator = ? ,price3_value = ? "
			+ "where location_id = ? ";

	/*
	 * Set the location master record exc_cost_formula field to 'N' when no
	 * dcf row differs from the master's cost formula.
	 */
	public static final String updateLocationCostExceptionInMaster = " update wh_location_master lm set "
			+ "exc_cost_formula = 'N'  where location_id = ? and 0 = "
			+ "(select count(*) from $ dcf where not(dcf.cost_code = lm.cost_code "
			+ " and dcf.cost_operator = lm.cost_operator and dcf.cost_value = lm.cost_value)) ";

	/**
	 * Works like the cost check above, but for price1. With a dcf table of 3 rows that all match
	 * the master's price1 code, operator and value, the count is 0 and the flag becomes 'N'; if
	 * one row differs, the count is 1 and no master row changes. An empty table also counts 0. By
	 * SQL null rules, a row with a null compared column and no other differing column is not
	 * counted.
	 */
	public static final String updateLocationPrice1ExceptionInMaster = " update wh_location_master lm set "
			+ "exc_price1_formula = 'N'  where location_id = ? and 0 ="
			+ " (select count(*) from $ dcf where not(dcf.price1_code = lm.price1_code "
			+ " and dcf.price1_operator = lm.price1_operator and dcf.price1_value = lm.price1_value)) ";

	/**
	 * The same single-parameter check, bound to location_id, for the price2 formula.
	 */
	public static final String updateLocationPrice2ExceptionInMaster = " update wh_location_master lm set "
			+ "exc_price2_formula = 'N'  where location_id = ? and 0 ="
			+ " (select count(*) from $ dcf where not(dcf.price2_code = lm.price2_code "
			+ " and dcf.price2_operator = lm.price2_operator and dcf.price2_value = lm.price2_value)) ";

	/**
	 * The same check for price3; the compared master columns are the ones the location master
	 * update writes.
	 */
	public static final String updateLocationPrice3ExceptionInMaster = " update wh_location_master lm set "
			+ "exc_price3_formula = 'N'  where location_id = ? and 0 ="
			+ " (select count(*) from $ dcf where not(dcf.price3_code = lm.price3_code "
			+ " and dcf.price3_operator = lm.price3_operator and dcf.price3_value = lm.price3_value)) ";

	/**
	 * In the supplier form, sm is the wh_supplier_master row chosen by supplier_id. Its
	 * exc_cost_formula turns 'N' only when no row of the $ table differs from its cost code,
	 * operator and value.
	 */
	public static final String updateSupplierCostExceptionInMaster = " update wh_supplier_master sm set "
			+ "exc_cost_formula = 'N'  where supplier_id = ? and 0 = "
			+ "(select count(*) from $ dcf where not(dcf.cost_code = sm.cost_code "
			+ " and dcf.cost_operator = sm.cost_operator and dcf.cost_value = sm.cost_value)) ";
	
	/**
	 * Binds supplier_id, then created_by_location_id; a supplier row whose created_by_location_id
	 * does not match is left unchanged.
	 */
	public static final String updateSupplierCostExceptionInMasterJX = " update wh_supplier_master sm set "
			+ "exc_cost_formula = 'N'  where supplier_id = ? and created_by_location_id = ? and 0 = "
			+ "(select count(*) from $ dcf where not(dcf.cost_code = sm.cost_code "
			+ " and dcf.cost_operator = sm.cost_operator and dcf.cost_value = sm.cost_value)) ";

	/**
	 * This is the price1 twin of the supplier cost check and takes one parameter.
	 */
	public static final String updateSupplierPrice1ExceptionInMaster = " update wh_supplier_master sm set "
			+ "exc_price1_formula = 'N'  where supplier_id = ? and 0 ="
			+ " (select count(*) from $ dcf where not(dcf.price1_code = sm.price1_code "
			+ " and dcf.price1_operator = sm.price1_operator and dcf.price1_value = sm.price1_value)) ";
	
	/**
	 * Binds supplier_id, then created_by_location_id, for the price1 flag.
	 */
	public static final String updateSupplierPrice1ExceptionInMasterJX = " update wh_supplier_master sm set "
			+ "exc_price1_formula = 'N'  where supplier_id = ? and created_by_location_id = ? and 0 ="
			+ " (select count(*) from $ dcf where not(dcf.price1_code = sm.price1_code "
			+ " and dcf.price1_operator = sm.price1_operator and dcf.price1_value = sm.price1_value)) ";

	/**
	 * This is the price2 twin of the supplier cost check and takes one parameter.
	 */
	public static final String updateSupplierPrice2ExceptionInMaster = " update wh_supplier_master sm set "
			+ "exc_price2_formula = 'N'  where supplier_id = ? and 0 ="
			+ " (select count(*) from $ dcf where not(dcf.price2_code = sm.price2_code "
			+ " and dcf.price2_operator = sm.price2_operator and dcf.price2_value = sm.price2_value)) ";

	/**
	 * Binds supplier_id, then created_by_location_id, for the price2 flag.
	 */
	public static final String updateSupplierPrice2ExceptionInMasterJX = " update wh_supplier_master sm set "
			+ "exc_price2_formula = 'N'  where supplier_id = ? and created_by_location_id = ? and 0 ="
			+ " (select count(*) from $ dcf where not(dcf.price2_code = sm.price2_code "
			+ " and dcf.price2_operator = sm.price2_operator and dcf.price2_value = sm.price2_value)) ";

	/**
	 * This is the price3 twin of the supplier cost check and takes one parameter.
	 */
	public static final String updateSupplierPrice3ExceptionInMaster = " update wh_supplier_master sm set "
			+ "exc_price3_formula = 'N'  where supplier_id = ? and 0 ="
			+ " (select count(*) from $ dcf where not(dcf.price3_code = sm.price3_code "
			+ " and dcf.price3_operator = sm.price3_operator and dcf.price3_value = sm.price3_value)) ";
	
	/**
	 * Binds supplier_id, then created_by_location_id, for the price3 flag.
	 */
	public static final String updateSupplierPrice3ExceptionInMasterJX = " update wh_supplier_master sm set "
			+ "exc_price3_formula = 'N'  where supplier_id = ? and created_by_location_id = ? and 0 ="
			+ " (select count(*) from $ dcf where not(dcf.price3_code = sm.price3_code "
			+ " and dcf.price3_operator = sm.price3_operator and dcf.price3_value = sm.price3_value)) ";

	/**
	 * None of the single-column dcf updates has a where clause, so each sets its column to the one
	 * bound value on every row of the $ table. The statements from cost_operator through
	 * price3_value follow the same pattern.
	 */
	public static final String dcfCostCodeUpdate = " update $ set cost_code=? ";

	public static final String dcfCostOperatorUpdate = " update $ set cost_operator=? ";

	public static final String dcfCostValueUpdate = " update $ set cost_value=? ";

	public static final String dcfPrice1CodeUpdate = " update $ set price1_code=? ";

	public static final String dcfPrice1OperatorUpdate = " update $ set price1_operator=? ";

	public static final String dcfPrice1ValueUpdate = " update $ set price1_value=? ";

	public static final String dcfPrice2CodeUpdate = " update $ set price2_code=? ";

	public static final String dcfPrice2OperatorUpdate = " update $ set price2_operator=? ";

	public static final String dcfPrice2ValueUpdate = " update $ set price2_value=? ";

	public static final String dcfPrice3CodeUpdate = " update $ set price3_code=? ";

	public static final String dcfPrice3OperatorUpdate = " update $ set price3_operator=? ";

	public static final String dcfPrice3ValueUpdate = " update $ set price3_value=? ";

	/**
	 * Sets all three parts of the cost formula on every row in one statement, binding code,
	 * operator and value in that order; the price1 to price3 forms below do the same for their own
	 * columns.
	 */
	public static final String dcfCostUpdate = " update $ set"
			+ " cost_code=?,cost_operator=?,cost_value=? ";

	public static final String dcfPrice1Update = " update $ set"
			+ " price1_code=?,price1_operator=?,price1_value=? ";

	public static final String dcfPrice2Update = " update $ set"
			+ " price2_code=?,price2_operator=?,price2_value=? ";

	public static final String dcfPrice3Update = " update $ set"
			+ " price3_code=?,price3_operator=?,price3_value=? ";

	/**
	 * Returns the row count of the $ table, so a result of 0 means the table holds no rows.
	 */
	public static final String dcfInitializationCheck = " select count(*) from $ ";

	/**
	 * Like the pricing updates, this statement and the next three set one column across every row
	 * of the table.
	 */
	public static final String dcfUserLineCodeUpdate = " update $ set user_line_code=? ";

	public static final String dcfRankUpdate = " update $ set rank=? ";

	public static final String dcfHypenRuleUpdate = " update $ set hyphen_rule=? ";

	public static final String dcfPartNoInstUpdate = " update $ set partno_instruction=? ";

	/**
	 * Removes every row of the $ table, because there is no where clause.
	 */
	public static final String dcfCloneDelete = " delete from $ ";

	/**
	 * Unlike the master checks, these statements write the flag onto the $ table itself. The
	 * subquery joins the location master chosen by location_id to the same table. When none of its
	 * rows differs from the master cost formula, every row gets exc_cost_formula 'N'; a single
	 * differing row leaves all of them unchanged.
	 */
	public static final String updateLocationDcfCostExceptionInMaster = " update $ set exc_cost_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_location_master lm, $ dcf where lm.location_id = ? and  "
			+ " not(dcf.cost_code = lm.cost_code and dcf.cost_operator = lm.cost_operator and dcf.cost_value = lm.cost_value)) ";

	/**
	 * This is the price1 form of the table-wide flag reset, keyed by location_id.
	 */
	public static final String updateLocationDcfPrice1ExceptionInMaster = " update $ set exc_price1_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_location_master lm, $ dcf  where lm.location_id = ? and "
			+ " not(dcf.price1_code = lm.price1_code and dcf.price1_operator = lm.price1_operator and dcf.price1_value = lm.price1_value)) ";

	/**
	 * This is the price2 form of the table-wide flag reset, keyed by location_id.
	 */
	public static final String updateLocationDcfPrice2ExceptionInMaster = " update $  set exc_price2_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_location_master lm, $ dcf where lm.location_id = ? and "
			+ " not(dcf.price2_code = lm.price2_code and dcf.price2_operator = lm.price2_operator and dcf.price2_value = lm.price2_value)) ";

	/**
	 * This is the price3 form of the table-wide flag reset, keyed by location_id.
	 */
	public static final String updateLocationDcfPrice3ExceptionInMaster = " update $ set exc_price3_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_location_master lm,$ dcf where lm.location_id = ? and  "
			+ " not(dcf.price3_code = lm.price3_code and dcf.price3_operator = lm.price3_operator and dcf.price3_value = lm.price3_value)) ";

	/**
	 * This is the supplier version of the table-wide reset, comparing against the
	 * wh_supplier_master row chosen by supplier_id.
	 */
	public static final String updateSupplierDcfCostExceptionInMaster = " update $ set exc_cost_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_supplier_master sm, $ dcf where sm.supplier_id = ? and "
			+ " not(dcf.cost_code = sm.cost_code and dcf.cost_operator = sm.cost_operator and dcf.cost_value = sm.cost_value)) ";
	
	/**
	 * The extra created_by_location_id filter sits inside the subquery and is bound after
	 * supplier_id.
	 */
	public static final String updateSupplierDcfCostExceptionInMasterJX = " update $ set exc_cost_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_supplier_master sm, $ dcf where sm.supplier_id = ? and created_by_location_id = ? and "
			+ " not(dcf.cost_code = sm.cost_code and dcf.cost_operator = sm.cost_operator and dcf.cost_value = sm.cost_value)) ";

	/**
	 * This is the supplier price1 reset and takes a single supplier_id parameter.
	 */
	public static final String updateSupplierDcfPrice1ExceptionInMaster = " update $ set exc_price1_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_supplier_master sm, $ dcf where sm.supplier_id = ? and  "
			+ " not(dcf.price1_code = sm.price1_code and dcf.price1_operator = sm.price1_operator and dcf.price1_value = sm.price1_value)) ";
	
	/**
	 * This is the supplier price1 reset, bound to supplier_id and then created_by_location_id.
	 */
	public static final String updateSupplierDcfPrice1ExceptionInMasterJX = " update $ set exc_price1_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_supplier_master sm, $ dcf where sm.supplier_id = ? and created_by_location_id = ? and  "
			+ " not(dcf.price1_code = sm.price1_code and dcf.price1_operator = sm.price1_operator and dcf.price1_value = sm.price1_value)) ";

	/**
	 * This is the supplier price2 reset and takes a single supplier_id parameter.
	 */
	public static final String updateSupplierDcfPrice2ExceptionInMaster = " update $ set exc_price2_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_supplier_master sm, $ dcf where sm.supplier_id = ? and  "
			+ " not(dcf.price2_code = sm.price2_code and dcf.price2_operator = sm.price2_operator and dcf.price2_value = sm.price2_value)) ";
	
	/**
	 * This is the supplier price2 reset, bound to supplier_id and then created_by_location_id.
	 */
	public static final String updateSupplierDcfPrice2ExceptionInMasterJX = " update $ set exc_price2_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_supplier_master sm, $ dcf where sm.supplier_id = ? and created_by_location_id = ? and  "
			+ " not(dcf.price2_code = sm.price2_code and dcf.price2_operator = sm.price2_operator and dcf.price2_value = sm.price2_value)) ";

	/**
	 * This is the supplier price3 reset and takes a single supplier_id parameter.
	 */
	public static final String updateSupplierDcfPrice3ExceptionInMaster = " update $ set exc_price3_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_supplier_master sm, $ dcf where sm.supplier_id = ? and  "
			+ " not(dcf.price3_code = sm.price3_code and dcf.price3_operator = sm.price3_operator and dcf.price3_value = sm.price3_value)) ";
	
	/**
	 * This is the supplier price3 reset, bound to supplier_id and then created_by_location_id.
	 */
	public static final String updateSupplierDcfPrice3ExceptionInMasterJX = " update $ set exc_price3_formula = 'N'  where 0 = "
			+ "(select count(*) from wh_supplier_master sm, $ dcf where sm.supplier_id = ? and created_by_location_id = ? and  "
			+ " not(dcf.price3_code = sm.price3_code and dcf.price3_operator = sm.price3_operator and dcf.price3_value = sm.price3_value)) ";
}
