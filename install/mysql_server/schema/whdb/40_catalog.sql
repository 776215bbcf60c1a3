-- The catalogue from the Part Select Server, loaded at start by the catalogue
-- update (startup/CatalogUpdater) when the PSS version differs from the
-- parameter 'PSS DATA VERSION': the PSS export files of whexport are loaded by
-- mysqlimport into the staging tables named after them, then wh_pr_load_data
-- moves their rows into the tables below and wh_dflt_groups, wh_dflt_subgroups
-- and wh_dflt_part_types.

-- The steps of the catalogue updates.
CREATE TABLE wh_catalog_update_log (
  log_time DATETIME,
  log_message VARCHAR(1000)
);

-- wh_catalog_update_log kept while a database dump is restored.
CREATE TABLE wh_temp_log (
  log_time DATETIME,
  log_message VARCHAR(1000)
);

-- The catalogue modules; product_lines_update 'Y': new location DCFs take the
-- product lines of the module.
CREATE TABLE wh_modules (
  module_id INT NOT NULL PRIMARY KEY,
  module_name VARCHAR(100),
  product_lines_update CHAR(1) DEFAULT 'Y'
);

-- The account number of each location DCF table (wh_pr_get_dcf_maxacc).
CREATE TABLE wh_temp_dcf_acc (
  table_name VARCHAR(64),
  account_number VARCHAR(30)
);

-- The product lines (manufacturers) of the PSS.
CREATE TABLE wh_pss_product_lines (
  wh_product_line_code VARCHAR(10) NOT NULL PRIMARY KEY,
  wh_product_line_name VARCHAR(100)
);

-- The product lines the DCF tables take theirs from.
CREATE TABLE wh_dflt_product_lines (
  wh_product_line_code VARCHAR(10) NOT NULL PRIMARY KEY,
  wh_product_line_name VARCHAR(100)
);

-- The part types each product line makes.
CREATE TABLE wh_dflt_prodlines_parttypes (
  wh_product_line_code VARCHAR(10) NOT NULL,
  wh_part_type_id VARCHAR(20) NOT NULL,
  PRIMARY KEY (wh_product_line_code, wh_part_type_id)
);

-- The product lines of each module.
CREATE TABLE wh_modules_product_lines (
  module_id INT NOT NULL,
  wh_product_line_code VARCHAR(10) NOT NULL,
  PRIMARY KEY (module_id, wh_product_line_code)
);

-- The part types the last catalogue update brought that were not in
-- wh_dflt_part_types before.
CREATE TABLE wh_new_part_types (
  wh_part_type_id VARCHAR(20) NOT NULL PRIMARY KEY,
  cust_part_type_desc VARCHAR(100),
  rank INT
);

DELIMITER //

-- 'Y': (re)creates the staging tables, one per PSS export file of the same
-- name (mysqlimport loads X.txt into X); 'N': drops them. Answers 'P'.
CREATE PROCEDURE wh_pr_catalog_update_tables(OUT p_result CHAR(1), IN p_create CHAR(1))
BEGIN
  DROP TABLE IF EXISTS pssgroups, psssubgroups, pssparttypes, pssproductlines, mfgbymodules, mfgbyptypes,
    cataccmodules;
  IF p_create = 'Y' THEN
    CREATE TABLE pssgroups (group_id VARCHAR(20), group_desc VARCHAR(100), rank INT);
    CREATE TABLE psssubgroups (group_id VARCHAR(20), subgroup_id VARCHAR(20), subgroup_desc VARCHAR(100), rank INT);
    CREATE TABLE pssparttypes (part_type_id VARCHAR(20), group_id VARCHAR(20), subgroup_id VARCHAR(20),
      part_type_desc VARCHAR(100), UOMCode VARCHAR(10), FRBCode VARCHAR(10), LRCBCode VARCHAR(10), rank INT);
    CREATE TABLE pssproductlines (product_line_code VARCHAR(10), product_line_name VARCHAR(100), rank INT);
    CREATE TABLE mfgbymodules (module_id INT, product_line_code VARCHAR(10));
    CREATE TABLE mfgbyptypes (product_line_code VARCHAR(10), part_type_id VARCHAR(20));
    CREATE TABLE cataccmodules (account_number VARCHAR(30), module_id INT, module_name VARCHAR(100));
  END IF;
  SET p_result = 'P';
END //

-- Moves the staged catalogue into the live tables, then drops the staging
-- tables: the product lines and their part types and modules are replaced;
-- groups, subgroups and part types not there yet are added (the customer's
-- descriptions and ranks of those there stay) and the part types new to
-- wh_dflt_part_types listed in wh_new_part_types. Answers 'P', or 'F' with
-- nothing changed.
CREATE PROCEDURE wh_pr_load_data(OUT p_result CHAR(1))
BEGIN
  DECLARE EXIT HANDLER FOR SQLEXCEPTION
  BEGIN
    ROLLBACK;
    SET p_result = 'F';
  END;
  START TRANSACTION;
  DELETE FROM wh_new_part_types;
  INSERT IGNORE INTO wh_new_part_types SELECT part_type_id, part_type_desc, rank FROM pssparttypes s
    WHERE NOT EXISTS (SELECT 1 FROM wh_dflt_part_types p WHERE p.wh_part_type_id = s.part_type_id);
  INSERT INTO wh_dflt_groups (wh_group_id, cust_group_id, cust_group_desc, rank)
    SELECT group_id, group_id, group_desc, rank FROM pssgroups s
    WHERE NOT EXISTS (SELECT 1 FROM wh_dflt_groups g WHERE g.wh_group_id = s.group_id);
  INSERT INTO wh_dflt_subgroups (wh_group_id, wh_subgroup_id, cust_group_id, cust_subgroup_id, cust_subgroup_desc, rank)
    SELECT group_id, subgroup_id, group_id, subgroup_id, subgroup_desc, rank FROM psssubgroups s
    WHERE NOT EXISTS (SELECT 1 FROM wh_dflt_subgroups g WHERE g.wh_group_id = s.group_id AND g.wh_subgroup_id = s.subgroup_id);
  INSERT INTO wh_dflt_part_types (wh_group_id, wh_subgroup_id, cust_group_id, cust_subgroup_id, wh_part_type_id,
      cust_part_type_desc, rank, UOMCode, FRBCode, LRCBCode)
    SELECT group_id, subgroup_id, group_id, subgroup_id, part_type_id, part_type_desc, rank, UOMCode, FRBCode, LRCBCode
    FROM pssparttypes s
    WHERE NOT EXISTS (SELECT 1 FROM wh_dflt_part_types p WHERE p.wh_group_id = s.group_id
      AND p.wh_subgroup_id = s.subgroup_id AND p.wh_part_type_id = s.part_type_id);
  DELETE FROM wh_pss_product_lines;
  INSERT INTO wh_pss_product_lines SELECT product_line_code, product_line_name FROM pssproductlines;
  DELETE FROM wh_dflt_product_lines;
  INSERT INTO wh_dflt_product_lines SELECT product_line_code, product_line_name FROM pssproductlines;
  DELETE FROM wh_dflt_prodlines_parttypes;
  INSERT IGNORE INTO wh_dflt_prodlines_parttypes SELECT product_line_code, part_type_id FROM mfgbyptypes;
  DELETE FROM wh_modules_product_lines;
  INSERT IGNORE INTO wh_modules_product_lines SELECT module_id, product_line_code FROM mfgbymodules;
  COMMIT;
  CALL wh_pr_catalog_update_tables(p_result, 'N');
END //

-- Lists in wh_temp_dcf_acc each location DCF table with the (greatest)
-- account number of the locations using it.
CREATE PROCEDURE wh_pr_get_dcf_maxacc()
BEGIN
  DELETE FROM wh_temp_dcf_acc;
  INSERT INTO wh_temp_dcf_acc (table_name, account_number)
    SELECT t.table_name, MAX(m.account_number)
    FROM wh_location_package p JOIN wh_tables t ON t.table_id = p.dcf_table
      JOIN wh_location_master m ON m.location_id = p.location_id
    WHERE IFNULL(m.account_number, '') <> ''
    GROUP BY t.table_name;
END //

DELIMITER ;
