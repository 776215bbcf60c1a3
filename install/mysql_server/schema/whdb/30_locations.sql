-- Suppliers, the suppliers of each location, and the DCF (catalog
-- configuration) tables of locations and suppliers with their templates.

-- A supplier id is unique per creating location ('L1' for the old client).
CREATE TABLE wh_supplier_master (
  supplier_id VARCHAR(50) NOT NULL,
  created_by_location_id VARCHAR(50) NOT NULL,
  account_number VARCHAR(30),
  supplier_name VARCHAR(100),
  address1 VARCHAR(100),
  address2 VARCHAR(100),
  city VARCHAR(50),
  state VARCHAR(50),
  country VARCHAR(50),
  zipcode VARCHAR(50),
  phone VARCHAR(50),
  dcf_table VARCHAR(30),
  dcf_exception_table VARCHAR(30),
  cost_code VARCHAR(20),
  cost_operator VARCHAR(5),
  cost_value VARCHAR(20),
  exc_cost_formula CHAR(1) DEFAULT 'N',
  price1_code VARCHAR(20),
  price1_operator VARCHAR(5),
  price1_value VARCHAR(20),
  exc_price1_formula CHAR(1) DEFAULT 'N',
  price2_code VARCHAR(20),
  price2_operator VARCHAR(5),
  price2_value VARCHAR(20),
  exc_price2_formula CHAR(1) DEFAULT 'N',
  price3_code VARCHAR(20),
  price3_operator VARCHAR(5),
  price3_value VARCHAR(20),
  exc_price3_formula CHAR(1) DEFAULT 'N',
  PRIMARY KEY (supplier_id, created_by_location_id)
);

-- A supplier assigned to a location; rows with a group, subgroup or part type
-- hold the primary-supplier flag of that level.
CREATE TABLE wh_location_suppliers (
  location_id VARCHAR(50) NOT NULL,
  supplier_id VARCHAR(50) NOT NULL,
  created_by_location_id VARCHAR(50) NOT NULL,
  primary_supplier CHAR(1) DEFAULT 'N',
  wh_group_id VARCHAR(20),
  wh_subgroup_id VARCHAR(20),
  wh_part_type_id VARCHAR(20)
);

-- Rows to apply to a DCF table (table_name); '' for no group, subgroup or part
-- type. Text values come escaped for SQL.
CREATE TABLE wh_temp_dcf (
  table_name VARCHAR(64),
  wh_product_line_code VARCHAR(20),
  group_id VARCHAR(20),
  subgroup_id VARCHAR(20),
  part_type_id VARCHAR(20),
  rank INT,
  cost_code VARCHAR(20),
  cost_operator VARCHAR(5),
  cost_value VARCHAR(20),
  price1_code VARCHAR(20),
  price1_operator VARCHAR(5),
  price1_value VARCHAR(20),
  price2_code VARCHAR(20),
  price2_operator VARCHAR(5),
  price2_value VARCHAR(20),
  price3_code VARCHAR(20),
  price3_operator VARCHAR(5),
  price3_value VARCHAR(20),
  primary_supplier VARCHAR(1),
  user_line_code VARCHAR(20),
  user_line_name VARCHAR(100),
  hyphen_rule VARCHAR(1),
  partno_instruction VARCHAR(255),
  clone_flag VARCHAR(1)
);

-- Location DCF: a row per product line (group, subgroup and part type NULL)
-- and per group, subgroup and part type under it.
CREATE TABLE wh_dflt_location_dcf (
  wh_product_line_code VARCHAR(20),
  cust_group_id VARCHAR(20),
  cust_subgroup_id VARCHAR(20),
  wh_part_type_id VARCHAR(20),
  rank INT,
  hyphen_rule CHAR(1) DEFAULT 'N',
  partno_instruction VARCHAR(255),
  location_partno_instruction VARCHAR(255),
  cost_code VARCHAR(20),
  cost_operator VARCHAR(5),
  cost_value VARCHAR(20),
  price1_code VARCHAR(20),
  price1_operator VARCHAR(5),
  price1_value VARCHAR(20),
  price2_code VARCHAR(20),
  price2_operator VARCHAR(5),
  price2_value VARCHAR(20),
  price3_code VARCHAR(20),
  price3_operator VARCHAR(5),
  price3_value VARCHAR(20),
  user_line_code VARCHAR(20),
  user_line_name VARCHAR(100),
  clone_flag CHAR(1)
);

-- A row per DCF row: 'Y' where the rows under it differ.
CREATE TABLE wh_dflt_location_dcf_exception (
  wh_product_line_code VARCHAR(20),
  user_line_name VARCHAR(100),
  cust_group_id VARCHAR(20),
  cust_subgroup_id VARCHAR(20),
  wh_part_type_id VARCHAR(20),
  exc_user_line_code CHAR(1) DEFAULT 'N',
  exc_rank CHAR(1) DEFAULT 'N',
  exc_hyphen_rule CHAR(1) DEFAULT 'N',
  exc_partno_instruction CHAR(1) DEFAULT 'N',
  exc_location_partno_instruction CHAR(1) DEFAULT 'N',
  exc_cost_formula CHAR(1) DEFAULT 'N',
  exc_price1_formula CHAR(1) DEFAULT 'N',
  exc_price2_formula CHAR(1) DEFAULT 'N',
  exc_price3_formula CHAR(1) DEFAULT 'N'
);

-- Part number instructions of the locations using a DCF (instmast<n> goes
-- with locdcf<n>).
CREATE TABLE wh_dflt_instmast (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  instruction VARCHAR(255)
);

CREATE TABLE wh_dflt_supplier_dcf (
  wh_product_line_code VARCHAR(20),
  wh_group_id VARCHAR(20),
  wh_subgroup_id VARCHAR(20),
  wh_part_type_id VARCHAR(20),
  rank INT,
  cost_code VARCHAR(20),
  cost_operator VARCHAR(5),
  cost_value VARCHAR(20),
  price1_code VARCHAR(20),
  price1_operator VARCHAR(5),
  price1_value VARCHAR(20),
  price2_code VARCHAR(20),
  price2_operator VARCHAR(5),
  price2_value VARCHAR(20),
  price3_code VARCHAR(20),
  price3_operator VARCHAR(5),
  price3_value VARCHAR(20)
);

CREATE TABLE wh_dflt_supplier_dcf_exception (
  wh_product_line_code VARCHAR(20),
  wh_group_id VARCHAR(20),
  wh_subgroup_id VARCHAR(20),
  wh_part_type_id VARCHAR(20),
  exc_rank CHAR(1) DEFAULT 'N',
  exc_cost_formula CHAR(1) DEFAULT 'N',
  exc_price1_formula CHAR(1) DEFAULT 'N',
  exc_price2_formula CHAR(1) DEFAULT 'N',
  exc_price3_formula CHAR(1) DEFAULT 'N'
);

-- Templates of the GROUP and CATALOG packages (the catalog hierarchy fills
-- and extends them).
CREATE TABLE wh_dflt_groups (
  wh_group_id VARCHAR(20),
  cust_group_id VARCHAR(20),
  cust_group_desc VARCHAR(100),
  rank INT
);

CREATE TABLE wh_dflt_subgroups (
  wh_group_id VARCHAR(20),
  wh_subgroup_id VARCHAR(20),
  cust_group_id VARCHAR(20),
  cust_subgroup_id VARCHAR(20),
  cust_subgroup_desc VARCHAR(100),
  rank INT
);

CREATE TABLE wh_dflt_part_types (
  wh_group_id VARCHAR(20),
  wh_subgroup_id VARCHAR(20),
  cust_group_id VARCHAR(20),
  cust_subgroup_id VARCHAR(20),
  wh_part_type_id VARCHAR(20),
  cust_part_type_desc VARCHAR(100),
  rank INT,
  UOMCode VARCHAR(10),
  FRBCode VARCHAR(10),
  LRCBCode VARCHAR(10)
);

CREATE TABLE wh_dflt_related_parts (
  cust_group_id VARCHAR(20),
  cust_subgroup_id VARCHAR(20),
  related_product_line_code VARCHAR(10),
  related_part_number VARCHAR(50),
  id INT
);

CREATE TABLE wh_dflt_related_part_types (
  cust_group_id VARCHAR(20),
  cust_subgroup_id VARCHAR(20),
  related_part_type_id VARCHAR(20),
  id INT
);

CREATE TABLE wh_dflt_related_messages (
  cust_group_id VARCHAR(20),
  cust_subgroup_id VARCHAR(20),
  related_message VARCHAR(255),
  id INT
);

DELIMITER //

-- Everything of a location but its wh_location_master row (the caller deletes
-- it): its package (and its DCF when no other location uses it), its suppliers
-- and the suppliers it created (the caller has checked no other location uses
-- them), the users' rights on its suppliers.
CREATE PROCEDURE wh_pr_delete_location(IN p_location_id VARCHAR(50))
BEGIN
  DECLARE v_dcf VARCHAR(100);
  SET v_dcf = (SELECT t.display_name FROM wh_location_package lp JOIN wh_tables t ON t.table_id = lp.dcf_table
               WHERE lp.location_id = p_location_id
                 AND NOT EXISTS (SELECT 1 FROM wh_location_package o
                                 WHERE o.dcf_table = lp.dcf_table AND o.location_id <> p_location_id));
  DELETE FROM wh_location_package WHERE location_id = p_location_id;
  IF v_dcf IS NOT NULL THEN
    CALL wh_pr_remove_package(v_dcf, 'DCF');
  END IF;
  DELETE FROM wh_location_suppliers WHERE location_id = p_location_id OR created_by_location_id = p_location_id;
  DELETE FROM wh_supplier_master WHERE created_by_location_id = p_location_id;
  DELETE FROM wh_supplier_tables
    WHERE location_id = (SELECT location_name FROM wh_location_master WHERE location_id = p_location_id);
  SELECT 'TRUE' AS result;
END //

-- The new location (its row just inserted) gets the package, the suppliers and
-- the pricing formulas of the one it is copied from.
CREATE PROCEDURE wh_pr_copy_location(IN p_from_location_id VARCHAR(50), IN p_to_location_id VARCHAR(50))
BEGIN
  CREATE TEMPORARY TABLE wh_tmp_package SELECT * FROM wh_location_package WHERE location_id = p_from_location_id;
  UPDATE wh_tmp_package SET location_id = p_to_location_id;
  INSERT INTO wh_location_package SELECT * FROM wh_tmp_package;
  DROP TEMPORARY TABLE wh_tmp_package;
  INSERT INTO wh_location_suppliers (location_id, supplier_id, created_by_location_id, primary_supplier,
                                     wh_group_id, wh_subgroup_id, wh_part_type_id)
    SELECT p_to_location_id, supplier_id, created_by_location_id, primary_supplier, wh_group_id, wh_subgroup_id,
           wh_part_type_id
    FROM wh_location_suppliers WHERE location_id = p_from_location_id;
  UPDATE wh_location_master n JOIN wh_location_master o ON o.location_id = p_from_location_id
    SET n.cost_code = o.cost_code, n.cost_operator = o.cost_operator, n.cost_value = o.cost_value,
        n.exc_cost_formula = o.exc_cost_formula, n.price1_code = o.price1_code,
        n.price1_operator = o.price1_operator, n.price1_value = o.price1_value,
        n.exc_price1_formula = o.exc_price1_formula, n.price2_code = o.price2_code,
        n.price2_operator = o.price2_operator, n.price2_value = o.price2_value,
        n.exc_price2_formula = o.exc_price2_formula, n.price3_code = o.price3_code,
        n.price3_operator = o.price3_operator, n.price3_value = o.price3_value,
        n.exc_price3_formula = o.exc_price3_formula
    WHERE n.location_id = p_to_location_id;
END //

CREATE PROCEDURE wh_pr_assign_suppliers(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50),
                                        IN p_created_by_location_id VARCHAR(50))
BEGIN
  INSERT INTO wh_location_suppliers (location_id, supplier_id, created_by_location_id)
    VALUES (p_location_id, p_supplier_id, p_created_by_location_id);
END //

-- The location's package (its old row is already deleted): the tables of the
-- named packages, in the order DCF, GROUP, CATALOG, COLOR, KEY, MAKE,
-- INTEGRATE, INTERFACE, RESULT.
CREATE PROCEDURE wh_pr_assign_location_package(IN p_location_id VARCHAR(50), IN p_dcf VARCHAR(100),
  IN p_group VARCHAR(100), IN p_catalog VARCHAR(100), IN p_color VARCHAR(100), IN p_key VARCHAR(100),
  IN p_make VARCHAR(100), IN p_integrate VARCHAR(100), IN p_interface VARCHAR(100), IN p_result VARCHAR(100))
BEGIN
  INSERT INTO wh_location_package (location_id, dcf_table, groups_table, subgroups_table, part_types_table,
    related_parts_table, related_part_types_table, related_msg_table, cosmetic_table, components_table,
    hotkeys_table, makes_table, part_info_msg_table, sell_line_msg_table, interface_control_table,
    result_layout_table, result_layout_params_table)
  SELECT p_location_id,
    MAX(IF(table_type_id = 'DCF' AND display_name = p_dcf AND table_name LIKE '%\_location\_dcf', table_id, NULL)),
    MAX(IF(table_type_id = 'GROUP' AND display_name = p_group AND table_name LIKE '%\_groups', table_id, NULL)),
    MAX(IF(table_type_id = 'GROUP' AND display_name = p_group AND table_name LIKE '%\_subgroups', table_id, NULL)),
    MAX(IF(table_type_id = 'GROUP' AND display_name = p_group AND table_name LIKE '%\_part\_types', table_id, NULL)),
    MAX(IF(table_type_id = 'CATALOG' AND display_name = p_catalog AND table_name LIKE '%\_related\_parts', table_id, NULL)),
    MAX(IF(table_type_id = 'CATALOG' AND display_name = p_catalog AND table_name LIKE '%\_related\_part\_types', table_id, NULL)),
    MAX(IF(table_type_id = 'CATALOG' AND display_name = p_catalog AND table_name LIKE '%\_related\_messages', table_id, NULL)),
    MAX(IF(table_type_id = 'COLOR' AND display_name = p_color AND table_name LIKE '%cosmetic', table_id, NULL)),
    MAX(IF(table_type_id = 'COLOR' AND display_name = p_color AND table_name LIKE '%components', table_id, NULL)),
    MAX(IF(table_type_id = 'KEY' AND display_name = p_key, table_id, NULL)),
    MAX(IF(table_type_id = 'MAKE' AND display_name = p_make, table_id, NULL)),
    MAX(IF(table_type_id = 'INTEGRATE' AND display_name = p_integrate AND table_name LIKE '%part\_info\_messages', table_id, NULL)),
    MAX(IF(table_type_id = 'INTEGRATE' AND display_name = p_integrate AND table_name LIKE '%sell\_line\_messages', table_id, NULL)),
    MAX(IF(table_type_id = 'INTERFACE' AND display_name = p_interface, table_id, NULL)),
    MAX(IF(table_type_id = 'RESULT' AND display_name = p_result AND table_name NOT LIKE '%\_params', table_id, NULL)),
    MAX(IF(table_type_id = 'RESULT' AND display_name = p_result AND table_name LIKE '%\_params', table_id, NULL))
  FROM wh_tables;
  SELECT 'TRUE' AS result;
END //

-- Applies the product-line rows of wh_temp_dcf for the location's DCF table to
-- it (wh_pr_dcf_config, 60_dcf.sql): changes the row of the product line and
-- user line name, or adds it with its exception row; the part number
-- instruction goes to location_partno_instruction when p_mpi is 1. The rows
-- applied leave wh_temp_dcf.
CREATE PROCEDURE wh_pr_loc_dcf_product_config(IN p_location_id VARCHAR(50), IN p_mpi INT)
  CALL wh_pr_dcf_config(p_location_id, NULL, NULL, p_mpi, 0) //

-- Drops the supplier DCF tables (with their exception tables) that no supplier
-- uses any more, e.g. made for a supplier whose adding was cancelled.
CREATE PROCEDURE wh_pr_delete_supp_dcf()
BEGIN
  DECLARE v_done INT DEFAULT 0;
  DECLARE v_id VARCHAR(30);
  DECLARE v_name VARCHAR(64);
  DECLARE c_tables CURSOR FOR SELECT table_id, table_name FROM wh_tables t
    WHERE (table_id LIKE 'suppdcf%' OR table_id LIKE 'sdcfex%') AND table_name NOT LIKE 'wh\_dflt\_%'
      AND NOT EXISTS (SELECT 1 FROM wh_supplier_master s WHERE t.table_id IN (s.dcf_table, s.dcf_exception_table));
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;
  OPEN c_tables;
  drop_tables: LOOP
    FETCH c_tables INTO v_id, v_name;
    IF v_done THEN
      LEAVE drop_tables;
    END IF;
    CALL wh_pr_drop_table(v_id, v_name);
  END LOOP;
  CLOSE c_tables;
END //

-- Deletes a supplier of every creating location, its assignments and the DCF
-- tables no supplier uses any more.
CREATE PROCEDURE wh_pr_delete_supplier(IN p_supplier_id VARCHAR(50))
BEGIN
  DELETE FROM wh_location_suppliers WHERE supplier_id = p_supplier_id;
  DELETE FROM wh_supplier_master WHERE supplier_id = p_supplier_id;
  CALL wh_pr_delete_supp_dcf();
  SELECT 'TRUE' AS result;
END //

-- Same, for the supplier one location created.
CREATE PROCEDURE wh_pro_delete_supplier(IN p_supplier_id VARCHAR(50), IN p_created_by_location_id VARCHAR(50))
BEGIN
  DELETE FROM wh_location_suppliers
    WHERE supplier_id = p_supplier_id AND created_by_location_id = p_created_by_location_id;
  DELETE FROM wh_supplier_master
    WHERE supplier_id = p_supplier_id AND created_by_location_id = p_created_by_location_id;
  CALL wh_pr_delete_supp_dcf();
  SELECT 'TRUE' AS result;
END //

-- The new supplier (its row just inserted) gets the DCF, where it has none, and
-- the pricing formulas of the one it is copied from.
CREATE PROCEDURE wh_pro_copy_supplier(IN p_from_supplier_id VARCHAR(50), IN p_from_location_id VARCHAR(50),
                                      IN p_to_supplier_id VARCHAR(50), IN p_to_location_id VARCHAR(50))
BEGIN
  UPDATE wh_supplier_master n
    JOIN wh_supplier_master o ON o.supplier_id = p_from_supplier_id AND o.created_by_location_id = p_from_location_id
    SET n.dcf_table = IFNULL(n.dcf_table, o.dcf_table),
        n.dcf_exception_table = IFNULL(n.dcf_exception_table, o.dcf_exception_table),
        n.cost_code = o.cost_code, n.cost_operator = o.cost_operator, n.cost_value = o.cost_value,
        n.exc_cost_formula = o.exc_cost_formula, n.price1_code = o.price1_code,
        n.price1_operator = o.price1_operator, n.price1_value = o.price1_value,
        n.exc_price1_formula = o.exc_price1_formula, n.price2_code = o.price2_code,
        n.price2_operator = o.price2_operator, n.price2_value = o.price2_value,
        n.exc_price2_formula = o.exc_price2_formula, n.price3_code = o.price3_code,
        n.price3_operator = o.price3_operator, n.price3_value = o.price3_value,
        n.exc_price3_formula = o.exc_price3_formula
    WHERE n.supplier_id = p_to_supplier_id AND n.created_by_location_id = p_to_location_id;
END //

-- Same, for suppliers of the old client (created by L1).
CREATE PROCEDURE wh_pr_copy_supplier(IN p_from_supplier_id VARCHAR(50), IN p_to_supplier_id VARCHAR(50))
BEGIN
  CALL wh_pro_copy_supplier(p_from_supplier_id, 'L1', p_to_supplier_id, 'L1');
END //

DELIMITER ;

-- The templates: the location DCF ones and those of the GROUP and CATALOG
-- packages form the package of L1; the supplier DCF ones (exception first) are
-- a package of their own.
INSERT INTO wh_tables (table_id, table_name, display_name, table_type_id) VALUES
  ('locdcf0', 'wh_dflt_location_dcf', 'Office with Initial Setup', 'DCF'),
  ('ldcfex0', 'wh_dflt_location_dcf_exception', 'Office with Initial Setup', 'DCF'),
  ('instmast0', 'wh_dflt_instmast', 'Office with Initial Setup', 'DCF'),
  ('sdcfex0', 'wh_dflt_supplier_dcf_exception', 'Default Supplier DCF', 'DCF'),
  ('suppdcf0', 'wh_dflt_supplier_dcf', 'Default Supplier DCF', 'DCF'),
  ('group0', 'wh_dflt_groups', 'Office with Initial Setup', 'GROUP'),
  ('subgrp0', 'wh_dflt_subgroups', 'Office with Initial Setup', 'GROUP'),
  ('ptype0', 'wh_dflt_part_types', 'Office with Initial Setup', 'GROUP'),
  ('relparts0', 'wh_dflt_related_parts', 'Office with Initial Setup', 'CATALOG'),
  ('relptype0', 'wh_dflt_related_part_types', 'Office with Initial Setup', 'CATALOG'),
  ('relmsg0', 'wh_dflt_related_messages', 'Office with Initial Setup', 'CATALOG');

UPDATE wh_location_package SET dcf_table = 'locdcf0', groups_table = 'group0', subgroups_table = 'subgrp0',
  part_types_table = 'ptype0', related_parts_table = 'relparts0', related_part_types_table = 'relptype0',
  related_msg_table = 'relmsg0'
  WHERE location_id = 'L1';
